/*
 * Main-thread message handler that reacts to city-loading events for the application.
 */
package com.zenrerel.baozhangwang;

import android.os.Handler;
import android.os.Message;

class AppHandler extends Handler {

	final BzwAppApplication app;

	AppHandler(BzwAppApplication app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case BzwAppApplication.MSG_LOADED:
			BzwAppApplication.areaLoaded = true;
			if (BzwAppApplication.listeners.size() > 0) {
				for (BzwAppApplication.AreaListener l : BzwAppApplication.listeners) {
					l.onLoaded();
				}
			}
			break;
		case 1:
			this.app.loadCities();
			break;
		}
	}
}
