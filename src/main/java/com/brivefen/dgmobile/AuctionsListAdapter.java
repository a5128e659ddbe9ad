/*
 * Binds one auction row: it reuses or inflates the row views, fills the text fields, picks the
 * thumbnail from the item's image state, and builds a styled line that joins the flow state and
 * the title. Rows are read through activity.adapter, so this adapter shows the right rows only
 * while it is the instance held in that field.
 */
package com.brivefen.dgmobile;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.AuctionsInfo;
import com.brivefen.dgmobile.ui.RoundBackgroundSpan;

import java.util.List;

class AuctionsListAdapter extends BaseListAdapter {
    final AuctionsListActivity activity;
    AuctionsListAdapter(final AuctionsListActivity activity, final java.util.List datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // The holder caches the row's child views in the view tag, so recycled rows skip
        // findViewById.
        AuctionsListActivity.ViewHolder holder = null;
        if (convertView == null) {
            holder = activity.new ViewHolder();
            convertView = View.inflate(activity, R.layout.auctions_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.link_img);
            holder.title = (TextView) convertView.findViewById(R.id.srcUnit);
            holder.address = (TextView) convertView.findViewById(R.id.link_town);
            holder.typeName = (TextView) convertView
                    .findViewById(R.id.targetUnit);
            holder.orgName = (TextView) convertView.findViewById(R.id.tvArea);
            holder.area = (TextView) convertView.findViewById(R.id.link_stute);

            convertView.setTag(holder);
        } else {
            holder = (AuctionsListActivity.ViewHolder) convertView.getTag();
        }

        // Items come from activity.adapter, not from the list passed to this adapter's
        // constructor.
        final AuctionsInfo e = (AuctionsInfo) activity.adapter.getItems().get(i);
        // The view fields are filled crosswise as written: title shows the type name, address the
        // org name, typeName the address and orgName the area.
        holder.title.setText(e.getTypeName());
        holder.address.setText(e.getOrgName());
        holder.typeName.setText(e.getAddress());
        holder.orgName.setText(e.getArea());

        // image state: 9990 placeholder, 9991 loading, 9992 bitmap loaded
        if (e.getImage_state() == 9990) {
            holder.image.setImageResource(R.drawable.home_list_image);
        } else if (e.getImage_state() == 9991) {
            holder.image.setImageResource(R.drawable.image_loading);
        } else if (e.getImage_state() == 9992) {
            // A loaded state with a null bitmap leaves whatever image the recycled view last
            // showed.
            if (e.getBmp() != null) {
                holder.image.setImageBitmap(e.getBmp());
            }
        }
        holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
        final String text = e.getTitle();
        final SpannableStringBuilder spanText = new SpannableStringBuilder();

        // The line is a space, the flow state, a space, four spaces and the title. With a
        // two-letter state "AB", the state part " AB " spans indices 0 to 4, and the spaces and
        // title fill the range from 4 to the end.
        String testStr = " " + e.getFlowState() + " " + "    " + text;

        final SpannableString span = new SpannableString(testStr);

        ColorStateList blackColor = activity.getResources()
                .getColorStateList(R.color.black);
        ColorStateList whiteColor = activity.getResources()
                .getColorStateList(R.color.white);

        // The state part, the leading space through the trailing space, is colored white so it can
        // sit on a colored background.
        span.setSpan(new TextAppearanceSpan(null, 0, -2, whiteColor,
                whiteColor), 0, " ".length() + e.getFlowState().length() + " ".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Everything after the state part, the padding spaces and the title, is colored black.
        span.setSpan(new TextAppearanceSpan(null, 0, -2, blackColor,
                blackColor), " ".length() + e.getFlowState().length() + " ".length(), span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        
        // Only the three known flow-state texts get a rounded background, each in its own fixed
        // color; the background covers the same range as the white text.
        if (e.getFlowState().equals(activity.getString(R.string.stute_lbz))) {

            span.setSpan(new RoundBackgroundSpan(Color.parseColor("#26c470")),
                    0, " ".length() + e.getFlowState().length() + " ".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.append(span);
            holder.area.setText(spanText);
        } else if (e.getFlowState().equals(activity.getString(R.string.stute_yzz))) {

            span.setSpan(new RoundBackgroundSpan(Color.parseColor("#9b978b")),
                    0, " ".length() + e.getFlowState().length() + " ".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.append(span);
            holder.area.setText(spanText);
        } else if (e.getFlowState().equals(activity.getString(R.string.stute_ycj))) {

            span.setSpan(new RoundBackgroundSpan(Color.parseColor("#f44236")),
                    0, " ".length() + e.getFlowState().length() + " ".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanText.append(span);
            holder.area.setText(spanText);
        } else {
            // For any other flow state the row shows only the plain title, with no state label.
            holder.area.setText(text);
        }
        return super.getView(i, convertView, parent);
    }

}
