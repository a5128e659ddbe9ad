/*
 * Makes the back-to-top button VISIBLE when its fade-in starts, since attach leaves it INVISIBLE
 * and the alpha animation alone would not show it.
 */
package com.brivefen.dgmobile.util;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
    final ScrollTopHelper helper;

    FadeInListener(ScrollTopHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.helper.topButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
