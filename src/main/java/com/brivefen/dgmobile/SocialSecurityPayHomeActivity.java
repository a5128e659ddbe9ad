/*
 * Shows a six-entry menu grid and, depending on the tapped entry, opens an info screen, opens a
 * web view with a built request URL, or runs an identity-verification chain. The chain runs
 * getSocialSecurityData, then refrushContract, then startSDKNoUserInfo, then sign, and ends when
 * the SDK page calls back into onESSCResult. onESSCResult then opens a web view or hands off to
 * saveSignNo. Fields such as Index, selectIndex, isAuthFace, SignNo, IDCard and Name carry state
 * across these asynchronous steps, so the grid tap that sets them must come before the server and
 * SDK callbacks that read them.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.DgGridAdapter;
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

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.me.JSONObject;

/**
 * Implementing ESSCCallBack lets this activity pass itself to EsscSDK.startSdk and receive the
 * SDK's result in onESSCResult.
 */
public class SocialSecurityPayHomeActivity extends BaseActivity implements ESSCCallBack {

    /**
     * onCreate reads the title and signNo extras, and the title key is also reused when forwarding
     * to SocialSecurityInfoActivity.
     */
    public final static String INTENT_TITLE = "title";
    public final static String INTENT_TYPE = "type";
    public final static String INTENT_SIGNNO = "signNo";


    private GridView grid;
    private DgGridAdapter grid_adapter;

    /**
     * Both default to empty strings, so a missing extra leaves "" rather than null in the title
     * bar and in the URLs built later.
     */
    private String title = "";
    private String SignNo = "";
    /**
     * Set to true only when the first grid entry is tapped, and never reset in this class.
     * startSDKNoUserInfo uses it to pick which sign variant to call.
     */
    private boolean isAuthFace = false;

    /**
     * Index holds the action-sheet position the user picked, which sign treats as 0 for password
     * and 1 for face. selectIndex is the actionType sent to the web view after verification
     * succeeds.
     */
    private int Index = 0;
    private int selectIndex = 0;

    /**
     * Order matters: a grid item's position equals its index here, and that index picks the icon,
     * the click behaviour (the last entry opens the info screen) and the actionType number.
     */
    private final ArrayList<String> menuTitleArrayList = new ArrayList<String>() {{
        add("社保缴费");
        add("社保查询");
        add("缴费计算器");
        add("莞易贷");
        add("信用卡申请");
        add("更多服务");
    }};

    /**
     * Labels for the action sheet; their positions line up with sign's branches, where 0 opens the
     * password validation page and 1 opens the face validation page.
     */
    private final ArrayList<String> identityAuthenticationTypeArrayList = new ArrayList<String>() {
        {
            add("密码认证");
            add("人脸识别认证");
        }
    };

