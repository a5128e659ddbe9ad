/*
 * Opens a WeChat mini program to pay an order and then returns the order id to the calling screen.
 * onCreate reads the order id, tn and payment URL from the intent extras, wires the two buttons,
 * checks the installed WeChat's supported API level into `supported`, and launches the mini
 * program straight away. pullWechatMiniProgram builds the launch request from `mMode` and the
 * query part of the payment URL, and shows a loading dialog that onResp or onRestart dismisses.
 * The done button, onResp and the back key all finish the screen through setResult.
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

/**
 * 微信小程序支付页面
 *
 */
public class MinShengWechatMiniPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * InitParam reads the order id under this key, but the result intents put it back under the
     * literal key "INTENT_ORDER_ID".
     */
    public static final String INTENT_ORDER_ID = "";   // 订单编号
    public static final String INTENT_TN = "tn";   // 订单tn
    public static final String INTENT_PAY_URL = "pay_url";   // 支付链接
    public static final String INTENT_TITLE = "title";   // 标题

    /**
     * Result codes handed to setResult when this screen finishes.
     */
    public static final int SuccessResultCode = 200;
    public static final int FailResultCode = 101;

    private Context mContext = null;

    private ProgressDialog mLoadingDialog = null;   // 加载对话框

    private String tn;
    private String order_id_str;
    private String pay_url;
    /**
     * Set once in onCreate; pullWechatMiniProgram shows a toast and returns without launching
     * while this is false.
     */
    private boolean supported;   // 检测是否准备好拉取微信小程序

    /**
     * onCreate sets this to 1 before the first launch, and the title button flips it between 0 and
     * 1.
     */
    private int mMode = 0;  // Mode 0表示release版，Mode 1表示dev版


    private TextView pay_continue_btn;  // 继续支付按钮
    private TextView pay_done_btn;  // 我已支付按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;


        // Runs before any launch because pullWechatMiniProgram splits pay_url.
        InitParam();

        setContentView(R.layout.activity_min_sheng_wechat_mini_pay);

        setTitleText(getString(R.string.contract_pay_pay));
        setBackIcon(R.drawable.icon_black_back);

        // 设置环境，0表示release版，1表示dev版
        mMode = 1;

        // 继续支付按钮
        pay_continue_btn = findViewById(R.id.pay_continue_btn);
        pay_continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullWechatMiniProgram(mMode);
            }
        });


        // 我已支付按钮
        pay_done_btn = findViewById(R.id.pay_done_btn);
        pay_done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paySuccessful();
            }
        });


        // Installed WeChat reports its supported API level; below the threshold the screen stays
        // open with only a toast, and the buttons still work.
        int wxSdkVersion = app.wxApi.getWXAppSupportAPI();

        // 检测是否准备好拉取微信小程序
        supported = wxSdkVersion >= 620823808;

        if (!supported) {
            Toast.makeText(this, "未安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Launches on open, so the continue button is only needed to retry.
        pullWechatMiniProgram(mMode);

        Log.i("【输出】", "pay_url = " + pay_url + "\t" + "当前环境：" + mMode);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void InitParam()
    {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null)
        {
            // Each extra is read only if present; a missing key leaves its field null.
            if(bundle.containsKey(INTENT_ORDER_ID))
            {
                order_id_str = bundle.getString(INTENT_ORDER_ID);
            }

            if(bundle.containsKey(INTENT_TN))
            {
                tn = bundle.getString(INTENT_TN);
            }
            if(bundle.containsKey(INTENT_PAY_URL))
            {
                pay_url = bundle.getString(INTENT_PAY_URL);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //判断触发事件是否为后退键
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back key returns the order id with FailResultCode, finishes, and still passes the
            // event to super.
            Intent intent = new Intent();
            intent.putExtra("INTENT_ORDER_ID", order_id_str);
            this.setResult(FailResultCode, intent);
            finish();
        }

        return super.onKeyDown(keyCode,event);
    }


    /***********************************************************************************************
     *                                          逻辑函数
     ***********************************************************************************************
     */

    /**
     * 支付成功
     */
    private void paySuccessful() {
        // Shared by the done button and onResp; returns the order id with FailResultCode and
        // closes the screen.
        Intent intent = new Intent();
        intent.putExtra("INTENT_ORDER_ID", order_id_str);
        this.setResult(FailResultCode, intent);
        finish();
    }

    /**
     * 拉取微信小程序
     *
     * @param Mode 0 表示release版，其他表示dev版
     */
    private void pullWechatMiniProgram(int Mode)
    {
        if (!supported) {
            Toast.makeText(this, "未安装微信！", Toast.LENGTH_SHORT).show();
            return;
        }


        // Indeterminate dialog stays up until onResp or onRestart dismisses it.
        mLoadingDialog = ProgressDialog.show(mContext, "", "请稍候...", true);

        // 0 表示release版
        // 其他表示dev版
        String UserName_DEV = "YOUR_DEV_MINIPROGRAM_ID";
        String UserName_Release = "YOUR_RELEASE_MINIPROGRAM_ID";
        String UserName;

        // Mode 0 picks the release mini program id; 1, or any other value, picks the dev id.
        if(0 == Mode)
        {
            UserName = UserName_Release;
        }
        else
        {
            UserName = UserName_DEV;
        }


        String appIdString = "YOUR_WECHAT_APP_ID";
        // A new IWXAPI is created for each launch, registered with this app id.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appIdString);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        req.userName = UserName;

        // 只把url中最后一个?之后的参数传给小程序
        String[] results = pay_url.split("[?]");

        for (int index = 0; index < results.length; index++) {
            System.out.println(results[index]);
        }


        req.path = "pages/app/jsminipg_pay/jsminipg_pay.html?" + results[results.length - 1];



        // Always the release type; Mode only chooses userName.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        Log.i("【输出】", "req.path = " + req.path);
        Log.i("【输出】", "req.userName = " + req.userName);

        // The result arrives asynchronously in onResp.
        api.sendReq(req);
    }


    private void pullWechatMiniProgram2(int Mode)
    {
    }


    /***********************************************************************************************
     *                                          回调函数
     ***********************************************************************************************
     */

    // OnClick回调
    @Override
    public void onClick(View v) {
        int buttonId = v.getId();
        switch (buttonId) {
            case R.id.title_setupbtn: {
                //切换环境
                mMode = 1 - mMode;
            }
            break;
        }
    }


    // 支付结果回调
    public void onResp(BaseResp resp) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        Log.i("【输出】", "onResp");

        // Only mini program launch responses are handled; extMsg is shown in a toast, then the
        // screen finishes regardless of its content.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            String extraData =((WXLaunchMiniProgram.Resp)resp).extMsg;

            Log.i("【输出】", String.valueOf(extraData));

            Toast.makeText(this, extraData, Toast.LENGTH_LONG).show();

            paySuccessful();
        }
    }


    /**
     * 重新启动Activity回调函数
     */
    @Override
    protected void onRestart() {
        // Coming back from WeChat dismisses the dialog even if no response was delivered.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onRestart();

        Log.e(MinShengWechatMiniPayActivity.class.getSimpleName(), "onRestart()");
    }

}
