/*
 * Shows a contract-collection screen with a four-cell summary grid above two paged contract lists,
 * which tabs switch between; one server action fills all of it. onCreate builds the views and
 * requests page 1 of type 1. handleResponse fills the summary only while summaryLoaded is false,
 * then appends rows to or replaces the list whose type the response echoes. Filter conditions come
 * back through onActivityResult, which clears summaryLoaded, relabels the grid for the chosen year
 * and reloads page 1 of the current tab. Page numbers and end flags for each type are kept in
 * package-visible fields for paging.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseGridAdapter;
import com.brivefen.dgmobile.adapter.ContractCollectAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ContractCollectInfo;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.InsideGridView;
import com.brivefen.dgmobile.ui.InsideListview;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONObject;

public class ContractCollectListActivity extends BaseActivity  {
	private InsideGridView receiptGrid;
	BaseGridAdapter receiptAdapter;
	PullToRefreshScrollView scrollView;
	InsideListview getList;
	private ContractCollectAdapter getAdapter;
	InsideListview unGetList;
	ContractCollectAdapter unGetAdapter;
	/**
	 * Posts UI work to the main thread: message 0 redraws the summary grid and message 1 shows the
	 * progress dialog.
	 */
	private ActivityHandler handler;
	CallbackHandler  messageHandler;
	String title="";
	private TextView orgContent;
	/**
	 * Stays false until a response has filled the grid values. While it is false, the next
	 * response also empties both lists, so rows from an earlier filter do not remain.
	 */
	private boolean summaryLoaded=false;
	private LinearLayout tabLayout;
	private List<TextView> tabTitles = new ArrayList<TextView>();
	private List<View> tabIndicators = new ArrayList<View>();
	private List<Integer> tabIds = new ArrayList<Integer>();
	/**
	 * String resources in tab order; index i labels the tab whose view id is tabIds at index i.
	 */
	private int[] tabTitleIds = {R.string.contract_collect_pay,R.string.contract_collect_unpay};
	/**
	 * The end flags become true once page times page size reaches the total for that type. The
	 * page fields hold the last page number the server echoed.
	 */
	boolean getListEnd=false;
	int getPage=0;
	boolean unGetListEnd=false;
	int unGetPage=0;
	/**
	 * One-based tab number. onActivityResult reloads the list type equal to this value.
	 */
	int currentTab=1;

	/**
	 * Filter key/value maps from the search result, passed into every request; the list is empty
	 * until the first search.
	 */
	private ArrayList<HashMap<String, Object>> conditions = new ArrayList<HashMap<String, Object>>();
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_contractcollectlist);
		
		Bundle extras = getIntent().getExtras(); 
		// The title extra is optional, so the title stays "" when it is absent.
		if(extras!=null && extras.containsKey("title")) {
			title=extras.getString("title");
		}
		setTitleText(title);
		setBackIcon(R.drawable.icon_black_back);
		adjustNavHeight();
		
		handler = new ActivityHandler(this);
		scrollView=(PullToRefreshScrollView)this.findViewById(R.id.mScrollView);
		// Lets the scroll view be pulled from both the top and the bottom; what each pull does is
		// left to the refresh listener.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(new ContractCollectRefreshListener(this));
		
		// Any exception while reading the user's organisation is ignored so the screen still
		// opens, and the label keeps its layout text.
		try {
			String orgName= app.currentUser.getOrganCODEName();
			orgContent=(TextView)this.findViewById(R.id.org_content);
			orgContent.setText(orgName);
		}catch (Exception e) {

		}
		initReceiptGrid();
		initTabs();
		// Must exist before the first request, because handleResponse sends it a message as soon
		// as a response arrives.
		messageHandler=new CallbackHandler(this, new ContractCollectMessageListener(this));
		
		initGetList();
		initUnGetList();
		
		// handleResponse dismisses this dialog in its finally block, whatever the outcome.
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
		// Page 1 of type 1 matches tab 1, which initTabs selects.
		loadContracts(1, 1);
	}

	private void  adjustNavHeight(){
		setRightIcon(R.drawable.icon_search_black, new ContractCollectSearchClickListener(this));
	}
	
	/**
	 * Builds the four summary cells with value "0". If the current year is Y, the names of cells 0
	 * to 2 use Y and cell 3 uses Y-1. handleResponse writes values by position 0 to 3 and
	 * onActivityResult renames cells by key, so both the order and the keys here must stay as they
	 * are.
	 */
	private void initReceiptGrid() {
		receiptGrid=(InsideGridView)this.findViewById(R.id.receipt_grid);
		 
		  List<Object> items=new ArrayList();
		  int year=Calendar.getInstance().get(Calendar.YEAR)  ; 

		  KeyValueNameInfo info= new KeyValueNameInfo();
		  info.setKey("numNotInfo");
		  info.setValue(String.valueOf(0));
		  info.setName(String.format(this.getString(R.string.contract_collect_numNotReceipt),year));
		  items.add(info);

		  KeyValueNameInfo info1= new KeyValueNameInfo();
		  info1.setKey("notInfo");
		  info1.setValue(String.valueOf(0));
		  info1.setName(String.format(this.getString(R.string.contract_collect_notReceipt),year));
		  items.add(info1);
		  
		  KeyValueNameInfo info2= new KeyValueNameInfo();
		  info2.setKey("numInfo");
		  info2.setValue(String.valueOf(0));
		  info2.setName(String.format(this.getString(R.string.contract_collect_numReceipt),year));
		  items.add(info2);
		  
		  KeyValueNameInfo info3= new KeyValueNameInfo();
		  info3.setKey("lastInfo");
		  info3.setValue(String.valueOf(0));
		  info3.setName(String.format(this.getString(R.string.contract_collect_lastYearNumReceipt),year-1));
		  items.add(info3);

		  receiptAdapter=new ContractCollectGridAdapter(this,items);
		  receiptGrid.setAdapter(receiptAdapter);
	}
	
	private void  initGetList(){
		getList=(InsideListview)this.findViewById(R.id.GetList);
		
		getAdapter=new ContractCollectAdapter(this,new ArrayList<ContractCollectInfo>());
		
		getList.setAdapter(getAdapter);
	}
	
	private void  initUnGetList(){
		unGetList=(InsideListview)this.findViewById(R.id.UnGetList);
		
		unGetAdapter=new ContractCollectAdapter(this,new ArrayList<ContractCollectInfo>());
		unGetList.setAdapter(unGetAdapter);
	}
	
	
	private void initTabs() {
		tabLayout =(LinearLayout) this.findViewById(R.id.llTab);
		// Clears the lists on a repeat call so that tabs and indicators are not added twice.
		if (tabIds.size() > 0) {
			tabIds.clear();
			tabTitles.clear();
			tabIndicators.clear();
		}
		tabIds.add(R.id.tab1);
		tabIds.add(R.id.tab2);
		
		DisplayMetrics dm = new DisplayMetrics();   
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
		
        for (int i = 0; i < tabIds.size(); ++i) {
			View line = View.inflate(this, R.layout.layout_view_tab, null);
			LinearLayout tab = (LinearLayout)View.inflate(this, R.layout.layout_linear_tab_singer, null); 
			// Each tab gets an equal share of the screen width minus 2 px, followed by a separator
			// 4 px wide. For example, 1080 px and 2 tabs give tabs of 538 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((dm.widthPixels)/tabIds.size())-2, getResources().getDimensionPixelOffset(R.dimen.lin_tab_height));
			LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(4, getResources().getDimensionPixelOffset(R.dimen.lin_tab_height));
			line.setLayoutParams(vParams);
			tab.setLayoutParams(params);
			tabLayout.addView(tab);
			tabLayout.addView(line);
			
			tab.setId(tabIds.get(i));
			tab.setOnClickListener(new ContractCollectTabClickListener(this));
			// The inflated tab layout must hold the title TextView as child 0 and the indicator
			// view as child 1.
			TextView textView = (TextView) tab.getChildAt(0);
			textView.setText(tabTitleIds[i]);
			tabTitles.add(textView);
			tabIndicators.add(tab.getChildAt(1));
		}
        
        this.selectTab(1);
	}
	
	/**
	 * index is one-based: index 2 selects list position 1 and deselects every other tab. An index
	 * outside 1 to the tab count deselects all tabs.
	 */
	void selectTab(int index) {
		for (int i = 0; i < tabTitles.size(); ++i) {
			if (i+1 == index) {
				tabTitles.get(i).setSelected(true);
				tabIndicators.get(i).setSelected(true);
			}else {
				tabTitles.get(i).setSelected(false);
				tabIndicators.get(i).setSelected(false);
			}
		}
	}
	
	void loadContracts(int page,int type) {
		JSONObject request = new JSONObject();
		request.put("action", "mobileContractManageService");
		request.put("module", "contractPayment");
		// Every page asks for 20 rows, filtered by the current conditions.
		JSONObject paras = CommonUtils.buildOrgConditionParams(this,conditions, page, 20);
		
		paras.put("type", type);

		request.put("paras", paras);

		// A fresh first page clears the end flag of its own type, so paging can continue after a
		// reload. Other pages leave the flags to handleResponse.
		if (page == 1) {
			if (type == 2 ) {
				unGetListEnd = false;
			} else if (type == 1) {
				getListEnd = false;
			}
		}
		
		// The request runs asynchronously. The callback object receives the result, and this
		// method shows no progress dialog itself.
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new ContractCollectCallback(this));
	}
	

	public void  handleResponse(JSONObject json){
		
		
        messageHandler.sendEmptyMessage(1);
		try {
			// This branch runs when json.isNull("result") is false. The else branch blanks the
			// summary and empties both lists.
			if (!json.isNull("result")) {
				 JSONObject result = json.getJSONObject("result");
				 JSONObject condition=result.getJSONObject("condition");
				 // The server echoes the requested type and page, together with the page size
				 // (count) and the total number of rows.
				 int type=condition.getInt("type");
				 int page=condition.getInt("page");
				 int count =condition.getInt("count");
				 int total =condition.getInt("total");

				 List<ContractCollectInfo> items=new ArrayList<ContractCollectInfo>();

				 // The first response after opening or after a new search starts both lists empty.
				 if (summaryLoaded==false){
					 getAdapter.getContracts().clear();
					 unGetAdapter.getContracts().clear();
				 }
				 
				 // items becomes the adapter's own list, so rows added below show after notify.
				 // With page 3, count 20 and total 45, 60 >= 45 ends paging; page 2 gives 40 < 45,
				 // so more remain. Page 1 or a total of 0 replaces the list instead of appending.
				 // Any type other than 1 or 2 leaves items as a list that no adapter holds.
				 if (type==1){
					 items=getAdapter.getContracts();
					 getPage=page;
					 if (getPage*count>=total) getListEnd=true;
					 else getListEnd=false;
					 if (getPage==1 || total==0) items.clear();
				 }else if (type==2){
					 items=unGetAdapter.getContracts();
					 unGetPage=page;
					 if (unGetPage*count>=total) unGetListEnd=true;
					 else unGetListEnd=false;
					 if (unGetPage==1 || total==0) items.clear();
				 }

				
				 if (!result.isNull("datalist")) {

				 	JSONObject datalist = result.optJSONObject("datalist");

				 	if (summaryLoaded==false){

						// optString returns "" for a missing key, so absent summary fields show as
						// blank cells.
						String lastYearNumReceipt=datalist.optString("lastYearNumReceipt");
						String notReceipt=datalist.optString("notReceipt");
						String numReceipt=datalist.optString("numReceipt");
						String numNotReceipt=datalist.optString("numNotReceipt");

						// Cell positions follow initReceiptGrid: 0 numNotReceipt, 1 notReceipt, 2
						// numReceipt, 3 lastYearNumReceipt.
						List<Object> cItems=receiptAdapter.getItems();
						((KeyValueNameInfo)cItems.get(0)).setValue(numNotReceipt);
						((KeyValueNameInfo)cItems.get(1)).setValue(notReceipt);
						((KeyValueNameInfo)cItems.get(2)).setValue(numReceipt);
						((KeyValueNameInfo)cItems.get(3)).setValue(lastYearNumReceipt);
						receiptAdapter.notifyDataSetChanged();
						summaryLoaded=true;
					}

				 	if (!datalist.isNull("list")){
					 	org.json.me.JSONArray jsonArry = datalist.optJSONArray("list");
					 	for(int i=0;i<jsonArry.length();i++)
						 {
							 JSONObject item = jsonArry.getJSONObject(i);
							 ContractCollectInfo obj = new ContractCollectInfo();
							 obj.setTitle(item.optString("title"));
							 obj.setStartDate(item.optString("startDate"));
							 obj.setEndDate(item.optString("endDate"));
							 obj.setMoney(item.optString("money"));
							 obj.setType(item.optString("type"));
							 obj.setCode(item.optString("code"));
							 obj.setYear(item.optString("year"));
							 // Each row is tagged with the list type it was loaded for.
							 obj.setGettype(type);
							 items.add(obj);
						 }


						// Only the adapter whose list changed is refreshed.
						if (type==1){
							getAdapter.notifyDataSetChanged();
						}else if (type==2){
							unGetAdapter.notifyDataSetChanged();
						}
					}

				}


			}else
			{
				List<Object> cItems=receiptAdapter.getItems();
				for(int i=0;i<cItems.size();i++){
					((KeyValueNameInfo)cItems.get(i)).setValue("");
				}
				receiptAdapter.notifyDataSetChanged();
				getAdapter.getContracts().clear();
				unGetAdapter.getContracts().clear();
				getAdapter.notifyDataSetChanged();
				unGetAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			Log.e("ContractCollectList", "Failed to parse contract response", e);
			// Notifying both adapters shows any rows that were appended before parsing failed.
			getAdapter.notifyDataSetChanged();
			unGetAdapter.notifyDataSetChanged();
		} finally {
			// Runs on every path, including the branch for a null result.
			app.dismissProgressDialog();
		}
	}

	/**
	 * Static, and holds the activity only weakly, so queued messages do not keep a destroyed
	 * activity alive.
	 */
	static class ActivityHandler extends Handler {
		WeakReference<ContractCollectListActivity> activityRef;
		
		ActivityHandler(ContractCollectListActivity activity) {
			activityRef = new WeakReference<ContractCollectListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ContractCollectListActivity activity = activityRef.get();
			if (msg.what == 0) {
			
				// Redraws the grid after onActivityResult renames its cells.
				activity.receiptAdapter.notifyDataSetChanged();
			}else if (msg.what == 1) {
				activity.app.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.app_geting), true, true);
			}
		}
	}

	class ViewHolder{
		
		public TextView titleView;
		public TextView valueView;
	}
	
	
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data){
			// Only results returned with RESULT_OK and request code 1009 are handled. The extras
			// carry a list of maps, each with "key" and "value".
			if(resultCode == RESULT_OK){
				switch (requestCode) {
					case 1009:
						Bundle extras = data.getExtras();
						if(extras != null){
							ArrayList<HashMap<String, Object>> cds = (ArrayList<HashMap<String, Object>>) extras.getSerializable(AppConfig.EXTRA_RESULT);
							// An empty or missing list keeps the previous conditions and changes
							// nothing on screen.
							if(cds != null && cds.size() > 0){
								conditions = cds;
								
								int year=Calendar.getInstance().get(Calendar.YEAR)  ;
								
								for (int i=0;i<cds.size();i++){
									String key=cds.get(i).get("key").toString();
									String strValue= cds.get(i).get("value").toString();
									
									if (key.equals("orgCode"))
									{
										// The label is cleared first. It is then set to the name
										// at the same index of the parallel name list, so an
										// unknown code, or a name list that is too short, leaves
										// the label blank.
										orgContent.setText("");
										for (int j=0;j<app.currentUser.getOrgCodeList().size();j++){
											if (app.currentUser.getOrgCodeList().get(j).equals(strValue)){
												if (app.currentUser.getOrgCodeListName().size()>j){
													String orgName=app.currentUser.getOrgCodeListName().get(j);
													orgContent.setText(orgName);
												}
											}
										}
									}
									if (key.equals("year"))
									{
										// The year defaults to the current year when no year
										// condition is given. A non-numeric value makes parseInt
										// throw NumberFormatException.
										year= Integer.parseInt(strValue);
									}
								}
								
								// Makes the next response refill the grid and empty both lists.
								summaryLoaded=false ; 
								List<Object> items=receiptAdapter.getItems();
								for(int i=0;i<items.size();i++){
										KeyValueNameInfo info =(KeyValueNameInfo)items.get(i);
										if (info.getKey().equals("numNotInfo")){
											info.setName(String.format(this.getString(R.string.contract_collect_numNotReceipt),year));
										}
										else if (info.getKey().equals("notInfo")){
											info.setName(String.format(this.getString(R.string.contract_collect_notReceipt),year));
										}
										else if (info.getKey().equals("numInfo")){
											info.setName(String.format(this.getString(R.string.contract_collect_numReceipt),year));
										}
										else if (info.getKey().equals("lastInfo")){
											info.setName(String.format(this.getString(R.string.contract_collect_lastYearNumReceipt),year-1));
										}
								}
								// Both messages run only after this method returns, so the dialog
								// appears once the reload request has already been posted.
								handler.sendEmptyMessage(0);
								handler.sendEmptyMessage(1);
								if (currentTab==1){
									loadContracts(1, 1);
								}
								else if (currentTab==2){
									loadContracts(1, 2);
								}
								
								
							}
						}
						break;
					default:
						break;
					}
			}
	}

}
