/*
 * Shows the monthly closing state of one organisation's accounting period and lets the user close
 * or reopen it. onCreate reads year, month and orgCode from the listItem extra, then
 * adjustNavHeight posts the toAccountantQuery request. onStatementLoaded parses the reply with
 * Gson, and showStatement renders ten lines and remembers periodId. The two buttons each ask for
 * confirmation through a listener. requestMonthSumup and requestUnMonthSumup send year, month,
 * orgCode, periodId and the user id. Each request replaces the shared progress dialog in
 * app.progressDialog, and each result handler closes it first.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.StatementVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONObject;

/**
 * 月结算账
 */
public class StatementAccountingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout contentLayout;
    private TextView monthText;
    private TextView typeText;

    /**
     * Filled from the listItem extra in onCreate and sent with every request. They stay empty when
     * the extra or a matching entry is missing.
     */
    private String year = "";
    private String month = "";
    private String orgCode = "";

    /**
     * Set by showStatement from the loaded data. Until then, close and reopen requests send an
     * empty periodId.
     */
    private String periodId = "";

    private ArrayList<HashMap<String, Object>> listItems = null;

    /*
     * (non-Javadoc)
     * @see com.brivefen.dgmobile.BaseActivity#onCreate(android.os.Bundle)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cashierstatement);

        // 获取参数
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("listItem")) {
                listItems = (ArrayList<HashMap<String, Object>>) mBundle.getSerializable("listItem");
            }
            if (listItems != null && listItems.size() > 0) {
                for (HashMap<String, Object> item : listItems) {
                    // Each map is matched by its values. A map containing the value "month"
                    // supplies its "value" entry as the month, so a map holding "month" and value
                    // "07" gives month "07". Because of the else-if chain, a map containing both
                    // "year" and "month" as values sets only year.
                    if (item.containsValue("year")) {
                        year = (String) item.get("value");
                    } else if (item.containsValue("month")) {
                        month = (String) item.get("value");
                    } else if (item.containsValue("orgCode")) {
                        orgCode = (String) item.get("value");
                    }
                }
            }
        }

        setTitleText(getString(R.string.statement_accounting_title));
        showBackButton();

        monthText = (TextView) findViewById(R.id.tvMonth);
        // month is shown as read, so an empty month leaves only the unit text.
        monthText.setText(month + getString(R.string.months));

        contentLayout = (LinearLayout) findViewById(R.id.llContent);

        typeText = (TextView) findViewById(R.id.tvType);

        findViewById(R.id.tvSure).setOnClickListener(this);

        findViewById(R.id.tvNoSure).setOnClickListener(this);
        // adjustNavHeight here loads the statement. It runs after the views are found because the
        // result path uses contentLayout and typeText.
        adjustNavHeight();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Both buttons only open a confirm dialog; the request itself is left to the listener
        // passed to it.
        switch (v.getId()) {
            case R.id.tvSure:// 确认月结算账
                AlertViewFactory.showDefaultConfirm(this, getString(R.string.statement_suretodo), new StatementAccountingConfirmListener(this));
                break;
            case R.id.tvNoSure:// 确认反结算账
                AlertViewFactory.showDefaultConfirm(this, getString(R.string.statement_suretoundo), new StatementAccountingRefreshListener(this));
                break;
            default:
                break;
        }
    }

    /**
     * 展示月结对象
     */
    private void showStatement(StatementVo statement) {

        // An empty periodId brings up a message dialog, and nothing further is rendered.
        if (TextUtils.isEmpty(statement.getResult().getDatalist().getPeriodId())) {
            DialogHelper.showMessageDialogWithListener(this, getString(R.string.nothing), "", new StatementAccountingExitListener(this));
            return;
        }

        // Old content is removed so that a repeat load replaces the statement block rather than
        // stacking a second one.
        if (contentLayout != null && contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }

        View vRoot = View.inflate(this, R.layout.item_statement, null);

        TextView tvTitle = (TextView) vRoot.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.GONE);

        InsideListview detailLV = (InsideListview) vRoot.findViewById(R.id.insideLV);

        // periodId is kept so that requestMonthSumup and requestUnMonthSumup can send it.
        periodId = statement.getResult().getDatalist().getPeriodId();// 期间Id

        // 科目发生额
        StatementVo.SubjBalTotVo subjBalTot = statement.getResult().getDatalist().getSubjBalTot();
        StringUtils.setText(typeText, subjBalTot.getMonthSumupStateName());

        ArrayList<KeyValueNameInfo> listDatas = new ArrayList<KeyValueNameInfo>();
        // The fixed Chinese captions are paired with SubjBalTotVo values in this display order.
        // The first eight take the credit and debit getters, and the last two take the ...Name
        // getters.
        addKeyValue(listDatas, "贷方发生", subjBalTot.getCredit());
        addKeyValue(listDatas, "借方发生", subjBalTot.getDebit());
        addKeyValue(listDatas, "年累计贷方", subjBalTot.getCreditTot());
        addKeyValue(listDatas, "年累计借方", subjBalTot.getDebitTot());
        addKeyValue(listDatas, "贷方结转发生", subjBalTot.getCreditTrans());
        addKeyValue(listDatas, "借方结转发生", subjBalTot.getDebitTrans());
        addKeyValue(listDatas, "年累计贷方结转金额", subjBalTot.getCreditTransTot());
        addKeyValue(listDatas, "年累计借方结转金额", subjBalTot.getDebitTransTot());
        addKeyValue(listDatas, "是否全部凭证记账", subjBalTot.getIsAllWarrBookName());
        addKeyValue(listDatas, "是否平衡", subjBalTot.getIsAllBalanceName());

        KeyValueNameNoLineAdapter detailAdapter = new KeyValueNameNoLineAdapter(this, listDatas);
        detailLV.setAdapter(detailAdapter);

        contentLayout.addView(vRoot);
    }

    /**
     * 添加数据
     */
    private void addKeyValue(List<KeyValueNameInfo> list, String name, String value) {
        KeyValueNameInfo info = new KeyValueNameInfo();
        info.setName(name);
        info.setValue(value);
        list.add(info);
    }

    /**
     * 初始化加载数据
     */
    final void adjustNavHeight() {
        // Any dialog still showing is closed before a new one is stored in app.progressDialog, so
        // an earlier open dialog is not left behind when the field is overwritten.
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        app.progressDialog = ProgressDialog.show(StatementAccountingActivity.this, null, getString(R.string.tips_wait), true, true);
        JSONObject mParam1 = new JSONObject();
        mParam1.put("action", "mobileMonthlyStatement");
        mParam1.put("module", "toAccountantQuery");
        JSONObject mParam2 = CommonUtils.buildBaseParams(this);
        mParam2.put("orgCode", orgCode);
        mParam2.put("year", year);
        mParam2.put("month", month);
        mParam1.put("paras", mParam2);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, mParam1, new StatementAccountingPrimaryCallback(this));
    }

    /**
     * 程序加载回调函数
     *
     * @param obj 加载回调返回数据
     */
    public void onStatementLoaded(JSONObject obj) {
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        // The whole reply is turned back into a string and mapped onto StatementVo by Gson.
        // showStatement then reads result.datalist from it.
        StatementVo bean = new Gson().fromJson(obj.toString(), StatementVo.class);
        showStatement(bean);
    }

    /**
     * 月结账
     */
    void requestMonthSumup(String selectKey, String isStand) {
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        app.progressDialog = ProgressDialog.show(StatementAccountingActivity.this, null, getString(R.string.tips_wait), true, true);
        JSONObject mParam1 = new JSONObject();
        mParam1.put("action", "mobileMonthlyStatement");
        mParam1.put("module", "doAccountantMonthSumup");
        JSONObject mParam2 = CommonUtils.buildBaseParams(this);
        mParam2.put("orgCode", orgCode);
        mParam2.put("year", year);
        mParam2.put("month", month);
        mParam2.put("periodId", periodId);
        mParam2.put("userid", app.currentUser.getUid());
        // When selectKey is non-empty, it becomes an extra parameter whose value is isStand. An
        // empty key leaves the parameters as for a plain close.
        if (!StringUtils.isEmpty(selectKey)) {
            mParam2.put(selectKey, isStand);
        }
        mParam1.put("paras", mParam2);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, mParam1, new StatementAccountingSecondaryCallback(this));
    }

    /**
     * 月结账回调函数
     *
     * @param obj 加载回调返回数据
     */
    public void onMonthSumupResult(JSONObject obj) {
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        // On code 200, datalist.showSelect decides the dialog. True offers OK and cancel, with
        // selectKey handed to StatementAccountingDeleteListener; false only shows info with the
        // cancel listener. Any other code toasts the server message.
        if (obj.optInt("code") == 200) {
            JSONObject mObj1 = obj.optJSONObject("result");
            JSONObject mObj2 = mObj1.optJSONObject("datalist");
            if (mObj2.optBoolean("showSelect")) {
                String selectKey = mObj2.optString("selectKey");
                DialogHelper.showViewDialog(this, mObj2.optString("info"), null, getString(R.string.app_ok), getString(R.string.app_cancel), new StatementAccountingDeleteListener(this, selectKey), null);
            } else {
                DialogHelper.showMessageDialogWithListener(this, mObj2.optString("info"), "", new StatementAccountingCancelListener(this));
            }
        } else {
            Toaster.showToast(this, obj.optString("message"));
        }
    }

    /**
     * 反结算账
     */
    final void requestUnMonthSumup() {
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        app.progressDialog = ProgressDialog.show(StatementAccountingActivity.this, null, getString(R.string.tips_wait), true, true);
        JSONObject mParam1 = new JSONObject();
        mParam1.put("action", "mobileMonthlyStatement");
        mParam1.put("module", "doAccountantUnMonthSumup");
        JSONObject mParam2 = CommonUtils.buildBaseParams(this);
        mParam2.put("orgCode", orgCode);
        mParam2.put("year", year);
        mParam2.put("month", month);
        mParam2.put("periodId", periodId);
        mParam2.put("userid", app.currentUser.getUid());
        mParam1.put("paras", mParam2);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, mParam1, new StatementAccountingTertiaryCallback(this));
    }

    /**
     * 反结算账回调函数
     *
     * @param obj 加载回调返回数据
     */
    public void onUnMonthSumupResult(JSONObject obj) {
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        // On code 200, the datalist info is shown with StatementAccountingDismissListener
        // attached; otherwise the server message is toasted.
        if (obj.optInt("code") == 200) {
            JSONObject mObj1 = obj.optJSONObject("result");
            JSONObject mObj2 = mObj1.optJSONObject("datalist");
            DialogHelper.showMessageDialogWithListener(this, mObj2.optString("info"), "", new StatementAccountingDismissListener(this));
        } else {
            Toaster.showToast(this, obj.optString("message"));
        }
    }

}
