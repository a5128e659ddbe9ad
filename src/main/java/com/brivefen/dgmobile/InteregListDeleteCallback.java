/*
 * Button callback that holds one id. Pressing the button calls InteregListActivity.approve with
 * that id and true as the second argument.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;

class InteregListDeleteCallback implements AlertViewFactory.ButtonListener {
    final InteregListActivity activity;
    final String id;

    InteregListDeleteCallback(InteregListActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onButton(AlertView alertView) {
        activity.approve(id, true);
    }
}
