package com.lorvato.leadtour.utils;

import android.os.Environment;

/**
 * 全局常量
 */
public class Constants {

	/** 登录后才上传位置 */
	public static boolean isuplocation = false;

	/** 头像缓存 */
	public static String headSavePath = Environment.getExternalStorageDirectory() + "/headview.png";
}
