/*
 * Binds a list of CaseContent records to rows of the view_case_item layout, reusing each inflated
 * row through a ViewHolder kept as the view's tag. getView sizes the cover image to the full
 * screen width at half that height, loads the cover through a BitmapUtils made on first use, and
 * fills the title, style and counter text. The style value given at construction decides whether
 * size, house type and budget are filled (1) or their container is hidden (2). contents is a
 * public field held by reference, so changes to it show once the adapter is notified.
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
import com.zenrerel.baozhangwang.domain.CaseContentInfo.CaseContent;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**项目案例的ViewHodel的适配器**/
public class CaseContentAdapter extends BaseAdapter {
	private static final String TAG = "CaseContentAdapter";
	
	public Context context;
	public List<CaseContent> contents;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Display mode fixed at construction: 1 fills the size, house type and budget fields, 2 hides
	 * their container, and any other value leaves them as inflated.
	 */
	private int style;
	/**
	 * With a null context no inflater is made, so getView would fail on a new row; the context is
	 * also needed for the window service and for BitmapUtils.
	 */
	public CaseContentAdapter(Context context, List<CaseContent> contents,int style) {
		this.context = context;
		this.contents = contents;
		this.style=style;
		if (context != null) {
			inflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list then asks for no rows and the other methods,
		// which read contents without a null check, are not reached.
		return (contents != null) ? contents.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the record's ID field, not from the position.
		return contents.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the layout root's own layout params; the cover
			// size is set in code just below.
			convertView = inflater.inflate(R.layout.view_case_item, null);
			holder = new ViewHolder();
			holder.coverImage = (ImageView) convertView.findViewById(R.id.iv_case);
			// Cover height is half the screen width, e.g. a 1080-pixel-wide screen gives a 1080 by
			// 540 image; this runs only when a row is first inflated, and recycled rows keep the
			// size.
			DisplayMetrics metric = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
			wm.getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;//获取屏幕宽度（像素）
			int height = width/2;
			
			// These are RelativeLayout params, so iv_case has to sit directly inside a
			// RelativeLayout for them to take effect.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);//定义一个Params，修改其高度
			holder.coverImage.setLayoutParams(layoutParams);
			
			holder.styleView = (TextView) convertView.findViewById(R.id.iv_case_style);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.contentLayout=(RelativeLayout)convertView.findViewById(R.id.rl_case_content);
			holder.sizeView = (TextView) convertView.findViewById(R.id.tv_case_size);
			holder.houseTypeView = (TextView) convertView.findViewById(R.id.tv_case_attrHousetype);
			holder.budgetView = (TextView) convertView.findViewById(R.id.tv_case_budget);
			holder.hitsView = (TextView) convertView.findViewById(R.id.tv_look);
			holder.collectView = (TextView) convertView.findViewById(R.id.tv_case_collect);
			holder.messageView = (TextView) convertView.findViewById(R.id.tv_case_message);
			holder.pageView=(TextView)convertView.findViewById(R.id.tv_page);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		// BitmapUtils is created on the first getView call and kept for the rest of the adapter's
		// life.
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(context);
		}
		// bg_case is shown both while a cover loads and when loading fails.
		bitmapUtils.configDefaultLoadingImage(R.drawable.bg_case);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_case);
		// Each image and text is set on every call, with blanks for empty values, so a recycled
		// row never keeps data from its previous record.
		if (!TextUtils.isEmpty(contents.get(position).Images)) {
			bitmapUtils.display(holder.coverImage, contents.get(position).Images);
		} else {
			holder.coverImage.setImageResource(R.drawable.bg_case);
		}
		if (!TextUtils.isEmpty(contents.get(position).AttrStyle)) {
			holder.styleView.setText(contents.get(position).AttrStyle);
		} else {
			holder.styleView.setText("");
		}
		if (!TextUtils.isEmpty(contents.get(position).Title)) {
			holder.titleView.setText(contents.get(position).Title);
		} else {
			holder.titleView.setText("");
		}
		
		switch(style)
		{
		case 1:         //显示
			// Units are appended only when a value exists, e.g. a Size of "120" shows as "120㎡",
			// and an empty Size leaves the field blank.
			if (!TextUtils.isEmpty(contents.get(position).Size)) {
				holder.sizeView.setText(contents.get(position).Size + "㎡");
			} else {
				holder.sizeView.setText("");
			}
			if (!TextUtils.isEmpty(contents.get(position).AttrHouseType)) {
				holder.houseTypeView.setText(contents.get(position).AttrHouseType);
			} else {
				holder.houseTypeView.setText("");
			}
			if (!TextUtils.isEmpty(contents.get(position).Budget)) {
				holder.budgetView.setText(contents.get(position).Budget + "万元");
			} else {
				holder.budgetView.setText("");
			}
			break;
		case 2:			//隐藏
			// Hides size, house type and budget together; because style is fixed for the adapter,
			// every row is treated the same way.
			holder.contentLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		// Appending an empty string turns each counter into its text form before it is displayed.
		holder.hitsView.setText(contents.get(position).Hits+"");
		holder.collectView.setText(contents.get(position).NumFavorite+"");
		holder.messageView.setText(contents.get(position).NumComment+"");
		holder.pageView.setText(contents.get(position).NumItem+"");	
		return convertView;
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		ImageView coverImage;      //封面大图
		TextView titleView;		   //项目标题
		TextView extraTextOne;
		TextView extraTextTwo;	
		TextView sizeView;         //房屋大小
		TextView houseTypeView;    //户型
		TextView budgetView;       //预算费用
		TextView hitsView;         //浏览数
		TextView collectView;      //收藏数
		TextView messageView;      //评论数目
		TextView pageView;		    //总页数
		TextView styleView;
		
		RelativeLayout contentLayout;
	}
}
