/*
 * Gives out one lazily created shared resources manager and attaches the game's texture and sound
 * managers to it before the base setup runs.
 */
package com.oblevex.storm.manager;

import android.content.Context;

import com.zenberix.aeexp.manager.BaseResourcesManager;

import org.andengine.engine.Engine;

public class ResourcesManager extends BaseResourcesManager {
    
	// ===========================================================
    // Constructor
    // ===========================================================
	
	public static BaseResourcesManager getInstance() {
		// Returns the same object as getTypedInstance, typed as the base class.
		return getTypedInstance();
	}
	
	public static ResourcesManager getTypedInstance() {
		// The instance is built on the first call, and every later call returns that same object.
		if (instance == null) {
			instance = new ResourcesManager();
		}
		
        return (ResourcesManager) instance;
    }
	
    // ===========================================================
    // Methods
    // ===========================================================
	
	@Override
    public void setup(Engine pEngine, float pCameraWidth, float pCameraHeight, Context pContext) {
        // Both managers are assigned before super.setup, so they are already in place while the
        // base setup runs.
        mTexturesManager = TexturesManager.getTypedInstance();
        mSoundsManager = SoundsManager.getTypedInstance();
        
        super.setup(pEngine, pCameraWidth, pCameraHeight, pContext);
    }

}
