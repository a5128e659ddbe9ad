/*
 * Shows the details of one villager payment record. onCreate takes the record id from the fid
 * extra and binds the detail text views. It then posts a socialWithholdQueryInfo request with uid,
 * fid and token. RefrushListViewData writes the response into the views, formatting the two
 * amounts and turning the status codes into labels. No waiting dialog is shown, and a timeout
 * changes nothing on screen.
 */
package com.brivefen.dgmobile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.Toaster;

import java.text.DecimalFormat;

import org.json.me.JSONObject;

/*
村民缴费明细
 */
public class SocialSecurityVillagerPaymentDetailsActivity extends BaseActivity {

    public static final String INTENT_TITLE = "title";
    public static final String INTENT_URL = "url";
    /**
     * Key of the record id extra that InitParam reads and the request sends as fid.
     */
    public static final String INTENT_FID = "fid";

    private ScrollTopHelper canScrollTopUtil = null;
    private View svScroll;


    /**
     * Id of the record to show, taken from the launching intent; stays null when the extra is
     * missing.
     */
    private String fid;
    /**
     * One view per detail field, bound in onCreate after the layout is set and filled by
     * RefrushListViewData.
     */
    private TextView villager_payment_item_listDetails_name;
    private TextView villager_payment_item_listDetails_paymentAccount;
    private TextView villager_payment_item_listDetails_paymentBank;
    private TextView villager_payment_item_listDetails_paymentUserName;
    private TextView villager_payment_item_listDetails_receiptAccount;
    private TextView villager_payment_item_listDetails_receiptBank;
    private TextView villager_payment_item_listDetails_receiptUserName;
    private TextView villager_payment_item_listDetails_createTime;
    private TextView villager_payment_item_listDetails_arriveTime;
    private TextView villager_payment_item_listDetails_bonusMoney;
    private TextView villager_payment_item_listDetails_status;
    private TextView villager_payment_item_listDetails_remark;
    private TextView villager_payment_item_listDetails_aupserialno;
    private TextView villager_payment_item_listDetails_bankMoney;
    private TextView villager_payment_item_listDetails_bankMessage;
    private TextView villager_payment_item_listDetails_bankStatus;
    private TextView villager_payment_item_listDetails_bankRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // InitParam only reads extras, so it can run before setContentView, and fid is ready
        // before the request below is built.
        InitParam();

        setContentView(R.layout.activity_social_security_villager_payment_details);

        setTitleText(getString(R.string.villager_payment_listDetails));
        setBackIcon(R.drawable.icon_black_back);

        // Each lookup must follow setContentView, since these ids belong to that layout. The
        // request starts only after every view is bound, so the response handler never meets an
        // unbound field.
        villager_payment_item_listDetails_name = findViewById(R.id.villager_payment_item_listDetails_name_value);//姓名
        villager_payment_item_listDetails_paymentAccount = findViewById(R.id.villager_payment_item_listDetails_paymentAccount_value);//付方卡号
        villager_payment_item_listDetails_paymentBank = findViewById(R.id.villager_payment_item_listDetails_paymentBank_value);//付方银行
        villager_payment_item_listDetails_paymentUserName = findViewById(R.id.villager_payment_item_listDetails_paymentUserName_value);//付方户名
        villager_payment_item_listDetails_receiptAccount = findViewById(R.id.villager_payment_item_listDetails_receiptAccount_value);//收方卡号
        villager_payment_item_listDetails_receiptBank = findViewById(R.id.villager_payment_item_listDetails_receiptBank_value);//收方银行
        villager_payment_item_listDetails_receiptUserName = findViewById(R.id.villager_payment_item_listDetails_receiptUserName_value);//收方户名
        villager_payment_item_listDetails_createTime = findViewById(R.id.villager_payment_item_listDetails_createTime_value);//创建时间
        villager_payment_item_listDetails_arriveTime = findViewById(R.id.villager_payment_item_listDetails_arriveTime_value);//到账时间
        villager_payment_item_listDetails_bonusMoney = findViewById(R.id.villager_payment_item_listDetails_bonusMoney_value);//发放金额
        villager_payment_item_listDetails_status = findViewById(R.id.villager_payment_item_listDetails_status_value);//状态
        villager_payment_item_listDetails_remark = findViewById(R.id.villager_payment_item_listDetails_remark_value);//用途说明
        villager_payment_item_listDetails_aupserialno = findViewById(R.id.villager_payment_item_listDetails_aupserialno_value);//银联通道凭证号
        villager_payment_item_listDetails_bankMoney = findViewById(R.id.villager_payment_item_listDetails_bankMoney_value);//银行付款金额
        villager_payment_item_listDetails_bankMessage = findViewById(R.id.villager_payment_item_listDetails_bankMessage_value);//银行代扣回执信息
        villager_payment_item_listDetails_bankStatus = findViewById(R.id.villager_payment_item_listDetails_bankStatus_value);//银行代扣状态
        villager_payment_item_listDetails_bankRemark = findViewById(R.id.villager_payment_item_listDetails_bankRemark_value);//银行注解信息

