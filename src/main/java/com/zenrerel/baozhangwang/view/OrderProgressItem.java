/*
 * Inflates the step layout into itself once, in the constructor, then looks up the child views so
 * the setters can write to them directly with no further lookups. The row registers itself as its
 * own click listener and forwards each click to an optional detail listener that may be set later.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;

/**
 * 订单进度中的一步：左侧节点和连线，右侧标题、时间、内容；点击整步回调 OnDetailClickListener
 */
public class OrderProgressItem extends LinearLayout implements View.OnClickListener {

	public TextView titleText;//标题，有进度数据时才显示
	private TextView timeText;//未到达时是步骤名称，到达后是时间
	private TextView contentText;
	private ImageView nodeImage;
	private ImageView statusImage;
	private View lineView;
	private OnDetailClickListener listener;

	public interface OnDetailClickListener {
		void onDetailClick(View view);
	}

	public OrderProgressItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		// Inflation must come before the findViewById calls: the layout is attached to this row,
		// so the lookups search it.
		View.inflate(context, R.layout.view_order_progress_item, this);
		nodeImage = (ImageView) findViewById(R.id.iv_progress_node);
		lineView = findViewById(R.id.v_progress_line);
		statusImage = (ImageView) findViewById(R.id.iv_progress_status);
		titleText = (TextView) findViewById(R.id.tv_progress_title);
		timeText = (TextView) findViewById(R.id.tv_progress_time);
		contentText = (TextView) findViewById(R.id.tv_progress_content);
		// Registering here makes the whole row clickable from the start, and clicks before a
		// listener is set are dropped in onClick.
		setOnClickListener(this);
	}

	public void setDetailClickListen(OnDetailClickListener listener) {
		this.listener = listener;
	}

	public void setTime(String time) {
		timeText.setText(time);
	}

	public void setOrderTitle(String title) {
		titleText.setText(title);
	}

	public void setOrderContent(String content) {
		contentText.setText(content);
	}

	/**
	 * Takes a drawable resource id for the node image on the left.
	 */
	public void setProgressNotImage(int resId) {
		nodeImage.setImageResource(resId);
	}

	/**
	 * Takes a color value, not a color resource id; it replaces the line's whole background.
	 */
	public void setLineColor(int color) {
		lineView.setBackgroundColor(color);
	}

	/**
	 * Takes a drawable resource id for the status image.
	 */
	public void setOrderStatus(int resId) {
		statusImage.setImageResource(resId);
	}

	/** The step itself is passed on, so the listener can tell the steps apart by id. */
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onDetailClick(this);
		}
	}
}
