// Stand-in for AndEngine GLES2 (stubs/): a font of a typeface and size; its glyphs are not drawn.
package org.andengine.opengl.font;

public class Font implements IFont {
	private final float mSize;

	Font(final float pSize) {
		mSize = pSize;
	}

	@Override
	public float getLineHeight() {
		// Gives the size, where AndEngine's line height comes from the font's metrics.
		return mSize;
	}

	public void load() {
	}
}
