/*
 * Handles the server's check on whether the city at position is open. A ReqInfo whose data is true
 * posts an AreaSelectEvent with that city's title and CityID and closes SelectCityActivity. A
 * false data shows a toast saying the city is not yet open.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.widget.Toast;

import com.zenrerel.baozhangwang.domain.ReqInfo;
import com.zenrerel.baozhangwang.event.AreaSelectEvent;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

class SelectCityCallback extends RequestCallBack<String> {

    final SelectCityActivity activity;
    /**
     * Position of the tapped city, kept so the reply can look the city up again in cityAdapter.
     */
    private final int position;

    SelectCityCallback(SelectCityActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtils.info("SelectCityActivity", responseInfo.result);
        ReqInfo info = CommonUtils.fromJson(responseInfo.result, ReqInfo.class);
        if (info != null) {
            if (info.data){
                // This event carries CityID, while SelectCityItemClickListener sends ID.
                EventBus.getDefault().post(new AreaSelectEvent(this.activity.cityAdapter.getCity(this.position).Title, this.activity.cityAdapter.getCity(this.position).CityID));
                this.activity.finish();
            }else{
                Toast.makeText(this.activity.getApplicationContext(), "该城市尚未开通,敬请期待", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
