package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.photo.PhotoView;
import com.zenrerel.baozhangwang.view.MyViewPager;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen swipeable viewer for the list of image URLs passed in the "imageUrl" extra, opening
 * at the "index" extra. Each page is a PhotoView loaded through one BitmapUtils, which uses the
 * same placeholder while loading and on failure. If the list is missing, only a toast is shown and
 * no views are set up.
 */
public class PhotoActivity extends BaseActivity {
	private MyViewPager viewPager;
	TextView indexText;
	BitmapUtils imageLoader;

	List<String> imageUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		imageUrls = getIntent().getStringArrayListExtra("imageUrl");
		if (imageUrls == null) {
			showToast(getApplicationContext(), "您查看的资源不存在");
		} else {
			viewPager = (MyViewPager) findViewById(R.id.mvp);
			indexText = (TextView) findViewById(R.id.tv);

			imageLoader = new BitmapUtils(this);
			imageLoader.configDefaultLoadingImage(R.drawable.details_case_img);
			imageLoader.configDefaultLoadFailedImage(R.drawable.details_case_img);

			viewPager.setAdapter(new PhotoPagerAdapter());

			// The listener is attached before setCurrentItem, so a start index other than 0 is
			// reported to it as a page change.
			viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
			// The counter starts at the first page, e.g. "1/5" for five images.
			indexText.setText("1/" + imageUrls.size());

			// Defaults to the first image when no index is passed.
			viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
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

		/**
		 * Builds a new full-size PhotoView for each page and adds it to the container. destroyItem
		 * removes the same view, and isViewFromObject compares by identity because the key
		 * returned for each page is the view itself.
		 */
		public View createPage(ViewGroup container, int position) {
			PhotoView view = new PhotoView(container.getContext());
			imageLoader.display(view, imageUrls.get(position));
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
