/*
 * Opens the QR scanner as a user would, by tapping the service tab and its scan button on
 * MainActivity, then builds MipcaActivityCapture from the intent that tap started. Byte arrays
 * given to the shadow camera's preview callback stand for what the camera sees. A frame with no
 * code must leave the scanner open, and a frame showing a QR code of a web address must finish it
 * and start WebActivity with that address.
 */
package com.zenrerel.baozhangwang.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QR scanner, started from the service tab; frames handed to the camera stand for what it sees. */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

	/** An NV21 preview frame whose luminance plane shows the QR code of text on white. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// The code is square, so its side is the shorter edge of the frame; for a 640×480 preview
		// it is 480.
		int side = Math.min(width, height);
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 holds a full-size luminance plane followed by interleaved chroma at quarter size,
		// so width*height*3/2 bytes; 640×480 gives 460800, of which the first 307200 are
		// luminance.
		byte[] frame = new byte[width * height * 3 / 2];
		// 128 is neutral chroma, leaving the whole frame grey-scale; the loop below then
		// overwrites only the luminance plane.
		java.util.Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// A set bit of the code is written dark (0), and everything else is white (255),
				// including the strip outside the square.
				frame[y * width + x] = x < side && y < side && code.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}

	private static MipcaActivityCapture openScannerFromServiceTab() {
		TestServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_main_service).performClick();
		main.findViewById(R.id.btn_qrcode).performClick();
		Intent scan = shadowOf(main).getNextStartedActivity();
		assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
		return Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
	}

	@Test
	public void aCameraFrameWithAQrCodeOfAWebAddressOpensIt() throws Exception {
		MipcaActivityCapture capture = openScannerFromServiceTab();
		// The test calls surfaceCreated itself with the view's holder before it reads
		// capture.camera.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.sv_capture)).getHolder());
		Camera camera = capture.camera;
		Camera.Size size = camera.getParameters().getPreviewSize();

		// An all-zero buffer of the right size carries no code, so the scanner must keep running.
		shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
		assertFalse(capture.isFinishing());
		String text = "http://m.portal.example/designer/3.html";
		// The same size as the preview, so the decoder reads the planes where it expects them.
		shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
		assertTrue(capture.isFinishing());
		assertEquals(text, Ui.started(capture, WebActivity.class).getStringExtra("WEB_URL"));
	}

	@Test
	public void closeButtonLeavesTheScanner() {
		MipcaActivityCapture capture = openScannerFromServiceTab();
		capture.findViewById(R.id.ib_capture_close).performClick();
		assertTrue(capture.isFinishing());
	}
}
