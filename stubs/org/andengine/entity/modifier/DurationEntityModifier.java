// Stand-in for AndEngine: an entity modifier that runs for a fixed number of seconds.
package org.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;

public abstract class DurationEntityModifier implements IEntityModifier {

	private final float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted;
	private boolean mFinished;
	/**
	 * Starts false here; AndEngine's modifiers start with it true, so a finished one is removed
	 * from its entity unless told otherwise.
	 */
	private boolean mAutoUnregisterWhenFinished;
	private final List<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();

	public DurationEntityModifier(final float pDuration) {
		this.mDuration = pDuration;
	}

	/** Sets the value for pPercentage (0 to 1) of the duration, pSecondsElapsed after the last call. */
	protected abstract void onSetValue(IEntity pItem, float pSecondsElapsed, float pPercentage);

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			for (int i = 0; i < this.mModifierListeners.size(); i++) {
				this.mModifierListeners.get(i).onModifierStarted(this, pItem);
			}
		}
		final float secondsUsed = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += secondsUsed;
		this.mFinished = this.mSecondsElapsed >= this.mDuration;
		this.onSetValue(pItem, secondsUsed, this.mFinished ? 1 : this.mSecondsElapsed / this.mDuration);
		if (this.mFinished) {
			for (int i = 0; i < this.mModifierListeners.size(); i++) {
				this.mModifierListeners.get(i).onModifierFinished(this, pItem);
			}
		}
		return secondsUsed;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public boolean isAutoUnregisterWhenFinished() {
		return this.mAutoUnregisterWhenFinished;
	}

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		this.mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	@Override
	public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
		this.mModifierListeners.add(pModifierListener);
	}
}
