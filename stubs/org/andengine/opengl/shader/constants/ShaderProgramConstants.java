// Stand-in for AndEngine: the fixed attribute locations that the vertex buffers feed.
package org.andengine.opengl.shader.constants;

public class ShaderProgramConstants {

	public static final int ATTRIBUTE_POSITION_LOCATION = 0;
	public static final int ATTRIBUTE_COLOR_LOCATION = 1;
	public static final int ATTRIBUTE_TEXTURECOORDINATES_LOCATION = 3;
}
