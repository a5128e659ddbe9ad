/*
 * Builds asset list rows. Each title is the asset state in a rounded colored badge followed by the
 * asset name. Each row also shows the asset code after a serial label, the organization, and
 * optional land nature and big resource type fields that collapse when empty. getView recycles
 * rows through a holder kept in the view tag, and the date view is hidden on every bind. getAssets
 * exposes the live backing list, and setAssets replaces it and redraws.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.ui.RoundBackgroundSpan;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.AssetListVo;

import java.util.List;

public class AssetCodeListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list used by count, lookup, binding and getAssets.
     */
    private List<AssetListVo.AssetDatasVo> assets;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public AssetCodeListAdapter(Context context, List<AssetListVo.AssetDatasVo> assets) {
        this.context = context;
        this.assets = assets;
    }

    @Override
    public int getCount() {
        return assets.size();
    }

    public AssetListVo.AssetDatasVo getItemAt(int pos) {
        return assets.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the same list instance the adapter reads rather than a copy, so a caller's edits
     * change the adapter's data and need notifyDataSetChanged to show.
     */
    public List<AssetListVo.AssetDatasVo> getAssets() {
        return assets;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        AssetListHolder holder;
        AssetListVo.AssetDatasVo vo = getItemAt(position);
        if (converView == null) {
            holder = new AssetListHolder();
            converView = View.inflate(context, R.layout.item_list_assets, null);
            holder.titleView = (TextView) converView.findViewById(R.id.tvTitle);
            holder.belongView = (TextView) converView.findViewById(R.id.tvBelong);
            holder.bigResAssetTypeView = (TextView) converView.findViewById(R.id.tvBigResAssetType);
            holder.organizationView = (TextView) converView.findViewById(R.id.tvOrganization);
            holder.dateView = (TextView) converView.findViewById(R.id.tvDate);
            holder.tenderReferenceView = (TextView) converView.findViewById(R.id.tvTenderReference);
            converView.setTag(holder);
        } else {
            holder = (AssetListHolder) converView.getTag();
        }

        // String concatenation turns a null asset code into the text "null".
        holder.tenderReferenceView.setText(context.getString(R.string.asset_basic_serial)+vo.getAssetCode());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The state is padded with one space on each side so the badge background has room around
        // it. For example, state "Idle" gives " Idle " of length 6, so the badge spans 0 to 6, and
        // the name starts four spaces later at index 10.
        String statusText = " " + vo.getState() + " ";
        SpannableString title = new SpannableString(statusText + "    " + vo.getName());

        // Both color lists come from the same resource. The two TextAppearanceSpans split the
        // title at statusText.length(), so the badge part and the name part can be styled apart.
        ColorStateList tv3CS = context.getResources().getColorStateList(R.color.black);
        ColorStateList tc2CS = context.getResources().getColorStateList(R.color.black);
        title.setSpan(new TextAppearanceSpan(null, 0, -2, tc2CS, tc2CS), 0, statusText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new TextAppearanceSpan(null, 0, -2, tv3CS, tv3CS), statusText.length(), title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The rounded background covers only the padded status part. The exclusive flags keep text
        // inserted at either edge outside the span.
        title.setSpan(new RoundBackgroundSpan(Color.parseColor("#38cbe6")), 0, statusText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder holds just this one title.
        builder.append(title);
        holder.titleView.setText(builder);
        holder.organizationView.setText(vo.getOrganization());

        // Each optional field sets VISIBLE as well as GONE, because a recycled row may have been
        // hidden for an earlier item.
        if (StringUtils.isEmpty(vo.getLandNature())) {
            holder.belongView.setVisibility(View.GONE);
        } else {
            holder.belongView.setVisibility(View.VISIBLE);
            holder.belongView.setText(vo.getLandNature());
        }

        if (StringUtils.isEmpty(vo.getBigResAssetType())) {
            holder.bigResAssetTypeView.setVisibility(View.GONE);
        } else {
            holder.bigResAssetTypeView.setVisibility(View.VISIBLE);
            holder.bigResAssetTypeView.setText(vo.getBigResAssetType());
        }

        holder.dateView.setVisibility(View.GONE);

        return converView;
    }

    /**
     * Caches the six text views of one asset row in the row's tag.
     */
    class AssetListHolder {
        TextView titleView;
        TextView belongView;
        TextView organizationView;
        TextView dateView;
        TextView tenderReferenceView;
        TextView bigResAssetTypeView;
    }

    /**
     * Replaces the list reference and redraws.
     */
    public void setAssets(List<AssetListVo.AssetDatasVo> assets) {
        this.assets = assets;
        notifyDataSetChanged();
    }

}
