/*
 * Opens AssetActivity for a tapped asset row, passing its fid and type along with a fixed
 * layout_type value.
 */
package com.brivefen.dgmobile.contract;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.AssetActivity;
import com.brivefen.dgmobile.vo.AssetListVo;

class AssetListItemClickListener implements AdapterView.OnItemClickListener {

    final AssetListFragment fragment;

    AssetListItemClickListener(AssetListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one ahead of the adapter index, so it is reduced by one: the first
        // data row, at position 1, reads adapter item 0.
        AssetListVo.AssetDatasVo asset = fragment.adapter.getItemAt(position - 1);
        Intent intent = new Intent(fragment.getActivity(), AssetActivity.class);
        intent.putExtra("fid", asset.getFid());
        intent.putExtra("layout_type", "type_layout_country");
        intent.putExtra("type", asset.getType());
        fragment.startActivity(intent);
    }

}
