/*
 * Adapts a list of PreparationContractPaymentListInfo into rows of two text views, cached in a
 * ViewHolder attached as the row tag. Each row shows the item's name in TVStartDate and its code
 * in TVEndDate. The no-argument getItem returns the backing list itself, so a caller that edits it
 * must call notifyDataSetChanged for the rows to update.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.PreparationContractPaymentListInfo;

import java.util.List;

/**
 * @ClassName PreparationContractPaymentListAdapter.java
 */
public class PreparationContractPaymentListAdapter extends BaseAdapter {
    private List<PreparationContractPaymentListInfo> mData;
    private Context mContext;

    public PreparationContractPaymentListAdapter(Context context, List<PreparationContractPaymentListInfo> data) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This overload returns the whole backing list, the same object the adapter reads from.
     */
    public List<PreparationContractPaymentListInfo> getItem() {
        return mData;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_list_preparation_contract_payment, null);


            holder.TVStartDate=convertView.findViewById(R.id.TVStartDate);
            holder.TVEndDate=convertView.findViewById(R.id.TVEndDate);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so a reused view never keeps the previous
        // item's text.
        PreparationContractPaymentListInfo  info = mData.get(position);
        holder.TVStartDate.setText(info.getName());
        holder.TVEndDate.setText(info.getCode());
        return convertView;
    }

    private class ViewHolder {
        private TextView TVStartDate;
        private TextView TVEndDate;

    }


}
