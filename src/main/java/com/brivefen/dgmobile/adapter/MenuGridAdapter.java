/*
 * Backs a menu grid in which each entry is a name plus a string code. The code alone picks both
 * the icon drawn in getView and the screen or dialog that onItemClick opens, so a code added to
 * one chain needs a matching branch in the other. normalizeItems reshapes the list before display:
 * it pads the list with blank entries to fill a row of four, or caps it at twelve with a synthetic
 * "more" entry, then notifies the view. The adapter is also the grid's click listener and starts
 * screens from the activity given to the constructor, so clicks read the same list that was
 * rendered.
 */
package com.brivefen.dgmobile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.AnnouncementActivity;
import com.brivefen.dgmobile.AuctionsListActivity;
import com.brivefen.dgmobile.ContractCollectListActivity;
import com.brivefen.dgmobile.ContractPayActivity;
import com.brivefen.dgmobile.CountryAssetsListActivity;
import com.brivefen.dgmobile.CountryContractListActivity;
import com.brivefen.dgmobile.CountryNewsListActivity;
import com.brivefen.dgmobile.CountryNoticeListActivity;
import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.FunctionsListActivity;
import com.brivefen.dgmobile.GovernmentworkActivity;
import com.brivefen.dgmobile.ListSearchFirstNewActivity;
import com.brivefen.dgmobile.ManagementActivity;
import com.brivefen.dgmobile.MenuMoreActivity;
import com.brivefen.dgmobile.MyContractListActivity;
import com.brivefen.dgmobile.OnlineTradeListActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.RegulationsListActivity;
import com.brivefen.dgmobile.RequireActivity;
import com.brivefen.dgmobile.TanderListActivity;
import com.brivefen.dgmobile.TurnoverListActivity;
import com.brivefen.dgmobile.UserManagementActivity;
import com.brivefen.dgmobile.VoteListActivity;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.MenuVo;
import com.google.zxing.client.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能菜单Adapter 用于GridView
 *
 */
