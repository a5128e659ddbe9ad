/*
 * Runs the electronic social security card flow that leads to the payment home screen. On start it
 * asks the server for an existing card identifier. If one comes back, it opens
 * SocialSecurityPayHomeActivity straight away. Otherwise it shows the server message and asks the
 * user to agree to share ID details. After consent it fetches the user's ID number and name,
 * requests sign parameters and opens the SDK page. The SDK reports back through onESSCResult, and
 * the returned identifier is saved on the server before moving on, while the shared
 * app.progressDialog is shown and dismissed across these asynchronous callbacks.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brivefen.dgmobile.bigkoo.alertview.AlertView;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.Toaster;
import com.google.gson.Gson;

import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.me.JSONObject;

/**
 * Implementing the SDK callback lets sign pass this instance as the listener, so the SDK result
 * arrives in onESSCResult.
 */
public class SocialSecurityTurnToPayHomeActivity extends BaseActivity implements ESSCCallBack {

    /**
     * Key of the optional title extra; its value is kept in title and forwarded to the payment
     * home screen.
     */
    public static final String INTENT_TITLE = "title";

    /**
     * Default title, replaced in onCreate when the launching intent carries INTENT_TITLE, then
     * forwarded unchanged by turnToPayHomeActivity.
     */
    private String title = "电子社保卡";
    // 证件号、证件姓名
    private String IDCard = "";
    /**
     * IDCard and Name are filled from the profile response in startSDKNoUserInfo and then handed
     * to sign.
     */
    private String Name = "";
    // 电子社保卡标识
    private String SignNo = "";
    // 人脸认证标识
    private boolean isAuthFace = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_social_security_turn_to_pay_home);

        // getExtras returns null when the intent has no extras, and then the default title stays.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(INTENT_TITLE)) {
            title = bundle.getString(INTENT_TITLE);
        }

        // The header shows a fixed prompt text, not title, which is only forwarded to the next
        // screen.
        setTitleText("第三方服务跳转提示");
        showBackButton();

        //查询电子社保卡标识
        getSignNoData();
    }

    /*
    获取签发信息
     */
    private void getSignNoData() {
        // The last argument makes the dialog cancelable, so back can dismiss it while the request
        // goes on. It is stored in app.progressDialog so that InvisibleDataProDialog in the
        // callbacks can hide it.
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_waiting), true, true);
        // Every request here uses the same body shape: action names the service, module the
        // operation, and paras holds the user's uid and token plus any extra fields.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "socialSecurityService");
        jsonObject.put("module", "querySignNo");

        //准备请求参数
        JSONObject param = new JSONObject();
        param.put("uid", app.currentUser.getUid());
        param.put("token", app.currentUser.getToken());

        jsonObject.put("paras", param);

        // querySignNo and saveSignNo are posted to rmisAppUrl, while querySocialSecurityInfo and
        // sign go to rmisAppRsaUrl.
        HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonObject, new HttpResponseCallback() {
            @Override
            public void onSendOverTime(Context context, Object responseContext) {
                super.onSendOverTime(context, responseContext);
                app.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Context context, Object responseContext) {
                super.onSuccess(context, responseContext);
                app.dismissProgressDialog();
                RefrushListViewData(new JSONObject(responseContext.toString()));
            }
        });
    }

    /**
     * Chooses the path: only state success together with code 200 means an identifier exists, and
     * pay home opens with result.signNo. Any other pair, for example state success with code 500,
     * shows the server message and then the consent dialog.
     */
    public void  RefrushListViewData(JSONObject jsonObject) {
        app.dismissProgressDialog();
        String state = jsonObject.getString("state");
        int code = jsonObject.getInt("code");
        String msg = jsonObject.getString("message");
        if (state.equals("success") && code == 200) {
            JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
            turnToPayHomeActivity(jsonObjectResult.getString("signNo"));
        } else {
            Toaster.showToast(SocialSecurityTurnToPayHomeActivity.this,msg);
            //请求用户授权
            showPopView();
        }
    }

    /**
     * Agreeing starts getSocialSecurityData; refusing closes this screen without creating a card
     * identifier.
     */
    private void showPopView(){
        AlertViewFactory.showConfirmWithCancel(SocialSecurityTurnToPayHomeActivity.this, "提示",
                "即将跳转电子社保卡签发服务，需要向服务合作方提供您的证件、姓名等信息，请您授权",
                "同意", new AlertViewFactory.ButtonListener() {
                    @Override
                    public void onButton(AlertView alertView) {
                        //创建电子社保卡标识
                        getSocialSecurityData();
                    }
                }, "不同意", new AlertViewFactory.FirstButtonListener() {
                    @Override
                    public void onFirstButton(AlertView alertView) {
                        finish();
                    }
                });
    }

    /*
    获取电子社保卡信息
     */
    private void getSocialSecurityData() {
        // The onSuccess below dismisses this dialog before refrushContract runs, so the sign
        // request that follows does not open a waiting dialog of its own.
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_waiting), true, true);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "socialSecurityService");
        jsonObject.put("module", "querySocialSecurityInfo");

        //准备请求参数
        JSONObject param = CommonUtils.buildBaseParams(this);
        param.put("name", app.currentUser.getUsername());
        param.put("shareholder", app.currentUser.getShareholder());
        param.put("villager", app.currentUser.getVillager());
        param.put("uid", app.currentUser.getUid());
        param.put("token", app.currentUser.getToken());

        jsonObject.put("paras", param);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonObject, new HttpResponseCallback() {
            @Override
            public void onSendOverTime(Context context, Object responseContext) {
                super.onSendOverTime(context, responseContext);
                app.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Context context, Object responseContext) {
                super.onSuccess(context, responseContext);
                app.dismissProgressDialog();
                JSONObject jsonObject = new JSONObject(responseContext.toString());
                String state = jsonObject.getString("state");
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("message");
                if (state.equals("success") && code == 200) {
                    // result is handed on as text; startSDKNoUserInfo parses it again.
                    refrushContract(jsonObject.getString("result"));
                } else {
                    // On failure only the server message is shown; the screen stays open and
                    // nothing else is started.
                    Toaster.showToast(SocialSecurityTurnToPayHomeActivity.this,msg);
                }
            }
        });
    }

    /**
     * Wraps startSDKNoUserInfo so that a parse error or a missing key in the profile text becomes
     * a log entry and a retry toast instead of an uncaught exception; the finally step closes the
     * dialog on either path.
     */
    public void refrushContract(String json) {
        app.dismissProgressDialog();
        try {
            // 得到电子社保卡信息，启动签发电子社保卡
            startSDKNoUserInfo(json);
        } catch (Exception e) {
            Log.e("SocialSecurity", "startSDKNoUserInfo failed", e);
            Toaster.showToast(SocialSecurityTurnToPayHomeActivity.this, "获取电子社保卡信息失败，请稍后重试");
        } finally {
            app.dismissProgressDialog();
        }
    }
    /**
     * 启动电子社保卡SDK
     */
    public void startSDKNoUserInfo(String json) {
        org.json.me.JSONObject jsonObject = new org.json.me.JSONObject(json);
        org.json.me.JSONObject datalistObject = new org.json.me.JSONObject(jsonObject.getString("datalist"));
        org.json.me.JSONObject conditionObject = new org.json.me.JSONObject(jsonObject.getString("condition"));
        IDCard = datalistObject.getString("idCard");
        Name = conditionObject.getString("name");
        String accessKey = "YOUR_ACCESS_KEY";
        String channelNo = "YOUR_CHANNEL_NO";

        // The SDK is initialized before sign, because sign's success callback works on
        // EsscSDK.getInstance().
        EsscSDK.init(DgApplication.getInstance(), "https://ssc.mohrss.gov.cn");

        sign(IDCard, Name, null, null, null, null, null, null, null, accessKey, channelNo);
    }
    /**
     * 请求签发参数并启动SDK
     *
     * @param aac002 证件号
     * @param aac003 姓名
     * @param aab301 行政区划代码
     * @param signSeq 查询标识
     * @param signNo 电子社保卡标识
     * @param aac067 居民类别
     * @param historyFlag 历史标识
     * @param openId 开放平台身份标识
     * @param isIndep 是否独立身份标识
     * @param accessKey 接入密钥
     * @param channelNo 渠道号
     */
    public void sign(String aac002, String aac003, String aab301, String signSeq, String signNo, String aac067, String historyFlag,
                     String openId, String isIndep, String accessKey, String channelNo) {
        // accessKey, channelNo, aac002, aac003, signSeq, signNo, aac067, historyFlag and isIndep
        // are put even when null. aab301, openId and the app-wide isAuthFace value are put only
        // when non-empty, and TextUtils.isEmpty is true for null, so a call from
        // startSDKNoUserInfo leaves out aab301 and openId.
        Map map = new HashMap();
        map.put("accessKey", accessKey);
        map.put("channelNo", channelNo);
        if (!TextUtils.isEmpty(aab301)) {
            map.put("aab301", aab301);
        }
        map.put("aac002", aac002);
        map.put("aac003", aac003);
        map.put("signSeq", signSeq);
        map.put("signNo", signNo);
        map.put("aac067", aac067);
        map.put("historyFlag", historyFlag);
        if (!TextUtils.isEmpty(openId)) {
            map.put("openId", openId);
        }
        map.put("isIndep", isIndep);
        if (!TextUtils.isEmpty(DgApplication.isAuthFace)){
            map.put("isAuthFace", DgApplication.isAuthFace);
        }

        Gson gson = new Gson();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "socialSecurityService");
        jsonObject.put("module", "sign");

        //准备请求参数
        JSONObject param = new JSONObject();
        param.put("uid", app.currentUser.getUid());
        param.put("token", app.currentUser.getToken());
        // The whole map travels as one JSON string under the sign key, serialized with fastjson.
        param.put("sign", com.alibaba.fastjson.JSONObject.toJSONString(map));

        jsonObject.put("paras", param);
        gson.toJson(jsonObject);
        jsonObject.put("paras", param);


        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonObject, new HttpResponseCallback() {
            @Override
            public void onSendOverTime(Context context, Object responseContext) {
                super.onSendOverTime(context, responseContext);

                app.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Context context, Object responseContext) {
                super.onSuccess(context, responseContext);

                JSONObject jsonObject = new JSONObject(responseContext.toString());
                String state = jsonObject.getString("state");
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("message");
                if (state.equals("success") && code == 200) {
                    //使用 WEB 客户端
                    JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                    JSONObject jsonObjectDatalist = jsonObjectResult.getJSONObject("datalist");
                    // The server returns result.datalist.sign as a ready query string that is
                    // appended to the SDK's main URL below.
                    String signUrlParam = jsonObjectDatalist.getString("sign");
                    // The colors are set on the SDK instance before startSdk so that the page it
                    // opens uses them.
                    EsscSDK.getInstance().setTitleColor("#F44236", false);
                    EsscSDK.getInstance().setTextColor("#000000");
                    EsscSDK.getInstance().setBackIconColor("#000000");
                    // Example: a main URL M and a sign value a=1&b=2 give M?a=1&b=2.
                    String url = Biap.getInstance().getMainUrl() + "?" + signUrlParam;
                    // This activity is passed both as the launching context and as the listener,
                    // so the outcome comes back to onESSCResult.
                    EsscSDK.getInstance().startSdk(SocialSecurityTurnToPayHomeActivity.this, url, SocialSecurityTurnToPayHomeActivity.this);
                    app.dismissProgressDialog();
                } else {
                    Toaster.showToast(SocialSecurityTurnToPayHomeActivity.this,msg);
                }
            }
        });
    }
    /**
     * SDK回调
     *
     * @param data SDK返回的结果JSON
     */
    @Override
    public void onESSCResult(String data) {
        LogUtils.e("result", data);
        Log.i("【输出1】","SDK回调结果 data = " + data);
        // actionType 不为 111 时，保存返回的电子社保卡标识

        try {
            Log.i("【输出0】","JSONObject1");
            // If parsing or any key lookup throws, the catch only logs, so neither closeSDK nor
            // finish is called.
            JSONObject jsonObject = new JSONObject(data.toString());
            Log.i("【输出0】","JSONObject2");
            String actionType = jsonObject.getString("actionType");
            Log.i("【输出】", "actionType = " + actionType);
            // Any actionType other than "111" is treated as a result that carries signNo and
            // busiSeq; "111" closes the SDK and this screen without saving anything.
            if (!actionType.equals("111")) {
                String signNo = jsonObject.getString("signNo");
                String busiSeq = "";
                if (jsonObject.getString("busiSeq").isEmpty()) {
                    busiSeq = "";
                } else {
                    busiSeq = jsonObject.getString("busiSeq");
                }
                Log.i("【输出】", "signNo = " + signNo);
                Log.i("【输出】", "busiSeq = " + busiSeq);
                Log.i("【输出】", "actionType = " + actionType);
                Log.i("【输出】", "saveSignNo1()");
                Log.i("【输出】", "isEmpty = " + TextUtils.isEmpty(signNo));
                // An empty signNo ends the flow with nothing saved: the SDK is closed and this
                // screen finishes.
                if (TextUtils.isEmpty(signNo)) {
                    EsscSDK.getInstance().closeSDK();
                    finish();
                } else {
                    // The SDK page is closed before the save request; saveSignNo's callback then
                    // decides whether pay home opens.
                    EsscSDK.getInstance().closeSDK();
                    //保存电子社保卡标识
                    saveSignNo(signNo, busiSeq);
                    Log.i("【输出】", "saveSignNo2()");
                }
            } else {
                Log.i("【输出2】", "actionType isEmpty");
                EsscSDK.getInstance().closeSDK();
                finish();
            }
        }catch (Exception e) {
            Log.i("【输出】", "Exception");
        }finally {
            Log.i("【输出】","finally");
        }

    }
    /*
    保存电子社保卡标识
     */
    private void saveSignNo(String signNo, String busiSeq) {
        Log.i("【输出】", "saveSignNo3()");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", "socialSecurityService");
        jsonObject.put("module", "saveSignNo");

        //准备请求参数
        JSONObject param = CommonUtils.buildBaseParams(this);
        // The field is set before posting because the success callback opens pay home with SignNo,
        // not with the parameter.
        SignNo = signNo;
        Log.i("【输出】", "signNo = " + signNo);
        Log.i("【输出】", "SignNo = " + SignNo);
        param.put("signNo", signNo);
        param.put("busiSeq", busiSeq);
        param.put("uid", app.currentUser.getUid());
        param.put("token", app.currentUser.getToken());

        jsonObject.put("paras", param);

        HttpRequestHelper.post(this, AppConfig.rmisAppUrl, jsonObject, new HttpResponseCallback() {
            @Override
            public void onSendOverTime(Context context, Object responseContext) {
                super.onSendOverTime(context, responseContext);
                app.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Context context, Object responseContext) {
                super.onSuccess(context, responseContext);
                app.dismissProgressDialog();
                JSONObject jsonObject = new JSONObject(responseContext.toString());
                String state = jsonObject.getString("state");
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("message");
                // Both outcomes close the SDK and finish this screen; only success opens pay home
                // with the saved identifier.
                if (state.equals("success") && code == 200) {
                    Toaster.showToast(SocialSecurityTurnToPayHomeActivity.this,"社保签发成功");
                    turnToPayHomeActivity(SignNo);
                    EsscSDK.getInstance().closeSDK();
                    finish();
                } else {
                    Toaster.showToast(SocialSecurityTurnToPayHomeActivity.this,msg);
                    EsscSDK.getInstance().closeSDK();
                    finish();
                }
            }
        });
    }

    /**
     * finish comes first so that this screen leaves the back stack, and pressing back on pay home
     * does not return here; startActivity still works because the activity is not yet destroyed.
     */
    private void turnToPayHomeActivity(String signNo){
        finish();
        Intent intent = new Intent();
        intent.setClass(SocialSecurityTurnToPayHomeActivity.this, SocialSecurityPayHomeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("signNo", signNo);
        startActivity(intent);
    }
}
