/*
 * Shows contracts as list rows with subject, signing date, organization, type and state, and
 * colours the state label's background according to the state text. Each row is inflated once and
 * then reused through a ViewHolder stored as its tag.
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

public class CountryContractListAdapter extends BaseAdapter {
	private List<ContractListInfo> mData;
	private Context          mContext;
	
	public CountryContractListAdapter(Context context,
			List<ContractListInfo> data) {
		mData          = data;
		mContext       = context;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * Overload with no argument that returns the whole backing list rather than one entry.
	 */
	public List<ContractListInfo> getItem(){
		return mData;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.countrycontractlist_item, null);
			
			holder.contract_detail=(TextView)convertView.findViewById(R.id.contract_detail);//条目文字
			holder.contract_date=(TextView)convertView.findViewById(R.id.contract_date);//条目合同签订日期
			holder.contract_title=(TextView)convertView.findViewById(R.id.contract_title);//条目合同类型
			holder.contract_org=(TextView)convertView.findViewById(R.id.contract_org);//条目合同单位
			holder.contract_state=(TextView)convertView.findViewById(R.id.contract_state);//条目合同状态

			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ContractListInfo info=mData.get(position);
		
		holder.contract_detail.setText(info.getSubject_name());//正文
		holder.contract_date.setText(info.getSign_date());//签订日期
		holder.contract_org.setText(info.getOrganization());//合同单位
		holder.contract_title.setText(info.getContract_type());//合同类型
		holder.contract_state.setText(info.getState());//合同状态
		//设置合同状态提示框颜色
		if("履行中".equals(info.getState())){//黄色状态提示框
			holder.contract_state.setBackgroundResource(R.drawable.button_bg_main_yellow);
		}else if("已终止".equals(info.getState())){//红色状态提示框
			holder.contract_state.setBackgroundResource(R.drawable.button_bg_main_scarlet);
		}else if("已完毕".equals(info.getState())){//绿色状态提示框
			holder.contract_state.setBackgroundResource(R.drawable.button_bg_main_green);
		}else if("未生效".equals(info.getState())){//灰色状态提示框
			holder.contract_state.setBackgroundResource(R.drawable.button_bg_main_grey);
		}
		
		return convertView;
	}
	private class ViewHolder {
		private TextView contract_detail;//词条文字
		private TextView contract_title;//词条标题
		private TextView contract_date;//词条合同签订日期
		private TextView contract_org;//词条合同单位
		private TextView contract_state;//词条合同状态
	}
}
