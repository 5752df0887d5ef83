// Stand-in for AndEngine GLES2 (stubs/).
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();
}
