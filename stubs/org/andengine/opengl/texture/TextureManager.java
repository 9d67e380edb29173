// Stand-in for AndEngine: the texture manager; textures mark themselves loaded.
package org.andengine.opengl.texture;

public class TextureManager {
}
