/*
 * Renders contact rows with an optional letter header, a name and an organization name. A row's
 * header shows only when its ContactVo carries a non-empty letter, so the list order and which
 * items hold a letter decide where group headers appear. getView reuses rows through a holder kept
 * in the view tag. setContacts swaps the list and redraws.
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

public class ContactAdapter extends BaseAdapter {

    /**
     * Backing list read by count, lookup and binding; it must not be null.
     */
    private ArrayList<ContactVo> contacts;
    private Context context;

    public ContactAdapter(Context context, ArrayList<ContactVo> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ContactVo getItemAt(int pos) {
        return contacts.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ContactHolder holder;
        // With no view to reuse, inflate the row and cache its child views in a holder set as the
        // tag.
        if (converView == null) {
            holder = new ContactHolder();
            converView = View.inflate(context, R.layout.item_list_contact, null);
            holder.letterLayout = (LinearLayout) converView.findViewById(R.id.llLetter);
            holder.letterView = (TextView) converView.findViewById(R.id.tvLetter);
            holder.contactItemLayout = (LinearLayout) converView.findViewById(R.id.llContactItem);
            holder.nameView = (TextView) converView.findViewById(R.id.tvName);
            holder.avatarView = (CircleImageView) converView.findViewById(R.id.ivAvatar);
            holder.orgNameView = (TextView) converView.findViewById(R.id.tvOrgName);
            holder.lineMarginView = (TextView) converView.findViewById(R.id.tvLineMargin);
            converView.setTag(holder);
        } else {
            holder = (ContactHolder) converView.getTag();
        }

        ContactVo vo = contacts.get(position);

        // TextUtils.isEmpty treats null and "" alike, so both hide the header. The other branch
        // resets VISIBLE for recycled rows that were hidden before.
        if (TextUtils.isEmpty(vo.getLetter())) {
            holder.letterLayout.setVisibility(View.GONE);
        } else {
            holder.letterLayout.setVisibility(View.VISIBLE);
            holder.letterView.setText(vo.getLetter());
        }

        // The margin line is forced visible on every bind, whatever the item.
        holder.lineMarginView.setVisibility(View.VISIBLE);


        holder.nameView.setText(vo.getName());
        holder.orgNameView.setText(vo.getOrgName());

        return converView;
    }

    /**
     * The avatar and item layout are looked up and cached, but getView does not bind them.
     */
    class ContactHolder {
        LinearLayout letterLayout;
        TextView letterView;
        LinearLayout contactItemLayout;
        TextView nameView;
        CircleImageView avatarView;
        TextView orgNameView;
        TextView lineMarginView;
    }

    /**
     * Replaces the list reference and redraws.
     */
    public void setContacts(ArrayList<ContactVo> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }
}
