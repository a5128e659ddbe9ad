/*
 * Builds the tiles of the functions grid, one icon and one title per TanderInfo item, reusing
 * recycled views through the activity's ItemHolder. The icon is chosen from the item's image
 * state, which FunctionImageLoadListener updates as each download ends.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseGridAdapter;
import com.brivefen.dgmobile.data.TanderInfo;

import java.util.List;

class FunctionsGridAdapter extends BaseGridAdapter {
    final FunctionsListActivity activity;

    FunctionsGridAdapter(FunctionsListActivity activity, List inputs) {
        super(inputs);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionsListActivity.ItemHolder holder;
        // A view is inflated only when no recycled one is given; the holder is stored as its tag
        // so later reuse skips the findViewById lookups.
        if (null == convertView) {
            holder = activity.new ItemHolder();
            convertView = View.inflate(activity, R.layout.contract_grid_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.contract_image);
            holder.label = (TextView) convertView.findViewById(R.id.contract_text);
            convertView.setTag(holder);
        } else {
            holder = (FunctionsListActivity.ItemHolder) convertView.getTag();
        }
        TanderInfo item = (TanderInfo) activity.adapter.getItems().get(position);
        // State 9990 shows the home_list_image placeholder, 9991 the image_loading drawable and
        // 9992 the downloaded bitmap; any other state, or 9992 with no bitmap, leaves the icon as
        // it was.
        if (item.getImage_state() == 9990) {
            holder.icon.setImageResource(R.drawable.home_list_image);
        } else if (item.getImage_state() == 9991) {
            holder.icon.setImageResource(R.drawable.image_loading);
        } else if (item.getImage_state() == 9992) {
            if (item.getBmp() != null) {
                holder.icon.setImageBitmap(item.getBmp());
            }
        }
        holder.label.setText(item.getTitle());
        // The filled-in view is passed through the base adapter's getView before it is returned.
        return super.getView(position, convertView, parent);
    }
}
