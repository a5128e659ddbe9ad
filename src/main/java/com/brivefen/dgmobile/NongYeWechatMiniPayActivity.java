/*
 * Opens a WeChat mini program page to complete a payment, then reports back to the caller through
 * a result code. InitParam reads the order id and the "tn" extra, which becomes the mini program
 * path. onCreate wires the continue and done buttons, checks that the installed WeChat supports
 * the needed API and, if it does, launches at once. pullWechatMiniProgram shows a progress dialog
 * before sending the launch request, and onResp or onRestart dismiss it. paySuccessful, reached
 * from the done button and from onResp, finishes with the same result code and order-id extra as
 * the back key.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class NongYeWechatMiniPayActivity extends BaseActivity implements View.OnClickListener {

    public static final String INTENT_TITLE = "title";
    public static final int SuccessResultCode = 200;
    public static final int FailResultCode = 101;
    public static final String INTENT_TN = "tn";
    public static final String INTENT_ORDER_ID = "";
    private String pay_url;
    private String order_id_str;
    private String tn;
    private TextView pay_continue_btn;
    private TextView pay_done_btn;

    private Context mContext = null;
    private ProgressDialog mLoadingDialog = null;

    /**
     * Set to 1 in onCreate and flipped by onClick with 1 - mMode, so 1 becomes 0 and 0 becomes 1;
     * it is passed to pullWechatMiniProgram and logged.
     */
    private int mMode = 0;
    /**
     * Computed once in onCreate; each later tap on the continue button reuses this result instead
     * of asking the SDK again.
     */
    private boolean supported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Reads the extras before anything else, so pay_url is already filled when onCreate may
        // launch the mini program below.
        InitParam();
        setContentView(R.layout.activity_min_sheng_wechat_mini_pay);
        setTitleText(getString(R.string.contract_pay_pay));
        setBackIcon(R.drawable.icon_black_back);
        mMode = 1;
        pay_continue_btn = (TextView) findViewById(R.id.pay_continue_btn);
        pay_continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pullWechatMiniProgram(mMode);
            }
        });
        pay_done_btn = (TextView) findViewById(R.id.pay_done_btn);
        pay_done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paySuccessful();
            }
        });
        // Compares the API level reported by the application's shared WeChat API against a fixed
        // minimum. Below it, a toast is shown and no launch happens, and the continue button will
        // only repeat the toast.
        supported = app.wxApi.getWXAppSupportAPI() >= 620823808;
        if (!supported) {
            Toast.makeText(this, "未安装微信！", Toast.LENGTH_SHORT).show();
        } else {
            pullWechatMiniProgram(mMode);
            Log.i("【输出】", "pay_url = " + pay_url + "\t当前环境：" + mMode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Missing keys leave the fields null. The "tn" extra is stored in pay_url; the tn field is not
     * filled.
     */
    private void InitParam() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(INTENT_ORDER_ID)) {
                order_id_str = bundle.getString(INTENT_ORDER_ID);
            }
            if (bundle.containsKey(INTENT_TN)) {
                pay_url = bundle.getString(INTENT_TN);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the order id under the literal key "INTENT_ORDER_ID" with
        // FailResultCode, then still passes the event to super.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {//是返回键
            Intent intent = new Intent();
            intent.putExtra("INTENT_ORDER_ID", order_id_str);
            setResult(FailResultCode, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 支付完成
     */
    private void paySuccessful() {
        // Shared end point for the done button and onResp; the caller receives the order id extra
        // and the result code set here.
        Intent intent = new Intent();
        intent.putExtra("INTENT_ORDER_ID", order_id_str);
        setResult(FailResultCode, intent);
        finish();
    }

    // 接入支付
    private void pullWechatMiniProgram(int mode) {
        if (!supported) {
            Toast.makeText(this, "未安装微信！", Toast.LENGTH_SHORT).show();
        } else {
            // Indeterminate, with no title; kept in mLoadingDialog so that onResp and onRestart
            // can close it.
            mLoadingDialog = ProgressDialog.show(mContext, "", "请稍候...", true);
            // A separate API instance is created here, while the support check in onCreate used
            // app.wxApi.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            req.path = pay_url;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            Log.i("【输出】", "req.path = " + req.path);
            Log.i("【输出】", "req.userName = " + req.userName);
            // This only sends the request; the outcome arrives later and asynchronously through
            // onResp.
            api.sendReq(req);
        }
    }
    /******************************************************************************************************************/
    /*************************************** 点击监听 ***************************************/
    /******************************************************************************************************************/

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_setupbtn:
                // Toggles the mode: 1 becomes 0, 0 becomes 1.
                mMode = 1 - mMode;
                break;

            default:
                break;
        }
    }


    /**
     * Requires pullWechatMiniProgram to have run first, because mLoadingDialog is dereferenced
     * without a null check.
     */
    public void onResp(BaseResp resp) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        Log.i("【输出】", "onResp");

        // Only launch-mini-program responses are acted on; any other type just closes the dialog.
        // The extMsg text is logged through String.valueOf and shown in a toast before finishing.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
            Log.i("【输出】", String.valueOf(extraData));
            Toast.makeText(this, extraData, Toast.LENGTH_LONG).show();
            paySuccessful();
        }
    }

    @Override
    protected void onRestart() {

        // When the activity comes back after being stopped, for example once WeChat was in front,
        // this closes a dialog that no response callback dismissed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        super.onRestart();
        Log.e(NongYeWechatMiniPayActivity.class.getSimpleName(), "onRestart()");
    }
}