    /**
     * Filled by startSDKNoUserInfo from the server's reply and passed to sign as the holder's ID
     * card number and name.
     */
    private String IDCard = "";
    private String Name = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_social_security_pay_home);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey(INTENT_TITLE)) {
                title = mBundle.getString(INTENT_TITLE);
            }

            if (mBundle.containsKey(INTENT_SIGNNO)) {
                SignNo = mBundle.getString(INTENT_SIGNNO);
            }
        }

        setTitleText(title);
        showBackButton();

        // initGird must run before GetlistData, because GetlistData fills the list owned by the
        // adapter that initGird creates.
        grid = findViewById(R.id.grid2);

        initGird();

        GetlistData();


    }

    /**
     * Builds the adapter over an initially empty list and wires the click handling; the items
     * themselves are added afterwards by GetlistData.
     */
    private void initGird() {
        ArrayList<Object> list = new ArrayList<Object>();

        // Anonymous adapter subclass that uses the view-holder pattern, so child views are looked
        // up once per inflated cell rather than on every scroll.
        grid_adapter = new DgGridAdapter(list) {
            @Override
            public android.view.View getView(int position, android.view.View convertView,
                                             android.view.ViewGroup parent) {
                GridViewHolder holder;
                // An item view is inflated only when the grid has none to recycle; otherwise the
                // holder stored as the recycled view's tag is reused.
                if (convertView == null) {
                    holder = new GridViewHolder();
                    convertView = android.view.View.inflate(SocialSecurityPayHomeActivity.this,
                            R.layout.social_security_pay_home_grid_item, null);

                    holder.img_subject = convertView.findViewById(R.id.social_security_pay_home_image);
                    holder.text_subject = convertView.findViewById(R.id.social_security_pay_home_text);

                    convertView.setTag(holder);
                } else {
                    holder = (GridViewHolder) convertView.getTag();
                }

                // The cast requires that the adapter list hold only SocialSecurityPayHomeMenuInfo
                // objects, which GetlistData ensures.
                SocialSecurityPayHomeMenuInfo info = (SocialSecurityPayHomeMenuInfo) grid_adapter.getItem().get(position);
                holder.text_subject.setText(info.getLblTitle());

                // The icon is chosen by matching the item's title against the title list, so the
                // pairing depends on list position. For example, the title at index 2 gets the
                // item05 drawable.
                if (info.getLblTitle().equals(menuTitleArrayList.get(0))) {
                    holder.img_subject.setImageResource(R.drawable.icon_social_security_home_pay_item02);
                }
                else if (info.getLblTitle().equals(menuTitleArrayList.get(1))) {
                    holder.img_subject.setImageResource(R.drawable.icon_social_security_home_pay_item03);
                }
                else if (info.getLblTitle().equals(menuTitleArrayList.get(2))) {
                    holder.img_subject.setImageResource(R.drawable.icon_social_security_home_pay_item05);
                }
                else if (info.getLblTitle().equals(menuTitleArrayList.get(3))) {
                    holder.img_subject.setImageResource(R.drawable.icon_social_security_home_pay_item06);
                }
                else if (info.getLblTitle().equals(menuTitleArrayList.get(4))) {
                    holder.img_subject.setImageResource(R.drawable.icon_social_security_home_pay_item07);
                }
                else if (info.getLblTitle().equals(menuTitleArrayList.get(5))) {
                    holder.img_subject.setImageResource(R.drawable.icon_social_security_home_pay_item08);
                }
                else if (info.getLblTitle().equals(menuTitleArrayList.get(6))) {
                    holder.img_subject.setImageResource(R.drawable.icon_social_security_home_pay_item06);
                }
                else {
                    holder.img_subject.setImageResource(R.drawable.image_loading);
                }

                // The holder-filled view is handed to DgGridAdapter.getView, and whatever that
                // returns is what the grid displays.
                return super.getView(position, convertView, parent);
            }
        };
        grid.setAdapter(grid_adapter);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, android.view.View arg1,
                                    int arg2, long arg3) {

                // arg2 is the tapped position. With six titles, position 5 opens the info screen,
                // and positions 0 to 4 go to getSignNoDataNew.
                if (arg2 == menuTitleArrayList.size() - 1) {// 更多

                    Intent intent = new Intent();
                    intent.setClass(SocialSecurityPayHomeActivity.this, SocialSecurityInfoActivity.class);
                    intent.putExtra(INTENT_TITLE, title);
                    startActivity(intent);

                } else {

                    getSignNoDataNew(arg2);
                }
            }
        });

    }

    /**
     * Refills the adapter's own list in place, one menu item per title, then notifies the adapter
     * so the grid redraws.
     */
    private void GetlistData() {

        List<Object> list = grid_adapter.getItem();
        // Clearing first keeps a repeated call from duplicating entries.
        list.clear();


        for (int i = 0; i < menuTitleArrayList.size(); i++) {
            SocialSecurityPayHomeMenuInfo menuInfo = new SocialSecurityPayHomeMenuInfo();
            menuInfo.setLblTitle(menuTitleArrayList.get(i));
            list.add(menuInfo);
        }

        grid_adapter.notifyDataSetChanged();
    }


    //获取社保签发 SignNo
    private void getSignNoDataNew(final int index) {
         // selectIndex becomes index + 2, or index + 1 when index is 6. For example, tapping
         // position 0 gives 2, and position 3 gives 5.
         selectIndex = index + 1;
         if (index != 6) {
            selectIndex = selectIndex + 1;
        }
        Log.i("【输出】","selectIndex = " + selectIndex);

       // Only the first entry needs verification. It shows the action sheet, stores the chosen
       // method in Index, and then starts the server query.
       if (index == 0) {
            isAuthFace = true;
            AlertViewFactory.showActionSheet(this,"请选择身份认证方式", identityAuthenticationTypeArrayList.toArray(new String[identityAuthenticationTypeArrayList.size()]), new AlertViewFactory.ItemSelectListener() {
                @Override
                public void onItemSelected(int which) {
                    Index = which;
                    getSocialSecurityData();
                }
            });

        } else {

            // Every other entry opens the web view directly, passing the entry's title and the
            // same actionType rule as selectIndex. For example, position 2 gives actionType 4.
            Intent intent = new Intent();
            intent.setClass(SocialSecurityPayHomeActivity.this, MyWebViewActivity.class);
            intent.putExtra("isShowRight", true);
            intent.putExtra("isShowRight1", false);
            intent.putExtra("isNeedAuth", false);
            intent.putExtra("type", 1);
            intent.putExtra("signNo", SignNo);
            intent.putExtra("title", menuTitleArrayList.get(index));
            intent.putExtra("actionType", index == 6 ? index + 1 : index + 1 + 1);


            // Base parameters plus uid and token travel as one JSON string inside the query. It is
            // UTF-8 URL-encoded so its braces and quotes survive as a single parameter value.
            JSONObject params = CommonUtils.buildBaseParams(SocialSecurityPayHomeActivity.this);
            params.put("uid", app.currentUser.getUid());
            params.put("token", app.currentUser.getToken());

            StringBuffer totalPath = new StringBuffer();

            try {
                totalPath.append("actionType=");
                // In the query string, actionType is always index + 2. For example, position 1
                // produces actionType=3.
                totalPath.append(index + 1 + 1);
                totalPath.append("&");

                totalPath.append("signNo=");
                totalPath.append(SignNo);
                totalPath.append("&");

                totalPath.append("params=");
                totalPath.append(URLEncoder.encode(params.toString(), "UTF-8"));
                totalPath.append("&");

            } catch (Exception e) {
                // If encoding fails, the exception is only printed, and the URL keeps whatever had
                // been appended before the failure.
                e.printStackTrace();
            }

            String urlStr = totalPath.toString();
            // Host and port come from AppConfig, and the query assembled above is appended after
            // the dispatcher path.
            String totalUrlStr = "https://" + AppConfig.sub + ":" + AppConfig.port
                    + "/rmis/rmis/mobile/dispatcherAction!registerExecute.action?" + urlStr;
            Log.i("【输出】", "totalUrlStr = " + totalUrlStr);

            intent.putExtra("url", totalUrlStr);
            startActivity(intent);

        }
    }


    /**
     * Posts a querySocialSecurityInfo request carrying the current user's fields. Only a reply
     * with state "success" and code 200 moves on to refrushContract; any other reply shows the
     * server's message.
     */
    private void getSocialSecurityData() {

        JSONObject dataJson = new JSONObject();
        dataJson.put("action", "socialSecurityService");
        dataJson.put("module", "querySocialSecurityInfo");

        JSONObject params = CommonUtils.buildBaseParams(this);
        params.put("name", app.currentUser.getUsername());
        params.put("shareholder", app.currentUser.getShareholder());
        params.put("villager", app.currentUser.getVillager());
        params.put("uid", app.currentUser.getUid());
        params.put("token", app.currentUser.getToken());

        dataJson.put("paras", params);

        HttpRequestHelper.post(SocialSecurityPayHomeActivity.this,
                AppConfig.rmisAppUrl, dataJson, new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Context context, Object responseString) {
                        super.onSuccess(context, responseString);

                        // The progress dialog is dismissed before parsing, so a reply that fails
                        // to parse still clears it.
                        app.dismissProgressDialog();


                        JSONObject object = new JSONObject(responseString.toString());

                        String state = object.getString("state");
                        int code = object.getInt("code");
                        String message = object.getString("message");
                        Log.i("【输出】", "【onSuccess】");

                        if (state.equals("success") && code == 200) {

                            String result = object.getString("result");

                            refrushContract(result);

                        } else {

                            Toaster.showToast(SocialSecurityPayHomeActivity.this, message);
                        }
                    }

                    @Override
                    public void onSendOverTime(Context context, Object errorString) {
                        // On a timeout, the user sees a failure toast, and the dialog is cleared
                        // here because onSuccess never runs.
                        super.onSendOverTime(context, errorString);

                        Toaster.showToast(SocialSecurityPayHomeActivity.this,
                                "请求失败！");
                        app.dismissProgressDialog();
                    }
                });


    }

    /**
     * Any exception from parsing or starting the SDK is logged and a failure toast is shown. The finally block hides the
     * progress dialog either way.
     */
    public void refrushContract(String result) {

        try {
            Log.i("【输出】", "【调起社保SDK】");
            startSDKNoUserInfo(result);

        } catch (Exception e) {
            Log.i("【输出】", "Exception is " + e.getMessage());
            e.printStackTrace();
            Toaster.showToast(SocialSecurityPayHomeActivity.this, "请求失败！");
        } finally {
            app.dismissProgressDialog();
        }
    }



    /**
     * The result's datalist and condition fields are JSON strings, so each is parsed a second
     * time. The SDK is initialised with the application instance before sign can launch it.
     */
    public void startSDKNoUserInfo(String result) {

        JSONObject msgObject = new JSONObject(result);
        JSONObject datalist = new JSONObject(msgObject.getString("datalist"));
        JSONObject condition = new JSONObject(msgObject.getString("condition"));

        IDCard = datalist.getString("idCard");
        Name = condition.getString("name");

        String ESSC_URL = "https://ssc.mohrss.gov.cn";
        EsscSDK.init(DgApplication.getInstance(), ESSC_URL);

        // When verification was requested, the call passes SignNo, an isIndep value of "1" and the
        // method chosen in the action sheet. Otherwise every optional field is null and mode 4 is
        // passed, which sign sends to the main card page.
        if (isAuthFace) {
            sign(IDCard, Name,
                    null,
                    null,
                    SignNo,   //后台签发
                    null,
                    null,
                    null,
                    "1",
                    "YOUR_ACCESS_KEY",
                    "YOUR_CHANNEL_NO",
                    Index);
        } else {
            sign(IDCard, Name, null, null, null,
                    null, null, null, null,
                    "YOUR_ACCESS_KEY",
                    "YOUR_CHANNEL_NO",
                    4);
        }

    }

    /**
     * Builds the SDK signing parameters, posts them to rmisAppRsaUrl as a fastjson string under
     * "sign", and on success launches the SDK. The launch URL is chosen by index: 0 for password,
     * 1 for face, and any other value for the main page, with the server-returned sign string
     * appended as the query.
     */
    public void sign(String idCard, String name, String aab301, String signSeq, String signNo,
                     String aac067, String historyFlag, String openId, String isIndep, String accessKey,
                     String channelNo,
                     int index) {
        //   签署传的参数
        Map<String, String> paramsOld = new HashMap<>();
        paramsOld.put("accessKey", accessKey);
        paramsOld.put("channelNo", channelNo);
        // aab301 and openId are added only when non-empty. The other keys are put even when null,
        // which HashMap allows.
        if (!TextUtils.isEmpty(aab301)) {
            paramsOld.put("aab301", aab301);
        }
        paramsOld.put("aac002", idCard);
        paramsOld.put("aac003", name);
        //    必填
        paramsOld.put("signSeq", signSeq);
        paramsOld.put("signNo", signNo);
        paramsOld.put("aac067", aac067);
        //    提取历史化签回流参数
        paramsOld.put("historyFlag", historyFlag);
        // When isIndep is "1", aac067 is replaced with the current user's phone number. For
        // example, the verification path from startSDKNoUserInfo always takes this branch.
        if ("1".equals(isIndep)) {
            paramsOld.put("aac067", app.currentUser.getTel());
        }

        if (!TextUtils.isEmpty(openId)) {
            paramsOld.put("openId", openId);
        }
        paramsOld.put("isIndep", isIndep);

        // The application-wide isAuthFace string is forwarded only when it is non-empty.
        if (!TextUtils.isEmpty(DgApplication.isAuthFace)) {
            paramsOld.put("isAuthFace", DgApplication.isAuthFace);
        }


        Log.i("【输出】", "params Old = " + paramsOld.toString());

        Gson gson = new Gson();

        JSONObject dataJson = new JSONObject();
        dataJson.put("action", "socialSecurityService");
        dataJson.put("module", "sign");

        JSONObject params = new JSONObject();
        params.put("uid", app.currentUser.getUid());
        params.put("token", app.currentUser.getToken());
        params.put("sign", com.alibaba.fastjson.JSONObject.toJSONString(paramsOld));

        dataJson.put("paras", params);

        // The Gson output feeds only the log line below; the request itself sends dataJson.
        String json = gson.toJson(dataJson);

        Log.i("【输出】", "params New = " + dataJson.toString());
        Log.i("【输出】", "params New2 = " + json);

        dataJson.put("paras", params);

        HttpRequestHelper.post(SocialSecurityPayHomeActivity.this,
                AppConfig.rmisAppRsaUrl, dataJson, new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Context context, Object responseString) {
                        super.onSuccess(context, responseString);

                        JSONObject object = new JSONObject(responseString.toString());

                        String state = object.getString("state");
                        int code = object.getInt("code");
                        String message = object.getString("message");

                        if (state.equals("success") && code == 200) {

                            Log.i("【输出】", object.getJSONObject("result").toString());

                            JSONObject result = object.getJSONObject("result");
                            JSONObject datalist = result.getJSONObject("datalist");

                            String dataSign = datalist.getString("sign");

                            Log.i("【输出】", "result = " + result.toString());
                            Log.i("【输出】", "datalist = " + datalist.toString());
                            Log.i("【输出】", "sign = " + dataSign.toString());

                            // Colours are set before startSdk so that the page the SDK opens uses
                            // them.
                            EsscSDK.getInstance().setTitleColor("#F44236", false);
                            EsscSDK.getInstance().setTextColor("#000000");
                            EsscSDK.getInstance().setBackIconColor("#000000");

                            if (index == 0) {

                                Log.i("【输出】", "密码认证");
                                EsscSDK.getInstance().startSdk(SocialSecurityPayHomeActivity.this,
                                        Biap.getInstance().getPwdValidate() + "?" + dataSign,
                                        SocialSecurityPayHomeActivity.this);

                            } else if (index == 1) {

                                Log.i("【输出】", "人脸识别认证");
                                EsscSDK.getInstance().startSdk(SocialSecurityPayHomeActivity.this,
                                        Biap.getInstance().getFaceValidate() + "?" + dataSign,
                                        SocialSecurityPayHomeActivity.this);

                            } else {

                                Log.i("【输出】", "进入卡面");
                                EsscSDK.getInstance().startSdk(SocialSecurityPayHomeActivity.this,
                                        Biap.getInstance().getMainUrl() + "?" + dataSign,
                                        SocialSecurityPayHomeActivity.this);

                            }

                            // The dialog is cleared only on this success path; the failure branch
                            // below shows a toast instead.
                            app.dismissProgressDialog();

                        } else {

                            Toaster.showToast(SocialSecurityPayHomeActivity.this, message);
                        }
                    }

                    @Override
                    public void onSendOverTime(Context context, Object errorString) {
                        super.onSendOverTime(context, errorString);

                        app.dismissProgressDialog();

                    }
                });

    }


    // ess回调
    @Override
    public void onESSCResult(String data) {
        LogUtils.e("result", data);
        Log.i("【输出2】", "SDK回调结果 data = " + data);

        // Parsing happens outside the try block, so only the field reads and the branch work below
        // fall back to closing the SDK on an exception.
        JSONObject jsonObject = new JSONObject(data.toString());

        try {
            String signNo = jsonObject.getString("signNo");
            String busiSeq = jsonObject.getString("busiSeq");
            String actionType = jsonObject.getString("actionType");

            if (actionType.equals("111")) {

                Log.i("【输出2】", "actionType isEmpty");
                EsscSDK.getInstance().closeSDK();

            } else if (actionType.equals("009") || actionType.equals("010") || actionType.equals("011")) {

                //    身份认证
                Toaster.showToast(this, "身份认证成功");
                EsscSDK.getInstance().closeSDK();
                // Opens the web view for the entry tapped earlier, passing the SDK's busiSeq so
                // the server can link the page to this verification.
                Intent intent = new Intent();
                intent.setClass(this, MyWebViewActivity.class);
                intent.putExtra("isShowRight", true);
                intent.putExtra("isShowRight1", false);
                intent.putExtra("type", 1);
                intent.putExtra("signNo", SignNo);
                intent.putExtra("busiSeq", busiSeq);
                intent.putExtra("title", "社保缴费");
                intent.putExtra("actionType",  selectIndex);

                JSONObject params = CommonUtils.buildBaseParams(this);
                params.put("uid", app.currentUser.getUid());
                params.put("token", app.currentUser.getToken());

                // actionType here is selectIndex, set when the grid entry was tapped. For example,
                // the first entry gives 2. SignNo, busiSeq and the params JSON are each UTF-8
                // encoded, and security is sent with an empty value.
                String urlStr = "https://" + AppConfig.sub + ":" + AppConfig.port + "/rmis/rmis/mobile/dispatcherAction!registerExecute.action?" + "actionType=" + selectIndex + "&signNo=" + URLEncoder.encode(SignNo, "UTF-8") + "&busiSeq=" + URLEncoder.encode(busiSeq, "UTF-8") + "&security=" + "&params=" + URLEncoder.encode(params.toString(), "UTF-8");
                try {
                    URLEncoder.encode(urlStr, "GBK");
                    URLDecoder.decode(urlStr,"UTF-8");
                    new String(urlStr.getBytes("UTF-8"),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                intent.putExtra("url", urlStr);
                startActivity(intent);

            } else if (!TextUtils.isEmpty(signNo)) {

                Toaster.showToast(this, "SDK回调结果");
                EsscSDK.getInstance().closeSDK();

                saveSignNo(signNo, busiSeq);
            }

        } catch (Exception e) {

            EsscSDK.getInstance().closeSDK();
            Log.i("【输出】", "Exception");

        }
    }


    /**
     * Shows a cancelable progress dialog stored on app, so that either callback can dismiss it. It
     * then posts the SDK's signNo and busiSeq to the saveSignNo module.
     */
    private void saveSignNo(String signNo, String busiSeq) {

        app.progressDialog = ProgressDialog.show(SocialSecurityPayHomeActivity.this,
                null, getString(R.string.app_waiting), true, true);

        JSONObject dataJson = new JSONObject();
        dataJson.put("action", "socialSecurityService");
        dataJson.put("module", "saveSignNo");

        JSONObject params = CommonUtils.buildBaseParams(SocialSecurityPayHomeActivity.this);
        params.put("signNo", signNo);
        params.put("busiSeq", busiSeq);
        params.put("uid", app.currentUser.getUid());
        params.put("token", app.currentUser.getToken());

        dataJson.put("paras", params);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, dataJson,
                new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Context context,
                                          Object responseString) {
                        super.onSuccess(context, responseString);

                        app.dismissProgressDialog();

                        JSONObject object = new JSONObject(responseString.toString());

                        String state = object.getString("state");
                        int code = object.getInt("code");
                        String message = object.getString("message");

                        if (state.equals("success") && code == 200) {

                            Toaster.showToast(SocialSecurityPayHomeActivity.this,
                                    "社保签发成功");

                        } else {

                            // On failure, a generic failure toast is shown, followed by the
                            // server's own message.
                            Toaster.showToast(SocialSecurityPayHomeActivity.this,
                                    "社保签发失败");

                            Toaster.showToast(SocialSecurityPayHomeActivity.this, message);
                        }

                    }

                    @Override
                    public void onSendOverTime(Context context,
                                               Object errorString) {
                        super.onSendOverTime(context, errorString);

                        app.dismissProgressDialog();
                        Toaster.showToast(SocialSecurityPayHomeActivity.this,
                                "社保签发失败");

                    }
                });


    }

    /**
     * Holds the activity through a WeakReference, so a queued message does not keep a finished
     * activity alive. Each message simply redraws the grid.
     */
    static class onImageHandler extends Handler {
        WeakReference<SocialSecurityPayHomeActivity> mActivity;

        onImageHandler(SocialSecurityPayHomeActivity activity) {
            mActivity = new WeakReference(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mActivity.get().grid_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Model for one grid cell. As a non-static inner class, each instance holds a reference to its
     * activity.
     */
    public class SocialSecurityPayHomeMenuInfo implements Serializable {

        private String imgIcon = "";
        private String lblTitle = "";

        public String getImgIcon() {
            return imgIcon;
        }

        public void setImgIcon(String imgIcon) {
            this.imgIcon = imgIcon;
        }

        public void setLblTitle(String lblTitle) {
            this.lblTitle = lblTitle;
        }

        public String getLblTitle() {
            return lblTitle;
        }

    }

    /**
     * Caches a cell's image and label views; it is stored as the inflated view's tag so that
     * recycled cells skip findViewById.
     */
    private class GridViewHolder {
        ImageView img_subject;
        TextView text_subject;
    }
}
