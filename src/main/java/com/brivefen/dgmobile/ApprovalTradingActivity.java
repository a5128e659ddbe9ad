/*
 * Shows one trading-approval record in one of three modes, chosen by the "wincode" extra. E_001
 * shows a read-only confirmation view built from the invitation query, with an attachment picker
 * in the title bar. E_002 lets the user edit the announcement name, deal address and bid times and
 * save them. E_003 shows the announcement read-only, with a button that sends an approval. Each
 * request wraps a module name and a "paras" object from CommonUtils.buildBaseParams in an
 * "mobileApproveService" envelope, posts it to AppConfig.rmisAppRsaUrl with its own callback
 * object, and the public bind and response methods turn replies into key/value rows or result
 * dialogs.
 */
package com.brivefen.dgmobile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivefen.dgmobile.adapter.ApprovalAttachAdapter;
import com.brivefen.dgmobile.adapter.KeyValueNameNoLineAdapter;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.KeyValueNameInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.ui.DgRightImageButton;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.DateTimePickerDialog;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.ApprovalConfirmVo;
import com.brivefen.dgmobile.vo.ApprovalTradingVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONObject;

public class ApprovalTradingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record id sent as "cfid" by the query and save requests; it stays an empty string when the
     * extra is absent.
     */
    private String cfId = "";
    /**
     * Mode selector compared against E_001, E_002 and E_003 in onCreate, bindTradingData, onClick
     * and finish; submitApproval also sends it to the server.
     */
    private String winCode = "";
    /**
     * Read only by submitApproval, which sends it as "fid".
     */
    private String fId = "";
    /**
     * Only the value "initiated" keeps the bottom button visible once bindTradingData runs; the
     * empty default counts as not initiated, so the button is hidden.
     */
    private String approvalState = ""; // 审批状态

    /**
     * Looked up only outside E_001. E_002 shows lookLayout (the editors) and hides listLayout, and
     * E_003 does the reverse; in E_001 both stay null.
     */
    private LinearLayout listLayout;
    private LinearLayout lookLayout;
    /**
     * Bound only in E_002, so every use of these editors sits behind an E_002 check.
     */
    private EditText nameEdit, dealAddressEdit;
    /**
     * Hold times as text in the "yyyy-MM-dd HH:mm" pattern the pickers use; that text is sent
     * unchanged when saving.
     */
    TextView beginTimeView, endTimeView;
    /**
     * Created by adjustNavHeight, which only the E_002 branch calls, and opened from onClick.
     */
    private DateTimePickerDialog beginTimePicker, endTimePicker;
    /**
     * One adapter per section (status, dealing project, basic info). Rows are added to the list
     * from getRawItems, followed by notifyDataSetChanged.
     */
    private KeyValueNameNoLineAdapter statusAdapter, dealingProjAdapter,
            basicAdapter;
    private InsideListview registerInfoListView, dealingProjListView,
            basicListView;
    private List<KeyValueNameInfo> statusItems, dealingProjItems, basicItems;
    /**
     * Kept after bindConfirmData so showAttachmentDialog can read the basic section's file list
     * later.
     */
    private ApprovalConfirmVo confirmVo;
    private DgRightImageButton attachmentButton;
    /**
     * Rebuilt on every showAttachmentDialog call from the current confirmVo.
     */
    ApprovalAttachAdapter attachAdapter;
    private InsideListview attachmentListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each extra is optional; a missing key leaves the field at its empty default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("cfid")) {
                cfId = bundle.getString("cfid");
            }
            if (bundle.containsKey("wincode")) {
                winCode = bundle.getString("wincode");
            }
            if (bundle.containsKey("fid")) {
                fId = bundle.getString("fid");
            }
            if (bundle.containsKey("state")) {
                approvalState = bundle.getString("state");
            }
        }
		// The layout must be set before any findViewById below. The list and section-header
		// lookups that follow run in every mode, so both layouts are expected to contain those
		// ids.
		if ("E_001".equals(winCode)) {
			setContentView(R.layout.activity_trading_confirm);
		} else {
			setContentView(R.layout.activity_trading_register);
		}
        if ("E_001".equals(winCode)) {
            setTitleText(Integer.valueOf(R.string.approval_trading_title1));
			// 右上角按钮用作附件入口
			attachmentButton = (DgRightImageButton) findViewById(R.id.title_setupbtn);
			attachmentButton.setText(getString(R.string.asset_basic_attachment));
			attachmentButton.setTextColor(getResources().getColor(R.color.black));// 获取颜色对象
			attachmentButton.setVisibility(View.VISIBLE);
			attachmentButton.setOnClickListener(new ApprovalTradingClickListener(this));
        } else if ("E_002".equals(winCode)) {
            setTitleText(Integer.valueOf(R.string.approval_trading_title2));
        } else {
            // Any code other than E_001 and E_002 gets this third title, but only E_003 loads data
            // further down.
            setTitleText(Integer.valueOf(R.string.approval_trading_title3));
        }
        setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);

        registerInfoListView = (InsideListview) this
                .findViewById(R.id.registerInfoListView);
        dealingProjListView = (InsideListview) this.findViewById(R.id.dealingProjListView);
        basicListView = (InsideListview) this.findViewById(R.id.basicListView);

        // Every list starts empty and is filled when a server response arrives.
        statusAdapter = new KeyValueNameNoLineAdapter(this, new ArrayList<KeyValueNameInfo>());
        registerInfoListView.setAdapter(statusAdapter);
        dealingProjAdapter = new KeyValueNameNoLineAdapter(this, new ArrayList<KeyValueNameInfo>());
        dealingProjListView.setAdapter(dealingProjAdapter);
        basicAdapter = new KeyValueNameNoLineAdapter(this, new ArrayList<KeyValueNameInfo>());
        basicListView.setAdapter(basicAdapter);
		
        // Both header containers hold a child with the same tv_findnear id, so each lookup is
        // scoped to its container to reach the right text view.
        LinearLayout approvalTradingSturts = (LinearLayout) findViewById(R.id.approval_trading_sturts);
        LinearLayout approvalProjectSturts = (LinearLayout) findViewById(R.id.approval_project_sturts);
        TextView tradingSturts = (TextView) approvalTradingSturts.findViewById(R.id.tv_findnear);
        TextView tradingText = (TextView) approvalProjectSturts.findViewById(R.id.tv_findnear);
        tradingSturts.setText(getString(R.string.approval_register_sturts));
        tradingText.setText(getString(R.string.approval_project_sturts));
		
		// The confirm layout used by E_001 is never asked for these two containers, so they are
		// only fetched for the other modes.
		if (!"E_001".equals(winCode)) {
 	        lookLayout = (LinearLayout) findViewById(R.id.lookLinear);
 	        listLayout = (LinearLayout) findViewById(R.id.listLinear); 
		}
        
        if ("E_001".equals(winCode)) {
            LinearLayout approvalTradingConfirmBasic = (LinearLayout) findViewById(R.id.approval_trading_basic);
            TextView tradingBasic = (TextView) approvalTradingConfirmBasic
                    .findViewById(R.id.tv_findnear);
            tradingBasic.setText(getString(R.string.apply_project_info));
            // E_001 loads through the invitation query, whose reply fills the confirm view.
            loadInvitation();
        } else if ("E_002".equals(winCode)) {
            // 编辑
            LinearLayout btnPublish = (LinearLayout) findViewById(R.id.btnRegister);
            btnPublish.setOnClickListener(this);
	        listLayout.setVisibility(View.GONE);
	        lookLayout.setVisibility(View.VISIBLE);
	        nameEdit = (EditText) findViewById(R.id.etName);
			dealAddressEdit = (EditText) findViewById(R.id.etDealAddress);
	        beginTimeView = (TextView) findViewById(R.id.tvBeginTime);
	        endTimeView = (TextView) findViewById(R.id.tvEndTime);
	        LinearLayout beginLayout = (LinearLayout) findViewById(R.id.beginLinear);
	        LinearLayout endLayout = (LinearLayout) findViewById(R.id.endLinear);
	        beginLayout.setOnClickListener(this);
	        endLayout.setOnClickListener(this);
            // The button's first child is cast to TextView as its label; a different first child
            // would make this cast fail.
            TextView tvPublished = (TextView) btnPublish.getChildAt(0);
            tvPublished.setText("登记");
			// Must run after beginTimeView and endTimeView are bound, because the pickers read
			// those views' text when they are built.
			adjustNavHeight();		
            loadAnnouncement();
        } else if ("E_003".equals(winCode)) {
            // 查看
            LinearLayout btnPublish = (LinearLayout) findViewById(R.id.btnRegister);
            btnPublish.setOnClickListener(this);
            LinearLayout tradingNotice = (LinearLayout) findViewById(R.id.approval_trading_basic);
            TextView tradingBasic = (TextView) tradingNotice
                    .findViewById(R.id.tv_findnear); 
            tradingBasic.setText(getString(R.string.contract_basicinfo));
	        listLayout.setVisibility(View.VISIBLE);
	        lookLayout.setVisibility(View.GONE);
            TextView tvPublished = (TextView) btnPublish.getChildAt(0);
            tvPublished.setText("发布");
            // E_003 uses the same announcement query as E_002; bindTradingData then shows the
            // basic fields as rows instead of editors.
            loadAnnouncement();
        }
    }

    // 创建开始、结束时间的选择对话框
    private void adjustNavHeight() {
        // Each picker gets its own listener instance bound to this activity.
        ApprovalTradingFirstProgressListener mDateTimeListener = new ApprovalTradingFirstProgressListener(this);
        ApprovalTradingSecondProgressListener mDateTimeListener1 = new ApprovalTradingSecondProgressListener(this);
        // The picker starts from whatever text the view shows now, before the announcement reply
        // fills it; onClick passes the current text again through show2 whenever a picker opens.
        beginTimePicker = new DateTimePickerDialog(this, beginTimeView.getText().toString(), mDateTimeListener, "yyyy-MM-dd HH:mm", 0);
        endTimePicker = new DateTimePickerDialog(this, endTimeView.getText().toString(), mDateTimeListener1, "yyyy-MM-dd HH:mm", 0);
    }

    private void loadAnnouncement() {
        // The app holds a single shared progress dialog. Any one still showing is dismissed
        // before the reference is replaced, so the old one is not left on screen with nothing
        // pointing at it.
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);

        // Queries the announcement by cfid; ApprovalTradingRequestCallback receives the reply.
        // Called for both E_002 and E_003.
        JSONObject jsonTemp = new JSONObject();
        jsonTemp.put("action", "mobileApproveService");
        jsonTemp.put("module", "queryAnnouncement");

        JSONObject jsonParams = CommonUtils.buildBaseParams(this);
        jsonParams.put("cfid", cfId);

        jsonTemp.put("paras", jsonParams);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonTemp, new ApprovalTradingRequestCallback(this));
    }

    private void loadInvitation() {
        // Same spinner handling as loadAnnouncement.
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);

        // Same envelope as loadAnnouncement, but with the queryInvitationInfo module and a
        // separate callback; only E_001 calls it.
        JSONObject jsonTemp = new JSONObject();
        jsonTemp.put("action", "mobileApproveService");
        jsonTemp.put("module", "queryInvitationInfo");

        JSONObject jsonParams = CommonUtils.buildBaseParams(this);
        jsonParams.put("cfid", cfId);

        jsonTemp.put("paras", jsonParams);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonTemp, new ApprovalTradingSecondRequestCallback(this));
    }

    private void submitAnnouncement() {
        // The save goes ahead only when CommonUtils.isFirstDateAfter(end, begin) is true for the
        // trimmed picker texts; any other result takes the toast branch.
        if (CommonUtils.isFirstDateAfter(endTimeView.getText().toString().trim(), beginTimeView.getText().toString().trim())) {
            // onClick has already opened a spinner before calling this, so that one is dismissed
            // and replaced here.
            if (app.progressDialog != null && app.progressDialog.isShowing()) {
                app.dismissProgressDialog();
            }
            app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);

            JSONObject jsonTemp = new JSONObject();
            jsonTemp.put("action", "mobileApproveService");
            jsonTemp.put("module", "saveAnnouncement");

            JSONObject jsonParams = CommonUtils.buildBaseParams(this);
            jsonParams.put("cfid", cfId);
            // Name and deal address are trimmed; isFieldFilled has already rejected empty or
            // whitespace-only values before this point.
            jsonParams.put("name", nameEdit.getText().toString().trim());
			jsonParams.put("dealAddress", dealAddressEdit.getText().toString().trim());
            jsonParams.put("bidBeginTime", beginTimeView.getText().toString().trim());
            jsonParams.put("bidEndTime", endTimeView.getText().toString().trim());

            jsonTemp.put("paras", jsonParams);

            HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonTemp, new ApprovalTradingThirdRequestCallback(this));
        } else {
            // Closes the spinner onClick opened, because no request is sent on this branch.
            if (app.progressDialog != null && app.progressDialog.isShowing()) {
                app.dismissProgressDialog();
            }
            Toaster.showToast(this, "竞投结束时间必须大于竞投开始时间");
        }
    }

    /**
     * Takes the raw response text. It requires a "result" object; a null "datalist" inside it only
     * produces a toast.
     */
    public void handleCheckResponse(String response) {
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject.getJSONObject("result").isNull("datalist")) {
            Toast.makeText(this, "返回信息为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject info = jsonObject.getJSONObject("result").getJSONObject("datalist");
        // The "info" flag decides the path: true sends the approval, false only shows a toast.
        // Because the spinner was dismissed above and submitApproval opens none, the approval
        // request runs with no spinner.
        Boolean b = Boolean.valueOf(info.getBoolean("info"));// 校验
        if (b) {
           submitApproval();
        } else {
            Toast.makeText(this, "操作失败！", Toast.LENGTH_SHORT).show();
        }
    }
	
    /**
     * Gson maps the whole reply onto ApprovalConfirmVo. The dealing-project section is rebuilt
     * only when present; otherwise it keeps its earlier rows.
     */
    public void bindConfirmData(String response) {
        Gson gson = new Gson();
        confirmVo = gson.fromJson(response, ApprovalConfirmVo.class);
        if (confirmVo.getResult().getDatalist().getDealingProj() != null) {
            ApprovalConfirmVo.ApprovalCDVo info = confirmVo.getResult().getDatalist().getDealingProj();
            dealingProjItems = dealingProjAdapter.getRawItems();
            dealingProjItems.clear();
            addRow(dealingProjItems, R.string.asset_basic_serial, info.getAssetCode());
            addRow(dealingProjItems, R.string.asset_basic_name, info.getAssetName());
            addRow(dealingProjItems, R.string.asset_basic_using, info.getAssetPurpose());
            addRow(dealingProjItems, R.string.asset_basic_spec, info.getAssetSpec());
            addRow(dealingProjItems, R.string.asset_basic_place, info.getAssetPlace());
            addRow(dealingProjItems, R.string.asset_basic_original, info.getAssetFormerly());
            addRow(dealingProjItems, R.string.asset_basic_trading_area, info.getLandArea());
            addRow(dealingProjItems, R.string.asset_basic_construction, info.getBuildArea());
            addRow(dealingProjItems, R.string.asset_using_area, info.getType());
            addRow(dealingProjItems, R.string.approval_trading_requir, info.getCallingAppeal());
            addRow(dealingProjItems, R.string.approval_trading_bidmode, info.getBidMode());
            dealingProjAdapter.notifyDataSetChanged();
        }
        // The basic list is cleared whether or not either section came back. With both basic and
        // wsjy present it ends with 13 + 11 = 24 rows; with only wsjy it has 11; with neither it
        // is empty.
        ApprovalConfirmVo.ApprovalCBVo basic = confirmVo.getResult().getDatalist().getBasic();
		ApprovalConfirmVo.ApprovalCWVo wsjy = confirmVo.getResult().getDatalist().getWsjy();
        basicItems = basicAdapter.getRawItems();
        basicItems.clear();
        if (basic != null) {
            // The status list is rebuilt (4 rows) only when basic is present.
            statusItems = statusAdapter.getRawItems();
            statusItems.clear();
            addRow(statusItems, R.string.approval_trading_state, basic.getPublish());
            addRow(statusItems, R.string.approval_trading_user, basic.getPublishUser());
            addRow(statusItems, R.string.approval_trading_time, basic.getPublishTime());
            addRow(statusItems, R.string.approval_trading_remark, basic.getRemark());
            statusAdapter.notifyDataSetChanged();
            addRow(basicItems, R.string.approval_confirm_code, basic.getCode());
            addRow(basicItems, R.string.approval_confirm_name, basic.getName());
            addRow(basicItems, R.string.approval_confirm_start_time, basic.getPatternStartTime());
            addRow(basicItems, R.string.approval_confirm_end_time, basic.getPatternEndTime());
            addRow(basicItems, R.string.approval_confirm_jyfrom, basic.getJyxxfbsjFrom());
            addRow(basicItems, R.string.approval_confirm_jyto, basic.getJyxxfbsjTo());
            addRow(basicItems, R.string.approval_confirm_register_time, basic.getLimitRegisterTime());
            addRow(basicItems, R.string.approval_confirm_pay_time, basic.getLimitPayTime());
            addRow(basicItems, R.string.approval_confirm_lxr, basic.getLxr());
            addRow(basicItems, R.string.approval_confirm_lxdh, basic.getLxdh());
            addRow(basicItems, R.string.approval_confirm_pay_remark, basic.getPayRemark());
            addRow(basicItems, R.string.approval_confirm_person_condition, basic.getPurposePersonCondition());
            addRow(basicItems, R.string.approval_confirm_contract, basic.getContractClause());	
        }
		// Bid rows are appended after the basic rows, so on screen they follow them in the same
		// list.
		if (wsjy != null) {
            addRow(basicItems, R.string.approval_confirm_bidStartDate, wsjy.getBidStartDate());
            addRow(basicItems, R.string.approval_confirm_bidEndDate, wsjy.getBidEndDate());
            addRow(basicItems, R.string.approval_confirm_bidAddTime, wsjy.getBidAddTime());
            addRow(basicItems, R.string.approval_confirm_bidAddMoney, wsjy.getBidAddMoney());
            addRow(basicItems, R.string.approval_confirm_maxDelay, wsjy.getMaxDelay());
            addRow(basicItems, R.string.approval_confirm_bank, wsjy.getBank());	
            addRow(basicItems, R.string.approval_confirm_verifyDate, wsjy.getVerifyDate());	
            addRow(basicItems, R.string.approval_confirm_verifyItem, wsjy.getVerifyItem());	
            addRow(basicItems, R.string.approval_confirm_priorPersonNo, wsjy.getPriorPersonNo());	
            addRow(basicItems, R.string.approval_confirm_priorBusinessNo, wsjy.getPriorBusinessNo());	
            addRow(basicItems, R.string.approval_confirm_priorBusinessName, wsjy.getPriorBusinessName());				
		}		
        basicAdapter.notifyDataSetChanged();
		
        // The spinner is closed only after all three lists are filled.
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
    }

    /**
     * Handles the announcement reply for both E_002 and E_003, parsed with Gson into
     * ApprovalTradingVo.
     */
    public void bindTradingData(String response) {
        Gson gson = new Gson();
        ApprovalTradingVo infoVo = gson.fromJson(response, ApprovalTradingVo.class);

        if (infoVo.getResult().getDatalist().getDealingProj() != null) {
            ApprovalTradingVo.ApprovalTDVo info = infoVo.getResult().getDatalist().getDealingProj();

            // This check sits inside the dealing-project branch, so a reply without that section
            // leaves the button as the layout defined it.
            if (!approvalState.equals("initiated")) {
				// 隐藏底部发布按钮
                LinearLayout btnPublish = (LinearLayout) findViewById(R.id.btnRegister);
                btnPublish.setVisibility(View.GONE);
            }
            statusItems = statusAdapter.getRawItems();
            statusItems.clear();
            // Unlike the confirm view, this status list has 3 rows and no remark.
            addRow(statusItems, R.string.approval_trading_state, info.getStateText());
            addRow(statusItems, R.string.approval_trading_user, info.getPublisherName());
            addRow(statusItems, R.string.approval_trading_time, info.getPublishTime());
            statusAdapter.notifyDataSetChanged();
            dealingProjItems = dealingProjAdapter.getRawItems();
            dealingProjItems.clear();
            addRow(dealingProjItems, R.string.asset_basic_serial, info.getAssetCode());
            addRow(dealingProjItems, R.string.asset_basic_name, info.getAssetName());
            addRow(dealingProjItems, R.string.asset_basic_using, info.getAssetPurpose());
            addRow(dealingProjItems, R.string.asset_basic_spec, info.getAssetSpec());
            addRow(dealingProjItems, R.string.asset_basic_place, info.getAssetPlace());
            addRow(dealingProjItems, R.string.asset_basic_original, info.getAssetFormerly());
            addRow(dealingProjItems, R.string.asset_basic_trading_area, info.getLandArea());
            addRow(dealingProjItems, R.string.asset_basic_construction, info.getBuildArea());
            addRow(dealingProjItems, R.string.asset_using_area, info.getType());
            addRow(dealingProjItems, R.string.approval_trading_requir, info.getCallingAppeal());
            addRow(dealingProjItems, R.string.approval_trading_bidmode, info.getBidMode());
            dealingProjAdapter.notifyDataSetChanged();
        }

        if (infoVo.getResult().getDatalist().getBasic() != null) {
            ApprovalTradingVo.ApprovalTBVo changeInfo = infoVo.getResult().getDatalist().getBasic();

            // E_002 puts the values into the editors and time views for editing. E_003 shows them
            // as four read-only rows. Any other mode ignores this section.
            if (winCode.equals("E_002")) {
                nameEdit.setText(changeInfo.getName());
				dealAddressEdit.setText(changeInfo.getDealAddress());
                beginTimeView.setText(changeInfo.getBidBeginTime());
                endTimeView.setText(changeInfo.getBidEndTime());
            } else if (winCode.equals("E_003")) {
                // The basic list starts empty from onCreate, and these four rows are appended to
                // it.
                basicItems = basicAdapter.getRawItems();
                addRow(basicItems, R.string.approval_trading_name_t, changeInfo.getName());
				addRow(basicItems, R.string.approval_trading_deal_address_t, changeInfo.getDealAddress());
                addRow(basicItems, R.string.approval_trading_begin_time_t, changeInfo.getBidBeginTime());
                addRow(basicItems, R.string.approval_trading_end_time_t, changeInfo.getBidEndTime());
                basicAdapter.notifyDataSetChanged();
            }
        }
		
        // As in bindConfirmData, the spinner closes after binding.
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
    }

    /**
     * Reached from the E_003 button and from handleCheckResponse when the check passes. It sends
     * fid, wincode and a handleResult of 1, and ApprovalTradingFourthRequestCallback receives the
     * reply.
     */
    private void submitApproval() {
        JSONObject jsonTemp = new JSONObject();
        jsonTemp.put("action", "mobileApproveService");
        jsonTemp.put("module", "approval");

        JSONObject jsonParams = CommonUtils.buildBaseParams(this);
        jsonParams.put("fid", fId);
        jsonParams.put("wincode", winCode);
        jsonParams.put("handleResult", 1);

        jsonTemp.put("paras", jsonParams);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonTemp, new ApprovalTradingFourthRequestCallback(this));
    }

    /**
     * Takes a reply that is already parsed. Success needs both state "success" and code 200: for
     * example, state "success" with code 500 still goes to the failure branch and shows the
     * top-level "message".
     */
    public void onSubmitResponse(JSONObject data) {
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
        String state = data.getString("state");
        int code = data.getInt("code");
        if (state.equals("success") && code == 200) {
        	String message = data.getJSONObject("result").getJSONObject("datalist").getString("info");
            // On success the text shown is result.datalist.info, and closing the dialog goes
            // through ApprovalTradingCloseListener.
            DialogHelper.showMessageDialogWithListener(this, message, "提交成功", new ApprovalTradingCloseListener(this));
        } else {
        	String message = data.getString("message");
            DialogHelper.showMessageDialog(this, message, "提交失败");
        }
    }

    @Override
    public void onClick(View view) {
        // A time text view and the row around it both open the same picker, seeded with the view's
        // current text.
        switch (view.getId()) {
            case R.id.tvBeginTime:
                beginTimePicker.show2(beginTimeView.getText().toString());
                break;
            case R.id.beginLinear:
                beginTimePicker.show2(beginTimeView.getText().toString());
                break;
            case R.id.tvEndTime:
                endTimePicker.show2(endTimeView.getText().toString());
                break;
            case R.id.endLinear:
                endTimePicker.show2(endTimeView.getText().toString());
                break;
            // The spinner opens before validation; each path that stops without sending a request
            // closes it again.
            case R.id.btnRegister:
                if (app.progressDialog != null && app.progressDialog.isShowing()) {
                    app.dismissProgressDialog();
                }
                app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);
                if(winCode.equals("E_002")) {
                	// && short-circuits, so when the name is empty the address is not checked and
                	// only one toast appears.
                	if (isFieldFilled(this, nameEdit) 
                			&& isFieldFilled(this, dealAddressEdit)) {
                		submitAnnouncement();
                	}     	
                }else if (winCode.equals("E_003")) {
                    submitApproval();
                }
                break;
        }
    }

    /**
     * Trims first, so whitespace-only input such as "   " becomes "" and counts as empty. It
     * closes the spinner that onClick opened before showing the toast.
     */
    private boolean isFieldFilled(Context context, EditText view) {
        String sTmp = view.getText().toString().trim();
        if (sTmp.equals("") || sTmp == null) {
            if (app.progressDialog != null && app.progressDialog.isShowing()) {
                app.dismissProgressDialog();
            }
            Toast.makeText(context, "请填写完整信息！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The row label comes from the string resource. A value that StringUtils.isEmpty flags, null
     * included, is stored as "", so missing fields show a blank value.
     */
    private void addRow(List<KeyValueNameInfo> dst, int resId, String value) {
        KeyValueNameInfo info = new KeyValueNameInfo();
        info.setName(getString(resId));
        info.setValue(StringUtils.isEmpty(value) ? "" : value);
        dst.add(info);
    }

	/**
	 * Builds a new dialog each call, listing files from the basic section of the last confirm
	 * reply.
	 */
	final void showAttachmentDialog() {
		final Dialog dlg = new Dialog(this, R.style.normalDialog);
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_attachment, null);

		dlg.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		ImageView mask = (ImageView) dlg.findViewById(R.id.ivBleach);
		// Tapping the overlay image closes the dialog through
		// ApprovalTradingDialogDismissListener, which is given the dialog itself.
		mask.setOnClickListener(new ApprovalTradingDialogDismissListener(this, dlg));

		attachmentListView = (InsideListview) view.findViewById(R.id.lvAttach);
		// Before bindConfirmData has run, or when the basic section or its file list is null, an
		// empty list is used, so the dialog opens with no rows.
		attachAdapter = new ApprovalAttachAdapter(this, confirmVo == null || confirmVo.getResult().getDatalist().getBasic() == null || confirmVo.getResult().getDatalist().getBasic().getFiles() == null ? new ArrayList<>() : confirmVo.getResult().getDatalist().getBasic().getFiles());
		attachmentListView.setAdapter(attachAdapter);
		// The item listener also receives the dialog, so picking a file can act on it.
		attachmentListView.setOnItemClickListener(new ApprovalTradingFileItemClickListener(this, dlg));
		
		Window window = dlg.getWindow();
		// The attributes object is edited in place: full width, content height, x 0, and a y
		// offset equal to the display height in pixels, which pushes the dialog toward the bottom
		// edge.
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		wl.y = dm.heightPixels;
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// Passes the edited attributes back to the dialog before it is shown.
		dlg.onWindowAttributesChanged(wl);
		dlg.show();
	}

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden only in E_002, the one mode with editable fields, when a view
        // has focus (none may have).
        if (winCode.equals("E_002") && getCurrentFocus() != null) {
            // hideSoftInputFromWindow needs the focused view's window token; flag 0 requests no
            // extra behaviour.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
}
