/*
 * Holds fixed engine settings, a cloud velocity value that other code can change, and save and
 * load methods that open the app's private preferences file named by Const.FILE_NAME.
 */
package com.oblevex.storm.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblevex.storm.data.Const;

public final class ConfigManager {
	
	// ===========================================================
	// Constants
	// ===========================================================
	
	public static final int MAX_FRAMES_PER_SECOND = 24;
	public static final boolean IMPROVE_WITH_BATCH = false;
	/**
	 * Not final and not set here, so it stays at the float default of zero until other code
	 * assigns it.
	 */
	public static float CLOUDS_MIN_VELOCITY;
	
	// ===========================================================
	// Methods
	// ===========================================================
	
	public static void save(final Context pContext) {
		SharedPreferences sharedPreferences = pContext.getSharedPreferences(Const.FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		
		// commit writes synchronously, so the caller waits until the editor's changes are stored.
		editor.commit();
	}
	
	public static void load(final Context pContext) {
		pContext.getSharedPreferences(Const.FILE_NAME, Context.MODE_PRIVATE);
	}

}
