/*
 * Stand-in for the bigkoo AlertView library (relocated here, not served by any registry): a small
 * dialog built in code with a title, a message and buttons, in Alert (centred) or ActionSheet
 * (bottom) style.
 */
package com.brivefen.dgmobile.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCEL_POSITION = -1;

    private final Context context;
    private final OnItemClickListener listener;
    private final Dialog dialog;

    public AlertView(String title, String message, String cancel, String[] destructive,
                     String[] others, Context context, Style style, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // This stub shows a plain Dialog that opens and closes with no animation of its own. The
        // library instead adds its own view to the activity's content view and animates it in and
        // out.
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackground(rounded(Color.WHITE));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, 18, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            content.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            content.addView(text(message, 15, Color.DKGRAY));
        }

        int count = (destructive == null ? 0 : destructive.length) + (others == null ? 0 : others.length);
        boolean row = style == Style.Alert && count + (cancel == null ? 0 : 1) <= 2;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int position = 0;
        if (destructive != null) {
            for (String textValue : destructive) {
                addButton(buttons, textValue, Color.RED, position++, row);
            }
        }
        if (others != null) {
            for (String textValue : others) {
                addButton(buttons, textValue, Color.rgb(0x1E, 0x6F, 0xD9), position++, row);
            }
        }
        if (cancel != null && style == Style.Alert) {
            addButton(buttons, cancel, Color.DKGRAY, CANCEL_POSITION, row);
        }
        content.addView(buttons);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (cancel != null && style == Style.ActionSheet) {
            LinearLayout cancelBox = new LinearLayout(context);
            cancelBox.setBackground(rounded(Color.WHITE));
            addButton(cancelBox, cancel, Color.DKGRAY, CANCEL_POSITION, true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(8);
            root.addView(cancelBox, params);
        }
        root.setPadding(dp(16), dp(16), dp(16), dp(16));
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    private void addButton(LinearLayout parent, String label, int color, final int position,
                           boolean row) {
        TextView button = text(label, 17, color);
        button.setGravity(Gravity.CENTER);
        if (position == CANCEL_POSITION) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
        LinearLayout.LayoutParams params = row
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(button, params);
    }

    private void onItemClick(int position) {
        if (listener != null) {
            listener.onItemClick(this, position);
        }
        dismiss();
    }

    private TextView text(String value, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), dp(12), dp(12), dp(12));
        return view;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether a tap outside or the back key closes the dialog. */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /** Shows the dialog. */
    public void show() {
        dialog.show();
    }

    /** Closes the dialog. */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
