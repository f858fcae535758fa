/*
 * Loads one company with a GET that carries an MD5 Hash header. CompanyDetailCallback hands the
 * parsed data to showDetail, which fills the header and page views, caches name, grade and logo in
 * preferences, and records the visit. onClick opens the sub-screens only after detail is set,
 * because most entries read from it.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.ReadedDao;
import com.zenrerel.baozhangwang.domain.CompanyDetailInfo;
import com.zenrerel.baozhangwang.domain.ReadedContent;
import com.zenrerel.baozhangwang.util.ApiConstants;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

/**
 * 装修公司详情: the company of extra GUID (Enterprise/Detail), its distance from the optional
 * LATITUDE/LONGITUDE, and the entries to its team, honours, cases, offers, news, QR card, call,
 * QQ and route. Each company shown is written to the reading history (type 2).
 */
public class CompanyDetailActivity extends BaseActivity {

	private String guid;
	/**
	 * Both default to 0 when the extras are missing; showDetail treats either being 0 as no
	 * location and skips the distance.
	 */
	private double latitude, longitude;
	/**
	 * Set once by showDetail and package-visible; onClick reads phone, QQ, coordinates and web URL
	 * from it.
	 */
	CompanyDetailInfo.CompanyDetail.CompanyInfo detail;
	/**
	 * The company header; showDetail looks up logo, name, grade, badges and distance inside it
	 * rather than in the whole window.
	 */
	private View head;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_detail);
		guid = getIntent().getStringExtra("GUID");
		latitude = getIntent().getDoubleExtra("LATITUDE", 0);
		longitude = getIntent().getDoubleExtra("LONGITUDE", 0);
		bitmapUtils = new BitmapUtils(this);
		View bar = findViewById(R.id.view_company_detail_bar);
		bar.findViewById(R.id.ib_title_back).setOnClickListener(this);
		((TextView) bar.findViewById(R.id.tv_title)).setText("公司详情");
		head = findViewById(R.id.view_company_detail_head);
		setClickListeners(R.id.tv_company_team, R.id.tv_company_honor, R.id.tv_company_sheji,
				R.id.tv_company_gongdi, R.id.tv_company_youhui, R.id.tv_company_news, R.id.btn_company_call,
				R.id.btn_company_qq, R.id.btn_company_map, R.id.btn_company_qrcode);
		// Shown before the request; both callback paths dismiss it.
		loadingDialog.show();
		String url = ApiConstants.ENTERPRISE_DETAIL_API + guid;
		// The hash is the upper-case MD5 of the relative path plus HASH_SALT, computed before the
		// host is prepended, so the signed string never includes the host.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + ApiConstants.HASH_SALT));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example" + url, requestParams,
				new CompanyDetailCallback());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The start/end pair with onPause reports time on this screen under one page name.
		MobclickAgent.onPageStart("装修公司详情");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("装修公司详情");
		MobclickAgent.onPause(this);
	}

	class CompanyDetailCallback extends RequestCallBack<String> {
		@Override
		public void onSuccess(ResponseInfo<String> info) {
			loadingDialog.dismiss();
			CompanyDetailInfo bean = CommonUtils.fromJson(info.result, CompanyDetailInfo.class);
			// Any missing level of the response counts as no company; showDetail is not reached,
			// detail stays null and the entry buttons stay inert.
			if (bean == null || bean.data == null || bean.data.EnterpriseDetail == null) {
				showToast(getApplicationContext(), "没有获取到公司信息");
				return;
			}
			showDetail(bean.data);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			loadingDialog.dismiss();
			showToast(getApplicationContext(), "网络错误");
		}
	}

	private void showDetail(CompanyDetailInfo.CompanyDetail data) {
		detail = data.EnterpriseDetail;
		// Skipped for an empty logo, so BitmapUtils is never asked to load a blank address.
		if (!TextUtils.isEmpty(detail.Logo)) {
			bitmapUtils.display((ImageView) head.findViewById(R.id.iv_logo), detail.Logo);
		}
		setText(head, R.id.tv_companyname, detail.EnterpriseName);
		// The grade 未评级 is shown as blank text.
		setText(head, R.id.tv_grade, "未评级".equals(detail.Grade) ? "" : detail.Grade);
		setText(head, R.id.tv_praise, detail.NumPraise + "");
		// Each flag is an int; any non-zero value shows its badge and 0 hides it with GONE.
		head.findViewById(R.id.iv_isRenovation).setVisibility(detail.IsRenovation != 0 ? View.VISIBLE : View.GONE);
		head.findViewById(R.id.iv_amount).setVisibility(detail.IsFreeAmount != 0 ? View.VISIBLE : View.GONE);
		head.findViewById(R.id.iv_isCertification).setVisibility(detail.IsCertification != 0 ? View.VISIBLE : View.GONE);
		head.findViewById(R.id.iv_allowBankLaon).setVisibility(detail.AllowBankLaon != 0 ? View.VISIBLE : View.GONE);
		// Needs both of our coordinates non-zero and both company strings non-empty; otherwise
		// tv_distance keeps its layout text.
		if (latitude != 0 && longitude != 0 && !TextUtils.isEmpty(detail.GisLat) && !TextUtils.isEmpty(detail.GisLng)) {
			double meters = CommonUtils.getDistance(latitude, longitude, Double.parseDouble(detail.GisLat),
					Double.parseDouble(detail.GisLng));
			// Metres are divided by 1000 and rounded half-up to one decimal, e.g. 1260 m gives
			// 1.26 and then 1.3km.
			setText(head, R.id.tv_distance, new BigDecimal(meters / 1000).setScale(1, BigDecimal.ROUND_HALF_UP)
					.doubleValue() + "km");
		}
		// The remaining fields sit outside head, so they are looked up from the window's decor
		// view.
		View page = getWindow().getDecorView();
		setText(page, R.id.tv_company_motto, detail.Motto);
		setText(page, R.id.tv_company_address, "地址: " + detail.Address);
		setText(page, R.id.tv_company_visit, "浏览 " + detail.NumVisit);
		setText(page, R.id.tv_company_introduce, detail.Introduce);
		setText(page, R.id.tv_company_team, "设计团队 (" + detail.NumTeam + ")");
		StringBuilder names = new StringBuilder();
		if (data.DesignerList != null) {
			for (CompanyDetailInfo.CompanyDetail.Designer designer : data.DesignerList) {
				// The separator is added only once the builder is non-empty, e.g. A, B, C gives
				// A、B、C; a null list leaves the text empty.
				names.append(names.length() == 0 ? "" : "、").append(designer.Name);
			}
		}
		setText(page, R.id.tv_company_designers, names.toString());
		setText(page, R.id.tv_company_honor, "资质荣誉 (" + detail.NumHonor + ")");
		setText(page, R.id.tv_company_sheji, "设计案例 (" + detail.NumSheji + ")");
		setText(page, R.id.tv_company_gongdi, "工地案例 (" + detail.NumGongDi + ")");
		setText(page, R.id.tv_company_youhui, "优惠活动 (" + detail.NumNewsYouHui + ")");
		setText(page, R.id.tv_company_news, "企业资讯 (" + detail.NumNews + ")");
		// 二维码名片读取的公司信息
		PreferenceUtils.putString(this, "COMPANYNAME", detail.EnterpriseName);
		PreferenceUtils.putString(this, "COMPANYGRADE", detail.Grade);
		PreferenceUtils.putString(this, "COMPANYLOGO", detail.Logo);
		// If ReadedDao reports this entry as already read, only its time is updated; otherwise a
		// new row is added, so a revisit does not go through addReaded.
		ReadedContent readed = new ReadedContent(CommonUtils.getCurrentDate(), guid, detail.EnterpriseName,
				CommonUtils.getCurrentDateTime(), 2);
		ReadedDao readedDao = new ReadedDao(this);
		if (readedDao.isReaded(readed)) {
			readedDao.updateReadedTime(readed);
		} else {
			readedDao.addReaded(readed);
		}
	}

	/**
	 * Casts without checking, so each id must name a TextView inside parent.
	 */
	private static void setText(View parent, int id, String text) {
		((TextView) parent.findViewById(id)).setText(text);
	}

	/** The company's screen: extras COMPANY_GUID plus the given key/value pairs. */
	private void open(Class<?> screen, String... extras) {
		Intent intent = new Intent(this, screen);
		intent.putExtra("COMPANY_GUID", guid);
		// extras must have an even length because they are read as key, value pairs, e.g. ITEMID,
		// 50, TITLE, 设计案例 gives two extras.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Back works at all times, even before the detail has loaded.
		if (v.getId() == R.id.ib_title_back) {
			finish();
			return;
		}
		// 详情到达之前不响应
		if (detail == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_company_team:
			open(CompanyTeamActivity.class);
			break;
		case R.id.tv_company_honor:
			open(CompanyHonoursActivity.class);
			break;
		case R.id.tv_company_sheji:
			// Both case entries open CompanyCaseActivity and differ only in the ITEMID and TITLE
			// extras passed along.
			open(CompanyCaseActivity.class, "ITEMID", "50", "TITLE", "设计案例");
			break;
		case R.id.tv_company_gongdi:
			open(CompanyCaseActivity.class, "ITEMID", "51", "TITLE", "工地案例");
			break;
		case R.id.tv_company_youhui:
			// The list URL is built here from this company's guid and passed as EXTRA_URL,
			// alongside CLASSID and CLASSTITLE.
			open(CompanyBoonActivity.class, "CLASSID", "438", "CLASSTITLE", "优惠活动", CompanyBoonActivity.EXTRA_URL,
					"/api/News/GetUserList?PageSize=15&ClassID=438&UserGUID=" + guid);
			break;
		case R.id.tv_company_news:
			open(NewsActivity.class, "CLASSID", "398", "CLASSTITLE", "企业资讯", NewsActivity.EXTRA_URL,
					"/api/News/Search?ClassID=398&UserGUID=" + guid);
			break;
		case R.id.btn_company_qrcode:
			Intent qrIntent = new Intent(this, QrCodeActivity.class);
			// Only the web URL goes in the intent; the company's name, grade and logo reach the
			// card through the preferences written in showDetail.
			qrIntent.putExtra("WEBURL", detail.WebUrl);
			startActivity(qrIntent);
			break;
		case R.id.btn_company_call:
			// ACTION_CALL dials at once instead of opening the dialer.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detail.LinkPhone)));
			break;
		case R.id.btn_company_qq:
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + detail.QQ)));
			break;
		case R.id.btn_company_map:
			// The geo URI uses the raw GisLat and GisLng strings.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + detail.GisLat + "," + detail.GisLng)));
			break;
		}
	}
}
