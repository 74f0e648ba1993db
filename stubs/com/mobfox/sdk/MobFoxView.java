// Stand-in for the MobFox ad SDK's view (no package is served; names as the app calls them): shows and fetches no ads.
package com.mobfox.sdk;

import android.content.Context;
import android.view.View;

public class MobFoxView extends View {
	public MobFoxView(Context context, String publisherId, o mode, boolean includeLocation, boolean animate) {
		super(context);
	}

	public void setInternalBrowser(boolean internalBrowser) {
	}

	public void setBannerListener(b listener) {
	}

	/** Requests an ad: the stand-in has none. */
	public void b() {
	}
}
