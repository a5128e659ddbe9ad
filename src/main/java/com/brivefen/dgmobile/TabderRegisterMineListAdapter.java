/*
 * List adapter for the user's tender register entries. It fills recycled row views from
 * RequireInfo items and wires each row's edit and delete views. The edit view carries the record
 * id for TabderRegisterMineEditClickListener. The delete view carries the row position for
 * RequireDeleteClickListener.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.RequireInfo;

import java.util.List;

class TabderRegisterMineListAdapter extends BaseListAdapter {

    final TabderRegisterMineListActivity activity;

    TabderRegisterMineListAdapter(TabderRegisterMineListActivity activity, List list) {
        super(list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabderRegisterMineListActivity.ItemViewHolder viewHolder;
        // A new row is inflated and its views are looked up only once. Recycled rows reuse the
        // holder stored in their tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = activity.new ItemViewHolder();
            convertView = View.inflate(activity, R.layout.tanderregister_mine_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.link_detail);
            viewHolder.areaView = (TextView) convertView.findViewById(R.id.link_town);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.link_type);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.link_edit);
            viewHolder.idView = (TextView) convertView.findViewById(R.id.link_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TabderRegisterMineListActivity.ItemViewHolder) convertView.getTag();
        }

        // The item is read from activity.adapter's list rather than from the list passed to this
        // constructor. The position must therefore be valid for activity.adapter.
        RequireInfo info = (RequireInfo) activity.adapter.getItems().get(position);
        viewHolder.typeView.setText(info.getType());
        viewHolder.titleView.setText(info.getTitle());
        viewHolder.areaView.setText(info.getAddress());
        // The address is filled in but the view is always hidden, so the address never shows in
        // the row.
        viewHolder.areaView.setVisibility(View.GONE);
        viewHolder.dateView.setTag(info.getRequire_id());
        // Every getView call attaches fresh listeners, which replace any listener left on a
        // recycled view.
        viewHolder.dateView.setOnClickListener(new TabderRegisterMineEditClickListener(this));
        viewHolder.idView.setTag(position);// list下标
        viewHolder.idView.setOnClickListener(new RequireDeleteClickListener(this));
        // The filled convertView is handed to BaseListAdapter.getView, and whatever that returns
        // becomes the row.
        return super.getView(position, convertView, parent);
    }
}
