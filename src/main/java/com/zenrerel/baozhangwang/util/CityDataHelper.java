/*
 * One shared instance, made on the first getInstance call, turns Cityinfo lists into the name
 * lists a three-column picker shows and keeps the matching ids per level in its own fields.
 * Callers must ask for a level's names before reading its codes.
 */
package com.zenrerel.baozhangwang.util;

import com.zenrerel.baozhangwang.domain.Cityinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Names for the three CityPicker3 columns. Each get*Names call also records the codes of the
 * same entries, which the matching get*Codes returns until the next call for that level.
 */
public class CityDataHelper {

	private static CityDataHelper instance;
	private List<String> provinceCodes = new ArrayList<String>();
	private List<String> cityCodes = new ArrayList<String>();
	private List<String> countyCodes = new ArrayList<String>();

	public static CityDataHelper getInstance() {
		if (instance == null) {
			instance = new CityDataHelper();
		}
		return instance;
	}

	public ArrayList<String> getProvinceNames(List<Cityinfo> provinces) {
		// This is a fresh list rather than a cleared one, so a code list handed out before this
		// call keeps its old entries.
		provinceCodes = new ArrayList<String>();
		return collect(provinces, provinceCodes);
	}

	public ArrayList<String> getCityNames(HashMap<String, List<Cityinfo>> cityMap, String provinceCode) {
		cityCodes = new ArrayList<String>();
		// The province code must be a key of cityMap, because collect loops over whatever get
		// returns.
		return collect(cityMap.get(provinceCode), cityCodes);
	}

	public ArrayList<String> getCountyNames(HashMap<String, List<Cityinfo>> countyMap, String cityCode) {
		countyCodes = new ArrayList<String>();
		return collect(countyMap.get(cityCode), countyCodes);
	}

	public List<String> getProvinceCodes() {
		return provinceCodes;
	}

	public List<String> getCityCodes() {
		return cityCodes;
	}

	public List<String> getCountyCodes() {
		return countyCodes;
	}

	/**
	 * Adds to codes in step with names, so entry i of both lists comes from the same Cityinfo; an
	 * empty input gives two empty lists.
	 */
	private ArrayList<String> collect(List<Cityinfo> list, List<String> codes) {
		ArrayList<String> names = new ArrayList<String>();
		for (Cityinfo info : list) {
			names.add(info.getCity_name());
			codes.add(info.getId());
		}
		return names;
	}
}
