/*
 * Contact search screen. Text entered in searchInput is sent by searchContacts as a paged
 * phone-book query, and AddressSearchCallback delivers the reply to showResults. showResults
 * parses the reply with Gson, replaces or extends results, and tracks page and hasMore from the
 * reply's condition block. The pull-to-refresh list works in both directions, and its listeners,
 * the text watcher and the editor-action listener all receive this activity. Finishing the screen
 * also hides the soft keyboard.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivefen.dgmobile.adapter.ContactAdapter;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.AddressBookVo;
import com.brivefen.dgmobile.vo.ContactVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.me.JSONObject;

/**
 * 通讯录搜索页面
 */
public class AddressBookSearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView clearButton;;

    private EditText searchInput;
    RelativeLayout clearLayout;
    PullToRefreshListView listView;
    SearchHandler handler;
    ContactAdapter adapter;
    /**
     * Shared with the adapter; onClick swaps in a new list, so the adapter must be given the new
     * reference each time.
     */
    private ArrayList<ContactVo> results = new ArrayList<ContactVo>();

    /**
     * Both fields are overwritten by showResults from each reply; page starts at 1.
     */
    boolean hasMore = false;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book_search);
        adjustNavHeight();
    }

    public void adjustNavHeight() {
        showBackButton();
        setTitleText(Integer.valueOf(R.string.inside_email_choiseman));

        searchInput = (EditText) findViewById(R.id.etCloudData);
        clearLayout = (RelativeLayout) findViewById(R.id.rlClearInput);
        clearButton = (ImageView)findViewById(R.id.ivClear);
        clearButton.setOnClickListener(this);

        adapter = new ContactAdapter(this, results);

        setupListView();
        setupSearchInput();
    }

    /**
     * 通讯录搜索
     */
    void searchContacts(int page) {
        JSONObject request = new JSONObject();
        request.put("action", "mobileOA");
        request.put("module", "getPhoneBookList");
        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("nodeid", "");
        paras.put("content", searchInput.getText().toString().trim());
        paras.put("page", page);
        paras.put("count", 20);
        paras.put("state", true);
        paras.put("nodeidType", true);
        request.put("paras", paras);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request, new AddressSearchCallback(this));
    }

    /**
     * 显示搜索结果
     */
    public void showResults(String info){
        AddressBookVo vo = new Gson().fromJson(info, AddressBookVo.class);
        // A null vo, as Gson returns for null or empty input, or a missing result clears the list,
        // ends the refresh and shows a no-data toast.
        if(vo == null){
            results.clear();
            adapter.setContacts(results);
            listView.onRefreshComplete();
            Toaster.showToastRes(this, R.string.tips_no_data);
            return;
        }

        if(vo.getResult() == null){
            results.clear();
            adapter.setContacts(results);
            listView.onRefreshComplete();
            Toaster.showToastRes(this, R.string.tips_no_data);
            return;
        }

        // page, count and total arrive as strings; a non-numeric value makes parseInt throw
        // NumberFormatException.
        page = Integer.parseInt(vo.getResult().getCondition().getPage());
        int count = Integer.parseInt(vo.getResult().getCondition().getCount());
        int total = Integer.parseInt(vo.getResult().getCondition().getTotal());
        // The first page or an empty total starts over; any later page is appended to what is
        // already listed.
        if (page == 1 || total == 0) {
            results.clear();
        }

        // Example: count 20, page 2 and total 35 give 40 >= 35, so hasMore becomes true; page 1 of
        // the same total gives 20 < 35 and false.
        if (count * page >= total) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // An empty or null datalist adds nothing; the list still shows what is left and the
        // refresh closes.
        if (vo.getResult().getDatalist() != null && vo.getResult().getDatalist().size() > 0) {
            for (AddressBookVo.DatalistVo o : vo.getResult().getDatalist()) {
                // Each entry maps userName, orgName and fid onto a ContactVo, with fid becoming
                // its uid.
                ContactVo c = new ContactVo();
                c.setName(o.getUserName());
                c.setOrgName(o.getOrgName());
                c.setUid(o.getFid());
                results.add(c);
            }
        }
        adapter.setContacts(results);
        listView.onRefreshComplete();
    }

    private void setupListView(){
        listView = (PullToRefreshListView)findViewById(R.id.mListView);
        handler = new SearchHandler(this);
        // BOTH enables pulling from the start and from the end, and each pull is handled by
        // AddressBookSearchRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new AddressBookSearchRefreshListener(this));
        listView.setOnItemClickListener(new AddressBookSearchItemClickListener(this));
        listView.setAdapter(adapter);
    }

    private void setupSearchInput(){
        clearLayout.setVisibility(View.GONE);
        searchInput.addTextChangedListener(new AddressBookSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new AddressBookSearchEditorListener(this));
    }

    static class SearchHandler extends Handler {
        WeakReference<AddressBookSearchActivity> activityRef;
        SearchHandler(AddressBookSearchActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddressBookSearchActivity activity = activityRef.get();
            // Any message only ends the refresh animation, and only while the activity is still
            // reachable.
            if (activity != null) activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClear:{
                // Hides the clear row, points the adapter at a fresh empty list and empties the
                // input; setText also fires the text watcher.
                clearLayout.setVisibility(RelativeLayout.INVISIBLE);
                results = new ArrayList<ContactVo>();
                adapter.setContacts(results);
                searchInput.setText("");
            }
            break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(); the keyboard is hidden only when a view still holds focus,
        // using that view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

}
