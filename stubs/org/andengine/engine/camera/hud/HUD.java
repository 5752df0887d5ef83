// Stand-in for AndEngine GLES2 (stubs/): the camera's overlay scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
}
