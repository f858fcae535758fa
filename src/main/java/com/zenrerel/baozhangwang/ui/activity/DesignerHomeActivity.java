/*
 * Shows one designer's card with a list of their cases below it. onCreate registers for EventBus
 * events and calls initView. initView reads the designer id from the intent and the enterprise id
 * from preferences, and sets the attention and praise buttons from the local stores when logged
 * in. It then adds a DesignerCard header to a pull-to-refresh list and requests page 1 of cases,
 * which CaseListCallback turns into a new adapter. Clicks on attention and praise flip the buttons
 * at once and hand the server work to the helpers; the BooleanCallback methods then adjust the
 * counts shown on the card.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.DesignerCaseAdapter;
import com.zenrerel.baozhangwang.callback.BooleanCallback;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.db.PraiseDesignerDao;
import com.zenrerel.baozhangwang.domain.DesignerCaseBean;
import com.zenrerel.baozhangwang.event.StringHolder;
import com.zenrerel.baozhangwang.util.CollectCaseUtils;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PraiseHelper;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.ToastUtil;
import com.zenrerel.baozhangwang.view.DesignerCard;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 设计师名片页
 */
public class DesignerHomeActivity extends BaseActivity implements AbsListView.OnScrollListener, BooleanCallback {
    private static final String TAG = "DesignerHomeActivity";
    /**
     * Designer id from the DESIGNER intent extra; used in every case-list URL and as a key in the
     * attention and praise stores.
     */
    private String designerGuid;
    /**
     * Logged-in enterprise id from preferences, null when the preference is absent; always paired
     * with designerGuid for attention and praise lookups.
     */
    private String enterpriseGuid;
    private DesignerCard designerCard;
    private TextView titleText;
    private RelativeLayout titleLayout;
    private TextView attentionText;
    private Button praiseButton;
    private Button attentionButton;
    private ListView listView;
    PullToRefreshListView caseListView;
    DesignerCaseAdapter adapter;
    /**
     * Parsed first page of cases; replaced wholesale on each successful first-page response.
     */
    List<DesignerCaseBean> cases;
    private CollectCaseUtils attentionHelper;
    private PraiseHelper praiseHelper;
    private CollectDao attentionStore;
    private PraiseDesignerDao praiseStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_home);

        // Registration lets onEventMainThread receive StringHolder posts; onDestroy undoes it so
        // the bus stops holding this activity.
        EventBus.getDefault().register(this);

        initView();
    }

    /**
     * Runs on the main thread when a StringHolder is posted. The event's text is not read; the
     * adapter just adds a local comment at its clickedPosition. Before the first page arrives,
     * adapter is null and the event is dropped.
     */
    public void onEventMainThread(StringHolder comment) {
        if (adapter != null) {
            adapter.addLocalComment();
            LogUtils.info("DesignerHomeActivity", "position1---------------" + adapter.clickedPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the recorded page time covers only the span while
        // this screen is in front.
        MobclickAgent.onPageStart("设计师微名片");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设计师微名片");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        //显示加载对话框
        loadingDialog.show();

        attentionStore = new CollectDao(this);
        praiseStore = new PraiseDesignerDao(this);
        attentionHelper = new CollectCaseUtils(this, attentionStore, 5);
        praiseHelper = new PraiseHelper(this, attentionStore, 3);

        designerGuid = getIntent().getStringExtra("DESIGNER");
        enterpriseGuid = PreferenceUtils.getString(getApplicationContext(), "ENTERPRISE_GUID", null);
        LogUtils.info(TAG, "guid-----" + designerGuid);

        findViewById(R.id.ib_title_back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_designer_title);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_designer_collect);
        attentionText = (TextView) findViewById(R.id.tv_designer_attention);
        attentionButton = (Button) findViewById(R.id.btn_designer_attention);
        praiseButton = (Button) findViewById(R.id.btn_designer_praise);

        attentionButton.setOnClickListener(this);
        praiseButton.setOnClickListener(this);

        // Button states come from the local stores only when logged in; otherwise both stay
        // unselected and clicks just show a login prompt.
        boolean islogin = PreferenceUtils.getBoolean(this, "ISLGOIN", false);
        if (islogin) {
            attentionButton.setSelected(attentionStore.isCollected(enterpriseGuid, designerGuid));
            praiseButton.setSelected(praiseStore.isDesignerPraised(enterpriseGuid, designerGuid));
        }

        caseListView = (PullToRefreshListView) findViewById(R.id.prlv_designer_case);
        // PULL_FROM_END means only pulling up at the bottom of the list triggers
        // DesignerHomeRefreshListener.
        caseListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        caseListView.setOnRefreshListener(new DesignerHomeRefreshListener(this));
        caseListView.setOnScrollListener(this);
        // An adapter with null data is set first so the header card can show before the cases
        // arrive; CaseListCallback replaces it.
        caseListView.setAdapter(new DesignerCaseAdapter(this, null));
        listView = caseListView.getRefreshableView();

        designerCard = new DesignerCard(this, designerGuid, attentionStore, praiseStore);
        // The card is added as a list header, so it scrolls with the cases and counts toward
        // firstVisibleItem in onScroll.
        listView.addHeaderView(designerCard);

        loadFirstPage();
    }

    private void loadFirstPage() {
        // The time parameter makes each URL different. The Hash header is the upper-case MD5 of
        // this exact path and query with a fixed suffix appended, so the hashed string must match
        // the sent one character for character.
        String apiPath = "/api/Case/GetUserCaseList?UserGUID=" + designerGuid + "&PageIndex=1&PageSize=15&time=" + System.currentTimeMillis();
        String hash = Md5Utils.md5Upper(apiPath + "YOUR_API_SECRET");
        // requestParams is shared by this activity's requests, so the Hash set here overwrites the
        // previous one.
        requestParams.setHeader("Hash", hash);
        String path = "http://api.example" + apiPath;
        LogUtils.info(TAG, "url-------" + apiPath);
        httpUtils.send(HttpRequest.HttpMethod.GET, path, requestParams, new CaseListCallback());
    }

    /**
     * Next page to request; starts at 2 because loadFirstPage already fetched page 1 with 15 cases
     * per page.
     */
    int pageIndex = 2;

    /**
     * Same request as loadFirstPage but for pageIndex, with the result going to
     * DesignerCaseLoadCallback, which is given this activity.
     */
    final void loadNextPage() {
        //获取案例列表
        String apiPath = "/api/Case/GetUserCaseList?UserGUID=" + designerGuid + "&PageSize=15&PageIndex=" + pageIndex + "&time=" + System.currentTimeMillis();
        String hash = Md5Utils.md5Upper(apiPath + "YOUR_API_SECRET");
        requestParams.setHeader("Hash", hash);
        String path = "http://api.example" + apiPath;
        httpUtils.send(HttpRequest.HttpMethod.GET, path, requestParams, new DesignerCaseLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Login state is re-read on every click, so a login made on another screen counts without
        // recreating this one.
        Boolean islogin = PreferenceUtils.getBoolean(getApplicationContext(), "ISLGOIN", false);

        switch (v.getId()) {
            case R.id.ib_title_back:
                finish();
                break;
            case R.id.btn_designer_attention:
                if (islogin) {
                    // The selected state is the toggle. The UI changes immediately, and the
                    // helper, built with this activity, then reports back through onFavoriteAdded
                    // or onFavoriteCancelled.
                    if (attentionButton.isSelected()) {
                        attentionButton.setSelected(false);
                        attentionText.setText("未关注");
                        attentionText.setTextColor(getResources().getColor(R.color.dark_content));
                        attentionHelper.cancelFavorite(enterpriseGuid, designerGuid);
                    } else {
                        attentionButton.setSelected(true);
                        attentionText.setText("已关注");
                        attentionText.setTextColor(getResources().getColor(R.color.red_app));
                        attentionHelper.addFavorite(enterpriseGuid, designerGuid);
                    }
                } else {
                    ToastUtil.show(this, "请先登录", 1000);
                }
                break;
            case R.id.btn_designer_praise:
                if (islogin) {
                    // Praise only goes one way: once the button is selected, further taps send
                    // nothing.
                    if (!praiseButton.isSelected()) {
                        praiseButton.setSelected(true);
                        praiseHelper.sendPraise(enterpriseGuid, designerGuid);
                    }
                } else {
                    ToastUtil.show(this, "请先登录", 1000);
                }
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onFavoriteAdded(Boolean isCollected) {
        LogUtils.info(TAG, "collectCallBack-----------");
        // The fan count is kept as text on the card and must be a decimal integer string; e.g.
        // "12" becomes "13".
        if (isCollected) {
            String fansnum = designerCard.getFansnum();
            fansnum = "" + (Integer.parseInt(fansnum) + 1);
            designerCard.setfansnum(fansnum);
        }
    }

    @Override
    public void onPraised(Boolean isPraised) {
        // Same scheme as the fan count: a support count of "7" becomes "8" only when the helper
        // reports success.
        if (isPraised) {
            String supportnum = designerCard.getSupportnum();
            supportnum = "" +(Integer.parseInt(supportnum)+1);
            designerCard.setSupportnum(supportnum);
        }
    }

    @Override
    public void onFavoriteCancelled(Boolean isRemoved) {
        // Only a confirmed removal lowers the count, e.g. "13" becomes "12"; a failed cancel
        // leaves the number as it was.
        if (isRemoved) {
            String fansnum = designerCard.getFansnum();
            fansnum = "" + (Integer.parseInt(fansnum) - 1);
            designerCard.setfansnum(fansnum);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtils.info(TAG, "firstVisibleItem----" + firstVisibleItem);
        // Swaps the header for the plain title once the list has scrolled a little. E.g.
        // firstVisibleItem 0 or 1 keeps the collect layout visible, and 2 or more shows titleText
        // instead.
        if (firstVisibleItem > 1) {
            titleText.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.GONE);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the first-page response. It pulls the data field out as JSON text. If that text is
     * non-empty, it parses it into cases and installs a new adapter; otherwise the empty
     * placeholder adapter stays.
     */
    class CaseListCallback extends RequestCallBack<String> {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            LogUtils.info(TAG, "responseInfo-------------" + responseInfo.result);
            String json = CommonUtils.getJsonString(responseInfo.result, "data");
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                // The type token supplies the generic List element type that Gson cannot learn
                // from a plain class object.
                cases = gson.fromJson(json, new DesignerCaseFirstPageTypeToken(this).getType());
                adapter = new DesignerCaseAdapter(DesignerHomeActivity.this, cases);
                // A fresh adapter is set rather than the old one updated, so the adapter field
                // always refers to what the list shows, which onEventMainThread relies on.
                caseListView.setAdapter(adapter);
            }
            loadingDialog.dismiss();
        }

        @Override
        public void onFailure(HttpException e, String s) {
            // On failure the list keeps its empty adapter and no message is shown.
            loadingDialog.dismiss();
        }
    }
}
