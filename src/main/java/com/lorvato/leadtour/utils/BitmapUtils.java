/*
 * Static helpers for images: crop to a circle, download, save as PNG, tint by alpha, and convert
 * dp to pixels.
 */
package com.lorvato.leadtour.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片处理
 */
public class BitmapUtils {

	/**
	 * 裁成圆形（取中间的正方形）
	 */
	public static Bitmap makeRoundCorner(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Keeps the centred square: a 200x100 image gives size 100, left 50 and top 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Starts from a fully transparent canvas, so anything outside the circle stays clear.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the source pixels only where the white circle was drawn, which cuts the
		// square to a round shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * 下载网络图片，须在子线程调用，失败返回null
	 */
	public static Bitmap getHttpBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 10 seconds each for connect and read. Any failure, including a timeout, ends in the
			// catch, which returns null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			// decodeStream itself returns null for data it can't decode, so callers get null in
			// that case too.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean saveMyBitmap(Bitmap bitmap, File file) {
		if (bitmap == null) {
			return false;
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 按透明度把图片染成指定颜色
	 */
	public static Bitmap getAlphaBitmap(Bitmap bitmap, int color) {
		// Needs a non-null bitmap. The output has the same size as the source.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		// SRC_IN with a solid colour keeps the colour wherever the source has alpha, scaled by
		// that alpha, so transparent pixels stay clear.
		paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
		new Canvas(output).drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 before the cast rounds halves up: 11 dp at density 1.5 gives 16.5 + 0.5 = 17.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
