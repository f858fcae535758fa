/*
 * Adapts a list of Comment objects to item_designer_comment rows showing the user name and
 * message, capped at four rows by getCount. A list view asks only for positions below that count,
 * so getItem, getItemId and getView read no further than the fourth comment even when the list is
 * longer. Rows are inflated once and their two TextViews cached in a CommentViewHolder set as the
 * row tag.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.Comment;

import java.util.List;

/**
 * Lists at most four comments. A null or empty list gives no rows.
 */
public class CaseCommentPreviewAdapter extends BaseAdapter {

	/**
	 * Kept by reference; only its first four entries are shown.
	 */
	public List<Comment> comments;
	public LayoutInflater inflater;
	public Context context;

	public CaseCommentPreviewAdapter(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
		// inflater is set only for a non-null context, and getView needs it to inflate new rows.
		if (context != null) {
			inflater = LayoutInflater.from(context);
		}
	}

	/**
	 * For example, 7 comments give 4 rows and 2 comments give 2.
	 */
	@Override
	public int getCount() {
		// 最多显示4条
		return comments == null || comments.size() == 0 ? 0
				: (comments.size() > 4 ? 4 : comments
						.size());
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the comment ID, not the position.
		return comments.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Comment comment = comments.get(position);
		CommentViewHolder holder;
		if (convertView == null) {
			holder = new CommentViewHolder();
			// Inflated without a parent, which works only if the constructor received a non-null
			// context.
			convertView = inflater.inflate(R.layout.item_designer_comment,
					null);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.tv_user_name);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.tv_user_message);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// An empty name or message clears the view, so a recycled row shows nothing of the
		// previous comment's.
		if (!TextUtils.isEmpty(comment.UserName)) {
			holder.userNameView.setText(comment.UserName);
		} else {
			holder.userNameView.setText("");
		}
		if (!TextUtils.isEmpty(comment.Contents)) {
			holder.messageView.setText(comment.Contents);
		} else {
			holder.messageView.setText("");
		}

		return convertView;
	}

	class CommentViewHolder {
		TextView userNameView;
		TextView messageView;
	}

}
