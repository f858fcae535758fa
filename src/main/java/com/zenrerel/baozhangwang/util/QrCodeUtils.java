/*
 * Asks ZXing's QRCodeWriter for a module matrix at the requested size, then copies it cell by cell
 * into a pixel array that becomes an Android bitmap.
 */
package com.zenrerel.baozhangwang.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码生成
 */
public class QrCodeUtils {

	/** 500x500 的黑白二维码；内容为空时返回 null */
	public static Bitmap createQrCode(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 500, 500);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			// The layout is row-major, which is what setPixels reads with stride width: for width
			// 500, cell (3, 2) lands at index 2 * 500 + 3 = 1003.
			int[] pixels = new int[width * height];
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
				}
			}
			// RGB_565 has no alpha channel, which pure black and white do not need.
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
