/*
 * Shows one news article with its publishing company's card, a favourite checkbox and a like
 * button, and also holds static helpers that WebDetail1Activity calls. onCreate wires the views,
 * then loadDetail sends the signed GET. The anonymous callback lets WebDetailNewsCallback handle
 * the reply first; recordReaded then stores the article, and its GUID replaces newsGuid. All
 * favourite calls go through postFavorite, and toggleFavorite changes the server and the local
 * CollectDao store together. Every request reuses the activity's requestParams, setting a new body
 * and Hash before each send.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.db.ReadedDao;
import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.domain.NewsDetailBen;
import com.zenrerel.baozhangwang.domain.ReadedContent;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;

/**
 * 资讯详情: the article by its ID (or, from the reading history, by its GUID), the publishing
 * company's card, favourite and like. Each article shown is written to the reading history (type 1).
 */
public class WebDetailActivity extends BaseActivity {

	TextView tvNewsTitle, tvNewsDate, tvNewsHit, tvCompanyName, tvGrade, tvPraise, tvDescription;
	View companyView, rlProgress;
	ImageView ivLogo, ivRenovation, ivAmount, ivCertification, ivBankLoan;
	BitmapUtils bitmapUtils;
	WebView wvNewsDetail;
	CheckBox cbFav;
	Button btnSupport;
	// 文章的GUID: 来自 FromGUID，或详情的返回
	String newsGuid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_detail);
		loadingDialog.show();
		bitmapUtils = new BitmapUtils(this);
		View bar = findViewById(R.id.view_web_detail_bar);
		bar.findViewById(R.id.ib_title_back).setOnClickListener(this);
		((TextView) bar.findViewById(R.id.tv_title)).setText("资讯详情");
		tvNewsTitle = (TextView) findViewById(R.id.tv_news_title);
		tvNewsDate = (TextView) findViewById(R.id.tv_news_date);
		tvNewsHit = (TextView) findViewById(R.id.tv_news_hit);
		tvDescription = (TextView) findViewById(R.id.tv_news_description);
		companyView = findViewById(R.id.view_web_detail_company);
		ivLogo = (ImageView) companyView.findViewById(R.id.iv_logo);
		tvCompanyName = (TextView) companyView.findViewById(R.id.tv_companyname);
		tvGrade = (TextView) companyView.findViewById(R.id.tv_grade);
		tvPraise = (TextView) companyView.findViewById(R.id.tv_praise);
		ivRenovation = (ImageView) companyView.findViewById(R.id.iv_isRenovation);
		ivAmount = (ImageView) companyView.findViewById(R.id.iv_amount);
		ivCertification = (ImageView) companyView.findViewById(R.id.iv_isCertification);
		ivBankLoan = (ImageView) companyView.findViewById(R.id.iv_allowBankLaon);
		rlProgress = findViewById(R.id.rl_web_detail_progress);
		wvNewsDetail = (WebView) findViewById(R.id.wv_news_detail);
		// 图片先不加载: WebDetailViewClient 在页面完成时打开图片并关闭等待框
		wvNewsDetail.getSettings().setLoadsImagesAutomatically(false);
		wvNewsDetail.setWebViewClient(new WebDetailViewClient(this));
		cbFav = (CheckBox) findViewById(R.id.cb_news_fav);
		cbFav.setOnClickListener(this);
		btnSupport = (Button) findViewById(R.id.btn_news_support);
		btnSupport.setOnClickListener(this);

		// Taken from FromGUID first, so favourite and like clicks have a GUID before the detail
		// reply arrives whenever one was passed.
		newsGuid = getIntent().getStringExtra("FromGUID");
		loadDetail(this, getIntent().getIntExtra("ID", 0), newsGuid, new WebDetailNewsCallback(this, "没有获取到资讯详情") {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				super.onSuccess(info);
				News news = recordReaded(activity, info.result, 1);
				if (news != null) {
					newsGuid = news.GUID;
				}
			}
		});
	}

	/** GET News/Detail by ID, or by GUID when there is no ID (the reading-history path). */
	static void loadDetail(BaseActivity activity, int id, String guid, RequestCallBack<String> callback) {
		// A nonzero id wins: id 42 gives /api/News/Detail?Id=42, while id 0 falls back to the GUID
		// query. The ID extra defaults to 0 when absent.
		String url = id != 0 ? "/api/News/Detail?Id=" + id : "/api/News/Detail?GUID=" + guid;
		// The Hash is the upper-case MD5 of the path with its query plus the salt; the host is not
		// part of it.
		activity.requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
		activity.httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url, activity.requestParams, callback);
	}

	/** Writes the article of a detail reply to the reading history; returns it, or null without data. */
	static News recordReaded(Context context, String detailJson, int type) {
		NewsDetailBen detail = CommonUtils.fromJson(detailJson, NewsDetailBen.class);
		// An unparsable reply, or one without data, records nothing and returns null, so callers
		// keep their previous GUID.
		if (detail == null || detail.data == null) {
			return null;
		}
		News news = detail.data.NewsDetail;
		// The first value is the current date and the fourth is the current date and time; type
		// tells which detail screen recorded the read.
		ReadedContent readed = new ReadedContent(CommonUtils.getCurrentDate(), news.GUID, news.Title,
				CommonUtils.getCurrentDateTime(), type);
		ReadedDao readedDao = new ReadedDao(context);
		// An article already in the history gets its read time updated instead of a second entry.
		if (readedDao.isReaded(readed)) {
			readedDao.updateReadedTime(readed);
		} else {
			readedDao.addReaded(readed);
		}
		return news;
	}

	/** POSTs a favourite call (IsFavorite, Add, Cancel) of the logged-in user for an article; ClassType 2 is news. */
	static void postFavorite(BaseActivity activity, String path, String guid, RequestCallBack<String> callback) {
		BodyParamsEntity body = new BodyParamsEntity();
		body.addParameter("ClassType", "2");
		// Without a stored USER_GUID, the default null is sent.
		body.addParameter("UserGUID", PreferenceUtils.getString(activity, "USER_GUID", null));
		body.addParameter("FromGUID", guid);
		activity.requestParams.setBodyEntity(body);
		activity.requestParams.setHeader("Hash", Md5Utils.md5Upper(path + "YOUR_HASH_SALT"));
		activity.httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example" + path, activity.requestParams, callback);
	}

	/** A click on a favourite box: checked adds, unchecked cancels, on the server and in the local store; guests are refused. */
	static void toggleFavorite(BaseActivity activity, CheckBox box, String guid, RequestCallBack<String> add,
			RequestCallBack<String> cancel) {
		// Login is checked first. A guest's box is forced back to unchecked, so the click leaves
		// no visible change and sends nothing.
		if (!PreferenceUtils.getBoolean(activity, "ISLGOIN", false)) {
			box.setChecked(false);
			activity.showToast(activity.getApplicationContext(), "请先登录");
			return;
		}
		String user = PreferenceUtils.getString(activity, "USER_GUID", null);
		// A CheckBox flips its state before its click listener runs, so isChecked is the state the
		// user just chose.
		if (box.isChecked()) {
			postFavorite(activity, "/api/Favorite/Add", guid, add);
			// The local store changes right away, without waiting for the server's reply.
			new CollectDao(activity).addCollect(user, guid);
		} else {
			postFavorite(activity, "/api/Favorite/Cancel", guid, cancel);
			new CollectDao(activity).removeCollect(user, guid);
		}
	}

	/**
	 * This is the same IsFavorite call that WebDetail1Activity makes, answered here by
	 * WebDetailIsFavoriteCallback.
	 */
	void checkFavorite(String newsGuid) {
		postFavorite(this, "/api/Favorite/IsFavorite", newsGuid, new WebDetailIsFavoriteCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.cb_news_fav:
			toggleFavorite(this, cbFav, newsGuid, new WebDetailFavoriteFailCallback(this),
					new WebDetailFavoriteIgnoreCallback(this));
			break;
		case R.id.btn_news_support:
			// 赞过的不再发送
			if (!btnSupport.isSelected()) {
				// The body names the article and the user. The Hash again covers only the Like
				// path, so it is the same for every like.
				BodyParamsEntity body = new BodyParamsEntity();
				body.addParameter("OperateType", "1");
				body.addParameter("FromGUID", newsGuid);
				body.addParameter("UserGUID", PreferenceUtils.getString(this, "USER_GUID", null));
				requestParams.setBodyEntity(body);
				requestParams.setHeader("Hash", Md5Utils.md5Upper("/api/User/Like" + "YOUR_HASH_SALT"));
				httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/api/User/Like", requestParams,
						new WebDetailLikeCallback(this));
			}
			break;
		}
	}
}
