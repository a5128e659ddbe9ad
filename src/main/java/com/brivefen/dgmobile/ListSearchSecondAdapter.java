/*
 * Draws each second-level option as a row with a check icon and its name. It reuses row views
 * through a ViewHolder that is an inner class of ListSearchSecondActivity and reads item data from
 * the activity's adapter.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;

import java.util.List;

/**
 * 第二级搜索列表适配器
 * 功能：显示第二级搜索列表数据，支持项目选择
 */
class ListSearchSecondAdapter extends BaseListAdapter {
    
    final ListSearchSecondActivity activity;
    
    ListSearchSecondAdapter(ListSearchSecondActivity activity, List list) {
        super(list);
        this.activity = activity;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListSearchSecondActivity.ViewHolder holder;
        // A new row is inflated once and its holder stored in the tag, while a recycled row gets
        // its holder back from the tag and skips findViewById.
        if (convertView == null) {
            // The activity.new syntax is needed because ViewHolder is a non-static inner class of
            // the activity.
            holder = activity.new ViewHolder();
            convertView = View.inflate(activity, R.layout.list_search_second_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.link_img);
            holder.label = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ListSearchSecondActivity.ViewHolder) convertView.getTag();
        }
        
        // The item is read through activity.adapter rather than this instance, so that field must
        // hold this adapter or one with the same items and order.
        ListSearchSecondInfo item = (ListSearchSecondInfo) activity.adapter.getItems().get(position);
        
        // 设置选择状态图标
        if (item.isSelect()) {
            // Every call sets one of the two icons, so a recycled row never keeps the check state
            // of its previous item.
            holder.icon.setImageResource(R.drawable.single_check_click_pressed);
        } else {
            holder.icon.setImageResource(R.drawable.single_check_click_normal);
        }
        
        // 设置名称
        holder.label.setText(item.getName());
        
        // The filled row is passed to the base getView, and the view that call returns is the one
        // the list shows.
        return super.getView(position, convertView, parent);
    }
}
