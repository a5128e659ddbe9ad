/*
 * Builds a horizontal row of tabs inside a LinearLayout found in the hosting Activity, with one
 * tab per string resource id, and tracks which tab is selected. initOldTab or initNewTab inflates
 * each tab, records its label and indicator views in two parallel lists, and then selects the
 * first tab through openTab. openTab sets the selected state of those recorded views and stores a
 * 1-based page number, which getTabPage returns. One of the init methods must run before openTab,
 * because openTab iterates the list they set.
 */
package com.brivefen.dgmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;

import java.util.ArrayList;
import java.util.List;

public class TabUtil {

	/**
	 * Both init methods cast this to Activity, so it must be an Activity.
	 */
	private Context mContext;

	private List<Integer> mTabArray;

	/**
	 * 1-based number of the selected tab; it stays 0 until openTab first runs.
	 */
	private int mPage = 0;

	private LinearLayout mTabLinear;

	/**
	 * Index-aligned with mTabArray: entry i of this list and of viewGroup both belong to tab i.
	 */
	private List<TextView> tvGroup = new ArrayList<TextView>();

	private List<View> viewGroup = new ArrayList<View>();

	/**
	 * TabUtil构造函数
	 * 
	 * @param ctx
	 *            上下文对象
	 */
	public TabUtil(Context ctx) {
		mContext = ctx;
	}

	// 打开选项卡
	public void openTab(int index) {
		// Example: index 2 gives mPage 3. Only the views at index are marked selected and all
		// others are cleared, so an index outside 0..size-1 leaves every tab unselected.
		mPage = index + 1; // 页码从1开始
		for (int i = 0; i < mTabArray.size(); i++) {
			if (i == index) {
				tvGroup.get(i).setSelected(true);
				viewGroup.get(i).setSelected(true);
			} else {
				tvGroup.get(i).setSelected(false);
				viewGroup.get(i).setSelected(false);
			}
		}
	}

	/**
	 * 初始化老版本 选项卡
	 * 
	 * @param tabLinearId
	 *            选项卡前布局id
	 * @param TabArray
	 *            选项卡文字名称。用法：Arrays.asList(R.string.tab_select,
	 *            R.string.tab_order, R.string.tab_cart)
	 * @param listener
	 *            选项卡点击监听
	 */
	public void initOldTab(int tabLinearId, List<Integer> TabArray, View.OnClickListener listener) {
		mTabArray = TabArray;
		mTabLinear = (LinearLayout) (((Activity) mContext).findViewById(tabLinearId));
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		for (int i = 0; i < mTabArray.size(); i++) {
			View view = View.inflate(mContext, R.layout.layout_view_tab, null);
			LinearLayout layout = (LinearLayout) View.inflate(mContext, R.layout.layout_linear_tab_singer, null);
			// Each tab gets the screen width divided by the tab count, minus 2 pixels; with 1080
			// px and 3 tabs that is 358 px.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels / mTabArray.size() - 2,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// A 4-pixel-wide divider view follows each tab, including the last one.
			view.setLayoutParams(new ViewGroup.LayoutParams(4, ViewGroup.LayoutParams.MATCH_PARENT));
			layout.setLayoutParams(params);
			mTabLinear.addView(layout);
			mTabLinear.addView(view);
			// The tab's view id is its string resource id, so the shared listener can tell which
			// tab was clicked from v.getId().
			layout.setId(mTabArray.get(i));
			layout.setOnClickListener(listener);
			// The inflated tab layout must hold the label TextView as child 0 and the indicator
			// view as child 1.
			TextView txt = (TextView) layout.getChildAt(0);
			txt.setText(mTabArray.get(i));
			tvGroup.add(txt);
			viewGroup.add(layout.getChildAt(1));
		}
		openTab(0);
	}

	/**
	 * 初始化新版本 选项卡
	 * 
	 * @param tabLinearId
	 *            选项卡前布局id
	 * @param TabArray
	 *            选项卡文字名称。用法：Arrays.asList(R.string.tab_select,
	 *            R.string.tab_order, R.string.tab_cart)
	 * @param listener
	 *            选项卡点击监听
	 * @return LinearLayout TabLinear
	 */
	public LinearLayout initNewTab(int tabLinearId, List<Integer> TabArray, View.OnClickListener listener) {
		mTabArray = TabArray;
		mTabLinear = (LinearLayout) (((Activity) mContext).findViewById(tabLinearId));
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		for (int i = 0; i < mTabArray.size(); i++) {
			RelativeLayout layout = (RelativeLayout) View.inflate(mContext, R.layout.layout_linear_tab_new, null);
			// Unlike the old style, each tab takes its full share of the width, with no gap or
			// divider; 1080 px and 4 tabs give 270 px.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels / mTabArray.size(),
					LinearLayout.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(params);
			mTabLinear.addView(layout);
			layout.setId(mTabArray.get(i));
			layout.setOnClickListener(listener);
			// Child 2 of the tab layout must be a LinearLayout that holds the label at index 0 and
			// the indicator at index 1.
			LinearLayout layout2 = (LinearLayout) layout.getChildAt(2);
			TextView txt = (TextView) layout2.getChildAt(0);
			txt.setText(mTabArray.get(i));
			// The text size is read from the preference for each tab: 18 when "IsOldVersion" is
			// true, otherwise 14, in the scaled-pixel units that setTextSize(float) takes.
			boolean isOldVersion = SharedPreferencesUtil.getBoolean(mContext, "IsOldVersion", false);
			txt.setTextSize(isOldVersion ? 18 : 14);
			tvGroup.add(txt);
			viewGroup.add(layout2.getChildAt(1));
		}
		openTab(0);
		// Returns the container the tabs were added to.
		return mTabLinear;
	}

	// 获取请求页数
	public int getTabPage() {
		return mPage;
	}

}
