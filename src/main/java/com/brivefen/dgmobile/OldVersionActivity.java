/*
 * Lets the user choose between the standard and the old version of the interface and stores the
 * choice under the "IsOldVersion" preference. onCreate shows the stored choice by swapping the
 * selected and unselected icons. Each row click updates the icons and the isOldVersion field, but
 * only the save text in the title bar writes the field to SharedPrefs and finishes with RESULT_OK.
 * Leaving any other way writes nothing.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivefen.dgmobile.util.SharedPrefs;

public class OldVersionActivity extends BaseActivity {
    public static final String INTENT_TITLE = "title";
    private LinearLayout llStandardVersion;
    private LinearLayout llOldVersion;
    private ImageView iv_old,iv_standard;
    /**
     * Pending choice: it starts from the stored value and reaches storage only when save is
     * tapped.
     */
    private Boolean isOldVersion=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_version);
        showBackButton();
        initRightButton();
        setTitleText(getString(R.string.old_version_BarTitle));
        llStandardVersion = (LinearLayout) findViewById(R.id.llStandardVersion);
        llOldVersion = (LinearLayout) findViewById(R.id.llOldVersion);
        iv_standard = (ImageView) findViewById(R.id.iv_standard);
        iv_old = (ImageView) findViewById(R.id.iv_old);
        // With no stored value, the false default shows the standard version as selected.
        boolean IsOldVersion = SharedPrefs.getBoolean2( OldVersionActivity.this, "IsOldVersion", false);
        if (IsOldVersion){
            // Activity.getDrawable(int) requires API 21 or later.
            iv_old.setImageDrawable(getDrawable(R.drawable.icon_old_selected));
            iv_standard.setImageDrawable(getDrawable(R.drawable.icon_old_select));
            isOldVersion =true;
        }else {
            iv_standard.setImageDrawable(getDrawable(R.drawable.icon_old_selected));
            iv_old.setImageDrawable(getDrawable(R.drawable.icon_old_select));
            isOldVersion =false;
        }
        llStandardVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets its own icon to selected and the other to unselected, so exactly
                // one appears selected at a time.
                iv_standard.setImageDrawable(getDrawable(R.drawable.icon_old_selected));
                iv_old.setImageDrawable(getDrawable(R.drawable.icon_old_select));
                isOldVersion =false;
            }
        });
        llOldVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_old.setImageDrawable(getDrawable(R.drawable.icon_old_selected));
                iv_standard.setImageDrawable(getDrawable(R.drawable.icon_old_select));
                isOldVersion =true;
            }
        });
    }

    /**
     * 显示右边的按钮
     */
    private void initRightButton() {

        setRightText(R.string.person_info_save, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      // Both branches store the same boolean they test and return RESULT_OK, even
                      // when the choice did not change.
                      if (isOldVersion){
                        SharedPrefs.putValue(OldVersionActivity.this, "IsOldVersion", true);
                        setResult(RESULT_OK);
                        finish();
                      }else {
                          SharedPrefs.putValue(OldVersionActivity.this, "IsOldVersion", false);
                          setResult(RESULT_OK);
                          finish();
                      }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
