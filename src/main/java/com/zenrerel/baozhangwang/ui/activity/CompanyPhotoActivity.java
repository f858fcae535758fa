/*
 * Shows a swipeable gallery of one decoration case's images. onCreate reads CASE_GUID and sends a
 * signed request for the case items, with CompanyPhotoLoadCallback as the callback. showPhotos
 * then builds the pager over imageUrls once that list is filled. Each page is a new PhotoView
 * filled by BitmapUtils, and a text indicator shows the position as "current/total".
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CompanyCaseItemInfo;
import com.zenrerel.baozhangwang.photo.PhotoView;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.view.MyViewPager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class CompanyPhotoActivity extends BaseActivity {

	protected static final String TAG = "CompanyPhotoActivity";
	
	private String caseGuid;
	
	private MyViewPager viewPager;
	TextView pageIndicator;
	BitmapUtils imageLoader;
	
	/**
	 * Must be filled before showPhotos runs; its size drives both getCount and the indicator
	 * total.
	 */
	List<String> imageUrls = new ArrayList<String>();
	CompanyCaseItemInfo caseInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		caseGuid = getIntent().getStringExtra("CASE_GUID");
		loadCaseImages();
	}
	
	void showPhotos(){
		// With no images, only a toast is shown; the pager never gets an adapter.
		if(imageUrls.size() == 0){
			showToast(getApplicationContext(), "您查看的资源不存在");
		} else{
			viewPager = (MyViewPager) findViewById(R.id.mvp);
			pageIndicator = (TextView) findViewById(R.id.tv);
			imageLoader = new BitmapUtils(CompanyPhotoActivity.this);
			imageLoader.configDefaultLoadingImage(R.drawable.details_case_img);
			imageLoader.configDefaultLoadFailedImage(R.drawable.details_case_img);
			viewPager.setAdapter(new PhotoPagerAdapter());
			// The indicator starts at the first page, for example "1/5" for five images;
			// CompanyPhotoPageListener receives page changes.
			pageIndicator.setText("1/"+imageUrls.size());
			viewPager.setOnPageChangeListener(new CompanyPhotoPageListener(this));
		}
	}
	
	private void loadCaseImages() {
    	String url = "/api/Case/ItemList?Guid="+caseGuid;
		
    	requestParams.setHeader("Hash",Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
        // The GUID goes into the path unencoded, and the hash covers exactly this path.
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://"+ "api.example"+url, requestParams, new CompanyPhotoLoadCallback(this));
	}

	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		public View createPage(ViewGroup container, int position){
			// A fresh view is built each time a page is instantiated; imageLoader must already
			// exist, which showPhotos ensures by creating it before setting the adapter.
			PhotoView ret = new PhotoView(container.getContext());
			imageLoader.display(ret, imageUrls.get(position));
			container.addView(ret, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return ret;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so identity comparison is enough.
			return view == object;
		}
	}
}
