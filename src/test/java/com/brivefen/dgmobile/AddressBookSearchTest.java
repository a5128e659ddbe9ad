/*
 * Checks AddressBookSearchActivity's paging against canned getPhoneBookList replies: a search
 * action sends the typed text as content with page 1, a pull up asks page 2 and appends its rows,
 * a tapped row opens AddressPersonActivity with that contact's fid, and a second search restarts
 * at page 1, where an empty reply clears the list and returns the pull-to-refresh view to RESET.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The address book's search: results page on a pull up, a new search starts at page 1, an empty answer ends the spinner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AddressBookSearchTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	/**
	 * Builds a getPhoneBookList reply whose condition carries page, a count of 20 and total, all
	 * as strings, with one row per name whose fid is f- plus the name; for example found(2, 21, X)
	 * gives one row on page 2 of 21, and found(1, 0) gives an empty datalist.
	 */
	static String found(int page, int total, String... names) {
		StringBuilder rows = new StringBuilder();
		for (String name : names) {
			rows.append(rows.length() > 0 ? "," : "").append("{\"fid\":\"f-").append(name).append("\",\"userName\":\"").append(name)
					.append("\",\"orgName\":\"一组\",\"orgCode\":\"001001\"}");
		}
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":\"" + page + "\",\"count\":\"20\",\"total\":\""
				+ total + "\"},\"datalist\":[" + rows + "]}}";
	}

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
	}

	@After
	public void tearDown() {
		// AppConfig.useSoFile is a static flag, so it is reset here to keep it from carrying into
		// the next test.
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void aSearchPagesFromOneAndAnEmptyAnswerEndsTheSpinner() throws Exception {
		final AddressBookSearchActivity search = Robolectric.buildActivity(AddressBookSearchActivity.class).setup().get();
		EditText input = (EditText) search.findViewById(R.id.etCloudData);
		input.setText("李");
		server.putReply("mobileOA", "getPhoneBookList", found(1, 21, "李四", "李五"));
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.await(() -> search.adapter.getCount() == 2);
		assertEquals("李", paras(server, "getPhoneBookList", 0).getString("content"));
		assertEquals(1, paras(server, "getPhoneBookList", 0).getInt("page"));

		// Page 2 of a total of 21 at 20 per page; its single row is appended after the first two,
		// giving three.
		server.putReply("mobileOA", "getPhoneBookList", found(2, 21, "李六"));
		VoteListTest.pull(search.listView, true);
		StandIn.await(() -> search.adapter.getCount() == 3);
		assertEquals(2, paras(server, "getPhoneBookList", 1).getInt("page"));

		ListView list = search.listView.getRefreshableView();
		// Position 3 is the third contact, the one from page 2, since position 0 is taken by the
		// refresh header.
		list.performItemClick(null, 3, 0);
		Intent card = shadowOf(search).getNextStartedActivity();
		assertEquals(AddressPersonActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("f-李六", card.getStringExtra("uid"));

		// a new search asks page 1 again; nobody found empties the list and ends the refresh
		input.setText("赵");
		server.putReply("mobileOA", "getPhoneBookList", found(1, 0));
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		StandIn.await(() -> search.adapter.getCount() == 0);
		assertEquals(1, paras(server, "getPhoneBookList", 2).getInt("page"));
		assertEquals("赵", paras(server, "getPhoneBookList", 2).getString("content"));
		assertEquals(PullToRefreshBase.State.RESET, search.listView.getState());
		// Three requests in all: the first search, the pull and the second search.
		assertTrue(sent(server, "getPhoneBookList").size() == 3);
	}
}
