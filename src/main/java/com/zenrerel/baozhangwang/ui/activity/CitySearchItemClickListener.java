/*
 * Handles taps on city search results in the same way as taps on the city list, but reads
 * searchResults instead of sectionItems: save as recent, toast, post an AreaSelectEvent, then
 * finish.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenrerel.baozhangwang.event.AreaSelectEvent;

import de.greenrobot.event.EventBus;

class CitySearchItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity1 activity;

    CitySearchItemClickListener(SelectCityActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes searchResults with no offset, so the search adapter has to show that
        // list in the same order.
        this.activity.saveRecentCity(this.activity.searchResults.get(position).Title);
        Toast.makeText(this.activity.getApplicationContext(), this.activity.searchResults.get(position).Title, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new AreaSelectEvent(this.activity.searchResults.get(position).Title, this.activity.searchResults.get(position).ID));
        this.activity.finish();
    }
}
