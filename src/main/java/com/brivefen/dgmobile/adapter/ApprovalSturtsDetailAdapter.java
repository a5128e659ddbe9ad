/*
 * Lists ApprovalChangeSDetailInfo rows, each showing the period dates, the old receivable, the
 * reduction, the new receivable, the receivable date and the bill flag as text. getView inflates
 * the row layout only when no recycled view is given, caches its seven text views in a holder tag,
 * and rewrites all of them on every bind. The reduction and new receivable turn red when the
 * reduction parses above zero and black otherwise. refershDate swaps the list and redraws, and
 * getItems hands out the current list.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ApprovalChangeSDetailInfo;

import java.util.List;

public class ApprovalSturtsDetailAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; refershDate replaces it and getItems returns this same object.
     */
    private List<ApprovalChangeSDetailInfo> mList;

    public ApprovalSturtsDetailAdapter(Context context, List<ApprovalChangeSDetailInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ApprovalChangeSDetailInfo getItem(int position) {
        return mList.get(position);
    }

    /**
     * Caches the seven text views of a row so findViewById runs only when a row is inflated.
     */
    private class ViewHolder {
        TextView start_date;
        TextView end_date;
        TextView old_account_receivable;
        TextView reduce_amt;
        TextView new_account_receivable;
        TextView account_receivable_date;
        TextView isbill;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Read before the view is set up, so position must lie inside the list.
        ApprovalChangeSDetailInfo data = mList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_sturts_linear, null);
            holder.start_date = (TextView) convertView.findViewById(R.id.start_date);
            holder.end_date = (TextView) convertView.findViewById(R.id.end_date);
            holder.old_account_receivable = (TextView) convertView.findViewById(R.id.old_account_receivable);
            holder.reduce_amt = (TextView) convertView.findViewById(R.id.reduce_amt);
            holder.new_account_receivable = (TextView) convertView.findViewById(R.id.new_account_receivable);
            holder.account_receivable_date = (TextView) convertView.findViewById(R.id.account_receivable_date);
            holder.isbill = (TextView) convertView.findViewById(R.id.isbill);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All seven fields are written on every bind, so a recycled row shows no text from an
        // earlier position.
        holder.start_date.setText(data.getStart_date());
        holder.end_date.setText(data.getEnd_date());
        holder.old_account_receivable.setText(data.getOld_account_receivable());
        // The same reduce_amt string is parsed below; an empty or non-numeric value throws
        // NumberFormatException there.
        holder.reduce_amt.setText(data.getReduce_amt());
        holder.new_account_receivable.setText(data.getNew_account_receivable());
        holder.account_receivable_date.setText(data.getAccount_receivable_date());
        holder.isbill.setText(data.getIsbill());
        // 有减免金额时以红色突出显示
        if (Float.parseFloat(data.getReduce_amt()) > 0) {
            holder.reduce_amt.setTextColor(mContext.getResources().getColor(R.color.main_red));
            holder.new_account_receivable.setTextColor(mContext.getResources().getColor(R.color.main_red));
        } else {
            // Both branches set a color because a recycled row may still be red from an earlier
            // position: "12.5" gives red, while "0" or "-3" give black.
            holder.reduce_amt.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.new_account_receivable.setTextColor(mContext.getResources().getColor(R.color.black));

        }

        return convertView;
    }

    /**
     * The new list replaces the old one, and notifyDataSetChanged makes the list rebuild its rows.
     */
    public void refershDate(List<ApprovalChangeSDetailInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 返回列表
     *
     * @return
     */
    public List<ApprovalChangeSDetailInfo> getItems() {
        // Returns the adapter's own list, not a copy.
        return mList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
