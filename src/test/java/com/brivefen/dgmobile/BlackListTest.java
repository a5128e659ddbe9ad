/*
 * Checks the black-list lookup in two stages. First, the home screen validates the typed ID or
 * licence number and passes it on as card_no. Then the info screen is built from that very intent,
 * queries the stub server after a login, and fills its list. A second info screen, given an empty
 * datalist, shows that the empty state appears instead of rows.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The black list (menu 209): a number typed in opens its records; none shows the "no record" state. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void aTypedNumberOpensItsRecords() throws Exception {
		BlackListHomeActivity home = Robolectric.buildActivity(BlackListHomeActivity.class).setup().get();
		// With the field empty, the click starts no activity and only raises the prompt toast.
		home.findViewById(R.id.TVCommit).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("请输入身份证/营业执照号码！", ShadowToast.getTextOfLatestToast());
		((EditText) home.findViewById(R.id.TVCardNo1)).setText("440101199001011234");
		home.findViewById(R.id.TVCommit).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(BlackListInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("440101199001011234", next.getStringExtra("card_no"));

		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\"");
			// The reply carries one datalist record and one details row for the same number.
			server.putReply("mobileBlacklistService", "queryBlacklist", "{\"code\":200,\"state\":\"success\",\"result\":{"
					+ "\"datalist\":[{\"startDate\":\"2019-01-01\",\"endDate\":\"2021-01-01\",\"type\":\"拖欠租金\"}],"
					+ "\"details\":[{\"code\":\"440101199001011234\",\"record\":\"1\",\"name\":\"王五\"}]}}");
			final BlackListInfoActivity info = Robolectric.buildActivity(BlackListInfoActivity.class, next).setup().get();
			final PullToRefreshListView list = (PullToRefreshListView) info.findViewById(R.id.myBlackListView);
			// For this single datalist record the refreshable view reports 2 items, so the wait
			// keys on that count.
			StandIn.await(() -> list.getRefreshableView().getCount() == 2);
			assertEquals(1, ((LinearLayout) info.findViewById(R.id.LLBlackList)).getChildCount());
			// With records present, the no-record view stays GONE.
			assertEquals(View.GONE, info.findViewById(R.id.llNothing2).getVisibility());
			String sent = server.getRequests().stream().filter(r -> "queryBlacklist".equals(r.module)).findFirst().get().params;
			// The query sends the number typed on the home screen under card_no.
			assertTrue(sent, sent.contains("\"card_no\":\"440101199001011234\""));

			// The reply is replaced before the second screen is built, so that screen's query
			// comes back with an empty datalist.
			server.putReply("mobileBlacklistService", "queryBlacklist", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":[]}}");
			final BlackListInfoActivity none = Robolectric.buildActivity(BlackListInfoActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), BlackListInfoActivity.class).putExtra("card_no", "X1")).setup().get();
			// With no records, the wait ends only once the no-record view turns VISIBLE.
			StandIn.await(() -> none.findViewById(R.id.llNothing2).getVisibility() == View.VISIBLE);
		} finally {
			// Stopping the server in finally frees the stub even when an assertion fails.
			server.stop();
		}
	}
}
