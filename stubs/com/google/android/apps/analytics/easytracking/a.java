// Stand-in for the analytics tracker (no package is served; names as the app calls them): tracks nothing.
package com.google.android.apps.analytics.easytracking;

import android.app.Activity;
import android.content.Context;

public class a {
	private static final a TRACKER = new a();

	/** The tracker. */
	public static a a() {
		return TRACKER;
	}

	/** Sets the context. */
	public void a(Context context) {
	}

	/** Starts tracking an activity. */
	public void a(Activity activity) {
	}

	/** Stops tracking an activity. */
	public void b(Activity activity) {
	}
}
