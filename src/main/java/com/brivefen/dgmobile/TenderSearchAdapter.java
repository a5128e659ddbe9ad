/*
 * Builds list rows from the tender_search_item layout, each showing the title of one TanderInfo
 * held in the activity's listAdapter.
 */
package com.brivefen.dgmobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivefen.dgmobile.adapter.BaseListAdapter;
import com.brivefen.dgmobile.data.TanderInfo;

import java.util.List;

class TenderSearchAdapter extends BaseListAdapter {
    final TanderSearchActivity activity;

    TenderSearchAdapter(TanderSearchActivity activity, List list) {
        super(list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TanderSearchActivity.TenderItemHolder tenderItemHolder;
        // A new row is inflated only when no recycled view is given. Its TenderItemHolder is
        // stored in the view tag, so reused rows skip findViewById.
        if (view == null) {
            tenderItemHolder = this.activity.new TenderItemHolder();
            view = View.inflate(this.activity, R.layout.tender_search_item, null);
            tenderItemHolder.titleView = (TextView) view.findViewById(R.id.title);
            view.setTag(tenderItemHolder);
        } else {
            tenderItemHolder = (TanderSearchActivity.TenderItemHolder) view.getTag();
        }
        // The title is read at the same position as the row. The filled view then goes through
        // BaseListAdapter.getView, whose result is returned.
        tenderItemHolder.titleView.setText(((TanderInfo) this.activity.listAdapter.getItems().get(position)).getTitle());
        return super.getView(position, view, viewGroup);
    }
}
