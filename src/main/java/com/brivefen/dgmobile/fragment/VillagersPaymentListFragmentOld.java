/*
 * Shows a pull-to-refresh, paged list of payment records for one selected organization, and lets
 * the user switch organization through a single-choice dialog. The host must call setCurrentUser
 * before any request, because every request reads the user's uid and token. refrushCollectData_new
 * fetches the organization list, and RefrushShareListViewData turns it into dialog entries. On the
 * first load it auto-selects the first entry and requests that entry's records, which
 * RefrushShareholderListViewData puts into the adapter ten at a time. The fid, pageIndex and
 * IsLastItem fields are shared by every request method and the response handlers, so they decide
 * which organization is queried and whether a response replaces the rows or is added to them.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.SocialSecurityVillagerPaymentDetailsActivity;
import com.brivefen.dgmobile.adapter.VillagersPaymentListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.VillagersPaymentListInfo;
import com.brivefen.dgmobile.handler.PerformHandler;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.shareholder.MyRBDialog;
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

public class VillagersPaymentListFragmentOld extends Fragment{
	private PullToRefreshListView myListView;
	private PerformHandler refreshCompleteHandler;
	private TextView btnTurnTV;
	private VillagersPaymentListAdapter adapter;
    private TextView tvUserName;
    /**
     * Id of the selected organization, sent as "fid" in record requests; it starts empty, so on
     * the first organization load no entry matches it and none is pre-checked.
     */
    private String fid = "";
	private ScrollTopHelper canScrollTopUtil = null;
    private UserVo currentUser;
    /**
     * Set by the records handler once pageIndex * 10 reaches the server's total; while true, a
     * pull-up shows the no-more-data toast instead of requesting another page.
     */
    private boolean IsLastItem = false;
    /**
     * One-based page of the most recent record request; the response handler reads it to choose
     * between replacing and appending rows.
     */
    private int pageIndex = 1;
    /**
     * Organization entries for the chooser dialog; this stays null until the first organization
     * response arrives, and each later response replaces it.
     */
    private ArrayList<MyRBEntity> myRBEntities;
    private MyRBDialog.Builder myBuilder;
    /**
     * The dialog built most recently by showSingleChoiceDialog, kept so the item-click listener
     * can dismiss it.
     */
    MyRBDialog myRBDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_villagers_payment_list_old, container,false);
        tvUserName = (TextView) rootView.findViewById(R.id.tvUserName2);

        btnTurnTV = (TextView) rootView.findViewById(R.id.btnTurnTV2);
        btnTurnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Before the first organization response myRBEntities is null, so this call
                    // throws and the catch below shows a wait toast; an empty list gets a no-data
                    // toast instead.
                    if (myRBEntities.size() == 0){
                        Toaster.showToast(getActivity(), "暂无村民数据");
                        Log.i("HTTP onSuccess ==", "暂无村民数据");
                    }else{
                        showSingleChoiceDialog();
                    }
                }catch (Exception e){
                    Toast.makeText(getActivity(),"请稍后...",Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Ends the refresh animation from a message, for the cases where no response handler will
        // do it: request timeouts and the no-more-data pull-up.
        refreshCompleteHandler = new PerformHandler(getActivity(), new PerformHandler.PerformInterface() {
            @Override
            public void performSomething(Context context, Message msg) {
                myListView.onRefreshComplete();
            }
        });
        myListView = (PullToRefreshListView) rootView.findViewById(R.id.myListView);
        // BOTH enables the pull-down header (reload from page 1) and the pull-up footer (next
        // page) handled below.
        myListView.setMode(PullToRefreshBase.Mode.BOTH);
        myListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (pullToRefreshBase.isShownHeader()) {//下拉
                    // A pull-down always restarts at page 1, which also resets IsLastItem inside
                    // GetlistData.
                    GetlistData(1);
                }

                if (pullToRefreshBase.isShownFooter()) {
                    if (IsLastItem) {
                        //到达最后一条记录
                        Toast.makeText(getActivity(), getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                        // No request is sent here, so the handler message is what stops the footer
                        // spinner.
                        refreshCompleteHandler.sendEmptyMessage(1);
                    } else {
                        // Asks for the page after the last requested one; for example, after page
                        // 2 this sends page 3, and the response is appended.
                        GetlistData(pageIndex + 1);
                    }
                }
            }
        });
        myListView.setRefreshing(true);
        initrefreshlistview();

		return rootView;
	}

    	private void initrefreshlistview() {
		// This list is owned by the adapter; the response handlers get it back through
		// adapter.getItem() and change it in place, then call notifyDataSetChanged.
		final List<VillagersPaymentListInfo> myDatas = new ArrayList<VillagersPaymentListInfo>();
		adapter = new VillagersPaymentListAdapter(getActivity(), myDatas);
		myListView.setAdapter(adapter);

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
				// Rows not backed by adapter data, such as the list's added header or footer rows,
				// report id -1 and are ignored.
				if (id == -1)
					return;

				// The row id, not the position, is used as the index into the adapter's data list.
				VillagersPaymentListInfo vpl = adapter.getItem().get((int) id);
				Intent intent = new Intent();
				intent.putExtra("fid",vpl.getFid());
				// The title goes in as a string resource id (an int), not as resolved text.
				intent.putExtra("title",R.string.villager_payment_listDetails);
				intent.setClass(getActivity(),SocialSecurityVillagerPaymentDetailsActivity.class);
				startActivity(intent);
			}
		});
	}

    @Override
       public void onAttach(Context context) {
           super.onAttach(context);
           // One builder is made per attach and reused each time showSingleChoiceDialog builds a
           // dialog.
           myBuilder = new MyRBDialog.Builder(context);
       }
	@Override
       public void onDestroy() {
           // The scroll-to-top helper, when one is set, has its button dismissed before the
           // fragment is destroyed.
           if(canScrollTopUtil != null){
               canScrollTopUtil.dismissButton();
           }
           super.onDestroy();
       }
    public void setCurrentUser(UserVo currentUser) {
  		this.currentUser = currentUser;
  	}
    /**
     * Loads page 1 of records for the given fid without changing the stored fid, so a later
     * pull-to-refresh queries the stored fid again.
     */
    public void refrushListData(String data){
        myListView.setRefreshing(true);
        GetShareholderDividendlistData(data);
    }
    /**
     * Requests the organization list; its response handler fills myRBEntities and opens the
     * chooser.
     */
    public void refrushCollectData_new(String newsType) {
        GetShareholderlistData();
    }
    // Handles the villagerQueryList response
    public void RefrushShareListViewData(JSONObject json_root){
        String state = json_root.getString("state");
        int code_msg = json_root.getInt("code");
        String msg = json_root.getString("message");
        // A response counts as success only when state is "success" and code is 200; anything else
        // just shows the server's message.
        if (state.equals("success") && code_msg == 200) {
            myListView.onRefreshComplete();
            JSONObject result = json_root.getJSONObject("result");
            JSONArray dataArray = result.getJSONArray("datalist");
            int k = dataArray.length();
            // A new list is made before the empty check, so an empty result leaves an empty list
            // and the chooser button then shows the no-data toast.
            myRBEntities = new ArrayList<MyRBEntity>();
            if (k == 0){
                Toaster.showToast(getActivity(), "暂无村民数据");
                Log.i("HTTP onSuccess ==", "暂无村民数据");
                return;
            }
            for (int i = 0; i < k; i++) {
                MyRBEntity myEntity = new MyRBEntity();
                JSONObject obj = dataArray.getJSONObject(i);
                    myEntity.setName("姓名：" + obj.getString("name"));
                    myEntity.setCompany(obj.getString("orgName"));
                    myEntity.setNumber("扣费金额：" + obj.getString("money"));
                    myEntity.setFid(obj.getString("fid"));
                    Log.i("【info】",myEntity.getName());
                    Log.i("【info】",myEntity.getCompany());
                    Log.i("【info】",myEntity.getNumber());
                // An entry is pre-checked when its fid matches the stored fid.
                if (myEntity.getFid().equals(this.fid)) {
                    Log.i("【info】","true");
                    myEntity.setChecked(true);
                }else{
                    myEntity.setChecked(false);
                    Log.i("【info】","false");
                }
                // A label that holds only its prefix means no organization has been picked yet, so
                // the first entry is auto-selected, its fid stored and its records requested. For
                // example, entries A and B with fid "" give A checked, the label "机构：A", and a
                // records request for A. The prefix compared here uses a full-width colon, while
                // the dialog writes "机构: ", so after either path the label no longer matches and
                // later loads skip this branch.
                if (tvUserName.getText().toString().equals("机构：") && i == 0){//直接第一个为true
                    myEntity.setChecked(true);
                    tvUserName.setText("机构：" + obj.getString("orgName"));
                    this.fid = obj.getString("fid");
                    Log.i("HTTP onSuccess == fid", "msg " + this.fid);
                    GetShareholderDividendlistData();
                    Log.i("【info】","111(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)");
                    Log.i("【info】",tvUserName.getText().toString());
                    Log.i("【info】","111(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)");
                }else{
                    Log.i("【info】","222(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)");
                    Log.i("【info】",tvUserName.getText().toString());
                    Log.i("【info】","222(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)(*￣︶￣)");
                }

                myRBEntities.add(myEntity);
            }
            myListView.onRefreshComplete();
                Log.i("HTTP onSuccess ==", "RefrushShareListViewData");
                // Every non-empty organization response ends by opening the chooser with all of
                // the entries.
                showSingleChoiceDialog();

        }else{
            Toaster.showToast(getActivity(), msg);
        }
    }
	public void RefrushShareholderListViewData(JSONObject json_root) {
        try {
            String state = json_root.getString("state");
            int code_msg = json_root.getInt("code");
            String msg = json_root.getString("message");
            if (state.equals("success") && code_msg == 200) {
                myListView.onRefreshComplete();
                JSONObject result = json_root.getJSONObject("result");
                JSONArray dataArray = result.getJSONArray("datalist");
                int k = dataArray.length();
                // An empty datalist clears every row shown, whatever page was requested, and ends
                // the refresh here.
                if (k == 0){
                    Toaster.showToast(getActivity(), "暂无村民缴费数据");
                    adapter.getItem().clear();
                    Log.i("HTTP onSuccess ==", "暂无村民缴费数据");
                    adapter.notifyDataSetChanged();
                    myListView.onRefreshComplete();
                    return;
                }
                int totalCount = result.getInt("total");
                // The page size of 10 matches the "count" sent in each request. For example, page
                // 2 with total 20 gives 20 >= 20, so this is the last page; with total 25 it is
                // not, and page 3 can still be loaded.
                if (pageIndex * 10 >= totalCount)
                    IsLastItem = true;
                else
                    IsLastItem = false;
                List<VillagersPaymentListInfo> vpl = adapter.getItem();
                // Page 1 replaces the rows and later pages are appended, which is why each request
                // method sets pageIndex before sending.
                if (pageIndex == 1 || totalCount == 0)
                    vpl.clear();
                for (int i = 0; i < k; i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    VillagersPaymentListInfo info = new VillagersPaymentListInfo();
                    info.setFid(obj.getString("fid"));
                    info.setBonusMoney(obj.getString("money"));
                    info.setBankStatus(obj.getString("bankStatus"));
                    info.setCreatTime(obj.getString("createTime"));
                    info.setRemark(obj.getString("remark"));
                    info.setStatus(obj.getString("status"));
                    vpl.add(info);
                }
                adapter.notifyDataSetChanged();
                myListView.onRefreshComplete();

            } else {
                // A failed status clears the rows as well as showing the server's message, so
                // stale records from another organization are not left visible.
                Toaster.showToast(getActivity(), msg);
                    adapter.getItem().clear();
                    Log.i("HTTP onSuccess ==", "暂无村民缴费数据");
                    adapter.notifyDataSetChanged();
                    myListView.onRefreshComplete();
            }
        }catch (Exception e){

        }
	}
    /**
     * Builds a records request for the stored fid and the given page, in the action/module/paras
     * form used by every request here.
     */
    private void GetlistData(int page) {
        JSONObject json_root = new JSONObject();
        json_root.put("action", "mobileVillagerService");
        json_root.put("module", "socialWithholdQueryList");
        JSONObject json_req = new JSONObject();
        json_req.put("fid", fid);
        json_req.put("uid", currentUser.getUid());
        json_req.put("token", currentUser.getToken());
        json_req.put("page", page);
        json_req.put("count", 10);
        json_root.put("paras", json_req);
        // pageIndex is updated when the request is sent, not when it succeeds, so the response
        // handler sees the page that was asked for.
        this.pageIndex = page;
        if (page == 1) {
            IsLastItem = false;
        }
        // Success responses arrive as a body whose string form is parsed as JSON; a timeout only
        // stops the refresh animation.
        HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl, json_root, new HttpResponseCallback() {
            public void onSuccess(Context context, Object body) {
                super.onSuccess(context, body);

                JSONObject json_root = new JSONObject(body.toString());
                RefrushShareholderListViewData(json_root);

            }
            public void onSendOverTime(Context context, Object body) {
                super.onSendOverTime(context, body);
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }
    /**
     * The organization list request carries only uid and token, with no paging, so each response
     * holds the full list.
     */
    private void GetShareholderlistData(){
        JSONObject json_root = new JSONObject();
        json_root.put("action", "mobileVillagerService");
        json_root.put("module", "villagerQueryList");
        JSONObject json_req = new JSONObject();

        json_req.put("uid", currentUser.getUid());
        json_req.put("token", currentUser.getToken());
        json_root.put("paras", json_req);

        HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl, json_root, new HttpResponseCallback() {
            public void onSuccess(Context context, Object body) {
                super.onSuccess(context, body);

                JSONObject json_root = new JSONObject(body.toString());
                RefrushShareListViewData(json_root);

            }
            public void onSendOverTime(Context context, Object body) {
                super.onSendOverTime(context, body);
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Same request as GetlistData(1), used after the stored fid changes so that the first page of
     * the new organization replaces the old rows.
     */
    private void GetShareholderDividendlistData() {
        JSONObject json_root = new JSONObject();
        json_root.put("action", "mobileVillagerService");
        json_root.put("module", "socialWithholdQueryList");
        JSONObject json_req = new JSONObject();

        json_req.put("fid", fid);
        json_req.put("uid", currentUser.getUid());
        json_req.put("token", currentUser.getToken());
        json_req.put("page", 1);
        json_req.put("count", 10);
        json_root.put("paras", json_req);
        // pageIndex is set back to 1 so the response replaces the rows, and the last-page flag is reset.
        pageIndex = 1;
        if (pageIndex == 1) {
            IsLastItem = false;
        }
        HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl, json_root, new HttpResponseCallback() {
            public void onSuccess(Context context, Object body) {
                super.onSuccess(context, body);

                JSONObject json_root = new JSONObject(body.toString());
                RefrushShareholderListViewData(json_root);

            }

            public void onSendOverTime(Context context, Object body) {
                super.onSendOverTime(context, body);
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }
    /**
     * Uses the passed fid for this one request while leaving the stored fid as it is; pageIndex is
     * still reset so the response replaces the rows.
     */
    private void GetShareholderDividendlistData(String fid_msg) {
        JSONObject json_root = new JSONObject();
        json_root.put("action", "mobileVillagerService");
        json_root.put("module", "socialWithholdQueryList");
        JSONObject json_req = new JSONObject();
        json_req.put("fid", fid_msg);
        json_req.put("uid", currentUser.getUid());
        json_req.put("token", currentUser.getToken());
        json_req.put("page", 1);
        json_req.put("count", 10);
        json_root.put("paras", json_req);
        pageIndex = 1;
        if (pageIndex == 1) {
            IsLastItem = false;
        }
        HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl, json_root, new HttpResponseCallback() {
            public void onSuccess(Context context, Object body) {
                super.onSuccess(context, body);
                JSONObject json_root = new JSONObject(body.toString());
                RefrushShareholderListViewData(json_root);
            }

            public void onSendOverTime(Context context, Object body) {
                super.onSendOverTime(context, body);
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }
    /**
     * A new dialog is built from the shared builder on each call, using the current myRBEntities.
     */
    private void showSingleChoiceDialog() {
        Log.i("HTTP onSuccess ==", "showSingleChoiceDialog");
        myRBDialog = myBuilder.setTitle(getString(R.string.villager_list))
                .setSingleChoiceItems(myRBEntities, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Clears every previous check and then checks the tapped entry, so the
                        // loop below finds exactly that entry and takes its company and fid.
                        myBuilder.clearSingleOptionStatus();
                        myRBEntities.get(i).setChecked(true);
                        String msg = "机构: ";
                        String fids = "";
                        if (myRBEntities != null && myRBEntities.size() > 0) {
                            for (int m = 0; m < myRBEntities.size(); m++) {
                                if (myRBEntities.get(m).isChecked()) {
                                    msg += myRBEntities.get(m).getCompany() + "  ";
                                    fids = myRBEntities.get(m).getFid();
                                }
                            }
                        }
                        tvUserName.setText(msg);
                        // Storing the fid makes later pull-to-refresh and paging query the newly
                        // picked organization; the records are then reloaded from page 1.
                        fid = fids;
                        myListView.setRefreshing(true);
                        GetShareholderDividendlistData();
                        myRBDialog.dismiss();
                    }
               }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm button only rebuilds the label and shows it in a toast from
                        // the checked entries; it sends no request, since picking an item has
                        // already reloaded the records.
                        String msg = "机构: ";
                        if (myRBEntities != null && myRBEntities.size() > 0) {
                            for (int m = 0; m < myRBEntities.size(); m++) {
                                if (myRBEntities.get(m).isChecked()) {
                                    msg += myRBEntities.get(m).getCompany() + "  ";
                                }
                            }
                        }
                        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                        tvUserName.setText(msg);
                    }
                })
                .setNegativeButton("取消", null).create();
        myRBDialog.show();
    }
}
