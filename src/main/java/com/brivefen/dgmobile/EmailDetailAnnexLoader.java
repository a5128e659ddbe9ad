/*
 * Background job that downloads each attachment thumbnail of an email in turn and decodes it. It
 * hands each decoded bitmap to the UI thread for display and keeps it on the matching AnnexItem.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.util.HttpDownloader;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

class EmailDetailAnnexLoader implements Runnable {
	
	private final EmailDetailActivity activity;
	private final JSONArray annexList;
	
	EmailDetailAnnexLoader(EmailDetailActivity activity, JSONArray annexList) {
		this.activity = activity;
		this.annexList = annexList;
	}
	
	@Override
	public void run() {
		
		for (int i = 0; i < annexList.length(); i++) {
			// Checked before each download, so a destroyFlag of 2 stops the loop between items,
			// not during one.
			if (activity.destroyFlag == 2) {
				return;
			}
			JSONObject item = annexList.getJSONObject(i);
			String url = item.getString("annex_url");
			// Each request sends the current user's token and uid along with the item's annex_url.
			byte[] imgBytes = HttpDownloader.getInstance(activity.getApplicationContext()).fetchBytes(AppConfig.wfileDownloadUrl,
					url, activity.app.currentUser.getToken(), activity.app.currentUser.getUid());
			Bitmap bitmap = CommonUtils.bytesToBitmapSafe(imgBytes);
			
			// A bitmap that fails to decode skips both display and storing.
			if (bitmap != null) {
				// The view is found by its Integer tag i, the same value AnnexItem.index holds.
				View parent = activity.annexLayout.findViewWithTag(i);
				ImageView imageView = (ImageView) parent.findViewById(R.id.image);
				// Setting the image is posted to the UI thread because views may only be changed
				// there.
				activity.runOnUiThread(new EmailDetailImageSetter(this, imageView, bitmap));
				
				// The first AnnexItem whose index equals i gets the bitmap, which
				// EmailDetailImageClickListener later opens full screen.
				for (int j = 0; j < activity.annexItems.size(); j++) {
					if (activity.annexItems.get(j).index == i) {
						activity.annexItems.get(j).thumbnail = bitmap;
						break;
					}
				}
			}
		}
	}
}
