package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Message;

import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.MainTanderInfo;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;

import com.brivefen.dgmobile.util.UserRoleUtils;

import java.util.ArrayList;

class MainTanderCallback extends HttpResponseCallback {

    final MainActivity activity;

    MainTanderCallback(MainActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(Context context, Object response) {
        super.onSuccess(context, response);
        ThreadPools.getCachedPool().execute(new MainTanderParseTask(this, response));
    }

    @Override
    public void onSendOverTime(Context context, Object response) {
        super.onSendOverTime(context, response);
        // The list is marked loaded before the empty page goes out, so checkLoadComplete can
        // finish despite the timeout.
        activity.listLoaded = true;
        MainTanderInfo info = new MainTanderInfo();
        info.setInfo(new ArrayList<TanderInfo>());
        info.setPage(-1);
        info.setTotal(-1);
        Message msg = new Message();
        msg.obj = info;
        // what 1 goes where handleTenderResponse sends a page: the shareholder handler for role
        // levels 1 and 2 (which have no tenderAdapter until their first page), else the tender
        // branch, where page and total -1 keep existing rows and loadTenders still runs.
        msg.what = 1;
        int role = UserRoleUtils.getRoleLevel(activity.app.currentUser);
        if (role == 1 || role == 2) {
            info.setShInfo(new ArrayList<TanderInfo>());
            activity.shTenderHandler.sendMessage(msg);
        } else {
            activity.tenderHandler.sendMessage(msg);
        }
        activity.mainHandler.sendEmptyMessage(1);
    }
}
