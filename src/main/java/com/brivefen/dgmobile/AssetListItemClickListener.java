/*
 * Opens AssetActivity for the tapped asset row.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.AssetListVo;

class AssetListItemClickListener implements AdapterView.OnItemClickListener {
    final AssetListActivity activity;

    AssetListItemClickListener(AssetListActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks whose row id is -1 are ignored. Otherwise the id, cast to int, is the index into
        // listAdapter.
        if (id != -1) {
            AssetListVo.AssetDatasVo asset = this.activity.listAdapter.getItemAt((int) id);
            Intent intent = new Intent(this.activity, AssetActivity.class);
            // Extras passed on: a fixed layout_type, the asset's fid and type, and the list's
            // dtype under DTYPE.
            intent.putExtra("layout_type", "type_layout_insiders");
            intent.putExtra("fid", asset.getFid());
            intent.putExtra("type", asset.getType());
            intent.putExtra("DTYPE", this.activity.dtype);
            this.activity.startActivity(intent);
        }
    }
}
