/*
 * Opens the comment-writing screen for one case row, but only when the "ISLGOIN" preference says
 * the user is logged in. Before launching, it records the row in the adapter's clickedPosition, so
 * the adapter can later add the new comment to that row. It passes the case GUID and class type 0.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Intent;
import android.view.View;

import com.zenrerel.baozhangwang.domain.DesignerCaseBean;
import com.zenrerel.baozhangwang.ui.activity.SendCommentActivity;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;

class CaseCommentClickListener implements View.OnClickListener {
	final DesignerCaseAdapter adapter;
	private final int position;
	private final DesignerCaseBean caseBean;

	CaseCommentClickListener(DesignerCaseAdapter adapter, int position,DesignerCaseBean bean) {
		this.adapter = adapter;
		this.position = position;
		this.caseBean = bean;
	}

	@Override
	public void onClick(View v) {
		// The flag defaults to false, so a missing preference makes the click do nothing.
		boolean isLogin = PreferenceUtils.getBoolean(adapter.activity, "ISLGOIN", false);
		if (isLogin) {
			LogUtils.info("DesignerCaseAdapter", "positon__________" + position);
			adapter.clickedPosition = position;
			Intent intent = new Intent(adapter.activity,
					SendCommentActivity.class);
			intent.putExtra("FromGUID", caseBean.GUID);
			intent.putExtra("CLASSTYPE", 0);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.activity.startActivity(intent);}
	}
}
