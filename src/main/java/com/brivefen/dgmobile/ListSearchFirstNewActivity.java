/*
 * Builds a screen of search fields for a list or report. Rows cached in ListSearchStore are shown
 * first, then replaced by a server response that loadSearchConditions turns into
 * ListSearchFirstInfo rows, each drawn by addSearchView. infos, itemViews and the children of
 * listLayout are parallel lists, so index i names the same field in all three. Picks from other
 * screens come back through onActivityResult and applySelection, which may fetch child fields and
 * drop stale ones. On confirm, an open method or submitSelection rebuilds selectedConditions
 * through addCondition and then launches a result screen or returns the list to the caller.
 */
package com.brivefen.dgmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.data.ListSearchFirstInfo;
import com.brivefen.dgmobile.database.ListSearchStore;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

public class ListSearchFirstNewActivity extends BaseActivity {

	/**
	 * Reuses the extra key of OrganizationListActivity so that the same extra sets level in
	 * onCreate.
	 */
	public static final String LEVEL_KEY = OrganizationListActivity.EXTRA_ORG_TYPE;

	/**
	 * onActivityResult handles these two request codes the same way; results with any other code
	 * are ignored.
	 */
	private static final int REQUEST_SELECT_SINGLE = 1009;
	private static final int REQUEST_SELECT_MULTIPLE = 1010;

	private Button sureButton;

	private LinearLayout listLayout;

	private ListSearchStore searchStore;

	/**
	 * Picks the target screen in adjustNavHeight: 0 is cashier, 1 is accounting, 2 is bill.
	 */
	private int statementType = 0;

	int level = 1;

	/**
	 * Chooses which server request onCreate sends (999, 161, 162, otherwise getSearchCondition).
	 * It also turns on type-specific rules: 2 for hierarchical fields that load children, and 13
	 * for the statistics checks in openStatisticsList.
	 */
	int searchType = 1;

	/**
	 * Grows only in addSearchView, in step with infos and listLayout; removeFieldsByPid shrinks
	 * all three at the same index.
	 */
	List<View> itemViews = new ArrayList<View>();

	List<ListSearchFirstInfo> infos = new ArrayList<ListSearchFirstInfo>();

	/**
	 * Next row index handed out by loadSearchConditions; it continues from infos.size() so
	 * appended child rows get unique indices.
	 */
	private int nextIndex = 0;

	/**
	 * Key picked in one of the type-selector fields 313 to 316 when searchType is 13; it decides
	 * which conditions openStatisticsList requires.
	 */
	private String selectedType = "";

	/**
	 * True until the first server response arrives, which then clears the cached rows shown from
	 * the store.
	 */
	private boolean firstLoad = true;

	private String titleString = "";
	private String listTitle = "";
	String seekText = "";
	String fid = "";
	String orgCode = "";
	private String orgName = "";
	/**
	 * Rebuilt from scratch by each open or submit method before addCondition appends to it.
	 */
	ArrayList<HashMap<String, Object>> selectedConditions = new ArrayList<HashMap<String, Object>>();

	/**
	 * Organisation from the "def_org" extra, read through its "name" and "orgCode" keys to
	 * pre-fill isRadio 3 rows.
	 */
	HashMap<String, Object> defaultOrg = new HashMap<String, Object>();

	/**
	 * Shared by openStatisticsList and setConditionValue. Inside that method's field loop a true
	 * value marks a missing required field; after the loop it is reset to true and false means the
	 * conditions are incomplete.
	 */
	private boolean valid = true;

	/**
	 * Conditions chosen earlier, passed in as maps with key, value, bktxt, bkValue, fid, pid and
	 * ffid. Any non-empty list stops default and org pre-filling in addSearchView.
	 */
	private ArrayList<HashMap<String, Object>> fromListItems =
			new ArrayList<HashMap<String, Object>>();

	/**
	 * Parent id of the child rows last loaded for searchType 2; removeFieldsByPid also deletes
	 * rows under it.
	 */
	private String lastPid = "";
	/**
	 * Period from the "qj" extra, used to pre-fill the "time" date row when searchType is 162.
	 */
	private String periodValue = "";

