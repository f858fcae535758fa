/*
 * Registers a user with phone number, SMS code and password. initViews wires the code and register
 * buttons to onClick, opens the "Info" preferences and links each input to a button through
 * setButton. The code button validates the phone, asks codeButton to send an SMS with the MREG
 * value and clears any old code. The register button validates phone, password and code, shows a
 * loading dialog, stores the phone and POSTs the form with a Hash header, handing the reply to
 * RegisterCallback.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.ToastUtil;
import com.zenrerel.baozhangwang.view.Conde;
import com.zenrerel.baozhangwang.view.LoadingDialog;
import com.zenrerel.baozhangwang.view.MyEditText;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class RegisterFragment extends BaseFragment implements
        View.OnClickListener {

    EditText passwordInput;
    Conde codeButton;
    MyEditText phoneInput;
    MyEditText codeInput;

    /**
     * Opened in initViews. register stores the phone under the key "phone".
     */
    private SharedPreferences preferences;
    /**
     * Created on the first register attempt that passes validation, then reused.
     */
    LoadingDialog registerDialog;
    protected boolean isCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_register, null);
        initViews(rootView);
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
        if (isCreated) {
            if (isVisibleToUser) {
                //腾讯统计
                StatService.onResume(getActivity());
                //友盟统计
                MobclickAgent.onPageStart("注册");
            } else {
                StatService.onPause(getActivity());
                MobclickAgent.onPageEnd("注册");
            }
        }
    }

    private void initViews(View rootView) {
        phoneInput = (MyEditText) rootView.findViewById(R.id.et_phone);
        passwordInput = (EditText) rootView.findViewById(R.id.et_password);
        codeInput = (MyEditText) rootView.findViewById(R.id.et_code);
        codeButton = (Conde) rootView.findViewById(R.id.btn_get_code);
        Button registBT = (Button) rootView.findViewById(R.id.bt_regist);

        codeButton.setOnClickListener(this);
        registBT.setOnClickListener(this);

        // Needs an attached activity. initViews runs from onCreateView, while the fragment is
        // attached.
        preferences = getActivity().getSharedPreferences("Info", Context.MODE_PRIVATE);

        phoneInput.setButton(codeButton);
        codeInput.setButton(registBT);

    }

    /**
     * 点击ui的响应
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_get_code:
                //发送短信验证码
                requestCode();
                break;

            case R.id.bt_regist:
                register();
                break;
        }
    }

    /**
     * 请求服务器注册
     */
    private void register() {
        String phone = getPhone();
        // The phone is checked first. An invalid phone stops before the password or code is read.
        if (!CommonUtils.isPhoneNumber(phone)) {
            showToast(getActivity(), "手机号不正确");
            return;
        } else {
            String password = passwordInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();

            // After trimming, only a blank password is rejected here, so "   " counts as empty.
            if (TextUtils.isEmpty(password)) {
                ToastUtil.show(getActivity(),"请输入至少6位数的密码",1000);
                return;
            }
            // The code needs at least 6 characters, e.g. "12345" fails and "123456" passes. Longer
            // codes are not rejected here.
            if (code.length()< 6) {
                showToast(getActivity(), "验证码不正确");
                return;
            }

            if (registerDialog == null) {
                registerDialog = new LoadingDialog(getActivity());
            }
            registerDialog.show();

            //保存kehuphone到本地
            preferences.edit().putString("phone", phone).commit();

            String url = "/api/Account/MobileRegister";//请求地址
            // The hash covers only the path, not the body, so every registration sends the same
            // Hash value.
            requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_API_SECRET"));
            requestParams.addBodyParameter("Mobile", phone);
            requestParams.addBodyParameter("Captcha", code);
            requestParams.addBodyParameter("Password", password);
            requestParams.addBodyParameter("MarkName", "0");

            // MarkName and Client are fixed values sent with every registration.
            requestParams.addBodyParameter("Client", "1004");
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://appapi.example" + url, requestParams, new RegisterCallback(this));
        }
    }

    private void requestCode() {
        String phone = getPhone();
        if (CommonUtils.isPhoneNumber(phone)) {
            // The code field is cleared after the send request so an older code is not submitted
            // with the new one.
            String mffid = "MREG";

            codeButton.sendSmsCode(phone, mffid, getActivity());
            codeInput.setText("");
        } else {
            showToast(getActivity(), "请输入正确的手机号码");
        }

    }

    /**
     * Trimmed text of the phone field. Both requestCode and register validate this value before
     * using it.
     */
    String getPhone() {
        return phoneInput.getText().toString().trim();
    }

    /**
     * Used by the validation paths so their messages share the same ToastUtil duration of 1000.
     */
    void showToast(Context context, String message) {
        ToastUtil.show(context, message, 1000);
    }

}
