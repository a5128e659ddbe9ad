/*
 * Loads one approval item from the server, shows its header fields, detail rows, extra data fields
 * and attachments, and sends an approve or reject decision with the user's opinion. onCreate hands
 * off to adjustNavHeight, which reads the intent extras, binds the views and starts loadDetail.
 * parseDetail turns the JSON response text into dataList, state, recordList and the rows of
 * usetDataLayout, registering editable and read-only fields in inputViews. onClick reads that
 * parsed state: before parsing succeeds, state stays empty, so both decision buttons only show a
 * tip. submitApproval packs the opinion and field values into a request, and onSubmitResult shows
 * the server's answer.
 */
package com.brivefen.dgmobile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.ApprovalAttachAdapter;
import com.brivefen.dgmobile.adapter.ApprovalDRSAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.Base64Codec;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.ApprovalDRDVo;
import com.brivefen.dgmobile.vo.ApprovalDRSVo;
import com.brivefen.dgmobile.vo.ApprovalOperationVo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.me.JSONObject;

public class ApprovalOperationActivity_v1 extends BaseActivity implements View.OnClickListener
{
    private LinearLayout        detailLayout;
    private LinearLayout        recordLayout;
    private LinearLayout        usetDataLayout;
    private LinearLayout        attachLayout;
    private InsideListview        detailList;
    private ApprovalDRSAdapter    detailAdapter;
    private EditText            opinionEdit;
    private TextView            tipsView, sourceView;
    /**
     * fid and wincode identify the item in both server requests, and cfid is passed to the detail
     * and record screens. All three are null when the intent lacks the key.
     */
    private String                fid, wincode, cfid, disType, dateText;
    private TextView            dateView, titleView, orgNameView, processView;
    private TextView            sureButton, noSureButton, copyContentButton;
    /**
     * Keeps the opinion text at 100 characters or fewer and keeps the counter in tipsView up to
     * date.
     */
    private TextLimitWatcher    textWatcher = null;
    /**
     * Comes from approve_record in the parsed response and is sent whole to the record list
     * screen.
     */
    private List<ApprovalDRDVo> recordList;
    // 使用数据
    private String[]                  optionValues;
    /**
     * Maps a field key to its EditText for editable ("4") and read-only ("3") fields. Each
     * EditText carries its UsetDataVo as a tag, which submitApproval and fillFieldByPid read back.
     */
    private Map<String, EditText>     inputViews = new HashMap<String, EditText>();
    private ApprovalOperationVo.DataList dataList;

    /**
     * Its entries are copied into the submission after the inputViews values, so an entry with the
     * same key replaces that field's value.
     */
    Map<String, String> extraData = new HashMap<String, String>();
    /**
     * Set from the parsed datalist; approve and reject only proceed when it equals "initiated".
     */
    private String state = "";
    /**
     * Filled from the "taskName" detail row and forwarded to the batch project screen.
     */
    private String taskName = "";
    
