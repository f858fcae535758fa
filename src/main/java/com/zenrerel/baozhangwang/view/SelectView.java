/*
 * Inflates a two-button layout into this LinearLayout and makes the buttons act as a pair of
 * toggles where at most one is selected at a time. Every constructor runs init, which adds the
 * inflated layout as a child and routes both buttons' clicks to onClick. setTabText and
 * setTabTextSize change the labels later.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenrerel.baozhangwang.R;

public class SelectView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "SelectView";
    private Button tabSelect;
    private Button tabAddress;

    public SelectView(Context context) {
        super(context);
        init();
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout is inflated without a parent and then attached by addView, so the buttons
        // live inside that single child view.
        View v = View.inflate(getContext(), R.layout.view_select, null);
        tabAddress = (Button) v.findViewById(R.id.btn_address);
        tabSelect = (Button) v.findViewById(R.id.btn_select);
        tabAddress.setOnClickListener(this);
        tabSelect.setOnClickListener(this);
        addView(v);
    }


    @Override
    public void onClick(View v) {
        // Tapping a selected button clears both, so none is selected. Tapping an unselected one
        // selects it and clears the other. For example, with address selected, tapping the select
        // button leaves address false and select true.
        switch (v.getId()) {
            case R.id.btn_address:
                if (tabAddress.isSelected()) {
                    tabSelect.setSelected(false);
                    tabAddress.setSelected(false);
                } else {
                    tabSelect.setSelected(false);
                    tabAddress.setSelected(true);
                }
                break;
            case R.id.btn_select:
                if (tabSelect.isSelected()) {
                    tabAddress.setSelected(false);
                    tabSelect.setSelected(false);
                } else {
                    tabAddress.setSelected(false);
                    tabSelect.setSelected(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 is the address button and 1 is the select button. Any other index is ignored without
     * error.
     */
    public void setTabText(int index, String text) {
        switch (index) {
            case 0:
                tabAddress.setText(text);
                break;
            case 1:
                tabSelect.setText(text);
                break;
            default:
                break;
        }
    }

    public void setTabTextSize(float size) {
        tabAddress.setTextSize(size);
        tabSelect.setTextSize(size);
    }
}
