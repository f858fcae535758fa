/*
 * Item handler for the recent-city list of SelectCityActivity1. The tapped name is saved again as
 * a recent city, shown in a toast and posted in an AreaSelectEvent, and then the activity
 * finishes.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenrerel.baozhangwang.event.AreaSelectEvent;

import de.greenrobot.event.EventBus;

class RecentCityClickListener implements AdapterView.OnItemClickListener {
    final SelectCityActivity1.CityListAdapter outer;

    RecentCityClickListener(SelectCityActivity1.CityListAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.outer.activity.saveRecentCity(this.outer.activity.recentCityNames.get(position));
        Toast.makeText(this.outer.activity.getApplicationContext(), this.outer.activity.recentCityNames.get(position), Toast.LENGTH_SHORT).show();
        // The position indexes recentCityNames, so the shown order must match that list; the id is
        // looked up by name through findCityId.
        EventBus.getDefault().post(new AreaSelectEvent(this.outer.activity.recentCityNames.get(position),this.outer.activity.findCityId(this.outer.activity.recentCityNames.get(position))));
        this.outer.activity.finish();
    }
}
