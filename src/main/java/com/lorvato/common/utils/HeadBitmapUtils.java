/*
 * Decodes the bundled default avatar drawable into a new Bitmap on every call, with no caching.
 */
package com.lorvato.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvato.leadtour.R;

/**
 * 游客（无头像用户）的默认头像
 */
public class HeadBitmapUtils {

	/**
	 * @param gender 1男 2女（男女同一张默认头像）
	 */
	public static Bitmap getTouristHeadBitmap(String gender, Context context) {
		// The Context is needed only for its Resources.
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.lead_rg_pri);
	}
}
