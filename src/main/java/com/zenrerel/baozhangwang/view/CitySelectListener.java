/*
 * Serves the city column of CityPicker1 or CityPicker3. endSelect takes the city code at the
 * chosen row, refills and resets the county column, records the row, and posts message 1 for the
 * selecting listener.
 */
package com.zenrerel.baozhangwang.view;

/**
 * A city was chosen: the county column shows its counties.
 */
class CitySelectListener implements ScrollerNumberPicker.OnSelectListener {

	private CityPicker1 picker1;
	private CityPicker3 picker3;

	CitySelectListener(CityPicker1 picker) {
		this.picker1 = picker;
	}

	CitySelectListener(CityPicker3 picker) {
		this.picker3 = picker;
	}

	@Override
	public void endSelect(int id) {
		if (picker1 != null) {
			CityPicker1 p = picker1;
			p.cityCode = p.getCodeList(p.cityMapByProvince, p.provinceCode).get(id);
			p.countyPicker.setData(p.getNameList(p.countyMapByCity, p.cityCode));
			p.countyPicker.setDefault(0);
			// get(0) needs the chosen city to have at least one county.
			p.countyCode = p.getCodeList(p.countyMapByCity, p.cityCode).get(0);
			p.cityIndex = id;
			p.handler.sendEmptyMessage(1);
		} else {
			CityPicker3 p = picker3;
			// The city codes must still match the rows the city column shows. getCountyNames on
			// the next line also renews the county codes read after it.
			p.cityCode = p.dataHelper.getCityCodes().get(id);
			p.countyPicker.setData(p.dataHelper.getCountyNames(p.countyMap, p.cityCode));
			p.countyPicker.setDefault(0);
			p.countyCode = p.dataHelper.getCountyCodes().get(0);
			p.cityIndex = id;
			p.handler.sendEmptyMessage(1);
		}
	}
}
