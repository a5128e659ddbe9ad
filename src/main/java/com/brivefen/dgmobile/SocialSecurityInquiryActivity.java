/*
 * Shows a two-tab social security screen: one page for the user's own account information and one
 * for a villager payment history list, hosted in a NoScrollViewPager and switched through a
 * TabBar. On creation it posts a villager list request. The response fills myRBEntities, picks a
 * default entry and its fid, and shows that organisation on a label. Tapping the switch label
 * opens a single-choice MyRBDialog over those entries, and choosing one updates fid and reloads
 * the fragment chosen by RefrushDataByIndex. The fid field is the state every reload passes to the
 * fragments, and the progress dialog stored on app is opened in init and dismissed by the response
 * handlers.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.adapter.FragmentListPagerAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.fragment.SocialSecurityInquiryMyInfoFragment;
import com.brivefen.dgmobile.fragment.VillagersPaymentListFragment;
import com.brivefen.dgmobile.pager.PageChangeListener;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.shareholder.MyRBDialog;
import com.brivefen.dgmobile.shareholder.MyRBEntity;
import com.brivefen.dgmobile.ui.NoScrollViewPager;
import com.brivefen.dgmobile.util.TabBar;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * Also serves as the click listener for the tab views built in initTab.
 */
public class SocialSecurityInquiryActivity extends BaseActivity  implements View.OnClickListener
{
    /**
     * Intent extra key for the title read in onCreate.
     */
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_CONTRACT_ID = "contract_id";
    public static final String INTENT_ROLE = "role";
    private String title = "";
    private String contract_id = "";
    private int role = 0;

    private TabBar tabUtil;
    private ArrayList<Fragment> fragmentList;
    private NoScrollViewPager viewpager;
    private UserVo currentUser;
    /**
     * Set once a basic-info load has been started, and cleared only when refrushContract catches
     * an exception, which is what lets a click on the first tab start another load.
     */
    private boolean isgetbasic=false;
    private boolean isgetcollect=false;
    private boolean isgetother=false;

    private TextView tvOrgNameMain;
    private TextView btnTurnTVMain;
    /**
     * Villager entries from the last list response; null until that response arrives, and replaced
     * as a whole on each successful response.
     */
    private ArrayList<MyRBEntity> myRBEntities;

    MyRBDialog myRBDialog;

    /**
     * Id of the currently selected villager entry, passed to both fragments on every reload; empty
     * until the list response or a dialog choice sets it.
     */
    private String fid="";

