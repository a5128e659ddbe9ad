/*
 * Drives AddressBookActivity, AddressPersonActivity and OrganizationListActivity against a
 * StubServer with a logged-in user and an organisation database written by EmailWriteTest. The
 * book first asks getPhoneBookList for node 001 and sorts the reply by letter; a tapped row passes
 * the contact's fid as uid to the card, which asks findUser and calls the listed phone. Picking a
 * leaf organisation in the tree returns to the book, which retitles itself and asks again with
 * that organisation's fid and nodeidType false.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.EmailListTest.paras;
import static com.brivefen.dgmobile.EmailListTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Address book (ManagementActivity 901): contacts A–Z, a person's card with call, the organisation picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	/**
	 * Three contacts in unsorted order, fids p3, p1 and p2, so the order the first test asserts
	 * comes from the book's own sorting.
	 */
	static final String BOOK = "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":\"1\",\"count\":\"20\",\"total\":\"3\"},"
			+ "\"datalist\":[{\"fid\":\"p3\",\"userName\":\"张三\",\"orgName\":\"一组\",\"orgCode\":\"001001\"},"
			+ "{\"fid\":\"p1\",\"userName\":\"李四\",\"orgName\":\"一组\",\"orgCode\":\"001001\"},"
			+ "{\"fid\":\"p2\",\"userName\":\"王五\",\"orgName\":\"一组\",\"orgCode\":\"001001\"}]}}";

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		EmailListTest.login(server);
		EmailWriteTest.writeOrganizationDb();
		// Each test's first book load gets BOOK; the organisation test swaps in an empty reply
		// before its reload.
		server.putReply("mobileOA", "getPhoneBookList", BOOK);
	}

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void contactsAreSortedByLetterAndARowOpensTheCardWhosePhoneIsCalled() throws Exception {
		final AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
		// Four rows: the three contacts plus the refresh header at position 0.
		StandIn.await(() -> book.refreshListView.getRefreshableView().getCount() == 4);
		JSONObject request = paras(server, "getPhoneBookList", 0);
		assertEquals("001", request.getString("nodeid"));
		// The first load names the organisation code 001 with nodeidType true; after a pick it is
		// the organisation's fid with nodeidType false.
		assertTrue(request.getBoolean("nodeidType"));
		// Contacts are ordered by the letter of their name, and letterIndex maps each letter to
		// its first position: L at 0 and Z at 2.
		assertEquals("李四", book.contacts.get(0).getName());
		assertEquals("王五", book.contacts.get(1).getName());
		assertEquals("张三", book.contacts.get(2).getName());
		assertEquals(Integer.valueOf(0), book.letterIndex.get("L"));
		assertEquals(Integer.valueOf(2), book.letterIndex.get("Z"));
		// The title shows the top organisation's name, the same one the tree drills into in the
		// organisation test.
		assertEquals("东村", ((TextView) book.findViewById(R.id.title_label)).getText().toString());

		// row 0 is the refresh header: row 2 is the second contact
		ListView list = book.refreshListView.getRefreshableView();
		list.performItemClick(null, 2, 0);
		Intent card = shadowOf(book).getNextStartedActivity();
		assertEquals(AddressPersonActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("p2", card.getStringExtra("uid"));

		// findUser's datalist is a single object shaped like PersonInfoVo's result, with two
		// organisation names and one role.
		server.putReply("userInfo", "findUser", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":{\"userName\":\"王五\","
				+ "\"phone\":\"13900000001\",\"phone2\":\"\",\"email\":\"w@x.cn\",\"orgName\":[\"一组\",\"东村\"],\"roles\":[\"会计\"],"
				+ "\"sex\":\"2\",\"headPortrait\":\"\"}}}");
		final AddressPersonActivity person = Robolectric.buildActivity(AddressPersonActivity.class, card).setup().get();
		final TextView name = (TextView) person.findViewById(R.id.tvName);
		StandIn.await(() -> "王五".equals(name.getText().toString()));
		JSONObject find = paras(server, "findUser", 0);
		assertEquals("p2", find.getString("userid"));
		// userid is the uid extra, while userName is the logged-in account's name as set by
		// EmailListTest.login, not the contact's.
		assertEquals("zhang", find.getString("userName"));
		// The phone view, found by the id R.string.phone, starts ACTION_CALL with a tel: URI of
		// the phone field.
		person.findViewById(R.string.phone).performClick();
		Intent call = shadowOf(person).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void touchingTheSearchBarOpensTheSearch() throws Exception {
		AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
		StandIn.touch(book.findViewById(R.id.search_bar));
		assertEquals(AddressBookSearchActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOrganisationPickedInTheTreeReloadsTheBookByItsFid() throws Exception {
		final AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
		StandIn.await(() -> book.contacts.size() == 3);
		book.findViewById(R.id.title_label).performClick();
		Intent pick = shadowOf(book).getNextStartedActivity();
		assertEquals(OrganizationListActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(2, pick.getIntExtra(OrganizationListActivity.EXTRA_ORG_TYPE, 0));

		final OrganizationListActivity orgs = Robolectric.buildActivity(OrganizationListActivity.class, pick).setup().get();
		// The tree starts with one top-level organisation from the written database.
		assertEquals(1, orgs.adapter.getCount());
		ListView list = (ListView) orgs.findViewById(R.id.SearchList);
		list.performItemClick(null, 0, 0);       // 东村 has children: drill down, the title names it
		assertEquals("东村", ((TextView) orgs.findViewById(R.id.title_label)).getText().toString());
		assertEquals("一组", orgs.adapter.getOrganization(0).getName());
		list.performItemClick(null, 0, 0);       // 一组 is a leaf: select it
		assertTrue(orgs.adapter.getOrganization(0).isSelect());
		orgs.findViewById(R.id.AddButton).performClick();
		assertTrue(orgs.isFinishing());

		server.putReply("mobileOA", "getPhoneBookList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":[]}}");
		// Hands the picker's own result code and intent to the book, as the system would after it
		// finished.
		shadowOf(book).receiveResult(pick, shadowOf(orgs).getResultCode(), shadowOf(orgs).getResultIntent());
		assertEquals("一组", ((TextView) book.findViewById(R.id.title_label)).getText().toString());
		StandIn.await(() -> book.contacts.isEmpty());
		JSONObject request = paras(server, "getPhoneBookList", 1);
		assertEquals("o2", request.getString("nodeid"));
		assertFalse(request.getBoolean("nodeidType"));
		// Runs any queued main-looper work, then checks that the pick caused exactly one reload,
		// two requests in all.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, sent(server, "getPhoneBookList").size());
	}
}
