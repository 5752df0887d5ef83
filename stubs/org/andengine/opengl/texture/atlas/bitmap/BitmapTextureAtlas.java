// Stand-in for AndEngine GLES2 (stubs/): an atlas that its regions are cut from. load() would
// upload it to the GPU; there is none here.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

public class BitmapTextureAtlas {
	/**
	 * Keeps neither its size nor the manager, unlike AndEngine's atlas.
	 */
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
	}

	public void load() {
	}
}
