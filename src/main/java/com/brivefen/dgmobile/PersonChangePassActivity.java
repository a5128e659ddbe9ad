/*
 * Lets the logged-in user change the password after confirming with an SMS code. initViews labels
 * three reused input rows for the old, new and repeated password, plus a code row, and attaches
 * listeners to the code button and the OK action. requestSmsCode and submit each post a userInfo
 * request to AppConfig.rmisAppRsaUrl with a callback. onSmsResult stores the mobile number that
 * submit later sends, and onPasswordUpdated closes the screen on success. CountdownHandler,
 * together with the countdown, canRequestCode and counting fields, keeps the code button's text in
 * step with the request state.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import org.json.me.JSONObject;

import java.lang.ref.WeakReference;

public class PersonChangePassActivity extends BaseActivity {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    private LinearLayout codeLayout;
    private TextView codeButtonText;
    private EditText codeInput;
    CountdownHandler handler;
    /**
     * Seconds for the code button countdown; reset to 60 when the SMS request fails.
     */
    int countdown = 60;
    boolean canRequestCode = true;
    /**
     * While true, CountdownHandler leaves the button text alone for countdown values; onSmsResult
     * sets it on failure together with canRequestCode.
     */
    boolean counting = false;
    /**
     * Mobile number returned by the SMS request; it stays empty until a successful reply and is
     * sent as is with the password update.
     */
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_change_pass);

        initViews();
    }

    @Override
    public void finish() {
        super.finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    private void initViews() {
        handler = new CountdownHandler(this);

        showBackButton();
        setTitleText(R.string.change_password);
        setRightText(R.string.app_ok, new PasswordChangeClickListener(this));

        LinearLayout llName = (LinearLayout) findViewById(R.id.llName);
        LinearLayout llPassword = (LinearLayout) findViewById(R.id.llPassword);
        LinearLayout llAgainPassword = (LinearLayout) findViewById(R.id.llAgainPassword);

        // The rows share one layout, so each label and input is looked up inside its own row
        // container by the same ids.
        TextView tvName = (TextView) llName.findViewById(R.id.tvName);
        TextView tvPassword = (TextView) llPassword.findViewById(R.id.tvName);
        TextView tvAgainPassword = (TextView) llAgainPassword.findViewById(R.id.tvName);

        tvName.setText(getString(R.string.original_password));
        tvPassword.setText(getString(R.string.new_password));
        tvAgainPassword.setText(getString(R.string.again_new_password));

        oldPasswordInput = (EditText) llName.findViewById(R.id.etInput);
        newPasswordInput = (EditText) llPassword.findViewById(R.id.etInput);
        confirmPasswordInput = (EditText) llAgainPassword.findViewById(R.id.etInput);

        oldPasswordInput.setHint(R.string.tips_pass1);
        newPasswordInput.setHint(R.string.tips_pass2);
        confirmPasswordInput.setHint(R.string.tips_pass3);

        // Each watcher owns its row's clear button and the 32-character limit for that field.
        oldPasswordInput.addTextChangedListener(new PasswordTextWatcher(llName));
        newPasswordInput.addTextChangedListener(new PasswordTextWatcher(llPassword));
        confirmPasswordInput.addTextChangedListener(new PasswordTextWatcher(llAgainPassword));

        codeButtonText = (TextView) findViewById(R.id.CheckText);
        codeButtonText.setText(getString(R.string.register_get_check));
        codeLayout = (LinearLayout) findViewById(R.id.llCheck);
        // The whole code row, not only its text, receives the code click listener.
        codeLayout.setOnClickListener(new PasswordChangeCodeClickListener(this));

        LinearLayout llCode = (LinearLayout) findViewById(R.id.llCode);
        codeInput = (EditText) llCode.findViewById(R.id.etInput);
        codeInput.addTextChangedListener(new PasswordTextWatcher(llCode));
    }

    /**
     * Asks the server to send the verification SMS for the current user's username;
     * PasswordChangeResultCallback handles the reply.
     */
    final void requestSmsCode() {
        JSONObject obj = new JSONObject();
        obj.put("action", "userInfo");
        obj.put("module", "sendUpdatePwdSMS");

        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("username", app.currentUser.getUsername2());
        obj.put("paras", paras);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, obj, new PasswordChangeResultCallback(this));
    }

    /**
     * Holds the activity weakly so that queued messages do not keep a closed screen in memory. A
     * message with what -1 restores the initial button text. Any other value is shown as remaining
     * seconds through the register_againget_check format, e.g. 42, but only while counting is
     * false.
     */
    static class CountdownHandler extends Handler {
        WeakReference<PersonChangePassActivity> activityRef;

        CountdownHandler(PersonChangePassActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PersonChangePassActivity activity = activityRef.get();

            switch (msg.what) {
                case -1:
                    activity.codeButtonText.setText(activity.getString(R.string.register_get_check));
                    break;
                default:
                    if (!activity.counting) {
                        activity.codeButtonText.setText(String.format(activity.getString(R.string.register_againget_check), msg.what));
                    }
                    break;
            }
        }
    }

    /**
     * Per-row watcher that shows the clear button only when the field has text and removes input
     * that pushes the field past 32 characters.
     */
    class PasswordTextWatcher implements TextWatcher {
        private CharSequence lastText;
        private LinearLayout container;
        private LinearLayout clearView;
        EditText inputView;
        private int selStart;
        private int selEnd;

        public PasswordTextWatcher(LinearLayout container) {
            this.container = container;
            clearView = (LinearLayout) this.container.findViewById(R.id.llClose);
            inputView = (EditText) this.container.findViewById(R.id.etInput);
            clearView.setOnClickListener(new PasswordClearClickListener(this, PersonChangePassActivity.this));
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                clearView.setVisibility(View.INVISIBLE);
            } else {
                clearView.setVisibility(View.VISIBLE);
            }

            selStart = inputView.getSelectionStart();
            selEnd = inputView.getSelectionEnd();

            // On overflow the character just before the cursor is removed; e.g. typing a 33rd
            // character at the end leaves the cursor at 33 and deletes the range 32 to 33. The
            // text is then set again and the cursor moved to the saved start.
            if (lastText.length() > 32) {
                Toaster.showToastRes(PersonChangePassActivity.this, R.string.tips_pass_max);
                s.delete(selStart - 1, selEnd);
                int tempSelection = selStart;
                inputView.setText(s);
                inputView.setSelection(tempSelection);
            }
        }
    }

    /**
     * Checks in a fixed order and shows only the first failing message: new or repeated password
     * empty, code empty, new password under 6 characters, the two not matching, new equal to old.
     * All values are trimmed first, so " abc123 " counts as six characters.
     */
    public void submit() {
        String oldPass = oldPasswordInput.getText().toString().trim();
        String newPass = newPasswordInput.getText().toString().trim();
        String agaginPass = confirmPasswordInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();

        if (StringUtils.isEmpty(newPass) || StringUtils.isEmpty(agaginPass)) {
            Toaster.showToastRes(this, R.string.tips_pass_null);
        } else if (StringUtils.isEmpty(code)){
            Toaster.showToastRes(this, R.string.tips_code_null);
        } else if (newPass.length() < 6) {
            Toaster.showToastRes(this, R.string.tips_pass_min);
        } else if (!newPass.equals(agaginPass)) {
            Toaster.showToastRes(this, R.string.tips_pass);
        } else if (oldPass.equals(newPass)) {
            Toaster.showToastRes(this, R.string.tips_pass_over);
        } else {
            // A cancelable progress dialog stays up until onPasswordUpdated dismisses it.
            app.progressDialog = ProgressDialog.show(this, null,
                    getString(R.string.app_applying), true, true);
            JSONObject obj = new JSONObject();
            obj.put("action", "userInfo");
            obj.put("module", "updatePassword");

            JSONObject paras = CommonUtils.buildBaseParams(this);
            paras.put("userName", app.currentUser.getUsername2());
            // Both passwords are sent only as CommonUtils.md5Hex output, alongside the mobile from
            // the SMS reply and the typed code.
            paras.put("oldPwd", CommonUtils.md5Hex(oldPass));
            paras.put("newPwd", CommonUtils.md5Hex(newPass));
            paras.put("mobile", this.mobile);
            paras.put("code", code);

            obj.put("paras", paras);

            HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, obj, new PasswordChangeInfoCallback(this));
        }
    }

    /**
     * A response code of 200 means success and closes the screen; any other code shows the
     * server's message text as a toast.
     */
    public void onPasswordUpdated(JSONObject jo) {
        app.dismissProgressDialog();
        int code = jo.getInt("code");
        if (code == 200) {
            Toaster.showToastRes(this, R.string.tips_update_success);
            finish();
        } else {
            String msg = jo.optString("message");
            Toaster.showToast(this, msg);
        }
    }

    /**
     * A non-null result object counts as success: its condition.mobile is kept for submit, and
     * datalist.info is shown as a toast. Without a result the request failed, so counting is set,
     * canRequestCode is reset, countdown goes back to 60, message -1 restores the button text and
     * the server message is shown.
     */
    public void onSmsResult(JSONObject rootObj) {
        if (rootObj.has("result") && !rootObj.isNull("result")) {
            JSONObject dataObj = rootObj.getJSONObject("result");
            if (dataObj.has("condition") && !dataObj.isNull("condition")){
                JSONObject conditionObject = dataObj.getJSONObject("condition");

                if (conditionObject.has("mobile") && !conditionObject.isNull("mobile")){
                    this.mobile = conditionObject.getString("mobile");
                }
            }

            if (dataObj.has("datalist") && !dataObj.isNull("datalist")){
                JSONObject condition = dataObj.getJSONObject("datalist");

                if (condition.has("info") && !condition.isNull("info")){
                    Toaster.showToast(this, condition.getString("info"));
                }
            }
        } else {
            // Because counting is set before -1 is posted, later countdown messages no longer
            // overwrite the restored text.
            counting = true;
            countdown = 60;
            canRequestCode = true;

            handler.sendEmptyMessage(-1);

            String msg = rootObj.getString("message");
            Toaster.showToast(this, msg);
        }
    }
}
