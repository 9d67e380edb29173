// Stand-in for AndEngine: would link the shader programs when there is a GL context; there is none here.
package org.andengine.opengl.shader;

public class ShaderProgramManager {

	public void loadShaderProgram(final ShaderProgram pShaderProgram) {
	}
}
