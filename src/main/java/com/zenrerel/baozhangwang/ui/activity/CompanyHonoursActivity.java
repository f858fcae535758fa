/*
 * Shows a company's qualification and honour images in a grid under a fixed title. onCreate first
 * sets up the title bar, grid and loading dialog in initViews, then loadPhotos sends one signed
 * GET for the company GUID. HonoursResponseCallback fills the grid, and either callback closes the
 * dialog.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.HonoursAdapter;
import com.zenrerel.baozhangwang.domain.HonoursBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class CompanyHonoursActivity extends BaseActivity implements View.OnClickListener {

	private String companyGuid;
	private GridView honoursGrid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_honours);
		companyGuid=this.getIntent().getStringExtra("COMPANY_GUID");
		initViews();
		// Must follow initViews: the callback writes into honoursGrid and closes the dialog that
		// initViews shows.
		loadPhotos();
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("装修公司荣誉"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("装修公司荣誉");
	    MobclickAgent.onPause(this);
	}
	/**
	 * 加载装修公司荣誉图片列表数据
	 */
	private void loadPhotos() {
		// The whole relative URL, including the GUID, is signed, so the Hash changes with the
		// company.
		String url="/api/Enterprise/PhotoList?GUID="+companyGuid;
		//设置密钥
		requestParams.setHeader("Hash",Md5Utils.md5Upper(url+"HASH_SALT_PLACEHOLDER"));
		//发请求
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://service.example"+url, requestParams,new HonoursResponseCallback());
		
	}
	private void initViews() {
		//加载框
		loadingDialog.show();
		//标题栏
		View view_bar=findViewById(R.id.view_companyhonours_bar);
		view_bar.findViewById(R.id.ib_title_back).setOnClickListener(this);
		TextView tv_title=(TextView) view_bar.findViewById(R.id.tv_title);
		tv_title.setText("资质荣誉");
		//图片显示GridView
		honoursGrid=(GridView) findViewById(R.id.gv_honours);
	}
	public class HonoursResponseCallback extends RequestCallBack<String> {
		@Override
		public void onSuccess(ResponseInfo<String> stringResponseInfo) {
			HonoursBean bean=CommonUtils.fromJson(stringResponseInfo.result, HonoursBean.class);
			// A response that fails to parse, or has no data list, leaves the grid empty. The
			// dialog is still dismissed.
			if(bean!=null && bean.data!=null) {
				HonoursAdapter honoursAdapter=new HonoursAdapter(bean.data,getApplicationContext());
				honoursGrid.setAdapter(honoursAdapter);
			}
			loadingDialog.dismiss();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			loadingDialog.dismiss();
		}

		
	}

	@Override
	public void onClick(View v) {
		// This override does not call super.onClick, so only the back button is handled here.
		switch (v.getId()) {
		case R.id.ib_title_back:
			//返回按钮
			this.finish();
			break;

		default:
			break;
		}
	}
	
}
