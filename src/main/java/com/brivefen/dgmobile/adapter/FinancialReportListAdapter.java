/*
 * Shows report attachments in a list view, one row per SListVo, with the title and time in two
 * text views from item_report_attach. Rows are recycled through a ViewHolder stored as the view
 * tag. refershDate swaps the backing list and asks the view to redraw.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.SListVo;

import java.util.List;

public class FinancialReportListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private List<SListVo> mList;

    public FinancialReportListAdapter(Context context, List<SListVo> list) {
        mContext = context;
        this.mList = list;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SListVo getItem(int position) {
        return mList.get(position);
    }

    public List<SListVo> getItem() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder {
        TextView tvName,tvState;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only new rows are inflated and looked up; a reused row brings its holder back through
        // getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_report_attach, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);

            holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each getItem call is a plain list lookup by position. The title and time are also
        // written to logcat at info level on every bind.
        holder.tvName.setText(getItem(position).getTitle());
        Log.i("【输出】","getTitle = " + getItem(position).getTitle());
        Log.i("【输出】","getTime = " + getItem(position).getTime());
        // The time is shown in the view named tvState.
        holder.tvState.setText(getItem(position).getTime());


        return convertView;
    }

    /**
     * Replaces the list by reference and triggers a redraw of the visible rows.
     */
    public void refershDate(List<SListVo> list){
        this.mList = list;
        notifyDataSetChanged();
    }
}
