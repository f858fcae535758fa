/*
 * Binds News items to item_company_boon rows showing title, description, view count and image. A
 * ViewHolder tag caches the four child views of each inflated row, and the list and BitmapUtils
 * loader are set once in the constructor and read on each bind. Title and description are set only
 * when non-empty, the hit count always, and the image only when Images is non-empty.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.News;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class NewsAdapter extends BaseAdapter{

	public LayoutInflater inflater;
	
	public Context context;
	/**
	 * Public and kept by reference; changes to it appear once notifyDataSetChanged is called.
	 */
	public List<News> newsList;
	
	/**
	 * Created without placeholders; getView configures them before each display call.
	 */
	public BitmapUtils imageLoader;
	
	/**
	 * LayoutInflater.from needs a non-null context, unlike the null-checked constructors in the
	 * other adapters.
	 */
	public NewsAdapter(Context context,List<News> newsList) {
		this.context = context;
		this.newsList = newsList;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new BitmapUtils(context);
	}
	
	@Override
	public int getCount() {
		// A null list shows as empty.
		return newsList != null ? newsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the news ID, not the position.
		return newsList.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		News item = newsList.get(position);
		// Views are looked up once when a row is inflated, then reused through the tag.
		if(convertView == null){
			holder = new ViewHolder();
			// Inflated without a parent, as in the other adapters here.
			convertView = inflater.inflate(R.layout.item_company_boon, null);
			holder.titleText = (TextView)convertView.findViewById(R.id.tv_company_boon_title);
			holder.descriptionText = (TextView)convertView.findViewById(R.id.tv_company_boon_text);
			holder.hitsText = (TextView)convertView.findViewById(R.id.tv_company_boon_index_hit);
			holder.image = (ImageView)convertView.findViewById(R.id.iv_company_boon_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		if (!TextUtils.isEmpty(item.Title)) {
			holder.titleText.setText(item.Title);
		}
		if (!TextUtils.isEmpty(item.Descriptions)) {
			holder.descriptionText.setText(item.Descriptions);
		}
		// Hits is always shown. For example, 25 becomes "25人查看".
		holder.hitsText.setText(item.Hits + "人查看");
		if (!TextUtils.isEmpty(item.Images)) {
			// The placeholder is set before each display, so loading and failed images show
			// details_case_img.
			imageLoader.configDefaultLoadingImage(R.drawable.details_case_img);
			imageLoader.configDefaultLoadFailedImage(R.drawable.details_case_img);
			// Loads item.Images into the cached ImageView using the placeholders set just above.
			this.imageLoader.display(holder.image, item.Images);
		}
		return convertView;
	}
	
	
	class ViewHolder{
		TextView titleText;
		TextView descriptionText;
		ImageView image;
		TextView hitsText;
	}
}
