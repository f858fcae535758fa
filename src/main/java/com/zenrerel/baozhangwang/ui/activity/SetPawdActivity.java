/*
 * Lets the user set a new password after a verification step. It reads and checks the new
 * password, then POSTs it to the ResetPassword endpoint together with the phone number and code
 * carried in this screen's launching Intent. The back and text-back taps finish the screen, and
 * the OK button starts the request. ResetPasswordCallback receives the reply with this activity as
 * its context. Page timing is reported to MobclickAgent from onResume and onPause.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.view.LoadingDialog;
import com.zenrerel.baozhangwang.view.MyEditText;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置新密码
 * 
 */

public class SetPawdActivity extends BaseActivity {

	/** 密码输入 */
	MyEditText etPawd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pawd);
		//初始化标题
		View title = findViewById(R.id.spa_title);
		TextView titleName = (TextView) title.findViewById(R.id.tv_title);
		titleName.setText("重置密码");
		title.findViewById(R.id.ib_back).setOnClickListener(this);//返回按钮
		etPawd = (MyEditText) findViewById(R.id.et_paswd);//密码输入
		findViewById(R.id.btn_ok).setOnClickListener(this);//确定按钮
		findViewById(R.id.tv_back).setOnClickListener(this);//返回框框
		etPawd.setButton((Button) findViewById(R.id.btn_ok));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("重置密码");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("重置密码");
		MobclickAgent.onPause(this);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
		case R.id.tv_back:
			finish();
			break;
		case R.id.btn_ok:
			resetPassword();
			break;
		}
	}

	//提交重置密码的请求
	private void resetPassword() {
		// The password is trimmed before the length check, so surrounding spaces don't count:
		// "12345" has length 5 and gets a toast and no request, while "123456" passes.
		String passward = etPawd.getText().toString().trim();//获取新密码
		if (passward.length() < 6) {
			showToast(this, "请输入大于6位数密码");
			return;
		} else {
			// 显示进度条
			if (loadingDialog == null) {
				// The dialog is created on the first valid submit only and then reused, so
				// repeated taps show the same dialog.
				loadingDialog = new LoadingDialog(this);
			}
			loadingDialog.show();
			//获取验证码和手机号
			String code = getIntent().getStringExtra("code");
			String number = getIntent().getStringExtra("phone");
			// 设置Hash头信息
			requestParams
					.setHeader(
							"Hash",
							Md5Utils.md5Upper("/api/Account/ResetPassword"
									+ "YOUR_API_SECRET"));
			// 添加BodyEntity信息
			BodyParamsEntity bodyParamsEntity = new BodyParamsEntity();//把传递的参数写入
			bodyParamsEntity.addParameter("Mobile", number);
			bodyParamsEntity.addParameter("Captcha", code);
			bodyParamsEntity.addParameter("Password", passward);
			// The Hash header and the body are both set on the shared requestParams before send
			// reads them. Mobile and Captcha are the phone and code Intent extras, which are null
			// if the caller did not put them.
			requestParams.setBodyEntity(bodyParamsEntity);
			// 请求重置密码接口
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://appapi.example/"
					+ "api/Account/ResetPassword", requestParams, new ResetPasswordCallback(this));
		}
	}
}
