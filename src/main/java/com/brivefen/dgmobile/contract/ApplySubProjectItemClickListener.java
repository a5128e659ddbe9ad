/*
 * Opens ApplyProjectActivity for a tapped sub-project row. The row's fid is sent as the
 * "contract_id" extra and the fragment's winCode as "wincode".
 */
package com.brivefen.dgmobile.contract;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.ApplyProjectActivity;
import com.brivefen.dgmobile.vo.ApplySubProjectVo;

class ApplySubProjectItemClickListener implements AdapterView.OnItemClickListener{

    final ApplySubProjectFragment fragment;

    ApplySubProjectItemClickListener(ApplySubProjectFragment f){
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes straight into the adapter's rows, as set by the last loadSubProjects
        // call.
        ApplySubProjectVo.DatalistVo item = fragment.adapter.getDataAt(position);
        Intent intent = new Intent();
        intent.putExtra("contract_id", item.getFid());
        intent.putExtra("wincode", fragment.winCode);
        intent.setClass(fragment.getActivity(), ApplyProjectActivity.class);
        fragment.startActivity(intent);
    }
}
