/*
 * Routes a tap on a search criterion to a picker screen, using the ListSearchFirstInfo stored in
 * the view's tag. Criteria with isRadio 3 open an organisation picker with request code 1010:
 * OnlineListSelectActivity when searchType is 999, otherwise OrganizationListActivity. Every other
 * criterion opens ListSearchSecondActivity with request code 1009. The activity's searchType,
 * level, fid, orgCode and seekText decide which extras are sent.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

import com.brivefen.dgmobile.data.ListSearchFirstInfo;
import com.brivefen.dgmobile.util.UserRoleUtils;

/**
 * 搜索条件项点击监听器
 * 功能：处理搜索条件项的点击事件，根据类型打开不同的选择界面
 */
class ListSearchFirstItemClickListener implements View.OnClickListener {
    
    final ListSearchFirstNewActivity activity;
    
    ListSearchFirstItemClickListener(ListSearchFirstNewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The tag must be the ListSearchFirstInfo attached when the item view was built; any other
        // tag type throws ClassCastException.
        ListSearchFirstInfo searchFirstInfo = (ListSearchFirstInfo) v.getTag();
        
        if (searchFirstInfo.getIsRadio() == 3) {
            if (activity.searchType == 999) {
                Intent intent = new Intent();
                intent.setClass(activity, OnlineListSelectActivity.class);
                intent.putExtra("TitleString", searchFirstInfo.getName());
                intent.putExtra("index", searchFirstInfo.getIndex());
                intent.putExtra("type", 1);
                
                // The org code already chosen is sent only when the criterion reports that it
                // holds a value.
                if (searchFirstInfo.getisGetValue()) {
                    intent.putExtra(OnlineListSelectActivity.intentKey, 
                            searchFirstInfo.getOrgCode());
                }
                activity.startActivityForResult(intent, 1010);
            } else {
                // 打开组织列表
                Intent intent = new Intent();
                intent.setClass(activity, OrganizationListActivity.class);
                intent.putExtra(OrganizationListActivity.EXTRA_TITLE, 
                        searchFirstInfo.getName());
                intent.putExtra(OrganizationListActivity.EXTRA_IS_RADIO, 
                        searchFirstInfo.getIsRadio());
                intent.putExtra(OrganizationListActivity.EXTRA_INDEX, 
                        searchFirstInfo.getIndex());
                
                // 根据用户角色确定组织类型
                if (UserRoleUtils.getRoleLevel(activity.app.currentUser) == 4) {
                    if (activity.searchType == 21) {
                        intent.putExtra(OrganizationListActivity.EXTRA_ORG_TYPE, 5);
                    } else {
                        intent.putExtra(OrganizationListActivity.EXTRA_ORG_TYPE, activity.level);
                    }
                } else {
                    intent.putExtra(OrganizationListActivity.EXTRA_ORG_TYPE, 4);
                }
                
                if (searchFirstInfo.getisGetValue()) {
                    intent.putExtra(OrganizationListActivity.EXTRA_INTENT_KEY, 
                            searchFirstInfo.getOrgCode());
                }
                activity.startActivityForResult(intent, 1010);
            }
        } else {
            // 打开二级搜索界面
            Intent intent = new Intent();
            intent.setClass(activity, ListSearchSecondActivity.class);
            intent.putExtra("fid", searchFirstInfo.getFid());
            intent.putExtra("TitleString", searchFirstInfo.getName());
            intent.putExtra("isRadio", searchFirstInfo.getIsRadio());
            intent.putExtra("index", searchFirstInfo.getIndex());
            intent.putExtra("seek", activity.seekText);
            
            // Only searchType 999 passes the criterion's JSON array, and it goes through a static
            // field on ListSearchSecondActivity, not the intent, assigned here before the launch
            // below.
            if (activity.searchType == 999) {
                intent.putExtra("type", activity.searchType);
                ListSearchSecondActivity.jsonArray = searchFirstInfo.getArray();
            } else if (activity.searchType == 161) {
                // Both 161 and 162 send the criterion's fid as pid. For 161 the fid extra put
                // earlier is replaced by the activity's fid, while 162 adds the activity's orgCode
                // instead.
                intent.putExtra("type", activity.searchType);
                intent.putExtra("pid", searchFirstInfo.getFid());
                intent.putExtra("fid", activity.fid);
            } else if (activity.searchType == 162) {
                intent.putExtra("type", activity.searchType);
                intent.putExtra("pid", searchFirstInfo.getFid());
                intent.putExtra("orgCode", activity.orgCode);
            } else {
                // Any other searchType sends the criterion's own type instead of the activity's.
                intent.putExtra("type", searchFirstInfo.getType());
            }
            
            if (searchFirstInfo.getisGetValue()) {
                // A criterion that already holds a value sends its current select key under
                // intent_key.
                intent.putExtra("intent_key", searchFirstInfo.getSelect_key());
            }
            // nextfloor is sent on every path through this branch, whatever the searchType.
            intent.putExtra("nextfloor", searchFirstInfo.getNextFloor());
            activity.startActivityForResult(intent, 1009);
        }
    }
}
