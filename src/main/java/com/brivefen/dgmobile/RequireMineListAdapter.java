/*
 * Renders RequireMineActivity's rows from require_mine_item with a cached RequireMineViewHolder.
 * It wires each row's edit and delete text views to listeners that act on that row's item. A new
 * row inflates the layout and stores the holder as its tag, and a recycled row reuses it. Every
 * call refreshes texts, tags and listeners before returning BaseListAdapter.getView's result.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.RequireInfo;

import java.util.List;

class RequireMineListAdapter extends BaseListAdapter {

    final RequireMineActivity activity;

    RequireMineListAdapter(RequireMineActivity activity, List<RequireInfo> items) {
        super(items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RequireMineActivity.RequireMineViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = activity.new RequireMineViewHolder();
            convertView = View.inflate(activity, R.layout.require_mine_item, null);

            // By view id, releaseTime is link_area, type is link_town and address is link_type.
            // The holder's area and unit fields hold the edit and delete views.
            viewHolder.releaseTime = (TextView) convertView.findViewById(R.id.link_area);

            /* 标题 */
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.link_detail);
            viewHolder.type = (TextView) convertView.findViewById(R.id.link_town);
            viewHolder.address = (TextView) convertView.findViewById(R.id.link_type);
            /* 编辑 */
            viewHolder.area = (TextView) convertView.findViewById(R.id.link_edit);
            /* 删除 */
            viewHolder.unit = (TextView) convertView.findViewById(R.id.link_delete);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RequireMineActivity.RequireMineViewHolder) convertView.getTag();
        }

        // The item comes from activity.adapter, not this instance, so the displayed row and the
        // item agree only while the two are the same object.
        RequireInfo info = (RequireInfo) activity.adapter.getItems().get(position);

        viewHolder.address.setText(info.getType());
        /* 标题 */
        viewHolder.title.setText(info.getTitle());
        viewHolder.type.setText(info.getAddress());
        // Area and unit are joined with no separator, so 12 and 亩 show as 12亩.
        viewHolder.releaseTime.setText(info.getArea() + info.getUnit());

        // Tags and listeners are set on every bind, not only on inflation, because a recycled row
        // must carry the current item's require id and position. The edit tag is that id, and the
        // delete tag is the position.
        viewHolder.area.setTag(info.getRequire_id());
        viewHolder.area.setOnClickListener(new RequireMineEditClickListener(this));
        viewHolder.unit.setTag(position);
        viewHolder.unit.setOnClickListener(new RequireMineDeleteClickListener(this));

        return super.getView(position, convertView, parent);
    }

}
