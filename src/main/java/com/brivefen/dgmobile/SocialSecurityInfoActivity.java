/*
 * Looks up the logged-in user's social security record on the server, then uses the returned id
 * number and name to get a signed parameter string and opens the Essc SDK page with it. Control
 * runs onCreate, getSocialSecurityData, refrushContract, startSDKNoUserInfo and then sign, each
 * step started by the previous step's success callback or call. A single progress dialog, held in
 * app.progressDialog, is shown in onCreate. It stays up across both requests until an error, a
 * timeout or the SDK launch dismisses it. This activity is handed to the SDK as its ESSCCallBack,
 * and onESSCResult only logs what comes back.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.Toaster;

import essclib.pingan.ai.request.biap.Biap;
import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.me.JSONObject;

public class SocialSecurityInfoActivity extends BaseActivity implements ESSCCallBack {
    public static final String INTENT_TITLE = "title";
    private String title = "";

    private String Sign = "";

    /**
     * Filled by startSDKNoUserInfo from the query result and then passed to sign.
     */
    private String IDCard = "";
    private String Name = "";

    /**
     * 初始化页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitParam();
        setContentView(R.layout.activity_social_security_info);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if(bundle.containsKey(INTENT_TITLE)) { // 标题
                // The title extra is kept in title, but the bar text set below always comes from a
                // fixed string resource.
                title = bundle.getString(INTENT_TITLE);
            }
        }


        setTitleText(R.string.social_security_info_BarTitle);
        setBackIcon(R.drawable.icon_black_back);

        getSocialSecurityData();
        // Both the query and the later sign request dismiss this dialog through
        // app.dismissProgressDialog when they end.
        app.progressDialog = ProgressDialog.show(SocialSecurityInfoActivity.this, null, SocialSecurityInfoActivity.this.getString(R.string.app_geting2), true, true);


    }


    /**
     * 查询社保信息
     */
    private void getSocialSecurityData() {
        JSONObject jsObj = new JSONObject();
        jsObj.put("action", "socialSecurityService");
        jsObj.put("module", "querySocialSecurityInfo");

        // Starts from the shared base parameters and adds the current user's name, shareholder and
        // villager values plus uid and token, so app.currentUser must be set.
        JSONObject jsObjContent = CommonUtils.buildBaseParams(SocialSecurityInfoActivity.this);

        jsObjContent.put("name", app.currentUser.getUsername());
        jsObjContent.put("shareholder", app.currentUser.getShareholder());
        jsObjContent.put("villager", app.currentUser.getVillager());
        jsObjContent.put("uid", app.currentUser.getUid());
        jsObjContent.put("token", app.currentUser.getToken());

        jsObj.put("paras", jsObjContent);

        HttpRequestHelper.post(this, AppConfig.rmisAppUrl,  jsObj, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context message, Object data) {

                super.onSuccess(message, data);
                Log.i("【输出】", "【onSuccess】");

                String ResultList = data.toString();
                JSONObject jsonResult = new JSONObject(ResultList);

                String state = jsonResult.getString("state"); // 状态
                int code = jsonResult.getInt("code"); //错误编码
                String message2 = jsonResult.getString("message"); //错误编码信息

                // Only state "success" together with code 200 moves on to the SDK step; the result
                // field is passed on as raw text.
                if (state.equals("success") && code == 200) { // 正确返回
                    String result = jsonResult.getString("result");
                    refrushContract(result);
                } else { // 错误返回
                    // On a server-side error the dialog closes but the activity stays open; a
                    // timeout instead closes the screen.
                    Toaster.showToast(SocialSecurityInfoActivity.this, message2);
                    app.dismissProgressDialog();
                }

            }

            @Override
            public void onSendOverTime(Context message, Object data) {
                super.onSendOverTime(message, data);
                Toaster.showToast(SocialSecurityInfoActivity.this, "请求失败！");
                app.dismissProgressDialog();
                finish();
            }
        });

    }

    /**
     * 调起社保SDK
     */
    public void refrushContract(String result) {
        try {
            Log.i("【输出】", "【调起社保SDK】");

            try {
                // Catches failures while parsing the result or starting the sign request, for
                // example a result without a datalist key, and reports them with a toast after
                // closing the dialog.
                startSDKNoUserInfo(result);
            } catch (Exception e) {
                Log.i("【输出】", "Exception is " + e.getMessage());
                e.printStackTrace();
                app.dismissProgressDialog();
                Toaster.showToast(SocialSecurityInfoActivity.this, "请求失败！");
            }
        } finally {

        }
    }

    /**
     * 调起sdk
     */
    public void startSDKNoUserInfo(String result) {

        JSONObject jsonResult = new JSONObject(result);
        // datalist and condition are read as text and parsed again as JSON objects; the id number
        // comes from datalist and the name from condition.
        JSONObject jsonResultDataList = new JSONObject(jsonResult.getString("datalist"));
        JSONObject jsonResultCondition = new JSONObject(jsonResult.getString("condition"));

        IDCard = jsonResultDataList.getString("idCard");
        Name = jsonResultCondition.getString("name");

        // Initialisation comes first because the sign request's success callback configures and
        // starts the SDK through EsscSDK.getInstance().
        EsscSDK.init(DgApplication.getInstance(), "https://ssc.mohrss.gov.cn");

        // Only the id number and name are known here; all the optional signing fields are passed
        // as null.
        sign(IDCard, Name, null, null, null, null, null, null, null,  "YOUR_ACCESS_KEY","YOUR_CHANNEL_NO");

    }

    /**
     * 发起签约
     *
     * @param aac002          身份证号
     * @param aac003          姓名
     * @param aab301          地区编码
     * @param signSeq         签约流水号
     * @param signNo          第三方协议号
     * @param aac067          激活方式
     * @param historyFlag     历史参保
     * @param openId          微信授权id
     * @param isIndep         独立开户标志
     * @param accessKey       当前项目accessKey
     * @param channelNo       渠道号
     */
    public void sign(String aac002, String aac003, String aab301, String signSeq, String signNo, String aac067,
                     String historyFlag, String openId, String isIndep,  String accessKey, String channelNo) {
        // Keys guarded by TextUtils.isEmpty are left out when null or empty, while the others are
        // put even when null. For the call above, the map holds accessKey, channelNo, aac002 and
        // aac003 plus null entries for signSeq, signNo, aac067, historyFlag and isIndep; aab301
        // and openId are absent.
        Map<String, String> params = new HashMap();
        params.put("accessKey", accessKey);
        params.put("channelNo", channelNo);
        if (!TextUtils.isEmpty(aab301))
            params.put("aab301", aab301);
        params.put("aac002", aac002);
        params.put("aac003", aac003);
        params.put("signSeq", signSeq);
        params.put("signNo", signNo);
        params.put("aac067", aac067);
        params.put("historyFlag", historyFlag);
        if (!TextUtils.isEmpty(openId))
            params.put("openId", openId);
        params.put("isIndep", isIndep);
        // isAuthFace is taken from the shared application field, not from a parameter, and is
        // added only when non-empty.
        if (!TextUtils.isEmpty(DgApplication.isAuthFace))
            params.put("isAuthFace", DgApplication.isAuthFace);
        Log.i("【输出】", "params Old = " + params.toString());


        JSONObject jsObj = new JSONObject();
        jsObj.put("action", "socialSecurityService");
        jsObj.put("module", "sign");

        JSONObject jsObjContent = new JSONObject();
        jsObjContent.put("uid", app.currentUser.getUid());
        jsObjContent.put("token", app.currentUser.getToken());

        // The whole map is serialised with fastjson into one JSON string sent under the "sign" key
        // next to uid and token.
        jsObjContent.put("sign", com.alibaba.fastjson.JSONObject.toJSONString(params));
        jsObj.put("paras", jsObjContent);

        jsObj.put("paras", jsObjContent);

        HttpRequestHelper.post(this,AppConfig.rmisAppRsaUrl, jsObj, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context message, Object data) {

                super.onSuccess(message, data);

                String ResultList = data.toString();
                JSONObject jsonResult = new JSONObject(ResultList);

                String state = jsonResult.getString("state"); // 状态
                int code = jsonResult.getInt("code"); //错误编码
                String message2 = jsonResult.getString("message"); //错误编码信息

                if (state.equals("success") && code == 200) { // 正确返回
                    Log.i("【输出】", jsonResult.getJSONObject("result").toString());
                    JSONObject jsonObjectResult = jsonResult.getJSONObject("result");
                    JSONObject jsonObjectResultDataList = jsonObjectResult.getJSONObject("datalist");
                    String sign = jsonObjectResultDataList.getString("sign");
                    Log.i("【输出】", "result = " + jsonObjectResult.toString());
                    Log.i("【输出】", "datalist = " + jsonObjectResultDataList.toString());
                    Log.i("【输出】", "sign = " + sign.toString());

                    EsscSDK.getInstance().setTitleColor("#F44236", false);
                    EsscSDK.getInstance().setTextColor("#000000");
                    EsscSDK.getInstance().setBackIconColor("#000000");
                    // The launch URL is the SDK's main URL, then "?", then the server-signed
                    // string; this activity receives the SDK result.
                    EsscSDK.getInstance().startSdk(SocialSecurityInfoActivity.this, Biap.getInstance().getMainUrl() + "?" + sign, SocialSecurityInfoActivity.this);

                    app.dismissProgressDialog();
                    // The dialog is closed and this screen finished right after the SDK page is
                    // started.
                    finish();
                } else { // 错误返回
                    Toaster.showToast(SocialSecurityInfoActivity.this, message2);
                    app.dismissProgressDialog();
                }
            }

            @Override
            public void onSendOverTime(Context message, Object data) {
                super.onSendOverTime(message, data);
                app.dismissProgressDialog();
                // A timeout closes the dialog and the screen without a toast.
                finish();
            }
        });

    }

    @Override
    public void onESSCResult(String data) {
        // The SDK result is written to both log outputs and not acted on further.
        LogUtils.e("result", data);
        Log.i("【输出】", "data = " + data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化参数
     */
    private void InitParam(){
        Bundle bundle = this.getIntent().getExtras();

    }

    /**
     * 监听实体按钮
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the activity, and the event is still passed on to the base
            // class.
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
