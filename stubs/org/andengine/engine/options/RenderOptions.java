// Stand-in for AndEngine: render options; there is no renderer here.
package org.andengine.engine.options;

public class RenderOptions {

	private boolean mDithering;

	public void setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
	}
}