	@Override
	public void finish() {
		super.finish();
		// The soft keyboard is hidden after the finish request; peekDecorView returns null while
		// no window decor exists yet, hence the guard.
		View localView = getWindow().peekDecorView();
		if (localView != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							localView.getWindowToken(), 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The scale field inherited from BaseActivity receives the screen density.
		scale = metrics.density;

		titleString = "";
		Bundle bundle = getIntent().getExtras();
		// Extras are optional and each key is read only when present, so the field initialisers
		// above act as defaults.
		if (bundle != null) {
			if (bundle.containsKey("TitleString")) {
				titleString = bundle.getString("TitleString");
			}
			if (bundle.containsKey("ListTitleString")) {
				listTitle = bundle.getString("ListTitleString");
			}
			if (bundle.containsKey("type")) {
				searchType = bundle.getInt("type", 1);
			}
			if (bundle.containsKey(LEVEL_KEY)) {
				level = bundle.getInt(LEVEL_KEY, 1);
			}
			if (bundle.containsKey("fromListItem")) {
				fromListItems =
						(ArrayList<HashMap<String, Object>>) bundle.getSerializable("fromListItem");
			}
			if (bundle.containsKey("def_org")) {
				defaultOrg =
						(HashMap<String, Object>) bundle.getSerializable("def_org");
			}
			if (bundle.containsKey("seek")) {
				seekText = bundle.getString("seek");
			}
			if (bundle.containsKey("fid")) {
				fid = bundle.getString("fid");
			}

			if (bundle.containsKey("orgCode")) {
				orgCode = bundle.getString("orgCode");
			}
			if (bundle.containsKey("orgCodeName")) {
				orgName = bundle.getString("orgCodeName");
			}
			if (bundle.containsKey("statement_type")) {
				statementType = bundle.getInt("statement_type", 0);
			}
			if (bundle.containsKey("qj")) {
				periodValue = bundle.getString("qj");
			}
		}

		setContentView(R.layout.activity_listsearch_first);

		setTitleText(titleString);

		showBackButton();

		sureButton = (Button) findViewById(R.id.btnSure);
		sureButton.setOnClickListener(new ListSearchFirstNavClickListener(
				this));

		setRightText(R.string.app_clear, new ListSearchFirstClearClickListener(this));

		listLayout = (LinearLayout) findViewById(R.id.list_linear);

		// 取得数据
		app.progressDialog = ProgressDialog.show(this, null,
				getString(R.string.app_geting), true,
				true);

		// The progress dialog shown just above is dismissed in the finally block of
		// loadSearchConditions.
		try {
			searchStore = new ListSearchStore(this);
			// Cached rows under the root pid "0" are drawn at once so the form is usable before
			// the network answers.
			List<ListSearchFirstInfo> list =
					searchStore.loadListSearch("0", searchType);
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					ListSearchFirstInfo info = list.get(i);
					if (fromListItems != null && fromListItems.size() > 0) {
						for (int j = 0; j < fromListItems.size(); j++) {
							HashMap<String, Object> map = fromListItems.get(j);
							// Here a passed-in condition is matched by key alone, and the first
							// match wins because of the break. Its "value" serves both as select
							// key and as org code.
							if ((map.get("key").toString()).equals(info.getKey())) {
								info.setisGetValue(true);
								info.setBktxt(map.get("bktxt").toString());
								info.setSelect_key(map.get("value").toString());
								info.setBkValue(map.get("bkValue").toString());
								info.setFid(map.get("fid").toString());
								info.setPid(map.get("pid").toString());
								info.setFfid(map.get("ffid").toString());
								info.setOrgCode(map.get("value").toString());
								break;
							}
						}
					}
					// Any exception while reading the cache is only printed, and the server
					// request below still runs.
					addSearchView(info, i);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Only one request is sent, chosen by searchType; 161 is the report-analysis filter.
		if (searchType == 999) {
			requestSeekList();
		}
		else if (searchType == 161) {
			// 报表分析的筛选
			requestStatementAnalysisSeek();
		}
		else if (searchType == 162) {
			requestSeek();
		}
		else {
			requestSearchCondition("");
		}
	}

	/**
	 * Validates the form, then targets one of three statement screens by statementType. The screen
	 * starts only if at least one condition was collected; otherwise a mandatory-fields toast
	 * appears.
	 */
	final void adjustNavHeight() {
		Intent intent = new Intent();
		// Reset first because validateInputs appends to this list as a side effect.
		selectedConditions = new ArrayList<HashMap<String, Object>>();
		if (!validateInputs()) {
			return;
		}

		if (statementType == 0) {
			intent.setClass(this, StatementCashierActivity.class);
		}
		else if (statementType == 1) {
			intent.setClass(this, StatementAccountingActivity.class);
		}
		else if (statementType == 2) {
			intent.setClass(this, StatementBillActivity.class);
		}
		intent.putExtra("listItem", selectedConditions);
		if (selectedConditions.size() > 0) {
			startActivity(intent);
		}
		else {
			Toaster.showToastRes(ListSearchFirstNewActivity.this,
					R.string.tips_mandatory);
		}
	}

	/**
	 * Opens the asset list with the collected conditions once validation passes; an empty
	 * condition list is still sent.
	 */
	final void openAssetList() {
		Intent intent = new Intent();
		selectedConditions = new ArrayList<HashMap<String, Object>>();
		if (!validateInputs()) {
			return;
		}

		intent.setClass(this, AssetListActivity.class);
		intent.putExtra("TitleString", getString(R.string.asset_list));
		intent.putExtra("listItem", selectedConditions);
		startActivity(intent);
	}

	/**
	 * Same as openApprovalListType1 except that report_type is 2.
	 */
	final void openApprovalListType2() {
		Intent intent = new Intent();
		selectedConditions = new ArrayList<HashMap<String, Object>>();
		if (!validateInputs()) {
			return;
		}

		intent.setClass(this, ApprovalListActivity.class);
		intent.putExtra("type", "BBLB");
		intent.putExtra("report_type", 2);
		intent.putExtra("TitleString", listTitle);
		intent.putExtra("listItem", selectedConditions);
		startActivity(intent);
	}

	final void openApprovalListType1() {
		Intent intent = new Intent();
		selectedConditions = new ArrayList<HashMap<String, Object>>();
		if (!validateInputs()) {
			return;
		}

		intent.setClass(this, ApprovalListActivity.class);
		intent.putExtra("type", "BBLB");
		intent.putExtra("report_type", 1);
		intent.putExtra("TitleString", listTitle);
		intent.putExtra("listItem", selectedConditions);
		startActivity(intent);
	}

	final void openReportAnalysisList() {
		Intent intent = new Intent();
		selectedConditions = new ArrayList<HashMap<String, Object>>();
		if (!validateInputs()) {
			return;
		}

		intent.setClass(this, ReportAnalysisListActivity.class);
		intent.putExtra("TitleString", listTitle);
		intent.putExtra("listItem", selectedConditions);
		startActivity(intent);
	}

	/**
	 * Repeats the validation loop inline instead of calling validateInputs. It has no isRadio 7
	 * branch, so such rows add nothing here.
	 */
	final void openReportWeb() {
		Intent intent = new Intent();
		selectedConditions = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < infos.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			ListSearchFirstInfo info = infos.get(i);
			boolean illegal = false;
			// A required text row fails when its EditText is empty; any other required row fails
			// when nothing has been chosen.
			if (info.getRequired()) {
				// 必填
				if (info.getIsRadio() == 2) {
					// 输入框
					EditText mEditText =
							(EditText) itemViews.get(i).findViewById(R.id.mEditText);
					if (TextUtils.isEmpty(mEditText.getText().toString())) {
						illegal = true;
					}
				}
				else {
					if (!info.getisGetValue()) {
						illegal = true;
					}
				}

			}
			if (!illegal) {
				// Org rows (isRadio 3) send the org code as value, while list rows (0 or 1) send
				// the select key plus ffid.
				if ((info.getIsRadio() == 3) && info.getisGetValue()) {
					addCondition(map, info.getKey(), info.getOrgCode(), info.getLink(),
							info.getBktxt(), info.getFid(), info.getPid(), "", info.getBkValue());
				}
				else if (((info.getIsRadio() == 0) || (info.getIsRadio() == 1))
						&& info.getisGetValue()) {
					addCondition(map, info.getKey(), info.getSelect_key(), info.getLink(),
							info.getBktxt(), info.getFid(), info.getPid(), info.getFfid(),
							info.getBkValue());
				}
				else if (info.getIsRadio() == 2) {
					EditText mEditText =
							(EditText) itemViews.get(i).findViewById(R.id.mEditText);
					String text = mEditText.getText().toString();
					if (!TextUtils.isEmpty(text)) {
						// The typed text serves as both value and display name.
						addCondition(map, info.getKey(), text, info.getLink(), info.getBktxt(),
								info.getFid(), info.getPid(), "", text);
					}
				}
				else if (isDateField(info) && info.getisGetValue()) {
					addCondition(map, info.getKey(), info.getSelect_key(), info.getLink(),
							info.getBktxt(), info.getFid(), info.getPid(), "", info.getBkValue());
				}
			}
			else {
				if (info.getIsRadio() == 2) {
					// 输入框
					Toaster.showToast(ListSearchFirstNewActivity.this, getString(R.string.app_input)
							+ info.getName());
				}
				else {
					Toaster.showToast(ListSearchFirstNewActivity.this,
							(getString(R.string.inside_email_plaseselect) + info.getName()));
				}
				// Stops at the first missing required field after its toast, so nothing is
				// launched.
				return;
			}
		}
		intent.setClass(this, ReportWebActivity.class);
		intent.putExtra("title", getString(R.string.report));
		intent.putExtra("type", searchType);
		intent.putExtra("fid", fid);
		intent.putExtra("condition", selectedConditions);
		startActivity(intent);
	}

	/**
	 * Collects conditions, applies period and searchType 13 rules on a second pass, then opens
	 * StatisticsListActivity only if valid is true and the list is not empty.
	 */
	final void openStatisticsList() {
		Intent intent = new Intent();
		selectedConditions = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < infos.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			ListSearchFirstInfo info = infos.get(i);
			valid = false;
			if (info.getRequired()) {
				// 必填
				if (info.getIsRadio() == 2) {
					// 输入框
					EditText mEditText =
							(EditText) itemViews.get(i).findViewById(R.id.mEditText);
					if (TextUtils.isEmpty(mEditText.getText().toString())) {
						valid = true;
					}
				}
				else {
					if (!info.getisGetValue()) {
						valid = true;
					}
				}

			}
			if (!valid) {
				if ((info.getIsRadio() == 3) && info.getisGetValue()) {
					addCondition(map, info.getKey(), info.getOrgCode(), info.getLink(),
							info.getBktxt(), info.getFid(), info.getPid(), "", info.getBkValue());
				}
				else if (((info.getIsRadio() == 0) || (info.getIsRadio() == 1))
						&& info.getisGetValue()) {
					addCondition(map, info.getKey(), info.getSelect_key(), info.getLink(),
							info.getBktxt(), info.getFid(), info.getPid(), info.getFfid(),
							info.getBkValue());
				}
				else if (info.getIsRadio() == 2) {
					EditText mEditText =
							(EditText) itemViews.get(i).findViewById(R.id.mEditText);
					String text = mEditText.getText().toString();
					if (!TextUtils.isEmpty(text)) {
						addCondition(map, info.getKey(), text, info.getLink(), info.getBktxt(),
								info.getFid(), info.getPid(), "", info.getBkValue());
					}
				}
				else if (isDateField(info) ||
						isRadio54Group(info) ||
						isRadio55(info) ||
						isRadio53(info) ||
						isRadio555(info) ||
						isRadio52(info) ||
						isRadio5(info)) {
					if (info.getisGetValue()) {
						addCondition(map, info.getKey(), info.getSelect_key(), info.getLink(),
								info.getBktxt(), info.getFid(), info.getPid(), "",
								info.getBkValue());
					}
				}
			}
			else {
				if (info.getIsRadio() == 2) {
					// 输入框
					Toaster.showToast(ListSearchFirstNewActivity.this, getString(R.string.app_input)
							+ info.getName());
				}
				else {
					Toaster.showToast(ListSearchFirstNewActivity.this,
							(getString(R.string.inside_email_plaseselect) + info.getName()));
				}
				return;
			}
		}
		// Second pass: the conditions exist, so from here on valid means the collected set is
		// complete.
		if ((selectedConditions != null)) {
			valid = true;
			String strMonth = "";
			String strYear = "";
			// Collects the year and "qj#" month values; if a key appears more than once, the last
			// one wins.
			for (int j = 0; j < selectedConditions.size(); j++) {
				String key = selectedConditions.get(j).get("key").toString();
				String value = selectedConditions.get(j).get("value").toString();
				if (key.equals("year")) {
					strYear = value;
				}
				if (key.equals("qj#")) {
					strMonth = value;
				}
			}
			for (int i = 0; i < selectedConditions.size(); i++) {
				String key = selectedConditions.get(i).get("key").toString();
				String value = selectedConditions.get(i).get("value").toString();
				String bkValue = selectedConditions.get(i).get("bkValue").toString();
				if (key.equals("qj#")) {
					// setConditionValue rewrites the same value, so its effect is to mark the set
					// invalid when the month is empty.
					setConditionValue(i, value);
				}
				if (key.equals("kjqj!")) {
					// The "kjqj!" condition gets year and month joined, for example year "A" and
					// qj# "B" give "A-B". A part that is missing stays empty, so the result is
					// "A-" or "-B".
					selectedConditions.get(i).put("value", strYear + "-" + strMonth);
				}
				// Period bounds and the organisation display name also go out as separate extras
				// next to the condition list.
				if (key.equals("qjStart")) {
					intent.putExtra("qjStart", value);
				}
				if (key.equals("qjEnd")) {
					intent.putExtra("qjEnd", value);
				}
				if (key.equals("orgCode")) {
					intent.putExtra("orgname", bkValue);
				}
			}
			// searchType 13 needs a selector choice. Choice "1" requires orgCode, type and year;
			// "4" requires orgCode and type; any other needs month as well. Each required value
			// must be non-empty.
			if (searchType == 13) {
				if (selectedConditions.size() > 0 && !StringUtils.isEmpty(selectedType)) {
					List<String> paris = new ArrayList<String>();
					for (int i = 0; i < selectedConditions.size(); i++) {
						String key = selectedConditions.get(i).get("key").toString();
						String value = selectedConditions.get(i).get("value").toString();
						if ("1".equals(selectedType)) {
							if (key.equals("orgCode") || key.equals("type") || key.equals("year")) {
								setConditionValue(i, value);
							}
						}
						else if ("4".equals(selectedType)) {
							if (key.equals("orgCode") || key.equals("type")) {
								setConditionValue(i, value);
							}
						}
						else {
							setConditionValue(i, value);
						}
						// Every key is recorded, whatever the branch, so the checks below test
						// presence while setConditionValue tests emptiness.
						paris.add(key);
					}
					if ("1".equals(selectedType)) {
						if (!paris.contains("orgCode") || !paris.contains("type") || !paris.contains("year")) {
							valid = false;
						}
					}
					else if ("4".equals(selectedType)) {
						if (!paris.contains("orgCode") || !paris.contains("type")) {
							valid = false;
						}
					}
					else {
						if (!paris.contains("orgCode") || !paris.contains("type")
								|| !paris.contains("year") || !paris.contains("month")) {
							valid = false;
						}
					}
				}
				else {
					// With no conditions, or with the type selector untouched, the set is invalid.
					valid = false;
				}
			}
		}

		if (!valid) {
			Toaster.showToastRes(ListSearchFirstNewActivity.this, R.string.tips_mandatory);
		}
		else {
			intent.setClass(this, StatisticsListActivity.class);
			intent.putExtra("type", searchType);
			intent.putExtra("search_list", selectedConditions);
			if (selectedConditions.size() > 0) {
				startActivity(intent);
			}
			else {
				Toaster.showToastRes(ListSearchFirstNewActivity.this,
						R.string.tips_mandatory);
			}
		}
	}

