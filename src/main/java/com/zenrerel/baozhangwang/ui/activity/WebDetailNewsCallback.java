/*
 * Populates WebDetailActivity from a news-detail response parsed as NewsDetailBen. With no data
 * the activity toasts that no content was obtained and finishes; otherwise article fields,
 * enterprise card, summary, share preferences and HTML body are applied, favorite status is
 * checked for logged-in users and the progress layout is hidden. A network failure only dismisses
 * the loading dialog.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.NewsDetailBen;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WebDetailNewsCallback extends RequestCallBack<String> {
    final WebDetailActivity activity;
    /**
     * Text logged when the response carries no usable data.
     */
    private final String logMessage;

    WebDetailNewsCallback(WebDetailActivity webDetailActivity, String logMessage) {
        activity = webDetailActivity;
        this.logMessage = logMessage;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String newsDetail = responseInfo.result;
        LogUtils.info("WebDetailActivity", newsDetail);
        NewsDetailBen newsBen = CommonUtils.fromJson(newsDetail, NewsDetailBen.class);
        if (newsBen == null || newsBen.data == null) {
            LogUtils.info("webNews", logMessage);
            activity.showToast(activity.getApplicationContext(), "没有获取到内容");
            // Closes the screen because there is nothing to show.
            activity.finish();
        } else {
            activity.tvNewsTitle.setText(newsBen.data.NewsDetail.Title);
            activity.tvNewsDate.setText(newsBen.data.NewsDetail.CreateTime + "");
            activity.tvNewsHit.setText("浏览量" + ":" + newsBen.data.NewsDetail.Hits);
            // The listener keeps this callback and the parsed bean, so a tap reads the
            // EnterpriseGUID of this response.
            activity.companyView.setOnClickListener(new WebDetailCompanyClickListener(this,newsBen));
            // Defaults are configured before display so both the loading and failed states show
            // bg_default.
            activity.bitmapUtils.configDefaultLoadingImage(R.drawable.bg_default);
            activity.bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_default);
            // An empty or null logo, name or grade leaves that view's existing content in place.
            if (!TextUtils.isEmpty(newsBen.data.NewsDetail.EnterpriseLogo)) {
                activity.bitmapUtils.display(activity.ivLogo, newsBen.data.NewsDetail.EnterpriseLogo);
            }
            if (!TextUtils.isEmpty(newsBen.data.NewsDetail.EnterpriseName)) {
                activity.tvCompanyName.setText(newsBen.data.NewsDetail.EnterpriseName);
            }
            if (!TextUtils.isEmpty(newsBen.data.NewsDetail.EnterpriseGrade)) {
                // The grade "未评级" (unrated) is shown as an empty string; any other grade is shown
                // as is.
                activity.tvGrade.setText("未评级".equals(newsBen.data.NewsDetail.EnterpriseGrade) ? "" : newsBen.data.NewsDetail.EnterpriseGrade);
            }
            activity.tvPraise.setText(newsBen.data.NewsDetail.EnterpriseNumPraise);
            // Each badge flag hides its icon when 0 and shows it for any other value, e.g.
            // IsFreeAmount 1 shows ivAmount.
            activity.ivRenovation.setVisibility(newsBen.data.NewsDetail.IsRenovation == 0 ? View.GONE : View.VISIBLE);
            activity.ivAmount.setVisibility(newsBen.data.NewsDetail.IsFreeAmount == 0 ? View.GONE : View.VISIBLE);
            activity.ivCertification.setVisibility(newsBen.data.NewsDetail.IsCertification == 0 ? View.GONE : View.VISIBLE);
            activity.ivBankLoan.setVisibility(newsBen.data.NewsDetail.AllowBankLaon == 0 ? View.GONE : View.VISIBLE);
            activity.tvDescription.setText("摘要" + ":" + newsBen.data.NewsDetail.Descriptions);
            // Copies the summary so its first three characters, the label "摘要" and its colon, can
            // be colored.
            SpannableStringBuilder builder = new SpannableStringBuilder(activity.tvDescription.getText().toString());
            // Stores share title, URL and logo under fixed keys, replacing values from an earlier
            // article.
            PreferenceUtils.putString(activity.getApplicationContext(), "SHARETITLE", newsBen.data.NewsDetail.Title);
            PreferenceUtils.putString(activity.getApplicationContext(), "SHAREURL", newsBen.data.NewsDetail.WebUrl);
            PreferenceUtils.putString(activity.getApplicationContext(), "SHARELOGO", newsBen.data.NewsDetail.Images);

            ForegroundColorSpan graySpan = new ForegroundColorSpan(Color.BLACK);
            // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the span's end take the span as
            // well.
            builder.setSpan(graySpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            activity.tvDescription.setText(builder);

            activity.wvNewsDetail.loadDataWithBaseURL(null, newsBen.data.NewsDetail.Contents, "text/html", "UTF-8", null);
            // Favorite status is requested only when the ISLGOIN preference is true; otherwise
            // cbFav is shown unchecked.
            if (PreferenceUtils.getBoolean(activity.getApplicationContext(), "ISLGOIN", false)) {
                activity.checkFavorite(newsBen.data.NewsDetail.GUID);
            } else {
                activity.cbFav.setChecked(false);
            }

            activity.rlProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loadingDialog.dismiss();
    }
}
