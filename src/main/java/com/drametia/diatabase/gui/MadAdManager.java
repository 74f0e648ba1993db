/*
 * Connects an AdWhirlLayout to two ad controllers. initialize finds the layout in an activity and
 * registers a new manager as its interface. It then stores the activity, the layout, and a
 * MadAdController and MobFoxAdController, each of which receives the manager. The two request
 * methods forward to those controllers' requestAd.
 */
package com.drametia.diatabase.gui;

import android.app.Activity;
import android.content.Context;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlLayout.AdWhirlInterface;

public class MadAdManager implements AdWhirlInterface {
	AdWhirlLayout adWhirlLayout;
	Context context;
	MadAdController madEvent;
	MobFoxAdController mobFoxEvent;

	/**
	 * The activity must already have its content view set, with a view of this id that is an
	 * AdWhirlLayout; otherwise the cast or the call on the view fails.
	 */
	public static void initialize(Activity activity, int adWhirlLayoutResourceId) {
		MadAdManager adManager = new MadAdManager();

		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) activity.findViewById(adWhirlLayoutResourceId);
		adWhirlLayout.setAdWhirlInterface(adManager);
		adManager.setContext(activity);
		adManager.setAdWhirlLayout(adWhirlLayout);
		adManager.setMadEvent(new MadAdController(adManager));
		adManager.setMobFoxEvent(new MobFoxAdController(adManager));
	}

	@Override
	public void adWhirlGeneric() {
	}

	/**
	 * Relies on the controllers set in initialize; on a manager built any other way they are null.
	 */
	public void adWhirlMadvertise() {
		madEvent.requestAd();
	}

	public void adWhirlMobFox() {
		mobFoxEvent.requestAd();
	}

	public AdWhirlLayout getAdWhirlLayout() {
		return adWhirlLayout;
	}

	public Context getContext() {
		return context;
	}

	public MadAdController getMadEvent() {
		return madEvent;
	}

	public MobFoxAdController getMobFoxEvent() {
		return mobFoxEvent;
	}

	public void setAdWhirlLayout(AdWhirlLayout adWhirlLayout) {
		this.adWhirlLayout = adWhirlLayout;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setMadEvent(MadAdController madEvent) {
		this.madEvent = madEvent;
	}

	public void setMobFoxEvent(MobFoxAdController mobFoxEvent) {
		this.mobFoxEvent = mobFoxEvent;
	}
}
