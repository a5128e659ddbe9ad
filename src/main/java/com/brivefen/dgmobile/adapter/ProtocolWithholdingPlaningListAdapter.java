/*
 * Renders withholding plan entries as rows showing content, start date, amount, late fee, a
 * poundage view and the deduction status. Row views are found once and cached in a ViewHolder on
 * the row tag. getView hides the late-fee and poundage views when the fee is a zero-like string.
 * When the status equals the fixed success text, the row is greyed out; otherwise it is drawn on
 * white with black text.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.ProtocolInformationWithholdPlanActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.ProtocolWithholdingPlaningListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName ProtocolWithholdingPlaningListAdapter.java
 */
public class ProtocolWithholdingPlaningListAdapter extends BaseAdapter {
    private List<ProtocolWithholdingPlaningListInfo> mData;
    private ProtocolInformationWithholdPlanActivity mActivity;
    private Map<String, Object> fileMap = new HashMap<>();
    private Context mContext;

    public ProtocolWithholdingPlaningListAdapter(Context context, List<ProtocolWithholdingPlaningListInfo> data, ProtocolInformationWithholdPlanActivity activity) {
        this.mData = data;
        this.mContext = context;
        this.mActivity = activity;
        fileMap.put("9999", 123);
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
    public List<ProtocolWithholdingPlaningListInfo> getItem() {
        return mData;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.protocolwithholdingplaninglist_item, null);
            holder.ll = convertView.findViewById(R.id.ll);

            holder.TVContent = convertView.findViewById(R.id.TVContent);
            holder.TVDeductStartDate = convertView.findViewById(R.id.TVDeductStartDate);
            holder.TVDeductMoney = convertView.findViewById(R.id.TVDeductMoney);
            holder.TVLateFee = convertView.findViewById(R.id.TVLateFee);
            holder.TVPoundage = convertView.findViewById(R.id.TVPoundage);
            holder.TVDeductStatus = convertView.findViewById(R.id.TVDeductStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProtocolWithholdingPlaningListInfo info = mData.get(position);
        holder.TVContent.setText(info.getContent());
        // Adds a fixed label in front of the start date.
        holder.TVDeductStartDate.setText("开始时间：" + info.getDeductStartDate());
        holder.TVDeductMoney.setText(info.getDeductMoney());
        // Only "0", "0.0", "0.00" and "" count as no fee; a value such as "0.000" or "0.50" is
        // still shown. The poundage view is hidden and shown together with the fee.
        if (info.getLateFee().equals("0.00") || info.getLateFee().equals("0") || info.getLateFee().equals("0.0") || info.getLateFee().equals("")) {
            holder.TVLateFee.setVisibility(View.GONE);
            holder.TVPoundage.setVisibility(View.GONE);
        } else {
            // Visibility is set back here because a recycled row may have been hidden by an
            // earlier zero-fee item.
            holder.TVLateFee.setVisibility(View.VISIBLE);
            holder.TVPoundage.setVisibility(View.VISIBLE);
            // For a fee of "5.00" the text becomes "￥-5.00".
            holder.TVLateFee.setText("￥" + "-" + info.getLateFee());
        }
        // Both branches set every colour, so a recycled row never keeps the grey or black of the
        // item it showed before.
        if (info.getDeductStatus().equals("扣款成功")) {
            holder.ll.setBackgroundColor(Color.parseColor("#e9e9e9"));
            holder.TVContent.setTextColor(Color.parseColor("#919191"));
            holder.TVDeductStartDate.setTextColor(Color.parseColor("#919191"));
            holder.TVDeductMoney.setTextColor(Color.parseColor("#919191"));
            holder.TVLateFee.setTextColor(Color.parseColor("#919191"));
            holder.TVPoundage.setTextColor(Color.parseColor("#919191"));
            holder.TVDeductStatus.setTextColor(Color.parseColor("#919191"));
        } else {
            holder.ll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.TVContent.setTextColor(Color.parseColor("#000000"));
            holder.TVDeductStartDate.setTextColor(Color.parseColor("#000000"));
            holder.TVDeductMoney.setTextColor(Color.parseColor("#000000"));
            holder.TVLateFee.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.TVLateFee.setTextColor(Color.parseColor("#919191"));
            holder.TVPoundage.setTextColor(Color.parseColor("#919191"));
            holder.TVDeductStatus.setTextColor(Color.parseColor("#000000"));
        }
        holder.TVDeductStatus.setText(info.getDeductStatus());
        return convertView;
    }

    /**
     * Holds the row views found once at inflation. ll is the row container whose background
     * changes with the status.
     */
    private class ViewHolder {

        private TextView TVContent;

        private TextView TVDeductStartDate;

        private TextView TVDeductMoney;

        private TextView TVLateFee;

        private TextView TVPoundage;

        private TextView TVDeductStatus;

        private LinearLayout checkboxlin;

        private LinearLayout ll;

    }


}
