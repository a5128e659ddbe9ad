/*
 * Supplies the cells of a menu grid and handles taps on them. The entries are kept in mList.
 * Either refresh method pads that list with blank entries to fill the last row, or cuts it down
 * and appends a "more" entry, and then tells the grid to redraw. getView picks each cell's icon
 * from the entry's trimmed code, and onItemClick uses the same code to start a screen from the
 * host activity. Entries whose code matches no branch, such as the blank padding entries, show no
 * icon and do nothing when tapped.
 */
package com.brivefen.dgmobile.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.AnnouncementActivity;
import com.brivefen.dgmobile.AuctionsListActivity;
import com.brivefen.dgmobile.BlackListHomeActivity;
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
import com.brivefen.dgmobile.LoginActivity;
import com.brivefen.dgmobile.ManagementActivity;
import com.brivefen.dgmobile.MenuMoreActivity;
import com.brivefen.dgmobile.MyContractListActivity;
import com.brivefen.dgmobile.MyWebViewActivity;
import com.brivefen.dgmobile.NormalWebViewActivity;
import com.brivefen.dgmobile.OnlineTradeListActivity;
import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.RegulationsListActivity;
import com.brivefen.dgmobile.RequireActivity;
import com.brivefen.dgmobile.SocialSecurityTurnToPayHomeActivity;
import com.brivefen.dgmobile.TanderListActivity;
import com.brivefen.dgmobile.TurnoverListActivity;
import com.brivefen.dgmobile.UserManagementActivity;
import com.brivefen.dgmobile.VoteListActivity;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.vo.MenuVo;
import com.google.zxing.client.android.CaptureActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.me.JSONObject;

/**
 * Serves as both the data source and the item click listener, so the same mList indexes the drawn
 * cells and the tapped position. Taps do nothing unless the grid has this adapter set as its click
 * listener.
 */
