/*
 * Click handler that calls submit on ReportBackActivity. The clicked view itself is never read.
 */
package com.brivefen.dgmobile;

import android.view.View;

class ReportBackClickListener implements View.OnClickListener {

    final ReportBackActivity activity;

    ReportBackClickListener(ReportBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {

        activity.submit();
    }


}
