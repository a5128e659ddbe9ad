/*
 * Opens StatisticsListActivity with three type values and checks which service each queries and
 * where a row leads. Type 8 lists contract totals and opens StatisticsDetailActivity. Type 13
 * lists statements and opens StatisticsWebActivity, which loads the page body produced by
 * ReportAnalysisListTest.gzip and must show the original HTML. An empty type 9 reply shows the
 * empty-state view. Replies are built with ApprovalListTest.ok, and request parameters are read
 * back with ApprovalReportTest.paras.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalReportTest.findText;
import static com.brivefen.dgmobile.ApprovalReportTest.paras;
import static com.brivefen.dgmobile.ReportAnalysisListTest.gzip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Statistics: a contract statement row opens its detail; a statement list (13) row opens its gzip HTML page; an empty reply shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsListTest {
	/**
	 * Each test gets its own root for the stub's data.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		ApprovalListTest.login(server);
	}

	@After
	public void tearDown() {
		// AppConfig.useSoFile is a static flag that outlives the activities, so it is put back to
		// false before the next test starts.
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * The type picks both the service queried and the adapter filled: 8 uses contractStatement and
	 * listAdapter, 13 uses publicAccountingStatements and searchAdapter, and 9 uses
	 * collectiveAssetsState.
	 */
	private StatisticsListActivity open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatisticsListActivity.class)
				.putExtra("type", type).putExtra("qjStart", "2020-01").putExtra("qjEnd", "2020-03").putExtra("orgname", "一村");
		return Robolectric.buildActivity(StatisticsListActivity.class, intent).setup().get();
	}

	/**
	 * The inner ListView holds the pull-to-refresh header, so list positions must be offset by
	 * getHeaderViewsCount.
	 */
	private static ListView rows(StatisticsListActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.mListView)).getRefreshableView();
	}

	@Test
	public void aContractStatementRowOpensItsDetail() throws Exception {
		// One organisation's contract totals; the detail screen is later checked for contSum 3400
		// and cumulativeDebt 400.
		server.putReply("contractStatement", "contractStatement", ok("{\"condition\":{\"page\":1,\"count\":20,\"total\":1},"
				+ "\"datalist\":{\"dateNow\":\"2020-03-31\",\"data\":[{\"organization_name\":\"一村\",\"contNum\":\"12\",\"contSum\":\"3400\","
				+ "\"maxMoney\":\"900\",\"contReceiptNum\":\"10\",\"cumulativeReceipt\":\"3000\",\"contDebtNum\":\"2\",\"cumulativeDebt\":\"400\"}]}}"));
		final StatisticsListActivity screen = open(8);
		StandIn.await(() -> screen.listAdapter.getCount() == 1);
		// The first load asks for page 1.
		assertEquals(1, paras(server, "contractStatement").get("page").getAsInt());

		ListView lv = rows(screen);
		// Position getHeaderViewsCount() is the first data row, just past the header views.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(StatisticsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail receives the same type, which tells it how to lay out the row it was given.
		assertEquals(8, detail.getIntExtra("type", 0));
		// The detail is built from the started intent, so it shows only what the list passed in
		// the extras, with no new request scripted.
		StatisticsDetailActivity shown = Robolectric.buildActivity(StatisticsDetailActivity.class, detail).setup().get();
		View content = shown.findViewById(R.id.detailLinear);
		assertNotNull(findText(content, "3400"));
		assertNotNull(findText(content, "400"));
	}

	@Test
	public void aStatementRowOpensItsPageAndAnEmptyListShowsTheEmptyState() throws Exception {
		server.putReply("mobileRAQService", "publicAccountingStatements", ok("{\"condition\":{\"page\":1,\"count\":20,\"total\":1},"
				+ "\"datalist\":[{\"title\":\"收支明细表\",\"fid\":\"S1\"}]}"));
		final StatisticsListActivity screen = open(13);
		// Type 13 fills searchAdapter instead of listAdapter.
		StandIn.await(() -> screen.searchAdapter.getCount() == 1);
		ListView lv = rows(screen);
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(StatisticsWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("S1", page.getStringExtra("fid"));

		// Scripted before the web screen is built, because it requests the page body using the fid
		// from its intent.
		server.putReply("mobileRAQService", "publicAccountingStatementsInfo", ok("{\"datalist\":{\"html\":\"" + gzip("<table>收支</table>") + "\"}}"));
		StatisticsWebActivity web = Robolectric.buildActivity(StatisticsWebActivity.class, page).setup().get();
		final WebView view = (WebView) web.findViewById(R.id.wvStatistics);
		// A null check on the last loadDataWithBaseURL call means the page has not been handed to
		// the WebView yet.
		StandIn.await(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
		assertEquals("<table>收支</table>", shadowOf(view).getLastLoadDataWithBaseURL().data);
		assertEquals("S1", paras(server, "publicAccountingStatementsInfo").get("fid").getAsString());

		// total 0 with an empty datalist is the case that must switch llNothing on.
		server.putReply("mobileAssetsReportService", "collectiveAssetsState", ok("{\"condition\":{\"page\":1,\"count\":20,\"total\":0},\"datalist\":[]}"));
		final StatisticsListActivity assets = open(9);
		StandIn.await(() -> assets.findViewById(R.id.llNothing).getVisibility() == View.VISIBLE);
	}
}
