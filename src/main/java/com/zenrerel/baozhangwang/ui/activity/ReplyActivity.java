/*
 * Lets the user write a follow-up note for an order and posts it with the order and enterprise
 * GUIDs passed in through the intent. initViews reads both extras and wires the back and publish
 * buttons. onClick routes publish to submitReply, which trims and checks the text. It then signs
 * the API path into a Hash header on the inherited requestParams and sends an asynchronous POST
 * that ReplyCallback handles.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.umeng.analytics.MobclickAgent;

public class ReplyActivity extends BaseActivity {
	
	protected static final String TAG = "ReplyActivity";
	private String enterpriseGuid;
	private String activityOrderGuid ;
	private EditText contentEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		initViews();
	}

	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("添加回访");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("添加回访");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		 
		// Both GUIDs are read once here and sent unchanged with every submission; a missing extra
		// gives null.
		activityOrderGuid = getIntent().getStringExtra("ACTIVITYORDERGUID");
		enterpriseGuid = getIntent().getStringExtra("ENTERPRISEGUID");
		findViewById(R.id.ib_send_reply_back).setOnClickListener(this);
		findViewById(R.id.btn_send_reply_publish).setOnClickListener(this);
		contentEdit = (EditText)findViewById(R.id.et_send_reply);
	}

	
	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.ib_send_reply_back:
			finish();
			break;
		case R.id.btn_send_reply_publish:
			submitReply();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交回访内容
	 */
	private void submitReply(){
		
		// Trimming means input of only spaces counts as empty and is rejected with a toast before
		// any request is built.
		String content = contentEdit.getText().toString().trim();
		
		if (TextUtils.isEmpty(content)) {
			showToast(getApplicationContext(), "回访内容为空");
			return;
		}else{
			BodyParamsEntity bpEntity = new BodyParamsEntity();
			bpEntity.addParameter("OrderGUID", activityOrderGuid);
			bpEntity.addParameter("EntepriseGUID", enterpriseGuid);
			bpEntity.addParameter("Contents", content);
			requestParams.setBodyEntity(bpEntity);
			// The hash covers only the API path and a fixed key string, not the note text or the
			// GUIDs.
			requestParams.setHeader("Hash", Md5Utils.md5Upper("/api/Activity/AddHouseOrderLogger"+"YOUR_HASH_KEY"));
			// Asynchronous; ReplyCallback receives this activity and handles the server's reply.
			httpUtils.send(HttpRequest.HttpMethod.POST,"http://appapi.orders.example/api/Activity/AddHouseOrderLogger",requestParams, new ReplyCallback(this));
		}
		
	}
	
	
}
