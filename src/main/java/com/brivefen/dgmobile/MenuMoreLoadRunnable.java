package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.UserRoleUtils;
import com.brivefen.dgmobile.vo.MenuVo;

import java.util.ArrayList;

/**
 * Loads the menu list in the background and pads it with empty items
 * so that the last grid row is full.
 */
class MenuMoreLoadRunnable implements Runnable {
    final MenuMoreActivity activity;

    MenuMoreLoadRunnable(MenuMoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread. Binding happens later through runOnUiThread.
     */
    @Override
    public void run() {
        int roleLevel = UserRoleUtils.getRoleLevel(this.activity.app.currentUser);
        this.activity.menuItems = this.activity.menuService.getMenus("0", roleLevel);
        // A null result becomes an empty list. Zero items gives padCount 4, so nothing is added.
        if (this.activity.menuItems == null) {
            this.activity.menuItems = new ArrayList<>();
        }

        // For example, 10 items gives 10 - 10/4*4 = 2, so padCount is 2. Two blank items then make
        // 12. Eight items gives padCount 4, which the range check skips.
        int padCount = 4 - (this.activity.menuItems.size() - this.activity.menuItems.size() / 4 * 4);
        if (padCount > 0 && padCount < 4) {
            for (int i = 0; i < padCount; i++) {
                this.activity.menuItems.add(new MenuVo().new DatalistVo());
            }
        }

        this.activity.runOnUiThread(new MenuMoreUiRunnable(this));
    }
}
