package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.messaging.CallbackHandler;

class ReportAnalysisResultHandler implements CallbackHandler.MessageCallback {

    final ReportAnalysisListActivity activity;

    ReportAnalysisResultHandler(ReportAnalysisListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Context context, Message message) {
        // The message content is ignored, so every message here just calls onRefreshComplete() on
        // listView.
        this.activity.listView.onRefreshComplete();
    }
}