	/**
	 * Leaves the value as it is when non-empty; otherwise it clears the shared valid flag.
	 */
	private void setConditionValue(int index, String value) {
		if (!StringUtils.isEmpty(value)) {
			selectedConditions.get(index).put("value", value);
		}
		else {
			valid = false;
		}
	}

	/**
	 * Walks every row in order, returning false with a toast at the first required row that is
	 * missing. Each filled row is appended to selectedConditions, so callers must reset that list
	 * first.
	 */
	private boolean validateInputs() {
		for (int i = 0; i < infos.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			ListSearchFirstInfo info = infos.get(i);
			boolean illegal = false;
			if (info.getRequired()) {
				// 必填
				if (info.getIsRadio() == 2) {
					// 输入框
					EditText mEditText =
							(EditText) itemViews.get(i).findViewById(R.id.mEditText);
					if (TextUtils.isEmpty(mEditText.getText().toString())) {
						illegal = true;
					}
				}
				else {
					if (!info.getisGetValue()) {
						illegal = true;
					}
				}

			}
			if (!illegal) {
				if ((info.getIsRadio() == 3) && info.getisGetValue()) {
					addCondition(map, info.getKey(), info.getOrgCode(), info.getLink(),
							info.getBktxt(), info.getFid(), info.getPid(), "", info.getBkValue());
				}
				else if (((info.getIsRadio() == 0) || (info.getIsRadio() == 1))
						&& info.getisGetValue()) {
					addCondition(map, info.getKey(), info.getSelect_key(), info.getLink(),
							info.getBktxt(), info.getFid(), info.getPid(), info.getFfid(),
							info.getBkValue());
				}
				// A plain if, not else if: isRadio 7 rows are checked independently of the 0, 1
				// and 3 branch above.
				if ((info.getIsRadio() == 7) && info.getisGetValue()) {
					addCondition(map, info.getKey(), info.getSelect_key(), info.getLink(),
							info.getBktxt(), info.getFid(), info.getPid(), info.getFfid(),
							info.getBkValue());
				}
				else if (info.getIsRadio() == 2) {
					EditText mEditText =
							(EditText) itemViews.get(i).findViewById(R.id.mEditText);
					String text = mEditText.getText().toString();
					if (!TextUtils.isEmpty(text)) {
						addCondition(map, info.getKey(), text, info.getLink(), info.getBktxt(),
								info.getFid(), info.getPid(), "", text);
					}
				}
				else if (isDateField(info) && info.getisGetValue()) {
					addCondition(map, info.getKey(), info.getSelect_key(), info.getLink(),
							info.getBktxt(), info.getFid(), info.getPid(), "", info.getBkValue());
				}
			}
			else {
				if (info.getIsRadio() == 2) {
					// 输入框
					Toaster.showToast(ListSearchFirstNewActivity.this,
							(getString(R.string.app_input) + info.getName()));
				}
				else {
					Toaster.showToast(ListSearchFirstNewActivity.this,
							(getString(R.string.inside_email_plaseselect) + info.getName()));
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Puts the conditions in the result under AppConfig.EXTRA_RESULT with RESULT_OK. It does not
	 * call finish itself.
	 */
	final boolean submitSelection() {
		Intent intent = new Intent();
		selectedConditions = new ArrayList<HashMap<String, Object>>();
		if (!validateInputs()) {
			return false;
		}

		intent.putExtra(AppConfig.EXTRA_RESULT, selectedConditions);
		setResult(RESULT_OK, intent);
		return true;
	}

	/**
	 * The only request to rmisAppUrl, and it sends no parameters.
	 */
	private void requestSeekList() {
		JSONObject obj = new JSONObject();
		obj.put("action", "ProjMService");
		obj.put("module", "querySeekList");

		JSONObject paras = new JSONObject();
		obj.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppUrl, obj, new ListSearchFirstRequestCallback(this));
	}

	/**
	 * Asks for the root level (pid "0") of the fields for the organisation passed in the "orgCode"
	 * extra.
	 */
	private void requestSeek() {
		JSONObject obj = new JSONObject();
		obj.put("action", "mobileStatisticalFormService");
		obj.put("module", "getSeek");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("pid", "0");
		paras.put("orgCode", orgCode);
		obj.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, obj, new ListSearchFirstDataCallback(this));
	}

	/**
	 * 报表查询
	 */
	private void requestStatementAnalysisSeek() {
		// Sends the user's org list, the "seek" and "fid" extras and searchType for the
		// report-analysis filter.
		JSONObject obj = new JSONObject();
		obj.put("action", "mobileStatisticalFormService");
		obj.put("module", "statementAnalysisSeek");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		paras.put("pid", "0");
		paras.put("orgCode", app.currentUser.getOrgCodeList());
		paras.put("seek", seekText);
		paras.put("fid", fid);
		paras.put("type", searchType);
		obj.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, obj, new ListSearchFirstResultCallback(this));
	}

	/**
	 * An empty pid asks for the root level "0"; a parent id asks for the children of that field.
	 */
	private void requestSearchCondition(String pid) {
		JSONObject obj = new JSONObject();
		obj.put("action", "mobileContractManageService");
		obj.put("module", "getSearchCondition");

		JSONObject paras = CommonUtils.buildBaseParams(this);
		if (TextUtils.isEmpty(pid)) {
			paras.put("pid", "0");
		}
		else {
			paras.put("pid", pid);
		}
		paras.put("type", searchType);
		paras.put("role", app.currentUser.getRole());
		paras.put("orgCodes", app.currentUser.getOrgCodeList());
		obj.put("paras", paras);
		HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, obj, new ListSearchFirstLookupCallback(this));
	}

