/*
 * Handles taps in the first-level category list of InformationActivity. A category without
 * children is applied at once: it sets classId, reloads news and hides the panel. A category with
 * children fills the second-level list and installs ChildClassItemClickListener, which completes
 * the selection.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.adapter.ClassFirstAdapter;
import com.zenrerel.baozhangwang.adapter.ClassSecondAdapter;
import com.zenrerel.baozhangwang.domain.ClasslistBean;

class ClassListItemClickListener implements AdapterView.OnItemClickListener {
	final InformationActivity activity;
	private final ClassFirstAdapter adapter;

	ClassListItemClickListener(InformationActivity activity, ClassFirstAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		adapter.setSelectedPosition(position);// 设置选中的项
		adapter.notifyDataSetInvalidated();

		// The row object is read back from the AdapterView, so the cast needs every adapter item
		// to be a ClassFrist.
		ClasslistBean.ClassType.ClassFrist item = (ClasslistBean.ClassType.ClassFrist) parent
				.getItemAtPosition(position);

		// Only a null Children counts as a leaf; an empty non-null list takes the other branch and
		// shows an empty second-level list.
		if (item.Children == null) {
			activity.classId = id + "";
			
			activity.loadNews();

			activity.hideSelectPanel();
		} else {
			// 显示二级分类
			ClassSecondAdapter adapter = new ClassSecondAdapter(
					activity.getApplicationContext(), item.Children);
			// A new adapter on each tap replaces the previous second-level rows and their
			// selection.
			activity.secondLevelList.setAdapter(adapter);
			activity.secondLevelList
					.setOnItemClickListener(new ChildClassItemClickListener(this,adapter));
		}

	}
}
