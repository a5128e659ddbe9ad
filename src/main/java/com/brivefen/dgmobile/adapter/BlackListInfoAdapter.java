/*
 * Shows blacklist entries as rows of start date, end date and violation type, each text put after
 * a fixed label. getView inflates the row layout only when no recycled view is given, keeps the
 * three text views in a holder tag, and rewrites them on every bind.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.BlackListInfo;

import java.util.List;

/**
 * 黑名单信息
 */
public class BlackListInfoAdapter extends BaseAdapter {
    /**
     * Held by reference; the overload getItem() with no argument returns this same list.
     */
    private List<BlackListInfo> mData;
    private Context mContext;

    public BlackListInfoAdapter(Context context, List<BlackListInfo> list) {
        mData = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    /**
     * With no argument this returns the whole backing list, not a single entry.
     */
    public List<BlackListInfo> getItem() {
        return mData;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent; the list supplies layout params when it adds the row.
            view = View.inflate(mContext, R.layout.item_list_black_info, null);
            holder.TVStartDate = (TextView) view.findViewById(R.id.TVStartDate);
            holder.TVEndDate = (TextView) view.findViewById(R.id.TVEndDate);
            holder.TVType = (TextView) view.findViewById(R.id.TVType);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        BlackListInfo data = mData.get(i);

        // Values are joined to the labels by string concatenation, so a null date or type is shown
        // as the text "null".
        holder.TVStartDate.setText("纳入日期：" + data.getStartDate());
        holder.TVEndDate.setText("解除日期：" + data.getEndDate());
        holder.TVType.setText("违规类型：" + data.getType());

        return view;
    }

    private class ViewHolder {
        private TextView TVStartDate;
        private TextView TVEndDate;
        private TextView TVType;
    }

}
