/*
 * Shows one order's details and, when the order has been assigned, the chosen service company.
 * onCreateView inflates the layout, caches every widget in initViews and then registers with
 * EventBus. onDestroyView unregisters, so each view registers once. An OrderDetailsHolder event
 * hands its bean to fillDetails. fillDetails writes each non-empty field into its TextView, then
 * either fills the company card through showEnterpriseList and fillCompany or hides the company
 * container. setUserVisibleHint sends page start and end to the two analytics services, but only
 * after onCreate has run.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.OrderDetailsBean;
import com.zenrerel.baozhangwang.event.OrderDetailsHolder;
import com.zenrerel.baozhangwang.ui.activity.OrderDetailsActivity;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.lidroid.xutils.BitmapUtils;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 订单详情的fragment
 */
public class OrderDetailsFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = "OrderDetailsFragment";
    /**
     * Filled by fillDetails. Each one keeps its layout text whenever the matching bean field is
     * null or empty, because fillDetails only writes non-empty values.
     */
    private TextView orderNumberText;
    private TextView statusText;
    private TextView timeText;
    private TextView usernameText;
    private TextView phoneText;
    private TextView villageText;
    private TextView addressText;
    private TextView typeText;
    private TextView moneyText;
    private TextView areaText;
    private TextView styleText;
    private TextView housesText;
    private TextView requireText;

    /**
     * Hidden by fillDetails when the order has no EnterpriseName. Otherwise it is left as laid
     * out.
     */
    private LinearLayout companyContainer;

    private ImageView logoImage;//公司logo
    private TextView companyNameText;//公司名
    private TextView gradeText;//公司等级
    private TextView praiseText;//公司点赞数量

    /**
     * Badges that fillCompany shows or hides from the company's integer flags.
     */
    private ImageView renovationIcon;
    private ImageView freeAmountIcon;
    private ImageView certificationIcon;
    private ImageView bankLoanIcon;

    private TextView distanceText;//公司距离

    private TextView contactNameText;//联系人
    private TextView companyPhoneText;//联系人电话
    /**
     * Returned by onCreateView. It stays null if no activity was attached at inflate time.
     */
    private View rootView;

    /**
     * Tap targets inside the company sub-layout. fillCompany gives each one a listener bound to
     * the matched company.
     */
    private RelativeLayout companyLayout;
    private RelativeLayout contactsLayout;

    /**
     * Re-read from the host activity each time details arrive, and shown as the order number.
     */
    private String orderGuid;//订单guid


    /**
     * Set in onCreate. It guards setUserVisibleHint, which can be called before onCreate, so no
     * analytics call is made for a fragment that has not been created.
     */
    protected boolean isCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() != null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_order_details, null);
            initViews(rootView);
        }
        //注册observer，观察者模式传值（粘性事件：详情可能在注册前已到达）
        EventBus.getDefault().registerSticky(this);
        return rootView;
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
        // Becoming visible starts the 用户订单详情 page in both services and becoming hidden ends it.
        // Nothing is sent without an attached activity.
        if(isCreated){
            if(isVisibleToUser){
                if (getActivity()!=null) {
                    //腾讯统计
                    StatService.onResume(getActivity());
                    //友盟统计
                    MobclickAgent.onPageStart("用户订单详情");
                }
            }else{
                if (getActivity()!=null) {
                    StatService.onPause(getActivity());
                    MobclickAgent.onPageEnd("用户订单详情");
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订单详情数据的事件响应
     */
    public void onEventMainThread(OrderDetailsHolder holder) {
        // EventBus calls this on the main thread, so the widgets can be written directly. Because
        // registration is sticky, the last posted holder is delivered again on every new
        // registration.
        OrderDetailsBean orderDetailsBean = holder.getOrderDetails();
        fillDetails(orderDetailsBean);
    }

    private void fillDetails(OrderDetailsBean orderDetailsBean){
        //获得订单Guid
        if (getActivity()!=null) {
            // The order number comes from the host activity, not from the bean. The cast requires
            // the fragment to sit in an OrderDetailsActivity. With no activity, orderGuid keeps
            // its previous value, or null on the first call.
            orderGuid = ((OrderDetailsActivity)getActivity()).getActivityOrderId();
        }
        orderNumberText.setText(orderGuid);
        // Empty strings leave the widget untouched, so a later event with missing fields keeps the
        // earlier text instead of clearing it.
        if (!TextUtils.isEmpty(orderDetailsBean.data.ActivityCreateTime)) {
            timeText.setText(orderDetailsBean.data.ActivityCreateTime);
        }
        if (!TextUtils.isEmpty(orderDetailsBean.data.Name)) {
            usernameText.setText(orderDetailsBean.data.Name);
        }
        if (!TextUtils.isEmpty(orderDetailsBean.data.Mobile)) {
            phoneText.setText(orderDetailsBean.data.Mobile);

        }
        if (!TextUtils.isEmpty(orderDetailsBean.data.DecorateType)) {
            typeText.setText(orderDetailsBean.data.DecorateType);
        }
        if (!TextUtils.isEmpty(orderDetailsBean.data.Budget)) {
            moneyText.setText(orderDetailsBean.data.Budget);
        }
        if (!TextUtils.isEmpty(orderDetailsBean.data.HouseArea)) {
            // Appends the square-metre unit, e.g. a HouseArea of "90" is shown as "90㎡".
            areaText.setText(orderDetailsBean.data.HouseArea + "㎡");
        }
        if (!TextUtils.isEmpty(orderDetailsBean.data.DecorateStyle)) {
            styleText.setText(orderDetailsBean.data.DecorateStyle);
        }
        if (!TextUtils.isEmpty(orderDetailsBean.data.ApartmentAddress)) {
            addressText.setText(orderDetailsBean.data.ApartmentAddress);
        }
        if (!TextUtils.isEmpty(orderDetailsBean.data.StatusTitle)) {
            statusText.setText(orderDetailsBean.data.StatusTitle);
        }
        if (!TextUtils.isEmpty(orderDetailsBean.data.Apartment)) {
            villageText.setText(orderDetailsBean.data.Apartment);
        }
        // Nulls become empty strings so the concatenation below never prints "null". For example,
        // HouseType "三室两厅" with a null HouseStructure gives "三室两厅 " with a trailing space, and
        // both null give a single space. The bean itself is modified.
        if(orderDetailsBean.data.HouseType==null){
            orderDetailsBean.data.HouseType = "";
        }
        if(orderDetailsBean.data.HouseStructure==null){
            orderDetailsBean.data.HouseStructure = "";
        }
        housesText.setText(orderDetailsBean.data.HouseType+" "+orderDetailsBean.data.HouseStructure);

        if (!TextUtils.isEmpty(orderDetailsBean.data.Comment)) {
            // Adds the 装修需求 label, e.g. a Comment of "简约" becomes "装修需求:简约".
            requireText.setText("装修需求:" + orderDetailsBean.data.Comment);
        }
        // A non-empty EnterpriseName marks the order as assigned. The card is then filled only if
        // EnterpriseList holds a matching GUID; otherwise it keeps its layout content.
        if (!TextUtils.isEmpty(orderDetailsBean.data.EnterpriseName)){
            showEnterpriseList(orderDetailsBean);
        }else{
            companyContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Scans EnterpriseList for entries whose GUID equals EnterpriseGUID and fills the card for
     * each match. A null or empty list does nothing. With duplicate GUIDs the last match wins,
     * because each one overwrites the card.
     */
    private void showEnterpriseList(OrderDetailsBean orderDetailsBean){
        List<OrderDetailsBean.OrderDetail.ServieceCompanyInfo> list = orderDetailsBean.data.EnterpriseList;
        if (list != null && list.size()!=0) {
            for (int i = 0; i < list.size(); i ++){
                // Each entry's GUID is dereferenced, so it must be non-null. A null EnterpriseGUID
                // simply never matches.
                if (list.get(i).GUID.equals(orderDetailsBean.data.EnterpriseGUID)) {
                    fillCompany(list.get(i));
                }
            }
        }
    }

    /**
     * 填充公司的数据
     * @param serieviceCompanyInfo 公司信息
     */
    private void fillCompany(OrderDetailsBean.OrderDetail.ServieceCompanyInfo serieviceCompanyInfo){
        // A new BitmapUtils is built on every call. It shows bg_default while loading and again on
        // failure. An empty Logo leaves the image as it was.
        if (!TextUtils.isEmpty(serieviceCompanyInfo.Logo) && getActivity()!=null) {
            BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
            bitmapUtils.configDefaultLoadingImage(R.drawable.bg_default);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_default);
            bitmapUtils.display(logoImage, serieviceCompanyInfo.Logo);
        }
        if (!TextUtils.isEmpty(serieviceCompanyInfo.EnterpriseName)){
            companyNameText.setText(CommonUtils.ellipsizeAfterTwelve(serieviceCompanyInfo.EnterpriseName));
        }
        if (!TextUtils.isEmpty(serieviceCompanyInfo.Grade)) {
            // The grade 未评级 is shown as blank text and any other grade is shown as is. An empty
            // grade leaves the previous text.
            gradeText.setText("未评级".equals(serieviceCompanyInfo.Grade) ? "" : serieviceCompanyInfo.Grade);
        }
        // Each flag is an int: 0 hides the badge with GONE so it takes no space, and any other
        // value shows it.
        renovationIcon.setVisibility(serieviceCompanyInfo.IsRenovation!=0?View.VISIBLE:View.GONE);
        freeAmountIcon.setVisibility(serieviceCompanyInfo.IsFreeAmount!=0?View.VISIBLE:View.GONE);
        certificationIcon.setVisibility(serieviceCompanyInfo.IsCertification!=0?View.VISIBLE:View.GONE);
        bankLoanIcon.setVisibility(serieviceCompanyInfo.AllowBankLaon!=0?View.VISIBLE:View.GONE);

        // Concatenating with "" turns NumPraise into text, e.g. 12 shows "12". Unlike the string
        // fields, this is always written.
        praiseText.setText(""+serieviceCompanyInfo.NumPraise);//赞
        if (!TextUtils.isEmpty(serieviceCompanyInfo.LinkName)){
            contactNameText.setText(serieviceCompanyInfo.LinkName);//联系人
        }
        if (!TextUtils.isEmpty(serieviceCompanyInfo.LinkPhone)){
            companyPhoneText.setText(serieviceCompanyInfo.LinkPhone);
        }
        // Both listeners receive this fragment and the matched company. They are replaced on every
        // fill, so a tap always refers to the latest company.
        companyLayout.setOnClickListener(new ServiceCompanyClickListener(this, serieviceCompanyInfo));

        contactsLayout.setOnClickListener(new ServiceCompanyDialogListener(this, serieviceCompanyInfo));
    }

    /**
     * Runs once per inflate. fillDetails and fillCompany rely on every field found here being
     * non-null, so a renamed layout id must be updated here too.
     */
    private void initViews(View rootView) {
        orderNumberText = (TextView) rootView.findViewById(R.id.tv_order_number1);
        statusText = (TextView) rootView.findViewById(R.id.tv_order_status1);
        timeText = (TextView) rootView.findViewById(R.id.tv_order_time1);
        usernameText = (TextView) rootView.findViewById(R.id.tv_order_username1);
        phoneText = (TextView) rootView.findViewById(R.id.tv_order_phone1);
        villageText = (TextView) rootView.findViewById(R.id.tv_order_village1);
        addressText = (TextView) rootView.findViewById(R.id.tv_order_add1);
        typeText = (TextView) rootView.findViewById(R.id.tv_order_type1);
        moneyText = (TextView) rootView.findViewById(R.id.tv_order_money1);
        areaText = (TextView) rootView.findViewById(R.id.tv_order_area1);
        styleText = (TextView) rootView.findViewById(R.id.tv_order_style1);
        housesText = (TextView) rootView.findViewById(R.id.tv_order_houses1);
        requireText = (TextView) rootView.findViewById(R.id.tv_order_require1);
        companyContainer = (LinearLayout) rootView.findViewById(R.id.ll_service_company);

        //公司信息的控件都在这个子布局里查找
        View view = rootView.findViewById(R.id.view_service1_company);
        companyLayout = (RelativeLayout) view.findViewById(R.id.rl_service_company);
        contactsLayout = (RelativeLayout) view.findViewById(R.id.rl_service_contacts);
        logoImage = (ImageView) view.findViewById(R.id.iv_service_company_logo);
        companyNameText = (TextView) view.findViewById(R.id.tv_service_company_companyname);
        gradeText = (TextView) view.findViewById(R.id.tv_service_company_grade);
        praiseText = (TextView) view.findViewById(R.id.tv_service_company_praise);
        renovationIcon = (ImageView) view.findViewById(R.id.iv_service_company_isRenovation);
        freeAmountIcon = (ImageView) view.findViewById(R.id.iv_service_company_amount);
        certificationIcon = (ImageView) view.findViewById(R.id.iv_service_company_isCertification);
        bankLoanIcon = (ImageView) view.findViewById(R.id.iv_service_company_allowBankLaon);
        distanceText = (TextView) view.findViewById(R.id.tv_service_company_distance);
        contactNameText = (TextView) view.findViewById(R.id.tv_service_company_contacts);
        companyPhoneText = (TextView) view.findViewById(R.id.tv_service_company_phone);
    }

    @Override
    public void onClick(View view) {
    }
}
