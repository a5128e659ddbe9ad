/*
 * Drives the cashier and accounting monthly-statement screens under Robolectric against a stub
 * server that answers each service and module with a scripted reply. Each test scripts its replies
 * with putReply before it builds the activity, because the activity queries as soon as it is
 * created. It then uses StandIn.await to poll until the background reply has reached the views.
 * Sum-up and undo both pass through a yes/no confirmation, which click finds by button text. The
 * server's answer dialog is told apart from the progress dialog by answer. Assertions read the
 * request bodies the stub recorded, and count tells reloads apart.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** Monthly statements as the search (type 20) opens them: query, sum up with the server's confirm step, undo. */
@RunWith(RobolectricTestRunner.class)
public class StatementTest {
	/**
	 * A fresh root per test for the stub's data, removed when the test ends.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	/**
	 * Started before each test and stopped after it, so scripted replies and recorded requests
	 * never leak between tests.
	 */
	private StubServer server;

	/**
	 * Success prefix that stops where the datalist value begins; each reply appends that value and
	 * then "}}" to close result and the outer object, as in OK + "{\"info\":...}" + "}}".
	 */
	static final String OK = "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":";

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
	}

	@After
	public void tearDown() {
		// Stopping here frees the stub so the next test's setUp can start a new one.
		server.stop();
	}

	/** The search's conditions: year, month and organisation, each a key and a value. */
	static Intent search(Class<?> screen) {
		// Each condition becomes a map with "key" and "value" entries in the listItem extra; the
		// cashier test checks that all three pairs come back in the toQuery params.
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		String[][] pairs = {{"year", "2020"}, {"month", "3"}, {"orgCode", "O1"}};
		for (String[] pair : pairs) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("key", pair[0]);
			item.put("value", pair[1]);
			items.add(item);
		}
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("listItem", items);
	}

	/**
	 * Depth-first search for a TextView whose whole text equals the given text; Button is a
	 * TextView, so dialog buttons match. It returns performClick's result, so a matching view with
	 * no listener yields false and the search goes on with later siblings.
	 */
	static boolean click(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		// The instanceof test in the loop condition sends a view that is not a group straight to
		// false.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (click(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The dialog that shows the server's answer (not the progress dialog), once it shows. */
	static AlertDialog answer() {
		// ProgressDialog extends AlertDialog, so without this check the spinner shown during the
		// request would count as the answer; returning null until the answer shows lets await poll
		// on it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog) ? dialog : null;
	}

	/**
	 * Filters on module only, so the same module name under two services would be counted
	 * together.
	 */
	static long count(StubServer server, String module) {
		return server.getRequests().stream().filter(r -> module.equals(r.module)).count();
	}

	@Test
	public void theCashierStatementSumsUpAndReloadsAndAFailedUndoSaysWhy() throws Exception {
		// The reply carries two accounts, money and bankMoney, which the screen turns into two
		// rows of llContent, plus the periodId that the sum-up must send back.
		server.putReply("mobileMonthlyStatement", "toQuery", OK + "{\"periodId\":\"PD3\",\"monthSumupStateName\":\"未结账\","
				+ "\"money\":{\"subName\":\"现金\",\"rapmInitbal\":\"10\"},\"bankMoney\":{\"subName\":\"银行存款\",\"rapmInitbal\":\"20\"}}}}");
		server.putReply("mobileMonthlyStatement", "doMonthSumpUp", OK + "{\"info\":\"结账成功\"}}}");
		// An error reply with code 101 and no result; the undo path is expected to toast its
		// message.
		server.putReply("mobileMonthlyStatement", "doUnMonthSumpUp", "{\"code\":101,\"state\":\"error\",\"message\":\"已被锁定\"}");
		final StatementCashierActivity activity = Robolectric.buildActivity(StatementCashierActivity.class, search(StatementCashierActivity.class)).setup().get();
		final LinearLayout content = (LinearLayout) activity.findViewById(R.id.llContent);
		// Two rows mean the query reply has been fully applied, so the state label and row titles
		// below are already set.
		StandIn.await(() -> content.getChildCount() == 2);
		assertEquals("未结账", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
		// Row 1 is bankMoney, so the cash account is drawn first.
		assertEquals("银行存款", ((TextView) content.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
		// The params are raw JSON text, so the checks below match quoted key/value pairs as
		// substrings.
		String sent = server.getRequests().stream().filter(r -> "toQuery".equals(r.module)).findFirst().get().params;
		assertTrue(sent, sent.contains("\"year\":\"2020\"") && sent.contains("\"month\":\"3\"") && sent.contains("\"orgCode\":\"O1\""));

		activity.findViewById(R.id.tvSure).performClick();
		// assertTrue fails here if the confirmation has no clickable view with the yes text, that
		// is, if no dialog opened.
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.dialog_default_yes_btn_name)));
		StandIn.await(() -> answer() != null);
		sent = server.getRequests().stream().filter(r -> "doMonthSumpUp".equals(r.module)).findFirst().get().params;
		// PD3 is the periodId taken from the query reply, and u1 is the logged-in user's id.
		assertTrue(sent, sent.contains("\"periodId\":\"PD3\"") && sent.contains("\"userid\":\"u1\""));
		// Confirming the success answer makes the screen query again, which the second toQuery
		// request below proves.
		answer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.await(() -> count(server, "toQuery") == 2);

		activity.findViewById(R.id.tvNoSure).performClick();
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.dialog_default_yes_btn_name)));
		// Undo uses the same confirmation, and the error reply's message surfaces as a toast, not
		// as a dialog.
		StandIn.await(() -> "已被锁定".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theAccountingSumUpAsksAgainWhenTheServerWantsAChoice() throws Exception {
		// The accounting query nests the state name under subjBalTot rather than at the top of
		// datalist.
		server.putReply("mobileMonthlyStatement", "toAccountantQuery", OK + "{\"periodId\":\"PD3\","
				+ "\"subjBalTot\":{\"monthSumupStateName\":\"未结账\",\"credit\":\"5\",\"debit\":\"6\"}}}}");
		// showSelect true with selectKey isStand makes the screen ask the user before summing up
		// again, using info as the question.
		server.putReply("mobileMonthlyStatement", "doAccountantMonthSumup", OK + "{\"showSelect\":true,\"selectKey\":\"isStand\","
				+ "\"info\":\"凭证未全部记账，是否继续？\"}}}");
		final StatementAccountingActivity activity = Robolectric.buildActivity(StatementAccountingActivity.class, search(StatementAccountingActivity.class)).setup().get();
		final TextView state = (TextView) activity.findViewById(R.id.tvType);
		StandIn.await(() -> "未结账".equals(state.getText().toString()));

		activity.findViewById(R.id.tvSure).performClick();
		assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.dialog_default_yes_btn_name)));
		StandIn.await(() -> answer() != null);
		AlertDialog choice = answer();
		choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Two requests mean the choice dialog's positive button re-sent the sum-up.
		StandIn.await(() -> count(server, "doAccountantMonthSumup") == 2);
		// reduce keeps the last element, which is the second sum-up, the one that carries the
		// user's choice.
		String sent = server.getRequests().stream().filter(r -> "doAccountantMonthSumup".equals(r.module)).reduce((a, b) -> b).get().params;
		assertTrue(sent, sent.contains("\"isStand\":\"1\""));
	}
}
