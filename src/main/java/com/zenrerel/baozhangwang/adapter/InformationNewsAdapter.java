/*
 * Binds news items to rows with a title, a second text line and an image, using a row layout and
 * text view id chosen by the constructor. The public constructor uses item_zxzt and shows the
 * creation time in tv_time. Subclasses pass another layout and id and override secondLine to
 * change what that view shows, as EsotericaNewsAdapter does. One BitmapUtils with details_case_img
 * placeholders serves all rows.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.News;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/** 学装修资讯列表的适配器: image, title and time (item_zxzt). The row id is the news ID. */
public class InformationNewsAdapter extends BaseAdapter {

	Context context;
	List<News> newsList;
	BitmapUtils bitmapUtils;
	/**
	 * Any row layout passed in must contain tv_title and iv_image as well as textId, since getView
	 * looks up all three.
	 */
	private final int rowLayout, textId;

	public InformationNewsAdapter(Context context, List<News> newsList) {
		this(context, newsList, R.layout.item_zxzt, R.id.tv_time);
	}

	/**
	 * Package-private, so only subclasses and classes in this package can choose another layout.
	 */
	InformationNewsAdapter(Context context, List<News> newsList, int rowLayout, int textId) {
		this.context = context;
		this.newsList = newsList;
		this.rowLayout = rowLayout;
		this.textId = textId;
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.details_case_img);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.details_case_img);
	}

	@Override
	public int getCount() {
		return newsList == null ? 0 : newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return newsList.get(position).ID;
	}

	/** The second line of a row: the time here. */
	String secondLine(News news) {
		return news.CreateTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		News news = newsList.get(position);
		if (convertView == null) {
			// Inflated without a parent, and the views are found again on each bind because no
			// holder is kept.
			convertView = View.inflate(context, rowLayout, null);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(news.Title);
		((TextView) convertView.findViewById(textId)).setText(secondLine(news));
		if (!TextUtils.isEmpty(news.Images)) {
			bitmapUtils.display((ImageView) convertView.findViewById(R.id.iv_image), news.Images);
		}
		return convertView;
	}
}