    /**
     * response and approvalDr hold the last parsed reply and its result part.
     */
    private ApprovalOperationVo response;
	private ApprovalOperationVo.ApprovalDRVo approvalDr;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_approval_operation_v1);

        // All view setup and the first request happen here, so the layout must be set before this
        // call.
        adjustNavHeight();
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            // The target screen depends on disType and wincode. For example, disType "HTGL" with
            // wincode "J_000" opens ContractDetailActivity_v2 with contract_id = cfid, and any
            // other HTGL wincode opens ApprovalContractDetailActivity.
            case R.id.llDetail: // 跳转详情界面
                intent = new Intent();
                if ("HTGL".equals(disType)){
                    if ("J_000".equals(wincode)) {
                        intent.putExtra("contract_id", cfid);
                        intent.setClass(this, ContractDetailActivity_v2.class);
                    } else if ("C_000".equals(wincode)) {
                        intent.putExtra("contract_id", cfid);
                        intent.setClass(this, ContractDetailActivity_v2.class);
                    }
                    else{// 其他合同
                        intent.putExtra("fid", fid);
                        intent.putExtra("cfid", cfid);
                        intent.putExtra("wincode", wincode);
                        intent.putExtra("sp", true);// 是审批模块合同详情
                        intent.setClass(this, ApprovalContractDetailActivity.class);
                    }
                    
                }else if("F_001".equals(wincode)){
                	intent.putExtra("cfid", cfid);
                	intent.setClass(this, ApprovalBiddingActivity.class);
                }
                else if("E_001".equals(wincode)){
                	intent.setClass(this, ApprovalTradingActivity.class);
                	intent.putExtra("wincode", wincode);
                    intent.putExtra("fid", fid);
                    intent.putExtra("cfid", cfid);
                } 
                else{
                	// Before parsing succeeds dataList is null, so the single-project screen is
                	// chosen.
                	if (dataList != null && dataList.isBatchProject()) {
                			intent.putExtra("contract_id", cfid);
	                        intent.putExtra("wincode", wincode);
	                        intent.putExtra("taskName", taskName);
	                        intent.setClass(this, ApplyBatchProjectActivity.class);
                    } else {
                    	intent.putExtra("contract_id", cfid);
                    	intent.putExtra("wincode", wincode);
                    	intent.setClass(this, ApplyProjectActivity.class);
                    }
                }
                startActivity(intent);
                break;

            case R.id.llRecord:
                intent = new Intent();
                intent.setClass(this, ApprovalOperationRecordListActivity.class);
                // recordList stays null until parsing succeeds. The record screen receives cfid
                // under the key "fid".
                intent.putExtra("record_List", (ArrayList<ApprovalDRDVo>) recordList);
                intent.putExtra("fid", cfid);
                startActivity(intent);
                break;

            case R.id.tvSure:
                // The state check comes first, so an item not in "initiated" state never reaches
                // the empty-opinion check.
                if(!state.equals("initiated")){
                	Toaster.showToastRes(this, R.string.tips_un_approval);
                	break;
                }
                if (TextUtils.isEmpty(opinionEdit.getText().toString()))
                {
                    Toaster.showToastRes(this, R.string.tips_handle);
                    break;
                }
                // The dialog opened here is closed by onSubmitResult.
                app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_applying), true, true);
                // Approve sends handleResult 1; the reject branch below sends 2.
                submitApproval(1);
                break;

            case R.id.tvNoSure:
                if(!state.equals("initiated")){
                	Toaster.showToastRes(this, R.string.tips_un_approval);
                	break;
                }
                if (TextUtils.isEmpty(opinionEdit.getText().toString()))
                {
                    Toaster.showToastRes(this, R.string.tips_handle);
                    break;
                }
                app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_applying), true, true);
                submitApproval(2);
                break;

            case R.id.llAttach:
                // Opens a dialog listing dataList's files. When nothing is parsed or there are no
                // files, the list is empty.
                final Dialog dlg = new Dialog(this, R.style.normalDialog);
                View layout = getLayoutInflater().inflate(R.layout.dialog_attachment, null);
                dlg.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView ivCancel = (ImageView)dlg.findViewById(R.id.ivBleach);
                // The close icon dismisses the dialog through this listener, which is given the
                // dialog.
                ivCancel.setOnClickListener(new ApprovalOperationDismissListener (this, dlg));
                final InsideListview lvFile = (InsideListview)layout.findViewById(R.id.lvAttach);
                final ApprovalAttachAdapter adapter = new ApprovalAttachAdapter(this, (dataList == null || dataList.getFiles() == null) ? new ArrayList() : dataList.getFiles());
                lvFile.setAdapter(adapter);
                // Item clicks get both the dialog and the adapter so the listener can read the
                // chosen file.
                lvFile.setOnItemClickListener(new ApprovalOperationItemClickListener(this, dlg, adapter));
                WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
                params.x = 0; // 设置X坐标

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The window's y offset is set to the display height in pixels.
                params.y = dm.heightPixels; // 设置Y坐标

                params.width = ViewGroup.LayoutParams.FILL_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dlg.onWindowAttributesChanged(params);
                dlg.show();
                break;

            case R.id.tvCopyContent:
                // Replaces any typed opinion with the last content. TextLimitWatcher then cuts it
                // to 100 characters if it is longer.
                if (dataList != null) opinionEdit.setText(dataList.getLastcontent());
                break;
        }
    }

    private void adjustNavHeight()
    {
        Bundle data = getIntent().getExtras();
        if (data != null)
        {
            // Each extra is read only if present, so missing keys leave the field null.
            if (data.containsKey("fid")) fid = data.getString("fid");
            if (data.containsKey("wincode")) wincode = data.getString("wincode");
            if (data.containsKey("cfid")) cfid = data.getString("cfid");
            if (data.containsKey("dis_type")) disType = data.getString("dis_type");
            // 上一个页面传来的日期
            if (data.containsKey("date")) dateText = data.getString("date");
        }
        guideHelper.setEnabled(false);
        showBackButton();
        setTitleText(Integer.valueOf(R.string.approval_dothis));

        detailLayout = (LinearLayout)this.findViewById(R.id.llDetail);
        detailLayout.setOnClickListener(this);

        recordLayout = (LinearLayout)this.findViewById(R.id.llRecord);
        recordLayout.setOnClickListener(this);
        usetDataLayout = (LinearLayout)this.findViewById(R.id.llUsetData);

        attachLayout = (LinearLayout)this.findViewById(R.id.llAttach);
        attachLayout.setOnClickListener(this);

        opinionEdit = (EditText)this.findViewById(R.id.etOpinion);
        sureButton = (TextView)this.findViewById(R.id.tvSure);
        sureButton.setOnClickListener(this);
        noSureButton = (TextView)this.findViewById(R.id.tvNoSure);
        noSureButton.setOnClickListener(this);
        copyContentButton = (TextView)this.findViewById(R.id.tvCopyContent);
        copyContentButton.setOnClickListener(this);

        // 审批意见100个字限制
        tipsView = (TextView)this.findViewById(R.id.tvTips);
        // The constructor writes the counter at once, e.g. "0/100" for an empty box.
        textWatcher = new TextLimitWatcher(100, opinionEdit, tipsView);
        opinionEdit.addTextChangedListener(textWatcher);

        dateView = (TextView)this.findViewById(R.id.tvDate);
        
        // Shows the date given by the previous screen; null when no "date" extra was passed.
        dateView.setText(dateText);
        titleView = (TextView)this.findViewById(R.id.tvTitle);
        orgNameView = (TextView)this.findViewById(R.id.tvOrgName);
        sourceView = (TextView)this.findViewById(R.id.tvSource);
        processView = (TextView)this.findViewById(R.id.tvProcess);
        // The adapter must exist before parseDetail can call setVos on it.
        initListView();

        // 获取申请详情
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
        // loadDetail dismisses the dialog just opened and shows its own wait dialog, so only one
        // stays on screen.
        loadDetail();
    }

    private void initListView()
    {
        detailList = (InsideListview)this.findViewById(R.id.list);
        detailAdapter = new ApprovalDRSAdapter(this, new ArrayList<ApprovalDRSVo>());
        detailList.setAdapter(detailAdapter);
    }

    /** 获取审批详情 */
    private void loadDetail()
    {
        // Closes any dialog still showing, such as the one opened in adjustNavHeight, before
        // opening the wait dialog.
        if (app.progressDialog != null && app.progressDialog.isShowing()) app.dismissProgressDialog();
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);
        JSONObject json = new JSONObject();
        // The request body is {action, module "approvalDetails", paras}, where paras is the base
        // params plus fid and wincode.
        json.put("action", "mobileApproveService");
        json.put("module", "approvalDetails");
        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("fid", fid);
        paras.put("wincode", wincode);
        json.put("paras", paras);
        // The callback is created with this activity.
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, json, new ApprovalOperationCallback(this));
    }

    public void parseDetail(String data)
    {
        try
        {
            Gson gson = new Gson();
            // Any exception, such as a null result or datalist, ends parsing where it occurs.
            // Views set up to that point keep their values, and the finally block still closes the
            // dialog.
            response = gson.fromJson(data, ApprovalOperationVo.class);
            approvalDr = response.getResult();
            dataList = approvalDr.getDatalist();
            state = dataList.getState();
            List<ApprovalDRSVo> sdlist = dataList.getSdlist();
            List<ApprovalDRSVo> info = new ArrayList<ApprovalDRSVo>();
            if (sdlist != null && sdlist.size() > 0)
            {
                for (int i = 0; i < sdlist.size(); i++)
                {
                    ApprovalDRSVo vo = sdlist.get(i);
                    // Four keys fill the header views (title, ksMc, taskName, process_name); every
                    // other row goes to the detail list in its original order.
                    if (vo.getKey().equals("title")) titleView.setText(vo.getValue());
                    else if (vo.getKey().equals("ksMc")) orgNameView.setText(vo.getValue());
                    else if (vo.getKey().equals("taskName")) {
                        taskName = vo.getValue();sourceView.setText(vo.getValue());
                    }
                    else if (vo.getKey().equals("process_name")) processView.setText(vo.getValue());
                    else info.add(sdlist.get(i));
                }
                // The list adapter is only updated when sdlist has rows.
                detailAdapter.setVos(info);
            }

            recordList = dataList.getApprove_record();
            // For every wincode except "D_001", the single sdlistt entry is shown as a read-only
            // row.
            if (!wincode.equals("D_001"))
            {
                ApprovalDRSVo sdlistt = dataList.getSdlistt();
                addSdView(sdlistt);
            }

            List<ApprovalOperationVo.UsetDataVo> usetDataList = dataList.getUsetdata();
            if (usetDataList != null && usetDataList.size() > 0)
            {
                for (int i = 0; i < usetDataList.size(); i++)
                {
                    // Each usetdata entry becomes a row according to its entypes value.
                    addUsetDataView(usetDataList.get(i));
                }
            }
        }
        catch (Exception e)
        {
            // 解析失败时不做处理
        }
        finally
        {
            // Runs on success and on failure, so the wait dialog never stays open after parsing.
            app.dismissProgressDialog();
        }
    }

    /**
     * Builds one row per entypes value: "4" editable text, "2" spinner, "3" read-only text. Any
     * other value adds nothing. Only the "4" and "3" rows enter inputViews, so spinner rows are
     * not read back from inputViews at submit time.
     */
    private void addUsetDataView(ApprovalOperationVo.UsetDataVo vo)
	{
    	if ("4".equals(vo.getEntypes())){// 可编辑
            View view = View.inflate(this, R.layout.layout_approval_opv1_lin, null);
            StringUtils.setText((TextView) view.findViewById(R.id.tvNames), vo.getNames());
            EditText edit = (EditText) view.findViewById(R.id.etEntdata);
            StringUtils.setText(edit, vo.getEntdata());
            edit.setTag(vo);
            inputViews.put(vo.getKey(), edit);
            usetDataLayout.addView(view);
        }else if ("2".equals(vo.getEntypes())){// 可选择
            View view = View.inflate(this, R.layout.layout_spinner, null);
            List<ApprovalOperationVo.OptdatasVo> options = vo.getOptdatas();
            // A selectable field with an empty option list adds no view at all.
            if (options.size() > 0){
                optionValues = new String[options.size()];
                for (int i = 0; i < options.size(); i++){
                    optionValues[i] = options.get(i).getValues();
                }
                if (optionValues.length == 0){
                    optionValues = new String[1];
                    optionValues[0] = vo.getEntdata();
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_simple_spinner, optionValues);
                Spinner areaSpinner = (Spinner) view.findViewById(R.id.spinner);
                areaSpinner.setAdapter(adapter);
                // The listener receives the full option list and the field's vo, so it can act on
                // the chosen option.
                areaSpinner.setOnItemSelectedListener(new ApprovalOperationSpinnerListener(this, options, vo));
                usetDataLayout.addView(view);
            }
        }else if ("3".equals(vo.getEntypes())){// 只读
            View view = View.inflate(this, R.layout.layout_approval_opv1_lin, null);
            StringUtils.setText((TextView) view.findViewById(R.id.tvNames), vo.getNames());
            EditText edit = (EditText) view.findViewById(R.id.etEntdata);
            StringUtils.setText(edit, vo.getEntdata());
            // Removing the key listener, disabling the view and hiding the cursor together stop
            // any editing while the text stays visible.
            edit.setKeyListener(null);
            edit.setEnabled(false);
            edit.setCursorVisible(false);
            edit.setTag(vo);
            // Read-only fields are still registered so that submitApproval can send their hide
            // value.
            inputViews.put(vo.getKey(), edit);
            usetDataLayout.addView(view);
        }
        
    }

    /**
     * 功能描述： sd原属性的布局添加
     * 
     * @param vo
     */
    private void addSdView(ApprovalDRSVo vo)
    {
        // Rows without a key are skipped. The key is the label and the value is shown read-only.
        // These rows are not put in inputViews, so they are never submitted.
        if (vo != null && !StringUtils.isEmpty(vo.getKey()))
        {
            View view = View.inflate(this, R.layout.layout_approval_opv1_lin, null);
            StringUtils.setText((TextView)view.findViewById(R.id.tvNames), vo.getKey());
            EditText edit = (EditText)view.findViewById(R.id.etEntdata);
            edit.setKeyListener(null);
            edit.setEnabled(false);
            edit.setCursorVisible(false);
            StringUtils.setText(edit, vo.getValue());
            usetDataLayout.addView(view);
        }
    }

    /** 联动数据字段接口用：根据pid传给对应的字段一个值 */
    void fillFieldByPid(String pid, String value)
    {
        // Every registered field whose tag pid equals pid gets the value, so several fields may
        // change. pid must be non-null because equals is called on it.
        for (EditText field : inputViews.values())
        {
            if (pid.equals(((ApprovalOperationVo.UsetDataVo)field.getTag()).getPid()))
            {
                field.setText(value);
            }
        }
    }

    /**
     * Rebuilt on each submission from the field values and extraData.
     */
    private Map<String, String> submitData = null;

    /** 提交审批 */
    private void submitApproval(int type)
    {
        JSONObject json = new JSONObject();
        json.put("action", "mobileApproveService");
        json.put("module", "approval");
        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("fid", fid);
        paras.put("wincode", wincode);
        // The opinion text is sent Base64-encoded.
        paras.put("handleOption", Base64Codec.encode(opinionEdit.getText().toString()));
        paras.put("handleResult", type);

        submitData = new HashMap<String, String>();
        if (inputViews.size() > 0)
        {
            Set<String> keySet = inputViews.keySet();
            for (String key : keySet)
            {
                final EditText value = inputViews.get(key);
                ApprovalOperationVo.UsetDataVo vo = (ApprovalOperationVo.UsetDataVo)value.getTag();
                // Editable fields send their current text, while read-only fields send
                // vo.getHide() instead of the text shown.
                if ("4".equals(vo.getEntypes())){
                    String data = value.getText().toString();
                    submitData.put(key, data);
                }else if ("3".equals(vo.getEntypes())){
                    submitData.put(key, vo.getHide());
                }
            }
        }
        if (extraData.size() > 0){
        	Set<String> keySet = extraData.keySet();
        	for (String key : keySet){
        		submitData.put(key, extraData.get(key));
        	}
        }

        // Each entry becomes {key, value}. For example, a "4" field "amount" holding "12" plus
        // extraData {"amount":"15"} sends [{"key":"amount","value":"15"}]. Array order follows
        // HashMap iteration.
        org.json.me.JSONArray array = new org.json.me.JSONArray();
        Set<String> keySet = submitData.keySet();
        for (String key : keySet)
        {
            JSONObject object = new JSONObject();
            object.put("key", key);
            object.put("value", submitData.get(key));
            array.put(object);
        }
        paras.put("usetData", array);

        json.put("paras", paras);

        // The answer arrives through this callback, which is given this activity.
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, json, new ApprovalOperationJsonCallback(this));
    }

    public void onSubmitResult(JSONObject json)
    {
        app.dismissProgressDialog();
        // This local state hides the field with the same name; it holds the reply's status, not
        // the item's state.
        String state = json.getString("state");
        int code = json.getInt("code");
        // Success requires both state "success" and code 200. The success dialog shows
        // result.datalist.info, and its confirm listener receives this activity.
        if (state.equals("success") && code == 200)
        {
            DialogHelper.showMessageDialogWithListener(this, json.getJSONObject("result").getJSONObject("datalist")
                    .getString("info"), "提交成功", new ApprovalOperationConfirmListener(this));
        }
        else
        {
            DialogHelper.showMessageDialog(this, json.getString("message"), "提交失败");
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        // Hides the soft keyboard of the focused view, if there is one, so it does not stay open
        // after the screen closes.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = this.getCurrentFocus();
        if (focus != null)
        {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Cuts the text of editText to limit characters, keeps the cursor inside the cut text, and
     * shows "length/limit" in counterView.
     */
    class TextLimitWatcher implements TextWatcher
    {
        private EditText editText;
        private TextView counterView;

        /** 字数控制 */
        private int      limit = 0;

        public TextLimitWatcher(int limit, EditText editText, TextView counterView)
        {
            super();
            this.editText = editText;
            this.counterView = counterView;
            this.limit = limit;
            this.counterView.setText(this.editText.getText().length() + "/" + this.limit);
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // It reads editText's whole text rather than s and the change positions, so every
            // change is judged by total length.
            Editable editable = editText.getText();
            int leng = editable.length();
            if (leng > limit)
            {
                int selEndIndex = Selection.getSelectionEnd(editable);
                // Example with limit 100: a paste gives 105 characters with the cursor at 105. The
                // text is cut to the first 100, the cursor moves to 100, and the counter shows
                // "100/100".
                String str = editable.toString().substring(0, this.limit);
                // setText calls this method again. That inner call sees at most limit characters
                // and only updates the counter.
                editText.setText(str);
                editable = editText.getText();
                int newLen = editable.length();
                // 光标位置不超过截断后的长度
                if (selEndIndex > newLen)
                {
                    selEndIndex = editable.length();
                }
                counterView.setText(newLen + "/" + this.limit);
                Selection.setSelection(editable, selEndIndex);
            }
            else
            {
                counterView.setText(leng + "/" + this.limit);
            }

        }

    }

}
