// Stand-in for AndEngine: turns a touch's moves into scroll calls with the distance since the last point.
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector {

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mEnabled = true;
	private boolean mScrolling;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (!this.mEnabled) {
			return false;
		}
		final int pointerID = pSceneTouchEvent.getPointerID();
		final float distanceX = pSceneTouchEvent.getX() - this.mLastX;
		final float distanceY = pSceneTouchEvent.getY() - this.mLastY;
		switch (pSceneTouchEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.mScrolling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Scrolling starts on the first move here, unlike AndEngine, which waits until the
				// touch has moved past a minimum trigger distance and follows only the pointer
				// that first went down.
				if (!this.mScrolling) {
					this.mScrolling = true;
					this.mScrollDetectorListener.onScrollStarted(this, pointerID, distanceX, distanceY);
				}
				this.mScrollDetectorListener.onScroll(this, pointerID, distanceX, distanceY);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (this.mScrolling) {
					this.mScrolling = false;
					this.mScrollDetectorListener.onScrollFinished(this, pointerID, distanceX, distanceY);
				}
				break;
		}
		this.mLastX = pSceneTouchEvent.getX();
		this.mLastY = pSceneTouchEvent.getY();
		return true;
	}

	public interface IScrollDetectorListener {

		void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

		void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
