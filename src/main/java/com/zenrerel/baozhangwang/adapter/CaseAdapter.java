/*
 * Shows case entries in view_company_case_item rows, each an image sized to the full screen width
 * and a title. getView builds a ViewHolder when it inflates a row, sizes the image from the
 * display metrics at that point, and reuses the holder on recycled rows. The BitmapUtils loader is
 * created on the first bind and then shared by all rows. Images load from each entry's Images
 * field, with bg_case shown when that field is empty, and the title is always rewritten, becoming
 * an empty string when missing.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class CaseAdapter extends BaseAdapter {

	private static final String TAG = "CaseContentAdapter";
	private LayoutInflater inflater;
	
	public Context context;
	/**
	 * Kept by reference; a null list gives a count of zero.
	 */
	public List<CaseContentInfo.CaseContent> caseList;
	
	/**
	 * Stays null until getView first runs.
	 */
	private BitmapUtils imageLoader;
	
	public CaseAdapter(Context context, List<CaseContentInfo.CaseContent> caseList) {
		this.context = context;
		this.caseList = caseList;
		// With a null context the inflater stays null and getView cannot inflate rows.
		if (context != null) {
			this.inflater = LayoutInflater.from(context);
		}
	}
	
	@Override
	public int getCount() {
		return caseList != null ? caseList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return caseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return caseList.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.view_company_case_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_company_case);
			
			//自定义iamge的宽高
			DisplayMetrics metrics = new DisplayMetrics();
			// The window service lookup also needs a non-null context; the metrics are read once
			// per inflated row, not on every bind.
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			// The image fills the screen width at a 2:1 ratio. For example, 1080 px wide gives
			// 1080 x 540.
			int height = width / 2;
			// These RelativeLayout params assume the image's parent in view_company_case_item is a
			// RelativeLayout.
			RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(width,height);
			// The size is fixed on the holder's ImageView, so a recycled row keeps the size
			// computed when it was inflated.
			holder.image.setLayoutParams(imageLayout);
			
			holder.titleText = (TextView)convertView.findViewById(R.id.tv_company_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The loader is created on the first bind instead of in the constructor.
		if (imageLoader == null) {
			imageLoader = new BitmapUtils(context);
		}
		// The placeholders are reset on every bind, so loading and failed images show bg_case.
		imageLoader.configDefaultLoadingImage(R.drawable.bg_case);
		imageLoader.configDefaultLoadFailedImage(R.drawable.bg_case);
		
		if (!TextUtils.isEmpty(caseList.get(position).Images)) {
			imageLoader.display(holder.image, caseList.get(position).Images);
		} else {
			// Setting bg_case directly replaces whatever a recycled row showed before.
			holder.image.setImageResource(R.drawable.bg_case);
		}
		
		if (!TextUtils.isEmpty(caseList.get(position).Title)) {
			holder.titleText.setText(caseList.get(position).Title);
		} else {
			// Clearing the text keeps a recycled row from showing another entry's title.
			holder.titleText.setText("");
		}
		
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView titleText;
	}
}
