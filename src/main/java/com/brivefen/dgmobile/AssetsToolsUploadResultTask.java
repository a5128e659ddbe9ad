/*
 * Runs on the UI thread with the raw upload response. It closes the upload dialog and the
 * progress, then either reports failure or stores the uploaded image path.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import org.json.me.JSONObject;

class AssetsToolsUploadResultTask implements Runnable {
    final AssetsToolsUploadTask owner;
    final String response;

    AssetsToolsUploadResultTask(AssetsToolsUploadTask owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // The upload dialog and progress are closed before the response is checked, so this happens on
        // failure too.
        this.owner.activity.dismissUploadDialog();
        this.owner.activity.hideProgress();
        // A null or empty response shows the tips_upload_failure toast.
        if (StringUtils.isEmpty(this.response)) {
            Toaster.showToast(this.owner.activity, this.owner.activity.getString(R.string.tips_upload_failure));
        } else {
            JSONObject json = new JSONObject(this.response);
            // A response with a result key shows its message, stores result.datalist.path in
            // activity.imagePath and calls uploadImageInfo. A non-empty response without result
            // does nothing more.
            if (json.has("result")) {
                JSONObject datalist = json.optJSONObject("result").optJSONObject("datalist");
                Toaster.showToast(this.owner.activity, json.optString("message"));
                this.owner.activity.imagePath = datalist.optString("path");
                this.owner.activity.uploadImageInfo();
            }
        }
    }
}
