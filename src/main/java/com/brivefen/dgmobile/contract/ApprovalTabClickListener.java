/*
 * Switches ApprovalCollectInfoFragment to the tapped collection tab.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.vo.ApplyCollectVo;

class ApprovalTabClickListener implements View.OnClickListener {
    final ApprovalCollectInfoFragment fragment;

    ApprovalTabClickListener(ApprovalCollectInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The index and parsed result come from the tags bindCollectData set on the tab view; the
        // int cast unboxes the stored Integer.
        int position = (int) view
                .getTag(R.id.action_bar);
        ApplyCollectVo r = (ApplyCollectVo) view
                .getTag(R.id.action_bar_overlay_layout);
        fragment.selectTab(position, r);
    }
}
