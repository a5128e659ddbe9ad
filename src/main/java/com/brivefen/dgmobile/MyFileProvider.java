package com.brivefen.dgmobile;

import android.support.v4.content.FileProvider;

/**
 * Adds nothing to FileProvider; a separate class can have its own manifest entry.
 */
public class MyFileProvider extends FileProvider {
}
