/*
 * Hands the titles of a list of ClassFrist categories to StringArrayAdapter and keeps the list
 * itself for getItem and getItemId.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;

import com.zenrerel.baozhangwang.domain.ClasslistBean;

import java.util.List;

/** The first-level categories of 学装修, drawn as StringArrayAdapter rows; the row id is the category ID. */
public class ClassFirstAdapter extends StringArrayAdapter {

	/**
	 * The same list the titles came from, so title n and entry n describe the same category.
	 */
	private final List<ClasslistBean.ClassType.ClassFrist> classes;

	public ClassFirstAdapter(Context context, List<ClasslistBean.ClassType.ClassFrist> classes) {
		super(context, titles(classes));
		this.classes = classes;
	}

	/**
	 * A null list returns null, which is passed on to the superclass constructor; otherwise the
	 * titles are copied in list order.
	 */
	private static String[] titles(List<ClasslistBean.ClassType.ClassFrist> classes) {
		if (classes == null) {
			return null;
		}
		String[] titles = new String[classes.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = classes.get(i).Title;
		}
		return titles;
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return classes.get(position).ID;
	}
}
