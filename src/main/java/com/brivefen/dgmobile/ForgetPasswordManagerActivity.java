/*
 * Offers two ways to recover a password: tapping the message row or the email row opens the
 * matching reset screen through a listener that holds this activity. The title bar shows a close
 * icon in place of the back button.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.widget.LinearLayout;

public class ForgetPasswordManagerActivity extends BaseActivity {
    private LinearLayout msgLayout;
    private LinearLayout emailLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpasswordmanager);

        setTitleText(R.string.forgot_pass_find);
        setLeftButtonDefault(R.id.title_backbtn, R.drawable.menu_close);

        msgLayout = (LinearLayout) findViewById(R.id.msg_lin);
        msgLayout.setOnClickListener(new OpenPhoneResetListener(this));

        emailLayout = (LinearLayout) findViewById(R.id.email_lin);
        emailLayout.setOnClickListener(new OpenEmailResetListener(this));
    }
}
