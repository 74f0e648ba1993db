/*
 * Shows the auctions screen. It sets up a custom title bar with a blank title, the auctions icon
 * and a hidden progress bar, and does nothing more after creation.
 */
package com.drametia.diatabase.gui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.apps.analytics.easytracking.TrackedActivity;
import com.drametia.diatabase.R;

public class Auctions extends TrackedActivity
{
	public static final String TAG = Auctions.class.getSimpleName();
	private TextView titleView;
	private ImageView iconView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, or Android throws.
		// setFeatureInt then fills that title with custom_title, whose views are looked up below.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.auctions);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);
		titleView = (TextView) findViewById(R.id.tv);
		titleView.setText(" ");
		iconView = (ImageView) findViewById(R.id.icon);
		iconView.setImageResource(R.drawable.title_auctions_icon);
		ProgressBar load = (ProgressBar) findViewById(R.id.pb);
		load.setVisibility(View.GONE);
	}
}
