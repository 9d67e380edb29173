package com.oblevex.storm.manager;

import com.zenberix.aeexp.manager.BaseSoundsManager;

import java.io.IOException;

public class SoundsManager extends BaseSoundsManager {
	
	// ===========================================================
    // Constants
    // ===========================================================
	
	public static final int THUNDER_00 = 0x101;
	public static final int THUNDER_01 = 0x102;

    // ===========================================================
    // Constructor
    // ===========================================================
	
	/**
	 * Get instance of this class (typed and untyped).
	 * @return 	the instance.
	 */
	public static BaseSoundsManager getInstance() {
		return getTypedInstance();
	}
	
	/**
	 * Get instance of this class (typed).
	 * @return 	the instance.
	 */
	public static SoundsManager getTypedInstance() {		
		if (instance == null) {
			instance = new SoundsManager();
		}
	
        return (SoundsManager) instance;
    }
	
    // ===========================================================
    // Methods
    // ===========================================================
	
	/**
	 * When Sound Manager is first setup, load Sounds.
	 */
	@Override
	public void loadResources() {
		// Load resources from superior level
		super.loadResources();
		
		// Try to load resources defined here
		try {
			loadSound("thunder00.mp3", THUNDER_00);
			loadSound("thunder01.wav", THUNDER_01);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

}
