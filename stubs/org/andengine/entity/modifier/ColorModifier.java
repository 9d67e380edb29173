// Stand-in for AndEngine: changes an entity's colour from one to another, through setColor(r, g, b).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.color.Color;

public class ColorModifier extends DurationEntityModifier {

	private final Color mFromColor;
	private final Color mToColor;

	public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor) {
		super(pDuration);
		this.mFromColor = new Color(pFromColor);
		this.mToColor = new Color(pToColor);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pSecondsElapsed, final float pPercentage) {
		pItem.setColor(this.mFromColor.getRed() + (this.mToColor.getRed() - this.mFromColor.getRed()) * pPercentage,
				this.mFromColor.getGreen() + (this.mToColor.getGreen() - this.mFromColor.getGreen()) * pPercentage,
				this.mFromColor.getBlue() + (this.mToColor.getBlue() - this.mFromColor.getBlue()) * pPercentage);
	}
}
