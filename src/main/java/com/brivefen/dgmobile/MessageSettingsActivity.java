/*
 * Shows one level of push-message settings for the SettingsInfo passed in the "message_info"
 * extra, with a header switch row that shows or hides the list of child settings below it. A node
 * with isuorgcode 1 gets one switch row per child organisation, read from the local organisation
 * database and pre-ticked from the server's querySetMenuOrgType reply. Any other node gets its
 * rows from querySetMenu. Each switch click posts an update right away. A non-switch row opens a
 * nested copy of this screen with request code 1008. finish() returns the possibly changed
 * messageInfo with result code 1009, and the parent then relabels the matching row.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ListSearchSecondInfo;
import com.brivefen.dgmobile.data.SettingsInfo;
import com.brivefen.dgmobile.database.OrganizationDao;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.UserRoleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class MessageSettingsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The node this screen shows. It is replaced by the intent extra when there is one, and
	 * finish() hands its switch value back to the caller.
	 */
	private SettingsInfo messageInfo = new SettingsInfo();
	private LinearLayout newMessageLayout;
	private LinearLayout settingsLayout;
	/**
	 * One row model per child organisation of the root organisation. It is filled only when
	 * isuorgcode is 1.
	 */
	private List<SettingsInfo> orgSettings = new ArrayList<SettingsInfo>();
	/**
	 * Organisation codes from the server's list. addOrgItems ticks any org row whose code appears
	 * here.
	 */
	private List<String> enabledOrgCodes = new ArrayList<String>();
	/**
	 * Maps a setting code to its row view, for the header and for non-switch rows only, so
	 * onActivityResult can find the row a child screen changed.
	 */
	private Map<Integer, View> itemViews = new HashMap<Integer, View>();
	/**
	 * Becomes true when any returned entry equals "1", after which addOrgItems ticks every org
	 * row. Nothing shown sets it back to false.
	 */
	private boolean anyEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_settings);
		// Reads the extra, builds the header and starts loading data.
		adjustNavHeight();
	}

	@Override
	public void finish() {
		Intent intent = getIntent();
		// The launching intent is reused, so its other extras go back too.
		intent.putExtra("message_info", messageInfo);
		// 1009 is the result code that onActivityResult in the parent copy of this screen checks
		// for.
		setResult(1009, intent);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a nested settings screen started from onClick (1008) that closed through finish()
		// (1009) gets here.
		if (requestCode == 1008 && resultCode == 1009) {
			SettingsInfo item = (SettingsInfo) data.getSerializableExtra("message_info");
			// Example: the child returns code 7 with switch 1, so the row stored under 7 shows the
			// "open" string.
			for (Integer code : itemViews.keySet()) {
				if (item.getCode() == code) {
					View tmpView = itemViews.get(code);
					SettingsInfo tmpInfo = (SettingsInfo) tmpView.getTag();
					TextView result = (TextView) tmpView.findViewById(R.id.tvIsOpen);
					// The tag's SettingsInfo is updated as well, so a later click passes the new
					// switch value to the next child screen.
					tmpInfo.setSwitchs(item.getSwitchs());
					tmpView.setTag(tmpInfo);
					result.setText(getString(item.getSwitchs() == 1 ? R.string.open : R.string.close));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Every clickable row carries its SettingsInfo as its tag.
		SettingsInfo item = (SettingsInfo) v.getTag();
		// The header row is tagged with messageInfo itself, so its code always matches here.
		// Toggling it hides or shows the whole settings list and posts the new 1/0 state.
		if (item.getCode() == messageInfo.getCode()) {// 新消息
			TextView result = (TextView) v.findViewById(R.id.tvSwitch);
			if (result.isSelected()) {
				result.setSelected(false);
				messageInfo.setSwitchs(0);
				settingsLayout.setVisibility(View.GONE);
			} else {
				result.setSelected(true);
				messageInfo.setSwitchs(1);
				settingsLayout.setVisibility(View.VISIBLE);
			}
			updateSetMenu(item.getCode(), result.isSelected() ? 1 : 0);
		} else if (item.getTypes() == 1) {// 是否接收
			TextView result = (TextView) v.findViewById(R.id.tvSwitch);
			result.setSelected(!result.isSelected() ? true : false);
			if (messageInfo.getIsuorgcode() == 1)
				updateSetMenuOrgType(messageInfo.getCode(), item.getOrgCode(), result.isSelected());
			else
				updateSetMenu(item.getCode(), result.isSelected() ? 1 : 0);
		} else {
			// Any row whose types is not 1 opens this same screen for that item, and its result
			// comes back through onActivityResult.
			Intent intent = new Intent();
			intent.setClass(this, MessageSettingsActivity.class);
			intent.putExtra("message_info", item);
			startActivityForResult(intent, 1008);
		}
	}

	private void adjustNavHeight() {
		Bundle bundle = this.getIntent().getExtras();
		// With no extra, messageInfo stays the empty SettingsInfo set in the field initializer.
		if (bundle != null && bundle.containsKey("message_info")) {
			messageInfo = (SettingsInfo) bundle.getSerializable("message_info");
		}
		showBackButton();
		setTitleText(messageInfo.getName());
		newMessageLayout = (LinearLayout) this.findViewById(R.id.llNewMessage);
		settingsLayout = (LinearLayout) this.findViewById(R.id.llSettings);
		// settingsLayout has to be looked up first, because addMessageHeader sets its visibility
		// from the header switch.
		addMessageHeader();
		if (messageInfo.getIsuorgcode() == 1) {// 最后一级单位
			// The server request goes out first, and the organisation rows are then built from the
			// local database.
			querySetMenuOrgType();
			try {
				CommonUtils.copyOrganizationDb(this);
				OrganizationDao dao = new OrganizationDao(MessageSettingsActivity.this);
				// The first row of the top-level query is taken as the root. If that query returns
				// nothing, a blank ListSearchSecondInfo supplies the pid for the child query.
				List<ListSearchSecondInfo> rootList = dao.queryChildrenByPid("");
				ListSearchSecondInfo rootInfo = new ListSearchSecondInfo();
				if (rootList != null && rootList.size() > 0)
					rootInfo = rootList.get(0);
				List<ListSearchSecondInfo> orgInfoList = dao.queryChildrenByPid(rootInfo.getFid());
				orgSettings.clear();
				for (ListSearchSecondInfo org : orgInfoList) {
					SettingsInfo orgInfo = new SettingsInfo();
					orgInfo.setOrgCode(org.getOrgCode());
					orgInfo.setIsuorgcode(0);
					orgInfo.setName(org.getName());
					// Every org starts switched off. addOrgItems turns rows on from the server
					// list.
					orgInfo.setSwitchs(0);//如果有任意一个是打开的，则全部勾上
					// types 1 sends clicks on these rows down the switch branch of onClick.
					orgInfo.setTypes(1);
					orgSettings.add(orgInfo);
				}
			} catch (Exception e) {
				// Any failure ends setup quietly, leaving orgSettings with whatever was added
				// before it. The header is already shown and the request is already sent.
				return;
			}
		} else {
			querySetMenu();
		}
	}

	/*
	 * 除了最后一级单位外使用查询列表
	 */
	private void querySetMenu() {
		// Any earlier dialog is dismissed before a new indeterminate, cancelable one is shown.
		app.dismissProgressDialog();
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
		JSONObject node = new JSONObject();
		node.put("action", "mobilePush");
		node.put("module", "querySetMenu");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("username", app.currentUser.getUsername2());
		paras.put("role", UserRoleUtils.getRoleCodes(app.currentUser));
		// pid is this node's code, so the reply lists this node's child entries.
		paras.put("pid", messageInfo.getCode());
		node.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, node, new MessageSettingsCallbackA(this));
	}

	/*
	 * 如果为最后一级单位，专访问querySetMenuOrgType
	 */
	private void querySetMenuOrgType() {
		app.dismissProgressDialog();
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
		JSONObject node = new JSONObject();
		node.put("action", "mobilePush");
		node.put("module", "querySetMenuOrgType");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("username", app.currentUser.getUsername2());
		// Unlike querySetMenu, this sends the node code without role codes.
		paras.put("code", messageInfo.getCode());
		node.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, node, new MessageSettingsCallbackB(this));
	}

	private void updateSetMenu(int code, int state) {
		app.dismissProgressDialog();
		app.progressDialog = ProgressDialog.show(this, null, getString(R.string.app_geting), true, true);
		JSONObject node = new JSONObject();
		node.put("action", "mobilePush");
		node.put("module", "updateSetMenu");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("username", app.currentUser.getUsername2());
		paras.put("code", code);
		// switch carries 1 for on and 0 for off.
		paras.put("switch", state);
		node.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, node, new MessageSettingsCallbackC(this));
	}

	private void updateSetMenuOrgType(int code, String orgcode, boolean turnOn) {
		// This request only dismisses the current dialog and shows no new one.
		app.dismissProgressDialog();
		JSONObject node = new JSONObject();
		node.put("action", "mobilePush");
		node.put("module", "updateSetMenuOrgType");
		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("username", app.currentUser.getUsername2());
		paras.put("code", code);
		JSONArray list = new JSONArray();
		JSONObject orgInfo = new JSONObject();
		orgInfo.put("orgCode", orgcode);
		orgInfo.put("switch", turnOn ? 1 : 0);
		list.put(orgInfo);
		paras.put("list", list);
		// The list always holds exactly one organisation, and checkAll is always false.
		paras.put("checkAll", false);
		node.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, node, new MessageSettingsCallbackD(this));
	}

	/**
	 * Builds one row per datalist entry, in reply order, through addItemView.
	 */
	public void onOrgTypesLoaded(JSONObject json) {
		app.dismissProgressDialog();
		JSONObject result = json.optJSONObject("result");
		JSONArray data = result.optJSONArray("datalist");
		for (int i = 0; i < data.length(); i++) {
			JSONObject jsonInfo = data.optJSONObject(i);
			SettingsInfo info = new SettingsInfo();
			info.setIsuorgcode(jsonInfo.optInt("isuorgcode"));
			info.setName(jsonInfo.optString("name"));
			info.setCode(jsonInfo.optInt("code"));
			info.setSwitchs(jsonInfo.optInt("switch"));
			info.setTypes(jsonInfo.optInt("types"));
			addItemView(info);
		}
	}

	/**
	 * Every entry is kept as an organisation code, including a "1", which also sets anyEnabled.
	 * Example: ["A01","1"] ticks every org row. The org rows are built only after the list is
	 * stored.
	 */
	public void onEnabledOrgCodesLoaded(JSONObject json) {
		app.dismissProgressDialog();
		JSONObject result = json.optJSONObject("result");
		JSONArray data = result.optJSONArray("datalist");
		enabledOrgCodes.clear();
		for (int i = 0; i < data.length(); i++) {
			if("1".equals(data.getString(i))){
				anyEnabled = true;
			}
			String orgCode = data.getString(i);
			enabledOrgCodes.add(orgCode);
		}
		addOrgItems();
	}

	private void addMessageHeader() {
		// The header uses the llTwo switch variant of the shared row layout.
		View view = View.inflate(this, R.layout.layout_message_settings, null);
		LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.llOne);
		LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.llTwo);

		ll1.setVisibility(View.GONE);
		ll2.setVisibility(View.VISIBLE);

		ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(ll2.getLayoutParams());
		// Adds 30 px margins above and below. The copied params are then forced to full width and
		// wrap-content height.
		p.setMargins(0, 30, 0, 30);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(p);
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		ll2.setLayoutParams(layoutParams);

		TextView name = (TextView) ll2.findViewById(R.id.tvName2);
		// The node's own name is shown only when it equals the new_message_notice string. Any
		// other node shows the allowed_to_inform label.
		if (getString(R.string.new_message_notice).equals(messageInfo.getName())) {
			name.setText(messageInfo.getName());
		} else {
			name.setText(getString(R.string.allowed_to_inform));
		}
		TextView result = (TextView) ll2.findViewById(R.id.tvSwitch);

		// A switch of 0 hides the settings list, and any other value shows it.
		if (messageInfo.getSwitchs() == 0) {
			result.setSelected(false);
			settingsLayout.setVisibility(View.GONE);
		} else {
			result.setSelected(true);
			settingsLayout.setVisibility(View.VISIBLE);
		}
		view.setOnClickListener(this);
		view.setTag(messageInfo);
		newMessageLayout.addView(view);
		// The header is registered under messageInfo's code, like non-switch rows.
		itemViews.put(messageInfo.getCode(), view);
	}

	/**
	 * Builds one switch row per organisation, setting each model's switch in place. These rows are
	 * not added to itemViews.
	 */
	private void addOrgItems() {
		for (SettingsInfo info : orgSettings) {
			View view = View.inflate(this, R.layout.layout_message_settings, null);
			LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.llOne);
			LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.llTwo);

			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.VISIBLE);

			TextView name = (TextView) ll2.findViewById(R.id.tvName2);
			TextView result = (TextView) ll2.findViewById(R.id.tvSwitch);

			name.setText(info.getName());
		
			if(enabledOrgCodes.contains(info.getOrgCode())){
				info.setSwitchs(1);
			}
			// When anyEnabled is set, this overrides the per-code check, so every org is ticked.
			if(anyEnabled){
				info.setSwitchs(1);
			}
			if (info.getSwitchs() == 0) {
				result.setSelected(false);
			} else {
				result.setSelected(true);
			}
			view.setOnClickListener(this);
			view.setTag(info);
			settingsLayout.addView(view);
		}
	}

	/**
	 * A types 1 entry becomes a switch row (llTwo). Any other entry becomes a navigation row
	 * (llOne) showing open or close text.
	 */
	private void addItemView(SettingsInfo info) {
		View view = View.inflate(this, R.layout.layout_message_settings, null);
		LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.llOne);
		LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.llTwo);
		if (info.getTypes() == 1) {
			ll1.setVisibility(View.GONE);
			ll2.setVisibility(View.VISIBLE);
			TextView name = (TextView) ll2.findViewById(R.id.tvName2);
			TextView result = (TextView) ll2.findViewById(R.id.tvSwitch);
			name.setText(info.getName());
			if (info.getSwitchs() == 0) {
				result.setSelected(false);
			} else {
				result.setSelected(true);
			}
		} else {
			ll1.setVisibility(View.VISIBLE);
			ll2.setVisibility(View.GONE);
			TextView name = (TextView) ll1.findViewById(R.id.tvName1);
			TextView result = (TextView) ll1.findViewById(R.id.tvIsOpen);
			name.setText(info.getName());
			if (info.getSwitchs() == 0) {
				result.setText(getString(R.string.close));
			} else {
				result.setText(getString(R.string.open));
			}
			// Only navigation rows are registered, because onActivityResult updates their tvIsOpen
			// text.
			itemViews.put(info.getCode(), view);
		}
		view.setOnClickListener(this);
		view.setTag(info);
		settingsLayout.addView(view);
	}
}
