/*
 * Click handler for a field on the release screen that opens ListSelectActivity for a list choice.
 * The choice is scoped to the town the user has already picked, and the selection comes back to
 * the activity under request code 2345.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.util.Toaster;

class RequireReleaseTownClickListener implements View.OnClickListener {

    final RequireReleaseActivity activity;

    RequireReleaseTownClickListener(RequireReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no town chosen yet (null or empty townFid), the handler shows a toast and returns
        // without opening the list.
        if (TextUtils.isEmpty(activity.townFid)) {
            Toaster.showToast(activity, "请先选择镇街");
            return;
        }
        // The clicked view's tag must be a KeyValueNameInfo. Its name becomes the list's title and
        // its index is passed on so the result can be matched to the field.
        KeyValueNameInfo kvn = (KeyValueNameInfo) v.getTag();
        String title = kvn.getName();
        Intent intent = new Intent();
        intent.setClass(activity, ListSelectActivity.class);
        intent.putExtra("fid", activity.townFid);
        intent.putExtra("TitleString", title);
        intent.putExtra("index", kvn.getIndex());
        intent.putExtra("type", 2);
        activity.startActivityForResult(intent, 2345);
    }
}
