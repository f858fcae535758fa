/*
 * Reuses InformationNewsAdapter's row binding with the item_zxzysx layout and puts the description
 * in tv_text, where the parent puts the time.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.domain.NewsList;

/** 装修宝典的适配器: image, title and summary (item_zxzysx) of one page of news. */
public class EsotericaNewsAdapter extends InformationNewsAdapter {

	public EsotericaNewsAdapter(Context context, NewsList news) {
		// news must be non-null, since its data list is read here.
		super(context, news.data, R.layout.item_zxzysx, R.id.tv_text);
	}

	@Override
	String secondLine(News news) {
		return news.Descriptions;
	}
}
