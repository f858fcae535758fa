/*
 * Binds a list of News items to item_preferential rows, each showing title, source city, view
 * count and an image loaded through xUtils BitmapUtils. The list passed in is kept by reference
 * and read on every call, so changes to it appear once the owner calls notifyDataSetChanged.
 * getView inflates a row once, keeps its four child views in a ViewHolder set as the row tag, and
 * reuses them when the list recycles that row.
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
import com.zenrerel.baozhangwang.domain.News;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**装修优惠页面的适配器*/
public class BoonNewsAdapter extends BaseAdapter {

	public Context context;
	/**
	 * Read by every method; a null list gives a count of zero, and the other methods index it
	 * directly.
	 */
	public List<News> newsList;
	public LayoutInflater inflater;
	public BitmapUtils bitmapUtils;

	public BoonNewsAdapter(Context context, List<News> newsList) {
		this.context = context;
		this.newsList = newsList;
		inflater = LayoutInflater.from(context);
		// One loader per adapter, shared by every row this adapter binds.
		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return (newsList != null) ? newsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the news ID, not the position.
		return newsList.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		News news = newsList.get(position);
		ViewHolder holder;
		// Views are inflated once and then recycled. The holder saves repeated findViewById
		// lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the row is attached only when the list adds it.
			convertView = inflater.inflate(R.layout.item_preferential, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_boon_title);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_boon_index_address);
			holder.hitsView = (TextView) convertView.findViewById(R.id.tv_boon_index_hit);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_boon_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(news.Title)) {
			holder.titleView.setText(news.Title);
		}
		if (!TextUtils.isEmpty(news.FromCity)) {
			holder.addressView.setText(news.FromCity);
		}
		// Concatenation makes this a String, so setText does not read the value as a resource id.
		holder.hitsView.setText(news.Hits + "人查看");
		if (!TextUtils.isEmpty(news.Images)) {
			// Placeholders are set before each display call, because this BitmapUtils is created
			// without them.
			bitmapUtils.configDefaultLoadingImage(R.drawable.details_case_img);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.details_case_img);
			// Loads the URI held in news.Images into this row's cached ImageView, using the
			// placeholders just configured.
			bitmapUtils.display(holder.image, news.Images);
		}
		return convertView;
	}

	class ViewHolder {
		TextView titleView;
		TextView addressView;
		TextView hitsView;
		ImageView image;
	}
}
