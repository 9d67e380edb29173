// Stand-in for AndEngine: the GL state handed to drawing; there is no GL here.
package org.andengine.opengl.util;

public class GLState {

	private final float[] mModelViewProjectionGLMatrix = new float[16];

	public float[] getModelViewProjectionGLMatrix() {
		return this.mModelViewProjectionGLMatrix;
	}
}
