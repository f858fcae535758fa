/*
 * Shows a QR code for the web address passed in the WEBURL extra, next to the company grade, name
 * and logo cached in preferences. initViews reads the extra and wires the title-bar buttons, then
 * calls loadCompanyInfo. loadCompanyInfo fills the views and renders the code through encodeQrCode
 * and toBitmap, so webUrl must be read before loadCompanyInfo runs. The share button sends the
 * same name, address and logo, and the scan button opens MipcaActivityCapture.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.ShareHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

public class QrCodeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView qrCodeView;
	private ImageView logoView;
	private TextView companyNameView;
	private TextView creditedView;
	/**
	 * Taken from the WEBURL intent extra; it is encoded into the QR image and also passed to the
	 * share action.
	 */
	private String webUrl;
	
	private String companyGrade;
	private String companyName;
	private String companyLogo;
	private static final String TAG = "QrCodeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("装修公司二维码");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("装修公司二维码");
		MobclickAgent.onPause(this);
	}

	private void initViews() {

		webUrl = getIntent().getStringExtra("WEBURL");
		LogUtils.info(TAG, "webUrl---------------" + webUrl);
		View title = findViewById(R.id.view_qrcode_bar);
		title.findViewById(R.id.back).setOnClickListener(this);
		title.findViewById(R.id.ib_qrcode).setOnClickListener(this);
		ImageButton shareBtn = (ImageButton) title.findViewById(R.id.ib_share);
		shareBtn.setOnClickListener(this);

		qrCodeView = (ImageView) findViewById(R.id.iv_qrcode);
		logoView = (ImageView) findViewById(R.id.iv_qrcode_companylogo);
		companyNameView = (TextView) findViewById(R.id.tv_qrcode_companyname);
		creditedView = (TextView) findViewById(R.id.tv_qrcode_companycredited);
		
		loadCompanyInfo();
	}
	
	
	private void loadCompanyInfo() {
		
		
		companyGrade = PreferenceUtils.getString(getApplicationContext(), "COMPANYGRADE", null);
		companyName = PreferenceUtils.getString(getApplicationContext(), "COMPANYNAME", null);
		companyLogo = PreferenceUtils.getString(getApplicationContext(), "COMPANYLOGO", null);
		
		// Each cached value is applied only when non-empty, so a missing one leaves the layout's
		// default text or image; for example, a grade of A is shown as A followed by 信用公司.
		if (!TextUtils.isEmpty(companyGrade)) {
			creditedView.setText(new StringBuilder(companyGrade).append("信用公司").toString());
		}
		if (!TextUtils.isEmpty(companyName)) {
			companyNameView.setText(companyName);
		}
		
		if (!TextUtils.isEmpty(companyLogo)) {
			// xUtils BitmapUtils loads the logo from the stored address and displays it in
			// logoView.
			BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());
			bitmapUtils.display(logoView, companyLogo);
		}
		
		// If encoding fails, encodeQrCode returns null and the image view is given no bitmap.
		qrCodeView.setImageBitmap(encodeQrCode(webUrl));
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ib_share:
			ShareHelper shareHelper = new ShareHelper(this);
			shareHelper.share(companyName, webUrl, companyLogo);
			break;
		case R.id.ib_qrcode:
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MipcaActivityCapture.class);

			startActivity(intent);

			break;

		default:
			break;
		}

	}

	/**
	 * 生成二维码
	 */
	private Bitmap encodeQrCode(String uri) {

		// Stays null when ZXing throws WriterException, which is only printed.
		Bitmap bitmap = null;
		try {

			QRCodeWriter writer = new QRCodeWriter();
			// Requests a 500 by 500 matrix; ZXing scales the QR modules and pads with margin to
			// fill that size.
			BitMatrix baseMatrix = writer.encode(uri,
					BarcodeFormat.QR_CODE, 500, 500);
			bitmap = toBitmap(baseMatrix);

		} catch (WriterException e) {

			e.printStackTrace();

		}

		return bitmap;
	}

	private Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// One int per pixel in row-major order: the index of (x, y) is y*width + x, so in a
		// 500-wide matrix the module at x=3, y=2 is stored at 1003.
		int[] pixels = new int[width * height];
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK
						: Color.WHITE;
			}
		}
		// RGB_565 stores no alpha and uses two bytes per pixel, which is enough for pure black and
		// white.
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		// The stride equals the width because the array holds rows back to back with no padding.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
