/*
 * Shows one contract's withholding-agreement details, which may come in several entries, each with
 * its own "type". The host supplies the user and application, then calls
 * getContractWithholdingAgreementInfo, which posts a query and hands the parsed reply to
 * refrushContractWithholdingAgreementInfoData. That method fills two lists that share one index:
 * the entry objects and their type labels. ChangeCollectData copies one entry into the text views.
 * Tapping the tab row offers the type labels in a chooser, and the chosen index goes back through
 * ChangeCollectData. The views are bound in onCreateView, so a reply must not be handled before
 * the view exists.
 */
package com.brivefen.dgmobile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.adapter.PhotoPagerAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.BannerInfo;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.AutoScrollViewPager;
import com.brivefen.dgmobile.util.ScrollTopHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.UserVo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * Shows the withholding-agreement details for one contract. The host must call setCurrentUser and
 * setApp before getContractWithholdingAgreementInfo, because the request reads uid and
 * token from currentUser and both callbacks close the wait dialog through app.
 */
public class ContractWithholdingAgreementInfoFragment extends Fragment {
    private AutoScrollViewPager photoPager;
    private PhotoPagerAdapter photoAdapter;
    /**
     * Entries that the handler passes to photoAdapter.refreshData whenever it receives a message.
     */
    private List<BannerInfo> photoinfolist = new ArrayList<BannerInfo>();
    private boolean isShowImage = false;
    public int isGetImage_Tag = 0;
    private DgApplication app;
    private UserVo currentUser;

    private View svScroll;
    private TextView tvCount;
    private int _index = 0;
    private ScrollTopHelper canScrollTopUtil = null;

    // 頂部tab
    private LinearLayout llTabAll;
    /**
     * Tapping this row opens the type chooser, but only when the last successful reply held at
     * least one entry.
     */
    private LinearLayout llTab;
    private TextView TVTitleType;

    // 返回數據大集合
    private List<JSONObject> listJsonObject = new ArrayList<>();
    // 返回數據類型集合
    private List<String> listTitleType = new ArrayList<>();

    // 合同类型
    private TextView contract_withholding_agreement_info_item_listDetails_name;
    // 合同編號
    private TextView contract_withholding_agreement_info_item_listDetails_paymentAccount;
    // 簽約時間
    private TextView contract_withholding_agreement_info_item_listDetails_paymentBank;
    // 合同名称
    private TextView contract_withholding_agreement_info_item_listDetails_paymentUserName;
    // 合同开始日期
    private TextView contract_withholding_agreement_info_item_listDetails_receiptAccount;
    // 合同截止日期
    private TextView contract_withholding_agreement_info_item_listDetails_receiptBank;
    // 渠道
    private TextView contract_withholding_agreement_info_item_listDetails_receiptUserName;
    // 是否允许重签
    private TextView contract_withholding_agreement_info_item_listDetails_createTime;
    // 提前划扣天数
    private TextView contract_withholding_agreement_info_item_listDetails_arriveTime;
    // 失败重复次数
    private TextView contract_withholding_agreement_info_item_listDetails_bonusMoney;

    // 回款方式
    private TextView contract_withholding_agreement_info_item_listDetails_status;
    // 合同邮箱
    private TextView contract_withholding_agreement_info_item_listDetails_status2;
    // 签订日期
    private TextView contract_withholding_agreement_info_item_listDetails_status3;

    // 备注
    private TextView contract_withholding_agreement_info_item_listDetails_remark;
    // 租户名称
    private TextView contract_withholding_agreement_info_item_listDetails_aupserialno;

    // 租户类型
    private TextView contract_withholding_agreement_info_item_listDetails_bankMoney;
    // 扣款账户名
    private TextView contract_withholding_agreement_info_item_listDetails_bankMessage;

    // 扣款账号
    private TextView contract_withholding_agreement_info_item_listDetails_bankStatus;
    // 开户证件号
    private TextView contract_withholding_agreement_info_item_listDetails_bankStatus2;
    // 手机号
    private TextView contract_withholding_agreement_info_item_listDetails_bankStatus3;


    private static final int startForComType01 = 8866;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View dataPresentationView = inflater.inflate(R.layout.fragment_contract_withholding_agreement_info, container, false);
        // Binds every view field before the view is returned; refrush and ChangeCollectData write
        // to these fields, so a reply handled before this point has no views to fill.
        init(dataPresentationView);

