/*
 * Logout confirmation handler. It replaces currentUser with a fresh UserVo flagged as a
 * login-state change, adjusts the navigation height, turns off auto-login and empties the saved
 * username and password in SharedPrefs, then closes PersonInfoActivity.
 */
package com.brivefen.dgmobile;


import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.vo.UserVo;

class PersonInfoLogoutConfirmListener implements AlertViewFactory.ButtonListener {

    final PersonInfoActivity activity;

    PersonInfoLogoutConfirmListener(PersonInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onButton(AlertView button) {
        this.activity.app.currentUser = new UserVo();
        this.activity.app.currentUser.setLoginStateChange(true);
        this.activity.adjustNavHeight();
        SharedPrefs.putValue(this.activity, "IsAutoLogin", Boolean.valueOf(false));
        SharedPrefs.putValue(this.activity, "LoginUsername", "");
        SharedPrefs.putValue(this.activity, "LoginPassword", "");
        this.activity.finish();
    }
}
