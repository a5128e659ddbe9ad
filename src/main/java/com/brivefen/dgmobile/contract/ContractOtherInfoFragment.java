/*
 * Shows a contract's free-text content and, optionally, its attachment list. State may be set
 * before the view exists: setHideAttach takes effect only if called before onCreateView, and
 * initViews renders whatever contentString and attachFiles already hold. loadDetail parses a JSON
 * object, stores the content and attachment files, and refreshes the views only if they have been
 * created. Tapping an attachment goes to AttachItemClickListener, and a ScrollTopHelper adds a
 * scroll-to-top button.
 */
package com.brivefen.dgmobile.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.ApprovalAttachAdapter;
import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ContractOtherInfoFragment extends Fragment {

    private ImageView nullImage;
    private TextView nullText;
    private TextView contentText;
    private InsideListview attachList;
    private LinearLayout attachTitleLayout;
    private LinearLayout attachLayout;

    /**
     * Null until loadDetail finds a contractContent entry; a null or empty value shows the
     * placeholder image and text instead.
     */
    private String contentString;
    /**
     * Read only in initViews, so the attachment section is hidden unless setHideAttach(false) is
     * called before the view is created.
     */
    private boolean hideAttach = true;
    /**
     * This list is never reassigned; loadDetail clears and refills it in place, and the same list
     * is handed to the adapter.
     */
    private List<FileListInfo> attachFiles = new ArrayList<>();
    ApprovalAttachAdapter attachAdapter;
    ScrollTopHelper pullHelper = null;

    View scrollView;

    public void setHideAttach(boolean hideAttach) {
        this.hideAttach = hideAttach;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contract_other_info_v1, container, false);
        initViews(rootView);

        pullHelper = new ScrollTopHelper(getActivity());
        // Both casts require the hosting activity to be a BaseActivity.
        pullHelper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        pullHelper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);

        scrollView = rootView.findViewById(R.id.svScroll);

        pullHelper.attach(scrollView, new OtherInfoScrollClickListener(this));

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // pullHelper is null until onCreateView runs, so visibility changes that arrive
            // earlier are ignored.
            if (pullHelper != null) {
                pullHelper.attach(scrollView, new OtherInfoVisibleScrollClickListener(this));
            }
        } else {
            if (pullHelper != null) {
                pullHelper.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (pullHelper != null) {
            pullHelper.dismissButton();
        }
        super.onDestroy();
    }

    private void initViews(View rootView) {
        nullImage = (ImageView) rootView.findViewById(R.id.image_null_view);
        nullText = (TextView) rootView.findViewById(R.id.text_null_view);
        contentText = (TextView) rootView.findViewById(R.id.content);
        attachList = (InsideListview) rootView.findViewById(R.id.lvAttach);
        attachTitleLayout = (LinearLayout) rootView.findViewById(R.id.llAttachTitle);
        attachLayout = (LinearLayout) rootView.findViewById(R.id.llAttach);

        // The section is only ever hidden here and never shown again; when hideAttach is false,
        // the layout's own visibility applies.
        if (hideAttach) {
            attachTitleLayout.setVisibility(View.GONE);
            attachLayout.setVisibility(View.GONE);
        }

        if (attachFiles != null) {
            attachAdapter = new ApprovalAttachAdapter(getActivity(), attachFiles);
        } else {
            attachAdapter = new ApprovalAttachAdapter(getActivity(), new ArrayList<FileListInfo>());
        }
        attachList.setAdapter(attachAdapter);
        attachList.setOnItemClickListener(new AttachItemClickListener(this));

        // Shows any content that loadDetail stored before the view existed.
        refreshContentView();
    }

    private void refreshAttachList() {
        // Does nothing before the views are created; initViews later passes attachFiles to the
        // adapter anyway.
        if (attachList != null && attachAdapter != null) {
            attachAdapter.setFiles(attachFiles);
        }
    }

    private void refreshContentView() {
        // The null checks let loadDetail call this before onCreateView; initViews calls it again
        // once the views exist.
        if (nullImage != null && nullText != null && contentText != null) {
            if (TextUtils.isEmpty(contentString)) {
                nullImage.setVisibility(View.VISIBLE);
                nullText.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.GONE);
            } else {
                nullImage.setVisibility(View.GONE);
                nullText.setVisibility(View.GONE);
                contentText.setVisibility(View.VISIBLE);
                // Four tab characters indent the first line of the content.
                contentText.setText("\t\t\t\t" + contentString);
            }
        }
    }

    public void loadDetail(JSONObject root) {
        // Expects result.datalist to be an object holding a contractContent array and a
        // contractAttachFile object whose value is an array of attachments.
        if (!root.isNull("result")) {
            JSONObject bResult = root.getJSONObject("result");
            if (!bResult.isNull("datalist")) {
                JSONObject bDataList = bResult.getJSONObject("datalist");

                // content
                JSONArray content = bDataList.getJSONArray("contractContent");
                if (content != null && content.length() > 0) {
                    for (int i = 0; i < content.length(); i++) {
                        JSONObject contentData = content.getJSONObject(i);
                        // Only entries keyed contractContent are used; if there are several, the
                        // last one wins.
                        if (contentData.getString("key").equals("contractContent")) {
                            contentString = contentData.getString("value");
                            refreshContentView();
                        }
                    }
                }

                // attach
                JSONObject attach = bDataList.getJSONObject("contractAttachFile");
                JSONArray attachArray = attach.getJSONArray("value");
                // Attachments are replaced only when the new array is non-empty; an empty array
                // keeps the previous list.
                if (attachArray != null && attachArray.length() > 0) {
                    attachFiles.clear();
                    for (int i = 0; i < attachArray.length(); i++) {
                        JSONArray attachArrayData = attachArray.getJSONArray(i);
                        // Empty inner arrays are skipped, so they add no blank file entries.
                        if (attachArrayData != null && attachArrayData.length() > 0) {
                            FileListInfo fileListInfo = new FileListInfo();
                            for (int j = 0; j < attachArrayData.length(); j++) {
                                JSONObject attachArrayDataItem = attachArrayData.getJSONObject(j);
                                // Worked entry:
                                // [{key:name,value:a.pdf},{key:url,value:u},{key:size,value:12}]
                                // gives one FileListInfo. Unknown keys are ignored, and missing
                                // keys leave their fields unset.
                                if (attachArrayDataItem.getString("key").equals("name")) {
                                    fileListInfo.setName(attachArrayDataItem.getString("value"));
                                } else if (attachArrayDataItem.getString("key").equals("url")) {
                                    fileListInfo.setUrl(attachArrayDataItem.getString("value"));
                                } else if (attachArrayDataItem.getString("key").equals("size")) {
                                    fileListInfo.setSize(attachArrayDataItem.getString("value"));
                                }
                            }
                            attachFiles.add(fileListInfo);
                        }
                    }
                    refreshAttachList();
                }
            }
        }
    }

}