        return dataPresentationView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The helper's button is attached only while this page is visible and is dismissed once
        // the page is hidden. The null checks let visibility changes arrive while canScrollTopUtil
        // is unset.
        if (isVisibleToUser) {
            //fragment可见时（） 加载
            if(canScrollTopUtil != null){
                canScrollTopUtil.attach(svScroll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scrolls svScroll to the top, then hides the button until the helper
                        // shows it again.
                        canScrollTopUtil.scrollToTop(svScroll);
                        canScrollTopUtil.setTopButtonVisible(false);
                    }
                });
            }
        } else {
            //fragment不可见时 不加载
            if(canScrollTopUtil != null){
                canScrollTopUtil.dismissButton();
            }
        }
    }

    /**
     * The handler is static and holds the fragment only through a WeakReference, so queued
     * messages do not keep the fragment alive. It ignores the message contents: every message
     * causes the adapter to be reloaded from photoinfolist.
     */
    static class onImageHandler extends Handler {
        WeakReference<ContractWithholdingAgreementInfoFragment> mActivity;

        onImageHandler(ContractWithholdingAgreementInfoFragment activity) {
            this.mActivity = new WeakReference<ContractWithholdingAgreementInfoFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ContractWithholdingAgreementInfoFragment activity = mActivity.get();
            activity.photoAdapter.refreshData(activity.photoinfolist);
        }
    }

    public void setCurrentUser(UserVo currentUser) {
        this.currentUser = currentUser;
    }

    public void setApp(DgApplication app) {
        this.app = app;
    }

    /**
     * The scroll-top button is dismissed before super.onDestroy, while the helper can still reach
     * it.
     */
    @Override
    public void onDestroy() {

        if (canScrollTopUtil != null)
            canScrollTopUtil.dismissButton();
        super.onDestroy();
    }


    /**
     * Looks up the title, tab and detail views in the inflated layout and wires the tab row's
     * chooser. Views are looked up by id only, so each id must exist in
     * fragment_contract_withholding_agreement_info.
     */
    private void init(View v) {


        TVTitleType = (TextView) v.findViewById(R.id.TVTitleType1);
        llTabAll = (LinearLayout) v.findViewById(R.id.llTabAll);
        llTab = (LinearLayout) v.findViewById(R.id.llTab1);
        llTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 在这里实现点击事件弹框前，数据的拼装
                 */
                if (listTitleType.size() > 0) {
                    // The array keeps the order of listTitleType, so the position that the action
                    // sheet reports is also the index of the matching entry in listJsonObject.
                    String[] ss = new String[listTitleType.size()];
                    for (int i = 0; i < listTitleType.size(); i++) {
                        ss[i] = listTitleType.get(i);
                    }
                    // The chooser is titled "请选择". The selected position goes straight to
                    // ChangeCollectData, which refills the title and all detail views from that
                    // entry.
                    AlertViewFactory.showActionSheet(getActivity(), "请选择", ss, new AlertViewFactory.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // position 返回数据类型选中的下标
                            // 拿去数据，填充界面
                            ChangeCollectData(position);
                        }
                    });


                }


            }
        });

        // These field names do not describe what they show. ChangeCollectData sets each one from a
        // different JSON key; for example, paymentAccount shows "code" and createTime shows
        // "allowHistory".
        contract_withholding_agreement_info_item_listDetails_name = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_name_value);
        contract_withholding_agreement_info_item_listDetails_paymentAccount = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_paymentAccount_value);
        contract_withholding_agreement_info_item_listDetails_paymentBank = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_paymentBank_value);
        contract_withholding_agreement_info_item_listDetails_paymentUserName = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_paymentUserName_value);
        contract_withholding_agreement_info_item_listDetails_receiptAccount = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_receiptAccount_value);
        contract_withholding_agreement_info_item_listDetails_receiptBank = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_receiptBank_value);
        contract_withholding_agreement_info_item_listDetails_receiptUserName = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_receiptUserName_value);
        contract_withholding_agreement_info_item_listDetails_createTime = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_createTime_value);
        contract_withholding_agreement_info_item_listDetails_arriveTime = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_arriveTime_value);
        contract_withholding_agreement_info_item_listDetails_bonusMoney = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_bonusMoney_value);
        contract_withholding_agreement_info_item_listDetails_status = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_status_value);
        contract_withholding_agreement_info_item_listDetails_status2 = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_status_value2);
        contract_withholding_agreement_info_item_listDetails_status3 = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_status_value3);
        contract_withholding_agreement_info_item_listDetails_remark = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_remark_value);
        contract_withholding_agreement_info_item_listDetails_aupserialno = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_aupserialno_value);
        contract_withholding_agreement_info_item_listDetails_bankMoney = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_bankMoney_value);
        contract_withholding_agreement_info_item_listDetails_bankMessage = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_bankMessage_value);
        contract_withholding_agreement_info_item_listDetails_bankStatus = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_bankStatus_value);
        contract_withholding_agreement_info_item_listDetails_bankStatus2 = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_bankStatus_value2);
        contract_withholding_agreement_info_item_listDetails_bankStatus3 = (TextView) v.findViewById(R.id.contract_withholding_agreement_info_item_listDetails_bankStatus_value3);


    }


    /**
     * Sends {"action", "module", "paras": {contract_id, uid, token}} to the RSA endpoint. currentUser
     * must already be set, or building paras fails before any request is made.
     */
    public void getContractWithholdingAgreementInfo(String data_id) {

        // 输入 data_id
        Log.i("【输出】", data_id);

        Log.i("【输出】", "getContractWithholdingAgreementInfo");

        // The envelope names the server action and module at the top level and nests the request
        // values under "paras". The RSA endpoint expects the request in this shape.
        JSONObject json = new JSONObject();
        json.put("action", "mobileContractManageService");
        json.put("module", "queryProtocolInfo");
        JSONObject jsondata = new JSONObject();

        // 合同 id
        jsondata.put("contract_id", data_id);
        jsondata.put("uid", currentUser.getUid());
        jsondata.put("token", currentUser.getToken());
        json.put("paras", jsondata);

        // Both overridden callbacks close the application's progress dialog, so the dialog closes
        // after a reply and after a timeout.
        HttpRequestHelper.post(getActivity(), AppConfig.rmisAppRsaUrl, json, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object response) {
                // The response is turned back into text with toString and parsed again, so any
                // response object whose text is a JSON object can be handled here. The parsed
                // object goes straight to the refresh method.
                super.onSuccess(context, response);
                //数据加载完成，关闭等待框
                app.dismissProgressDialog();

                // 解析并填充数据
                refrushContractWithholdingAgreementInfoData(new JSONObject(response.toString()));

            }

            @Override
            public void onSendOverTime(Context context, Object response) {
                // A timeout only closes the dialog and logs. The views and both lists keep
                // whatever the last successful reply put there.
                super.onSendOverTime(context, response);
                //请求超时，关闭等待框
                app.dismissProgressDialog();
                Log.i("【输出】", "onSendOverTime");

            }
        });
    }

    /**
     * Expects a reply of the form {"state", "code", "message", "result": [ {"type", ...detail
     * keys} ]}. It is public, so a caller may pass an already parsed reply without making a
     * request.
     */
    public void refrushContractWithholdingAgreementInfoData(JSONObject json) {
        // 解析数据并填充tab

        Log.i("【输出】", "refrushContractWithholdingAgreementInfoData");

        Log.i("【输出】", "refrushContractWithholdingAgreementInfoData2");

        // 从json中获取 返回的json 数据
        Log.i("【输出】", json.toString());
        // state, code and message are read before the branch, so all three keys must be present
        // even in a failed reply.
        String resultState = json.getString("state");
        Log.i("【输出】", resultState);
        int code = json.getInt("code");
        String resultMessage = json.getString("message");
        Log.i("【输出】", resultMessage);

        // Both conditions must hold. For example, state "success" with code 500 takes the failure
        // branch and shows the server's message as a toast.
        if (resultState.equals("success")&&(code == 200)) {
            Log.i("【输出】", "success1");
            // Makes the tab area visible again in case an earlier failed reply hid it.
            llTabAll.setVisibility(View.VISIBLE);

            Log.i("【输出】", json.getJSONArray("result").toString());
            Log.i("【输出】", json.getString("result"));

            JSONArray resultArr = json.getJSONArray("result");
            Log.i("【输出】", "resultArr = " + resultArr);

            Log.i("【输出】", "success2");
            // 解析返回数据列表result,并拿去title指标
            listJsonObject.clear();
            // Both lists are cleared together so that they stay the same length. Each pass of the
            // loop appends to both lists at the same index.
            listTitleType.clear();
            // Index i in listTitleType labels entry i in listJsonObject. For example, a result
            // holding types A then B gives the labels [A, B], and picking B in the chooser
            // displays entry 1.
            for (int i = 0; i < resultArr.length(); i++) {
                JSONObject result = resultArr.getJSONObject(i);
                listJsonObject.add(result);
                // 利用for循环遍历数据装入集合
                listTitleType.add(result.getString("type"));
                Log.i("【输出】", "type" + result.getString("type"));
                Log.i("【输出】", "result = " + result);
            }

            Log.i("【输出】", "success3");

            // 默认显示第一项
            if (listJsonObject.size() > 0) {
                // Shows the first entry by default. When the result array is empty, both lists
                // stay empty, the views keep their earlier text and the tab chooser does nothing.
                ChangeCollectData(0);
            }

            Log.i("【输出】", "success4");
        } else {
            // Only this failure branch hides llTabAll. A later successful load makes it visible again.
            llTabAll.setVisibility(View.GONE);
            Log.i("【输出】", "fail");
            // The toast shows the server's own message text, which was already read before the
            // branch.
            Toaster.showToast(getActivity(), resultMessage);
        }


    }

    /**
     * position must lie between 0 and the list size minus one. Callers pass 0 only when the list
     * is not empty, or an index from the chooser, which is built from the same list. The method
     * sets the title and 20 detail views from a single entry.
     */
    private void ChangeCollectData(int position) {
        Log.i("【输出】", "ChangeCollectData（）");
        // The tab title shows the selected entry's "type", so it always matches the details shown
        // beneath it.
        TVTitleType.setText(listTitleType.get(position));


        // The entry is taken at the same index as its label, which relies on the two lists being
        // filled in step during refrush.
        JSONObject result = listJsonObject.get(position);
        //合同類型
        contract_withholding_agreement_info_item_listDetails_name.setText(result.getString("contractType"));
        //合同編號
        contract_withholding_agreement_info_item_listDetails_paymentAccount.setText(result.getString("code"));
        //簽約時間
        contract_withholding_agreement_info_item_listDetails_paymentBank.setText(result.getString("signatureDate"));
        //合同名稱
        contract_withholding_agreement_info_item_listDetails_paymentUserName.setText(result.getString("contractName"));
        //合同开始日期
        contract_withholding_agreement_info_item_listDetails_receiptAccount.setText(result.getString("startDate"));
        //合同截止日期
        contract_withholding_agreement_info_item_listDetails_receiptBank.setText(result.getString("endDate"));
        //渠道
        contract_withholding_agreement_info_item_listDetails_receiptUserName.setText(result.getString("channels"));
        //是否允許重簽
        contract_withholding_agreement_info_item_listDetails_createTime.setText(result.getString("allowHistory"));
        //提前劃扣天數
        contract_withholding_agreement_info_item_listDetails_arriveTime.setText(result.getString("beforehandDays"));
        //失敗重複次數
        contract_withholding_agreement_info_item_listDetails_bonusMoney.setText(result.getString("failureRepeatTimes"));
        //回款方式
        contract_withholding_agreement_info_item_listDetails_status.setText(result.getString("receiptType"));
        //合同郵箱
        contract_withholding_agreement_info_item_listDetails_status2.setText(result.getString("receiptEmail"));
        //簽訂日期
        contract_withholding_agreement_info_item_listDetails_status3.setText(result.getString("registerTime"));
        //備註
        contract_withholding_agreement_info_item_listDetails_remark.setText(result.getString("remark"));
        //租戶名稱
        contract_withholding_agreement_info_item_listDetails_aupserialno.setText(result.getString("tenantryName"));
        //租戶類型
        contract_withholding_agreement_info_item_listDetails_bankMoney.setText(result.getString("tenantryType"));
        //扣款賬戶名
        contract_withholding_agreement_info_item_listDetails_bankMessage.setText(result.getString("tenantryDeductAccountName"));
        //扣款賬號
        contract_withholding_agreement_info_item_listDetails_bankStatus.setText(result.getString("tenantryDeductAccount"));
        //開戶證件號
        contract_withholding_agreement_info_item_listDetails_bankStatus2.setText(result.getString("tenantryCardNo"));
        //手機號
        contract_withholding_agreement_info_item_listDetails_bankStatus3.setText(result.getString("tenantryPhone"));


    }

    public void setShowImage(boolean isShowImage) {
        this.isShowImage = isShowImage;
    }

}
