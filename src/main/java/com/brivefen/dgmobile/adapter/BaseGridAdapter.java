package com.brivefen.dgmobile.adapter;

import java.util.List;

/**
 * 网格适配器基类: the grid cells' twin of BaseListAdapter.
 */
public abstract class BaseGridAdapter extends BaseListAdapter {

    public BaseGridAdapter(List items) {
        super(items);
    }
}
