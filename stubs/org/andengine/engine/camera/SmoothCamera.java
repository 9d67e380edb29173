// Stand-in for AndEngine: a camera whose centre moves toward its target, no faster than its max velocity, within its bounds.
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {

	private float mMaxVelocityX;
	private final float mMaxVelocityY;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;

	/**
	 * pMaxZoomFactorChange is ignored; AndEngine's SmoothCamera is a zoom camera and eases its
	 * zoom factor by it.
	 */
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setBounds(final float pBoundsXMin, final float pBoundsYMin, final float pBoundsXMax, final float pBoundsYMax) {
		this.mBoundsXMin = pBoundsXMin;
		this.mBoundsYMin = pBoundsYMin;
		this.mBoundsXMax = pBoundsXMax;
		this.mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	public void setMaxVelocityX(final float pMaxVelocityX) {
		this.mMaxVelocityX = pMaxVelocityX;
	}

	public void offsetCenter(final float pX, final float pY) {
		// Moves the target from where it already is; in AndEngine offsetCenter sets the target
		// relative to the current centre.
		this.mTargetCenterX += pX;
		this.mTargetCenterY += pY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mBoundsEnabled) {
			final float halfWidth = (this.mXMax - this.mXMin) / 2;
			final float halfHeight = (this.mYMax - this.mYMin) / 2;
			this.mTargetCenterX = Math.max(this.mBoundsXMin + halfWidth, Math.min(this.mBoundsXMax - halfWidth, this.mTargetCenterX));
			this.mTargetCenterY = Math.max(this.mBoundsYMin + halfHeight, Math.min(this.mBoundsYMax - halfHeight, this.mTargetCenterY));
		}
		final float maxX = this.mMaxVelocityX * pSecondsElapsed;
		final float maxY = this.mMaxVelocityY * pSecondsElapsed;
		final float dX = Math.max(-maxX, Math.min(maxX, this.mTargetCenterX - this.getCenterX()));
		final float dY = Math.max(-maxY, Math.min(maxY, this.mTargetCenterY - this.getCenterY()));
		this.mXMin += dX;
		this.mXMax += dX;
		this.mYMin += dY;
		this.mYMax += dY;
	}
}
