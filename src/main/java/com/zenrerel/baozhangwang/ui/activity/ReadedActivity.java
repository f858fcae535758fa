/*
 * Lists reading history loaded from ReadedDao in a PinnedHeaderListView, with one section per
 * date. onCreate loads the records first because initViews calls groupByDate, which needs them.
 * setupList then passes the records, the per-date map, the date order and the section offsets to
 * ReadedContentAdapter. That adapter also serves as the scroll listener that drives the pinned
 * header.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.ReadedContentAdapter;
import com.zenrerel.baozhangwang.db.ReadedDao;
import com.zenrerel.baozhangwang.domain.ReadedContent;
import com.zenrerel.baozhangwang.view.PinnedHeaderListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadedActivity extends BaseActivity {

	private PinnedHeaderListView listView;
	private List<ReadedContent> contents;
	private Map<String, List<ReadedContent>> contentsByDate;
	private List<String> dates;
	/**
	 * The position in the flattened list where each date section starts, parallel to dates.
	 */
	private List<Integer> offsets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readed);
		contents = new ReadedDao(getApplicationContext()).getAllReaded();
		initViews();
		setupList();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReadedActivity"); 
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReadedActivity");
		MobclickAgent.onPause(this);
	}

	private void initViews() {

		listView = (PinnedHeaderListView) findViewById(R.id.readedContents_list);

		// Clicks reach onClick below, which calls the BaseActivity handler before matching the
		// back button.
		findViewById(R.id.ib_read_back).setOnClickListener(this);

		groupByDate();
	}

	private void setupList() {

		ReadedContentAdapter adapter = new ReadedContentAdapter(this, contents,
				contentsByDate, dates, offsets);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(
				R.layout.biz_plugin_weather_list_group_item, listView, false));
		listView.setOnItemClickListener(new ReadedItemClickListener(this));
	}
	
	private boolean groupByDate() {
		dates = new ArrayList<String>();
		contentsByDate = new HashMap<String, List<ReadedContent>>();
		offsets = new ArrayList<Integer>();

		// Reverses the shared list in place, so the adapter receives the same reversed order, and
		// dates keep the order of their first appearance after reversing.
		Collections.reverse(contents);
		for (ReadedContent content : contents) {
			String date = content.date;
			if (dates.contains(date)) {
				contentsByDate.get(date).add(content);
			} else {
				dates.add(date);
				// This local hides the contents field; it holds only the new group for one date.
				List<ReadedContent> contents = new ArrayList<ReadedContent>();
				contents.add(content);
				contentsByDate.put(date, contents);
			}
		}

		// Offsets are running totals of group sizes; for example, groups of 3, 1 and 2 items give
		// offsets 0, 3 and 4.
		int offset = 0;
		for (int i = 0; i < dates.size(); i++) {
			offsets.add(offset);
			offset += contentsByDate.get(dates.get(i)).size();
		}
		// Always true; the caller ignores the result.
		return true;
	}


	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.ib_read_back:
			finish();
			break;

		default:
			break;
		}
	}

}
