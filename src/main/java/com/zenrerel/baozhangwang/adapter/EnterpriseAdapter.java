/*
 * Shows a list of Enterprise entries as item_company_check rows with a logo, name, contact name
 * and a call button. The adapter itself is the click listener for every call button. Each bind
 * stores the row's LinkPhone as the button's tag, and a click reads that tag and starts a phone
 * call.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.Enterprise;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class EnterpriseAdapter extends BaseAdapter implements OnClickListener{

	public LayoutInflater inflater;
	
	public Context context;
	public List<Enterprise> enterprises;
	
	public BitmapUtils imageLoader;
	
	public EnterpriseAdapter(Context context,List<Enterprise> enterprises) {
		this.context = context;
		this.enterprises = enterprises;
		// Unlike the other adapters here, the context is used without a null check.
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new BitmapUtils(context);
	}
	
	@Override
	public int getCount() {
		// Needs a non-null list, since there is no null check here.
		return enterprises.size();
	}

	@Override
	public Object getItem(int position) {
		return enterprises.get(position);
	}

	@Override
	public long getItemId(int position) {
		return enterprises.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Enterprise item = enterprises.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_company_check, null);
			holder.logo = (ImageView)convertView.findViewById(R.id.iv_logo);
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_companyname);
			holder.contactText = (TextView)convertView.findViewById(R.id.tv_distance);
			holder.callButton = (ImageView) convertView.findViewById(R.id.iv_call);
			convertView.setTag(holder);
			// The listener is attached only when a row is first inflated. It still works on
			// recycled rows because the number is read from the tag at click time, not captured
			// here.
			holder.callButton.setOnClickListener(this);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		if (!TextUtils.isEmpty(item.Logo)) {
			// No default image is configured on this loader before display.
			this.imageLoader.display(holder.logo, item.Logo);
		} else {
			// A recycled row shows the layout's default image, not the logo of its last enterprise.
			holder.logo.setImageResource(R.drawable.bg_default);
		}
		if (!TextUtils.isEmpty(item.EnterpriseName)) {
			holder.nameText.setText(item.EnterpriseName);
		}
		// The tag is rewritten on every bind. A null LinkPhone makes a click do nothing.
		holder.callButton.setTag(item.LinkPhone);
		if (!TextUtils.isEmpty(item.LinkName)) {
			// contactText shows LinkName in tv_distance.
			holder.contactText.setText(item.LinkName);
		}
		
		return convertView;
	}
	
	 @Override
	 public void onClick(View v) {
		 String phone = (String) v.getTag();
		 if (phone != null) {
			 // ACTION_CALL dials at once and needs the CALL_PHONE permission. The number is added
			 // to the tel: URI as it is.
			 Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
			 v.getContext().startActivity(intent);
		 }
	 }
	 
	 class ViewHolder{
			ImageView logo;
			TextView nameText;
			TextView contactText;
			ImageView callButton;
		}

	
}
