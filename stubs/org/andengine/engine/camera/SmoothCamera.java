// Stand-in for AndEngine GLES2 (stubs/): without frames to draw, it moves at once, like setCenterDirect.
package org.andengine.engine.camera;

public class SmoothCamera extends Camera {
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		setCenter(pCenterX, pCenterY);
	}
}
