/*
 * Binds a list of OrderInfoBean records to rows of item_tender_order, showing each order's id,
 * name, mobile number and status title. The adapter keeps the caller's list reference, so edits to
 * that list show after notifyDataSetChanged. getView reuses recycled rows and caches their four
 * TextViews in a ViewHolder that is stored as the row's tag.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.OrderInfoBean;

import java.util.List;

/**
 * 用户发布的装修需求列表
 */
public class TenderAdapter extends BaseAdapter {

	List<OrderInfoBean> orders;
	LayoutInflater inflater;

	public TenderAdapter(Context context, List<OrderInfoBean> orders) {
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable key; the position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null root the item layout is inflated unattached, so its root layout
			// parameters are not resolved against the list.
			convertView = inflater.inflate(R.layout.item_tender_order, null);
			holder = new ViewHolder();
			holder.idText = (TextView) convertView.findViewById(R.id.tv_tender_order_id);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_tender_order_name);
			holder.phoneText = (TextView) convertView.findViewById(R.id.tv_tender_order_phone);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_tender_order_status);
			// The holder rides in the tag so a recycled row skips the four findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderInfoBean order = orders.get(position);
		holder.idText.setText(order.OrderID);
		holder.nameText.setText(order.Name);
		holder.phoneText.setText(order.Mobile);
		holder.statusText.setText(order.StatusTitle);
		return convertView;
	}

	static class ViewHolder {
		TextView idText;
		TextView nameText;
		TextView phoneText;
		TextView statusText;
	}
}
