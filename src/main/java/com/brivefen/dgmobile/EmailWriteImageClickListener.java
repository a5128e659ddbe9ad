/*
 * The tapped view's tag is an Integer picture index. The first attachment whose picIndex matches
 * has its bitmap shown in ImageView_Activity. If no attachment matches, nothing happens.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

/* Tapping an inline image opens ImageView_Activity with the matching attachment's image. */
class EmailWriteImageClickListener implements View.OnClickListener {
    final EmailWriteActivity act;

    EmailWriteImageClickListener(EmailWriteActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        // The unboxing cast requires the tag to be a non-null Integer.
        int index = (Integer) view.getTag();
        for (int i = 0; i < act.attachments.size(); i++) {
            EmailWriteActivity.Attachment attachment = act.attachments.get(i);
            if (index == attachment.picIndex) {
                Intent intent = new Intent();
                intent.setClass(act, ImageView_Activity.class);
                // The bitmap is passed through a static field, set before startActivity, rather
                // than as an Intent extra.
                ImageView_Activity.bitmap = attachment.bitmap;
                act.startActivity(intent);
                break;
            }
        }
    }
}
