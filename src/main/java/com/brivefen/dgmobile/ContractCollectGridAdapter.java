/*
 * Binds one grid cell of the collect screen to a name/value pair: it reuses or inflates the cell
 * views and sets the title text to the item's name and the value text to its value. Items are read
 * through activity.receiptAdapter, not through the list given to this adapter, so the two must be
 * the same instance for cells to match.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseGridAdapter;
import com.brivefen.dgmobile.data.KeyValueNameInfo;

import java.util.List;

class ContractCollectGridAdapter extends BaseGridAdapter {
    final ContractCollectListActivity activity;

    ContractCollectGridAdapter(final ContractCollectListActivity activity, final List datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(final int i, View convertView, final ViewGroup parent) {
        ContractCollectListActivity.ViewHolder holder = null;
        // A new cell caches its two text views in the view tag, and recycled cells read them back
        // from the tag.
        if (convertView == null) {
            holder = activity.new ViewHolder();
            convertView = View.inflate(activity, R.layout.grid_collect_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);

            convertView.setTag(holder);
        } else {
            holder = (ContractCollectListActivity.ViewHolder) convertView.getTag();
        }

        final KeyValueNameInfo info = (KeyValueNameInfo) activity.receiptAdapter.getItems()
                .get(i);
        holder.titleView.setText(info.getName());
        holder.valueView.setText(info.getValue());

        return super.getView(i, convertView, parent);
    }
}
