/*
 * Lets the user pick internal-mail recipients for either the main list or the copy list.
 * Departments come from the local organization database and people from the phone-book server.
 * Both kinds of row share one adapter list, which starts with a select-all row. Picks live in four
 * static lists, and openType decides whether the selected pair or the copied pair is edited.
 * toggleSelection and applyOrgSelection change those lists, also for a pick returned by another
 * screen, and refreshSelectionState then recomputes every row's check mark and the status text
 * from them.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 内部邮件选择收件人或抄送人
 *
 */
public class EmailSelectManActivity extends BaseActivity {

    /**
     * Has a header view added in initListView, so positions that the ListView reports to its click
     * listener include that header.
     */
    ListView mListView;

    /**
     * Backing rows for mListView. Index 0 is the select-all row from addAllSelectItem. In the
     * onCreate sequence, department rows from loadNodeChildren are appended before the person rows
     * that handleAddressBookResponse adds when the reply arrives.
     */
    BaseListAdapter adapter;
    //当前所处的层级
    int currentLevel = 0;
    //当前节点的ID
    String currentNodeKey = "";
    /**
     * Org code of the node picked by loadOrgList; refreshSelectionState treats a selected
     * department with this code as selecting every person row.
     */
    String currentOrgCode = "";
    /**
     * Stays null if the OrganizationDao constructor throws, because initViews swallows the
     * exception.
     */
    OrganizationDao orgQueryHelper;

    //获取到已经选中的人员
    public static List<EmailSelectManInfo> selectedUsers = new ArrayList<EmailSelectManInfo>();
    /**
     * The copy lists replace selectedUsers and selectedOrgs when openType is get_copy; all four
     * are static, so picks persist across instances of this screen while the process lives.
     */
    public static List<EmailSelectManInfo> copiedUsers = new ArrayList<EmailSelectManInfo>();
    public static List<EmailSelectManInfo> selectedOrgs = new ArrayList<EmailSelectManInfo>();
    public static List<EmailSelectManInfo> copiedOrgs = new ArrayList<EmailSelectManInfo>();

    List<String> keyList = new ArrayList<String>();
    List<String> codeList = new ArrayList<String>();
    private TextView stateText;
    private TextView okButton;
    private LinearLayout searchBar;
    /**
     * Read from the gettype extra: get edits selectedUsers and selectedOrgs, get_copy edits
     * copiedUsers and copiedOrgs, and any other value makes the selection methods work on fresh
     * local lists that are dropped when they return.
     */
    private String openType = "";
    View headerView;

