/*
 * Plain stand-in for the Tencent QQ open SDK's entry point (com.tencent.tauth.Tencent): QQ
 * sharing and sign-in are a service that cannot be had here. It holds only the members the app
 * calls. There is no QQ to share to, so a share is answered at once as closed by the user.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.utils.Global;

public class Tencent {

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		Global.setContext(context);
		return new Tencent();
	}

	/** Answers through listener.onCancel(), as when the user closes QQ's share screen. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onCancel();
		}
	}

	/** No QQ screen is ever started, so no activity result is QQ's: returns false and calls nothing. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
