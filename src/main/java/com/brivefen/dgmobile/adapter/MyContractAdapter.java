/*
 * Binds contract summaries to recycled item_my_contract rows. Each row shows the subject, the date
 * range, the organization and a state whose text colour depends on the exact state string. Every
 * bind sets the colour in every branch, so a recycled row never keeps the colour of the contract
 * it showed before.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ContractListInfo;

import java.util.List;

/**
 * 我的合同列表信息
 *
 */
public class MyContractAdapter extends BaseAdapter {

    /**
     * Held by reference and must not be null; getContracts returns this same list.
     */
    private List<ContractListInfo> contracts;

    private Context context;

    private class ContractViewHolder {
        private TextView subjectView;
        private TextView dateView;
        private TextView stateView;
        private TextView orgView;
    }

    public MyContractAdapter(Context ctx, List<ContractListInfo> contracts) {
        this.contracts = contracts;
        this.context = ctx;
    }

    public int getCount() {
        return contracts.size();
    }

    public Object getItem(int pos) {
        return contracts.get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    public List<ContractListInfo> getContracts() {
        return contracts;
    }

    /**
     * relPos indexes the contract list directly, so a position past its end throws from get.
     */
    public View getView(int relPos, View view, ViewGroup parent) {
        ContractViewHolder holder;
        // Only a new row inflates its layout and caches the four text views; recycled rows read
        // the holder back from the tag.
        if (view == null) {
            holder = new ContractViewHolder();
            view = View.inflate(this.context, R.layout.item_my_contract, null);
            holder.subjectView = (TextView) view
                    .findViewById(R.id.contract_detail);
            holder.dateView = (TextView) view
                    .findViewById(R.id.tvDate);
            holder.stateView = (TextView) view.findViewById(R.id.tvState);
            holder.orgView = (TextView) view.findViewById(R.id.contract_org);
            view.setTag(holder);
        } else {
            holder = (ContractViewHolder) view.getTag();
        }

        ContractListInfo contract = contracts.get(relPos);
        holder.subjectView.setText(contract.getSubject_name());

        // The start and end dates are joined by "至", and a null date is concatenated as the text
        // "null".
        holder.dateView.setText(contract.getStartDate() + "至"
                + contract.getContract_end_date());

        holder.orgView.setText(contract.getOrganization());

        // The label shows the raw state text; only its colour is chosen below.
        holder.stateView.setText(contract.getState());

        // A colour is set for the four known states; any other state gets the layout's black.
        // Comparing from the literal side is safe when the state is null.
        if ("履行中".equals(contract.getState())) {
            // getColorStateList lets the colour resource be a selector as well as a plain colour.
            holder.stateView.setTextColor(context.getResources()
                    .getColorStateList(R.color.main_yellow));
        } else if ("已终止".equals(contract.getState())) {
            holder.stateView.setTextColor(context.getResources()
                    .getColorStateList(R.color.main_scarlet));
        } else if ("已完毕".equals(contract.getState())) {
            holder.stateView.setTextColor(context.getResources()
                    .getColorStateList(R.color.main_green));
        }else if("未生效".equals(contract.getState()))
        {
            holder.stateView.setTextColor(context.getResources()
                    .getColorStateList(R.color.main_grey));
        } else {
            holder.stateView.setTextColor(context.getResources()
                    .getColorStateList(R.color.black));
        }
        return view;

    }
}
