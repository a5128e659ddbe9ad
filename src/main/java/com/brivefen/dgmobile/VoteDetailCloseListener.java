/*
 * Dialog button handler for the vote detail page: whichever button is clicked, it reports
 * RESULT_OK to the caller and then finishes the activity.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 对话框按钮回调：返回成功结果并关闭页面
 */
class VoteDetailCloseListener implements DialogInterface.OnClickListener {

    final VoteDetailActivity activity;

    VoteDetailCloseListener(VoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
