/*
 * Static helpers build AlertView dialogs, show them at once and return them, so the caller holds a
 * handle to dismiss them. Each dialog is set non-cancelable before it is shown. Overloads that
 * take resource ids or omit texts resolve strings from resources, then delegate to the fully
 * parameterized method of the same name. AlertView reports button clicks as positions, which are
 * mapped to the small listener interfaces declared here. Any of those listeners may be null.
 */
package com.brivefen.dgmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.bigkoo.alertview.OnItemClickListener;

/**
 * 对话框工具类
 *
 * 底层使用AlertView
 */

public class DialogUtil {

    public static final Integer NEXT_DILOG_TIME = 400;

    /**
     * Throws even when reached by reflection, keeping the class purely static.
     */
    private DialogUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 显示加载dialog公共方法 - 默认
     *
     * @param activity
     * @param message
     * @param extView
     */
    public static AlertView showLoadingDialog(final Activity activity, String message, View extView) {
        // Only the message is given; the other texts, both button arrays and the listener are
        // null. Because the dialog is non-cancelable, the returned AlertView is the caller's way
        // to close it.
        AlertView alertView = new AlertView(message, null, null, null, null,
                activity, AlertView.Style.Alert, null);


        alertView.addExtView(extView);
        /*
          对话框显示时，点击Dialog以外的区域，Dialog是否消失
          true为消失，false不消失
         */
        alertView.setCancelable(false);
        alertView.show();

        return alertView;
    }

    /**
     * 显示加载dialog by String
     *
     * @param activity
     * @param message
     */
    public static AlertView showLoadingDialog(final Activity activity, String message) {
        // A new ProgressBar built on the activity serves as the extra view.
        return showLoadingDialog(activity, message, new ProgressBar(activity));
    }

    /**
     * 显示加载dialog by ResId
     *
     * @param activity
     * @param messageId
     */
    public static AlertView showLoadingDialog(final Activity activity, int messageId) {
        // Resolves the message id through the application context's resources, then shows it with
        // a ProgressBar.
        Context context = activity.getApplicationContext();
        Resources resources = context.getResources();
        return showLoadingDialog(activity, resources.getString(messageId));
    }

    /**
     * 显示单值Dialog。
     *
     * @param activity
     * @param title            提交框标题
     * @param message          显示Dialog中显示的文本
     * @param yesTxt           Dialog中确认按钮的文本
     * @param yesBtnListener   肯定按钮监听器，可以为null
     */
    public static AlertView showSingleDialog(final Activity activity, String title, String message,
                                  String yesTxt,
                                  final OnPositiveListener yesBtnListener) {

        // The single button is the only entry in the text array, so it reports position 0. Only
        // that position reaches yesBtnListener.
        AlertView alertView = new AlertView(title, message, null, null,
                new String[]{yesTxt}, activity, AlertView.Style.Alert, new OnItemClickListener(){
            @Override
            public void onItemClick(Object alertView, int position) {
                if(position == 0){
                    if (yesBtnListener != null)
                        yesBtnListener.onPositiveClick((AlertView)alertView);
                }
            }
        });

        alertView.setCancelable(false);
        alertView.show();
        return alertView;
    }



    /**
     * 显示两个按钮的Dialog。
     *
     * @param activity
     * @param title            提交框标题
     * @param message          显示Dialog中显示的文本
     * @param yesTxt           Dialog中确认按钮的文本
     * @param yesBtnListener   肯定按钮监听器，可以为null
     * @param noTxt            Dialog中取消按钮的文本
     * @param noBtnListener    取消按钮监听器，可以为null
     */
    public static AlertView showSingleOptionDialog(final Activity activity, String title, String message,
                                                   String yesTxt,
                                                   final OnPositiveListener yesBtnListener,
                                                   String noTxt,
                                                   final OnCancelListener noBtnListener) {

        // Texts are ordered noTxt then yesTxt, so position 0 is cancel and 1 is confirm; for
        // example, a tap on yesTxt arrives as 1 and calls yesBtnListener. Any other position is
        // ignored. A button whose listener is null calls nothing.
        AlertView alertView = new AlertView(title, message, null, null,
                new String[]{noTxt, yesTxt}, activity, AlertView.Style.Alert, new OnItemClickListener(){
                    @Override
                    public void onItemClick(Object alertView, int position) {
                        if(position == 0){
                            if (noBtnListener != null)
                                noBtnListener.onCancelClick((AlertView) alertView);
                        }else if (position == 1){
                            if (yesBtnListener != null)
                                yesBtnListener.onPositiveClick((AlertView)alertView);
                        }
                    }
                });

        alertView.setCancelable(false);
        alertView.show();
        return alertView;
    }


