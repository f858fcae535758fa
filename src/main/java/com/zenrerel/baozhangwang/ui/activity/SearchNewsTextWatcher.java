/*
 * On the first text change in SearchNewsActivity, slides searchButton along x with a one-second
 * animation. The animator is then kept, so later changes do nothing.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.animation.ObjectAnimator;
import android.text.Editable;
import android.text.TextWatcher;

class SearchNewsTextWatcher implements TextWatcher {

    final SearchNewsActivity activity;

    SearchNewsTextWatcher(SearchNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.animator == null) {
            // Moves the button from its own width to the edit text's width plus the button's width
            // plus 10 pixels; with widths 80 and 400 it goes from 80 to 490.
            this.activity.animator = ObjectAnimator.ofFloat(this.activity.searchButton, "x",
                    new float[] {this.activity.searchButton.getWidth(),
                            this.activity.keywordEditText.getWidth() + this.activity.searchButton.getWidth() + 10});
            this.activity.animator.setDuration(1000).start();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
