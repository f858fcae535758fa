/*
 * Builds the home page: a banner slideshow, recommended companies, a topic card and a contact
 * button. onCreateView first draws any JSON the preferences hold under LunBo, RecommendCompany and
 * LoadzhuanTi. It then sends three signed GETs, whose callbacks get the fresh replies. The contact
 * dialog hands its call, QQ, feedback and share entries to small listener classes, and share sets
 * up every share platform with the download link.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CompanyData;
import com.zenrerel.baozhangwang.domain.LunBoBean;
import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.ApiConstants;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.SlideShowView;
import com.zenrerel.baozhangwang.view.SubjectCard1;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

/**
 * 首页（第二版）：轮播图、推荐公司、专题、联系我们
 */
public class HomePageFragment1 extends BaseFragment implements View.OnClickListener {

	private static final String TAG = "HomePageFragment1";
	private static final String HOST = "http://appapi.portal.example";
	private SlideShowView slideShowView;
	private LinearLayout companyLayout;
	private SubjectCard1 subjectCard;
	private BitmapUtils bitmapUtils;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = View.inflate(getActivity(), R.layout.fragment_homepage1, null);
		slideShowView = (SlideShowView) view.findViewById(R.id.slide_view);
		companyLayout = (LinearLayout) view.findViewById(R.id.ll_home1_company);
		subjectCard = (SubjectCard1) view.findViewById(R.id.subject_card1);
		subjectCard.setOnItemClickListener(new NewsDetailClickListener(this));
		view.findViewById(R.id.ib_home1_contact).setOnClickListener(this);
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configDefaultLoadingImage(R.drawable.bg_default);

		// Stored content is drawn before the requests go out, so the page fills at once when these
		// keys hold data.
		String banner = PreferenceUtils.getString(getActivity(), "LunBo", null);
		if (banner != null) {
			showBanner(banner);
		}
		String companies = PreferenceUtils.getString(getActivity(), "RecommendCompany", null);
		if (companies != null) {
			showCompanies(CommonUtils.fromJson(companies, CompanyData.class).data);
		}
		String topics = PreferenceUtils.getString(getActivity(), "LoadzhuanTi", null);
		if (topics != null) {
			showSpecialActivities(topics);
		}
		send(ApiConstants.ADVERT_DETAIL_DEFAULT_API, new HomePage1LunboCallback(this));
		send(ApiConstants.ENTERPRISE_RECOMMEND_API, new RecommendCompanyCallback(this));
		// Topics are the first 5 results of a news search with an empty ClassID.
		send("/api/News/Search?ClassID=&PageIndex=1&PageSize=5", new SpecialTopicCallBack(this));
		return view;
	}

	private void send(String path, RequestCallBack<String> callback) {
		// Each call sets the Hash header for its own path just before sending; the host is left
		// out of the hash.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(path + "HASH_SALT_PLACEHOLDER"));
		httpUtils.send(HttpRequest.HttpMethod.GET, HOST + path, requestParams, callback);
	}

	void showBanner(String json) {
		// Only the reply's data field is parsed, and a missing item list leaves the slideshow
		// unchanged.
		LunBoBean bean = CommonUtils.fromJson(CommonUtils.getJsonString(json, "data"), LunBoBean.class);
		if (bean == null || bean.ItemList == null) {
			return;
		}
		// The image URLs keep ItemList's order: three items give a three-page slideshow, and page
		// 0 shows the first item's Path.
		String[] urls = new String[bean.ItemList.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = bean.ItemList.get(i).Path;
		}
		slideShowView.setOnPageClickListerner(new BannerClickListener(this, bean));
		slideShowView.setImageUrls(urls);
	}

	void showCompanies(ArrayList<CompanyData.CompanyInfo> list) {
		// Old rows are removed first, because this can run for stored data and again later;
		// otherwise the companies would appear twice.
		companyLayout.removeAllViews();
		for (CompanyData.CompanyInfo info : list) {
			View row = View.inflate(getActivity(), R.layout.item_company, null);
			bitmapUtils.display((ImageView) row.findViewById(R.id.iv_logo), info.Logo);
			((TextView) row.findViewById(R.id.tv_companyname)).setText(info.EnterpriseName);
			((TextView) row.findViewById(R.id.tv_grade)).setText(info.Grade);
			((TextView) row.findViewById(R.id.tv_praise)).setText("" + (int) info.NumPraise);
			row.setOnClickListener(new CompanyDetailClickListener(this, info.GUID));
			companyLayout.addView(row);
		}
	}

	void showSpecialActivities(String json) {
		LogUtils.info(TAG, json);
		NewsList newsList = CommonUtils.fromJson(json, NewsList.class);
		if (newsList != null) {
			subjectCard.bindNews(newsList);
		}
	}

	@Override
	public void onClick(View v) {
		// A new dialog and view are built on every click, and the close, feedback and share
		// listeners get this dialog.
		AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_dialog).create();
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.window_contact_me, null);
		view.findViewById(R.id.ll_window_call).setOnClickListener(new CallClickListener(this));
		view.findViewById(R.id.ll_window_qq).setOnClickListener(new QqContactClickListener(this));
		view.findViewById(R.id.ib_window_close).setOnClickListener(new DialogDismissListener(this, dialog));
		view.findViewById(R.id.btn_window_feedback).setOnClickListener(new SuggestClickListener(this, dialog));
		view.findViewById(R.id.btn_window_share).setOnClickListener(new ShareClickListener(this, dialog));
		dialog.show();
		Window window = dialog.getWindow();
		// The content view is set after show(), when the dialog's own layout is already in place,
		// so this view replaces it.
		window.setContentView(view);
		window.setGravity(Gravity.CENTER);
		Point size = new Point();
		getActivity().getWindowManager().getDefaultDisplay().getSize(size);
		WindowManager.LayoutParams attributes = window.getAttributes();
		// The dialog takes 90% of the screen width, so a width of 1080 px gives 972.
		attributes.width = (int) (size.x * 0.9);
		window.setAttributes(attributes);
	}

	void share() {
		String url = "http://m.vendor.example/html/download/index.html";
		// Renren and Douban are removed from the share panel. The same link goes to every
		// remaining platform, and the Moments title is the link itself.
		shareService.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		shareService.setShareMedia(new UMImage(getActivity(), R.drawable.share_bzw));
		wxHandler.setTargetUrl(url);
		wxCircleHandler.setTargetUrl(url);
		wxCircleHandler.setTitle(url);
		qqHandler.setTargetUrl(url);
		qzoneHandler.setTargetUrl(url);
		shareService.setAppWebSite(SHARE_MEDIA.SINA, url);
		shareService.setAppWebSite(SHARE_MEDIA.TENCENT, url);
		shareService.setShareContent("示例应用，" + url);
		shareService.openShare(getActivity(), false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the page start and end are reported here, not the session calls that the activities
		// make.
		MobclickAgent.onPageStart("首页");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("首页");
	}
}
