// Stand-in for AndEngine's live-wallpaper extension: the wallpaper service, its engine's life cycle and the game's callbacks.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.view.IRendererListener;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IRendererListener {

	protected org.andengine.engine.Engine mEngine;
	private boolean mGameCreated;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception;

	public abstract void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception;

	public abstract void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception;

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
	}

	public org.andengine.engine.Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new org.andengine.engine.Engine(pEngineOptions);
	}

	/** On the first surface: resources, then the scene, which the engine is given, then populating it. */
	@Override
	public void onSurfaceCreated(final GLState pGLState) {
		if (this.mGameCreated) {
			return;
		}
		this.mGameCreated = true;
		final OnPopulateSceneCallback onPopulateSceneCallback = () -> { };
		final OnCreateSceneCallback onCreateSceneCallback = (pScene) -> {
			this.mEngine.setScene(pScene);
			try {
				this.onPopulateScene(pScene, onPopulateSceneCallback);
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		};
		try {
			this.onCreateResources(() -> {
				try {
					this.onCreateScene(onCreateSceneCallback);
				} catch (final Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void onResumeGame() {
		this.mEngine.start();
	}

	public void onPauseGame() {
		this.mEngine.stop();
	}

	public void onDestroyResources() throws Exception {
	}

	@Override
	public void onDestroy() {
		this.mEngine.stop();
		try {
			this.onDestroyResources();
		} catch (final Exception e) {
			throw new RuntimeException(e);
		}
		super.onDestroy();
	}

	/**
	 * Never called here; AndEngine's wallpaper engine calls it when the wallpaper receives a tap
	 * command.
	 */
	protected void onTap(final int pX, final int pY) {
	}

	public interface OnCreateResourcesCallback {
		void onCreateResourcesFinished();
	}

	public interface OnCreateSceneCallback {
		void onCreateSceneFinished(Scene pScene);
	}

	public interface OnPopulateSceneCallback {
		void onPopulateSceneFinished();
	}

	public class BaseWallpaperGLEngine extends WallpaperService.Engine {

		private final IRendererListener mRendererListener;

		public BaseWallpaperGLEngine(final IRendererListener pRendererListener) {
			this.mRendererListener = pRendererListener;
		}

		@Override
		public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			// Only hands a new GLState to the listener; AndEngine's wallpaper engine sets up a GL
			// surface and renderer.
			this.mRendererListener.onSurfaceCreated(new GLState());
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			if (pVisible) {
				BaseLiveWallpaperService.this.onResumeGame();
			} else {
				BaseLiveWallpaperService.this.onPauseGame();
			}
		}
	}
}
