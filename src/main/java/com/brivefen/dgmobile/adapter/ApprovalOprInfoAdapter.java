/*
 * Shows ApprovalDRSVo key/value pairs as two-column rows, replacing known field keys with labels
 * from string resources and leaving other keys as they are. getView inflates the row layout only
 * when no recycled view is given and keeps its text views in a holder tag. refreshList swaps in a
 * new list and makes the list redraw.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.vo.ApprovalDRSVo;

import java.util.List;

public class ApprovalOprInfoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; refreshList replaces it wholesale.
     */
    private List<ApprovalDRSVo> mList;

    public ApprovalOprInfoAdapter(Context context, List<ApprovalDRSVo> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ApprovalDRSVo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the list supplies the row's layout params when it adds
            // the view.
            view = View.inflate(mContext, R.layout.item_approval_detail3, null);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            holder.etValue = (TextView) view.findViewById(R.id.etValue);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ApprovalDRSVo data = getItem(i);
        // The key must not be null, since equals is called on it. Matching is exact and
        // case-sensitive, so "Title" matches nothing and is shown as is; "process_name" and
        // "process_name2" share one label.
        String key = data.getKey();
        if (key.equals("title")) {
            key = mContext.getString(R.string.approval_sd_title);
        } else if (key.equals("ksMc")) {
            key = mContext.getString(R.string.approval_sd_ksMc);
        } else if (key.equals("taskName")) {
            key = mContext.getString(R.string.approval_sd_taskName);
        } else if (key.equals("process_name")) {
            key = mContext.getString(R.string.approval_sd_process_name);
        } else if (key.equals("process_name2")) {
            key = mContext.getString(R.string.approval_sd_process_name);
        } else if (key.equals("apply_title")) {
            key = mContext.getString(R.string.approval_sd_apply_title);
        } else if (key.equals(("apply_message"))) {
            key = mContext.getString(R.string.approval_sd_apply_message);
        } else if (key.equals(("stoptime"))) {
            key = mContext.getString(R.string.approval_sd_stoptime);
        } else if (key.equals("stopx")) {
            key = mContext.getString(R.string.approval_sd_stopx);
        } else if (key.equals("createedTime")) {
            key = mContext.getString(R.string.approval_sd_createed_time);
        }
        holder.tvName.setText(key);
        // The value is shown unchanged, whatever the key.
        holder.etValue.setText(data.getValue());
        return view;
    }

    /**
     * Only the reference changes; notifyDataSetChanged makes the list call getCount and getView
     * again.
     */
    public void refreshList(List<ApprovalDRSVo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        TextView tvName;
        TextView etValue;
    }
}
