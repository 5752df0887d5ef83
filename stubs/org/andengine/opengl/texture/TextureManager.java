// Stand-in for AndEngine GLES2 (stubs/): no textures are uploaded without a renderer.
package org.andengine.opengl.texture;

public class TextureManager {
}
