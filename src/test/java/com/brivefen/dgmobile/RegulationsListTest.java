/*
 * Robolectric tests that run RegulationsListActivity against a StubServer started in a fresh
 * temporary folder before each test and stopped after it. page() builds the list replies the
 * server hands out, and lastParams() reads back what the activity last asked for. open() launches
 * the screen with a title extra that the article intent is later expected to carry. The tests
 * cover paging on pull-up until the reply's total is reached, a row opening WebViewActivity, a
 * failed load closing the refresh, and a search result replacing the list with a new first page.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.AnnouncementInfo;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

/** Regulations (menu 205): RegulationsListActivity pages column 100611, opens an article, searches. */
@RunWith(RobolectricTestRunner.class)
public class RegulationsListTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StandIn.start(data.getRoot(), "");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static String page(int page, int total, String... titles) {
		StringBuilder list = new StringBuilder();
		for (String title : titles) {
			// Each row's columnArticleId is "A-" plus its title, which is the value the opened
			// article's id extra is checked against.
			list.append(list.length() == 0 ? "" : ",").append("{\"title\":\"").append(title)
					.append("\",\"release_time\":\"2020-05-01\",\"columnArticleId\":\"A-").append(title).append("\"}");
		}
		// The count is fixed at 2 while the total varies: page(1, 3, ...) then page(2, 3, ...)
		// gives 2 + 1 = 3 rows, which reaches the total, so a further pull-up must not send
		// another request.
		return "{\"code\":200,\"state\":\"success\",\"result\":{\"condition\":{\"page\":" + page + ",\"count\":2,\"total\":" + total
				+ "},\"datalist\":[" + list + "]}}";
	}

	private String lastParams() {
		// Keeps only queryArticlesList requests and reduces them to the last one; get() throws if
		// none was sent, which fails the test.
		return server.getRequests().stream().filter(r -> "queryArticlesList".equals(r.module))
				.reduce((first, last) -> last).get().params;
	}

	private static RegulationsListActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegulationsListActivity.class).putExtra("title", "法规政策");
		return Robolectric.buildActivity(RegulationsListActivity.class, intent).setup().get();
	}

	@Test
	public void articlesPageOnPullUpAndARowOpensItsPage() throws Exception {
		server.putReply("queryArticlesListService", "queryArticlesList", page(1, 3, "土地法", "合同法"));
		final RegulationsListActivity activity = open();
		// Loading runs asynchronously, so the test polls the adapter until the first page's two
		// rows are in.
		StandIn.await(() -> activity.adapter.getCount() == 2);
		assertTrue(lastParams().contains("\"columnId\":\"100611\""));

		server.putReply("queryArticlesListService", "queryArticlesList", page(2, 3, "村规"));
		PullToRefreshBase<?> list = (PullToRefreshBase<?>) activity.findViewById(R.id.tander_list);
		StandIn.pullUp(list);
		StandIn.await(() -> activity.adapter.getCount() == 3);
		assertTrue(lastParams().contains("\"page\":2"));
		// Counts list requests before the third pull-up, so the equality below proves that pull-up
		// sent nothing and only showed the toast.
		long sent = server.getRequests().stream().filter(r -> "queryArticlesList".equals(r.module)).count();
		StandIn.pullUp(list);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.getRequests().stream().filter(r -> "queryArticlesList".equals(r.module)).count());

		ListView rows = (ListView) list.getRefreshableView();
		// Header views come first in the ListView, so skipping them and adding 2 lands on the
		// third data row, the one loaded by page 2.
		int position = rows.getHeaderViewsCount() + 2;
		rows.performItemClick(null, position, rows.getItemIdAtPosition(position));
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("A-村规", article.getStringExtra("id"));
		assertEquals(1, article.getIntExtra("type", 0));
		assertEquals("法规政策", article.getStringExtra("title"));
	}

	@Test
	public void aFailedLoadEndsTheRefresh() throws Exception {
		RegulationsListActivity activity = open();
		// Passes StandIn's shared check the module name and the list whose refresh state it
		// watches.
		StandIn.awaitFailedLoadEndsRefresh(server, "queryArticlesList", (PullToRefreshBase<?>) activity.findViewById(R.id.tander_list));
	}

	@Test
	public void aSearchReloadsTheFirstPageInPlaceOfTheList() throws Exception {
		server.putReply("queryArticlesListService", "queryArticlesList", page(1, 4, "土地法", "合同法"));
		final RegulationsListActivity activity = open();
		StandIn.await(() -> activity.adapter.getCount() == 2);

		activity.findViewById(R.id.title_setupbtn).performClick();
		Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ListSearch.class.getName(), search.getComponent().getClassName());
		assertEquals("100611", search.getStringExtra("columnId"));
		ArrayList<HashMap<String, Object>> filter = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> word = new HashMap<String, Object>();
		word.put("id", "keyWord");
		word.put("value", "土地");
		filter.add(word);
		server.putReply("queryArticlesListService", "queryArticlesList", page(1, 1, "土地法"));
		// Hands back the filter the way ListSearch would: a list of maps whose id names the
		// request field and whose value fills it. The activity must reload page 1 with that field
		// in its params.
		shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra(AppConfig.EXTRA_RESULT, filter));
		StandIn.await(() -> activity.adapter.getCount() == 1);
		assertEquals("土地法", ((AnnouncementInfo) activity.adapter.getItems().get(0)).getTitle());
		assertTrue(lastParams().contains("\"keyWord\":\"土地\""));
	}
}
