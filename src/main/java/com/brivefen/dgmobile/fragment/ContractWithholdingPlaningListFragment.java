/*
 * Shows the withholding plan list for one contract, split into groups by a server-supplied type
 * label. refrushListData stores the contract id and posts a queryPlanList request using the uid
 * and token from the current user. The response handler caches each group's JSON and its label,
 * then fills the list with group 0. Tapping the tab row opens an action sheet of the cached
 * labels, and choosing one refills the list from the cache without a new request. Pull-down
 * repeats the query for the stored id, while pull-up only shows a no-more-data toast and ends the
 * refresh indicator.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.RentPaymentInquiryActivity;
import com.brivefen.dgmobile.adapter.ContractWithholdingPlaningListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.ContractWithholdingPlaningListInfo;
import com.brivefen.dgmobile.handler.PerformHandler;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.UserVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ContractWithholdingPlaningListFragment extends Fragment {
    private  ScrollTopHelper canScrollTopUtil = null;
    private ContractWithholdingPlaningListAdapter adapter;
    public PullToRefreshListView myListView;
    /**
     * Ends the list's refresh indicator when it handles a message; the footer branch and the
     * request-timeout callback both use it.
     */
    private PerformHandler refreshCompleteHandler;
    private boolean IsLastItem = false;
    private UserVo currentUser;
    /**
     * Holds the last id passed to refrushListData, so a pull-down re-queries the same contract.
     */
    private String contract_id = "";
    private TextView TVTitleType;
    private LinearLayout llTab;
    /**
     * Parallel lists: entry i of listTitleType is the "type" of group object i here, and both are
     * cleared and refilled together, so an action-sheet index addresses both.
     */
    private List<JSONObject> listJsonObject = new ArrayList<>();
    private List<String> listTitleType = new ArrayList<>();
    /**
     * Passed on to the adapter; it is filled either by the constructor or later in onAttach.
     */
    RentPaymentInquiryActivity mActivity;

    public ContractWithholdingPlaningListFragment() {
    }

    /**
     * When the system recreates the fragment it uses the no-argument constructor, and onAttach
     * then supplies the activity instead.
     */
    public ContractWithholdingPlaningListFragment(RentPaymentInquiryActivity activity) {
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_contract_withholding_planing_list, container, false);
        TVTitleType = view.findViewById(R.id.TVTitleType2);
        llTab = view.findViewById(R.id.llTab2);
        llTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first successful response the label list is empty, so a tap does
                // nothing.
                if (listTitleType.size()>0){
                    // Copies the labels in order, so the index the sheet reports matches the
                    // cached group at that position.
                    String[] data = new String[listTitleType.size()];
                    for (int i =0;i<listTitleType.size();i++)
                        data[i] = listTitleType.get(i);
                    AlertViewFactory.showActionSheet(getActivity(), "请选择", data, new AlertViewFactory.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int index) {
                            ChangeCollectData(index);
                        }
                    });
                }
            }
        });
        refreshCompleteHandler = new PerformHandler(getActivity(), new PerformHandler.PerformInterface() {
            @Override
            public void performSomething(Context context, Message msg) {
                myListView.onRefreshComplete();
            }
        });
        myListView = (PullToRefreshListView)view.findViewById(R.id.myListView);
        // BOTH enables pull-down (re-query) and pull-up (footer) gestures; onRefresh tells them
        // apart by which loading view is shown.
        myListView.setMode(PullToRefreshBase.Mode.BOTH);
        myListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (refreshView.isShownHeader()) {
                    refrushListData(contract_id);
                }
                if (refreshView.isShownFooter()) {
                    // 加载更多
                    Toast.makeText(getActivity(),
                            getString(R.string.no_more_data),
                            Toast.LENGTH_SHORT).show();
                    // Nothing is loaded for the footer, so the indicator is ended through the
                    // handler rather than by a response.
                    refreshCompleteHandler.sendEmptyMessage(1);
                }
            }
        });
        // Shows the refresh indicator before any data is requested; it stays until a response,
        // timeout or error path calls onRefreshComplete.
        myListView.setRefreshing(true);
        initrefreshlistview();
        return view;
    }

    /**
     * The adapter starts with an empty list, and ChangeCollectData later refills that same list in
     * place through getItem().
     */
    private void initrefreshlistview(){
        ArrayList<ContractWithholdingPlaningListInfo> listdatas = new ArrayList<ContractWithholdingPlaningListInfo>();
        adapter = new ContractWithholdingPlaningListAdapter(getActivity(), listdatas, mActivity);
        myListView.setAdapter(adapter);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps an activity already given through the constructor and falls back to the attaching
        // context only if it is the expected activity type.
        if (mActivity == null && context instanceof RentPaymentInquiryActivity) {
            mActivity = (RentPaymentInquiryActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        if (canScrollTopUtil != null) {
            canScrollTopUtil.dismissButton();
        }
        super.onDestroy();
    }

    public void setCurrentUser(UserVo currentUser) {
        this.currentUser = currentUser;
    }


    /**
     * The id is stored first so a later pull-down repeats this query. setCurrentUser must have been
     * called before this, because the request reads the uid and token from it.
     */
    public void refrushListData(String contract_id) {
        myListView.setRefreshing(true);
        this.contract_id = contract_id;
        GetShareholderDividendlistData(contract_id);
    }

    /**
     * Request body is {action, module, paras:{contract_id, uid, token}}; currentUser must be set,
     * because its uid and token are read here.
     */
    private void GetShareholderDividendlistData(String contract_id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "mobileContractManageService");
        jsonObject.put("module", "queryPlanList");
        JSONObject paras = new JSONObject();
        paras.put("contract_id", contract_id);
        paras.put("uid", currentUser.getUid());
        paras.put("token", currentUser.getToken());
        jsonObject.put("paras", paras);
        HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl, jsonObject, new HttpResponseCallback() {

            @Override
            public void onSuccess(Context context, Object object) {
                super.onSuccess(context, object);
                // The callback delivers the body as an object, which is converted to a string and
                // parsed before handling.
                JSONObject response = new JSONObject(object.toString());
                RefrushShareholderListViewData(response);
            }
            @Override
            public void onSendOverTime(Context context, Object msg) {
                super.onSendOverTime(context, msg);
                // On timeout only the indicator is ended; rows from an earlier load stay on
                // screen.
                refreshCompleteHandler.sendEmptyMessage(1);
            }

        });
    }

    public void RefrushShareholderListViewData(JSONObject res) {
        // A missing key or a bad type in the response lands in the catch block, which only
        // refreshes the adapter and ends the indicator.
        try {
            String state = res.getString("state");
            int code = res.getInt("code");
            String message = res.getString("message");
            // Both the "success" state and code 200 are required; any other combination shows the
            // server's message and empties the list.
            if (state.equals("success") && code == 200) {
                JSONArray datas = res.getJSONArray("result");
                // Clearing first makes a new response replace the earlier groups instead of
                // appending to them, which keeps the indices aligned.
                listJsonObject.clear();
                listTitleType.clear();
                for (int i = 0; i < datas.length(); i++) {
                    JSONObject planObject = datas.getJSONObject(i);
                    listJsonObject.add(planObject);
                    listTitleType.add(planObject.getString("type"));
                }
                // For example, a result of two groups with types "A" and "B" shows the title and
                // loads group "A"; the action sheet then offers both labels.
                if (listTitleType.size() > 0) {
                    TVTitleType.setVisibility(View.VISIBLE);
                    ChangeCollectData(0);
                } else {
                    // An empty result array empties the list and hides the type title.
                    adapter.getItem().clear();
                    adapter.notifyDataSetChanged();
                    myListView.onRefreshComplete();
                    TVTitleType.setVisibility(View.GONE);
                }
            } else {
                Toaster.showToast(getActivity(), message);
                adapter.getItem().clear();
                Log.i("HTTP onSuccess ==", "暂无数据");
                adapter.notifyDataSetChanged();
                myListView.onRefreshComplete();
                TVTitleType.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.i("【输出】", "Exception is " + e.getMessage());
            adapter.notifyDataSetChanged();
            myListView.onRefreshComplete();
        }
    }

    /**
     * The index must be below the number of cached groups; each group object holds its own nested
     * "result" array of plan rows.
     */
    private void ChangeCollectData(int index){
        TVTitleType.setText(listTitleType.get(index));
        JSONArray datas = listJsonObject.get(index).getJSONArray("result");
        int length = datas.length();
        // An empty group shows a no-data toast and clears the rows, but the title still changes to
        // the chosen type.
        if (length == 0) {
            Toaster.showToast(getActivity(), "暂无数据");
            adapter.getItem().clear();
            Log.i("HTTP onSuccess ==", "暂无数据");
            adapter.notifyDataSetChanged();
            myListView.onRefreshComplete();
            return;
        }
        // Rows are written straight into the adapter's own list, so notifyDataSetChanged is enough
        // to redraw them.
        List<ContractWithholdingPlaningListInfo> rentinfos = adapter.getItem();
        rentinfos .clear();
        for (int i = 0; i < length; i++) {

            JSONObject object = datas.getJSONObject(i);
            ContractWithholdingPlaningListInfo rentinfo = new ContractWithholdingPlaningListInfo();
            rentinfo.setStartDate(object.getString("startDate"));
            rentinfo.setEndDate(object.getString("endDate"));
            rentinfo.setMoney(object.getString("money"));
            rentinfo.setExpenseName(object.getString("expenseName"));
            rentinfo.setLateFee(object.getString("lateFee"));
            rentinfo.setOvertime(object.getString("overtime"));
            rentinfo.setSjskDate(object.getString("sjskDate"));
            rentinfo.setDeductStatus(object.getString("deductStatus"));
            // pdfStatus is read as a boolean, while every other plan field is read as a string.
            rentinfo.setPdfStatus(object.getBoolean("pdfStatus"));
            rentinfo.setPdfBill(object.getString("pdfBill"));
            rentinfos.add(rentinfo);

        }
        adapter.notifyDataSetChanged();
        myListView.onRefreshComplete();
    }


}
