/*
 * Button that requests an SMS code and then counts down 60 seconds on its own label. sendSmsCode
 * builds a signed GET query and sends it asynchronously through xUtils with SmsCodeCallBack. It
 * starts the timer right away, without waiting for the reply. The inner timer keeps the button
 * disabled on every tick and re-enables it with a retry label when time runs out.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Toast;

import com.zenrerel.baozhangwang.util.Md5Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class Conde extends Button{



	private CodeCountDownTimer timer;

	public Conde(Context context) {
		super(context);
		initTimer();
	}

	public Conde(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTimer();
	}


	private void initTimer(){
		// 60000 ms in total with a tick every 1000 ms. The timer is created once per button, so
		// every send calls start on this same instance.
		timer = new CodeCountDownTimer(60000,1000);
	}

	public class CodeCountDownTimer extends CountDownTimer{

		/**
		 * Creates a new CountDownTimer that will count down from the given
		 * future to the given interval between increments.<br>
		 * When reaches zero , it will call the onFinish func;<br>
		 * And every interval, the tick func will be called;<br>
		 *
		 * @param millisInFuture
		 *            Millis from starting to finish .<br>
		 * @param countDownInterval
		 *            The interval of each time call the tick func .<br>
		 */
		public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Conde.this.setText("重新获取");
			Conde.this.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Conde.this.setClickable(false);
			// Integer division drops the remainder, e.g. 59500 ms left shows "59秒". Disabling on
			// every tick keeps the button unclickable for the whole countdown.
			Conde.this.setText("" + millisUntilFinished / 1000 + "秒");
		}

	}


	public void sendSmsCode(String mobile,String template,Context context,boolean IsVaild){
		// The time parameter makes the query differ on each call. The Hash header is computed over
		// this exact path-and-query string, so it must stay identical to the part appended to the
		// host.
		String str = "/api/Sms/SendSmsCode?" +
				"mobile=" + mobile +
				"&template=" + template +
				"&IsVaild=" + IsVaild +
				"&time=" + System.currentTimeMillis();

		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = new RequestParams();
		params.setHeader("Token",null);
		params.setHeader("Version", "1.0");
		params.setHeader("AppAgent", "ANDROID_APP_Ver.1.0");
		String hash = Md5Utils.md5Upper(str + "YOUR_HASH_SALT");
		params.setHeader("Hash", hash);
		String url = "http://api.example" + str;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new SmsCodeCallBack(this, context));
		startTimer();
	}


	public void sendSmsCode(String mobile,String template,Context context){
		// Shorthand that sends IsVaild as false.
		sendSmsCode(mobile,template,context,false);
	}


	void showToast(Context context,String string){
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}


	void startTimer(){
		timer.start();
	}
}
