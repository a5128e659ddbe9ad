/*
 * Feeds a ListView with approval change records, one row per ApprovalChangeSturtsInfo in a list
 * the adapter holds by reference. getView inflates item_sturts_layout only when no recycled row is
 * offered, caches its six TextViews in a holder stored as the view tag, and on every call copies
 * the record's organization, receivable name, record date, reduce amount and old and new
 * receivable into them. setApprovalChanges swaps the backing list and calls notifyDataSetChanged
 * so the list view asks for its rows again.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ApprovalChangeSturtsInfo;

import java.util.List;

public class ApprovalChangeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so edits the caller makes through the same list are read on
     * the next getView.
     */
    private List<ApprovalChangeSturtsInfo> approvalChanges;

    public ApprovalChangeListAdapter(Context context, List<ApprovalChangeSturtsInfo> approvalChanges) {
        this.context = context;
        this.approvalChanges = approvalChanges;
    }

    @Override
    public int getCount() {
        return approvalChanges.size();
    }

    @Override
    public Object getItem(int position) {
        return getApprovalChange(position);
    }

    /**
     * Typed accessor behind getItem with no range check, so a position at or past getCount()
     * throws from List.get.
     */
    public ApprovalChangeSturtsInfo getApprovalChange(int position) {
        return approvalChanges.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApprovalViewHolder holder = null;
        ApprovalChangeSturtsInfo approval = approvalChanges.get(position);
        // A recycled row already carries its holder in the tag, so findViewById runs only once per
        // inflated row.
        if (convertView == null) {
            holder = new ApprovalViewHolder();
            convertView = View.inflate(context, R.layout.item_sturts_layout, null);
            holder.orgName = (TextView) convertView.findViewById(R.id.apply_collect_unit);
            holder.receivableName = (TextView) convertView.findViewById(R.id.contract_collect_name);
            holder.redate = (TextView) convertView.findViewById(R.id.asset_contract_redate);
            holder.reduceAmount = (TextView) convertView.findViewById(R.id.approval_sturts_amt);
            holder.oldReceivable = (TextView) convertView.findViewById(R.id.approval_sturts_old);
            holder.newReceivable = (TextView) convertView.findViewById(R.id.approval_sturts_new);
            convertView.setTag(holder);
        } else {
            holder = (ApprovalViewHolder) convertView.getTag();
        }

        // Every field is set on every call, so a recycled row shows no text left over from its
        // previous record.
        holder.orgName.setText(approval.getOrganization_name());
        holder.receivableName.setText(approval.getReceivable_name());
        holder.redate.setText(approval.getRecord_date());
        holder.reduceAmount.setText(approval.getReduce_amt());
        holder.oldReceivable.setText(approval.getOld_account_receivable());
        holder.newReceivable.setText(approval.getNew_account_receivable());
        return convertView;
    }

    public void setApprovalChanges(List<ApprovalChangeSturtsInfo> approvalChanges) {
        this.approvalChanges = approvalChanges;
        this.notifyDataSetChanged();
    }

    private class ApprovalViewHolder {
        TextView orgName;
        TextView redate;
        TextView receivableName;
        TextView reduceAmount;
        TextView oldReceivable;
        TextView newReceivable;
    }
}
