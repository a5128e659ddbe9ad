/*
 * Runs CountryNoticeListActivity against a StubServer logged in with one organ code. The first
 * queryCountryMessageList page loads, the request names that organ and page 1, and clicking a row
 * starts WebViewActivity with the row's id and type 4. The reply reuses CountryNewsListTest.page,
 * whose row fields this screen also reads.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brivefen.dgmobile.stubserver.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Town notices (menu 16): the user's towns' notices; a row opens the notice. */
@RunWith(RobolectricTestRunner.class)
public class CountryNoticeListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	@Test
	public void theNoticesLoadAndARowOpensTheNotice() throws Exception {
		StubServer server = StandIn.start(data.getRoot(), "");
		try {
			StandIn.logIn(server, "\"username\":\"张三\",\"username2\":\"zhang\",\"organCODE\":[\"O1\"]");
			server.putReply("countryMessageService", "queryCountryMessageList", CountryNewsListTest.page(1, 2, "M1", "M2"));
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryNoticeListActivity.class).putExtra("title", "村务通知");
			final CountryNoticeListActivity activity = Robolectric.buildActivity(CountryNoticeListActivity.class, intent).setup().get();
			// Two rows, as built by page(1, 2, ...).
			StandIn.await(() -> activity.adapter.getCount() == 2);
			// the empty-state text hides once rows are there
			assertFalse(activity.findViewById(R.id.tvNothing).isShown());
			String sent = server.getRequests().stream().filter(r -> "queryCountryMessageList".equals(r.module)).findFirst().get().params;
			assertTrue(sent, sent.contains("\"org_code\":[\"O1\"]") && sent.contains("\"page\":1"));

			ListView list = activity.listView.getRefreshableView();
			// Position 2 is M2, the second row after the one header.
			list.performItemClick(null, 2, list.getItemIdAtPosition(2));
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("M2", next.getStringExtra("id"));
			assertEquals(4, next.getIntExtra("type", 0));
		} finally {
			// Stopped in finally so a failed assertion still stops the server.
			server.stop();
		}
	}
}
