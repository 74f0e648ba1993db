/*
 * Gives FragmentActivity subclasses the create, start and stop hooks that the @see tags refer to,
 * calling into the analytics library in each one after the superclass method.
 */
package com.drametia.diatabase.gui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class TrackedFragmentActivity extends FragmentActivity {
	/** @see com.google.android.apps.analytics.easytracking.TrackedActivity#onCreate */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is passed cast to Context here, while onStart and onStop pass it uncast.
		com.google.android.apps.analytics.easytracking.a.a().a((Context) this);
	}

	/** @see com.google.android.apps.analytics.easytracking.TrackedActivity#onStart */
	@Override
	protected void onStart() {
		super.onStart();
		com.google.android.apps.analytics.easytracking.a.a().a(this);
	}

	/** @see com.google.android.apps.analytics.easytracking.TrackedActivity#onStop */
	@Override
	protected void onStop() {
		super.onStop();
		com.google.android.apps.analytics.easytracking.a.a().b(this);
	}
}
