// Stand-in for AndEngine GLES2 (stubs/).
package org.andengine.engine.options;

public class AudioOptions {
	/**
	 * Both setters ignore their argument; AndEngine's store it.
	 */
	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) { return this; }
	public AudioOptions setNeedsSound(final boolean pNeedsSound) { return this; }
}
