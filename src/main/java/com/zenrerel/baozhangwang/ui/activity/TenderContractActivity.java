/*
 * Shows the contract for one order. onCreate reads OrderGuid from the Intent, and
 * loadContractFiles GETs the order's contract files, with ContractFilesCallback handling the
 * reply. Tapping the contract area opens PhotoActivity with the first file's MaxFilePath list.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.UserFile;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同页
 */
public class TenderContractActivity extends BaseActivity {

	private String orderGuid;//订单uid
	/**
	 * Starts empty, and onClick reads only its first element.
	 */
	public  List<UserFile> contractFiles = new ArrayList<UserFile>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tender_contract);
		View contractTitle = findViewById(R.id.tendercontract_title);//标题视图
		TextView titleName = (TextView) contractTitle.findViewById(R.id.tv_title);//标题名称
		titleName.setText("合同");
		orderGuid = getIntent().getStringExtra("OrderGuid");//获取上一页传来的参数
		loadContractFiles();// 加载合同图片
	}
	//点击事件，就一个，点击合同大图
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_user_contract:
			Intent intent = new Intent(this, PhotoActivity.class);//跳到 完整图片的页面
			// With an empty list PhotoActivity still starts, just without the imageUrl extra.
			if (contractFiles != null && contractFiles.size() > 0) {//传递图片数据路
				intent.putStringArrayListExtra("imageUrl",
						(ArrayList<String>) contractFiles.get(0).MaxFilePath);
			}
			startActivity(intent);
			break;
		}
	}

	//加载图片数据
	private void loadContractFiles() {
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.setHeader("Token", null);
		params.setHeader("Version", "1.0");
		params.setHeader("AppAgent", "ANDROID_SHEJIQUAN_Ver.1.0");
		// One relative url string feeds both the Hash input, prefixed with "/", and the request
		// URL after the base host, so the two always match. For OrderGuid g1, the hash covers
		// "/api/Activity/GetFiles?InfoType=1&ClassType=3&PageIndex=1&PageSize=10&ImagesType=2&OrderGuid=g1"
		// plus a fixed suffix.
		String url = "api/Activity/GetFiles?InfoType=1&ClassType=3&PageIndex=1&PageSize=10"
				+ "&ImagesType=2&OrderGuid="+ orderGuid;
		params.setHeader("Hash",
				Md5Utils.md5Upper("/" + url + "YOUR_API_SECRET_2"));

		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.example/"
				+ url, params, new ContractFilesCallback(this));
	}
}
