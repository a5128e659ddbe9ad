/*
 * Edit-button handler that opens RequireReleaseActivity in state 1 for an existing item with
 * request code 2698. It passes, as fid, the require id that RequireMineListAdapter stored in the
 * button's tag.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;

class RequireMineEditClickListener implements View.OnClickListener {

    final RequireMineListAdapter adapter;

    RequireMineEditClickListener(RequireMineListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String fid=v.getTag().toString();
        Intent intent=new Intent();
        intent.putExtra("state", 1);
        intent.putExtra("fid", fid);
        intent.setClass(adapter.activity, RequireReleaseActivity.class);
        adapter.activity.startActivityForResult(intent, 2698);

    }


}
