package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.util.FileOpener;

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
        // The name must not be null, since every test calls contains on it. Tests use contains,
        // not endsWith, and run in order, so the first group that matches wins. For example,
        // "a.docx.pdf" becomes "doc". Mixed case such as "Doc" matches no group.
        if (fileListInfo.getName().contains("doc") || fileListInfo.getName().contains("docx") ||
                fileListInfo.getName().contains("DOC") || fileListInfo.getName().contains("DOCX")) {
            fileListInfo.setType("doc");
        } else if (fileListInfo.getName().contains("xls") || fileListInfo.getName().contains("xlsx") ||
                fileListInfo.getName().contains("XLS") || fileListInfo.getName().contains("XLSX")) {
            fileListInfo.setType("xls");
        } else if (fileListInfo.getName().contains("rar") ||
                fileListInfo.getName().contains("RAR") ||
                fileListInfo.getName().contains("zip") ||
                fileListInfo.getName().contains("ZIP")) {
            // Zip names are typed "rar" as well.
            fileListInfo.setType("rar");
        } else if (fileListInfo.getName().contains("pdf") ||
                fileListInfo.getName().contains("PDF")) {
            fileListInfo.setType("pdf");
        } else if (fileListInfo.getName().contains("ppt") ||
                fileListInfo.getName().contains("PPT") ||
                fileListInfo.getName().contains("pptx") ||
                fileListInfo.getName().contains("pps") ||
                fileListInfo.getName().contains("PPS") ||
                fileListInfo.getName().contains("PPTX")) {
            fileListInfo.setType("ppt");
        } else if (fileListInfo.getName().contains("txt") ||
                fileListInfo.getName().contains("TXT")) {
            fileListInfo.setType("txt");
        } else if (fileListInfo.getName().contains("jpg") ||
                fileListInfo
                        .getName().contains("jpeg") ||
                fileListInfo
                        .getName().contains("png") ||
                fileListInfo
                        .getName().contains("bmp") ||
                fileListInfo
                        .getName().contains("JPG") ||
                fileListInfo
                        .getName().contains("JPEG") ||
                fileListInfo
                        .getName().contains("PNG") ||
                fileListInfo
                        .getName().contains("BMP")) {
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
