/*
 * Builds and shows AlertView dialogs and action sheets, wrapping caller callbacks in the package's
 * listeners, which dispatch by button position. Every dialog is made non-cancelable and shown
 * before it is returned, so callers get a dialog already on screen. The default variants fill the
 * title and the yes/no button text from string resources and all go through showConfirmWithCancel.
 * The resource action sheet turns ids into strings and calls showActionSheet.
 */
package com.brivefen.dgmobile.util;

import android.app.Activity;
import android.content.res.Resources;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.bigkoo.alertview.AlertView;

public class AlertViewFactory {
    public static final Integer DEFAULT_DURATION = 400;

    public interface ButtonListener {
        void onButton(AlertView dialog);
    }

    public interface FirstButtonListener {
        void onFirstButton(AlertView dialog);
    }

    /**
     * Receives the position reported by the action sheet; the cancel button's -1 never arrives
     * here.
     */
    public interface ItemSelectListener {
        void onItemSelected(int selectedItemIndex);
    }

    public static AlertView showConfirm(Activity activity,
                                        String title,
                                        String message,
                                        String buttonText,
                                        ButtonListener listener) {
        // With one button, SingleAlertListener forwards only position 0 to the listener.
        AlertView alertView =
                new AlertView(title, message, null, null,
                        new String[]{buttonText}, activity, AlertView.Style.Alert,
                        new SingleAlertListener(listener));
        alertView.setCancelable(false);
        alertView.show();
        return alertView;
    }

    public static AlertView showConfirmWithCancel(Activity activity,
                                                  String title,
                                                  String message,
                                                  String firstButtonText,
                                                  ButtonListener firstButtonListener,
                                                  String secondButtonText,
                                                  FirstButtonListener secondButtonListener) {
        // Buttons are ordered second then first, and AlertPairListener gets the listeners in the
        // same swapped order, so each text keeps its own listener: index 0 shows secondButtonText
        // and calls secondButtonListener, and index 1 shows firstButtonText and calls
        // firstButtonListener.
        AlertView alertView =
                new AlertView(title, message, null, null,
                        new String[]{secondButtonText, firstButtonText}, activity,
                        AlertView.Style.Alert, new AlertPairListener(secondButtonListener,
                        firstButtonListener));
        alertView.setCancelable(false);
        alertView.show();
        return alertView;
    }

    public static AlertView showDefaultConfirmWithCancel(Activity activity,
                                                         String message, ButtonListener listener,
                                                         FirstButtonListener cancelListener) {
        // The no button lands at index 0 with cancelListener and the yes button at index 1 with
        // listener. The title comes from the application context's resources and the button text
        // from the activity's.
        return showConfirmWithCancel(activity, activity.getApplicationContext().getResources().getString(R.string.dialog_default_title),
                message, activity.getResources().getString(R.string.dialog_default_yes_btn_name),
                listener, activity.getResources().getString(R.string.dialog_default_no_btn_name),
                cancelListener);
    }

    public static AlertView showDefaultConfirm(Activity activity, String message, ButtonListener listener) {
        // Same layout as the default confirm with cancel, but with no cancel listener, so a tap on
        // the no button calls nothing.
        return showConfirmWithCancel(activity, activity.getApplicationContext().getResources().getString(R.string.dialog_default_title),
                message, activity.getResources().getString(R.string.dialog_default_yes_btn_name),
                listener, activity.getResources().getString(R.string.dialog_default_no_btn_name), null);
    }

    public static AlertView showConfirmByResource(Activity activity,
                                                  int messageResourceId,
                                                  ButtonListener listener) {
        // Resolves messageResourceId through the application context's resources, so the id must
        // name a string resource.
        return showConfirmWithCancel(activity, activity.getApplicationContext().getResources().getString(R.string.dialog_default_title),
                activity.getApplicationContext().getResources().getString(messageResourceId), activity.getResources().getString(R.string.dialog_default_yes_btn_name),
                listener, activity.getResources().getString(R.string.dialog_default_no_btn_name), null);
    }

    public static AlertView showActionSheet(Activity activity,
                                            String title,
                                            String[] items,
                                            ItemSelectListener listener) {
        // The cancel button text is fixed here rather than read from resources, and
        // AlertSheetListener drops its -1 position.
        AlertView alertView = new AlertView(title, null, "取消", null,
                items, activity, AlertView.Style.ActionSheet, new AlertSheetListener(listener));
        alertView.setCancelable(false);
        alertView.show();
        return alertView;
    }

    public static AlertView showActionSheetByResources(Activity activity,
                                                       int titleResource,
                                                       Integer[] items,
                                                       final ItemSelectListener listener) {
        Resources resources = activity.getApplicationContext().getResources();
        // Each Integer is unboxed to a resource id, so a null element throws NullPointerException;
        // an empty array gives an empty items array.
        String[] finalItems = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            finalItems[i] = resources.getString(items[i]);
        }
        return showActionSheet(activity, resources.getString(titleResource), finalItems, listener);
    }
}
