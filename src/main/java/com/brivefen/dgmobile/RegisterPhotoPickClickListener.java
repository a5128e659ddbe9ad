/*
 * Lets the user pick where the ID-card photo comes from. The action sheet lists taking a photo
 * first and the album second, and RegisterPhotoSourceCallback acts on the choice by its index.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.util.AlertViewFactory;

class RegisterPhotoPickClickListener implements View.OnClickListener {

    final TanderRegisterActivity1 activity;

    RegisterPhotoPickClickListener(TanderRegisterActivity1 tanderRegisterActivity1) {
        activity = tanderRegisterActivity1;
    }

    @Override
    public void onClick(View v) {
        // When state is 2, the click is ignored and no sheet appears.
        if (this.activity.state == 2)
            return;
        String[] items = new String[] {
                this.activity.getString(R.string.take_photo),
                this.activity.getString(R.string.photo_albm) };
        AlertViewFactory.showActionSheet(
                this.activity,
                this.activity.getString(R.string.inside_email_plaseselect),
                items, new RegisterPhotoSourceCallback(this));
    }
}
