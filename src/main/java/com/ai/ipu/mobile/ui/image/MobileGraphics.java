/*
 * Compresses a Bitmap to PNG and returns the bytes as one line of Base64 text.
 */
package com.ai.ipu.mobile.ui.image;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理工具
 */
public class MobileGraphics {

	/**
	 * 把图片转成字符串：PNG字节的Base64文本，页面可用作 data:image/png;base64, 的内容
	 */
	public static String bitmapToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// NO_WRAP leaves out line breaks, so the text can be used inline.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
