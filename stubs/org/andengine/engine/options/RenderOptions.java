// Stand-in for AndEngine: render options; there is no renderer here.
package org.andengine.engine.options;

public class RenderOptions {

	/**
	 * This is ignored here, but AndEngine turns GL dithering on or off from it.
	 */
	public void setDithering(final boolean pDithering) {
	}
}
