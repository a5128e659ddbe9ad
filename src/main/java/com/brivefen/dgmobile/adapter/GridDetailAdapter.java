/*
 * Backs a grid of selectable options built from ListSearch_DetailInfo items, each shown as one
 * text cell whose background and text colour follow the item's selected flag. Unless mIsEvent is
 * set, getCount caps the grid at five cells, so the view only asks for the first five positions,
 * while getItems still returns the whole list. A null list passed to the constructor or to
 * refreshData becomes an empty list.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ListSearch_DetailInfo;

import java.util.ArrayList;
import java.util.List;

public class GridDetailAdapter extends BaseAdapter {

    private final Context cxt;

    private List<ListSearch_DetailInfo> datas = new ArrayList<>();
    private boolean mIsEvent = false;//为true时显示全部，否则最多显示5个

    public GridDetailAdapter(Context cxt, List<ListSearch_DetailInfo> datas) {
        this.cxt = cxt;
        // A null list becomes an empty one, so getCount and getItems never see null.
        this.datas = datas != null ? datas : new ArrayList<ListSearch_DetailInfo>();
    }

    /**
     * Both the flag and the list are set before notifying, so the redraw sees the two together.
     */
    public void refreshData(List<ListSearch_DetailInfo> object, boolean mIsEvent) {
        List<ListSearch_DetailInfo> datas = object != null ? object
                : new ArrayList<ListSearch_DetailInfo>();
        this.mIsEvent = mIsEvent;
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mIsEvent){
            return datas.size();
        }

        // For example, eight items give 5 when mIsEvent is false and 8 when it is true; three
        // items give 3 either way.
        return datas.size() <=5 ? datas.size() :5;
    }

    @Override
    public ListSearch_DetailInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder = null;
        ListSearch_DetailInfo info = datas.get(position);
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = View.inflate(cxt, R.layout.listsearch_grid_item, null);
            holder.text_subject = (TextView) convertView.findViewById(R.id.menu_text);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        holder.text_subject.setText(info.getName());
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // previous item's selected look.
        if(info.getIsSelect()){
            holder.text_subject.setBackgroundResource(R.drawable.btn_pre);
            holder.text_subject.setTextColor(cxt.getResources().getColor(R.color.white));
        }else {
            holder.text_subject.setBackgroundResource(R.drawable.btn);
            holder.text_subject.setTextColor(cxt.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    class GridViewHolder {
        TextView text_subject;

    }

    public boolean ismIsEvent() {
        return mIsEvent;
    }

    /**
     * Changes only the flag; the grid recounts at the next notifyDataSetChanged, which refreshData
     * issues.
     */
    public void setmIsEvent(boolean mIsEvent) {
        this.mIsEvent = mIsEvent;
    }

    /**
     * Returns the full list held by reference, including any items beyond the fifth that the grid
     * is not showing.
     */
    public List<ListSearch_DetailInfo> getItems() {
        return datas;
    }
}
