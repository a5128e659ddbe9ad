package com.brivefen.dgmobile;

import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.vo.ApprovalOperationVo;

import java.util.List;

/**
 * Stores the chosen option of one form field under that field's key.
 */
class ApprovalOperationSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final ApprovalOperationActivity_v1 activity;
    final List list;
    final ApprovalOperationVo.UsetDataVo data;

    ApprovalOperationSpinnerListener(ApprovalOperationActivity_v1 activity, List list, ApprovalOperationVo.UsetDataVo data) {
        this.activity = activity;
        this.list = list;
        this.data = data;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // An empty option list is skipped, so get(position) is never called on it. Otherwise the
        // option's names go into extraData and its standby1 fills the fields whose pid is this key.
        if (list.size() > 0) {
            activity.extraData.put(data.getKey(), ((ApprovalOperationVo.OptdatasVo) list.get(position)).getNames());
            activity.fillFieldByPid(data.getKey(), ((ApprovalOperationVo.OptdatasVo) list.get(position)).getStandby1());
        }
    }

    /**
     * Clearing the selection leaves the stored values unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
