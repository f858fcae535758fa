/*
 * Backs an image grid with the thumbnail addresses in one UserFile's FilePath list, one cell for
 * each address. Each cell's ImageView carries its position as a tag and uses the adapter as its
 * click listener, so a tap opens PhotoActivity with the file's MaxFilePath list and that position.
 * setUserFile and setFirstFile both replace the file on show and refresh the grid.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.UserFile;
import com.zenrerel.baozhangwang.ui.activity.PhotoActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**GridView的适配器**/
public class PhotoAdapter extends BaseAdapter implements View.OnClickListener {
	UserFile userFile = null;
	BitmapUtils bitmapUtils;
	
	public PhotoAdapter(Context context, UserFile userFile) {
		
		// A null file is ignored, so the adapter stays empty until a file is set.
		if (userFile != null) {
			this.userFile = userFile;
		}

		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.bg_case);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_case);
	}
	/**
	 * Shows the first file in the list; a null or empty list keeps the current file but still
	 * refreshes the grid.
	 */
	public void setFirstFile(List<UserFile >listFile)
	{

		if (listFile != null&&listFile.size()>0) {
			this.userFile =listFile.get(0);
		}

		notifyDataSetChanged();
	}
	public void setUserFile(UserFile userFile) {
		if (userFile != null) {
			this.userFile = userFile;
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With no file the grid is empty; once a file is set, its FilePath has to be non-null.
		return userFile == null ? 0 : userFile.FilePath.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.item_gv_image, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv);
			convertView.setTag(holder);
			holder.image.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is stored on the image itself so that onClick, which every cell shares,
		// knows which cell was tapped; it is set again on each bind because rows are recycled.
		holder.image.setTag(position);
		bitmapUtils.display(holder.image, userFile.FilePath.get(position));

		return convertView;
	}
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		Intent intent = new Intent(v.getContext(), PhotoActivity.class);
		// The cast requires MaxFilePath to be an ArrayList at runtime, and the thumbnail position
		// is passed as the index into that list.
		intent.putStringArrayListExtra("imageUrl", (ArrayList<String>) userFile.MaxFilePath);
		intent.putExtra("index", position);
		v.getContext().startActivity(intent);
	}

	class ViewHolder {
		ImageView image;
	}
}
