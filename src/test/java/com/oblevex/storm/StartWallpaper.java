/*
 * Takes the live wallpaper service through its Android lifecycle under Robolectric: create,
 * engine, surface, visible, a tap, a drag, hidden and destroyed. After each step it prints a
 * summary of the scene. While the wallpaper is visible its update thread works on the scene, so
 * print posts the read to that thread and waits on a latch for it. A default handler catches
 * failures on other threads; they are rethrown at the end, or attached to the error raised when an
 * update never comes.
 */
package com.oblevex.storm;

import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.oblevex.storm.manager.ResourcesManager;
import com.oblevex.storm.object.Bolt;
import com.oblevex.storm.object.Cloud;
import com.oblevex.storm.service.LiveWallpaperService;
import com.zenberix.aeexp.sprite.RepeatingHorizontalSprite;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Starts the wallpaper as Android does, under Robolectric, and prints what the scene holds after each step:
 * mvn test -Dtest=StartWallpaper
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {

	private Engine engine;
	/**
	 * Written from whatever thread failed, and read at the end of start and when print times out.
	 */
	private Throwable updateThreadFailure;

	@Test
	public void start() throws Exception {
		// An exception on the engine's update thread would otherwise pass unseen. The handler
		// keeps the last one so the test can fail on it.
		Thread.setDefaultUncaughtExceptionHandler((pThread, pThrowable) -> updateThreadFailure = pThrowable);

		final ServiceController<LiveWallpaperService> controller = Robolectric.buildService(LiveWallpaperService.class).create();
		System.out.println("service created");
		final WallpaperService.Engine wallpaperEngine = controller.get().onCreateEngine();
		System.out.println("engine taken: " + wallpaperEngine.getClass().getSimpleName());
		wallpaperEngine.onSurfaceCreated(null);
		// Read once here and reused by print and describe for every later step, including after
		// destroy.
		engine = ResourcesManager.getTypedInstance().getEngine();
		print("surface created", false);
		wallpaperEngine.onVisibilityChanged(true);
		// Real time passes here, because while visible the engine advances the scene on its own
		// thread.
		Thread.sleep(3000);
		print("visible for 3 s", true);

		touch(wallpaperEngine, MotionEvent.ACTION_DOWN, 160, 300);
		touch(wallpaperEngine, MotionEvent.ACTION_UP, 160, 300);
		Thread.sleep(200);
		print("tapped at 160, 300", true);

		touch(wallpaperEngine, MotionEvent.ACTION_DOWN, 250, 200);
		// Ten moves from 230 down to 50 in steps of 20, so the finger travels 200 pixels left from
		// the down point at 250.
		for (int x = 230; x >= 50; x -= 20) {
			touch(wallpaperEngine, MotionEvent.ACTION_MOVE, x, 200);
			Thread.sleep(50);
		}
		touch(wallpaperEngine, MotionEvent.ACTION_UP, 50, 200);
		Thread.sleep(1000);
		print("dragged left by 200", true);

		wallpaperEngine.onVisibilityChanged(false);
		print("hidden", false);
		controller.destroy();
		print("service destroyed", false);

		// Fails even when every print succeeded but the update thread threw at some point.
		if (updateThreadFailure != null) {
			throw new AssertionError("the update thread failed", updateThreadFailure);
		}
	}

	private static void touch(final WallpaperService.Engine pEngine, final int pAction, final float pX, final float pY) {
		final long now = SystemClock.uptimeMillis();
		pEngine.onTouchEvent(MotionEvent.obtain(now, now, pAction, pX, pY, 0));
	}

	/** While the engine runs, the scene is read on its update thread. */
	private void print(final String pStep, final boolean pRunning) throws InterruptedException {
		// With pRunning false, as for the surface, hidden and destroyed steps, the scene is read
		// directly on the test thread.
		if (!pRunning) {
			System.out.println(pStep + ": " + describe(engine.getScene()));
			return;
		}
		final CountDownLatch latch = new CountDownLatch(1);
		engine.runOnUpdateThread(() -> {
			System.out.println(pStep + ": " + describe(engine.getScene()));
			latch.countDown();
		});
		// Waits at most 5 s. If the update thread never runs the task, the test fails, with any
		// caught failure as the cause (null if there was none).
		if (!latch.await(5, TimeUnit.SECONDS)) {
			throw new AssertionError("the engine did not update", updateThreadFailure);
		}
	}

	private String describe(final Scene pScene) {
		boolean background = false;
		int clouds = 0;
		int bolts = 0;
		int rain = 0;
		for (int i = 0; i < pScene.getChildCount(); i++) {
			final IEntity child = pScene.getChildByIndex(i);
			// Only direct children of the scene are counted, so particle systems held inside
			// clouds add nothing to the rain total.
			background |= child instanceof RepeatingHorizontalSprite;
			clouds += (child instanceof Cloud) ? 1 : 0;
			bolts += (child instanceof Bolt) ? 1 : 0;
			rain += (child instanceof ParticleSystem) ? ((ParticleSystem<?>) child).getParticlesAlive() : 0;
		}
		// After destroy, getTypedInstance returns a new manager, and describe reports "freed"
		// whenever that manager has no engine.
		return "background " + (background ? "shown" : "none") + ", " + clouds + " clouds, " + bolts + " bolts, "
				+ rain + " rain particles alive, camera centre " + engine.getCamera().getCenterX() + ", " + engine.getCamera().getCenterY()
				+ ", resources " + (ResourcesManager.getTypedInstance().getEngine() == null ? "freed" : "loaded");
	}
}
