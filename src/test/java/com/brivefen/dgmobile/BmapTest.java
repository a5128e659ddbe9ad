/*
 * Exercises the map screen with a faked location fix. A system property set before launch supplies
 * the user's position, and the asset's position arrives as intent extras. The navigation button's
 * intent is then built into the guidance screen, whose text is checked. The property is cleared in
 * tearDown so the fix does not carry into later tests, and the controller is torn down at the end.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The map (from a page's map button): the asset's place, the user's fix, and navigation from the fix to the place. */
@RunWith(RobolectricTestRunner.class)
public class BmapTest {

	@After
	public void tearDown() {
		// This runs even when the test fails, so later tests never see the fake fix.
		System.clearProperty(LocationClient.LOCATION_SETTING);
	}

	@Test
	public void navigationRunsFromTheUsersFixToTheAsset() throws Exception {
		// The value is read as latitude then longitude (23.0, 113.0), and it is set before the
		// activity starts.
		System.setProperty(LocationClient.LOCATION_SETTING, "23.0,113.0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmapActivity.class)
				.putExtra("latitude", 23.2).putExtra("longitude", 113.1).putExtra("title", "资产地址").putExtra("addString", "东村鱼塘");
		ActivityController<BmapActivity> controller = Robolectric.buildActivity(BmapActivity.class, intent).setup();
		final BmapActivity map = controller.get();
		assertEquals("资产地址", ((TextView) map.findViewById(R.id.title_label)).getText().toString());
		// The fix arrives asynchronously, so the test waits for locationData before reading it.
		StandIn.await(() -> map.baiduMap.getLocationData() != null);
		assertEquals(23.0, map.baiduMap.getLocationData().latitude, 1e-9);

		map.findViewById(R.id.title_setupbtn).performClick();       // 导航
		Intent guide = shadowOf(map).getNextStartedActivity();
		assertEquals(BmapGuideActivity.class.getName(), guide.getComponent().getClassName());
		// The route starts at the user's fix (23.0, 113.0), not at the asset (23.2, 113.1).
		BNRoutePlanNode from = (BNRoutePlanNode) guide.getSerializableExtra("routePlanNode");
		assertEquals(23.0, from.getLatitude(), 1e-9);
		assertEquals(113.0, from.getLongitude(), 1e-9);

		final BmapGuideActivity guidance = Robolectric.buildActivity(BmapGuideActivity.class, guide).setup().get();
		// Idling the main looper lets the guidance screen finish its posted work before the first
		// child of content is read.
		shadowOf(Looper.getMainLooper()).idle();
		android.view.ViewGroup content = (android.view.ViewGroup) guidance.findViewById(android.R.id.content);
		String shown = ((TextView) content.getChildAt(0)).getText().toString();
		// The text reads: the start with an empty name, an arrow line, then the asset's address
		// with its coordinates.
		assertEquals(" (23.0, 113.0)\n↓\n东村鱼塘 (23.2, 113.1)", shown);
		guidance.onBackPressed();
		assertTrue(guidance.isFinishing());
		controller.pause().stop().destroy();
	}
}
