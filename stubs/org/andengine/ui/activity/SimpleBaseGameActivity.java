// Stand-in for AndEngine GLES2 (stubs/): the game's activity. Its content is the game's view, whose
// touches go to the engine. The game is created (engine options, resources, scene) when the
// activity first resumes, where the real engine waits for its GL surface; the engine runs while
// the activity is resumed.
package org.andengine.ui.activity;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.engine.options.EngineOptions;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public abstract class SimpleBaseGameActivity extends Activity {
	protected Engine mEngine;
	/**
	 * These are the activity's own managers, where AndEngine's getters return the engine's.
	 */
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources();

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final View renderView = new View(this);
		renderView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
				return mEngine != null && mEngine.onTouch(pView, pMotionEvent);
			}
		});
		setContentView(renderView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mEngine == null) {
			mEngine = new Engine(onCreateEngineOptions());
			onCreateResources();
			mEngine.setScene(onCreateScene());
		}
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	/**
	 * Works only after the first resume, as the engine is made there, where AndEngine creates its
	 * engine in onCreate.
	 */
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public MusicManager getMusicManager() { return mMusicManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
}
