/*
 * Builds the home tab: it inflates the layout, wires the shortcut buttons and two news cards, then
 * fills the banner and both cards. Each section first shows JSON cached in preferences, if there
 * is any, then sends a GET with a Hash header computed by Md5Utils.md5Upper over the request path
 * plus a fixed suffix. The inherited requestParams object is reused for every call, so its Hash
 * header is reset right before each send. Each callback object is handed this fragment, and the
 * show methods parse a JSON string and push the result into the views. onClick routes the
 * shortcuts to activities and reloads everything from the no-network overlay's refresh button.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zenrerel.baozhangwang.BzwApp;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.LunBoBean;
import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.ui.activity.BoonActivity;
import com.zenrerel.baozhangwang.ui.activity.CountActivity;
import com.zenrerel.baozhangwang.ui.activity.EsotericaActivity;
import com.zenrerel.baozhangwang.ui.activity.InformationActivity;
import com.zenrerel.baozhangwang.ui.activity.NewsActivity;
import com.zenrerel.baozhangwang.ui.activity.WebActivity;
import com.zenrerel.baozhangwang.ui.activity.WebDetailActivity;
import com.zenrerel.baozhangwang.util.ApiConstants;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.MyScrollView1;
import com.zenrerel.baozhangwang.view.SlideShowView;
import com.zenrerel.baozhangwang.view.SubjectCard;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomePageFragment extends BaseFragment implements View.OnClickListener {

	protected static final String TAG = "HomePageFragment";
	MyScrollView1 scrollView;
	SubjectCard subjectCard, baodianCard;
	CheckBox checkBox;
	/**
	 * Paths of the current banner images in server order; setBannerUrls replaces the whole array
	 * and leaves it unchanged when parsing yields null.
	 */
	String[] bannerUrls;
    private SlideShowView slideShowView;

	
    /**
     * Overlay for the offline state; it is assigned in initViews, so updateNoNetworkView must not
     * run before initViews.
     */
    private View noNetworkView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated with no parent, so layout params that depend on the container are not applied
		// to the root.
		View view = View.inflate(getActivity(), R.layout.fragment_homepage,
				null);
		initViews(view);
		// Must follow initViews because noNetworkView is assigned there.
		updateNoNetworkView();
		return view;
	}

	private void initViews(View view) {
		scrollView = (MyScrollView1) view.findViewById(R.id.scrollView);
		slideShowView = (SlideShowView) view
				.findViewById(R.id.slide_view);
		subjectCard = (SubjectCard) view.findViewById(R.id.sub_card);
		baodianCard = (SubjectCard) view.findViewById(R.id.baodian_card);

		view.findViewById(R.id.btn_home_quotation).setOnClickListener(this);
		view.findViewById(R.id.btn_home_security).setOnClickListener(this);
		view.findViewById(R.id.btn_home_calculato).setOnClickListener(this);
		view.findViewById(R.id.btn_home_loan).setOnClickListener(this);
		view.findViewById(R.id.rl_subject_more).setOnClickListener(this);
		view.findViewById(R.id.rl_baodian_more).setOnClickListener(this);
		view.findViewById(R.id.tv_home_boon).setOnClickListener(this);
		view.findViewById(R.id.tv_home_information).setOnClickListener(this);

		detailIntent = new Intent(getActivity(), WebDetailActivity.class);
		// Loading starts whatever the network state, so cached sections can appear even while the
		// offline overlay is shown.
		loadSections();
		subjectCard.setOnClickCardListenter(new HomeNewsClickListener(this));

		baodianCard.setOnClickCardListenter(new HomeNewsUrlClickListener(this));

		noNetworkView = view.findViewById(R.id.view_no_network);
        noNetworkView.findViewById(R.id.btn_refresh_network).setOnClickListener(this);
	}

	/**
	 * The order only decides which request goes out first; each section shows its cache
	 * synchronously and then waits on its own callback.
	 */
	private void loadSections() {
		loadBaodianCards();
		loadSubjectCards();
        loadBanner();
	}

	/**
	 * Only toggles the overlay and never starts loading; callers reload separately, as the refresh
	 * button does.
	 */
	private void updateNoNetworkView() {
        if(CommonUtils.isNetworkAvailable(getActivity())){
            noNetworkView.setVisibility(View.GONE);
        }else{
            noNetworkView.setVisibility(View.VISIBLE);
        }

	}

    private void loadBanner() {
        // Cached banner JSON under key LunBo; null means nothing was cached, so the banner stays
        // empty until the response arrives.
        String resString = PreferenceUtils.getString(getActivity(), "LunBo", null);

        if (resString != null) {
            showBanner(resString);
        }
        HomePageLunboCallback callback = new HomePageLunboCallback(this);



        // the server checks a hash of the request path plus a salt
        requestParams.setHeader("Hash", Md5Utils.md5Upper(ApiConstants.ADVERT_DETAIL_DEFAULT_API + "HASH_SALT_PLACEHOLDER"));
        // Unlike the card loaders, this uses the inherited httpUtils rather than a new HttpUtils.
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://appapi.portal.example" + ApiConstants.ADVERT_DETAIL_DEFAULT_API,
                requestParams, callback);
    }


    /**
     * Expects the full response envelope and parses only its data member as LunBoBean; the click
     * listener receives the same bean the URLs came from, even when it is null.
     */
    void showBanner(String resString) {
		LunBoBean imageBean = CommonUtils.fromJson(
				CommonUtils.getJsonString(resString, "data"),
				LunBoBean.class);
		setBannerUrls(imageBean);
        slideShowView
				.setOnPageClickListerner(new BannerItemClickListener(HomePageFragment.this, imageBean));
        slideShowView.setImageUrls(bannerUrls);
	}

	/**
	 * For an ItemList of three items the array gets length 3 and holds their Path values in order;
	 * a null bean leaves the previous array in place.
	 */
	private void setBannerUrls(LunBoBean imageBean) {
		if (imageBean != null) {
			List<LunBoBean.Items> urls = imageBean.ItemList;
			bannerUrls = new String[imageBean.ItemList.size()];
			for (int i = 0; i < urls.size(); i++) {
				bannerUrls[i] = urls.get(i).Path;
			}
		}
	}

	private void loadSubjectCards() {
		String resString;
		resString = PreferenceUtils.getString(getActivity(), "LoadzhuanTi",
				null);
		if (resString != null) {
			showSubjectCards(resString);
		}
		HttpUtils httpUtils = new HttpUtils();
		HomeZhuantiCallback callback = new HomeZhuantiCallback(this);

		// Empty ClassID, first page, five items.
		String params = "/api/News/Search?ClassID=&PageIndex=1&PageSize=5";

		if (BzwApp.userInfo != null) {
			params += "&UserGUID=" + BzwApp.userInfo.UserGUID;
			LogUtils.info("home", "用户已经登陆");
		}
		// The hash covers path and query together, so a logged-in user with GUID g hashes the
		// string ending in &PageSize=5&UserGUID=g plus the suffix, which differs from the
		// anonymous case.
		requestParams
				.setHeader("Hash", Md5Utils.md5Upper(params + "HASH_SALT_PLACEHOLDER"));

		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.portal.example" + params,
				requestParams, callback);
	}

	/**
	 * Parses the whole string as NewsList, unlike showBanner, which extracts data first; binding
	 * is skipped when parsing yields null.
	 */
	void showSubjectCards(String result) {
		LogUtils.info(TAG, result);
		NewsList newsList = CommonUtils.fromJson(result,
				NewsList.class);
		if (newsList != null) {
			subjectCard.bindNews(newsList, true);
		}
	}

	private void loadBaodianCards() {
		String resString = PreferenceUtils.getString(getActivity(),
				"loadBaoDian", null);

		if (resString != null) {
			showBaodianCards(resString);
		}

		HttpUtils httpUtils = new HttpUtils();
		HomeBaodianCallback callback = new HomeBaodianCallback(this);
		// ClassID 200, first page, five items; no user GUID is added here.
		String params = "/api/News/Search?ClassID=200&PageIndex=1&PageSize=5";
		requestParams
				.setHeader("Hash", Md5Utils.md5Upper(params + "HASH_SALT_PLACEHOLDER"));

		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.portal.example" + params,
				requestParams, callback);

	}

	/**
	 * Sets the item number to 5, the same as the PageSize requested, and passes false to bindNews
	 * where the subject card passes true.
	 */
	void showBaodianCards(String result) {
		NewsList baodianList = CommonUtils.fromJson(result,
				NewsList.class);
		if (baodianList != null) {
			baodianCard.setItemNumber(5);
			baodianCard.setIsSX(true);
			baodianCard.bindNews(baodianList, false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so each resumed period is
		// tracked as one visit.
		MobclickAgent.onPageStart("首页");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("首页");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	Intent detailIntent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home_quotation:
			Intent toQuotationIntent = new Intent(getActivity(),WebActivity.class);
			toQuotationIntent.putExtra("WEB_URL","http://www.portal.example/activity/app9/index.html");
			startActivity(toQuotationIntent);
			break;
		case R.id.btn_home_security:
			Intent toSecurityIntent = new Intent(getActivity(),WebActivity.class);
			toSecurityIntent.putExtra("WEB_URL","http://www.portal.example/safecenter/index.html");
			startActivity(toSecurityIntent);
			break;
		case R.id.btn_home_calculato:
			startActivity(new Intent(getActivity(), CountActivity.class));
			break;
		case R.id.btn_home_loan:
			Intent toLoanIntent = new Intent(getActivity(),WebActivity.class);
			toLoanIntent.putExtra("WEB_URL", "http://www.portal.example/activity/phonebank/index.html");
			startActivity(toLoanIntent);
			break;
		case R.id.rl_subject_more:
			Intent intent = new Intent(getActivity(), NewsActivity.class);
			intent.putExtra("CLASSID", "201");
			intent.putExtra("CLASSTITLE", "装修专题");
			intent.putExtra(NewsActivity.EXTRA_URL, "/api/News/Search?ClassID=201");
			startActivity(intent);
			break;
		case R.id.rl_baodian_more:
			Intent toEsotericaActivity = new Intent(getActivity(), EsotericaActivity.class);
			startActivity(toEsotericaActivity);
			break;
		case R.id.tv_home_boon:
			Intent toBoon = new Intent(getActivity(), BoonActivity.class);
			toBoon.putExtra("CLASSID", "438");
			// cityId defaults to 0 when it has never been stored, giving the URL
			// ClassID=438&areaID=0; the same value also goes into AREAID.
			int areaId = PreferenceUtils.getInt(getActivity(), "cityId", 0);
			toBoon.putExtra("CLASSTITLE", "优惠活动");
			toBoon.putExtra("AREAID", areaId);
			toBoon.putExtra(BoonActivity.KEY_URL, "/api/News/Search?ClassID=438&areaID=" + areaId);
			startActivity(toBoon);
			break;
		case R.id.tv_home_information:
			startActivity(new Intent(getActivity(), InformationActivity.class));
			break;
		// Re-checks connectivity and reloads all three sections, and each section first redisplays
		// its cache.
		case R.id.btn_refresh_network:
			updateNoNetworkView();
			loadSections();
			break;
		}
	}
}
