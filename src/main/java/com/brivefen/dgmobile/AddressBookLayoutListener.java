/*
 * Fires after every layout pass but acts only when the address book activity has both loading and
 * atEnd set; it clears both flags first, so the letter bar is added once until they are set again.
 */
package com.brivefen.dgmobile;

import android.view.ViewTreeObserver;

class AddressBookLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddressBookActivity act;

    AddressBookLayoutListener(AddressBookActivity act) {
        this.act = act;
    }

    @Override
    public void onGlobalLayout() {
        if (act.loading && act.atEnd) {
            act.loading = false;
            act.atEnd = false;
            // Each letter gets an equal whole-pixel share of the person list's height, for example
            // 1000 px over 26 letters gives 38 px.
            int height = act.personListLayout.getHeight() / act.letters.size();
            act.addLetterBar(height, 0);
        }
    }
}
