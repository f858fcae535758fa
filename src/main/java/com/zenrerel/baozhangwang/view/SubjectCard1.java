/*
 * Rebuilds its children from a news list on each bind: one inflated row per item, with title, time
 * and image filled in and the row's index stored as its tag. Row clicks read that tag back and
 * hand the matching item and index to the optional listener. A divider drawable is drawn between
 * rows.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.domain.NewsList;
import com.lidroid.xutils.BitmapUtils;

/**
 * 专题列表：每条新闻一行，点击交给 SubjectCard1ClickListener
 */
public class SubjectCard1 extends LinearLayout implements View.OnClickListener {
	private NewsList news;
	private BitmapUtils imageLoader;
	private SubjectCard1ClickListener clickListener;

	public SubjectCard1(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// One image loader per card; it shows the placeholder until each picture arrives.
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.bg_case);
		setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		setDividerDrawable(getResources().getDrawable(R.drawable.divider));
	}

	public void bindNews(NewsList news) {
		// Old rows are removed first, so a null list or null data leaves the card empty.
		removeAllViews();
		if (news == null || news.data == null) {
			return;
		}
		for (int i = 0; i < news.data.size(); i++) {
			News item = news.data.get(i);
			View row = View.inflate(getContext(), R.layout.item_zxzt, null);
			((TextView) row.findViewById(R.id.tv_title)).setText(item.Title);
			((TextView) row.findViewById(R.id.tv_time)).setText(item.CreateTime);
			imageLoader.display((ImageView) row.findViewById(R.id.iv_image), item.Images);
			// The index tag is how onClick finds the item, so it must follow news.data order.
			row.setTag(i);
			row.setOnClickListener(this);
			addView(row);
		}
		// Stored after the rows are built; onClick reads the clicked item from it.
		this.news = news;
	}

	public void setOnItemClickListener(SubjectCard1ClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		if (clickListener != null) {
			clickListener.onItemClick(news.data.get(position), position);
		}
	}

	public interface SubjectCard1ClickListener {
		void onItemClick(Object object, int position);
	}
}
