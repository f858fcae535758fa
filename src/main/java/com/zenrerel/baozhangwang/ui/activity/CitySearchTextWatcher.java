/*
 * Switches SelectCityActivity1 between browsing and searching as the search text changes.
 * Non-empty text hides the letter bar and the city list, then shows either the search results or a
 * no-result view. Empty text restores the browse views. Only onTextChanged does any work.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CitySearchTextWatcher implements TextWatcher {

    final SelectCityActivity1 activity;

    CitySearchTextWatcher(SelectCityActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString() != null && !"".equals(s.toString())) {
            // Cleared before searchCities so that hits from an earlier query don't mix in; the
            // size check just below reads searchResults as soon as that call returns.
            this.activity.searchResults.clear();
            this.activity.letterListView.setVisibility(View.GONE);
            this.activity.cityListView.setVisibility(View.GONE);
            this.activity.searchCities(s.toString());
            if (this.activity.searchResults.size() <= 0) {
                this.activity.noResultView.setVisibility(View.VISIBLE);
                this.activity.searchListView.setVisibility(View.GONE);
            } else {
                this.activity.noResultView.setVisibility(View.GONE);
                this.activity.searchListView.setVisibility(View.VISIBLE);
                // The adapter is notified only when there are results; with none, the search list
                // stays hidden.
                this.activity.searchAdapter.notifyDataSetChanged();
            }
        } else {
            // Reached when the field becomes empty, for example after the last character is
            // deleted, and returns to browsing.
            this.activity.letterListView.setVisibility(View.VISIBLE);
            this.activity.cityListView.setVisibility(View.VISIBLE);
            this.activity.searchListView.setVisibility(View.GONE);
            this.activity.noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
