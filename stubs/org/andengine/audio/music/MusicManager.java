// Stand-in for AndEngine GLES2 (stubs/).
package org.andengine.audio.music;

public class MusicManager {
}