	@SuppressWarnings("unchecked")
	public void loadSearchConditions(JSONObject json) {
		// A missing "result" or "datalist" makes a call below throw. The catch shows a JSON error
		// toast, and the finally block still dismisses the dialog.
		try {
			JSONArray conditions =
					json.optJSONObject("result").optJSONArray("datalist");
			// On the first response the cached rows, their views and the stored rows of this
			// searchType are discarded. Later responses, which are child levels, are appended
			// instead.
			if (firstLoad) {
				itemViews.clear();
				infos.clear();
				searchStore.deleteByType(searchType);
				listLayout.removeAllViews();
				firstLoad = false;
			}

			nextIndex = infos.size();
			for (int i = 0; i < conditions.length(); i++) {
				JSONObject json_spec = conditions.getJSONObject(i);
				ListSearchFirstInfo info = new ListSearchFirstInfo();
				info.setIndex(nextIndex);
				nextIndex++;
				info.setFid(json_spec.getString("fid"));
				info.setIsRadio(json_spec.getInt("isRadio"));
				info.setName(json_spec.getString("name"));
				info.setKey(json_spec.getString("key"));
				info.setPid(json_spec.getString("pid"));
				info.setBktxt(json_spec.getString("bktxt"));
				// For searchType 999 every row takes searchType as its own type, ignoring the
				// server's "type".
				if (((searchType == 999))) {
					info.setType(searchType);
				}
				else {
					info.setType(json_spec.optInt("type"));
				}
				if (json_spec.has("link")) {
					info.setLink(json_spec.getString("link"));
				}

				if (json_spec.has("nextFloor")) {
					info.setNextFloor(json_spec.getInt("nextFloor"));
				}

				// Only an explicit non-null 1 makes a row required; a missing or null value leaves
				// it optional.
				if (json_spec.has("required")) {
					if (!json_spec.isNull("required")) {
						if (json_spec.getInt("required") == 1) {
							info.setRequired(true);
						}
					}
				}
				// 如果有默认值
				if (json_spec.has("defaultValue")) {
					JSONObject json_value =
							json_spec.getJSONObject("defaultValue");
					if (json_value.has("name") && json_value.has("key")) {
						info.setBkValue(json_value.getString("name"));
						info.setSelect_key(json_value.getString("key"));
						info.setisGetValue(true);
					}
				}
				// 选项
				if (json_spec.has("cList")) {
					if (!json_spec.isNull("cList")) {
						info.setArray(json_spec.getJSONArray("cList"));
					}
				}
				// Saved before the passed-in conditions are applied, so the cache keeps the
				// server's defaults, not earlier picks.
				searchStore.saveListSearch(info.getFid(), info.getIndex(),
						info.getName(), info.getIsRadio(), info.getKey(),
						info.getPid(), info.getBktxt(), info.getisGetValue(),
						info.getType(), info.getSelect_key(), info.getLink(),
						info.getNextFloor(), info.getOrgCode(), info.getRequired());
				if ((fromListItems != null) && (fromListItems.size() > 0)) {
					for (int k = 0; k < fromListItems.size(); k++) {
						HashMap<String, Object> map = fromListItems.get(k);
						// Here both key and fid must match, unlike the key-only match in onCreate.
						if ((map.get("key").toString()).equals(info.getKey())
								&& (map.get("fid").equals(info.getFid()))) {
							info.setisGetValue(true);
							if (!StringUtils.isEmpty(map.get("bktxt").toString())) {
								info.setBktxt(map.get("bktxt").toString());
							}
							if (!StringUtils.isEmpty(map.get("bkValue").toString())) {
								info.setBkValue(map.get("bkValue").toString());
							}
							info.setSelect_key(map.get("value").toString());
							info.setOrgCode(map.get("value").toString());
							info.setFid(map.get("fid").toString());
							info.setPid(map.get("pid").toString());
							// For searchType 2, restoring a DTYPE pick requests its child level
							// with ffid as pid and records it in lastPid.
							if (((searchType == 2))) {
								if ((map.get("key").toString()).equals("DTYPE")) {
									info.setFfid(map.get("ffid").toString());
									lastPid = map.get("ffid").toString();
									requestSearchCondition(map.get("ffid").toString());
								}
							}
							break;
						}
					}
				}
				addSearchView(info, i);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			Toaster.showToastRes(ListSearchFirstNewActivity.this, R.string.app_error_josn);
		}
		finally {
			app.dismissProgressDialog();
		}
	}

	/**
	 * 添加一个筛选条件的视图
	 */
	private void addSearchView(ListSearchFirstInfo info, int index) {
		View itemView =
				View.inflate(this, R.layout.layout_search_first, null);
		LinearLayout linkLayout = (LinearLayout) itemView.findViewById(R.id.linkLinear);
		LinearLayout editLayout = (LinearLayout) itemView.findViewById(R.id.editLinear);
		// The input widget is found through a TextView reference here, while validation casts the
		// same id to EditText.
		TextView mEditText = (TextView) itemView.findViewById(R.id.mEditText);
		TextView linkTitle = (TextView) itemView.findViewById(R.id.linkTitle);
		TextView linkValue = (TextView) itemView.findViewById(R.id.linkValue);

		linkValue.setKeyListener(null);
		linkValue.setCursorVisible(false);

		linkTitle.setText(info.getName());
		// List and org rows (0, 1, 3) open a selection screen through
		// ListSearchFirstItemClickListener, with the row's info as tag.
		if (isLinkField(info)) {
			// 可点击
			editLayout.setVisibility(View.GONE);
			linkLayout.setVisibility(View.VISIBLE);
			linkLayout.setTag(info);
			linkLayout.setOnClickListener(new ListSearchFirstItemClickListener(
					this));
			// An org passed by orgCode and orgCodeName wins over defaultOrg. Either fills the row
			// only when no earlier conditions were passed in.
			if ((!TextUtils.isEmpty(orgCode)) && (!TextUtils.isEmpty(orgName)) && (info.getIsRadio() == 3)) {
				if ((fromListItems == null) || (fromListItems.size() == 0)) {
					linkValue.setText(orgName);
					info.setOrgCode(orgCode);
					info.setBkValue(orgName);
					info.setisGetValue(true);
				}
			}
			else {
				if ((defaultOrg != null) && (defaultOrg.size() > 0) && (info.getIsRadio() == 3)) {
					if ((fromListItems == null) || (fromListItems.size() == 0)) {
						linkValue.setText(defaultOrg.get("name") + "");
						info.setOrgCode(defaultOrg.get("orgCode") + "");
						info.setBkValue(defaultOrg.get("name") + "");
						info.setisGetValue(true);
					}
				}
			}
			linkValue.setHint(info.getBktxt());
			// The text is set again from bkValue, so a pre-filled org name still shows and an
			// unfilled row shows its bktxt hint.
			linkValue.setText(info.getBkValue());
		}
		else {
			// isRadio 7 rows use a separate second-level click listener.
			if (info.getIsRadio() == 7) {
				editLayout.setVisibility(View.GONE);
				linkLayout.setVisibility(View.VISIBLE);
				linkLayout.setTag(info);
				linkLayout.setOnClickListener(new ListSearchFirstSecondLevelClickListener(this));
				linkValue.setHint(info.getBktxt());
				linkValue.setText(info.getBkValue());
			}
			else {
				if (isDateField(info)) {
					editLayout.setVisibility(View.GONE);
					linkLayout.setVisibility(View.VISIBLE);
					linkLayout.setTag(info);
					// Date rows get a listener that holds the value view; getDateFormat gives
					// their pattern.
					linkLayout.setOnClickListener(new ListSearchFirstOneClickListener(this, linkValue));
					linkValue.setHint(info.getBktxt());
					linkValue.setText(info.getBkValue());
					if (!TextUtils.isEmpty(periodValue)
							&& "time".equals(info.getKey())
							&& (searchType == 162)) {
						// The "qj" period pre-fills the "time" row only for searchType 162 and
						// only when no earlier conditions exist.
						if ((fromListItems == null) || (fromListItems.size() < 1)) {
							info.setisGetValue(true);
							info.setBkValue(periodValue);
							info.setSelect_key(periodValue);
							linkValue.setText(info.getBkValue());
						}
					}
				}
				else {
					// Value-only rows hide both layouts but keep their select key in the input
					// widget.
					if (isRadio5(info)) {
						editLayout.setVisibility(View.GONE);
						linkLayout.setVisibility(View.GONE);

						mEditText.setText(info.getSelect_key());
					}
					else {
						if (isRadio54Group(info) || isRadio55(info) || isRadio555(info) || isRadio52(info) || isRadio53(info)) {
							editLayout.setVisibility(View.GONE);
							linkLayout.setVisibility(View.GONE);
							mEditText.setText(info.getSelect_key());
						}
						else {
							editLayout.setVisibility(View.VISIBLE);
							linkLayout.setVisibility(View.GONE);
							// Unchosen text rows show bktxt plus name as hint; chosen ones show
							// the saved value.
							if (info.getisGetValue()) {
								mEditText.setText(info.getBkValue());
								mEditText.setHint(getString(R.string.app_input) + info.getName());
							}
							else {
								mEditText.setHint(info.getBktxt() + info.getName());
							}
						}

					}
				}
			}
		}

		// Appended to infos, itemViews and listLayout together to keep the parallel-index rule.
		infos.add(info);
		itemView.setTag(info);
		itemViews.add(itemView);
		listLayout.addView(itemView);
	}

	/**
	 * index must be a valid row position in infos and itemViews. The row is marked chosen with the
	 * given name and key, and fid is kept as ffid.
	 */
	final void applySelection(int index, String name, String key, String fid, String pid,
														String orgCode) {
		View itemView =
				itemViews.get(index);
		ListSearchFirstInfo info = infos.get(index);
		TextView linkValue = (TextView) itemView.findViewById(R.id.linkValue);
		linkValue.setText(name);
		info.setBkValue(name);
		info.setisGetValue(true);
		info.setSelect_key(key);
		info.setOrgCode(orgCode);
		info.setFfid(fid);
		// For searchType 2, a row with nextFloor 1 loads its child fields, using the picked fid as
		// pid.
		if ((searchType == 2) && (info.getNextFloor() == 1)) {
			requestSearchCondition(fid);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (resultCode == RESULT_OK) {
			if ((requestCode == REQUEST_SELECT_SINGLE)
					|| (requestCode == REQUEST_SELECT_MULTIPLE)) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					int nextFloor = 0;
					ArrayList<HashMap<String, Object>> conditions =
							(ArrayList<HashMap<String, Object>>) bundle.getSerializable(AppConfig.EXTRA_RESULT);
					if ((conditions != null) && (conditions.size() > 0)) {
						int index = -1;
						String name = "";
						String key = "";
						String fid = "";
						String pid = "";
						String orgCode = "";
						// The first entry gives index and nextfloor; later entries are appended
						// with commas. For example, picks named A and B give name "A,B", and fid,
						// key, pid and orgCode are joined the same way.
						for (int i = 0; i < conditions.size(); i++) {
							HashMap<String, Object> map = null;
							if (i > 0) {
								map = conditions.get(i);
								name += ("," + map.get("name").toString());
								key += ("," + map.get("key").toString());
								fid += ("," + map.get("fid").toString());
								pid += ("," + map.get("pid").toString());
								orgCode += ("," + map.get("orgCode").toString());

							}
							else {
								map = conditions.get(i);
								index = (Integer) (map.get("index"));
								name = map.get("name").toString();
								key = map.get("key").toString();
								fid = map.get("fid").toString();
								pid = map.get("pid").toString();
								nextFloor = (Integer) (map.get("nextfloor"));
								orgCode = map.get("orgCode").toString();

							}
						}
						// Child rows of the previous pick are removed before applySelection
						// requests the new level.
						if ((searchType == 2) && (nextFloor == 1)) {
							removeFieldsByPid(fid);
						}

						// With several picks, fid holds the joined list and does not equal any of
						// these four ids. Choice "1" hides 42 rows and shows all others; "4" hides
						// 42 and 41 rows; any other choice shows them again.
						if ((searchType == 13)
								&& ("313".equals(fid) || "314".equals(fid)
								|| "315".equals(fid) || "316".equals(fid))) {
							selectedType = key;
							if ("1".equals(key)) {
								for (View view : itemViews) {
									if (((ListSearchFirstInfo) view.getTag()).getIsRadio()
											== 42) {
										view.setVisibility(View.GONE);
									}
									else {
										view.setVisibility(View.VISIBLE);
									}
								}
							}
							else if ("4".equals(key)) {
								for (View view : itemViews) {
									int isRadio =
											((ListSearchFirstInfo) view.getTag()).getIsRadio();
									if (isRadio == 42 ||
											isRadio == 41) {
										view.setVisibility(View.GONE);
									}
								}
							}
							else {
								for (View view : itemViews) {
									int isRadio =
											((ListSearchFirstInfo) view.getTag()).getIsRadio();
									if (isRadio == 42 ||
											isRadio == 41) {
										view.setVisibility(View.VISIBLE);
									}
								}
							}
						}

						applySelection(index, name, key, fid, pid, orgCode);
					}
					else {
						// An empty result means the pick was cleared. The row at "result_cancal"
						// loses its value and shows its hint again.
						int cancelIndex = bundle.getInt("result_cancal");
						ListSearchFirstInfo info = infos.get(cancelIndex);
						info.setBkValue("");
						info.setisGetValue(false);
						View itemView =
								itemViews.get(cancelIndex);
						TextView linkValue = (TextView) itemView.findViewById(R.id.linkValue);
						linkValue.setText("");
						linkValue.setHint(info.getBktxt());
					}
				}
			}
		}
	}

