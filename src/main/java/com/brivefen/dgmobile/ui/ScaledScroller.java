/*
 * Scroller whose animation length is the requested duration times a settable factor, which
 * defaults to 1.0.
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
   private double scaleFactor = 1.0;

   public ScaledScroller(Context context, Interpolator interpolator) {
      super(context, interpolator);
   }

   public void setScaleFactor(double scaleFactor) {
      this.scaleFactor = scaleFactor;
   }

   @Override
   public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      // The product is truncated to int: a duration of 250 at factor 2.0 runs for 500 ms, and at
      // 0.5 for 125 ms.
      super.startScroll(startX, startY, dx, dy, (int) (duration * scaleFactor));
   }
}
