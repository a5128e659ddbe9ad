/*
 * Shows attachment rows with an underlined file name and an icon chosen from the name's extension.
 * While binding, it writes a short type tag back into each FileListInfo through setType. getView
 * inflates the row layout only when no recycled view is given and keeps its children in a holder
 * tag. The size text is set but always hidden. refershDate swaps the list and redraws.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.data.FileListInfo;

import java.util.List;
import java.util.Locale;

public class AttachAdapter_v1 extends BaseAdapter {
    private List<FileListInfo> mList;
    private Context mContext;

    public AttachAdapter_v1(Context context, List<FileListInfo> list) {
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
            // Inflated with no parent; the list supplies layout params when it adds the row.
            convertView = View.inflate(mContext,
                    R.layout.item_approval_attch, null);
            holder.ivAttach = (ImageView) convertView
                    .findViewById(R.id.ivAttach);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvSize = (TextView) convertView.findViewById(R.id.tvSize);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // setType below changes the caller's own item, so once a row is bound its type reads
        // "doc", "xls", "rar", "pdf", "ppt", "txt", "jpg" or "0".
        FileListInfo data = mList.get(position);
        // Matching looks at the extension (the text after the last dot) in lower case. The first
        // branch that matches wins. For example "plan_xls.pdf" and "Report.Pdf" get the PDF icon.
        String ext = data.getName().substring(data.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        // With no dot, lastIndexOf gives -1 and the whole name is tested, so "README" becomes
        // "readme" and falls to the last branch. "docx" already contains "doc", so the first test
        // covers both.
        if (ext.contains("doc") || ext.contains("docx")) {
            data.setType("doc");
            holder.ivAttach.setImageResource(R.drawable.icon_word);
        } else if (ext.contains("xls")
                || ext.contains("xlsx")) {
            data.setType("xls");
            holder.ivAttach.setImageResource(R.drawable.icon_execl);
        } else if (ext.contains("rar") || ext.contains("zip")) {
            data.setType("rar");
            holder.ivAttach.setImageResource(R.drawable.icon_rar);
        } else if (ext.contains("pdf")) {
            data.setType("pdf");
            holder.ivAttach.setImageResource(R.drawable.icon_pdf);
        } else if (ext.contains("ppt")
                || ext.contains("pps")
                || ext.contains("pptx")) {
            // "ppt", "pps" and "pptx", and longer ones such as "ppsx", all get the "ppt" tag.
            data.setType("ppt");
            holder.ivAttach.setImageResource(R.drawable.icon_ppt);
        } else if (ext.contains("txt")) {
            data.setType("txt");
            holder.ivAttach.setImageResource(R.drawable.txt);
        } else if (ext.contains("jpg") || ext.contains("jpeg") || ext.contains("png") || ext.contains("bmp")) {
            // All four image extensions share the "jpg" tag and one picture icon.
            data.setType("jpg");
            holder.ivAttach.setImageResource(R.drawable.icon_pic);
        } else {
            data.setType("0");//其他
            // Anything unmatched, such as "exe" or a name ending in a dot, gets tag "0" and the
            // generic icon.
            holder.ivAttach.setImageResource(R.drawable.home_114);
        }
        // setFlags below replaces the paint's whole flag set with the underline flag alone, which
        // is why anti-aliasing is switched back on after it.
        holder.tvName.setText(data.getName());
        //添加下划线
        holder.tvName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        holder.tvName.getPaint().setAntiAlias(true);
        holder.tvSize.setText(data.getSize());
        // INVISIBLE hides the size but keeps its space in the row, unlike GONE.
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
