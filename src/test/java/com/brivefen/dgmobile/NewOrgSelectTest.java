/*
 * Writes the organisation database, adds a second group, then opens the grid with one orgCode
 * preselected and checks what it hands back. The inserted group o3, with orgCode 001002 under o1,
 * sits beside 一组 (001001), so the grid shows two items. The index extra passed in comes back
 * inside the result maps.
 */
package com.brivefen.dgmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.util.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

/** The organisation grid: the groups under the top organisation, those passed in marked, the marked ones handed back. */
@RunWith(RobolectricTestRunner.class)
public class NewOrgSelectTest {

	@Test
	public void theMarkedGroupsAreHandedBackWithTheCallersIndex() throws Exception {
		EmailWriteTest.writeOrganizationDb();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(StorageUtils.getLocalOrganizationDbPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("INSERT INTO organization (id, pid, name, bktxt, orgCode, level, superior0, superior1, superior2)"
				+ " VALUES ('o3', 'o1', '二组', '', '001002', 2, 'o1', 'o1', 'o3')");
		// The database is closed before the activity opens the same file, so the inserted row is
		// written first.
		db.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrgSelectActivity.class)
				.putExtra("TitleString", "选择单位").putExtra("index", 4).putExtra("selectparamid", "001002");
		NewOrgSelectActivity grid = Robolectric.buildActivity(NewOrgSelectActivity.class, intent).setup().get();
		assertEquals(2, grid.adapter.getCount());
		// Item 1 is the new group 001002, marked because it matches selectparamid, and item 0 is
		// 一组.
		assertTrue(grid.adapter.getSearchItem(1).getIsSelect());

		GridView view = (GridView) grid.findViewById(R.id.grid);
		// Marking 一组 too gives two picks. The first map is checked for orgCode and name, and the
		// second for fid and the caller's index 4.
		view.performItemClick(null, 0, 0);                 // 一组
		grid.findViewById(R.id.SureButton).performClick();
		assertTrue(grid.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
		@SuppressWarnings("unchecked")
		ArrayList<Map<String, Object>> picked = (ArrayList<Map<String, Object>>) shadowOf(grid).getResultIntent()
				.getSerializableExtra(AppConfig.EXTRA_RESULT);
		assertEquals(2, picked.size());
		assertEquals("001001", picked.get(0).get("orgCode"));
		assertEquals("一组", picked.get(0).get("name"));
		assertEquals("001002", picked.get(1).get("fid"));
		assertEquals(4, picked.get(1).get("index"));
	}
}