	/**
	 * Counts rows whose pid equals pid or lastPid, then restarts from the front, removing one
	 * match per pass until the count hits zero. For example, three matching rows take three
	 * passes. An empty pid changes nothing, not even lastPid.
	 */
	private void removeFieldsByPid(String pid) {
		if (!TextUtils.isEmpty(pid)) {
			boolean b = false;
			int pid_count = 0;
			for (int i = 0; i < infos.size(); i++) {
				ListSearchFirstInfo info = infos.get(i);
				if (info.getPid().equals(pid)) {
					b = true;
					pid_count++;
				}
				else if (info.getPid().equals(lastPid)) {
					b = true;
					pid_count++;
				}
			}
			// 如果有的话要把相关的选项去除
			while (b) {
				// 重头开始删除
				for (int i = 0; i < infos.size(); i++) {
					ListSearchFirstInfo info = infos.get(i);
					boolean rv = false;
					if (info.getPid().equals(pid)) {
						rv = true;
					}
					else if (info.getPid().equals(lastPid)) {
						rv = true;
					}
					if (rv) {
						// The same index is removed from all three parallel lists.
						itemViews.remove(i);
						infos.remove(i);
						listLayout.removeViewAt(i);
						pid_count--;
						b = pid_count != 0;
						break;
					}
				}
				if (!b) {
					break;
				}
			}
			// Remembered so that the next call also removes the rows loaded under this parent.
			lastPid = pid;
		}
	}

