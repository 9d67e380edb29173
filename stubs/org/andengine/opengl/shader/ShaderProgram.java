// Stand-in for AndEngine: a GL shader program; nothing is compiled or bound here, as there is no GL.
package org.andengine.opengl.shader;

import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class ShaderProgram {

	protected int mProgramID;

	public ShaderProgram(final String pVertexShaderSource, final String pFragmentShaderSource) {
	}

	/** Links the program; a subclass binds its attribute locations before it. With no GL, nothing calls it here. */
	protected void link(final GLState pGLState) {
	}

	/**
	 * Empty here; AndEngine uses the program and sets its attribute pointers.
	 */
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
	}
}
