/*
 * String helpers for blank checks, mainland mobile number matching, and formatting or shifting
 * dates as yyyy-MM-dd text.
 */
package com.lorvato.leadtour.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * Matches exactly eleven digits: a leading 1, a second digit from 3 to 9, then nine more
	 * digits, so a second digit of 2 fails.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isEmpty(String str) {
		// Text made only of whitespace also counts as empty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 中国大陆手机号
	 */
	public static boolean isPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

	public static String getTime(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
	}

	/**
	 * 日期加天数，格式 yyyy-MM-dd
	 */
	public static String dataPlus(String startDate, int days) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(startDate));
			// Negative days move backwards, and month and year boundaries roll over through
			// Calendar.
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return format.format(calendar.getTime());
		} catch (Exception e) {
			// Text that cannot be parsed is returned unchanged rather than reported.
			return startDate;
		}
	}
}
