package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenrerel.baozhangwang.event.AreaSelectEvent;

import de.greenrobot.event.EventBus;

    /**
     * Item handler for hot cities; the position indexes hotCities, so the shown order must match
     * that list. Unlike recent and located cities, the id comes straight from PinyinCity.ID instead
     * of a name lookup.
     */
    class HotCityClickListener implements AdapterView.OnItemClickListener {
        final SelectCityActivity1.CityListAdapter outer;

        HotCityClickListener(SelectCityActivity1.CityListAdapter outer) {
            this.outer = outer;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            this.outer.activity.saveRecentCity(this.outer.activity.hotCities.get(position).Title);
            Toast.makeText(this.outer.activity.getApplicationContext(),this.outer.activity.hotCities.get(position).Title , Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new AreaSelectEvent(this.outer.activity.hotCities.get(position).Title,this.outer.activity.hotCities.get(position).ID));
            this.outer.activity.finish();
        }
    }
