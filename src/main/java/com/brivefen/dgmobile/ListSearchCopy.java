/*
 * Shows search criteria as an adapter-backed list of option groups plus keyword and area text
 * fields, and returns the chosen values as a list of maps. onCreate first loads criteria cached in
 * a local text file, if any, then requestCriteria asks the server again with
 * ListSearchCopyRequestCallback. loadCriteria fills the adapter's list from the datalist, notes
 * whether keyWord, lowArea and highArea criteria exist, and calls adjustNavHeight to apply the
 * static selectedItems and refresh the list. submitResult collects selected options and the text
 * fields into the result under "ReSult".
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brivefen.dgmobile.adapter.ListSearchAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ListSearch_DetailInfo;
import com.brivefen.dgmobile.data.ListSearch_MainInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.StorageUtils;
import com.brivefen.dgmobile.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ListSearchCopy extends BaseActivity {

    private String columnId = "";
    private String fileName = "ListSearch";
    /**
     * Shared by all instances; adjustNavHeight reads it to pre-select options and fill the text
     * fields, without a null check, and onDestroy replaces it with an empty list.
     */
    public static ArrayList<HashMap<String, Object>> selectedItems = new ArrayList<HashMap<String, Object>>();

    @Override
    protected void onDestroy() {
        selectedItems = new ArrayList<HashMap<String, Object>>();
        super.onDestroy();
    }

    private Button sureButton;
    private InsideListview searchList;//条件列表

    private ListSearchAdapter adapter;
    private EditText searchEdit;

    private LinearLayout areaLinear;
    private EditText lowAreaEdit;
    private EditText highAreaEdit;

    /**
     * Set by loadCriteria when datalist has an entry with that id; they decide whether the area
     * row is shown, whether submitResult adds the area values and whether finish hides the
     * keyboard.
     */
    private boolean hasKeyWord = false;
    private boolean hasLowArea = false;
    private boolean hasHighArea = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listsearch);
        String titleString = "";

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            if (bundle.containsKey("TitleString")) {
                titleString = bundle.getString("TitleString");
            }

            if (bundle.containsKey("columnId")) {
                columnId = bundle.getString("columnId");
            }

            if (bundle.containsKey("fileName")) {
                fileName = bundle.getString("fileName") + ".txt";
            }

        }

        setTitle(titleString);

        showBackButton();

        areaLinear = (LinearLayout) findViewById(R.id.AreaLinear);
        lowAreaEdit = (EditText) findViewById(R.id.lowArea);
        highAreaEdit = (EditText) findViewById(R.id.highArea);

        sureButton = (Button) findViewById(R.id.SureButton);
        sureButton.setOnClickListener(new ListSearchCopyCloseClickListener(this));
        searchList = (InsideListview) findViewById(R.id.SearchList);
        searchEdit = (EditText) findViewById(R.id.etSearch);

        // The adapter must exist before loadCriteria, which writes into adapter.getItems().
        initAdapter(this);

        // Cached criteria are shown first, with saveFile false so the same text is not written
        // back; the server request follows.
        String jsonStr = StorageUtils.readTextFile(this, fileName);
        if (!TextUtils.isEmpty(jsonStr)) {//尝试读取
            loadCriteria(new JSONObject(jsonStr), false);
        }

        //请求服务端获取搜索条件
        requestCriteria();

    }

    /**
     * 加载条件列表。
     *
     * @param jsonObj
     * @param saveFile 是否保存到本地
     */
    public void loadCriteria(JSONObject jsonObj, boolean saveFile) {

        // The adapter's own list is edited in place, so notifyDataSetChanged in adjustNavHeight is
        // enough to show the change.
        List<ListSearch_MainInfo> iItems = adapter.getItems();

        JSONArray resultArr = null;

        //解析Json对象
        if (!jsonObj.isNull("result")) {
            resultArr = jsonObj.optJSONObject("result").optJSONArray("datalist");
        }

        // Old items and flags are dropped only when the new datalist is non-empty; a missing or
        // empty datalist keeps what was loaded before, such as the cached criteria, and the file
        // is not overwritten.
        if (resultArr != null && resultArr.length() > 0) {//有子项

            iItems.clear();

            hasHighArea = false;
            hasLowArea = false;
            hasKeyWord = false;

            if (saveFile) {//是否写入相关文件
                StorageUtils.writeTextFile(this, jsonObj.toString(), fileName);
            }

            for (int i = 0; i < resultArr.length(); i++) {//子项

                JSONObject jsonItem = resultArr.optJSONObject(i);

                ListSearch_MainInfo mainInfo = new ListSearch_MainInfo();

                mainInfo.setId(jsonItem.optString("id"));
                mainInfo.setTitle(jsonItem.optString("name"));

                // The three ids are matched exactly and only set flags; such entries still become
                // list items if they carry a vallist.
                if ((jsonItem.optString("id")).equals("keyWord")) {
                    hasKeyWord = true;
                } else if ((jsonItem.optString("id")).equals("lowArea")) {
                    hasLowArea = true;
                } else if ((jsonItem.optString("id")).equals("highArea")) {
                    hasHighArea = true;
                }

                JSONArray valList = jsonItem.optJSONArray("vallist");

                // Entries without a vallist get no list item; an empty vallist still yields an
                // item with no options.
                if (valList != null) {//添加选项

                    List<ListSearch_DetailInfo> itemArr = new ArrayList<ListSearch_DetailInfo>();

                    for (int j = 0; j < valList.length(); j++) {
                        ListSearch_DetailInfo tempItem = new ListSearch_DetailInfo();
                        JSONObject temp = valList.optJSONObject(j);
                        tempItem.setId(temp.optString("id"));
                        tempItem.setName(temp.optString("name"));
                        itemArr.add(tempItem);
                    }

                    mainInfo.setData(itemArr);//填入mainInforData
                    iItems.add(mainInfo);//添加子选项

                }
            }
        }

        // Runs even when nothing was parsed, so stored selections are reapplied and the list
        // refreshed either way.
        adjustNavHeight();

        // The area row needs both bounds and is not hidden again here, so it stays visible after a
        // later load without them.
        if (hasLowArea && hasHighArea) {//显示面积表
            areaLinear.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 根据已选结果更新列表项并刷新。
     */
    private void adjustNavHeight() {

        // For each item, every selectedItems entry with the same id marks matching options
        // selected; options are only set, never cleared, so earlier selections stay.
        List<ListSearch_MainInfo> iItems = adapter.getItems();

        for (int i = 0; i < iItems.size(); i++) {
            ListSearch_MainInfo tempItem = iItems.get(i);
            String id = tempItem.getId();
            for (int j = 0; j < selectedItems.size(); j++) {
                String key = selectedItems.get(j).get("id").toString();
                if (id.equals(key)) {//和用户点击的对上号了

                    // The detail list holds ListSearch_DetailInfo objects compared to options by
                    // id; e.g. stored detail id "3" with isSelect true selects option "3" of that
                    // item.
                    List detail = (List) selectedItems.get(j).get("detail");
                    for (int m = 0; m < detail.size(); m++) {

                        ListSearch_DetailInfo ids = (ListSearch_DetailInfo) detail.get(m);
                        String iid = ids.getId();
                        List<ListSearch_DetailInfo> list = tempItem.getData();

                        //从选中项里取出选中的内容
                        for (int n = 0; n < list.size(); n++) {
                            ListSearch_DetailInfo dt = list.get(n);
                            if (iid.equals(dt.getId())) {
                                if (ids.getIsSelect()) {
                                    dt.setIsSelect(true);
                                }
                            }
                        }
                    }
                } else {
                    // This branch runs once per non-matching item, so the same value may be set
                    // several times; with an empty item list the text fields are not filled at
                    // all.
                    if (key.equals("keyWord")) {
                        searchEdit.setText(selectedItems.get(j).get("value").toString());
                    }
                    if (key.equals("lowArea")) {
                        lowAreaEdit.setText(selectedItems.get(j).get("value").toString());
                    }
                    if (key.equals("highArea")) {
                        highAreaEdit.setText(selectedItems.get(j).get("value").toString());
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 填入空Adapter。
     *
     * @param context
     */
    private void initAdapter(Context context) {
        // The adapter starts on an empty list that loadCriteria fills in place.
        List<ListSearch_MainInfo> iItems = new ArrayList<ListSearch_MainInfo>();
        adapter = new ListSearchAdapter(this, iItems);
        searchList.setAdapter(adapter);
    }

    /**
     * 从服务端获取搜索条件。
     */
    private void requestCriteria() {

        // Same request body as in ListSearch: base parameters plus action, module and
        // paras.columnId.
        JSONObject jsonData = CommonUtils.buildBaseParams(this);
        jsonData.put("action", "queryArticlesListService");
        jsonData.put("module", "getSearchCriteria");
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("columnId", columnId);
        jsonData.put("paras", jsonParams);

        HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonData, new ListSearchCopyRequestCallback(this));

    }

    @Override
    public void finish() {
        super.finish();
        // After finishing, the soft keyboard is hidden through the decor view's window token when
        // any of the text criteria were present.
        if (hasKeyWord || hasHighArea || hasLowArea) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    //关闭时使用这个函数
    final void submitResult() {

        // Builds a fresh list on each call and does not assign selectedItems; each item with at
        // least one selected option gives one map whose value is empty.
        Intent resultIntent = new Intent();

        //mainInfoData待解析
        List<ListSearch_MainInfo> mainInfoData = adapter.getItems();

        ArrayList<HashMap<String, Object>> selectedMainInfo = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < mainInfoData.size(); i++) {//遍历mainInfoData的大项

            HashMap<String, Object> map = new HashMap<String, Object>();

            ListSearch_MainInfo mainInfo = mainInfoData.get(i);

            List<ListSearch_DetailInfo> tempInfos = new ArrayList<ListSearch_DetailInfo>();
            List<ListSearch_DetailInfo> detailInfos = mainInfo.getData();

            for (int j = 0; j < detailInfos.size(); j++) {//遍历mainInfoData的小项
                ListSearch_DetailInfo detailInfo = detailInfos.get(j);
                if (detailInfo.getIsSelect()) {//若选中
                    tempInfos.add(detailInfo);//添加项
                }
            }

            if (tempInfos.size() > 0) {
                map.put("detail", tempInfos);
                map.put("value", "");
                map.put("title", mainInfo.getTitle());
                map.put("type", mainInfo.getType());
                map.put("id", mainInfo.getId());

                selectedMainInfo.add(map);
            }

        }

        // Area values are added whenever the criterion exists, even if the field is empty, giving
        // value "".
        if (hasHighArea) {
            HashMap<String, Object> map2 = new HashMap<String, Object>();
            map2.put("detail", new ArrayList<ListSearch_DetailInfo>());
            map2.put("value", highAreaEdit.getText().toString());
            map2.put("title", "");
            map2.put("type", "");
            map2.put("id", "highArea");

            selectedMainInfo.add(map2);

        }
        if (hasLowArea) {
            HashMap<String, Object> map2 = new HashMap<String, Object>();
            map2.put("detail", new ArrayList<ListSearch_DetailInfo>());
            map2.put("value", lowAreaEdit.getText().toString());
            map2.put("title", "");
            map2.put("type", "");
            map2.put("id", "lowArea");

            selectedMainInfo.add(map2);
        }

        // The keyword is trimmed and sent only if non-empty; its map has just value and id, with
        // no detail, title or type, e.g. "  park " gives value "park".
        if (!StringUtils.isEmpty(searchEdit.getText().toString().trim())) {//获取关键字搜索框的信息
            HashMap<String, Object> map2 = new HashMap<String, Object>();
            map2.put("value", searchEdit.getText().toString().trim());
            map2.put("id", "keyWord");
            selectedMainInfo.add(map2);
        }

        resultIntent.putExtra("ReSult", selectedMainInfo);

        setResult(RESULT_OK, resultIntent);
    }
}
