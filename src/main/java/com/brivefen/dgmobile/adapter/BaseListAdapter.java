package com.brivefen.dgmobile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类: holds the rows of a list. A subclass fills the row view and hands it to
 * super.getView, which returns it.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    private List items;

    public BaseListAdapter(List items) {
        this.items = items;
    }

    /**
     * The live list of rows: changes to it show after notifyDataSetChanged.
     */
    public List getItems() {
        return items;
    }

    /**
     * Replaces the rows and refreshes the list.
     */
    public void setData(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
