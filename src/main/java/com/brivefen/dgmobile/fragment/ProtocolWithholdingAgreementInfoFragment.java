/*
 * Shows read-only details of one withholding agreement in fixed text views. init binds the views
 * when the layout is inflated. Afterwards, callers pass a parsed server response to
 * refrushContractWithholdingAgreementInfoData, which checks the state and code and hands the
 * "result" object to ChangeCollectData. ChangeCollectData copies one key into each view. Because
 * the views are bound in onCreateView, the refresh method can only run once the view exists. The
 * scroll-to-top helper is attached while the fragment is visible and dismissed when it is hidden
 * or destroyed.
 */
package com.brivefen.dgmobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ProtocolWithholdingAgreementInfoFragment extends Fragment {
    private DgApplication app;
    private View svScroll;
    private  ScrollTopHelper canScrollTopUtil = null;


    /**
     * Filled from tenantryName, tenantryPhone, tenantryDeductAccountName and tenantryDeductAccount
     * respectively, not from the keys their names suggest.
     */
    private TextView protocol_withholding_agreement_info_item_listDetails_aupserialno;
    private TextView protocol_withholding_agreement_info_item_listDetails_bankMoney;
    private TextView protocol_withholding_agreement_info_item_listDetails_bankMessage;
    private TextView protocol_withholding_agreement_info_item_listDetails_bankStatus;

    /**
     * Filled with firstDeductMoney, isDeductLateFeeByA and isDeductTaxByA, shown exactly as the
     * server returns them.
     */
    private TextView protocol_withholding_agreement_info_item_listDetails_bankStatus2;
    private TextView protocol_withholding_agreement_info_item_listDetails_bankStatus3;
    private TextView protocol_withholding_agreement_info_item_listDetails_bankStatus3_1;

    /**
     * Filled with contractTotalMoney, contractFirstName, contractSecondName and the name of the
     * first entry in "expenses".
     */
    private TextView protocol_withholding_1_2;
    private TextView protocol_withholding_2_2;
    private TextView protocol_withholding_3_2;
    private TextView protocol_withholding_4_2;


    /**
     * Bound to layout ids group2_1 to group2_9 in init and filled from unitAccountName through
     * registerTime in ChangeCollectData.
     */
    private TextView protocol_withholding_agreement_info_item_listDetails_receiptUserName;
    private TextView protocol_withholding_agreement_info_item_listDetails_receiptUserName2;
    private TextView protocol_withholding_agreement_info_item_listDetails_createTime; //逾期滞纳金总计 （元）
    private TextView protocol_withholding_agreement_info_item_listDetails_arriveTime;
    private TextView protocol_withholding_agreement_info_item_listDetails_bonusMoney;
    private TextView protocol_withholding_agreement_info_item_listDetails_status; //最多失败重复次数
    private TextView protocol_withholding_agreement_info_item_listDetails_status2; //发票类型
    private TextView protocol_withholding_agreement_info_item_listDetails_status3; //邮箱地址
    /**
     * Displays the "registerTime" key.
     */
    private TextView protocol_withholding_qianfeiqishu_value;


    /**
     * Filled with contractLx; the views after it hold contract fields, and remark holds the
     * "remark" key.
     */
    private TextView protocol_withholding_agreement_info_item_listDetails_name;
    private TextView protocol_withholding_agreement_info_item_listDetails_paymentAccount; //合同编号
    private TextView protocol_withholding_agreement_info_item_listDetails_paymentBank; //合同签订日期
    private TextView protocol_withholding_agreement_info_item_listDetails_paymentUserName; //合同名称
    private TextView protocol_withholding_agreement_info_item_listDetails_receiptAccount; //合同起始日
    private TextView protocol_withholding_agreement_info_item_listDetails_receiptBank; //合同终止日
    private TextView protocol_withholding_agreement_info_item_listDetails_remark;


    /**
     * Filled from the keys ending in "1" (a second set of tenant and deduction fields), plus
     * statusText and closeRemark.
     */
    private TextView group4_1;
    private TextView group4_2;
    private TextView group4_3;
    private TextView group4_4;
    private TextView group4_5;
    private TextView group4_6;
    private TextView group4_7;
    private TextView group4_8;
    private TextView group4_9;
    private UserVo currentUser;
    private List<JSONObject> listJsonObject = new ArrayList<>();
    private List<String> listTitleType = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // init must run here, before any call to refrushContractWithholdingAgreementInfoData,
        // because that call writes into the views it binds.
        View view = inflater.inflate(
                R.layout.fragment_protocol_withholding_agreement_info,
                container, false);
        init(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before the view exists, so the helper is null-checked on both
        // paths.
        if (isVisibleToUser) { // fragment可见，显示置顶按钮
            if (canScrollTopUtil != null) {
                // Tapping the helper's button scrolls svScroll back to the top and then hides the
                // button until it is needed again.
                canScrollTopUtil.attach(svScroll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        canScrollTopUtil.scrollToTop(svScroll);//置顶事件
                        canScrollTopUtil.setTopButtonVisible(false);//隐藏按钮
                    }
                });
            }
        } else { // fragment不可见，移除置顶按钮
            if (canScrollTopUtil != null) {
                canScrollTopUtil.dismissButton();
            }
        }
    }

    public void setCurrentUser(UserVo currentUser) {
        this.currentUser = currentUser;
    }

    public void setApp(DgApplication app) {
        this.app = app;
    }

    @Override
    public void onDestroy() {
        if (canScrollTopUtil != null) {
            canScrollTopUtil.dismissButton();
        }
        super.onDestroy();
    }

    /**
     * Several fields are bound to ids unlike their names (receiptUserName to group2_1 through
     * qianfeiqishu to group2_9), so to trace a view on screen, follow the id used here.
     */
    private void init(View view) {
        protocol_withholding_agreement_info_item_listDetails_name = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_name_value);
        protocol_withholding_agreement_info_item_listDetails_paymentAccount = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_paymentAccount_value);
        protocol_withholding_agreement_info_item_listDetails_paymentBank = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_paymentBank_value);
        protocol_withholding_agreement_info_item_listDetails_paymentUserName = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_paymentUserName_value);
        protocol_withholding_agreement_info_item_listDetails_receiptAccount = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_receiptAccount_value);
        protocol_withholding_agreement_info_item_listDetails_receiptBank = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_receiptBank_value);


        protocol_withholding_1_2 = (TextView) view.findViewById(R.id.protocol_withholding_1_2);
        protocol_withholding_2_2 = (TextView) view.findViewById(R.id.protocol_withholding_2_2);
        protocol_withholding_3_2 = (TextView) view.findViewById(R.id.protocol_withholding_3_2);
        protocol_withholding_4_2 = (TextView) view.findViewById(R.id.protocol_withholding_4_2);




        protocol_withholding_agreement_info_item_listDetails_receiptUserName = (TextView) view.findViewById(R.id.group2_1);
        protocol_withholding_agreement_info_item_listDetails_receiptUserName2 = (TextView) view.findViewById(R.id.group2_2);
        protocol_withholding_agreement_info_item_listDetails_createTime = (TextView) view.findViewById(R.id.group2_3);
        protocol_withholding_agreement_info_item_listDetails_arriveTime = (TextView) view.findViewById(R.id.group2_4);
        protocol_withholding_agreement_info_item_listDetails_bonusMoney = (TextView) view.findViewById(R.id.group2_5);
        protocol_withholding_agreement_info_item_listDetails_status = (TextView) view.findViewById(R.id.group2_6);
        protocol_withholding_agreement_info_item_listDetails_status2 = (TextView) view.findViewById(R.id.group2_7);
        protocol_withholding_agreement_info_item_listDetails_status3 = (TextView) view.findViewById(R.id.group2_8);
        protocol_withholding_qianfeiqishu_value = (TextView) view.findViewById(R.id.group2_9);
        protocol_withholding_agreement_info_item_listDetails_remark = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_remark_value);

        protocol_withholding_agreement_info_item_listDetails_aupserialno = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_aupserialno_value);
        protocol_withholding_agreement_info_item_listDetails_bankMoney = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_bankMoney_value);
        protocol_withholding_agreement_info_item_listDetails_bankMessage = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_bankMessage_value);
        protocol_withholding_agreement_info_item_listDetails_bankStatus = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_bankStatus_value);

        protocol_withholding_agreement_info_item_listDetails_bankStatus2 = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_bankStatus_value2);
        protocol_withholding_agreement_info_item_listDetails_bankStatus3 = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_bankStatus_value3);
        protocol_withholding_agreement_info_item_listDetails_bankStatus3_1 = (TextView) view.findViewById(R.id.protocol_withholding_agreement_info_item_listDetails_bankStatus_value3_1);

        group4_1 = (TextView) view.findViewById(R.id.group4_1);
        group4_2 = (TextView) view.findViewById(R.id.group4_2);
        group4_3 = (TextView) view.findViewById(R.id.group4_3);
        group4_4 = (TextView) view.findViewById(R.id.group4_4);
        group4_5 = (TextView) view.findViewById(R.id.group4_5);
        group4_6 = (TextView) view.findViewById(R.id.group4_6);
        group4_7 = (TextView) view.findViewById(R.id.group4_7);
        group4_8 = (TextView) view.findViewById(R.id.group4_8);
        group4_9 = (TextView) view.findViewById(R.id.group4_9);

    }

    /**
     * The response must carry state, code and message; getString and getInt throw on a missing
     * key, and there is no catch here, so the exception propagates to the caller.
     */
    public void refrushContractWithholdingAgreementInfoData(JSONObject response) {

        Log.i("【输出】",  response.toString());
        String state = response.getString("state");
        Log.i("【输出】", state);
        int code = response.getInt("code");
        String message = response.getString("message");
        Log.i("【输出】", message);
        // Both conditions must hold; otherwise only the server message is shown, and the views
        // keep whatever they displayed before.
        if (state.equals("success") && code == 200) {
            Log.i("【输出】", "success1");
            // Unlike the plan list, "result" is a single object here, not an array.
            JSONObject result = response.getJSONObject("result");

            Log.i("【输出】result1", result.toString());

            ChangeCollectData(result);

            Log.i("【输出】", "success4");
        } else {
            Log.i("【输出】", "fail");
            Toaster.showToast(getActivity(), message);

        }
    }

    /**
     * Every getString here requires its key; the views are written in order, so a missing key
     * leaves the earlier views updated and the later ones unchanged.
     */
    private void ChangeCollectData(JSONObject result) {
        Log.i("【输出】", "ChangeCollectData（）");

        protocol_withholding_agreement_info_item_listDetails_name.setText(result.getString("contractLx"));
        protocol_withholding_agreement_info_item_listDetails_paymentAccount.setText(result.getString("contractCode"));
        protocol_withholding_agreement_info_item_listDetails_paymentBank.setText(result.getString("contractSignatureDate"));
        protocol_withholding_agreement_info_item_listDetails_paymentUserName.setText(result.getString("contractName"));
        protocol_withholding_agreement_info_item_listDetails_receiptAccount.setText(result.getString("contractStartDate"));
        protocol_withholding_agreement_info_item_listDetails_receiptBank.setText(result.getString("contractEndDate"));


        protocol_withholding_1_2.setText(result.getString("contractTotalMoney"));
        protocol_withholding_2_2.setText(result.getString("contractFirstName"));
        protocol_withholding_3_2.setText(result.getString("contractSecondName"));
        // Only the first expense is shown, so "expenses" must exist and hold at least one object;
        // optJSONArray and optJSONObject return null instead of throwing.
        JSONArray expenses = result.optJSONArray("expenses");
        JSONObject expenseJSONObject = expenses.optJSONObject(0);
        protocol_withholding_4_2.setText(expenseJSONObject.getString("name"));

        protocol_withholding_agreement_info_item_listDetails_receiptUserName.setText(result.getString("unitAccountName") );
        protocol_withholding_agreement_info_item_listDetails_receiptUserName2.setText(result.getString("protectionPeriod"));
        protocol_withholding_agreement_info_item_listDetails_createTime.setText(result.getString("histortryLateFee"));
        protocol_withholding_agreement_info_item_listDetails_arriveTime.setText(result.getString("count"));
        protocol_withholding_agreement_info_item_listDetails_bonusMoney.setText(result.getString("beforehandDays"));
        protocol_withholding_agreement_info_item_listDetails_status.setText(result.getString("failureRepeatTimes"));
        protocol_withholding_agreement_info_item_listDetails_status2.setText( result.getString("receiptTypeText"));
        protocol_withholding_agreement_info_item_listDetails_status3.setText(result.getString("receiptEmail"));


        protocol_withholding_qianfeiqishu_value.setText(result.getString("registerTime"));

        protocol_withholding_agreement_info_item_listDetails_remark.setText(result.getString("remark"));

        // The primary tenant's name, phone and deduction account details go into the views named
        // aupserialno, bankMoney, bankMessage and bankStatus.
        protocol_withholding_agreement_info_item_listDetails_aupserialno.setText(result.getString("tenantryName"));
        protocol_withholding_agreement_info_item_listDetails_bankMoney.setText(result.getString("tenantryPhone"));
        protocol_withholding_agreement_info_item_listDetails_bankMessage.setText(result.getString("tenantryDeductAccountName"));
        protocol_withholding_agreement_info_item_listDetails_bankStatus.setText(result.getString("tenantryDeductAccount"));

        // These three values are written as the raw strings from the response, with no mapping to
        // labels.
        protocol_withholding_agreement_info_item_listDetails_bankStatus2.setText(result.getString("firstDeductMoney"));
        protocol_withholding_agreement_info_item_listDetails_bankStatus3.setText(result.getString("isDeductLateFeeByA"));
        protocol_withholding_agreement_info_item_listDetails_bankStatus3_1.setText(result.getString("isDeductTaxByA"));


        // The keys with the suffix 1 mirror the tenant and deduction fields above and fill the
        // fourth group in the same order, followed by the status text, the close remark and the
        // two flags.
        group4_1.setText(result.getString("tenantryName1"));
        group4_2.setText(result.getString("tenantryPhone1"));
        group4_3.setText(result.getString("tenantryDeductAccountName1"));
        group4_4.setText(result.getString("tenantryDeductAccount1"));
        group4_5.setText(result.getString("firstDeductMoney1"));
        group4_6.setText(result.getString("statusText"));
        group4_7.setText(result.getString("closeRemark"));
        group4_8.setText( result.getString("isDeductLateFeeByA1"));
        group4_9.setText( result.getString("isDeductTaxByA1"));


    }
}
