// Stand-in for AndEngine GLES2 (stubs/): a text as wide as its longest line, each character
// advancing 0.6 of the font's line height; setText takes no more characters than it was made with.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
	private final IFont mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mCharactersMaximum = pText.length();
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(final CharSequence pText) {
		if (pText.length() > mCharactersMaximum) {
			// AndEngine throws OutOfCharactersException here instead.
			throw new IllegalArgumentException("\"" + pText + "\" is longer than the " + mCharactersMaximum + " characters this text was made with");
		}
		mText = pText;
		final String[] lines = pText.toString().split("\n", -1);
		int longest = 0;
		for (final String line : lines) {
			longest = Math.max(longest, line.length());
		}
		mWidth = longest * 0.6f * mFont.getLineHeight();
		mHeight = lines.length * mFont.getLineHeight();
	}
}
