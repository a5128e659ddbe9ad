/*
 * Shows the about-app screen with a back button and two tappable rows. One row opens the privacy
 * text in the in-app web view; the other passes a fixed phone number to the dialer.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.brivefen.dgmobile.data.SettingsInfo;

public class AboutAppActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llThree, llFour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        // init looks views up by id, so it must run after setContentView has inflated the layout;
        // called earlier, findViewById would return null.
        init();
    }

    private void init() {
        showBackButton();
        setTitleText(R.string.contract_pay_about_app);
        llThree = (LinearLayout) findViewById(R.id.llThree);
        llThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The web view receives its title and URL as extras, with both right-side flags
                // off and type 3, all read by WebViewActivity.
                intent.setClass(AboutAppActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.about_yszc));
                intent.putExtra("isShowRight", false);
                intent.putExtra("isShowRight1", false);
                intent.putExtra("type", 3);
                intent.putExtra("url", "http://privacy.example/downd/privacy.html");
                startActivity(intent);
            }
        });
        llFour = (LinearLayout) findViewById(R.id.llFour);
        llFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than
                // placing the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + "(000)55501234"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        SettingsInfo config = (SettingsInfo) v.getTag();

        Intent intent = new Intent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
