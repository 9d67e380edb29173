// Stand-in for AndEngine: the attributes of a vertex buffer; nothing is drawn.
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
