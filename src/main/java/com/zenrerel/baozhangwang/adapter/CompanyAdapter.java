/*
 * Shows a list of CompanyInfo entries as item_company rows with a logo, formatted name, grade,
 * praise count, four flag icons and a distance. The distance is measured from the latitude and
 * longitude given to the constructor. Rows are reused through a ViewHolder stored as the view tag,
 * and logos are loaded by xUtils BitmapUtils.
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
import com.zenrerel.baozhangwang.domain.CompanyData.CompanyInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;

import java.math.BigDecimal;
import java.util.List;

public class CompanyAdapter extends BaseAdapter {

	public LayoutInflater inflater ;
	
	public Context context;
	public List<CompanyInfo> companies;
	public BitmapUtils imageLoader;
	public double latitude;
	public double longitude;
	
	/**
	 * latitude and longitude are the reference point used for every row's distance. They are
	 * public and read on each getView, so changing them affects rows bound afterwards.
	 */
	public CompanyAdapter(Context context,List<CompanyInfo> companies,double latitude,double longitude) {
		if (context != null) {
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = new BitmapUtils(context);
		}
		this.context = context;
		this.companies = companies;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public int getCount() {
		return companies != null ? companies.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the company's ID.
		return companies.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		CompanyInfo item = companies.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_company, null);
			holder.logo = (ImageView)convertView.findViewById(R.id.iv_logo);
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_companyname);
			holder.gradeText = (TextView)convertView.findViewById(R.id.tv_grade);
			holder.praiseText = (TextView)convertView.findViewById(R.id.tv_praise);
			holder.renovationIcon = (ImageView)convertView.findViewById(R.id.iv_isRenovation);
			holder.freeAmountIcon = (ImageView)convertView.findViewById(R.id.iv_amount);
			holder.certificationIcon = (ImageView)convertView.findViewById(R.id.iv_isCertification);
			holder.bankLoanIcon = (ImageView)convertView.findViewById(R.id.iv_allowBankLaon);
			holder.distanceText = (TextView)convertView.findViewById(R.id.tv_distance);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(item.Logo)) {
			imageLoader.configDefaultLoadingImage(R.drawable.bg_default);
			imageLoader.configDefaultLoadFailedImage(R.drawable.bg_default);
			this.imageLoader.display(holder.logo,item.Logo);
		} else {
			// A recycled row shows the layout's default image, not the logo of its last company.
			holder.logo.setImageResource(R.drawable.bg_default);
		}
		if (!TextUtils.isEmpty(item.EnterpriseName)){
			holder.nameText.setText(CommonUtils.formatName(item.EnterpriseName));
		}
		if (!TextUtils.isEmpty(item.Grade)) {
			// A grade of "未评级" is shown as an empty string, and any other grade as given.
			holder.gradeText.setText(("未评级".equals(item.Grade) ? "" : item.Grade));
		}
		// Each flag shows its icon when nonzero and hides it with GONE when zero, so reused rows
		// are always reset.
		holder.renovationIcon.setVisibility(item.IsRenovation != 0 ? View.VISIBLE : View.GONE);
		holder.freeAmountIcon.setVisibility(item.IsFreeAmount != 0 ? View.VISIBLE : View.GONE);
		holder.certificationIcon.setVisibility(item.IsCertification != 0 ? View.VISIBLE : View.GONE);
		holder.bankLoanIcon.setVisibility(item.AllowBankLaon != 0 ? View.VISIBLE : View.GONE);
		// Appending "" turns the count into text. setText(int) would instead read the number as a
		// string resource id.
		holder.praiseText.setText(item.NumPraise + "");
		// A latitude or longitude of 0 counts as no location, and then the distance is left blank.
		if (this.latitude != 0 && this.longitude != 0
				&& !TextUtils.isEmpty(item.GisLat) && !TextUtils.isEmpty(item.GisLng)) {
			// Double.parseDouble throws NumberFormatException if GisLat or GisLng is not a number.
			double distanceDouble = CommonUtils.getDistance(this.latitude, this.longitude, Double.parseDouble(item.GisLat), Double.parseDouble(item.GisLng));//计算两点距离（米）
			//换算为公里并保留一位小数
			BigDecimal bd = new BigDecimal(distanceDouble / 1000);
			// new BigDecimal(double) keeps the exact binary value before rounding half up to one
			// decimal. Example: 1250 m gives 1.25, which becomes 1.3 and shows as "1.3km". 1234 m
			// gives 1.234, which shows as "1.2km".
			bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
			distanceDouble = bd.doubleValue();
			holder.distanceText.setText(distanceDouble + "km");
		} else {
			holder.distanceText.setText("");
		}
		return convertView;
	}
	
	/**
	 * Reads a distance in metres and drops the fraction after dividing by 1000. Example: "2500"
	 * gives 2 and "999" gives 0. Text that is not a number throws NumberFormatException.
	 */
	private int parseKilometers(String distance){
		return (int)(Float.parseFloat(distance) / 1000);//取整
	}
	
	class ViewHolder{
		ImageView logo;
		ImageView renovationIcon;
		ImageView freeAmountIcon;
		ImageView certificationIcon;
		ImageView bankLoanIcon;
		ImageView spareIcon;
		TextView nameText;
		TextView gradeText;
		TextView praiseText;
		TextView distanceText;
		TextView spareText;
	}
}
