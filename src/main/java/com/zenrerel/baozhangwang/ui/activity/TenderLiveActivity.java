/*
 * Shows construction site photos for an order, one card per group, and lets the user add comments
 * that stay on this device. onCreate builds the list with DesignAdapter, prepares one reusable
 * reply popup and sends a signed GET for the order's files to FilesCallback. showPopup opens that
 * popup at the bottom with the keyboard. Sending appends a Comment to the card at commentPosition
 * and closes the popup, and the dismiss listener then empties the field.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.DesignAdapter;
import com.zenrerel.baozhangwang.domain.Comment;
import com.zenrerel.baozhangwang.domain.TenderDesign;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 施工直播：工地照片，每组一张卡片，可本地评论
 */
public class TenderLiveActivity extends BaseActivity {

	/**
	 * This is read when a comment is sent, so it must already hold the target card's position
	 * before showPopup opens the reply box.
	 */
	int commentPosition;//正在评论的卡片
	PopupWindow popupWindow;
	EditText replyEdit;
	TenderDesign design;
	DesignAdapter adapter;
	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tender_live);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View titleView = findViewById(R.id.tender_live_title);
		((TextView) titleView.findViewById(R.id.tv_title)).setText("施工直播");
		titleView.findViewById(R.id.ib_title_back).setOnClickListener(this);

		adapter = new DesignAdapter(this);
		adapter.setItemClickListener(new AdapterClickListener(this));
		((ListView) findViewById(R.id.lv_tender_live)).setAdapter(adapter);

		View replyView = getLayoutInflater().inflate(R.layout.friend__replay_input, null);
		// The last argument makes the popup focusable so its EditText can take typing. Together
		// with the background drawable, outside touch lets a tap outside close it.
		popupWindow = new PopupWindow(replyView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new TenderLivePopupDismissListener(this));
		replyEdit = (EditText) replyView.findViewById(R.id.reply);
		replyView.findViewById(R.id.send_msg).setOnClickListener(this);

		// The request always asks for page 1 with 10 items; OrderGuid comes from the intent extra
		// of that name.
		String path = "/api/Activity/GetFiles?InfoType=2&ClassType=3&PageIndex=1&PageSize=10&OrderGuid="
				+ getIntent().getStringExtra("OrderGuid") + "&ImagesType=2";
		requestParams.setHeader("Hash", Md5Utils.md5Upper(path + "YOUR_API_SECRET"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.example" + path, requestParams,
				new FilesCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.send_msg: // 本地添加评论
			// The input is trimmed, so a blank or spaces-only reply adds nothing and leaves the
			// popup open.
			String text = replyEdit.getText().toString().trim();
			if (!text.equals("")) {
				Comment comment = new Comment();
				comment.UserName = "我:";
				comment.Contents = text;
				// The comment is only added to the adapter; no request is sent.
				adapter.addComment(commentPosition, comment);
				popupWindow.dismiss();
			}
			break;
		}
	}

	// 弹出评论输入框
	void showPopup(View v) {
		replyEdit.setFocusable(true);
		replyEdit.requestFocus();
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		// Toggling the soft keyboard after the popup is shown brings it up for the focused reply
		// field.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
