/*
 * Closes ListSelectActivity when its close button is clicked by calling finish and doing nothing
 * else.
 */
package com.brivefen.dgmobile;

import android.view.View;

class ListSelectCloseClickListener implements View.OnClickListener {
    
    final ListSelectActivity activity;
    
    ListSelectCloseClickListener(ListSelectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
