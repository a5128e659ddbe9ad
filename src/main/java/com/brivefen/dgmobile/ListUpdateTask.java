/*
 * Runnable that applies a loaded to-do list to the main activity: it fills the adapter only when
 * the list is non-empty, sizes the to-do area, marks the list loaded, then checks overall
 * completion.
 */
package com.brivefen.dgmobile;

import java.util.List;

class ListUpdateTask implements Runnable {

    final MainActivity activity;
    final List list;

    ListUpdateTask(MainActivity act, List list) {
        activity = act;
        this.list = list;
    }

    @Override
    public void run() {
        if (list.size() != 0)
            activity.toDoAdapter.setToDos(list);
        activity.setToDoVisibility(list.size());
        activity.listLoaded = true;
        //检测管理加载情况
        activity.checkLoadComplete();
    }
}
