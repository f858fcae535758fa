/*
 * Shows the user's profile tab. It reads the stored login flag, name and avatar URL from
 * preferences and shows either a login button or the avatar and name. While its view exists it
 * listens on the default EventBus: a true BooleanHolder switches to logged out, and a successful
 * LoginEvent switches to logged in, just as a REQUEST_LOGIN result does. Tapping the avatar runs a
 * chain of pick image, crop, save, display and upload. uploadLogo posts the stored avatar URL
 * using the shared requestParams field.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.event.BooleanHolder;
import com.zenrerel.baozhangwang.event.LoginEvent;
import com.zenrerel.baozhangwang.ui.activity.CollectActivity;
import com.zenrerel.baozhangwang.ui.activity.LoginActivity;
import com.zenrerel.baozhangwang.ui.activity.MessageCentreActivity;
import com.zenrerel.baozhangwang.ui.activity.ReleaseTenderActivity;
import com.zenrerel.baozhangwang.ui.activity.SettingActivity;
import com.zenrerel.baozhangwang.util.ImageFileUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.CircleImg;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SelfFragment extends BaseFragment implements OnClickListener {
	private static final String TAG = "SelfFragment";
	private CircleImg headImage;
	/**
	 * Request codes matched in onActivityResult; the three values must stay distinct, or a result
	 * would run the wrong branch.
	 */
	private static final int REQUEST_PICK_IMAGE = 0;
	private static final int REQUEST_CROP = 1;
	public static final int REQUEST_LOGIN = 3;
	/**
	 * External-storage path of the avatar, set in initViews; after login it is passed to
	 * BitmapUtils as its disk cache location.
	 */
	private String headPath;
	private ImageButton loginButton;
	private TextView nameText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = View.inflate(getActivity(), R.layout.fragment_self, null);
		// Registered here and unregistered in onDestroyView, so the event handlers, which touch
		// views, run only while the views from initViews exist.
		EventBus.getDefault().register(this);
		initViews(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	private void initViews(View view) {
		loginButton = (ImageButton) view.findViewById(R.id.ib_login);
		headImage = (CircleImg) view.findViewById(R.id.sf_iv_user);
		nameText = (TextView) view.findViewById(R.id.sf_tv_name);
		headPath = Environment.getExternalStorageDirectory()
				+ "/bzw/img/head.JPG";
		// A missing key reads as false, so a fresh install shows the logged-out layout; the key
		// must match the one written at login character for character.
		boolean islogin = PreferenceUtils.getBoolean(getActivity(), "ISLGOIN",
				false);
		if (!islogin) {
			showLoggedOut();
		} else {
			String name = PreferenceUtils.getString(getActivity(), "NAME", null);
			nameText.setText(name);
			String logo = PreferenceUtils.getString(getActivity(), "HEAD_URL",
					null);
			// An empty or missing avatar URL falls back to the bundled designer_head drawable
			// instead of leaving the image blank.
			if (!TextUtils.isEmpty(logo)) {
				BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
				bitmapUtils.display(headImage, logo);
			} else {
				Drawable designerHead = getResources().getDrawable(
						R.drawable.designer_head);
				headImage.setImageDrawable(designerHead);
			}
			showLoggedIn();
		}
		RelativeLayout rl_collect = (RelativeLayout) view
				.findViewById(R.id.rl_sf1_collect);
		RelativeLayout rl_decorate = (RelativeLayout) view
				.findViewById(R.id.sf_rl_decorate);
		RelativeLayout rl_message = (RelativeLayout) view
				.findViewById(R.id.sf_rl_message);
		RelativeLayout rl_setting = (RelativeLayout) view
				.findViewById(R.id.sf_rl_setting);
		headImage.setOnClickListener(this);
		rl_decorate.setOnClickListener(this);
		rl_setting.setOnClickListener(this);
		rl_message.setOnClickListener(this);
		rl_collect.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	/**
	 * Only a true value acts, switching to the logged-out layout; false leaves the page as it is.
	 */
	public void onEventMainThread(BooleanHolder booleanHolder) {
		if (booleanHolder.getValue()) {
			showLoggedOut();
		}
	}

	/**
	 * Same handling as the REQUEST_LOGIN branch of onActivityResult: a failed login changes
	 * nothing, and an empty name keeps the text already shown.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event.isSuccess()) {
			showLoggedIn();
			if (!TextUtils.isEmpty(event.name))
				nameText.setText(event.name);
			if (!TextUtils.isEmpty(event.logo)) {
				BitmapUtils bitmapUtils = new BitmapUtils(getActivity(),
						headPath);
				bitmapUtils.display(headImage, event.logo);
			} else {
				Drawable designerHead = getResources().getDrawable(
						R.drawable.designer_head);
				headImage.setImageDrawable(designerHead);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_sf1_collect:
			Intent intent = new Intent(getActivity(), CollectActivity.class);
			startActivity(intent);
			break;
		case R.id.sf_iv_user:
			pickImage();
			break;
		case R.id.sf_rl_decorate:
			Intent decorateIntent = new Intent(getActivity(),
					ReleaseTenderActivity.class);
			startActivity(decorateIntent);
			break;
		case R.id.sf_rl_message:
			Intent messageIntent = new Intent(getActivity(),
					MessageCentreActivity.class);
			startActivity(messageIntent);
			break;
		case R.id.sf_rl_setting:
			Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
			startActivity(settingIntent);
			break;
		case R.id.ib_login:
			Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
			// Started through the hosting activity rather than the fragment, so the result first
			// reaches the activity's onActivityResult with request code 3.
			getActivity().startActivityForResult(loginIntent, REQUEST_LOGIN);
			break;
		}
	}

	private void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Also started through the activity; the result must come back with REQUEST_PICK_IMAGE for
		// onActivityResult to go on to cropping.
		getActivity().startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICK_IMAGE) {
			// No result intent means no image was chosen, so the chain stops before cropping.
			if (data != null) {
				Uri uri = data.getData();
				LogUtils.info("SelfFragment", "" + uri);
				cropImage(uri);
			}
		} else if (requestCode == REQUEST_CROP) {
			if (data != null) {
				// Get Extra Data
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The crop request set return-data, so the cropped bitmap comes back in the
					// "data" extra rather than as a file. It is saved as head.JPG before
					// uploadHeadImage runs, because that method reads a file of that name from the
					// bzw/img folder.
					Bitmap bmp = (Bitmap) extras.getParcelable("data");
					Drawable d = new BitmapDrawable(null, bmp);
					ImageFileUtils.saveBitmap(getActivity(), "head.JPG", bmp);
					headImage.setImageDrawable(d);
					uploadHeadImage();
				}
			}
		} else if (requestCode == REQUEST_LOGIN) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				// getBoolean gives false when the extra is absent, so a result without "success"
				// is treated as a failed login.
				Boolean success = bundle.getBoolean("success");
				String name = bundle.getString("name");
				String logo = bundle.getString("logo");
				if (success) {
					showLoggedIn();
					if (!TextUtils.isEmpty(name)) {
						nameText.setText(name);
					}
					if (!TextUtils.isEmpty(logo)) {
						BitmapUtils bitmapUtils = new BitmapUtils(
								getActivity(), headPath);
						bitmapUtils.display(headImage, logo);
					} else {
						Drawable designerHead = getResources().getDrawable(
								R.drawable.designer_head);
						headImage.setImageDrawable(designerHead);
					}
				}
			}
		}
	}

	private void cropImage(Uri uri) {
		// 调用图片截取程序
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1); // 设置截图比例
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true); // 设置读取数据
		getActivity().startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Does nothing when no avatar URL is stored. Otherwise it sends Guid, Logo and UserType 0 as a
	 * form body on the existing requestParams. It sets a Hash header made from the uppercase MD5
	 * of the endpoint path plus a fixed key, and SelfLogCallback handles the reply.
	 */
	final void uploadLogo() {
		LogUtils.info(TAG,"updataLogo-----------------------------------------");
		String logo = PreferenceUtils.getString(getActivity(), "HEAD_URL", null);
		String guid = PreferenceUtils
				.getString(getActivity(), "USER_GUID", null);
		if (!TextUtils.isEmpty(logo)) {
			BodyParamsEntity entity = new BodyParamsEntity();
			entity.addParameter("Guid", guid);
			entity.addParameter("Logo", logo);
			entity.addParameter("UserType", 0 + "");
			LogUtils.info(TAG,
					"updataLogo()----------------Guid---" + guid + "Logo---" + logo);
			requestParams.setBodyEntity(entity);
			requestParams
					.setHeader(
							"Hash",
							Md5Utils.md5Upper("/api/User/UpdateLogo"
									+ "YOUR_HASH_KEY"));
			httpUtils
					.send(HttpRequest.HttpMethod.POST, "http://appapi.vendor.example/api/User/UpdateLogo", requestParams,
							new SelfLogCallback(this));
		}
	}

	/**
	 * Replaces requestParams with new params that carry the client headers, a Hash over the upload
	 * path plus the key, the avatar file as the "file" part and the stored user id, which is 0
	 * when none is saved. SelfUploadCallback receives the response.
	 */
	private void uploadHeadImage() {
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/bzw/img/head.JPG");
		requestParams = new RequestParams();
		requestParams.setHeader("Token", null);
		requestParams.setHeader("Version", "1.0");
		requestParams.setHeader("AppAgent", "ANDROID_SHEJIQUAN_Ver.1.0");
		requestParams.setHeader("Hash",
				Md5Utils.md5Upper("/api/Interaction/UploadFile" + "YOUR_HASH_KEY"));
		requestParams.addBodyParameter("file", file);
		int userId = PreferenceUtils.getInt(getActivity(), "USER_ID", 0);
		requestParams.addBodyParameter("UserID", userId + "");
		LogUtils.info(TAG,"upLoadLogo-----------------------------------------userId"
				+ userId);
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.vendor.example/api/Interaction/UploadFile", requestParams,
				new SelfUploadCallback(this));
	}

	/**
	 * The login button and the avatar and name are never shown together; in this class these two
	 * helpers are the only places that change their visibility.
	 */
	private void showLoggedIn() {
		loginButton.setVisibility(View.GONE);
		headImage.setVisibility(View.VISIBLE);
		nameText.setVisibility(View.VISIBLE);
	}

	private void showLoggedOut() {
		loginButton.setVisibility(View.VISIBLE);
		headImage.setVisibility(View.GONE);
		nameText.setVisibility(View.GONE);
	}
}
