/*
 * Shows contract receivable segments as list rows, each with segment number, amount due, a date
 * text and a status icon. Inflated rows are reused through a ViewHolder kept as the row tag.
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
import com.brivefen.dgmobile.vo.ContractRentVo.ContractRRDVo;

import java.util.List;

/**
 * 合同收款列表适配器
 */
public class CountryContractCollectAdapter extends BaseAdapter {
    private Context mContext;

    private List<ContractRRDVo> mData;

    public CountryContractCollectAdapter(Context context, List<ContractRRDVo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public ContractRRDVo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext,
                    R.layout.countrycontractcollect_list_item, null);

            holder.segmentNO = (TextView) convertView.findViewById(R.id.segmentNO);
            holder.date = (TextView) convertView.findViewById(R.id.date);// 账单时间
            holder.ysk = (TextView) convertView.findViewById(R.id.ysk);// 应收款

            holder.type_img=(ImageView)convertView.findViewById(R.id.type_img);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ContractRRDVo bean = mData.get(position);

        holder.segmentNO.setText(bean.getSegmentNO());
        holder.ysk.setText(bean.getYsk());

        // When getIsincrease is true, the start date is shown as given. Otherwise both dates pass
        // through CommonUtils.formatDateToSlash and fill the contract_collect_list_date format
        // string.
        if(bean.getIsincrease()){
            holder.date.setText(bean.getStartDate());
        }else{
            holder.date.setText(String.format(mContext.getString(R.string.contract_collect_list_date), CommonUtils.formatDateToSlash(bean.getStartDate()), CommonUtils.formatDateToSlash(bean.getEndDate())));
        }

        // getType true selects icon_right and false selects icon_error_one; both branches set an
        // image, so a recycled row never keeps the previous row's icon.
        if(bean.getType()){
            holder.type_img.setImageResource(R.drawable.icon_right);
        }else{
            holder.type_img.setImageResource(R.drawable.icon_error_one);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView date;// 账单日期
        public TextView ysk;// 应收款
        public TextView segmentNO;// 段号

        public ImageView type_img;// 异常标志
    }

    /**
     * Returns the backing list itself, next to the positional getItem override.
     */
    public List<ContractRRDVo> getItem(){
        return mData;
    }
}
