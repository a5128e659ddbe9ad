/*
 * Binds ContractRentVo.ContractRRDVo rent periods to rows inflated from
 * countrycontractcollect_list_item, reusing recycled rows through the view holder in the row tag.
 * Each bind shows the segment number and the ysk value as given. The form of the date line depends
 * on getIsincrease, and the icon is chosen by getType. Both choices set their view in every
 * branch, so a recycled row never keeps the previous item's date or icon.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.vo.ContractRentVo;

import java.util.List;

public class ContractRentAdapter extends BaseAdapter {
	private Context context;
	private List<ContractRentVo.ContractRRDVo> contracts;
	
	public ContractRentAdapter(Context context, List<ContractRentVo.ContractRRDVo> contracts) {
		this.context = context;
		this.contracts = contracts;
	}
	
	@Override
	public int getCount() {
		return contracts.size();
	}

	@Override
	public Object getItem(int position) {
		return getRentDetail(position);
	}

	public ContractRentVo.ContractRRDVo getRentDetail(int position) {
		return contracts.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ContractRentViewHolder holder = null; 
		if (convertView == null) { 
			holder = new ContractRentViewHolder(); 
			convertView = View.inflate(context, R.layout.countrycontractcollect_list_item, null);
			holder.segmentNoView = (TextView)convertView.findViewById(R.id.segmentNO);
			holder.dateView = (TextView)convertView.findViewById(R.id.date);
			holder.yskView = (TextView)convertView.findViewById(R.id.ysk);
			holder.typeImageView = (ImageView)convertView.findViewById(R.id.type_img);
			
			convertView.setTag(holder);
		} else { 
			holder = (ContractRentViewHolder) convertView.getTag(); 
		}
		
		ContractRentVo.ContractRRDVo c = contracts.get(position);
		holder.segmentNoView.setText(c.getSegmentNO());
		holder.yskView.setText(c.getYsk());
		// When getIsincrease is true, only the raw start date is shown. Otherwise both dates pass
		// through CommonUtils.formatDateToSlash and fill the contract_collect_list_date pattern,
		// start date first and then end date.
		if(c.getIsincrease()) {
			holder.dateView.setText(c.getStartDate());
		} else {
			holder.dateView.setText(String.format(context.getString(R.string.contract_collect_list_date), CommonUtils.formatDateToSlash(c.getStartDate()), CommonUtils.formatDateToSlash(c.getEndDate())));
		}
		// A true type shows icon_right and a false type shows icon_error_one.
		if(c.getType()) {
			holder.typeImageView.setImageResource(R.drawable.icon_right);
		} else {
			holder.typeImageView.setImageResource(R.drawable.icon_error_one);
		}
		
		return convertView;
	} 

	private class ContractRentViewHolder {
		public TextView segmentNoView;
		public TextView dateView;
		public TextView yskView;
		public ImageView typeImageView;
	}
	
	/**
	 * Returns the list the adapter holds, the same object that getRentDetail reads from.
	 */
	public List<ContractRentVo.ContractRRDVo> getRentDetails() {
		return contracts;
	}
}
