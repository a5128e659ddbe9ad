/*
 * Refreshes the suggestion list on every edit. With an empty box it shows the whole tender search
 * history, and otherwise only the entries matched by searchTanderHistory. Each entry is wrapped as
 * a TanderInfo whose only field set is the title.
 */
package com.brivefen.dgmobile;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivefen.dgmobile.data.TanderInfo;

import java.util.List;

class SearchTextWatcher implements TextWatcher {
    final TanderSearchActivity activity;

    SearchTextWatcher(TanderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        List searchHistory;
        String text = this.activity.searchEdit.getText().toString();
        if (text.isEmpty()) {
            searchHistory = this.activity.historyStore.getTanderSearchHistory();
        } else {
            searchHistory = this.activity.historyStore.searchTanderHistory(text);
        }
        List items = this.activity.listAdapter.getItems();
        // The adapter's own list is cleared and refilled in place, so a null or empty history
        // leaves the suggestions empty rather than stale, and the notify below redraws once after
        // all entries are added.
        items.clear();
        if (searchHistory != null && searchHistory.size() > 0) {
            for (int index = 0; index < searchHistory.size(); index++) {
                TanderInfo tanderInfo = new TanderInfo();
                tanderInfo.setTitle((String) searchHistory.get(index));
                items.add(tanderInfo);
            }
        }
        this.activity.listAdapter.notifyDataSetChanged();
    }
}
