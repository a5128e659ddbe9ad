/*
 * Feeds a list view with approval attachment rows, each showing an icon picked from the file
 * name's extension, the name underlined, and a hidden size. getView reuses recycled row views
 * through a holder kept in the view tag, and inflates the layout only when no view is passed in.
 * While binding, getView also writes a type code into the shown FileListInfo, so an item's type is
 * set when its row is bound. setFiles swaps the backing list and asks the view to redraw.
 * getCount, getItem and getItemAt read that same list, which must not be null.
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

/**
 * Description： 审批的附件列表
 */
public class ApprovalAttachAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list shared by count, item lookup and binding. It is held by reference, so changes
     * made to it elsewhere show after notifyDataSetChanged.
     */
    private List<FileListInfo> files;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ApprovalAttachAdapter(Context context, List<FileListInfo> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    /**
     * Typed lookup behind getItem; a position outside the list throws IndexOutOfBoundsException.
     */
    public FileListInfo getItemAt(int pos) {
        return files.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ApprovalAttachHolder holder;
        // A null view means there is no recycled row: inflate one and cache its child views in a
        // holder stored as the tag, so later reuse skips findViewById.
        if (converView == null) {
            holder = new ApprovalAttachHolder();
            converView = View.inflate(context, R.layout.item_approval_attch, null);
            holder.iconView = (ImageView) converView.findViewById(R.id.ivAttach);
            holder.nameView = (TextView) converView.findViewById(R.id.tvName);
            holder.sizeView = (TextView) converView.findViewById(R.id.tvSize);
            converView.setTag(holder);
        } else {
            holder = (ApprovalAttachHolder) converView.getTag();
        }

        FileListInfo info = files.get(position);
        // The name must not be null. The type is chosen by the extension (the text after the last
        // dot) in lower case. Checks run in this order: word, spreadsheet, archive, pdf, slides,
        // text, image, and the first match wins, so "a.doc.pdf" and "Report.Pdf" become "pdf". A
        // ".docx" name already matches on "doc".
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
        } else if (ext.contains("ppt") || ext.contains("pptx")
                || ext.contains("pps")) {
            info.setType("ppt");
            holder.iconView.setImageResource(R.drawable.icon_ppt);
        } else if (ext.contains("txt")) {
            info.setType("txt");
            holder.iconView.setImageResource(R.drawable.txt);
        } else if (ext.contains("jpg") || ext.contains("jpeg") || ext.contains("png")
                || ext.contains("bmp")) {
            info.setType("jpg");
            holder.iconView.setImageResource(R.drawable.icon_pic);
        } else {
            // Unmatched extensions, such as "clip.mp4", get type "0" and the default icon. A name
            // with no dot is matched as a whole, because lastIndexOf gives -1 and substring(0)
            // keeps everything, so "notes" lands here but "mydocs" matches word.
            info.setType("0");
            holder.iconView.setImageResource(R.drawable.home_114);
        }

        holder.nameView.setText(info.getName());
        holder.nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // setFlags replaces all paint flags with only the underline flag, so anti-aliasing has to
        // be turned back on after it; both run on every bind.
        holder.nameView.getPaint().setAntiAlias(true);
        holder.sizeView.setText(info.getSize());
        // The size text is filled in, but INVISIBLE keeps the view hidden while it still takes its
        // layout space.
        holder.sizeView.setVisibility(View.INVISIBLE);

        return converView;
    }

    /**
     * Caches the three child views of one row layout; one instance lives in each inflated row's
     * tag.
     */
    private class ApprovalAttachHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView sizeView;
    }

    /**
     * Replaces the list reference and triggers a redraw; types are derived again as rows are
     * bound.
     */
    public void setFiles(List<FileListInfo> files) {
        this.files = files;
        notifyDataSetChanged();
    }

}
