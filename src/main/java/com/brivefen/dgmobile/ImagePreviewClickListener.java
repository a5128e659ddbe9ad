/*
 * Opens a full-screen preview of an attached picture: the clicked view's Integer tag holds an
 * attachment's picIndex, and the matching Attachment's bitmap is handed to ImageView_Activity
 * through its static field.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class ImagePreviewClickListener implements View.OnClickListener {
    final EmailWriteActivity activity;

    ImagePreviewClickListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Only the first attachment with a matching picIndex is used; a tag that matches none
        // opens nothing.
        for (int i = 0; i < activity.attachments.size(); ++i) {
            EmailWriteActivity.Attachment attachment = activity.attachments.get(i);
            int cur_idx = attachment.picIndex;
            if (index == cur_idx) {
                Intent intent = new Intent();
                intent.setClass(activity,
                        ImageView_Activity.class);
                // The bitmap is set before startActivity so the preview screen reads the picture
                // that was tapped.
                ImageView_Activity.bitmap = attachment.bitmap;
                activity.startActivity(intent);
                break;
            }
        }
    }
}
