/*
 * Shows one asset's details as a tab bar over a non-swipeable pager of fragments: three tabs, or
 * four when the intent's type extra is 1. The basic tab is requested as soon as the screen is
 * built. The other tabs each send their request the first time their tab is clicked, guarded by a
 * one-shot flag. Every request posts an action/module pair, base params and the asset fid to one
 * server URL, with layout_type choosing the service names. Each reply's string form goes into the
 * matching fragment. All requests share the app-wide progress dialog, so each one closes any
 * dialog already showing before opening its own.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brivefen.dgmobile.adapter.FragmentListPagerAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.contract.AssetBasicFragment;
import com.brivefen.dgmobile.contract.AssetListFragment;
import com.brivefen.dgmobile.contract.ContractInfoFragment;
import com.brivefen.dgmobile.contract.OtherInfoFragment;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.NoScrollViewPager;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.TabBar;
import com.brivefen.dgmobile.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

/**
 * Acts as click listener for both the tab views and the title tools button, so onClick dispatches
 * on view id for all of them.
 */
public class AssetActivity extends BaseActivity implements View.OnClickListener {
    private TabBar tabBar;
     private NoScrollViewPager viewPager;
     /**
      * Fragment for the first page; besides receiving the basic reply, its currentPage field is
      * reset in finish and onDestroy.
      */
     private AssetBasicFragment insidersFragment;
     private OtherInfoFragment otherFragment;
    private ContractInfoFragment relatedContractsFragment;
    private AssetListFragment childAssetsFragment;

    private FragmentListPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Asset id from the fid extra; sent with every request and passed on to the tools screen.
     * Stays null if the extra is absent.
     */
    private String fid;

    /**
     * Selects the service names: the default "type_layout_insiders" uses mobileAssetsService
     * modules, and "type_layout_country" uses countryAssetContract ones. Only the insiders layout
     * sets up the tools button.
     */
    private String layoutType = "type_layout_insiders";
    /**
     * A value of 1 adds the fourth tab and its child-asset fragment; any other value gives three
     * pages.
     */
    private int assetType=0;
    /**
     * Optional DTYPE filter, forwarded only with the child-asset request and only when non-empty.
     */
    private String dataType="";

