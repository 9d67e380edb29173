// Stand-in for AndEngine: updates the camera and the scene on its own thread while started; draws nothing.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.shader.ShaderProgramManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final ShaderProgramManager mShaderProgramManager = new ShaderProgramManager();
	private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private Scene mScene;
	private Thread mUpdateThread;
	private volatile boolean mRunning;

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public ShaderProgramManager getShaderProgramManager() {
		return this.mShaderProgramManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	/** The runnable runs at the start of the next update. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/** Hands the touch, offset by the camera, to the scene on the update thread. */
	public boolean onTouch(final View pView, final MotionEvent pSurfaceMotionEvent) {
		final float x = pSurfaceMotionEvent.getX();
		final float y = pSurfaceMotionEvent.getY();
		final int action = pSurfaceMotionEvent.getActionMasked();
		final int pointerID = pSurfaceMotionEvent.getPointerId(0);
		this.runOnUpdateThread(() -> {
			if (this.mScene != null) {
				// Only offsets the raw surface position by the camera's minimum; AndEngine's
				// engine converts it to scene coordinates through the camera, scaling by surface
				// and camera size.
				this.mScene.onSceneTouchEvent(new TouchEvent(x + this.mCamera.getXMin(), y + this.mCamera.getYMin(), action, pointerID));
			}
		});
		return true;
	}

	public void onUpdate(final long pNanosecondsElapsed) throws InterruptedException {
		final float secondsElapsed = pNanosecondsElapsed / 1000000000f;
		final List<Runnable> runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		this.mCamera.onUpdate(secondsElapsed);
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
		}
	}

	public void onDrawFrame(final GLState pGLState) throws InterruptedException {
		if (this.mScene != null) {
			this.mScene.onDraw(pGLState, this.mCamera);
		}
	}

	public synchronized void start() {
		if (this.mRunning) {
			return;
		}
		this.mRunning = true;
		this.mUpdateThread = new Thread(() -> {
			final GLState glState = new GLState();
			long lastTick = System.nanoTime();
			try {
				while (this.mRunning) {
					final long now = System.nanoTime();
					this.onUpdate(now - lastTick);
					lastTick = now;
					// Drawing runs here on the update thread; in AndEngine the renderer calls
					// onDrawFrame on the GL thread.
					this.onDrawFrame(glState);
				}
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}, "UpdateThread");
		this.mUpdateThread.start();
	}

	/** Returns once the update thread has finished its frame. */
	public synchronized void stop() {
		if (!this.mRunning) {
			return;
		}
		this.mRunning = false;
		try {
			this.mUpdateThread.join();
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
