/*
 * Grid adapter for ManagementActivity that shows each menu item's icon and name using the
 * contract_grid_item layout. It uses a recycled-view holder pattern: a ManagementItemHolder is
 * created and tagged once per new view, and reused when a view is recycled. Item data is read from
 * the activity's adapter field, and the finished view is then passed through the base adapter's
 * getView.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseGridAdapter;
import com.brivefen.dgmobile.vo.MenuVo;

import java.util.List;

class ManagementGridAdapter extends BaseGridAdapter {
    final ManagementActivity activity;

    ManagementGridAdapter(ManagementActivity activity, List<?> items) {
        super(items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManagementActivity.ManagementItemHolder holder = null;
        // Only a fresh view is inflated and given a holder. A recycled view must carry a
        // ManagementItemHolder in its tag, or the cast below fails.
        if (convertView == null) {
            holder = this.activity.new ManagementItemHolder();
            convertView = View.inflate(this.activity, R.layout.contract_grid_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.contract_image);
            holder.label = (TextView) convertView.findViewById(R.id.contract_text);
            convertView.setTag(holder);
        } else {
            holder = (ManagementActivity.ManagementItemHolder) convertView.getTag();
        }

        // The item comes from the activity's adapter list, not from the items given to this
        // constructor, so position must be valid for that list.
        MenuVo.DatalistVo item = (MenuVo.DatalistVo) this.activity.adapter.getItems().get(position);
        holder.icon.setImageResource(item.getImageId());
        holder.label.setText(item.getName());
        // The view returned by the base class, not convertView itself, is what the grid displays.
        return super.getView(position, convertView, parent);
    }
}
