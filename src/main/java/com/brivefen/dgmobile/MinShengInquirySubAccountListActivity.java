/*
 * Shows the sub-account that receives transfers for one contract, and lets the user copy its
 * fields. InitParam reads the contract id, channel id, contract name and single-payment amount
 * from the intent extras. onCreate then binds the views and posts a sub-account query. The reply
 * goes to refrushData1, which fills four text views when it succeeds. Otherwise it shows the
 * server message and posts a create request, whose reply refrushData2 writes into the same views.
 * A separate entry-list request feeds refrushData3, which rebuilds the adapter rows. Timeouts and
 * pull-to-refresh only end the refresh animation through refreshCompleteHandler.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.adapter.MinShengInquirySubAccountListAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.MinShengInquirySubAccountListInfo;
import com.brivefen.dgmobile.handler.PerformHandler;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.util.ListViewUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class MinShengInquirySubAccountListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys read by InitParam. Each one is optional, and a key that is absent leaves its
     * field null.
     */
    public static final String INTENT_CONTRACT_ID = "contract_id";
    public static final String INTENT_CHANNEL_ID = "channel_id";
    public static final String INTENT_CONTRACT_NAME = "contract_name";
    public static final String INTENT_CONTRACT_SIGNLE_MONEY = "contractSingleMoney";
    public static final String INTENT_TITLE = "title";
    public static final int SuccessResultCode = 200;
    public static final int FailResultCode = 101;

    private TextView subContractName_tv, subAccountName_tv, subAccount_tv, accountNumber_tv, branchName_tv, contractSingleMoney_tv;
    private TextView copy_tv01, copy_tv02, copy_tv03, copy_tv04, copy_tv05, copy_tv06, copyAll_tv;
    /**
     * contractFid is sent as "contract" in all three requests; channeFid is sent as "channe" only
     * in the create request.
     */
    private String contractFid, channeFid;
    private String contractName, contractSingleMoney;

    private LinearLayout llNothing;
    private ImageView ivNothing;
    private TextView tvNothing;
    private PullToRefreshListView subListView;
    private ListView subListView2;
    private MinShengInquirySubAccountListAdapter adapter;
    private PerformHandler refreshCompleteHandler;
    ScrollView scrollView;

    /**
     * 初始化参数
     */
    private void InitParam() {
        // getExtras returns null when the intent carries no extras, so this guard leaves every
        // field null in that case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(INTENT_CONTRACT_ID)) {
                contractFid = bundle.getString(INTENT_CONTRACT_ID);
            }
            if (bundle.containsKey(INTENT_CHANNEL_ID)) {
                channeFid = bundle.getString(INTENT_CHANNEL_ID);
            }

            if (bundle.containsKey(INTENT_CONTRACT_NAME)) {
                contractName = bundle.getString(INTENT_CONTRACT_NAME);
            }
            if (bundle.containsKey(INTENT_CONTRACT_SIGNLE_MONEY)) {
                contractSingleMoney = bundle.getString(INTENT_CONTRACT_SIGNLE_MONEY);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // InitParam runs before the views are bound, because contractName and contractSingleMoney
        // are written into text views a few lines below.
        InitParam();
        setContentView(R.layout.activity_min_sheng_inquiry_sub_account_list);

        setTitleText(getString(R.string.min_sheng_pay_LargePay));
        setBackIcon(R.drawable.icon_black_back);

        subContractName_tv = (TextView) findViewById(R.id.subContractName_tv);
        // If the extra was absent, contractName is null and the view shows empty text.
        subContractName_tv.setText(contractName);
        subAccountName_tv = (TextView) findViewById(R.id.subAccountName_tv);
        subAccount_tv = (TextView) findViewById(R.id.subAccount_tv);
        accountNumber_tv = (TextView) findViewById(R.id.accountNumber_tv);
        branchName_tv = (TextView) findViewById(R.id.branchName_tv);
        contractSingleMoney_tv = (TextView) findViewById(R.id.contractSingleMoney_tv);
        contractSingleMoney_tv.setText(contractSingleMoney);

        copy_tv01 = (TextView) findViewById(R.id.copy_tv01);
        copy_tv02 = (TextView) findViewById(R.id.copy_tv02);
        copy_tv03 = (TextView) findViewById(R.id.copy_tv03);
        copy_tv04 = (TextView) findViewById(R.id.copy_tv04);
        copy_tv05 = (TextView) findViewById(R.id.copy_tv05);
        copy_tv06 = (TextView) findViewById(R.id.copy_tv06);
        copyAll_tv = (TextView) findViewById(R.id.copyAll_tv);
        // All seven copy views share this activity as their listener, and onClick tells them apart
        // by view id.
        copy_tv01.setOnClickListener(this);
        copy_tv02.setOnClickListener(this);
        copy_tv03.setOnClickListener(this);
        copy_tv04.setOnClickListener(this);
        copy_tv05.setOnClickListener(this);
        copy_tv06.setOnClickListener(this);
        copyAll_tv.setOnClickListener(this);

        // Messages sent to this handler, from the refresh listener and from each timeout callback,
        // end the pull-to-refresh animation. The callback never reads the message value 1.
        refreshCompleteHandler = new PerformHandler(this, new PerformHandler.PerformInterface() {
            @Override
            public void performSomething(Context context, Message msg) {
                subListView.onRefreshComplete();
            }
        });

        // Only a pull from the top triggers a refresh. The refresh reloads no data; it only ends.
        subListView = (PullToRefreshListView) findViewById(R.id.subListView);
        subListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        subListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.isShownHeader();
                // The refresh is ended at once when the header or the footer is shown.
                if (refreshView.isShownHeader() || refreshView.isShownFooter()) {
                    refreshCompleteHandler.sendEmptyMessage(1);
                }
            }
        });

        // The adapter must exist before any reply arrives, because refrushData3 writes into the
        // list it holds.
        initRefreshlistview();
        initNothing();


        // Starts the query. A success reply is handled by refrushData1, which on failure chains
        // into the create request.
        getInquirySubAccount();

    }

    private void initNothing() {
        // The empty-state views use the ids ending in 3. refrushData3 hides llNothing once entries
        // arrive.
        llNothing = (LinearLayout) findViewById(R.id.llNothing3);
        ivNothing = (ImageView) findViewById(R.id.ivNothing3);
        tvNothing = (TextView) findViewById(R.id.tvNothing3);

        ivNothing.setImageDrawable(getResources().getDrawable(R.drawable.icon_none));
        tvNothing.setText(R.string.nothing_pay_recording);
    }

    private void initRefreshlistview() {
        subListView2 = (ListView) findViewById(R.id.subListView2);
        // The adapter starts with an empty list. refrushData3 later clears and refills the list
        // that adapter.getItem returns.
        ArrayList<MinShengInquirySubAccountListInfo> data = new ArrayList<>();
        adapter = new MinShengInquirySubAccountListAdapter(this, data);
        subListView2.setAdapter(adapter);
    }

    /**
     * 查询子账号信息
     */
    private void getInquirySubAccount() {
        // The dialog is cancelable (last argument true). It is stored in app.progressDialog
        // so that InvisibleDataProDialog can close it, and each new request replaces that
        // reference.
        app.progressDialog = ProgressDialog.show(MinShengInquirySubAccountListActivity.this, null,
                getString(R.string.app_geting), true, true);
        // Request envelope used by all three calls: action and module select the server operation,
        // and paras carries the contract plus the current user's uid and token.
        JSONObject param = new JSONObject();
        param.put("action", "contractSubAccountAction");
        param.put("module", "querySubAccount");
        JSONObject paras = new JSONObject();
        paras.put("contract", contractFid);
        paras.put("uid", app.currentUser.getUid());
        paras.put("token", app.currentUser.getToken());
        param.put("paras", paras);

        // Only onSuccess and onSendOverTime are overridden. On a timeout the dialog is closed and
        // the refresh animation ended, with no retry.
        HttpRequestHelper.post(MinShengInquirySubAccountListActivity.this, AppConfig.rmisAppRsaUrl, param, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object o) {
                super.onSuccess(context, o);
                app.dismissProgressDialog();
                // The response object is converted to text and parsed again as JSON before being
                // handed to refrushData1.
                JSONObject jsonObject = new JSONObject(o.toString());
                refrushData1(jsonObject);
            }

            @Override
            public void onSendOverTime(Context context, Object o) {
                super.onSendOverTime(context, o);
                app.dismissProgressDialog();
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }


    /**
     * 生成子账号
     * 当查询不到子账号的时候，则需要生成子账号
     */
    private void getMinShengCreateSubAccount() {
        // Reached only from the failure branch of refrushData1. Besides the contract and the
        // user's credentials, it sends channeFid and the user's name and phone.
        app.progressDialog = ProgressDialog.show(MinShengInquirySubAccountListActivity.this, null,
                "正在为您生成子账号，请稍后...", true, true);
        JSONObject param = new JSONObject();
        param.put("action", "contractSubAccountAction");
        param.put("module", "createSubAccount");
        JSONObject paras = new JSONObject();
        paras.put("contract", contractFid);
        paras.put("channe", channeFid);
        paras.put("name", app.currentUser.getUsername());
        paras.put("phone", app.currentUser.getTel());
        paras.put("uid", app.currentUser.getUid());
        paras.put("token", app.currentUser.getToken());
        param.put("paras", paras);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object o) {
                super.onSuccess(context, o);
                app.dismissProgressDialog();
                JSONObject jsonObject = new JSONObject(o.toString());
                // refrushData2 fills the same four views as refrushData1, but chains no further
                // request on failure, so a failed create ends with only a toast.
                refrushData2(jsonObject);
            }

            @Override
            public void onSendOverTime(Context context, Object o) {
                super.onSendOverTime(context, o);
                app.dismissProgressDialog();
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 查询子账号入账列表
     */
    private void getMinShengInquirySubAccountList() {
        // Posts querySubAccountList with the same parameters as the sub-account query. The entries
        // come back as an array, handled by refrushData3.
        app.progressDialog = ProgressDialog.show(MinShengInquirySubAccountListActivity.this, null,
                "正在查询子账号入账列表，请稍后...", true, true);
        JSONObject param = new JSONObject();
        param.put("action", "contractSubAccountAction");
        param.put("module", "querySubAccountList");
        JSONObject paras = new JSONObject();
        paras.put("contract", contractFid);
        paras.put("uid", app.currentUser.getUid());
        paras.put("token", app.currentUser.getToken());
        param.put("paras", paras);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, param, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object o) {
                super.onSuccess(context, o);
                app.dismissProgressDialog();
                JSONObject jsonObject = new JSONObject(o.toString());
                refrushData3(jsonObject);
            }

            @Override
            public void onSendOverTime(Context context, Object o) {
                super.onSendOverTime(context, o);
                app.dismissProgressDialog();
                refreshCompleteHandler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Success requires both state "success" and code 200. A reply with state "success" and any
     * other code still takes the create branch. Here datalist is a single object, not an array.
     */
    public void refrushData1(JSONObject jsonObject){
        String state = jsonObject.getString("state");
        int code = jsonObject.getInt("code");
        String message = jsonObject.getString("message");
        if (state.equals("success") && code == 200) {//如果成功了，就将页面中的各项数据填充到页面中
            JSONObject result = jsonObject.getJSONObject("result");
            JSONObject datalist = result.getJSONObject("datalist");
            subAccountName_tv.setText(datalist.getString("subAccountName"));
            subAccount_tv.setText(datalist.getString("subAccount"));
            accountNumber_tv.setText(datalist.getString("accountNumber"));
            branchName_tv.setText(datalist.getString("branchName"));

        } else {//如果没有生成子账号，则需要生成子账号。生成子账号后，把页面中的各项数据填充到页面中
            Toaster.showToast(MinShengInquirySubAccountListActivity.this, message);
            getMinShengCreateSubAccount();
        }
    }

    public void refrushData2(JSONObject jsonObject){
        app.dismissProgressDialog();

        String state = jsonObject.getString("state");
        int code = jsonObject.getInt("code");
        String message = jsonObject.getString("message");

        if (state.equals("success") && code == 200) {
            JSONObject result = jsonObject.getJSONObject("result");
            JSONObject datalist = result.getJSONObject("datalist");
            subAccountName_tv.setText(datalist.getString("subAccountName"));
            subAccount_tv.setText(datalist.getString("subAccount"));
            accountNumber_tv.setText(datalist.getString("accountNumber"));
            branchName_tv.setText(datalist.getString("branchName"));

        } else {
            Toaster.showToast(MinShengInquirySubAccountListActivity.this, message);
        }
    }

    public void refrushData3(JSONObject jsonObject){
        String state = jsonObject.getString("state");
        int code = jsonObject.getInt("code");
        String message = jsonObject.getString("message");

        app.dismissProgressDialog();
        if (state.equals("success") && code == 200) {
            JSONObject result = jsonObject.getJSONObject("result");
            // Unlike refrushData1 and refrushData2, datalist here is an array, and each element
            // becomes one adapter row.
            JSONArray datalist = result.getJSONArray("datalist");
            int size = datalist.length();
            Log.i("【输出】result = ", result.toString());
            Log.i("【输出】datalist = ", datalist.toString());

            // An empty array keeps whatever rows the adapter already holds and leaves llNothing
            // untouched, because the return comes before list.clear().
            if (size == 0) {
                Toast.makeText(this, "暂无入账数据", Toast.LENGTH_SHORT).show();
                Log.i("输出", "暂无入账数据");
                subListView.onRefreshComplete(); // 结束刷新
                return;
            }
            llNothing.setVisibility(View.GONE);

            // 解析数据
            List<MinShengInquirySubAccountListInfo> list = adapter.getItem();
            // Clearing first makes each successful reply replace the rows instead of appending to
            // them.
            list.clear();
            for (int i = 0; i < size; i++) {
                JSONObject paymentlist = datalist.getJSONObject(i);
                MinShengInquirySubAccountListInfo info = new MinShengInquirySubAccountListInfo();
                info.setFid(paymentlist.getString("fid"));
                info.setPaymentAccount(paymentlist.getString("paymentAccount"));
                info.setPaymentBank(paymentlist.getString("paymentBank"));

                // The pattern groups the integer part in threes and always shows two decimals. For
                // example, 1234567.5 becomes "1,234,567.50" and 0.5 becomes "0.50".
                DecimalFormat df = new DecimalFormat(",##0.00");
                String money = df.format(paymentlist.getDouble("money"));
                Log.i("【输出】money = ", money);
                info.setMoney(money);
                info.setBankSerialNumber(paymentlist.getString("bankSerialNumber"));
                info.setSubAccount(paymentlist.getString("subAccount"));
                info.setPayer(paymentlist.getString("payer"));
                info.setPaymentTime(paymentlist.getString("paymentTime"));
                // over is formatted with the same pattern as money, so both columns line up in
                // style.
                String over = df.format(paymentlist.getDouble("over"));
                Log.i("【输出】over = ", over);
                info.setOver(over);

                Log.i("【输出】fid = ", paymentlist.getString("fid"));

                list.add(info);
            }

            // Notifying after the loop makes the list redraw once with all the new rows. The
            // height helper runs afterwards, so it works on the refreshed rows.
            adapter.notifyDataSetChanged();
            subListView.onRefreshComplete();
            ListViewUtil.setListViewHeightBasedOnChildren(subListView2);

            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });


        } else {
            Toaster.showToast(MinShengInquirySubAccountListActivity.this, message);
        }
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        // copy_tv01 copies the contract name.
        switch (v.getId()) {
            case R.id.copy_tv01:
                String subContractNameStr = subContractName_tv.getText().toString();
                copyStringMethod(subContractNameStr);
                Log.i("【输出】", subContractNameStr);
                break;
            // Copies five values joined by newlines: contract name, sub-account name, sub-account,
            // account number and branch name. For example, "A\nB\nC\nD\nE". The single-payment
            // amount shown for copy_tv06 is not included.
            case R.id.copyAll_tv://全部复制
                String pastText = subContractName_tv.getText().toString() + "\n"
                        + subAccountName_tv.getText().toString() + "\n"
                        + subAccount_tv.getText().toString() + "\n"
                        + accountNumber_tv.getText().toString() + "\n"
                        + branchName_tv.getText().toString();
                copyStringMethod(pastText);
                break;
            case R.id.copy_tv02:
                String subAccountNameStr = subAccountName_tv.getText().toString();
                copyStringMethod(subAccountNameStr);
                Log.i("【输出】", subAccountNameStr);
                break;
            case R.id.copy_tv03:
                String subAccountStr = subAccount_tv.getText().toString();
                copyStringMethod(subAccountStr);
                Log.i("【输出】", subAccountStr);
                break;
            case R.id.copy_tv04:
                String accountNumberStr = accountNumber_tv.getText().toString();
                copyStringMethod(accountNumberStr);
                Log.i("【输出】", accountNumberStr);
                break;
            case R.id.copy_tv05:
                String branchNameStr = branchName_tv.getText().toString();
                copyStringMethod(branchNameStr);
                Log.i("【输出】", branchNameStr);
                break;
            // Copies the amount that arrived as the contractSingleMoney extra.
            case R.id.copy_tv06:
                String contractSingleMoneyStr = contractSingleMoney_tv.getText().toString();
                copyStringMethod(contractSingleMoneyStr);
                Log.i("【输出】", contractSingleMoneyStr);
                break;
        }
    }

    /**
     * 复制文本到剪贴板
     */
    private void copyStringMethod(String str) {
        // setText puts plain text on the clipboard and replaces what was there. The toast appears
        // whatever the text is, even when it is empty.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(str);
        Toast.makeText(MinShengInquirySubAccountListActivity.this, "复制成功!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() is called, and the key event is still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//back 键
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
