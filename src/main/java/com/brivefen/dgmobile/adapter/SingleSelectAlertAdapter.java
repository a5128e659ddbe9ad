/*
 * Lists the options of a single-choice dialog: each row shows a checked or unchecked icon taken
 * from the item's isselect flag, followed by its title. Nothing in this adapter changes those
 * flags; a caller updates them through the list returned by getItem() and then refreshes the list
 * view.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.SingleSelectAlertInfo;

import java.util.List;

public class SingleSelectAlertAdapter extends BaseAdapter {

    private List<SingleSelectAlertInfo> mData;
    private Context mContext;

    public SingleSelectAlertAdapter(Context mContext, List<SingleSelectAlertInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Returns the backing list itself, which is how callers reach the items to flip their
     * selection flags.
     */
    public List<SingleSelectAlertInfo> getItem() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SingleSelectAlertInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created and tagged only for a new row; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.alert_single_select_item, null);
            holder.SelectIcon = (ImageView) convertView.findViewById(R.id.SelectIcon);
            holder.Title = (TextView) convertView.findViewById(R.id.Title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SingleSelectAlertInfo info = mData.get(position);
        // Both branches set the icon, so a recycled row never keeps the previous item's checked
        // state.
        if (info.getIsselect()) {
            holder.SelectIcon.setImageResource(R.drawable.icon_button_checked);
        } else {
            holder.SelectIcon.setImageResource(R.drawable.icon_button_checked_unchecked);
        }
        holder.Title.setText(info.getTitle());

        return convertView;
    }

    private class ViewHolder {
        public ImageView SelectIcon;
        private TextView Title;
    }

}
