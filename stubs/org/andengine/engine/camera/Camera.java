// Stand-in for AndEngine: the part of the scene on screen.
package org.andengine.engine.camera;

public class Camera {

	protected float mXMin;
	protected float mXMax;
	protected float mYMin;
	protected float mYMax;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mXMin = pX;
		this.mXMax = pX + pWidth;
		this.mYMin = pY;
		this.mYMax = pY + pHeight;
	}

	public float getXMin() {
		return this.mXMin;
	}

	public float getXMax() {
		return this.mXMax;
	}

	public float getYMin() {
		return this.mYMin;
	}

	public float getYMax() {
		return this.mYMax;
	}

	public float getCenterX() {
		return (this.mXMin + this.mXMax) / 2;
	}

	public float getCenterY() {
		return (this.mYMin + this.mYMax) / 2;
	}

	/**
	 * Empty here; AndEngine's Camera updates its HUD and follows its chase entity.
	 */
	public void onUpdate(final float pSecondsElapsed) {
	}
}
