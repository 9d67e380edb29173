// Stand-in for AndEngine: sounds by id.
package org.andengine.audio.sound;

import android.util.SparseArray;

public class SoundLibrary {

	private final SparseArray<Sound> mItems = new SparseArray<Sound>();

	public void put(final int pID, final Sound pSound) {
		this.mItems.put(pID, pSound);
	}

	public Sound get(final int pID) {
		return this.mItems.get(pID);
	}
}