public class MenuGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	/**
	 * Used to inflate cells, read string resources and start activities; screens started for a
	 * result report back to this activity's onActivityResult.
	 */
	private final Activity activity;
	/**
	 * Not final because normalizeItems may swap in a trimmed copy; getItems returns whichever list
	 * is current.
	 */
	private List<MenuVo.DatalistVo> items;

	public MenuGridAdapter(Activity activity, List<MenuVo.DatalistVo> items) {
		this.activity = activity;
		// A null list becomes an empty one, so getCount and normalizeItems can call size without a
		// null check.
		this.items = items == null ? new ArrayList<MenuVo.DatalistVo>() : items;
	}

	/**
	 * Returns the live list, including any blank or "more" entries that normalizeItems added.
	 */
	public List<MenuVo.DatalistVo> getItems() {
		return items;
	}

	/**
	 * 格式化功能块列表，使不足(少于12块)的位置占成空白(无图标)
	 */
	public void normalizeItems() {
		// An empty list is left empty, and only the notify call runs.
		int size = items.size();
		if (size > 0) {
			if (size <= 12) {
				// Pads up to the next multiple of four, capped at twelve. For example, 2 items get
				// 2 blanks (to 4), 6 get 2 (to 8) and 10 get 2 (to 12), while exactly 4, 8 or 12
				// get none.
				int li = size < 4 ? 4 - size : 0;
				if (size > 4 && size <= 8)
					li = 8 - size;
				if (size > 8 && size <= 12)
					li = 12 - size;
				for (int i = 0; i < li; i++) {
					// Blank entries have an empty name and code, so getView clears their icon and
					// onItemClick matches no branch for them; they are appended to the current
					// list in place.
					MenuVo vo = new MenuVo();
					MenuVo.DatalistVo item = vo.new DatalistVo();
					item.setName("");
					item.setCode("");
					items.add(item);
				}
			}

			// 如果超过12块，只保留前11块，第12块用“更多”代替
			if (size > 12) {
				// With more than 12 entries, a new list is built from the first 11 plus a "more"
				// entry, so the result always has 12 and the previous list object keeps its full
				// length.
				List<MenuVo.DatalistVo> temp = new ArrayList<MenuVo.DatalistVo>();
				for (int i = 0; i < 11; i++) {
					temp.add(items.get(i));
				}
				// The "more" code must equal the "19846" branches in getView and onItemClick,
				// which give it icon_more and open MenuMoreActivity with the R.string.more title.
				MenuVo vo = new MenuVo();
				MenuVo.DatalistVo item = vo.new DatalistVo();
				item.setName(activity.getString(R.string.more));
				item.setCode("19846"); // 更多 功能代码固定
				temp.add(item);
				items = temp;
			}
		}
		// Runs on every path. A second call adds nothing, because the list then holds 0, 4, 8 or
		// 12 entries.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, since entries carry no id of their own.
		return position;
	}

	/**
	 * Holds the cell's child views in the recycled view's tag, so findViewById runs only when a
	 * cell is first inflated.
	 */
	class ViewHolder {
		LinearLayout layout;
		ImageView icon;
		TextView text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		MenuVo.DatalistVo item = items.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.grid_mune_item, null);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.llMenuItem);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.menu_image);
			viewHolder.text = (TextView) convertView
					.findViewById(R.id.menu_text);
			// Storing the holder in the tag lets a recycled convertView be rebound below without
			// new lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Name and code must both be non-null; trim throws on a null code, and surrounding spaces
		// are ignored when matching.
		viewHolder.text.setText(item.getName());
		String code = item.getCode().trim();
		// 招标公告
		if (code.equals("100598")) {
			viewHolder.icon.setImageResource(R.drawable.icon_bidding);
		}
		// 成交公告
		else if (code.equals("100624")) {
			viewHolder.icon.setImageResource(R.drawable.icon_deal);
		}
		// 转让公告
		else if (code.equals("100609")) {
			viewHolder.icon.setImageResource(R.drawable.icon_bargain);
		}
		// 需求公告
		else if (code.equals("100610")) {
			viewHolder.icon.setImageResource(R.drawable.icon_demand);
		}
		// 政府招标
		else if (code.equals("101029")) {
			viewHolder.icon.setImageResource(R.drawable.icon_government);
		}
		// 流拍公告
		else if (code.equals("101021")) {
			viewHolder.icon.setImageResource(R.drawable.icon_failing);
		}
		// 网上受理
		else if (code.equals("6")) {
			viewHolder.icon.setImageResource(R.drawable.icon_online);
		}
		// 村委资产
		else if (code.equals("3")) {
			viewHolder.icon.setImageResource(R.drawable.icon_village_property);
		}
		// 合同管理
		else if (code.equals("2")) {
			viewHolder.icon.setImageResource(R.drawable.icon_contract_m);
		}
		// 合同缴费
		else if (code.equals("201")) {
			viewHolder.icon.setImageResource(R.drawable.icon_pay_contract);
		}
		// 我的合同
		else if (code.equals("200")) {
			viewHolder.icon.setImageResource(R.drawable.icon_my_contract);
		}
		// 农村公示公开
		else if (code.equals("100")) {
			viewHolder.icon.setImageResource(R.drawable.icon_public);
		}
		// 镇政府合同管理
		else if (code.equals("13")) {
			viewHolder.icon.setImageResource(R.drawable.icon_country_contract);
		}
		// 镇政府固定资产
		else if (code.equals("14")) {
			viewHolder.icon.setImageResource(R.drawable.icon_village_property);
		}
		// 镇政府重大事项
		else if (code.equals("15")) {
			viewHolder.icon.setImageResource(R.drawable.icon_important_event);
		}
		// 合同款项表
		else if (code.equals("10")) {
			viewHolder.icon.setImageResource(R.drawable.icon_contract_receivables);
		}
		// 办公自动化
		else if (code.equals("9")) {
			viewHolder.icon.setImageResource(R.drawable.icon_quickoffice);
		}
		// 股权管理
		else if (code.equals("12")) {
			viewHolder.icon.setImageResource(R.drawable.icon_equity);
		}
		// 财务管理
		else if (code.equals("4")) {
			viewHolder.icon.setImageResource(R.drawable.icon_financial_m);
		}
		// 理财转让
		else if (code.equals("116")) {
			viewHolder.icon.setImageResource(R.drawable.icon_financial_management);
		}
		// 报表制作
		else if (code.equals("5")) {
			viewHolder.icon.setImageResource(R.drawable.icon_form);
		}
		// 通告公示
		else if (code.equals("16")) {
			viewHolder.icon.setImageResource(R.drawable.icon_inform);
		}
		// 新闻中心
		else if (code.equals("17")) {
			viewHolder.icon.setImageResource(R.drawable.icon_news);
		}

		// 更多
		else if (code.equals("19846")) {
			viewHolder.icon.setImageResource(R.drawable.icon_more);
		}

		// 台账查询
		else if (code.equals("202")) {
			viewHolder.icon.setImageResource(R.drawable.icon_record);
		}
		// 二维码扫描
		else if (code.equals("203")) {
			viewHolder.icon.setImageResource(R.drawable.icon_rent);
		}
		// 党务信息
		else if (code.equals("204")) {
			viewHolder.icon.setImageResource(R.drawable.icon_inf);
		}
		// 法规政策
		else if (code.equals("205")) {
			viewHolder.icon.setImageResource(R.drawable.icon_law);
		}
		// 用户管理
		else if (code.equals("117")) {
			viewHolder.icon.setImageResource(R.drawable.icon_usermanagement);
		} else {
			// Any unmatched code, including the empty code of padding entries, clears the image so
			// a recycled cell does not keep the previous entry's icon.
			viewHolder.icon.setImageBitmap(null);
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the same list getView drew, and the name is trimmed too, so it must
		// also be non-null.
		MenuVo.DatalistVo item = items.get(position);
		String code = item.getCode().trim();

		String title = item.getName().trim();
		// The matching branch fills this one Intent; an unmatched code, such as a padding entry,
		// leaves it unused and the click does nothing.
		Intent intent = new Intent();
		// 招标公告
		if (code.equals("100598")) {
			intent.setClass(activity, TanderListActivity.class);
			intent.putExtra("title", title);
			// Several announcement-style screens start for a result with request code 10086; most
			// other branches use startActivity and get nothing back.
			activity.startActivityForResult(intent, 10086);
		}
		// 成交公告
		else if (code.equals("100624")) {
			intent.setClass(activity, AnnouncementActivity.class);
			intent.putExtra("title", title);
			activity.startActivityForResult(intent, 10086);
		}
		// 转让公告
		else if (code.equals("100609")) {
			intent.setClass(activity, TurnoverListActivity.class);
			intent.putExtra("title", title);
			activity.startActivityForResult(intent, 10086);
		}
		// 需求公告
		else if (code.equals("100610")) {
			intent.setClass(activity, RequireActivity.class);
			intent.putExtra("title", title);
			activity.startActivityForResult(intent, 10086);
		}
		// 政府采购
		else if (code.equals("101029")) {
			intent.setClass(activity, GovernmentworkActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
		// 流拍公告
		else if (code.equals("101021")) {
			intent.setClass(activity, AuctionsListActivity.class);
			intent.putExtra("title", title);
			activity.startActivityForResult(intent, 10086);
		}
		// 网上受理页面
		else if (code.equals("6")) {
			intent.setClass(activity, OnlineTradeListActivity.class);
			intent.putExtra("title", title);
			activity.startActivityForResult(intent, 10086);
		}
		// 村委资产
		else if (code.equals("3")) {
			intent.setClass(activity, ManagementActivity.class);
			// ManagementActivity handles codes "3", "2", "9", "4", "116" and "5"; these branches
			// differ only in passing the menu code itself as the "type" string extra.
			intent.putExtra("type", "3");
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
		// 合同管理
		else if (code.equals("2")) {
			intent.setClass(activity, ManagementActivity.class);
			intent.putExtra("type", "2");
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
		// 办公自动化OA
		else if (code.equals("9")) {
			intent.setClass(activity, ManagementActivity.class);
			intent.putExtra("type", "9");
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
		// 财务管理
		else if (code.equals("4")) {
			intent.setClass(activity, ManagementActivity.class);
			intent.putExtra("type", "4");
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
		// 用户管理
		else if (code.equals("117")) {
			// Unlike the other screens, this one gets no title extra.
			intent.setClass(activity, UserManagementActivity.class);
			activity.startActivity(intent);
		}

		// 理财转让
		else if (code.equals("116")) {
			intent.setClass(activity, ManagementActivity.class);
			intent.putExtra("type", "116");
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}

		// 报表制作
		else if (code.equals("5")) {
			intent.setClass(activity, ManagementActivity.class);
			intent.putExtra("type", "5");
			intent.putExtra("title", title);
			activity.startActivity(intent);

		} else if (code.equals("12")) {
			HashMap<String, String> defOrg = new HashMap<String, String>();
			String orgCode = "";
			String orgName = "";
			// Code "12" needs currentUser to be set on the application. It takes the user's first
			// org code and name, each defaulting to "" when its list is null or empty.
			DgApplication application = (DgApplication) activity.getApplication();
			if (application.currentUser.getOrgCodeList() != null
					&& application.currentUser.getOrgCodeList().size() > 0) {
				orgCode = application.currentUser.getOrgCodeList().get(0);
			}

			if (application.currentUser.getOrgCodeListName() != null
					&& application.currentUser.getOrgCodeListName().size() > 0) {
				orgName = application.currentUser.getOrgCodeListName().get(0);
			}

			defOrg.put("name", StringUtils.isEmpty(orgName) ? "" : orgName);
			defOrg.put("orgCode", StringUtils.isEmpty(orgCode) ? "" : orgCode);

			intent.setClass(activity, ListSearchFirstNewActivity.class);
			// Here "type" is an int extra and the title key is "TitleString", unlike the string
			// "type" and "title" keys used elsewhere, so the receiver must read the matching kind
			// and key.
			intent.putExtra("type", 7);
			intent.putExtra("TitleString", title);
			intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);
			// A HashMap is Serializable, so the default organisation travels as a serializable
			// extra.
			intent.putExtra("def_org", defOrg);
			activity.startActivity(intent);

		} 
		// 镇政府固定资产
		else if (code.equals("14")) {
			intent.setClass(activity, CountryAssetsListActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
		// 镇政府合同管理
		else if (code.equals("13")) {
			intent.setClass(activity, CountryContractListActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
		// 镇政府重大事项
		else if (code.equals("15")) {
			intent.setClass(activity, VoteListActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);

		}
		else if(code.equals("100")){
			//农村三资
			intent.setClass(activity, ListSearchFirstNewActivity.class);
			// Opens the same search screen as code "12", but with type 13, level 0 and no default
			// organisation.
			intent.putExtra("TitleString", title);
			intent.putExtra("type", 13);
			intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 0);
			activity.startActivity(intent);
		}
		// 合同款项表
		else if (code.equals("10")) {
			intent.setClass(activity, ContractCollectListActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
		// 通告公示
		else if (code.equals("16")) {
			intent.setClass(activity, CountryNoticeListActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
		// 新闻中心
		else if (code.equals("17")) {
			intent.setClass(activity, CountryNewsListActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}

		// 更多
		else if (code.equals("19846")) {
			intent.setClass(activity, MenuMoreActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}

		// 合同缴费
		else if (code.equals("201")) {
			intent.setClass(activity, ContractPayActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}

		// 我的合同
		else if (code.equals("200")) {
			intent.setClass(activity, MyContractListActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}

		// 台账查询
		else if (code.equals("202")) {
			// Code "202" opens no screen; it only shows a one-button dialog built from string
			// resources.
			AlertViewFactory.showConfirm(activity,
					activity.getString(R.string.dialog_default_title),
					activity.getString(R.string.stay_tuned),
					activity.getString(R.string.dialog_default_yes_btn_name),
					null);
		}
		// 二维码扫描
		else if (code.equals("203")) {
			//扫一扫
			intent.setClass(activity, CaptureActivity.class);
			// The scanner uses its own request code, 1011, so the hosting activity can tell its
			// result apart from the 10086 screens.
			activity.startActivityForResult(intent, 1011);

		}
		// 法规政策
		else if (code.equals("205")) {
			intent.setClass(activity, RegulationsListActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
		// 党务信息
		else if (code.equals("204")) {
			intent.setClass(activity, FunctionsListActivity.class);
			intent.putExtra("title", title);
			activity.startActivity(intent);
		}
	}

}
