/*
 * Lets the logged-in user bind a bank card. It fetches up to 200 bank names, lets the user pick
 * one through a list-selection screen and takes the account number. It then posts the card
 * together with the contract and channel ids passed in the launching intent. The submit button has
 * a click listener only while the service-agreement box is checked, and onClick validates the
 * fields before CommitChangeAccount posts. A success response returns RESULT_OK with a label under
 * INTENT_RESULT and closes the page. The class also holds a Luhn check-digit helper and text
 * watchers that filter or group typed input.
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.VillagersPaymentListInfo;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.region;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

/**
 * 银行卡绑定页面
 *
 */
public class AddBindingCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the bank-name picker; onActivityResult only handles results that carry this
     * code.
     */
    private static final int startForComType = 2346;

    private LinearLayout llRegister;
    /**
     * Filled by GetlistData from the Gson-parsed division response.
     */
    private List<region.DataList> items;
    private Gson gson;
    private GsonBuilder builder;
    /**
     * Turns countdown messages into the verification-code button label; created in onCreate with a
     * weak reference back to this activity.
     */
    private onGetCodeHandler codeHandler;
    private TextView tvBindingCardSignService;
    private String region_code = "", yhlxvalue = "";
    private EditText etYHLXValue, etYHAccount, etYHAccountName;
    private CheckBox cbSignService;
    /**
     * Maps a view id to its field; ids keeps those keys in picker-index order, so onActivityResult
     * reaches a field through edits.get(ids.get(index)).
     */
    private Map<Integer, EditText> edits = new HashMap<Integer, EditText>();
    private List<Integer> ids = new ArrayList<Integer>();
    private int codeSec = 60;
    private String role = "", name = "";
    /**
     * CodeStop is read by onGetCodeHandler: while it is true, countdown ticks leave the button
     * label unchanged.
     */
    private boolean IsCanCode = true, CodeStop = false;
    private TextView CodeBtn, tvCommitChange;
    private String yhaccount = "";
    private String loginname = "";
    private String contract_id = "";
    private String channel_id = "";
    /**
     * Non-final static copy of AppConfig.EXTRA_RESULT, used as the key for the label returned to
     * the caller on success.
     */
    public static String INTENT_RESULT = AppConfig.EXTRA_RESULT;
    public static final String INTENT_CONTRACT_ID = "contract_id";
    public static final String INTENT_CHANNEL_ID = "channel_id";
    /**
     * Bank names in the order the server returned them; refrushBankListData appends to it, and the
     * picker gets a snapshot of it on each tap.
     */
    private final ArrayList<String> bankList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Both extras are optional; a missing key leaves the field as an empty string, and that
        // empty string is posted as fid or channel.
        if (bundle != null) {
            if (bundle.containsKey(INTENT_CONTRACT_ID)) {
                contract_id = bundle.getString(INTENT_CONTRACT_ID);
            }
            if (bundle.containsKey((INTENT_CHANNEL_ID))) {
                channel_id = bundle.getString(INTENT_CHANNEL_ID);
            }
        }
        setContentView(R.layout.activity_add_binding_card);

        builder = new GsonBuilder();
        gson = builder.create();
        guideHelper.setEnabled(false);
        codeHandler = new onGetCodeHandler(this);


        // init runs after setContentView because it looks views up by id.
        init();
    }

    /**
     * 初始化界面
     */
    private void init() {
        showBackButton();
        setTitleText(R.string.add_bing_card_list_BarTitle);

        // The dialog is stored on app so the HTTP callbacks can close it through
        // app.dismissProgressDialog; the last argument makes it cancelable.
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
        //获取所有银行列表
        GetBanklistData();

        etYHLXValue = (EditText) findViewById(R.id.etYHLXValue);//选择银行名称
        // Not focusable, so a tap goes to the click listener and opens the picker instead of the
        // keyboard.
        etYHLXValue.setFocusable(false);//不编辑
        etYHLXValue.setClickable(true);
        etYHLXValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddBindingCardActivity.this, ListSelectActivity.class);
                intent.putExtra("TitleString", "银行名称");
                intent.putExtra("index", 0);
                intent.putExtra("type", 0);
                // Copies whatever bank names have arrived so far; if the fetch has not completed,
                // the picker receives an empty array.
                String[] _items = bankList.toArray(new String[bankList.size()]);
                intent.putExtra("items", _items);
                startActivityForResult(intent, startForComType);
            }
        });
        etYHAccountName = (EditText) findViewById(R.id.etYHAccountName);//开户人
        // Prefilled with the current user's name and disabled, so the posted paymentUserName is
        // the username unless the code changes it.
        etYHAccountName.setText(app.currentUser.getUsername());
        etYHAccountName.setEnabled(false);

        etYHAccount = (EditText) findViewById(R.id.etYHAccount);//收款账号
        // Phone input type brings up a numeric-style keypad; any spaces typed are stripped before
        // posting.
        etYHAccount.setInputType(InputType.TYPE_CLASS_PHONE);

        cbSignService = (CheckBox) findViewById(R.id.cbSignService);//是否同意签订服务协议
        cbSignService.setChecked(false);
        cbSignService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Checking the box wires the submit button to this activity's onClick; unchecking
                // removes the listener, so a tap does nothing.
                if (arg1) {
                    tvCommitChange.setBackground(getResources().getDrawable(R.drawable.button_register_bg1));
                    tvCommitChange.setSelected(true);
                    tvCommitChange.setOnClickListener(AddBindingCardActivity.this);
                } else {
                    tvCommitChange.setBackground(getResources().getDrawable(R.drawable.button_register_bg2));
                    tvCommitChange.setOnClickListener(null);
                }
            }
        });
        tvBindingCardSignService = (TextView) findViewById(R.id.tvBindingCardSignService);//签订服务协议
        tvBindingCardSignService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddBindingCardActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.app_sign_service_agree));
                Log.i("【输出】", AppConfig.cmsIp + AppConfig.signServiceAgreement);
                intent.putExtra("url", AppConfig.cmsIp + AppConfig.signServiceAgreement);
                startActivity(intent);
            }
        });
        tvCommitChange = (TextView) findViewById(R.id.tvCommitChange);//提交
        tvCommitChange.setBackground(getResources().getDrawable(R.drawable.button_register_bg2));
        // Submit starts inert and only becomes active once the agreement box is checked.
        tvCommitChange.setOnClickListener(null);
    }

    //获取所有银行列表
    private void GetBanklistData() {
        // Request envelope: action and module select the server service, and paras carries the
        // arguments plus the user's uid and token.
        JSONObject mJsonObj = new JSONObject();

        mJsonObj.put("action", "mobileVillagerService");
        mJsonObj.put("module", "bankQueryList");
        JSONObject _jsonObj = new JSONObject();

        _jsonObj.put("bankName", "");
        _jsonObj.put("page", 1);
        // One page of up to 200 entries; banks beyond the 200th are not fetched.
        _jsonObj.put("count", 200);
        _jsonObj.put("uid", app.currentUser.getUid());
        _jsonObj.put("token", app.currentUser.getToken());

        mJsonObj.put("paras", _jsonObj);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, mJsonObj, new HttpResponseCallback() {

            @Override
            public void onSuccess(Context context, Object result) {
                super.onSuccess(context, result);
                app.dismissProgressDialog();
                JSONObject jsonObj = new JSONObject(result.toString());

                // The raw response is parsed into a JSON object and handed on; all key reading
                // happens in refrushBankListData.
                refrushBankListData(jsonObj);
            }

            @Override
            public void onSendOverTime(Context context, Object result) {
                super.onSendOverTime(context, result);
                app.dismissProgressDialog();
                // A timeout only closes the dialog and logs, so bankList stays empty and the
                // picker shows no choices.
                Log.i("【输出】", "onSendOverTime");
            }
        });
    }

    //获取所有银行列表数据改变
    private void refrushBankListData(JSONObject jsonObj) {
        // A missing key or a wrong type anywhere in the response is caught and logged; names
        // appended before the failure stay in bankList.
        try {
            VillagersPaymentListInfo _bancklistinfo;

            String state = jsonObj.getString("state");
            int code = jsonObj.getInt("code");

            String message = jsonObj.getString("message");

            // Success needs both state "success" and code 200; otherwise the server's message is
            // toasted.
            if (state.equals("success") && code == 200) {

                JSONArray dataArray = jsonObj.getJSONArray("result");
                int arraysize = dataArray.length();
                // An empty result toasts a notice and leaves bankList unchanged.
                if (arraysize == 0) {
                    Toaster.showToast(this, "暂无数据");
                    Log.i("HTTP onSuccess ==", "暂无数据");
                    return;
                }

                for (int i = 0; i < arraysize; i++) {
                    JSONObject jsonObject = dataArray.getJSONObject(i);

                    _bancklistinfo = new VillagersPaymentListInfo();

                    // Only each entry's bankName is kept; the other fields of the entry are
                    // ignored.
                    bankList.add(jsonObject.getString("bankName"));
                }
            } else {
                Toaster.showToast(this, message);
            }
        } catch (Exception e) {
            Log.i("【输出】", "Exception is " + e.getMessage());
        }
    }

    //提交修改的银行账户
    private void CommitChangeAccount() {

        // Blocks further input with a progress dialog while the card is posted.
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_applying), true, true);

        JSONObject mJsonObj = new JSONObject();

        mJsonObj.put("action", "mobileUserBindCardService");
        mJsonObj.put("module", "bankCardAdd");
        JSONObject _jsonObj = new JSONObject();

        _jsonObj.put("fid", contract_id);
        _jsonObj.put("channel", channel_id);
        // Trimmed, and every inner space is removed, so "6222 0201 2345" is posted as
        // "622202012345".
        _jsonObj.put("paymentAccount", etYHAccount.getText().toString().trim().replace(" ", ""));
        _jsonObj.put("paymentBank", etYHLXValue.getText().toString().trim());
        _jsonObj.put("paymentUserName", etYHAccountName.getText().toString().trim());
        _jsonObj.put("uid", app.currentUser.getUid());
        _jsonObj.put("token", app.currentUser.getToken());

        mJsonObj.put("paras", _jsonObj);

        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, mJsonObj, new HttpResponseCallback() {

            @Override
            public void onSuccess(Context context, Object result) {
                super.onSuccess(context, result);
                app.dismissProgressDialog();
                Log.i("【输出】", "AddBindingCardActivity onSuccess");
                JSONObject jsonObj = new JSONObject(result.toString());

                refrushCommitChangeAccountStatus(jsonObj);
            }

            // A timeout shows an error toast and keeps the page open, so no result is returned.
            @Override
            public void onSendOverTime(Context context, Object result) {
                super.onSendOverTime(context, result);
                app.dismissProgressDialog();
                Log.i("【输出】", "AddBindingCardActivity onSendOverTime");
                Toaster.showToastRes(AddBindingCardActivity.this, R.string.app_error_overtime);
            }
        });
    }

    /**
     * Reads the submit response and either returns success to the caller or toasts the server's
     * message. A parse failure shows a "result unknown" toast, because the request reached the
     * server but its outcome could not be read.
     */
    private void refrushCommitChangeAccountStatus(JSONObject jsonObj) {
        try {
            String state = jsonObj.getString("state");
            int code = jsonObj.getInt("code");

            String message = jsonObj.getString("message");

            if (state.equals("success") && code == 200) {
                Toaster.showToast(this, "新增成功！");
                Intent intent = new Intent();
                intent.putExtra(INTENT_RESULT, "新增银行卡");
                // RESULT_OK plus the label under INTENT_RESULT tells the launching screen a card
                // was added.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toaster.showToast(this, message);
            }
        } catch (Exception e) {
            Log.i("【输出】", "Exception is " + e.getMessage());
            Toaster.showToast(this, "提交结果未知，请稍后在银行卡列表中确认");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Hides the soft keyboard after finishing, using the focused view's window token; nothing is
     * done when no view has focus.
     */
    @Override
    public void finish() {
        super.finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results from the bank picker are handled; other request codes and canceled
        // results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == startForComType) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The picker returns a list of maps under AppConfig.EXTRA_RESULT, and only the
                    // first map is used.
                    @SuppressWarnings("unchecked")
                    ArrayList<HashMap<String, Object>> arrList = (ArrayList<HashMap<String, Object>>) bundle
                            .getSerializable(AppConfig.EXTRA_RESULT);
                    if (arrList != null && arrList.size() > 0) {
                        HashMap<String, Object> map = arrList.get(0);
                        // The map must hold an Integer under "index" and a non-null "name"; "code"
                        // is optional and becomes an empty string when absent.
                        int index = (Integer) map.get("index");
                        String value = map.get("name").toString();
                        String r_code = map.get("code") == null ? "" : map.get("code").toString();
                        // The field lookup and the region_code update happen only when edits has
                        // more than index entries; with an empty map only the bank field below is
                        // set.
                        if (edits.size() > index) {
                            edits.get(ids.get(index)).setText(value);
                            region_code = r_code;
                        }
                        // The chosen bank name goes into the bank field in every handled result.
                        etYHLXValue.setText(value);
                        Log.i("【输出】", "index = " + index);
                        Log.i("【输出】", "value = " + value);
                        Log.i("【输出】", "r_code = " + r_code);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled here; any other view falls through to default.
        switch (v.getId()) {

            case R.id.tvCommitChange:
                yhlxvalue = etYHLXValue.getText().toString().trim();
                yhaccount = etYHAccount.getText().toString().trim();

                // An empty bank stops the submit with a prompt to choose a bank.
                if (yhlxvalue == null || yhlxvalue.length() <= 0) {
                    Toaster.showToast(this, "请选择开户行");
                    return;
                }
                if (yhaccount == null || yhaccount.length() <= 0) {
                    Toaster.showToast(this, "请输入的开户名");
                    return;
                }

                // The trimmed account, including inner spaces, must be longer than 6 characters:
                // "123456" is rejected and "1234567" passes.
                if (yhaccount.length() <= 6) {
                    Toaster.showToast(this, "请输入正确的账户信息");
                    return;
                }
                //提交修改银行账户
                CommitChangeAccount();
                break;

            default:
                break;

        }
    }

    /**
     * Posts the division-list query with the base params to the cms endpoint and parses the reply
     * into region with Gson. The raw response is cached in SharedPrefs under "key_regoin_list".
     */
    private void GetlistData() {
        JSONObject mJsonObj = CommonUtils.buildBaseParams(this);
        mJsonObj.put("module", "queryDivisionList");
        mJsonObj.put("action", "intendedPersonRegistrationService");
        Log.v("debugText", mJsonObj.toString());
        HttpRequestHelper.post(this, AppConfig.cmsApp, mJsonObj, new HttpResponseCallback() {

            @Override
            public void onSuccess(Context context, Object result) {
                super.onSuccess(context, result);
                Log.v("debugText", "回调成功");
                Log.v("debugText", "返回数据：" + result);

                region code = gson.fromJson(result.toString(), region.class);

                items = code.getResult().getDatalist();

                // Caches only when at least one item arrived, so an empty reply never overwrites a
                // previously cached list.
                if (items.size() > 0) {
                    SharedPrefs.putValue(AddBindingCardActivity.this, "key_regoin_list", result.toString());
                }
            }

            @Override
            public void onSendOverTime(Context context, Object result) {
                Log.v("debugText", "请求超时");
                Log.v("debugText", "返回数据：" + result);
                super.onSendOverTime(context, result);
                Toaster.showToastRes(AddBindingCardActivity.this, R.string.app_error_overtime);
            }
        }, 100);
    }

    /**
     * 校验银行卡卡号
     */
    public static boolean checkBankCard(String bankCard) {
        // Splits off the last digit, computes the expected check digit from the rest and compares
        // the two. Example: "79927398713" has body "7992739871", which yields '3', so the result
        // is true. The input must be non-null and non-empty; a one-character input gives an empty
        // body and returns false.
        char bit = getBankCardCheckCode(bankCard.substring(0, bankCard.length() - 1));
        if (bit == 'N') {
            return false;
        }
        return bankCard.charAt(bankCard.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    public static char getBankCardCheckCode(String nonCheckCodeBankCard) {
        // Returns 'N' for null, blank, or any string with a non-digit character, and checkBankCard
        // treats 'N' as invalid.
        if (nonCheckCodeBankCard == null
                || nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+")) {
            // 如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        // j counts positions from the body's rightmost digit. Doubling every even j doubles every
        // second digit counting leftward from where the check digit will sit.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                // Sums the digits of the doubled value: 8 doubles to 16, which adds 1+6=7.
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // Picks the digit that brings the total to a multiple of 10: a sum of 67 gives '3', and a
        // sum of 70 gives '0'.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * Holds the delete icon and name label of a list row.
     */
    class ViewHolder {
        ImageView btnDelete;
        TextView name;
    }

    /**
     * Runs the field's text through StringUtils.filterInput on each change. The text is rewritten
     * only when the filter changed something, so the change event fired by setText makes no
     * further rewrite, and the cursor is moved to the end.
     */
    class NZTextWatcher implements TextWatcher {
        private EditText edit;

        public NZTextWatcher(EditText edit) {
            super();
            this.edit = edit;
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String content = edit.getText().toString();
            String nowStr = StringUtils.filterInput(content.toString());
            if (!content.equals(nowStr)) {
                edit.setText(nowStr);
                edit.setSelection(nowStr.length());
            }
        }
    }

    /**
     * Regroups typed digits with spaces at positions 3 and 8: "12345678901" becomes "123 4567
     * 8901". Spaces at other positions are dropped and reinserted by position.
     */
    class THTextWatcher implements TextWatcher {
        private EditText edit;

        public THTextWatcher(EditText edit) {
            super();
            this.edit = edit;
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s == null || s.length() == 0)
                return;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                // 第4、9位以外的空格丢弃，由下面按位置重新插入
                if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                    continue;
                }
                sb.append(s.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    // When the 4th or 9th character is not a space, a space is inserted before it,
                    // so the groups stay 3 and 4 characters wide.
                    sb.insert(sb.length() - 1, ' ');
                }
            }
            // Only rewrites when the grouping changed the text, so the change event fired by
            // setText finds nothing to do.
            if (!sb.toString().equals(s.toString())) {
                int index = start + 1;
                // The cursor starts one past the edit. If it lands on an inserted space, typing
                // moves it past the space and deleting moves it before; otherwise a one-character
                // deletion steps it back one.
                if (sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }
                edit.setText(sb.toString());
                edit.setSelection(index);
            }
        }
    }

    /**
     * Keeps the text starting with "in_" whenever the cursor is inside the first three characters.
     * The text is rebuilt as "in_" plus everything from index 3 on, with the cursor at the end.
     * Example: deleting '_' from "in_abc" leaves "inabc", which becomes "in_bc".
     */
    class ZHTextWatcher implements TextWatcher {
        private EditText edit;

        public ZHTextWatcher(EditText edit) {
            super();
            this.edit = edit;
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s == null || s.length() == 0)
                return;

            if (edit.getSelectionStart() < 3) {
                StringBuilder sb = new StringBuilder("in_");
                for (int i = 3; i < s.length(); i++) {
                    sb.append(s.charAt(i));
                }
                if (!sb.toString().equals(s.toString())) {
                    edit.setText(sb.toString());
                    edit.setSelection(sb.length());
                }
            }
        }
    }

    /**
     * Static with a weak reference so that queued messages do not hold the activity. A what of -1
     * restores the get-code label, and any other what is shown as the seconds remaining.
     */
    static class onGetCodeHandler extends Handler {
        WeakReference<AddBindingCardActivity> mActivity;

        onGetCodeHandler(AddBindingCardActivity activity) {
            mActivity = new WeakReference<AddBindingCardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AddBindingCardActivity addBindingCardActivity = mActivity.get();
            int msgWhat = msg.what;
            switch (msgWhat) {
                case -1://倒计时完成后显示获取按钮
                    addBindingCardActivity.CodeBtn.setText(addBindingCardActivity.getString(R.string.register_get_check));
                    break;
                default:
                    if (!addBindingCardActivity.CodeStop) {//倒计时没有完成则显示倒计时
                        // Formats the seconds left (msg.what) into the "get again" string
                        // resource.
                        addBindingCardActivity.CodeBtn.setText(String.format(addBindingCardActivity.getString(R.string.register_againget_check), msgWhat));
                    }
                    break;
            }
        }
    }

    /**
     * 右上角点击事件,测试所有数据是否正确
     */
    private void initRightButton() {
        // Sets the top-right icon to log the values a submit would send, including the account
        // number both before and after space removal, so the two can be compared.
        setRightIcon(R.drawable.icon_search_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("【输出】", "contract_id = " + contract_id);
                Log.i("【输出】", "channel_id = " + channel_id);
                Log.i("【输出】", "paymentBank = " + etYHLXValue.getText().toString().trim());
                Log.i("【输出】", "paymentAccount = " + etYHAccount.getText().toString().trim());
                Log.i("【输出】", "paymentAccount2 = " + etYHAccount.getText().toString().trim().replace(" ", ""));
                Log.i("【输出】", "paymentUserName = " + etYHAccountName.getText().toString().trim());
            }
        });
    }
}
