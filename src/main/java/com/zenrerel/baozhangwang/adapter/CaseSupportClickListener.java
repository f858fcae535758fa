/*
 * Handles a row's like button. When the button is not yet selected, it asks the adapter to send a
 * like and raises the row's NumGood by one right away, before the request's result arrives.
 */
package com.zenrerel.baozhangwang.adapter;

import android.view.View;
import android.widget.Button;

class CaseSupportClickListener implements View.OnClickListener {
	final DesignerCaseAdapter adapter;
	private final int position;

	CaseSupportClickListener(DesignerCaseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (v.isSelected() == false) {
			adapter.tryLike((Button) v, adapter.cases.get(position).GUID,
					(int) adapter.cases.get(position).NumGood);
			adapter.cases.get(position).NumGood = adapter.cases.get(position).NumGood + 1;
		}
	}
}
