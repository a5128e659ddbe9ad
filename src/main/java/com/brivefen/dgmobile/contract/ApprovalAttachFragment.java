/*
 * Lists a contract's attached files and downloads one when tapped. initView sets up an empty
 * adapter, the item-click listener and the scroll-to-top helper. loadAttachments later parses the
 * JSON reply into FileListInfo objects and gives them to the adapter. The adapter, helper and
 * scrollView fields are package-visible because the click listeners in this package read them.
 */
package com.brivefen.dgmobile.contract;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class ApprovalAttachFragment extends Fragment {

    private InsideListview listView;
    /**
     * Read by ApprovalAttachItemClickListener to look up the tapped file by position.
     */
    ApprovalAttachAdapter adapter;
    View scrollView;
    /**
     * Null until initView runs; setUserVisibleHint and onDestroy check it because they can be
     * called when no view has been built.
     */
    ScrollTopHelper helper = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_approvalcontract_attch, container, false);
        initView(v);
        return v;
    }

    private void initView(View v){
        listView = (InsideListview) v.findViewById(R.id.list);

        ArrayList<FileListInfo> data = new ArrayList<FileListInfo>();
        adapter = new ApprovalAttachAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ApprovalAttachItemClickListener(this));

        helper = new ScrollTopHelper(getActivity());
        helper.setScreenWidth(((BaseActivity) getActivity()).screenHeight);
        helper.setScreenHeight(((BaseActivity) getActivity()).screenWidth);
        scrollView = v.findViewById(R.id.svScroll);
        helper.attach(scrollView, new ApprovalAttachScrollClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            if (helper != null){
                // Each time the page is shown, attach is called again with a listener that does
                // what the initView one does.
                helper.attach(scrollView, new ApprovalAttachVisibleClickListener(this));
            }
        }else{
            if (helper != null){
                helper.dismissButton();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (helper != null){
            helper.dismissButton();
        }
        super.onDestroy();
    }

    /**
     * Each call builds a new list and replaces the adapter's files, so nothing accumulates. When
     * isNull() reports datalist, jsonArr stays null and the adapter keeps its current files.
     */
    public void loadAttachments(String message){
        JSONObject jsonRoot = new JSONObject(message);
        JSONArray jsonArr = null;

        if (!jsonRoot.getJSONObject("result").isNull("datalist")){
            // Unlike the other fragments in this package, datalist is read here as an array of
            // file objects.
            jsonArr = jsonRoot.getJSONObject("result").getJSONArray("datalist");
        }

        if (null != jsonArr){
            List<FileListInfo> files = new ArrayList<FileListInfo>();
            // Each element is read for its name, size and url strings; a datalist of three
            // elements yields three FileListInfo objects in the same order.
            for (int i=0; i<jsonArr.length(); i++){
                FileListInfo info = new FileListInfo();
                info.setName(jsonArr.getJSONObject(i).getString("name"));
                info.setSize(jsonArr.getJSONObject(i).getString("size"));
                info.setUrl(jsonArr.getJSONObject(i).getString("url"));
                files.add(info);
            }
            adapter.setFiles(files);
        }
    }
}
