/*
 * Shows a list of Comment records as item_case_comment rows with a round avatar, user name, time
 * and text, reusing rows through a ViewHolder kept as the view's tag. Avatars load from the
 * UserLogo address through one BitmapUtils created in the constructor, and default_photo is used
 * for a missing avatar and for one that is still loading or failed to load.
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
import com.zenrerel.baozhangwang.view.CircleImg;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**项目评论的适配器**/
public class CommentAdapter extends BaseAdapter {

	public Context context;
	public List<Comment> comments;
	public LayoutInflater inflater;
	public BitmapUtils bitmapUtils;

	/**
	 * inflater and bitmapUtils are created only for a non-null context, and getView relies on both
	 * of them.
	 */
	public CommentAdapter(Context context, List<Comment> comments) {
		this.context = context;
		this.comments = comments;
		if (context != null) {
			inflater = LayoutInflater.from(context);
			bitmapUtils = new BitmapUtils(context);
		}
	}

	@Override
	public int getCount() {
		// A null list is shown as empty.
		return (comments != null) ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return comments.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The record is fetched once per call and reused for every field below.
		Comment comment = comments.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_case_comment, null);
			holder.avatar = (CircleImg) convertView.findViewById(R.id.ci_casecomment);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_casecomment_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_casecomment_date);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_casecomment_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty UserLogo skips the image load and sets the default photo directly; the
		// placeholder settings are applied again before each display call.
		if (!TextUtils.isEmpty(comment.UserLogo)) {
			bitmapUtils.configDefaultLoadingImage(R.drawable.default_photo);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_photo);
			bitmapUtils.display(holder.avatar, comment.UserLogo);
		} else {
			holder.avatar.setImageResource(R.drawable.default_photo);
		}
		// Blank strings are written for missing fields, so a recycled row does not keep the
		// previous comment's text.
		if (!TextUtils.isEmpty(comment.UserName)) {
			holder.nameView.setText(comment.UserName);
		} else {
			holder.nameView.setText("");
		}
		if (!TextUtils.isEmpty(comment.CreateTime)) {
			holder.dateView.setText(comment.CreateTime);
		} else {
			holder.dateView.setText("");
		}
		if (!TextUtils.isEmpty(comment.Contents)) {
			holder.contentView.setText(comment.Contents);
		} else {
			holder.contentView.setText("");
		}
		return convertView;
	}

	/**
	 * Holds the row's views after the first lookup; the avatar uses the app's CircleImg view.
	 */
	class ViewHolder {
		CircleImg avatar;	//圆形头像
		TextView nameView;
		TextView dateView;
		TextView contentView;
	}

}
