/*
 * Binds a list of sub-account payment records to list rows, one record per row. getView inflates
 * the row layout only when no recycled view is offered, keeps its seven text views in a ViewHolder
 * stored as the view's tag, and then fills every field from the record at the given position. The
 * adapter reads the list given to its constructor directly, so that list's size and order decide
 * the rows.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.MinShengInquirySubAccountListInfo;

import java.util.List;

public class MinShengInquirySubAccountListAdapter extends BaseAdapter{
	private List<MinShengInquirySubAccountListInfo> mData;
	private Context mContext;
    /**
     * Keeps the caller's list reference rather than a copy; a null list would throw
     * NullPointerException at the first getCount call.
     */
    public MinShengInquirySubAccountListAdapter(Context context, List<MinShengInquirySubAccountListInfo> data) {
        super();
        this.mData = data;
        this.mContext =context;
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
	 * This no-argument overload returns the list object the adapter holds, not a copy.
	 */
	public List<MinShengInquirySubAccountListInfo> getItem(){
		return mData;
	}
    private class ViewHolder {
        private TextView TVPaymentAccount;
        private TextView TVPaymentBank;
        private TextView TVSubAccount;
        private TextView TVPayer;
        private TextView TVMoney;
        private TextView TVBankSerialNumber;
        private TextView TVPaymentTime;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its holder in the tag, so the seven findViewById lookups
		// run only once per inflated view.
		if(convertView == null){
		    holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.minshenginquirysubaccountlist_item, null);
			holder.TVPaymentAccount = (TextView)convertView.findViewById(R.id.paymentAccount_tv);
			holder.TVPaymentBank = (TextView) convertView.findViewById(R.id.paymentBank_tv);
			holder.TVMoney = (TextView) convertView.findViewById(R.id.money_tv);
			holder.TVBankSerialNumber = (TextView) convertView.findViewById(R.id.bankSerialNumber_tv);
			holder.TVSubAccount = (TextView) convertView.findViewById(R.id.subAccount_tv);
			holder.TVPayer = (TextView) convertView.findViewById(R.id.payer_tv);
			holder.TVPaymentTime = (TextView) convertView.findViewById(R.id.paymentTime_tv);
			convertView.setTag(holder);
		}else{			
			holder = (ViewHolder)convertView.getTag();
		}
		MinShengInquirySubAccountListInfo currentinfo = mData.get(position);
		holder.TVPaymentAccount.setText(currentinfo.getPaymentAccount());
		holder.TVPaymentBank.setText(currentinfo.getPaymentBank());
		// The amount is prefixed by plain string concatenation, so a money value of "12.50" shows
		// as "￥12.50" and a null value shows as "￥null".
		holder.TVMoney.setText("￥"+currentinfo.getMoney());
		holder.TVBankSerialNumber.setText(currentinfo.getBankSerialNumber());
		holder.TVSubAccount.setText(currentinfo.getSubAccount());
		holder.TVPayer.setText(currentinfo.getPayer());
		holder.TVPaymentTime.setText(currentinfo.getPaymentTime());
		return convertView;
	}
}
