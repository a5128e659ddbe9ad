/*
 * Runs the login screen. It fills in the last username, offers a dropdown of earlier logins, and
 * shows clear buttons that track whether each field has text. attemptLogin checks the username and
 * posts the credentials. On success, onLoginResponse records the login, saves the user info and
 * runs LoginSuccessRunnable on a cached thread pool. LoginHandler, kept in historyHandler, turns
 * message codes into outcomes: success, a failed file set-up, a login error, or an initialisation
 * dialog. On success, onLoginSuccess registers the push ID with the server, opens the next screen
 * depending on the launch extras, and finishes.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.brivefen.dgmobile.adapter.LoginHistoryAdapter;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.LoginHistoryInfo;
import com.brivefen.dgmobile.database.LoginHistoryDao;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.LoginInfoLoader;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StorageUtils;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.vo.UserVo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.me.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
	}

	/**
	 * Holds the activity through a WeakReference, so messages still queued do not keep a finished
	 * activity alive.
	 */
	static class LoginHandler extends Handler {

		WeakReference<LoginActivity> activityRef;

		LoginHandler(LoginActivity loginActivity) {
			activityRef = new WeakReference<LoginActivity>(loginActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			LoginActivity mActivity = activityRef.get();
			// Code 0: dismisses the wait dialog and sets result -1 (RESULT_OK). If the download
			// directory has any files, the user is asked whether to delete them, with both answers
			// handled by listeners. Otherwise onLoginSuccess runs directly.
			if (what == 0) {
				mActivity.app.dismissWaitDialog();
				mActivity.setResult(-1);
				File file = new File(StorageUtils.getFileDirPath());
				if (file.exists() && file.isDirectory()) {
					String[] list = file.list();
					if (list.length > 0) {
						AlertViewFactory.showDefaultConfirmWithCancel(mActivity, mActivity.getString(R.string.app_isdeletedownloadfile),
								new LoginClearCacheConfirmListener(this, mActivity), new LoginCancelListener(this, mActivity));
					} else {
						mActivity.onLoginSuccess();
					}
				} else {
					mActivity.onLoginSuccess();
				}
			} else if (what == 1) {
				// 删除组织人员文件
				File oriFile = new File(StorageUtils.getOrgDir(), "organization.db");
				StorageUtils.deleteRecursively(oriFile);
				mActivity.app.dismissWaitDialog();
				mActivity.app.currentUser = new UserVo();
				Toaster.showToast(mActivity, "初始化文件异常");
			} else if (what == -1) {
				mActivity.app.dismissWaitDialog();
				mActivity.app.currentUser = new UserVo();
				Toaster.showResultToast(false, mActivity, mActivity.getString(R.string.login_error));
			} else {
				mActivity.app.dismissWaitDialog();
				mActivity.app.waitDialog = ProgressDialog.show(mActivity, null, mActivity.getString(R.string.app_init), true, true);
			}
		}
	}

	private LoginHistoryDao historyStore;
	EditText usernameInput;
	/**
	 * username and password hold the trimmed input captured by validateInput when login is
	 * attempted.
	 */
	String username;
	String password;
	private EditText passwordInput;
	private TextView retrieveButton;
	LinearLayout clearUsernameButton;
	LinearLayout clearPasswordButton;
	LoginHandler historyHandler;
	ListView historyList;
	ImageView historyArrow;
	private LinearLayout historyToggle;
	/**
	 * true means the history dropdown is hidden; onClick is what toggles it.
	 */
	boolean historyCollapsed = true;
	/**
	 * isMain and isOffline come from the launch extras and decide where onLoginSuccess navigates.
	 */
	private boolean isMain = false;
	private boolean isOffline = false;
	boolean agreeToService = false;
	private TextView loginButton;
	private CheckBox serviceCheckBox;

	/**
	 * 初始化界面
	 */
	private void initViews() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("is_main")) {
				isMain = bundle.getBoolean("is_main", false);
			}
			if (bundle.containsKey("is_offline")) {
				isOffline = bundle.getBoolean("is_offline", false);
			}
		}
		historyStore = new LoginHistoryDao(this);
		usernameInput = (EditText) findViewById(R.id.et_username);
		// Prefilled with the username stored by validateInput on the previous attempt.
		String lastUsername = SharedPrefs.getValue(this, "latestLoginUsername", "").toString();
		usernameInput.setText(lastUsername);
		passwordInput = (EditText) findViewById(R.id.et_password);
		retrieveButton = (TextView) findViewById(R.id.btnRetrieve);
		retrieveButton.setOnClickListener(LoginActivity.this);
		setTitleText(R.string.login_title);
		setLeftButtonDefault(R.id.title_backbtn, R.drawable.menu_close);
		this.setRightText(R.string.register, this);
		loginButton = (TextView) this.findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		retrieveButton = (TextView) this.findViewById(R.id.btnRetrieve);
		retrieveButton.setOnClickListener(this);
		// 登录服务
		serviceCheckBox = (CheckBox) this.findViewById(R.id.cbService);
		serviceCheckBox.setChecked(false);
		serviceCheckBox.setOnCheckedChangeListener(new LoginRememberCheckListener(this));
		clearUsernameButton = (LinearLayout) findViewById(R.id.close_username);
		clearUsernameButton.setOnClickListener(this);
		if (!StringUtils.isEmpty(lastUsername)) {// 如果上次登录的用户名不为空，则显示清空用户名按钮
			clearUsernameButton.setVisibility(View.VISIBLE);
		} else {
			clearUsernameButton.setVisibility(View.INVISIBLE);
		}
		clearPasswordButton = (LinearLayout) findViewById(R.id.close_password);
		clearPasswordButton.setOnClickListener(this);
		// Created in initViews, which onCreate calls, so the handler is tied to the thread that
		// created it.
		this.historyHandler = new LoginHandler(LoginActivity.this);
		usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
		this.initHistoryList();
		historyArrow = (ImageView) this.findViewById(R.id.ivHistory);
		historyToggle = (LinearLayout) this.findViewById(R.id.llHistory);
		historyToggle.setOnClickListener(this);
		historyCollapsed = true;
		// The outer layout shares this listener, so a tap outside the controls reaches the default
		// branch and closes an open dropdown.
		findViewById(R.id.llLogin).setOnClickListener(this);
	}

	/**
	 * 初始化登录账号历史
	 */
	private void initHistoryList() {
		historyList = (ListView) this.findViewById(R.id.lvHistory);
		// Rows come from the history store, to which onLoginResponse adds each successful
		// username.
		List<LoginHistoryInfo> loginHistory = historyStore.getLoginHistory();
		historyAdapter = new LoginHistoryAdapter(this, loginHistory);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new LoginHistoryItemClickListener(this));
	}

	LoginHistoryAdapter historyAdapter;

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.title_setupbtn: // 注册
			intent.setClass(LoginActivity.this, RegisterGuideActivity.class);
			startActivity(intent);
			break;
		case R.id.login_btn: // 登录
			this.attemptLogin();
			break;
		case R.id.btnRetrieve: // 找回密码
			intent.setClass(LoginActivity.this, ForgetPasswordManagerActivity.class);
			startActivity(intent);
			break;
		case R.id.close_username: // 清空用户名
			usernameInput.setText("");
			break;
		case R.id.close_password: // 清空密码
			passwordInput.setText("");
			break;
		case R.id.llHistory: // 用户点击切换登录历史状态
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the dropdown is shown or hidden.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if (historyCollapsed) {
				historyArrow.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_login_more2));
				historyList.setVisibility(View.VISIBLE);
			} else {
				historyArrow.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_login_more));
				historyList.setVisibility(View.GONE);
			}
			historyCollapsed = !historyCollapsed;
			break;
		default:
			// Any other view registered with this listener closes an open history dropdown and
			// leaves a closed one alone.
			if (!historyCollapsed) {
				historyArrow.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_login_more));
				historyList.setVisibility(View.GONE);
				historyCollapsed = true;
			}
			break;
		}
	}

	/**
	 * 用户尝试登录系统
	 */
	private void attemptLogin() {
		if (validateInput()) {
			// A cancellable wait dialog stays up until a response path or LoginHandler dismisses
			// it.
			app.waitDialog = ProgressDialog.show(LoginActivity.this, null, getString(R.string.app_logining), true, true);
			JSONObject root = new JSONObject();
			root.put("action", "mobileLogin");
			root.put("module", "login");
			JSONObject paras = new JSONObject();
			// The device ID is sent with an "and_" prefix and the password only as the MD5 hex of
			// the trimmed input.
			paras.put("deid", "and_" + CommonUtils.getDeviceUniqueId(this));
			paras.put("username", username);
			paras.put("pwd", CommonUtils.md5Hex(password));
			root.put("paras", paras);
			HttpRequestHelper.post(this, AppConfig.rmisAppUrl, root, new LoginHttpCallback(this), 10);
		}
	}

	/**
	 * The username is saved to preferences before the check, even when empty. Only the username
	 * must be non-empty; an empty password still passes.
	 */
	private boolean validateInput() {
		boolean validateSuc = false;
		username = usernameInput.getText().toString().trim();
		SharedPrefs.putValue(this, "latestLoginUsername", username);
		password = passwordInput.getText().toString().trim();
		if (username != null && username.length() > 0) {
			validateSuc = true;
		} else {
			Toaster.showToast(this, "用户名不得为空");
		}
		return validateSuc;
	}

	/**
	 * 处理用户登录响应
	 */
	public void onLoginResponse(JSONObject response) {
		try {
			int code = response.optInt("code");
			String state = response.optString("state");
			// Success needs both code 200 and state "success". Every other outcome, including an
			// exception, dismisses the dialog and resets currentUser to an empty UserVo.
			if (code == 200 && state.equals("success")) {
				historyStore.recordLogin(usernameInput.getText().toString().trim());
				JSONObject result = response.optJSONObject("result");
				// A success reply with a missing or empty result is treated as a login error.
				if (result != null && result.length() > 0) {
					// 保存登录用户信息
					LoginInfoLoader.saveUserInfo(result, this);
					// The rest of the success path runs on a background pool thread, and the wait
					// dialog stays open meanwhile.
					ThreadPools.getCachedPool().execute(new LoginSuccessRunnable(this));
				} else {
					app.dismissWaitDialog();
					app.currentUser = new UserVo();
					Toaster.showResultToast(false, this, getString(R.string.login_error));
				}
			} else {
				app.dismissWaitDialog();
				app.currentUser = new UserVo();
				Toaster.showToast(this, response.optString("message"));
			}
		} catch (Exception e) {
			app.dismissWaitDialog();
			app.currentUser = new UserVo();
			Toaster.showResultToast(false, this, getString(R.string.login_error));
		}
	}

	/**
	 * 登录成功后初始化完成后所执行的操作
	 */
	final void onLoginSuccess() {
		// Registers for push first and then navigates. isMain opens PersonInfoActivity, and
		// isOffline marks the network ready and opens MainActivity with CLEAR_TOP; both can run.
		// finish() is called in every case, so with both false the screen simply closes.
		Toaster.showResultToast(true, this, getString(R.string.login_success));
		Intent intent = new Intent();
		adjustNavHeight();
		if (isMain) {
			intent.setClass(LoginActivity.this, PersonInfoActivity.class);
			startActivity(intent);
		}
		if (isOffline) {
			DgApplication.networkReady = true;
			intent.setClass(LoginActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	/**
	 * Sends the push registration ID together with the uid, username and token read from
	 * app.currentUser, so those fields must already be filled when it runs. The device ID is sent
	 * without the "and_" prefix used at login.
	 */
	public void adjustNavHeight() {
		JSONObject root = new JSONObject();
		root.put("action", "mobilePush");
		root.put("module", "savePust");
		JSONObject paras = new JSONObject();
		paras.put("uid", app.currentUser.getUid());
		paras.put("username", app.currentUser.getUsername2());
		paras.put("token", app.currentUser.getToken());
		paras.put("pm_token", JPushInterface.getRegistrationID(this));
		paras.put("deid", CommonUtils.getDeviceUniqueId(this));
		root.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, root, new LoginEmptyHttpCallback(this), 10);
	}

	/**
	 * 用户名输入变化时显示或隐藏清空按钮
	 */
	static class UsernameTextWatcher implements TextWatcher {
		final LoginActivity activity;

		UsernameTextWatcher(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.clearUsernameButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * 密码输入变化时显示或隐藏清空按钮
	 */
	static class PasswordTextWatcher implements TextWatcher {
		final LoginActivity activity;

		PasswordTextWatcher(LoginActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.clearPasswordButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
