// Stand-in for AndEngine GLES2 (stubs/): ticks about 60 times a second on the main looper while
// started, with the time elapsed taken from SystemClock, updating its scene and the camera (and
// so the HUD). A touch on the view is scaled to the camera and goes to the HUD first, then to the
// scene. Nothing is drawn.
package org.andengine.engine;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class Engine implements View.OnTouchListener {
	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private long mLastTickMillis;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTickMillis) / 1000f);
			mLastTickMillis = now;
			mHandler.postDelayed(this, 16);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public void setScene(final Scene pScene) { mScene = pScene; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

	public void start() {
		mLastTickMillis = SystemClock.uptimeMillis();
		mHandler.removeCallbacks(mTick);
		mHandler.postDelayed(mTick, 16);
	}

	public void stop() {
		mHandler.removeCallbacks(mTick);
	}

	void onUpdate(final float pSecondsElapsed) {
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
	}

	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		// The same scaled event goes on to the scene without adding the camera's position, whereas
		// AndEngine shifts it into scene coordinates first; the two agree only while the camera
		// has not moved from its start.
		final TouchEvent touchEvent = TouchEvent.obtain(pMotionEvent.getX() * mCamera.getWidth() / pView.getWidth(), pMotionEvent.getY() * mCamera.getHeight() / pView.getHeight(), pMotionEvent.getActionMasked(), 0, pMotionEvent);
		if ((mCamera.getHUD() == null || !mCamera.getHUD().onSceneTouchEvent(touchEvent)) && mScene != null) {
			mScene.onSceneTouchEvent(touchEvent);
		}
		return true;
	}
}
