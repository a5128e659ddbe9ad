/*
 * Plain stand-in for the UnionPay payment plug-in (com.unionpay.UPPayAssistEx): billing cannot be
 * had here. startPay opens UPPayActivity, the stand-in's screen, for result; it answers
 * pay_result "cancel", unpaid. Only a test's own call to answerNextPay gives the next payment
 * another answer.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	static final int REQUEST_CODE = 10;

	static String nextPayResult;

	static String nextResultData;

	private UPPayAssistEx() {
	}

	/** For tests only: the pay_result, and the result_data or null, that the next payment answers. */
	public static void answerNextPay(String payResult, String resultData) {
		nextPayResult = payResult;
		nextResultData = resultData;
	}

	public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(activity, UPPayActivity.class);
		intent.putExtra("tn", orderInfo);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
