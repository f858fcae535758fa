/*
 * Lists the service companies of an order in item_service_company rows showing logo, name, grade,
 * contact and phone. The BitmapUtils loader is created once in the constructor with bg_default as
 * both loading and failure placeholder, then shared by every row. getView caches the five child
 * views in a ViewHolder tag and rebinds all five on each call, so a recycled row shows only the
 * current company.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.OrderDetailsBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 订单的服务公司列表
 */
public class CompanyListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderDetailsBean.OrderDetail.ServieceCompanyInfo> companies;
	private BitmapUtils imageLoader;

	public CompanyListAdapter(Context context, List<OrderDetailsBean.OrderDetail.ServieceCompanyInfo> companies) {
		this.inflater = LayoutInflater.from(context);
		// Kept by reference; a null list gives a count of zero.
		this.companies = companies;
		this.imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.bg_default);
		imageLoader.configDefaultLoadFailedImage(R.drawable.bg_default);
	}

	@Override
	public int getCount() {
		return companies == null ? 0 : companies.size();
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the company's ID, not the position.
		return companies.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_service_company, null);
			holder = new ViewHolder();
			holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_companyname);
			holder.gradeText = (TextView) convertView.findViewById(R.id.tv_grade);
			holder.contactText = (TextView) convertView.findViewById(R.id.tv_service_company_contacts);
			holder.phoneText = (TextView) convertView.findViewById(R.id.tv_service_company_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDetailsBean.OrderDetail.ServieceCompanyInfo item = companies.get(position);
		// Loads item.Logo into the cached view, showing bg_default while it loads or if loading
		// fails.
		imageLoader.display(holder.logo, item.Logo);
		holder.nameText.setText(item.EnterpriseName);
		// The grade "未评级" is shown as empty text, and any other value is shown as it is.
		holder.gradeText.setText("未评级".equals(item.Grade) ? "" : item.Grade);
		// A missing contact name or phone clears the view rather than showing a bare label; for
		// example, LinkPhone "123" shows "电话：123".
		holder.contactText.setText(TextUtils.isEmpty(item.LinkName) ? "" : "联系人：" + item.LinkName);
		holder.phoneText.setText(TextUtils.isEmpty(item.LinkPhone) ? "" : "电话：" + item.LinkPhone);
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView nameText;
		TextView gradeText;
		TextView contactText;
		TextView phoneText;
	}
}
