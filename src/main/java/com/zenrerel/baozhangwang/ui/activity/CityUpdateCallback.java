/*
 * Processes the server reply to a home-city change. When the parsed success flag is set, it stores
 * the picker's city string under the USER_FROMCITY preference and shows it in the activity's city
 * text view. A false flag or an HTTP failure shows the same failure toast. The picker is held from
 * construction, so the city is read when the reply arrives.
 */
package com.zenrerel.baozhangwang.ui.activity;

import com.zenrerel.baozhangwang.domain.UserDetailInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.CityPicker3;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CityUpdateCallback extends RequestCallBack<String> {
    final PersonalDetailsActivity activity;
    private final CityPicker3 picker;

    CityUpdateCallback(PersonalDetailsActivity activity, CityPicker3 picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        LogUtils.info("PersonalDetailsActivity", info.result);
        UserDetailInfo detailInfo = CommonUtils.fromJson(info.result,
                UserDetailInfo.class);
        if (detailInfo.success) {
            PreferenceUtils.putString(activity.getApplicationContext(),
                    "USER_FROMCITY", picker.getCity_string());

            // The view gets the same string just saved, so the screen and the stored value match.
            activity.cityText.setText(picker.getCity_string());
        } else {
            activity.showToast(activity.getApplicationContext(), "修改失败");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showToast(activity.getApplicationContext(), "修改失败");
    }
}
