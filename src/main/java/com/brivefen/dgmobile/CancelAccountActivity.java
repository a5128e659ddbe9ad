/*
 * Lets the signed-in user ask to close their account. The submit button responds only while the
 * notice checkbox is ticked. It opens a confirm dialog, and confirming sends a POST built from
 * app.currentUser's mobile, login type, uid and token. A well-formed success reply opens
 * CancelAccountResultActivity with the boolean outcome, plus a serialized CancelAccountResultInfo
 * holding the reasons when closing was refused. A separate link shows the closing notice in a
 * dialog sized from the screen metrics. app.progressDialog holds the spinner from the request
 * until either callback hides it.
 */
package com.brivefen.dgmobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.data.CancelAccountReasonDetailsListInfo;
import com.brivefen.dgmobile.data.CancelAccountResultInfo;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class CancelAccountActivity extends BaseActivity implements View.OnClickListener {

    public static final String INTENT_TITLE = "title";

    private TextView tvCancelAccount;

    private CheckBox cbCancelAccountService;
    private TextView tvCancelAccountService;


    public static final int SuccessResultCode = 200;  // 注销成功
    public static final int FailResultCode = 101;     // 注销失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);

        setTitleText("注销账户");
        showBackButton();
        // 提交注销
        tvCancelAccount = findViewById(R.id.tvCancelAccount);
        // The button starts with the inactive background and no click listener, so tapping it does
        // nothing until the checkbox is ticked.
        tvCancelAccount.setBackground(getResources().getDrawable(R.drawable.button_register_bg2));
        // 《村财账户注销服务》
        cbCancelAccountService = findViewById(R.id.cbCancelAccountService);
        // Forced unchecked so each visit starts with the submit button disabled, matching the
        // inactive background set just above.
        cbCancelAccountService.setChecked(false);
        cbCancelAccountService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking makes this activity the click listener and unticking removes it, so
                // onClick only sees tvCancelAccount while the box is checked.
                if (isChecked) {
                    tvCancelAccount.setBackground(getResources().getDrawable(R.drawable.button_register_bg1));
                    tvCancelAccount.setSelected(true);
                    tvCancelAccount.setOnClickListener(CancelAccountActivity.this);
                } else {
                    tvCancelAccount.setBackground(getResources().getDrawable(R.drawable.button_register_bg2));
                    tvCancelAccount.setOnClickListener(null);
                }
            }
        });
        tvCancelAccountService = findViewById(R.id.tvCancelAccountService);
        tvCancelAccountService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示注销须知
                showSeriviceDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the submit button's id is acted on, and any other view reaching this listener is
        // ignored.
        if (i == R.id.tvCancelAccount) {
            /** 1、提醒的弹框两个按钮，”我再想想“ 以及 ”已知晓，注销“
             * 2、网络提交结果
             */
            CommitCancelAccount();
        }
    }

    // 提醒的弹框两个按钮，”我再想想“ 以及 ”已知晓，注销“
    private void CommitCancelAccount() {
        // The request is sent only from the confirm button's listener; the second button's
        // listener is empty, so choosing it sends nothing.
        AlertViewFactory.showConfirmWithCancel(CancelAccountActivity.this,
                "确定注销此账户？",
                "您当前账户中可能存在未取消的交易数据，如继续注销将视为您自动放弃本权益，且后期无法恢复，敬请谅解！",
                "已知晓，继续注销",
                new AlertViewFactory.ButtonListener() {
                    @Override
                    public void onButton(AlertView alertView) {
                        requestCancelAccount();
                    }
                },
                "我再想想",
                new AlertViewFactory.FirstButtonListener() {
                    @Override
                    public void onFirstButton(AlertView alertView) {
                    }
                });
    }

    /**
     * 1）网络获取数据结果，判断是否能注销<br>
     * 2）注销失败，则如何处理<br>
     * 3）注销成功，则如何处理<br>
     */
    private void requestCancelAccount() {
        // The dialog is cancelable and kept in app.progressDialog so the callbacks below can
        // hide it with dismissProgressDialog.
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_applying), true, true);
        // The body has the form {action, module, paras}, and paras reads all four fields from
        // app.currentUser, so a current user must be set before this runs.
        JSONObject postJson = new JSONObject();
        postJson.put("action", "certification");
        postJson.put("module", "cancelWsjyAmount");
        JSONObject paras = new JSONObject();
        paras.put("mobile", app.currentUser.getTel());
        paras.put("user_type", app.currentUser.getLoginType());
        paras.put("uid", app.currentUser.getUid());
        paras.put("token", app.currentUser.getToken());
        postJson.put("paras", paras);
        HttpRequestHelper.post(CancelAccountActivity.this,
                AppConfig.rmisAppUrl,
                postJson,
                new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Context ctx, Object result) {
                        super.onSuccess(ctx, result);
                        // The spinner is hidden before parsing, so it closes even if the reply
                        // string is not valid JSON.
                        app.dismissProgressDialog();
                        JSONObject json = new JSONObject(result.toString());
                        // 刷新 注销状态
                        refrushCommitCancelAccountStatus(json);
                    }

                    @Override
                    public void onSendOverTime(Context ctx, Object result) {
                        super.onSendOverTime(ctx, result);
                        // On timeout the only local step is hiding the spinner, which leaves the
                        // user on this screen to try again.
                        app.dismissProgressDialog();
                    }
                });
    }

    /**
     * 刷新 注销状态
     */
    private void refrushCommitCancelAccountStatus(JSONObject result) {
        try {
            String state = result.getString("state");
            int code = result.getInt("code");
            String message = result.getString("message");
            // Both checks must pass: state "success" and code 200. Any other reply, such as state
            // "success" with code 500, toasts the server message and stops here.
            if (!state.equals("success") || code != 200) {
                Toaster.showToast(this, message);
                return;
            }
            // The payload is read from result.datalist. A missing key throws into the outer catch,
            // so no result screen opens.
            JSONObject jsonObject = result.getJSONObject("result").getJSONObject("datalist");
            boolean cancelAccountResult = jsonObject.getBoolean("cancelAccountResult");
            JSONArray jsonArray = jsonObject.getJSONArray("reasonList");
            CancelAccountResultInfo info = new CancelAccountResultInfo();
            info.setCancelAccountResultInfo(cancelAccountResult);
            // A bad reasonList entry, such as one without "details", drops the whole list by
            // storing null, but the outcome is still forwarded.
            try {
                List<CancelAccountReasonDetailsListInfo> reasonDetailsList = new ArrayList<>();
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    reasonDetailsList.add(new CancelAccountReasonDetailsListInfo(item.getString("title"), item.getString("details")));
                }
                info.setReasonDetails(reasonDetailsList);
            } catch (Exception e) {
                Log.i("【输出】", "Exception");
                info.setReasonDetails(null);
            }
            Intent intent = new Intent();
            intent.setClass(this, CancelAccountResultActivity.class);
            intent.putExtra("cancel_account_result", cancelAccountResult);
            // The reason list goes under "reasonlist" only on refusal, and the outcome always goes
            // under "cancel_account_result". These are the keys CancelAccountResultActivity reads.
            if (!cancelAccountResult) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("reasonlist", info);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.i("【输出】", "Exception is " + e.getMessage());
        }
    }

    /*
    show 注销协议
     */
    private void showSeriviceDialog() {
        ScrollView scrollView = new ScrollView(CancelAccountActivity.this);
        scrollView.setBackgroundColor(getResources().getColor(R.color.white));
        TextView textView = new TextView(CancelAccountActivity.this);
        textView.setTextSize(14);
        textView.setText("注销成功后，支持村财账户登录的多项服务将无法使用此账户（如村财App、东莞市集体资产网上交平台）。");
        // The notice text sits in a ScrollView, so longer text can scroll inside the fixed dialog
        // height set below.
        scrollView.addView(textView);
        TextView titleView = new TextView(this);

        titleView.setText("《村财账户注销须知》");
        titleView.setTextSize(18);
        titleView.setSingleLine(false);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(30, 20, 10, 10);
        titleView.setTextColor(Color.parseColor("#5DBDFF"));
        // A custom title view is used so that its size, colour, centring and padding can be set.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setCustomTitle(titleView)
                .setView(scrollView)
                .create();
        alertDialog.show();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // These fields are not declared in this class, so they are inherited from BaseActivity.
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // The integer steps run in order. A 1920-pixel screen gives 1920/10=192, then 192*8=1536,
        // then 1536/2=768, which is two fifths. The early /10 drops the remainder, so 1925 also
        // gives 768.
        params.height = screenHeight / 10 * 8 / 2;// 高度设置为屏幕的2/5
        // The width is truncated the same way: 1080 gives 108*8=864, four fifths.
        params.width = screenWidth / 10 * 8;// 宽度设置为屏幕的4/5
        alertDialog.getWindow().setAttributes(params);
    }
}
