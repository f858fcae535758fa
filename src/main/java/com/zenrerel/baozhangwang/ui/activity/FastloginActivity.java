/*
 * Logs a user in with a phone number and an SMS code. requestCode validates the phone and has the
 * Conde button send an MLOGIN code. login validates the phone and the code length, shows a dialog,
 * and posts Mobile and Captcha to the mobile-login endpoint, with FastloginCallback taking the
 * reply. fetchUserInfo takes a Login result, builds fresh request params, picks the user-info
 * endpoint by account type, and hands the Login object on to LoginDetailCallback. The other clicks
 * go back to LoginActivity or on to FindPasswordActivity.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.Login;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.view.Conde;
import com.zenrerel.baozhangwang.view.LoadingDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.umeng.analytics.MobclickAgent;

/**
 * The fast login activity.
 */
public class FastloginActivity extends BaseActivity {
    protected static final String TAG = "FastloginActivity";

    EditText phoneInput;
    EditText codeInput;
    Conde codeButton;
    Button loginButton;
    /**
     * Created on the first valid login attempt and reused for later attempts.
     */
    LoadingDialog loginDialog;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastlogin);
        //复用标题栏
       View titleLayout=findViewById(R.id.fla_title);
        titleText=(TextView) titleLayout.findViewById(R.id.tv_title);
        titleText.setText("快速登录");
        View button=titleLayout.findViewById(R.id.ib_back);
        button.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_code);
        codeButton = (Conde) findViewById(R.id.btn_get_code);
        // The title's back button is wired separately above because it lives inside the title
        // layout.
        setClickListeners(R.id.btn_get_code, R.id.btn_fastlogin, R.id.tv_login,R.id.tv_forgetpassword);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("快速登录");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("快速登录");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Back opens LoginActivity before finishing, whereas tv_login only finishes.
            case R.id.ib_back:
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_get_code:
                requestCode();
                break;
            case R.id.btn_fastlogin:
                login();
                break;
            case R.id.tv_login:
                finish();
                break;
            // Opens password recovery and closes this screen, so returning from it does not come
            // back here.
            case R.id.tv_forgetpassword:
                intent =new Intent();
                intent.setClass(FastloginActivity.this, FindPasswordActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void login() {
        String phone = getPhone();
        String code = codeInput.getText().toString().trim();
        // Checks run in order and only the first failure is shown. The code must be at least 6
        // characters after trimming; longer values pass.
        if (!CommonUtils.isPhoneNumber(phone)) {
            showToast(getApplicationContext(), "请输入正确的手机号码");
        } else if (code.length() < 6) {
            showToast(getApplicationContext(), "请输入6位数字验证码");
        } else {
            if (loginDialog == null) {
                loginDialog = new LoadingDialog(this);
            }
            loginDialog.show();

            // Only the path is hashed here, because the parameters travel in the POST body rather
            // than in the query string.
            requestParams.setHeader("Hash", Md5Utils.md5Upper("/api/Account/MobileLogin" + "YOUR_API_SECRET"));
            BodyParamsEntity paramsEntity = new BodyParamsEntity();
            paramsEntity.addParameter("Mobile", phone);
            paramsEntity.addParameter("Captcha", code);
            requestParams.setBodyEntity(paramsEntity);

            httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/Account/MobileLogin", requestParams, new FastloginCallback(this));
        }
    }

    void fetchUserInfo(Login info) {
        String apiPath = null;
        // A new RequestParams replaces the shared one, dropping the body entity and Hash header
        // left by the login POST.
        requestParams = new RequestParams();
        requestParams.setHeader("Token", null);
        requestParams.setHeader("Version", "1.0");
        requestParams.setHeader("AppAgent", "ANDROID_APP_Ver.1.0");
        // The time parameter changes the URL on every call and is part of the hashed string.
        String timeParam = "&time=" + System.currentTimeMillis();
        // MarkName picks one of three endpoints; e.g. DESIGNER with id g builds
        // /api/User/GetUserInfoDesigner?UserGUID=g&time=…. Any other value leaves apiPath null, so
        // path is null and no Hash header is set.
        if ("ENTERPRISE".equals(info.data.MarkName)) {
            apiPath = "/api/User/GetUserInfoEnterprise?UserGUID=" + info.data.UserGUID + timeParam;
            String hash = Md5Utils.md5Upper(apiPath + "YOUR_API_SECRET");
            requestParams.setHeader("Hash", hash);
        } else if ("PERSONAL".equals(info.data.MarkName)) {
            apiPath = "/api/User/GetUserInfoPersonal?UserGUID=" + info.data.UserGUID + timeParam;
            String hash = Md5Utils.md5Upper(apiPath + "YOUR_API_SECRET");
            requestParams.setHeader("Hash", hash);
        } else if ("DESIGNER".equals(info.data.MarkName)) {
            apiPath = "/api/User/GetUserInfoDesigner?UserGUID=" + info.data.UserGUID + timeParam;
            String hash = Md5Utils.md5Upper(apiPath + "YOUR_API_SECRET");
            requestParams.setHeader("Hash", hash);
        }

        String path = apiPath != null ? "http://api.example" + apiPath : null;
        LogUtils.info(TAG, "url--------------------" + path);
        // The Login object is passed on so LoginDetailCallback has the login result alongside the
        // fetched user details.
        httpUtils.send(HttpRequest.HttpMethod.GET, path, requestParams, new LoginDetailCallback(this, info));
    }

    /**
     * Trimmed phone text shared by login and requestCode, so both validate the same value.
     */
    String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    private void requestCode() {
        String phone = getPhone();
        if (CommonUtils.isPhoneNumber(phone)) {
            // Sends the code for the MLOGIN purpose through the Conde button. The code field is
            // cleared so an older code is not submitted with the new request.
            codeButton.sendSmsCode(phone, "MLOGIN", this);
            codeInput.setText("");
        } else {
            showToast(getApplicationContext(), "请输入正确的手机号码");
        }
    }

}
