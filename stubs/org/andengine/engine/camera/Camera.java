// Stand-in for AndEngine GLES2 (stubs/): the part of the scene shown; it updates its HUD and
// centres on the entity that it chases.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;

public class Camera {
	private final float mWidth, mHeight;
	private float mCenterX, mCenterY;
	private HUD mHUD;
	private RectangularShape mChaseEntity;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		setCenter(pX + pWidth / 2, pY + pHeight / 2);
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public HUD getHUD() { return mHUD; }
	public void setHUD(final HUD pHUD) { mHUD = pHUD; }
	/**
	 * Any entity that is not a RectangularShape fails here with ClassCastException; AndEngine's
	 * Camera accepts any IEntity.
	 */
	public void setChaseEntity(final IEntity pChaseEntity) { mChaseEntity = (RectangularShape) pChaseEntity; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (mHUD != null) {
			mHUD.onUpdate(pSecondsElapsed);
		}
		if (mChaseEntity != null) {
			setCenter(mChaseEntity.getX() + mChaseEntity.getWidth() / 2, mChaseEntity.getY() + mChaseEntity.getHeight() / 2);
		}
	}
}
