/*
 * Shows a driving route between two fixed coordinates on a map. onCreate hands off to initNavi,
 * which registers this activity as the listener on the AMapNavi engine, binds the MapView and a
 * RouteOverLay to it, and then asks the engine for a route. The engine reports the outcome through
 * the AMapNaviListener callbacks. Only onCalculateRouteSuccess does any work: it pulls the
 * computed path from the engine and draws it through the shared routeOverLay. The lifecycle
 * methods forward to the MapView, and onDestroy unregisters the listener.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.amap.api.maps.MapView;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.LogUtils;

import java.util.ArrayList;

public class NavigationActivity extends BaseActivity implements View.OnClickListener, AMapNaviListener {
	private static final String LOG_TAG = "NavigationActivity";

	//导航引擎
	private AMapNavi naviEngine;

	private RouteOverLay routeOverLay;

	private MapView mapView;

	// 起点和终点
	public NaviLatLng startPoint = new NaviLatLng(24.481763,118.187058);
	public NaviLatLng endPoint = new NaviLatLng(24.498157,118.140330);

	private ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		initNavi(savedInstanceState);
	}

	/**
	 * The order matters here. The listener is set before the route request so the result callback
	 * reaches this activity. routeOverLay is built on the map before calculateRoute, so
	 * onCalculateRouteSuccess never sees it null.
	 */
	private void initNavi(Bundle savedInstanceState) {
		naviEngine = AMapNavi.getInstance(this);
		naviEngine.setAMapNaviListener(this);
		startPoints.add(startPoint);
		endPoints.add(endPoint);
		ImageButton bt_back = (ImageButton)findViewById(R.id.ib_back);
		bt_back.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.mv_navi);
		mapView.onCreate(savedInstanceState);
		routeOverLay = new RouteOverLay(mapView.getMap(), null);
		calculateRoute();
	}
	
	/**
	 * The boolean returned here only reflects whether the request was issued; the route itself
	 * arrives later through onCalculateRouteSuccess or onCalculateRouteFailure.
	 */
	private void calculateRoute(){
		// 按默认策略计算驾车路线
		boolean isSuccess = naviEngine.calculateDriveRoute(startPoints, endPoints, null, AMapNavi.DrivingDefault);
		LogUtils.info(LOG_TAG, "路线规划成功"+isSuccess);
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onGetNavigationText(int type, String text) {

	}

	@Override
	public void onArrivedWayPoint(int wayID) {

	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {

	}

	@Override
	@Deprecated
	public void onNaviInfoUpdated(AMapNaviInfo naviinfo) {

	}

	@Override
	public void onCalculateRouteSuccess() {
		LogUtils.info(LOG_TAG, "路线规划成功");
		// The path is read back from the engine rather than passed in, and a null path leaves the
		// map unchanged.
		AMapNaviPath naviPath = naviEngine.getNaviPath();
		if (naviPath == null) {
			return;
		}
		// 获取路径规划线路，显示到地图上
		routeOverLay.setRouteInfo(naviPath);
		LogUtils.info(LOG_TAG, "---------------");
		// setRouteInfo must run first so the overlay has a path to draw when it is added.
		routeOverLay.addToMap();
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {

	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onArriveDestination() {
	}


	@Override
	public void onResume() {
		super.onResume();
		// MapView needs each activity lifecycle call forwarded to it; onPause and onDestroy below
		// do the same.
		mapView.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// 将监听器从导航引擎上移除
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;

		default:
			break;
		}
	}
}
