/*
 * Handles taps on the popup that ItemButtonListener opens. The share button sends the case's Title
 * and WebUrl through ShareHelper, plus the first entry of list as the icon (or null when list is
 * empty), and then closes the popup. For a logged-in user, the collect button adds or removes the
 * case as a favorite under adapter.enterpriseGuid and flips its own selected state. Otherwise it
 * shows a toast. In both collect cases the popup stays open.
 */
package com.zenrerel.baozhangwang.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.ShareHelper;
import com.zenrerel.baozhangwang.util.ToastUtil;

import java.util.List;

class ShareCollectListener implements OnClickListener {
	private final int position;
	private final List list;
	final ItemButtonListener parent;
	
	ShareCollectListener(ItemButtonListener parent, int position, List list) {
		this.parent = parent;
		this.position = position;
		this.list = list;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_case_share:// 分享按钮
			ShareHelper shareHelper = new ShareHelper(parent.adapter.activity);
			shareHelper.share(parent.adapter.cases.get(
					position).Title, // title
					parent.adapter.cases.get(
							position).WebUrl, // url
					list.size() == 0 ? null : (String) list.get(0)); // icon
			parent.popup.dismiss();
			break;
		case R.id.btn_case_collect: // 收藏按钮

			boolean isLogin = PreferenceUtils.getBoolean(parent.adapter.activity, "ISLGOIN",
					false);
			if (isLogin) {
				// The selected state was seeded from the database when the popup opened, and it
				// decides between removing and adding.
				if (v.isSelected()) {
					// 删除
					parent.collectStore.cancelFavorite(
							parent.adapter.enterpriseGuid,
							parent.adapter.cases.get(
									position).GUID);
					v.setSelected(false);
				} else {
					// 添加
					parent.collectStore.addFavorite(
							parent.adapter.enterpriseGuid,
							parent.adapter.cases.get(
									position).GUID);
					v.setSelected(true);
				}
			} else {
				ToastUtil.show(parent.adapter.activity, "请先登录", 1000);
			}
			break;
		}
	}
}
