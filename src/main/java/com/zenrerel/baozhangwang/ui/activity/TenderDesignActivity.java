/*
 * Shows one stage card, either design drafts or the finished decoration, and lets the user add
 * comments to it locally. onCreate titles the page from Intent extras, hides the scroll area and
 * wires the Card to CardListener. When the ok extra is true, it builds a finished-stage
 * TenderDesign from the time and userFile extras, shows it at once and fetches the finished-stage
 * files. Otherwise it fetches the design images. Comments are typed in a bottom PopupWindow opened
 * by showReplyPopup and added to the card by the send_msg click.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.Comment;
import com.zenrerel.baozhangwang.domain.TenderDesign;
import com.zenrerel.baozhangwang.domain.UserFile;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.view.Card;
import com.zenrerel.baozhangwang.view.NoScroolGridView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 投标方 设计稿
 */

public class TenderDesignActivity extends BaseActivity {

	NoScroolGridView imageGrid;

	/**
	 * Built once in initReplyPopup and reused for every comment.
	 */
	PopupWindow replyPopup;
	EditText replyInput;
	private Button sendButton;
	private InputMethodManager inputMethodManager;
	String orderGuid;
	Card card;;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tender_design);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 输入法管理器
		View titleView = findViewById(R.id.tender_design);
		TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
		tv_title.setText(getIntent().getStringExtra("title"));

		orderGuid = getIntent().getStringExtra("OrderGuid");
		View view = findViewById(R.id.scrollview);
		view.setVisibility(View.INVISIBLE);
		((Button) findViewById(R.id.btn_ok)).setText(getIntent().getStringExtra(
				"btn"));
		card = (Card) findViewById(R.id.card);
		// Runs before the card listener is set, since showReplyPopup and the send_msg click both
		// dereference replyPopup and replyInput.
		initReplyPopup();// 初始化评论框框
		card.setOnCardListener(new CardListener(this));
		if (getIntent().getBooleanExtra("ok", false)) {
			View top = findViewById(R.id.scrollview);
			top.setVisibility(View.VISIBLE);

			TenderDesign tenderDesign = new TenderDesign();
			tenderDesign.title = "装修完成";
			tenderDesign.time = getIntent().getStringExtra("time");
			List<UserFile> list = new ArrayList<UserFile>();
			UserFile userFile = new UserFile();
			// The same path list fills both MaxFilePath and FilePath, so the card gets a single
			// file entry whose two path lists hold the same entries.
			userFile.MaxFilePath = getIntent().getStringArrayListExtra(
					"userFile");
			userFile.FilePath = getIntent().getStringArrayListExtra("userFile");
			list.add(userFile);
			tenderDesign.UserFileList = list;
			card.showDesign(tenderDesign, true);
			loadFinishedFiles(); // 装修完成的图片
		} else {
			loadDesignImages();// 设计稿列表
		}

	}

	/**
	 * 加载 完成稿
	 */
	private void loadFinishedFiles() {
		// Uses its own RequestParams with Token, Version and AppAgent headers and shows no loading
		// dialog, unlike loadDesignImages.
		RequestParams params = new RequestParams();
		params.setHeader("Token", null);
		params.setHeader("Version", "1.0");
		params.setHeader("AppAgent", "ANDROID_SHEJIQUAN_Ver.1.0");
		String url = "api/Activity/GetFiles?InfoType=3&ClassType=3&PageIndex=1&PageSize=10"
				+ "&OrderGuid=" + orderGuid;
		params.setHeader("Hash",
				Md5Utils.md5Upper("/" + url + "YOUR_API_SECRET_2"));

		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.example/"
				+ url, params, new FinishedFilesCallback(this));
	}

	/**
	 * 加载设计稿中的图片
	 */
	void loadDesignImages() {

		loadingDialog.show();
		// The hash input is exactly the path and query sent after the host, plus a fixed suffix.
		// For orderGuid g1 it is
		// "/api/Activity/GetFiles?InfoType=2&ClassType=3&PageIndex=1&PageSize=10&OrderGuid=g1&ImagesType=1"
		// followed by that suffix.
		String hashUrl = "/api/Activity/GetFiles?InfoType=2&ClassType=3"
				+ "&PageIndex=1&PageSize=10&OrderGuid=" + orderGuid
				+ "&ImagesType=1" + "YOUR_API_SECRET";
		requestParams.setHeader("Hash", Md5Utils.md5Upper(hashUrl));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.example"
				+ "/api/Activity/GetFiles?InfoType=2&ClassType=3"
				+ "&PageIndex=1&PageSize=10&OrderGuid=" + orderGuid
				+ "&ImagesType=1", requestParams, new DesignImagesCallback(this));

	}

	private void initReplyPopup() {
		View replyView = getLayoutInflater().inflate(
				R.layout.friend__replay_input, null);
		// The true argument makes the popup focusable, so its EditText can receive typing.
		replyPopup = new PopupWindow(replyView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		replyPopup
				.setBackgroundDrawable(getResources().getDrawable(R.color.white));// 设置弹出框背景
		replyPopup.setOutsideTouchable(true);
		replyInput = (EditText) replyView.findViewById(R.id.reply);
		sendButton = (Button) replyView.findViewById(R.id.send_msg);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.send_msg: // 本地添加评论
			// Blank or whitespace-only input does nothing and the popup stays open. Otherwise the
			// comment goes to the card and the input is cleared, so the next popup opens empty.
			if (!replyInput.getText().toString().trim().equals("")) {
				Comment comment = new Comment();
				comment.UserName = "我:";
				comment.Contents = replyInput.getText().toString().trim();
				card.addComment(comment);
				replyInput.setText("");
				replyPopup.dismiss();
			}
			break;
		}
	}

	// 显示发布评论
	void showReplyPopup(View v) {
		// 弹出输入框
		replyInput.setFocusable(true);
		replyInput.requestFocus();

		// 自动弹出软键盘
		replyPopup.setFocusable(true);
		replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// This second call replaces the mode set just before, so ADJUST_RESIZE is the one in
		// effect when the popup shows.
		replyPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		replyPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);// 显示popWindow

		// Toggles the soft keyboard so it appears together with the popup.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		replyPopup.setOnDismissListener(new TenderDesignPopupDismissListener(this));
	}

}
