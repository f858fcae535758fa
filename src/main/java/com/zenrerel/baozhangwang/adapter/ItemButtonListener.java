/*
 * Handles a tap on a case row's button in DesignerCaseAdapter. It opens a MorePopupWindow at the
 * bottom center of the desiagner_home view, wired to a ShareCollectListener for the same position
 * and list. It then marks the popup's collect button by whether this case is already collected.
 * That ShareCollectListener reads the popup and collectStore fields.
 */
package com.zenrerel.baozhangwang.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.CollectCaseUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.MorePopupWindow;

import java.util.List;

class ItemButtonListener implements OnClickListener {

	CollectCaseUtils collectStore;
	private final int position;
	private final List list;
	MorePopupWindow popup;
	final DesignerCaseAdapter adapter;

	ItemButtonListener(DesignerCaseAdapter adapter, int position, List list) {
		this.adapter = adapter;
		this.position = position;
		this.list = list;
		collectStore = new CollectCaseUtils(adapter.activity, adapter.dataStore,
				5);
	}

	@Override
	public void onClick(View v) {

		// A new popup is built on each tap and stored in the field, so the ShareCollectListener
		// dismisses the one that is now showing.
		popup = new MorePopupWindow(adapter.activity, new ShareCollectListener(this, position, list));
		// 显示窗口
		popup.showAtLocation((View) adapter.activity.findViewById(R.id.desiagner_home),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

		boolean isLogin = PreferenceUtils.getBoolean(adapter.activity, "ISLGOIN", false);
		// When logged out, the collect button is always shown unselected.
		if (isLogin) {
			boolean isCollected = adapter.dataStore.isCollected(adapter.enterpriseGuid,
					adapter.cases.get(position).GUID);
			popup.collectButton.setSelected(isCollected);
		} else {
			popup.collectButton.setSelected(false);
		}

	}
}
