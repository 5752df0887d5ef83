// Stand-in for AndEngine GLES2 (stubs/): a sprite behind a scene.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground implements IBackground {
	/**
	 * The sprite is ignored.
	 */
	public SpriteBackground(final Sprite pSprite) {
	}
}
