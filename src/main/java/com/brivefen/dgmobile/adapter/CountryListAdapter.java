/*
 * Feeds a list view with asset records, one row per item, inflating item_list_village_assets and
 * caching its text views in a ViewHolder stored as the row's tag so that recycled rows skip the
 * lookups. getView builds a styled title from the state and the name, and shows the asset code
 * after a serial label. It hides the land-nature, asset-type and year views when their values are
 * blank. The backing list is held by reference, and refershDate replaces it and tells the view to
 * redraw.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.ui.RoundBackgroundSpan;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.AssetListVo;

import java.util.List;

public class CountryListAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Must not be null, because getCount and getItem use it directly; the no-argument getItem
     * hands out this same list.
     */
    private List<AssetListVo.AssetDatasVo> mList;

    public CountryListAdapter(Context context, List<AssetListVo.AssetDatasVo> list) {
        mContext = context;
        this.mList = list;

    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AssetListVo.AssetDatasVo getItem(int position) {
        return mList.get(position);
    }

    public List<AssetListVo.AssetDatasVo> getItem() {
        return mList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AssetListVo.AssetDatasVo item = getItem(position);
        ViewHolder holder = null;
        // A recycled convertView already carries the holder set as its tag on first inflation, so
        // only new rows pay for inflate and findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_list_village_assets, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvBelong = (TextView) convertView.findViewById(R.id.tvBelong);
            holder.tvBigResAssetType = (TextView) convertView.findViewById(R.id.tvBigResAssetType);
            holder.tvOrganization = (TextView) convertView.findViewById(R.id.tvOrganization);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvTenderReference = (TextView) convertView.findViewById(R.id.tvTenderReference);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTenderReference.setText(mContext.getString(R.string.asset_basic_serial)+
                item.getAssetCode());

        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        // The state is padded with one space on each side so its rounded background has margin.
        // For example, state A and name B give " A " (length 3), then four spaces, then B: eight
        // characters, with the state span covering 0 to 3 and the name span covering 3 to 8,
        // spaces included. A null state or name becomes the text null.
        String s1 = " "+item.getState()+" ";
        //状态、空格区域和名称合在一个区域
        SpannableString sp1_ = new SpannableString(s1 + "    " + item.getName());
        //设置该区域前景,字体颜色
        ColorStateList foregroundColor = mContext.getResources().getColorStateList(R.color.black);
        ColorStateList stateColor = mContext.getResources().getColorStateList(R.color.black);
        // Flag 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE. Size -2 is not positive, so the span
        // keeps the view's text size and only sets the colour.
        sp1_.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -2, stateColor, stateColor),0, s1.length(), 33);
        sp1_.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -2, foregroundColor, foregroundColor), s1.length(), sp1_.length(), 33);
        //设置该区域背景
        int color = Color.parseColor("#38cbe6");
        // The background is applied to the padded state part only, so the name stays unboxed.
        sp1_.setSpan(new RoundBackgroundSpan(color),0, s1.length(), 33);
        builder1.append(sp1_);
        holder.tvTitle.setText(builder1);

        holder.tvOrganization.setText(item.getOrganization());
        // Each optional field sets visibility in both branches, because a recycled row may arrive
        // hidden or shown from its previous item.
        if (StringUtils.isBlank(item.getLandNature()))
            holder.tvBelong.setVisibility(View.GONE);
        else {
            holder.tvBelong.setVisibility(View.VISIBLE);
            holder.tvBelong.setText(item.getLandNature());
        }
        if (StringUtils.isBlank(item.getBigResAssetType()))
            holder.tvBigResAssetType.setVisibility(View.GONE);
        else {
            holder.tvBigResAssetType.setVisibility(View.VISIBLE);
            holder.tvBigResAssetType.setText(item.getBigResAssetType());
        }
        if (StringUtils.isBlank(item.getYear()))
            holder.tvDate.setVisibility(View.GONE);
        else {
            holder.tvDate.setVisibility(View.VISIBLE);
            SpannableString sp4 = new SpannableString(String.format(
                    mContext.getString(R.string.asset_date),item.getYear()));
            // The formatted asset_date text must contain a space, since an indexOf result of -1
            // would make setSpan throw. Everything from the first space to the end is coloured
            // red.
            sp4.setSpan(new ForegroundColorSpan(Color.parseColor("#F44236")),
                    sp4.toString().indexOf(" "),sp4.length(),33);//" "进行切割后取后面部分
            // The enlargement stops one character before the end, so the last character is red but
            // keeps its normal size.
            sp4.setSpan(new RelativeSizeSpan(1.6f), sp4.toString().indexOf(" "),sp4.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvDate.setText(sp4);
        }
        return convertView;
    }

    /**
     * Swaps in the new list by reference; notifyDataSetChanged makes the view call getCount and
     * getView again for the visible rows.
     */
    public void refershDate(List<AssetListVo.AssetDatasVo> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView ivAsset;
        TextView tvAssetsType,tvInstitutionName,tvAssetsName,tvAssetsProperty;
        TextView tvTitle, tvBelong, tvBigResAssetType, tvOrganization, tvDate, tvTenderReference;
    }

}
