package com.brivefen.dgmobile;

import com.brivefen.dgmobile.adapter.MenuAdapter;

/**
 * Binds the loaded menu items to the grid on the UI thread.
 */
class MenuMoreUiRunnable implements Runnable {
    final MenuMoreLoadRunnable loader;

    MenuMoreUiRunnable(MenuMoreLoadRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // A new adapter is built on each run. It also serves as the grid's item click listener.
        this.loader.activity.adapter = new MenuAdapter(this.loader.activity, this.loader.activity.menuItems);
        this.loader.activity.gridView.setAdapter(this.loader.activity.adapter);
        this.loader.activity.gridView.setOnItemClickListener(this.loader.activity.adapter);
    }
}
