/*
 * Serves Madvertise banners inside an AdWhirl rotation. Automatic fetching is off, so ads load
 * only through requestAd. Each callback acts only while a request is open and then closes it. As a
 * result, each request ends in at most one display or rollover.
 */
package com.drametia.diatabase.gui;

import com.adwhirl.AdWhirlLayout.ViewAdRunnable;

import de.madvertise.android.sdk.MadvertiseView;
import de.madvertise.android.sdk.MadvertiseView.MadvertiseViewCallbackListener;

public class MadAdController implements MadvertiseViewCallbackListener {
	/**
	 * Set by requestAd and cleared by the first callback that reacts, so late callbacks are
	 * ignored.
	 */
	private boolean adRequested = false;
	private MadvertiseView madView;
	private MadAdManager adManager;

	public MadAdController(MadAdManager adManager) {
		this.adManager = adManager;
	
		// Static targeting values, set before the view is created so that its requests carry them.
		MadvertiseView.setAge("16-30");
		MadvertiseView.setGender("M");

		madView = new MadvertiseView(adManager.getContext());
		// With fetching off, the view makes no requests until requestAd calls requestNewAd.
		madView.setFetchingAdsEnabled(false);
		madView.setMadvertiseViewCallbackListener(this);
	}

	public void requestAd() {
		adRequested = true;
		madView.requestNewAd(true, true);
	}

	@Override
	public void onError(Exception error) {
		if (adRequested) { // Ignore errors from previously rolled over ads
			adManager.getAdWhirlLayout().rollover();
			adRequested = false;
		}
	}

	/**
	 * Handled like onError: an open request rolls over to the next network.
	 */
	@Override
	public void onIllegalHttpStatusCode(int code, String errorMessage) {
		if (adRequested) {
			adManager.getAdWhirlLayout().rollover();
			adRequested = false;
		}
	}

	@Override
	public void onAdClicked() {
	}

	@Override
	public void onLoaded(boolean adFound, MadvertiseView view) {
		if (adRequested) {
			if (adFound) {
				// On success, the rollover state is reset, the view is posted to the layout's
				// handler for display, and the next rotation is scheduled.
				adManager.getAdWhirlLayout().adWhirlManager.resetRollover();
				adManager.getAdWhirlLayout().handler.post(new ViewAdRunnable(adManager.getAdWhirlLayout(), madView));
				adManager.getAdWhirlLayout().rotateThreadedDelayed();
			} else {
				adManager.getAdWhirlLayout().rollover();
			}

			adRequested = false;
		}
	}

	@Override
	public void onApplicationPause() {
	}

	@Override
	public void onApplicationResume() {
	}
}
