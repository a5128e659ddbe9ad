/*
 * Contact directory screen for the user's organization. adjustNavHeight sets the title from the
 * first child organization, wires the pull-to-refresh list, index bar and search bar, and then
 * requestContacts posts a phone-book query for the user's organization code, with
 * AddressBookCallback handling the reply. Tapping the title opens OrganizationListActivity, and
 * the chosen organization comes back in onActivityResult to start a new query by its fid.
 * ActivityHandler only ends the list's refresh animation, and the helper listener, callback and
 * task classes each receive this activity as their argument.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ContactAdapter;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.database.OrganizationDao;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.vo.ContactVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONObject;

public class AddressBookActivity extends BaseActivity implements View.OnClickListener {

    private OrganizationDao organService;

    PullToRefreshListView refreshListView;

    ArrayList<String> letters = new ArrayList<String>();
    ArrayList<ContactVo> contacts = new ArrayList<ContactVo>();
    HashMap<String, Integer> letterIndex = new HashMap<String, Integer>();

    private LinearLayout letterBar;
    RelativeLayout personListLayout;
    private LinearLayout searchBar;

    /**
     * Declares both flags, but only atEnd starts true; loading starts false.
     */
    boolean loading, atEnd = true;
    ContactAdapter adapter;
    ActivityHandler handler;

    String[] alphabet = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        adjustNavHeight();
    }

    public void adjustNavHeight() {
        showBackButton();
        // Any exception from the organization lookup is swallowed, leaving the title unset while
        // the rest of the setup still runs.
        try {

            organService = new OrganizationDao(this);
            List<ListSearchSecondInfo> organList = organService.queryChildrenByOrgCode(app.currentUser.getOrganCODE());
            // Titles the screen with the first child organization's name; a null or empty result
            // falls back to the stock address-book title.
            if (organList != null && organList.size() > 0) {
                setTitleText(organList.get(0).getName());
            }else {
                setTitleText(getString(R.string.addressbook_title));
            }

        }catch (Exception e){

        }

        titleLabel.setOnClickListener(this);
        searchBar = (LinearLayout)findViewById(R.id.search_bar);
        searchBar.setOnClickListener(this);

        refreshListView = (PullToRefreshListView)findViewById(R.id.lvPerson);
        letterBar = (LinearLayout)findViewById(R.id.llLetter);
        personListLayout = (RelativeLayout)findViewById(R.id.rlPersonList);
        // Runs before the adapter exists; it attaches the listeners and starts the refresh
        // indicator, and setAdapter follows next.
        setupListView();
        adapter = new ContactAdapter(this, contacts);
        refreshListView.setAdapter(adapter);

        handler = new ActivityHandler(this);

        // The first load passes true as nodeIdType because the node is the user's own organization
        // code; onActivityResult passes false with an organization fid.
        requestContacts(app.currentUser.getOrganCODE(), true);
    }

    /**
     * Always asks for page 1 with 20 entries, an empty content filter and state false; the reply
     * goes to AddressBookCallback.
     */
    void requestContacts(final String nodeId, final boolean nodeIdType){
        JSONObject request = new JSONObject();
        request.put("action", "mobileOA");
        request.put("module", "getPhoneBookList");
        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("nodeid", nodeId);
        paras.put("content", "");
        paras.put("page", 1);
        paras.put("count", 20);
        paras.put("state", false);
        paras.put("nodeidType", nodeIdType);
        request.put("paras", paras);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, request,
                new AddressBookCallback(this));
    }

    /**
     * Runs AddressBookLoadTask with the given request on a new plain thread, off the main thread.
     */
    public void startWorker(JSONObject request){
        new Thread(new AddressBookLoadTask(this, request)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0x7d1 is the request code onClick uses when opening OrganizationListActivity, so only
        // that result is handled here.
        if (RESULT_OK == resultCode && requestCode == 0x7d1) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<?> list = (ArrayList<?>) bundle.getSerializable(AppConfig.EXTRA_RESULT);
                if (list != null && list.size() > 0) {
                    // Only the first selected entry is used; its name and fid values must be
                    // present or toString throws.
                    final HashMap<?, ?> map = (HashMap<?, ?>) list.get(0);
                    String name = map.get("name").toString();
                    String fid = map.get("fid").toString();
                    titleLabel.setText(name);

                    refreshListView.setRefreshing(true);
                    requestContacts(fid, false);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加快速索引条
     *
     * @param itemHeight 索引每一栏的高度
     */
    public void addLetterBar(int itemHeight, int index) {

        // One LayoutParams instance is shared by every letter view, giving each a fixed height of
        // itemHeight.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight);
        // Adds one bold 12sp grey label per entry in letters, in list order.
        for (int i = 0; i < letters.size(); i++) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(layoutParams);
            textView.setText(letters.get(i));
            textView.setTextColor(getResources().getColor(R.color.main_three_grey));
            TextPaint textPaint = textView.getPaint();
            textPaint.setFakeBoldText(true);
            textView.setTextSize(12);
            textView.setPadding(10, 0, 10, 0);
            letterBar.addView(textView);

            letterBar.setOnTouchListener(new AddressBookTouchListener(this, itemHeight, index));

        }
    }

    private void setupListView(){
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new AddressBookRefreshListener(this));
        refreshListView.setRefreshing(true);
        refreshListView.setOnItemClickListener(new AddressBookItemClickListener(this));

        personListLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AddressBookLayoutListener(this));
    }

    static class ActivityHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a finished activity alive; a cleared
         * reference makes the message a no-op.
         */
        WeakReference<AddressBookActivity> activityRef;
        ActivityHandler(AddressBookActivity activity){
            activityRef = new WeakReference<AddressBookActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddressBookActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Every message, whatever its what value, just ends the pull-to-refresh animation.
            activity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_label: {
                intent.setClass(this, OrganizationListActivity.class);
                intent.putExtra(OrganizationListActivity.EXTRA_ORG_TYPE, 2);
                startActivityForResult(intent, 0x7d1);
            }
                break;
            case R.id.search_bar:{
                // The search screen is started without a result, so nothing comes back here from
                // it.
                intent.setClass(this, AddressBookSearchActivity.class);
                startActivity(intent);
            }
            break;

            default:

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
    }

}
