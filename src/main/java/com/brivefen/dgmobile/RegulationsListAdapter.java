/*
 * Builds rows for the regulations list, each showing an AnnouncementInfo's release time and title.
 * Rows are recycled through convertView with an ItemHolder tag, so the views are only looked up
 * when a row is first inflated. The filled view is then passed to BaseListAdapter.getView, whose
 * return value is what the list displays.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.AnnouncementInfo;

import java.util.List;

class RegulationsListAdapter extends BaseListAdapter {

    final RegulationsListActivity activity;

    RegulationsListAdapter(RegulationsListActivity activity, List data){
        super(data);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegulationsListActivity.ItemHolder holder;
        if (convertView == null) {
            // ItemHolder is an inner class of RegulationsListActivity, so it is created through
            // the activity instance.
            holder = this.activity.new ItemHolder();
            convertView = View.inflate(this.activity, R.layout.item_regulationlist, null);
            holder.timeView = (TextView) convertView.findViewById(R.id.link_date);
            holder.titleView = (TextView) convertView.findViewById(R.id.link_detail);
            convertView.setTag(holder);
        } else {
            holder = (RegulationsListActivity.ItemHolder) convertView.getTag();
        }
        // Row data is read from activity.adapter.getItems() by position, so that list must
        // match this adapter's rows.
        AnnouncementInfo info = (AnnouncementInfo) this.activity.adapter.getItems().get(position);
        holder.timeView.setText(info.getRelease_time());
        holder.titleView.setText(info.getTitle());
        // The holder's text is set before the base call, so whatever the base class returns for
        // this convertView already shows this row's data.
        return super.getView(position, convertView, parent);
    }
}
