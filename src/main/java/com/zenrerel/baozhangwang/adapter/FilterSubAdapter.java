/*
 * Passes one row of a two-dimensional option array to StringArrayAdapter.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;

/**
 * 智能筛选的二级列表: the options of one first-level tab, one row each (row n is
 * filterItems[tab][n]).
 */
public class FilterSubAdapter extends StringArrayAdapter {

	public FilterSubAdapter(Context context, String[][] filterItems, int tab) {
		// tab must be a valid index into filterItems.
		super(context, filterItems[tab]);
	}
}
