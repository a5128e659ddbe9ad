/*
 * Exercises ContractPaySelectPayActivity, which reads its channels and payable items from static
 * lists that must be filled before the activity is built. The recreate in each test shows that
 * these lists survive a new instance. Totals are read off the screen's TextViews through text. The
 * checks before paying are run in turn by clicking pay, each time settling the one problem its
 * toast names, until the agreement screen and then BasicPayActivity are started. A second test
 * shows the same survival for ContractPaySelectBankActivity's bank list.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.vo.BankAndPayVo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Choosing the pay channel as the bank screen opens it: the fee a channel makes the payer bear,
 * the items ticked as a run from the first, and the checks before an order is made (bill type,
 * e-mail, the one-time agreement); the order goes to BasicPayActivity without the fee, with the
 * code of the channel picked last.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContractPaySelectPayTest {

	/**
	 * The shown text of the TextView with the given id.
	 */
	static String text(ContractPaySelectPayActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void feeItemsChecksAndTheOrder() throws Exception {
		Gson gson = new Gson();
		// CH1 is the default, with assume 1 and rate 6, so the payer bears the fee; CH2 has assume
		// 0 and no rate.
		ContractPaySelectPayActivity.items = gson.fromJson("{\"fid\":\"B1\",\"name\":\"东莞银行\",\"list\":["
				+ "{\"fid\":\"CH1\",\"code\":\"unionPay\",\"name\":\"银联\",\"isDefault\":true,\"assume\":1,\"commissionRate\":6,\"promptmsg\":\"\",\"commissionName\":\"手续费\"},"
				+ "{\"fid\":\"CH2\",\"code\":\"BOCWechatAppletPay\",\"name\":\"中行小程序\",\"assume\":0,\"promptmsg\":\"\",\"commissionName\":\"\"}]}", BankAndPayVo.BankVo.class).getList();
		// I1 is ticked from the start; I2 is not, and it carries a late fee of 0.5.
		ContractPaySelectPayActivity.cp_items = Arrays.asList(gson.fromJson("[{\"fid\":\"I1\",\"name\":\"租金\",\"debt\":\"100\","
				+ "\"lateFees\":\"0\",\"start\":\"2020-01-01\",\"end\":\"2020-06-30\",\"overdue\":\"0\",\"isselect\":true},"
				+ "{\"fid\":\"I2\",\"name\":\"租金\",\"debt\":\"50\",\"lateFees\":\"0.5\",\"start\":\"2020-07-01\",\"end\":\"2020-12-31\","
				+ "\"overdue\":\"0\"}]", BankAndPayVo.ContractPayVo[].class));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractPaySelectPayActivity.class)
				.putExtra("intent_contractid", "C9").putExtra("intent_contractname", "鱼塘承包").putExtra("intent_contractamt", 100d)
				.putExtra("intent_isbillkind", true);
		// a turn of the screen recreates it with the same channels
		ContractPaySelectPayActivity activity = Robolectric.buildActivity(ContractPaySelectPayActivity.class, intent).setup().recreate().get();
		// the default channel charges 6 per mille on the payer: 100 / 0.994 rounded up
		assertEquals("￥0.61", text(activity, R.id.rate_value));
		// The total is the amount plus the fee: 100 plus 0.61 gives 100.61.
		assertEquals("￥100.61", text(activity, R.id.total_value));

		ListView items = (ListView) activity.findViewById(R.id.ContractpayList);
		// a finger on the second item's row ticks it
		StandIn.touch(items.getChildAt(1).findViewById(R.id.checkboxlin));
		// The items now sum to 100 + 50 + the 0.5 late fee = 150.50.
		assertEquals("￥150.50", text(activity, R.id.contract_value));
		// With the fee recomputed, 150.50 / 0.994 = 151.408..., rounded up to 151.41, so the fee
		// is 0.91.
		assertEquals("￥151.41", text(activity, R.id.total_value));

		// No bill type has been chosen yet, so paying stops with the bill-type toast.
		activity.findViewById(R.id.pay_btn).performClick();
		assertEquals(activity.getString(R.string.tips_billtype), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.billtype_value).performClick();
		// Picks the electronic bill; the e-mail check then rejects zhang@, which has nothing after
		// the @.
		StatementTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "电子票据");
		((EditText) activity.findViewById(R.id.email_value)).setText("zhang@");
		activity.findViewById(R.id.pay_btn).performClick();
		assertEquals(activity.getString(R.string.tips_email), ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.email_value)).setText("zhang@example.com");
		ListView channels = (ListView) activity.findViewById(R.id.AccountList);
		// The second channel is tapped and then the first, so CH1 is the one that goes into the
		// order.
		channels.performItemClick(null, 1, 1);
		channels.performItemClick(null, 0, 0);
		activity.findViewById(R.id.pay_btn).performClick();
		// Without the isEverPay flag, paying shows the one-time agreement instead.
		assertEquals(ContractPayAgreeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Setting the flag skips the agreement on the next pay.
		SharedPrefs.putValue(activity, "isEverPay", true);
		activity.findViewById(R.id.pay_btn).performClick();
		Intent order = shadowOf(activity).getNextStartedActivity();
		assertEquals(BasicPayActivity.class.getName(), order.getComponent().getClassName());
		// The money is the items' 150.5 without the 0.91 fee.
		assertEquals(150.5, order.getDoubleExtra("intent_money", 0), 0.001);
		assertEquals("CH1", order.getStringExtra("intent_channe_id"));
		assertEquals("", order.getStringExtra("intent_channe_code"));
		// The status here is -1, unlike the 0 and 2 that the order list passes for its orders.
		assertEquals(-1, order.getIntExtra("intent_status", 0));
		assertEquals("zhang@example.com", order.getStringExtra(""));
	}

	@Test
	public void theBankListOutlivesARecreate() {
		// One bank with an empty channel list.
		ContractPaySelectBankActivity.items = Arrays.asList(new Gson().fromJson("[{\"fid\":\"B1\",\"name\":\"东莞银行\",\"list\":[]}]", BankAndPayVo.BankVo[].class));
		ContractPaySelectBankActivity banks = Robolectric.buildActivity(ContractPaySelectBankActivity.class).setup().recreate().get();
		// The list still holds that one bank after the recreate.
		assertEquals(1, ((ListView) banks.findViewById(R.id.AccountList)).getAdapter().getCount());
	}
}
