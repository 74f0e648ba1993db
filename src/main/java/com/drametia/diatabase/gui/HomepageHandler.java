/*
 * Handler that makes the Homepage show its download error for every message, whatever the message
 * contains.
 */
package com.drametia.diatabase.gui;

import android.os.Handler;
import android.os.Message;

class HomepageHandler extends Handler {
	final Homepage homepage;
	
	HomepageHandler(Homepage homepage) {
		this.homepage = homepage;
	}
	
    @Override
    public void handleMessage(Message msg) {
    	homepage.showDownloadError();
    }
}
