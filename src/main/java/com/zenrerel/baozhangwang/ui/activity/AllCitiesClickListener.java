/*
 * Click handler for a city TextView in SelectCityActivity1's city list adapter. It shows the
 * view's current text in a toast, posts an AreaSelectEvent with that text, and closes the
 * activity.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrerel.baozhangwang.event.AreaSelectEvent;

import de.greenrobot.event.EventBus;

class AllCitiesClickListener implements View.OnClickListener {
    private final TextView textView;
    final SelectCityActivity1.CityListAdapter outer;

    AllCitiesClickListener(SelectCityActivity1.CityListAdapter outer, TextView textView) {
        this.outer = outer;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this.outer.activity.getApplicationContext(), this.textView.getText().toString(), Toast.LENGTH_SHORT).show();
        // The id is 0 here, while the recent-city and hot-city handlers pass a looked-up or stored
        // id.
        EventBus.getDefault().post(new AreaSelectEvent(this.textView.getText().toString(),0));
        this.outer.activity.finish();
    }
}
