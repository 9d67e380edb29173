/*
 * Loads each picture from assets under gfx/ into its own atlas with bilinear, premultiplied-alpha
 * options, at position 0,0. It then loads the atlas and keeps it in a list so freeResources can
 * unload them all. Regions loaded with an id other than -1 are registered in the
 * TextureRegionLibrary that BaseResourcesManager reads. loadResources must run first so the asset
 * base path is set.
 */
package com.zenberix.aeexp.manager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionLibrary;

public class BaseTexturesManager {

	protected static final int BASE_TEXTURE = 256;
	protected TextureRegionLibrary mLibrary = new TextureRegionLibrary(50);
	protected List<BitmapTextureAtlas> textures = new ArrayList<BitmapTextureAtlas>();

    protected static BaseTexturesManager instance = null;

    public static BaseTexturesManager getInstance() {
    	return instance;
    }

	/**
	 * The atlas size given must be at least the picture's size, since the picture is placed at 0,0
	 * with no packing.
	 */
	public BitmapTextureAtlas loadPicture(String pPicturePath, int pAtlasWidth, int pAtlasHeight) {
		return loadPicture(pPicturePath, pAtlasWidth, pAtlasHeight, -1);
	}
    
	public BitmapTextureAtlas loadPicture(String pPicturePath, int pAtlasWidth, int pAtlasHeight, int pLibraryId) {
		BitmapTextureAtlas texture = new BitmapTextureAtlas(BaseResourcesManager.getInstance().getTextureManager(), pAtlasWidth, pAtlasHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, BaseResourcesManager.getInstance().getContext(), pPicturePath, 0, 0);
		
		// With -1 the atlas is still tracked and unloaded later, but its region cannot be looked
		// up by id.
		if (pLibraryId != -1) {
			mLibrary.put(pLibraryId, region);
		}

		// The region is created before load, so the picture is already part of the atlas when it
		// is loaded.
		texture.load();
		this.textures.add(texture);
		
		return texture;
	}

	public void loadResources() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	}
	
	public TextureRegionLibrary getLibrary() {
		return mLibrary;
	}
	
	public void freeResources() {
		try {

			for (BitmapTextureAtlas texture : this.textures) {
				texture.unload();
			}

			instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
		
	}

}
