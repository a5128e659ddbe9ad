/*
 * Opens the detail page for a tapped vote in the doing list, passing the vote's fid as an intent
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
class VoteListDoingItemClickListener implements AdapterView.OnItemClickListener {

    final VoteListActivity activity;

    VoteListDoingItemClickListener(VoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 1 maps to index 0 of the adapter's vote list.
        VoteListInfo vote = activity.doingAdapter.getVotes().get(i - 1);

        Intent intent = new Intent();
        intent.putExtra("fid", vote.getFid());
        intent.setClass(activity, VoteDetailActivity.class);
        // Started for a result with request code 1000, so the RESULT_OK set by
        // VoteDetailCloseListener returns to VoteListActivity; the other two lists use plain
        // startActivity.
        activity.startActivityForResult(intent, 1000);
    }
}
