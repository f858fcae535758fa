/*
 * Binds ReplyBean records to item_comment rows with name, date and content, caching the three
 * TextViews in a ViewHolder tag. All three are set on every bind, so a recycled row shows only the
 * current reply.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.ReplyBean;

import java.util.List;

/** 订单回访记录的适配器：回访人、时间、内容 **/
public class ReplyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Public and kept by reference; a null list counts as empty.
	 */
	public List<ReplyBean> replies;

	public ReplyAdapter(Context context, List<ReplyBean> replies) {
		this.inflater = LayoutInflater.from(context);
		this.replies = replies;
	}

	@Override
	public int getCount() {
		return replies != null ? replies.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_comment_name);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_comment_date);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReplyBean reply = replies.get(position);
		// Shows the creator when it is not null and the Title otherwise; an empty creator string
		// is still shown as it is.
		holder.nameText.setText(reply.CreateUser != null ? reply.CreateUser : reply.Title);
		holder.dateText.setText(reply.CreateTime);
		holder.contentText.setText(reply.Contents);
		return convertView;
	}

	class ViewHolder {
		TextView nameText;
		TextView dateText;
		TextView contentText;
	}
}
