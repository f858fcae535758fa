/*
 * Handles the user-detail response that follows a login, using the role in login.data.MarkName.
 * For ENTERPRISE it reads data.Enterprise; for PERSONAL and DESIGNER it parses the body as
 * UserDetailInfo and also saves mobile, location and sex. A usable profile goes to preferences, a
 * LoginEvent is posted on the default EventBus and the activity finishes. Other roles and unparsed
 * bodies change nothing.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.text.TextUtils;

import com.zenrerel.baozhangwang.db2.CityDao;
import com.zenrerel.baozhangwang.domain.CompanyInfo;
import com.zenrerel.baozhangwang.domain.Login;
import com.zenrerel.baozhangwang.domain.UserDetailInfo;
import com.zenrerel.baozhangwang.event.LoginEvent;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

class LoginDetailCallback extends RequestCallBack<String> {
	/**
	 * Holds the data section between the emptiness check and the Enterprise lookup below.
	 */
	private String dataJson;
	private final Login login;
 final FastloginActivity activity;

	LoginDetailCallback(FastloginActivity activity,Login login) {
		this.activity = activity;
		this.login = login;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.info("FastloginActivity", responseInfo.result);
		
		// login.data must be non-null here, since MarkName is read from it without a check.
		if("ENTERPRISE".equals(login.data.MarkName)){
			//公司的登陆成功之后需要去获取部分数据
			
			if(!TextUtils.isEmpty(responseInfo.result)){
				// The lookup is two steps, data and then Enterprise inside it; if either is
				// missing, nothing is saved.
				dataJson = CommonUtils.getJsonStringOrNull(responseInfo.result, "data");
			}
			
			if(!TextUtils.isEmpty(dataJson)){
				CompanyInfo info = CommonUtils.fromJson(
						CommonUtils.getJsonStringOrNull(dataJson,
								"Enterprise"), CompanyInfo.class);
				if (info != null) {
					
					PreferenceUtils.putString(activity.getApplicationContext(), "USER_GUID",
							info.GUID);
					PreferenceUtils.putString(activity.getApplicationContext(), "NAME",
							info.EnterpriseName);
					PreferenceUtils.putString(activity.getApplicationContext(), "HEAD_URL",
							info.Logo);
					PreferenceUtils.putBoolean(activity.getApplicationContext(), "ISLGOIN", true);
					
					// The event carries login.success from the first response with the name and
					// logo just saved.
					EventBus.getDefault().post(
							new LoginEvent(login.success, info.EnterpriseName, info.Logo));
					
					activity.finish();
				}
			}
			
		}else if ("PERSONAL".equals(login.data.MarkName)
				|| "DESIGNER".equals(login.data.MarkName)) {
			UserDetailInfo userInfo = CommonUtils.fromJson(
					responseInfo.result, UserDetailInfo.class);
			if(userInfo != null && userInfo.data != null){
				LogUtils.info("FastloginActivity", "--------------"+userInfo.success+"-"+userInfo.data.Name+userInfo.data.Logo+userInfo.data.GUID);
				ToastUtil.show(activity.getApplicationContext(), "登录成功", 1000);
				PreferenceUtils.putString(activity.getApplicationContext(), "USER_GUID",
						userInfo.data.GUID);
				PreferenceUtils.putString(activity.getApplicationContext(), "NAME",
						userInfo.data.Name);
				PreferenceUtils.putString(activity.getApplicationContext(), "HEAD_URL",
						userInfo.data.Logo);
				PreferenceUtils.putString(activity.getApplicationContext(), "USER_MOBILE", userInfo.data.Mobile);
				// Province, city and area ids are turned into text and looked up as titles in
				// CityDao.
				String province = CityDao.getCityTitle(userInfo.data.ProvinceID+ "");
				String city = CityDao.getCityTitle(userInfo.data.CityID + "");
				String area = CityDao.getCityTitle(userInfo.data.AreaID + "");
				LogUtils.info("FastloginActivity", "url--------------------"+province+city+area);
				// An empty or null title becomes "", so a missing part drops out of the joined
				// text; e.g. province A, city null, area C gives AC.
				province = TextUtils.isEmpty(province) ? "" : province;
				city = TextUtils.isEmpty(city) ? "" : city;
				area = TextUtils.isEmpty(area) ? "" : area;
				PreferenceUtils.putString(activity.getApplicationContext(), "USER_FROMCITY", province
						+ city + area);
				PreferenceUtils.putString(activity.getApplicationContext(), "USER_SEX",
						userInfo.data.Sex);

				PreferenceUtils.putBoolean(activity.getApplicationContext(), "ISLGOIN", true);
				EventBus.getDefault().post(
						new LoginEvent(login.success, userInfo.data.Name,
								userInfo.data.Logo));
				
				// The activity finishes only after a parsed profile; otherwise it stays open and
				// no toast is shown.
				activity.finish();

			}

		}
		
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		// Failure only shows a toast; nothing is saved and the activity stays open.
		ToastUtil.show(activity.getApplicationContext(), "登陆失败", 1000);
	}
}
