/*
 * Lists read items grouped under date headings and keeps a pinned header in step with scrolling.
 * contents supplies the count, while each row's item is found through its section.
 * getSectionForPosition walks offsets to the last section starting at or before the position, and
 * getItem indexes that date's list by the distance from the section start. onScroll passes the
 * first visible position to a PinnedHeaderListView. The collections must agree: the size of
 * contents equals the sum of the per-date list sizes, and offsets ascend from 0.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.ReadedContent;
import com.zenrerel.baozhangwang.view.PinnedHeaderListView;

import java.util.List;
import java.util.Map;

/**
 * The reading history grouped by date, as CityAdapter groups cities: dates holds the section
 * titles and offsets the first list position of each, ascending. The date shows above the first
 * row of its section and in the pinned header.
 */
public class ReadedContentAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer,
		PinnedHeaderListView.PinnedHeaderAdapter {

	private LayoutInflater inflater;
	private List<ReadedContent> contents;
	/**
	 * Keyed by the strings in dates; each list holds one section's items in display order.
	 */
	private Map<String, List<ReadedContent>> contentsByDate;
	private List<String> dates;
	private List<Integer> offsets;

	public ReadedContentAdapter(Context context, List<ReadedContent> contents,
			Map<String, List<ReadedContent>> contentsByDate, List<String> dates, List<Integer> offsets) {
		inflater = LayoutInflater.from(context);
		this.contents = contents;
		this.contentsByDate = contentsByDate;
		this.dates = dates;
		this.offsets = offsets;
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		int section = getSectionForPosition(position);
		// For example, with offsets [0, 3], position 4 falls in section 1 and returns item 1 of
		// that date's list.
		return section < 0 ? null : contentsByDate.get(dates.get(section)).get(position - offsets.get(section));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(R.layout.select_city_item, null);
		int section = getSectionForPosition(position);
		TextView groupTitle = (TextView) view.findViewById(R.id.group_title);
		// The date label shows only on the first row of a section; with offsets [0, 3], that is
		// positions 0 and 3.
		groupTitle.setVisibility(offsets.get(section) == position ? View.VISIBLE : View.GONE);
		groupTitle.setText(dates.get(section));
		((TextView) view.findViewById(R.id.column_title)).setText(((ReadedContent) getItem(position)).title);
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updateHeaderForPosition(firstVisibleItem);
		}
	}

	/** 0: no header, 1: header shown, 2: the last row of its date (the next date pushes it up). */
	@Override
	public int getHeaderState(int position) {
		if (position < 0 || position >= getCount()) {
			return 0;
		}
		int next = getPositionForSection(getSectionForPosition(position) + 1);
		// With offsets [0, 3] and 5 rows, position 2 gives 2 and every other position gives 1;
		// rows of the last section always give 1, because no section follows it.
		return next != -1 && position == next - 1 ? 2 : 1;
	}

	@Override
	public void configureHeader(View header, int position, int alpha) {
		((TextView) header.findViewById(R.id.group_title)).setText(dates.get(getSectionForPosition(position)));
	}

	@Override
	public Object[] getSections() {
		// Section objects are the date strings in section order.
		return dates.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		return section < 0 || section >= offsets.size() ? -1 : offsets.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= getCount()) {
			return -1;
		}
		int section = 0;
		// A linear scan, so each lookup takes up to one step per section.
		while (section + 1 < offsets.size() && offsets.get(section + 1) <= position) {
			section++;
		}
		return section;
	}
}
