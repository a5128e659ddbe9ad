/*
 * Add-button handler for RequireActivity. A logged-in user goes to RequireReleaseActivity in state
 * 0; anyone else goes to LoginActivity instead.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class RequireAddClickListener implements View.OnClickListener {

    final RequireActivity activity;

    RequireAddClickListener(RequireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {

        if(activity.app.currentUser.getIslogin()){
            Intent intent=new Intent();
            intent.putExtra("state", 0);
            intent.setClass(activity, RequireReleaseActivity.class);
            // Request codes 10087 and 10086 come back to the activity's onActivityResult, which is
            // how the two launches are told apart.
            activity.startActivityForResult(intent, 10087);
        }
        else{
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 10086);
        }
    }

}
