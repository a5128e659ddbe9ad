/*
 * Gesture listener that acts only on long presses. It forwards each one to the owning
 * GestureAttacher's long-click listener, passing the view from the owner's viewReference cast to
 * View, and does nothing when no listener is set.
 */
package com.brivefen.dgmobile.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class LongPressListener extends GestureDetector.SimpleOnGestureListener {
   final GestureAttacher owner;

   LongPressListener(GestureAttacher owner) {
      this.owner = owner;
   }

   @Override
   public void onLongPress(final MotionEvent e) {
      if (owner.longClickListener != null) {
         owner.longClickListener.onLongClick((View) owner.viewReference.get());
      }
   }
}
