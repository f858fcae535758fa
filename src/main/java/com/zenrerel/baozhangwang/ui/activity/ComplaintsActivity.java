/*
 * Collects complaint text and posts it as a form to the feedback endpoint, with a fixed contact
 * value and message type "2". Submission is refused with a toast when the trimmed input is empty.
 * Unlike the other screens, it uses its own new HttpUtils and RequestParams, sends no Hash header,
 * and passes the response to ComplaintSubmitCallback.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenrerel.baozhangwang.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class ComplaintsActivity extends BaseActivity {//投诉保障
	
	protected static final String REPORT_TAG = "SuggestActivity";
	/**
	 * Sent as MessageType with every submission from this screen.
	 */
	private static final String MESSAGE_TYPE="2";//信息类型
	
	private String contactWay;
	private EditText suggestInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaints);
		setTitle("投诉保障");
		// This fixed value is sent as ContactWay on every submission.
		contactWay="100000000000";
		
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("投诉建议"); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("投诉建议"); 
		MobclickAgent.onPause(this);
	}

	private void initViews(){
		View view = findViewById(R.id.suggest_title);// 标题栏
		suggestInput = (EditText) findViewById(R.id.et_suggest);
		ImageButton back = (ImageButton) view.findViewById(R.id.back);
		Button send_suggest = (Button) findViewById(R.id.bt_sendsuggest);
		back.setOnClickListener(this);
        send_suggest.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_sendsuggest://提交投诉
			submitSuggestion();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击提交按钮，向服务器发送投诉信息
	 */
	private void submitSuggestion() {
		// Trimming means input made only of whitespace counts as empty and gets the toast.
		String suggestValue = suggestInput.getText().toString().trim();
		if (!TextUtils.isEmpty(suggestValue)) {
			sendFeedback(suggestValue, contactWay);
		} else {
			showToast(getApplicationContext(), "请输入的你的建议");// 非空判断
		}
	}
	
	private void sendFeedback(String suggestValue, String contactWay) {
		//1、创建HttpUtils对象
		HttpUtils sendHttpUtils = new HttpUtils();
		//2、将参数以键值对的形式封装到RequestParams中（需要from表单提交的方式提交建议内容）
		RequestParams params = new RequestParams();
		// Body parameters make this a form-encoded POST rather than a query string.
		params.addBodyParameter("Content", suggestValue);
		params.addBodyParameter("ContactWay",contactWay);
		params.addBodyParameter("MessageType", MESSAGE_TYPE);
		//3、通过send方法发送post请求
		sendHttpUtils.send(HttpRequest.HttpMethod.POST, "http://appapi.example/api/FeedBack/Send", params, new ComplaintSubmitCallback(this));
	}

	
	
}
