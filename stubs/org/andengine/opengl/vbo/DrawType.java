// Stand-in for AndEngine: how often a vertex buffer changes.
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC
}
