/*
 * Fills WebDetail1Activity from a news-detail response parsed as NewsDetailBen: its NewsDetail
 * fields go into the title, date, hits and summary views, share data goes to preferences, the HTML
 * body is loaded, and favorite state is queried or cleared by login status. A missing bean or data
 * only logs logMessage; a network failure dismisses the loading dialog.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.zenrerel.baozhangwang.domain.NewsDetailBen;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

@SuppressWarnings("restriction")
class WebDetail1NewsCallback extends RequestCallBack<String> {
	final WebDetail1Activity activity;
	/**
	 * Text logged when the response has no usable data.
	 */
	private final String logMessage;

	WebDetail1NewsCallback(WebDetail1Activity webDetail1Activity, String logMessage) {
		activity = webDetail1Activity;
		this.logMessage = logMessage;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String newsDetail = responseInfo.result;
		LogUtils.info("WebDetail1Activity", newsDetail);
		NewsDetailBen newsBen = CommonUtils.fromJson(newsDetail,
				NewsDetailBen.class);
		if (newsBen == null || newsBen.data == null) {
			LogUtils.info("webNews", logMessage);
		} else {

			activity.titleView.setText(newsBen.data.NewsDetail.Title);
			activity.dateView
					.setText(newsBen.data.NewsDetail.CreateTime + "");
			activity.hitView.setText("浏览量" + ":" + newsBen.data.NewsDetail.Hits);
			activity.descriptionView.setText("摘要" + ":"
					+ newsBen.data.NewsDetail.Descriptions);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					activity.descriptionView.getText().toString());
			// Stores share title, URL and logo under fixed preference keys, replacing any values
			// from an earlier article.
			PreferenceUtils.putString(activity.getApplicationContext(),
					"SHARETITLE", newsBen.data.NewsDetail.Title);
			PreferenceUtils.putString(activity.getApplicationContext(),
					"SHAREURL", newsBen.data.NewsDetail.WebUrl);
			PreferenceUtils.putString(activity.getApplicationContext(),
					"SHARELOGO", newsBen.data.NewsDetail.Images);

			ForegroundColorSpan graySpan = new ForegroundColorSpan(
					Color.BLACK);
			// Range 0 to 3 covers exactly the label and colon "摘要:", two characters plus the
			// colon.
			builder.setSpan(graySpan, 0, 3,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			activity.descriptionView.setText(builder);

			// With a null base URL, relative links in Contents resolve against about:blank.
			activity.webView.loadDataWithBaseURL(null, newsBen.data.NewsDetail.Contents,
					"text/html", "UTF-8", null);
			// Favorite status is fetched only when the ISLGOIN preference is true; otherwise the
			// checkbox is unchecked.
			if (PreferenceUtils.getBoolean(activity.getApplicationContext(),"ISLGOIN", false)){
			activity.loadFavoriteStatus(newsBen.data.NewsDetail.GUID);
			}else{
			activity.favCheckBox.setChecked(false);
			}
			activity.loadingDialog.dismiss();
	    	}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.loadingDialog.dismiss();
	}
}
