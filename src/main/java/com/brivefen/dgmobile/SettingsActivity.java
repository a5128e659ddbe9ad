/*
 * Builds the system settings screen as a column of rows inflated from one row layout, each tagged
 * with a SettingsInfo whose code decides what a click does. adjustNavHeight, called from onCreate,
 * lays down three local rows (auto-login 102, cache clearing 999, version 998) and then posts the
 * menu query. onSettingsLoaded, on a code 200 reply, replaces them with server rows followed by
 * the same three local rows. onClick dispatches on the tag code: it toggles the stored auto-login
 * flag, opens the message settings screen, asks the server for an update, or offers to clear the
 * cache. MessageHandler drives the shared progress dialog and refreshes the cache size shown on
 * row 999.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.SettingsInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StorageUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.util.UserRoleUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.me.JSONObject;

/**
 * 系统设置
 *
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The handler runs on the looper of the thread that creates it, which is the UI thread here
     * since adjustNavHeight runs from onCreate. It reaches the activity through a WeakReference,
     * so a queued message does not by itself keep the activity reachable.
     */
    static class MessageHandler extends Handler {
        WeakReference<SettingsActivity> weakAt;

        MessageHandler(SettingsActivity at) {
            weakAt = new WeakReference<>(at);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SettingsActivity at = weakAt.get();
            int what = msg.what;
            // Message 0 opens the shared progress dialog in app.progressDialog. Message 1
            // refreshes the cache-size text and then closes the dialog, and message 2 only closes
            // it. Any other value does nothing.
            if (what == 0) {
                // 显示进度框
                at.app.progressDialog = ProgressDialog.show(at, null, at.getString(R.string.app_doing), true, true);
            } else if (what == 1) {
                // 刷新缓存大小并关闭进度框
                for (int i = 0; i < at.settingsLayout.getChildCount(); i++) {
                    // Scans every row of settingsLayout for tag code 999, the cache row, and
                    // rewrites its right-hand text with the current cache size. Each child must
                    // carry a SettingsInfo tag, as every row this class adds to settingsLayout
                    // does.
                    View vRoot = at.settingsLayout.getChildAt(i);
                    SettingsInfo mInfo = (SettingsInfo) vRoot.getTag();
                    if (mInfo.getCode() == 999) {
                        LinearLayout llOne = (LinearLayout) vRoot.findViewById(R.id.llOne);
                        TextView tvversion = (TextView) llOne.findViewById(R.id.tvVersion);
                        tvversion.setText(StorageUtils.getCacheSizeText());
                    }
                }
                at.app.dismissProgressDialog();
            } else if (what == 2) {
                at.app.dismissProgressDialog();
            }
        }
    }

    /**
     * Created in adjustNavHeight. onClick posts message 2 through it after the cache check.
     */
    MessageHandler handler;
    /**
     * Holds the SettingsInfo of each server row built by onSettingsLoaded and is cleared before
     * each rebuild. The three local rows are never added to it.
     */
    private List<SettingsInfo> settingInfos = new ArrayList<>();
    /**
     * Maps a server row's code to its view so onActivityResult can update that row's tag. A later
     * row with the same code replaces the earlier entry, and the local rows are never entered.
     */
    private Map<Integer, View> viewsByCode = new HashMap<>();

    /**
     * Receives only the server row with code 100; every other row goes into settingsLayout.
     */
    private LinearLayout newMessageLayout;
    private LinearLayout settingsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // adjustNavHeight builds the initial rows and starts the menu request. It must follow
        // setContentView, whose layout supplies llNewMessage and llSettings.
        adjustNavHeight();
    }

    /**
     * 初始化
     */
    private void adjustNavHeight() {
        // The handler is made before any row gets a click listener, so onClick can always post to
        // it.
        handler = new MessageHandler(this);
        showBackButton();
        setTitleText(R.string.system_settings);
        newMessageLayout = (LinearLayout) findViewById(R.id.llNewMessage);
        settingsLayout = (LinearLayout) findViewById(R.id.llSettings);

        // 自动登录
        View vRoot = View.inflate(this, R.layout.layout_settings, null);
        LinearLayout llOne = (LinearLayout) vRoot.findViewById(R.id.llOne);
        LinearLayout llTwo = (LinearLayout) vRoot.findViewById(R.id.llTwo);
        llOne.setVisibility(View.GONE);
        llTwo.setVisibility(View.VISIBLE);
        TextView tvName2 = (TextView) llTwo.findViewById(R.id.tvName2);
        tvName2.setText(getString(R.string.setting_autologin));
        TextView tvSwitch = (TextView) llTwo.findViewById(R.id.tvSwitch);
        // The switch mirrors the stored IsAutoLogin flag, read with false as the default. onClick
        // flips the switch and the stored flag together.
        if (SharedPrefs.getBoolean2(this, "IsAutoLogin", false) == true) {
            tvSwitch.setSelected(true);
        } else {
            tvSwitch.setSelected(false);
        }
        SettingsInfo mInfo = new SettingsInfo();
        // Code 102 routes clicks on this row to the auto-login toggle in onClick.
        mInfo.setCode(102);
        vRoot.setTag(mInfo);
        vRoot.setOnClickListener(this);
        settingsLayout.addView(vRoot);

        // 清除缓存
        vRoot = View.inflate(this, R.layout.layout_settings, null);
        llOne = (LinearLayout) vRoot.findViewById(R.id.llOne);
        llTwo = (LinearLayout) vRoot.findViewById(R.id.llTwo);
        llOne.setVisibility(View.VISIBLE);
        llTwo.setVisibility(View.GONE);
        TextView tvName1 = (TextView) llOne.findViewById(R.id.tvName1);
        TextView tvversion = (TextView) llOne.findViewById(R.id.tvVersion);
        tvName1.setText(getString(R.string.setting_clear));
        // Shows the cache size as measured now. MessageHandler message 1 later rewrites this same
        // text by finding code 999.
        tvversion.setText(StorageUtils.getCacheSizeText());
        mInfo = new SettingsInfo();
        mInfo.setCode(999);
        vRoot.setTag(mInfo);
        vRoot.setOnClickListener(this);
        settingsLayout.addView(vRoot);

        // 添加版本号
        vRoot = View.inflate(this, R.layout.layout_settings, null);
        llOne = (LinearLayout) vRoot.findViewById(R.id.llOne);
        llTwo = (LinearLayout) vRoot.findViewById(R.id.llTwo);
        llOne.setVisibility(View.VISIBLE);
        llTwo.setVisibility(View.GONE);
        tvName1 = (TextView) llOne.findViewById(R.id.tvName1);
        tvversion = (TextView) llOne.findViewById(R.id.tvVersion);
        tvName1.setText(getString(R.string.version_number));
        // If the version name cannot be read, the error is printed and the text keeps its layout
        // default; the row is still added.
        try {
            tvversion.setText(CommonUtils.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mInfo = new SettingsInfo();
        mInfo.setCode(998);
        vRoot.setTag(mInfo);
        vRoot.setOnClickListener(this);
        settingsLayout.addView(vRoot);
        // Runs after the local rows exist. A code 200 reply in onSettingsLoaded removes them from
        // settingsLayout and rebuilds the list.
        loadMenu();
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // Every clickable row carries a SettingsInfo tag, and its code selects the branch. Code
        // 101 and any code not listed do nothing.
        SettingsInfo mInfo = (SettingsInfo) v.getTag();
        Intent intent = new Intent();
        if (100 == mInfo.getCode()) {
            // The row's SettingsInfo travels as the message_info extra. Request code 1008 is what
            // onActivityResult matches to copy the edited switch value back.
            intent.setClass(this, MessageSettingsActivity.class);
            intent.putExtra("message_info", mInfo);
            startActivityForResult(intent, 1008);
        } else if (101 == mInfo.getCode()) {

        } else if (102 == mInfo.getCode()) {

            // The view's selected state drives the toggle. A selected switch is cleared and
            // IsAutoLogin stored false; an unselected one is set and stored true.
            TextView tvSwitch = (TextView) v.findViewById(R.id.tvSwitch);
            if (tvSwitch.isSelected()) {
                tvSwitch.setSelected(false);
                SharedPrefs.putValue(this, "IsAutoLogin", Boolean.valueOf(false));
            } else {
                tvSwitch.setSelected(true);
                SharedPrefs.putValue(this, "IsAutoLogin", Boolean.valueOf(true));
            }
        } else if (998 == mInfo.getCode()) {
            checkUpdate();
        } else if (999 == mInfo.getCode()) {
            try {
                // The confirm dialog appears only when the app root path is an existing directory
                // with at least one entry. For example, an empty directory shows nothing.
                String rootPath = StorageUtils.getAppRootPath();
                File srcFile = new File(rootPath);
                if (srcFile.exists() && srcFile.isDirectory() && srcFile.list().length > 0) {
                    AlertViewFactory.showDefaultConfirm(this, getString(R.string.setting_isdeletedata), new SettingsClearCacheListener(this));
                }
            } catch (Exception e) {
                return;
            } finally {
                // The finally block posts message 2 on every path, including the early return from
                // the catch, so any open progress dialog is closed.
                handler.sendEmptyMessage(2);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1008 with result 1009 is handled. The returned SettingsInfo's switch value
        // is then copied into the tag of the row registered under the same code in viewsByCode; a
        // code with no entry changes nothing.
        switch (requestCode) {
            case 1008:
                if (resultCode == 1009) {
                    SettingsInfo mInfo = (SettingsInfo) data.getSerializableExtra("message_info");
                    for (Integer key : viewsByCode.keySet()) {
                        if (mInfo.getCode() == key) {
                            View v = viewsByCode.get(key);
                            SettingsInfo settingsInfo = (SettingsInfo) v.getTag();
                            settingsInfo.setSwitchs(mInfo.getSwitchs());
                            v.setTag(settingsInfo);
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 版本检查回调
     *
     * @param obj 所返回数据
     */
    public void onVersionResult(JSONObject obj) {
        JSONObject dObj = obj.getJSONObject("result").getJSONObject("datalist");
        // When datalist is null or dObj.length() is not above zero, the user is told the version is
        // current and nothing else happens.
        if (dObj == null || dObj.length() <= 0) {
            Toaster.showToast(this, getString(R.string.setting_versionisnew));
            return;
        }
        int updateType = dObj.getInt("updateType");
        String url = dObj.getString("url");
        // updateType 1 and 2 lead to the same confirm, which hands url to SettingsUpdateListener.
        // Type 3 repeats the up-to-date toast, and any other value shows nothing.
        if (updateType == 1 || updateType == 2) {
            AlertViewFactory.showDefaultConfirm(this, getString(R.string.setting_isupdateversion), new SettingsUpdateListener(this, url));
        } else if (updateType == 3) {
            Toaster.showToast(this, getString(R.string.setting_versionisnew));
        }
    }

    /**
     * 版本号检查更新
     */
    private void checkUpdate() {
        // The update query carries the platform type AND and the numeric version code from
        // CommonUtils, wrapped under paras beside action and module.
        JSONObject mParam1 = new JSONObject();
        mParam1.put("action", "mobileUpdateService");
        mParam1.put("module", "detection");
        JSONObject mParam2 = new JSONObject();
        mParam2.put("type", "AND");
        mParam2.put("version", CommonUtils.getVersionCode(this));
        mParam1.put("paras", mParam2);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, mParam1, new SettingsPrimaryCallback(this));
    }

    /**
     * 菜单数据加载
     */
    private void loadMenu() {
        // Queries the settings menu as the current user, with the user's role codes and pid 0, on
        // top of the common parameters from CommonUtils.buildBaseParams. app.currentUser must
        // therefore be set.
        JSONObject mParam1 = new JSONObject();
        mParam1.put("action", "mobilePush");
        mParam1.put("module", "querySetMenu");
        JSONObject mParam2 = CommonUtils.buildBaseParams(this);
        mParam2.put("username", app.currentUser.getUsername2());
        mParam2.put("role", UserRoleUtils.getRoleCodes(app.currentUser));
        mParam2.put("pid", 0);
        mParam1.put("paras", mParam2);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, mParam1, new SettingsSecondaryCallback(this));
    }

    /**
     * 数据加载回调
     *
     * @param obj 所返回数据
     */
    public void onSettingsLoaded(JSONObject obj) {
        // The list is rebuilt only when obj.has("code") holds, obj.isNull("code") does not, and
        // code equals 200. Any other response keeps the rows already shown.
        if (obj.has("code") && !obj.isNull("code")) {
            if (obj.getInt("code") == 200) {
                // The info list, the code map and settingsLayout are cleared before rebuilding.
                // This drops the local rows added in adjustNavHeight; they are re-added at the
                // end.
                settingInfos.clear();
                viewsByCode.clear();
                settingsLayout.removeAllViews();
                org.json.me.JSONArray rArray = obj.optJSONObject("result").optJSONArray("datalist");
                for (int i = 0; i < rArray.length(); i++) {
                    JSONObject mObj = rArray.optJSONObject(i);
                    // Server entries with code 102 are skipped, so the only auto-login row is the
                    // local one appended below, which reads SharedPrefs.
                    if (mObj.optInt("code") != 102) {
                        SettingsInfo mInfo = new SettingsInfo();
                        mInfo.setIsuorgcode(mObj.optInt("isuorgcode"));
                        mInfo.setName(mObj.optString("name"));
                        mInfo.setSwitchs(mObj.optInt("switch"));
                        mInfo.setTypes(mObj.optInt("types"));
                        mInfo.setCode(mObj.optInt("code"));
                        settingInfos.add(mInfo);
                        View vRoot = View.inflate(this, R.layout.layout_settings, null);
                        LinearLayout llOne = (LinearLayout) vRoot.findViewById(R.id.llOne);
                        LinearLayout llTwo = (LinearLayout) vRoot.findViewById(R.id.llTwo);
                        TextView tv;
                        // types 1 shows the switch half of the row, selected unless switch is 0;
                        // any other types value shows the plain label half. For example, {code
                        // 100, types 1, switch 0} gives an unselected switch row placed in
                        // newMessageLayout.
                        if (mObj.optInt("types") == 1) {
                            llOne.setVisibility(View.GONE);
                            llTwo.setVisibility(View.VISIBLE);
                            tv = (TextView) llTwo.findViewById(R.id.tvName2);
                            TextView tvSwitch = (TextView) llTwo.findViewById(R.id.tvSwitch);
                            if (mObj.optInt("switch") == 0) {
                                tvSwitch.setSelected(false);
                            } else {
                                tvSwitch.setSelected(true);
                            }
                        } else {
                            llOne.setVisibility(View.VISIBLE);
                            llTwo.setVisibility(View.GONE);
                            tv = (TextView) llOne.findViewById(R.id.tvName1);
                        }
                        tv.setText(mObj.optString("name"));
                        vRoot.setOnClickListener(this);
                        vRoot.setTag(mInfo);
                        viewsByCode.put(mInfo.getCode(), vRoot);
                        // Code 100 goes to newMessageLayout, with llOne given 30-pixel top and
                        // bottom margins at full width and wrapped height. Every other code goes
                        // to settingsLayout in reply order.
                        if (100 == mObj.optInt("code")) {
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(llOne.getLayoutParams());
                            margin.setMargins(0, 30, 0, 30);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            llOne.setLayoutParams(layoutParams);
                            newMessageLayout.addView(vRoot);
                        } else {
                            settingsLayout.addView(vRoot);
                        }
                    }
                }

                // 自动登录
                View vRoot = View.inflate(this, R.layout.layout_settings, null);
                // The three local rows are rebuilt after the server rows, in the same order and
                // with the same codes as in adjustNavHeight. settingsLayout therefore ends with
                // auto-login, cache and version after each successful load.
                LinearLayout llOne = (LinearLayout) vRoot.findViewById(R.id.llOne);
                LinearLayout llTwo = (LinearLayout) vRoot.findViewById(R.id.llTwo);
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.VISIBLE);
                TextView tvName2 = (TextView) llTwo.findViewById(R.id.tvName2);
                tvName2.setText(getString(R.string.setting_autologin));
                TextView tvSwitch = (TextView) llTwo.findViewById(R.id.tvSwitch);
                if (SharedPrefs.getBoolean2(this, "IsAutoLogin", false) == true) {
                    tvSwitch.setSelected(true);
                } else {
                    tvSwitch.setSelected(false);
                }
                SettingsInfo mInfo = new SettingsInfo();
                mInfo.setCode(102);
                vRoot.setTag(mInfo);
                vRoot.setOnClickListener(this);
                settingsLayout.addView(vRoot);

                // 清除缓存
                vRoot = View.inflate(this, R.layout.layout_settings, null);
                llOne = (LinearLayout) vRoot.findViewById(R.id.llOne);
                llTwo = (LinearLayout) vRoot.findViewById(R.id.llTwo);
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                TextView tvName1 = (TextView) llOne.findViewById(R.id.tvName1);
                TextView tvversion = (TextView) llOne.findViewById(R.id.tvVersion);
                tvName1.setText(getString(R.string.setting_clear));
                // The cache size is read again here, so the rebuilt row shows the size at the time
                // of the reply.
                tvversion.setText(StorageUtils.getCacheSizeText());
                mInfo = new SettingsInfo();
                mInfo.setCode(999);
                vRoot.setTag(mInfo);
                vRoot.setOnClickListener(this);
                settingsLayout.addView(vRoot);

                // 添加版本号
                vRoot = View.inflate(this, R.layout.layout_settings, null);
                llOne = (LinearLayout) vRoot.findViewById(R.id.llOne);
                llTwo = (LinearLayout) vRoot.findViewById(R.id.llTwo);
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                tvName1 = (TextView) llOne.findViewById(R.id.tvName1);
                tvversion = (TextView) llOne.findViewById(R.id.tvVersion);
                tvName1.setText(getString(R.string.version_number));
                try {
                    tvversion.setText(CommonUtils.getVersionName(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mInfo = new SettingsInfo();
                mInfo.setCode(998);
                vRoot.setTag(mInfo);
                vRoot.setOnClickListener(this);
                settingsLayout.addView(vRoot);
            }
        }
    }
}
