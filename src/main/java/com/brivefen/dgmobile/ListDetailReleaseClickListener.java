/*
 * Handles the release button on ListDetailActivity and does something only when detailState is 1.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class ListDetailReleaseClickListener implements View.OnClickListener {
    final ListDetailActivity activity;

    ListDetailReleaseClickListener(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.detailState == 1) {
            // A logged-in user goes to RequireReleaseActivity with state 0 under request code
            // 10087. Anyone else goes to LoginActivity under 10086, so the two results can be told
            // apart.
            if (activity.app.currentUser.getIslogin()) {
                Intent intent1 = new Intent();
                intent1.putExtra("state", 0);
                intent1.setClass(activity, RequireReleaseActivity.class);
                activity.startActivityForResult(intent1, 10087);
            } else {
                Intent intent1 = new Intent();
                intent1.setClass(activity, LoginActivity.class);
                activity.startActivityForResult(intent1, 10086);
            }
        }
    }
}
