/*
 * Applies an upload response on the UI thread: an empty response removes the newest preview and
 * shows a failure toast; otherwise the server message is shown and the returned path is stored on
 * the attachment whose picIndex matches the task's index.
 */
package com.brivefen.dgmobile;

import org.json.me.JSONObject;

import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

class UploadResultHandler implements Runnable {
    final UploadFileTask task;
    final String response;

    UploadResultHandler(UploadFileTask task, String response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (StringUtils.isEmpty(response)) {
            // Shares the uploading guard with UploadCancelListener, so a cancel followed by a
            // failed reply does not remove a second preview.
            if (task.activity.picContainer.getChildCount() > 0 && !task.activity.uploading) {
                task.activity.picContainer.removeViewAt(task.activity.picContainer.getChildCount() - 1);
                task.activity.uploading = true;
            }
            Toaster.showToast(task.activity, task.activity.getString(R.string.tips_upload_failure));
            return;
        }
        JSONObject json = new JSONObject(response);
        Toaster.showToast(task.activity, json.optString("message"));
        // A reply without "result" stops after the toast, leaving the attachment without a URL and
        // picIndex unchanged.
        if (!json.has("result")) {
            return;
        }
        JSONObject res = json.optJSONObject("result");
        JSONObject datalist = res.optJSONObject("datalist");
        // The path from result.datalist is kept in replyContent and becomes the attachment's
        // annexUrl, with the activity's current picFileName as annexName.
        task.activity.replyContent = datalist.optString("path");
        for (int i = 0; i < task.activity.attachments.size(); ++i) {
            EmailWriteActivity.Attachment attachment = task.activity.attachments.get(i);
            if (task.index == attachment.picIndex) {
                attachment.annexName = task.activity.picFileName;
                attachment.annexUrl = task.activity.replyContent;
                break;
            }
        }
        // picIndex advances only after a reply with a result, so the next picture gets a fresh
        // index.
        task.activity.picIndex++;
    }
}
