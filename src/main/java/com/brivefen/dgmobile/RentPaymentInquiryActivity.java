/*
 * Shows a rent contract's withholding agreement on a two-page pager controlled by a TabBar:
 * ContractWithholdingAgreementInfoFragment is on page 0 and ContractWithholdingPlaningListFragment
 * on page 1. onCreate takes the contract_id extra, binds the no-agreement placeholder and calls
 * init. init builds tabs, pager and fragments, opens a loading dialog and runs RefrushDataByIndex.
 * Agreement details come from a mobileContractManageService/queryProtocolInfo POST to
 * AppConfig.rmisAppRsaUrl; the reply picks pager or placeholder and is forwarded to the info
 * fragment. isgetbasic gates repeat fetches from the info tab. The dialog stored in
 * app.progressDialog is closed by refrushContract, refrushContractCollect or the timeout path.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.FragmentListPagerAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.fragment.ContractWithholdingAgreementInfoFragment;
import com.brivefen.dgmobile.fragment.ContractWithholdingPlaningListFragment;
import com.brivefen.dgmobile.pager.PageChangeListener;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.NoScrollViewPager;
import com.brivefen.dgmobile.util.EmptyPlaceholder;
import com.brivefen.dgmobile.util.TabBar;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class RentPaymentInquiryActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Extra keys for the launching Intent; only the title and contract_id keys are read in
     * onCreate.
     */
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_CONTRACT_ID = "contract_id";
    public static final String INTENT_ROLE = "role";

    private ArrayList<Fragment> fragmentList;
    private ContractWithholdingAgreementInfoFragment aContractWithholdingAgreementInfoFragment;
    private ContractWithholdingPlaningListFragment aContractWithholdingPlaningListFragment;
    /**
     * Both strings default to "" so a missing extra still yields a value; an empty contract_id is
     * sent and passed on unchanged.
     */
    private String title = "", contract_id = "";
    /**
     * isgetbasic turns true once a detail load is under way and goes back to false only when the
     * info fragment throws inside refrushContract. That failure is the one case where a later
     * info-tab tap fetches again.
     */
    private boolean isgetbasic = false, isgetcollect = false;
    private TabBar tabUtil;
    private NoScrollViewPager viewpager;
    private EmptyPlaceholder nothingUtil;
    private LinearLayout llNothing;
    private ImageView ivNothing;
    private TextView tvNothing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_payment_inquiry);
        Bundle	bundle = this.getIntent().getExtras();
        if(bundle!=null) {
            if(bundle.containsKey(INTENT_TITLE))
                this.title = bundle.getString(INTENT_TITLE);
            if(bundle.containsKey(INTENT_CONTRACT_ID))
                this.contract_id = bundle.getString(INTENT_CONTRACT_ID);
        }
        // The bar title comes from a string resource, so the title extra read above does not
        // change what is shown.
        setTitleText(R.string.rent_payment_inquiry_BarTitle);
        showBackButton();
        initNothingNew();
        init();
    }


    private void init() {
        initTab();
        viewpager=(NoScrollViewPager) findViewById(R.id.viewpager);
        fragmentList = new ArrayList<Fragment>();
        aContractWithholdingAgreementInfoFragment=new ContractWithholdingAgreementInfoFragment();
        // Unlike the plan list fragment, the info fragment receives both the application object
        // and the current user before it is added to the pager.
        aContractWithholdingAgreementInfoFragment.setApp(app);
        aContractWithholdingAgreementInfoFragment.setCurrentUser(app.currentUser);
        aContractWithholdingPlaningListFragment=new ContractWithholdingPlaningListFragment(this);
        aContractWithholdingPlaningListFragment.setCurrentUser(app.currentUser);
        fragmentList.add(aContractWithholdingAgreementInfoFragment);
        fragmentList.add(aContractWithholdingPlaningListFragment);
        // Fragment order must line up with the tab order from initTab, because onClick moves tab i
        // and pager item i together.
        viewpager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), this, fragmentList));
        viewpager.setCurrentItem(0);//设置初始下标0
        viewpager.setOnPageChangeListener(new PageChangeListener(tabUtil));

        // On the first init this is always entered, so the cancelable dialog is up and isgetbasic
        // is true before RefrushDataByIndex issues anything.
        if (!isgetbasic) {
            app.progressDialog = ProgressDialog.show(this, null,
                    this.getString(R.string.app_geting), true, true);
            isgetbasic = true;
        }
        RefrushDataByIndex();
    }
    private void initTab() {
        List<Integer> title_int_list=new ArrayList<Integer>();
        title_int_list.add(R.string.rent_payment_inquiry_info_tab);
        title_int_list.add(R.string.rent_payment_inquiry_plan_tab);
        tabUtil=new TabBar(this);
        // Clicks on the tabs return to onClick here, which switches on the view id using these
        // title resource ids, so TabBar's tab ids must equal them.
        tabUtil.buildTabs(R.id.llTab, title_int_list, this);
        tabUtil.select(0);
    }

    private void initNothing() {
        nothingUtil = new EmptyPlaceholder(this);
        nothingUtil.setContent(R.drawable.icon_gtasks_nor, R.string.nothing);
    }

    /**
     * Binds the inline no-agreement views and sets their fixed icon and text. getContractData
     * hides them before each request and reveals them for a non-success reply.
     */
    private void initNothingNew() {
        llNothing = (LinearLayout) findViewById(R.id.llNothing2);
        ivNothing = (ImageView) findViewById(R.id.ivNothing2);
        tvNothing = (TextView) findViewById(R.id.tvNothing2);

        ivNothing.setImageDrawable(getResources().getDrawable(R.drawable.icon_not));
        tvNothing.setText("该合同不存在已签约的代扣协议");
    }

    /**
     * Posts {action: mobileContractManageService, module: queryProtocolInfo, paras: {contract_id,
     * uid, token}} to the RSA URL. The contract is keyed as contract_id and the credentials come
     * from app.currentUser, which must be set first.
     */
    private void getContractData() {
        llNothing.setVisibility(View.GONE);
        JSONObject data=new JSONObject();
        data.put("action", "mobileContractManageService");
        data.put("module", "queryProtocolInfo");
        JSONObject paras=new JSONObject();
        paras.put("contract_id", contract_id);
        paras.put("uid", app.currentUser.getUid());
        paras.put("token", app.currentUser.getToken());
        data.put("paras", paras);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, data, new HttpResponseCallback(){
            @Override public void onSuccess(Context mContext, Object json) {
                super.onSuccess(mContext, json);
                JSONObject object=new JSONObject(json.toString());
                // getString and getInt throw when state or code is missing, so such a reply stops
                // before refrushContract.
                String state=object.getString("state");
                int code=object.getInt("code");
                object.getString("message");
                // Pager versus placeholder is decided only by state "success" together with code
                // 200. The whole reply still goes to refrushContract in both cases.
                if(state.equals("success")&&code==200){
                    viewpager.setVisibility(View.VISIBLE);
                    llNothing.setVisibility(View.GONE);
                } else {
                    viewpager.setVisibility(View.GONE);
                    llNothing.setVisibility(View.VISIBLE);
                }
                refrushContract(object);
            }
            // On timeout the dialog is dismissed and this activity finishes.
            @Override public void onSendOverTime(Context context, Object json) {
                super.onSendOverTime(context, json);
                app.dismissProgressDialog();
                RentPaymentInquiryActivity.this.finish();
            }

        });
    }

    private void getContractCollectData(){
        refrushContractCollect("");
    }

    /**
     * Parsing happens inside the info fragment. A thrown exception resets isgetbasic so the info
     * tab can retry, and the finally block closes the shared dialog whatever happened.
     */
    public void refrushContract(JSONObject json) {
        try {
            aContractWithholdingAgreementInfoFragment.refrushContractWithholdingAgreementInfoData(json);
            Log.i("【输出】", "RentPaymentInquiryActivity.this()");
            isgetbasic = true;
        } catch (Exception e) {
            isgetbasic = false;
        } finally {
            app.dismissProgressDialog();
        }
    }
    /**
     * The value argument is unused; the plan list reloads for contract_id and the dialog is then
     * dismissed.
     */
    public void refrushContractCollect(String value) {
        try {
            aContractWithholdingPlaningListFragment.refrushListData(contract_id);
            isgetcollect = true;
        } catch (Exception e) {
            isgetcollect = false;
        } finally {
            app.dismissProgressDialog();
        }
    }


    @Override
    public void onClick(View v) {
        // Info-tab taps fetch only while isgetbasic is false; plan-tab taps reload the list every
        // time.
        switch (v.getId()) {
            case R.string.rent_payment_inquiry_info_tab:
                tabUtil.select(0);
                viewpager.setCurrentItem(0);
                if (!isgetbasic) {
                    app.progressDialog = ProgressDialog.show(this, null,
                            this.getString(R.string.app_geting), true, true);
                    isgetbasic = true;
                    getContractData();
                }
                break;
            case R.string.rent_payment_inquiry_plan_tab:
                tabUtil.select(1);
                viewpager.setCurrentItem(1);
                aContractWithholdingPlaningListFragment.refrushListData(contract_id);
                break;
            default:
                break;
        }
    }

    /**
     * Decides the initial load from the TabBar's page: page 1 requests agreement details, and
     * every other page only reloads the plan list for contract_id.
     */
    private void RefrushDataByIndex() {
        if (tabUtil.getTabPage() == 1) {
            getContractData();
        } else
            aContractWithholdingPlaningListFragment.refrushListData(contract_id);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only logs; results from started activities are not used here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("【输出】", "onActivityResult");
    }
}
