/*
 * Edits the user's nickname. The NAME extra fills the input, and the USERTYPE extra picks the
 * personal or the designer update endpoint. Save posts the trimmed name together with the stored
 * USER_GUID. Page views are reported to the analytics agent between onResume and onPause.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改昵称: started by PersonalDetailsActivity with "NAME" and "USERTYPE"; the answer goes to
 * UpdateCallback.
 */
public class UpdateActivity extends BaseActivity {

	private EditText nameInput;
	private String updatePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		View title = findViewById(R.id.ua_title);
		((TextView) title.findViewById(R.id.tv_title)).setText("修改昵称");
		title.findViewById(R.id.ib_title_back).setOnClickListener(this);
		setClickListeners(R.id.btn_update_save);

		nameInput = (EditText) findViewById(R.id.et_update_name);
		nameInput.setText(getIntent().getStringExtra("NAME"));
		// PERSONAL and DESIGNER are the only values that set updatePath.
		String userType = getIntent().getStringExtra("USERTYPE");
		if ("PERSONAL".equals(userType)) {
			updatePath = "/api/User/UpdatePersonInfo";
		} else if ("DESIGNER".equals(userType)) {
			updatePath = "/api/User/UpdateDesignerInfo";
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("修改昵称");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改昵称");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.btn_update_save:
			saveName();
			break;
		}
	}

	private void saveName() {
		String name = nameInput.getText().toString().trim();
		// An empty or spaces-only name only shows a toast, and no request is sent.
		if (TextUtils.isEmpty(name)) {
			showToast(getApplicationContext(), "请输入昵称");
			return;
		}
		BodyParamsEntity params = new BodyParamsEntity();
		params.addParameter("Guid", PreferenceUtils.getString(getApplicationContext(), "USER_GUID", null));
		params.addParameter("Name", name);
		// requestParams is this activity's field, so the body and Hash set here replace those of
		// any earlier request.
		requestParams.setBodyEntity(params);
		// The Hash is computed over the endpoint path only, so the name and guid in the body do
		// not change it.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(updatePath + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://appapi.portal.example" + updatePath, requestParams,
				new UpdateCallback(this));
	}
}
