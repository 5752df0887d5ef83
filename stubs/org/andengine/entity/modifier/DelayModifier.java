// Stand-in for AndEngine GLES2 (stubs/): changes nothing for its duration.
package org.andengine.entity.modifier;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, null);
		mModifierListener = pEntityModifierListener;
	}
}
