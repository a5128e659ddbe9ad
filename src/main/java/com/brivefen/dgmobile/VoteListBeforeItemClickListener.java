/*
 * Opens the detail page for a tapped vote in the before list, passing the vote's fid as an intent
 * extra.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.VoteListInfo;

/**
 * ListView Item 点击事件回调
 */
class VoteListBeforeItemClickListener implements AdapterView.OnItemClickListener {

    final VoteListActivity activity;

    VoteListBeforeItemClickListener(VoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position counts one leading row before the votes, so position 1 maps to index 0 of the
        // adapter's vote list.
        VoteListInfo vote = activity.beforeAdapter.getVotes().get(i - 1);

        Intent intent = new Intent();
        intent.putExtra("fid", vote.getFid());
        intent.setClass(activity, VoteDetailActivity.class);
        activity.startActivity(intent);
    }
}
