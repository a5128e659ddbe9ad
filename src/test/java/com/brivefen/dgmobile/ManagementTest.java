/*
 * Logs in through ApprovalListTest.login, stores five menus with MenuDao under two parent codes
 * and two role levels, then opens ManagementActivity for parent code 3. Only the three menus
 * stored under code 3 at the user's role level are expected in the grid, and each cell's click is
 * read from the started intent. The server is started inside the test and stopped in tearDown,
 * which also resets AppConfig.useSoFile.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.database.MenuDao;
import com.brivefen.dgmobile.stubserver.StubServer;
import com.brivefen.dgmobile.util.UserRoleUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The sub-menu grid: the stored menus of the user's role for the home code, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class ManagementTest {
	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	StubServer server;

	@After
	public void tearDown() {
		AppConfig.useSoFile = false;
		server.stop();
	}

	@Test
	public void theGridShowsTheRolesMenusAndOpensEach() throws Exception {
		server = StandIn.start(data.getRoot(), "");
		ApprovalListTest.login(server);
		// The role level is read from the logged-in user so that the stored rows match it; role +
		// 1 stands for some other level.
		int role = UserRoleUtils.getRoleLevel(DgApplication.getInstance().currentUser);
		// stored as MainActivity stores the menu tree it loads
		MenuDao menus = new MenuDao(Robolectric.buildActivity(Activity.class).create().get());
		menus.saveMenu("3", role, "资产查询", "r1", "", "106");
		menus.saveMenu("3", role, "资产审批", "r2", "", "107");
		menus.saveMenu("3", role, "资产统计", "r3", "", "108");
		// This row has the same parent code but another role level, and the next row has the right
		// level but parent code 2; both must stay out of the grid, which leaves three cells.
		menus.saveMenu("3", role + 1, "别的角色", "r4", "", "101");
		menus.saveMenu("2", role, "合同审批", "r5", "", "101");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagementActivity.class)
				.putExtra("type", "3").putExtra("title", "资产管理");
		ManagementActivity screen = Robolectric.buildActivity(ManagementActivity.class, intent).setup().get();
		GridView grid = (GridView) screen.findViewById(R.id.grid);
		assertEquals(3, grid.getAdapter().getCount());

		// Position 0 holds 资产查询 with code 106, which is expected to open
		// ListSearchFirstNewActivity with type 2.
		grid.performItemClick(null, 0, 0);
		Intent search = shadowOf(screen).getNextStartedActivity();
		assertEquals(ListSearchFirstNewActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(2, search.getIntExtra("type", 0));

		grid.performItemClick(null, 1, 1);
		Intent approvals = shadowOf(screen).getNextStartedActivity();
		assertEquals(ApprovalListActivity.class.getName(), approvals.getComponent().getClassName());
		// Code 107 opens the approval list with the type ZCJY and the menu's name as TitleString.
		assertEquals("ZCJY", approvals.getStringExtra("type"));
		assertEquals("资产审批", approvals.getStringExtra("TitleString"));

		grid.performItemClick(null, 2, 2);
		Intent statistics = shadowOf(screen).getNextStartedActivity();
		assertEquals(9, statistics.getIntExtra("type", 0));
		// The default organisation travels as a HashMap extra, and its orgCode is expected to be
		// 440101.
		assertEquals("440101", ((HashMap<?, ?>) statistics.getSerializableExtra("def_org")).get("orgCode"));
	}
}
