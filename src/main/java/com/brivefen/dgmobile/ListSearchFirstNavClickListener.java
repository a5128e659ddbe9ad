/*
 * Handles a tap on the navigation button of ListSearchFirstNewActivity by checking searchType.
 * Specific codes open the statistics, report web, asset, report analysis or one of two approval
 * lists, or adjust the nav height. Any other code submits the selection and closes the screen.
 */
package com.brivefen.dgmobile;

import android.view.View;

/**
 * 导航按钮点击监听器
 * 功能：处理导航按钮点击，根据搜索类型执行不同操作
 */
class ListSearchFirstNavClickListener implements View.OnClickListener {
    
    final ListSearchFirstNewActivity activity;
    
    ListSearchFirstNavClickListener(ListSearchFirstNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // Codes 8, 9, 7 and 13 share one target, as do 161 and 162; each listed code reaches
        // exactly one branch.
        if (activity.searchType == 8
                || activity.searchType == 9
                || activity.searchType == 7
                || activity.searchType == 13) {
            activity.openStatisticsList();
            
        } else if (activity.searchType == 161
                || activity.searchType == 162) {
            activity.openReportWeb();
            
        } else if (activity.searchType == 20) {
            activity.adjustNavHeight();
            
        } else if (activity.searchType == 2) {
            activity.openAssetList();
            
        } else if (activity.searchType == 16) {
            activity.openReportAnalysisList();
            
        } else if (activity.searchType == 5) {
            activity.openApprovalListType1();
            
        } else if (activity.searchType == 22) {
            activity.openApprovalListType2();
            
        } else {
            // 默认：提交选择并关闭
            if (activity.submitSelection()) {
                // finish runs only when submitSelection returns true, so a selection that returns
                // false keeps the screen open.
                activity.finish();
            }
        }
    }
}
