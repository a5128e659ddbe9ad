/*
 * Hands payment off to a WeChat mini program, then lets the user come back and close the screen.
 * InitParam reads the order id, contract, channel, email and amount from the intent. onCreate
 * checks that the installed WeChat reports a high enough API level and, if it does, launches the
 * mini program at once; a continue button launches it again. The launch path carries either the
 * order id or, when that id is empty, the contract details plus the current user's identity and
 * token. A progress dialog shown at each launch is dismissed in onRestart once the user returns.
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

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BOCWechatMiniPayActivity extends BaseActivity implements View.OnClickListener {
    public static final int FailResultCode = 101, SuccessResultCode = 200;
    public static final String INTENT_TITLE = "title";
    public static final String INTENT_ORDER_ID = "";
    public static final String INTENT_PAY_URL = "pay_url";
    private String order_id_str;
    private TextView pay_done_btn, pay_continue_btn;
    private boolean supported;
    private String channe;
    private String contract;
    private String email;
    private double money = 0;
    private Context mContext = null;
    private ProgressDialog mLoadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Only reads intent extras, so it can safely run before the layout is set.
        InitParam();
        setContentView(R.layout.activity_boc_wechat_mini_pay);
        setTitleText(getString(R.string.boc_wechat_mini_pay));
        setBackIcon(R.drawable.icon_black_back);
        pay_continue_btn = (TextView) findViewById(R.id.pay_continue_btn2);

        pay_continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pullWechatMiniProgram();
            }
        });

        pay_done_btn = (TextView) findViewById(R.id.pay_done_btn2);
        pay_done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paySuccessful();
            }
        });
		

        // The installed WeChat's reported support level must reach this fixed minimum; below it,
        // only a toast is shown and nothing is launched.
        supported = app.wxApi.getWXAppSupportAPI() >= 620823808;
        if(!supported){
            Toast.makeText(BOCWechatMiniPayActivity.this, "未安装微信！", Toast.LENGTH_SHORT).show();
        }else {
            pullWechatMiniProgram();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void InitParam() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            if (bundle.containsKey(INTENT_ORDER_ID)) {
                order_id_str = bundle.getString(INTENT_ORDER_ID);
            }


            if (bundle.containsKey(INTENT_CONTRACT)) {
                contract = bundle.getString(INTENT_CONTRACT);
            }

            if(bundle.containsKey(INTENT_CHANNE)){
                channe = bundle.getString(INTENT_CHANNE);
            }
            if(bundle.containsKey(INTENT_MONEY)){
                // Falls back to 0.0 when the value is absent or not stored as a double.
                money = bundle.getDouble(INTENT_MONEY, 0.00);
            }
            if(bundle.containsKey(INTENT_EMAIL)){
                email = bundle.getString(INTENT_EMAIL);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            intent.putExtra("INTENT_ORDER_ID", order_id_str);
            setResult(FailResultCode, intent);

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void paySuccessful() {
        Intent intent = new Intent();
        intent.putExtra("INTENT_ORDER_ID", order_id_str);
        // Returns the order id to the caller under the same result code that the back key uses.
        setResult(FailResultCode, intent);
        finish();
    }

    private void pullWechatMiniProgram() {
        // The dialog cannot be cancelled by the user; it closes in onRestart after returning from
        // WeChat.
        mLoadingDialog = ProgressDialog.show(mContext, "", "请稍候...", true);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // order_id_str must not be null here. An empty id builds the contract-based path, where
        // the double money prints with a decimal point (0 gives "money=0.0") and all values are
        // concatenated without URL encoding.
        if(order_id_str.equals("")){
            req.path = "pages/index/index?contract="+contract+
                    "&channe="+channe+"&email="+email+"&money="+money+"&name="+
                    app.currentUser.getUsername()+
                    "&phone="+app.currentUser.getTel()+
                    "&uid="+app.currentUser.getUid()+"&token="+app.currentUser.getToken();
        }else {
            req.path = "pages/index/index?order="+order_id_str+
                    "&uid="+app.currentUser.getUid()+"&token="+app.currentUser.getToken();
        }
        // Targets the released mini program, not a development or preview build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;


        Log.i("【输出】", "正式版");

        Log.i("【输出】", "req.userName = "+req.userName);


        // Switching to WeChat sends this activity to the background, so returning to it triggers
        // onRestart.
        api.sendReq(req);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected void onRestart() {
        // Closes the launch dialog when the user comes back from WeChat, before the rest of the
        // restart runs.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
        super.onRestart();
        Log.e(BOCWechatMiniPayActivity.class.getSimpleName(), "onRestart()");
    }

    public static final String INTENT_CONTRACT = "contract";
    public static final String INTENT_CHANNE   = "channe";
    public static final String INTENT_MONEY    = "money";
    public static final String INTENT_EMAIL    = "email";
}
