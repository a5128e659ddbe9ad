/*
 * Binds attachment rows for a list view from a list of FileListInfo, choosing each row's icon and
 * a type code from the file name's extension. getView recycles row views through a holder kept in
 * the view tag, and inflates the layout only when no view is offered. There is no setter, so the
 * list given to the constructor stays the backing list for the adapter's whole life. Edits to that
 * list need a notifyDataSetChanged call before they show.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.FileListInfo;

import java.util.List;
import java.util.Locale;

public class ApprovalAttachmentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read by getCount, getItemAt and getView, so it must not be null.
     */
    private List<FileListInfo> files;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ApprovalAttachmentAdapter(Context context, List<FileListInfo> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    public FileListInfo getItemAt(int pos) {
        return files.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ApprovalAttachmentHolder holder;
        // With no recycled view, inflate the row and keep its child views in a holder set as the
        // tag, so reused rows skip the lookups.
        if (converView == null) {
            holder = new ApprovalAttachmentHolder();
            converView = View.inflate(context, R.layout.item_approval_attachment, null);
            holder.iconView = (ImageView) converView.findViewById(R.id.ivAttach);
            holder.nameView = (TextView) converView.findViewById(R.id.tvName);
            holder.sizeView = (TextView) converView.findViewById(R.id.tvSize);
            converView.setTag(holder);
        } else {
            holder = (ApprovalAttachmentHolder) converView.getTag();
        }

        FileListInfo info = files.get(position);
        // The name must not be null. Matching is on the extension (the text after the last dot) in
        // lower case, first match wins, in the order word, spreadsheet, archive, pdf, slides,
        // image. Only "ppt" counts as slides, so ".pps" and ".txt" names get the default icon.
        String ext = info.getName().substring(info.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.contains("doc") || ext.contains("docx")) {
            info.setType("doc");
            holder.iconView.setImageResource(R.drawable.icon_word);
        } else if (ext.contains("xls") || ext.contains("xlsx")) {
            info.setType("xls");
            holder.iconView.setImageResource(R.drawable.icon_execl);
        } else if (ext.contains("rar") || ext.contains("zip")) {
            info.setType("rar");
            holder.iconView.setImageResource(R.drawable.icon_rar);
        } else if (ext.contains("pdf")) {
            info.setType("pdf");
            holder.iconView.setImageResource(R.drawable.icon_pdf);
        } else if (ext.contains("ppt")) {
            info.setType("ppt");
            holder.iconView.setImageResource(R.drawable.icon_ppt);
        } else if (ext.contains("jpg") || ext.contains("jpeg") || ext.contains("png")
                || ext.contains("bmp")) {
            info.setType("jpg");
            holder.iconView.setImageResource(R.drawable.icon_pic);
        } else {
            // Unlike every other branch, this one calls no setType, so an unmatched item keeps
            // whatever type it already had.
            holder.iconView.setImageResource(R.drawable.home_114);
        }

        holder.nameView.setText(info.getName());
        // The size view gets a fixed text and is then hidden, so this row shows no size.
        holder.sizeView.setText("23.2M");
        holder.sizeView.setVisibility(View.INVISIBLE);

        return converView;
    }

    /**
     * Per-row cache of the icon, name and size views, stored in the row's tag.
     */
    private class ApprovalAttachmentHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView sizeView;
    }

}
