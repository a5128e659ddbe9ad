/*
 * Shows the current user's intended-person registration list in a pull-to-refresh list and lets
 * entries be deleted. onCreate sets up the list with pull-from-start refresh, creates the adapter
 * in adjustNavHeight and requests page 1. loadPage and deleteIntendedPerson post JSON requests
 * with the action intendedPersonRegistrationService to the RSA endpoint and pass listener objects
 * for the responses. handleListResponse turns each datalist entry into a RequireInfo and refills
 * the adapter, and handleDeleteResponse reloads page 1. A successful return from another screen
 * with request code 2698 also triggers a reload.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.RequireInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/***
 * 我的意向人登记列表
 * 
 */
public class TabderRegisterMineListActivity extends BaseActivity{
    
    PullToRefreshListView pullList;
    BaseListAdapter adapter;
    RefreshHandler handler;
    boolean loadingMore=false;
    /**
     * Never reassigned in this class, so it stays 1 and every list response replaces the rows
     * rather than appending to them.
     */
    private int page = 1;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tanderregisterminelist);
        this.setTitleText(getString(R.string.tanderregister_mine_title));
        this.showBackButton();
        
        pullList = (PullToRefreshListView) findViewById(R.id.tander_list);
        // Only pull from the top is enabled, so there is no pull-up gesture for loading further
        // pages.
        pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullList.setOnRefreshListener(new TabderRegisterMineRefreshListener(this));
        // The indicator is shown before the first request, and handleListResponse or
        // handleDeleteResponse turns it off.
        pullList.setRefreshing(true);
        
        handler = new RefreshHandler(this);
        // Creates the adapter and sets it on the list; this must happen before loadPage so that
        // handleListResponse finds an adapter.
        adjustNavHeight();
        
        loadPage(1);
    }

    private void adjustNavHeight() {
        List<Object> objects = new ArrayList<Object>();
        adapter = new TabderRegisterMineListAdapter(this, objects);
        
        pullList.setAdapter(adapter);
        pullList.setOnItemClickListener(new MineListItemClickListener(this));
    }
    
    /**
     * 加载列表
     * @param morePage
     */
    void loadPage(int morePage) {
        // Action and module sit at the top level and the base params are nested under paras;
        // morePage only resets loadingMore and is not sent.
        JSONObject requestParam = new JSONObject();
		requestParam.put("action", "intendedPersonRegistrationService");
		requestParam.put("module", "queryList");
		JSONObject paras = CommonUtils.buildBaseParams(this);
        requestParam.put("paras", paras);
        
        if (1==morePage) {
        	loadingMore=false;
        }
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestParam, new MineListLoadListener(this));
        
    }
    
    /**
     * 处理列表加载反馈数据
     * @param data
     */
    public void handleListResponse(JSONObject data) {
    	
    	// The indicator stops even when result is missing or null, and in that case the list is
    	// left unchanged.
    	pullList.onRefreshComplete();		    		
		if(data.has("result")){
			if (!data.isNull("result")) {				
				JSONObject results = data.getJSONObject("result");
				JSONArray dataList = results.getJSONArray("datalist");
				int dataCount = dataList.length();
				
				List<Object> objects = adapter.getItems();
			    // page is always 1 here, so the earlier rows are dropped and the list is rebuilt
			    // from this response alone.
			    if (1==page) {
			    	objects.clear();
			    }
			    for (int i=0; i<dataCount; i++) {
			    	JSONObject obj = dataList.getJSONObject(i);
			    	RequireInfo requireInfo = new RequireInfo();
			    	// FID is stored both as the column article id and as the require id, so either
			    	// getter returns the record key.
			    	requireInfo.setColumnArticleId(obj.getString("FID"));
			    	requireInfo.setTitle(obj.getString("NAME"));//申报人
			    	requireInfo.setType(obj.getString("CONTACT_USER"));//联系人
			    	requireInfo.setArea(obj.getString("CREATE_DATE"));//申报日期
			    	requireInfo.setRequire_id(obj.getString("FID"));
			    	objects.add(requireInfo);
			    }
			    adapter.notifyDataSetChanged();
			}
		}
    }

    /**
     * 删除登记信息
     * @param recordId
     */
    void deleteIntendedPerson(String recordId) {
    	JSONObject requestParam = new JSONObject();
		requestParam.put("action", "intendedPersonRegistrationService");
		requestParam.put("module", "delIntendedPerson");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		// fid names the record to delete; the rest of paras is the same as in a list request.
		paras.put("fid", recordId);
        requestParam.put("paras", paras);
        
        if (1==page) {
         	loadingMore=false;
         }
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestParam, new MineListDataCallback(this));
    }

    /**
     * 处理删除登记数据反馈
     * @param data
     */
    public void handleDeleteResponse(JSONObject data) {
    	// The delete response is not inspected: the list is reloaded from page 1, so the rows
    	// shown follow the server's current state.
    	pullList.onRefreshComplete();		    		
		loadPage(1);
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// Reloads only for RESULT_OK with request code 2698; other results, including cancels,
    	// leave the list as it is, and super is not called.
    	if (Activity.RESULT_OK==resultCode && 2698==requestCode) {
    		pullList.setRefreshing(true);
    		loadPage(1);
    	}
    }
    
    class ItemViewHolder {
    	public TextView titleView;
    	public TextView typeView;
    	public TextView areaView;
    	public TextView dateView;
    	public TextView idView;
    }
    
    static class RefreshHandler extends Handler {

    	/**
    	 * A weak reference, so a queued message does not keep a finished activity in memory.
    	 */
    	WeakReference<TabderRegisterMineListActivity> activityRef;
    	RefreshHandler(TabderRegisterMineListActivity masterActivity) {
    		activityRef = new WeakReference<TabderRegisterMineListActivity>(masterActivity);
    	}
    	
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		TabderRegisterMineListActivity screenSlidePager = activityRef.get();
    		// Stops the pull-to-refresh indicator; the message contents are ignored.
    		screenSlidePager.pullList.onRefreshComplete();
    	}
    }
}
