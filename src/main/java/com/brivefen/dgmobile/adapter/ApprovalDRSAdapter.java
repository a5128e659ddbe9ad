/*
 * Shows ApprovalDRSVo key/value pairs as two-column rows. Known keys are turned into labels from
 * string resources, and any other key is shown unchanged. getView recycles rows through a holder
 * kept in the view tag, and setVos swaps the list and redraws.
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

public class ApprovalDRSAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list of pairs; it must not be null.
     */
    private List<ApprovalDRSVo> vos;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ApprovalDRSAdapter(Context context, List<ApprovalDRSVo> vos) {
        this.context = context;
        this.vos = vos;
    }

    @Override
    public int getCount() {
        return vos.size();
    }

    public ApprovalDRSVo getItemAt(int pos) {
        return vos.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ApprovalDRSHolder holder;
        // With no view to reuse, inflate the row and keep its title and value views in a holder
        // set as the tag.
        if (converView == null) {
            new ApprovalDRSHolder();
            converView = View.inflate(context, R.layout.item_approval_detail3, null);
            holder = new ApprovalDRSHolder();
            holder.titleView = (TextView) converView.findViewById(R.id.tvName);
            holder.valueView = (TextView) converView.findViewById(R.id.etValue);
            converView.setTag(holder);
        } else {
            holder = (ApprovalDRSHolder) converView.getTag();
        }

        ApprovalDRSVo vo = getItemAt(position);
        String key = vo.getKey();
        // Comparisons are exact and case-sensitive, and the key must not be null since equals is
        // called on it. "process_name" and "process_name2" map to the same label, and an unknown
        // key such as "remark" is shown as the raw key.
        if (key.equals("title")) {
            key = context.getString(R.string.approval_sd_title);
        } else if (key.equals("ksMc")) {
            key = context.getString(R.string.approval_sd_ksMc);
        } else if (key.equals("taskName")) {
            key = context.getString(R.string.approval_sd_taskName);
        } else if (key.equals("process_name")) {
            key = context.getString(R.string.approval_sd_process_name);
        } else if (key.equals("process_name2")) {
            key = context.getString(R.string.approval_sd_process_name);
        } else if (key.equals("apply_title")) {
            key = context.getString(R.string.approval_sd_apply_title);
        } else if (key.equals("apply_message")) {
            key = context.getString(R.string.approval_sd_apply_message);
        } else if (key.equals("stoptime")) {
            key = context.getString(R.string.approval_sd_stoptime);
        } else if (key.equals("stopx")) {
            key = context.getString(R.string.approval_sd_stopx);
        } else if (key.equals("createedTime")) {
            key = context.getString(R.string.approval_sd_createed_time);
        }
        // The title shows either the mapped label or the original key.
        holder.titleView.setText(key);
        holder.valueView.setText(vo.getValue());

        return converView;
    }

    /**
     * Per-row cache of the label and value views.
     */
    private class ApprovalDRSHolder {
        TextView titleView;
        TextView valueView;
    }

    /**
     * Replaces the list reference and redraws.
     */
    public void setVos(List<ApprovalDRSVo> vos) {
        this.vos = vos;
        notifyDataSetChanged();
    }

}
