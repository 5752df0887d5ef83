// Stand-in for AndEngine GLES2 (stubs/): a plain colour behind a scene.
package org.andengine.entity.scene.background;

public class Background implements IBackground {
	/**
	 * The colour is ignored.
	 */
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
