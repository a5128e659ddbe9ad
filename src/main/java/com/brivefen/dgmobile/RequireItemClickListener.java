/*
 * Opens ListDetailActivity in type 2 for a tapped row of RequireActivity's list. The item's
 * article id, the require title string, DetailState 1 and fixed display flags go along as extras.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.RequireInfo;

class RequireItemClickListener implements AdapterView.OnItemClickListener {

    final RequireActivity activity;

    RequireItemClickListener(RequireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long arg3) {

        RequireInfo info = new RequireInfo();
        // The position is lowered by one before indexing getItems(), so position 1 reads item 0.
        // The cast assumes every list item is a RequireInfo, and the object created on the line
        // above is discarded.
        info = (RequireInfo) activity.adapter.getItems().get(position - 1);
        Intent intent = new Intent();
        intent.setClass(activity, ListDetailActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("id", info.getColumnArticleId());
        intent.putExtra("isShowRight", false);
        intent.putExtra("isShowRight1", true);
        intent.putExtra("title", activity.getString(R.string.require_title));
        intent.putExtra("DetailState",1);

        activity.startActivity(intent);
    }

}
