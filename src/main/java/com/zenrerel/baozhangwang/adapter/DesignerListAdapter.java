/*
 * Binds a list of TeamDesignersBean.Designer to item_designer rows using a view holder. getView
 * inflates a row only when no recycled view is given, caches the view lookups in ItemHolder, then
 * rebinds every field. Empty text fields are set to "" and a missing logo to the default head
 * image, so a recycled row never shows the previous designer's data.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.TeamDesignersBean;
import com.zenrerel.baozhangwang.view.CircleImg;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class DesignerListAdapter extends BaseAdapter {
	private List<TeamDesignersBean.Designer> designers;
	private BitmapUtils imageLoader;

	/**
	 * Leaves the list null, which getCount reports as zero rows.
	 */
	public DesignerListAdapter(Context context) {
		this(context, null);
	}

	public DesignerListAdapter(Context context, List<TeamDesignersBean.Designer> designers) {
		this.designers = designers;
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.designer_head);
		imageLoader.configDefaultLoadFailedImage(R.drawable.designer_head);
		// RGB_565 stores two bytes per pixel instead of four and drops alpha, halving the memory
		// of each decoded head image.
		imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public BitmapUtils getBitmapUtils() {
		return imageLoader;
	}

	@Override
	public int getCount() {
		return designers == null ? 0 : designers.size();
	}

	@Override
	public Object getItem(int position) {
		return designers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the designer's own ID, not the position.
		return designers.get(position).ID;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ItemHolder holder = null;
		// Only a null convertView is inflated; any other is reused with its stored holder, which
		// works because this adapter has a single view type.
		if (convertview == null) {
			convertview = View.inflate(parent.getContext(),
					R.layout.item_designer, null);
			holder = new ItemHolder(convertview);
			convertview.setTag(holder);
		} else {
			holder = (ItemHolder) convertview.getTag();
		}
		TeamDesignersBean.Designer bean = designers.get(position);
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.Name)) {
				holder.nameText.setText(bean.Name);
			} else {
				holder.nameText.setText("");
			}
			holder.ratingBar.setRating(bean.StarLevel);
			if (!TextUtils.isEmpty(bean.Profession)) {
				holder.positionText.setText(bean.Profession);
			} else {
				holder.positionText.setText("");
			}
			// Counts become text by concatenation, so zero shows as "0" instead of blank.
			holder.caseCountText.setText(bean.NumCase + "");
			holder.fansCountText.setText(bean.NumFans + "");
			holder.viewCountText.setText(bean.NumView + "");
			if (!TextUtils.isEmpty(bean.WorkYear)) {
				holder.workYearText.setText("工作年限:" + bean.WorkYear);
			} else {
				holder.workYearText.setText("");
			}
			if (!TextUtils.isEmpty(bean.Cost)) {
				holder.costText.setText("设计费用:" + bean.Cost);
			} else {
				holder.costText.setText("");
			}
			// Without this branch, a recycled CircleImg would keep the previous designer's head
			// image.
			if (!TextUtils.isEmpty(bean.Logo)) {
				imageLoader.display(holder.headImage, bean.Logo);
			} else {
				holder.headImage.setImageResource(R.drawable.designer_head);
			}
		}
		return convertview;
	}

	/**
	 * Caches view lookups for one row, so findViewById runs only when a row is inflated.
	 */
	class ItemHolder {
		CircleImg headImage;
		RatingBar ratingBar;
		TextView nameText;
		TextView positionText;
		TextView workYearText;
		TextView caseCountText;
		TextView viewCountText;
		TextView fansCountText;
		TextView costText;
		View rootView;

		public ItemHolder(View view) {
			headImage = (CircleImg) view.findViewById(R.id.designer_iv_head);
			ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
			nameText = (TextView) view.findViewById(R.id.tvName);
			positionText = (TextView) view.findViewById(R.id.tvPosition);
			workYearText = (TextView) view.findViewById(R.id.tvTime);
			caseCountText = (TextView) view.findViewById(R.id.tvNumCase);
			viewCountText = (TextView) view.findViewById(R.id.tvNumView);
			fansCountText = (TextView) view.findViewById(R.id.tvNumFans);
			costText = (TextView) view.findViewById(R.id.tvMoney);
		}
	}
}
