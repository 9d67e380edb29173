// Stand-in for AndEngine: an RGBA colour with components from 0 to 1.
package org.andengine.util.color;

/**
 * This stub keeps no packed ABGR value, which AndEngine's Color updates on every change.
 */
public class Color {

	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);

	private float mRed;
	private float mGreen;
	private float mBlue;
	private float mAlpha;

	public Color(final float pRed, final float pGreen, final float pBlue) {
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.set(pRed, pGreen, pBlue, pAlpha);
	}

	public Color(final Color pColor) {
		this(pColor.mRed, pColor.mGreen, pColor.mBlue, pColor.mAlpha);
	}

	public float getRed() {
		return this.mRed;
	}

	public float getGreen() {
		return this.mGreen;
	}

	public float getBlue() {
		return this.mBlue;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void set(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void set(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.set(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	public void mix(final Color pColorA, final float pPercentageA, final Color pColorB, final float pPercentageB) {
		this.set(pColorA.mRed * pPercentageA + pColorB.mRed * pPercentageB,
				pColorA.mGreen * pPercentageA + pColorB.mGreen * pPercentageB,
				pColorA.mBlue * pPercentageA + pColorB.mBlue * pPercentageB,
				pColorA.mAlpha * pPercentageA + pColorB.mAlpha * pPercentageB);
	}
}
