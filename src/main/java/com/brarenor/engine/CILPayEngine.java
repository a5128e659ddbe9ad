/*
 * Opens the payment activity for the given tn and waits for its result under request code 100.
 * Before launching, it sets the shared debug flag from the release argument and resets the shared
 * error code to -200.
 */
package com.brarenor.engine;

import android.app.Activity;
import android.content.Intent;

import com.brarenor.activity.CILPayActivity;

public class CILPayEngine {
	
	public static int mWxPayErrorCode;
	
	public static boolean isDebug =false;
	
	public static void pay(Activity context, String tn){
		pay(context, tn, false);
	}
	
	public static void pay(Activity context, String tn, boolean isRelease){
		isDebug = !isRelease;
		Intent intent = new Intent(context, CILPayActivity.class);
		intent.putExtra("tn", tn);

		mWxPayErrorCode = -200;
		
		context.startActivityForResult(intent, 100);
	}

}
