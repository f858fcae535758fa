/*
 * Locates the user on a map and loads decoration companies near that position from the server. The
 * map is configured once in setUpMap, with this activity as its LocationSource. The map then calls
 * activate, which creates an AMapLocationClient that reports fixes to onLocationChanged. Each
 * valid fix stores latitude and longitude, fires requestNearCompanies and moves the map's location
 * dot. The stored coordinates are shared with CompanyInfoWindowAdapter, which uses them to show
 * each company's distance in its marker's info window. onPause calls deactivate to tear down the
 * client, and onResume calls activate again with the remembered listener.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NearCompanyActivity extends BaseActivity implements
        AMapLocationListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, LocationSource{

    private final String logTag = "NearCompanyActivity";

    private MapView mapView;

    AMap aMap;

    /**
     * The map's listener, kept so that fixes can be forwarded to the location dot and so that
     * onResume can restart location through activate.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;

    private AMapLocationClient locationClient;

    private AMapLocationClientOption locationOption;

    BitmapUtils bitmapUtils;

    LinearLayout detailLayout;

    RelativeLayout companyDetailLayout;

    ImageView companyLogo;

    TextView companyName;

    private ImageView attestationIcon;

    TextView companyGrade;

    TextView companyPraise;

    TextView companyDistance;

    TextView numView;

    LinearLayout caseLayout;

    LinearLayout navLayout;

    LinearLayout callLayout;

    /**
     * latitude and longitude stay 0 until the first accepted fix, and requestNearCompanies treats
     * 0,0 as "not located yet".
     */
    double latitude;

    double longitude;

    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapUtils = new BitmapUtils(getApplicationContext());
        setContentView(R.layout.activity_near_company);
        mapView = (MapView) findViewById(R.id.my_near_company);
        mapView.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        LogUtils.info(logTag, "initView-----------------------");
        ImageButton bt_back = (ImageButton) findViewById(R.id.ib_near_company_back);
        bt_back.setOnClickListener(this);
        detailLayout = (LinearLayout) findViewById(R.id.ll_company_detail);
        companyDetailLayout = (RelativeLayout) findViewById(R.id.rl_company_detail);
        companyLogo = (ImageView) findViewById(R.id.iv_companylogo);
        companyName = (TextView) findViewById(R.id.tv_companyname);
        attestationIcon = (ImageView) findViewById(R.id.iv_attestation);
        companyGrade = (TextView) findViewById(R.id.tv_companyGrade);
        companyPraise = (TextView) findViewById(R.id.tv_companyPraise);
        companyDistance = (TextView)findViewById(R.id.tv_company_dis);
        numView = (TextView) findViewById(R.id.tv_numview);
        caseLayout = (LinearLayout) findViewById(R.id.ll_company_case);
        navLayout = (LinearLayout) findViewById(R.id.ll_company_nav);
        callLayout = (LinearLayout) findViewById(R.id.ll_company_call);
        companyDetailLayout.setOnClickListener(this);
        caseLayout.setOnClickListener(this);
        navLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        // Since aMap is only fetched while null, setUpMap runs at most once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 请求附近装修公司列表
     */
    private void requestNearCompanies() {
        LogUtils.info(logTag, "-------------" + latitude
                + "---------------" + longitude);
        // An exact 0,0 pair counts as no fix, so the user gets a toast and no request is sent.
        if (latitude == 0 && longitude == 0) {
            showToast(getApplicationContext(), "没有定位到您的位置");
        } else {
            // The current coordinates are built into the query, so every accepted fix sends a new
            // search from wherever the user now is.
            String url = "/api/Enterprise/Search?PageSize=1000&SearchDistance=10000&SearchGisLat="+latitude+"&SearchGisLng="+longitude;
            LogUtils.info(logTag, "url--------" + url);
            // The Hash header is the uppercase MD5 of the relative path and query plus a fixed
            // suffix. It is computed over the exact url string that is sent, so any change to the
            // query must happen before this line.
            requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
            httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url,
                    requestParams, new NearCompanyCallback(this));
        }
    }

    // 进行地图的初始化，包括定位样式、监听等
    private void setUpMap() {

        LogUtils.info(logTag, "setUpMap----------------");
        // 设定自定义的定位蓝点图层
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 设定精度圆圈的边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        // 设定自定义的定位蓝点精度圆圈的填充颜色的方法
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置定位监听,实现该接口即可以在onLocationChanged运行
        aMap.setLocationSource(this);
        // 设置是否显示默认按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 识别设备 GPS 位置。
        aMap.setMyLocationEnabled(true);
        // 设置定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(13));// 设置放大级别

        // 设置地图点击事件监听
        aMap.setOnMapClickListener(this);

        // 设置 marker 点击事件监听
        aMap.setOnMarkerClickListener(new NearCompanyMarkerClickListener(NearCompanyActivity.this));
        aMap.setInfoWindowAdapter(new CompanyInfoWindowAdapter());
        aMap.setOnInfoWindowClickListener(this);

    }

    /**
     * 定位成功后回调函数
     */

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes with a nonzero error code are dropped, so the stored coordinates always come from
        // the last successful fix.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            // 获取地理位置纬度和经度
            latitude = amapLocation.getLatitude();
            longitude = amapLocation.getLongitude();
            city = amapLocation.getCity();
            LogUtils.info(logTag, "onLocationChanged-----------------------");
            showToast(getApplicationContext(), "你的所在的位置纬度:" + latitude
                    + "经度:" + longitude);
            // With the 30 minute interval set in initLocationOption, a new search is sent roughly
            // once per fix, plus once after each resume, since the client is rebuilt then.
            requestNearCompanies();
            // Forwarding the fix moves the map's own location dot; before activate has stored a
            // listener there is nothing to forward to.
            if (locationChangedListener != null) {
                locationChangedListener.onLocationChanged(amapLocation);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // 暂停时停止的定位重新开始
        if (locationChangedListener != null) {
            activate(locationChangedListener);
        }
		// 友盟统计
		MobclickAgent.onPageStart("附近装修公司页");
		MobclickAgent.onResume(this);
	}

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate destroys the client, so no fixes or requests arrive while the screen is
        // paused.
        deactivate();
		// 友盟统计
		MobclickAgent.onPageEnd("附近装修公司页");
		MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 保存地图状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 开始定位
     *
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is only built when none exists, so
        // repeated activate calls never start a second one.
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(this);
            initLocationOption();
            locationClient.startLocation();
        }

    }

    /**
     * 初始化定位option
     */
    private void initLocationOption() {
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);

        // 设置是否只定位一次
        locationOption.setOnceLocation(false);

        // 设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(true);

        // 设置是否允许模拟位置
        locationOption.setMockEnable(false);

        // 设置定位间隔,单位毫秒
        locationOption.setInterval(1800000);
        locationClient.setLocationOption(locationOption);

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        if (locationClient != null) {
            // The client is destroyed and nulled so the next activate builds a fresh one with the
            // same options.
            locationClient.onDestroy();
            locationClient = null;
        }

    }
    /**
     * Fills the info window for a marker using the CompanyData.CompanyInfo stored as the marker's
     * object, and the marker's title and snippet for name and grade.
     */
    class CompanyInfoWindowAdapter implements AMap.InfoWindowAdapter {
        final NearCompanyActivity activity = NearCompanyActivity.this;

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null here lets the map keep its default window frame and place the view
            // from getInfoContents inside it.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            CompanyData.CompanyInfo companyInfo = (CompanyData.CompanyInfo) marker
                    .getObject();
            // A marker without a CompanyInfo object, such as one not created for a company, gets
            // no info window content.
            if (companyInfo == null) {
                return null;
            }
            String name = marker.getTitle();
            View infoView = (View) View.inflate(NearCompanyActivity.this.getApplicationContext(), R.layout.window_info, null);
            TextView companyNameTv = (TextView) infoView
                    .findViewById(R.id.tv_company_name);
            TextView companyGradeTv = (TextView) infoView.findViewById(R.id.tv_company_grade);
            ImageView companyLogoView = (ImageView) infoView.findViewById(R.id.iv_logo);
            TextView companyDistance = (TextView) infoView.findViewById(R.id.tv_company_dis);

            if (!TextUtils.isEmpty(name)) {
                companyNameTv.setText(name);
            }
            String grade = marker.getSnippet();
            if (!TextUtils.isEmpty(grade)) {
                companyGradeTv.setText(grade);
            }
            if (!TextUtils.isEmpty(companyInfo.Logo)) {
                bitmapUtils.display(companyLogoView, companyInfo.Logo);
            }
            // The distance is taken from the stored user position to the company's GisLat and
            // GisLng. Those strings go through Double.parseDouble, so non-numeric values throw.
            // The result is divided by 1000 and given a "km" suffix: 2500 shows as "2.5km".
            companyDistance.setText((CommonUtils.getDistance(latitude,longitude,Double.parseDouble(companyInfo.GisLat),Double.parseDouble(companyInfo.GisLng))/1000.0)+"km");
            ((Button) infoView.findViewById(R.id.bt_nav))
                    .setOnClickListener(new NearCompanyMapClickListener(this,companyInfo));
            return infoView;
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Clicking the window itself opens the company detail screen, keyed by the company's GUID.
        CompanyData.CompanyInfo companyInfo = (CompanyData.CompanyInfo) marker.getObject();
        Intent intent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
        intent.putExtra("GUID",companyInfo.GUID);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_near_company_back:
                finish();
                break;
            default:
                break;
        }
    }

    /*
     * 监听地图的点击事件 点击地图的时候隐藏详细信息
     */
    @Override
    public void onMapClick(LatLng latLng) {
        // A tap on empty map closes the bottom detail panel and sets marker icons back to the
        // normal state.
        hideDetail();
        // 点击其他地方马克点图标还原
        resetMarkerIcons();

    }

    private void resetMarkerIcons() {
        // Only markers currently on screen are reset, and the marker at index 0 of that list keeps
        // its icon.
        List<Marker> markers = aMap.getMapScreenMarkers();
        for (int i = 0; i < markers.size(); i++) {
            if (i != 0) {
                markers.get(i).setIcon(
                        BitmapDescriptorFactory
                                .fromResource(R.drawable.map_position_nor));
            }

        }

    }

    private void hideDetail() {
        detailLayout.setVisibility(View.GONE);

    }

}
