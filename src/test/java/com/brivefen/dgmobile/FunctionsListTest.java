/*
 * Checks that the functions grid fills from the queryKPIpList reply, fetches each item's icon
 * through the server's download path, and opens a web page for a tapped item. Each test gets a
 * fresh server rooted in the rule's temporary folder, so the icon files written under cms/icons
 * there are the ones the server can serve. The test writes the icons, queues the reply, builds the
 * activity, waits on the adapter, then taps the grid.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.brivefen.dgmobile.data.TanderInfo;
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

import java.io.File;
import java.io.FileOutputStream;

/** Functions (menu 204): FunctionsListActivity's grid of queryKPIpList items, their icons from the download URL, and a tap. */
@RunWith(RobolectricTestRunner.class)
public class FunctionsListTest {
	/**
	 * Each test gets its own empty folder, and the server is rooted in it, so icon files never
	 * carry over from one test to the next.
	 */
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

	@Test
	public void theGridShowsEachFunctionWithItsIconAndOpensIt() throws Exception {
		// Writes two 16 by 16 PNGs whose file names match the ico paths in the reply queued below.
		for (String name : new String[] {"party.png", "village.png"}) {
			File icon = new File(data.getRoot(), "cms/icons/" + name);
			icon.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(icon)) {
				Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// The ico values are bare paths. The request check below expects the second one fetched as
		// /wfile/download/icons/village.png, so the path is joined onto the download prefix.
		server.putReply("queryArticlesListService", "queryKPIpList", "{\"code\":200,\"state\":\"success\",\"result\":{\"datalist\":["
				+ "{\"id\":\"F1\",\"name\":\"党务公开\",\"ico\":\"/icons/party.png\"},"
				+ "{\"id\":\"F2\",\"name\":\"村务公开\",\"ico\":\"/icons/village.png\"}]}}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FunctionsListActivity.class).putExtra("title", "党务信息");
		final FunctionsListActivity activity = Robolectric.buildActivity(FunctionsListActivity.class, intent).setup().get();
		// The wait also needs both items' image state at 9992, not just the count, so the bitmap
		// check below cannot run before the icon loads finish.
		StandIn.await(() -> activity.adapter.getCount() == 2
				&& ((TanderInfo) activity.adapter.getItems().get(0)).getImage_state() == 9992
				&& ((TanderInfo) activity.adapter.getItems().get(1)).getImage_state() == 9992);
		assertNotNull(((TanderInfo) activity.adapter.getItems().get(0)).getBmp());
		// Only the second icon's request path is checked here; the first is checked through its
		// bitmap.
		assertTrue(server.getRequests().stream().anyMatch(r -> "/wfile/download/icons/village.png".equals(r.path)));

		GridView grid = (GridView) activity.findViewById(R.id.grid);
		// Position 1 is the second item, F2, so the started intent must carry that id and its
		// name.
		grid.performItemClick(null, 1, 1);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("F2", opened.getStringExtra("id"));
		// Reading with a default of 0 means a missing type extra fails this check.
		assertEquals(7, opened.getIntExtra("type", 0));
		assertEquals("村务公开", opened.getStringExtra("title"));
	}
}
