// Stand-in for AndEngine GLES2 (stubs/).
package org.andengine.audio.sound;

public class SoundManager {
}
