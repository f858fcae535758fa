/*
 * Pull-to-refresh handler for InformationCollectActivity's saved news. A pull-down builds the
 * first-page request itself, with no PageIndex in the query, signs it and sends it with a
 * CollectNewsCallback that receives this listener; a pull-up defers to the activity's
 * loadNextCollectPage.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ListView;

import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Pull-down reloads the saved-news list. Pull-up hands paging to the activity.
 */
class CollectRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final InformationCollectActivity activity;

	CollectRefreshListener(InformationCollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The time parameter makes every URL different. If USER_GUID is missing, the concatenation
		// puts the text "null" into the query.
		String url = "/api/Favorite/GetNewsList?PageSize=10&UserGuid="
				+ PreferenceUtils.getString(activity.getApplicationContext(), "USER_GUID",
						null)
				+ "&time=" + System.currentTimeMillis();

		// The Hash header is the upper-case MD5 of this path plus a fixed key. It must be
		// recomputed whenever the path changes.
		activity.requestParams.setHeader(
				"Hash",
				Md5Utils.md5Upper(url
						+ "YOUR_ACCESS_KEY"));

		// Logs the signed path, not the full address.
		LogUtils.info("InformationCollectActivity", "url--------" + url);

		// Only the path is hashed. The host is prepended after hashing.
		activity.httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://api.service.example" + url,
				activity.requestParams, new CollectNewsCallback(this));

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The next page number is kept in the activity, not here.
		activity.loadNextCollectPage();
	}
	
}
