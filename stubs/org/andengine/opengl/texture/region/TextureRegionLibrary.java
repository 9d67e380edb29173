// Stand-in for AndEngine: texture regions by id.
package org.andengine.opengl.texture.region;

import android.util.SparseArray;

public class TextureRegionLibrary {

	private final SparseArray<ITextureRegion> mItems;

	public TextureRegionLibrary(final int pInitialCapacity) {
		this.mItems = new SparseArray<ITextureRegion>(pInitialCapacity);
	}

	public void put(final int pID, final ITextureRegion pTextureRegion) {
		this.mItems.put(pID, pTextureRegion);
	}

	public TextureRegion get(final int pID) {
		return (TextureRegion) this.mItems.get(pID);
	}

	public TiledTextureRegion getTiled(final int pID) {
		return (TiledTextureRegion) this.mItems.get(pID);
	}
}
