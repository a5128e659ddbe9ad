package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.util.FileOpener;

import java.util.Locale;

/**
 * Derives a file type from the attachment name, then downloads the file through FileOpener.
 */
class InteregDetailFileClickListener implements View.OnClickListener {
    final InteregDetailActivity activity;
    final String name;
    final String url;

    InteregDetailFileClickListener(InteregDetailActivity activity, String name, String url) {
        this.activity = activity;
        this.name = name;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        FileListInfo fileListInfo = new FileListInfo();
        fileListInfo.setName(name);
        fileListInfo.setUrl(url);
        // The name must not be null. Tests look at the extension (the text after the last dot) in
        // lower case and run in order, so the first group that matches wins. For example,
        // "a.docx.pdf" becomes "pdf", and "Doc" matches as "doc".
        String ext = fileListInfo.getName().substring(fileListInfo.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (ext.contains("doc") || ext.contains("docx")) {
            fileListInfo.setType("doc");
        } else if (ext.contains("xls") || ext.contains("xlsx")) {
            fileListInfo.setType("xls");
        } else if (ext.contains("rar") ||
                ext.contains("zip")) {
            // Zip names are typed "rar" as well.
            fileListInfo.setType("rar");
        } else if (ext.contains("pdf")) {
            fileListInfo.setType("pdf");
        } else if (ext.contains("ppt") ||
                ext.contains("pptx") ||
                ext.contains("pps")) {
            fileListInfo.setType("ppt");
        } else if (ext.contains("txt")) {
            fileListInfo.setType("txt");
        } else if (ext.contains("jpg") ||
                ext.contains("jpeg") ||
                ext.contains("png") ||
                ext.contains("bmp")) {
            // Jpeg, png and bmp names all map to type "jpg".
            fileListInfo.setType("jpg");
        } else {
            // Any name matching none of the groups gets type "0".
            fileListInfo.setType("0");
        }
        FileOpener fileOpener = new FileOpener(activity, fileListInfo);
        fileOpener.download();
    }
}
