/*
 * Exercises the local stores over the shared database through their public methods, with a
 * Robolectric activity as the context. Each test writes to and reads from one area: trade search
 * history, login history, list search rows, menus, and cached tenders kept in two stores. Empty
 * results come back as null rather than as empty lists, and the tests assert this after deletes
 * and after searches that find nothing.
 */
package com.brivefen.dgmobile.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivefen.dgmobile.data.ListSearchFirstInfo;
import com.brivefen.dgmobile.data.LoginHistoryInfo;
import com.brivefen.dgmobile.data.TanderInfo;
import com.brivefen.dgmobile.vo.MenuVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The stores over the shared DGmobileDB file, through their own SQL. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseStoresTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A plain activity is enough, since the stores are only handed it as their context.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tradeSearchKeepsEachTextOnceNewestFirstAndSearchesBySubstring() {
        TradeSearchDao dao = new TradeSearchDao(activity);
        assertNull(dao.getTradeSearchHistory());
        dao.saveTradeSearch("鱼塘");
        dao.saveTradeSearch("厂房");
        dao.saveTradeSearch("鱼塘");
        // The repeated 鱼塘 is kept once and the empty text not at all, so two entries remain.
        dao.saveTradeSearch("");
        assertEquals(Arrays.asList("厂房", "鱼塘"), dao.getTradeSearchHistory());
        // A search matches part of a text, so 塘 finds 鱼塘, while a search with no match gives null.
        assertEquals(Arrays.asList("鱼塘"), dao.searchTradeHistory("塘"));
        assertNull(dao.searchTradeHistory("商铺"));
    }

    @Test
    public void loginHistoryMovesARepeatedNameToTheFrontAndKeepsTen() {
        LoginHistoryDao dao = new LoginHistoryDao(activity);
        for (int i = 0; i < 10; i++) {
            dao.recordLogin("user" + i);
        }
        // After user0 to user9, repeating user3 moves it to the front without adding an entry, so
        // there are still 10. user10 would then make 11, so the oldest name, user0, is dropped.
        dao.recordLogin("user3");
        List<LoginHistoryInfo> history = dao.getLoginHistory();
        assertEquals(10, history.size());
        assertEquals("user3", history.get(0).getUsername());
        dao.recordLogin("user10");
        history = dao.getLoginHistory();
        assertEquals(10, history.size());
        assertEquals("user10", history.get(0).getUsername());
        for (LoginHistoryInfo info : history) {
            assertFalse("the oldest name is dropped", "user0".equals(info.getUsername()));
        }
    }

    @Test
    public void listSearchUpdateLeavesTheRowOfAnotherTypeAlone() {
        ListSearchStore store = new ListSearchStore(activity);
        // Rows are told apart by fid and by the ninth argument, the type. The third save shares f1
        // and type 1 with the first and replaces it, while f1 with type 2 stays. A true last
        // argument comes back from getRequired.
        store.saveListSearch("f1", 1, "地区", 1, "area", "p", "", true, 1, "", "", 0, "", false);
        store.saveListSearch("f1", 2, "类型", 0, "kind", "p", "", false, 2, "", "", 0, "", true);
        store.saveListSearch("f1", 3, "地区新", 1, "area", "p", "", true, 1, "", "", 0, "", false);

        List<ListSearchFirstInfo> first = store.loadListSearch("p", 1);
        List<ListSearchFirstInfo> second = store.loadListSearch("p", 2);
        assertEquals(1, first.size());
        assertEquals("地区新", first.get(0).getName());
        assertEquals(1, second.size());
        assertEquals("类型", second.get(0).getName());
        assertTrue(second.get(0).getRequired());

        // Deleting type 1 leaves type 2 untouched, and a type with no rows loads as null.
        store.deleteByType(1);
        assertNull(store.loadListSearch("p", 1));
        assertEquals(1, store.loadListSearch("p", 2).size());
    }

    @Test
    public void menusAreKeptPerParentAndRole() {
        MenuDao dao = new MenuDao(activity);
        // Menus are grouped by parent and role, the first two arguments; the last argument is the
        // code that is read back.
        dao.saveMenu("0", 1, "招标公告", "r1", "icon1", "201");
        dao.saveMenu("0", 1, "网上竞价", "r2", "icon2", "202");
        dao.saveMenu("0", 2, "审批", "r3", "icon3", "301");
        // Role 1 under parent 0 returns its two menus in the order they were saved.
        List<MenuVo.DatalistVo> menus = dao.getMenus("0", 1);
        assertEquals(2, menus.size());
        assertEquals("招标公告", menus.get(0).getName());
        assertEquals("201", menus.get(0).getCode());
        dao.deleteMenuByRole(1);
        assertNull(dao.getMenus("0", 1));
        assertEquals(1, dao.getMenus("0", 2).size());
    }
    @Test
    public void aCachedTenderComesBackWithTheIdAndLinkItsRowOpens() {
        TanderInfo tender = new TanderInfo();
        tender.setTender_id("T7");
        tender.setLink_url("/tender/T7");
        tender.setLatitude(23.05);
        tender.setTitle("鱼塘");
        new TanderListDao(activity).insertTander(tender);
        new GuessListStore(activity).insertGuess(tender);
        // Both stores are read back the same way: id, link and latitude survive exactly, and the
        // delta of 0 rules out any rounding of 23.05.
        for (TanderInfo read : Arrays.asList(new TanderListDao(activity).getAllTander().get(0), new GuessListStore(activity).loadGuesses().get(0))) {
            assertEquals("T7", read.getTender_id());
            assertEquals("/tender/T7", read.getLink_url());
            assertEquals(23.05, read.getLatitude(), 0);
        }
    }
}
