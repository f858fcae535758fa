/*
 * Drives pull-to-refresh for the favorite-case list of CaseCollectActivity. A pull down builds a
 * signed request for the first page of ten and hands the response to CaseContentCallback. A pull
 * up passes paging to the activity.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.ListView;

import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.http.client.HttpRequest;

class CaseCollectRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CaseCollectActivity activity;

	CaseCollectRefreshListener(CaseCollectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The current time in milliseconds makes each URL different, so the hash computed below
		// also differs per request.
		String url = "/api/Favorite/GetCaseList?PageSize=10&UserGuid="
				+ PreferenceUtils.getString(activity.getApplicationContext(), "USER_GUID",
						null)
				+ "&time=" + System.currentTimeMillis();

		// The header is the uppercase MD5 of the relative URL plus a fixed suffix, without the
		// host, so any change to the query must be made before this line.
		activity.requestParams.setHeader(
				"Hash",
				Md5Utils.md5Upper(url
						+ "YOUR_ACCESS_KEY"));

		activity.httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://api.service.example" + url,
				activity.requestParams, new CaseContentCallback(this));
	}
							

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadNextPage();
	}
}
