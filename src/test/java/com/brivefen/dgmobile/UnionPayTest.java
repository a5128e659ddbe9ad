/*
 * Opens UnionPayActivity with an order id and a tn, then builds the payment plug-in's activity
 * from the intent the screen starts and hands its result back by hand. The plug-in activity's
 * unpaid result produces a "cancel" toast, and the screen stays open. The done button then
 * finishes it with FailResultCode and returns the order id under INTENT_ORDER_ID.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.UPPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The UnionPay screen as BasicPayActivity opens it: the plug-in's stand-in answers unpaid, the screen stays and reports the order back. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayTest {

	@Test
	public void theUnpaidAnswerLeavesTheScreenAndDoneReportsTheOrder() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnionPayActivity.class).putExtra("", "O1").putExtra("tn", "TN-1");
		UnionPayActivity activity = Robolectric.buildActivity(UnionPayActivity.class, intent).setup().get();
		// The screen starts the plug-in for a result at once, carrying the tn it was given.
		ShadowActivity.IntentForResult plugin = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("TN-1", plugin.intent.getStringExtra("tn"));
		Activity pay = Robolectric.buildActivity(UPPayActivity.class, plugin.intent).setup().get();
		// The plug-in's result code and intent go back under the intent that started it, as the
		// platform would deliver them.
		shadowOf(activity).receiveResult(plugin.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertEquals("cancel", ShadowToast.getTextOfLatestToast());
		// An unpaid answer alone does not close the screen; only the done button does.
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.pay_done_btn).performClick();
		assertTrue(activity.isFinishing());
		// The result stays a failure because the payment was not completed, and the caller gets
		// back the order id it passed in.
		assertEquals(UnionPayActivity.FailResultCode, shadowOf(activity).getResultCode());
		assertEquals("O1", shadowOf(activity).getResultIntent().getStringExtra("INTENT_ORDER_ID"));
	}
}
