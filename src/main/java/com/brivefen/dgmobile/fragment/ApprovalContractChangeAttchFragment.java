/*
 * Lists the attachments of a contract change, and passes a tapped file to UIfiledownloadUtil for
 * handling. refreshChangeAttchData reads result.datalist from the JSON with the org.json.me parser
 * and turns each entry into a FileListInfo. It hands the whole list to the adapter built in init,
 * so the view must exist before it is called. The scroll-to-top popup follows the same cycle as
 * the other pages: set up at creation and on becoming visible, and removed when the page is hidden
 * or destroyed.
 */
package com.brivefen.dgmobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brivefen.dgmobile.BaseActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.AttachAdapter_v1;
import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.utils.CanScrollTopUtil;
import com.brivefen.dgmobile.utils.UIfiledownloadUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 变更合约附件
 */
public class ApprovalContractChangeAttchFragment extends Fragment {
    //附件
    private InsideListview list;
    private AttachAdapter_v1 adapter;
    //滚动
    private View svScroll;
    private CanScrollTopUtil canScrollTopUtil = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approvalcontract_attch , container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        list = (InsideListview) view.findViewById(R.id.list);
        List<FileListInfo> data = new ArrayList<>();
        // Starts empty, and refreshChangeAttchData supplies the contents later.
        adapter = new AttachAdapter_v1(getActivity(), data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FileListInfo fileInfo = adapter.getItem(i);
                // The download helper receives the host cast to BaseActivity, so this fragment
                // must live in one.
                BaseActivity activity = (BaseActivity) getActivity();
                new UIfiledownloadUtil(activity, fileInfo).dofilehandle();
            }
        });

        //滚动
        canScrollTopUtil = new CanScrollTopUtil(getActivity());
        canScrollTopUtil.setScreenHeight(((BaseActivity) getActivity()).screenHeight);
        canScrollTopUtil.setScreenWidth(((BaseActivity) getActivity()).screenWidth);
        svScroll = view.findViewById(R.id.svScroll);
        canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canScrollTopUtil.onClickMethod(svScroll);
                canScrollTopUtil.isShowIVGlobal(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Null until init has run, because the visibility hint can arrive before onCreateView.
            if (canScrollTopUtil != null) {
                canScrollTopUtil.initTopPopup(svScroll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        canScrollTopUtil.onClickMethod(svScroll);
                        canScrollTopUtil.isShowIVGlobal(false);
                    }
                });
            }
        } else {
            if (canScrollTopUtil != null) {
                canScrollTopUtil.removePopupWindow();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (canScrollTopUtil != null) {
            canScrollTopUtil.removePopupWindow();
        }
        super.onDestroy();
    }

    public void refreshChangeAttchData(String data) {
        JSONArray array = null;
        JSONObject j = new JSONObject(data);
        // A null datalist leaves array null, so the list keeps the files it already shows.
        if (!j.getJSONObject("result").isNull("datalist"))
            array = j.getJSONObject("result").getJSONArray("datalist");

        if (array != null) {
            List<FileListInfo> dl = new ArrayList<>();
            // Each entry must carry name, size and url. Each is read with getString and copied
            // into a new FileListInfo, in the order the JSON gives.
            for (int i = 0; i < array.length(); i++) {
                FileListInfo d = new FileListInfo();
                d.setName(array.getJSONObject(i).getString("name"));
                d.setSize(array.getJSONObject(i).getString("size"));
                d.setUrl(array.getJSONObject(i).getString("url"));
                dl.add(d);
            }

            // The adapter receives a new list on every refresh that has a datalist, including an
            // empty list when datalist is an empty array.
            adapter.refershDate(dl);
        }
    }
}
