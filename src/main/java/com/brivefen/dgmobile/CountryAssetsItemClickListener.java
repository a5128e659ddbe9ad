/*
 * Opens AssetActivity for a tapped country asset row. It passes the asset's fid and type, a fixed
 * type_layout_country layout value, and the activity's dtype as DTYPE.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.AssetListVo;

class CountryAssetsItemClickListener implements AdapterView.OnItemClickListener {
    final CountryAssetsListActivity activity;

    CountryAssetsItemClickListener(CountryAssetsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int mPosition, long id) {
        // The position is shifted down by one before indexing the adapter, so position 1 maps to
        // asset 0 and data rows are expected to start at position 1.
        AssetListVo.AssetDatasVo dataEntity = activity.adapter.getAsset(mPosition-1);
        Intent intent = new Intent(activity, AssetActivity.class);
        intent.putExtra("fid", dataEntity.getFid());
        intent.putExtra("layout_type", "type_layout_country");
        intent.putExtra("type",dataEntity.getType());
        intent.putExtra("DTYPE",activity.dtype);
        activity.startActivity(intent);
    }
}
