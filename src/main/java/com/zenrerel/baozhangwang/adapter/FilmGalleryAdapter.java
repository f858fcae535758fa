/*
 * Feeds FilmInfo items to a Gallery, with each cell from item_vp showing the film's drawable and
 * title. One position is the selected one: its cell is sized 400 by 400 and its image plays the
 * my_scale_action animation, while every other cell is 200 by 200. setSelectedPosition moves that
 * position and refreshes all cells.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.FilmInfo;

import java.util.List;

public class FilmGalleryAdapter extends BaseAdapter {
	Context context;
	private List<FilmInfo> films;
	/**
	 * Starts at 0, so the first film is shown enlarged until another position is selected.
	 */
	private int selectedPosition;

	public FilmGalleryAdapter(Context context, List<FilmInfo> films) {
		this.context = context;
		this.films = films;
	}

	@Override
	public int getCount() {
		return films.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the FilmInfo, so read films directly to get the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	int lastPosition = 0;

	public void setSelectedPosition(int position) {
		// Refreshing only on a real change avoids rebinding every cell and restarting the
		// animation when the same position is set again.
		if (selectedPosition != position) {
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FilmViewHolder holder;
		if (null == convertView) {
			holder = new FilmViewHolder();
			convertView = View.inflate(parent.getContext(), R.layout.item_vp, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			
			convertView.setTag(holder);
		}else{
			holder = (FilmViewHolder) convertView.getTag();
		}

		FilmInfo film = films.get(position);
		holder.image.setImageResource(film.ImageID);
		holder.title.setText(film.Title);
		

		// Layout params are set on every bind because a recycled cell may have been the enlarged
		// one. For example, moving the selection from 2 to 3 rebinds cell 2 at 200 by 200.
		if (selectedPosition == position) {
			convertView.setLayoutParams(new Gallery.LayoutParams(400, 400));
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.my_scale_action);
			holder.image.startAnimation(animation);
		} else {
			convertView.setLayoutParams(new Gallery.LayoutParams(200, 200));
			lastPosition = position;
		}
		return convertView;
	}
	

	class FilmViewHolder{
		ImageView image;
		TextView title;
	}
}