	// 是否可以点击
	private boolean isLinkField(ListSearchFirstInfo info) {
		// Rows that open a selection screen when tapped.
		return (info.getIsRadio() == 0)
				|| (info.getIsRadio() == 1)
				|| (info.getIsRadio() == 3);
	}

	/**
	 * Date rows: 4, 41, 42, 43 and 412.
	 */
	private boolean isDateField(ListSearchFirstInfo info) {
		return isRadio4(info)
				|| isRadio41(info)
				|| isRadio42(info)
				|| isRadio43(info)
				|| isRadio412(info);
	}

	/**
	 * 日期型radio
	 **/
	private boolean isRadio4(ListSearchFirstInfo info) {
		return info.getIsRadio() == 4;
	}

	private boolean isRadio41(ListSearchFirstInfo info) {
		return info.getIsRadio() == 41;
	}

	private boolean isRadio42(ListSearchFirstInfo info) {
		return info.getIsRadio() == 42;
	}

	private boolean isRadio43(ListSearchFirstInfo info) {
		return info.getIsRadio() == 43;
	}

	private boolean isRadio412(ListSearchFirstInfo info) {
		return info.getIsRadio() == 412;
	}

	private boolean isRadio54Group(ListSearchFirstInfo info) {
		return info.getIsRadio() == 54
				||
				info.getIsRadio() == 541
				||
				info.getIsRadio() == 542
				||
				info.getIsRadio() == 543
				||
				info.getIsRadio() == 5412;
	}

