/*
 * Click handler for the main list that opens a detail screen for the tapped row. It checks which
 * adapter the shared list view currently holds. For the shareholder adapter it picks a
 * WebViewActivity variant from the adapter's view type. For the tender adapter it opens
 * ListDetailActivity with the tender's link, ids, location and state. Any other adapter produces
 * no navigation.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.adapter.ShMainListAdapter;
import com.brivefen.dgmobile.adapter.TanderListAdapter;
import com.brivefen.dgmobile.data.SHMainListInfo;
import com.brivefen.dgmobile.data.TanderInfo;

class MainListItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;

    MainListItemClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到详细页面
        Intent intent = new Intent();
        // The branch follows the adapter instance currently set on shListView, since the same view
        // can hold either kind of list.
        if (activity.shListView.getAdapter() instanceof ShMainListAdapter) {
            ShMainListAdapter shMainListAdapter = (ShMainListAdapter) activity.shListView.getAdapter();
            SHMainListInfo.DatalistVo shMainInfo = shMainListAdapter.getDataAt(position);
            // View type 2 opens a message detail with page type 4; the right-hand share button
            // shows only when SHARE_TYPE is the string "1", and a null SHARE_TYPE counts as not
            // shared.
            if (shMainListAdapter.getViewType() == 2) {
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("id", shMainInfo.getFID());
                intent.putExtra("isShowRight1", "1".equals(shMainInfo.getSHARE_TYPE()));
                intent.putExtra("title", activity.getString(R.string.messsage_detail));
                intent.putExtra("isShowRight", false);
                intent.putExtra("type", 4);
                activity.startActivity(intent);
            } else if (shMainListAdapter.getViewType() == 3) {
                //新闻公告
                intent.setClass(activity, WebViewActivity.class);
                // News items use the row's FID and the same SHARE_TYPE rule as messages, but with
                // page type 3 and the news title.
                intent.putExtra("id", shMainInfo.getFID());
                intent.putExtra("isShowRight1", "1".equals(shMainInfo.getSHARE_TYPE()));
                intent.putExtra("title", activity.getString(R.string.news_detail));
                intent.putExtra("isShowRight", false);
                intent.putExtra("type", 3);
                activity.startActivity(intent);
            } else {
                // Any other view type opens a turnover article by its column article id, with both
                // right-hand buttons shown and page type 1.
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("id", shMainInfo.getColumnArticleId());
                intent.putExtra("isShowRight", true);
                intent.putExtra("isShowRight1", true);
                intent.putExtra("title", activity.getString(R.string.turnover_title));
                intent.putExtra("type", 1);
                activity.startActivity(intent);
            }
        } else if (activity.shListView.getAdapter() instanceof TanderListAdapter) {
            // Row data is read from activity.tenderAdapter by position rather than from the list
            // view's adapter, so both must hold the same rows in the same order.
            TanderInfo tanderInfo = activity.tenderAdapter.getTanderInfo(position);
            intent.setClass(activity, ListDetailActivity.class);
            intent.putExtra("url", tanderInfo.getLink_url());
            intent.putExtra("id", tanderInfo.getColumnArticleId());
            intent.putExtra("fid", tanderInfo.getTender_id());
            intent.putExtra("title", activity.getString(R.string.tander_detail_info));
            intent.putExtra("latitude", tanderInfo.getLatitude());
            intent.putExtra("longitude", tanderInfo.getLongitude());
            intent.putExtra("isShowRight", true);
            intent.putExtra("isShowRight1", true);
            intent.putExtra("type",1);
            // DetailState carries the trade type only when the tender's state equals the fixed
            // state literal; any other state sends -1.
            intent.putExtra("DetailState", tanderInfo.getState().equals("招标中") ? tanderInfo.getTrade_type_int() : -1);
            activity.startActivity(intent);
        }

    }
}
