/*
 * Builds a search-criteria screen from a server-supplied list of criteria, one row per criterion,
 * and returns the user's choices as a list of maps. onCreate reads the title, column id and file
 * name from the intent extras, then adjustNavHeight posts the criteria request with
 * ListSearchRequestCallback. loadCriteria turns the returned datalist into ListSearchFirstInfo
 * objects, restoring earlier choices from the static selectedItems, and addItemView inflates one
 * row for each. Option rows are tagged and given a ListSearchItemClickListener; results arriving
 * with request code 1010 are written back through applySelection, while rows without options are
 * free text. submitResult reads every row back into selectedItems and sets it as the activity
 * result under "ReSult".
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ListSearchFirstInfo;
import com.brivefen.dgmobile.data.ListSearch_DetailInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ListSearch extends BaseActivity {

    /**
     * Sent as the columnId parameter of the criteria request; stays empty when the intent has no
     * such extra.
     */
    private String columnId = "";
    private String fileName = "ListSearch";

    /**
     * 保存List<view>子项
     */
    List<View> itemViews = new ArrayList<View>();
    /**
     * 保存List<FirstInfo>子项
     */
    List<ListSearchFirstInfo> firstInfos = new ArrayList<ListSearchFirstInfo>();
    /**
     * 保存用户选中子项的结果值
     */
    public static ArrayList<HashMap<String, Object>> selectedItems = null;


    @Override
    protected void onDestroy() {
        // A new empty list is assigned rather than clearing the old one, so any list already
        // placed in a result Intent by submitResult keeps its entries, while a later loadCriteria
        // finds nothing to restore unless something assigns selectedItems again first.
        selectedItems = new ArrayList<HashMap<String, Object>>();
        super.onDestroy();
    }

    private LinearLayout listLayout;
    private Button sureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listsearch_first);
        String titleString = "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // Each extra is read only when present, so a missing key leaves the default, such as
            // an empty title.
            if (bundle.containsKey("TitleString")) {
                titleString = bundle.getString("TitleString");
            }

            if (bundle.containsKey("columnId")) {
                columnId = bundle.getString("columnId");
            }

            if (bundle.containsKey("fileName")) {
                // The extra gets ".txt" appended, e.g. "news" becomes "news.txt".
                fileName = bundle.getString("fileName") + ".txt";
            }

        }

        setTitleText(titleString);

        showBackButton();
        setRightText(R.string.app_clear, new ListSearchClearClickListener(this));

        listLayout = (LinearLayout) findViewById(R.id.list_linear);//父布局

        sureButton = (Button) findViewById(R.id.btnSure);
        // The confirm button is handled by ListSearchCloseClickListener, built with this activity.
        sureButton.setOnClickListener(new ListSearchCloseClickListener(this));//点击事件

        // Starts the network request for the criteria; rows are only added by loadCriteria, so the
        // list stays empty until that runs.
        adjustNavHeight();

    }

    /**
     * 加载条件列表。
     *
     * @param jsonObj
     */
    public void loadCriteria(JSONObject jsonObj, boolean saveFile) {

        // Expects {"result": {"datalist": [...]}}; if result is null or missing, or datalist is
        // absent or empty, no rows are added.
        JSONArray resultArr = null;

        //解析Json对象
        if (!jsonObj.isNull("result")) {
            resultArr = jsonObj.optJSONObject("result").optJSONArray("datalist");
        }

        //有子项
        if (resultArr != null && resultArr.length() > 0) {

            //解析子项
            for (int i = 0; i < resultArr.length(); i++) {

                JSONObject temp1 = resultArr.optJSONObject(i);

                ListSearchFirstInfo item = new ListSearchFirstInfo();

                item.setKey(temp1.optString("id"));
                item.setName(temp1.optString("name"));
                // The index is the entry's position in datalist, and addItemView receives the same
                // i.
                item.setIndex(i);

                // Restores a previous submission: an entry whose id equals this criterion's id
                // supplies its "value" as bkValue and marks the item as having a value, which
                // makes addItemView show it as text rather than only a hint.
                if (selectedItems != null && selectedItems.size() > 0) {
                    for (HashMap<String, Object> tempValue : selectedItems) {
                        if (tempValue.get("id").equals(item.getKey())) {
                            item.setBkValue(tempValue.get("value") + "");
                            item.setisGetValue(true);
                        }
                    }
                }

                // A non-empty vallist makes this an option criterion (isRadio 3); otherwise it is
                // free text (isRadio 2), the two cases submitResult tells apart.
                JSONArray valList = temp1.optJSONArray("vallist");

                if (valList != null && valList.length() > 0) {//添加选项

                    List<ListSearch_DetailInfo> itemArr = item.getListSearch_detailInfos();

                    for (int j = 0; j < valList.length(); j++) {

                        ListSearch_DetailInfo tempItem = new ListSearch_DetailInfo();

                        JSONObject temp2 = valList.optJSONObject(j);

                        tempItem.setId(temp2.optString("id"));
                        tempItem.setName(temp2.optString("name"));

                        // For each option, a previous entry for the same criterion id lends the
                        // isSelect state of its detail entry with the same option id; e.g. stored
                        // detail [{id "2", selected}] marks option "2" of that criterion selected
                        // and leaves the others unchanged.
                        if (selectedItems != null && selectedItems.size() > 0) {//若控件被用户选中赋值

                            for (HashMap<String, Object> tempValue : selectedItems) {
                                if (tempValue.get("id").equals(temp1.optString("id"))) {
                                    List<ListSearch_DetailInfo> detail = (List<ListSearch_DetailInfo>) tempValue.get("detail");
                                    for (ListSearch_DetailInfo tempId : detail) {
                                        if (tempId.getId().equals(tempItem.getId())) {
                                            tempItem.setIsSelect(tempId.getIsSelect());
                                            item.setisGetValue(true);
                                        }
                                    }
                                }
                            }
                        }

                        itemArr.add(tempItem);
                    }

                    item.setIsRadio(3);

                } else {//输入框不需要添加选项
                    item.setIsRadio(2);
                }
                addItemView(item, i);
            }
        }
    }

    /**
     * 添加列表
     *
     * @param iItem
     * @param idx
     */
    private void addItemView(ListSearchFirstInfo iItem, int idx) {

        // Each row layout holds both an option area (linkLinear) and a text area (editLinear);
        // exactly one of them is made visible below.
        View v = View.inflate(this, R.layout.layout_search_first, null);//子View
        LinearLayout linkLinear = (LinearLayout) v.findViewById(R.id.linkLinear);
        LinearLayout editLinear = (LinearLayout) v.findViewById(R.id.editLinear);

        TextView edit = (TextView) v.findViewById(R.id.mEditText);
        TextView linkTitle = (TextView) v.findViewById(R.id.linkTitle);
        TextView linkValue = (TextView) v.findViewById(R.id.linkValue);

        // With no key listener and no cursor, linkValue only displays text set in code and cannot
        // be typed into.
        linkValue.setKeyListener(null);
        linkValue.setCursorVisible(false);

        linkTitle.setText(iItem.getName());//子View名字

        if (iItem.getListSearch_detailInfos() != null && iItem.getListSearch_detailInfos().size() > 0) {//有选项

            editLinear.setVisibility(View.GONE);//输入框
            linkLinear.setVisibility(View.VISIBLE);//选择框

            // The info object is set as the tag of the clickable area, so it is reachable from the
            // View passed to the click listener.
            linkLinear.setTag(iItem);
            linkLinear.setOnClickListener(new ListSearchItemClickListener(this));

            // Hint and text come from bktxt and bkValue; bkValue holds the value restored in
            // loadCriteria, if any.
            linkValue.setHint(iItem.getBktxt());
            linkValue.setText(iItem.getBkValue());

        } else {

            editLinear.setVisibility(View.VISIBLE);//输入框
            linkLinear.setVisibility(View.GONE);//选择框

            // A restored value is shown as text with a hint of the app_input string plus the name;
            // otherwise only a hint of bktxt followed by the name is set.
            if (iItem.getisGetValue()) {
                edit.setText(iItem.getBkValue());
                edit.setHint(getString(R.string.app_input) + iItem.getName());
            } else {
                edit.setHint(iItem.getBktxt() + iItem.getName());
            }
        }

        // firstInfos and itemViews grow together, one entry per row, so submitResult and
        // applySelection can use one index for both; neither list is cleared here.
        firstInfos.add(iItem);
        v.setTag(iItem);
        itemViews.add(v);

        listLayout.addView(v);

    }

    /**
     * 从服务端获取搜索条件。
     */
    private void adjustNavHeight() {

        // Request body: the base parameters from CommonUtils plus action, module and a paras
        // object holding columnId.
        JSONObject jsonData = CommonUtils.buildBaseParams(this);
        jsonData.put("action", "queryArticlesListService");
        jsonData.put("module", "getSearchCriteria");
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("columnId", columnId);
        jsonData.put("paras", jsonParams);

        HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonData, new ListSearchRequestCallback(this));

    }

    @Override
    public void finish() {
        super.finish();
    }

    //完成提交按钮
    final void submitResult() {

        // Rebuilds the static selectedItems, one map per criterion that has a value, with keys
        // detail, value, title, type and id, the same keys loadCriteria reads to restore choices;
        // it sets the result but does not finish the activity.
        Intent resultIntent = new Intent();
        // A new list rather than clear(), so a list handed out by an earlier call is not changed.
        selectedItems = new ArrayList<HashMap<String, Object>>();

        // Position i is used for both firstInfos and itemViews, relying on addItemView having
        // added to both in step.
        for (int i = 0; i < firstInfos.size(); i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            ListSearchFirstInfo FirstInfo = firstInfos.get(i);
            //isRadio=3：选择框
            if (FirstInfo.getIsRadio() == 3) {

                List<ListSearch_DetailInfo> tempInfos = new ArrayList<ListSearch_DetailInfo>();

                List<ListSearch_DetailInfo> detailInfos = FirstInfo.getListSearch_detailInfos();

                for (int j = 0; j < detailInfos.size(); j++) {
                    ListSearch_DetailInfo detailInfo = detailInfos.get(j);
                    if (detailInfo.getIsSelect()) {
                        tempInfos.add(detailInfo);
                    }
                }

                // An option criterion is included only if at least one option is selected, e.g. 2
                // of 4 chosen gives a map whose detail holds those 2; with none chosen the
                // criterion is left out.
                if (tempInfos.size() > 0) {

                    map.put("detail", tempInfos);
                    map.put("value", FirstInfo.getBkValue());
                    map.put("title", FirstInfo.getName());
                    map.put("type", FirstInfo.getType());
                    map.put("id", FirstInfo.getKey());
                    selectedItems.add(map);

                }

            } else if (FirstInfo.getIsRadio() == 2) {//输入框

                // Free-text rows read the live text field in the row view, not the info object, so
                // typed text is captured even though nothing copies it into the info.
                View view = itemViews.get(i);
                EditText edit = (EditText) view.findViewById(R.id.mEditText);
                String editValue = edit.getText().toString();

                // Empty text is skipped; a non-empty value is stored with an empty detail list and
                // empty title and type.
                if (!TextUtils.isEmpty(editValue)) {
                    HashMap<String, Object> map2 = new HashMap<String, Object>();
                    map2.put("detail", new ArrayList<ListSearch_DetailInfo>());
                    map2.put("value", editValue);
                    map2.put("title", "");
                    map2.put("type", "");
                    map2.put("id", FirstInfo.getKey());

                    selectedItems.add(map2);
                }

            }
        }

        // The list is attached under "ReSult" with result code RESULT_OK.
        resultIntent.putExtra("ReSult", selectedItems);

        setResult(RESULT_OK, resultIntent);

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1010 is the picker's request code, and its rows arrive under
            // AppConfig.EXTRA_RESULT.
            case 1010:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<HashMap<String, Object>> Result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable(AppConfig.EXTRA_RESULT);
                        if (Result != null && Result.size() > 0) {
                            String name = "";
                            String key = "";
                            String fid = "";
                            String pid = "";
                            String orgCode = "";
                            int nextfloor = -1;
                            int idx = -1;


                            ArrayList<ListSearch_DetailInfo> detailInfos = new ArrayList<ListSearch_DetailInfo>();

                            // The first picked row supplies the target index and nextfloor; every
                            // row contributes its name, key, fid, pid and orgCode.
                            for (int i = 0; i < Result.size(); i++) {

                                //处理多选
                                if (i > 0) {
                                    HashMap<String, Object> tempItem = Result.get(i);
                                    name += ","
                                            + tempItem.get("name").toString();
                                    key += ","
                                            + tempItem.get("key").toString();
                                    fid += ","
                                            + tempItem.get("fid").toString();
                                    pid += ","
                                            + tempItem.get("pid").toString();
                                    orgCode += ","
                                            + tempItem.get("orgCode").toString();
                                } else {
                                    HashMap<String, Object> tempItem = Result
                                            .get(i);
                                    // These Integer casts need the picker to put boxed ints under
                                    // "index" and "nextfloor".
                                    idx = (Integer) tempItem.get("index");
                                    name = tempItem.get("name").toString();
                                    key = tempItem.get("key").toString();
                                    fid = tempItem.get("fid").toString();
                                    pid = tempItem.get("pid").toString();
                                    nextfloor = (Integer) tempItem
                                            .get("nextfloor");
                                    orgCode = tempItem.get("orgCode").toString();
                                }

                                //根据选中的结果集生成ListSearch_DetailInfos并存储。
                                ListSearch_DetailInfo detailInfo = new ListSearch_DetailInfo();
                                // Each picked row becomes a selected detail whose id is the row's
                                // key, which applySelection matches against the criterion's option
                                // ids.
                                detailInfo.setId(Result.get(i).get("key") + "");
                                detailInfo.setIsSelect(true);
                                detailInfo.setName(Result.get(i).get("name") + "");

                                detailInfos.add(detailInfo);
                            }

                            applySelection(idx, name, key, fid, pid, orgCode, detailInfos);

                        }
                    }
                }
                break;
        }
    }

    /**
     * 将选择结果应用到View元素。
     *
     * @param idx         ：选择项的序号
     * @param name        ：选择名字
     * @param key         ：选择项值
     * @param fid         ：FID
     * @param pid         ：PID
     * @param orgCode     ：机构代码
     * @param detailInfos ：选择列表
     */
    private void applySelection(int idx, String name, String key, String fid, String pid, String orgCode, ArrayList<ListSearch_DetailInfo> detailInfos) {

        // idx must be a valid position in itemViews and firstInfos, which share indices.
        View view = itemViews.get(idx);
        ListSearchFirstInfo FirstInfo = firstInfos.get(idx);

        TextView tv = (TextView) view.findViewById(R.id.linkValue);
        // The joined names are both shown and kept as bkValue, so submitResult sends them as the
        // criterion's value.
        tv.setText(name);
        FirstInfo.setBkValue(name);
        FirstInfo.setisGetValue(true);
        FirstInfo.setSelect_key(key);
        FirstInfo.setOrgCode(orgCode);

        List<ListSearch_DetailInfo> tempInfos = FirstInfo.getListSearch_detailInfos();
        // Options whose id appears in the new result take its state. Options absent from it are
        // cleared.
        for (ListSearch_DetailInfo temp : tempInfos) {
            temp.setIsSelect(false);
            for (ListSearch_DetailInfo val : detailInfos) {
                if (val.getId().equals(temp.getId())) {
                    temp.setIsSelect(val.getIsSelect());
                }
            }
        }
        FirstInfo.setFfid(fid);
    }

}
