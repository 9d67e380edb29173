/*
 * Runs an AndEngine live wallpaper whose camera matches the device screen and drives one
 * BackgroundScene through the engine lifecycle. onCreateEngineOptions measures the display and
 * overwrites the static camera size, which onCreateResources then hands to ResourcesManager
 * together with the engine. The scene field is set in onCreateScene and read by pause and resume,
 * which skip it while it is null. Touches from the wallpaper engine are copied and forwarded to
 * the AndEngine engine, and onDestroyResources frees the managed resources.
 */
package com.oblevex.storm.service;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zenberix.aeexp.engine.LimitedChangableFPSEngine;
import com.oblevex.storm.manager.ConfigManager;
import com.oblevex.storm.manager.ResourcesManager;
import com.oblevex.storm.scene.BackgroundScene;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.view.IRendererListener;

public class LiveWallpaperService extends BaseLiveWallpaperService
{

	// ===========================================================
	// Fields
	// ===========================================================
	private static int CAMERA_WIDTH = 480;
	/**
	 * These defaults hold only until onCreateEngineOptions replaces them with the screen's pixel
	 * size; being static, they are shared by every instance.
	 */
	private static int CAMERA_HEIGHT = 720;

	private SmoothCamera mCamera;
	private BackgroundScene backgroundScene;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public EngineOptions onCreateEngineOptions()
	{
		// Получаем размер экрана устройства
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);

		CAMERA_WIDTH = displayMetrics.widthPixels;
		CAMERA_HEIGHT = displayMetrics.heightPixels;

		this.mCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 250.0f, 250.0f, 0.1f);
		// The bounds are wider than the view so the camera can pan sideways: a 1080x1920 screen
		// gives bounds of 3000x1920, leaving 1920 pixels of horizontal travel for a 1080-wide
		// view.
		this.mCamera.setBounds(0, 0, CAMERA_WIDTH + CAMERA_HEIGHT, Math.max(CAMERA_WIDTH, CAMERA_HEIGHT));
		this.mCamera.setBoundsEnabled(true);

		final EngineOptions eOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				this.mCamera);

		eOptions.getRenderOptions().setDithering(true);
		eOptions.getAudioOptions().setNeedsSound(true);
		eOptions.getAudioOptions().setNeedsMusic(true);
		return eOptions;
	}

	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions)
	{
		super.onCreateEngine(pEngineOptions);
		// Frames are capped at ConfigManager.MAX_FRAMES_PER_SECOND by the engine type returned
		// here.
		return new LimitedChangableFPSEngine(pEngineOptions, ConfigManager.MAX_FRAMES_PER_SECOND);
	}

	@Override
	public void onPauseGame()
	{
		// The scene is null until onCreateScene runs, so an early pause only reaches the super
		// call.
		if (this.backgroundScene != null)
			this.backgroundScene.setPaused(true);
		super.onPauseGame();
	}

	@Override
	public synchronized void onResumeGame()
	{
		if (this.backgroundScene != null)
			this.backgroundScene.setPaused(false);
		super.onResumeGame();
	}

	@Override
	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		// This relies on onCreateEngineOptions having already stored the screen size in the static
		// fields.
		ResourcesManager.getTypedInstance().setup(mEngine, CAMERA_WIDTH, CAMERA_HEIGHT, this);

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		// The scene is kept in a field so onPauseGame and onResumeGame can toggle it.
		this.backgroundScene = new BackgroundScene();
		pOnCreateSceneCallback.onCreateSceneFinished(this.backgroundScene);
	}

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public void onDestroyResources() throws Exception
	{
		ResourcesManager.getTypedInstance().freeResources();
		super.onDestroyResources();
	}

	public class LiveWallpaperEngine extends BaseLiveWallpaperService.BaseWallpaperGLEngine
	{

		public LiveWallpaperEngine(final IRendererListener pRendererListener)
		{
			super(pRendererListener);
		}

		@Override
		public void onTouchEvent(final MotionEvent event)
		{
			// MotionEvent.obtain passes a copy, because the platform may recycle the original
			// event after this method returns.
			LiveWallpaperService.this.mEngine.onTouch(null, MotionEvent.obtain(event));
		}

	}

	@Override
	public WallpaperService.Engine onCreateEngine()
	{
		// The wallpaper framework gets the touch-forwarding engine, with this service as its
		// renderer listener.
		return new LiveWallpaperEngine(this);
	}

	@Override
	protected void onTap(final int pX, final int pY)
	{

	}

}
