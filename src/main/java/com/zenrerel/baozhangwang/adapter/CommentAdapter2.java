/*
 * Shows a list of Comment objects as item_comment rows, each with an avatar, name, date and text.
 * Inflated rows are reused through a ViewHolder kept as the view's tag. Avatars are fetched from
 * the UserLogo address by xUtils BitmapUtils into the CircleImg, and a null list counts as empty.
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

public class CommentAdapter2 extends BaseAdapter {

	public LayoutInflater inflater;
	
	public Context context;
	public List<Comment> comments;
	
	public BitmapUtils imageLoader;
	
	public CommentAdapter2(Context context,List<Comment> comments) {
		this.context = context;
		this.comments = comments;
		// With a null context, inflater and imageLoader stay null, so getView then needs a
		// non-null context given here.
		if (context != null) {
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = new BitmapUtils(context);
		}
	}
	
	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the comment's own ID, not its position.
		return comments.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Comment item = comments.get(position);
		if(convertView == null){
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.item_comment, null);
			holder.avatar = (CircleImg)convertView.findViewById(R.id.ci_comment);
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_comment_name);
			holder.dateText = (TextView)convertView.findViewById(R.id.tv_comment_date);
			holder.contentText = (TextView)convertView.findViewById(R.id.tv_comment_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(item.UserLogo)) {
			// The shared loader is set to show default_photo while loading and on failure before
			// each display call.
			imageLoader.configDefaultLoadingImage(R.drawable.default_photo);
			imageLoader.configDefaultLoadFailedImage(R.drawable.default_photo);
			this.imageLoader.display(holder.avatar, item.UserLogo);
		} else {
			// Without a logo the default is set directly, so a recycled row does not keep the
			// previous commenter's avatar.
			holder.avatar.setImageResource(R.drawable.default_photo);
		}
		if (!TextUtils.isEmpty(item.UserName)) {
			holder.nameText.setText(item.UserName);
		} else {
			// Empty fields are cleared rather than skipped, so reused rows never show stale text.
			holder.nameText.setText("");
		}
		if (!TextUtils.isEmpty(item.CreateTime)) {
			holder.dateText.setText(item.CreateTime);
		} else {
			holder.dateText.setText("");
		}
		if (!TextUtils.isEmpty(item.Contents)) {
			holder.contentText.setText(item.Contents);
		} else {
			holder.contentText.setText("");
		}
		return convertView;
	}
	
	class ViewHolder {
		CircleImg avatar;
		TextView nameText;
		TextView dateText;
		TextView contentText;
	}

}
