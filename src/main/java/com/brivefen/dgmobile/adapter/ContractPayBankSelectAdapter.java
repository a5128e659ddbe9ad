/*
 * Binds a list of BankVo entries to rows of the layout_bankselect view. Each row shows the trimmed
 * bank name and an icon chosen by matching the entry's fid against two fixed strings. Rows are
 * recycled through a ViewHolder stored as the view's tag, so findViewById runs only when a new row
 * is inflated.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.vo.BankAndPayVo;

import java.util.ArrayList;
import java.util.List;

/** 银行选择adapter */
public class ContractPayBankSelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<BankAndPayVo.BankVo> mData = new ArrayList<>();

    public ContractPayBankSelectAdapter(Context context, List<BankAndPayVo.BankVo> data) {
        this.mContext = context;
        // The empty list from the field initializer is replaced by the caller's list reference, so
        // later changes to that list appear after notifyDataSetChanged.
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public BankAndPayVo.BankVo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View mView = null;

        if (convertView == null) {
            holder = new ViewHolder();
            mView = View.inflate(mContext, R.layout.layout_bankselect, null);
            holder.ivIcon = (ImageView) mView.findViewById(R.id.ivIcon);
            holder.tvName = (TextView) mView.findViewById(R.id.tvName);

            mView.setTag(holder);

        } else {
            mView = convertView;
            holder = (ViewHolder) mView.getTag();
        }

        BankAndPayVo.BankVo bank = mData.get(position);
        holder.tvName.setText(bank.getName().trim());

        // Only two fid values get an icon, and each match is exact and case-sensitive.
        if ("Dong_Guan_Bank".equals(bank.getFid())) {// 东莞银行
            holder.ivIcon.setImageResource(R.drawable.dong_guan_bank);

        } else if ("Rural_Commercial_Bank".equals(bank.getFid())) {// 农商银行
            holder.ivIcon.setImageResource(R.drawable.rural_commercial_bank);

        } else {
            // Resource 0 clears the icon, which is needed because a recycled row may still show
            // the previous entry's drawable.
            holder.ivIcon.setImageResource(0);
        }

        return mView;
    }

    private class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
    }
}
