/*
 * Shows one designer case: its images in a layout chosen by their count, the designer's details, a
 * like count, a comment list and a popup with more actions. onCreate registers with EventBus,
 * builds the views and binds the case passed in the Intent, then fetches the comments; the comment
 * callback dismisses the loading dialog that initViews shows. The like state is read from the
 * local PraiseDao store, and a like is sent as a signed POST. The favourite state for the popup
 * comes from CollectDao. Any StringHolder event reloads the comments.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CommentAdapter;
import com.zenrerel.baozhangwang.callback.BooleanCallback;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.db.PraiseDao;
import com.zenrerel.baozhangwang.domain.DesignerCaseBean;
import com.zenrerel.baozhangwang.domain.Comment;
import com.zenrerel.baozhangwang.event.StringHolder;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.CircleImg;
import com.zenrerel.baozhangwang.view.CommentListView;
import com.zenrerel.baozhangwang.view.MorePopupWindow;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class DesignerCaseDetailActivity extends BaseActivity implements BooleanCallback{

	private static final String TAG = "DesignerCaseDetailActivity";
	// 设计师案例信息
	DesignerCaseBean caseBean;
	// 案例图片集合
	private BitmapUtils bitmapUtils;
	/**
	 * Same list as caseBean.ItemList; its size picks which image layout bindCaseData builds.
	 */
	List<String> imageUrls;
	/**
	 * lineOne holds the banner image and the style label; lineTwo and lineThree stay hidden until
	 * bindCaseData needs them.
	 */
	private RelativeLayout lineOne;
	private LinearLayout lineTwo;
	private LinearLayout lineThree;
	// switch case按钮
	private Button supportButton;
	private Button messageButton;
	private Button moreButton;
	// 评论列表
	private CommentListView commentList;
	// 案例列表
	private LinearLayout designerCasesLayout;
	// 弹出层
	MorePopupWindow morePopup;
	// 用户头像
	private CircleImg headImage;
	// 用户姓名
	private TextView nameText;
	// 发布时间
	private TextView timeText;
	// 标题
	private TextView styleText;
	// 户型
	private TextView houseTypeText;
	private TextView budgetText;
	private TextView sizeText;
	// 存储用户赞过的案例
	PraiseDao likeStore;
	// 存储用户收藏的案例
	CollectDao favoriteStore;
	// 当前用户ID
	String userGuid;
	// 评论加载完成后投递任务
	private Handler handler = new Handler();
	// 案例图片布局参数
	private RelativeLayout.LayoutParams relativeParams;
	/**
	 * Reassigned for each image, because every view after the first needs its own params with a
	 * left margin.
	 */
	private LinearLayout.LayoutParams lineParams;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_designer_case_detail);
		EventBus.getDefault().register(this);
		initViews();
		// 初始化评论
		loadComments();
	}
	
	/**
	 * EventBus calls this on the main thread for each posted StringHolder; a non-null event
	 * fetches the comment list again.
	 */
	public void onEventMainThread(StringHolder hold){
		if(hold !=null){
			loadComments();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设计师案例详情");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设计师案例详情");
		MobclickAgent.onPause(this);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so no events reach the activity after it is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		loadingDialog.show();
		// Null when no user is stored; showMorePopup then leaves the collect button unselected
		// without querying the store.
		userGuid = PreferenceUtils.getString(
				getApplicationContext(),
				"USER_GUID", null);
		// 获得Intent
		caseBean = (DesignerCaseBean) getIntent().getSerializableExtra(
				"DesignerCaseBean");
		// 获得图片列表
		imageUrls = caseBean.ItemList;
		// 初始化点赞、收藏存储工具类
		likeStore = new PraiseDao(getApplicationContext());
		favoriteStore = new CollectDao(getApplicationContext());
		scrollView = (ScrollView) findViewById(R.id.scrollview_content);
		// 初始化控件
		findViewById(R.id.ib_title_back).setOnClickListener(this);
		lineOne = (RelativeLayout) findViewById(R.id.rl_line_num1);
		lineTwo = (LinearLayout) findViewById(R.id.ll_line_num2);
		lineThree = (LinearLayout) findViewById(R.id.ll_line_num3);
		designerCasesLayout = (LinearLayout) findViewById(R.id.ll_designer_cases);
		headImage = (CircleImg) findViewById(R.id.designer_iv_head1);
		nameText = (TextView) findViewById(R.id.tvName1);
		timeText = (TextView) findViewById(R.id.tvTime1);
		styleText = (TextView) findViewById(R.id.tv_designer_style1);
		sizeText = (TextView) findViewById(R.id.tv_case_size);
		houseTypeText = (TextView) findViewById(R.id.tv_case_attrHousetype);
		budgetText = (TextView) findViewById(R.id.tv_case_budget);
		supportButton = (Button) findViewById(R.id.ib_designer_support);
		messageButton = (Button) findViewById(R.id.ib_designer_message);
		moreButton = (Button) findViewById(R.id.btn_designer_more);
		commentList = (CommentListView) findViewById(R.id.lv_comments);
		
		findViewById(R.id.rl_user_hint).setVisibility(View.GONE);
		supportButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		
		// 绑定数据
		bindCaseData();
	}

	/**
	 * 绑定数据
	 */
	private void bindCaseData() {

		// The like state comes only from the local store, keyed by the case GUID; with an empty
		// GUID the button keeps its default unselected state.
		if (!TextUtils.isEmpty(caseBean.GUID)) {
			supportButton.setSelected(isSupported(caseBean.GUID));
		}
		// NumGood is cast to int, so a value of 12.0 shows as 12.
		supportButton.setText("" + (int) caseBean.NumGood);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The screen width in pixels sets the size of every image below.
		int width = wm.getDefaultDisplay().getWidth();
		bitmapUtils = new BitmapUtils(getApplicationContext());

		// 根据ImageView个数设置比例
		if (imageUrls.size() == 0) {
			// 不做操作
		} else if (imageUrls.size() == 1) {
			// 计算图片高度（宽高比2:1）
			int height = (width - CommonUtils.dpToPx(this, 24)) / 2;
			// The banner spans the screen minus 24 dp of side space and is half as tall; on a 1080
			// px screen where dpToPx(24) returns 72, it is 1008 by 504 px.
			relativeParams = new RelativeLayout.LayoutParams(width
					- CommonUtils.dpToPx(this, 24), height);
			ImageView childView = new ImageView(this);
			childView.setScaleType(ScaleType.CENTER_CROP);
			childView.setLayoutParams(relativeParams);
			bitmapUtils.display(childView, imageUrls.get(0));
			lineOne.addView(childView);
			// The label is added after the image, so the RelativeLayout draws it on top.
			addStyleLabel(caseBean);
		} else if (imageUrls.size() == 2) {
			// 计算图片高度（宽高比2:1）
			int height = (width - CommonUtils.dpToPx(this, 24)) / 2;
			relativeParams = new RelativeLayout.LayoutParams(width
					- CommonUtils.dpToPx(this, 24), height);
			for (int i = 0; i < 2; i++) {
				if (i != 0) {
					relativeParams = new RelativeLayout.LayoutParams(width
							- CommonUtils.dpToPx(this, 24), height);
					// The second image is placed one banner height plus 8 dp down, so the two
					// banners stack in the same RelativeLayout with an 8 dp gap.
					relativeParams.topMargin = height
							+ CommonUtils.dpToPx(this, 8);
				}
				ImageView childView = new ImageView(this);
				childView.setLayoutParams(relativeParams);
				childView.setScaleType(ScaleType.CENTER_CROP);
				bitmapUtils.display(childView, imageUrls.get(i));
				lineOne.addView(childView);
			}
			addStyleLabel(caseBean);
		} else if (imageUrls.size() == 3) {
			// 计算图片高度（宽高比2:1）
			int height = (width - CommonUtils.dpToPx(this, 24)) / 2;
			relativeParams = new RelativeLayout.LayoutParams(width
					- CommonUtils.dpToPx(this, 24), height);
			ImageView childView = new ImageView(this);
			childView.setScaleType(ScaleType.CENTER_CROP);
			childView.setLayoutParams(relativeParams);
			bitmapUtils.display(childView, imageUrls.get(0));
			lineOne.addView(childView);
			addStyleLabel(caseBean);

			lineTwo.setVisibility(View.VISIBLE);
			// The two tiles share the width minus 32 dp and are half as tall as they are wide; on
			// 1080 px with 32 dp as 96 px, each is 492 by 246 px.
			int square = (width - CommonUtils.dpToPx(this, 32)) / 2;
			int squareHeight = square / 2;
			lineParams = new LinearLayout.LayoutParams(square, squareHeight);
			for (int i = 0; i < 2; i++) {
				if (i != 0) {
					lineParams = new LinearLayout.LayoutParams(square, squareHeight);
					lineParams.leftMargin = CommonUtils.dpToPx(this, 8);
				}
				ImageView img = new ImageView(this);
				img.setScaleType(ScaleType.CENTER_CROP);
				img.setLayoutParams(lineParams);
				// Offset by one because index 0 is already the banner.
				bitmapUtils.display(img, imageUrls.get(i + 1));
				lineTwo.addView(img);
			}
		} else if (imageUrls.size() > 5) {
			// 计算图片高度（宽高比2:1）
			int height = (width - CommonUtils.dpToPx(this, 24)) / 2;
			relativeParams = new RelativeLayout.LayoutParams(width
					- CommonUtils.dpToPx(this, 24), height);
			ImageView img = new ImageView(this);
			img.setLayoutParams(relativeParams);
			img.setScaleType(ScaleType.CENTER_CROP);
			bitmapUtils.display(img, imageUrls.get(0));
			lineOne.addView(img);
			addStyleLabel(caseBean);

			// Four squares per row fill the width minus 48 dp (three 8 dp gaps plus side space);
			// on 1080 px with 48 dp as 144 px, each square is 234 px.
			int square = (width - CommonUtils.dpToPx(this, 48)) / 4;
			lineParams = new LinearLayout.LayoutParams(square, square);
			lineTwo.setVisibility(View.VISIBLE);
			for (int i = 0; i < 4; i++) {
				if (i != 0) {
					lineParams = new LinearLayout.LayoutParams(square, square);
					lineParams.leftMargin = CommonUtils.dpToPx(this, 8);
				}
				ImageView imgView
				= new ImageView(this);
				imgView.setLayoutParams(lineParams);
				imgView.setScaleType(ScaleType.CENTER_CROP);
				bitmapUtils.display(imgView, imageUrls.get(i + 1));
				lineTwo.addView(imgView);
			}
			lineThree.setVisibility(View.VISIBLE);
			lineParams = new LinearLayout.LayoutParams(square, square);
			// Row three takes every image from index 5 onward with no cap, so seven images give
			// two squares there.
			for (int i = 0; i < imageUrls.size() - 5; i++) {
				if (i != 0) {
					lineParams = new LinearLayout.LayoutParams(square, square);
					lineParams.leftMargin = CommonUtils.dpToPx(this, 8);
				}
				ImageView imgView = new ImageView(this);
				imgView.setLayoutParams(lineParams);
				imgView.setScaleType(ScaleType.CENTER_CROP);
				bitmapUtils.display(imgView, imageUrls.get(i + 5));
				lineThree.addView(imgView);
			}
		} else {
			// 计算图片高度（宽高比2:1）
			int height = (width - CommonUtils.dpToPx(this, 24)) / 2;
			relativeParams = new RelativeLayout.LayoutParams(width
					- CommonUtils.dpToPx(this, 24), height);
			ImageView childView = new ImageView(this);
			childView.setLayoutParams(relativeParams);
			childView.setScaleType(ScaleType.CENTER_CROP);
			bitmapUtils.display(childView, imageUrls.get(0));
			lineOne.addView(childView);
			addStyleLabel(caseBean);

			lineTwo.setVisibility(View.VISIBLE);
			// Reached for four or five images: after the banner, the remaining three or four go
			// into one row of squares, sized as in the case above.
			int square = (width - CommonUtils.dpToPx(this, 48)) / 4;
			lineParams = new LinearLayout.LayoutParams(square, square);
			for (int i = 0; i < imageUrls.size() - 1; i++) {
				if (i != 0) {
					lineParams = new LinearLayout.LayoutParams(square, square);
					lineParams.leftMargin = CommonUtils.dpToPx(this, 8);
				}
				ImageView img = new ImageView(this);
				img.setLayoutParams(lineParams);
				img.setScaleType(ScaleType.CENTER_CROP);
				bitmapUtils.display(img, imageUrls.get(i + 1));
				lineTwo.addView(img);
			}
		}

		// 设计师信息
		if (caseBean != null) {
			if (!TextUtils.isEmpty(caseBean.UserNickName)) {
				nameText.setText(caseBean.UserNickName);
			}
			if (!TextUtils.isEmpty(caseBean.CreateTime)) {
				// Keeps the text before the first space, such as the date part of a date-and-time
				// string.
				timeText.setText(caseBean.CreateTime.split(" ")[0]);
			}
			// A separate BitmapUtils, so the default head image is the loading and failure
			// placeholder only for the avatar, not for the case images.
			BitmapUtils helper = new BitmapUtils(this);
			helper.configDefaultLoadingImage(R.drawable.default_head);
			helper.configDefaultLoadFailedImage(R.drawable.default_head);
			if (!TextUtils.isEmpty(caseBean.UserLogo)) {
				helper.display(headImage, caseBean.UserLogo);
			}
			if (!TextUtils.isEmpty(caseBean.Title)) {
				styleText.setText(caseBean.Title);
			}
			if (!TextUtils.isEmpty(caseBean.Size)) {
				sizeText.setText(caseBean.Size);
			}
			if (!TextUtils.isEmpty(caseBean.AttrHouseType)) {
				houseTypeText.setText(caseBean.AttrHouseType);
			}
			if (!TextUtils.isEmpty(caseBean.Budget)) {
				budgetText.setText(caseBean.Budget);
			}

			supportButton.setText("" + (int) caseBean.NumGood);
		}
	}

	/**
	 * Builds the white 12 sp style tag, 24 dp tall and inset 16 dp from the banner's top-left
	 * corner, and adds it to lineOne. Each layout case calls it once, always after the banner
	 * image.
	 */
	private void addStyleLabel(DesignerCaseBean caseBean) {
		TextView tv = new TextView(this);
		RelativeLayout.LayoutParams relativeParams
		= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				CommonUtils.dpToPx(this, 24));
		relativeParams.leftMargin = CommonUtils.dpToPx(
		this, 16);
		relativeParams.topMargin = CommonUtils.dpToPx(
		this, 16);
		tv.setLayoutParams(relativeParams);
		tv.setBackgroundResource(R.drawable.shape_case_style);
		tv.setPadding(CommonUtils.dpToPx(this, 8), 0,
				CommonUtils.dpToPx(this, 8), 0);
		tv.setTextSize(12);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(getResources().getColor(R.color.white));
		tv.setText(caseBean.AttrStyle);
		lineOne.addView(tv);
	}

	/**
	 * 初始化评论
	 */
	private void loadComments() {
		//url
		String relativeUrl = "/api/Comment/Search?ClassType=0" + "&FromGuid=" + caseBean.GUID + "&time=" + System.currentTimeMillis();
		LogUtils.info(TAG, "url---------------" + relativeUrl);
		// The Hash header is the upper-case MD5 of the relative URL plus a key, so it must be
		// built from exactly the path and query that are sent. The time parameter makes each URL,
		// and so each hash, different.
		requestParams.setHeader("Hash",Md5Utils.md5Upper(relativeUrl+"YOUR_HASH_KEY"));
		LogUtils.info(TAG,"url------" + "http://appapi.homeservice.example" + relativeUrl);
		// Uses the shared requestParams, which sendSupport also fills with a body and its own Hash
		// header.
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"http://appapi.homeservice.example" + relativeUrl,
				requestParams,
				new CommentCallback());
	}

	/**
	 * Handles the comment search reply on the main thread. On failure, or when the reply has no
	 * data field, the list is left as it was; the loading dialog is dismissed in every case.
	 */
	public class CommentCallback extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException error, String msg) {
			loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> resp) {

			LogUtils.info(TAG, "-----------" + resp.result);
			// Only the data field of the JSON reply is parsed, as a list of Comment through
			// CommentListTypeToken.
			String jsonString = CommonUtils.getJsonString(resp.result, "data");
			if (!TextUtils.isEmpty(jsonString)) {
				List<Comment> comments
				= new Gson().fromJson(
						jsonString,
						new CommentListTypeToken(this).getType());
				CommentAdapter adapter = new CommentAdapter(
				getApplicationContext(), comments);
				// The message button's text becomes the number of comments returned.
				messageButton.setText(""+ comments.size());
				commentList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// Posted rather than run directly, so refreshCommentsTask runs after the current
				// message, once the new adapter is set.
				handler.post(refreshCommentsTask);
			}
			loadingDialog.dismiss();
		}

	}

	/**
	 * Created once along with the activity instance and reused on every reload.
	 */
	Runnable refreshCommentsTask = new ScrollToTopRunnable(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.ib_designer_support:
			// Passes the count from the case as it was loaded.
			toggleSupport(supportButton, caseBean.GUID,
					(int) caseBean.NumGood);
			break;
		case R.id.ib_designer_message:
			// 弹出评论编辑界面
			openCommentEditor();
			break;
		case R.id.btn_designer_more:
			LogUtils.info(TAG, "more------------------");
			showMorePopup();
			break;
		}
	}

	private void openCommentEditor() {
		// Opens the editor only when the ISLGOIN preference is true; otherwise the click does
		// nothing. Class type 0 is the same value the comment search uses.
		if(PreferenceUtils.getBoolean(this, "ISLGOIN", false)){
			Intent intent = new Intent(DesignerCaseDetailActivity.this,
			SendCommentActivity.class);
			intent.putExtra("FromGUID", caseBean.GUID);
			intent.putExtra("CLASSTYPE", 0);
			startActivity(intent);
		}
		
	}

	private void showMorePopup() {
		// A new popup is built on every click. The collect button's state is set after the popup
		// shows, from CollectDao for the current user and this case.
		morePopup = new MorePopupWindow(this,
		new DesignerCaseClickListener(this));
		View view = findViewById(R.id.activity_designer_case_detail);
		morePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		morePopup.collectButton.setSelected(userGuid != null && favoriteStore.isCollected(userGuid,
				caseBean.GUID));
	}

	/**
	 * Sends a like only while the button is not selected, so a case already marked as liked sends
	 * nothing more.
	 */
	protected void toggleSupport(Button supportButton, String designerCaseId,
			int likeNum) {
		// 如果赞过，不做操作；否则发送赞
		if (!supportButton.isSelected()) {
			sendSupport(supportButton, designerCaseId, likeNum);
		}
	}

	/**
	 * 赞
	 */
	private void sendSupport(Button caseSupportButton,
			String designerCaseId, int likeNum) {
		BodyParamsEntity bodyEntity = new BodyParamsEntity();
		// OperateType 1 with the case GUID makes up the like request.
		bodyEntity.addParameter("OperateType", 1 + "");
		bodyEntity.addParameter("FromGUID", designerCaseId);
		// Replaces the body of the shared requestParams, which loadComments also sends.
		requestParams.setBodyEntity(bodyEntity);
		// This hash covers only the path; unlike the comment search, no query or body goes into
		// it.
		requestParams.setHeader("Hash",
				Md5Utils.md5Upper("/api/User/Like"
						+ "YOUR_HASH_KEY"));
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://appapi.homeservice.example/api/User/Like",
				requestParams,
				new DesignerCaseLikeCallback(this,
						caseSupportButton, likeNum, designerCaseId));
	}

	/**
	 * 判断是否赞过
	 */
	private Boolean isSupported(String fromGuid) {
		// Reads the local PraiseDao store, not the server.
		return likeStore.isPraised(fromGuid);
	}
	/**
	 * These BooleanCallback methods have empty bodies, so their results change nothing on this
	 * screen.
	 */
	@Override
	public void onFavoriteAdded(Boolean added) {
	}

	@Override
	public void onPraised(Boolean praised) {
	}

	@Override
	public void onFavoriteCancelled(Boolean cancelled) {
	}
}
