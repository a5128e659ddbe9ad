/*
 * Shows short toasts in three forms: plain text, text from a string resource, or a centered custom
 * view with a success or error icon next to the message.
 */
package com.brivefen.dgmobile.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.R;

public class Toaster {

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	public static void showToastRes(Context context, int id) {
		Toast.makeText(context, context.getResources().getString(id), Toast.LENGTH_SHORT).show();
	}

	public static void showResultToast(boolean succeed, Context context, String msg) {
		// A toast made with new Toast has no view until setView, which here gets the inflated
		// toast_blackview layout.
		Toast toast = new Toast(context);
	    // 定义Toast信息
	    toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.setDuration(Toast.LENGTH_SHORT);
	    View contentView = View.inflate(context, R.layout.toast_blackview, null);
	    ImageView imageV = (ImageView) contentView.findViewById(R.id.imageV);
	    // succeed only chooses the icon; the message text is shown unchanged either way.
	    if (succeed) {
			imageV.setImageResource(R.drawable.icon_succeed);
		} else {
			imageV.setImageResource(R.drawable.icon_error);
		}
	    TextView textV = (TextView) contentView.findViewById(R.id.textV);
        textV.setText(msg);
        toast.setView(contentView);
	    toast.show();
	}
}
