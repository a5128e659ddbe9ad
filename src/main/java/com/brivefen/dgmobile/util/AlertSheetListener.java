/*
 * Forwards an action sheet's clicked position to an ItemSelectListener and drops the cancel
 * button's click.
 */
package com.brivefen.dgmobile.util;

final class AlertSheetListener implements com.brivefen.dgmobile.bigkoo.alertview.OnItemClickListener {
    final AlertViewFactory.ItemSelectListener itemListener;

    AlertSheetListener(AlertViewFactory.ItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // -1 为取消按钮
        if (position != -1) {
            // A null listener is allowed and is just skipped.
            if (this.itemListener != null) {
                this.itemListener.onItemSelected(position);
            }
        }
    }
}
