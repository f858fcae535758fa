/*
 * Shows a string array as mylist_item rows and highlights at most one selected row.
 * setSelectedPosition stores the index that getView compares against, and a null array counts as
 * empty.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;

public class StringArrayAdapter extends BaseAdapter {

	Context context;
	String[] items;
	LayoutInflater inflater;
	
	public StringArrayAdapter(Context context,String[] items) {
		this.context =  context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	int spareInt ;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mylist_item, null);
			holder = new ViewHolder();
			holder.textView = (TextView)convertView.findViewById(R.id.textview);
			holder.colorLayout = (LinearLayout) convertView.findViewById(R.id.colorlayout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the text and background colours, because a recycled row may still
		// carry the highlight from a previously selected position.
		if (selectedPosition == position) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.red_app));
			holder.colorLayout.setBackgroundColor(context.getResources().getColor(R.color.dark_selection_bg));
		} else {
			holder.textView.setTextColor(android.graphics.Color.BLACK);
			holder.colorLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		}
		holder.textView.setText(items[position]);;
		return convertView;
	}
	
	public static class ViewHolder{
		public TextView textView;
		public LinearLayout colorLayout;
	}
	
	/**
	 * -1 matches no position, so no row is highlighted until a selection is set.
	 */
	private int selectedPosition = -1;// 选中的位置

	/**
	 * This only stores the index. The list shows the new highlight once its rows are bound again,
	 * for example after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

}
