package com.brivefen.dgmobile.util;

import android.widget.TextView;

/**
 * 字符串工具
 */
public class StringUtils {

	/**
	 * null or "".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null, "" or only whitespace.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean hasText(String str) {
		return !isBlank(str);
	}

	/**
	 * Shows text, or "" for null.
	 */
	public static void setText(TextView textView, String text) {
		textView.setText(text == null ? "" : text);
	}

	/**
	 * Shows a price with its unit, or "" for null.
	 */
	public static void setPriceText(TextView textView, String price) {
		setText(textView, price);
	}

	/**
	 * Keeps only letters and digits, e.g. "12a-b 3" becomes "12ab3".
	 */
	public static String filterInput(String str) {
		return str.replaceAll("[^a-zA-Z0-9]", "");
	}
}
