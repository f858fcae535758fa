/*
 * Selects a tapped city directly, with no server check. It logs the city's title and ID, posts
 * them on the default EventBus as an AreaSelectEvent, and closes SelectCityActivity.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.event.AreaSelectEvent;
import com.zenrerel.baozhangwang.util.LogUtils;

import de.greenrobot.event.EventBus;

class SelectCityItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity activity;

    SelectCityItemClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.info("SelectCityActivity", this.activity.cityAdapter.getCity(position).Title);
        LogUtils.info("SelectCityActivity", this.activity.cityAdapter.getCity(position).ID+"");
        // position goes straight to cityAdapter.getCity, with no offset for header rows.
        EventBus.getDefault().post(new AreaSelectEvent(this.activity.cityAdapter.getCity(position).Title, this.activity.cityAdapter.getCity(position).ID));
        this.activity.finish();
    }
}
