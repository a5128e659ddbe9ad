/*
 * Plain stand-in for the brarenor CILPay payment screen (com.brarenor.activity.CILPayActivity),
 * which CILPayEngine starts with the order's "tn": billing cannot be had here. It takes no
 * payment and at once hands back result code 200 with pay_result {"state":"cancel"} (unpaid), or
 * the state that a test's own call to answerNextPay set for this one payment.
 */
package com.brarenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class CILPayActivity extends Activity {

	private static final int RESULT_CODE = 200;

	private static String nextState;

	/** For tests only: the state that the next payment answers. */
	public static void answerNextPay(String state) {
		nextState = state;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONObject result = new JSONObject();
		try {
			result.put("state", nextState == null ? "cancel" : nextState);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		nextState = null;
		setResult(RESULT_CODE, new Intent().putExtra("pay_result", result.toString()));
		finish();
	}
}
