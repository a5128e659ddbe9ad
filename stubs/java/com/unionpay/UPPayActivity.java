/*
 * Plain stand-in for the UnionPay plug-in's payment screen: it takes no payment and at once hands
 * back pay_result "cancel" (unpaid), or what a test's own UPPayAssistEx.answerNextPay set for
 * this one payment.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", UPPayAssistEx.nextPayResult == null ? "cancel" : UPPayAssistEx.nextPayResult);
		if (UPPayAssistEx.nextResultData != null) {
			data.putExtra("result_data", UPPayAssistEx.nextResultData);
		}
		UPPayAssistEx.nextPayResult = null;
		UPPayAssistEx.nextResultData = null;
		setResult(RESULT_OK, data);
		finish();
	}
}
