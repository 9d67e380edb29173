// Stand-in for AndEngine: the root entity, which counts the seconds it was updated by and takes touches.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	private float mSecondsElapsedTotal;

	public float getSecondsElapsedTotal() {
		return this.mSecondsElapsedTotal;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsedTotal += pSecondsElapsed;
		super.onManagedUpdate(pSecondsElapsed);
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		return false;
	}
}
