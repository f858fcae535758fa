/*
 * Handles a tap in the company screen's city list. It marks the row, chooses cityId and rebuilds
 * the enterprise search URL with the current searchGrade. It then saves and loads that URL and
 * closes the area panel.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.db2.CityDao;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;

class CompanyCityListener implements AdapterView.OnItemClickListener {
	final CompanyFragment fragment;
	
	CompanyCityListener(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.areaAdapter.setSelectedPosition(position);
		fragment.areaAdapter.notifyDataSetInvalidated();
		// Row 0 means the whole city, so cityId is read from the stored cityId preference,
		// defaulting to 0, and the button reads 全城.
		if (position == 0) {
			fragment.cityId = PreferenceUtils.getInt(fragment.getActivity(), "cityId", 0);
			LogUtils.info("CompanyFragment", "cityID------------"+fragment.cityId);
			fragment.url = "/api/Enterprise/Search?PageSize=30&CityID=" + fragment.cityId + "&SearchGrade=" + fragment.searchGrade;
			fragment.addressButton.setText("全城");
		} else {
		// Other rows hold city names that CityDao resolves to an id; for example, cityId 7 with
		// searchGrade 0 gives CityID=7&SearchGrade=0.
		String city = (String) parent.getItemAtPosition(position);
		fragment.cityId = CityDao.findCity(city).CityID;
		fragment.url = "/api/Enterprise/Search?PageSize=30&CityID=" + fragment.cityId + "&SearchGrade=" + fragment.searchGrade;
		// Long city names are shortened by ellipsizeAfterThree before being shown on the button.
		fragment.addressButton.setText(CommonUtils.ellipsizeAfterThree(city));
		}
		fragment.saveUrl();
		fragment.loadCompanies();
		fragment.resetPage = true;
		fragment.areaSelectLayout.setVisibility(View.GONE);
		fragment.addressButton.setSelected(false);
	}
}
