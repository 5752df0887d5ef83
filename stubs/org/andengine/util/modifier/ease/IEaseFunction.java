// Stand-in for AndEngine GLES2 (stubs/): maps time to progress.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
