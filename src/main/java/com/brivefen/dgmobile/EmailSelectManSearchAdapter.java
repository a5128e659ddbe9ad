/*
 * Binds search result rows using a holder cached in each row's tag. Layout follows the same
 * item-type and line-type rules as the picker list, without the selection icon or the level area,
 * so no per-row listener is attached.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.EmailSelectManInfo;

import java.util.List;

/**
 * Rows are read through act.adapter, not through the list passed to the constructor.
 */
class EmailSelectManSearchAdapter extends BaseListAdapter {
    final EmailSelectManSearchActivity act;

    EmailSelectManSearchAdapter(EmailSelectManSearchActivity act, List items) {
        super(items);
        this.act = act;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmailSelectManSearchActivity.EmailSelectManSearchViewHolder holder;
        if (convertView == null) {
            // The holder is an inner class of the search activity and needs it as its enclosing
            // instance.
            holder = act.new EmailSelectManSearchViewHolder();
            convertView = View.inflate(act, R.layout.emailselectmansearch_item, null);
            // Field names differ from their IDs: nameText is tv_title, jobText is tv_name, orgText
            // is tv_job, iconImage is head_icon and layout is man_linear.
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.jobText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.orgText = (TextView) convertView.findViewById(R.id.tv_job);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.head_icon);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.man_linear);
            holder.divider = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (EmailSelectManSearchActivity.EmailSelectManSearchViewHolder) convertView.getTag();
        }

        EmailSelectManInfo info = (EmailSelectManInfo) act.adapter.getItems().get(position);
        holder.nameText.setText(info.getTitle());
        holder.jobText.setText(info.getName());
        holder.orgText.setText(info.getJob());

        // Types 0, 1 and any unknown value show only the title. Type 2 hides the title and shows
        // the icon and person layout. Each branch sets all three views because rows are recycled.
        if (info.getType() == 0) {
            holder.nameText.setVisibility(0);
            holder.iconImage.setVisibility(8);
            holder.layout.setVisibility(8);
        } else if (info.getType() == 1) {
            holder.nameText.setVisibility(0);
            holder.iconImage.setVisibility(8);
            holder.layout.setVisibility(8);
        } else if (info.getType() == 2) {
            holder.nameText.setVisibility(8);
            holder.iconImage.setVisibility(0);
            holder.layout.setVisibility(0);
        } else {
            holder.nameText.setVisibility(0);
            holder.iconImage.setVisibility(8);
            holder.layout.setVisibility(8);
        }

        // Clears a 40 dp inset that a recycled line type 2 row may still carry.
        holder.divider.setPadding(0, 0, 0, 0);
        // Line type 1 gives an 8 dp divider, and all other types give 1 dp; type 2 also indents it
        // by 40 dp.
        if (info.getLinetype() == 0) {
            // The cast requires the divider's parent to be a LinearLayout.
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            p.height = act.dipToPx(act, 1);
            holder.divider.setLayoutParams(p);
        } else if (info.getLinetype() == 1) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            p.height = act.dipToPx(act, 8);
            holder.divider.setLayoutParams(p);
        } else if (info.getLinetype() == 2) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            p.height = act.dipToPx(act, 1);
            holder.divider.setLayoutParams(p);
            holder.divider.setPadding(act.dipToPx(act, 40), 0, 0, 0);
        } else {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            p.height = act.dipToPx(act, 1);
            holder.divider.setLayoutParams(p);
        }
        return super.getView(position, convertView, parent);
    }
}