    /**
     * Built with the activity when the instance is constructed and reused for every dialog that
     * showSingleChoiceDialog creates.
     */
    final MyRBDialog.Builder myBuilder = new MyRBDialog.Builder(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_inquiry);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey(INTENT_TITLE))
                title = bundle.getString(INTENT_TITLE);
        }

        //表头
        setTitleText(R.string.social_security_iquiry_BarTitle);
        showBackButton();

        // init opens the progress dialog that the villager-list handlers later dismiss, so it has
        // to run before the request is sent.
        this.init();
        //获取村民数据
        GetVillagerlistData();

        tvOrgNameMain = (TextView)findViewById(R.id.tvOrgNameMain);
        btnTurnTVMain = (TextView)findViewById(R.id.btnTurnTVMain);
        btnTurnTVMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            try {
                // Before the list response arrives myRBEntities is still null, so size() throws
                // and the catch shows a "please wait" toast instead of opening the dialog.
                if (myRBEntities.size() == 0) {
                    Toaster.showToast(SocialSecurityInquiryActivity.this, "暂无村民数据");
                    Log.i("HTTP onSuccess ==", "暂无村民数据");
                } else {
                    showSingleChoiceDialog();
                }
            }catch(Exception e){
                Toast.makeText(SocialSecurityInquiryActivity.this,"请稍后...", Toast.LENGTH_SHORT).show();
            }
            }
        });
    }

    private void initrightbtn(){
        setRightText(R.string.test, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void init()
    {
        initTab();
        viewpager = (NoScrollViewPager)findViewById(R.id.viewpager);

        fragmentList = new ArrayList<>();
        // The order of fragmentList fixes pager index 0 as the info page and 1 as the payment
        // list, matching the tab order in initTab.
        aSocialSecurityInquiryMyInfoFragment = new SocialSecurityInquiryMyInfoFragment();
        aSocialSecurityInquiryMyInfoFragment.setApp(app);
        aSocialSecurityInquiryMyInfoFragment.setCurrentUser(app.currentUser);
        aVillagersPaymentListFragment = new VillagersPaymentListFragment();
        aVillagersPaymentListFragment.setCurrentUser(app.currentUser);

        fragmentList.add(aSocialSecurityInquiryMyInfoFragment);
        fragmentList.add(aVillagersPaymentListFragment);

        FragmentListPagerAdapter aAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),this,fragmentList);
        viewpager.setAdapter(aAdapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new PageChangeListener(tabUtil));
        // isgetbasic starts false, so the first init always shows the progress dialog and marks
        // basic info as requested.
        if (!isgetbasic)
        {
            app.progressDialog= ProgressDialog.show(SocialSecurityInquiryActivity.this, null, getString(R.string.app_geting), true, true);//打开等待
            isgetbasic = true;
        }
    }

    private void initTab()
    {
        List<Integer> aList = new ArrayList<>();
        aList.add(R.string.social_security_iquiry_tab);
        aList.add(R.string.villager_payment_history_tab);

        tabUtil = new TabBar(this);
        // Passing this makes the tab views report their clicks to this activity's onClick.
        tabUtil.buildTabs(R.id.llTab, aList,this);
        tabUtil.select(0);
    }

    /*
     * 获取社保基本信息
     */
    private void getContractData()
    {
        final JSONObject json = new JSONObject();
        json.put("action", "socialSecurityService");
        json.put("module", "querySocialSecurityInfo");
        JSONObject param = CommonUtils.buildBaseParams(this);
        param.put("name",app.currentUser.getUsername());
        param.put("shareholder",app.currentUser.getShareholder());
        param.put("villager",app.currentUser.getVillager());
        param.put("uid",app.currentUser.getUid());
        param.put("token",app.currentUser.getToken());
        json.put("paras", param);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, json, new HttpResponseCallback()
        {
            @Override
            public void onSendOverTime(Context context, Object obj)
            {
                super.onSendOverTime(context, obj);
                app.dismissProgressDialog();
                // A timeout on the basic-info request hides the progress dialog and then closes
                // the screen.
                finish();
            }

            @Override
            public void onSuccess(Context context, Object obj)
            {
                super.onSuccess(context, obj);
                JSONObject jsonObj = new JSONObject(obj.toString());
                String state = jsonObj.getString("state");
                int code = jsonObj.getInt("code");
                String msg = jsonObj.getString("message");
                // Both state "success" and code 200 are required; any other response shows the
                // server's message instead.
                if (state.equals("success") && code == 200)
                {
                    //正确的返回数据
                    refrushContract(jsonObj.getString("result"));
                }
                else
                {
                    Toaster.showToast(SocialSecurityInquiryActivity.this, msg);
                }
            }
        });
    }

    private SocialSecurityInquiryMyInfoFragment aSocialSecurityInquiryMyInfoFragment;
    //缴费历史
    private VillagersPaymentListFragment aVillagersPaymentListFragment;

    /*
     * 刷新缴费历史
     */
    private void getContractCollectData()
    {
        // An empty string is passed because refrushContractCollect reloads from fid, whatever
        // value holds.
        String data="";
        refrushContractCollect(data);
    }

    //刷新社保基本信息
    /**
     * @param value 接口返回的result
     */
    public void refrushContract(String value)
    {
        try
        {
            aSocialSecurityInquiryMyInfoFragment.getMyAccountInfoData(value);
            isgetbasic=true;
        }
        catch (Exception e)
        {
            // On failure isgetbasic goes back to false so a later tab click can retry; the finally
            // block dismisses the progress dialog in every case.
            isgetbasic=false;
        } finally
        {
            app.dismissProgressDialog();
        }
    }
    //按当前fid刷新缴费历史列表
    public void refrushContractCollect(String value)
    {
        try
        {
            // The list is reloaded for the current fid; the value argument plays no part.
            aVillagersPaymentListFragment.refrushListData(fid);
            isgetcollect=true;
        } catch (Exception e)
        {
            isgetcollect=false;
        } finally
        {
            app.dismissProgressDialog();
        }
    }

    /*
     * 获取村民列表
     */
    private void GetVillagerlistData()
    {
        final JSONObject json = new JSONObject();
        json.put("action", "mobileVillagerService");
        json.put("module", "villagerQueryList");
        // Only uid and token are sent here, without the base parameters that getContractData takes
        // from CommonUtils.
        JSONObject param = new JSONObject();
        param.put("uid",app.currentUser.getUid());
        param.put("token",app.currentUser.getToken());
        json.put("paras", param);

        HttpRequestHelper.post(SocialSecurityInquiryActivity.this, AppConfig.rmisAppRsaUrl, json, new HttpResponseCallback()
        {
            @Override
            public void onSendOverTime(Context context, Object obj)
            {
                super.onSendOverTime(context, obj);
                app.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Context context, Object obj)
            {
                super.onSuccess(context, obj);
                // The progress dialog is closed before parsing, so a malformed response still
                // leaves it dismissed.
                app.dismissProgressDialog();//完成请求网络
                JSONObject jsonObj = new JSONObject(obj.toString());

                RefrushShareListViewData(jsonObj);
            }
        });
    }

    public void RefrushShareListViewData(JSONObject jsonObj){
        String state = jsonObj.getString("state");
        int code = jsonObj.getInt("code");
        String msg = jsonObj.getString("message");
        if (state.equals("success") && code == 200)
        {
            //正确的返回数据
            JSONObject result=jsonObj.getJSONObject("result");
            // result.datalist holds one object per villager, read below by its name, orgName,
            // money and fid keys.
            JSONArray array=  result.getJSONArray("datalist");
            final int length = array.length();

            // A fresh list replaces any earlier one, so an empty response leaves the dialog with
            // nothing to show and the switch button then reports no data.
            myRBEntities = new ArrayList<MyRBEntity>();
            MyRBEntity myRBEntity = null;
            if(length == 0){
                Toaster.showToast(SocialSecurityInquiryActivity.this, "暂无村民数据");
                Log.i("HTTP onSuccess ==", "暂无村民数据");
            }else {
                for (int i = 0; i < length; i++) {
                    myRBEntity = new MyRBEntity();
                    JSONObject object = array.getJSONObject(i);
                    myRBEntity.setName("姓名："+object.getString("name"));
                    myRBEntity.setCompany(object.getString("orgName"));
                    myRBEntity.setNumber("扣费金额："+object.getString("money"));
                    myRBEntity.setFid(object.getString("fid"));
                    Log.i("【info】", myRBEntity.getName());
                    Log.i("【info】", myRBEntity.getCompany());
                    Log.i("【info】", myRBEntity.getNumber());
                    // The label is compared with the prefixed name, so an entry starts checked
                    // only when the label text contains that whole "姓名：..." string.
                    if (tvOrgNameMain.getText().toString().contains(myRBEntity.getName())) {
                        Log.i("【info】","true");
                        myRBEntity.setChecked(true);
                    } else {
                        myRBEntity.setChecked(false);
                        Log.i("【info】","false");
                    }
                    // When the label reads exactly "机构：" with a full-width colon, entry 0 becomes
                    // the default: with orgName "A" the label becomes "机构：A" and fid takes that
                    // entry's fid. Labels written by the dialog start with "机构: " (ASCII colon and
                    // space), so they never match this test.
                    if(tvOrgNameMain.getText().toString().equals("机构：") && i== 0){
                        myRBEntity.setChecked(true);
                    tvOrgNameMain.setText("机构：" + myRBEntity.getCompany());
                    fid = object.getString("fid");
                    Log.i("HTTP onSuccess == fid", "msg " + fid);
                    Log.i("【info】", tvOrgNameMain.getText().toString());
                }else {
                        Log.i("【info】", tvOrgNameMain.getText().toString());
                    }
                    myRBEntities.add(myRBEntity);


                }

                Log.i("HTTP onSuccess ==", "RefrushShareListViewData");
                // The reload runs only when at least one entry arrived.
                RefrushDataByIndex();
            }
        }
        else
        {
            Toaster.showToast(SocialSecurityInquiryActivity.this, msg);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Tab clicks are matched by comparing the view id with the string resource ids listed
            // in initTab; a view with any other id falls to default and does nothing.
            case R.string.social_security_iquiry_tab:
                tabUtil.select(0);
                viewpager.setCurrentItem(0);
                // The first tab reloads only after a basic-info load has failed, passing the
                // current fid.
                if (!isgetbasic)
                {
                    app.progressDialog= ProgressDialog.show(SocialSecurityInquiryActivity.this, null, getString(R.string.app_geting), true, true);//打开等待
                    isgetbasic = true;
                    aSocialSecurityInquiryMyInfoFragment.getMyAccountInfoData(fid);//基本信息
                }
                break;
            case R.string.villager_payment_history_tab:
                tabUtil.select(1);
                viewpager.setCurrentItem(1);
                // The payment tab reloads on every click, using the current fid.
                aVillagersPaymentListFragment.refrushCollectData_new(fid);
                break;
            default:
                break;
        }
    }

    //显示
    private void showSingleChoiceDialog() {
        Log.i("HTTP onSuccess ==", "showSingleChoiceDialog");
        myRBDialog = myBuilder
                .setTitle(getString(R.string.villager_list))
                .setSingleChoiceItems(myRBEntities, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long id) {
                        //更新状态
                        myBuilder.clearSingleOptionStatus();
                        // Previous choices are cleared through the builder before the clicked row
                        // is checked.
                        myRBEntities.get(position).setChecked(true);

                        //获取值
                        String msg = "机构: ";
                        String selectedFid="";
                        // With entry "B" checked, msg becomes "机构: B  " and selectedFid gets its
                        // fid; if several are checked their companies are joined and the last fid
                        // wins, and if none is checked fid becomes empty.
                        if (myRBEntities != null && myRBEntities.size() > 0) {
                            for (int i = 0; i < myRBEntities.size(); i++) {
                                if (myRBEntities.get(i).isChecked()) {
                                    msg += myRBEntities.get(i).getCompany() + "  ";
                                    selectedFid = myRBEntities.get(i).getFid();
                                }
                            }
                        }
                        tvOrgNameMain.setText(msg);
                        fid = selectedFid;
                        Log.i("【输出】", "tabUtil.getTabPage() = " + tabUtil.getTabPage());
                        //更新数据
                        RefrushDataByIndex();
                        myRBDialog.dismiss();
                    }
                })

                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //获取值
                        String msg = "机构: ";
                    // The confirm button rebuilds the label from the checked entries and shows it
                    // as a toast, but leaves fid unchanged.
                    if (myRBEntities != null && myRBEntities.size() > 0) {
                        for (int i = 0; i < myRBEntities.size(); i++) {
                            if (myRBEntities.get(i).isChecked()) {
                                msg += myRBEntities.get(i).getCompany() + "  ";
                            }
                        }
                    }
                    Toast.makeText(SocialSecurityInquiryActivity.this, msg, Toast.LENGTH_SHORT).show();
                    tvOrgNameMain.setText(msg);
                    }
                })
                .setNegativeButton("取消", null).create();
        myRBDialog.show();
    }

    private void RefrushDataByIndex()
    {
        // Dispatches on tabUtil.getTabPage(): 1 calls getMyAccountInfoData with fid, and any other
        // value calls refrushCollectData_new with fid.
        if (tabUtil.getTabPage()==1)
        {
            aSocialSecurityInquiryMyInfoFragment.getMyAccountInfoData(fid);//基本信息
        }
        else
        {
            aVillagersPaymentListFragment.refrushCollectData_new(fid);
        }
    }

    //监听下返回键

    @Override
    public void onBackPressed() {
        // Back closes an open villager dialog first and leaves the activity only when no dialog is
        // showing.
        if (myRBDialog != null && myRBDialog.isShowing()) {
            myRBDialog.dismiss();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        Log.i("【输出】", "onActivityResult");
        // Basic info is reloaded for the current fid whatever requestCode and resultCode hold.
        aSocialSecurityInquiryMyInfoFragment.getMyAccountInfoData(fid);//基本信息
    }
}
