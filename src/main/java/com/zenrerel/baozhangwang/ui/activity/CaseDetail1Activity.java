/*
 * Shows one case as a swipeable image gallery with a page counter and per-image title, and offers
 * like, favourite, comment and share actions. onCreate records the visit, requests the case items
 * and, for a logged-in user, asks whether the case is already a favourite. CaseItemCallback fills
 * imageUrls and the counters and sends the parsed info to CaseDetail1Handler, which sets
 * caseItemInfo; until then like and share do nothing. Every request goes through the shared
 * requestParams, each setting its own Hash header right before sending.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.ReadedDao;
import com.zenrerel.baozhangwang.domain.CaseItemInfo;
import com.zenrerel.baozhangwang.domain.ReadedContent;
import com.zenrerel.baozhangwang.util.ApiConstants;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.ShareHelper;
import com.zenrerel.baozhangwang.util.ToastUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例详情：案例图集（页码、图片标题），点赞、收藏、评论、分享；每次打开记入浏览记录（类型3）。
 */
public class CaseDetail1Activity extends BaseActivity {

	// 由 CaseDetail1Handler 设置
	CaseItemInfo caseItemInfo;
	// 与 caseItemInfo.ItemList 一一对应
	List<String> imageUrls = new ArrayList<String>();
	TextView pageCountView;
	TextView titleView;
	Button supportButton;
	CheckBox favCheckBox;
	private Button commentButton;
	private ViewPager viewPager;
	private BitmapUtils imageLoader;
	private String caseGuid;
	private String title;
	private CaseDetail1Handler handler = new CaseDetail1Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_detail1);
		caseGuid = getIntent().getStringExtra("CASE_GUID");
		title = getIntent().getStringExtra("title");
		initViews();
		saveReaded();
		loadCase();
		// The favourite state is queried only when the ISLGOIN flag is set; otherwise the check
		// box stays as the layout defines it.
		if (PreferenceUtils.getBoolean(this, "ISLGOIN", false)) {
			sendFavorite(ApiConstants.FAVORITE_IS_FAVORITE_API, new CaseDetail1IsFavoriteCallback(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("案例详情");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("案例详情");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		// Shown here and dismissed by CaseItemCallback on both success and failure.
		loadingDialog.show();
		setClickListeners(R.id.ib_title_back, R.id.btn_case_detail_share);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		pageCountView = (TextView) findViewById(R.id.tv_case_detail_count);
		titleView = (TextView) findViewById(R.id.tv_case_detail_title);
		supportButton = (Button) findViewAndBind(R.id.btn_case_detail_support, true);
		// 点击监听而非选中监听：IsFavorite 回调的 setChecked 不应再发一次收藏请求
		favCheckBox = (CheckBox) findViewAndBind(R.id.cb_case_detail_favorite, true);
		commentButton = (Button) findViewAndBind(R.id.btn_case_detail_comment, true);
		viewPager = (ViewPager) findViewById(R.id.vp_case_detail);
		viewPager.setOnPageChangeListener(new CaseDetail1PageChangeListener(this));
		imageLoader = new BitmapUtils(this);
		// The same placeholder serves while loading and after a failed load.
		imageLoader.configDefaultLoadingImage(R.drawable.details_case_img);
		imageLoader.configDefaultLoadFailedImage(R.drawable.details_case_img);
	}

	/**
	 * 浏览记录：当天已有则更新时间，否则新增
	 */
	private void saveReaded() {
		ReadedDao readedDao = new ReadedDao(getApplicationContext());
		// Type 3 marks a case; date holds the current day and time the current date-time.
		ReadedContent readed = new ReadedContent(CommonUtils.getCurrentDate(), caseGuid, title, CommonUtils.getCurrentDateTime(), 3);
		if (readedDao.isReaded(readed)) {
			readedDao.updateReadedTime(readed);
		} else {
			readedDao.addReaded(readed);
		}
	}

	private void loadCase() {
		// The time parameter makes each request URL unique; the hash covers the path and query but
		// not the base URL.
		String url = ApiConstants.CASE_ITEM_LIST_STATS_API + caseGuid + "&time=" + System.currentTimeMillis();
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + ApiConstants.HASH_SALT));
		httpUtils.send(HttpRequest.HttpMethod.GET, ApiConstants.APP_API_BASE_URL + url, requestParams, new CaseItemCallback());
	}

	class CaseItemCallback extends RequestCallBack<String> {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CaseItemInfo info = CommonUtils.fromJson(CommonUtils.getJsonString(responseInfo.result, "data"), CaseItemInfo.class);
			loadingDialog.dismiss();
			// An empty or missing item list leaves caseItemInfo null, so like and share stay
			// inert.
			if (info == null || info.ItemList == null || info.ItemList.size() == 0) {
				showToast(getApplicationContext(), "您查看的资源不存在");
				return;
			}
			handler.obtainMessage(0, info).sendToTarget();
			// imageUrls follows ItemList order, so page n shows ItemList entry n.
			for (CaseItemInfo.ItemInfo item : info.ItemList) {
				imageUrls.add(item.Path);
			}
			viewPager.setAdapter(new CasePagerAdapter());
			// For five items the counter starts as 1/5.
			pageCountView.setText("1/" + imageUrls.size());
			titleView.setText(info.ItemList.get(0).Title);
			// Concatenating with an empty string passes text; setText with a bare int would be
			// taken as a string resource id.
			supportButton.setText("" + info.NumGood);
			commentButton.setText("" + info.NumComment);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			loadingDialog.dismiss();
			showToast(getApplicationContext(), "加载失败");
		}
	}

	/**
	 * 收藏相关的表单请求（IsFavorite / Add / Cancel），ClassType 1 为案例
	 */
	private void sendFavorite(String api, RequestCallBack<String> callback) {
		// The form body and the Hash header both replace whatever the shared requestParams held;
		// the hash covers only the API path.
		BodyParamsEntity entity = new BodyParamsEntity();
		entity.addParameter("ClassType", "1");
		entity.addParameter("UserGUID", PreferenceUtils.getString(getApplicationContext(), "USER_GUID", null));
		entity.addParameter("FromGUID", caseGuid);
		requestParams.setBodyEntity(entity);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(api + ApiConstants.HASH_SALT));
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.APP_API_BASE_URL + api, requestParams, callback);
	}

	private void sendLike() {
		BodyParamsEntity entity = new BodyParamsEntity();
		entity.addParameter("OperateType", "1");
		entity.addParameter("FromGUID", caseGuid);
		entity.addParameter("UserGUID", PreferenceUtils.getString(getApplicationContext(), "USER_GUID", null));
		requestParams.setBodyEntity(entity);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(ApiConstants.USER_LIKE_API + ApiConstants.HASH_SALT));
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConstants.APP_API_BASE_URL + ApiConstants.USER_LIKE_API, requestParams,
				new CaseDetail1LikeCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.btn_case_detail_support:
			// A selected support button blocks further likes, and nothing is sent before the case
			// has loaded.
			if (caseItemInfo != null && !supportButton.isSelected()) {
				sendLike();
			}
			break;
		case R.id.cb_case_detail_favorite:
			// 复选框已随点击切换：选中即收藏，取消即取消收藏
			if (!PreferenceUtils.getBoolean(this, "ISLGOIN", false)) {
				// Undoes the toggle the click already made, so the box shows the unchanged state.
				favCheckBox.setChecked(!favCheckBox.isChecked());
				ToastUtil.show(this, "请先登录", 1000);
			} else if (favCheckBox.isChecked()) {
				// Each direction gets its own callback: adding uses
				// CaseDetail1FavoriteFailCallback, cancelling uses
				// CaseDetail1FavoriteIgnoreCallback.
				sendFavorite(ApiConstants.FAVORITE_ADD_ALT_API, new CaseDetail1FavoriteFailCallback(this));
			} else {
				sendFavorite(ApiConstants.FAVORITE_CANCEL_ALT_API, new CaseDetail1FavoriteIgnoreCallback(this));
			}
			break;
		case R.id.btn_case_detail_comment:
			Intent comments = new Intent(this, CommentListActivity.class);
			comments.putExtra("CASEGUID", caseGuid);
			// The comment list receives 0 here, while the favourite requests send ClassType 1.
			comments.putExtra("CLASSTYPE", 0);
			startActivity(comments);
			break;
		case R.id.btn_case_detail_share:
			if (caseItemInfo != null) {
				// imageUrls is non-empty whenever caseItemInfo is set, since the handler message
				// goes out only for a non-empty ItemList and the same callback fills imageUrls.
				new ShareHelper(this).share(title, caseItemInfo.WebUrl, imageUrls.get(0));
			}
			break;
		default:
			// 图集中的图片：打开可缩放的大图
			Intent photos = new Intent(this, CompanyPhotoActivity.class);
			// Only the case guid is passed, not the current page.
			photos.putExtra("CASE_GUID", caseGuid);
			startActivity(photos);
			break;
		}
	}

	class CasePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A new ImageView per page; it is added to the container and returned as the page key,
			// which isViewFromObject compares by identity.
			ImageView image = new ImageView(container.getContext());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Taps on an image reach onClick's default branch.
			image.setOnClickListener(CaseDetail1Activity.this);
			imageLoader.display(image, imageUrls.get(position));
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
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
