/*
 * Shows one row per ApprovalChangeSDetailInfo, copying its start and end dates, old receivable,
 * reduce amount, new receivable, receivable date and bill flag as text. Rows are recycled through
 * a holder kept in the view tag. The reduce amount is parsed as a float to color the reduce and
 * new receivable texts red or black. Both branches set a color, so a recycled row does not keep
 * the previous item's color. setDetails swaps the list and redraws.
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

public class ApprovalChangeDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list read by count, lookup and binding; it must not be null.
     */
    private List<ApprovalChangeSDetailInfo> details;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ApprovalChangeDetailAdapter(Context context, List<ApprovalChangeSDetailInfo> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    public ApprovalChangeSDetailInfo getItemAt(int pos) {
        return details.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ApprovalChangeDetailHolder holder;
        // The item is read before the view is prepared, so a bad position throws before any
        // inflation.
        ApprovalChangeSDetailInfo info = details.get(position);

        if (converView == null) {
            holder = new ApprovalChangeDetailHolder();
            converView = View.inflate(context, R.layout.item_sturts_linear, null);
            holder.startDateView = (TextView) converView.findViewById(R.id.start_date);
            holder.endDateView = (TextView) converView.findViewById(R.id.end_date);
            holder.oldReceivableView = (TextView) converView.findViewById(R.id.old_account_receivable);
            holder.reduceAmtView = (TextView) converView.findViewById(R.id.reduce_amt);
            holder.newReceivableView = (TextView) converView.findViewById(R.id.new_account_receivable);
            holder.receivableDateView = (TextView) converView.findViewById(R.id.account_receivable_date);
            holder.isBillView = (TextView) converView.findViewById(R.id.isbill);
            converView.setTag(holder);
        } else {
            holder = (ApprovalChangeDetailHolder) converView.getTag();
        }

        holder.startDateView.setText(info.getStart_date());
        holder.endDateView.setText(info.getEnd_date());
        holder.oldReceivableView.setText(info.getOld_account_receivable());
        holder.reduceAmtView.setText(info.getReduce_amt());
        holder.newReceivableView.setText(info.getNew_account_receivable());
        holder.receivableDateView.setText(info.getAccount_receivable_date());
        holder.isBillView.setText(info.getIsbill());
        // getReduce_amt must parse as a number: null throws NullPointerException, and text such as
        // "" or "1,000" throws NumberFormatException. For example "12.5" turns both views red,
        // while "0" or "-3" leaves them black.
        if (Float.parseFloat(info.getReduce_amt()) > 0) {
            holder.reduceAmtView.setTextColor(context.getResources().getColor(R.color.main_red));
            holder.newReceivableView.setTextColor(context.getResources().getColor(R.color.main_red));
        } else {
            // Black has to be set explicitly, because a recycled view may still carry red from an
            // earlier positive row.
            holder.reduceAmtView.setTextColor(context.getResources().getColor(R.color.black));
            holder.newReceivableView.setTextColor(context.getResources().getColor(R.color.black));
        }

        return converView;
    }

    /**
     * Holds the seven text views of one row so binding skips findViewById on reuse.
     */
    private class ApprovalChangeDetailHolder {
        TextView startDateView;
        TextView endDateView;
        TextView oldReceivableView;
        TextView reduceAmtView;
        TextView newReceivableView;
        TextView receivableDateView;
        TextView isBillView;
    }

    /**
     * Replaces the list reference and redraws every visible row.
     */
    public void setDetails(List<ApprovalChangeSDetailInfo> details) {
        this.details = details;
        notifyDataSetChanged();
    }

}
