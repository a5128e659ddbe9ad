/*
 * Runs a two-step phone number change: the user first proves the current number with an SMS code
 * (state "1"), then enters a new number and its code (state "2"). The single submit view tvForgot
 * serves both steps, and the visibility of the step2 panel tells modifyphoneno and onTextChanged
 * which step is active. Each send-code tap posts a request and starts a 60-second countdown on a
 * pooled thread, which posts the remaining seconds to a Handler that relabels the button on the
 * main thread. After step one passes, forgotLoginNameResult swaps the panels; after step two
 * passes, the new number is stored on currentUser and the screen closes.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.Toaster;

import java.lang.ref.WeakReference;

import org.json.me.JSONObject;

public class ModifyPhoneNoActivity extends BaseActivity implements TextWatcher {
    /**
     * Seconds left in the current-number countdown; the worker thread decrements it once per tick,
     * and both the countdown end and a failed send put it back to 60.
     */
    private int codeSec = 60;
    private int newcodeSec = 60;
    /**
     * False while a countdown runs, so further taps on llCheck return at once; it turns true again
     * when the countdown ends or getValidCodeResult reports a failed send.
     */
    private boolean IsCanCode = true;
    /**
     * Ends the countdown loop on its next pass and makes onGetCodeHandler ignore seconds messages
     * that were already queued.
     */
    private boolean CodeStop = false;
    /**
     * Generation counter for the countdown: each tap increments it and its thread keeps the value
     * it saw, so an older loop exits as soon as a newer one starts; volatile makes the increment
     * visible to pool threads.
     */
    private volatile int codeRun = 0;
    /**
     * The four new-* fields mirror the four fields above, but for the new-number countdown, the
     * new-number send-code area and newonGetCodeHandler.
     */
    private boolean newIsCanCode = true;
    private boolean newCodeStop = false;
    private volatile int newcodeRun = 0;

    private LinearLayout llCheck;
    private EditText et_phone;
    private EditText et_code;

    private TextView CodeBtn;

    private LinearLayout llostep1;
    private EditText et_newphone;  //新手机号
    private EditText et_newcode;   //输入新验证码
    private TextView newCodeBtn;
    private LinearLayout llnewcheck;
    private TextView tvForgot;
    /**
     * Starts hidden in the layout's first step; its visibility is the only step flag this class
     * reads.
     */
    private LinearLayout llostep2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_no);
        guideHelper.setEnabled(false);
        showBackButton();
        setTitleText(R.string.modify_phoneno);
        initRightButton();


        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_code = (EditText) findViewById(R.id.et_code);
        // The activity is the watcher on all four inputs, so a keystroke in any of them re-runs
        // onTextChanged for whichever step is visible.
        et_phone.addTextChangedListener(this);
        et_code.addTextChangedListener(this);



        et_newphone = (EditText) findViewById(R.id.et_newphone);
        et_newphone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_newcode = (EditText) findViewById(R.id.et_newcode);
        et_newphone.addTextChangedListener(this);
        et_newcode.addTextChangedListener(this);



        llostep1 = (LinearLayout) findViewById(R.id.step1);
        llostep2= (LinearLayout) findViewById(R.id.step2);


        tvForgot = (TextView) findViewById(R.id.tvForgot);
        // One click handler for both steps; modifyphoneno picks the request from the panel
        // visibility.
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyphoneno();
            }
        });


        // Both handlers are created here, before the click listeners that post to them, so they
        // bind to the main thread's Looper and hold the activity only through a WeakReference.
        codeHandler = new onGetCodeHandler(ModifyPhoneNoActivity.this);
        newcodeHandler = new newonGetCodeHandler(ModifyPhoneNoActivity.this);
        llCheck = (LinearLayout) findViewById(R.id.llCheck);
        llnewcheck= (LinearLayout) findViewById(R.id.llnewcheck);
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A countdown is already running for the current number, so the tap does nothing.
                if (!IsCanCode)
                    return;
                // The number is rejected only when it matches neither regular_phone1 nor
                // regular_phone3.
                if (!CommonUtils.matchesPattern(
                        ModifyPhoneNoActivity.this.getString(R.string.regular_phone1),
                        et_phone.getText().toString())
                        && !CommonUtils.matchesPattern(
                        ModifyPhoneNoActivity.this.getString(R.string.regular_phone3),
                        et_phone.getText().toString())) {
                    Toaster.showToastRes(ModifyPhoneNoActivity.this,
                            R.string.tips_phone);
                    return;
                }
                // The request goes out and the countdown starts without waiting for the reply; if
                // the reply reports failure, getValidCodeResult stops the countdown.
                getValidCode(et_phone.getText().toString());
                CodeStop = false;
                IsCanCode = false;
                // The loop below keeps this generation value and stops once a later tap has
                // incremented codeRun.
                final int run = ++codeRun;
                ThreadPools.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each pass posts the current value and then decrements it, so the label
                        // shows 60, 59 … 0. After 0 is posted the value becomes -1, is reset to
                        // 60, the flags are released and -1 is posted to restore the default
                        // label, about 61 seconds in all.
                        while (run == codeRun) {
                            codeHandler.sendEmptyMessage(codeSec);
                            codeSec--;
                            if (codeSec == -1) {
                                codeSec = 60;
                                IsCanCode = true;
                                CodeStop = true;

                                codeHandler.sendEmptyMessage(-1);
                            }
                            // Also true when getValidCodeResult has stopped a failed send; the
                            // loop then leaves after at most one more sleep.
                            if (CodeStop)
                                break;
                            try {
                                // One-second tick; an interruption is swallowed and the loop
                                // simply carries on.
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        });



        CodeBtn = (TextView) findViewById(R.id.CodeBtn);
        // Default label, which the -1 message from either countdown path also restores.
        CodeBtn.setText(getString(R.string.register_get_check));






        // Same flow as llCheck, but it checks et_newphone, sends with state "2" and uses the
        // new-number counters and handler.
        llnewcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!newIsCanCode)
                    return;
                if (!CommonUtils.matchesPattern(
                        ModifyPhoneNoActivity.this.getString(R.string.regular_phone1),
                        et_newphone.getText().toString())
                        && !CommonUtils.matchesPattern(
                        ModifyPhoneNoActivity.this.getString(R.string.regular_phone3),
                        et_newphone.getText().toString())) {
                    Toaster.showToastRes(ModifyPhoneNoActivity.this,
                            R.string.tips_phone);
                    return;
                }

                newgetValidCode(et_newphone.getText().toString());
                newCodeStop = false;
                newIsCanCode = false;
                final int run = ++newcodeRun;
                ThreadPools.getCachedPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Same countdown as the current-number loop: 60 down to 0, then -1
                        // restores newCodeBtn and frees newIsCanCode.
                        while (run == newcodeRun) {
                            newcodeHandler.sendEmptyMessage(newcodeSec);
                            newcodeSec--;
                            if (newcodeSec == -1) {
                                newcodeSec = 60;
                                newIsCanCode = true;
                                newCodeStop = true;

                                newcodeHandler.sendEmptyMessage(-1);
                            }
                            if (newCodeStop)
                                break;
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

            }
        });


        newCodeBtn =(TextView) findViewById(R.id.newCodeBtn);
        newCodeBtn.setText(getString(R.string.register_get_check));

    }




    onGetCodeHandler codeHandler;

    /**
     * Relabels CodeBtn on the main thread from msg.what, which carries the seconds left or -1 when
     * the countdown ends.
     */
    static class onGetCodeHandler extends Handler {
        WeakReference<ModifyPhoneNoActivity> mActivity;

        onGetCodeHandler(ModifyPhoneNoActivity activity) {
            mActivity = new WeakReference<ModifyPhoneNoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ModifyPhoneNoActivity theActivity = mActivity.get();

            int sec = msg.what;
            // -1 comes from the countdown end or from a failed send and puts back the plain "get
            // code" text.
            if (sec == -1) {
                theActivity.CodeBtn.setText(theActivity
                        .getString(R.string.register_get_check));
            } else if (!theActivity.CodeStop) {
                theActivity.CodeBtn.setText(String.format(
                        theActivity.getString(R.string.register_againget_check),
                        sec));
            }

        }

    }

    /**
     * Asks the server, through module updateMobilePhoneSendSMS, to text a code to the current
     * number (state "1"), using the logged-in user's uid and token. A reply is parsed from its
     * string form and passed to getValidCodeResult. On timeout only app's progress dialog is
     * dismissed, so the countdown keeps running.
     */
    private void getValidCode(String phone) {
        JSONObject json = new JSONObject();
        json.put("action", "userInfo");
        json.put("module", "updateMobilePhoneSendSMS");
        JSONObject ret = new JSONObject();
        ret.put("uid", app.currentUser.getUid());
        ret.put("token", app.currentUser.getToken());
        ret.put("phone", phone);
        ret.put("state", "1");
        json.put("paras", ret);
        HttpRequestHelper.post(ModifyPhoneNoActivity.this,
                AppConfig.rmisAppRsaUrl, json, new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Context context, Object object) {
                        super.onSuccess(context, object);
                        getValidCodeResult(new JSONObject(object.toString()));
                    }

                    @Override
                    public void onSendOverTime(Context context, Object error) {
                        super.onSendOverTime(context, error);
                        app.dismissProgressDialog();
                    }
                });

    }



    /**
     * Same request as getValidCode with state "2" for the new number; the reply goes to
     * newgetValidCodeResult, and on timeout the countdown again keeps running.
     */
    private void newgetValidCode(String phone) {
        JSONObject json = new JSONObject();
        json.put("action", "userInfo");
        json.put("module", "updateMobilePhoneSendSMS");
        JSONObject ret = new JSONObject();
        ret.put("uid", app.currentUser.getUid());
        ret.put("token", app.currentUser.getToken());
        ret.put("phone", phone);
        ret.put("state", "2");
        json.put("paras", ret);
        HttpRequestHelper.post(ModifyPhoneNoActivity.this,
                AppConfig.rmisAppRsaUrl, json, new HttpResponseCallback() {
                    @Override
                    public void onSuccess(Context context, Object object) {
                        super.onSuccess(context, object);
                        newgetValidCodeResult(new JSONObject(object.toString()));
                    }

                    @Override
                    public void onSendOverTime(Context context, Object error) {
                        super.onSendOverTime(context, error);
                        app.dismissProgressDialog();
                    }
                });
    }


    /**
     * Reads the send-code reply for the current number. A missing or null "result", a code other
     * than 200, or a missing "datalist" stops the countdown, resets it to 60, re-enables sending,
     * restores the label and shows the server's message. Otherwise datalist.info, when present, is
     * shown.
     */
    public void getValidCodeResult(JSONObject result) {
        if (!result.has("result")
                || result.isNull("result")||result.getInt("code")!=200) {
            CodeStop = true;
            codeSec = 60;
            IsCanCode = true;
            codeHandler.sendEmptyMessage(-1);
            Toaster.showToast(ModifyPhoneNoActivity.this,
                    result.getString("message"));
            return;
        }

        JSONObject info = result.getJSONObject("result");
        if (!info.has("datalist")
                || info.isNull("datalist")) {
            CodeStop = true;
            codeSec = 60;
            IsCanCode = true;
            codeHandler.sendEmptyMessage(-1);
            Toaster.showToast(ModifyPhoneNoActivity.this,
                    result.getString("message"));
            return;
        }
        JSONObject datalist = info.getJSONObject("datalist");
        if (!datalist.has("info")
                || datalist.isNull("info"))
            return;
        Toaster.showToast(ModifyPhoneNoActivity.this,
                datalist.getString("info"));
    }




    /**
     * Unlike getValidCodeResult, a missing datalist returns with the countdown still running.
     */
    public void newgetValidCodeResult(JSONObject result) {
        // Applies the same failure reset as getValidCodeResult, but to the new-number fields and
        // handler.
        if (!result.has("result")
                || result.isNull("result")||result.getInt("code")!=200) {
            newCodeStop = true;
            newcodeSec = 60;
            newIsCanCode = true;
            newcodeHandler.sendEmptyMessage(-1);
            Toaster.showToast(ModifyPhoneNoActivity.this,
                    result.getString("message"));
            return;
        }

        JSONObject info = result.getJSONObject("result");
        if (!info.has("datalist")
                || info.isNull("datalist"))
            return;
        JSONObject datalist = info.getJSONObject("datalist");
        if (!datalist.has("info")
                || datalist.isNull("info"))
            return;
        Toaster.showToast(ModifyPhoneNoActivity.this,
                datalist.getString("info"));

    }


    /**
     * 更改手机号
     */
    private void modifyphoneno() {
        // Step one while step2 is still hidden: verify the current number's code.
        if(llostep2.getVisibility()==View.GONE)
        {
            // onTextChanged already disables the button for bad input, but empty fields are still
            // checked here and stop the submit with a toast.
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                Toaster.showToastRes(this, R.string.forgot_pass_phone);
                return;
            }
            if (TextUtils.isEmpty(et_code.getText().toString())) {
                Toaster.showToastRes(this, R.string.input_your_code);
                return;
            }
            // The dialog is kept in app so the callbacks can close it. It is indeterminate
            // and can't be cancelled, which blocks a second submit.
            app.progressDialog = ProgressDialog.show(
                    ModifyPhoneNoActivity.this, null,
                    getString(R.string.app_doing), true, false);
            // checkMobilePhoneCode with state "1" sends the trimmed phone, the code as typed and
            // the user's login type.
            JSONObject json = new JSONObject();
            json.put("action", "userInfo");
            json.put("module", "checkMobilePhoneCode");
            JSONObject ret = new JSONObject();
            ret.put("uid", app.currentUser.getUid());
            ret.put("token", app.currentUser.getToken());
            ret.put("phone", et_phone.getText().toString().trim());
            ret.put("code", et_code.getText().toString());
            ret.put("state", "1");
            ret.put("type", app.currentUser.getLoginType());
            json.put("paras", ret);
            HttpRequestHelper.post(ModifyPhoneNoActivity.this,
                    AppConfig.rmisAppRsaUrl, json, new HttpResponseCallback() {
                        @Override
                        public void onSuccess(Context context, Object object) {
                            super.onSuccess(context, object);
                            // The reply is handled before the dialog is dismissed, so the panel
                            // switch in forgotLoginNameResult happens while the dialog is still
                            // shown.
                            forgotLoginNameResult(new JSONObject(object
                                    .toString()));
                            app.dismissProgressDialog();
                        }

                        @Override
                        public void onSendOverTime(Context context, Object error) {
                            super.onSendOverTime(context, error);
                            app.dismissProgressDialog();
                        }
                    });
        }else{
            // Checked before the empty tests and by exact string match, so a new number that
            // differs only by spaces is not caught here.
            if (et_newphone.getText().toString().equals(et_phone.getText().toString())) {
                Toaster.showToastRes(this, R.string.do_not_same_phone);
                return;
            }
            if (TextUtils.isEmpty(et_newphone.getText().toString())) {
                Toaster.showToastRes(this, R.string.forgot_pass_phone);
                return;
            }
            if (TextUtils.isEmpty(et_newcode.getText().toString())) {
                Toaster.showToastRes(this, R.string.input_your_code);
                return;
            }
            app.progressDialog = ProgressDialog.show(
                    ModifyPhoneNoActivity.this, null,
                    getString(R.string.app_doing), true, false);
            JSONObject json = new JSONObject();
            json.put("action", "userInfo");
            json.put("module", "checkMobilePhoneCode");
            JSONObject ret = new JSONObject();
            ret.put("uid", app.currentUser.getUid());
            ret.put("token", app.currentUser.getToken());
            ret.put("phone", et_newphone.getText().toString().trim());
            ret.put("code", et_newcode.getText().toString());
            // State "2" marks this as the new-number check; its success ends the whole flow.
            ret.put("state", "2");
            ret.put("type", app.currentUser.getLoginType());
            json.put("paras", ret);
            HttpRequestHelper.post(ModifyPhoneNoActivity.this,
                    AppConfig.rmisAppRsaUrl, json, new HttpResponseCallback() {
                        @Override
                        public void onSuccess(Context context, Object object) {
                            super.onSuccess(context, object);
                            JSONObject result = new JSONObject(object
                                    .toString());
                            // The dialog is dismissed before the code check, so it closes on both
                            // the success and the error path.
                            app.dismissProgressDialog();
                            // Only code 200 counts as success; the user object gets the field's
                            // text as typed, then the activity finishes.
                            if(result.getInt("code")==200)
                            {
                                app.currentUser.setTel(et_newphone.getText().toString());
                                Toaster.showToastRes(ModifyPhoneNoActivity.this, R.string.tips_update_success);
                                finish();

                            }else
                            {
                                Toaster.showToast(ModifyPhoneNoActivity.this,
                                        result.optString("message"));
                            }
                        }

                        @Override
                        public void onSendOverTime(Context context, Object error) {
                            super.onSendOverTime(context, error);
                            // Unlike step one, a timeout here parses the error as JSON and shows
                            // its "message" before the dialog is dismissed.
                            JSONObject result = new JSONObject(error
                                    .toString());
                            Toaster.showToast(ModifyPhoneNoActivity.this,
                                    result.getString("message"));
                            app.dismissProgressDialog();
                        }
                    });
        }

    }

    /**
     * Handles the step-one verification reply. With a present "result" and code 200 it hides
     * step1, shows step2 and greys out and disables the submit view, which onTextChanged
     * re-enables once the new number and a six-character code are valid. Any other reply shows the
     * server's message and leaves step one in place.
     */
    public void forgotLoginNameResult(JSONObject result) {
        if (!result.has("result")
                || result.isNull("result")) {
            Toaster.showToast(ModifyPhoneNoActivity.this,
                    result.getString("message"));
            return;
        }

        int state = result.getInt("code");
        if (state == 200) {
            llostep1.setVisibility(View.GONE);
            llostep2.setVisibility(View.VISIBLE);
            tvForgot.setBackgroundResource(R.drawable.button_bg_v2);
            tvForgot.setEnabled(false);
        }
        else {
            Toaster.showToast(ModifyPhoneNoActivity.this,
                    result.getString("message"));
            return;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The same watcher serves all four fields, so it works on the pair for the visible step,
        // whichever field fired.
        if(llostep2.getVisibility()==View.GONE) {
            Editable editable = et_code.getText();
            int len = editable.length();
            // Input over six characters is cut to the first six. setText fires this watcher again,
            // but with length 6, so no further cutting happens. The cursor is clamped to the new
            // end: pasting to reach 8 characters with the cursor at 8 leaves it at 6.
            if (len > 6) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, 6);
                et_code.setText(newStr);
                editable = et_code.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
            // The submit view is enabled only when the phone matches either pattern and the code
            // is exactly six characters; otherwise it gets the v2 background and is disabled.
            if ((!CommonUtils.matchesPattern(
                    ModifyPhoneNoActivity.this.getString(R.string.regular_phone1),
                    et_phone.getText().toString()) && !CommonUtils.matchesPattern(
                    ModifyPhoneNoActivity.this.getString(R.string.regular_phone3),
                    et_phone.getText().toString()))
                    || et_code.getText().length() != 6) {
                tvForgot.setBackgroundResource(R.drawable.button_bg_v2);
                tvForgot.setEnabled(false);
            } else {
                tvForgot.setBackgroundResource(R.drawable.button_bg_v1);
                tvForgot.setEnabled(true);
            }
        }else{
            Editable editable = et_newcode.getText();
            int len = editable.length();
            // Same six-character cut and cursor clamp as step one, applied to et_newcode.
            if (len > 6) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, 6);
                et_newcode.setText(newStr);
                editable = et_newcode.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }

            // Same enable rule as step one, checked against the new number and the new code.
            if ((!CommonUtils.matchesPattern(
                    ModifyPhoneNoActivity.this.getString(R.string.regular_phone1),
                    et_newphone.getText().toString()) && !CommonUtils.matchesPattern(
                    ModifyPhoneNoActivity.this.getString(R.string.regular_phone3),
                    et_newphone.getText().toString()))
                    || et_newcode.getText().length() != 6) {
                tvForgot.setBackgroundResource(R.drawable.button_bg_v2);
                tvForgot.setEnabled(false);
            } else {
                tvForgot.setBackgroundResource(R.drawable.button_bg_v1);
                tvForgot.setEnabled(true);
            }


        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }








    /**
     * Puts a right-hand title action that opens ModifyPhoneNo2Activity with a plain startActivity
     * and no request code.
     */
    private void initRightButton() {

            setRightText(R.string.app_other, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(ModifyPhoneNoActivity.this, ModifyPhoneNo2Activity.class);
                    ModifyPhoneNoActivity.this.startActivity(intent);
                }
            });

    }


    private newonGetCodeHandler newcodeHandler;
    /**
     * Twin of onGetCodeHandler for the new-number countdown: it relabels newCodeBtn and drops tick
     * values once newCodeStop is set.
     */
    static class newonGetCodeHandler extends Handler {
        WeakReference<ModifyPhoneNoActivity> mActivity;

        newonGetCodeHandler(ModifyPhoneNoActivity activity) {
            mActivity = new WeakReference<ModifyPhoneNoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ModifyPhoneNoActivity theActivity = mActivity.get();
            int sec = msg.what;
            if (sec == -1) {
                theActivity.newCodeBtn.setText(theActivity
                        .getString(R.string.register_get_check));
            } else if (!theActivity.newCodeStop) {
                theActivity.newCodeBtn.setText(String.format(
                        theActivity.getString(R.string.register_againget_check),
                        sec));
            }

        }

    }


    /**
     * Request code compared in onActivityResult; a matching result closes this screen.
     */
    final int FINDREQUESTCODE = 5874;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen finishes for this request code whatever resultCode or data came back.
        if (requestCode == FINDREQUESTCODE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }








}
