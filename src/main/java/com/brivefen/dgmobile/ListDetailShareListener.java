/*
 * Result listener for a share request from ListDetailActivity. The complete, error and cancel
 * callbacks all have empty bodies, so no outcome is acted on.
 */
package com.brivefen.dgmobile;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ListDetailShareListener implements IUiListener {
    final ListDetailActivity activity;

    ListDetailShareListener(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}