    // true until the tab's data has been requested once
    private boolean otherNotLoaded = true;
    private boolean relatedContractsNotLoaded = true;
    private boolean childAssetsNotLoaded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset);
        adjustNavHeight();
    }

    /**
     * Despite the name, builds the whole screen. The extras must be read first because initTabs
     * and initFragments both branch on assetType, and the tab list and fragment list must keep the
     * same length and order.
     */
    private void adjustNavHeight(){
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            if(bundle.containsKey("fid")){
                fid = bundle.getString("fid");
            }
            if(bundle.containsKey("layout_type")){
                layoutType=bundle.getString("layout_type");
            }
            if(bundle.containsKey("type")){
                assetType=bundle.getInt("type");
            }
            if(bundle.containsKey("DTYPE")){
                dataType=bundle.getString("DTYPE");
            }
        }

        setTitleText(Integer.valueOf(R.string.asset_title));
        showBackButton();
        if(layoutType.equals("type_layout_insiders")) {
            setRightIcon(R.drawable.icon_tools, this);
            // The tools button starts hidden; handleBasicResponse shows it only when the basic
            // reply has ismap set to true.
            rightButton.setVisibility(View.INVISIBLE);
        }
        initTabs();
        initFragments();
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        // A limit of 4 covers all pages here (at most four), so fragments are not recreated when
        // switching tabs and keep the data bound into them.
        viewPager.setOffscreenPageLimit(4);
        // The request goes out before the adapter is attached. The reply arrives asynchronously
        // and is written into insidersFragment, which initFragments has already created.
        loadInsidersData();
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),this,fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    private void initFragments(){
        fragments = new ArrayList<Fragment>();
        insidersFragment = new AssetBasicFragment();
        otherFragment = new OtherInfoFragment();
        relatedContractsFragment = new ContractInfoFragment();
        fragments.add(insidersFragment);
        fragments.add(otherFragment);
        fragments.add(relatedContractsFragment);
        if(assetType==1){
            childAssetsFragment=new AssetListFragment();
            fragments.add(childAssetsFragment);
        }
    }

    private void initTabs(){
        List<Integer> tabs = new ArrayList<Integer>();
        tabs.add(R.string.asset_tab1);
        tabs.add(R.string.asset_tab2);
        tabs.add(R.string.asset_tab3);
        if(assetType==1)
            tabs.add(R.string.asset_tab4);
        tabBar = new TabBar(this);
        tabBar.buildTabs(R.id.llTab, tabs, this);
    }
    @Override
    public void onClick(View v) {
        // The cases compare the clicked view's id against the tab label string ids given to
        // buildTabs, plus the title tools button. Tabs 2 to 4 start their lazy load before the
        // page switch.
        switch (v.getId()) {
            case R.string.asset_tab1:
                tabBar.select(0);
                viewPager.setCurrentItem(0);
                break;
            case R.string.asset_tab2:
                loadOther();
                tabBar.select(1);
                viewPager.setCurrentItem(1);
                break;
            case R.string.asset_tab3:
                loadRelatedContracts();
                tabBar.select(2);
                viewPager.setCurrentItem(2);
                break;
            // Only reachable when the fourth tab was built (assetType 1); in any other case
            // childAssetsFragment is null.
            case R.string.asset_tab4:
                loadChildAssets();
                tabBar.select(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.title_setupbtn:
                // Without update permission a toast is shown instead of opening the tools screen.
                if (app.currentUser.getUpdatePermission()) {
                    Intent intent = new Intent(this, AssetsToolsActivity.class);
                    intent.putExtra("fid",fid);
                    // Request code 1008 is matched in onActivityResult, which reloads the basic
                    // data when the tools screen returns RESULT_OK.
                    startActivityForResult(intent, 1008);
                } else {
                    Toaster.showToast(this, getString(R.string.app_nousepom));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A layoutType other than the two listed sends no request and leaves the first page empty.
     * This is also called again after the tools screen reports success.
     */
    private void loadInsidersData(){
        if(layoutType.equals("type_layout_insiders")){
            requestAsset("mobileAssetsService","queryAssetsDetailForBasic");
        }else if(layoutType.equals("type_layout_country")){
            requestAsset("countryAssetContract","countryAssetsBasic");
        }
    }
    /**
     * Dismiss any earlier dialog first so app.progressDialog refers to only one dialog. This dialog
     * can be cancelled by the user.
     */
    private void requestAsset(String action,String module){
        if(app.progressDialog != null && app.progressDialog.isShowing()){
            app.dismissProgressDialog();
        }
        // The last two flags make the dialog indeterminate and cancelable. Nothing here cancels
        // the post when the user dismisses the dialog.
        app.progressDialog = ProgressDialog.show(this,null,getString(R.string.tips_wait),true,true);
        JSONObject jsonData = new JSONObject();
        jsonData.put("action", action);
        jsonData.put("module", module);
        JSONObject params = CommonUtils.buildBaseParams(this);
        params.put("fid", fid);
        // The body sent is {action, module, paras}, where paras is the base params from
        // CommonUtils plus fid.
        jsonData.put("paras",params);
        // The other request methods differ from this one only in service names, callback class and
        // extra params.
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonData, new AssetRequestCallback(AssetActivity.this));
    }
    /**
     * Same shape as requestAsset, used for the second tab with its own callback class.
     */
    private void requestOther(String action,String module){
        if(app.progressDialog != null && app.progressDialog.isShowing()){
            app.dismissProgressDialog();
        }

        app.progressDialog = ProgressDialog.show(this,null,getString(R.string.tips_wait),true,true);
        JSONObject jsonData = new JSONObject();
        jsonData.put("action", action);
        jsonData.put("module", module);
        JSONObject params = CommonUtils.buildBaseParams(this);
        params.put("fid", fid);
        jsonData.put("paras",params);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonData, new AssetSecondRequestCallback(this));
    }
    private void requestRelatedContracts(String action,String module){
        if(app.progressDialog != null && app.progressDialog.isShowing()){
            app.dismissProgressDialog();
        }

        app.progressDialog = ProgressDialog.show(this,null,getString(R.string.tips_wait),true,true);
        JSONObject jsonData = new JSONObject();
        jsonData.put("action", action);
        jsonData.put("module", module);

        JSONObject params = CommonUtils.buildBaseParams(this);
        // Only the first page of 20 related contracts is requested; nothing here asks for later
        // pages.
        params.put("count", 20);
        params.put("page", 1);
        params.put("fid", fid);
        jsonData.put("paras",params);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonData, new AssetThirdRequestCallback(this));
    }

    /**
     * Hands the string form of the full reply, not just its result object, to the first fragment.
     * Expects a result object to be present, since optJSONObject returns null when it is missing.
     */
    public void handleBasicResponse(JSONObject response){
        if(app.progressDialog!=null && app.progressDialog.isShowing()){
            app.dismissProgressDialog();
        }
        JSONObject result=response.optJSONObject("result");
        // ismap defaults to false, so a missing flag keeps the tools button hidden.
        if(result.optBoolean("ismap", false)){
            rightButton.setVisibility(View.VISIBLE);
        }else{
            rightButton.setVisibility(View.INVISIBLE);
        }
        insidersFragment.loadAssetInfo(response.toString());
    }

    /**
     * The three handlers below follow the same pattern: close the shared dialog, then pass the
     * reply's string form to their tab's fragment.
     */
    public void handleOtherResponse(JSONObject response){
        if(app.progressDialog!=null && app.progressDialog.isShowing()){
            app.dismissProgressDialog();
        }
        otherFragment.bindData(response.toString());

    }
    public void handleRelatedResponse(JSONObject response){
        if(app.progressDialog!=null && app.progressDialog.isShowing()){
            app.dismissProgressDialog();
        }
        relatedContractsFragment.bindData(response.toString());

    }
    public void handleChildResponse(JSONObject response){
        if(app.progressDialog!=null && app.progressDialog.isShowing()){
            app.dismissProgressDialog();
        }
        // Relies on assetType being 1, the only case in which childAssetsFragment is created.
        childAssetsFragment.showAssetList(response.toString());

    }

    /**
     * Unlike loadInsidersData, every layout other than insiders falls to the country modules here.
     */
    private void loadOther(){
        if(otherNotLoaded) {
            if (layoutType.equals("type_layout_insiders")) {
                requestOther("mobileAssetsService", "queryAssetsDetailForOther");
            } else {
                requestOther("countryAssetContract", "countryAssetsOther");
            }
            // Cleared as soon as the request is sent, so the tab is requested at most once per
            // activity instance, whatever the reply.
            otherNotLoaded=false;
        }
    }

    private void loadRelatedContracts(){
        if(relatedContractsNotLoaded) {
            if (layoutType.equals("type_layout_insiders")) {
                requestRelatedContracts("mobileAssetsService", "queryAssetsDetailForRelatedContracts");
            } else {
                requestRelatedContracts("countryAssetContract", "countryAssetsRelatedContracts");
            }
            relatedContractsNotLoaded=false;
        }
    }
    /**
     * Builds its request inline because it always uses mobileAssetsService, whatever the layout,
     * and may add the DTYPE filter.
     */
    private void loadChildAssets(){

        if(childAssetsNotLoaded){
            if(app.progressDialog != null && app.progressDialog.isShowing()){
                app.dismissProgressDialog();
            }
            app.progressDialog = ProgressDialog.show(this,null,getString(R.string.tips_wait),true,true);
            JSONObject jsonData = new JSONObject();
            jsonData.put("action", "mobileAssetsService");
            jsonData.put("module", "queryChildAssetsList");
            JSONObject params = CommonUtils.buildBaseParams(this);
            params.put("fid", fid);
            if(!StringUtils.isEmpty(dataType)){
                params.put("DTYPE", dataType);
            }
            jsonData.put("paras",params);
            HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonData, new AssetFourthRequestCallback(this));
            childAssetsNotLoaded=false;
        }
    }

    @Override
    protected void onDestroy() {
        // Set in both finish and onDestroy so the fragment's currentPage is reset whether the
        // screen closes through finish or is torn down without it.
        insidersFragment.currentPage=2;
        super.onDestroy();
    }

    @Override
    public void finish() {
        insidersFragment.currentPage=2;
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: only the tools screen started with 1008 triggers a reload, and
        // only when it set RESULT_OK, which it does after a successful image upload.
        if(resultCode== Activity.RESULT_OK&&requestCode==1008){
            loadInsidersData();
        }
    }
}
