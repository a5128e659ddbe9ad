/*
 * Shows a list of organizations for the user to pick from and hands the picked ones back to the
 * caller as the activity result. onCreate reads the launch extras and builds an empty adapter
 * through adjustNavHeight. It then fills that adapter, according to orgType, from OrganizationDao
 * or from the current user's org codes. Any entry whose orgCode equals the org code passed in is
 * marked as already selected. Listeners created with a reference to this activity handle the back
 * button, item clicks and the confirm button, and returnSelected turns the adapter's selected
 * entries into a list of maps stored under AppConfig.EXTRA_RESULT.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.brivefen.dgmobile.adapter.OrganizationAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.database.OrganizationDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrganizationListActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate; each one is applied only when present, so an absent key
     * keeps the field's default: no title, empty key, single select, index -1 and orgType 1.
     */
    public static String EXTRA_TITLE = "TitleString";
    public static String EXTRA_FID = "fid";
    public static String EXTRA_IS_RADIO = "isRadio";
    public static String EXTRA_INDEX = "index";
    public static String EXTRA_ORG_TYPE = "org_type";
    public static String EXTRA_INTENT_KEY = "intent_key"; //根据orgCode

    private Button addButton;
    private ListView listView;
    /**
     * Key of the organization whose level is listed; an empty or null value makes orgType 1 and 2
     * fall back to the first root entry.
     */
    private String selectedKey = "";
    /**
     * Each onCreate branch that settles on a level appends its selectedKey here, so the first
     * entry is the starting level.
     */
    List<String> keyHistory = new ArrayList<>();
    private int selectMode = 1; //0：多选；1：单选
    /**
     * Caller-supplied position, default -1, copied unchanged into every returned map under
     * "index".
     */
    private int selectedIndex = -1;
    /**
     * Org code to pre-mark as selected; when it is null no entry matches, since equals(null) is
     * false.
     */
    String selectedOrgCode;
    OrganizationDao orgDao;
    OrganizationAdapter adapter;
    /**
     * Chooses the data source in onCreate: 0 and 3 take the children of each user org code, 1 the
     * children of selectedKey, 2 the lookup by selectedKey, 4 the user's own org codes, and 5
     * queryChildrenByOrgCodeAboveLevel for each user org code; any other value leaves the list
     * empty.
     */
    int orgType = 1;
    int depth = 0;
    String titleText = "";

    @Override
    protected void onCreate(Bundle BundleInstance) {
        super.onCreate(BundleInstance);
        setContentView(R.layout.activity_organizationlist);

        this.titleText = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_TITLE)) {
                this.titleText = bundle.getString(EXTRA_TITLE);
            }
            if (bundle.containsKey(EXTRA_FID)) {
                this.selectedKey = bundle.getString(EXTRA_FID);
            }
            if (bundle.containsKey(EXTRA_IS_RADIO)) {
                this.selectMode = bundle.getInt(EXTRA_IS_RADIO, 1);
            }
            if (bundle.containsKey(EXTRA_INDEX)) {
                this.selectedIndex = bundle.getInt(EXTRA_INDEX, -1);
            }
            if (bundle.containsKey(EXTRA_ORG_TYPE)) {
                this.orgType = bundle.getInt(EXTRA_ORG_TYPE, 1);
            }
            if (bundle.containsKey(EXTRA_INTENT_KEY)) {
                this.selectedOrgCode = bundle.getString(EXTRA_INTENT_KEY);
            }
        }

        setTitleText(this.titleText);
        setLeftButton(R.id.title_backbtn, R.drawable.nav_back,
                new OrganizationBackClickListener(this));

        addButton = (Button) findViewById(R.id.AddButton);
        addButton.setOnClickListener(new OrganizationConfirmClickListener(this));

        listView = (ListView) this.findViewById(R.id.SearchList);
        // Must run before the branches below, because it creates the adapter that each of them
        // fills; the adapter also receives orgType and selectMode, so those extras have to be read
        // first.
        adjustNavHeight();
        try {
            orgDao = new OrganizationDao(this);
            // orgType 0 merges the children of every org code the user holds, in list order;
            // entries that appear under several codes are kept more than once.
            if (orgType == 0) {
                List<ListSearchSecondInfo> organizations = new ArrayList<ListSearchSecondInfo>();
                List<String> orgCodeList = app.currentUser.getOrgCodeList();

                for (String code : orgCodeList) {
                    organizations.addAll(orgDao.queryChildrenByOrgCode(code));
                }

                for (int i = 0; i < organizations.size(); i++) {
                    ListSearchSecondInfo info = organizations.get(i);
                    if (info.getOrgCode().equals(selectedOrgCode)) {
                        info.setSelect(true);
                    }
                }

                // The key becomes the first merged entry's key, or empty when nothing was found;
                // unlike type 3, the adapter is still given the list even when it is empty.
                if (organizations != null && organizations.size() > 0) {
                    selectedKey = organizations.get(0).getKey();
                } else {
                    selectedKey = "";
                }

                titleLabel.setText(this.titleText);
                keyHistory.add(selectedKey);

                adapter.setOrganizations(organizations);
            } else if (orgType == 1) {
                // With no starting key, the first root entry (empty parent id) is used and its
                // name replaces the title; e.g. roots [A, B] list A's children under the title A.
                if (TextUtils.isEmpty(selectedKey)) {
                    List<ListSearchSecondInfo> idList = orgDao.queryChildrenByPid("");
                    if (idList != null && idList.size() > 0) {
                        this.selectedKey = idList.get(0).getKey();
                        titleLabel.setText(idList.get(0).getName());
                    } else {
                        this.selectedKey = "";
                        titleLabel.setText(this.titleText);
                    }
                }

                keyHistory.add(selectedKey);

                // Lists the direct children of the chosen key; when there are no roots the key
                // stays empty, so this repeats the root query.
                List<ListSearchSecondInfo> list = orgDao.queryChildrenByPid(
                        selectedKey);

                for (int i = 0; i < list.size(); i++) {
                    ListSearchSecondInfo info = list.get(i);
                    if (info.getOrgCode().equals(selectedOrgCode)) {
                        info.setSelect(true);
                    }
                }

                adapter.setOrganizations(list);
            } else if (orgType == 2) {
                if (TextUtils.isEmpty(selectedKey)) {
                    List<ListSearchSecondInfo> idList = orgDao.queryChildrenByPid("");
                    if (idList != null && idList.size() > 0) {
                        this.selectedKey = idList.get(0).getKey();
                        titleLabel.setText(idList.get(0).getName());
                    } else {
                        this.selectedKey = "";
                        titleLabel.setText(this.titleText);
                    }
                }

                keyHistory.add(selectedKey);

                // Uses the same starting-key fallback as type 1, but the list holds what
                // queryOrganizationById returns for that key rather than the key's children.
                List<ListSearchSecondInfo> list = orgDao.queryOrganizationById(
                        selectedKey);

                for (int i = 0; i < list.size(); i++) {
                    ListSearchSecondInfo info = list.get(i);
                    if (info.getOrgCode().equals(selectedOrgCode)) {
                        info.setSelect(true);
                    }
                }

                adapter.setOrganizations(list);
            } else if (orgType == 3) {
                List<ListSearchSecondInfo> organizations = new ArrayList<ListSearchSecondInfo>();
                List<String> orgCodeList = app.currentUser.getOrgCodeList();

                for (String code : orgCodeList) {
                    organizations.addAll(orgDao.queryChildrenByOrgCode(code));
                }

                for (int i = 0; i < organizations.size(); i++) {
                    ListSearchSecondInfo info = organizations.get(i);
                    if (info.getOrgCode().equals(selectedOrgCode)) {
                        info.setSelect(true);
                    }
                }

                // Only a non-empty result sets the key, title and history and replaces the adapter
                // contents; an empty result leaves the empty list from adjustNavHeight on screen.
                if (organizations.size() > 0) {
                    selectedKey = organizations.get(0).getKey();

                    titleLabel.setText(this.titleText);
                    keyHistory.add(selectedKey);

                    adapter.setOrganizations(organizations);
                }
            }else if(orgType == 4){
                List<ListSearchSecondInfo> organizations = new ArrayList<ListSearchSecondInfo>();

                // Builds entries from the user's data without the database: fid, orgCode and key
                // all take the org code at index i, and the name comes from the name list at the
                // same index, so that list needs an entry for every code.
                for(int i = 0; i < app.currentUser.getOrgCodeList().size(); i++){
                    ListSearchSecondInfo info = new ListSearchSecondInfo();
                    info.setName(app.currentUser.getOrgCodeListName().get(i));
                    info.setFid(app.currentUser.getOrgCodeList().get(i));
                    info.setOrgCode(app.currentUser.getOrgCodeList().get(i));
                    info.setKey(app.currentUser.getOrgCodeList().get(i));

                    if (info.getOrgCode().equals(selectedOrgCode)) {
                        info.setSelect(true);
                    }

                    organizations.add(info);
                }

                adapter.setOrganizations(organizations);
            } else if(orgType == 5){
                List<ListSearchSecondInfo> organizations = new ArrayList<ListSearchSecondInfo>();
                List<String> orgCodeList = app.currentUser.getOrgCodeList();

                for (String code : orgCodeList) {
                    organizations.addAll(orgDao.queryChildrenByOrgCodeAboveLevel(code));
                }

                for (int i = 0; i < organizations.size(); i++) {
                    ListSearchSecondInfo info = organizations.get(i);
                    if (info.getOrgCode().equals(selectedOrgCode)) {
                        info.setSelect(true);
                    }
                }

                // As in type 3, an empty result leaves the adapter and title untouched.
                if (organizations.size() > 0) {
                    selectedKey = organizations.get(0).getKey();

                    titleLabel.setText(this.titleText);
                    keyHistory.add(selectedKey);

                    adapter.setOrganizations(organizations);
                }
            }
        } catch (Exception e) {
            // A failure anywhere in the loading, including the DAO constructor, is logged and
            // reported with a short toast instead of ending the activity.
            Log.e("OrganizationListActivity", "load organizations failed", e);
            Toast.makeText(this, "组织机构加载失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Creates the adapter with an empty list, passing orgType and selectMode, and binds it
     * together with the item click listener to the list view.
     */
    private void adjustNavHeight() {
        adapter = new OrganizationAdapter(this,
                new ArrayList<ListSearchSecondInfo>(), orgType, selectMode);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OrganizationItemClickListener(
                this));
    }

    /**
     * Puts every entry the adapter marks selected into a map holding pid, fid, key, name, link,
     * orgCode, the launch index and a fixed nextfloor of 0, then sets the list as an OK result;
     * with nothing selected the result is an empty list. It does not call finish.
     */
    final void returnSelected() {
        Intent intent = new Intent();
        List<ListSearchSecondInfo> list = adapter.getOrganizations();

        ArrayList<HashMap<String, Object>> alist = new ArrayList<HashMap<String, Object>>();

        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            ListSearchSecondInfo model = list.get(i);
            if (model.isSelect()) {
                item.put("pid", model.getPid());
                item.put("fid", model.getFid());
                item.put("key", model.getKey());
                item.put("name", model.getName());
                item.put("link", model.getLink());
                item.put("index", this.selectedIndex);
                item.put("orgCode", model.getOrgCode());
                item.put("nextfloor", 0);
                alist.add(item);
            }
        }
        intent.putExtra(AppConfig.EXTRA_RESULT, alist);
        setResult(Activity.RESULT_OK, intent);
    }
}
