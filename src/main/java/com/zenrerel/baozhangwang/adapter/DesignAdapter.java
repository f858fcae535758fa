/*
 * Drives a list of Card views, one per file in a TenderDesign's UserFileList, and gives each card
 * its file and the comments stored for its position. setDesign replaces the design and resets the
 * comment map, filing the design's own comment list under position 0. addComment appends to the
 * list for a position, creating that list first if needed. Both methods call notifyDataSetChanged,
 * and card clicks come back through onCardClick to the optional ItemClickListener.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenrerel.baozhangwang.domain.Comment;
import com.zenrerel.baozhangwang.domain.TenderDesign;
import com.zenrerel.baozhangwang.view.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * 施工直播：每份文件一张卡片；服务器的评论显示在第一张下，本地评论加在所评的卡片下
 */
public class DesignAdapter extends BaseAdapter implements Card.CardClickListener {

	public interface ItemClickListener {
		void onClick(int position, View view);
	}

	Context context;
	TenderDesign design;
	/**
	 * Keyed by card position; a position with no comments maps to null, and showFile receives that
	 * null.
	 */
	SparseArray<List<Comment>> comments = new SparseArray<List<Comment>>();
	ItemClickListener listener;

	public DesignAdapter(Context context) {
		this.context = context;
	}

	public void setItemClickListener(ItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Takes a non-null design; CommentList is copied into a new list, so comments added later
	 * leave the design's own list unchanged.
	 */
	public void setDesign(TenderDesign design) {
		this.design = design;
		comments.clear();
		if (design.CommentList != null) {
			comments.put(0, new ArrayList<Comment>(design.CommentList));
		}
		notifyDataSetChanged();
	}

	public void addComment(int position, Comment comment) {
		if (comments.get(position) == null) {
			comments.put(position, new ArrayList<Comment>());
		}
		comments.get(position).add(comment);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return design == null || design.UserFileList == null ? 0 : design.UserFileList.size();
	}

	@Override
	public Object getItem(int position) {
		return design.UserFileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Card card = (Card) convertView;
		if (card == null) {
			card = new Card(context);
			card.setOnCardListener(this);
		}
		card.setPosition(position);
		card.showFile(design.UserFileList.get(position), comments.get(position));
		return card;
	}

	@Override
	public void onCardClick(int position, View view) {
		if (listener != null) {
			listener.onClick(position, view);
		}
	}
}
