/*
 * Shows ContactVo contacts as list rows with a name, an organisation and an optional letter
 * header. getView recycles row views through a ViewHolder kept in the view tag, then fills the row
 * from the contact at that position; the header block is shown only when the contact carries a
 * non-empty letter. refreshList swaps in a new list and tells the list view to redraw, and
 * getItems returns whichever list is current.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.brivefen.dgmobile.vo.ContactVo;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter {
    private Context ctx;
    private ArrayList<ContactVo> list;

    public ContactListAdapter(Context context, ArrayList<ContactVo> list) {
        ctx = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ContactVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        LinearLayout llLetter;
        TextView tvLetter;

        LinearLayout llContactItem;
        TextView tvName;
        CircleImageView ivAvatar;
        TextView tvOrgName;
        TextView tvLineMargin;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(ctx, R.layout.item_list_contact, null);

            holder.llLetter = ((LinearLayout) view.findViewById(R.id.llLetter));
            holder.tvLetter = ((TextView) view.findViewById(R.id.tvLetter));

            holder.llContactItem = ((LinearLayout) view.findViewById(R.id.llContactItem));
            holder.tvName = ((TextView) view.findViewById(R.id.tvName));
            holder.ivAvatar = ((CircleImageView) view.findViewById(R.id.ivAvatar));
            holder.tvOrgName = ((TextView) view.findViewById(R.id.tvOrgName));
            holder.tvLineMargin = ((TextView) view.findViewById(R.id.tvLineMargin));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // 格式化显示的内容
        ContactVo item = list.get(position);
        // TextUtils.isEmpty counts both null and "" as empty, so either one hides the whole header
        // block.
        if (TextUtils.isEmpty(item.getLetter())) {
            holder.llLetter.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may still have the header
            // hidden or shown from its earlier contact.
            holder.llLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(item.getLetter());
        }

        // The margin line is forced visible on each bind, so a reused row always shows it.
        holder.tvLineMargin.setVisibility(View.VISIBLE);
        holder.tvName.setText(item.getName());
        holder.tvOrgName.setText(item.getOrgName());

        return view;
    }

    /**
     * The new list replaces the old reference without copying; notifyDataSetChanged makes the list
     * view query getCount and getView again.
     */
    public void refreshList(ArrayList<ContactVo> updateList) {
        list = updateList;
        notifyDataSetChanged();
    }

    public ArrayList<ContactVo> getItems() {
        return list;
    }

}
