/*
 * Builds the service tab. Creating the view sizes the advert image as a 5:2 banner and requests a
 * fixed advert. Taps open a QR scanner, web pages, nearby companies, a calculator, or a contact
 * dialog with call, QQ, feedback and share actions. The created flag set in onCreate gates
 * setUserVisibleHint, which a pager may call before onCreate; this ensures StatService and
 * MobclickAgent page tracking begins only after creation. shareApp configures the inherited share
 * service and opens its panel.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.ui.activity.CountActivity;
import com.zenrerel.baozhangwang.ui.activity.MipcaActivityCapture;
import com.zenrerel.baozhangwang.ui.activity.NearCompanyActivity;
import com.zenrerel.baozhangwang.ui.activity.WebActivity;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Properties;

public class Service1Fragment extends BaseFragment implements OnClickListener {
	private static final String TAG = "Service1Fragment";
	private ImageView bannerImage;
	private TextView titleText;
	BitmapUtils bitmapUtils;
	private static final int REQUEST_SCAN = 1;

	ImageView serviceImage;
	
	/**
	 * Stays false until onCreate runs; setUserVisibleHint reads it to decide whether to track.
	 */
	protected boolean created = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = View.inflate(getActivity(), R.layout.fragment_service1,
				null);
		initViews(view);
		loadAdvert();
		return view;
	}

	/**
	 * Sends one custom key-value event, mta_tag_activity_open, to StatService with fixed page,
	 * group and action properties.
	 */
	public void trackActivityOpen() {
		Properties properties = new Properties();
		properties.setProperty("aty", "保障服务");
		properties.setProperty("gid", "潜在付费用户");
		properties.setProperty("attr", "1");
		properties.setProperty("act_type", "1");
		properties.setProperty("act_val", "10");
		StatService.trackCustomKVEvent(getActivity(),
				"mta_tag_activity_open", properties);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Hint changes before onCreate are ignored. When visible, it pairs StatService.onResume
		// with MobclickAgent.onPageStart; when hidden, it makes the matching pause and end calls
		// under the same page name so the two trackers stay balanced.
		if (created) {
			if (isVisibleToUser) {
				StatService.onResume(getActivity());
				MobclickAgent.onPageStart("保障服务");
			} else {
				StatService.onPause(getActivity());

				MobclickAgent.onPageEnd("保障服务");
			}
		}
	}

	private void loadAdvert() {
		String url = "/api/Advert/Detail?ID=10002";
		// Appending the current time makes every request path differ. The Hash, an uppercase MD5
		// of the path plus a fixed key, must therefore be computed after this step, over exactly
		// the path that is sent.
		url = url + "&time=" + System.currentTimeMillis();
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url+"YOUR_HASH_KEY"));
		LogUtils.info(TAG,"ADVERT----http://appapi.vendor.example/api/Advert/Detail?ID=10002");
		// Service1AdvertCallback receives the advert response; the request goes out on every view
		// creation.
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.vendor.example" + url, requestParams,
				new Service1AdvertCallback(this));

	}

	private void initViews(View view) {
		view.findViewById(R.id.btn_qrcode).setOnClickListener(this);
		ImageButton contactButton = (ImageButton) view
				.findViewById(R.id.ib_service1_call);
		serviceImage = (ImageView)view.findViewById(R.id.iv_service1);
		//动态设置广告位比例
		ViewGroup.LayoutParams params = serviceImage.getLayoutParams();
		// The banner height is two fifths of the screen width. A 1080-pixel screen gives 1080*2/5
		// = 432; integer division truncates, so 1079 gives 431.
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		params.width = screenWidth;
		params.height = (screenWidth * 2)/5;
		serviceImage.setLayoutParams(params);
		Button loanBtn = (Button) view.findViewById(R.id.btn_service1_loan);
		Button secBtn = (Button) view.findViewById(R.id.btn_service1_security);
		RelativeLayout companyBtn = (RelativeLayout) view
				.findViewById(R.id.rl_service1_company);
		RelativeLayout quoteBtn = (RelativeLayout) view
				.findViewById(R.id.rl_service1_quote);
		RelativeLayout designBtn = (RelativeLayout) view
				.findViewById(R.id.rl_service1_design);
		RelativeLayout couterBtn = (RelativeLayout) view
				.findViewById(R.id.rl_service1_counter);
		contactButton.setOnClickListener(this);
		loanBtn.setOnClickListener(this);
		secBtn.setOnClickListener(this);
		companyBtn.setOnClickListener(this);
		quoteBtn.setOnClickListener(this);
		designBtn.setOnClickListener(this);
		couterBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_qrcode:
			Intent intent = new Intent();
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			// Started from the fragment itself, so the scan result is delivered to this fragment
			// with REQUEST_SCAN.
			startActivityForResult(intent, REQUEST_SCAN);
			break;
		case R.id.ib_service1_call:
			showContactDialog();
			break;
		case R.id.btn_service1_loan:
			Intent loanIntent = new Intent(getActivity(), WebActivity.class);
			// Each web entry opens WebActivity and passes its page through the WEB_URL extra.
			loanIntent.putExtra("WEB_URL", "http://www.vendor.example/activity/phonebank/index.html");
			startActivity(loanIntent);
			break;
		case R.id.btn_service1_security:
			Intent securityIntent = new Intent(getActivity(), WebActivity.class);
			securityIntent.putExtra("WEB_URL", "http://www.vendor.example/safecenter/index.html");
			startActivity(securityIntent);
			break;
		case R.id.rl_service1_company:
			Intent nearCompanyIntent = new Intent(getActivity(),
					NearCompanyActivity.class);
			startActivity(nearCompanyIntent);
			break;
		case R.id.rl_service1_quote:
			Intent quoteIntent = new Intent(getActivity(), WebActivity.class);
			quoteIntent.putExtra("WEB_URL", "http://www.vendor.example/Activity/Weixin/index.html");
			startActivity(quoteIntent);
			break;
		case R.id.rl_service1_design:
			Intent designIntent = new Intent(getActivity(), WebActivity.class);
			designIntent.putExtra("WEB_URL", "http://www.vendor.example/activity/app9/index.html");
			startActivity(designIntent);
			break;
		case R.id.rl_service1_counter:
			Intent counterIntent = new Intent(getActivity(), CountActivity.class);
			startActivity(counterIntent);
			break;
		}
	}

	/**
	 * The close, feedback and share listeners receive the dialog so each can dismiss it; the call
	 * and QQ listeners get only the fragment.
	 */
	public void showContactDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity(),
				R.style.Theme_dialog).create();
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.window_contact_me, null);
		LinearLayout llCall = (LinearLayout) view
				.findViewById(R.id.ll_window_call);
		LinearLayout llQQ = (LinearLayout) view.findViewById(R.id.ll_window_qq);
		ImageButton ibClose = (ImageButton) view
				.findViewById(R.id.ib_window_close);
		Button btnFeedback = (Button) view.findViewById(R.id.btn_window_feedback);
		Button btnShare = (Button) view.findViewById(R.id.btn_window_share);
		llCall.setOnClickListener(new CallClickListener(this));
		llQQ.setOnClickListener(new Service1QqClickListener(this));
		ibClose.setOnClickListener(new Service1DismissListener(this, dialog));
		btnFeedback.setOnClickListener(new Service1SuggestListener(this,dialog));
		btnShare.setOnClickListener(new Service1ShareListener(this, dialog));
		dialog.show();
		// The custom layout is set on the window after show(), replacing the builder's default
		// content; the window attributes are adjusted afterwards for the same reason.
		dialog.getWindow().setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// 获取屏幕宽、高用
		Display defaultDisplay = getActivity().getWindowManager()
				.getDefaultDisplay();
		Point outSize = new Point();
		defaultDisplay.getSize(outSize);
		// The dialog width is 90% of the screen width, truncated; a 1080-pixel-wide screen gives
		// 972.
		attributes.width = (int) (outSize.x * 0.9);
		dialogWindow.setAttributes(attributes);
	}

	
	/**
	 * Sets the share image and text, and points wxHandler, wxCircleHandler, qqHandler,
	 * qzoneHandler and the SINA and TENCENT web sites at the download page. The last
	 * setShareContent replaces the earlier text, so the shared text includes the link. Passing
	 * false to openShare opens the panel.
	 */
	public void shareApp() {
		shareService.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN);
		UMImage image = new UMImage(getActivity(), R.drawable.share_bzw);
		shareService.setShareMedia(image);
		shareService.setShareContent("示例应用");
		wxHandler.setTargetUrl("http://m.vendor.example/html/download/index.html");
		wxCircleHandler.setTargetUrl("http://m.vendor.example/html/download/index.html");
		wxCircleHandler.setTitle("http://m.vendor.example/html/download/index.html");
		qqHandler.setTargetUrl("http://m.vendor.example/html/download/index.html");
		qzoneHandler.setTargetUrl("http://m.vendor.example/html/download/index.html");
		shareService.setAppWebSite(SHARE_MEDIA.SINA, "http://m.vendor.example/html/download/index.html");
		shareService.setAppWebSite(SHARE_MEDIA.TENCENT, "http://m.vendor.example/html/download/index.html");
		shareService.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN);
		shareService.setShareContent("示例应用，http://m.vendor.example/html/download/index.html");
		shareService.openShare(getActivity(), false);
	}
}
