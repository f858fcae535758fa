/*
 * Opens DesignerCaseDetailActivity for one row, passing the whole DesignerCaseBean as a
 * serializable extra. It records the row in the adapter's clickedPosition before launching.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenrerel.baozhangwang.ui.activity.DesignerCaseDetailActivity;

class CaseDetailClickListener implements View.OnClickListener {
	final DesignerCaseAdapter adapter;
	private final int position;

	CaseDetailClickListener(DesignerCaseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.clickedPosition = position;
		Intent   intent  =   new  Intent(adapter.activity, DesignerCaseDetailActivity.class);  
		Bundle   bundle   =   new  Bundle();   
		// The bean is read from adapter.cases at click time, so changes made to it in place before
		// the click, such as a raised NumGood, are included.
		bundle.putSerializable( "DesignerCaseBean" , adapter.cases.get(position));   
		intent.putExtras(bundle);  
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.activity.startActivity(intent);
	}
}
