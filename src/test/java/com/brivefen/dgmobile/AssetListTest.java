/*
 * Walks the asset flow on a phone-sized screen: the list loads from queryAssetsList, and a row
 * opens AssetActivity with the asset's fid and the list's DTYPE. On the detail screen, tabs are
 * picked with StandIn.touch on the view that shows their caption. The basic, other and contract
 * pages each load from their own service method, and StandIn.seen checks which page's rows are on
 * the window after StandIn.turn. The child-asset tab lists children through queryChildAssetsList
 * and opens one as a village asset, and the tools button starts AssetsToolsActivity for a result.
 */
package com.brivefen.dgmobile;

import static com.brivefen.dgmobile.ApprovalListTest.ok;
import static com.brivefen.dgmobile.ApprovalReportTest.findText;
import static com.brivefen.dgmobile.ApprovalReportTest.paras;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Assets: the list, a row to AssetActivity, its tabs picked by their words by finger on a phone (the other tab loaded once), and the tools button. */
@RunWith(RobolectricTestRunner.class)
public class AssetListTest {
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
		AppConfig.useSoFile = false;
		server.stop();
	}

	/**
	 * A 360dp by 640dp xhdpi screen fixes the phone layout that the tab and visibility checks rely
	 * on.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void anAssetRowOpensTheAssetWithItsTabsAndTools() throws Exception {
		// sqllist.DTYPE in the list reply is what the opened asset later carries as its DTYPE
		// extra; the two rows have types 1 and 2.
		server.putReply("mobileAssetsService", "queryAssetsList", ok("{\"condition\":{\"page\":\"1\",\"count\":\"20\",\"total\":\"2\","
				+ "\"sqllist\":{\"DTYPE\":\"D1\"}},\"datalist\":[{\"fid\":\"AS1\",\"type\":1,\"name\":\"鱼塘\",\"assetCode\":\"Z001\"},"
				+ "{\"fid\":\"AS2\",\"type\":2,\"name\":\"仓库\",\"assetCode\":\"Z002\"}]}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetListActivity.class).putExtra("TitleString", "资产");
		final AssetListActivity list = Robolectric.buildActivity(AssetListActivity.class, intent).setup().get();
		// Waits for both rows before reading the userid that the request sent.
		StandIn.await(() -> list.listAdapter.getCount() == 2);
		assertEquals("u9", paras(server, "queryAssetsList").get("userid").getAsString());

		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.mListView)).getRefreshableView();
		// The header count is the position of the first data row, asset AS1.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(AssetActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("AS1", open.getStringExtra("fid"));
		assertEquals("D1", open.getStringExtra("DTYPE"));

		// All three detail replies are queued before AssetActivity is built, so each detail call
		// it makes finds its reply.
		server.putReply("mobileAssetsService", "queryAssetsDetailForBasic", ok("{\"ismap\":true,\"datalist\":["
				+ "{\"name\":\"资产名称\",\"value\":\"鱼塘\"},{\"name\":\"资产性质\",\"value\":\"经营性\"}],\"file_url\":[]}"));
		server.putReply("mobileAssetsService", "queryAssetsDetailForOther", ok("{\"datalist\":[{\"name\":\"用途\",\"value\":\"养殖\"}]}"));
		server.putReply("mobileAssetsService", "queryAssetsDetailForRelatedContracts", ok("{\"datalist1\":["
				+ "{\"name\":\"合同名称\",\"value\":\"鱼塘承包合同\"}],\"datalist2\":[]}"));
		final AssetActivity asset = Robolectric.buildActivity(AssetActivity.class, open).setup().get();
		final View tools = asset.findViewById(R.id.title_setupbtn);
		// The wait ends when the tools button becomes visible; only then are the basic request and
		// its text checked.
		StandIn.await(() -> tools.getVisibility() == View.VISIBLE);
		assertEquals("AS1", paras(server, "queryAssetsDetailForBasic").get("fid").getAsString());
		assertTrue(StandIn.seen(asset, "经营性"));
		// the basic page opens under the tab of its word
		View tabs = asset.findViewById(R.id.llTab);
		// The caption view of the basic tab is selected while the basic page shows.
		assertTrue(findText(tabs, "基本信息").isSelected());

		// each other tab picked by its word by finger turns to the page that word names, whose row is on the window and the last page's not; the other tab loads once
		final View pager = asset.findViewById(R.id.viewpager);
		View otherTab = findText(tabs, "其他信息");
		StandIn.touch(otherTab);
		// Waits until the pager holds the row returned by queryAssetsDetailForOther.
		StandIn.await(() -> findText(pager, "养殖") != null);
		StandIn.turn(pager);
		assertTrue(StandIn.seen(asset, "养殖") && !StandIn.seen(asset, "经营性"));
		// Counting requests before touching the same tab again shows that a revisit does not
		// reload it.
		int requests = server.getRequests().size();
		StandIn.touch(otherTab);
		assertEquals(requests, server.getRequests().size());

		StandIn.touch(findText(tabs, "合同信息"));
		StandIn.await(() -> findText(pager, "鱼塘承包合同") != null);
		// The contract page is asked for with the same asset fid, AS1.
		assertEquals("AS1", paras(server, "queryAssetsDetailForRelatedContracts").get("fid").getAsString());
		StandIn.turn(pager);
		assertTrue(StandIn.seen(asset, "鱼塘承包合同") && !StandIn.seen(asset, "养殖"));

		// a parent asset (type 1) lists its child assets, asked for with the list's DTYPE; a child opens as a village asset
		server.putReply("mobileAssetsService", "queryChildAssetsList", ok("{\"condition\":{\"page\":\"1\",\"count\":\"20\",\"total\":\"1\"},"
				+ "\"datalist\":[{\"fid\":\"CH1\",\"type\":2,\"name\":\"鱼塘东区\"}]}"));
		StandIn.touch(findText(tabs, "子资产"));
		// The child list lives in an AssetListFragment held by the activity's support fragment
		// manager; the loop keeps the last such fragment it finds.
		android.support.v4.app.Fragment childTab = null;
		for (android.support.v4.app.Fragment f : asset.getSupportFragmentManager().getFragments()) {
			if (f instanceof com.brivefen.dgmobile.contract.AssetListFragment) {
				childTab = f;
			}
		}
		final ListView children = ((PullToRefreshListView) childTab.getView().findViewById(R.id.mListView)).getRefreshableView();
		// The adapter count includes header views, so subtracting them leaves the single child
		// row.
		StandIn.await(() -> children.getAdapter().getCount() - children.getHeaderViewsCount() == 1);
		// The child request reuses the DTYPE that the list passed in, D1.
		assertEquals("D1", paras(server, "queryChildAssetsList").get("DTYPE").getAsString());
		StandIn.turn(pager);
		// The first child row after the headers must be on the window while the contract text is
		// not.
		assertTrue(StandIn.seen(children.getChildAt(children.getHeaderViewsCount())) && !StandIn.seen(asset, "鱼塘承包合同"));
		children.performItemClick(null, children.getHeaderViewsCount(), 0);
		Intent child = shadowOf(asset).getNextStartedActivity();
		assertEquals("CH1", child.getStringExtra("fid"));
		// A child opens with layout_type type_layout_country.
		assertEquals("type_layout_country", child.getStringExtra("layout_type"));

		tools.performClick();
		ShadowActivity.IntentForResult started = shadowOf(asset).getNextStartedActivityForResult();
		assertEquals(AssetsToolsActivity.class.getName(), started.intent.getComponent().getClassName());
		// AssetActivity starts the tools screen with request code 1008 and passes the asset fid
		// on.
		assertEquals(1008, started.requestCode);
		assertEquals("AS1", started.intent.getStringExtra("fid"));
	}
}
