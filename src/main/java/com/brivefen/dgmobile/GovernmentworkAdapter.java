/*
 * Builds each row of the government work list from an AnnouncementInfo: release time, title and an
 * icon chosen from the item's image state, reusing recycled rows through the activity's
 * ItemHolder.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.AnnouncementInfo;

import java.util.List;

class GovernmentworkAdapter extends BaseListAdapter {
    final GovernmentworkActivity activity;

    GovernmentworkAdapter(GovernmentworkActivity activity, List objects) {
        super(objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GovernmentworkActivity.ItemHolder holder;
        // A row is inflated only when no recycled view is given; its holder is kept as the view's
        // tag so reuse avoids repeated findViewById calls.
        if (null == convertView) {
            holder = activity.new ItemHolder();
            convertView = View.inflate(activity, R.layout.governmentwork_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.link_img);
            holder.time = (TextView) convertView.findViewById(R.id.link_date);
            holder.title = (TextView) convertView.findViewById(R.id.link_detail);
            convertView.setTag(holder);
        } else {
            holder = (GovernmentworkActivity.ItemHolder) convertView.getTag();
        }
        AnnouncementInfo item = (AnnouncementInfo) activity.adapter.getItems().get(position);
        holder.time.setText(item.getRelease_time());
        holder.title.setText(item.getTitle());
        // State 9990 shows the home_list_image placeholder, 9991 the image_loading drawable and
        // 9992 the stored bitmap; other states, or 9992 with a null bitmap, leave the icon
        // unchanged.
        if (item.getImage_state() == 9990) {
            holder.icon.setImageResource(R.drawable.home_list_image);
        } else if (item.getImage_state() == 9991) {
            holder.icon.setImageResource(R.drawable.image_loading);
        } else if (item.getImage_state() == 9992) {
            if (item.getBmp() != null) {
                holder.icon.setImageBitmap(item.getBmp());
            }
        }
        // FIT_XY stretches whatever image was set to fill the ImageView without keeping its aspect
        // ratio, and it is applied again on every bind.
        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
        return super.getView(position, convertView, parent);
    }
}
