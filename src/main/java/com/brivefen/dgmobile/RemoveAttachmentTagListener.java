/*
 * Drops the attachment whose picIndex equals the clicked view's Integer tag, removing both the
 * preview in picContainer tagged with that value and the entry in the attachments list.
 */
package com.brivefen.dgmobile;

import android.view.View;

class RemoveAttachmentTagListener implements View.OnClickListener {
    final EmailWriteActivity activity;

    RemoveAttachmentTagListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        for (int i = 0; i < activity.attachments.size(); ++i) {
            int cur_idx = activity.attachments.get(i).picIndex;
            if (index == cur_idx) {
                // The search stops at the first match; a missing preview view does not stop the
                // list entry from being removed.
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
