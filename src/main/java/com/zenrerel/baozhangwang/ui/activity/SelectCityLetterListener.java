/*
 * Scrolls SelectCityActivity's city list to the row stored for the letter touched on the
 * BladeView.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.view.BladeView;

class SelectCityLetterListener implements BladeView.LetterChangeListener {

    final SelectCityActivity activity;

    SelectCityLetterListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        if (this.activity.letterPositions.get(letter) != null) {
            this.activity.cityListView.setSelection(this.activity.letterPositions.get(letter));
        }
        // The star has its own case: it jumps to the position stored under "热门", so
        // letterPositions needs that key.
        if (letter.equals("☆")){
            this.activity.cityListView.setSelection(this.activity.letterPositions.get("热门"));
        }
    }
}
