/*
 * Finishes with result code -1 and no data Intent, so only the result code reaches the caller.
 */
package com.brivefen.dgmobile;

import android.view.View;

/* Finishes the picker with RESULT_OK. */
class EmailSelectManConfirmClickListener implements View.OnClickListener {
    final EmailSelectManActivity act;

    EmailSelectManConfirmClickListener(EmailSelectManActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        act.setResult(-1);
        act.finish();
    }
}
