package com.brivefen.dgmobile;

import android.content.DialogInterface;

class AssetsToolsCancelListener implements DialogInterface.OnClickListener {
    final AssetsToolsShowProgressTask owner;

    AssetsToolsCancelListener(AssetsToolsShowProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same two steps run after an upload result: adjust the nav height, then hide the
        // progress.
        this.owner.owner.activity.adjustNavHeight();
        this.owner.owner.activity.hideProgress();
    }
}
