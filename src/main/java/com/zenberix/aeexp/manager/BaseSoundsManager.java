/*
 * Creates sounds from assets under sfx/ through the shared resources manager. Every created sound
 * is kept in a list so it can be released later, and those given an id are also registered in a
 * SoundLibrary. loadResources must run before loading so the base path is set. freeResources
 * releases every tracked sound and clears the static instance.
 */
package com.zenberix.aeexp.manager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundLibrary;

public class BaseSoundsManager {

	protected static final int BASE_SOUND = 256;
	protected SoundLibrary mLibrary = new SoundLibrary();
	protected List<Sound> sounds = new ArrayList<Sound>();

    protected static BaseSoundsManager instance = null;

    public static BaseSoundsManager getInstance() {
    	return instance;
    }

	public Sound loadSound(String pSoundPath) throws IOException {
		return loadSound(pSoundPath, -1);
	}

	public Sound loadSound(String pSoundPath, int pLibraryId) throws IOException {

		Sound sound = SoundFactory.createSoundFromAsset(BaseResourcesManager.getInstance().getSoundManager(), BaseResourcesManager.getInstance().getContext(), pSoundPath);
		// An id of -1 means unregistered: the sound is still tracked for release but cannot be
		// looked up by id.
		if (pLibraryId != -1) {
			mLibrary.put(pLibraryId, sound);
		}

		this.sounds.add(sound);

		return sound;
	}

	public void loadResources() {
		SoundFactory.setAssetBasePath("sfx/");
	}

	public SoundLibrary getLibrary() {
		return mLibrary;
	}

	public void freeResources() {
		try {

			for (Sound sound : this.sounds) {
				sound.release();
			}

			instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

}
