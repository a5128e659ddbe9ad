/*
 * Shows short Android toasts: plain text from a string or a string resource, or a centered custom
 * view with a success or error icon above the message. Every method is static.
 */
package com.brivefen.dgmobile.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.R;

public class ToastUtil {
	/**
	 * Throwing here blocks instantiation even through reflection.
	 */
	private ToastUtil(){
	/* cannot be instantiated */
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void getToastMeg(Context context,String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void getToastMeg(Context context,int resId){
		Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
	}
	
	public static void getBlackViewToast(boolean isSucess, Context context, String Msg){
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0); //第一个参数也可以设定为Gravity.TOP或者Gravity.BOTTOM，第二、三个参数，是相对居中位置的x、y偏移量
		toast.setDuration(Toast.LENGTH_SHORT);

		// toast_blackview must contain an ImageView with id imageV and a TextView with id textV;
		// the inflated view replaces the default toast layout.
		View v = View.inflate(context, R.layout.toast_blackview, null);

		ImageView iV = (ImageView) v.findViewById(R.id.imageV);
		if(isSucess){
			iV.setImageResource(R.drawable.icon_succeed);
		}else{
			iV.setImageResource(R.drawable.icon_error);
		}
		TextView tV  = (TextView) v.findViewById(R.id.textV);
		tV.setText(Msg);
		
		toast.setView(v);
		toast.show();
	}
	
}
