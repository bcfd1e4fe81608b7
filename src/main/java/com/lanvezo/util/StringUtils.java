package com.lanvezo.util;

public class StringUtils {

	/**
	 * True for null, "" and white space only.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