public class MenuAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	/**
	 * Never null after construction or refresh(List), since both replace a null list with an empty
	 * one. The field holds the list that was passed in, not a copy, so padding adds blank entries
	 * to the caller's own list.
	 */
	private List<MenuVo.DatalistVo> mList;
	/**
	 * Used to inflate cells, read string resources and start every screen, so results from the
	 * for-result launches return to this activity.
	 */
	private final Activity mActivity;
	DisplayImageOptions options;
	
	/**
	 * Stores the list as given, without the padding or "more" entry that refresh applies, so the
	 * cell layout depends on which refresh is called afterwards.
	 */
	public MenuAdapter(Activity activity, List<MenuVo.DatalistVo> list) {
		mActivity = activity;
		mList = list == null ? new ArrayList<MenuVo.DatalistVo>() : list;
	}
	
	/**
	 * Returns the whole backing list, including any blank padding and the "more" entry. It is an
	 * overload that is separate from getItem(int).
	 */
	public List<MenuVo.DatalistVo> getItem(){
		return mList;
	}
	
	/**
	 * Worked cases: 3 entries gain 1 blank to make 4, 6 gain 2 to make 8, and 11 gain 1 to make
	 * 12. Exactly 4, 8 or 12 entries gain none. With 13 or more, only the first 11 are kept and
	 * the "more" entry is added, so this path never yields more than 12 cells. A null or empty
	 * list ends up as an empty grid.
	 */
	public void refresh(List<MenuVo.DatalistVo> list) {
		list = list == null ? new ArrayList<MenuVo.DatalistVo>() : list;
		int count = list.size();
		if (count > 0) {
			/* 补足列数 */
			if (count <= 12) {
				// count is the size before padding. list.add below grows the list, but each range
				// check uses the original size.
				int repair = 0;
				if (count < 4) {
					repair = 4 - count;
				}
				if (count > 4 && count <= 8) {
					repair = 8 - count;
				}
				if (count > 8 && count <= 12) {
					repair = 12 - count;
				}
				// Blank entries get an empty name and code, not null, because getView and
				// onItemClick call methods on both values.
				for (int i = 0; i < repair; i++) {
					MenuVo menuVo = new MenuVo();
					MenuVo.DatalistVo datalistInfo = menuVo.new DatalistVo();
					datalistInfo.setName("");
					datalistInfo.setCode("");
					list.add(datalistInfo);
				}
			}
			/* 添加"更多",11个菜单+"更多" */
			if (count > 12) {
				List<MenuVo.DatalistVo> temp = new ArrayList<MenuVo.DatalistVo>();
				for (int i = 0; i < 11; i++) {
					temp.add(list.get(i));
				}
				MenuVo menuVo = new MenuVo();
				MenuVo.DatalistVo datalistInfo = menuVo.new DatalistVo();
				datalistInfo.setName(mActivity.getString(R.string.more));
				// getView and onItemClick match this code to show the "more" icon and to open
				// MenuMoreActivity.
				datalistInfo.setCode("19846");
				temp.add(datalistInfo);
				// Entries after the eleventh are dropped. MenuMoreActivity is started with only a
				// title, so it does not receive them from this adapter.
				list = temp;
			}
		}
		mList = list;
		// Needed after swapping the list so the grid asks getCount and getView again; without it
		// the old cells stay on screen.
		notifyDataSetChanged();
	}
	
	/**
	 * Reworks the current mList in place, using i as the cell limit. When count is at most i, the
	 * padding still follows the fixed steps of 4, 8 and 12: with i = 8 and count 7, one blank is
	 * added, while a count above 12 gets nothing. When count exceeds i, the first i - 1 entries
	 * are kept and "more" is added, so i = 8 and count 10 give 7 entries plus "more".
	 */
	public void refresh(int i,boolean is) {
		int count = mList.size();
		Log.i("【输出】", "mList.size() = " + count);
		if (count > 0) {
			/* 补足列数 */
			if (count <= i) {
				int repair = 0;
				if (count < 4) {
					repair = 4 - count;
				}
				if (count > 4 && count <= 8) {
					repair = 8 - count;
				}
				if (count > 8 && count <= 12) {
					repair = 12 - count;
				}
				for (int j = 0; j < repair; j++) {
					MenuVo menuVo = new MenuVo();
					MenuVo.DatalistVo datalistInfo = menuVo.new DatalistVo();
					datalistInfo.setName("");
					datalistInfo.setCode("");
					// Padding goes into mList itself. A second call on an unchanged list finds a
					// size of 4, 8 or 12 and adds nothing.
					mList.add(datalistInfo);
				}
			}
			/* 添加"更多",i-1个菜单+"更多" */
			if (count > i) {
				List<MenuVo.DatalistVo> temp = new ArrayList<MenuVo.DatalistVo>();
				// Assumes i is at least 1. Because count > i, at least i - 1 entries exist to
				// copy.
				for (int j = 0; j < i-1; j++) {
					temp.add(mList.get(j));
				}
				MenuVo menuVo = new MenuVo();
				MenuVo.DatalistVo datalistInfo = menuVo.new DatalistVo();
				datalistInfo.setName(mActivity.getString(R.string.more));
				datalistInfo.setCode("19846");
				temp.add(datalistInfo);
				
				mList = temp;
			}
		}
		 
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow the order of cells and not the entries, and
		// they change when refresh reorders or trims the list.
		return position;
	}

	/**
	 * Reuses the recycled cell and its holder when the grid offers one. Only a freshly inflated
	 * cell reads the IsOldVersion preference, so changing that flag affects only cells created
	 * after the change.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		View mView;
		GridViewHolder mHolder;
		if (convertView == null) {
			mHolder = new GridViewHolder();
			mView = View.inflate(mActivity, R.layout.grid_mune_item,
					null);
			mHolder.llMenuItem = (LinearLayout) mView.findViewById(R.id.llMenuItem);
			mHolder.img_subject = (ImageView) mView
					.findViewById(R.id.menu_image);
			mHolder.text_subject = (TextView) mView
					.findViewById(R.id.menu_text);
				    
			
			// The flag defaults to false when it is absent. True gives an icon bound of 80 pixels
			// and text at 18 sp; false gives 56 pixels and 12 sp.
			boolean IsOldVersion = SharedPrefs.getBoolean2(mActivity, "IsOldVersion", false);
			
			if(IsOldVersion){
				Log.i("【输出】", "IsOldVersion");
				
				mHolder.img_subject.setMaxWidth(80);
				mHolder.img_subject.setMaxHeight(80);
				
				mHolder.text_subject.setTextSize(18);
			}else{
				Log.i("【输出】", "IsOldVersion2");
				
				mHolder.img_subject.setMaxWidth(56);
				mHolder.img_subject.setMaxHeight(56);
				
				mHolder.text_subject.setTextSize(12);
			}
			
			// The holder is stored as the view's tag so the else branch can recover the child
			// views without calling findViewById again.
			mView.setTag(mHolder);
		} else {
			mView = convertView;
			mHolder = (GridViewHolder) mView.getTag();
		}
		// The name and code of every entry are dereferenced here and below, so entries need
		// non-null values for both.
		MenuVo.DatalistVo datalistInfo = mList.get(position);
		mHolder.text_subject.setText(datalistInfo.getName());
		
		// Only logs names that are exactly eight characters long; the cell itself is not changed.
		if(datalistInfo.getName().length() == 8){
			Log.i("【输出】", datalistInfo.getName()+"length() = " + datalistInfo.getName().length());
			
		}
		
		
		// The code is trimmed before matching, so whitespace around it in the data does not stop a
		// match. onItemClick matches on the same trimmed code. Codes 3 and 14 share an icon, as do
		// 210 and 211.
		String codeString = datalistInfo.getCode().trim();
		if(codeString.equals("100598")){
			mHolder.img_subject.setImageResource(R.drawable.icon_bidding);
		} else if(codeString.equals("100624")){
			mHolder.img_subject.setImageResource(R.drawable.icon_deal);
		} else if(codeString.equals("100609")){
			mHolder.img_subject.setImageResource(R.drawable.icon_bargain);
		} else if(codeString.equals("100610")){
			mHolder.img_subject.setImageResource(R.drawable.icon_demand);
		} else if(codeString.equals("101029")){
			mHolder.img_subject.setImageResource(R.drawable.icon_government);
		} else if(codeString.equals("101021")){
			mHolder.img_subject.setImageResource(R.drawable.icon_failing);
		} else if(codeString.equals("6")){
			mHolder.img_subject.setImageResource(R.drawable.icon_online);
		} else if(codeString.equals("3")){
			mHolder.img_subject.setImageResource(R.drawable.icon_village_property);
		} else if(codeString.equals("2")){
			mHolder.img_subject.setImageResource(R.drawable.icon_contract_m);
		}  else if(codeString.equals("201")){
			mHolder.img_subject.setImageResource(R.drawable.icon_pay_contract);
		} else if(codeString.equals("200")){
			mHolder.img_subject.setImageResource(R.drawable.icon_my_contract);
		} else if(codeString.equals("100")){
			mHolder.img_subject.setImageResource(R.drawable.icon_public);
		} else if(codeString.equals("13")){
			mHolder.img_subject.setImageResource(R.drawable.icon_country_contract);
		} else if(codeString.equals("14")){
			mHolder.img_subject.setImageResource(R.drawable.icon_village_property);
		} else if(codeString.equals("15")){
			mHolder.img_subject.setImageResource(R.drawable.icon_important_event);
		} else if(codeString.equals("10")){
			mHolder.img_subject.setImageResource(R.drawable.icon_contract_receivables);
		} else if(codeString.equals("9")){
			mHolder.img_subject.setImageResource(R.drawable.icon_quickoffice);
		} else if(codeString.equals("12")){
			mHolder.img_subject.setImageResource(R.drawable.icon_equity);
			
		}  else if(codeString.equals("4")){
			mHolder.img_subject.setImageResource(R.drawable.icon_financial_m);
			
			
		}  else if(codeString.equals("116")){
			mHolder.img_subject.setImageResource(R.drawable.icon_financial_management);
		} else if(codeString.equals("5")){
			mHolder.img_subject.setImageResource(R.drawable.icon_form);
		} else if(codeString.equals("16")){
			mHolder.img_subject.setImageResource(R.drawable.icon_inform);
		} else if(codeString.equals("17")){
			mHolder.img_subject.setImageResource(R.drawable.icon_news);
		} else if(codeString.equals("19846")){ //更多
			mHolder.img_subject.setImageResource(R.drawable.icon_more);
		} else if(codeString.equals("202")){
			mHolder.img_subject.setImageResource(R.drawable.icon_record);
		} else if(codeString.equals("203")){
			mHolder.img_subject.setImageResource(R.drawable.icon_rent);
		} else if(codeString.equals("204")){
			mHolder.img_subject.setImageResource(R.drawable.icon_inf);
		} else if(codeString.equals("205")){
			mHolder.img_subject.setImageResource(R.drawable.icon_law);
		}  else if(codeString.equals("117")){
			mHolder.img_subject.setImageResource(R.drawable.icon_usermanagement);
		} else if(codeString.equals("206")){
			mHolder.img_subject.setImageResource(R.drawable.icon_help_manager);
		} else if(codeString.equals("207")){ //股东分红 
			mHolder.img_subject.setImageResource(R.drawable.icon_shareholder_dividend);
		} else if(codeString.equals("208")){
			mHolder.img_subject.setImageResource(R.drawable.icon_social_security_inquiry);
		} else if(codeString.equals("209")){
			mHolder.img_subject.setImageResource(R.drawable.icon_black_list);
		} else if(codeString.equals("210")){ //社保缴费
			mHolder.img_subject.setImageResource(R.drawable.icon_social_security_home_pay);
		} else if(codeString.equals("211")){ //代发记录
			mHolder.img_subject.setImageResource(R.drawable.icon_social_security_home_pay);
		} else {
			// Clears any icon left on a recycled cell. Without this step, a blank padding cell
			// could show the icon of the entry it displayed before.
			mHolder.img_subject.setImageBitmap(null);
		}
		 
		return mView;
	}

	/**
	 * Looks up the tapped entry by position in the same mList that getView draws, then chooses a
	 * screen by the trimmed code. Most branches pass the entry's name as the title extra.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MenuVo.DatalistVo datalistInfo = mList.get(position);
		String codeString = datalistInfo.getCode().trim();
		String titleString = datalistInfo.getName().trim();
		Intent intent = new Intent();	
		
		// This and several other list screens start with request code 10086, so their result goes
		// back to the host activity; the other branches use startActivity and return nothing.
		if(codeString.equals("100598")){
			intent.setClass(mActivity, TanderListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivityForResult(intent, 10086);
		} else if(codeString.equals("100624")){
			intent.setClass(mActivity, AnnouncementActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivityForResult(intent, 10086);
		} else if(codeString.equals("100609")){
			intent.setClass(mActivity, TurnoverListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivityForResult(intent, 10086);
		} else if(codeString.equals("100610")){
			intent.setClass(mActivity, RequireActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivityForResult(intent, 10086);
		} else if(codeString.equals("101029")){
			intent.setClass(mActivity, GovernmentworkActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("101021")){
			intent.setClass(mActivity, AuctionsListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivityForResult(intent, 10086);
		} else if(codeString.equals("6")){
			intent.setClass(mActivity, OnlineTradeListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivityForResult(intent, 10086);
		} else if(codeString.equals("3")){
			// Codes 3, 2, 9, 4, 116 and 5 all open ManagementActivity and pass the code itself as
			// the string extra "type", which is how that screen tells them apart.
			intent.setClass(mActivity, ManagementActivity.class);
			intent.putExtra("type", "3");
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("2")){
			intent.setClass(mActivity, ManagementActivity.class);
			intent.putExtra("type", "2");
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("9")){
			intent.setClass(mActivity, ManagementActivity.class);
			intent.putExtra("type", "9");
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("4")){
			intent.setClass(mActivity, ManagementActivity.class);
			intent.putExtra("type", "4");
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("117")){
			// This branch passes no title extra.
			intent.setClass(mActivity, UserManagementActivity.class);
			mActivity.startActivity(intent);
		} else if(codeString.equals("116")){
			intent.setClass(mActivity, ManagementActivity.class);
			intent.putExtra("type", "116");
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("5")){
			intent.setClass(mActivity, ManagementActivity.class);
			intent.putExtra("type", "5");
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("12")){
			
			// Uses the current user's first org code and first org name as a default organisation.
			// If either list is null or empty, an empty string is sent for that value.
			HashMap<String, String> orgMap = new HashMap<String, String>();
			String defname = "";
			String deforgCode = "";
			
			DgApplication dgApplication = (DgApplication)mActivity.getApplication();
			List<String> orgList = dgApplication.currentUser.getOrgCodeList();
			if (orgList != null && dgApplication.currentUser.getOrgCodeList().size()>0) {
				deforgCode = dgApplication.currentUser.getOrgCodeList().get(0);
			}
			if (dgApplication.currentUser.getOrgCodeListName() !=null && dgApplication.currentUser.getOrgCodeListName().size()>0) {
				defname = dgApplication.currentUser.getOrgCodeListName().get(0);
			}
			if (StringUtils.isEmpty(defname)) {
				defname = "";
			}
			if (StringUtils.isEmpty(deforgCode)) {
				deforgCode = "";
			}
			
			orgMap.put("name", defname);
			orgMap.put("orgCode", deforgCode);
			intent.setClass(mActivity, ListSearchFirstNewActivity.class);
			// Here, and for code 100, "type" is an int extra (7 or 13), unlike the string "type"
			// extras sent to ManagementActivity. The receiver has to read it with the matching
			// getter.
			intent.putExtra("type", 7);
			intent.putExtra("TitleString", titleString);
			intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 3);
			// HashMap is Serializable, so the map is carried as a serializable extra.
			intent.putExtra("def_org", orgMap);
			mActivity.startActivity(intent);
			
		} else if(codeString.equals("14")){
			intent.setClass(mActivity, CountryAssetsListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("13")){
			intent.setClass(mActivity, CountryContractListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("15")){
			intent.setClass(mActivity, VoteListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("100")){
			// Code 100 opens the same search screen as code 12, but passes level 0 and no def_org
			// instead of level 3 and the user's organisation.
			intent.setClass(mActivity, ListSearchFirstNewActivity.class);
			intent.putExtra("TitleString", titleString);
			intent.putExtra("type", 13);
			intent.putExtra(ListSearchFirstNewActivity.LEVEL_KEY, 0);
			mActivity.startActivity(intent);
		} else if(codeString.equals("10")){
			intent.setClass(mActivity, ContractCollectListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("16")){
			intent.setClass(mActivity, CountryNoticeListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("17")){
			intent.setClass(mActivity, CountryNewsListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("19846")){ //更多
			intent.setClass(mActivity, MenuMoreActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("201")){
			intent.setClass(mActivity, ContractPayActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("200")){
			intent.setClass(mActivity, MyContractListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("202")){
			// Shows a confirm dialog and opens no screen.
			AlertViewFactory.showConfirm(mActivity, mActivity.getString(R.string.dialog_default_title), mActivity.getString(R.string.stay_tuned), mActivity.getString(R.string.dialog_default_yes_btn_name), null);

		}  else if(codeString.equals("203")){
			// 扫一扫: the scanner's result comes back to the host activity under request code 1011.
			intent.setClass(mActivity, CaptureActivity.class);
			mActivity.startActivityForResult(intent, 1011);
		} else if(codeString.equals("205")){
			intent.setClass(mActivity, RegulationsListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		} else if(codeString.equals("204")){
			intent.setClass(mActivity, FunctionsListActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		}   else if(codeString.equals("206")){
			intent.setClass(mActivity, NormalWebViewActivity.class);
			
			// The help page URL is AppConfig.cmsIp followed by AppConfig.helpManagerUrl, with
			// nothing added per user.
			String url = AppConfig.cmsIp + AppConfig.helpManagerUrl;
			
			intent.putExtra("url", url);
			intent.putExtra("title", titleString);
			intent.putExtra("share", true);
			mActivity.startActivity(intent);
		}  else if(codeString.equals("207")){ //股东分红
			// Codes 207, 210 and 211 all open MyWebViewActivity with the same flags. They differ
			// only in the title and in actionType, which is 1, 2 and 7 respectively.
			intent.setClass(mActivity, MyWebViewActivity.class);
			intent.putExtra("isShowRight", true);
			intent.putExtra("isShowRight1", false);
			
			intent.putExtra("isNeedAuth", false);
			intent.putExtra("type", 1);
			// The title is a fixed literal, not the entry's name as in most branches.
			intent.putExtra("title", "股东分红");

			// actionType is sent twice, once as an int extra and once as the first query parameter
			// of the URL.
			int actionType = 1;
			intent.putExtra("actionType", actionType);
			
			DgApplication dgApplication = (DgApplication)mActivity.getApplication();
			// The base parameters from CommonUtils get the user's uid and token added. The JSON
			// text is then URL-encoded as the params value, so its quotes and braces survive in
			// the query.
			JSONObject dataJsonObject = CommonUtils.buildBaseParams(mActivity);
			dataJsonObject.put("uid", dgApplication.currentUser.getUid());
			dataJsonObject.put("token", dgApplication.currentUser.getToken());
			
			StringBuilder stringBuilder = new StringBuilder();
			// If encoding throws, the exception is only printed and the URL is built from whatever
			// the builder holds, which may lack params. Each value ends with "&", so the query has
			// a trailing "&".
			try {
				stringBuilder.append("actionType=").append(actionType).append("&");
				stringBuilder.append("params=").append(URLEncoder.encode(dataJsonObject.toString(), "UTF-8")).append("&");
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			
			String strParams = stringBuilder.toString();
			// The host and port come from AppConfig. Only the query part changes between the
			// web-view branches.
			String totalUrlStr = "https://" + AppConfig.sub + ":"+AppConfig.port+"/rmis/rmis/mobile/dispatcherAction!registerExecute.action?"+strParams;	
			
			intent.putExtra("url", totalUrlStr);
			mActivity.startActivity(intent);
		}   else if(codeString.equals("208")){
			// When the login flag is false, LoginActivity opens with is_main set instead. This
			// branch does not open the requested screen after the login.
			DgApplication dgApplication = (DgApplication)mActivity.getApplication();
			Boolean isLogin = dgApplication.currentUser.getIslogin();
			if (isLogin) {
				intent.setClass(mActivity, SocialSecurityTurnToPayHomeActivity.class);
				intent.putExtra("title", titleString);
				mActivity.startActivity(intent);
			} else {
				intent.putExtra("is_main",true);
				intent.setClass(mActivity, LoginActivity.class);
				mActivity.startActivity(intent);
			}

		}
		else if(codeString.equals("209")){
			intent.setClass(mActivity, BlackListHomeActivity.class);
			intent.putExtra("title", titleString);
			mActivity.startActivity(intent);
		}    else if(codeString.equals("210")){ //社保缴费
			// Unlike 208 and 211, this branch does not check the login flag before building the
			// URL with the user's uid and token.
			intent.setClass(mActivity, MyWebViewActivity.class);
			
			intent.putExtra("isShowRight", true);
			intent.putExtra("isShowRight1", false);
			
			intent.putExtra("isNeedAuth", false);
			intent.putExtra("type", 1);
			intent.putExtra("title", "社保缴费");
			

			int actionType = 2;
			intent.putExtra("actionType", actionType);
			
			DgApplication dgApplication = (DgApplication)mActivity.getApplication();
			JSONObject dataJsonObject = CommonUtils.buildBaseParams(mActivity);
			dataJsonObject.put("uid", dgApplication.currentUser.getUid());
			dataJsonObject.put("token", dgApplication.currentUser.getToken());
			
			StringBuilder stringBuilder = new StringBuilder();
			try {
				stringBuilder.append("actionType=").append(actionType).append("&");
				stringBuilder.append("params=").append(URLEncoder.encode(dataJsonObject.toString(), "UTF-8")).append("&");
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			
			String strParams = stringBuilder.toString();
			String totalUrlStr = "https://" + AppConfig.sub + ":"+AppConfig.port+"/rmis/rmis/mobile/dispatcherAction!registerExecute.action?"+strParams;	
			
			intent.putExtra("url", totalUrlStr);
			mActivity.startActivity(intent);
		}  
		else if(codeString.equals("211")){ //代发记录
			DgApplication dgApplication = (DgApplication)mActivity.getApplication();
			Boolean isLogin = dgApplication.currentUser.getIslogin();
			// Same login check as 208, with the branches in reverse order. The web-view URL is
			// built only for a logged-in user.
			if (!isLogin) {
				intent.putExtra("is_main",true);
				intent.setClass(mActivity, LoginActivity.class);
				mActivity.startActivity(intent);
			} else {
				intent.setClass(mActivity, MyWebViewActivity.class);
				
				intent.putExtra("isShowRight", true);
				intent.putExtra("isShowRight1", false);
						
				intent.putExtra("isNeedAuth", false);
				intent.putExtra("type", 1);
				intent.putExtra("title", "代发记录");
				int actionType = 7;
				intent.putExtra("actionType", actionType);
				JSONObject dataJsonObject = CommonUtils.buildBaseParams(mActivity);
				dataJsonObject.put("uid", dgApplication.currentUser.getUid());
				dataJsonObject.put("token", dgApplication.currentUser.getToken());
						
				StringBuilder stringBuilder = new StringBuilder();
				try {
					stringBuilder.append("actionType=").append(actionType).append("&");
					stringBuilder.append("params=").append(URLEncoder.encode(dataJsonObject.toString(), "UTF-8")).append("&");
				}catch (Exception e) {
					e.printStackTrace();
				}		
				String strParams = stringBuilder.toString();
				String totalUrlStr = "https://" + AppConfig.sub + ":"+AppConfig.port+"/rmis/rmis/mobile/dispatcherAction!registerExecute.action?"+strParams;				
						
				intent.putExtra("url", totalUrlStr);
				mActivity.startActivity(intent);
			}
		} 
	}

	
	/**
	 * Holds the child views found once for each inflated cell and kept in that cell's tag.
	 */
	class GridViewHolder {
		ImageView img_subject;
		TextView text_subject;
		LinearLayout llMenuItem;
	}
	
	
}
