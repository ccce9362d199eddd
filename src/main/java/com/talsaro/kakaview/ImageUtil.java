/*
 * Fetches a URL and decodes the body into a Bitmap; any exception, like a body BitmapFactory can't
 * decode, comes back as null, so callers must check the result.
 */
package com.talsaro.kakaview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

	/**
	 * 下载图片，失败时返回null
	 */
	public static Bitmap getBitMap(String url) {
		try {
			HttpURLConnection httpCon = (HttpURLConnection) new URL(url)
					.openConnection();
			InputStream is = httpCon.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			httpCon.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
