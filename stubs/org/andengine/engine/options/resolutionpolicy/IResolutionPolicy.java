// Stand-in for AndEngine GLES2 (stubs/).
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
