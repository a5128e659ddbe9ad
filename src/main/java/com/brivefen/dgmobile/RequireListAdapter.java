/*
 * Builds the rows of RequireActivity's list from require_item using a view holder. A new row
 * inflates the layout and stores a RequireViewHolder as its tag, while a recycled row reuses that
 * holder. Every call then writes the current item's texts and returns BaseListAdapter.getView's
 * result.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.RequireInfo;

import java.util.List;

class RequireListAdapter extends BaseListAdapter {

    final RequireActivity activity;

    RequireListAdapter(RequireActivity activity, List<RequireInfo> items) {
        super(items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        RequireActivity.RequireViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = activity.new RequireViewHolder();
            convertView = View.inflate(activity, R.layout.require_item, null);

            // Holder fields are bound by view id, not by their names. releaseTime holds link_area,
            // area holds link_date, type holds link_town and address holds link_type.
            viewHolder.releaseTime = (TextView) convertView.findViewById(R.id.link_area);
            viewHolder.area = (TextView) convertView.findViewById(R.id.link_date);

            /* 标题 */
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.link_detail);
            viewHolder.type = (TextView) convertView.findViewById(R.id.link_town);
            viewHolder.address = (TextView) convertView.findViewById(R.id.link_type);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RequireActivity.RequireViewHolder) convertView.getTag();
        }
        // The item comes from activity.adapter rather than this instance, so the row matches the
        // item only while the activity's adapter field refers to this adapter. Here the position
        // is used unshifted.
        RequireInfo info = (RequireInfo) activity.adapter.getItems().get(position);

        // Each text is reset on every bind, so a recycled row shows nothing left over from its
        // previous item.
        viewHolder.address.setText(info.getType());
        viewHolder.area.setText(info.getRelease_time());
        /* 标题 */
        viewHolder.title.setText(info.getTitle());
        viewHolder.type.setText(info.getAddress());
        viewHolder.releaseTime.setText(info.getArea());

        return super.getView(position, convertView, parent);
    }

}
