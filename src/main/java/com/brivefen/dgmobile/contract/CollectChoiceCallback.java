/*
 * Passes the index picked in the action sheet to ContractCollectFragment.showItem, reaching the
 * fragment through the click listener that opened the sheet.
 */
package com.brivefen.dgmobile.contract;

import com.brivefen.dgmobile.util.AlertViewFactory;

class CollectChoiceCallback implements AlertViewFactory.ItemSelectListener {

    private final CollectChoiceClickListener host;

    CollectChoiceCallback(CollectChoiceClickListener host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(int param) {
        host.host.showItem(param);
    }
}
