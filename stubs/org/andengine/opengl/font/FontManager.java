// Stand-in for AndEngine GLES2 (stubs/).
package org.andengine.opengl.font;

public class FontManager {
}
