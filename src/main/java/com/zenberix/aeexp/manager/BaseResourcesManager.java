/*
 * Holds the engine, context, camera size and the texture and sound managers behind a static
 * instance. Through that instance the other managers reach the engine's texture manager, sound
 * manager and asset context. setup stores the engine and dimensions first, then has each
 * sub-manager set its asset base path. Lookups go through the sub-managers' libraries by integer
 * id, and texture regions can optionally be deep-copied. freeResources releases textures, then
 * sounds, and clears the static instance.
 */
package com.zenberix.aeexp.manager;

import android.content.Context;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BaseResourcesManager {

    protected Engine mEngine;
    protected Context mContext;
    protected BaseTexturesManager mTexturesManager;
    protected BaseSoundsManager mSoundsManager;

    protected float mCameraWidth;
    protected float mCameraHeight;

    /**
     * BaseSoundsManager and BaseTexturesManager read this when creating assets, so it must be
     * non-null before any load call; freeResources resets it to null.
     */
    protected static BaseResourcesManager instance = null;

    // ---------------------------------------------
    // CONSTRUCTOR & TABLES
    // ---------------------------------------------

    public BaseResourcesManager() {
    }

    public static BaseResourcesManager getInstance() {
    	return instance;
    }

    public void setup(Engine pEngine, float pWidth, float pHeight, Context pContext) {

        mEngine = pEngine;
        mCameraWidth = pWidth;
        mCameraHeight = pHeight;
        mContext = pContext;

        // Both sub-manager fields must already be assigned, since they are called directly here;
        // these calls only set the asset folders gfx/ and sfx/ and load nothing.
        mTexturesManager.loadResources();
        mSoundsManager.loadResources();
    }

    // ---------------------------------------------
    // GETTERS LOCAL
    // ---------------------------------------------

    public float getCameraWidth() {
        return mCameraWidth;
    }

    public float getCameraHeight() {
        return mCameraHeight;
    }

    public Engine getEngine() {
        return mEngine;
    }

    public Context getContext() {
        return mContext;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public Camera getCamera() {
        return mEngine.getCamera();
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public SoundManager getSoundManager() {
        return mEngine.getSoundManager();
    }

    public TextureRegion getTextureRegion(int textureId) {
        return getTextureRegion(textureId, false);
    }

    public TextureRegion getTextureRegion(int textureId, boolean copy) {
        // With copy false, every caller gets the same region object held by the library; with copy
        // true, deepCopy gives a separate region whose changes leave the library entry alone.
        return copy ? mTexturesManager.getLibrary().get(textureId).deepCopy() : mTexturesManager.getLibrary().get(textureId);
    }

    public TiledTextureRegion getTiledTextureRegion(int textureId) {
        return getTiledTextureRegion(textureId, false);
    }

    public TiledTextureRegion getTiledTextureRegion(int textureId, boolean copy) {
        return copy ? mTexturesManager.getLibrary().getTiled(textureId).deepCopy() : mTexturesManager.getLibrary().getTiled(textureId);
    }

    public Sound getSound(int soundId) {
        // Only sounds loaded with a library id other than -1 can be found here.
        return mSoundsManager.getLibrary().get(soundId);
    }

    // ---------------------------------------------
    // METHODS
    // ---------------------------------------------

    public void freeResources() {

    	/* Unloads all created resources. */
    	mTexturesManager.freeResources();
    	mSoundsManager.freeResources();
    	// After this, getInstance returns null, so the sub-managers cannot create assets until a
    	// new instance is set.
    	instance = null;
    	System.gc();
    }
}
