// Stand-in for AndEngine: audio options; the SoundManager is always there.
package org.andengine.engine.options;

public class AudioOptions {

	/**
	 * Both are ignored here, but AndEngine creates its sound and music managers only when they are
	 * asked for.
	 */
	public void setNeedsSound(final boolean pNeedsSound) {
	}

	public void setNeedsMusic(final boolean pNeedsMusic) {
	}
}
