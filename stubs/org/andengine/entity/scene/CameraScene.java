// Stand-in for AndEngine GLES2 (stubs/): a scene drawn in camera coordinates. Nothing is drawn
// here, so it acts as a Scene.
package org.andengine.entity.scene;

public class CameraScene extends Scene {
}
