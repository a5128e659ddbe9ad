/*
 * Fills the menu cache with MenuDao for a logged-out user's role level, then opens
 * MenuMoreActivity. Of the seven rows stored, five are at parent 0 and level 5, one is a child of
 * 205 and one is at level 4; only the five are expected in the grid, padded out to eight cells.
 * Clicks check the regulations, functions, blank-cell and scan paths, and the scan's result then
 * opens ContractPayActivity with the barcode.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.brivefen.dgmobile.database.MenuDao;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The full menu (code 19846): MenuMoreActivity shows every cached top-level menu and dispatches by code. */
@RunWith(RobolectricTestRunner.class)
public class MenuMoreTest {

	@Test
	public void allTopLevelMenusShowInFullRowsAndOpenTheirScreens() throws Exception {
		// the cache as MainActivity's menu request leaves it for a logged-out user (role level 5)
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The host activity only serves as MenuDao's context; the cache is filled before
		// MenuMoreActivity is built, so its first load finds the rows.
		MenuDao menus = new MenuDao(host);
		menus.saveMenu("0", 5, "法规政策", "r1", "", "205");
		menus.saveMenu("0", 5, "党务信息", "r2", "", "204");
		menus.saveMenu("0", 5, "扫一扫", "r3", "", "203");
		menus.saveMenu("0", 5, "即将上线", "r4", "", "202");
		menus.saveMenu("0", 5, "帮助", "r5", "", "206");
		// A child menu and a menu at another role level; neither counts toward the five top-level
		// menus.
		menus.saveMenu("205", 5, "子菜单", "r6", "", "999");
		menus.saveMenu("0", 4, "用户管理", "r7", "", "117");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuMoreActivity.class).putExtra("title", "更多");
		final MenuMoreActivity activity = Robolectric.buildActivity(MenuMoreActivity.class, intent).setup().get();
		// The adapter is set asynchronously, so the test waits for it before counting cells.
		StandIn.await(() -> activity.adapter != null);
		// five menus padded with three blank cells to two full rows of four
		assertEquals(8, activity.adapter.getCount());
		GridView grid = activity.gridView;
		assertEquals("法规政策", ((TextView) activity.adapter.getView(0, null, grid).findViewById(R.id.menu_text)).getText().toString());

		grid.performItemClick(null, 0, 0);
		Intent regulations = shadowOf(activity).getNextStartedActivity();
		assertEquals(RegulationsListActivity.class.getName(), regulations.getComponent().getClassName());
		assertEquals("法规政策", regulations.getStringExtra("title"));
		grid.performItemClick(null, 1, 1);
		assertEquals(FunctionsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Position 6 is one of the blank cells that follow the fifth menu at index 4.
		grid.performItemClick(null, 6, 6);
		assertNull("a blank cell opens nothing", shadowOf(activity).getNextStartedActivity());

		// Code 203, the third menu, starts the barcode scanner for a result with request code
		// 1011.
		grid.performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(1011, scan.requestCode);
		// A scanned barcode returned with RESULT_OK is passed on as ContractPayActivity's code
		// extra.
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barcode", "HT-2020-7"));
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContractPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("HT-2020-7", pay.getStringExtra("code"));
	}
}
