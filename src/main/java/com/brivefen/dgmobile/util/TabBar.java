/*
 * Builds a row of equal-width tabs inside a LinearLayout of an activity and tracks which tab is
 * selected. buildTabs must run before select, because select walks the id list and the view lists
 * that buildTabs fills. The context must be an Activity, since buildTabs casts it to find the
 * container and read the display width.
 */
package com.brivefen.dgmobile.util;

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

/***
 * 自定义TabBar
 */
public class TabBar {
    private Context context;
    private LinearLayout tabContainer;      //容器
    private List<Integer> tabIds;            //tabItem ID集合
    private List<TextView> tabTitles=new ArrayList<>();  //tab Title集合,用于颜色设置
    private List<View> tabIndicators=new ArrayList<>();
    /**
     * Stored counting from 1: select(0) sets it to 1. It stays 0 only until buildTabs runs.
     */
    private int selected=0;          //选择ID

    public TabBar(Context context) {
        this.context = context;
    }


    /**
     * The selected tab, counted from 1.
     */
    public int getTabPage() {
        return selected;
    }

    public void select(int i){
    		// i is a zero-based index, so select(2) marks the third tab and getTabPage then
    		// returns 3.
    		selected=i + 1;
        for (int k = 0; k < tabIds.size(); k++){
            // Both the title and the indicator change selected state, so selector colors or
            // drawables on either can change their look.
            if (k == i) {
                tabTitles.get(k).setSelected(true);
                tabIndicators.get(k).setSelected(true);
            } else {
                tabTitles.get(k).setSelected(false);
                tabIndicators.get(k).setSelected(false);
            }
        }
    }

    /***
     * 生成TabBar
     * @param containerId   容器Id
     * @param tabIds        TabId 集合
     * @param listener      菜单项点击监听
     */
    public LinearLayout buildTabs(int containerId, List<Integer> tabIds, View.OnClickListener listener){
        this.tabIds=tabIds;
        this.tabContainer=(LinearLayout) ((Activity)context).findViewById(containerId);
        DisplayMetrics dm = new DisplayMetrics();  //屏幕宽度
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        for (int i = 0; i < this.tabIds.size(); i++) {
	        final RelativeLayout tab_container = (RelativeLayout) View.inflate(context, R.layout.layout_linear_tab_new, null);
	        // Each tab gets an equal share of the screen width, not the container width. For
	        // example, 1080 px over 4 tabs gives 270 px each, and integer division drops any
	        // remainder.
	        ViewGroup.LayoutParams tab_container_rl = new ViewGroup.LayoutParams(dm.widthPixels / this.tabIds.size(), ViewGroup.LayoutParams.MATCH_PARENT);
	        tab_container.setLayoutParams(tab_container_rl);
	        tabContainer.addView(tab_container);
	
	        // The view id is the value from tabIds, so one shared click listener can tell tabs
	        // apart with getId.
	        tab_container.setId(this.tabIds.get(i));
	        tab_container.setOnClickListener(listener);
	        // The layout must have a LinearLayout as its third child, holding the title TextView
	        // and then the indicator view.
	        TextView tv_tab = (TextView) ((LinearLayout) tab_container.getChildAt(2)).getChildAt(0);
	        // setText with an int treats it as a string resource id, so each value in tabIds must
	        // be both a view id and a string resource.
	        tv_tab.setText(this.tabIds.get(i));
	        tabTitles.add(tv_tab);
	        tabIndicators.add(((LinearLayout) tab_container.getChildAt(2)).getChildAt(1));
        }
        
        // 初始化选择
        select(0);
        return tabContainer;
    }


}
