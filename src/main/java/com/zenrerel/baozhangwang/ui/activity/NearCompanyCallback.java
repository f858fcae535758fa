/*
 * Turns the nearby-company reply into markers on NearCompanyActivity's AMap. Each CompanyInfo in
 * the parsed list gets a marker at its parsed coordinates with the normal position icon, ShortName
 * as title and Grade as snippet. The record itself is attached as the marker's object, which
 * NearCompanyMarkerClickListener reads back when a marker is tapped. After the loop the camera
 * zooms to level 13.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NearCompanyCallback extends RequestCallBack<String> {
    final NearCompanyActivity activity;

    NearCompanyCallback(NearCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        CompanyData fromJson = CommonUtils.fromJson(info.result, CompanyData.class);
        LogUtils.info("NearCompanyActivity", info.result);
        if (fromJson != null && fromJson.data != null) {
            for (int i = 0; i < fromJson.data.size(); i++) {
                MarkerOptions options = new MarkerOptions();
                // Coordinates go through Double.parseDouble, so a null or non-numeric GisLat or
                // GisLng throws here and the remaining companies get no marker.
                options.position(new LatLng(Double
                        .parseDouble(fromJson.data.get(i).GisLat), Double
                        .parseDouble(fromJson.data.get(i).GisLng)));
                options.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.map_position_nor));
                options.title(fromJson.data.get(i).ShortName).snippet(fromJson.data.get(i).Grade);
                Marker marker = activity.aMap.addMarker(options);
                marker.setPosition(new LatLng(Double
                        .parseDouble(fromJson.data.get(i).GisLat), Double
                        .parseDouble(fromJson.data.get(i).GisLng)));
                marker.setIcon(BitmapDescriptorFactory
                        .fromResource(R.drawable.map_position_nor));
                // This attachment is what lets a marker tap recover the full company record by
                // casting getObject.
                marker.setObject(fromJson.data.get(i));
            }
            // Zoom changes without recentring, and it runs whenever a list was parsed, even an
            // empty one.
            activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