    /**
     * @param activity
     * @param message          显示Dialog中显示的文本
     * @param yesBtnListener   肯定按钮监听器，可以为null
     * @param noBtnListener    取消按钮监听器，可以为null
     */
    public static AlertView showSingleOptionDialog(final Activity activity, String message,
                                                   final OnPositiveListener yesBtnListener,
                                                   final OnCancelListener noBtnListener) {
        // Title and both button texts come from the default string resources; only the message and
        // listeners vary.
        Context context = activity.getApplicationContext();
        Resources resources = context.getResources();

        String title = resources.getString(R.string.dialog_default_title);
        String yesTxt = activity.getResources().getString(R.string.dialog_default_yes_btn_name);
        String noTxt = activity.getResources().getString(R.string.dialog_default_no_btn_name);

        return showSingleOptionDialog(activity,
                title,
                message,
                yesTxt,
                yesBtnListener,
                noTxt,
                noBtnListener);
    }

    /**
     * Same defaults, but no cancel listener is passed, so the cancel button calls nothing here.
     */
    public static AlertView showSingleOptionDialog(final Activity activity, String message,
                                                   final OnPositiveListener yesBtnListener) {

        Context context = activity.getApplicationContext();
        Resources resources = context.getResources();

        String title = resources.getString(R.string.dialog_default_title);
        String yesTxt = activity.getResources().getString(R.string.dialog_default_yes_btn_name);
        String noTxt = activity.getResources().getString(R.string.dialog_default_no_btn_name);

        return showSingleOptionDialog(activity,
                title,
                message,
                yesTxt,
                yesBtnListener,
                noTxt,
                null);
    }


    /**
     * Resolves messageId along with the default title and button texts; the cancel button has no
     * listener.
     */
    public static AlertView showSingleOptionDialog(final Activity activity, int messageId,
                                                   final OnPositiveListener yesBtnListener) {
        Context context = activity.getApplicationContext();

        String title = context.getResources().getString(R.string.dialog_default_title);
        String msg = context.getResources().getString(messageId);
        String yesTxt = activity.getResources().getString(R.string.dialog_default_yes_btn_name);
        String noTxt = activity.getResources().getString(R.string.dialog_default_no_btn_name);

        return showSingleOptionDialog(activity,
                title,
                msg,
                yesTxt,
                yesBtnListener,
                noTxt,
                null);
    }


    public interface OnPositiveListener {
        void onPositiveClick(AlertView alertView);
    }

    public interface OnCancelListener {
        void onCancelClick(AlertView alertView);
    }

    /**
     * Receives the index of the picked entry in the items array.
     */
    public interface OnItemListener {
        void onItemClick(int i);
    }


    /**
     * 弹出单项选择对话框
     * @param activity
     * @param title
     * @param items
     * @param onItemClickListener
     */
    public static AlertView showSingleChoiceDialog(final Activity activity, String title,
                                                   final String[] items,
                                                   final OnItemListener onItemClickListener){

        // ActionSheet style with a fixed cancel text; the items become the selectable entries.
        AlertView alertView = new AlertView(title, null, "取消", null, items, activity, AlertView.Style.ActionSheet, new OnItemClickListener(){

            @Override
            public void onItemClick(Object alertView, int position) {
                // A click reported as position -1 is not forwarded. Any other position goes to the
                // listener as an index into items.
                if(position != -1){
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });

        alertView.setCancelable(false);
        alertView.show();
        return alertView;
    }


    /**
     * items holds string resource ids, and each one is resolved into a String array of the same
     * length and order, so a chosen index i matches items[i]. Example: two ids give two entries,
     * and picking the second reports 1. items must not be null, since its length is read first.
     */
    public static AlertView showSingleChoiceDialog(final Activity activity, int titleId,
                                          final Integer[] items,
                                          final OnItemListener onItemClickListener){
        Context context = activity.getApplicationContext();
        Resources resources = context.getResources();

        String title = resources.getString(titleId);

        String[] msg = new String[items.length];

        for(int i = 0; i < items.length; i++){
            msg[i] = resources.getString(items[i]);
        }
        return showSingleChoiceDialog(activity, title, msg, onItemClickListener);
    }
}
