// Stand-in for AndEngine: runs its modifiers in turn; time left over from one goes to the next.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends DurationEntityModifier {

	private final IEntityModifier[] mSubSequenceModifiers;
	private int mCurrentSubSequenceModifierIndex;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		super(getDuration(pEntityModifiers));
		this.mSubSequenceModifiers = pEntityModifiers;
	}

	private static float getDuration(final IEntityModifier[] pEntityModifiers) {
		float duration = 0;
		for (final IEntityModifier modifier : pEntityModifiers) {
			duration += modifier.getDuration();
		}
		return duration;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pSecondsElapsed, final float pPercentage) {
		// On the last call every remaining part runs to its end, whatever the rounding of the sums
		float secondsLeft = (pPercentage >= 1) ? Float.MAX_VALUE : pSecondsElapsed;
		while (this.mCurrentSubSequenceModifierIndex < this.mSubSequenceModifiers.length) {
			final IEntityModifier modifier = this.mSubSequenceModifiers[this.mCurrentSubSequenceModifierIndex];
			secondsLeft -= modifier.onUpdate(secondsLeft, pItem);
			if (!modifier.isFinished()) {
				break;
			}
			this.mCurrentSubSequenceModifierIndex++;
		}
	}
}
