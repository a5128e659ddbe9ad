package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

/**
 * Parses the response text into a JSONObject and hands it to the list handler.
 */
class ToDoCallback extends HttpResponseCallback {
    final ToDoListActivity activity;

    ToDoCallback(ToDoListActivity toDoListActivity) {
        this.activity = toDoListActivity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        // Base handling runs before the activity sees the parsed reply.
        super.onSuccess(context, obj);
        this.activity.onListResponse(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        this.activity.app.dismissProgressDialog();
    }
}
