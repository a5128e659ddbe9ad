/*
 * Drives AddBindingCardActivity against a StubServer: after login and the bank list load it picks
 * a bank through ListSelectActivity, types an account and submits, checking that nothing is sent
 * before the agreement is ticked, that a short account is refused by toast, that a code 300 reply
 * keeps the screen open and that a success finishes it with RESULT_OK and the expected parameters.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** Adding a bank card from the card list: the bank is picked from the server's banks, submit waits for the agreement and a valid account. */
@RunWith(RobolectricTestRunner.class)
public class AddBindingCardTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void aPickedBankAndAnAccountAreAddedOnceTheAgreementIsTicked() throws Exception {
		// Starts a stub server on the per-test temporary folder; the finally block stops it even
		// when an assertion fails.
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			// The login's username value is what later reaches bankCardAdd as paymentUserName.
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			server.putReply("mobileVillagerService", "bankQueryList", "{\"code\":200,\"state\":\"success\",\"message\":\"\","
					+ "\"result\":[{\"bankName\":\"东莞银行\"},{\"bankName\":\"农商银行\"}]}");
			server.putReply("mobileUserBindCardService", "bankCardAdd", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{}}");
			// contract_id and channel_id come back in the bankCardAdd request as fid and channel.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBindingCardActivity.class)
					.putExtra("contract_id", "C9").putExtra("channel_id", "CH1");
			final AddBindingCardActivity activity = Robolectric.buildActivity(AddBindingCardActivity.class, intent).setup().get();
			// Waits until bankQueryList has been asked exactly once and the progress dialog is
			// cleared, so the bank names are loaded before the field is tapped.
			StandIn.await(() -> StatementTest.count(server, "bankQueryList") == 1 && activity.app.progressDialog == null);

			activity.findViewById(R.id.etYHLXValue).performClick();
			Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(ListSelectActivity.class.getName(), picker.getComponent().getClassName());
			// The picker receives the bank names, in the server's order, as its items array.
			assertArrayEquals(new String[] {"东莞银行", "农商银行"}, picker.getStringArrayExtra("items"));
			// Builds the picker's answer by hand: a list of maps with index and name, returned
			// under AppConfig.EXTRA_RESULT; the activity then shows that name in the bank field.
			ArrayList<HashMap<String, Object>> chosen = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> bank = new HashMap<String, Object>();
			bank.put("index", 0);
			bank.put("name", "东莞银行");
			chosen.add(bank);
			shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AppConfig.EXTRA_RESULT, chosen));
			assertEquals("东莞银行", ((EditText) activity.findViewById(R.id.etYHLXValue)).getText().toString());

			((EditText) activity.findViewById(R.id.etYHAccount)).setText("6222");
			// submit does nothing until the agreement is ticked
			activity.findViewById(R.id.tvCommitChange).performClick();
			assertEquals(0, StatementTest.count(server, "bankCardAdd"));
			((CheckBox) activity.findViewById(R.id.cbSignService)).setChecked(true);
			activity.findViewById(R.id.tvCommitChange).performClick();
			// With the agreement ticked, the four-digit account is still refused locally and only
			// the toast text is checked.
			assertEquals("请输入正确的账户信息", ShadowToast.getTextOfLatestToast());

			((EditText) activity.findViewById(R.id.etYHAccount)).setText("6222 0000 1111");
			// a refused binding keeps the page open with no result
			server.putReply("mobileUserBindCardService", "bankCardAdd", "{\"code\":300,\"state\":\"fail\",\"message\":\"\"}");
			activity.findViewById(R.id.tvCommitChange).performClick();
			// Waits for the toast that follows the code 300 reply; the activity must still not be
			// finishing afterwards.
			StandIn.await(() -> "请求超时，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(activity.isFinishing());
			server.putReply("mobileUserBindCardService", "bankCardAdd", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{}}");
			activity.findViewById(R.id.tvCommitChange).performClick();
			StandIn.await(() -> activity.isFinishing());
			// Reads the params of the first recorded bankCardAdd request.
			String sent = server.getRequests().stream().filter(r -> "bankCardAdd".equals(r.module)).findFirst().get().params;
			// The spaces typed in the account are stripped: 6222 0000 1111 is sent as
			// 622200001111.
			assertTrue(sent, sent.contains("\"fid\":\"C9\"") && sent.contains("\"channel\":\"CH1\"") && sent.contains("\"paymentAccount\":\"622200001111\"")
					&& sent.contains("\"paymentBank\":\"东莞银行\"") && sent.contains("\"paymentUserName\":\"张三\""));
			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		} finally {
			server.stop();
		}
	}
}
