// Stand-in for AndEngine GLES2 (stubs/).
package org.andengine.entity.scene.background;

public interface IBackground {
}
