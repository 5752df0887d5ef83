// Stand-in for AndEngine GLES2 (stubs/): no buffers without a renderer.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
