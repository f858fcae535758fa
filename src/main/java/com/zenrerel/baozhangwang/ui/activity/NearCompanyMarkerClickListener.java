/*
 * Handles taps on NearCompanyActivity's company markers. A tap highlights the tapped marker and
 * reads the CompanyInfo stored on it. It then fills the activity's detail panel with name, grade,
 * logo, distance, view count and praise count, binds the panel's buttons to new listeners for that
 * company, and shows the panel. The contact button leads back into showContactDialog, whose QQ and
 * phone rows pass the same company to their own listeners.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;

import java.math.BigDecimal;
import java.util.List;

class NearCompanyMarkerClickListener implements AMap.OnMarkerClickListener{
    final NearCompanyActivity activity;

    NearCompanyMarkerClickListener(NearCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onMarkerClick(Marker marker) {
		showMarkerInfo(marker);
		// Returning false leaves the event unconsumed, so AMap's default marker handling still
		// runs.
		return false;
	}

	private void showMarkerInfo(Marker marker) {
		resetMarkerIcons(marker);
		// The cast expects the CompanyInfo that NearCompanyCallback attaches to each marker it
		// adds.
		final CompanyData.CompanyInfo data = (CompanyData.CompanyInfo) marker.getObject();
		if (!TextUtils.isEmpty(data.ShortName)) {
			activity.companyName.setText(data.ShortName);
		}
		if (!TextUtils.isEmpty(data.Grade)) {
			// A grade of 未评级 is shown as empty text; a null or empty name, grade or logo leaves
			// the previous company's value on screen.
			activity.companyGrade.setText(data.Grade.equals("未评级") ? ""
					: data.Grade);
		}
		if (!TextUtils.isEmpty(data.Logo)) {
			activity.bitmapUtils.display(activity.companyLogo, data.Logo);
		}
		LogUtils.info("NearCompanyActivity",
				"---------------------------------------------123");
		// The result is divided by 1000 below to give kilometres, so it is treated as metres
		// between the activity's stored position and the company's.
		final double distance = CommonUtils.getDistance(activity.latitude,
				activity.longitude, Double.parseDouble(data.GisLat),
				Double.parseDouble(data.GisLng));
		double distanceK = distance / 1000;
		BigDecimal bd = new BigDecimal(distanceK);
		// Example: 1234.5 m gives 1.2345, rounded half up to 1.23 and shown as "1.23km". A value
		// of 1500 shows as "1.5km" because doubleValue drops trailing zeros. A value of 1005 can
		// round down to 1.0, because new BigDecimal(double) keeps the binary value just below
		// 1.005.
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		activity.companyDistance.setText(bd.doubleValue() + "km");
		activity.numView.setText(data.NumView + "");
		activity.companyPraise.setText(data.NumPraise + "");
		// Each tap replaces the listeners, so the panel buttons act on the company tapped last.
		activity.companyDetailLayout
				.setOnClickListener(new CompanyDetailClickListener(this, data));
		activity.caseLayout.setOnClickListener(new NearCompanyEmptyClickListener(this));
		activity.navLayout.setOnClickListener(new CompanyMapClickListener(this, data));
		activity.callLayout.setOnClickListener(new CompanyContactClickListener(this, data));
		activity.detailLayout.setVisibility(View.VISIBLE);
	}


	/**
	 * Fills the QQ and phone rows only when those values are non-empty, otherwise the layout's own
	 * text stays. It then shows the dialog centred at 60% of the screen width.
	 */
	void showContactDialog(CompanyData.CompanyInfo data) {
		View view = LayoutInflater.from(activity.getApplication())
				.inflate(R.layout.dialog_contact, null);
		TextView qq = (TextView)view.findViewById(R.id.tv_nav_qq);
		TextView tel = (TextView)view.findViewById(R.id.tv_linkphone);
		if(!TextUtils.isEmpty(data.QQ)){
			qq.setText("QQ:"+data.QQ);
		}
		LogUtils.info("NearCompanyActivity", "QQ-------------------------"+data.QQ);
		if(!TextUtils.isEmpty(data.LinkPhone)){
			tel.setText("电话:"+data.LinkPhone);
		}
		view.findViewById(R.id.ll_qq).setOnClickListener(new CompanyQqClickListener(this, data));
		view.findViewById(R.id.ll_phone).setOnClickListener(new CompanyPhoneClickListener(this, data));
		AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Theme_dialog).create();
		dialog.show();
        // The view is set after show() because AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        Window window = dialog.getWindow();
		WindowManager.LayoutParams lp=window.getAttributes();
		window.setGravity(Gravity.CENTER);
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		// Example: a 1080-pixel-wide display gives a width of 648; the cast drops any fraction.
		lp.width = (int) (outSize.x*0.6);
		window.setAttributes(lp);
	}
	/**
	 * Gives the tapped marker the selected icon and the other on-screen markers the normal one,
	 * matching by id. Index 0 of getMapScreenMarkers is skipped and keeps its icon. Off-screen
	 * markers are not reset, so one selected earlier keeps the selected icon.
	 */
	private void resetMarkerIcons(Marker marker) {
		String currentMarkerId = marker.getId();
		List<Marker> markers = activity.aMap.getMapScreenMarkers();
		for (int i = 0; i < markers.size(); i++) {
			if (i == 0) {
				continue;
			}
			Marker m = markers.get(i);
			String id = m.getId();
			if (currentMarkerId.equals(id)) {
				m.setIcon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_position_sel));
			} else {
				m.setIcon(BitmapDescriptorFactory
						.fromResource(R.drawable.map_position_nor));
			}
		}

	}

}
