/*
 * Opens WebViewActivity for a tapped turnover row, passing the row's article id, a title, and the
 * fixed flags isFromWhere 3 and type 1.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.TurnoverInfo;

class TurnoverItemClickListener implements AdapterView.OnItemClickListener {
    final TurnoverListActivity activity;

    TurnoverItemClickListener(TurnoverListActivity turnoverListActivity) {
        this.activity = turnoverListActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        new TurnoverInfo();
        // Positions are offset by one from adapter indices, so tapping position 1 opens turnover
        // 0.
        TurnoverInfo itemAt = this.activity.adapter.getTurnover(position - 1);
        Intent intent = new Intent();
        intent.setClass(this.activity, WebViewActivity.class);
        intent.putExtra("id", itemAt.getColumnArticleId());
        intent.putExtra("isShowRight", false);
        intent.putExtra("isShowRight1", true);
        intent.putExtra("isFromWhere", 3);
        intent.putExtra("type", 1);
        // The title is the activity's own title field, not anything taken from the row.
        intent.putExtra("title", this.activity.title);
        this.activity.startActivity(intent);
    }
}