	private boolean isRadio5(ListSearchFirstInfo info) {
		return info.getIsRadio() == 5;
	}

	private boolean isRadio52(ListSearchFirstInfo info) {
		return info.getIsRadio() == 52;
	}

	private boolean isRadio53(ListSearchFirstInfo info) {
		return info.getIsRadio() == 53;
	}

	private boolean isRadio55(ListSearchFirstInfo info) {
		return info.getIsRadio() == 55;
	}

	private boolean isRadio555(ListSearchFirstInfo info) {
		return info.getIsRadio() == 555;
	}


	/**
	 * 格式化日期选择的显示
	 */
	final String getDateFormat(ListSearchFirstInfo info) {
		// Maps the date row type to a pattern: 41 gives "yyyy", 42 "MM", 43 "dd", 412 "yyyy-MM"; 4
		// and any other type give "yyyy-MM-dd".
		return isRadio41(info) ? "yyyy" :
				isRadio42(info) ? "MM" :
						isRadio43(info) ? "dd" :
								isRadio412(info) ? "yyyy-MM" :
										isRadio4(info) ? "yyyy-MM-dd" : "yyyy-MM-dd";
	}

	/**
	 * Fills the given map and appends it to selectedConditions; duplicate keys are not merged.
	 */
	private void addCondition(HashMap<String, Object> map, Object key, Object value,
			Object link, Object bktxt, Object fid, Object pid, Object ffid,
			Object bkValue) {
		map.put("key", key);
		map.put("value", value);
		map.put("link", link);
		map.put("bktxt", bktxt);
		map.put("fid", fid);
		map.put("pid", pid);
		map.put("ffid", ffid); // 前一父，即上一层选择值的id
		map.put("bkValue", bkValue); // 值的名称
		selectedConditions.add(map);
	}
}
