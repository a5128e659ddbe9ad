/*
 * Drives a merchant password-reset screen that collects a phone number, an SMS code, an image
 * captcha, the business licence name and number, and a new password entered twice, then posts the
 * reset request. onCreate binds the views and fetches the first captcha through getImageCode.
 * Tapping llCheck checks the phone and captcha input, sends the SMS request through getValidCode,
 * and starts a worker-thread countdown that posts the remaining seconds to onGetCodeHandler, which
 * relabels CodeBtn on the main thread. codeSec, IsCanCode, CodeStop and codeRound are shared by
 * that worker and the UI thread, and getValidCodeResult and onDestroy change them to end a
 * countdown early. forgotPass checks every field in order before posting, and forgotPassResult
 * shows a confirmation dialog that sets the result and closes the screen.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.imagecode.IdentifyingCode;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import java.lang.ref.WeakReference;

import org.json.me.JSONObject;

/**
 * 忘记密码界面
 *
 * description  这个界面是给商户用的密码找回。
 * 找回方式：
 * 1.输入手机号码；
 * 获得手机验证码，并输入手机验证码；
 *
 * 2.输入您的营业执照中的名称；
 * 3.输入您的营业执照注册号或统一社会信用代码；
 * 4.设置新密码和重复新密码后
 * 点击“提交”。
 */
public class ForgetPasswordForComActivity extends BaseActivity {

    private EditText et_phone;
    private EditText et_code;
    private EditText et_newpass;
    private EditText et_newpassagain;
    private EditText et_licensename;//营业执照中的企业名称
    private EditText et_licensenum;//营业执照中的信用代码

    private LinearLayout llCheck;
    /**
     * Created in onCreate on the main thread, so its messages are handled there; msg.what carries
     * the seconds left, or -1 to restore the original button label.
     */
    private onGetCodeHandler codeHandler;
    /**
     * Seconds left in the current countdown; the worker thread decrements it from 60, and it is
     * reset to 60 when the countdown runs out or the SMS request fails.
     */
    private int codeSec = 60;
    /**
     * Gate for the llCheck tap: false while a countdown runs, so a second SMS request can't be
     * sent until it ends or fails.
     */
    private boolean IsCanCode = true;
    private TextView CodeBtn;


