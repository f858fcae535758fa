/*
 * First step of password recovery. The user enters a phone number, and requestCode has the Conde
 * button send a MobileVerfyCode SMS. verifyCode checks the phone and code, then sends them in a
 * GET to the verify endpoint. FindPasswordCallback receives the phone and code along with the
 * response so the next step can use them.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.view.Conde;
import com.zenrerel.baozhangwang.view.MyEditText;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class FindPasswordActivity extends BaseActivity {

    MyEditText phoneInput;
    MyEditText codeInput;
    Conde codeButton;
    Button nextButton;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("找回密码");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("找回密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

        View titleLayout = findViewById(R.id.fpa_title);
        ((TextView) titleLayout.findViewById(R.id.tv_title)).setText("找回密码");
        ImageButton imageButton = (ImageButton) titleLayout.findViewById(R.id.ib_back);
        imageButton.setOnClickListener(this);

        phoneInput = (MyEditText) findViewById(R.id.et_phone);
        codeInput = (MyEditText) findViewById(R.id.et_code);
        codeButton = (Conde) findViewById(R.id.btn_get_code);
        codeButton.setOnClickListener(this);
        setClickListeners(R.id.btn_next);
        codeInput.setButton((Button) findViewById(R.id.btn_next));
        phoneInput.setButton(codeButton);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any handling in BaseActivity happens before the cases
        // below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                verifyCode();
                break;
            case R.id.btn_get_code:
                requestCode();
                break;
            case R.id.ib_back:
                finish();
                break;
        }
    }

    private void verifyCode() {
        // The phone is checked before the code, so an invalid phone is reported even if the code
        // is wrong too. The code then needs at least 6 characters after trimming.
        String phone = phoneInput.getText().toString().trim();
        if (!CommonUtils.isPhoneNumber(phone)) {
            showToast(this, "请输入正确的手机号");
        } else {
            String code = codeInput.getText().toString().trim();
            if (code.length() < 6) {
                showToast(this, "请输入正确的验证码");
            } else {
                // Phone and code go in the query string, so both are part of the hashed path. No
                // time parameter is added, so identical input gives an identical URL and hash.
                String apiPath = "/api/Account/Verify?UserName=" + phone + "&Captcha=" + code;
                String hash = Md5Utils.md5Upper(apiPath + "YOUR_API_SECRET");
                requestParams.setHeader("Hash", hash);
                String path = "https://api.example" + apiPath;
                // The callback is handed the code and phone because they are not part of what it
                // receives from the response.
                httpUtils.send(HttpRequest.HttpMethod.GET, path, requestParams, new FindPasswordCallback(this, code, phone));
            }
        }
    }

    private void requestCode() {
        String phone = phoneInput.getText().toString().trim();
        if (CommonUtils.isPhoneNumber(phone)) {
            // Unlike the fast-login screen, this passes a fourth argument true along with the
            // MobileVerfyCode purpose. The code field is cleared so an older code is not verified.
            codeButton.sendSmsCode(phone, "MobileVerfyCode", this, true);
            codeInput.setText("");
        } else {
            showToast(getApplicationContext(), "请输入正确的手机号码");
        }
    }
}
