/*
 * Runs a two-step change of the logged-in user's phone number, with one submit button (tvForgot)
 * that acts on whichever step layout is visible. Step one posts the current phone and the et_code
 * value to checkMobileCarNo, and a true datalist.check swaps step1 for step2. Step two posts the
 * new phone and its SMS code to checkMobilePhoneCode, and a 200 reply stores the new number on
 * app.currentUser and finishes. Each step has a get-code button that sends an SMS request and
 * starts a worker-thread countdown. The worker shares the seconds, stop and generation flags with
 * the UI thread and the server callbacks, and posts each second to a Handler that relabels the
 * button.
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
import java.util.concurrent.ExecutorService;

import org.json.me.JSONObject;

public class ModifyPhoneNo2Activity extends BaseActivity implements TextWatcher {

    private LinearLayout llostep1,llostep2;
    private TextView tvForgot;
    private EditText et_phone,et_code,et_newphone,et_newcode;
    private TextView CodeBtn,newCodeBtn;
    private LinearLayout llCheck,llnewcheck;
    /**
     * A result that returns with this request code closes the activity in onActivityResult.
     */
    final int FINDREQUESTCODE = 5874;
    private onGetCodeHandler codeHandler;
    private newonGetCodeHandler newcodeHandler;
    /**
     * Seconds left on the old-phone countdown. The worker thread decrements it, and it goes back
     * to 60 when the count ends or a send-SMS reply fails.
     */
    private int codeSec = 60;
    private int newcodeSec = 60;
    /**
     * False while a countdown runs, so taps on llCheck are ignored until the count ends or a
     * failed reply resets it.
     */
    private boolean IsCanCode = true;
    /**
     * Makes the countdown loop exit, and makes the handler ignore second messages that arrive
     * after the button label has been restored.
     */
    private boolean CodeStop = false;
    /**
     * Generation counter. Each tap captures a new value, so an older loop from an earlier tap sees
     * gen != codeGen and stops instead of counting alongside the new one.
     */
    private volatile int codeGen = 0;
    /**
     * The new-phone countdown state mirrors the three old-phone fields above and is driven by
     * llnewcheck.
     */
    private boolean newIsCanCode = true;
    private boolean newCodeStop = false;
    private volatile int newcodeGen = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_no2);
        guideHelper.setEnabled(false);
        showBackButton();
        setTitleText(R.string.modify_phoneno);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Prefills the old phone with the number stored for the current user.
        et_phone.setText(app.currentUser.getTel());

        et_code = (EditText) findViewById(R.id.et_code);
        // Login type "1" selects a different hint for et_code. modifyphoneno picks the matching
        // empty-field toast the same way.
        if (app.currentUser.getLoginType().equals("1")){
            et_code.setHint(R.string.input_your_cardnos2);
        }else {
            et_code.setHint(R.string.input_your_cardnos2_1);
        }

        // All four fields report to this activity's onTextChanged, which enables or disables the
        // submit button for the visible step.
        et_phone.addTextChangedListener(this);
        et_code.addTextChangedListener(this);

        et_newphone = (EditText) findViewById(R.id.et_newphone);
        et_newphone.setInputType(InputType.TYPE_CLASS_PHONE);

        et_newcode = (EditText) findViewById(R.id.et_newcode);
        et_newphone.addTextChangedListener(this);
        et_newcode.addTextChangedListener(this);

        llostep1 = (LinearLayout) findViewById(R.id.step1);
        llostep2 = (LinearLayout) findViewById(R.id.step2);

        tvForgot = (TextView) findViewById(R.id.tvForgot);
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button serves both steps, and modifyphoneno decides what it does from
                // step2's visibility.
                modifyphoneno();
            }
        });

        // Both handlers are built here on the UI thread, so the countdown messages sent from
        // worker threads are handled on that thread.
        codeHandler = new onGetCodeHandler(this);
        newcodeHandler = new newonGetCodeHandler(this);

        llCheck = (LinearLayout) findViewById(R.id.llCheck);
        llnewcheck = (LinearLayout) findViewById(R.id.llnewcheck);
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IsCanCode) {
                    return;
                }
                // The number must match at least one of the two phone patterns before an SMS is
                // requested.
                if (!(CommonUtils.matchesPattern(getString(R.string.regular_phone1), et_phone.getText().toString()) || CommonUtils.matchesPattern(getString(R.string.regular_phone3), et_phone.getText().toString()))) {
                    Toaster.showToastRes(ModifyPhoneNo2Activity.this, R.string.tips_phone);
                    return;
                }

                // The SMS request goes out before the countdown starts. If the reply fails,
                // getValidCodeResult sets CodeStop and resets the countdown state.
                getValidCode(et_phone.getText().toString());

                CodeStop = false;
                IsCanCode = false;
                final int gen = ++codeGen;
                ExecutorService pool = ThreadPools.getCachedPool();
                // Counts down once per second until the code can be requested again
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Posts the current second and then decrements. After 0 is posted, codeSec
                        // becomes -1, so it resets to 60, re-enables taps, sets CodeStop and posts
                        // -1 to restore the label. The label therefore shows 60 down to 0 over
                        // about a minute.
                        do {
                            if (gen != codeGen) {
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
                            try {
                                // Ticks once per second. An interruption is swallowed and the loop
                                // simply continues.
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                        } while (true);
                    }
                });
            }
        });
        CodeBtn = (TextView) findViewById(R.id.CodeBtn);
        CodeBtn.setText(getString(R.string.register_get_check));
        llnewcheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!newIsCanCode) {
                    return;
                }
                if (!(CommonUtils.matchesPattern(getString(R.string.regular_phone1), et_newphone.getText().toString()) || CommonUtils.matchesPattern(getString(R.string.regular_phone3), et_newphone.getText().toString()))) {
                    Toaster.showToastRes(ModifyPhoneNo2Activity.this, R.string.tips_phone);
                    return;
                }

                // Same flow as the old-phone button, but for et_newphone, with state "2" and the
                // new-phone countdown fields.
                newgetValidCode(et_newphone.getText().toString());

                newCodeStop = false;
                newIsCanCode = false;
                final int gen = ++newcodeGen;
                ExecutorService pool = ThreadPools.getCachedPool();
                // Counts down once per second until the code can be requested again
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        do {
                            // A newer tap on llnewcheck bumps newcodeGen, which ends this older
                            // loop.
                            if (gen != newcodeGen) {
                                break;
                            }
                            // Posts newcodeSec, decrements it, and at -1 resets it to 60, allows
                            // new taps and posts -1 to restore the label, as in the old-phone
                            // loop.
                            newcodeHandler.sendEmptyMessage(newcodeSec);
                            newcodeSec--;
                            if (newcodeSec == -1) {
                                newcodeSec = 60;
                                newIsCanCode = true;
                                newCodeStop = true;
                                newcodeHandler.sendEmptyMessage(-1);
                            }
                            if (newCodeStop) {
                                break;
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                            }
                        } while (true);
                    }
                });
            }
        });
        newCodeBtn= (TextView) findViewById(R.id.newCodeBtn);
        newCodeBtn.setText(getString(R.string.register_get_check));
    }

    /**
     * Builds an envelope of action, module and paras, with state "1" for the old phone, and hands
     * the reply to getValidCodeResult. The countdown is started by the caller, not here.
     */
    private void getValidCode(String phone) {
        JSONObject objALL = new JSONObject();
        objALL.put("action", "userInfo");
        objALL.put("module", "updateMobilePhoneSendSMS");
        JSONObject object = new JSONObject();
        object.put("uid", app.currentUser.getUid());
        object.put("token", app.currentUser.getToken());
        object.put("phone", phone);
        object.put("state","1");
        object.put("user_type", app.currentUser.getLoginType());

        objALL.put("paras", object);

        // The reply body is parsed as JSON from t.toString(). A timeout only dismisses any
        // progress dialog and leaves the countdown running.
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, objALL, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object t) {
                super.onSuccess(context, t);
                JSONObject back = new JSONObject(t.toString());
                getValidCodeResult(back);
            }

            @Override
            public void onSendOverTime(Context context, Object t) {
                super.onSendOverTime(context, t);
               app.dismissProgressDialog();
            }
        });
    }

    /**
     * Same request as getValidCode but with state "2". The reply goes to newgetValidCodeResult.
     */
    private void newgetValidCode(String phone) {
        JSONObject objALL = new JSONObject();
        objALL.put("action", "userInfo");
        objALL.put("module", "updateMobilePhoneSendSMS");
        JSONObject object = new JSONObject();
        object.put("uid", app.currentUser.getUid());
        object.put("token", app.currentUser.getToken());
        object.put("phone", phone);
        object.put("state","2");
        object.put("user_type", app.currentUser.getLoginType());

        objALL.put("paras", object);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, objALL, new HttpResponseCallback() {
            @Override
            public void onSuccess(Context context, Object t) {
                super.onSuccess(context, t);
                JSONObject back = new JSONObject(t.toString());
                newgetValidCodeResult(back);
            }

            @Override
            public void onSendOverTime(Context context, Object t) {
                super.onSendOverTime(context, t);
               app.dismissProgressDialog();
            }
        });
    }

    /**
     * Any of three failures resets the old-phone countdown and shows the server message: a missing
     * or null result, a code other than 200, or a missing datalist. A success shows datalist.info
     * when present and lets the countdown keep running.
     */
    public void getValidCodeResult(JSONObject back) {
        // The result field is checked before the code field, so a reply without a result is
        // treated as a failure whatever its code.
        if (!back.has("result") || back.isNull("result")) {
            CodeStop = true;
            codeSec = 60;
            IsCanCode = true;
            codeHandler.sendEmptyMessage(-1);
            Toaster.showToast(this, back.getString("message"));
            return;
        }
        if (back.getInt("code") != 200) {
            CodeStop = true;
            codeSec = 60;
            IsCanCode = true;
            codeHandler.sendEmptyMessage(-1);
            Toaster.showToast(this, back.getString("message"));
            return;
        }

        JSONObject result = back.getJSONObject("result");
        if (result.has("datalist") && !result.isNull("datalist")) {
            JSONObject datalist = result.getJSONObject("datalist");
            if (datalist.has("info") && !datalist.isNull("info")) {
                Toaster.showToast(this, datalist.getString("info"));
            }
        } else {
            CodeStop = true;
            codeSec = 60;
            IsCanCode = true;
            codeHandler.sendEmptyMessage(-1);
            Toaster.showToast(this, back.getString("message"));
        }
    }

    /**
     * Only a missing or null result or a code other than 200 resets the new-phone countdown here.
     * Every other response leaves it running and shows datalist.info when present.
     */
    public void newgetValidCodeResult(JSONObject back) {
        if (!back.has("result") || back.isNull("result") || back.getInt("code") != 200) {
            newCodeStop = true;
            newcodeSec = 60;
            newIsCanCode = true;
            newcodeHandler.sendEmptyMessage(-1);
            Toaster.showToast(this, back.getString("message"));
            return;
        }

        JSONObject result = back.getJSONObject("result");
        if (result.has("datalist") && !result.isNull("datalist")) {
            JSONObject datalist = result.getJSONObject("datalist");
            if (datalist.has("info") && !datalist.isNull("info")) {
                Toaster.showToast(this, datalist.getString("info"));
            }
        }
    }



    /**
     * Step one is active while step2 is GONE, and step two is active once forgotLoginNameResult
     * has made it visible.
     */
    private void modifyphoneno() {
        if (llostep2.getVisibility() == View.GONE) {
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                Toaster.showToastRes(this, R.string.input_your_old_phone);
                return;
            }
            if (TextUtils.isEmpty(et_code.getText().toString())) {
                if (app.currentUser.getLoginType().equals("1")){
                    Toaster.showToastRes(this, R.string.input_your_cardnos2);
                }else {
                    Toaster.showToastRes(this, R.string.input_your_cardnos2_1);
                }

                return;
            }


            // Shows a modal, non-cancelable progress dialog. Both callbacks below dismiss it.
            app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_doing), true, false);

            JSONObject objALL = new JSONObject();
            objALL.put("action", "mobileMemberService");
            objALL.put("module", "checkMobileCarNo");
            JSONObject object = new JSONObject();
            object.put("uid", app.currentUser.getUid());
            object.put("token", app.currentUser.getToken());
            object.put("phone", et_phone.getText().toString().trim());
            // The et_code value is sent as carNo, and the login type is sent as type.
            object.put("carNo", et_code.getText().toString());
            object.put("type", app.currentUser.getLoginType());
            objALL.put("paras", object);
            // This check goes to AppConfig.wsjyApp, while the SMS requests and the step-two check
            // use rmisAppRsaUrl.
            HttpRequestHelper.post(this, AppConfig.wsjyApp, objALL, new HttpResponseCallback() {
                @Override
                public void onSuccess(Context context, Object t) {
                    super.onSuccess(context, t);
                    JSONObject back = new JSONObject(t.toString());
                    // The reply is handled before the dialog is dismissed, so the layout swap
                    // happens while the dialog still shows.
                    forgotLoginNameResult(back);
                    app.dismissProgressDialog();
                }

                @Override
                public void onSendOverTime(Context context, Object t) {
                    super.onSendOverTime(context, t);
                    app.dismissProgressDialog();
                }
            });
        } else {
            // The same-number check runs before the empty checks. For example, an old phone
            // "13800000000" and a new phone "13800000000" stop here with do_not_same_phone.
            if (et_newphone.getText().toString().equals(et_phone.getText().toString())){
                Toaster.showToastRes(ModifyPhoneNo2Activity.this, R.string.do_not_same_phone);
                return;
            }
            if (TextUtils.isEmpty(et_newphone.getText().toString())){
                Toaster.showToastRes(ModifyPhoneNo2Activity.this, R.string.forgot_pass_phone);
                return;
            }if (TextUtils.isEmpty(et_newcode.getText().toString())){
                Toaster.showToastRes(ModifyPhoneNo2Activity.this, R.string.input_your_code);
                return;
            }
            app.progressDialog = ProgressDialog.show(ModifyPhoneNo2Activity.this, null, getString(R.string.app_doing), true, false);

            JSONObject objALL = new JSONObject();
            objALL.put("action", "userInfo");
            objALL.put("module", "checkMobilePhoneCode");
            JSONObject object = new JSONObject();
            object.put("uid", app.currentUser.getUid());
            object.put("token", app.currentUser.getToken());
            object.put("phone", et_newphone.getText().toString().trim());
            object.put("code", et_newcode.getText().toString());
            // State "2" matches the state sent with the SMS request for the new phone.
            object.put("state", "2");
            object.put("type",app.currentUser.getLoginType());
            objALL.put("paras", object);

            HttpRequestHelper.post(ModifyPhoneNo2Activity.this, AppConfig.rmisAppRsaUrl, objALL, new HttpResponseCallback() {
                @Override
                public void onSuccess(Context context, Object t) {
                    super.onSuccess(context, t);
                    JSONObject back = new JSONObject(t.toString());
                    app.dismissProgressDialog();

                    // Only code 200 counts as success. It updates the cached tel on
                    // app.currentUser and closes the screen. Any other code shows the optional
                    // message.
                    if (back.getInt("code") == 200) {
                        app.currentUser.setTel(et_newphone.getText().toString());
                        Toaster.showToastRes(ModifyPhoneNo2Activity.this, R.string.tips_update_success);
                        ModifyPhoneNo2Activity.this.finish();
                    } else {
                        Toaster.showToast(ModifyPhoneNo2Activity.this, back.optString("message"));
                    }
                }

                @Override
                public void onSendOverTime(Context context, Object t) {
                    super.onSendOverTime(context, t);
                    // On a timeout, t is parsed as JSON and its message is shown before the dialog
                    // is dismissed.
                    JSONObject back = new JSONObject(t.toString());
                    Toaster.showToast(ModifyPhoneNo2Activity.this, back.getString("message"));
                    app.dismissProgressDialog();
                }
            });
        }

    }

    /**
     * Handles the step-one reply. A missing result or a code other than 200 shows the message.
     * Otherwise result.datalist.check decides whether the user moves on to step two.
     */
    public void forgotLoginNameResult(JSONObject back) {
        if (!back.has("result") || back.isNull("result")) {
            Toaster.showToast(this, back.getString("message"));
            return;
        }

        if (back.getInt("code") != 200) {
            Toaster.showToast(this, back.getString("message"));
            return;
        }

        JSONObject result = back.getJSONObject("result");
        JSONObject datalist = result.getJSONObject("datalist");
        Boolean check = datalist.getBoolean("check");
        // After the swap the submit button is disabled, and it stays disabled until typing in a
        // step-two field makes onTextChanged re-evaluate the step-two rules.
        if (check){
            llostep1.setVisibility(View.GONE);
            llostep2.setVisibility(View.VISIBLE);
            tvForgot.setBackgroundResource(R.drawable.button_bg_v2);
            tvForgot.setEnabled(false);

        }else {
            Toaster.showToast(this, "验证失败！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this screen when the result carries FINDREQUESTCODE, whatever the result code,
        // and then passes the call on to the superclass.
        if (requestCode == FINDREQUESTCODE) {
            ModifyPhoneNo2Activity.this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The step-one rule enables submit only when et_phone matches a phone pattern and et_code
        // has at least 12 characters. For example, 11 characters keep the button disabled.
        if (llostep2.getVisibility() == View.GONE) {
            int loginLength = et_code.getText().length();
            if (!(CommonUtils.matchesPattern(getString(R.string.regular_phone1), et_phone.getText().toString()) || CommonUtils.matchesPattern(getString(R.string.regular_phone3), et_phone.getText().toString())) || et_code.getText().length() < 12) {
                tvForgot.setBackgroundResource(R.drawable.button_bg_v2);
                tvForgot.setEnabled(false);
            } else {
                tvForgot.setBackgroundResource(R.drawable.button_bg_v1);
                tvForgot.setEnabled(true);
            }
        }else {
            // Limit the verification code to 6 characters, keeping the cursor in range
            Editable sendeditable = et_newcode.getText();
            int len = sendeditable.length();
            // Truncating with setText fires onTextChanged again. That nested call sees length 6,
            // skips this block and evaluates the button state. For example, typing a 7th digit
            // with the cursor at 7 leaves "123456" with the cursor clamped to 6.
            if (len > 6) {
                int selEndIndex = Selection.getSelectionEnd(sendeditable);
                String str = sendeditable.toString();
                String newStr = str.substring(0, 6);
                et_newcode.setText(newStr);
                sendeditable = et_newcode.getText();
                int newLen =  sendeditable.length();
                if (selEndIndex > newLen) {
                    selEndIndex = sendeditable.length();
                }
                Selection.setSelection(sendeditable, selEndIndex);
            }
            // The step-two rule enables submit only when the new phone matches a pattern and the
            // code has exactly 6 characters, so 5 keeps it disabled.
            if (!(CommonUtils.matchesPattern(getString(R.string.regular_phone1), et_newphone.getText().toString()) || CommonUtils.matchesPattern(getString(R.string.regular_phone3), et_newphone.getText().toString())) || et_newcode.getText().length() != 6) {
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
     * Turns countdown messages into button labels on the UI thread. msg.what carries the remaining
     * second, or -1 to restore the default get-code text. The activity is held weakly, so the
     * handler does not keep it strongly reachable.
     */
    static class onGetCodeHandler extends Handler {

        WeakReference<ModifyPhoneNo2Activity> mActivity;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ModifyPhoneNo2Activity activity = mActivity.get();
            int currentSec = msg.what;
            if (currentSec == -1) {
                activity.CodeBtn.setText(activity.getString(R.string.register_get_check));
            } else {
                // Once CodeStop is set, second messages still in the queue are dropped so they
                // cannot overwrite the restored label.
                if (!activity.CodeStop)
                    activity.CodeBtn.setText(String.format(activity.getString(R.string.register_againget_check), currentSec));
            }
        }

        onGetCodeHandler(ModifyPhoneNo2Activity activity) {
            mActivity = new WeakReference<ModifyPhoneNo2Activity>(activity);
        }
    }

    /**
     * Same handling as onGetCodeHandler, but it drives newCodeBtn and checks newCodeStop.
     */
    static class newonGetCodeHandler extends Handler {

        WeakReference<ModifyPhoneNo2Activity> mActivity;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ModifyPhoneNo2Activity activity = mActivity.get();
            int currentSec = msg.what;
            if (currentSec == -1) {
                activity.newCodeBtn.setText(activity.getString(R.string.register_get_check));
            } else {
                // Queued second messages are ignored once newCodeStop is set, so a reset label is
                // not overwritten by a late tick.
                if (!activity.newCodeStop)
                    activity.newCodeBtn.setText(String.format(activity.getString(R.string.register_againget_check), currentSec));
            }
        }

        newonGetCodeHandler(ModifyPhoneNo2Activity activity) {
            mActivity = new WeakReference<ModifyPhoneNo2Activity>(activity);
        }
    }
}
