// Stand-in for the Google Mobile Ads SDK's banner (stubs/): a blank view that serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(final Context pContext) {
		super(pContext);
	}
}
