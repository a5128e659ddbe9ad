/*
 * Handles the action sheet from WebViewLongClickListener. Index 0, its only choice, runs
 * ImageDownloadTask on the image URL; any other index does nothing.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.ImageDownloadTask;

class WebViewImageSaveChoiceListener implements AlertViewFactory.ItemSelectListener {

	final WebViewLongClickListener owner;
	final String path;
	
	WebViewImageSaveChoiceListener(WebViewLongClickListener owner, String path) {
		this.owner = owner;
		this.path = path;
	}
	
	@Override
	public void onItemSelected(int selected) {
		switch (selected) {
		case 0:
			new ImageDownloadTask(owner.activity).execute(path);
			break;
		default:
			break;
		}
	}

}
