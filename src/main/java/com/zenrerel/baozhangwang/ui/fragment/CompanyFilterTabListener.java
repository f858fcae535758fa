/*
 * Handles taps on the first-level list of CompanyFragment's two-level filter.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.adapter.FilterSubAdapter;

class CompanyFilterTabListener implements AdapterView.OnItemClickListener {
	final CompanyFragment fragment;
	
	CompanyFilterTabListener(CompanyFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Selecting a first-level tab rebuilds the second-level list from that tab's row of
		// filterItems. It binds a listener that remembers the tab position.
		fragment.firstLevelAdapter.setSelectedPosition(position);
		// Invalidating makes the rows redraw with the new selected position.
		fragment.firstLevelAdapter.notifyDataSetInvalidated();

		fragment.secondLevelAdapter = new FilterSubAdapter(fragment.getActivity(), 
				fragment.filterItems, position);
		fragment.secondListView.setAdapter(fragment.secondLevelAdapter);
		// The item listener is replaced on each tab tap, so it always knows which tab its
		// second-level rows belong to.
		fragment.secondListView.setOnItemClickListener(new CompanyFilterItemListener(this, position));
	}
}
