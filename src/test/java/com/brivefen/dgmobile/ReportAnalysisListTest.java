/*
 * Robolectric tests for the report analysis list and the web page that shows one analysis, each
 * run against a fresh StubServer with a logged-in user set up before the test. page() builds paged
 * list replies and gzip() encodes HTML the way the server sends it. paras() from another test
 * class reads back the fields the app sent. The first test loads two pages, opens a row and
 * reloads an empty first page; the second checks that gzipped HTML is unpacked into the WebView
 * and that text which is not gzip is not loaded.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.last;
import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalReportTest.paras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

/** Report analyses: the paged list, a row to its search (161), and ReportWebActivity's gzip HTML pages. */
@RunWith(RobolectricTestRunner.class)
public class ReportAnalysisListTest {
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
		// AppConfig.useSoFile is static, so it is set back to false here to keep one test's value
		// out of the next.
		AppConfig.useSoFile = false;
		server.stop();
	}

	/** The Base64 of the gzip of html, as the server sends datalist.html. */
	static String gzip(String html) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing the GZIPOutputStream in try-with-resources writes the gzip trailer before the
		// bytes are read; encoding them earlier would give an incomplete stream.
		try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
			out.write(html.getBytes(StandardCharsets.UTF_8));
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	private static String page(int page, int from, int n) {
		StringBuilder rows = new StringBuilder();
		for (int i = from; i < from + n; i++) {
			rows.append(i == from ? "" : ",").append("{\"name\":\"分析" + i + "\",\"fid\":\"A" + i + "\",\"seek\":\"s\",\"level\":\"1\"}");
		}
		// Rows run from index from to from + n - 1, named by index with fid "A" plus the index.
		// The total is 25 unless the page is empty, where it is 0. page(1, 0, 20) then page(2, 20,
		// 5) gives A0 to A24, 25 rows in all.
		return ok("{\"condition\":{\"page\":" + page + ",\"count\":20,\"total\":" + (n == 0 ? 0 : 25) + "},\"datalist\":[" + rows + "]}");
	}

	@Test
	public void theListPagesAndARowOpensItsSearch() throws Exception {
		server.putReply("mobileStatisticalFormService", "statementAnalysisList", page(1, 0, 20));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportAnalysisListActivity.class).putExtra("TitleString", "报表分析");
		final ReportAnalysisListActivity screen = Robolectric.buildActivity(ReportAnalysisListActivity.class, intent).setup().get();
		StandIn.await(() -> screen.adapter.getCount() == 20);
		assertEquals("u9", paras(server, "statementAnalysisList").get("uid").getAsString());

		server.putReply("mobileStatisticalFormService", "statementAnalysisList", page(2, 20, 5));
		// Calls loadPage with the next page number directly rather than through a pull gesture.
		screen.loadPage(screen.page + 1);
		StandIn.await(() -> screen.adapter.getCount() == 25);
		assertEquals(2, paras(server, "statementAnalysisList").get("page").getAsInt());

		ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
		// Past the header views, position 21 is the 22nd row, fid A21 from page 2; 21 is also
		// passed as the item id.
		lv.performItemClick(null, lv.getHeaderViewsCount() + 21, 21);
		Intent search = shadowOf(screen).getNextStartedActivity();
		assertEquals(ListSearchFirstNewActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(161, search.getIntExtra("type", 0));
		assertEquals("A21", search.getStringExtra("fid"));

		// an empty reply clears the list and shows the empty state
		server.putReply("mobileStatisticalFormService", "statementAnalysisList", page(1, 0, 0));
		// Reloading page 1 with an empty datalist must drop the 25 rows already shown, not append
		// to them.
		screen.loadPage(1);
		StandIn.await(() -> screen.findViewById(R.id.llNothing).getVisibility() == View.VISIBLE);
		assertEquals(0, screen.adapter.getCount());
	}

	@Test
	public void theWebPageShowsTheUnzippedHtmlOfItsType() throws Exception {
		// The html field carries the Base64 text of gzip bytes, which the screen must decode and
		// unpack before loading it.
		server.putReply("mobileStatisticalFormService", "statementAnalysisHTML", ok("{\"datalist\":{\"html\":\"" + gzip("<p>收入分析</p>") + "\"}}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportWebActivity.class)
				.putExtra("title", "收入").putExtra("type", 161).putExtra("fid", "A1");
		final ReportWebActivity analysis = Robolectric.buildActivity(ReportWebActivity.class, intent).setup().get();
		final WebView web = (WebView) analysis.findViewById(R.id.wvStatistics);
		// Polls until the WebView's shadow has recorded a loadDataWithBaseURL call, since the
		// reply is handled asynchronously.
		StandIn.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>收入分析</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertEquals("A1", paras(server, "statementAnalysisHTML").get("fid").getAsString());

		// 163 is the process page; html that is not gzip shows the "no data" notice
		server.putReply("mobileWorkflowService", "toWorkflow", ok("{\"datalist\":{\"html\":\"not-zipped\"}}"));
		intent = new Intent(RuntimeEnvironment.getApplication(), ReportWebActivity.class).putExtra("type", 163).putExtra("fid", "C1");
		final ReportWebActivity workflow = Robolectric.buildActivity(ReportWebActivity.class, intent).setup().get();
		// Both conditions are needed: the toWorkflow request must have gone out and the tips_null
		// toast must be the latest one. Only then is the empty WebView below checked after the
		// reply was handled.
		StandIn.await(() -> last(server, "toWorkflow") != null
				&& workflow.getString(R.string.tips_null).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf((WebView) workflow.findViewById(R.id.wvStatistics)).getLastLoadDataWithBaseURL() == null);
	}
}
