/*
 * Starts the search screen under request code 1204. A picked person comes back in the
 * AppConfig.EXTRA_RESULT extra set by EmailSelectManSearchItemClickListener.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

/* Opens EmailSelectManSearchActivity for result. */
class EmailSelectManSearchClickListener implements View.OnClickListener {
    final EmailSelectManActivity act;

    EmailSelectManSearchClickListener(EmailSelectManActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent();
        i.setClass(act, EmailSelectManSearchActivity.class);
        act.startActivityForResult(i, 1204);
    }
}
