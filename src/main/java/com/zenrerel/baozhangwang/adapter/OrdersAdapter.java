/*
 * Shows a list of OrderInfo entries as view_company_orders rows with the order id, customer name,
 * phone, address and a confirmation status. Rows are reused through a ViewHolder stored as the
 * view tag. Each text is rewritten on every bind, and a null list counts as empty.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.OrdersListBean.OrderInfo;

import java.util.List;

public class OrdersAdapter extends BaseAdapter{

	Context context;
	List<OrderInfo> orders;
	LayoutInflater inflater;
	
	public OrdersAdapter(Context context, List<OrderInfo> orders) {
		this.context =  context;
		this.orders = orders;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, not an order field.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_company_orders, null);
			holder = new ViewHolder();
			holder.guidText = (TextView)convertView.findViewById(R.id.tv_company_order_guid);
			holder.usernameText = (TextView)convertView.findViewById(R.id.tv_company_order_username);
			holder.phoneText = (TextView)convertView.findViewById(R.id.tv_company_order_user_phone);
			holder.addressText = (TextView)convertView.findViewById(R.id.tv_company_order_user_add);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_company_order_status);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Empty fields are set to "" so a recycled row does not show the previous order's values.
		if (!TextUtils.isEmpty(orders.get(position).OrderID)) {
			holder.guidText.setText(orders.get(position).OrderID);
		}else{
			holder.guidText.setText("");
		}
		if (!TextUtils.isEmpty(orders.get(position).Name)) {
			holder.usernameText.setText(orders.get(position).Name);
		}else{
			holder.usernameText.setText("");
		}
		// An unconfirmed order masks the phone as "******" (blank when there is none) and shows "未确认".
		if (orders.get(position).IsConfirm == 0) {
			if (!TextUtils.isEmpty(orders.get(position).Mobile)) {
				holder.phoneText.setText("******");
			}else{
				holder.phoneText.setText("");
			}
			holder.statusText.setText("未确认");
		}else{
			// A confirmed order shows Mobile as stored, without an emptiness check.
			holder.phoneText.setText(orders.get(position).Mobile);
			holder.statusText.setText("已确认");
		}
		// The address is written on every bind, whatever the confirmation state.
		if (!TextUtils.isEmpty(orders.get(position).ApartmentAddress)) {
			holder.addressText.setText(orders.get(position).ApartmentAddress);
		}else{
			holder.addressText.setText("");
		}
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView guidText;
		public TextView usernameText;
		public TextView phoneText;
		public TextView addressText;
		public TextView statusText;
	}

}
