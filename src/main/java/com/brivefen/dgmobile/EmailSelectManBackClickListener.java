/*
 * Moves up one level of the org tree. currentLevel counts the levels that are open, and keyList
 * and codeList are parallel stacks where index n-1 holds the node opened at level n. The method
 * reloads the parent's children, sets the title and requests the phone book tagged with the target
 * level. Only after that does it decrement currentLevel, pop both stacks and refresh the selection
 * state.
 */
package com.brivefen.dgmobile;

import android.view.View;

import com.brivefen.dgmobile.data.ListSearchSecondInfo;

import java.util.List;

/* Back button listener for EmailSelectManActivity. Navigates up one level in the org tree
   or finishes when at root. */
class EmailSelectManBackClickListener implements View.OnClickListener {
    final EmailSelectManActivity act;

    EmailSelectManBackClickListener(EmailSelectManActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View view) {
        if (act.currentLevel == 0) {
            act.finish();
            return;
        }
        // Steps up: level - 1
        int step = act.currentLevel - 1;
        // When leaving level 1, the root node is the first entry of the top-level org query. Its
        // org code comes from the current user. If the query returns nothing, the key and code
        // keep their previous values.
        if (act.currentLevel == 1) {
            // Going back to root level (0).
            act.addAllSelectItem(0);
            List<ListSearchSecondInfo> root = act.orgQueryHelper.queryChildrenByPid("");
            if (root != null && root.size() > 0) {
                act.currentNodeKey = root.get(0).getKey();
                act.currentOrgCode = act.app.currentUser.getOrganCODE();
            }
            act.loadNodeChildren(act.currentNodeKey, 0, act.currentLevel);
            act.titleLabel.setText(act.rootName);
            // step equals the level after the decrement below. EmailSelectManResponseHandler
            // accepts the reply only while currentLevel matches step, so a reply that arrives
            // after a further navigation is dropped.
            act.requestPhoneBook(act.rootFid, false, step);
        } else {
            // Going back to previous nested level.
            act.addAllSelectItem(act.currentLevel - 1);
            // At level 3, indices 0 to 2 hold the keys for levels 1 to 3, so the parent at level 2
            // is index 1, which is currentLevel - 2.
            act.currentNodeKey = act.keyList.get(act.currentLevel - 2);
            act.currentOrgCode = act.codeList.get(act.currentLevel - 2);
            act.loadNodeChildren(act.currentNodeKey, 1, act.currentLevel);
            // The title uses the parent node's name if the node is found, and the choose-person
            // string otherwise.
            List<ListSearchSecondInfo> node = act.orgQueryHelper.queryOrganizationById(act.currentNodeKey);
            if (node != null && node.size() > 0) {
                act.titleLabel.setText(node.get(0).getName());
            } else {
                act.titleLabel.setText(act.getString(R.string.inside_email_choiseman));
            }
            act.requestPhoneBook(act.currentNodeKey, false, step);
        }
        act.currentLevel = act.currentLevel - 1;
        // Pops the entry for the level being left, which keeps each stack's size equal to the new
        // currentLevel.
        act.keyList.remove(act.keyList.size() - 1);
        act.codeList.remove(act.codeList.size() - 1);
        act.refreshSelectionState(true);
    }
}
