/*
 * When the tab row is tapped, lists the names of ContractCollectFragment's items in an action
 * sheet; CollectChoiceCallback sends the chosen index back.
 */
package com.brivefen.dgmobile.contract;

import android.view.View;

import com.brivefen.dgmobile.util.AlertViewFactory;

class CollectChoiceClickListener implements View.OnClickListener {

    /**
     * Package-visible so CollectChoiceCallback can reach the fragment.
     */
    final ContractCollectFragment host;

    CollectChoiceClickListener(ContractCollectFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // With no items loaded, a tap does nothing.
        if (host.items.size() > 0) {
            String[] sels = new String[host.items.size()];

            for (int i = 0; i < host.items.size(); i++) {
                // sels follows the order of items, so a picked index selects the matching entry in
                // items and groups.
                sels[i] = host.items.get(i).getName();
            }

            AlertViewFactory.showActionSheet(host.getActivity(), "请选择", sels, new CollectChoiceCallback(this));
        }
    }
}
