/*
 * Binds payment channels to selectable rows. Each row shows an icon picked by matching the channel
 * code against a fixed set of strings, the channel name, a commission label and rate, an optional
 * prompt message, and a checked or unchecked marker taken from the item's isselect flag. The
 * adapter only reflects isselect and never changes it, so whoever holds the list sets the flags
 * and calls notifyDataSetChanged. The CMSBBankPay code hides the commission views.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.vo.BankAndPayVo;

import java.util.ArrayList;
import java.util.List;

/** 支付方式选择adapter */
public class ContractPayPaySelectAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Replaced by the constructor's list reference, so the caller and the adapter share one list.
     */
    private List<BankAndPayVo.ChanneVo> mData = new ArrayList<>();

    public ContractPayPaySelectAdapter(Context context, List<BankAndPayVo.ChanneVo> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Returns the backing list so callers can update the isselect flags that getView reads.
     */
    public List<BankAndPayVo.ChanneVo> getItem() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public BankAndPayVo.ChanneVo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View mView = null;

        if (convertView == null) {
            holder = new ViewHolder();
            mView = View.inflate(mContext, R.layout.layout_payselect, null);
            holder.ivIcon = (ImageView) mView.findViewById(R.id.ivIcon);
            holder.tvName = (TextView) mView.findViewById(R.id.tvName);
            holder.tvRateName = (TextView) mView.findViewById(R.id.tvRateName);
            holder.tvRateValue = (TextView) mView.findViewById(R.id.tvRateValue);
            holder.ivSelect = (ImageView) mView.findViewById(R.id.ivSelect);
            holder.tvPromptmsg = (TextView) mView.findViewById(R.id.tvPromptmsg);

            mView.setTag(holder);

        } else {
            mView = convertView;
            holder = (ViewHolder) mView.getTag();
        }

        BankAndPayVo.ChanneVo pay = mData.get(position);

        // Several codes share one drawable. Matching is exact and case-sensitive, so "unionPay"
        // and "UnionPayBankPay" are separate branches.
        if ("CloudCashierPay".equals(pay.getCode())) {// 云收银
            holder.ivIcon.setImageResource(R.drawable.cloudcashierpay);

        } else if ("UnionPayBankPay".equals(pay.getCode())) {// 银联网银支付
            holder.ivIcon.setImageResource(R.drawable.unionpaybankpay);

        } else if ("NongShangBankPay".equals(pay.getCode())) {// 农商银行网银支付
            holder.ivIcon.setImageResource(R.drawable.rural_commercial_bank);

        } else if ("guanPay".equals(pay.getCode())) {
            holder.ivIcon.setImageResource(R.drawable.unionpaybankpay);

        } else if ("NongShangUnionPay".equals(pay.getCode())) {// 农商银行银联
            holder.ivIcon.setImageResource(R.drawable.unionpaybankpay);

        } else if ("ABCPay".equals(pay.getCode())) {// 农行支付
            holder.ivIcon.setImageResource(R.drawable.nongyepay);

        } else if ("ABCUnionPay".equals(pay.getCode())) {// 农行银联
            holder.ivIcon.setImageResource(R.drawable.unionpaybankpay);

        } else if ("CMSBBankPay".equals(pay.getCode())) {// 民生银行大额
            holder.ivIcon.setImageResource(R.drawable.msyhlargepay);

        } else if ("CMBCWechatAppletPay".equals(pay.getCode())) {// 民生银行-微信
            holder.ivIcon.setImageResource(R.drawable.cloudcashierpay);

        } else if ("unionPay".equals(pay.getCode())) {// 银联
            holder.ivIcon.setImageResource(R.drawable.unionpaybankpay);

        } else if ("BOCUnionPay".equals(pay.getCode())) {// 中国银行-银联
            holder.ivIcon.setImageResource(R.drawable.unionpaybankpay);

        } else if ("BOCWechatAppletPay".equals(pay.getCode())) {// 中国银行-微信
            holder.ivIcon.setImageResource(R.drawable.cloudcashierpay);

        } else if ("dongguanBankEnterprise".equals(pay.getCode())) {// 东莞银行
            holder.ivIcon.setImageResource(R.drawable.dongguanbankenterprise);

        } else if ("ABCWechatAppletPay".equals(pay.getCode())) {// 农行微信
            holder.ivIcon.setImageResource(R.drawable.cloudcashierpay);

        } else if ("DGRCBWechatPay".equals(pay.getCode())) {// 农商行微信
            holder.ivIcon.setImageResource(R.drawable.cloudcashierpay);

        } else {
            // Unknown codes clear the icon so a recycled row does not keep a previous channel's
            // drawable.
            holder.ivIcon.setImageResource(0);
        }

        // getPromptmsg must be non-null because length() is called on it. An empty message hides
        // the view, but its text is still set.
        if (pay.getPromptmsg().length() > 0) {
            holder.tvPromptmsg.setVisibility(View.VISIBLE);
        } else {
            holder.tvPromptmsg.setVisibility(View.GONE);
        }
        holder.tvPromptmsg.setText(pay.getPromptmsg());
        // The 10sp size is applied on every bind, overriding whatever size the layout gave this
        // view.
        holder.tvPromptmsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        holder.tvName.setText(pay.getName());
        holder.tvRateName.setText(pay.getCommissionName());
        // The stored rate is divided by 10.0 before formatting, so a rate of 6 becomes 0.6, and
        // "%" is appended after the formatted value.
        holder.tvRateValue.setText(String.format(mContext.getString(R.string.contract_pay_select_pay_amtvalue), (pay.getCommissionRate() / 10.0))+ "%");

        // Here the code must be non-null because equals is called on it. The rate texts are
        // emptied and hidden for this code, and the else branch restores visibility for recycled
        // rows.
        if (pay.getCode().equals("CMSBBankPay")) {// 民生银行大额支付
            holder.tvRateName.setText("");
            holder.tvRateValue.setText("");
            holder.tvRateName.setVisibility(View.GONE);
            holder.tvRateValue.setVisibility(View.GONE);

        } else {
            holder.tvRateName.setVisibility(View.VISIBLE);
            holder.tvRateValue.setVisibility(View.VISIBLE);
        }

        // The marker follows isselect alone, so several rows can show as checked if more than one
        // flag is true.
        if (pay.getIsselect()) {
            holder.ivSelect.setImageResource(R.drawable.icon_button_checked);

        } else {
            holder.ivSelect.setImageResource(R.drawable.icon_button_checked_unchecked);
        }

        return mView;
    }

    private class ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvRateName;
        private TextView tvRateValue;
        private ImageView ivSelect;
        private TextView tvPromptmsg;
    }
}
