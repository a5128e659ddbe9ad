/*
 * Searches for recipients by text. Departments are matched in the local organization database, and
 * people are requested from the phone-book server with the same text. refreshSearchResults
 * rebuilds the list with department rows, then sends the request, and the reply appends person
 * rows. The pull-to-refresh list shows progress, and RefreshHandler ends it when it receives an
 * empty message.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.EmailSelectManInfo;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.database.OrganizationDao;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.vo.AddressBookVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.me.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EmailSelectManSearchActivity extends BaseActivity {

    private PullToRefreshListView listView;
    /**
     * Created in initListView during onCreate; every message sent to it ends the list's refresh
     * animation.
     */
    private RefreshHandler refreshHandler;
    EditText searchInput;
    /* Serial of the latest search request; replies to older ones are not appended. */
    int searchSerial;
    RelativeLayout clearInputLayout;
    private ImageView clearImage;
    BaseListAdapter adapter;
    /**
     * Created at the end of adjustNavHeight, after the input listeners are bound.
     */
    private OrganizationDao orgQueryHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emailselectman_search);
        adjustNavHeight();
    }

    @Override
    public void finish() {
        super.finish();

        // The keyboard is hidden only when a view still has focus, using that view's window token.
        if (getCurrentFocus() != null)
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);
    }

    /**
     * Finds the search views and sets the title and back button. It then builds the list, binds
     * the input listeners and opens the database; initListView runs before any code that reads
     * adapter or refreshHandler.
     */
    public void adjustNavHeight() {
        this.showBackButton();
        this.setTitleText(Integer.valueOf(R.string.inside_email_choiseman));

        searchInput = (EditText) findViewById(R.id.etCloudData);
        clearInputLayout = (RelativeLayout) findViewById(R.id.rlClearInput);
        clearImage = (ImageView) findViewById(R.id.ivClear);
        clearImage.setOnClickListener(new EmailSelectManSearchClearListener(this));


        initListView();
        this.bindSearchListeners();

        orgQueryHelper = new OrganizationDao(this);
    }

    //刷新搜索结果
    final void refreshSearchResults() {
        // Clears all rows, including person rows from earlier searches, and adds one department
        // row per local match, giving the last row linetype 1. The key goes into orgid.
        List<Object> temps = this.adapter.getItems();
        temps.clear();
        List<ListSearchSecondInfo> list = this.orgQueryHelper.searchOrganization(searchInput.getText().toString());
        for (int i = 0; i < list.size(); i++) {
            ListSearchSecondInfo ss = list.get(i);
            EmailSelectManInfo info = new EmailSelectManInfo();
            info.setType(1);
            if (i == list.size() - 1) {
                info.setLinetype(1);
            } else {
                info.setLinetype(0);
            }
            info.setTitle(ss.getName());
            info.setOrgid(ss.getKey());
            info.setOrgcode(ss.getOrgCode());
            info.setLevel(ss.getLevel());

            temps.add(info);
        }
        // Shows the department rows before the server request is sent; the handler is then
        // signalled with message 0.
        adapter.notifyDataSetChanged();
        //刷新选中状态

        this.refreshHandler.sendEmptyMessage(0);

        //请求服务器数据
        this.requestSearchResults();
    }

    //请求搜索结果
    private void requestSearchResults() {
        // Shows the refresh indicator, then requests page 1 with at most 20 people matching the
        // input text, using an empty nodeid.
        listView.setRefreshing(true);
        JSONObject allJsonObj = new JSONObject();
        allJsonObj.put("action", "mobileOA");
        allJsonObj.put("module", "getPhoneBookList");
        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("nodeid", "");
        paras.put("content", searchInput.getText().toString());
        paras.put("page", 1);
        paras.put("count", 20);
        paras.put("state", false);
        paras.put("nodeidType", false);
        allJsonObj.put("paras", paras);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, allJsonObj, new EmailSelectManSearchResponseHandler(this));
    }

    public void handleSearchResponse(JSONObject response) {
        // Person rows (type 2, linetype 2) are appended after the department rows. The handler is
        // signalled only when at least one row was added.
        if (200 == response.getInt("code")) {
            Gson gson = new Gson();
            AddressBookVo addressBookVo = gson.fromJson(response.toString(), AddressBookVo.class);
            if (addressBookVo.getResult() != null && addressBookVo.getResult().getDatalist() != null && addressBookVo.getResult().getDatalist().size() > 0) {
                List<Object> temps = this.adapter.getItems();
                for (AddressBookVo.DatalistVo datalistVo : addressBookVo.getResult().getDatalist()) {
                    EmailSelectManInfo info = new EmailSelectManInfo();
                    info.setId(datalistVo.getFid());
                    info.setName(datalistVo.getUserName());
                    info.setOrgcode(datalistVo.getOrgCode());
                    info.setJob(datalistVo.getOrgName());
                    info.setType(2);
                    info.setLinetype(2);
                    temps.add(info);
                }
                adapter.notifyDataSetChanged();
                //刷新选中状态

                refreshHandler.sendEmptyMessage(0);
            }
        }
    }

    private void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.mListView);


        refreshHandler = new RefreshHandler(this);

        // Only a pull from the top triggers EmailSelectManSearchRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new EmailSelectManSearchRefreshListener(this));

        List<EmailSelectManInfo> list = new ArrayList<EmailSelectManInfo>();

        adapter = new EmailSelectManSearchAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new EmailSelectManSearchItemClickListener(this));
    }

    private void bindSearchListeners() {
        // The clear-input area starts hidden.
        clearInputLayout.setVisibility(View.GONE);

        searchInput.addTextChangedListener(new EmailSelectManSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new EmailSelectManSearchEditorActionListener(this));
    }


    /**
     * Same dp-to-pixel conversion as in EmailSelectManActivity, truncating the result toward zero.
     */
    int dipToPx(Context context, int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources()
                .getDisplayMetrics());
    }

    class EmailSelectManSearchViewHolder {
        LinearLayout layout;
        View divider;
        ImageView iconImage;
        TextView nameText;
        TextView jobText;
        TextView orgText;
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity reachable.
     */
    static class RefreshHandler extends Handler {
        WeakReference<EmailSelectManSearchActivity> activity;

        RefreshHandler(EmailSelectManSearchActivity activity) {
            this.activity = new WeakReference<EmailSelectManSearchActivity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ends the pull-to-refresh animation on every message, whatever its what value.
            activity.get().listView.onRefreshComplete();
        }
    }
}
