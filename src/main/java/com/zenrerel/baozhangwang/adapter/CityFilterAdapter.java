/*
 * Area filter list whose rows are the district names with a "全城" entry placed in front.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;

/**
 * 区域筛选的适配器: row 0 is the whole city ("全城"), the other rows the district names, so
 * getItem(n) is names[n-1].
 */
public class CityFilterAdapter extends StringArrayAdapter {

	public CityFilterAdapter(Context context, String[] names) {
		super(context, withWholeCity(names));
	}

	/**
	 * Copies names one slot later, so 3 names give 4 items.
	 */
	private static String[] withWholeCity(String[] names) {
		String[] items = new String[names.length + 1];
		items[0] = "全城";
		System.arraycopy(names, 0, items, 1, names.length);
		return items;
	}
}
