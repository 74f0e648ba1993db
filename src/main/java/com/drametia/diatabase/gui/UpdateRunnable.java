/*
 * Runnable whose run method calls loadUpdates on the Update it was given.
 */
package com.drametia.diatabase.gui;

class UpdateRunnable implements Runnable {
	final Update update;
	
	UpdateRunnable(Update update) {
		this.update = update;
	}
	
	public void run() {
		update.loadUpdates();
	}
}
