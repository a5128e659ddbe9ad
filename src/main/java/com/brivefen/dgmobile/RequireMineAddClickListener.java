/*
 * Opens RequireReleaseActivity in state 0 from RequireMineActivity with request code 2698.
 * RequireMineEditClickListener uses the same code, but with state 1.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class RequireMineAddClickListener implements View.OnClickListener {

    final RequireMineActivity activity;

    RequireMineAddClickListener(RequireMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.putExtra("state", 0);
        intent.setClass(activity, RequireReleaseActivity.class);
        activity.startActivityForResult(intent, 2698);


    }



}
