/*
 * Encodes a string as a QR code with ZXing, paints each module as a black or white pixel, and
 * optionally overlays a logo scaled to a fifth of the code's width. The result is written to a
 * JPEG file. createQrCode returns whether the compress into the file succeeded, and
 * combineWithLogo may return null, in which case nothing is written.
 */
package com.nordalin.share.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.IOException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
	public static QrCodeUtils instance;

	public static QrCodeUtils getInstance() {
		if (instance == null)
			instance = new QrCodeUtils();
		return instance;
	}

	/**
	 * Returns false for an empty URL, an encoding error or an I/O error. A logo that fails to
	 * combine also gives false, because no file is written.
	 */
	public static boolean createQrCode(String url, final int width, final int height, Bitmap logoBm, final String path) {
		boolean result = false;
		try {
			if(SpanUtils.getInstance().isNotEmpty(url)) {
				Map<EncodeHintType, Object> hints = new HashMap<>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符编码
				// Level H is the highest of ZXing's four correction levels, which leaves room for
				// the logo drawn over the centre.
				hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置二维码容错率
				BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
				// 下面这里按照二维码的算法，逐个生成二维码的图片，
				// 两个for循环是图片横列扫描的结果
				int[] pixels = new int[width * height];
				// Pixels are stored row by row at index y*width+x. For example, with width 200 the
				// module at x=3, y=2 goes to index 403.
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++) {
						if (bitMatrix.get(x, y))
							pixels[y * width + x] = 0xff000000;
						else
							pixels[y * width + x] = 0xffffffff;
					}
				}
				// 生成二维码图片的格式，使用ARGB_8888
				Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				bm.setPixels(pixels, 0, width, 0, 0, width, height);
				if (logoBm != null)
					bm = combineWithLogo(bm, logoBm);
				if (bm != null) {
					// The try-with-resources block closes the stream even if compress throws. The
					// JPEG is written at quality 100.
					try (FileOutputStream out = new FileOutputStream(path)) {
						result = bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
					}
				}
			}
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null if the main bitmap is missing, has zero size or fails to draw. Returns the main
	 * bitmap unchanged if the logo is missing or has zero size.
	 */
	private static Bitmap combineWithLogo(Bitmap mainBitmap, Bitmap secondBitmap) {
		Bitmap bm = null;

		if(mainBitmap == null) return bm;
		if(secondBitmap == null) return mainBitmap;
		int mainWidth = mainBitmap.getWidth();
		int mainHeight = mainBitmap.getHeight();
		int secondWidth = secondBitmap.getWidth();
		int secondHeight = secondBitmap.getHeight();
		if (mainWidth == 0 || mainHeight == 0) return bm;

		if (secondWidth == 0 || secondHeight == 0) return mainBitmap;

		// Scales the logo to a fifth of the main width. For example, with a 500-pixel code and a
		// 250-pixel logo the scale is 500/5/250 = 0.4, so the logo is drawn 100 pixels wide.
		float scaleSize = mainWidth * 1.0f / 5 / secondWidth;


		bm = Bitmap.createBitmap(mainWidth, mainHeight, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bm);
			canvas.drawBitmap(mainBitmap, 0, 0, null);
			// Scaling about the centre and then drawing the logo at the centre offset keeps it
			// centred. With the numbers above, the logo starts at 125 and scales to span 200 to
			// 300.
			canvas.scale(scaleSize, scaleSize, mainWidth / 2, mainHeight / 2);
			canvas.drawBitmap(secondBitmap, (mainWidth - secondWidth) / 2, (mainHeight - secondHeight) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			// Any drawing failure discards the partial bitmap and returns null.
			e.getStackTrace();
			bm = null;
		}

		return bm;
	}


}
