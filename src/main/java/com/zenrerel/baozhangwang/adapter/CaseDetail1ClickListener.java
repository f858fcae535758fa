/*
 * Opens CaseDetail1Activity for one case when clicked, passing the case guid and title as the
 * "CASE_GUID" and "title" extras. It starts the activity through the adapter's activity field.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.zenrerel.baozhangwang.ui.activity.CaseDetail1Activity;

// 点击跳转到案例详情界面
class CaseDetail1ClickListener implements OnClickListener {
	private final String caseGuid;
	/**
	 * Read on each click for its activity field, which supplies the Context for both the Intent
	 * and startActivity.
	 */
	final DesignerCaseAdapter adapter;
	private final String title;
	CaseDetail1ClickListener(DesignerCaseAdapter adapter, String caseGuid, String title) {
		this.adapter = adapter;
		this.caseGuid = caseGuid;
		this.title = title;
	}

	public void onClick(View v) {
		// An empty or null guid makes the click do nothing.
		if (!TextUtils.isEmpty(caseGuid)) {
			Intent intent = new Intent(adapter.activity, CaseDetail1Activity.class);
			// The flag lets startActivity work whatever kind of Context adapter.activity holds.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("CASE_GUID", caseGuid);
			intent.putExtra("title", title);
			adapter.activity.startActivity(intent);
		}
	}
}
