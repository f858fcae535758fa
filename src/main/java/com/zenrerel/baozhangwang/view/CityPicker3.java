/*
 * Three-column province, city and county picker built from a bundled JSON asset. Both constructors
 * parse "area.json" into a province list and two maps keyed by parent code. onFinishInflate then
 * inflates the column layout and fills each ScrollerNumberPicker through CityDataHelper. It
 * preselects row 1 in every column and stores the codes found at that same row. Selection
 * listeners, each given this picker, are attached last, and callers read the chosen codes and the
 * joined names through the getters.
 */
package com.zenrerel.baozhangwang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.Cityinfo;
import com.zenrerel.baozhangwang.util.CityDataHelper;
import com.zenrerel.baozhangwang.util.FileUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityPicker3 extends LinearLayout {
	ScrollerNumberPicker provincePicker; ScrollerNumberPicker cityPicker; ScrollerNumberPicker countyPicker;
	 private Context context;
	 OnSelectingListener selectingListener;
	 int provinceIndex =-1;
	 int cityIndex = -1;
	 int countyIndex=-1;
	CityDataHelper dataHelper;
	private List<Cityinfo> provinces =new ArrayList<Cityinfo>();
	 /**
	  * Maps from a parent code to its child entries: cityMap comes from the "area1" block and
	  * countyMap from "area2". loadAddressInfo replaces both of these initial empty maps.
	  */
	 HashMap<String, List<Cityinfo>> cityMap =new HashMap<String, List<Cityinfo>>() ;
	 HashMap<String, List<Cityinfo>> countyMap =new HashMap<String, List<Cityinfo>>() ;
	 /**
	  * Codes of the current selection. onFinishInflate sets them from the helper's code lists at
	  * DEFAULT_INDEX, and the getters return them as stored.
	  */
	 String provinceCode, cityCode, countyCode;

	 private static ArrayList<String> provinceList = new ArrayList<String>();
		private static ArrayList<String> cityList = new ArrayList<String>();
		private static ArrayList<String> countyList = new ArrayList<String>();
	 @SuppressLint("HandlerLeak")
	 Handler handler = new CityPickerHandler(this);
	public interface OnSelectingListener {
		void onSelecting(boolean isSelected);
	}

    public CityPicker3(Context context) {
		super(context);
		this.context=context;
		 loadAddressInfo();
		
	}

	/**
	 * Zero-based row preselected in all three columns, so the second entry of each list starts
	 * selected.
	 */
	private static final int DEFAULT_INDEX=1;
    
	/**
	 * For a view inflated from XML this runs after the constructor, so provinces, cityMap and
	 * countyMap are already parsed when the helper is asked for names.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		/**加载布局*/
		LayoutInflater.from(getContext()).inflate(R.layout.city_picker1, this);
        dataHelper=CityDataHelper.getInstance();
		/**获取对应控件*/
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker)findViewById(R.id.city);
		countyPicker = (ScrollerNumberPicker)findViewById(R.id.couny);
		/**分别为联动添加数据*/
		provincePicker.setData(dataHelper.getProvinceNames(provinces));
		// The province column shows what the helper returns for the parsed province list. The
		// stored code is read at the same index passed to setDefault.
		provincePicker.setDefault(DEFAULT_INDEX);
		provinceCode=dataHelper.getProvinceCodes().get(DEFAULT_INDEX);
		// The city column is filled for the default province code and the county column for the
		// default city code, so all three columns start from the same chain of defaults.
		cityPicker.setData(dataHelper.getCityNames(cityMap, dataHelper.getProvinceCodes().get(DEFAULT_INDEX)));
		cityPicker.setDefault(DEFAULT_INDEX);
		cityCode=dataHelper.getCityCodes().get(DEFAULT_INDEX);
		countyPicker.setData(dataHelper.getCountyNames( countyMap, dataHelper.getCityCodes().get(DEFAULT_INDEX)));
		countyPicker.setDefault(DEFAULT_INDEX);
		countyCode=dataHelper.getCountyCodes().get(DEFAULT_INDEX);
		// Listeners are attached only after every column has data and a default; each one receives
		// this picker.
		provincePicker.setOnSelectListener(new ProvinceSelectListener(this));
		cityPicker.setOnSelectListener(new CitySelectListener(this));
		countyPicker.setOnSelectListener(new CountySelectListener(this));
	}

    
	public void setOnSelectingListener(OnSelectingListener selectingListener) {
		this.selectingListener = selectingListener;
	}
    
	   ///获取二级联动码
    public String getCity_code_string(){
         return cityCode;
    }
    ///获取省级联动码
    public String getProvince_code_string(){
         return  provinceCode;
    }
    ///获取三级联动码
    public String getCouny_code_string(){
        return countyCode;
   }
    private String cityString;
    ///获取地址名称
    public String getCity_string() {
    	// Names are joined with no separator, e.g. "A", "B" and "C" give "ABC". The result is also
    	// kept in cityString.
    	cityString = provincePicker.getSelectedText() + cityPicker.getSelectedText()
                + countyPicker.getSelectedText();
        return cityString;
    }
    
    
   
	   /**
	    * Turns JSON blocks into Cityinfo lists and maps. It keeps appending every id it parses to
	    * firstLevelIds and secondLevelIds across all calls on the same instance.
	    */
	   public static class CityDataParser {
	        public ArrayList<String> firstLevelIds;
	        public ArrayList<String> secondLevelIds;
	        public CityDataParser() {
	             firstLevelIds=new ArrayList<String>();
	             secondLevelIds=new ArrayList<String>();
	        }
	    
	        /**
	         * Expects json to be an object whose key block maps an id to a name string, and each
	         * pair becomes one Cityinfo. For example, "k1": "n1" gives name n1 and id k1. Entries
	         * keep the key order of the JSON. A missing key or a non-string value makes Gson throw
	         * instead of returning an empty list.
	         */
	        public List<Cityinfo> parseList(String json , String key) {
	            List<Cityinfo> list = new ArrayList<Cityinfo>();
	            JsonElement element = new JsonParser().parse(json);
	            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().getAsJsonObject(key).entrySet()) {
	                Cityinfo cityInfo = new Cityinfo();
	                cityInfo.setCity_name(entry.getValue().getAsString());
	                cityInfo.setId(entry.getKey());
	                firstLevelIds.add(entry.getKey()); // 存储城市一级联动编码


	                list.add(cityInfo);
	            }
	            System.out.println(firstLevelIds.size());
	            return list;
	        }

	              /**
	               * Expects the key block to map a parent id to an array of two-element arrays,
	               * with the name first and the id second. For example, "p1": [["n1","c1"]] maps
	               * p1 to one Cityinfo named n1 with id c1. A parent with an empty array maps to
	               * an empty list.
	               */
	              public HashMap<String, List<Cityinfo>> parseCityMap(String json,String key) {
	            HashMap<String, List<Cityinfo>> map = new HashMap<String, List<Cityinfo>>();
	            JsonElement element = new JsonParser().parse(json);
	            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().getAsJsonObject(key).entrySet()) {
	                List<Cityinfo> cities = new ArrayList<Cityinfo>();
	                JsonArray array = entry.getValue().getAsJsonArray();
	                for (int i = 0; i < array.size(); i++) {
	                    Cityinfo cityInfo = new Cityinfo();
	                    cityInfo.setCity_name(array.get(i).getAsJsonArray().get(0).getAsString());
	                    cityInfo.setId(array.get(i).getAsJsonArray().get(1).getAsString());
	                    secondLevelIds.add(array.get(i).getAsJsonArray().get(1).getAsString()); // 存储城市二级联动编码
	                    cities.add(cityInfo);
	                }



	                map.put(entry.getKey(), cities);
	            }
	            return map;
	        }
	    }
   public CityPicker3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ///加载数据
        loadAddressInfo();
    }

    /**
     * Reads the whole asset as one string and parses it three times, once per block. Because one
     * parser instance is shared, secondLevelIds ends up holding the child ids from both area1 and
     * area2.
     */
    private void loadAddressInfo() {
        CityDataParser cityDataParser = new CityDataParser();
        String json =FileUtils.readAssetFile(context, "area.json");
        provinces=cityDataParser.parseList(json, "area0");
        cityMap=cityDataParser.parseCityMap(json,"area1");
        countyMap=cityDataParser.parseCityMap(json,"area2");


    }

}
