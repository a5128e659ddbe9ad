/*
 * Binds a list of withholding-plan entries to list rows, one entry per row, and reuses inflated
 * rows through a ViewHolder kept as the row tag. getView fills in dates, amount, expense name and
 * deduction status. It shows the late-fee lines only for a non-zero fee and greys the whole row
 * when the status is "扣款成功". When an entry has a PDF, a download link appears. Tapping it fills a
 * FileListInfo cached per row position in fileMap and hands it, with the activity, to FileOpener
 * to download.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.RentPaymentInquiryActivity;
import com.brivefen.dgmobile.data.ContractWithholdingPlaningListInfo;
import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.util.FileOpener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractWithholdingPlaningListAdapter extends BaseAdapter {
	private List<ContractWithholdingPlaningListInfo> mData;
	private Context          mContext;
	private RentPaymentInquiryActivity mActivity;
	
    /**
     * Cache of FileListInfo objects keyed by row position as a string. The click handler fills it
     * lazily, so repeated taps on one position reuse one object.
     */
    private Map<String,Object> fileMap  = new HashMap<String,Object>();
	public ContractWithholdingPlaningListAdapter(Context context,
			List<ContractWithholdingPlaningListInfo> data,RentPaymentInquiryActivity activity) {
		mData          = data;
		mContext       = context;
		mActivity      = activity;
		// Seeds key "9999" with an Integer; the click handler accepts only FileListInfo values, so
		// a row at that position would get a fresh FileListInfo in place of this entry.
		fileMap.put("9999", 123);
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
	 * Returns the backing list itself, so the caller shares the entries the adapter draws.
	 */
	public List<ContractWithholdingPlaningListInfo> getItem(){
		return mData;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A row is inflated only when no recycled view is offered; otherwise the cached holder
		// saves the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.contractwithholdingplaninglist_item, null);
			
			holder.ll=(LinearLayout)convertView.findViewById(R.id.ll);//条目布局
			holder.TVStartDate=(TextView)convertView.findViewById(R.id.TVStartDate);//条目文字-开始日期
			holder.TVEndDate=(TextView)convertView.findViewById(R.id.TVEndDate);//条目文字-结束日期
			holder.TVMoney=(TextView)convertView.findViewById(R.id.TVMoney);//条目文字-应缴金额
			holder.TVExpenseName=(TextView)convertView.findViewById(R.id.TVExpenseName);//条目文字-费用名称
			holder.TVLateFee=(TextView)convertView.findViewById(R.id.TVLateFee);//条目文字-滞纳金
			holder.TVOverTime=(TextView)convertView.findViewById(R.id.TVOverTime);//条目文字-滞纳金逾期天数
			holder.TVDeductStatus=(TextView)convertView.findViewById(R.id.TVDeductStatus);//条目文字-扣款状态
			holder.TVDeductTime=(TextView)convertView.findViewById(R.id.TVDeductTime);//条目文字-扣款时间
			holder.TVDownload=(TextView)convertView.findViewById(R.id.TVDownload);//条目文字-下载按钮

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final ContractWithholdingPlaningListInfo info=mData.get(position);
		
		holder.TVStartDate.setText("开始时间："+info.getStartDate());//开始时间
		holder.TVEndDate.setText("结束时间："+info.getEndDate());//结束时间
		holder.TVMoney.setText("￥-"+info.getMoney());//应缴金额
		holder.TVExpenseName.setText(info.getExpenseName());//费用名称
		// The late-fee views show only when the fee text is none of "0.00", "0", "0.0" or empty.
		// For example, "15.20" shows "￥-15.20" while "0.0" hides both views. Visibility is set in
		// both branches because a recycled row may carry the previous row's state.
		if(!info.getLateFee().equals("0.00") && !info.getLateFee().equals("0") && !info.getLateFee().equals("0.0") && !info.getLateFee().equals("")){
			holder.TVLateFee.setVisibility(View.VISIBLE);//滞纳金
			holder.TVOverTime.setVisibility(View.VISIBLE);//滞纳金
			holder.TVLateFee.setText("￥-"+info.getLateFee());//滞纳金
			// With an overdue count such as "3" the label shows the days in brackets; an empty
			// count falls back to the plain label.
			if(!info.getOvertime().equals("") &&!info.getLateFee().equals("0")){
				holder.TVOverTime.setText("滞纳金 [逾期"+info.getOvertime()+"天]");//滞纳金
			}else{
				holder.TVOverTime.setText("滞纳金");//滞纳金
			}
		}else{
			holder.TVLateFee.setVisibility(View.GONE);//滞纳金
			holder.TVOverTime.setVisibility(View.GONE);//滞纳金
		}
		holder.TVDeductTime.setText("扣款时间："+info.getSjskDate());//扣款时间
		// Only the exact status "扣款成功" selects the greyed style; any other status gets a white
		// background, black text and a red amount. Each branch sets the colours again so a
		// recycled row does not keep the other style.
		if(info.getDeductStatus().equals("扣款成功")){//缴费状态 已缴
			holder.ll.setBackgroundColor(Color.parseColor("#e9e9e9"));
			holder.TVStartDate.setTextColor(Color.parseColor("#919191"));
			holder.TVEndDate.setTextColor(Color.parseColor("#919191"));
			holder.TVMoney.setTextColor(Color.parseColor("#919191"));
			holder.TVExpenseName.setTextColor(Color.parseColor("#919191"));
			holder.TVLateFee.setTextColor(Color.parseColor("#919191"));
			holder.TVOverTime.setTextColor(Color.parseColor("#919191"));
			holder.TVDeductTime.setTextColor(Color.parseColor("#919191"));
			holder.TVDeductStatus.setTextColor(Color.parseColor("#919191"));
		}else{//未缴
			holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			holder.TVStartDate.setTextColor(Color.parseColor("#000000"));
			holder.TVEndDate.setTextColor(Color.parseColor("#000000"));
			holder.TVExpenseName.setTextColor(Color.parseColor("#000000"));
			
			holder.TVMoney.setTextColor((mContext.getResources().getColor(R.color.red)));
			holder.TVLateFee.setTextColor((mContext.getResources().getColor(R.color.red)));
			holder.TVLateFee.setTextColor(Color.parseColor("#919191"));
			holder.TVOverTime.setTextColor(Color.parseColor("#919191"));
			holder.TVDeductTime.setTextColor(Color.parseColor("#000000"));
			holder.TVDeductStatus.setTextColor(Color.parseColor("#000000"));
		}
		holder.TVDeductStatus.setText(info.getDeductStatus());//扣款状态
		
		//为下载按钮添加点击事件
		if(info.isPdfStatus()){//判断是否需要下载按钮 有---》设置点击事件
			holder.TVDownload.setVisibility(View.VISIBLE);
			// The listener is reattached on every bind, so it captures this call's position and
			// entry, not those of the item the view showed before.
			holder.TVDownload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object stored = fileMap.get(position+"");
					FileListInfo fileInfo = stored instanceof FileListInfo ? (FileListInfo) stored : null;
					if(null == fileInfo){
						fileInfo     = new FileListInfo();
						fileMap.put(position+"", fileInfo);
					}
					// URL and type are rewritten on every click, so the cached object always
					// matches the entry currently bound at that position.
					fileInfo.setUrl(info.getPdfBill());
					// The type is the text after the last dot, e.g. ".../bill.pdf" gives "pdf";
					// with no dot, lastIndexOf returns -1 and the whole URL is used.
					fileInfo.setType(info.getPdfBill().substring(info.getPdfBill().lastIndexOf(".") + 1, info.getPdfBill().length()));
					//直接在此处调用多媒体下载工具类 进行下载处理
					new FileOpener(mActivity,fileInfo).download();
				}
			});
		}else{//否则 隐藏下载按钮
			holder.TVDownload.setVisibility(View.GONE);
		}
		return convertView;
	}
	private class ViewHolder {
		private LinearLayout ll;//条目布局
		private TextView TVStartDate;//开始日期
		private TextView TVEndDate;//结束日期
		private TextView TVMoney;//应缴金额
		private TextView TVExpenseName;//费用名称
		private TextView TVLateFee;//滞纳金
		private TextView TVOverTime;//滞纳金逾期天数
		private TextView TVDeductTime;//扣款时间
		private TextView TVDeductStatus;//扣款状态
		private TextView TVDownload;//下载按钮
	}
}
