/*
 * Caps how often the engine updates at a frame rate that can be changed while running. It does
 * this by sleeping in onUpdate until the preferred frame length has passed. The constructor sets
 * the frame length, and setFramesPerSecond may replace it later. onDrawFrame only delegates to the
 * base engine.
 */
package com.zenberix.aeexp.engine;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.opengl.util.GLState;

public class LimitedChangableFPSEngine extends Engine {

	private long mPreferredFrameLengthNanoseconds;

	public LimitedChangableFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);

		this.mPreferredFrameLengthNanoseconds = 1000000000 / pFramesPerSecond;
	}
  
	public void setFramesPerSecond(int pFramesPerSecond){
    if(pFramesPerSecond > 0){
      this.mPreferredFrameLengthNanoseconds = 1000000000 / pFramesPerSecond;
    }
  }

	@Override
	public void onDrawFrame(final GLState pGLState) throws InterruptedException {
		super.onDrawFrame(pGLState);
	}

	@Override
	public void onUpdate(final long pNanosecondsElapsed) throws InterruptedException {

		final long preferredFrameLengthNanoseconds = this.mPreferredFrameLengthNanoseconds;
		final long deltaFrameLengthNanoseconds = preferredFrameLengthNanoseconds - pNanosecondsElapsed;

		if(deltaFrameLengthNanoseconds <= 0) {
			super.onUpdate(pNanosecondsElapsed);
		} else {
			// Truncates to whole milliseconds, so a shortfall of 5,500,000 ns sleeps 5 ms and the
			// sleep can fall up to just under 1 ms short.
			final int sleepTimeMilliseconds = (int) (deltaFrameLengthNanoseconds / 1000000);
			Thread.sleep(sleepTimeMilliseconds);

			// Reports the full preferred frame length (e.g. 16666666 ns at 60 fps) as elapsed, not
			// the time actually slept.
			super.onUpdate(pNanosecondsElapsed + deltaFrameLengthNanoseconds);
		}
	}

}
