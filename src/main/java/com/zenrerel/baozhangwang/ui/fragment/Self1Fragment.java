/*
 * Drives the personal account tab. When the view is created it reads the login flag, name, head
 * image URL and user type from preferences, and the read-history count from the database, then
 * fills the header. Later changes arrive two ways: EventBus events for logout, login, head reload
 * and name reload, and activity results for login, image pick and crop, all routed through
 * onActivityResult. An enterprise user tapping the head starts a chain of steps: pick an image,
 * crop it to 150×150, save it, show it, then upload the file. Once the fragment is created,
 * visibility changes report page start and end to both analytics services and refresh the read
 * count.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.ReadedDao;
import com.zenrerel.baozhangwang.event.BooleanHolder;
import com.zenrerel.baozhangwang.event.FlagHolder;
import com.zenrerel.baozhangwang.event.LoginEvent;
import com.zenrerel.baozhangwang.event.ToggleHolder;
import com.zenrerel.baozhangwang.ui.activity.CollectActivity;
import com.zenrerel.baozhangwang.ui.activity.InviteTendersActivity;
import com.zenrerel.baozhangwang.ui.activity.LoginActivity;
import com.zenrerel.baozhangwang.ui.activity.MessageCentreActivity;
import com.zenrerel.baozhangwang.ui.activity.PersonalDetailsActivity;
import com.zenrerel.baozhangwang.ui.activity.ReadedActivity;
import com.zenrerel.baozhangwang.ui.activity.ReleaseTenderActivity;
import com.zenrerel.baozhangwang.ui.activity.SettingActivity;
import com.zenrerel.baozhangwang.util.ImageFileUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.ToastUtil;
import com.zenrerel.baozhangwang.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Properties;

public class Self1Fragment extends BaseFragment implements View.OnClickListener {

	/**
	 * These values are compared against the "MarkName" preference to choose the type icon and the
	 * click behaviour, and PERSONAL or DESIGNER is passed on as the "USERTYPE" extra.
	 */
	public static final String USER_TYPE_PERSONAL = "PERSONAL";
	public static final String USER_TYPE_ENTERPRISE = "ENTERPRISE";
	public static final String USER_TYPE_DESIGNER = "DESIGNER";
	private TextView nameText;
	private TextView countText;
	/**
	 * Read from "MarkName" in initView, on a login event and on a login result, so the click
	 * branches use the most recently stored type.
	 */
	private String userType;
	private CircleImageView headImageView;
	private String headPath;
	private String userName;
	private Button loginButton;
	private ImageView userTypeIcon;// 用户类型图标
	private String headUrl;
	private ReadedDao readedDao;
	/**
	 * Re-read from preferences at the start of every click, so a login that finished elsewhere
	 * takes effect without any event.
	 */
	private boolean loggedIn;
	private int totalCount;

	/**
	 * Codes 0, 1 and 3 are distinct so onActivityResult can tell the three flows apart. All three
	 * are started through the host activity's startActivityForResult, not the fragment's.
	 */
	public static final int REQUEST_LOGIN = 3;

	/**
	 * Set in onCreate. setUserVisibleHint does nothing until this is true, because the hint can be
	 * set on a fragment before it is created.
	 */
	protected boolean created = false; // 标志位，表明是否已经创建

	/** 请求选择图片 */
	private static final int REQUEST_PICK_IMAGE = 0;

	/** 请求剪切图片 */
	private static final int REQUEST_CROP_IMAGE = 1;

	private static final String TAG = "Self1Fragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The count is read before initView so countText can show it straight away.
		readedDao = new ReadedDao(getActivity());
		totalCount = readedDao.getReadedCount();
		LogUtils.info(TAG, "totalItem---------------------------" + totalCount);

		View root = View.inflate(getActivity(), R.layout.fragment_self1, null);
		// Registered here and unregistered in onDestroyView, so the event handlers, which all
		// touch views, only run while those views exist.
		EventBus.getDefault().register(this);

		initView(root);

		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Sends a fixed set of key/value properties to StatService as one custom event under a fixed
	 * event id. Nothing in this class calls it.
	 */
	public void trackActivityOpen() {
		Properties prop = new Properties();

		prop.setProperty("aty", "我的");
		prop.setProperty("gid", "潜在付费用户");
		prop.setProperty("attr", "1");
		prop.setProperty("act_type", "1");
		prop.setProperty("act_val", "10");

		StatService.trackCustomKVEvent(getActivity(),
				"mta_tag_activity_open", prop);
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
		// Before creation, a visibility change is ignored entirely, including the analytics page
		// start or end.
		if (created) {
			if (isVisibleToUser) {
				// 展示了
				StatService.onResume(getActivity());
				MobclickAgent.onPageStart("我的");
				// A new DAO is made on every show, so items read on other screens since the last
				// visit appear in the count.
				readedDao = new ReadedDao(getActivity());
				totalCount = readedDao.getReadedCount();
				countText.setText(totalCount + "");
				LogUtils.info(TAG, "totalItem---------------------------"
						+ totalCount);
			} else {
				StatService.onPause(getActivity());
				MobclickAgent.onPageEnd("我的");
			}
		}
	}

	/**
	 * 初始化界面
	 * 
	 * @param v
	 */
	private void initView(View v) {

		userType = PreferenceUtils.getString(getActivity(), "MarkName", null);
		loginButton = (Button) v.findViewById(R.id.btn_sf1_login);
		userTypeIcon = (ImageView) v.findViewById(R.id.sf1_iv_usertype);
		headImageView = (CircleImageView) v
				.findViewById(R.id.iv_sf1_useruser);
		nameText = (TextView) v.findViewById(R.id.tv_sf1_name);
		countText = (TextView) v.findViewById(R.id.sf1_tv1);
		countText.setText(totalCount + "");
		View readLayout = v.findViewById(R.id.rl_read);
		readLayout.setOnClickListener(this);

		// Passed as the second argument to BitmapUtils in the login and head-reload paths.
		// uploadHeadImage builds the same path to find the file it sends.
		headPath = Environment.getExternalStorageDirectory()
				+ "/bzw/img/head.JPG";

		// If the user is logged out, none of the header views are changed here, so the layout's
		// default state stays in place.
		boolean isLogin = PreferenceUtils.getBoolean(getActivity(), "ISLGOIN",
				false);
		if (isLogin) {
			userName = PreferenceUtils.getString(getActivity(), "NAME", null);
			headUrl = PreferenceUtils.getString(getActivity(), "HEAD_URL", null);
			LogUtils.info(TAG, "headUrl--------" + headUrl + "name-------"
					+ userName);
			nameText.setText(userName);
			// A null or empty URL sets the default drawable directly, without starting a load.
			if (!TextUtils.isEmpty(headUrl)) {
				// designer_head is used both while loading and on failure, so the head never shows
				// as blank.
				BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
				bitmapUtils.configDefaultLoadingImage(R.drawable.designer_head);
				bitmapUtils
						.configDefaultLoadFailedImage(R.drawable.designer_head);
				bitmapUtils.display(headImageView, headUrl);

			} else {
				headImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.designer_head));
			}
			// A type that matches none of the three constants leaves the icon unchanged.
			if (userType.equals(USER_TYPE_PERSONAL)) {
				userTypeIcon.setImageResource(R.drawable.classify_owner);
			} else if (userType.equals(USER_TYPE_ENTERPRISE)) {
				userTypeIcon.setImageResource(R.drawable.classify_interior);
			} else if (userType.equals(USER_TYPE_DESIGNER)) {
				userTypeIcon.setImageResource(R.drawable.classify_designer);
			}
			showLoggedInViews();
		}

		RelativeLayout collectLayout = (RelativeLayout) v
				.findViewById(R.id.rl_sf1_collect);
		RelativeLayout decorateLayout = (RelativeLayout) v
				.findViewById(R.id.rl_sf1_decorate);
		RelativeLayout messageLayout = (RelativeLayout) v
				.findViewById(R.id.rl_sf1_message);
		RelativeLayout settingLayout = (RelativeLayout) v
				.findViewById(R.id.rl_sf1_setting);
		// Every clickable view shares this fragment as its listener, and onClick tells them apart
		// by view id.
		v.findViewById(R.id.btn_sf1_call).setOnClickListener(this);
		headImageView.setOnClickListener(this);
		decorateLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	/**
	 * Only a false value acts: it resets the name, the head and the login button to the logged-out
	 * look. A true value is ignored.
	 */
	public void onEventMainThread(BooleanHolder event) {
		if (!event.getValue()) {
			nameText.setText("未登录");
			headImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.designer_head));
			loginButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * userType is read again before branching, because a login stores the new type in preferences.
	 */
	public void onEventMainThread(LoginEvent event) {
		userType = PreferenceUtils.getString(getActivity(), "MarkName", null);
		if (event.isSuccess()) {
			showLoggedInViews();
			if (userType.equals(USER_TYPE_PERSONAL)) {
				userTypeIcon.setImageResource(R.drawable.classify_owner);
			} else if (userType.equals(USER_TYPE_ENTERPRISE)) {
				userTypeIcon.setImageResource(R.drawable.classify_interior);
			} else if (userType.equals(USER_TYPE_DESIGNER)) {
				userTypeIcon.setImageResource(R.drawable.classify_designer);
			}
			// An empty name keeps the name already shown, unlike the login result path, which
			// clears it.
			if (!TextUtils.isEmpty(event.name)) {
				nameText.setText(event.name);
			}
			if (!TextUtils.isEmpty(event.headUrl)) {
				BitmapUtils bitmapUtils = new BitmapUtils(getActivity(),
						headPath);
				bitmapUtils.display(headImageView, event.headUrl);
			} else {
				headImageView.setImageDrawable(getResources().getDrawable(
						R.drawable.designer_head));
			}
		}
	}

	/**
	 * 重新加载头像
	 */
	public void onEventMainThread(ToggleHolder holder) {

		// The URL is re-read from preferences, so the event only signals that a reload is needed
		// and carries no URL itself.
		if (holder.value) {
			headUrl = PreferenceUtils.getString(getActivity(), "HEAD_URL",
					null);
			BitmapUtils bitmapUtils = new BitmapUtils(getActivity(), headPath);
			bitmapUtils.display(headImageView, headUrl);
		}

	}

	/**
	 * 重新加载用户名
	 */
	public void onEventMainThread(FlagHolder holder) {

		// Like the head reload, the new name comes from the "NAME" preference, not from the event.
		if (holder.value) {
			userName = PreferenceUtils.getString(getActivity(), "NAME", null);
			nameText.setText(userName);
		}

	}

	@Override
	public void onClick(View v) {
		loggedIn = PreferenceUtils.getBoolean(getActivity(), "ISLGOIN", false);
		switch (v.getId()) {
		case R.id.iv_sf1_useruser:
			LogUtils.info(TAG, "isLogin------------" + loggedIn);
			if (loggedIn) {
				// Personal and designer users open the details screen with their type. Enterprise
				// users instead start picking a new head image, which leads to cropImage and then
				// uploadHeadImage.
				if (userType.equals(USER_TYPE_PERSONAL)) {
					Intent intent = new Intent(getActivity(),
							PersonalDetailsActivity.class);
					intent.putExtra("USERTYPE", USER_TYPE_PERSONAL);
					startActivity(intent);
				} else if (userType.equals(USER_TYPE_DESIGNER)) {
					Intent intent = new Intent(getActivity(),
							PersonalDetailsActivity.class);
					intent.putExtra("USERTYPE", USER_TYPE_DESIGNER);
					startActivity(intent);

				} else if (userType.equals(USER_TYPE_ENTERPRISE)) {
					pickImage();
				}
			} else {
				ToastUtil.show(getActivity(), "你还未登录", 1000);
			}

			break;
		case R.id.btn_sf1_call:
			showServiceDialog();
			break;
		case R.id.rl_sf1_collect:
			// This is read again just after the read at the top of onClick, so the same flag is
			// fetched twice for this view.
			loggedIn = PreferenceUtils.getBoolean(getActivity(), "ISLGOIN",
					false);

			if (loggedIn) {
				startActivity(new Intent(getActivity(), CollectActivity.class));
			} else {
				ToastUtil.show(getActivity(), "您还未登录", 1000);
			}
			break;
		case R.id.rl_read:
			// The read history opens whether or not the user is logged in.
			startActivity(new Intent(getActivity(), ReadedActivity.class));
			break;
		case R.id.rl_sf1_decorate:
			// Only personal and enterprise users open a screen here. Other types do nothing, with
			// no toast.
			if (loggedIn) {
				if (userType.equals(USER_TYPE_PERSONAL)) {
					startActivity(new Intent(getActivity(),
							ReleaseTenderActivity.class));
				} else if (userType.equals(USER_TYPE_ENTERPRISE)) {
					startActivity(new Intent(getActivity(),
							InviteTendersActivity.class));
				}

			} else {
				ToastUtil.show(getActivity(), "您还未登录", 1000);
			}

			break;
		case R.id.rl_sf1_setting:
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_sf1_message:
			loggedIn = PreferenceUtils.getBoolean(getActivity(), "ISLGOIN",
					false);

			if (loggedIn) {
				startActivity(new Intent(getActivity(),
						MessageCentreActivity.class));
			} else {
				ToastUtil.show(getActivity(), "您还未登录", 1000);
			}

			break;
		case R.id.btn_sf1_login:
			Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
			// The result comes back with REQUEST_LOGIN and is handled in the login branch of
			// onActivityResult.
			getActivity().startActivityForResult(loginIntent, REQUEST_LOGIN);
			break;

		}
	}

	/**
	 * 显示客服电话对话框
	 */
	private void showServiceDialog() {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_service_company, null);
		TextView pftext = (TextView) contentView
				.findViewById(R.id.tv_service_company_linkphone);
		pftext.setText("4001234567");
		contentView.findViewById(R.id.ll_service_company_phone)
				.setOnClickListener(new CallClickListener(this));
		final AlertDialog phoneDialog = new AlertDialog.Builder(getActivity(),
				R.style.Theme_dialog).create();
		// The dialog is shown before its content and size are set. Its window content is replaced
		// with the inflated layout, and its attributes are changed afterwards.
		phoneDialog.show();
		phoneDialog.getWindow().setContentView(contentView);
		Window window = phoneDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point out = new Point();
		display.getSize(out);
		int width = out.x;
		// 对话框窗口为屏幕窗口的0.6
		params.width = (int) (width * 0.6);
		window.setAttributes(params);
	}

	/**
	 * 选择图片
	 */
	private void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		getActivity().startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only whether data is present is checked, not resultCode. A reply without data ends the
		// flow quietly.
		if (requestCode == REQUEST_PICK_IMAGE) {
			if (data != null) {
				Uri uri = data.getData();
				LogUtils.info(TAG, "" + uri);
				cropImage(uri);
			}
		} else if (requestCode == REQUEST_CROP_IMAGE) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// The cropped bitmap is read from the "data" extra because cropImage asked for
					// return-data.
					Bitmap bitmap = bundle.getParcelable("data");
					BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
					// uploadHeadImage runs after this save because it sends the file it finds at
					// head.JPG under external storage.
					ImageFileUtils.saveBitmap(getActivity(), "head.JPG", bitmap);
					headImageView.setImageDrawable(drawable);
					uploadHeadImage();
				}
			}
		} else if (requestCode == REQUEST_LOGIN) {
			// The type is read again because the login screen has just stored it.
			userType = PreferenceUtils.getString(getActivity(), "MarkName",
					null);
			if (data != null) {
				Bundle bundle = data.getExtras();
				// The login screen's reply carries "success", "name" and "logo". On failure
				// nothing in the header changes.
				Boolean success = bundle.getBoolean("success");
				String name = bundle.getString("name");
				String headUrl = bundle.getString("logo");
				if (success) {
					showLoggedInViews();
					if (userType.equals(USER_TYPE_PERSONAL)) {
						userTypeIcon.setImageResource(R.drawable.classify_owner);
					} else if (userType.equals(USER_TYPE_ENTERPRISE)) {
						userTypeIcon
								.setImageResource(R.drawable.classify_interior);
					} else if (userType.equals(USER_TYPE_DESIGNER)) {
						userTypeIcon
								.setImageResource(R.drawable.classify_designer);
					}
					if (!TextUtils.isEmpty(name)) {
						nameText.setText(name);
					} else {
						// An empty name clears the text here, unlike the LoginEvent handler, which
						// keeps the old name.
						nameText.setText("");
					}
					if (!TextUtils.isEmpty(headUrl)) {
						BitmapUtils bitmapUtils = new BitmapUtils(
								getActivity(), headPath);
						bitmapUtils.display(headImageView, headUrl);
					} else {
						headImageView.setImageDrawable(getResources()
								.getDrawable(R.drawable.designer_head));
					}
				}
			}
		}
	}

	// 上传头像
	@SuppressWarnings("deprecation")
	final void uploadLogo() {
		LogUtils.info(TAG,
				"updataLogo-----------------------------------------");
		String logo = PreferenceUtils.getString(getActivity(), "HEAD_URL", null);
		String Guid = PreferenceUtils.getString(getActivity(), "USER_GUID",
				null);
		if (!TextUtils.isEmpty(logo)) {
			BodyParamsEntity entity = new BodyParamsEntity();
			entity.addParameter("Guid", Guid);
			entity.addParameter("Logo", logo);
			entity.addParameter("UserType", "0");
			LogUtils.info(TAG, "updataLogo()----------------Guid---" + Guid + "Logo---"
					+ logo);
			requestParams.setBodyEntity(entity);
			// The Hash header is the upper-case MD5 of the API path joined with a fixed suffix.
			// uploadHeadImage builds its own Hash the same way for its path.
			requestParams.setHeader("Hash", Md5Utils
					.md5Upper("/api/User/UpdateLogoYOUR_HASH_KEY"));
			httpUtils
					.send(HttpRequest.HttpMethod.POST,
							"http://appapi.service.example/api/User/UpdateLogo",
							requestParams, new LogCallback(this));

		}
	}

	/**
	 * Sends the saved head file as multipart field "file" along with UserID. If no id is stored,
	 * UserID is sent as "0". UploadCallback receives the response.
	 */
	private void uploadHeadImage() {
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/bzw/img/head.JPG");
		// The shared field is replaced with a fresh object. uploadLogo later sets its body and
		// Hash on whatever object this field holds, so it keeps the Version and AppAgent headers
		// set here.
		requestParams = new RequestParams();
		requestParams.setHeader("Token", null);
		requestParams.setHeader("Version", "1.0");
		requestParams.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
		requestParams.setHeader("Hash", Md5Utils
				.md5Upper("/api/Interaction/UploadFileYOUR_HASH_KEY"));
		requestParams.addBodyParameter("file", file);
		int userId = PreferenceUtils.getInt(getActivity(), "USER_ID", 0);
		requestParams.addBodyParameter("UserID", userId+"");
		LogUtils.info(TAG, "upLoadLogo-----------------------------------------userId"+userId);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"http://api.service.example/api/Interaction/UploadFile",
				requestParams, new UploadCallback(this));
	}

	/**
	 * Hides the login button and shows the head and name. The type icon is set separately by each
	 * caller.
	 */
	private void showLoggedInViews() {
		loginButton.setVisibility(View.GONE);
		headImageView.setVisibility(View.VISIBLE);
		nameText.setVisibility(View.VISIBLE);
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	private void cropImage(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);

		intent.putExtra("return-data", true);
		getActivity().startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}

}
