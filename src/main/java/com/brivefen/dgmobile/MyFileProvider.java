package com.brivefen.dgmobile;

import android.support.v4.content.FileProvider;

/**
 * FileProvider under its own manifest entry, with that entry's authority.
 */
public class MyFileProvider extends FileProvider {
	/**
	 * The authority of this provider's manifest entry.
	 */
	public static final String AUTHORITY = "com.brivefen.dgmobile.provider";
}
