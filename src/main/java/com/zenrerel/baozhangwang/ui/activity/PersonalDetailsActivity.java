/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, phone number and city.
 * Values are read from preferences at start, and USERTYPE from the intent picks updatePath, the
 * endpoint that the sex, city and logo requests share. Taps start the image pick-and-crop flow,
 * the nickname editor UpdateActivity, or dialogs for sex and city. Each request goes through the
 * inherited httpUtils with the inherited requestParams, and sets that object's Hash header and
 * body itself. The cropped avatar is saved, shown and uploaded as a file, and a true FlagHolder
 * event makes the nickname be reread from preferences.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.annotation.SuppressLint;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.event.FlagHolder;
import com.zenrerel.baozhangwang.util.ImageFileUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.CircleImg;
import com.zenrerel.baozhangwang.view.CityPicker3;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 个人资料设计
 * 
 */
public class PersonalDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes that onActivityResult uses to tell a finished pick from a finished crop.
	 */
	private static final int REQUEST_PICK_IMAGE = 0x0000;
	private static final int REQUEST_CROP_IMAGE = 0x0001;
	private CircleImg headImageView;
	private String headUrl;
	private String name;
	private String mobile;
	private BitmapUtils bitmapUtils;
	private TextView nameText;
	private TextView phoneText;
	TextView cityText;
	TextView sexText;
	private String city;
	private String sex;
	private String userType;
	private String enterpriseGuid;
	private String updatePath;

	private static final String TAG = "PersonalDetailsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置EventBus
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_personal_details);
		initViews();
		showProfile();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("个人信息"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("个人信息");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消注册
		EventBus.getDefault().unregister(this);

	}

	/**
	 * Runs on the main thread for each FlagHolder. Only a true value refreshes the nickname row,
	 * and the new name is read from the NAME preference because the event carries only the flag.
	 */
	public void onEventMainThread(FlagHolder flag) {

		if (flag.value) {
			name = PreferenceUtils.getString(getApplicationContext(),
					"NAME", null);
			nameText.setText(name);
			// 更新数据

		}

	}

	private void initViews() {
		enterpriseGuid = PreferenceUtils.getString(getApplicationContext(),
				"ENTERPRISE_GUID", null);
		
		name = PreferenceUtils.getString(getApplicationContext(),
				"NAME", null);
		headUrl = PreferenceUtils.getString(getApplicationContext(),
				"HEAD_URL", null);
		mobile = PreferenceUtils.getString(getApplicationContext(),
				"USER_MOBILE", null);
		city = PreferenceUtils.getString(getApplicationContext(),
				"USER_FROMCITY", null);
		sex = PreferenceUtils.getString(getApplicationContext(),
				"USER_SEX", null);
		userType = getIntent().getStringExtra("USERTYPE");

		// Any other or missing USERTYPE leaves updatePath null; uploadLogo checks for that and
		// then sends nothing.
		if ("PERSONAL".equals(userType)) {
			updatePath = "/api/User/UpdatePersonInfo";
		} else if ("DESIGNER".equals(userType)) {
			updatePath = "/api/User/UpdateDesignerInfo";
		}

		View title = findViewById(R.id.pda_title_bar);
		View head = findViewById(R.id.pda_personaldetail_head);
		headImageView = (CircleImg) findViewById(R.id.pda_iv_head);

		View nickname = findViewById(R.id.pda_personaldetail_name);
		// These local views shadow the sex and city fields; the fields still hold the preference
		// strings read above.
		View sex = findViewById(R.id.pda_personaldetail_sex);
		View phoneNumber = findViewById(R.id.pda_personaldetail_phonenumber);
		// The phone row hides its arrow and gets no click listener, so the number is shown but
		// cannot be edited here.
		ImageView moreIcon = (ImageView) phoneNumber.findViewById(R.id.iv_more);
		moreIcon.setVisibility(View.INVISIBLE);
		View city = findViewById(R.id.pda_personaldetail_city);

		ImageButton back = (ImageButton) title.findViewById(R.id.ib_title_back);
		TextView titleText = (TextView) title.findViewById(R.id.tv_title);

		TextView nicknameTitleText = (TextView) nickname.findViewById(R.id.tv_title);
		nameText = (TextView) nickname.findViewById(R.id.tv_content);

		TextView sexTitleText = (TextView) sex.findViewById(R.id.tv_title);
		sexText = (TextView) sex.findViewById(R.id.tv_content);

		TextView phoneTitleText = (TextView) phoneNumber.findViewById(R.id.tv_title);
		phoneText = (TextView) phoneNumber.findViewById(R.id.tv_content);

		TextView citytTitleText = (TextView) city.findViewById(R.id.tv_title);
		cityText = (TextView) city.findViewById(R.id.tv_content);

		back.setOnClickListener(this);
		head.setOnClickListener(this);
		nickname.setOnClickListener(this);
		city.setOnClickListener(this);
		sex.setOnClickListener(this);

		titleText.setText("个人信息");
		nicknameTitleText.setText("昵称");
		sexTitleText.setText("性别");
		phoneTitleText.setText("手机号码");
		citytTitleText.setText("所在城市");

		
		
	}
	private void showProfile() {
		// BitmapUtils is created on first use and reused, then loads headUrl into the circular
		// view.
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(getApplicationContext());
			
		}
		bitmapUtils.display(headImageView, headUrl);

		nameText.setText(name + "");
		phoneText.setText(mobile + "");
		cityText.setText(city + "");
		// Only the stored value "1" shows 男; any other value, including a missing one, shows 女.
		sexText.setText("1".equals(sex) ? "男" : "女");

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.pda_personaldetail_head:
			pickImage();

			break;
		
		case R.id.pda_personaldetail_name:
			
			// Started without a result request; on this screen a changed name appears only through
			// onEventMainThread.
			intent = new Intent(getApplicationContext(), UpdateActivity.class);

			intent.putExtra("NAME", name + "");
			intent.putExtra("USERTYPE", userType);

			startActivity(intent);

			break;
		case R.id.pda_personaldetail_sex:
			showSexDialog();
			break;
		case R.id.pda_personaldetail_city:
			showCityDialog();
			break;

		default:
			break;
		}

	}

	/**
	 * 城市选择窗口
	 */
	private void showCityDialog() {
		// show() comes before window.setContentView because AlertDialog installs its own layout
		// when first shown, which would replace content set earlier.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();

		window.setContentView(R.layout.window_city_select);
		// Stretches the dialog to full width and uses the bottom slide animation style.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		Button confirm = (Button) window.findViewById(R.id.btn_confirm);
		Button cancel = (Button) window.findViewById(R.id.btn_cancel);

		final CityPicker3 picker = (CityPicker3) window
				.findViewById(R.id.cp_publish_select);

		// The confirm listener gets the picker and dialog, while cancel gets only the dialog.
		confirm.setOnClickListener(new CityPickerConfirmListener(this, picker,
				dialog));

		cancel.setOnClickListener(new DialogCancelListener(this, dialog));

	}

	/**
	 * Sends the picker's current province, city and county codes to updatePath. The record is
	 * keyed by ENTERPRISE_GUID, unlike submitSex and uploadLogo, which use USER_GUID. The Hash
	 * header is built from updatePath, the same path the request is sent to.
	 */
	void submitCity(final CityPicker3 picker) {
		String city_code_string = picker.getCity_code_string();
		String province_code_string = picker.getProvince_code_string();
		String Couny_code_string = picker.getCouny_code_string();
		
		LogUtils.info(TAG, "province_code_string + city_code_string + Couny_code_string" + province_code_string
				+ city_code_string + Couny_code_string);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(updatePath + "YOUR_HASH_SALT"));
		BodyParamsEntity params = new BodyParamsEntity();
		params.addParameter("Guid", enterpriseGuid);
		params.addParameter("ProvinceID", province_code_string);
		params.addParameter("CityID", city_code_string);
		params.addParameter("AreaID", Couny_code_string);
		// Replaces any body an earlier request left on the shared requestParams.
		requestParams.setBodyEntity(params);

		httpUtils.send(HttpRequest.HttpMethod.POST, "http://appapi.portal.example" + updatePath, requestParams, new CityUpdateCallback(this, picker));

	}

	/**
	 * 选择性别窗口
	 */
	private void showSexDialog() {
		// The custom sex layout is inflated first so both choices have their listeners before the
		// dialog is shown.
		final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Theme_dialog).create();
		View sexView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_sex_select, null);// 获取自定义布局
		sexView.findViewById(R.id.tv_dialog_man).setOnClickListener(new MaleClickListener(this, dialog));
		sexView.findViewById(R.id.tv_dialog_woman).setOnClickListener(new FemaleClickListener(this, dialog));

		dialog.show();
		dialog.getWindow().setContentView(sexView); // 自定义布局应该在这里添
		Window window = dialog.getWindow(); // 得到对话框的窗口
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.CENTER);

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);
		// The dialog takes 60% of the display width: a 1080 px wide screen gives 648 px, and the
		// height is left unchanged.
		params.width = (int) (size.x * 0.6);
		window.setAttributes(params);

	}

	private void pickImage() {
		// Lets the user pick an image from any app that offers image content; the result returns
		// under REQUEST_PICK_IMAGE.
		Intent intect = new Intent(Intent.ACTION_GET_CONTENT);
		intect.setType("image/*");
		startActivityForResult(intect, REQUEST_PICK_IMAGE);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Uri uri = null;

		switch (requestCode) {
		case REQUEST_PICK_IMAGE:
			// A pick that returns no data, as on cancel, skips cropping.
			if (data != null) {
				uri = data.getData();
				cropImage(uri);
			}
			break;
		case REQUEST_CROP_IMAGE:
			// A crop that returns no data leaves the current avatar as it is.
			if (data == null) {
				return;
			}
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// The crop returns the bitmap inline under "data" because cropImage asks for
				// return-data.
				Bitmap icon = bundle.getParcelable("data");
				BitmapDrawable bd = new BitmapDrawable(null, icon);

				// The bitmap is saved as head.JPG before uploadHeadImage runs, because the upload
				// reads that file from disk instead of using the bitmap.
				ImageFileUtils.saveBitmap(getApplication(), "head.JPG", icon);
				headImageView.setImageDrawable(bd);
				uploadHeadImage();

			}
			break;

		default:
			break;
		}
	}

	private void cropImage(Uri uri) {
		// Requests a square crop (aspect 1:1) scaled to 150 by 150 pixels, and asks for the result
		// as a bitmap in the returned extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}

	/**
	 * 
	 * 上传自己的头像
	 */
	final void uploadLogo() {
		// Posts the HEAD_URL preference, not the image file, as the Logo for USER_GUID. The body
		// also carries a UserType code that depends on the user type.
		LogUtils.info(TAG, "updataLogo-----------------------------------------");
		String headImg = PreferenceUtils.getString(getApplicationContext(), "HEAD_URL", null);
		String userGuid = PreferenceUtils.getString(getApplicationContext(), "USER_GUID", null);
		if (!TextUtils.isEmpty(updatePath)) {
			BodyParamsEntity params = new BodyParamsEntity();
			params.addParameter("Guid", userGuid);
			params.addParameter("Logo", headImg);
			// PERSONAL is sent as "0" and DESIGNER as "100".
			if ("PERSONAL".equals(userType)) {
				params.addParameter("UserType", "0");
			} else if ("DESIGNER".equals(userType)) {

				params.addParameter("UserType", "100");
			}
			LogUtils.info(TAG, "updataLogo()----------------" + "Guid---" + userGuid + "Logo---" + updatePath);
			requestParams.setBodyEntity(params);
			// The Hash header here is built from the UpdateLogo path, which is also the path of
			// this request, not from updatePath.
			requestParams.setHeader("Hash", Md5Utils.md5Upper("/api/User/UpdateLogo" + "YOUR_HASH_SALT"));
			httpUtils.send(HttpRequest.HttpMethod.POST, "http://appapi.portal.example" + "/api/User/UpdateLogo", requestParams, new AvatarUpdateCallback(this));
		}
	}

	/**
	 * 
	 * 网络请求，提交性别
	 * 
	 * @param sex 性别参数
	 */
	void submitSex(String sex) {
		// The sex parameter shadows the field; the value is sent as given, and the field and
		// sexText are not changed here.
		String userGuid = PreferenceUtils.getString(getApplicationContext(),
				"USER_GUID", null);
		BodyParamsEntity params = new BodyParamsEntity();
		params.addParameter("Guid", userGuid);
		params.addParameter("Sex",sex);  //更新性别参数
		requestParams.setBodyEntity(params);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(updatePath
				+ "YOUR_HASH_SALT"));

		httpUtils.send(HttpRequest.HttpMethod.POST, "http://appapi.portal.example" + updatePath,
				requestParams, new SexCallback(this));

	}

	/**
	 * 
	 * 上传自己的头像
	 */
	private void uploadHeadImage() {
		// Reads head.JPG from the bzw/img folder of external storage, the same file name that
		// onActivityResult saves the cropped bitmap under.
		File headImgFile = new File(
				Environment.getExternalStorageDirectory()
						+ "/bzw/img/head.JPG");
		// A fresh RequestParams replaces the shared one, so headers and body left by earlier
		// profile requests are not sent with this multipart upload. Later requests from this
		// activity then use this new instance, and all headers are set again here because a fresh
		// instance has none.
		requestParams = new RequestParams();
		requestParams.setHeader("Token", null);
		requestParams.setHeader("Version", "1.0");
		requestParams.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
		requestParams.setHeader("Hash",
					Md5Utils.md5Upper("/api/Interaction/UploadFile"
							+ "YOUR_HASH_SALT"));
		requestParams.addBodyParameter("file", headImgFile);
		int userId = PreferenceUtils
				.getInt(getApplicationContext(), "USER_ID", 0);
		requestParams.addBodyParameter("UserID",userId + "");

		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.portal.example/api/Interaction/UploadFile",
				requestParams, new LogoUploadCallback(this));

		LogUtils.info(TAG, "upLoadLogo-----------------------------------------"
						+ "userId" + userId);

	}
}
