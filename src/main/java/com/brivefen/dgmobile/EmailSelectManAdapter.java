/*
 * Binds each EmailSelectManInfo row using a holder cached in the row's tag. It sets the selected
 * or unselected icon, shows or hides the views for the item type, and sizes the bottom divider for
 * the line type. Each bind stores the item on the level area and attaches a new
 * EmailSelectManItemOpenListener, so a tap opens the row currently bound even after the view has
 * been recycled.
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

/* Adapter for the list in EmailSelectManActivity. Rows are laid out by item type and
   line type; the level area of a row opens the next org level. */
class EmailSelectManAdapter extends BaseListAdapter {
    final EmailSelectManActivity act;

    EmailSelectManAdapter(EmailSelectManActivity act, List items) {
        super(items);
        this.act = act;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmailSelectManActivity.EmailSelectManViewHolder holder;
        if (convertView == null) {
            // The holder is an inner class of the activity and needs the activity as its enclosing
            // instance.
            holder = act.new EmailSelectManViewHolder();
            convertView = View.inflate(act, R.layout.emailselectman_item, null);
            // Field names differ from the IDs they hold: avatarImage is select_icon, checkImage is
            // head_icon, nameText is tv_title, jobText is tv_name and orgText is tv_job.
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.select_icon);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.jobText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.orgText = (TextView) convertView.findViewById(R.id.tv_job);
            holder.checkImage = (ImageView) convertView.findViewById(R.id.head_icon);
            holder.checkLayout = (LinearLayout) convertView.findViewById(R.id.man_linear);
            holder.orgLayout = (LinearLayout) convertView.findViewById(R.id.level_linear);
            holder.divider = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (EmailSelectManActivity.EmailSelectManViewHolder) convertView.getTag();
        }
        // Rows are read through act.adapter.
        EmailSelectManInfo item = (EmailSelectManInfo) act.adapter.getItems().get(position);
        if (item.getIsSelect()) {
            holder.avatarImage.setImageResource(R.drawable.selected);
        } else {
            holder.avatarImage.setImageResource(R.drawable.selected_nor);
        }
        holder.nameText.setText(item.getTitle());
        holder.jobText.setText(item.getName());
        holder.orgText.setText(item.getJob());

        // Type 0 and any unknown type show only the title. Type 1 also shows the level area. Type
        // 2 is a person row, which hides the title and shows the head icon and man layout. Every
        // branch sets all four views so that a recycled row keeps no state from its earlier type.
        if (item.getType() == 0) {
            holder.nameText.setVisibility(0);
            holder.checkImage.setVisibility(8);
            holder.checkLayout.setVisibility(8);
            holder.orgLayout.setVisibility(8);
        } else if (item.getType() == 1) {
            holder.nameText.setVisibility(0);
            holder.checkImage.setVisibility(8);
            holder.checkLayout.setVisibility(8);
            holder.orgLayout.setVisibility(0);
        } else if (item.getType() == 2) {
            holder.nameText.setVisibility(8);
            holder.checkImage.setVisibility(0);
            holder.checkLayout.setVisibility(0);
            holder.orgLayout.setVisibility(8);
        } else {
            holder.nameText.setVisibility(0);
            holder.checkImage.setVisibility(8);
            holder.checkLayout.setVisibility(8);
            holder.orgLayout.setVisibility(8);
        }

        // The padding is reset first so that a recycled row which had line type 2 loses its 40 dp
        // left inset.
        holder.divider.setPadding(0, 0, 0, 0);
        // Line types 0, 2 and unknown values give a 1 dp divider, and type 1 gives 8 dp; type 2
        // also indents it by 40 dp.
        if (item.getLinetype() == 0) {
            // The cast requires the divider's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            lp.height = act.dipToPx(act, 1);
            holder.divider.setLayoutParams(lp);
        } else if (item.getLinetype() == 1) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            lp.height = act.dipToPx(act, 8);
            holder.divider.setLayoutParams(lp);
        } else if (item.getLinetype() == 2) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            lp.height = act.dipToPx(act, 1);
            holder.divider.setLayoutParams(lp);
            holder.divider.setPadding(act.dipToPx(act, 40), 0, 0, 0);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
            lp.height = act.dipToPx(act, 1);
            holder.divider.setLayoutParams(lp);
        }

        // The item is stored on the level area so that the open listener reads the row it was
        // bound to. It is reset on each bind because views are recycled.
        holder.orgLayout.setTag(item);
        // The listener reaches the activity through adapter.act.
        holder.orgLayout.setOnClickListener(new EmailSelectManItemOpenListener(this));
        return super.getView(position, convertView, parent);
    }
}
