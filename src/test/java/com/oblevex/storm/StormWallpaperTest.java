package com.oblevex.storm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;

import com.oblevex.storm.manager.ResourcesManager;
import com.oblevex.storm.object.Cloud;
import com.oblevex.storm.service.LiveWallpaperService;
import com.zenberix.aeexp.sprite.RepeatingHorizontalSprite;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class StormWallpaperTest {

	private ServiceController<LiveWallpaperService> controller;
	private WallpaperService.Engine wallpaperEngine;
	private Engine engine;

	/** As Android starts it: the service, its engine, the surface, then visible. */
	@Before
	public void start() {
		controller = Robolectric.buildService(LiveWallpaperService.class).create();
		wallpaperEngine = controller.get().onCreateEngine();
		wallpaperEngine.onSurfaceCreated(null);
		wallpaperEngine.onVisibilityChanged(true);
		engine = ResourcesManager.getInstance_2().getEngine();
	}

	@After
	public void destroy() {
		wallpaperEngine.onVisibilityChanged(false);
		controller.destroy();
	}

	private int count(final Class<?> pType) {
		final Scene scene = engine.getScene();
		int count = 0;
		for (int i = 0; i < scene.getChildCount(); i++) {
			count += pType.isInstance(scene.getChildByIndex(i)) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void startedWallpaperShowsBackgroundAndClouds() {
		wallpaperEngine.onVisibilityChanged(false);

		assertEquals(1, count(RepeatingHorizontalSprite.class));
		assertTrue(count(Cloud.class) > 0);
	}
}
