/*
 * Serves the county column of CityPicker1 or CityPicker3. endSelect takes the county code at the
 * chosen row from the current city's list and records the row. It then posts message 1 so the
 * picker's selecting listener is told.
 */
package com.zenrerel.baozhangwang.view;

class CountySelectListener implements ScrollerNumberPicker.OnSelectListener {

	private CityPicker1 picker1;
	private CityPicker3 picker3;

	CountySelectListener(CityPicker1 picker) {
		this.picker1 = picker;
	}

	CountySelectListener(CityPicker3 picker) {
		this.picker3 = picker;
	}

	@Override
	public void endSelect(int id) {
		if (picker1 != null) {
			picker1.countyCode = picker1.getCodeList(picker1.countyMapByCity, picker1.cityCode).get(id);
			picker1.countyIndex = id;
			picker1.handler.sendEmptyMessage(1);
		} else {
			picker3.countyCode = picker3.dataHelper.getCountyCodes().get(id);
			picker3.countyIndex = id;
			picker3.handler.sendEmptyMessage(1);
		}
	}
}
