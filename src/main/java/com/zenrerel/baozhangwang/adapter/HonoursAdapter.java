/*
 * Binds HonourDetailBean items to item_honour views, loading PhotoUrl into iv_honour through one
 * BitmapUtils set up with bg_default placeholders, and writing Title into tv_honour_title. Views
 * are reused when recycled, but their children are looked up with findViewById on every bind
 * instead of being cached.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.HonourDetailBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/** 资质荣誉: one cell per honour, its photo and title. */
public class HonoursAdapter extends BaseAdapter {

	/**
	 * Must be non-null, since getCount reads its size directly.
	 */
	private List<HonourDetailBean> honours;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public HonoursAdapter(List<HonourDetailBean> honours, Context context) {
		this.honours = honours;
		this.inflater = LayoutInflater.from(context);
		this.bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.bg_default);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_default);
	}

	@Override
	public int getCount() {
		return honours.size();
	}

	@Override
	public Object getItem(int position) {
		return honours.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the honour's ID.
		return honours.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent and without a holder.
			convertView = inflater.inflate(R.layout.item_honour, null);
		}
		HonourDetailBean honour = honours.get(position);
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.iv_honour), honour.PhotoUrl);
		((TextView) convertView.findViewById(R.id.tv_honour_title)).setText(honour.Title);
		return convertView;
	}
}
