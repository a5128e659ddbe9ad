package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.me.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The share sheet of a detail page: WeChat friends and moments, QQ, and collect. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards; it holds the server's
	 * data.
	 */
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// An empty MQTT service name is passed.
		server = StandIn.start(data.getRoot(), "");
		// This is a static field, so it outlives the test; tearDown sets it back to false so that
		// later tests in the same JVM do not inherit it.
		AppConfig.useRmisAppUrl = true;
		// The collect request is expected to carry this value as its username, which the last
		// assertion checks.
		DgApplication.getInstance().currentUser.setUsername2("zhang");
	}

	@After
	public void tearDown() {
		AppConfig.useRmisAppUrl = false;
		server.stop();
	}

	/** Opens the share sheet from the title bar and taps its entry at this index. */
	private static void share(WebViewActivity screen, int index, String label) {
		screen.findViewById(R.id.title_setupbtn1).performClick();
		// The sheet is the dialog that the click just showed.
		Dialog sheet = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) sheet.findViewById(R.id.grid);
		// Checking the label first means that a reordered grid fails here, instead of tapping a
		// different service.
		assertNotNull(ClearCacheTest.find(grid.getAdapter().getView(index, null, grid), label));
		// A new adapter view is built for the click, and the position and the id are both the
		// index.
		grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
	}

	@Test
	public void eachEntryAnswersAsItsServiceDoes() throws Exception {
		// a trade detail as the list opens it: share button shown, type 2 (with collect), the fid to collect
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("title", "鱼塘承包").putExtra("url", server.getBaseUrl() + "/article/info.html")
				.putExtra("isShowRight1", true).putExtra("isFromWhere", 2).putExtra("fid", "F7");
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		String noWeChat = screen.getString(R.string.weixin_UnAppInstalled);

		share(screen, 0, screen.getString(R.string.icon_friends));
		assertEquals(noWeChat, ShadowToast.getTextOfLatestToast());
		// Without this reset, the second assertion could pass on the toast left over from the
		// first entry.
		ShadowToast.reset();
		share(screen, 1, screen.getString(R.string.icon_moments));
		assertEquals(noWeChat, ShadowToast.getTextOfLatestToast());

		final List<String> qq = new ArrayList<String>();
		// Each callback appends its name, so the printed list shows exactly which callbacks fired
		// and in what order.
		screen.shareHelper.bindTencent(Tencent.createInstance("YOUR_QQ_APP_ID", screen), new IUiListener() {
			public void onComplete(Object o) {
				qq.add("complete");
			}

			public void onError(UiError e) {
				qq.add("error");
			}

			public void onCancel() {
				qq.add("cancel");
			}
		});
		share(screen, 2, screen.getString(R.string.icon_qq));
		assertEquals("[cancel]", qq.toString());

		// The reply has to be stored before the tap, because the tap sends the concern request.
		server.putReply("myWatchlistService", "concern", "{\"code\":200,\"state\":\"success\",\"message\":\"\",\"result\":{}}");
		share(screen, 3, screen.getString(R.string.icon_collect));
		String watched = screen.getString(R.string.tips_watch_success);
		// The toast comes only after the request has been answered, so await runs the main looper
		// until the toast shows, for up to a minute.
		StandIn.await(() -> watched.equals(ShadowToast.getTextOfLatestToast()));
		// This is the first logged concern request; its params parse as JSON with the fields under
		// "paras".
		JSONObject sent = new JSONObject(server.getRequests().stream().filter(r -> "concern".equals(r.module)).findFirst().get().params);
		assertEquals("F7", sent.optJSONObject("paras").optString("fid"));
		assertEquals("zhang", sent.optJSONObject("paras").optString("username"));
	}
}
