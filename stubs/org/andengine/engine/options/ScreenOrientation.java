// Stand-in for AndEngine: the screen orientation asked for.
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * Only this value exists here, but AndEngine also has landscape and sensor orientations.
	 */
	PORTRAIT_FIXED
}
