// Stand-in for AndEngine GLES2 (stubs/): the view keeps the camera's ratio; touches are scaled to
// the camera whatever the view's size.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
