/*
 * Sets a ListView's or GridView's layout height to the summed measured height of its items,
 * getting each item view from the adapter and measuring it.
 */
package com.brivefen.dgmobile.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each item reports its
			// natural size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There is one divider fewer than items: 3 items of 50 px with a 2 px divider give 150 + 4
		// = 154; Math.max keeps an empty list at 0.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	public static void setListViewHeightBasedOnChildren(GridView gridView) {
		// 获取GridView对应的Adapter
		ListAdapter bookAdapter = gridView.getAdapter();
		if (bookAdapter == null) {
			return;
		}

		// 每行两列，只统计每行第一个子项的高度
		int totalHeight = 0;
		// Stepping by two measures only items 0, 2, 4…, so 5 items add three heights; this relies
		// on two columns of equal-height items and ignores vertical spacing.
		for (int i = 0, len = bookAdapter.getCount(); i < len; i += 2) { // bookAdapter.getCount()返回数据项的数目
			View listItem = bookAdapter.getView(i, null, gridView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		// The cast throws ClassCastException if the parent's layout params are not
		// MarginLayoutParams; the margins are raw pixels.
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
		marginParams.setMargins(10, 10, 10, 10);
		gridView.setLayoutParams(params);
	}
}