    private EditText etImageCodeInput;
    private ImageView ivImageCode;
    /**
     * Holds the server-issued authCode of the captcha now on screen, sent back as authCodeObj with
     * the reset; it keeps its initial text until a captcha loads.
     */
    private String ImageCodeStr = "点击刷新";
    private TextView tvForgot;
    /**
     * Set true to end the countdown loop and to make the handler ignore any second values still
     * queued.
     */
    private boolean CodeStop = false;
    /**
     * Countdown generation number: each countdown captures its own value, and any increment (a new
     * countdown or onDestroy) makes an older loop exit at its next check.
     */
    private volatile int codeRound = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_for_com);
        guideHelper.setEnabled(false);
        showBackButton();
        setTitleText(R.string.forgot_pass_find_title);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);     //设置输入数据类型为电话
        et_code = (EditText) findViewById(R.id.et_code);
        et_code.setInputType(InputType.TYPE_CLASS_NUMBER);

        et_licensename = (EditText) findViewById(R.id.et_licenseName);
        et_licensenum = (EditText) findViewById(R.id.et_licenseNum);

        et_newpassagain = (EditText) findViewById(R.id.et_newpassagain);
        et_newpass = (EditText) findViewById(R.id.et_newpass);

        tvForgot = (TextView) findViewById(R.id.tvForgot);
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPass();
            }
        });


        codeHandler = new onGetCodeHandler(this);
        llCheck = (LinearLayout) findViewById(R.id.llCheck);
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A countdown is already running, so the tap is ignored and no duplicate SMS is
                // requested.
                if (!IsCanCode) {
                    return;
                }

                // The phone is accepted if it matches either of the two patterns held in string
                // resources.
                if (!CommonUtils.matchesPattern(getString(R.string.regular_phone1), et_phone.getText().toString()) &&
                        !CommonUtils.matchesPattern(getString(R.string.regular_phone3), et_phone.getText().toString())) {
                    Toaster.showToastRes(ForgetPasswordForComActivity.this, R.string.tips_phone);
                    return;
                }
                if (StringUtils.isBlank(etImageCodeInput.getText().toString().trim())) {
                    Toaster.showToastRes(ForgetPasswordForComActivity.this, R.string.tips_imagecode_null);
                    return;
                }

                // The request goes out before the countdown starts; its result callback may later
                // stop the countdown if the server reports a failure.
                getValidCode(et_phone.getText().toString());

                CodeStop = false;
                IsCanCode = false;
                // Captures this countdown's generation, e.g. the first tap gives round 1 and
                // codeRound 1; a later tap or onDestroy raises codeRound, so this loop breaks.
                final int round = ++codeRound;
                ThreadPools.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each pass posts codeSec, decrements it and sleeps one second: starting
                        // at 60 it posts 60 down to 0, then codeSec hits -1, is reset to 60,
                        // re-enables the button and posts -1, about 61 ticks in all.
                        while (true) {
                            // The generation check keeps an old thread that wakes after a failed
                            // send and a new tap from driving the shared codeSec alongside the new
                            // countdown.
                            if (round != codeRound) {
                                break;
                            }
                            codeHandler.sendEmptyMessage(codeSec);
                            codeSec--;
                            if (codeSec == -1) {
                                codeSec = 60;
                                IsCanCode = true;
                                CodeStop = true;
                                codeHandler.sendEmptyMessage(-1);
                            }
                            if (CodeStop) {
                                break;
                            }
                            // An interrupted sleep is ignored and the loop simply carries on.
                            try {
                                Thread.sleep(1000);
                            } catch (Exception exc) {

                            }
                        }
                    }
                });
            }
        });

        CodeBtn = (TextView) findViewById(R.id.CodeBtn);
        CodeBtn.setText(getString(R.string.register_get_check));

        //图形验证码
        LinearLayout ll = (LinearLayout)findViewById(R.id.llImageCode_register_com);
        etImageCodeInput = (EditText) ll.findViewById(R.id.etImageCodeInput_register_com);
        LinearLayout llImageCodeCheck = (LinearLayout) findViewById(R.id.llImageCodeCheck_register_com);
        llImageCodeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getImageCode();
            }
        });
        ivImageCode = (ImageView) llImageCodeCheck.findViewById(R.id.ivImageCode_register_com);//ImageView填充验证码

        // Loads a captcha as soon as the screen opens, so one is ready before any request needs
        // it.
        getImageCode();
    }

    /**
     * Posts the messageVerifyService/sendRetrievePasswordVerify request with the phone, state 1
     * and the typed captcha; the parsed reply goes to getValidCodeResult, while a timeout only
     * dismisses the progress dialog and leaves the countdown running.
     */
    private void getValidCode(String phone) {
        JSONObject object = new JSONObject();
        object.put("action","messageVerifyService");
        object.put("module","sendRetrievePasswordVerify");
        JSONObject paras = new JSONObject();
        paras.put("mobile",phone);
        paras.put("state",1);
        paras.put("authCode",etImageCodeInput.getText().toString());
        object.put("paras",paras);
        HttpRequestHelper.post(this, AppConfig.wsjyApp, object, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object object) {
                super.onSuccess(context, object);
                getValidCodeResult(new JSONObject(object.toString()));
            }

            @Override
            public void onSendOverTime(Context context, Object object) {
                super.onSendOverTime(context, object);
                app.dismissProgressDialog();
            }
        });
    }

    /**
     * A reply with a non-null result counts as sent: datalist.info is shown, or the message when
     * datalist is missing. Without result the countdown is stopped, codeSec reset and the button
     * re-enabled. Every path then clears the typed captcha and fetches a fresh one.
     */
    public void getValidCodeResult(JSONObject obj){
        if(obj.has("result") && !obj.isNull("result")){
            JSONObject result = obj.getJSONObject("result");
            if(result.has("datalist") && !result.isNull("datalist")){
                JSONObject datalist = result.getJSONObject("datalist");
                if(datalist.has("info") && !datalist.isNull("info")){
                    Toaster.showToast(this, datalist.getString("info"));
                }
            }else{
                Toaster.showToast(this, obj.getString("message"));
            }
        }else{
            CodeStop = true;
            codeSec = 60;
            IsCanCode = true;
            // Posting -1 puts back the original label at once instead of waiting for the worker's
            // next tick, which the handler ignores because CodeStop is set.
            codeHandler.sendEmptyMessage(-1);
            Toaster.showToast(this, obj.getString("message"));
        }
        etImageCodeInput.setText("");
        getImageCode();
    }

    /**
     * 获取图形验证码
     */
    private void getImageCode() {
        // Shows a cancelable progress dialog kept on app; both callbacks below dismiss it.
        app.progressDialog= ProgressDialog.show(this, null, getString(R.string.app_applying), true, true);

        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("action","messageVerifyService");
        mJsonObject.put("module","buildCode");
        mJsonObject.put("paras", CommonUtils.buildBaseParams(this));
        HttpRequestHelper.post(this, AppConfig.wsjyApp, mJsonObject, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object object) {
                super.onSuccess(context, object);
                app.dismissProgressDialog();

                JSONObject jsonObject = new JSONObject(object.toString());
                int code = jsonObject.getInt("code");
                // Only a code of 200 with a datalist updates the captcha; otherwise the server
                // message is shown and the previous captcha stays.
                if(code == 200){
                    JSONObject result = jsonObject.getJSONObject("result");
                    if(result.has("datalist") && !result.isNull("datalist")){
                        JSONObject datalist = result.getJSONObject("datalist");
                        // Stored before rendering so that forgotPass sends the server's value for
                        // the captcha the user actually sees.
                        ImageCodeStr = datalist.getString("authCode");
                        refreshImageCode(datalist.getString("authCode"));
                    }else{
                        Toaster.showToast(ForgetPasswordForComActivity.this, jsonObject.getString("message"));
                    }
                }else{
                    // optString is used so that a reply with no message does not throw here.
                    Toaster.showToast(ForgetPasswordForComActivity.this, jsonObject.optString("message"));
                }
            }

            @Override
            public void onSendOverTime(Context context, Object object) {
                super.onSendOverTime(context, object);
                app.dismissProgressDialog();
            }
        });
    }

    /**
     * 刷新验证码
     * @param code
     */
    private void refreshImageCode(String code) {
        // Draws the code text into a bitmap through the IdentifyingCode singleton and shows it in
        // the captcha view.
        ivImageCode.setImageBitmap(IdentifyingCode.getInstance().createBitmap(code));
    }

    @Override
    public void finish() {
        //隐藏键盘
        View focus = getCurrentFocus();
        // Hides the soft keyboard using the focused view's window token before closing; it is
        // skipped when no view has focus.
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Raising the generation makes a running countdown thread exit at its next check instead
        // of ticking on after the screen is gone.
        codeRound++;
        super.onDestroy();
    }

    //提交找回密码
    /*
        * description 修改密码
        */
    private void forgotPass() {

        // Checks run in a fixed order (phone, licence name, licence number, password, allowed
        // characters, pattern and length, confirmation, SMS code, captcha); the first failure
        // shows its toast and returns, so nothing is sent.
        String image_code_pass = etImageCodeInput.getText().toString().trim();
        Log.i("【输出】", "image_code_pass = " + image_code_pass);
        //首先判断手机号是否输入
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            Toaster.showToastRes(this, R.string.forgot_pass_phone);
            return;
        }

        //营业执照中的名称
        if (TextUtils.isEmpty(et_licensename.getText().toString().replace(" ", ""))) {
            Toaster.showToastRes(this, R.string.forgot_loginname_name);
            return;
        }
        //营业执照中的注册号或者信用代码
        if (TextUtils.isEmpty(et_licensenum.getText().toString())) {
            Toaster.showToastRes(this, R.string.forgot_loginname_no);
            return;
        }



        String inputP = et_newpass.getText().toString().trim();
        String checkstr = et_newpassagain.getText().toString().trim();
        if (StringUtils.isBlank(inputP)){
            Toaster.showToastRes(this, R.string.tips_pass_unempty);
            return;
        }
        if (!judeStr(inputP)){
            Toaster.showToast(this, "字符仅限输入!@#$%^&()-+.");
            return;
        }

        // Both the resource pattern and a minimum of 8 characters apply to the trimmed password,
        // e.g. a 7-character input fails even if it matches.
        if (!CommonUtils.matchesPattern(getString(R.string.tips_pass_framt2), inputP) || inputP.length() < 8) {
            Toaster.showToastRes(this, R.string.tips_pass_note);
            return;
        }

        //两次密码的输入必须一致
        if (!inputP.equals(checkstr)) {
            Toaster.showToastRes(this, R.string.tips_pass);
            return;
        }
        //验证码不能为空
        if (TextUtils.isEmpty(et_code.getText().toString())) {
            Toaster.showToastRes(this, R.string.input_your_code);
            return;
        }
        if (StringUtils.isBlank(image_code_pass)) {
            Toaster.showToastRes(this, R.string.tips_imagecode_null);
            return;
        }


        JSONObject object = new JSONObject();
        object.put("action","userInfo");
        object.put("module","resetPasswordNew");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", et_phone.getText().toString().trim());
        // The confirmation field is hashed; it equals inputP after the check above, and the
        // password is sent only as an MD5 hex digest.
        jsonObject.put("newPwd",CommonUtils.md5Hex(et_newpassagain.getText().toString().trim()));
        jsonObject.put("code", et_code.getText().toString());
        jsonObject.put("authCode", etImageCodeInput.getText().toString());
        // The typed captcha and the server-issued captcha string are sent together.
        jsonObject.put("authCodeObj", ImageCodeStr);

        //营业执照名称和注册号
        jsonObject.put("licenseName",et_licensename.getText().toString());
        jsonObject.put("licenseNum",et_licensenum.getText().toString());
        object.put("paras", jsonObject);


        // The reset goes to rmisAppUrl, while the captcha and SMS requests go to wsjyApp.
        HttpRequestHelper.post(this, AppConfig.rmisAppUrl, object, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object object) {
                super.onSuccess(context, object);
                forgotPassResult(new JSONObject(object.toString()));
            }

            @Override
            public void onSendOverTime(Context context, Object object) {
                super.onSendOverTime(context, object);
                app.dismissProgressDialog();
            }
        });
    }

    public void forgotPassResult(JSONObject obj){
        obj.getInt("code");
        // Success requires code 200 and a non-null result.datalist.info; every other shape falls
        // through to a toast with the server message.
        if(obj.getInt("code") == 200){
            if(obj.has("result") && !obj.isNull("result")){
                JSONObject result = obj.getJSONObject("result");
                if(result.has("datalist") && !result.isNull("datalist")){
                    JSONObject datalist = result.getJSONObject("datalist");
                    if(datalist.has("info") && !datalist.isNull("info")){
                        //info为提示内容，"提交成功"为标题
                        DialogHelper.showMessageDialogWithListener(this, datalist.getString("info"), "提交成功",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The screen closes with result 2007 only after the user
                                        // taps the dialog button, not when the reply arrives.
                                        setResult(2007);
                                        finish();
                                    }
                                });
                    }else{
                        Toaster.showToast(this, obj.getString("message"));
                    }
                }else{
                    Toaster.showToast(this, obj.getString("message"));
                }
            }else{
                Toaster.showToast(this, obj.getString("message"));
            }
        }else{
            // optString keeps a failure reply that has no message from throwing.
            Toaster.showToast(this, obj.optString("message"));
        }
    }



    /**
     * Holds the activity only through a WeakReference, so messages still queued after the screen
     * closes are dropped once it is collected.
     */
    static class onGetCodeHandler extends Handler {
        WeakReference<ForgetPasswordForComActivity> mActivity;

        onGetCodeHandler(ForgetPasswordForComActivity activity) {
            mActivity = new WeakReference<ForgetPasswordForComActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ForgetPasswordForComActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // -1 restores the label; any other value fills the resend label with the seconds left,
            // unless CodeStop says the countdown has already ended.
            if (msg.what == -1) {
                activity.CodeBtn.setText(activity.getString(R.string.register_get_check));
            } else {
                if (!activity.CodeStop) {
                    activity.CodeBtn.setText(String.format(activity.getString(R.string.register_againget_check), msg.what));
                }
            }
        }
    }

    /**
     * Returns true only when every character of str appears in key; e.g. "abc_1" fails at '_', and
     * an empty string passes, though forgotPass rejects blank passwords before calling it.
     */
    public  boolean  judeStr(String str){

        String key = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&()-+.";//包含指定的字符串

        for( int i = 0 ; i < str.length() ; i ++ ){

            if(!key.contains(String.valueOf(str.charAt(i)))){
                Log.i("【输出】", "不应存在的字符");
                return false;
            }
        }
        return true;
    }


}
