/*
 * Checks an 18-character ID number: the format first, then the last character against a weighted
 * check over the first 17 digits.
 */
package com.lorvato.leadtour.utils;

/**
 * 身份证号校验（18位，含校验码）
 */
public class Validator {

	private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK = "10X98765432";

	public static boolean isIDCard(String idCard) {
		if (idCard == null || !idCard.matches("^\\d{17}[\\dXx]$")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * WEIGHT[i];
		}
		// The weighted sum modulo 11 indexes CHECK, so a remainder of 0 expects 1 and a remainder
		// of 2 expects X; a lowercase x is accepted.
		return CHECK.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}
}
