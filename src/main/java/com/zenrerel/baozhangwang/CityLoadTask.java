/*
 * Worker-thread job that parses the city list and then signals the main-thread handler.
 */
package com.zenrerel.baozhangwang;

class CityLoadTask implements Runnable {

	final BzwAppApplication app;

	CityLoadTask(BzwAppApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		// Cleared first so readers see the data as not ready until the handler sets it again after
		// MSG_LOADED.
		BzwAppApplication.areaLoaded = false;
		this.app.parseOpenAreaList();
		this.app.handler.sendEmptyMessage(BzwAppApplication.MSG_LOADED);
	}
}
