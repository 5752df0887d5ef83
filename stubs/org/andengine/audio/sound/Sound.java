// Stand-in for AndEngine GLES2 (stubs/): a sound effect; there is no audio output.
package org.andengine.audio.sound;

public class Sound {
	Sound() {
	}

	public void play() {
	}
}
