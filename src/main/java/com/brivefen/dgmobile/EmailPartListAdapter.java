/*
 * Binds each EmailPartInfo row, keeping its views in a PartItemHolder stored as the row's tag so
 * recycled rows skip the findViewById calls. Rows are read through act.partAdapter. The header
 * label of a row depends on the row before it.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.EmailPartInfo;

import java.util.List;

/* Adapter for the list in EmailPartListActivity. Shows a group header on the first item
   and whenever the copy type changes between consecutive items. */
class EmailPartListAdapter extends BaseListAdapter {
    final EmailPartListActivity act;

    EmailPartListAdapter(EmailPartListActivity act, List items) {
        super(items);
        this.act = act;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmailPartListActivity.PartItemHolder holder;
        if (convertView == null) {
            // PartItemHolder is an inner class of the activity, so it needs the activity as its
            // enclosing instance.
            holder = act.new PartItemHolder();
            convertView = View.inflate(act, R.layout.emailpartlist_item, null);
            // Holder field names differ from the view IDs they hold: nameView is the copytype
            // header label, typeView shows the name, copyTypeView shows the org and orgView shows
            // the read state.
            holder.nameView = (TextView) convertView.findViewById(R.id.copytype);
            holder.orgView = (TextView) convertView.findViewById(R.id.type);
            holder.typeView = (TextView) convertView.findViewById(R.id.name);
            holder.copyTypeView = (TextView) convertView.findViewById(R.id.org);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.top);
            convertView.setTag(holder);
        } else {
            holder = (EmailPartListActivity.PartItemHolder) convertView.getTag();
        }
        EmailPartInfo current = (EmailPartInfo) act.partAdapter.getItems().get(position);
        // Row 0 has no previous row, so previous is null there and only later rows are compared.
        EmailPartInfo previous = (position > 0)
                ? (EmailPartInfo) act.partAdapter.getItems().get(position - 1) : null;
        holder.typeView.setText(current.getName());
        // Type 0 shows the unread text, and any other value shows the read text.
        if (current.getType() == 0) {
            holder.orgView.setText(act.getString(R.string.inside_email_unread));
        } else {
            holder.orgView.setText(act.getString(R.string.inside_email_readed));
        }
        holder.copyTypeView.setText(current.getOrg());
        // Visibility 0 is View.VISIBLE. Only copy types 0 and 1 set a header label, so any other
        // copy type keeps the text the recycled view already had.
        if (position == 0) {
            holder.rootLayout.setVisibility(0);
            if (current.getCopyType() == 0) {
                holder.nameView.setText(act.getString(R.string.inside_email_getman));
            } else if (current.getCopyType() == 1) {
                holder.nameView.setText(act.getString(R.string.inside_email_copyman));
            }
        } else if (previous != null && previous.getCopyType() != current.getCopyType()) {
            holder.rootLayout.setVisibility(0);
            if (current.getCopyType() == 0) {
                holder.nameView.setText(act.getString(R.string.inside_email_getman));
            } else if (current.getCopyType() == 1) {
                holder.nameView.setText(act.getString(R.string.inside_email_copyman));
            }
        } else {
            // Visibility 8 is View.GONE, and it is set explicitly because a recycled view may
            // still show a header from an earlier row.
            holder.rootLayout.setVisibility(8);
        }
        holder.selectedIndex = current.getCopyType();
        // The bound view is handed on to BaseListAdapter.getView, and its return value is what the
        // list shows.
        return super.getView(position, convertView, parent);
    }
}
