// Stand-in for AndEngine GLES2 (stubs/).
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * The only constant here; AndEngine also has portrait and sensor orientations.
	 */
	LANDSCAPE_FIXED
}
