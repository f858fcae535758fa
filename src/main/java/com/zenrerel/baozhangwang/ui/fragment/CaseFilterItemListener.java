/*
 * Handles a click in one of the four case filter lists. It closes the select panel, marks the
 * clicked row in that filter's adapter and shows the choice on the filter button. It stores the
 * clicked item id as that filter's index, then rebuilds the search URL from all four stored
 * indexes and loads it. filterId decides which filter the click updates, so the other three
 * indexes keep their earlier values.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CaseListInfo;
import com.zenrerel.baozhangwang.util.LogUtils;

import java.util.List;

class CaseFilterItemListener implements AdapterView.OnItemClickListener {
	private final int filterId;
	/**
	 * Row 0 of each list is the catch-all entry, so list row n maps to items[n - 1]; for example,
	 * position 3 shows the Title of items[2].
	 */
	private final List items;
	final CaseFragment fragment;
	
	CaseFilterItemListener(CaseFragment fragment, int filterId, List items) {
		this.fragment = fragment;
		this.filterId = filterId;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.hideSelectPanel();
		switch (filterId) {
		case R.id.btn_space:
			fragment.spaceAdapter.setSelected(position);
			if (position == 0) {
				fragment.spaceButton.setText("空间");
			} else {
				fragment.spaceButton.setText(((CaseListInfo.CaseList.CaseInfo)items.get(position - 1)).Title);
			}
			// The stored index is taken from the adapter's item id, not from the position, and
			// becomes one slot of Tags.
			fragment.spaceIndex = (int) id;
			break;
		case R.id.btn_style:
			fragment.styleAdapter.setSelected(position);
			if (position == 0) {
				fragment.styleButton.setText("风格");
			} else {
				fragment.styleButton.setText(((CaseListInfo.CaseList.CaseInfo)items.get(position - 1)).Title);
			}
			fragment.styleIndex = (int) id;
			break;
		case R.id.btn_gediao:
			fragment.localAdapter.setSelected(position);
			if (position == 0) {
				// The row-0 label depends on caseType; values other than 1 or 2 leave the button
				// text unchanged.
				if (fragment.caseType == 1) {
					fragment.localButton.setText("局部");
				} else if (fragment.caseType == 2) {
					fragment.localButton.setText("面积");
				}	
			} else {
				fragment.localButton.setText(((CaseListInfo.CaseList.CaseInfo)items.get(position - 1)).Title);
			}
			fragment.localIndex = (int) id;
			break;
		case R.id.btn_color:
			fragment.colorAdapter.setSelected(position);
			if (position == 0) {
				fragment.colorButton.setText("颜色");
			} else {
				fragment.colorButton.setText(((CaseListInfo.CaseList.CaseInfo)items.get(position - 1)).Title);
			}
			fragment.colorIndex = (int) id;
			break;
		}
		// Tags joins the indexes in the fixed order space-style-local-color; for example, 3, 0, 5
		// and 1 give Tags=3-0-5-1. caseType 1 uses ClassID=5 and caseType 2 uses ClassID=6. Any
		// other caseType keeps the previous url but still reloads it.
		if (fragment.caseType == 1) {
			fragment.url = "/api/Case/Search?ItemID=50&PageSize=20&ClassID=5&Tags=" + fragment.spaceIndex + "-" + fragment.styleIndex + "-" + fragment.localIndex + "-" + fragment.colorIndex;
		} else if (fragment.caseType == 2) {
			fragment.url = "/api/Case/Search?ItemID=50&PageSize=20&ClassID=6&Tags=" + fragment.spaceIndex + "-" + fragment.styleIndex + "-" + fragment.localIndex + "-" + fragment.colorIndex;
		}
		LogUtils.info("CaseFragment", "url----------------"+fragment.url);
		fragment.loadUrl(fragment.url);
	}
}
