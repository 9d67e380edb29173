/*
 * A singleton texture manager that extends BaseTexturesManager with this app's texture ids.
 * loadResources first runs the base loading, then loads backgrounds, clouds and cloud flares under
 * their ids. It then cuts rain, bolt and glow sub-regions out of three atlases into mLibrary.
 * Lookups elsewhere go through these integer ids, so each id needs a loaded region before it is
 * requested.
 */
package com.oblevex.storm.manager;

import com.zenberix.aeexp.manager.BaseTexturesManager;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;

public class TexturesManager extends BaseTexturesManager {
	
	// ===========================================================
    // Constants
    // ===========================================================

	public static final int BACK1 = 0x101;
	/**
	 * Ids run consecutively from 0x101 to 0x115, and each one must stay distinct because it is a
	 * key into the texture library.
	 */
	public static final int BACK2 = 0x102;
	public static final int BACK3 = 0x103;
	
	public static final int CLOUD1 = 0x104;
	public static final int CLOUD2 = 0x105;
	public static final int CLOUD3 = 0x106;
	public static final int CLOUD4 = 0x107;
	public static final int CLOUD5 = 0x108;	
	
	public static final int CLOUD_FLARE1 = 0x109;
	public static final int CLOUD_FLARE2 = 0x10A;
	public static final int CLOUD_FLARE3 = 0x10B;
	public static final int CLOUD_FLARE4 = 0x10C;
	public static final int CLOUD_FLARE5 = 0x10D;
	
	public static final int BOLT_BIG = 0x10E;

	public static final int BOLT_SMALL1 = 0x10F;
	public static final int BOLT_SMALL2 = 0x110;
	
	public static final int BOLT_GLOW_BIG = 0x111;
	public static final int BOLT_GLOW_SMALL1 = 0x112;
	public static final int BOLT_GLOW_SMALL2 = 0x113;
	
	public static final int BOLT_TOUCH_GLOW = 0x114;
	
	public static final int RAIN = 0x115;
	
    // ===========================================================
    // Constructor
    // ===========================================================
	
	/**
	 * Get instance of this class (typed and untyped).
	 * @return 	the instance.
	 */
	public static BaseTexturesManager getInstance() {
		// Base-class callers get the same object as typed callers.
		return getTypedInstance();
	}
	
	/**
	 * Get instance of this class (typed).
	 * @return 	the instance.
	 */
	public static TexturesManager getTypedInstance() {
		
		// The shared instance is created lazily on the first call to either getter.
		if (instance == null) {
			instance = new TexturesManager();
		}
		
        return (TexturesManager) instance;
    }

    // ===========================================================
    // Methods
    // ===========================================================
	
	/**
	 * When Textures Manager is first setup, load textures.
	 */
	@Override
	public void loadResources() {
		// Load resources from superior level
		super.loadResources();
		
		// Try to load resources defined here
		try {
			
			// This four-argument form is used for whole images, each stored directly under its id,
			// while the three-argument form below returns an atlas to cut regions from.
			loadPicture("bg1.jpg", 1024, 1024, BACK1);
			loadPicture("bg2.jpg", 1024, 1024, BACK2);
			loadPicture("bg3.jpg", 1024, 1024, BACK3);
			
			loadPicture("cloud1.png", 1024, 512, CLOUD1);
			loadPicture("cloud2.png", 1024, 512, CLOUD2);
			loadPicture("cloud3.png", 1024, 512, CLOUD3);
			loadPicture("cloud4.png", 1024, 512, CLOUD4);
			loadPicture("cloud5.png", 1024, 512, CLOUD5);
			
			loadPicture("cloudflare1.png", 256, 128, CLOUD_FLARE1);
			loadPicture("cloudflare2.png", 256, 128, CLOUD_FLARE2);
			loadPicture("cloudflare3.png", 256, 128, CLOUD_FLARE3);
			loadPicture("cloudflare4.png", 256, 128, CLOUD_FLARE4);
			loadPicture("cloudflare5.png", 256, 128, CLOUD_FLARE5);
			
			// Rain
			BitmapTextureAtlas atlas = loadPicture("rain.png", 64, 64);
			// Rain is an 8 by 64 strip at the origin of its 64 by 64 atlas.
			mLibrary.put(RAIN,
					new TextureRegion(atlas, 0f, 0f, 8f, 64f)
			);
			
			// Big bolts
			atlas = loadPicture("lightning_pieces_core.png", 512, 1024);
			// In the 512 by 1024 core atlas, the big bolt spans x 212 to 512 at full height.
			mLibrary.put(BOLT_BIG,
					new TextureRegion(atlas, 212f, 0f, 300f, 1024f)
			);
			// Small bolts
			mLibrary.put(BOLT_SMALL1,
					new TextureRegion(atlas, 0f, 0f, 212f, 318f)
			);
			// Starting at y 608 with height 416, this region ends exactly at the atlas bottom of
			// 1024.
			mLibrary.put(BOLT_SMALL2,
					new TextureRegion(atlas, 0f, 608f, 224f, 416f)
			);
			
			// Bolt glows 
			atlas = loadPicture("lightning_pieces_glow.png", 256, 512);
			// The glow atlas mirrors the core atlas at half scale: 106 = 212/2, 150 = 300/2, 159 =
			// 318/2, 304 = 608/2, 112 = 224/2 and 208 = 416/2.
			mLibrary.put(BOLT_GLOW_BIG,
					new TextureRegion(atlas, 106f, 0f, 150f, 512f)
			);
			mLibrary.put(BOLT_GLOW_SMALL1,
					new TextureRegion(atlas, 0f, 0f, 106f, 159f)
			);
			mLibrary.put(BOLT_GLOW_SMALL2,
					new TextureRegion(atlas, 0f, 304f, 112f, 208f)
			);
			// The touch glow is a 96 by 96 square lying in the gap between the first small glow,
			// which ends at y 159, and the second, which starts at y 304.
			mLibrary.put(BOLT_TOUCH_GLOW,
					new TextureRegion(atlas, 2f, 196f, 96f, 96f)
			);
		}
		catch (Exception e) {
			// A failure skips every load after it, but regions already stored stay in the library.
			e.printStackTrace();
		}
	}
	
}
