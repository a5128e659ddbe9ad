/*
 * Shows a grid of submenus for one menu type, given by the launching intent's "type" extra, and
 * opens the screen chosen for each item. onCreate reads the extras, sets the title, gets the
 * user's role level and fills the six code-to-icon maps. It then builds the adapter and, for a
 * recognised type, asks MenuDao for that type's menus at that role level, gives each menu the icon
 * mapped to its code and appends it to the adapter's item list. openMenuItem maps a menu code to a
 * target activity and its extras, and firstOrg supplies the default organisation for three of
 * those targets.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseGridAdapter;
import com.brivefen.dgmobile.database.MenuDao;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.UserRoleUtils;
import com.brivefen.dgmobile.vo.MenuVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按菜单类型显示管理功能子菜单
 *
 */
public class ManagementActivity extends BaseActivity {
	/**
	 * Menu type code from the intent. It stays "" when the extra is absent, and then no branch in
	 * onCreate matches, so the grid stays empty.
	 */
	private String type = "";
	private String title = "";

	private MenuDao menuService;

	private GridView gridView;
	private int userRole;

	BaseGridAdapter adapter;

	/**
	 * Each map links a menu code to a drawable for one menu type. onCreate consults only the map
	 * of the requested type, so for type "2" a menu coded "901" gets no icon even though
	 * contactIcons lists it.
	 */
	private Map<String, Integer> contractIcons = new HashMap<String, Integer>();
	private Map<String, Integer> propertyIcons = new HashMap<String, Integer>();
	private Map<String, Integer> contactIcons = new HashMap<String, Integer>();
	private Map<String, Integer> miscIcons = new HashMap<String, Integer>();
	private Map<String, Integer> statementIcons = new HashMap<String, Integer>();
	private Map<String, Integer> reportIcons = new HashMap<String, Integer>();

