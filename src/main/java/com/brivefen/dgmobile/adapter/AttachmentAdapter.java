/*
 * Shows attachment rows with a file name and an icon picked from the name's extension, writing a
 * type tag into recognized items through setType. getView inflates the row layout only when no
 * recycled view is given and caches its children in a holder tag. Unlike AttachAdapter_v1, it has
 * no text-file branch and no "pps" test, leaves unmatched items' type as it was, and puts fixed
 * size text in a hidden view. refershDate swaps the list and redraws.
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

/**
 * 附件列表
 */
public class AttachmentAdapter extends BaseAdapter {
    private List<FileListInfo> mList;
    private Context mContext;

    public AttachmentAdapter(Context context, List<FileListInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public FileListInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the list applies layout params when it adds the row.
            convertView = View.inflate(mContext, R.layout.item_approval_attachment, null);
            holder.ivAttach = (ImageView) convertView.findViewById(R.id.ivAttach);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvSize = (TextView) convertView.findViewById(R.id.tvSize);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FileListInfo data = mList.get(position);
        // The extension (the text after the last dot) is checked in lower case, and the first
        // matching branch wins.
        String ext = data.getName().substring(data.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.contains("doc") || ext.contains("docx")) {
            data.setType("doc");
            holder.ivAttach.setImageResource(R.drawable.icon_word);
        } else if (ext.contains("xls") || ext.contains("xlsx")) {
            data.setType("xls");
            holder.ivAttach.setImageResource(R.drawable.icon_execl);
        } else if (ext.contains("rar")
                || ext.contains("zip")) {
            data.setType("rar");
            holder.ivAttach.setImageResource(R.drawable.icon_rar);
        } else if (ext.contains("pdf")) {
            data.setType("pdf");
            holder.ivAttach.setImageResource(R.drawable.icon_pdf);
        } else if (ext.contains("ppt")) {
            data.setType("ppt");
            holder.ivAttach.setImageResource(R.drawable.icon_ppt);
        } else if (ext.contains("jpg") || ext.contains("jpeg") || ext.contains("png") || ext.contains("bmp")) {
            data.setType("jpg");
            holder.ivAttach.setImageResource(R.drawable.icon_pic);
        } else {
            // No setType here, so an unmatched item keeps whatever type it held before.
            holder.ivAttach.setImageResource(R.drawable.home_114);
        }
        holder.tvName.setText(data.getName());
        // Fixed text in a view set INVISIBLE, which keeps its space in the row; the item's own
        // size is not read.
        holder.tvSize.setText("23.2M");
        holder.tvSize.setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * Only the reference changes; notifyDataSetChanged makes the list call getView again.
     */
    public void refershDate(List<FileListInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        public ImageView ivAttach;
        public TextView tvName;
        public TextView tvSize;
    }
}
