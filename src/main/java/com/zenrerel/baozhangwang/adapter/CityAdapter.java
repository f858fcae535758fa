/*
 * Maps each flat list position to a section and to a city inside that section, so citiesByInitial
 * and the section lists must agree. getSectionForPosition binary-searches sectionPositions,
 * getPositionForSection gives that section's first position, and the difference indexes the
 * title's list in citiesByInitial. getView shows the section title only on a section's first row.
 * While scrolling, onScroll hands the first visible position to PinnedHeaderListView, which can
 * then use getHeaderState and configureHeader to draw the floating header.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.City;
import com.zenrerel.baozhangwang.view.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Lists cities grouped under section titles and supplies the pinned header for
 * PinnedHeaderListView. sectionPositions holds the first list position of each section, ascending,
 * in the same order as sectionTitles.
 */
public class CityAdapter extends BaseAdapter implements OnScrollListener, SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter{

	private LayoutInflater inflater;
	
	private List<City> cities;
	
	private Map<String,List<City>> citiesByInitial;
	
	private List<String> sectionTitles;
	
	private List<Integer> sectionPositions;
	
	@Override
	public Object getItem(int position) {
		return getCity(position);
	}
	
	public CityAdapter(Context context,
			List<City> cities,
			Map<String,List<City>> citiesByInitial,
			List<String> sectionTitles,
			List<Integer> sectionPositions) {
		inflater = LayoutInflater.from(context);
		
		this.cities = cities;
		this.citiesByInitial = citiesByInitial;
		this.sectionTitles = sectionTitles;
		this.sectionPositions = sectionPositions;
	}

	@Override
	public int getCount() {
		// The count is recomputed on every call as the sum of every list in citiesByInitial. It
		// should equal the position just past the last section, or lookups near the end go out of
		// range.
		int count = 0;
		for (List<City> section : citiesByInitial.values()) {
			count += section.size();
		}
		return count;
	}
	
	public City getCity(int position) {
		// Example with sectionPositions [0, 9, 13]: position 10 gives section 1, so the city is
		// item 10 - 9 = 1, the second city listed under sectionTitles[1].
		int sectionIndex = getSectionForPosition(position);
        String title = sectionTitles.get(sectionIndex);
        return citiesByInitial.get(title).get(position - getPositionForSection(sectionIndex));
    }

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = getSectionForPosition(position);
		View view;
		if (convertView == null) {
            view = inflater.inflate(R.layout.select_city_item, null);
        } else {
            view = convertView;
        }
        TextView groupTitle = (TextView) view.findViewById(R.id.group_title);
        TextView columnTitle = (TextView) view.findViewById(R.id.column_title);
        
        // Only a section's first row shows the group title. Other rows set it to GONE, so a
        // recycled row does not keep a header from its previous position.
        if (getPositionForSection(sectionIndex) == position) {
        	groupTitle.setVisibility(View.VISIBLE);
        	groupTitle.setText(sectionTitles.get(sectionIndex));
        } else {
        	groupTitle.setVisibility(View.GONE);
        }
        City city = citiesByInitial.get(sectionTitles.get(sectionIndex)).get(
                position - getPositionForSection(sectionIndex));
        if (city != null) {
        	columnTitle.setText(city.Title);
        }
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scroll events from any other kind of list are ignored.
		if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updateHeaderForPosition(firstVisibleItem);
        }
	}

	/**
	*Title: getHeaderState
	*Description: 根据ListView的当前位置获取分类栏需要显示的内容
	*（0：不显示，1：显示，2：当前位置是该分类的最后一项）
	*/
	@Override
	public int getHeaderState(int position) {
		int realPosition = position;
		// Positions outside 0..getCount()-1 give 0.
		if (realPosition < 0 || realPosition >= getCount()) {
            return 0;
        }

        // For the last section the next index is out of range, getPositionForSection returns -1,
        // and the state stays 1. Example with [0, 9, 13]: position 8 has next start 9, so 8 == 9 -
        // 1 and the state is 2.
        int nextSectionPosition = getPositionForSection(getSectionForPosition(realPosition) + 1);

        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }

        return 1;
	}

	@Override
	public void configureHeader(View header, int position, int alpha) {
		int sectionnIndex = getSectionForPosition(position);
        // getSections builds a new array from sectionTitles on each call.
        String title = (String) getSections()[sectionnIndex];
        ((TextView) header.findViewById(R.id.group_title)).setText(title);
		
	}

	@Override
	public Object[] getSections() {
		return sectionTitles.toArray();
	}

	/**
	*Title: getPositionForSection
	*Description: 根据分类的索引获取该分类第一次出现的位置
	*/
	@Override
	public int getPositionForSection(int sectionIndex) {
		// -1 for an index outside the list tells getHeaderState that no next section exists.
		if (sectionIndex < 0 || sectionIndex >= sectionPositions.size()) {
			return -1;
		}
		return sectionPositions.get(sectionIndex);
	}

	/**
	*Title: getSectionForPosition
	*Description: 根据ListView的当前位置获取对应的分类索引
	*/
	@Override
	public int getSectionForPosition(int position) {
		int realPosition = position;
		if (realPosition < 0 || realPosition >= getCount()) {
            return -1;
        }
        // binarySearch compares the boxed Integers by natural order, so sectionPositions must be
        // ascending. On a miss it returns -(insertion point) - 1, and -index - 2 is the section
        // before the insertion point. Example with [0, 9, 13]: position 10 has insertion point 2,
        // the search gives -3, and the result is 3 - 2 = 1.
        int index = Arrays.binarySearch(sectionPositions.toArray(), realPosition);
        /*
         * 考虑到每个section的第一个item的位置比如0, 9, 13等, 他们的下一个item位置已经属于下一个
         * section了, 故需要判断.
         */

        return index >= 0 ? index : -index - 2;
	}

}
