// Stand-in for AndEngine: a sound loaded into its manager's SoundPool.
package org.andengine.audio.sound;

public class Sound {

	private final SoundManager mSoundManager;
	private final int mSoundID;
	private boolean mReleased;

	Sound(final SoundManager pSoundManager, final int pSoundID) {
		this.mSoundManager = pSoundManager;
		this.mSoundID = pSoundID;
	}

	public boolean isReleased() {
		return this.mReleased;
	}

	public void play() {
		// Plays once at full volume and normal rate; AndEngine's Sound applies its set volumes,
		// loop count and rate.
		this.mSoundManager.getSoundPool().play(this.mSoundID, 1, 1, 1, 0, 1);
	}

	public void release() {
		this.mSoundManager.getSoundPool().unload(this.mSoundID);
		this.mReleased = true;
	}
}
