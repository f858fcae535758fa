/*
 * A three-column province, city and county picker view that loads region records from the database
 * when constructed, maps each province to its cities and each city to its counties, then on
 * inflation fills three scrolling pickers with the first entries and stores their codes. Each
 * column's select listener is given this view, and the chosen codes and text are read back through
 * the getters. Loading must precede onFinishInflate, because inflation reads the name lists, code
 * lists and maps it builds.
 */
package com.zenrerel.baozhangwang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenrerel.baozhangwang.BzwAppApplication;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db2.CityDao;
import com.zenrerel.baozhangwang.domain.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityPicker1 extends LinearLayout {

	ScrollerNumberPicker provincePicker;
	ScrollerNumberPicker cityPicker;
	ScrollerNumberPicker countyPicker;

	@SuppressLint("HandlerLeak")
	Handler handler;
	/**
	 * One-based; every use subtracts one, so the first entry, index 0, is preselected in each
	 * column.
	 */
	private static final int DEFAULT_INDEX = 1;
	int provinceCode;
	int cityCode;
	int countyCode;
	int provinceIndex = -1;
	int cityIndex = -1;
	int countyIndex = -1;

	private CityDao addressDatabase;
	private List<City> provinces = new ArrayList<City>();
	private List<City> cities = new ArrayList<City>();

	HashMap<Integer, List<City>> cityMapByProvince;
	HashMap<Integer, List<City>> countyMapByCity;
	private ArrayList<String> provinceNames;
	private ArrayList<String> cityNames;
	/**
	 * provinceCodes and cityCodes are static, so every instance shares them, and each new
	 * instance's loadAddressInfo replaces them.
	 */
	static ArrayList<Integer> provinceCodes;
	private static ArrayList<Integer> cityCodes;
	private static ArrayList<Integer> countyCodes;

	private String citySummary;
	private Context context;

	public CityPicker1(Context context) {
		super(context);
		// The database comes from the application singleton and must be set before loadAddressInfo
		// queries it.
		addressDatabase = BzwAppApplication.getInstance().getCityDatabase();
		handler = new CityPickerHandler(CityPicker1.this);

		this.context = context;
		// Runs in the constructor, so the lists and maps exist before onFinishInflate reads them.
		loadAddressInfo();
	}

	public CityPicker1(Context context, AttributeSet attrs) {
		super(context, attrs);
		addressDatabase = BzwAppApplication.getInstance().getCityDatabase();
		handler = new CityPickerHandler(CityPicker1.this);

		this.context = context;
		loadAddressInfo();
	}

	public int getProvinceCode() {
		return provinceCode;
	}

	public int getCityCode() {
		return cityCode;
	}

	public int getCounyCode() {
		return countyCode;
	}

	private void loadAddressInfo() {
		provinces = addressDatabase.queryProvinces();
		cities = addressDatabase.queryCities();

		provinceNames = buildNameList(provinces);
		provinceCodes = buildCodeList(provinces);

		cityCodes = buildCodeList(cities);

		// 省到下级的映射
		cityMapByProvince = buildCityMap(provinces);
		// 市到下级的映射
		countyMapByCity = buildCityMap(cities);
	}

	// 每个地区到其下级地区的映射，没有下级时映射到自身
	private HashMap<Integer, List<City>> buildCityMap(List<City> list) {
		// A null input list yields an empty map.
		HashMap<Integer, List<City>> map = new HashMap<Integer, List<City>>();

		if (list != null) {
			for (int i = 0; i < list.size(); ++i) {
				int pCode = list.get(i).CityID;
				// Issues one query per region, so loading costs one call per province plus one per
				// city.
				List<City> children = addressDatabase.queryChildCities(pCode);

				// A childless region maps to a one-element list holding itself; for a province
				// with no cities, the city column then shows the province's own title and code.
				if (children.size() != 0) {
					map.put(pCode, children);
				} else {
					List<City> temp = new ArrayList<City>();
					temp.add(list.get(i));
					map.put(pCode, temp);
				}
			}
			return map;
		} else {
			return map;
		}
	}

	// 遍历省或市所有name
	private ArrayList<String> buildNameList(List<City> list) {
		ArrayList<String> nameList = new ArrayList<String>();
		if (list != null) {
			for (int i = 0; i < list.size(); ++i) {
				nameList.add(list.get(i).Title);
			}
			return nameList;
		} else {
			return nameList;
		}

	}

	// 遍历省或市所有code
	private ArrayList<Integer> buildCodeList(List<City> list) {
		ArrayList<Integer> codeList = new ArrayList<Integer>();
		// Expects a non-null list; unlike buildNameList there is no null guard.
		for (int i = 0; i < list.size(); ++i) {
			codeList.add(list.get(i).CityID);
		}
		return codeList;
	}

	final ArrayList<String> getNameList(HashMap<Integer, List<City>> map, Integer id) {
		// An id absent from the map gives null, which buildNameList turns into an empty list.
		return buildNameList(map.get(id));
	}

	final ArrayList<Integer> getCodeList(HashMap<Integer, List<City>> map, Integer id) {
		ArrayList<Integer> codeList = new ArrayList<Integer>();
		List<City> cityList = map.get(id);
		if (cityList != null) {
			for (int i = 0; i < cityList.size(); ++i) {
				codeList.add(cityList.get(i).CityID);
			}
			return codeList;
		} else {
			return codeList;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.city_picker1, this);

		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		countyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

		provincePicker.setData(provinceNames);
		provincePicker.setDefault(DEFAULT_INDEX - 1);
		// Takes the first province; an empty province list would throw here.
		provinceCode = provinceCodes.get(DEFAULT_INDEX - 1);

		ArrayList<String> cityName = getNameList(cityMapByProvince, provinceCodes.get(DEFAULT_INDEX - 1));

		cityPicker.setData(cityName);
		cityPicker.setDefault(DEFAULT_INDEX - 1);
		// The first child of the first province, or the province's own code when it has no cities,
		// by the self-mapping in buildCityMap.
		cityCode = getCodeList(cityMapByProvince, provinceCodes.get(DEFAULT_INDEX - 1)).get(DEFAULT_INDEX - 1);

		ArrayList<String> countyName = getNameList(countyMapByCity, cityCodes.get(DEFAULT_INDEX - 1));
		countyPicker.setData(countyName);
		countyPicker.setDefault(DEFAULT_INDEX - 1);

		// Resolved from cityCode; if that city has no counties it maps to itself, so countyCode
		// equals cityCode.
		countyCode = getCodeList(countyMapByCity, cityCode).get(DEFAULT_INDEX - 1);

		// Each listener is handed this view.
		provincePicker.setOnSelectListener(new ProvinceSelectListener(CityPicker1.this));
		cityPicker.setOnSelectListener(new CitySelectListener(CityPicker1.this));
		countyPicker.setOnSelectListener(new CountySelectListener(CityPicker1.this));

	}

	OnSelectingListener onSelectingListener;

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	public interface OnSelectingListener {
		void onSelecting(boolean iscompleted);
	}

	public String getCity_string() {
		// Joins the three selected texts with no separator, so "X", "Y" and "Z" give "XYZ". It
		// reads the pickers, so it needs onFinishInflate to have run first.
		citySummary = provincePicker.getSelectedText() + cityPicker.getSelectedText() + countyPicker.getSelectedText();
		return citySummary;
	}

}