        GetShareholderDetailData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * fid is set only when extras exist and contain the key; otherwise it keeps its null value and
     * is sent that way.
     */
    private void InitParam(){
        Bundle bd = getIntent().getExtras();
        if(bd!=null && bd.containsKey(INTENT_FID)){
            fid = bd.getString(INTENT_FID);
        }
    }

    /**
     * Fetches the single record selected by fid; the response goes straight to
     * RefrushListViewData.
     */
    private void GetShareholderDetailData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "mobileVillagerService");
        jsonObject.put("module", "socialWithholdQueryInfo");

        //准备请求参数
        JSONObject param = new JSONObject();
        param.put("uid", app.currentUser.getUid());
        param.put("fid", fid);
        param.put("token", app.currentUser.getToken());

        jsonObject.put("paras", param);

        // Posted to rmisAppRsaUrl; the server picks the record by the fid in paras.
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonObject, new HttpResponseCallback() {
            @Override
            public void onSendOverTime(Context context, Object responseContext) {
                // A timeout gets only the base handling; no field on this screen is changed.
                super.onSendOverTime(context, responseContext);
            }

            @Override
            public void onSuccess(Context context, Object responseContext) {
                super.onSuccess(context, responseContext);

                RefrushListViewData(new JSONObject(responseContext.toString()));

            }
        });
    }

    /**
     * Fills the views only when state is success and code is 200; otherwise it shows the server
     * message and leaves every view as it was.
     */
    public void RefrushListViewData(JSONObject jsonObject) {
        String state = jsonObject.getString("state");
        int code = jsonObject.getInt("code");
        String msg = jsonObject.getString("message");
        if (state.equals("success") && code == 200) {
            JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
            villager_payment_item_listDetails_name.setText(jsonObjectResult.getString("name"));//姓名
            villager_payment_item_listDetails_paymentAccount.setText(jsonObjectResult.getString("paymentAccount"));//付方卡号
            villager_payment_item_listDetails_paymentBank.setText(jsonObjectResult.getString("paymentBank"));//付方银行
            villager_payment_item_listDetails_paymentUserName.setText(jsonObjectResult.getString("paymentUserName"));//付方户名
            villager_payment_item_listDetails_receiptAccount.setText(jsonObjectResult.getString("receiptAccount"));//收方卡号
            villager_payment_item_listDetails_receiptBank.setText(jsonObjectResult.getString("receiptBank"));//收方银行
            villager_payment_item_listDetails_receiptUserName.setText(jsonObjectResult.getString("receiptUserName"));//收方户名
            villager_payment_item_listDetails_createTime.setText(jsonObjectResult.getString("createTime"));//创建时间
            villager_payment_item_listDetails_arriveTime.setText(jsonObjectResult.getString("arriveTime"));//到账时间
            // The amount gets grouping and exactly two decimals, for example 1234.5 becomes
            // 1,234.50 and 0 becomes 0.00; separators follow the default locale.
            String bonusMoney = new DecimalFormat( ",##0.00").format(jsonObjectResult.getDouble("bonusMoney"));
            villager_payment_item_listDetails_bonusMoney.setText(bonusMoney);//发放金额
            villager_payment_item_listDetails_remark.setText(jsonObjectResult.getString("remark"));//用途说明
            villager_payment_item_listDetails_aupserialno.setText(jsonObjectResult.getString("aupserialno"));//银联通道凭证号
            // bankMoney uses the same pattern, so both amounts line up in format.
            String bankMoney = new DecimalFormat( ",##0.00").format(jsonObjectResult.getDouble("bankMoney"));
            villager_payment_item_listDetails_bankMoney.setText(bankMoney);//银行付款金额
            villager_payment_item_listDetails_bankMessage.setText(jsonObjectResult.getString("bankMessage"));//银行代扣回执信息
            villager_payment_item_listDetails_bankRemark.setText(jsonObjectResult.getString("bankRemark"));//银行注解信息
            // Status codes 0 to 5 map to new, under approval, approved, rejected, withholding in
            // progress and withholding complete; any other value leaves the text empty.
            String status = "";
            if ("0".equals(jsonObjectResult.getString("status"))) {
                 status = "新建";
            } else if ("1".equals(jsonObjectResult.getString("status"))) {
                status = "审批中";
            } else if ("2".equals(jsonObjectResult.getString("status"))) {
                status = "审批通过";
            } else if ("3".equals(jsonObjectResult.getString("status"))) {
                status = "审批不通过";
            } else if ("4".equals(jsonObjectResult.getString("status"))) {
                status = "代扣中";
            } else if ("5".equals(jsonObjectResult.getString("status"))) {
                status = "代扣完成";
            }
            villager_payment_item_listDetails_status.setText(status);
            // Bank status 1 shows success and 2 shows failure; any other value leaves the text
            // empty.
            String bankStatus = "";
            if ("1".equals(jsonObjectResult.getString("bankStatus"))) {
                bankStatus = "成功";
            } else if ("2".equals(jsonObjectResult.getString("bankStatus"))) {
                bankStatus = "失败";
            }
            villager_payment_item_listDetails_bankStatus.setText(bankStatus);

        } else {
            // On failure the previously bound views keep their layout content and only the server
            // message is shown.
            Toaster.showToast(SocialSecurityVillagerPaymentDetailsActivity.this,msg);
        }
    }
}
