/*
 * Binds asset records to list rows, inflating each row once and reusing it through a ViewHolder
 * kept as the row tag. getView builds a title with the state drawn as a rounded badge before the
 * name and sets the organization. It shows land nature, asset type and year only when they are
 * non-blank. refershDate swaps the backing list and triggers a redraw, and getItem() exposes that
 * list.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class CountryAssetListAdapter extends BaseAdapter {
    private List<AssetListVo.AssetDatasVo> mList;

    private Context mContext;

    public CountryAssetListAdapter(Context context, List<AssetListVo.AssetDatasVo> projectList) {
        this.mContext = context;

        this.mList = projectList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AssetListVo.AssetDatasVo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AssetListVo.AssetDatasVo item = getItem(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_list_village_assets, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvBelong = (TextView) convertView.findViewById(R.id.tvBelong);
            holder.tvBigResAssetType = (TextView) convertView.findViewById(R.id.tvBigResAssetType);
            holder.tvOrganization = (TextView) convertView.findViewById(R.id.tvOrganization);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置title 的样式
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The spaces on each side of the state fall inside the badge range, so
        // RoundBackgroundSpan draws behind them too.
        String leftCheckType = " " + item.getState() + " ";
        // The title is the padded state, four spaces, then the name. For state "A" and name "B"
        // that gives " A     B", with the badge and first style covering indexes 0 to 3 and the
        // name style running from 3 to the end.
        final SpannableString ss = new SpannableString(leftCheckType + "    " + item.getName());
        ColorStateList csl1 = mContext.getResources().getColorStateList(R.color.black);
        ColorStateList csl2 = mContext.getResources().getColorStateList(R.color.black);
        // Both halves get black text; end indexes are exclusive, so the badge stops right after
        // the trailing space.
        ss.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -2, csl2, csl2), 0, leftCheckType.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -2, csl1, csl1), leftCheckType.length(), ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(
                new RoundBackgroundSpan(Color.parseColor("#38cbe6")),
                0, leftCheckType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.append(ss);
        holder.tvTitle.setText(spannable);

        holder.tvOrganization.setText(item.getOrganization());

        // Each optional view is set back to VISIBLE in the else branch because a recycled row may
        // have hidden it for an earlier item.
        if (StringUtils.isBlank(item.getLandNature())) {
            holder.tvBelong.setVisibility(View.GONE);
        } else {
            holder.tvBelong.setText(item.getLandNature());
            holder.tvBelong.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isBlank(item.getBigResAssetType())) {
            holder.tvBigResAssetType.setVisibility(View.GONE);
        } else {
            holder.tvBigResAssetType.setText(item.getBigResAssetType());
            holder.tvBigResAssetType.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isBlank(item.getYear())) {
            holder.tvDate.setVisibility(View.GONE);
        } else {
            // The year goes into the asset_date format string, and both spans start at the first
            // space of the result. That string must contain a space, otherwise indexOf gives -1
            // and setSpan throws.
            SpannableString spannableString = new SpannableString(String.format(mContext.getString(R.string.asset_date), item.getYear()));
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F44236")),
                    spannableString.toString().indexOf(" "),
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This span stops one character before the end, so the last character takes the colour
            // span but keeps its normal size.
            spannableString.setSpan(new RelativeSizeSpan(1.6f),
                    spannableString.toString().indexOf(" "),
                    spannableString.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvDate.setText(spannableString);
            holder.tvDate.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivAsset;
        TextView tvTitle;
        TextView tvInstitutionName;
        TextView tvAssetsType;
        TextView tvAssetsName;
        TextView tvAssetsProperty;
        TextView tvBelong;
        TextView tvBigResAssetType;
        TextView tvOrganization;
        TextView tvDate;
    }

    /**
     * Replaces the list reference, then notifies, so getCount and getView read the new list on the
     * next layout pass.
     */
    public void refershDate(List<AssetListVo.AssetDatasVo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list: the constructor's list or the one passed in the latest
     * refershDate call.
     */
    public List<AssetListVo.AssetDatasVo> getItem() {
        return mList;
    }
}
