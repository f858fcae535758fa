/*
 * Handles a tap on the located-city row of SelectCityActivity1's city list, depending on the
 * activity's locationState. With state 2 it selects the shown city: a toast, an AreaSelectEvent
 * with the id from findCityId, then finish. With state 3 it resets the list and the location
 * client and starts locating again. Any other state ignores the tap.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrerel.baozhangwang.event.AreaSelectEvent;
import com.zenrerel.baozhangwang.util.LogUtils;

import de.greenrobot.event.EventBus;

class LocateClickListener implements View.OnClickListener {
    private final TextView textView;
    final SelectCityActivity1.CityListAdapter outer;

    LocateClickListener(SelectCityActivity1.CityListAdapter outer, TextView textView) {
        this.outer = outer;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        if(this.outer.activity.locationState == 2) {
            Toast.makeText(this.outer.activity.getApplicationContext(), this.textView.getText().toString(), Toast.LENGTH_SHORT).show();
            LogUtils.info("SelectCityActivity1", "厦门"+this.outer.activity.findCityId(this.textView.getText().toString()));
            EventBus.getDefault().post(new AreaSelectEvent(this.textView.getText().toString(),this.outer.activity.findCityId(this.textView.getText().toString())));
            this.outer.activity.finish();
        } else if(this.outer.activity.locationState == 3) {
            // restart locating
            this.outer.activity.locationState = 1;
            // Setting the adapter again and notifying it rebuilds the list, so the row is drawn
            // with the new state 1.
            this.outer.activity.cityListView.setAdapter(this.outer.activity.cityAdapter);
            this.outer.activity.cityAdapter.notifyDataSetChanged();
            // The client is stopped before it is configured and started again. locatePending is
            // set and locatedCity is cleared before startLocation, so both are in place when
            // locating begins.
            this.outer.activity.locationClient.stopLocation();
            this.outer.activity.locatePending = true;
            this.outer.activity.configureLocation();
            this.outer.activity.locatedCity = "";
            this.outer.activity.locationClient.startLocation();
        }

    }
}
