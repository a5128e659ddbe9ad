/*
 * A TextView that remembers the last normally set title. Text shown through
 * setTitleTextInConnectState is displayed but not recorded, so getTitleText keeps returning the
 * earlier title, or an empty string if none was recorded.
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitleTextView extends TextView {

    private String titleText;
    private boolean settingConnectTitle = false;

    public TitleTextView(Context context) {
        super(context, null, 0);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // setText(String) from setTitleTextInConnectState also passes through this override, so
        // the flag decides whether the shown text is recorded; null is recorded as an empty
        // string.
        if (!settingConnectTitle) {
            // 不是连接过程中才记录值
            titleText = text == null ? "" : text.toString();
        }
    }

    public String getTitleText() {
        return titleText == null ? "" : titleText;
    }

    public void setTitleTextInConnectState(String text) {
        try {
            settingConnectTitle = true;
            setText(text);

        } finally {
            // Cleared in finally so that a failing setText cannot leave later titles unrecorded.
            settingConnectTitle = false;
        }
    }
}
