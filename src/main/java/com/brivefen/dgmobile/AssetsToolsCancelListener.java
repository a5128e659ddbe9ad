package com.brivefen.dgmobile;

import android.content.DialogInterface;

class AssetsToolsCancelListener implements DialogInterface.OnClickListener {
    final AssetsToolsShowProgressTask owner;

    AssetsToolsCancelListener(AssetsToolsShowProgressTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same two steps run after an upload result: dismiss the upload dialog, then hide the
        // progress.
        this.owner.owner.activity.dismissUploadDialog();
        this.owner.owner.activity.hideProgress();
    }
}
