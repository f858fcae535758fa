/*
 * Phone-and-password login page: onCreateView wires the fields and buttons, onResume prefills the
 * last saved phone, and onClick either opens other account screens or, when online, runs login.
 * login validates the input, stores the phone, shows a reused loading dialog and POSTs the
 * credentials with a Hash header, handing this fragment to LoginCallBack. syncFavorites and
 * saveFavorites reconcile favorites in the local CollectDao with the server for one user GUID. The
 * sync chooses an incremental or a full fetch by whether local rows exist. The created flag gates
 * analytics in setUserVisibleHint.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.domain.CaseCollectListBean;
import com.zenrerel.baozhangwang.ui.activity.FastloginActivity;
import com.zenrerel.baozhangwang.ui.activity.FindPasswordActivity;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.ToastUtil;
import com.zenrerel.baozhangwang.view.LoadingDialog;
import com.zenrerel.baozhangwang.view.MyEditText;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set only in onCreate; a pager can call setUserVisibleHint before the fragment is created,
     * when getActivity() may still be null, so the flag skips reporting until then.
     */
    protected boolean created = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

	protected static final String TAG = "LoginFragment";
	MyEditText phoneEdit, passwordEdit;
	LoadingDialog loginDialog;
	private SharedPreferences prefs;
    CollectDao favoritesDb;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
        // Created per view creation; syncFavorites and saveFavorites depend on it, so they need
        // onCreateView to have run.
        favoritesDb = new CollectDao(getActivity());

		View view = inflater.inflate(R.layout.fragment_login, null);
		phoneEdit = (MyEditText) view.findViewById(R.id.et_phone);
		passwordEdit = (MyEditText) view.findViewById(R.id.et_password);
		view.findViewById(R.id.btn_login).setOnClickListener(this);
        view.findViewById(R.id.tv_fastlogin).setOnClickListener(this);
		view.findViewById(R.id.tv_forgetpassword).setOnClickListener(this);

		// Private Info preferences; login writes their phone key and onResume reads it.
		prefs = getActivity().getSharedPreferences("Info", Context.MODE_PRIVATE);

		phoneEdit.setButton((Button) view.findViewById(R.id.btn_login));
		return view;
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the phone saved at the last valid attempt replaces whatever is
		// typed; the default is an empty string when none is saved.
		phoneEdit.setText(prefs.getString("phone", ""));
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            if (isVisibleToUser) {
                StatService.onResume(getActivity());
                MobclickAgent.onPageStart("注册");
            } else {
                StatService.onPause(getActivity());
                MobclickAgent.onPageEnd("注册");
            }
        }
    }

	@Override
	public void onClick(View v) {
		// One Intent serves both navigation branches; the login branch never uses it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_forgetpassword:
			intent.setClass(getActivity(), FindPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login:
			if (CommonUtils.isNetworkAvailable(getActivity())) {
				login();
			} else {
				ToastUtil.showToastDuration(getActivity(), "没有网络", 2000);
			}

			break;
        case R.id.tv_fastlogin:
            intent.setClass(getActivity(), FastloginActivity.class);
            startActivity(intent);
            // Finishing the host activity means that pressing back from fast login does not return
            // here.
            getActivity().finish();
            break;
		}
	}

	private void login() {
		String phone = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
        MobclickAgent.onProfileSignIn(phone);
		// After trimming, the phone is checked only for emptiness; the password rule is whatever
		// CommonUtils.isValidPassword enforces.
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入正确的手机号码");
		} else if (!CommonUtils.isValidPassword(password)) {
			showToast("请输入至少6位的正确密码");
		} else {
			// Saved before the request is sent, so even a failed login remembers the number;
			// commit writes synchronously.
			prefs.edit().putString("phone", phone).commit();
			// Created lazily on the first attempt and reused on later ones.
			if (loginDialog == null)
				loginDialog = new LoadingDialog(getActivity());
			loginDialog.show();
			BodyParamsEntity entity = new BodyParamsEntity();
			entity.addParameter("UserName", phone);
			entity.addParameter("Password", password);

			requestParams.setBodyEntity(entity);

			// The hash covers only the path, not the host or the body, so it is identical for
			// every login.
			requestParams.setHeader(
					"Hash",
					Md5Utils.md5Upper("/api/Account/Login"
							+ "HASH_SALT_PLACEHOLDER"));
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"https://appapi.portal.example/api/Account/Login", requestParams,
					new LoginCallBack(this));

		}
	}

    protected void syncFavorites(String userGuid) {
        // When local favorites exist, the request adds LastUpdateDate from the newest local
        // collect time and goes to LoginCaseCollectCallBack; otherwise the full list goes to
        // CaseCollectCallBack. Both branches hash the exact path including its query.
        if(favoritesDb.hasCollects(userGuid)){
            String lastTime = favoritesDb.getLatestCollectTime(userGuid);
            String caseUrl = "/api/User/GetUserFavorites?UserGUID="+userGuid +
                    "&LastUpdateDate="+lastTime;

            requestParams.setHeader(
                    "Hash",
                    Md5Utils.md5Upper(caseUrl + "HASH_SALT_PLACEHOLDER"));
            LogUtils.info(TAG, "url-------------" + caseUrl);
            httpUtils.send(HttpRequest.HttpMethod.GET, "https://appapi.portal.example" + caseUrl, requestParams,
                    new LoginCaseCollectCallBack(this,userGuid));
            }else{
            LogUtils.info(TAG, "unExist--lastTime-------------");
            String caseUrl = "/api/User/GetUserFavorites?UserGUID="+userGuid;
            requestParams.setHeader(
                    "Hash",
                    Md5Utils.md5Upper(caseUrl + "HASH_SALT_PLACEHOLDER"));
            LogUtils.info(TAG, "url-------------" + caseUrl);
            httpUtils.send(HttpRequest.HttpMethod.GET, "https://appapi.portal.example" + caseUrl, requestParams,
                    new  CaseCollectCallBack(this,userGuid));
        }
    }

    protected void saveFavorites(CaseCollectListBean caseListBean,String userGuid) {

        // Only items with MarkStatus 0 are touched, and each gets the response message as its
        // collect time; for example, statuses 0, 1, 0 cause two updates.
        for(int i=0;i<caseListBean.data.size();i++){
            if(caseListBean.data.get(i).MarkStatus==0){
                favoritesDb.updateCollectTime(userGuid,caseListBean.data.get(i).FromGuid,caseListBean.message);
            }
    }
    }

	void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

}
