/*
 * Runnable that scans the current user's role list for one fixed admin role name, then marks the
 * user logged in and sends message 0 to the main activity's handler.
 */
package com.brivefen.dgmobile;

import java.util.List;

class AdminRoleChecker implements Runnable {

    final MainActivity activity;

    AdminRoleChecker(MainActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        List<String> rolelist = activity.app.currentUser.getRole();
        String adminRole = "管理人员";
        boolean exist = false;
        // Linear scan that stops at the first exact, case-sensitive match; an empty list leaves
        // exist false.
        for (int j = 0; j < rolelist.size(); j++) {
            String name = rolelist.get(j);
            if (name.equals(adminRole)) {
                exist = true;
                break;
            }
        }
        // Either result sets the login flag before sending message 0, so the handler always sees
        // the user as logged in.
        if (exist) {
            activity.app.currentUser.setIslogin(true);
            activity.activityHandler.sendEmptyMessage(0);
        } else {
            activity.app.currentUser.setIslogin(true);
            activity.activityHandler.sendEmptyMessage(0);
        }
    }
}
