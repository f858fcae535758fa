/*
 * Collects a name and mobile number on a form, lets the user pick a region in a bottom dialog
 * holding a CityPicker3, and posts the entries as a new activity order. initViews reads the stored
 * user GUID once and routes the back button, the city field and the submit button to onClick,
 * which dispatches by view id. The city dialog gives the dialog and this activity to separate
 * confirm and cancel listener classes. submitTender checks the name and then the phone, fills the
 * inherited requestParams, and sends an asynchronous POST whose reply goes to
 * PublishTenderCallback.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.CityPicker3;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.umeng.analytics.MobclickAgent;

public class PublishTenderActivity extends BaseActivity implements View.OnClickListener{
	
	protected static final String TAG = "PublishTenderActivity";
	/**
	 * Read once in initViews and sent unchanged as UserGUID with every submission.
	 */
	private String userGuid ;
 	private EditText nameEdit;
	private EditText numberEdit;
	/**
	 * Reassigned each time the city dialog is shown, so it always refers to the picker in the
	 * latest dialog; it is null until the dialog has been opened once.
	 */
	CityPicker3 cityPicker;
	EditText cityEdit;
	/**
	 * Sent as the Address parameter with whatever value it holds when submitTender runs.
	 */
	String address;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_tender);
		initViews();
	}
	

	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("发布订单");
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("发布订单");
		MobclickAgent.onPause(this);
	}

	private void initViews() {
		
		userGuid = PreferenceUtils.getString(getApplicationContext(), "USER_GUID", null);
		
		findViewById(R.id.view_tender_bar).findViewById(R.id.ib_tender_back).setOnClickListener(this);
		
		//发服务说明高度设置
		ImageView tenderBg = (ImageView)findViewById(R.id.iv_publish_tender);
        DisplayMetrics dm = new DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(dm);    
        // The banner height is two fifths of the screen width, so the image keeps a 5:2 ratio; for
        // example, a 1080-pixel-wide screen gives 1080*2/5 = 432 pixels.
        int width = dm.widthPixels;  
        int height = width*2/5;
        // LinearLayout.LayoutParams is used because the image's parent is a LinearLayout.
        tenderBg.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		
		cityEdit = (EditText)findViewById(R.id.et_publish_city);
		// Clicking the city field opens the region picker dialog through onClick.
		cityEdit.setOnClickListener(this);
		
		findViewById(R.id.btn_publish_tender).setOnClickListener(this);
		nameEdit = (EditText)findViewById(R.id.et_publish_name);
		numberEdit = (EditText)findViewById(R.id.et_publish_number);
		
		
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.et_publish_city:
			showCityDialog();
			break;
		case R.id.btn_publish_tender:
			submitTender();
			break;
		case R.id.ib_tender_back:
			finish();
		default:
			break;
		}
	}
	
	/**
	 * 地区选择框
	 */
	private void showCityDialog() {
		
		//AlertDialog
		AlertDialog dialog = new AlertDialog.Builder(this).create();
    	// The custom layout is set on the window after show(), once AlertDialog has installed its
    	// own content, so the later setContentView replaces it.
    	dialog.show();
    	
    	//Window
    	Window window = dialog.getWindow();
    	window.setContentView(R.layout.window_city_select);
    	window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	window.setWindowAnimations(R.style.AnimBottom);
    	
    	Button confirmBtn = (Button)window.findViewById(R.id.btn_confirm);
    	Button cancelBtn  = (Button)window.findViewById(R.id.btn_cancel);
    	
		// Looked up in the dialog window, not in the activity layout, because the picker lives in
		// window_city_select.
		cityPicker = (CityPicker3)window.findViewById(R.id.cp_publish_select);
		
    	confirmBtn.setOnClickListener(new PublishTenderCityConfirmListener(this, dialog));
    	cancelBtn.setOnClickListener(new PublishTenderCityCancelListener(this,dialog));
	}
	
	
	/**
	 * 发布订单
	 */
	private void submitTender(){
		String name = nameEdit.getText().toString();
		String number = numberEdit.getText().toString();
		
		// Checks stop at the first failure: an empty name is reported before the phone is checked,
		// and CommonUtils.isPhoneNumber decides which numbers pass.
		if (TextUtils.isEmpty(name)) {
			showToast(getApplicationContext(), "请输入姓名");
			return;
		}else if(!CommonUtils.isPhoneNumber(number)){
			showToast(getApplicationContext(), "请输入正确的手机号");
			return;
		}else{
			BodyParamsEntity bpEntity = new BodyParamsEntity();
			bpEntity.addParameter("ClassID", "22296");
			bpEntity.addParameter("UserGUID", userGuid);
			bpEntity.addParameter("Name", name);
			bpEntity.addParameter("Mobile", number);
			bpEntity.addParameter("Client", "1004");
			bpEntity.addParameter("Address", address);
			// requestParams is inherited and shared, so each submission overwrites its body and
			// its Hash header.
			requestParams.setBodyEntity(bpEntity);
			// The Hash header is the uppercase MD5 of the API path joined with a fixed key string;
			// the form fields are not part of it.
			requestParams.setHeader("Hash", Md5Utils.md5Upper("/api/Activity/Add"+"YOUR_HASH_KEY"));
			LogUtils.info(TAG,"userGuid-------------"+userGuid+"name"+name+"Mobile"+number+"Address"+address);
			// Asynchronous; PublishTenderCallback receives this activity and handles the server's
			// reply.
			httpUtils.send(HttpRequest.HttpMethod.POST,"http://activity.api.orders.example/api/Activity/Add",requestParams, new PublishTenderCallback(this));
		}
		
		
	}
	
}
