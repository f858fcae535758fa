/*
 * Sends a like request for one item. The constructor prepares one RequestParams with fixed headers
 * and takes the Context as the BooleanCallback host. Each sendPraise call replaces the body, sets
 * the Hash header and posts to the like path, handing the response to PraiseCallBack.
 */
package com.zenrerel.baozhangwang.util;

import android.app.Activity;
import android.content.Context;

import com.zenrerel.baozhangwang.callback.BooleanCallback;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.db.PraiseDesignerDao;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;

public class PraiseHelper{
	private HttpUtils httpUtils; 
	private RequestParams requestParams;
	private Activity activity;
	private int classType;
	protected static final String LOG_TAG = "PraiseUtils";
	public static final int OPERATE_TYPE_1 = 1;
	public static final int OPERATE_TYPE_3 = 3;
	public BooleanCallback host;
	PraiseDesignerDao storage;
	public PraiseHelper(Context context,CollectDao dao,int type){
		if(httpUtils == null)
			httpUtils = new HttpUtils();
		if(requestParams == null){
			requestParams = new RequestParams(); 
			requestParams.setHeader("Token", null);
			requestParams.setHeader("Version", "1.0");
			requestParams.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
			requestParams.setHeader("Hash", null);
		}
		classType = type;
		storage = new PraiseDesignerDao(context);
		// The context must implement BooleanCallback, otherwise this cast throws
		// ClassCastException.
		host = (BooleanCallback) context;
	}
	
	public void sendPraise(String userGuid,String caseGuid){
		BodyParamsEntity entity = new BodyParamsEntity();
		entity.addParameter("OperateType",classType+"");
		entity.addParameter("UserGUID",userGuid);
		entity.addParameter("FromGUID",caseGuid);
		LogUtils.info(LOG_TAG,"UserGUID"+userGuid+"caseGuid-----"+caseGuid+"classType------"+classType);
		requestParams.setBodyEntity(entity);
		// The hash covers only the path and HASH_SALT, not the body, so it is the same for every
		// call. Because requestParams is shared, each call replaces the body set by the previous
		// call on the same instance.
		requestParams.setHeader("Hash",Md5Utils.md5Upper(ApiConstants.USER_LIKE_API+ApiConstants.HASH_SALT));
		httpUtils.send(HttpRequest.HttpMethod.POST,ApiConstants.APP_API_BASE_URL + ApiConstants.USER_LIKE_API,requestParams, new PraiseCallBack(this, userGuid, caseGuid));
	}
}
