/*
 * Collects feedback text and a contact string and POSTs them to the FeedBack/Send endpoint. The
 * back button finishes the screen, and the submit button goes through a double-click guard. submit
 * then validates both fields, and sendSuggest builds the form body and Hash header on the shared
 * requestParams before sending. SendSuggestCallback handles the reply with this activity as its
 * context.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 建议反馈
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener {

	private static final String suggestType = "2";
	protected static final String TAG = "SuggestActivity";
	private EditText suggestEditText;
	private EditText numberEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);

		// 绑定Views
		initView();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("反馈建议");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("反馈建议");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		suggestEditText = (EditText) findViewById(R.id.et_suggest);
		numberEditText = (EditText) findViewById(R.id.et_number);

		ImageButton ib_title_back = (ImageButton) findViewById(R.id.ib_title_back);// 返回按钮
		Button bt_sendsuggest = (Button) findViewById(R.id.bt_sendsuggest);// 提交按钮

		// 设置监听
		ib_title_back.setOnClickListener(this);// 返回按钮
		bt_sendsuggest.setOnClickListener(this);// 提交按钮
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated suggest menu be shown.
		getMenuInflater().inflate(R.menu.suggest, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:// 点击返回按钮
			finish();
			break;
		case R.id.bt_sendsuggest:// 点击提交按钮
			// submit runs only when CommonUtils.isDoubleClick returns false, so a rapid second tap
			// sends nothing.
			if (!CommonUtils.isDoubleClick())
				submit();
			break;
		}
	}

	// 点击提交
	private void submit() {
		// 获取输入的文本
		String contents = suggestEditText.getText().toString().trim();
		String contact = numberEditText.getText().toString().trim();

		// Contents is checked before contact, so when both are empty only the first toast appears.
		if (TextUtils.isEmpty(contents)) {// 内容是否为空
			showToast(getApplicationContext(), "请输入您的建议");
		} else if (TextUtils.isEmpty(contact)) {// 联系方式是否为空
			showToast(getApplicationContext(), "请输入您的联系方式");
		} else {
			// 将输入的真实字符串添加到请求entity中
			sendSuggest(contents, contact);
		}

	}

	// 发送建议反馈
	private void sendSuggest(String contents, String contact) {
		// 添加到请求的bodyEntity中
		BodyParamsEntity bodyParamsEntity = new BodyParamsEntity();
		// ClassID and Client are fixed values sent with every feedback request, alongside the two
		// user inputs.
		bodyParamsEntity.addParameter("Contents", contents);
		bodyParamsEntity.addParameter("Contact", contact);
		bodyParamsEntity.addParameter("ClassID", "4");
		// The body and Hash header are both set on requestParams before send. The hash input is
		// the same path the URL ends with, plus a fixed suffix.
		bodyParamsEntity.addParameter("Client", "1004");
		// 添加到请求体中
		requestParams.setBodyEntity(bodyParamsEntity);
		// 设置Hash头信息
		requestParams.setHeader("Hash", Md5Utils
				.md5Upper("/api/FeedBack/Send" + "YOUR_API_SECRET"));
		// 发送请求
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://appapi.example/"
				+ "api/FeedBack/Send", requestParams, new SendSuggestCallback(this));
	}

}
