/*
 * Reacts to a province wheel's selection by refilling the city and county wheels of whichever
 * picker it was built for, resetting both to their first entry, then messaging that picker's
 * handler. Only one of the two picker fields is set, by the constructor used, and a null picker1
 * selects the second branch.
 */
package com.zenrerel.baozhangwang.view;

/**
 * A province was chosen: the city column shows its cities and the county column the counties of
 * the first of them.
 */
class ProvinceSelectListener implements ScrollerNumberPicker.OnSelectListener {

	private CityPicker1 picker1;
	private CityPicker3 picker3;

	ProvinceSelectListener(CityPicker1 picker) {
		this.picker1 = picker;
	}

	ProvinceSelectListener(CityPicker3 picker) {
		this.picker3 = picker;
	}

	@Override
	public void endSelect(int id) {
		if (picker1 != null) {
			CityPicker1 p = picker1;
			// id is the selected row index into the province codes; the city is chosen before the
			// counties are loaded, because the county list is looked up by the chosen city code.
			p.provinceCode = CityPicker1.provinceCodes.get(id);
			p.cityPicker.setData(p.getNameList(p.cityMapByProvince, p.provinceCode));
			p.cityPicker.setDefault(0);
			p.cityCode = p.getCodeList(p.cityMapByProvince, p.provinceCode).get(0);
			p.countyPicker.setData(p.getNameList(p.countyMapByCity, p.cityCode));
			p.countyPicker.setDefault(0);
			p.countyCode = p.getCodeList(p.countyMapByCity, p.cityCode).get(0);
			p.provinceIndex = id;
			// Message 1 is sent only after every code and index is set, so whatever the handler
			// does sees the new selection.
			p.handler.sendEmptyMessage(1);
		} else {
			CityPicker3 p = picker3;
			p.provinceCode = p.dataHelper.getProvinceCodes().get(id);
			p.cityPicker.setData(p.dataHelper.getCityNames(p.cityMap, p.provinceCode));
			p.cityPicker.setDefault(0);
			p.cityCode = p.dataHelper.getCityCodes().get(0);
			p.countyPicker.setData(p.dataHelper.getCountyNames(p.countyMap, p.cityCode));
			p.countyPicker.setDefault(0);
			p.countyCode = p.dataHelper.getCountyCodes().get(0);
			p.provinceIndex = id;
			p.handler.sendEmptyMessage(1);
		}
	}
}
