/*
 * Collects a name and a phone number and posts them as a deposit application. Clicking the apply
 * button runs validateAndSubmit, which checks the fields in order and calls submitDeposit only
 * when every check passes. The POST is sent asynchronously and its reply goes to DepositCallback.
 * The back button in the title view finishes the activity.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 申请保证金
 * 
 */
public class DepositActivity extends BaseActivity implements OnClickListener {

	private static final String TAG = "DepositActivity";

	private EditText nameInput;
	private EditText phoneInput;
	private Button applyButton;
	private EditText descInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deposit);
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * Must run after setContentView. The back button and the title text are looked up inside the
	 * included title view, not from the activity root.
	 */
	public void initViews() {
		View titleView = findViewById(R.id.view_deposit_title);
		titleView.findViewById(R.id.ib_title_back).setOnClickListener(this);
		TextView title = (TextView) titleView.findViewById(R.id.tv_title);

		nameInput = (EditText) findViewById(R.id.et_name);
		phoneInput = (EditText) findViewById(R.id.et_phonenumber);
		applyButton = (Button) findViewById(R.id.btn_apply_deposit);
		applyButton.setOnClickListener(this);
		
		title.setText("申请保证金");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_apply_deposit:
			validateAndSubmit();
			break;
		case R.id.ib_title_back:
			finish();
			break;
		}
	}

	/**
	 * The checks stop at the first failure, so only one toast shows: an empty name first, then an
	 * empty phone, then a phone that CommonUtils.isPhoneNumber rejects. Both values are trimmed,
	 * so input made only of spaces counts as empty.
	 */
	private void validateAndSubmit() {
		// 验证表单数据
		String name = nameInput.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast(getApplicationContext(), "请输入您的称呼");
		} else if (TextUtils.isEmpty(phone)) {
			showToast(getApplicationContext(), "请输入您的电话号码");
		} else if (!CommonUtils.isPhoneNumber(phone)) {
			showToast(getApplicationContext(), "请输入正确的手机号");
		} else {
			// 执行提交
			submitDeposit(name, phone);
		}
	}

	private void submitDeposit(String name, String phone) {
		// A new HttpUtils is made on each call. The form is sent as the body parameters Name and
		// Mobile, and only after validation has passed.
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("Name", name);
		params.addBodyParameter("Mobile", phone);
		utils.send(HttpRequest.HttpMethod.POST,
				"http://activity.api.orders.example/api/Activity/Add", 
				params,
				new DepositCallback(this));
	}

}
