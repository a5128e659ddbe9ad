/*
 * Shows villager payment records in a pull-to-refresh list that loads ten rows per page from the
 * mobileVillagerService socialWithholdQueryList module. Pulling down reloads page 1, and pulling
 * up asks for the next page unless IsLastItem says the server has no more. refrushListData and
 * refrushCollectData_new set the fid filter and restart from page 1. Each request increments
 * requestSeq and captures the new value, so a reply is applied only if no newer request was sent
 * in the meantime. An accepted reply goes through RefrushShareholderListViewData, which replaces
 * or appends rows and stops the refresh animation; setCurrentUser must supply the uid and token
 * first.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.SocialSecurityVillagerPaymentDetailsActivity;
import com.brivefen.dgmobile.adapter.VillagersPaymentListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.VillagersPaymentListInfo;
import com.brivefen.dgmobile.handler.PerformHandler;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.shareholder.MyRBEntity;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.UserVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class VillagersPaymentListFragment extends Fragment {
    private PullToRefreshListView myListView;
    private ArrayList<MyRBEntity> myRBEntities;
    private VillagersPaymentListAdapter adapter;
    private UserVo currentUser;
    private ScrollTopHelper canScrollTopUtil=null;
    /**
     * True once the loaded pages cover the server's total, which stops further pull-up loads.
     */
    private boolean IsLastItem = false;
    /**
     * Page number of the rows last applied. GetlistData sets it only when its reply is accepted,
     * so a failed pull-up retries the same next page.
     */
    private int pageIndex = 1;
    /**
     * Ends the refresh animation through a message. It is used where no reply will arrive to do
     * it: on 'no more data' and on timeout.
     */
    private PerformHandler refreshCompleteHandler;
    /**
     * Filter sent with every request. It stays empty until a refresh method supplies one, and
     * later page loads reuse it.
     */
    private String fid = "";
    /**
     * Incremented for each request; a callback whose captured value no longer matches drops its
     * reply. For example, a pull-down sends seq 1 and a search then sends seq 2; if seq 1's reply
     * arrives last, it is ignored.
     */
    private int requestSeq = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_villagers_payment_list, container, false);

        refreshCompleteHandler = new PerformHandler(getActivity(),
                new PerformHandler.PerformInterface() {

                    @Override
                    public void performSomething(Context context, Message message) {
                        myListView.onRefreshComplete();
                    }
                });
        myListView = (PullToRefreshListView) view.findViewById(R.id.myListView);
        // Mode BOTH turns on both the header gesture (reload) and the footer gesture (next page)
        // handled below.
        myListView.setMode(PullToRefreshBase.Mode.BOTH);
        myListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isShownHeader()) {
                    GetlistData(1);
                }
                if (refreshView.isShownFooter()) {
                    // When IsLastItem is set, no request is made, so the spinner has to be stopped
                    // through the handler.
                    if (IsLastItem) {
                        Toast.makeText(getActivity(), getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                        refreshCompleteHandler.sendEmptyMessage(1);
                    } else {
                        // Asks for the page after the last applied one. pageIndex moves only when
                        // that reply is accepted.
                        GetlistData(pageIndex + 1);
                    }

                }
            }
        });

        myListView.setRefreshing(true);

        initrefreshlistview();
        return view;
    }


    private void initrefreshlistview() {
        ArrayList<VillagersPaymentListInfo> mList = new ArrayList<>();

        adapter = new VillagersPaymentListAdapter(getActivity(), mList);
        myListView.setAdapter(adapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // ListView reports id -1 for header and footer rows, such as the pull-to-refresh
                // ones, so those taps are ignored. Any other id is used directly as an index into
                // the adapter's list.
                if (id == -1) {
                    return;
                }
                VillagersPaymentListInfo ttTypeItem = adapter.getItem().get((int) id);

                Intent intent = new Intent();
                intent.putExtra("fid", ttTypeItem.getFid());
                // The title is passed as an int string-resource id, not as text.
                intent.putExtra("title", R.string.villager_payment_listDetails);
                intent.setClass(getActivity(), SocialSecurityVillagerPaymentDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        if (canScrollTopUtil !=null){//清除资源
            canScrollTopUtil.dismissButton();
        }
        super.onDestroy();
    }

    public void setCurrentUser(UserVo user) {
        currentUser = user;
    }

    /**
     * 刷新数据
     */
    public void refrushListData(String fid) {
        // Both refresh methods show the spinner, store fid for later page loads and request page 1
        // for that filter.
        myListView.setRefreshing(true);
        this.fid = fid;

        GetShareholderDividendlistData(fid);
    }

    /**
     * 查询
     */
    public void refrushCollectData_new(String fid) {
        myListView.setRefreshing(true);
        this.fid = fid;
        GetShareholderDividendlistData(fid);
    }

    /**
     * 解析数据
     *
     * @param jsondata
     */
    public void RefrushShareholderListViewData(JSONObject jsondata) {
        try {
            String state = jsondata.getString("state");
            int code = jsondata.getInt("code");
            String message = jsondata.getString("message");

            // Only state 'success' together with code 200 counts as success. Any other reply shows
            // the server message and empties the list.
            if (state.equals("success") && code == 200) {
                myListView.onRefreshComplete();

                JSONObject result = jsondata.getJSONObject("result");

                //得到json中的业务数据
                JSONArray datalist = result.getJSONArray("datalist");
                int dataLen = datalist.length();
                // An empty datalist clears every row already shown, whichever page was requested.
                if (dataLen == 0) {
                    Toaster.showToast(getActivity(), "暂无村民缴费数据");
                    adapter.getItem().clear();

                    adapter.notifyDataSetChanged();
                    myListView.onRefreshComplete();
                    Log.i("HTTP onSuccess ==", "暂无村民缴费数据");
                    return;
                }
                //返回数据成功
                int total = result.getInt("total");
                // pageIndex already holds the page just loaded. With total 25, page 2 gives 20 <
                // 25, so more can load; page 3 gives 30 >= 25 and sets IsLastItem.
                if (pageIndex * 10 >= total) {
                    IsLastItem = true;
                } else {
                    IsLastItem = false;
                }

                List<VillagersPaymentListInfo> mList = adapter.getItem();
                // Page 1 replaces the rows; later pages are appended to them.
                if (pageIndex == 1 || total == 0) {
                    mList.clear();
                }

                for (int j = 0; j < dataLen; j++) {
                    JSONObject arrayData = datalist.getJSONObject(j);
                    VillagersPaymentListInfo villagersPaymentListInfo = new VillagersPaymentListInfo();


                    villagersPaymentListInfo.setFid(arrayData.getString("fid"));
                    villagersPaymentListInfo.setBonusMoney(arrayData.getString("money"));
                    villagersPaymentListInfo.setBankStatus(arrayData.getString("bankStatus"));
                    villagersPaymentListInfo.setCreatTime(arrayData.getString("createTime"));
                    villagersPaymentListInfo.setRemark(arrayData.getString("remark"));
                    villagersPaymentListInfo.setStatus(arrayData.getString("status"));

                    mList.add(villagersPaymentListInfo);
                }

                adapter.notifyDataSetChanged();
                myListView.onRefreshComplete();
            } else {
                Toaster.showToast(getActivity(), message);

                adapter.getItem().clear();
                adapter.notifyDataSetChanged();
                myListView.onRefreshComplete();
                Log.i("HTTP onSuccess ==", "暂无村民缴费数据");
            }

        } catch (Exception e) {
            // Any missing key or bad value ends up here. Rows already parsed into the list stay,
            // and the spinner is stopped.
            adapter.notifyDataSetChanged();
            myListView.onRefreshComplete();
        }
    }

    /**
     * 加载数据
     */
    private void GetlistData(final int page) {
        JSONObject jso = new JSONObject();
        jso.put("action", "mobileVillagerService");
        jso.put("module", "socialWithholdQueryList");
        JSONObject jso2 = new JSONObject();
        jso2.put("fid", fid);
        // setCurrentUser must be called before any request is made.
        jso2.put("uid", currentUser.getUid());
        jso2.put("token", currentUser.getToken());
        jso2.put("page", page); //请求的数据页数
        jso2.put("count", 10);     //每页返回条数
        jso.put("paras", jso2);

        // Captured for each call so the callback can tell whether it is still the newest request.
        final int seq = ++requestSeq;
        // A reload clears IsLastItem at once, before the reply arrives, so an old end-of-list
        // state does not block the footer.
        if(page == 1){
            IsLastItem = false;
        }

        HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl, jso, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object resposne) {
                super.onSuccess(context, resposne);
                // A superseded reply returns here without touching pageIndex or the list.
                if (seq != requestSeq) {
                    return;
                }
                // pageIndex must be set before parsing, because RefrushShareholderListViewData
                // uses it to choose between replacing and appending and to compute IsLastItem.
                pageIndex = page;

                JSONObject jsondata = new JSONObject(resposne.toString());
                RefrushShareholderListViewData(jsondata);
            }

            @Override
            public void onSendOverTime(Context context, Object resposne) {
                super.onSendOverTime(context, resposne);
                // On timeout, only the spinner stops; the list and pageIndex stay as they were.
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });

    }

    /**
     * 查询请求
     */
    private void GetShareholderDividendlistData(String fid) {
        JSONObject jso = new JSONObject();
        jso.put("action", "mobileVillagerService");
        jso.put("module", "socialWithholdQueryList");
        JSONObject jso2 = new JSONObject();
        jso2.put("fid", fid);
        jso2.put("uid", currentUser.getUid());
        jso2.put("token", currentUser.getToken());
        jso2.put("page", 1); //请求的数据页数
        jso2.put("count", 10);     //每页返回条数
        jso.put("paras", jso2);

        // 查询总是从第一页开始
        pageIndex=1;
        // Unlike in GetlistData, pageIndex is reset before the request is sent. So the footer asks
        // for page 2 next even if this reply never arrives.
        if(pageIndex == 1){
            IsLastItem = false;
        }
        final int seq = ++requestSeq;
        HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl, jso, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object resposne) {
                super.onSuccess(context, resposne);
                // Same staleness check as in GetlistData: only the newest request's reply is
                // parsed.
                if (seq != requestSeq) {
                    return;
                }

                JSONObject jsondata = new JSONObject(resposne.toString());
                RefrushShareholderListViewData(jsondata);
            }

            @Override
            public void onSendOverTime(Context context, Object resposne) {
                super.onSendOverTime(context, resposne);
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }
}
