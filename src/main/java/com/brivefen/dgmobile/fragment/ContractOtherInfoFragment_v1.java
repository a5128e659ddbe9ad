/*
 * Shows a contract's text and its attachment files in a scrollable page with a back-to-top button.
 * Data may arrive through refrushOther before or after onCreateView: the text is kept in
 * content_str and the files in fileList, and both init and UpdateContent read these fields, so
 * whichever happens second puts the data on screen. An empty text switches to the empty-state
 * image and label. Tapping an attachment hands it to FileOpener for download.
 */
package com.brivefen.dgmobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.AttachAdapter_v1;
import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.FileOpener;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ContractOtherInfoFragment_v1 extends Fragment {
    private ImageView image_null_view;
    private TextView text_null_view;
    private TextView content;
    private InsideListview lvAttach;
    private List<FileListInfo> fileList = new ArrayList<FileListInfo>();
    private AttachAdapter_v1 adapter;
    private String content_str;
    private LinearLayout llAttach, llAttachTitle;

    private ScrollTopHelper canScrollTopUtil = null;//展开回顶部
    /**
     * Defaults to hiding the attachment section; it is read only in init, so setGone takes effect
     * only when called before onCreateView.
     */
    private boolean isGone = true;

    private View svScroll;

    public void setGone(boolean isGone) {
        this.isGone = isGone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_contract_other_info_v1, container, false);
        init(mView);

        // The host must be a BaseActivity, whose screen size places the back-to-top button over
        // svScroll.
        canScrollTopUtil = new ScrollTopHelper(getActivity());
        canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
        svScroll = mView.findViewById(R.id.svScroll);
        canScrollTopUtil.attach(svScroll, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                canScrollTopUtil.scrollToTop(svScroll);
                canScrollTopUtil.setTopButtonVisible(false);
            }
        });

        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView while the helper is still null, hence the checks;
        // becoming visible re-attaches the button and becoming hidden dismisses it.
        if (isVisibleToUser) {
            if (canScrollTopUtil != null) {
                canScrollTopUtil.attach(svScroll, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        canScrollTopUtil.scrollToTop(svScroll);
                        canScrollTopUtil.setTopButtonVisible(false);
                    }
                });
            }
        } else {
            if (canScrollTopUtil != null) {
                canScrollTopUtil.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The button is dismissed before the fragment is destroyed.
        if (canScrollTopUtil != null) {
            canScrollTopUtil.dismissButton();
        }
        super.onDestroy();
    }

    private void init(View view) {
        image_null_view = (ImageView) view.findViewById(R.id.image_null_view);
        text_null_view = (TextView) view.findViewById(R.id.text_null_view);
        content = (TextView) view.findViewById(R.id.content);
        lvAttach = (InsideListview) view.findViewById(R.id.lvAttach);
        llAttachTitle = (LinearLayout) view.findViewById(R.id.llAttachTitle);
        llAttach = (LinearLayout) view.findViewById(R.id.llAttach);
        if (isGone) {
            llAttachTitle.setVisibility(View.GONE);
            llAttach.setVisibility(View.GONE);
        }
        // fileList is set at declaration and never reassigned here, so the adapter wraps that same
        // list and files parsed before the view existed appear at once.
        if (fileList != null) {
            adapter = new AttachAdapter_v1(this.getActivity(), fileList);
        } else {
            adapter = new AttachAdapter_v1(this.getActivity(), new ArrayList<FileListInfo>());
        }

        lvAttach.setAdapter(adapter);
        lvAttach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the clicked position in the adapter. The chosen file is handed to
                // FileOpener along with the host BaseActivity.
                FileListInfo info = adapter.getItem(arg2);
                BaseActivity ba = (BaseActivity) ContractOtherInfoFragment_v1.this.getActivity();
                FileOpener f = new FileOpener(ba, info);
                f.download();
            }
        });
        // Shows text already stored by an earlier refrushOther, or the empty state if none arrived
        // yet.
        UpdateContent();
    }

    private void UpdateList() {
        // Does nothing before init has built the list view and adapter; afterwards it hands the
        // current fileList to refershDate.
        if (lvAttach != null && adapter != null) {
            adapter.refershDate(fileList);
        }
    }

    private void UpdateContent() {
        // The views are null before onCreateView; content_str is kept and applied later when init
        // calls this method.
        if (image_null_view != null && text_null_view != null && content != null) {
            // A null or empty text shows the empty-state image and label instead of the content
            // view.
            if (TextUtils.isEmpty(content_str)) {
                image_null_view.setVisibility(View.VISIBLE);
                text_null_view.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
            } else {
                image_null_view.setVisibility(View.GONE);
                text_null_view.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                // Four tab characters are prefixed as an indent before the text.
                content.setText("\t\t\t\t" + content_str);
            }
        }
    }


    public void refrushOther(JSONObject jo) {
        // Expected shape: result.datalist holds a contractContent array of key/value objects and a
        // contractAttachFile object whose value is an array of arrays of key/value objects.
        if (!jo.isNull("result")) {
            JSONObject result = jo.getJSONObject("result");
            if (!result.isNull("datalist")) {
                JSONObject dataList = result.getJSONObject("datalist");
                JSONArray contractContent = dataList.getJSONArray("contractContent");
                if(contractContent!=null&&contractContent.length()>0){
                    for(int i=0;i<contractContent.length();i++){
                        JSONObject jo1=contractContent.getJSONObject(i);
                        // Only an entry keyed contractContent sets the text, the last such entry
                        // wins, and with none the earlier text stays.
                        if(jo1.getString("key").equals("contractContent")){
                            content_str=jo1.getString("value");
                            UpdateContent();
                        }
                    }
                }
                JSONObject contractAttachFile = dataList.getJSONObject("contractAttachFile");
                JSONArray attachList = contractAttachFile.getJSONArray("value");
                // A missing or empty attachment list leaves fileList unchanged; otherwise the list
                // is rebuilt from scratch.
                if (attachList != null && attachList.length() > 0) {
                    fileList.clear();
                    for (int i = 0; i < attachList.length(); i++) {
                        JSONArray array = attachList.getJSONArray(i);
                        // Empty inner arrays are skipped and keys other than name, url and size
                        // are ignored; for example [[name a.pdf, url u, size 12KB], []] yields one
                        // file.
                        if (array != null && array.length() > 0) {
                            FileListInfo flf = new FileListInfo();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jo1 = array.getJSONObject(j);
                                if (jo1.getString("key").equals("name")) {
                                    flf.setName(jo1.getString("value"));
                                } else if (jo1.getString("key").equals("url")) {
                                    flf.setUrl(jo1.getString("value"));
                                } else if (jo1.getString("key").equals("size")) {
                                    flf.setSize(jo1.getString("value"));
                                }
                            }
                            fileList.add(flf);
                        }
                    }
                    UpdateList();
                }
            }
        }
    }
}
