/*
 * Handles taps on SelectCityActivity1's city list. The chosen city is saved as a recent city and
 * shown in a toast, then posted on the default EventBus as an AreaSelectEvent with its title and
 * ID, and the activity closes.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenrerel.baozhangwang.event.AreaSelectEvent;

import de.greenrobot.event.EventBus;

class CityListItemClickListener implements AdapterView.OnItemClickListener {

    final SelectCityActivity1 activity;

    CityListItemClickListener(SelectCityActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Positions 0 to 3 are ignored, so a tap there neither selects a city nor closes the
        // screen.
        if (position >= 4){
            this.activity.saveRecentCity(this.activity.sectionItems.get(position).Title);
            Toast.makeText(this.activity.getApplicationContext(), this.activity.sectionItems.get(position).Title, Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new AreaSelectEvent(this.activity.sectionItems.get(position).Title, this.activity.sectionItems.get(position).ID));
            this.activity.finish();
        }
    }
}
