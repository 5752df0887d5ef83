// Stand-in for AndEngine GLES2 (stubs/): a modifier of a set duration that moves pairs of values
// (from, to) along its ease function and calls its listener when it starts and when it ends.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private final float[] mFromTo;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;
	protected IEntityModifierListener mModifierListener;

	protected EntityModifier(final float pDuration, final IEaseFunction pEaseFunction, final float... pFromTo) {
		mDuration = pDuration;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
		mFromTo = pFromTo;
	}

	/** Sets the values for the current progress: pValues[i] lies between pFromTo[2i] and pFromTo[2i+1]. */
	protected void onSetValues(final Entity pEntity, final float[] pValues) {
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			if (mModifierListener != null) {
				mModifierListener.onModifierStarted(this, pItem);
			}
		}
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		final float percentage = mEaseFunction.getPercentage(mSecondsElapsed, mDuration);
		final float[] values = new float[mFromTo.length / 2];
		for (int i = 0; i < values.length; i++) {
			values[i] = mFromTo[2 * i] + (mFromTo[2 * i + 1] - mFromTo[2 * i]) * percentage;
		}
		onSetValues((Entity) pItem, values);
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			if (mModifierListener != null) {
				mModifierListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}
}
