/*
 * Handles a tap in the grade list. It marks the row, shows that grade's label from filterItems row
 * 0 as a toast, and searches the current city with the tapped position as SearchGrade.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.util.ToastUtil;

class CompanyGradeListener implements AdapterView.OnItemClickListener {
	final CompanyFragment fragment;
	
	CompanyGradeListener(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.secondLevelAdapter.setSelectedPosition(position);
		fragment.secondLevelAdapter.notifyDataSetInvalidated();
		ToastUtil.show(fragment.getActivity(), fragment.filterItems[0][position], 1000);
		fragment.url = "/api/Enterprise/Search?PageSize=30&CityID=" + fragment.cityId + "&SearchGrade=" + position;
		// searchGrade is kept so that a later city change reuses it; position must fall within
		// filterItems[0] or the toast lookup throws.
		fragment.searchGrade = position;
		fragment.saveUrl();
		fragment.loadCompanies();
		fragment.resetPage = true;
		fragment.intelligentLayout.setVisibility(View.GONE);
		fragment.selectButton.setSelected(false);
	}
}
