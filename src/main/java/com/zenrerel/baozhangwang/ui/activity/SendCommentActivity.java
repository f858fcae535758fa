/*
 * Posts a comment. The target GUID and class type come from the launching intent. When publish is
 * tapped, and the tap is not rejected by the double-click check, the trimmed text is sent as form
 * parameters together with the stored user GUID and ID and fixed rating values. The request is a
 * POST with an MD5 Hash header, and CommentSendCallback handles the response; empty text shows a
 * toast instead.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * 发布评论
 * 
 */
public class SendCommentActivity extends BaseActivity {
	protected static final String TAG = "SendCommentActivity";
	private String fromGuid;
	private int classType;
	private EditText commentInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_send_comment);
		initViews();
	}

	/**
	 * 初始化布局控件
	 */
	private void initViews() {

		// FromGUID is null when the intent lacks it; CLASSTYPE defaults to 0.
		fromGuid = getIntent().getStringExtra("FromGUID");
		classType = getIntent().getIntExtra("CLASSTYPE",0);
		findViewById(R.id.ib_send_comment_back).setOnClickListener(this);
		findViewById(R.id.btn_send_comment_publish).setOnClickListener(this);
		commentInput = (EditText) findViewById(R.id.et_send_comment);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("发评论");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("发评论");
		MobclickAgent.onPause(this);
	}


	@Override
	public void onClick(final View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.ib_send_comment_back:// 返回
			finish();
			break;
		case R.id.btn_send_comment_publish:// 发布
			// 防止快速点击
			if (!CommonUtils.isDoubleClick()) {

				sendComment();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 发布评论
	 */
	private void sendComment() {

		String content = commentInput.getText().toString().trim();
		// Trimming first means text made only of whitespace counts as empty.
		if (!TextUtils.isEmpty(content)) {
			String userGuid = PreferenceUtils.getString(
					getApplicationContext(), "USER_GUID", null);
			int userID = PreferenceUtils.getInt(getApplicationContext(),
					"USER_ID", 0);
			 
			LogUtils.info(TAG, "----userGuid"+userGuid+"userID--"+userID+"fromGuid---"+fromGuid+"classType---"+classType);
			BodyParamsEntity bodyParamsEntity = new BodyParamsEntity();
			// FromID, Evaluate and Star are sent as constant values, not taken from the form.
			bodyParamsEntity.addParameter("FromID","0"); 
			bodyParamsEntity.addParameter("Contents",content);
			bodyParamsEntity.addParameter("ClassType",String.valueOf(classType));
			bodyParamsEntity.addParameter("UserGUID",userGuid);
			bodyParamsEntity.addParameter("UserID",String.valueOf(userID));
			bodyParamsEntity.addParameter("Evaluate","5");
			bodyParamsEntity.addParameter("FromGUID",fromGuid);
			bodyParamsEntity.addParameter("Star","5"); 
			// requestParams and httpUtils are not declared in this class; they come from
			// BaseActivity.
			requestParams.setBodyEntity(bodyParamsEntity);
			// The header is the upper-case MD5 of a constant string, so it is identical for every
			// request.
			requestParams.setHeader("Hash", Md5Utils.md5Upper(
					"/api/Comment/SendYOUR_HASH_KEY"));
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://appapi.service.example/api/Comment/Send",
					requestParams, new CommentSendCallback(this,content));
		} else {
			showToast(getApplicationContext(), "评论内容为空");
		}
	}
}
