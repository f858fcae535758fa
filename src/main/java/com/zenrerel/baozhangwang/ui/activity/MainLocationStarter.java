/*
 * Runnable that sets up MainActivity's location client: it creates the client, calls initLocation,
 * registers the activity as listener and starts locating.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.amap.api.location.AMapLocationClient;

class MainLocationStarter implements Runnable {
    final MainActivity activity;

    MainLocationStarter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.locationClient = new AMapLocationClient(activity.getApplicationContext());
        // initLocation is called after the field is set, so anything it does with locationClient
        // finds the new client.
        activity.initLocation();
        activity.locationClient.setLocationListener(activity);
        activity.locationClient.startLocation();
    }
}
