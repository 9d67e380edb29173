// Stand-in for AndEngine: told when the GL surface is created.
package org.andengine.opengl.view;

import org.andengine.opengl.util.GLState;

public interface IRendererListener {

	void onSurfaceCreated(GLState pGLState);
}
