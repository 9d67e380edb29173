// Stand-in for AndEngine: the vertex buffer of a tiled sprite; nothing is drawn.
package org.andengine.entity.sprite.vbo;

public interface ITiledSpriteVertexBufferObject {
}
