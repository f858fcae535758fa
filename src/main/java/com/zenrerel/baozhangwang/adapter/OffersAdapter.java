/*
 * Lists the offers of a tender in item_offer rows showing company, designer and phone, each above
 * a NoScroolGridView of images. On each bind, a new PhotoAdapter is built from the offer's first
 * user file, or from null when the offer has none, and set on that row's grid. Child views are
 * cached in a static ViewHolder set as the row tag.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.TenderOffer;
import com.zenrerel.baozhangwang.view.NoScroolGridView;

import java.util.List;

/**
 * 量房报价：每家公司的报价，图片为其第一份文件的图片，点击看大图
 */
public class OffersAdapter extends BaseAdapter {

	Context context;
	List<TenderOffer> offers;

	public OffersAdapter(Context context, List<TenderOffer> offers) {
		this.context = context;
		this.offers = offers;
	}

	@Override
	public int getCount() {
		return offers == null ? 0 : offers.size();
	}

	@Override
	public Object getItem(int position) {
		return offers.get(position);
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
			convertView = View.inflate(context, R.layout.item_offer, null);
			holder = new ViewHolder();
			holder.companyText = (TextView) convertView.findViewById(R.id.tv_offer_company);
			holder.designerText = (TextView) convertView.findViewById(R.id.tv_offer_designer);
			holder.phoneText = (TextView) convertView.findViewById(R.id.tv_offer_phone);
			holder.imageGrid = (NoScroolGridView) convertView.findViewById(R.id.gv_offer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TenderOffer offer = offers.get(position);
		holder.companyText.setText(offer.EnterpriseName);
		holder.designerText.setText(offer.DesignerName);
		holder.phoneText.setText(offer.LinkPhone);
		// True only for a non-null, non-empty file list; only entry 0 goes to the grid, so an
		// offer with three files shows the first file's images.
		boolean hasFile = offer.UserFileList != null && offer.UserFileList.size() > 0;
		// A fresh PhotoAdapter replaces any adapter a recycled row's grid had before.
		holder.imageGrid.setAdapter(new PhotoAdapter(context, hasFile ? offer.UserFileList.get(0) : null));
		return convertView;
	}

	static class ViewHolder {
		TextView companyText;
		TextView designerText;
		TextView phoneText;
		NoScroolGridView imageGrid;
	}
}
