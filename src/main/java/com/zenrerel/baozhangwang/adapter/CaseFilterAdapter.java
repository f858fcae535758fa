/*
 * Feeds a filter list whose first row is a fixed "全部" entry, followed by one row for each CaseInfo
 * title. The selected position is kept in the adapter and drawn as a red label on a dark
 * background, while every other row gets black text on a transparent background. setCaseInfos and
 * setSelected only store their values, and the list shows them the next time it binds its rows.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CaseListInfo.CaseList.CaseInfo;

import java.util.List;

/**项目案例筛选的适配器**/
public class CaseFilterAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<CaseInfo> caseInfos;
	/**
	 * -1 matches no row, so nothing is highlighted until setSelected is called; positions count
	 * the 全部 row as 0.
	 */
	private int selected = -1;

	public CaseFilterAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setCaseInfos(List<CaseInfo> caseInfos) {
		this.caseInfos = caseInfos;
	}

	@Override
	public int getCount() {
		// One extra row is added for 全部, e.g. three CaseInfo entries give a count of 4; with no
		// list set the count is 0 and no 全部 row appears either.
		return this.caseInfos != null ? this.caseInfos.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row 0 gets id 0; other rows shift back by one into caseInfos, so position 2 returns the
		// ID of caseInfos.get(1).
		return position == 0 ? 0 : this.caseInfos.get(position - 1).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mylist_item, null);
			holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.textview);
			holder.colorLayout = (LinearLayout) convertView.findViewById(R.id.colorlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the colors, so a recycled row loses any earlier highlight.
		if (selected == position) {
			holder.label.setTextColor(context.getResources().getColor(R.color.red_app));
			holder.colorLayout.setBackgroundColor(context.getResources().getColor(R.color.dark_selection_bg));
		} else {
			holder.label.setTextColor(Color.BLACK);
			holder.colorLayout.setBackgroundColor(Color.TRANSPARENT);
		}

		if (position == 0) {
			holder.label.setText("全部");
		} else {
			holder.label.setText(this.caseInfos.get(position - 1).Title);
		}
		return convertView;
	}

	/**
	 * Does not call notifyDataSetChanged, so the highlight moves only when the list next redraws
	 * its rows.
	 */
	public void setSelected(int position) {
		this.selected = position;

	}
	public static class ViewHolder {
        public TextView label;
        public LinearLayout colorLayout;
    }
}
