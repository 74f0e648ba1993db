package com.drametia.diatabase.gui;

class InitPageRetry implements Runnable {
	final InitPage initPage;

	InitPageRetry(InitPage initPage) {
		this.initPage = initPage;
	}

	@Override
	public void run() {
		// Poll until the layout has been measured
		if (LayoutMeasure.measuredHeight == 0) {
			initPage.handler.postDelayed(initPage.layoutCheck, 10);
		} else {
			initPage.onLayoutMeasured();
		}
	}
}