	/**
	 * Fills the six icon maps. It must run before the menu loops in onCreate, which match menus
	 * against these maps; calling it again only overwrites the same keys.
	 */
	private void adjustNavHeight() {
		contractIcons.put("111", R.drawable.icon_contract_search);
		contractIcons.put("101", R.drawable.icon_contract_approval);
		contractIcons.put("102", R.drawable.icon_contract);
		propertyIcons.put("106", R.drawable.icon_property_search);
		propertyIcons.put("107", R.drawable.icon_property_approval);
		propertyIcons.put("108", R.drawable.icon_property_forms);
		contactIcons.put("901", R.drawable.icon_contacts);
		contactIcons.put("902", R.drawable.icon_email);
		miscIcons.put("105", R.drawable.icon_ldsp);
		miscIcons.put("112", R.drawable.icon_cwgk);

		statementIcons.put("114", R.drawable.icon_cash);
		statementIcons.put("115", R.drawable.icon_acc);
		statementIcons.put("118", R.drawable.icon_bill);

		reportIcons.put("501", R.drawable.icon_bbsh);
		reportIcons.put("502", R.drawable.icon_lsbb);
		reportIcons.put("113", R.drawable.icon_report_aly);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_management);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("type"))
				type = b.getString("type");
			if (b.containsKey("title"))
				title = b.getString("title");
		}
		setTitleText(title);
		showBackButton();

		menuService = new MenuDao(this);
		// The role level is passed together with the type to every getMenus call below.
		userRole = UserRoleUtils.getRoleLevel(app.currentUser);
		
		adjustNavHeight();

		gridView = (GridView) findViewById(R.id.grid);
		// setupAdapter must run before the loops, because they append to adapter.getItems() and
		// adapter is still null until then.
		setupAdapter();

		List<Object> l = adapter.getItems();
		List<MenuVo.DatalistVo> rs = null;
		// Example: for type "3", each menu from getMenus("3", userRole) is compared with the keys
		// of propertyIcons. A menu coded "107" gets icon_property_approval, while a code missing
		// from the map leaves its image id untouched by this loop; the menu is added either way. A
		// null result adds nothing.
		if ("2".equals(type)) {
			rs = menuService.getMenus("2",userRole);
			if (rs != null) {
				for (int i=0;i<rs.size();i++) {
					MenuVo.DatalistVo menu = rs.get(i);
					for (String code : contractIcons.keySet()) {
						if (code.equals(menu.getCode())) {
							menu.setImageId(contractIcons.get(code));
						}
					}
					l.add(menu);
				}
			}
		} else if ("3".equals(type)) {
			rs = menuService.getMenus("3",userRole);
			if (rs != null) {
				for (int i=0;i<rs.size();i++) {
					MenuVo.DatalistVo menu = rs.get(i);
					for (String code : propertyIcons.keySet()) {
						if (code.equals(menu.getCode())) {
							menu.setImageId(propertyIcons.get(code));
						}
					}
					l.add(menu);
				}
			}
		} else if ("9".equals(type)) {
			rs = menuService.getMenus("9",userRole);
			if (rs != null) {
				for (int i=0;i<rs.size();i++) {
					MenuVo.DatalistVo menu = rs.get(i);
					for (String code : contactIcons.keySet()) {
						if (code.equals(menu.getCode())) {
							menu.setImageId(contactIcons.get(code));
						}
					}
					l.add(menu);
				}
			}
		} else if ("4".equals(type)) {
			rs = menuService.getMenus("4",userRole);
			if (rs != null) {
				for (int i=0;i<rs.size();i++) {
					MenuVo.DatalistVo menu = rs.get(i);
					for (String code : miscIcons.keySet()) {
						if (code.equals(menu.getCode())) {
							menu.setImageId(miscIcons.get(code));
						}
					}
					l.add(menu);
				}
			}
		} else if ("116".equals(type)) {
			// Type "116" selects the statement menus and is matched against statementIcons.
			rs = menuService.getMenus("116",userRole);
			if (rs != null) {
				for (int i=0;i<rs.size();i++) {
					MenuVo.DatalistVo menu = rs.get(i);
					for (String code : statementIcons.keySet()) {
						if (code.equals(menu.getCode())) {
							menu.setImageId(statementIcons.get(code));
						}
					}
					l.add(menu);
				}
			}
		} else if ("5".equals(type)) {
			rs = menuService.getMenus("5",userRole);
			if (rs != null) {
				for (int i=0;i<rs.size();i++) {
					MenuVo.DatalistVo menu = rs.get(i);
					for (String code : reportIcons.keySet()) {
						if (code.equals(menu.getCode())) {
							menu.setImageId(reportIcons.get(code));
						}
					}
					l.add(menu);
				}
			}
		}

		// Items were added to the list directly rather than through the adapter, so the grid is
		// refreshed once after all of them are in.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Starts the adapter with an empty list and registers the click listener; onCreate fills the
	 * list afterwards.
	 */
	private void setupAdapter() {
		List<Object> items = new ArrayList<Object>();
		adapter = new ManagementGridAdapter(this, items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ManagementItemClickListener(this));
	}

	class ManagementItemHolder {
		ImageView icon;
		TextView label;
	}

	/**
	 * Starts the activity that matches the menu's code, with extras that pick that screen's mode;
	 * a code with no branch starts nothing. Several codes share ListSearchFirstNewActivity and
	 * differ only in the integer "type", LEVEL_KEY and titles. For example, "114", "115" and "118"
	 * all send type 20 with LEVEL_KEY 0 and statement_type 0, 1 or 2 respectively.
	 */
	void openMenuItem(MenuVo.DatalistVo obj) {
		Intent pi = new Intent();
		if ("901".equals(obj.getCode())) {
			pi.setClass(this, AddressBookActivity.class);
			startActivity(pi);
		} else if ("902".equals(obj.getCode())) {
			pi.setClass(this, EmailListActivity.class);
			pi.putExtra("TitleString", obj.getName());
			startActivity(pi);
		} else if ("106".equals(obj.getCode())) {
			// Here a fixed search title goes in TitleString and the menu name in ListTitleString,
			// unlike branches such as "107", which put the menu name in TitleString.
			pi.putExtra("TitleString",
					getString(R.string.asset_management_search));
			pi.putExtra("ListTitleString", obj.getName());
			pi.putExtra("type", 2);
			pi.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);
			pi.setClass(this, ListSearchFirstNewActivity.class);
			startActivity(pi);
		} else if ("107".equals(obj.getCode())) {
			pi.setClass(this, ApprovalListActivity.class);
			// ApprovalListActivity receives a string "type" ("ZCJY", "RFMS" or "HTGL"), whereas
			// ListSearchFirstNewActivity receives an int.
			pi.putExtra("type", "ZCJY");
			pi.putExtra("TitleString", obj.getName());
			startActivity(pi);
		} else if ("108".equals(obj.getCode())) {
			pi.setClass(this, ListSearchFirstNewActivity.class);
			pi.putExtra("TitleString", obj.getName());
			pi.putExtra("type", 9);
			pi.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);
			// Passes the HashMap from firstOrg as a Serializable extra, as codes "113" and "102"
			// also do.
			pi.putExtra("def_org", firstOrg());
			startActivity(pi);
		}
		else if ("105".equals(obj.getCode())) {
			pi.setClass(this, ApprovalListActivity.class);
			pi.putExtra("type", "RFMS");
			pi.putExtra("TitleString", obj.getName());
			startActivity(pi);
		} 
		
		else if("112".equals(obj.getCode())) {
			pi.setClass(this, ListSearchFirstNewActivity.class);
			pi.putExtra("TitleString", obj.getName());
			pi.putExtra("type", 13);
			pi.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);
			startActivity(pi);
		} 

		else if ("502".equals(obj.getCode())) {
			pi.setClass(this, ListSearchFirstNewActivity.class);
			pi.putExtra("TitleString", getString(R.string.query));
			pi.putExtra("ListTitleString", obj.getName());
			pi.putExtra("type", 22);
			pi.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 1);
			startActivity(pi);
		}

		else if ("501".equals(obj.getCode())) {
			pi.setClass(this, ListSearchFirstNewActivity.class);
			pi.putExtra("TitleString", getString(R.string.query));
			pi.putExtra("ListTitleString", obj.getName());
			pi.putExtra("type", 5);
			pi.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 1);
			startActivity(pi);
		} else if ("113".equals(obj.getCode())) {
			pi.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);
			pi.putExtra("def_org", firstOrg());
			pi.putExtra("TitleString", getString(R.string.report_analysis_search));
			pi.putExtra("ListTitleString", obj.getName());
			pi.putExtra("type", 16);
			pi.setClass(this, ListSearchFirstNewActivity.class);
			startActivity(pi);
		} else if ("114".equals(obj.getCode())) {
			pi.setClass(this, ListSearchFirstNewActivity.class);
			pi.putExtra("type", 20);
			pi.putExtra("TitleString",
					getString(R.string.statement_cashier_title));
			pi.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 0);
			pi.putExtra("statement_type", 0);
			startActivity(pi);
		} else if ("115".equals(obj.getCode())) {
			pi.setClass(this, ListSearchFirstNewActivity.class);
			pi.putExtra("type", 20);
			pi.putExtra("TitleString", getString(R.string.statement_accounting_title));
			pi.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 0);
			pi.putExtra("statement_type", 1);
			startActivity(pi);
		} else if ("118".equals(obj.getCode())) {
			pi.setClass(this, ListSearchFirstNewActivity.class);
			pi.putExtra("type", 20);
			pi.putExtra("TitleString", getString(R.string.statement_bill_title));
			pi.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 0);
			pi.putExtra("statement_type", 2);
			startActivity(pi);
		} else if ("111".equals(obj.getCode())) {
			pi.setClass(this, ContractListActivity.class);
			pi.putExtra("TitleString", obj.getName());
			startActivity(pi);
		} else if ("101".equals(obj.getCode())) {
			pi.setClass(this, ApprovalListActivity.class);
			pi.putExtra("type", "HTGL");
			pi.putExtra("TitleString", obj.getName());
			startActivity(pi);
		} else if ("102".equals(obj.getCode())) {
			pi.setClass(this, ListSearchFirstNewActivity.class);
			pi.putExtra("TitleString", obj.getName());
			pi.putExtra("type", 8);
			pi.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);
			pi.putExtra("def_org", firstOrg());
			startActivity(pi);
		}
	}

	/**
	 * The user's first organisation code and its name, passed as "def_org". A null or empty list,
	 * or a blank value, gives "".
	 */
	private HashMap<String, String> firstOrg() {
		HashMap<String, String> org = new HashMap<String, String>();
		String oc = "";
		if (app.currentUser.getOrgCodeList() != null
				&& app.currentUser.getOrgCodeList().size() > 0)
			oc = app.currentUser.getOrgCodeList().get(0);
		String on = "";
		if (app.currentUser.getOrgCodeListName() != null
				&& app.currentUser.getOrgCodeListName().size() > 0)
			on = app.currentUser.getOrgCodeListName().get(0);
		// The keys are "name" and "orgCode". The name and the code come from separate lists, so
		// either list can be empty while the other still supplies a value.
		org.put("name", StringUtils.isEmpty(on) ? "" : on);
		org.put("orgCode", StringUtils.isEmpty(oc) ? "" : oc);
		return org;
	}

}
