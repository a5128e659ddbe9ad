/*
 * Ties the register button to the agreement checkbox. When checked, the button gets the first
 * background and the activity as its click listener; when unchecked, it gets the second background
 * and a null listener, so taps do nothing until the box is checked again.
 */
package com.brivefen.dgmobile;

import android.widget.CompoundButton;

class RegisterAgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final RegisterActivity activity;

    RegisterAgreeCheckListener(RegisterActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        if (isChecked){
            this.activity.registerButton.setBackground(this.activity.getResources().getDrawable(R.drawable.button_register_bg1));
            this.activity.registerButton.setOnClickListener(this.activity);
        } else {
            this.activity.registerButton.setBackground(this.activity.getResources().getDrawable(R.drawable.button_register_bg2));
            this.activity.registerButton.setOnClickListener(null);
        }
    }
}
