/*
 * Renders ApprovalBiddingActivity's bidding rows: each ApprovalBiddingVo.ApprovalBRDBVo shows
 * bidder, bid count and highest bid amount in item_approval_bidding views. Row views are inflated
 * once and reused through a ViewHolder stored in the view tag.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.vo.ApprovalBiddingVo;

import java.util.List;

class BiddingListAdapter extends BaseListAdapter {
    final ApprovalBiddingActivity activity;

    BiddingListAdapter(ApprovalBiddingActivity activity, List data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup) {
        ApprovalBiddingActivity.ViewHolder holder;
        ApprovalBiddingVo.ApprovalBRDBVo bean = (ApprovalBiddingVo.ApprovalBRDBVo) getItem(i);
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // three TextViews are cached in the tag. Otherwise the cached holder avoids repeated
        // findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_approval_bidding, null);
            // ViewHolder is an inner class of the activity, so it needs an enclosing instance via
            // activity.new.
            holder = activity.new ViewHolder();
            holder.labelView = (TextView) convertView.findViewById(R.id.approval_bidding_man);
            holder.valueView = (TextView) convertView.findViewById(R.id.approval_bidding_count);
            holder.extraView = (TextView) convertView.findViewById(R.id.approval_bidding_amt);
            convertView.setTag(holder);
        } else {
            holder = (ApprovalBiddingActivity.ViewHolder) convertView.getTag();
        }

        holder.labelView.setText(bean.getBiddingMan());
        holder.valueView.setText(bean.getBiddingCount());
        holder.extraView.setText(bean.getHighestBidding_amt());
        // The filled view is passed to BaseListAdapter.getView, and its return value is what the
        // list displays.
        return super.getView(i, convertView, viewgroup);
    }
}
