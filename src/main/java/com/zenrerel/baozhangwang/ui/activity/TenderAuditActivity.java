/*
 * Shows the bidder audit results: it parses a Tenders object from the Json extra and lists its
 * EnterpriseList through EnterpriseAdapter.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.EnterpriseAdapter;
import com.zenrerel.baozhangwang.domain.Tenders;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.view.MyListView;

/**
 * 投标方参选审核
 */
public class TenderAuditActivity extends BaseActivity {

	private Tenders tender;

	MyListView auditList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit);
		View titleView = findViewById(R.id.tenderaudit_title);
		TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
		tv_title.setText("审核结果");

		tender = CommonUtils.fromJson(getIntent().getStringExtra("Json"), Tenders.class);
		auditList = (MyListView) findViewById(R.id.list);
		// When no tender was parsed or it has no enterprise list, no adapter is set and the list
		// stays empty.
		if (tender != null) {
			if (tender.EnterpriseList != null) {
				auditList.setAdapter(new EnterpriseAdapter(this, tender.EnterpriseList));
			}
		}
	}
}
