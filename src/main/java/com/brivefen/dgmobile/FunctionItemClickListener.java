/*
 * Opens the article behind a tapped function tile in WebViewActivity, passing the item's column
 * article id and title together with fixed display flags and a type of 7.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.TanderInfo;

class FunctionItemClickListener implements AdapterView.OnItemClickListener {
    final FunctionsListActivity activity;

    FunctionItemClickListener(FunctionsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tile is looked up in the activity's adapter by its position, so the grid shown and
        // that adapter's items must stay in the same order.
        TanderInfo region = (TanderInfo) activity.adapter.getItem(position);
        Intent intent = new Intent();
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra("id", region.getColumnArticleId());
        intent.putExtra("isShowRight", false);
        intent.putExtra("isShowRight1", true);
        intent.putExtra("type", 7);
        intent.putExtra("title", region.getTitle());
        activity.startActivity(intent);
    }
}
