/*
 * Finishes a login once the profile request sent by LoginCallBack returns. The account type in
 * login.data.MarkName picks how the body is read: enterprise accounts unwrap data.Enterprise into
 * CompanyInfo, while personal and designer accounts parse the whole body as UserDetailInfo. Either
 * branch saves the GUID, name and avatar address to preferences, sets ISLGOIN, and posts a
 * LoginEvent on the default EventBus. It then returns an intent for MainActivity with result code
 * 3 and finishes the login activity. A failed request only shows a toast.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenrerel.baozhangwang.db2.CityDao;
import com.zenrerel.baozhangwang.domain.CompanyInfo;
import com.zenrerel.baozhangwang.domain.Login;
import com.zenrerel.baozhangwang.domain.UserDetailInfo;
import com.zenrerel.baozhangwang.event.LoginEvent;
import com.zenrerel.baozhangwang.ui.activity.MainActivity;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

class UserInfoCallBack extends RequestCallBack<String> {
	/**
	 * This object is used for its fragment field, which supplies the activity for preferences,
	 * toasts and the result.
	 */
	final LoginCallBack loginCallBack;
	private String dataJson;
	private final Login login;

	UserInfoCallBack(LoginCallBack loginCallBack, Login login) {
		this.loginCallBack = loginCallBack;
		this.login = login;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// MarkName decides both the endpoint chosen in LoginCallBack and which parser runs here.
		// Any value other than the three handled ones does nothing.
		if ("ENTERPRISE".equals(login.data.MarkName)) {//判断是企业登录
			// 获取data字段下面的json
			if (!TextUtils.isEmpty(responseInfo.result)) {
				// Only the data object's JSON is kept here, and its Enterprise member is unwrapped
				// next, so the body is read as data containing Enterprise.
				dataJson = CommonUtils.getJsonStringOrNull(responseInfo.result, "data");
			}
			if (!TextUtils.isEmpty(dataJson)) {
				// 获取Enterprise字段下面的json
				String enterpriseJson = CommonUtils.getJsonStringOrNull(dataJson, "Enterprise");
				// json转实体类
				CompanyInfo companyInfo = CommonUtils.fromJson(enterpriseJson, CompanyInfo.class);
				// A null CompanyInfo, from a missing or unparseable Enterprise object, leaves the
				// login screen open.
				if (companyInfo != null) {
					Intent intent = new Intent(loginCallBack.fragment.getActivity(), MainActivity.class);
					Bundle bundle = new Bundle();
					// The enterprise branch always reports success as true, while the other branch
					// copies the server's flag.
					bundle.putBoolean("success", true);
					bundle.putString("name", companyInfo.EnterpriseName);
					bundle.putString("logo", companyInfo.Logo);
					intent.putExtras(bundle);


					PreferenceUtils.putString(loginCallBack.fragment.getActivity(), "USER_GUID", companyInfo.GUID);
					PreferenceUtils.putString(loginCallBack.fragment.getActivity(), "NAME", companyInfo.EnterpriseName);
					PreferenceUtils.putString(loginCallBack.fragment.getActivity(), "HEAD_URL", companyInfo.Logo);
					// USER_GUID, NAME, HEAD_URL and ISLGOIN are written under the same keys in
					// both branches.
					PreferenceUtils.putBoolean(loginCallBack.fragment.getActivity(), "ISLGOIN", true);
					EventBus.getDefault().post(new LoginEvent(true, companyInfo.EnterpriseName, companyInfo.Logo));
					// setResult must come before finish, since the result code 3 and intent are
					// delivered when the activity finishes.
					loginCallBack.fragment.getActivity().setResult(3,intent);
					loginCallBack.fragment.getActivity().finish();//finish自己
				}
			}
		} else if ("PERSONAL".equals(login.data.MarkName) || "DESIGNER".equals(login.data.MarkName)) {//判断是用户登录或者是设计师
			// json转实体类
			UserDetailInfo userDetailInfo = CommonUtils.fromJson(responseInfo.result, UserDetailInfo.class);
			// A body that parses but has no data leaves the login screen open, the same as the
			// enterprise branch does.
			if (userDetailInfo != null && userDetailInfo.data != null) {
				LogUtils.info("LoginFragment", "--------------" + userDetailInfo.success + "-" + userDetailInfo.data.Name + userDetailInfo.data.Logo + userDetailInfo.data.GUID);
				loginCallBack.fragment.showToast("登录成功");
				Intent intent = new Intent(loginCallBack.fragment.getActivity(), MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("success", userDetailInfo.success);
				bundle.putString("name", userDetailInfo.data.Name);
				bundle.putString("logo", userDetailInfo.data.Logo);

				PreferenceUtils.putString(loginCallBack.fragment.getActivity(), "USER_GUID", userDetailInfo.data.GUID);
				PreferenceUtils.putString(loginCallBack.fragment.getActivity(), "NAME", userDetailInfo.data.Name);
				PreferenceUtils.putString(loginCallBack.fragment.getActivity(), "HEAD_URL", userDetailInfo.data.Logo);
				PreferenceUtils.putString(loginCallBack.fragment.getActivity(), "USER_MOBILE", userDetailInfo.data.Mobile);
				//省级
				String cityProvince = userDetailInfo.data.ProvinceID + "";
				String provinceName = CityDao.getCityTitle(cityProvince);
				//地市
				String cityName = CityDao.getCityTitle(userDetailInfo.data.CityID + "");
				//区县
				String cityRegion = CityDao.getCityTitle(userDetailInfo.data.AreaID + "");
				LogUtils.info("LoginFragment", "url--------------------" + provinceName + cityName + cityRegion);
				// Missing titles become empty strings, so the text null never appears in the
				// joined value. For example, province A, no city title and area C give AC.
				provinceName = TextUtils.isEmpty(provinceName) ? "" : provinceName;
				cityName = TextUtils.isEmpty(cityName) ? "" : cityName;
				cityRegion = TextUtils.isEmpty(cityRegion) ? "" : cityRegion;
				String fromCity = provinceName + cityName + cityRegion;
				PreferenceUtils.putString(loginCallBack.fragment.getActivity(), "USER_FROMCITY", fromCity);
				PreferenceUtils.putString(loginCallBack.fragment.getActivity(), "USER_SEX", userDetailInfo.data.Sex);
				PreferenceUtils.putBoolean(loginCallBack.fragment.getActivity(), "ISLGOIN", true);
				EventBus.getDefault().post(new LoginEvent(true, userDetailInfo.data.Name, userDetailInfo.data.Logo));
				// The extras are attached before setResult, which is what matters for them to
				// reach the caller.
				intent.putExtras(bundle);
				loginCallBack.fragment.getActivity().setResult(3,intent);
				loginCallBack.fragment.getActivity().finish();//finish自己
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showToast(loginCallBack.fragment.getActivity(), "登陆失败", 1000);
	}
}
