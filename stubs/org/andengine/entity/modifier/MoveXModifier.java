// Stand-in for AndEngine: moves an entity along x from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends DurationEntityModifier {

	private final float mFromX;
	private final float mToX;

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		super(pDuration);
		this.mFromX = pFromX;
		this.mToX = pToX;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pSecondsElapsed, final float pPercentage) {
		pItem.setX(this.mFromX + (this.mToX - this.mFromX) * pPercentage);
	}
}
