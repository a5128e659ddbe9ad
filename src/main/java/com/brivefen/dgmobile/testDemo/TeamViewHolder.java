/*
 * Group-row holder that finds the title view once, then sets it to the team's title on each bind.
 */
package com.brivefen.dgmobile.testDemo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivefen.dgmobile.R;

public class TeamViewHolder extends RecyclerView.ViewHolder {
    private final TextView mTitleView;

    public TeamViewHolder(View itemView) {
        super(itemView);
        mTitleView = (TextView) itemView.findViewById(R.id.title);
    }

    public void update(Team team) {
        mTitleView.setText(team.title);
    }
}
