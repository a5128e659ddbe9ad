package com.brivefen.dgmobile.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the button visible during the fade-out, then sets it INVISIBLE so it keeps its layout
 * space, unless a fade-in has taken the fade-out's place.
 */
class FadeOutListener implements Animation.AnimationListener {
	final ScrollTopHelper helper;
	
	FadeOutListener(ScrollTopHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.helper.topButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (this.helper.fadingOut) {
			this.helper.fadingOut = false;
			this.helper.topButton.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
