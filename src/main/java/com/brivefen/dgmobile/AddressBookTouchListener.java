/*
 * Turns a touch on a vertical letter index into a list jump. The touch's y position picks an entry
 * of the activity's letters list. That letter's start row is looked up in letterIndex and shifted
 * by offset, and refreshListView puts that row at the top.
 */
package com.brivefen.dgmobile;

import android.view.MotionEvent;
import android.view.View;

class AddressBookTouchListener implements View.OnTouchListener {

        final AddressBookActivity activity;
        final int itemHeight;
        final int offset;

        AddressBookTouchListener(AddressBookActivity activity,  int itemHeight, int offset) {
            this.itemHeight = itemHeight;
            this.offset = offset;
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float y = event.getY();
            // The cast truncates toward zero. With itemHeight 40, y 95 gives index 2, and y -10
            // gives 0, not -1.
            int index = (int) (y / itemHeight);
            if (index > -1 && index < this.activity.letters.size()) {

                String s = this.activity.letters.get(index);

                if(this.activity.letterIndex.containsKey(s)){
                    // For example, if letterIndex maps "C" to 12 and offset is 1, row 13 is
                    // scrolled to the top with no pixel gap.
                    int selection = this.activity.letterIndex.get(s) + offset;

                    this.activity.refreshListView.setSelectionFromTop(selection, 0);

                }
            }
            switch (event.getAction()) {
                default:
                    break;
            }
            // Returning true consumes every event, so the view keeps receiving the move events of
            // the same gesture and the list follows the finger.
            return true;
        }
    }
