// Stand-in for AndEngine GLES2 (stubs/).
package org.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
