/*
 * Receives the reply to a user status change: onToggleResponse gets the reply parsed as a
 * JSONObject after the base callback has handled it. The status click listeners send 0 to the same
 * progressHandler before calling toggleUserStatus.
 */
package com.brivefen.dgmobile;

import android.content.Context;

import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import org.json.me.JSONObject;

class UserManagementCallback extends HttpResponseCallback {
    final UserManagementActivity activity;

    UserManagementCallback(UserManagementActivity userManagementActivity) {
        this.activity = userManagementActivity;
    }

    @Override
    public void onSuccess(Context context, Object obj) {
        super.onSuccess(context, obj);
        // Handles the enable/disable response. On timeout, progressHandler gets -1 rather than
        // app.dismissProgressDialog().
        this.activity.onToggleResponse(new JSONObject(obj.toString()));
    }

    @Override
    public void onSendOverTime(Context context, Object obj) {
        super.onSendOverTime(context, obj);
        this.activity.progressHandler.sendEmptyMessage(-1);
    }
}
