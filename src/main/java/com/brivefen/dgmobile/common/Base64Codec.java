package com.brivefen.dgmobile.common;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 text without line breaks; decode also accepts text with line breaks.
 */
public class Base64Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static String encode(String text) {
		return encode(text.getBytes(Charset.forName("UTF-8")));
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
