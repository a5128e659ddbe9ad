/*
 * Shows a paged, pull-to-refresh list of contracts and lets the user narrow it with search
 * conditions. onCreate reads the title extra, wires the search icon, the refresh listener and the
 * item click listener, then asks for page 1. requestPage posts a query built from the current
 * conditions, the page number and a page size of 20. handleResponse reads the page counters from
 * the reply, replaces or extends the adapter's rows and toggles the empty placeholder. A result
 * arriving in onActivityResult replaces the conditions and reloads from page 1.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brivefen.dgmobile.adapter.ContractListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ContractListInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 合同列表
 *
 */
public class ContractListActivity extends BaseActivity
{

    /**
     * Search conditions passed to CommonUtils.buildConditionWithDefaults on every request;
     * onActivityResult replaces the whole list, it is never merged.
     */
    ArrayList<HashMap<String, Object>> conditions = new ArrayList<HashMap<String, Object>>();

    private PullToRefreshListView listView;
    ContractListAdapter adapter;
    /**
     * Set by handleResponse from the reply's page counters and reset to false whenever page 1 is
     * requested.
     */
    boolean isLastPage = false;
    /**
     * Page number the server reported in its last reply, not the page that was asked for.
     */
    int page = 0;
    private EmptyPlaceholder emptyView;

    RefreshHandler handler;

    // 请求指定页
    static void loadPage(ContractListActivity activity, int page)
    {
        // Static entry point that forwards to requestPage on the given activity.
        activity.requestPage(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contractlist);

        // Stays empty when the intent has no extras or no "TitleString" key.
        String title = "";
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle && bundle.containsKey("TitleString"))
        {
            title = bundle.getString("TitleString");
        }
        setTitleText(title);
        showBackButton();

        // init events
        setRightIcon(R.drawable.icon_search, new ContractListSearchClickListener(this));

        // init list
        handler = new RefreshHandler(this);
        listView = (PullToRefreshListView) findViewById(R.id.tander_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ContractListRefreshListener(this));
        // Shows the spinner for the first load; handleResponse closes it with onRefreshComplete.
        listView.setRefreshing(true);

        adjustNavHeight();

        emptyView = new EmptyPlaceholder(this);
        emptyView.setContent(R.drawable.icon_not, R.string.nothing);

        requestPage(1);
    }

    /**
     * Creates the adapter over an empty list and attaches it with the item click listener; it must
     * run before requestPage because handleResponse reads the adapter's contract list.
     */
    private void adjustNavHeight()
    {
        ArrayList<ContractListInfo> datas = new ArrayList<ContractListInfo>();
        adapter = new ContractListAdapter(this, datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ContractListItemClickListener(this));
    }

    void requestPage(int requestPage)
    {
        // Hides the placeholder while a request is in flight, so a stale "nothing" image does not
        // show over the loading list.
        emptyView.postMessage(View.GONE);

        JSONObject requestparam = new JSONObject();
        requestparam.put("action", "mobileContractService");
        requestparam.put("module", "queryContract");
        // The conditions, the requested page and a page size of 20 are packed into "paras".
        requestparam.put("paras", CommonUtils.buildConditionWithDefaults(this, conditions, requestPage, 20));
        // A new first-page request clears the last-page flag left by the previous search or
        // scroll.
        if (requestPage == 1)
        {
            isLastPage = false;
        }
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, requestparam, new ContractListLoadCallback(this));

    }

    /**
     * handle response data
     */
    public void handleResponse(JSONObject bjo)
    {
        // close progress
        listView.onRefreshComplete();

        // The reply must carry a "result" object with a "condition" object and a "datalist" array;
        // a missing one gives null and the next dereference throws.
        JSONObject resultObj = bjo.optJSONObject("result");
        JSONObject conditionsObj = resultObj.optJSONObject("condition");
        JSONArray list = resultObj.optJSONArray("datalist");
        this.page = conditionsObj.optInt("page");
        int count = conditionsObj.optInt("count");
        int total = conditionsObj.optInt("total");
        // Worked example: count 20, page 2, total 45 gives 40 < 45, so more pages remain; page 3
        // gives 60 >= 45, so it is the last page.
        if (count * page >= total)
        {
            isLastPage = true;
        }
        else
        {
            isLastPage = false;
        }
        int len = list.length();

        List<ContractListInfo> clists = adapter.getContracts();
        // A first page, or a reply reporting no rows at all, replaces the shown rows; any other
        // page is appended to them.
        if (page == 1 || total == 0)
        {
            clists.clear();
        }
        for (int i = 0; i < len; i++)
        {
            JSONObject item = list.optJSONObject(i);
            ContractListInfo info = new ContractListInfo();
            // Absent fields come back from optString as empty strings rather than null.
            info.setContract_code(item.optString("contract_code"));
            info.setContract_end_date(item.optString("contract_end_date"));
            info.setContract_id(item.optString("contract_id"));
            info.setContract_type(item.optString("contract_type"));
            info.setOrganization(item.optString("organization"));
            info.setSign_date(item.optString("sign_date"));
            info.setState(item.optString("state"));
            info.setSubject_name(item.optString("subject_name"));
            clists.add(info);
        }
        // The placeholder follows only this reply's item count, not the number of rows already in
        // the adapter.
        if (len > 0)
        {
            emptyView.postMessage(View.GONE);
        }
        else
        {
            emptyView.postMessage(View.VISIBLE);
        }
        // Rows were added directly to the adapter's own list, so this notify is what redraws them.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (Activity.RESULT_OK == resultCode)
        {
            // Only results for request code 1009 are handled; any other code or a cancelled result
            // is ignored.
            if (requestCode == 1009)
            {
                Bundle bundle = data.getExtras();
                if (null != bundle)
                {
                    @SuppressWarnings("unchecked")
					ArrayList<HashMap<String, Object>> array =
                            (ArrayList<HashMap<String, Object>>) bundle.getSerializable(AppConfig.EXTRA_RESULT);
                    if (array != null)
                    {
                        // New conditions take effect at once: the spinner is shown and the list
                        // reloads from page 1.
                        conditions = array;
                        listView.setRefreshing(true);
                        requestPage(1);
                    }
                }
            }
        }
    }

    /**
     * Handler that only closes the pull-to-refresh indicator; it holds the activity through a
     * WeakReference so a pending message does not keep a finished activity alive, and it does
     * nothing once that activity has been collected.
     */
    static class RefreshHandler extends Handler
    {

        WeakReference<ContractListActivity> activityRef;

        RefreshHandler(ContractListActivity activity)
        {
            activityRef = new WeakReference<ContractListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            ContractListActivity activity = activityRef.get();
            if (activity != null)
            {
                activity.listView.onRefreshComplete();
            }
        }
    }
}
