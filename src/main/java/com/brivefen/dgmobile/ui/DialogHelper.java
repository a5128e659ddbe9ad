/*
 * Static helpers that build and show dialogs and return them to the caller. The three AlertDialog
 * helpers follow one pattern: check the context, fill an AlertDialog.Builder, then create and
 * show. showShareGrid builds a plain Dialog around an inflated grid layout pinned to the bottom of
 * the window. The click handlers it wires in, GridItemClickListener and DismissOnClickListener,
 * close that same dialog.
 */
package com.brivefen.dgmobile.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.GridNormalAdapter;
import com.brivefen.dgmobile.data.GridNormalInfo;

import java.util.List;

public final class DialogHelper {

    public static AlertDialog showMessageDialog(
            final Context context,
            final String message, 
            final String title) {
        AlertDialog dialog = null;
        // Showing is skipped only when the context is an Activity that is already finishing, and
        // the method then returns null, so callers must null-check the result; any non-Activity
        // context always goes on to show.
        if (!(context instanceof Activity) || 
                !((Activity)context).isFinishing() ) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            // Pressing OK cancels the dialog rather than dismissing it, so a cancel listener set
            // on the returned dialog also fires.
            builder.setPositiveButton(R.string.app_ok, new CancelOnClickListener());
            dialog = builder.create();   
            dialog.show();
        }
        return dialog;
    }

    public static AlertDialog showMessageDialogWithListener(
            final Context context,
            final String message, 
            final String title,
            final DialogInterface.OnClickListener listener) {
        AlertDialog dialog = null;
        if (!(context instanceof Activity) || 
                !((Activity)context).isFinishing() ) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            // The caller's listener replaces the cancel behaviour; if it is null the button has no
            // handler of its own.
            builder.setPositiveButton(R.string.app_ok, listener);
            dialog = builder.create();   
            dialog.show();
        }
        return dialog;
    }

    /**
     * The caller supplies the body view and both button labels and handlers, with the same
     * finishing-Activity check and null return as the message helpers.
     */
    public static AlertDialog showViewDialog(
            final Context context,
            final String title, 
            final View view,
            final String positiveBtnText, 
            final String negativeBtnText,
            final DialogInterface.OnClickListener positiveClickListener, 
            final DialogInterface.OnClickListener negativeClickListener) {
        AlertDialog dialog = null;
        if (!(context instanceof Activity) || 
                !((Activity)context).isFinishing() ) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setView(view);
            builder.setPositiveButton(positiveBtnText, positiveClickListener);
            builder.setNegativeButton(negativeBtnText, negativeClickListener);
            dialog = builder.create();   
            dialog.show();
        }
        return dialog;
    }
    
    /**
     * Unlike the AlertDialog helpers, this checks nothing about the context and always shows, so
     * it never returns null.
     */
    public static Dialog showShareGrid(Context context, List<GridNormalInfo> listItem,
            final GridSelectionListener listener) {
        Dialog dialog = new Dialog(context, R.style.AlertActivity_AlertStyle);
        LinearLayout share = (LinearLayout) View.inflate(context,
                R.layout.alert_share_girdview, null);
        // A minimum width of 10000 pixels is far wider than any screen, so the dialog window's
        // size limits the layout's width instead.
        share.setMinimumWidth(10000);
        GridView gridView = (GridView) share.findViewById(R.id.grid);
        // 初始化数据
        GridNormalAdapter gridViewAdapter = new GridNormalAdapter(
                context, listItem);
        // 需要显示的列数
        int count = listItem.size();
        // Columns are capped at four: 6 items give 4 columns and 2 items give 2. An empty list
        // passes 0 straight to setNumColumns.
        if (count >= 4) {
            gridView.setNumColumns(4);
        } else {
            gridView.setNumColumns(count);
        }

        gridView.setAdapter(gridViewAdapter);
        // A tapped cell reports its position to the listener and then closes this same dialog.
        gridView.setOnItemClickListener(new GridItemClickListener(listener, dialog));
        // 取消的监听
        TextView cancelBtn = (TextView) share
                .findViewById(R.id.cancelBtn);
        // The cancel text closes the dialog without calling the selection listener.
        cancelBtn.setOnClickListener(new DismissOnClickListener(dialog));
        // The window attributes are edited in place and then handed back to the dialog, so the
        // gravity and offsets take effect before the content is set and shown.
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.x = 0;
        attr.y = -1000;
        attr.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(attr);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(share);
        dialog.show();
        return dialog;
    }

    /**
     * The value passed in is the tapped cell's position in the adapter list, not an item id.
     */
    public interface GridSelectionListener {
        public void onItemSelected(final int itemIdentifier);
    }
}
