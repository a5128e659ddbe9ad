/*
 * Lists assets page by page, 20 per request. The filter conditions come from the listItem extra
 * and the title from TitleString. The first load and pull-to-refresh in both directions request
 * pages through loadPage. Each reply is parsed with Gson in parseResponse: page 1 replaces the
 * adapter's rows and later pages append to them. The reply's condition block also sets
 * currentPage, allLoaded and dtype.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.view.View;

import com.brivefen.dgmobile.adapter.AssetCodeListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.AssetListVo;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONObject;

public class AssetListActivity extends BaseActivity implements View.OnClickListener {

    PullToRefreshListView listView;
    AssetCodeListAdapter  listAdapter;

    /**
     * Last parsed reply; replaced on every parse.
     */
    private AssetListVo response;
    CallbackHandler dataLoader;
    private EmptyPlaceholder placeholderView;
    // set when count * page reaches the total
    boolean allLoaded = false;
    /**
     * Page number reported by the last reply; 0 before any reply arrives.
     */
    int currentPage = 0;
    /**
     * DTYPE from the reply's sqllist; keeps its previous value when a reply has none.
     */
    String dtype="";

    /**
     * Filter conditions from the listItem extra, sent with every page request; an empty list if
     * the extra is absent.
     */
    private ArrayList<HashMap<String, Object>> dataList=new ArrayList<HashMap<String, Object>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_list);
        adjustNavHeight();
    }

    private void adjustNavHeight(){
        String titleStr="";
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            if(bundle.containsKey("TitleString"))
            {
                titleStr = bundle.getString("TitleString");
            }
            if(bundle.containsKey("listItem")){
                dataList = (ArrayList<HashMap<String, Object>>)bundle.getSerializable("listItem");
            }
        }
        setTitleText(titleStr);
        showBackButton();
        listView = (PullToRefreshListView) this.findViewById(R.id.mListView);
        initListView();
        placeholderView = new EmptyPlaceholder(this);
        placeholderView.setContent(R.drawable.icon_not, R.string.nothing);
        // Starts with an empty list; parseResponse edits the adapter's own list and sets it back.
        listAdapter =new AssetCodeListAdapter(this, new ArrayList<AssetListVo.AssetDatasVo>());
        listView.setAdapter(listAdapter);
        loadPage(1);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            default:
                return;
        }
    }
    private void initListView(){
        dataLoader = new CallbackHandler(this, new AssetListHandlerCallback(this));
        // Enables both pull directions, each reported to AssetListRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new AssetListRefreshListener(this));
        // Shows the refresh indicator for the first load; parseResponse ends it with
        // onRefreshComplete.
        listView.setRefreshing(true);
        listView.setOnItemClickListener(new AssetListItemClickListener(this));

    }

    /** Load data for page */
    void loadPage(int page){
        // Hides the empty placeholder while the request is in flight; parseResponse shows it again
        // if the page comes back empty.
        placeholderView.postMessage(View.GONE);

        JSONObject jsonData = new JSONObject();
        // Page size is fixed at 20, and the conditions from dataList go into the params.
        JSONObject params=CommonUtils.buildConditionOrDefaultSubOrg(this,dataList, page, 20);
        jsonData.put("action", "mobileAssetsService");
        jsonData.put("module", "queryAssetsList");
        params.put("userid", app.currentUser.getUid());
        jsonData.put("paras", params);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonData, new AssetListRequestCallback(this));
    }

    public void parseResponse(String s){
        listView.onRefreshComplete();

        Gson gson = new Gson();
        response = gson.fromJson(s, AssetListVo.class);
        // Page, count and total come back as strings and are parsed with Integer.parseInt, which
        // throws on a non-numeric value.
        currentPage = Integer.parseInt(response.getResult().getCondition().getPage());
        int count = Integer.parseInt(response.getResult().getCondition().getCount());
        int total = Integer.parseInt(response.getResult().getCondition().getTotal());
        AssetListVo.AssetSVo assetS = response.getResult().getCondition().getSqllist();
        if(assetS!=null&&!StringUtils.isEmpty(assetS.getDTYPE())){
            dtype=assetS.getDTYPE();
        }
        List<AssetListVo.AssetDatasVo> assetsList = listAdapter.getAssets();
        // Page 1 is a fresh load, so earlier rows are dropped; a total of 0 also clears them.
        if(currentPage == 1 || total == 0){
            assetsList.clear();
        }
        // Example: count 20 on page 3 with total 55 gives 60 >= 55, so allLoaded is true; on page
        // 2, 40 < 55 leaves it false.
        if (count * currentPage >= total) {
            allLoaded = true;
        } else {
            allLoaded = false;
        }
        // An empty or missing datalist shows the placeholder, even on a later page where rows
        // already exist.
        if(response.getResult().getDatalist() != null && response.getResult().getDatalist().size() > 0){
            List<AssetListVo.AssetDatasVo> datalist = response.getResult().getDatalist();
            for(int i = 0;i < datalist.size(); i ++){
                AssetListVo.AssetDatasVo assetsVo = datalist.get(i);
                assetsVo.setImage_state(9991);
                assetsList.add(assetsVo);
            }
            placeholderView.postMessage(View.GONE);
        }else{
            placeholderView.postMessage(View.VISIBLE);
        }

        listAdapter.setAssets(assetsList);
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
