/*
 * Touch handler for the first registration option. It dims the view to alpha 0.4 on press,
 * restores full alpha on cancel or release, and on release opens RegisterActivity with the extra
 * type set to 1. Returning true consumes every event, so the view's own click handling never runs.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class RegisterGuideFirstTouchListener implements View.OnTouchListener {

    final RegisterGuideActivity activity;

    RegisterGuideFirstTouchListener(RegisterGuideActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Intent intent = new Intent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.4F);
                break;
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0F);
                break;
            case MotionEvent.ACTION_UP:
                view.setAlpha(1.0F);
                intent.setClass(this.activity, RegisterActivity.class);
                intent.putExtra("type", 1);
                this.activity.startActivity(intent);
                break;
            default:
                break;
        }
        return true;
    }
}
