package com.zenrerel.baozhangwang.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;

/**
 * position is the first-level tab captured when the listener was bound. option is the clicked
 * option within that tab.
 */
class CompanyFilterItemListener implements AdapterView.OnItemClickListener {
		
		final CompanyFilterTabListener parent;
		private final int position;
		
		CompanyFilterItemListener(CompanyFilterTabListener parent, int position) {
			this.parent = parent;
			this.position = position;
		}
		
		@Override
		public void onItemClick(AdapterView<?> optionList, View view, int option, long id) {
			parent.fragment.secondLevelAdapter.setSelectedPosition(option);
			parent.fragment.secondLevelAdapter.notifyDataSetInvalidated();
			// filterItems is indexed [tab][option], so option must fall within that tab's row.
			LogUtils.info("CompanyFragment", parent.fragment.filterItems[position][option]);
			
			// Tab 0 filters by grade. option becomes SearchGrade and is kept in searchGrade for
			// city changes, for example cityId 12 with option 3 gives CityID=12&SearchGrade=3.
			if (position == 0) {
				parent.fragment.url = "/api/Enterprise/Search?PageSize=30&CityID=" + parent.fragment.cityId + "&SearchGrade=" + option;
				parent.fragment.searchGrade = option;
				LogUtils.info("CompanyFragment", parent.fragment.url);
				parent.fragment.saveUrl();
				parent.fragment.loadCompanies();
				parent.fragment.resetPage = true;
			} else if (position == 1) {
				// Tab 1 searches around the stored latitude and longitude, with option as
				// SearchDistance.
				parent.fragment.url = "/api/Enterprise/Search?PageSize=30&SearchGisLat=" 
					+ parent.fragment.latitude + "&SearchGisLng=" + parent.fragment.longitude + "&SearchDistance=" + option;
				LogUtils.info("CompanyFragment", parent.fragment.url);
				parent.fragment.saveUrl();
				// request signature: hash of the path plus a shared salt
				parent.fragment.requestParams.setHeader("Hash",Md5Utils.md5Upper(parent.fragment.url + "YOUR_HASH_SALT"));
				parent.fragment.requestList();
				parent.fragment.resetPage = true;
			} else if (position == 2) {
				// Tab 2 options 0 to 4 map to a plain city search and four flags. Any other option
				// keeps the previous url.
				switch (option) {
				case 0:
					parent.fragment.url = "/api/Enterprise/Search?PageSize=30&CityID=" + parent.fragment.cityId;
					break;
				case 1:
					parent.fragment.url = "/api/Enterprise/Search?PageSize=30&CityID=" + parent.fragment.cityId + "&IsRenovation=1";
					break;
				case 2:
					parent.fragment.url = "/api/Enterprise/Search?PageSize=30&CityID=" + parent.fragment.cityId + "&IsCertification=3";
					break;
				case 3:
					parent.fragment.url = "/api/Enterprise/Search?PageSize=30&CityID=" + parent.fragment.cityId + "&IsFreeAmount=1";
					break;
				case 4:
					parent.fragment.url = "/api/Enterprise/Search?PageSize=30&CityID=" + parent.fragment.cityId + "&AllowBankLaon=1";
					break;
				}
				LogUtils.info("CompanyFragment", parent.fragment.url);
				parent.fragment.saveUrl();
				// The Hash header is computed from the final url, so it must come after the
				// switch.
				parent.fragment.requestParams.setHeader("Hash",Md5Utils.md5Upper(parent.fragment.url + "YOUR_HASH_SALT"));
				parent.fragment.requestList();
				parent.fragment.resetPage = true;
			}
			// Every branch closes the filter panel and clears the select button.
			parent.fragment.intelligentLayout.setVisibility(View.GONE);
			parent.fragment.selectButton.setSelected(false);
		}
	}