    /**
     * Fid and name of the first child of the current user's organization; onCreate shows the name
     * as the title and requests that node's people.
     */
    String rootFid = "";
    String rootName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emailselectman);
        setupTitleBar();
        this.setTitleText(Integer.valueOf(R.string.inside_email_choiseman));
        adjustNavHeight();
        initViews();
        int pageLevel = currentLevel;
        // Must run after initViews, which creates orgQueryHelper; when the query returns no rows,
        // no root is set and no people are requested.
        List<ListSearchSecondInfo> organizationinfolist = orgQueryHelper
                .queryChildrenByOrgCode(app.currentUser.getOrganCODE());
        if (organizationinfolist.size() > 0) {
            rootFid = organizationinfolist.get(0).getFid();
            rootName = organizationinfolist.get(0).getName();
            titleLabel.setText(rootName);
            requestPhoneBook(rootFid, false, pageLevel);//通过接口获取通讯录信息
        }
    }

    private void adjustNavHeight() {
        Bundle bundle = this.getIntent().getExtras();
        // Without the gettype extra openType stays empty, so selections made on this screen reach
        // no static list.
        if (bundle != null && bundle.containsKey("gettype")) {
            openType = bundle.getString("gettype");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles a pick returned under request code 1204. Only the first element of the
        // EXTRA_RESULT list is used, read as a map with id, orgid, orgCode, name and level keys.
        if (resultCode == RESULT_OK && requestCode == 1204) {

            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<Object> array = (ArrayList<Object>) bundle.getSerializable(AppConfig.EXTRA_RESULT);
                if (array != null && array.size() > 0) {
                    HashMap<String, Object> parm = (HashMap<String, Object>) array.get(0);
                    EmailSelectManInfo manInfo = new EmailSelectManInfo();
                    manInfo.setId(parm.get("id").toString());
                    manInfo.setOrgid(parm.get("orgid").toString());
                    manInfo.setOrgcode(parm.get("orgCode").toString());
                    manInfo.setName(parm.get("name").toString());
                    // The level is turned into text before parsing so any stored type works, e.g.
                    // Integer 2 becomes "2" and then 2.
                    manInfo.setLevel(Integer.parseInt(String.valueOf(parm.get("level"))));
                    // A non-empty id marks a person. Otherwise an orgid or orgCode marks a
                    // department, whose orgid is copied into id so that applyOrgSelection queries
                    // by it.
                    if (!TextUtils.isEmpty(manInfo.getId())) {
                        // 人员
                        manInfo.setType(2);
                        this.toggleSelection(manInfo);

                    } else if (!TextUtils.isEmpty(manInfo.getOrgid()) || !TextUtils.isEmpty(manInfo.getOrgcode())) {
                        // 部门
                        manInfo.setType(1);
                        manInfo.setId(manInfo.getOrgid());
                        this.applyOrgSelection(manInfo);
                    }
                    // The screen finishes with RESULT_OK whenever the array has an element, even
                    // if neither the id nor the org fields were set.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }

    }

    private void initViews() {
        searchBar = (LinearLayout) this.findViewById(R.id.search_bar);
        searchBar.setOnClickListener(new EmailSelectManSearchClickListener(this));

        // initListView must come before addAllSelectItem, which uses the adapter it creates, and
        // the DAO must exist before loadOrgList queries it.
        initStateViews();
        initListView();
        addAllSelectItem(0);

        try {
            orgQueryHelper = new OrganizationDao(this);
        } catch (Exception e) {
        }

        loadOrgList(0);
    }

    private void initStateViews() {
        stateText = (TextView) findViewById(R.id.tv_state);
        okButton = (TextView) findViewById(R.id.tvOk);
        okButton.setOnClickListener(new EmailSelectManConfirmClickListener(this));
    }

    private void setupTitleBar() {
        setLeftButton(R.id.title_backbtn, R.drawable.nav_back, new EmailSelectManBackClickListener(this));
    }

    //增加全部选择
    void addAllSelectItem(int level) {
        // Clearing first puts the select-all row at index 0, which refreshSelectionState relies on
        // when it checks temps.get(0). Type 0 marks it as virtual, and applyOrgSelection derives
        // its scope from level minus one.
        List<Object> temps = this.adapter.getItems();
        //清空原来的选项
        temps.clear();
        //添加第一个选项
        EmailSelectManInfo manInfo = new EmailSelectManInfo();
        manInfo.setId("all");
        manInfo.setTitle(getString(R.string.inside_email_allselect));
        manInfo.setType(0);
        manInfo.setLinetype(0);
        manInfo.setLevel(level);
        temps.add(manInfo);

    }

    //载入组织机构当前层级的数据
    final void loadOrgList(int pageLevel) {

        // On first load currentNodeKey is empty, so the first root organization (empty parent id)
        // becomes the current node and supplies currentOrgCode.
        if (TextUtils.isEmpty(currentNodeKey)) {

            List<ListSearchSecondInfo> list = orgQueryHelper
                    .queryChildrenByPid("");
            if (list != null && list.size() > 0) {
                currentNodeKey = list.get(0).getKey();
                currentOrgCode = list.get(0).getOrgCode();
            }

        }
        // pageLevel is passed as the type argument, so 0 looks up the node itself and any other
        // value looks up its children. currentLevel is passed as pageLevel, so the staleness check
        // in loadNodeChildren passes on this path.
        loadNodeChildren(currentNodeKey, pageLevel, currentLevel);
    }

    //请求通讯列表数据
    void requestPhoneBook(String nodeid, boolean nodeidType, final int pageLevel) {
        // Asks for page 1 with at most 20 people under nodeid and empty search content, passing
        // nodeidType through. The reply goes to EmailSelectManResponseHandler together with
        // pageLevel.
        JSONObject allJsonObj = new JSONObject();
        allJsonObj.put("action", "mobileOA");
        allJsonObj.put("module", "getPhoneBookList");
        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("nodeid", nodeid);

        paras.put("content", "");
        paras.put("page", 1);
        paras.put("count", 20);
        paras.put("state", false);
        paras.put("nodeidType", nodeidType);
        allJsonObj.put("paras", paras);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, allJsonObj, new EmailSelectManResponseHandler(this, pageLevel));
    }

    public void handleAddressBookResponse(JSONObject response) {
        // Nothing changes unless the code is 200 and the datalist is non-empty. Each entry becomes
        // a person row (type 2, linetype 2) appended after the existing rows, with orgName stored
        // as job. refreshSelectionState then calls notifyDataSetChanged, which makes the new rows
        // visible.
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
                //刷新选中状态
                refreshSelectionState(false);
            }
        }
    }

    private void initListView() {
        mListView = (ListView) this.findViewById(R.id.List);
        headerView = View.inflate(this, R.layout.orgtitle_headview, null);
        // The header is added before setAdapter, which older Android versions require.
        mListView.addHeaderView(headerView);
        List<EmailSelectManInfo> list = new ArrayList<EmailSelectManInfo>();

        adapter = new EmailSelectManAdapter(this, list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new EmailSelectManItemClickListener(this));
    }

    /**
     * 加载子节点，pageLevel为层级数
     */
    void loadNodeChildren(String nodeid, int type, int pageLevel) {
        // type 0 fetches the node itself by id, and any other value fetches its children.
        List<ListSearchSecondInfo> listSS = null;
        if (type == 0) {
            listSS = orgQueryHelper.queryOrganizationById(nodeid);
        } else {
            listSS = orgQueryHelper.queryChildrenByPid(nodeid);
        }

        // Drops the result when currentLevel no longer equals pageLevel, or when nodeid is not the
        // same String object as currentNodeKey (!= compares references).
        if (currentLevel != pageLevel || currentNodeKey != nodeid) {
            return;
        }

        List<Object> temps = this.adapter.getItems();

        for (int i = 0; i < listSS.size(); i++) {
            ListSearchSecondInfo ss = listSS.get(i);
            EmailSelectManInfo info = new EmailSelectManInfo();
            info.setId(ss.getFid());
            info.setTitle(ss.getName());
            info.setType(1);
            info.setLevel(ss.getLevel());
            info.setOrgcode(ss.getOrgCode());

            // Only the last department row gets linetype 1; with three rows the values are 0, 0,
            // 1.
            if (i == listSS.size() - 1) {
                info.setLinetype(1);
            } else {
                info.setLinetype(0);
            }

            temps.add(info);

        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels using the screen density and truncates, e.g. 3 dp at density 1.5 gives
     * 4.5, which is returned as 4.
     */
    int dipToPx(Context context, int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources()
                .getDisplayMetrics());
    }

    //刷新组织数据的选中状态
    void applyOrgSelection(EmailSelectManInfo info) {
        // Adds or removes a department's scope according to info's current check state. info
        // itself is not flipped here; refreshSelectionState recomputes row states from the lists.
        List<EmailSelectManInfo> selectedUsers = new ArrayList<EmailSelectManInfo>();
        List<EmailSelectManInfo> selectedOrgs = new ArrayList<EmailSelectManInfo>();
        if (openType.equals("get")) {
            selectedUsers = EmailSelectManActivity.selectedUsers;
            selectedOrgs = EmailSelectManActivity.selectedOrgs;
        } else if (openType.equals("get_copy")) {
            selectedUsers = EmailSelectManActivity.copiedUsers;
            selectedOrgs = EmailSelectManActivity.copiedOrgs;
        }
        List<ListSearchSecondInfo> listSs = new ArrayList<ListSearchSecondInfo>();
        int level = 0;
        // For the select-all row (type 0), the scope is currentNodeKey at one level above the
        // row's level, floored at 0, so a select-all row at level 1 gives level 0. A department
        // row (type 1) uses its own id and level. Any other type leaves level 0 and listSs empty.
        if (info.getType() == 0) {
            level = info.getLevel() - 1;
            if (level < 0) {
                level = 0;
            }
            listSs = orgQueryHelper.queryOrganizationByIdOrSuperior(currentNodeKey, String.valueOf(level));
        } else if (info.getType() == 1) {
            level = info.getLevel();
            listSs = orgQueryHelper.queryOrganizationByIdOrSuperior(info.getId(), String.valueOf(level));
        }

        int i = 0;
        // Level 0 stands for the whole tree. Deselecting clears both lists, while selecting clears
        // them and then adds every department in listSs to selectedOrgs with no individual users.
        // Deeper levels go through removeOrgSelections or addOrgSelections.
        if (info.getIsSelect()) {
            //判断是否为0层级的点击，是的话就清空所有的选中部门和人员
            //否则就清空选中的部门和人员
            if (level == 0) {
                selectedUsers.clear();
                selectedOrgs.clear();
            } else {
                removeOrgSelections(listSs);
            }
        } else {
            //判断是否为0层级的点击，是的话就进行初始化选择设置,清空所有已经选择的部门人员列表
            //否则就按正常的选择处理,
            if (level == 0) {
                //清空所有的选中部门和人员
                selectedUsers.clear();
                selectedOrgs.clear();
                for (i = 0; i < listSs.size(); i++) {
                    EmailSelectManInfo manInfo = new EmailSelectManInfo();
                    ListSearchSecondInfo ss = listSs.get(i);
                    manInfo.setId(ss.getFid());
                    manInfo.setOrgid(ss.getFid());
                    manInfo.setTitle(ss.getName());
                    manInfo.setOrgcode(ss.getOrgCode());
                    manInfo.setName(ss.getName());
                    selectedOrgs.add(manInfo);
                }
            } else {
                addOrgSelections(listSs);
            }
        }

    }

    //刷新组织数据的选中状态
    private void removeOrgSelections(List<ListSearchSecondInfo> listSs) {
        // For each department in listSs, removes the first selectedOrgs entry with its org code
        // and every selected user with that org code.
        List<EmailSelectManInfo> selectedUsers = new ArrayList<EmailSelectManInfo>();
        List<EmailSelectManInfo> selectedOrgs = new ArrayList<EmailSelectManInfo>();
        if (openType.equals("get")) {
            selectedUsers = EmailSelectManActivity.selectedUsers;
            selectedOrgs = EmailSelectManActivity.selectedOrgs;
        } else if (openType.equals("get_copy")) {
            selectedUsers = EmailSelectManActivity.copiedUsers;
            selectedOrgs = EmailSelectManActivity.copiedOrgs;
        }

        int i = 0;
        int j = 0;

        for (i = 0; i < listSs.size(); i++) {

            ListSearchSecondInfo ss = listSs.get(i);
            //将orgid移除队列
            for (j = 0; j < selectedOrgs.size(); j++) {
                EmailSelectManInfo orgInfo = selectedOrgs.get(j);
                if (ss.getOrgCode().equals(orgInfo.getOrgcode())) {
                    selectedOrgs.remove(j);
                    break;
                }
            }
            //将selectedUsers中属于该部门的人员移除队列
            int iFlag = 0;
            // Matching users are counted first, then removed one per pass, and each pass restarts
            // at index 0, so no element is skipped. E.g. users with codes [A, B, A] and department
            // A give a count of 2; the first pass leaves [B, A] and the second leaves [B].
            for (j = 0; j < selectedUsers.size(); j++) {
                EmailSelectManInfo manInfo = selectedUsers.get(j);
                if (ss.getOrgCode().equals(manInfo.getOrgcode())) {
                    iFlag++;
                }
            }

            for (j = 0; j < iFlag; j++) {
                for (int t = 0; t < selectedUsers.size(); t++) {
                    EmailSelectManInfo manInfo = selectedUsers.get(t);
                    if (ss.getOrgCode().equals(manInfo.getOrgcode())) {
                        selectedUsers.remove(t);
                        break;
                    }
                }
            }

        }
    }

    //刷新组织数据的选中状态
    private void addOrgSelections(List<ListSearchSecondInfo> listSs) {
        // For each department in listSs, adds it to selectedOrgs unless an entry with the same org
        // code is already there. It then removes that department's individually selected users,
        // since the department entry now covers them.
        List<EmailSelectManInfo> selectedUsers = new ArrayList<EmailSelectManInfo>();
        List<EmailSelectManInfo> selectedOrgs = new ArrayList<EmailSelectManInfo>();
        if (openType.equals("get")) {
            selectedUsers = EmailSelectManActivity.selectedUsers;
            selectedOrgs = EmailSelectManActivity.selectedOrgs;
        } else if (openType.equals("get_copy")) {
            selectedUsers = EmailSelectManActivity.copiedUsers;
            selectedOrgs = EmailSelectManActivity.copiedOrgs;
        }

        int i = 0;
        int j = 0;

        for (i = 0; i < listSs.size(); i++) {
            ListSearchSecondInfo ss = listSs.get(i);
            //将orgid添加进队列
            boolean bFlag = false;
            // There is no break, so the whole list is scanned; bFlag only records whether any
            // entry matched, which keeps duplicates out.
            for (j = 0; j < selectedOrgs.size(); j++) {
                EmailSelectManInfo orgInfo = selectedOrgs.get(j);
                if (ss.getOrgCode().equals(orgInfo.getOrgcode())) {
                    bFlag = true;
                }
            }
            if (!bFlag) {
                EmailSelectManInfo manInfo = new EmailSelectManInfo();
                manInfo.setId(ss.getFid());
                manInfo.setOrgid(ss.getFid());
                manInfo.setOrgcode(ss.getOrgCode());
                manInfo.setName(ss.getName());
                selectedOrgs.add(manInfo);
            }

            //将该部门下的人员移除队列
            int iFlag = 0;
            for (j = 0; j < selectedUsers.size(); j++) {
                EmailSelectManInfo manInfo = selectedUsers.get(j);
                if (manInfo.getOrgcode().equals(ss.getOrgCode())) {
                    iFlag++;
                }
            }

            // Uses the same count-then-remove passes as removeOrgSelections.
            if (iFlag > 0) {
                for (j = 0; j < iFlag; j++) {
                    for (int t = 0; t < selectedUsers.size(); t++) {
                        EmailSelectManInfo manInfo = selectedUsers.get(t);
                        if (manInfo.getOrgcode().equals(ss.getOrgCode())) {
                            selectedUsers.remove(t);
                            break;
                        }
                    }
                }
            }
        }
    }

    //刷新人员列表选择内容
    void toggleSelection(EmailSelectManInfo info) {
        // Flips info's check state and updates the lists. A fully selected set of person rows
        // collapses into one department entry, and a department entry splits back into individual
        // people when one of them is deselected.
        List<EmailSelectManInfo> selectedUsers = new ArrayList<EmailSelectManInfo>();
        List<EmailSelectManInfo> selectedOrgs = new ArrayList<EmailSelectManInfo>();
        if (openType.equals("get")) {
            selectedUsers = EmailSelectManActivity.selectedUsers;
            selectedOrgs = EmailSelectManActivity.selectedOrgs;
        } else if (openType.equals("get_copy")) {
            selectedUsers = EmailSelectManActivity.copiedUsers;
            selectedOrgs = EmailSelectManActivity.copiedOrgs;
        }

        int i = 0;
        int j = 0;

        String sourceOrgId = "";
        if (info.getIsSelect()) {
            //将该选中项置为不选中
            info.setIsSelect(false);
            //若在用户选择队列中存在则移除
            for (j = 0; j < selectedUsers.size(); j++) {
                EmailSelectManInfo manInfo = selectedUsers.get(j);
                if (info.getId().equals(manInfo.getId())) {
                    selectedUsers.remove(j);
                    break;
                }
            }

            // If a department entry shares info's org code, it is removed and its code is kept in
            // sourceOrgId.
            for (j = 0; j < selectedOrgs.size(); j++) {
                EmailSelectManInfo orgInfo = selectedOrgs.get(j);
                if (orgInfo.getOrgcode().equals(info.getOrgcode())) {
                    sourceOrgId = orgInfo.getOrgcode();
                    selectedOrgs.remove(j);
                    break;
                }
            }
            //如果存在父部门则对同级未选中人员进行选中处理
            if (!TextUtils.isEmpty(sourceOrgId)) {
                // The department had been selected as a whole, so every other person row now in
                // the adapter (type 2 with an id different from info's) is added to selectedUsers,
                // leaving everyone except info selected.
                List<Object> temps = this.adapter.getItems();
                for (i = 0; i < temps.size(); i++) {
                    EmailSelectManInfo manInfo = (EmailSelectManInfo) temps.get(i);
                    if (manInfo.getType() == 2 && !manInfo.getId().equals(info.getId())) {
                        selectedUsers.add(manInfo);
                    }
                }
            }
        } else {
            //将选中项置为选中,判断同部门下的人员是否都选中了，如果都选中了则将父部门加入队列中，同时将该部门下的人员队列信息全部移除
            info.setIsSelect(true);
            //判断该部门同级的人是否都选中了
            boolean bFlag = true;
            List<Object> temps = this.adapter.getItems();
            // Every person row must be checked for the department to count as a whole; rows of
            // other types are skipped. info counts if it is one of these rows, since it was just
            // set selected. With no person rows at all, the check passes.
            for (i = 0; i < temps.size(); i++) {
                EmailSelectManInfo manInfo = (EmailSelectManInfo) temps.get(i);
                if (manInfo.getIsSelect() || manInfo.getType() != 2) {
                    continue;
                }
                bFlag = false;
                break;
            }

            if (bFlag) {
                //同级下都选中了，则将父部门加入队列中
                String parentId = info.getOrgid();
                EmailSelectManInfo manInfo = new EmailSelectManInfo();
                manInfo.setOrgid(parentId);
                manInfo.setId(parentId);
                manInfo.setOrgcode(info.getOrgcode());
                manInfo.setName(info.getName());
                //将该部门下的人员移除队列
                int iFlag = 0;
                for (j = 0; j < selectedUsers.size(); j++) {
                    EmailSelectManInfo oManInfo = selectedUsers.get(j);
                    if (oManInfo.getOrgcode().equals(info.getOrgcode())) {
                        iFlag++;
                    }
                }

                for (j = 0; j < iFlag; j++) {
                    for (int t = 0; t < selectedUsers.size(); t++) {
                        EmailSelectManInfo oManInfo = selectedUsers.get(t);
                        if (oManInfo.getOrgcode().equals(info.getOrgcode())) {
                            selectedUsers.remove(t);
                            break;
                        }
                    }
                }
                selectedOrgs.add(manInfo);
            } else {
                //同级下没有全都选中，则将该选项加入用户选择队列中
                selectedUsers.add(info);
            }

        }

    }

    //刷新选中状态
    void refreshSelectionState(boolean isPageMove) {
        // Recomputes each row's check from the lists. Every row is cleared first; department rows
        // match selectedOrgs by org code, and person rows are checked when their department is
        // selected or when a selectedUsers entry matches both org code and id.
        List<Object> temps = this.adapter.getItems();
        List<EmailSelectManInfo> selectedUsers = new ArrayList<EmailSelectManInfo>();
        List<EmailSelectManInfo> selectedOrgs = new ArrayList<EmailSelectManInfo>();
        if (openType.equals("get")) {
            selectedUsers = EmailSelectManActivity.selectedUsers;
            selectedOrgs = EmailSelectManActivity.selectedOrgs;
        } else if (openType.equals("get_copy")) {
            selectedUsers = EmailSelectManActivity.copiedUsers;
            selectedOrgs = EmailSelectManActivity.copiedOrgs;
        }
        boolean bAllFlag = true;
        boolean bRootSelect = false;
        for (int i = 0; i < temps.size(); i++) {
            EmailSelectManInfo info = (EmailSelectManInfo) temps.get(i);
            info.setIsSelect(false);
            if (info.getType() == 1) {
                //部门
                for (int j = 0; j < selectedOrgs.size(); j++) {
                    EmailSelectManInfo manInfo = selectedOrgs.get(j);
                    if (manInfo.getOrgcode().equals(info.getOrgcode())) {
                        info.setIsSelect(true);
                    }
                    // bRootSelect becomes true only while department rows are scanned, when any
                    // selected department carries currentOrgCode. Person rows come after the
                    // department rows, so they all see the result.
                    if (manInfo.getOrgcode().equals(currentOrgCode)) {
                        bRootSelect = true;
                    }
                }
            } else if (info.getType() == 2) {
                //人员
                //如果该目录已被选择则人员处于选择状态
                //否则则根据用户队列信息确定，先判断其所属部门是否存在于已选要素中，如果不存在则判断其本身是否存在于用户选择队列中
                if (bRootSelect) {
                    info.setIsSelect(true);
                } else {
                    for (int j = 0; j < selectedOrgs.size(); j++) {
                        if (info.getOrgcode().equals(selectedOrgs.get(j).getOrgcode())) {
                            info.setIsSelect(true);
                        }
                    }
                    if (!info.getIsSelect()) {
                        for (int j = 0; j < selectedUsers.size(); j++) {
                            EmailSelectManInfo _info = selectedUsers.get(j);
                            if (info.getOrgcode().equals(_info.getOrgcode()) && info.getId().equals(_info.getId())) {
                                info.setIsSelect(true);
                            }
                        }
                    }
                }
            }
            //全部虚拟选项
            if (info.getIsSelect() || info.getType() == 0) {
            } else {
                bAllFlag = false;
            }
        }
        // The select-all row at index 0 is checked when every row other than type 0 is checked;
        // with only the select-all row present, it is checked.
        if (bAllFlag) {
            //全选中 则全部虚拟选项为选中
            ((EmailSelectManInfo) temps.get(0)).setIsSelect(true);
        }
        adapter.notifyDataSetChanged();

        if (isPageMove) {
            // Runs EmailSelectManScrollToTopTask 100 ms later through a Handler on this thread's
            // looper, after notifyDataSetChanged above.
            new Handler().postDelayed(new EmailSelectManScrollToTopTask(this), 100L);
        }
        // The status text counts list entries, not checked rows. E.g. 2 departments and 3 users
        // fill the combined string with 2 and 3, and two empty lists clear the text.
        if (selectedUsers.size() > 0 && selectedOrgs.size() > 0) {
            this.stateText.setText(String.format(getString(R.string.inside_email_selectorgandman), selectedOrgs.size(),
                    selectedUsers.size()));
        } else if (selectedOrgs.size() > 0) {
            this.stateText.setText(String.format(getString(R.string.inside_email_selectorg), selectedOrgs.size()));
        } else if (selectedUsers.size() > 0) {
            this.stateText.setText(String.format(getString(R.string.inside_email_selectman), selectedUsers.size()));
        } else {
            this.stateText.setText("");
        }
    }

    class EmailSelectManViewHolder {
        LinearLayout checkLayout;
        LinearLayout orgLayout;
        View divider;
        ImageView checkImage;
        ImageView avatarImage;
        TextView nameText;
        TextView jobText;
        TextView orgText;
    }

}
