/*
 * Keeps one shared GLSL program that colours each fragment as its texture sample times the vertex
 * colour times a global light colour. The light colour is static state: setLightColor replaces it,
 * and every bind uploads whatever value it holds at that moment, so a change shows up from the
 * next bind on. link fixes the attribute slots before the program is linked and looks up the three
 * uniform locations after. bind needs those locations, so link must run first.
 */
package com.oblevex.storm.shader;

import android.opengl.GLES20;

import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.util.color.Color;

/**
 * Draws its sprite's texture times the vertex colour times a global light colour.
 */
public class LightSimulationShaderProgram extends ShaderProgram {
	
	// ===========================================================
	// Constants
	// ===========================================================
	
	public static final String VERTEXSHADER =
			"uniform mat4 u_modelViewProjectionMatrix;\n" +
			"attribute vec4 a_position;\n" +
			"attribute vec4 a_color;\n" +
			"attribute vec2 a_textureCoordinates;\n" +
			"varying vec4 v_color;\n" +
			"varying vec2 v_textureCoordinates;\n" +
			"void main() {\n" +
			"	v_color = a_color;\n" +
			"	v_textureCoordinates = a_textureCoordinates;\n" +
			"	gl_Position = u_modelViewProjectionMatrix * a_position;\n" +
			"}";
	
	/**
	 * The product is taken channel by channel. A white light (1, 1, 1) leaves texture times vertex
	 * colour unchanged, and a light with red 0.5 halves the red of every fragment.
	 */
	public static final String FRAGMENTSHADER =
			"precision lowp float;\n" +
			"uniform sampler2D u_texture_0;\n" +
			"uniform vec4 u_lightColor;\n" +
			"varying lowp vec4 v_color;\n" +
			"varying mediump vec2 v_textureCoordinates;\n" +
			"void main() {\n" +
			"	gl_FragColor = texture2D(u_texture_0, v_textureCoordinates) * v_color * u_lightColor;\n" +
			"}";
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private static LightSimulationShaderProgram instance = null;
	
	/**
	 * Starts as white, so colours are drawn unchanged until setLightColor is called.
	 */
	private static Color lightColor = new Color(Color.WHITE);
	
	private int modelViewProjectionMatrixLocation;
	private int textureLocation;
	private int lightColorLocation;
	
	// ===========================================================
	// Constructor
	// ===========================================================
	
	private LightSimulationShaderProgram() {
		super(VERTEXSHADER, FRAGMENTSHADER);
	}
	
	/**
	 * Creates the program on the first call and hands back that same object on every later call.
	 */
	public static LightSimulationShaderProgram getInstance() {
		if (instance == null) {
			instance = new LightSimulationShaderProgram();
		}
		
		return instance;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	public static Color getLightColor() {
		return lightColor;
	}
	
	public static void setLightColor(final Color pLightColor) {
		// Stores a copy, so later changes to the caller's Color do not reach the shader.
		// getLightColor returns the stored object itself.
		lightColor = new Color(pLightColor);
	}
	
	@Override
	protected void link(final GLState pGLState) {
		// Attribute bindings take effect only at the next link, so they must come before
		// super.link. They tie the shader inputs to the slots the vertex buffer attributes use.
		GLES20.glBindAttribLocation(mProgramID, ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, "a_position");
		GLES20.glBindAttribLocation(mProgramID, ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION, "a_color");
		GLES20.glBindAttribLocation(mProgramID, ShaderProgramConstants.ATTRIBUTE_TEXTURECOORDINATES_LOCATION, "a_textureCoordinates");
		
		super.link(pGLState);
		
		// Uniform locations exist only once the program is linked, which is why these lookups
		// follow super.link.
		modelViewProjectionMatrixLocation = GLES20.glGetUniformLocation(mProgramID, "u_modelViewProjectionMatrix");
		textureLocation = GLES20.glGetUniformLocation(mProgramID, "u_texture_0");
		lightColorLocation = GLES20.glGetUniformLocation(mProgramID, "u_lightColor");
	}
	
	@Override
	public void bind(final GLState pGLState, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
		super.bind(pGLState, pVertexBufferObjectAttributes);
		
		GLES20.glUniformMatrix4fv(modelViewProjectionMatrixLocation, 1, false, pGLState.getModelViewProjectionGLMatrix(), 0);
		// The sampler reads from texture unit 0.
		GLES20.glUniform1i(textureLocation, 0);
		// Alpha is sent as 1, so the light colour's alpha never changes the alpha of a fragment.
		GLES20.glUniform4f(lightColorLocation, lightColor.getRed(), lightColor.getGreen(), lightColor.getBlue(), 1f);
	}

}
