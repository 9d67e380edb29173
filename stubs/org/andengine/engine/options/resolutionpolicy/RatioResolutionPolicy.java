// Stand-in for AndEngine: keeps the ratio of a width and height; there is no surface to fit here.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	/**
	 * The sizes are ignored here, but AndEngine fits the surface to their ratio.
	 */
	public RatioResolutionPolicy(final float pCameraWidth, final float pCameraHeight) {
	}
}
