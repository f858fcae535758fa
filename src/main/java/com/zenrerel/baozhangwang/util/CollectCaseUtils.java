/*
 * Sends favorite add and cancel requests and reports each outcome to the host Activity. Each
 * instance builds one HttpUtils and one RequestParams and both methods reuse them: every call
 * replaces the body and the Hash header before sending, so two calls in flight on one instance
 * share that object. Replies go to FavoriteAddCallback or FavoriteCancelCallback, which update the
 * local CollectDao and then call the BooleanCallback listener.
 */
package com.zenrerel.baozhangwang.util;

import android.app.Activity;
import android.content.Context;

import com.zenrerel.baozhangwang.callback.BooleanCallback;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;

/**
 * description: 收藏案例
 */
public class CollectCaseUtils {
	private HttpUtils httpUtils;
	private RequestParams requestParams;

	private Activity activity;
	CollectDao favoriteStore;
	public BooleanCallback listener;// 这里就是我们的宿主Activity

	public final int caseType = 1;// 首页、专业案例、分类标签列表相关 1、获取案例

	public final int designerType = 5;// 当前设计师
	/**
	 * Sent as the ClassType body value on every request; it is fixed for the lifetime of the
	 * instance.
	 */
	private int classType;// 收藏 取消收藏
	protected static final String TAG = "CollectCaseUtils";

	public CollectCaseUtils(Context context, CollectDao favoriteStore, int classType) {
		super();
		// Both fields are still null in a new object, so every instance builds its own client and
		// its own header set.
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		if (requestParams == null) {
			requestParams = new RequestParams();
			// Token and Hash start empty; each request method sets Hash before it sends.
			requestParams.setHeader("Token", null);
			requestParams.setHeader("Version", "1.0");
			requestParams.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
			requestParams.setHeader("Hash", null);
		}
		this.classType = classType;
		this.favoriteStore = new CollectDao(context);
		// The context must implement BooleanCallback, or this cast throws ClassCastException.
		this.listener = (BooleanCallback) context;// 这里是宿主Activity
	}

	/**
	 * description: 添加用户收藏
	 * 
	 * @param userGuid
	 * @param caseGuid
	 */
	public void addFavorite(String userGuid, String caseGuid) {
		// 参数
		BodyParamsEntity bodyParamsEntity = new BodyParamsEntity();
		// classType + "" turns the int into its decimal text, so 5 is sent as "5".
		bodyParamsEntity.addParameter("ClassType", classType + "");
		bodyParamsEntity.addParameter("UserGUID", userGuid);
		bodyParamsEntity.addParameter("FromGUID", caseGuid);

		LogUtils.info(TAG, "UserGUID" + userGuid + "caseGuid-----"
				+ caseGuid + "classType------" + classType);
		requestParams.setBodyEntity(bodyParamsEntity);

		// 签名: 接口路径 + 密钥
		String hashStr = "/api/Favorite/Add" + "YOUR_HASH_KEY";
		String hash = Md5Utils.md5Upper(hashStr);
		requestParams.setHeader("Hash", hash);

		HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
		String url = "http://api.shop.example/api/Favorite/Add";
		// 发送添加收藏请求
		httpUtils.send(httpMethod, url, requestParams, new FavoriteAddCallback(
				CollectCaseUtils.this, userGuid, caseGuid));
	}

	/**
	 * description: 取消用户收藏
	 * 
	 * @param userGuid
	 * @param caseGuid
	 */
	public void cancelFavorite(String userGuid, String caseGuid) {
		// 参数
		BodyParamsEntity bodyParamsEntity = new BodyParamsEntity();
		bodyParamsEntity.addParameter("ClassType", classType + "");
		bodyParamsEntity.addParameter("UserGUID", userGuid);
		bodyParamsEntity.addParameter("FromGUID", caseGuid);

		// Replaces any body left on the shared params by an earlier add call on this instance.
		requestParams.setBodyEntity(bodyParamsEntity);

		// 签名: 接口路径 + 密钥
		String hashStr = "/api/Favorite/Cancel" + "YOUR_HASH_KEY";
		String hash = Md5Utils.md5Upper(hashStr);
		requestParams.setHeader("Hash", hash);

		HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
		String url = "http://api.shop.example/api/Favorite/Cancel";
		// 发送取消收藏请求
		httpUtils.send(httpMethod, url, requestParams, new FavoriteCancelCallback(
				CollectCaseUtils.this, userGuid, caseGuid));
	}
}
