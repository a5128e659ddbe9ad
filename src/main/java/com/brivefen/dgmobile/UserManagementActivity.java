/*
 * Manages user accounts through a filterable pull-to-refresh list. loadPage posts a queryList
 * request with filterParams and a page size of 20. onListResponse turns each row into a
 * UsermanagementInfo, replacing the adapter's items on a first or empty page and appending
 * otherwise, and shows the empty placeholder when a reply has no rows. toggleUserStatus posts an
 * enable or disable request, and onToggleResponse flips the validation flag of the matching row or
 * shows the server's message. ProgressHandler shows or dismisses the app-wide progress dialog, and
 * onActivityResult reloads page 1 with filters returned from the search screen.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.UsermanagementInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class UserManagementActivity extends BaseActivity{
	private PullToRefreshListView listView;
	BaseListAdapter userAdapter;
	RefreshCompleteHandler refreshHandler;
    ProgressHandler progressHandler;
	boolean reachedEnd = false;
	/**
	 * Page number reported by the latest reply.
	 */
	int page = 0;
	/**
	 * Filters passed to buildOrgCodeDefaultParams; empty until onActivityResult replaces them.
	 */
	ArrayList<HashMap<String,Object>> filterParams = new ArrayList<HashMap<String,Object>>();
	private EmptyPlaceholder loadingView;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usermanagement);
		setTitleText(R.string.usermanagement_title);
		showBackButton();
		setRightIcon(R.drawable.icon_search,new UserSearchClickListener(this));
		refreshHandler = new RefreshCompleteHandler(this);
		progressHandler = new ProgressHandler(this);
		listView = (PullToRefreshListView) findViewById(R.id.mlist);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new UserRefreshListener(this));
		listView.setRefreshing(true);
		// Creates userAdapter, which must exist before the loadPage(1) reply arrives to fill it.
		adjustNavHeight();
		// The placeholder is created before loadPage, which hides it first.
		loadingView = new EmptyPlaceholder(this);
        loadingView.setContent(R.drawable.icon_not, R.string.nothing);
        loadPage(1);
	}

	void loadPage(int page) {
		// Hides the "nothing" placeholder while the request is in flight.
		loadingView.postMessage(View.GONE);
		JSONObject params = new JSONObject();
		params.put("action", "mobileUserService");
		params.put("module", "queryList");
		JSONObject paras = CommonUtils.buildOrgCodeDefaultParams(this,filterParams,page, 20);
		params.put("paras", paras);
		if(page==1)
		{
			// A first-page request clears reachedEnd; onListResponse sets it again from the reply.
			reachedEnd = false;
		}
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, params,
				new UserCallback(this));
	}

	public void onListResponse(JSONObject response)
	{
		listView.onRefreshComplete();

        // The opt getters return null, 0, "" or false for missing entries instead of throwing.
        JSONObject res = response.optJSONObject("result");
        JSONObject condition = res.optJSONObject("condition");
		JSONArray resultList = res.optJSONArray("datalist"); 
		page = condition.optInt("page");
		int count = condition.optInt("count");
		int total = condition.optInt("total");

		// Example: count 20 and total 41: page 2 gives 40 < 41, so more remain; page 3 gives 60 >=
		// 41 and marks the end.
		if ((count * page) >= total)
		{
			reachedEnd = true;
		} else
		{
			reachedEnd = false;
		}
		int size = resultList.length();

        List<Object> res1 = userAdapter.getItems();
        // Page 1 or total 0 replaces the current rows; later pages append to them.
        if (page == 1 || total == 0)
        {
            res1.clear();
        }

        for (int i = 0; i < size; i++)
        {
            JSONObject temp = resultList.optJSONObject(i);
            UsermanagementInfo pe = new UsermanagementInfo();
            pe.setFid(temp.optString("fid"));
            pe.setEmail(temp.optString("email"));
            pe.setOrgName(temp.optString("orgName"));
            pe.setRolesName(temp.optString("rolesName"));
            pe.setUserCode(temp.optString("userCode"));
            pe.setUserName(temp.optString("userName"));
            pe.setValidation(temp.optBoolean("validation"));
            res1.add(pe);
        }

		// The placeholder follows only this reply's row count.
		if(size>0)
		{
			loadingView.postMessage(View.GONE);
		}else
		{
			loadingView.postMessage(View.VISIBLE);
		}
		userAdapter.notifyDataSetChanged();
	}

	private void adjustNavHeight()
	{
		ArrayList<UsermanagementInfo> res = new ArrayList<UsermanagementInfo>();
		userAdapter = new UserManagementAdapter(this,res);
		listView.setAdapter(userAdapter);
		listView.setOnItemClickListener(new UserItemClickListener(this));
	}

	static class RefreshCompleteHandler extends Handler
	{
		WeakReference<UserManagementActivity> activityRef;
		RefreshCompleteHandler(UserManagementActivity activity)
		{
			activityRef = new WeakReference<UserManagementActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			UserManagementActivity activity = activityRef.get();
			if (activity != null) activity.listView.onRefreshComplete();
		}
	}


    /**
     * The outer object carries action and module; the inner one, also built from the base params,
     * carries the user id and type, and UserManagementCallback receives the reply.
     */
    void toggleUserStatus(String userFid,int type)
    {
        JSONObject param = CommonUtils.buildBaseParams(this);
        param.put("action", "mobileUserService");
        param.put("module", "enableDisable");

        JSONObject params = CommonUtils.buildBaseParams(this);
        params.put("userFid",userFid);
        params.put("type",type);
        param.put("paras",params);
        HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl,param,new UserManagementCallback(this));
    }

    public void onToggleResponse(JSONObject res)
    {
        // The progress dialog is dismissed before the code is checked, so it closes on success and
        // failure alike.
        app.dismissProgressDialog();
        int code = res.getInt("code");
        if(code==200)
        {
            JSONObject result = res.getJSONObject("result");
            JSONObject condition = result.getJSONObject("condition");
            String userFid = condition.getString("userFid");
            // userFid and type are read back from the reply's condition, not from the request.
            int type =  condition.getInt("type");
            boolean updated = false;
            for(int i=0;i<this.userAdapter.getCount();i++)
            {
                UsermanagementInfo user = (UsermanagementInfo) this.userAdapter.getItems().get(i);
                if(userFid.equals(user.getFid()))
                {
                    // type 0 disables and 1 enables; any other type leaves the flag unchanged but
                    // still counts as updated and triggers a redraw.
                    if(type==0)
                    {
                        user.setValidation(false);
                    }else if(type==1)
                    {
                        user.setValidation(true);
                    }
                    updated = true;
                    // Only the first row with that fid is changed.
                    break;
                }
            }

            if(updated)
            {
                this.userAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            // Any code other than 200 shows the reply's message in a dialog.
            String message = res.getString("message");
            DialogHelper.showMessageDialog(this, message, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // RESULT_OK (-1) with request code 1009; a null filter list keeps the current filters and
        // skips the reload.
        if (resultCode == -1 && requestCode == 1009)
        {
            Bundle bundle = data.getExtras();
            if (bundle != null)
            {
                @SuppressWarnings("unchecked")
                ArrayList<HashMap<String, Object>> params = (ArrayList<HashMap<String, Object>>) bundle
                        .getSerializable(AppConfig.EXTRA_RESULT);
                if (params != null)
                {
                	filterParams = params;
                	listView.setRefreshing(true);
                	loadPage(1);
                }
            }
        }
    }

    /**
     * Holds the views of one user row.
     */
    class UserItemHolder
    {
    	public TextView nameView;
    	public TextView codeView;
    	public TextView orgView;
    	public TextView roleView;
        public TextView emailView;
    	public ImageView statusIcon;
    }

    static class ProgressHandler extends Handler
    {
        WeakReference<UserManagementActivity> activityRef;
        ProgressHandler(UserManagementActivity activity)
        {
            activityRef = new WeakReference<UserManagementActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            UserManagementActivity activity = activityRef.get();

            // what 0 shows a new indeterminate, cancelable dialog with the wait text; what -1
            // dismisses it; other values do nothing.
            if (msg.what == 0)
            {
                // A dialog still showing is dismissed first, because app.progressDialog is
                // overwritten next and only one should stay on screen.
                if (activity.app.progressDialog!= null
                        && activity.app.progressDialog.isShowing())
                {
                    activity.app.dismissProgressDialog();
                }
                activity.app.progressDialog = ProgressDialog.show(
                        activity,
                        null,
                        activity.getString(R.string.tips_wait),
                        true, true);
            }
            else if (msg.what == -1)
            {
                activity.app.dismissProgressDialog();
            }
        }
    }

}
