/*
 * Handles taps in the second-level category list: it highlights the tapped row, then reloads news
 * for that category through the activity reached via the parent listener.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.adapter.ClassSecondAdapter;

class ChildClassItemClickListener implements
		AdapterView.OnItemClickListener {
	final ClassListItemClickListener parent;
	private final ClassSecondAdapter adapter;

	ChildClassItemClickListener(
			ClassListItemClickListener parent,
			ClassSecondAdapter adapter) {
		this.parent = parent;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		adapter.setSelectedPosition(position);// 设置选中的位置
		// Invalidating the data set redraws the rows so the new selection highlight shows.
		adapter.notifyDataSetInvalidated();

		// The row id is stored as text in the activity before loadNews runs.
		parent.activity.classId = id+"";
		parent.activity.loadNews();

	}
}
