/*
 * Connects a MobFoxView to the AdWhirl layout owned by MadAdManager. requestAd calls the view's
 * b(), and the listener callbacks either roll the layout over or post the view into it.
 */
package com.drametia.diatabase.gui;

import com.adwhirl.AdWhirlLayout.ViewAdRunnable;
import com.mobfox.sdk.MobFoxView;

public class MobFoxAdController implements com.mobfox.sdk.b {
	private MobFoxView mobFoxView;
	private MadAdManager adManager;

	public MobFoxAdController(MadAdManager adManager) {
		this.adManager = adManager;

		com.mobfox.sdk.o mobFoxType = com.mobfox.sdk.o.LIVE;
		mobFoxView = new MobFoxView(adManager.getContext(), "YOUR_MOBFOX_PUBLISHER_ID",
				mobFoxType, false, true);
		mobFoxView.setInternalBrowser(true); 
		mobFoxView.setBannerListener(this);
	}

	/**
	 * No request flag is kept here, unlike MadAdController, so every listener callback acts.
	 */
	public void requestAd() {
		mobFoxView.b();
	}

	@Override
	public void b() {
		adManager.getAdWhirlLayout().rollover();
	}

	/**
	 * b() and a(errorCode) both call rollover; the error code is not read.
	 */
	@Override
	public void a(com.mobfox.sdk.r errorCode) {
		adManager.getAdWhirlLayout().rollover();
	}

	@Override
	public void d() {
	}

	/**
	 * Posting through the layout's handler runs ViewAdRunnable on that handler's thread rather
	 * than on the caller's.
	 */
	@Override
	public void c() {
		adManager.getAdWhirlLayout().handler.post(new ViewAdRunnable(adManager.getAdWhirlLayout(), mobFoxView));
	}
}
