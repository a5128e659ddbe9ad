/*
 * Drives the WeChat mini-program pay path end to end. An order intent starts BasicPayActivity, and
 * the test captures the launch it makes for a result and checks the extras that launch carries.
 * The captured intent is then built into BOCWechatMiniPayActivity, and that screen's failure
 * result is fed back into the first activity by hand. The same intent object has to be reused for
 * this, because the result is matched to the request BasicPayActivity made.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The WeChat mini-program channel as the pay channel screen sends it: BasicPayActivity hands the
 * order straight to the mini-program screen; with no WeChat here nothing is paid, and coming back
 * returns to the main screen with the order to look at.
 */
@RunWith(RobolectricTestRunner.class)
public class BOCWechatMiniPayTest {

	@Test
	public void withoutWechatNothingIsPaidAndTheOrderIsHandedBack() throws Exception {
		// These extras form the order BasicPayActivity reads on create. With this channel code,
		// setup() alone starts the mini-program screen, and no click is needed.
		Intent order = new Intent(RuntimeEnvironment.getApplication(), BasicPayActivity.class)
				.putExtra("intent_contract_id", "C9").putExtra("intent_channe_id", "CH2").putExtra("intent_money", 150.5)
				.putExtra("intent_bank_fid", "").putExtra("intent_channe_code", "BOCWechatAppletPay").putExtra("intent_status", -1)
				.putExtra("", "zhang@example.com");
		BasicPayActivity basic = Robolectric.buildActivity(BasicPayActivity.class, order).setup().get();
		// The captured record holds the started intent with its request code. Its intent is reused
		// below both to build the pay screen and to route the result back.
		ShadowActivity.IntentForResult mini = shadowOf(basic).getNextStartedActivityForResult();
		assertEquals(BOCWechatMiniPayActivity.class.getName(), mini.intent.getComponent().getClassName());
		assertEquals("C9", mini.intent.getStringExtra("contract"));
		assertEquals("zhang@example.com", mini.intent.getStringExtra("email"));

		BOCWechatMiniPayActivity pay = Robolectric.buildActivity(BOCWechatMiniPayActivity.class, mini.intent).setup().get();
		// The toast is already shown once setup() returns, so it is read straight after the build.
		assertEquals("未安装微信！", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.pay_done_btn2).performClick();
		// Clicking the done button when nothing was paid sets FailResultCode as the activity
		// result.
		assertEquals(BOCWechatMiniPayActivity.FailResultCode, shadowOf(pay).getResultCode());

		// receiveResult matches the intent to the pending request and calls onActivityResult on
		// the basic screen with the pay screen's code and data.
		shadowOf(basic).receiveResult(mini.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		Intent main = shadowOf(basic).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The mask only requires CLEAR_TOP to be set, so other flags on the intent are allowed.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
