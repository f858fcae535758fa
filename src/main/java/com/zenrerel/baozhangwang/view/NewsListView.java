/*
 * setURL builds a GET with fixed headers and a hash of the path, sends it with xUtils HttpUtils,
 * and on success installs a NewsAdapter over the parsed items. The view is its own item click
 * listener: onItemClick reads the tapped News and opens WebDetailActivity with its ID and GUID.
 * Failures and unparsable replies leave the current adapter in place.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenrerel.baozhangwang.adapter.NewsAdapter;
import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.ui.activity.WebDetailActivity;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * A news list that loads itself: setURL takes a News list path with its query, fetches it and
 * shows the news; a tap opens the article.
 */
public class NewsListView extends ListView implements AdapterView.OnItemClickListener {

	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(this);
	}

	public void setURL(String url) {
		RequestParams params = new RequestParams();
		params.setHeader("Token", null);
		params.setHeader("Version", "1.0");
		params.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
		// The hash is the upper-case MD5 of the path followed by a fixed suffix string, so it must
		// be computed from the same path that is appended to the host below.
		params.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
		new HttpUtils().send(HttpRequest.HttpMethod.GET, "http://api.example" + url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				NewsList list = CommonUtils.fromJson(info.result, NewsList.class);
				if (list != null) {
					// Each successful load replaces the whole adapter rather than adding to it.
					setAdapter(new NewsAdapter(getContext(), list.data));
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast needs the adapter's getItem to return News objects.
		News news = (News) parent.getItemAtPosition(position);
		Intent intent = new Intent(getContext(), WebDetailActivity.class);
		// WebDetailActivity must read these same extra keys, "ID" and "FromGUID".
		intent.putExtra("ID", news.ID);
		intent.putExtra("FromGUID", news.GUID);
		getContext().startActivity(intent);
	}
}
