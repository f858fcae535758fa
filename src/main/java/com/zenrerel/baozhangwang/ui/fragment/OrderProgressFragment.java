/*
 * Shows an order's progress as six fixed steps and marks the ones the server reports as reached.
 * onCreate reads the order GUID from the host activity. onCreateView inflates the layout, gives
 * every step its default heading and text in initViews, then sends the schedule request.
 * OrderProgressCallBack parses the reply's data array into ScheduleBean entries and passes them to
 * showSchedule, which restyles the first entries' worth of steps as complete. Analytics page start
 * and end follow visibility once onCreate has run.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.ScheduleBean;
import com.zenrerel.baozhangwang.ui.activity.OrderDetailsActivity;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.view.OrderProgressItem;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单进度的fragment
 */
public class OrderProgressFragment extends BaseFragment implements View.OnClickListener, OrderProgressItem.OnDetailClickListener{

    private static final String TAG = "OrderProgressFragment";
    private OrderProgressItem stepOne;//第一步
    private OrderProgressItem stepTwo;//第二步
    private OrderProgressItem stepThree;//第三步
    private OrderProgressItem stepFour;//第四步
    private OrderProgressItem stepFive;//第五步
    private OrderProgressItem stepSix;//第六步

    private String orderGuid;//订单guid

    /**
     * Steps in display order. Entry i of the server's schedule is drawn onto element i.
     */
    private ArrayList<OrderProgressItem> progressItems;//进度一系列数据
    protected boolean isCreated = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView, because loadSchedule builds its URL from it. The cast
        // requires an OrderDetailsActivity host.
        orderGuid = ((OrderDetailsActivity)getActivity()).getActivityOrderGuid();
        LogUtils.info(TAG, "activityOrderGuid-----------"+orderGuid);
        isCreated = true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = null;
        if (getActivity() != null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_order_progress, null);
            initViews(rootView);
            // Sent after initViews, since the callback writes into progressItems, which initViews
            // creates.
            loadSchedule();
        }
        return rootView;
    }

    private void loadSchedule() {
        //请求进度
        String urlString = "/api/Activity/GetSchedule?OrderGuid="+orderGuid+"&time="+System.currentTimeMillis();
        requestParams.setHeader("Hash", Md5Utils.md5Upper(urlString + "YOUR_API_SECRET"));
        LogUtils.info(TAG, "URL--------"+"http://appapi.example" +urlString);
        // The callback holds the fragment only weakly, so a pending request does not keep a closed
        // fragment alive.
        httpUtils.send(HttpRequest.HttpMethod.GET, "http://appapi.example"+ urlString, requestParams, new OrderProgressCallBack(this));
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends page start when shown and page end when hidden, under the name 订单进度详情, and only
        // after onCreate.
        if(isCreated){
            if(isVisibleToUser){
                //腾讯统计
                StatService.onResume(getActivity());
                //友盟统计
                MobclickAgent.onPageStart("订单进度详情");
            }else{
                StatService.onPause(getActivity());
                MobclickAgent.onPageEnd("订单进度详情");
            }
        }
    }

    /**
     * 进度请求的回调
     */
    private static class OrderProgressCallBack extends RequestCallBack<String>{
        private WeakReference<OrderProgressFragment> weakReference;
        public OrderProgressCallBack(OrderProgressFragment frag){
            weakReference = new WeakReference<>(frag);
        }
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            OrderProgressFragment fragment = weakReference.get();
            String output = responseInfo.result;
            // Stops when the fragment has been collected or detached, or when the body is empty,
            // so showSchedule only runs against a live fragment.
            if (fragment == null || fragment.getActivity() == null || TextUtils.isEmpty(output)) {
                return;
            }
            //去解析返回的json
            List<ScheduleBean> scheduleList;
            try {
                // Expects an object whose data member is an array, e.g.
                // {"data":[{"Title":…,"Memo":…,"CreateTime":…}]}. A non-object body makes
                // getAsJsonObject throw IllegalStateException.
                JsonObject json = new JsonParser().parse(output).getAsJsonObject();
                scheduleList = new Gson().fromJson(json.get("data"),
                        new TypeToken<List<ScheduleBean>>() {}.getType());
            } catch (JsonParseException | IllegalStateException e) {
                return; // not a JSON object with a list in data, such as an error page
            }
            // A missing or JSON-null data member yields a null list, which is ignored.
            if (scheduleList != null) {
                fragment.showSchedule(scheduleList);
            }
        }
        @Override
        public void onFailure(HttpException e, String s) {

        }
    }

    /**
     * 填充数据
     * @param scheduleList 数据列表
     */
    void showSchedule(List<ScheduleBean> scheduleList){
        // Stops at whichever list is shorter. For example, 3 entries restyle steps one to three
        // and leave four to six as laid out, while 8 entries fill only the six steps.
        for(int i = 0; i<scheduleList.size() && i<progressItems.size(); i++){
            OrderProgressItem progressItem = progressItems.get(i);
            // Each reached step gets the start and complete drawables and a green line. setTime
            // then overwrites the heading that initViews put in the same slot with CreateTime.
            progressItem.setProgressNotImage(R.drawable.progress_start);
            progressItem.setLineColor(getResources().getColor(R.color.green));
            progressItem.setOrderStatus(R.drawable.progress_complete);
            progressItem.titleText.setVisibility(View.VISIBLE);
            progressItem.setOrderTitle(scheduleList.get(i).Title);//标题
            progressItem.setOrderContent(scheduleList.get(i).Memo);//内容
            progressItem.setTime(scheduleList.get(i).CreateTime);//时间
        }


    }

    private void initViews(View rootView) {
        // Rebuilt on every inflate, so the list always refers to the current view's steps.
        progressItems = new ArrayList<>();
        stepOne = (OrderProgressItem) rootView.findViewById(R.id.view_progress1);
        stepTwo = (OrderProgressItem) rootView.findViewById(R.id.view_progress2);
        stepThree = (OrderProgressItem) rootView.findViewById(R.id.view_progress3);
        stepFour = (OrderProgressItem) rootView.findViewById(R.id.view_progress4);
        stepFive = (OrderProgressItem) rootView.findViewById(R.id.view_progress5);
        stepSix = (OrderProgressItem) rootView.findViewById(R.id.view_progress6);
        progressItems.add(stepOne);
        progressItems.add(stepTwo);
        progressItems.add(stepThree);
        progressItems.add(stepFour);
        progressItems.add(stepFive);
        progressItems.add(stepSix);
        stepOne.setDetailClickListen(this);
        stepTwo.setDetailClickListen(this);
        stepThree.setDetailClickListen(this);
        stepFour.setDetailClickListen(this);
        stepFive.setDetailClickListen(this);
        stepFive.setDetailClickListen(this);
        // Defaults shown before any schedule arrives. The heading goes through setTime and the
        // description through setOrderContent, and showSchedule later overwrites both for reached
        // steps.
        stepOne.setTime("恭喜您发布装修需求成功！");
        stepOne.setOrderContent("客服将在24小时内与您联系，以便更准确的为您推荐合适的装修公司，请耐热等待。如有任何疑问，您可以致电安家平台客服。");

        stepTwo.setTime("客服审核");
        stepTwo.setOrderContent("请耐心等待安家平台客服致电您确认装修需求，装修需求确认后安家平台客服会为您推荐至少4家适合您的装修公司。");

        stepThree.setTime("量房与报价");
        stepThree.setOrderContent("上一流程走完后，项目负责人会如约上门免费量房并会作出报价。");

        stepFour.setTime("签合同");
        stepFour.setOrderContent("量房与报价之后，您可在线选择装修公司，项目负责人会联系您约定签合同时间和地点");

        stepFive.setTime("设计与施工");
        stepFive.setOrderContent("合同签完后，设计师开始设计，设计效果图确认后装修工人开始施工，您可实时查看设计图和施工实景。");

        stepSix.setTime("装修完成");
        stepSix.setOrderContent("施工完成后，您可在线查看新家实景哦！");
    }

    /**
     * 点击ui的响应
     */
    @Override
    public void onClick(View view) {
    }
    /**
     * 进度View的回调
     */
    @Override
    public void onDetailClick(View view) {
        switch (view.getId()) {

        }
    }
}
