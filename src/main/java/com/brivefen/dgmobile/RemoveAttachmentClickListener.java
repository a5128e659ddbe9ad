/*
 * Removes an attachment picked by the clicked view's Integer tag, which holds its picIndex: the
 * view with that same tag is taken out of picContainer and the Attachment is dropped from the
 * list.
 */
package com.brivefen.dgmobile;

import android.view.View;

class RemoveAttachmentClickListener implements View.OnClickListener {
    final EmailWriteActivity activity;

    RemoveAttachmentClickListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        for (int i = 0; i < activity.attachments.size(); ++i) {
            int cur_idx = activity.attachments.get(i).picIndex;
            if (index == cur_idx) {
                // Only the first match is removed; if no view carries the tag the list entry still
                // goes, and a tag that matches no attachment changes nothing.
                View view = activity.picContainer.findViewWithTag(index);
                if (view != null) {
                    activity.picContainer.removeView(view);
                }
                activity.attachments.remove(i);
                break;
            }
        }
    }
}
