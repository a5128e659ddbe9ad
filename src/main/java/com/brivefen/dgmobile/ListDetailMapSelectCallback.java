/*
 * When the user picks an entry in a list dialog, ListDetailActivity opens a map at that entry's
 * name and parsed coordinates.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.vo.TanderLocationVo;

import java.util.List;

class ListDetailMapSelectCallback implements AlertViewFactory.ItemSelectListener {
    final ListDetailActivity activity;
    final List list;

    ListDetailMapSelectCallback(ListDetailActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes the list given at construction. Its entries must be
        // TanderLocationVo.DatalistVo, or the cast throws.
        TanderLocationVo.DatalistVo vo = (TanderLocationVo.DatalistVo) list.get(position);
        Double[] location = activity.parseCoordinate(vo);
        activity.openMap(vo.getName(), location[0], location[1]);
    }
}
