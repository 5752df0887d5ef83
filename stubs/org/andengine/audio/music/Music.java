// Stand-in for AndEngine GLES2 (stubs/): music that keeps its state (playing, looping, position
// in milliseconds) but outputs no sound.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying, mLooping;
	private int mPosition;

	Music() {
	}

	public boolean isPlaying() { return mPlaying; }
	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public void seekTo(final int pMilliseconds) { mPosition = pMilliseconds; }
	public void setLooping(final boolean pLooping) { mLooping = pLooping; }
}
