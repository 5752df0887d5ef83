// Stand-in for AndEngine GLES2 (stubs/).
package org.andengine.opengl.font;

import org.andengine.opengl.texture.TextureManager;

import android.graphics.Typeface;

public class FontFactory {
	public static Font create(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize) {
		// Uses only the size, where AndEngine also builds the font's texture from the typeface.
		return new Font(pSize);
	}
}
