/*
 * Inflates popup_case_more at full width and wrapped height, and gives both buttons the same
 * listener, so the caller tells them apart by view id. The true flag makes the window focusable.
 * The transparent background together with setOutsideTouchable lets outside touches dismiss it.
 */
package com.zenrerel.baozhangwang.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zenrerel.baozhangwang.R;

/**
 * 案例的“更多”弹出层：分享、收藏。两个按钮都交给调用者的监听器；点到外面即关闭。
 */
public class MorePopupWindow extends PopupWindow {

	public Button collectButton;

	public MorePopupWindow(Activity activity, View.OnClickListener listener) {
		super(View.inflate(activity, R.layout.popup_case_more, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		getContentView().findViewById(R.id.btn_case_share).setOnClickListener(listener);
		collectButton = (Button) getContentView().findViewById(R.id.btn_case_collect);
		collectButton.setOnClickListener(listener);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
	}
}
