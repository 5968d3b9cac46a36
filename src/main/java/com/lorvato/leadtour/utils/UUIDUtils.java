/*
 * Builds device description strings from android.os.Build fields, substituting a fixed fallback
 * text when they cannot be read.
 */
package com.lorvato.leadtour.utils;

import android.os.Build;

/**
 * 设备唯一标识获取
 */
public class UUIDUtils {

	/**
	 * 从手机系统中获取编号，最长30位
	 */
	public static String getUUID() {
		String m_szDevIDShort = null;
		try {
			// An exception here leaves the value null, and the next check replaces it with the
			// fallback text.
			m_szDevIDShort = android.os.Build.SERIAL;
		} catch (Exception e) {

		}

		if (StringUtils.isEmpty(m_szDevIDShort)) {
			m_szDevIDShort = "获取失败";
		}

		if (StringUtils.isEmpty(m_szDevIDShort) || m_szDevIDShort.length() <= 0) {

		} else if (m_szDevIDShort.length() > 30) {
			// For example, a 35-character serial keeps only its first 30 characters.
			m_szDevIDShort = m_szDevIDShort.substring(0, 30);
		}
		LogUtil.out("uid_PushToken", m_szDevIDShort);
		return m_szDevIDShort;
	}

	/**
	 * 获取手机厂商、型号、系统版本和序列号
	 */
	public static String getModel() {
		String m_szDevIDShort = "获取失败";
		try {
			// Joins manufacturer, model, release and serial with single spaces. The fallback stays
			// only if building this string throws.
			m_szDevIDShort = android.os.Build.MANUFACTURER
					+ " "
					+ android.os.Build.MODEL
					+ " "
					+ android.os.Build.VERSION.RELEASE
					+ " "
					+ android.os.Build.SERIAL;
		} catch (Exception e) {
		}
		return m_szDevIDShort;

	}

}
