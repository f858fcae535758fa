/*
 * Opens the camera once the preview surface exists and the activity is resumed, and closes it on
 * pause or when the surface goes. Frames arrive one at a time through a one-shot preview callback,
 * which is re-armed after each failed decode. A successful decode goes to handleDecode, which
 * plays the beep, acts on the text and finishes.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenrerel.baozhangwang.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.analytics.MobclickAgent;

/**
 * 扫一扫：相机预览的每一帧交给 zxing 识别二维码，识别成功后响一声，网址用 WebActivity 打开，其他内容提示出来
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	Camera camera;
	/**
	 * Null whenever the surface is gone; onResume opens the camera only when it is set, and
	 * surfaceCreated opens it otherwise.
	 */
	private SurfaceHolder surfaceHolder;
	private MediaPlayer mediaPlayer;
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		findViewById(R.id.ib_capture_close).setOnClickListener(new MipcaCloseClickListener(this));
		((SurfaceView) findViewById(R.id.sv_capture)).getHolder().addCallback(this);
		mediaPlayer = MediaPlayer.create(this, R.raw.beep);
		// MediaPlayer.create returns null on failure, so every use checks for null.
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new MipcaCompletionListener(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("扫一扫");
		if (surfaceHolder != null) {
			openCamera();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("扫一扫");
		closeCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		closeCamera();
	}

	private void openCamera() {
		// Both onResume and surfaceCreated call this, and the guard opens the camera only once.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			// Delivers a single frame; onPreviewFrame re-arms it to ask for the next.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			// Releases whatever was opened before the failure and sets camera back to null, so a
			// later call can try again.
			closeCamera();
			showToast(this, "无法打开相机");
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before release, so no frame is sent to a released camera.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 一帧识别不出二维码就再要下一帧 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text != null) {
			handleDecode(text);
		} else {
			camera.setOneShotPreviewCallback(this);
		}
	}

	private String decode(byte[] frame, int width, int height) {
		// The crop is the whole frame (0, 0, width, height) and is not mirrored; only the
		// luminance bytes are read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0,
				width, height, false);
		try {
			return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			// A frame with no readable QR code gives null.
			return null;
		} finally {
			// Reset in finally so the shared reader starts clean for the next frame.
			reader.reset();
		}
	}

	void handleDecode(String text) {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
		// Only http and https text opens in WebActivity; anything else is shown as a toast, and
		// either way the screen finishes.
		if (text.startsWith("http://") || text.startsWith("https://")) {
			startActivity(new Intent(this, WebActivity.class).putExtra("WEB_URL", text));
		} else {
			showToast(this, text);
		}
		finish();
	}
}
