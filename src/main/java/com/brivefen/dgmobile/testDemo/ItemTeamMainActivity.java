/*
 * Builds demo data of five teams with two identical members each, shows it in a RecyclerView
 * through an anonymous GroupRecyclerAdapter, and reacts to taps with toasts. The adapter hooks
 * create TeamViewHolder for group rows and MemberViewHolder for child rows. They bind a row by
 * looking up the team by group position, then the member by child position in that team's list. A
 * GroupItemDecoration built on the same adapter draws the dividers. The click listeners call
 * getGroup to turn positions back into data, so one teams list is read by binding, decoration and
 * clicks alike.
 */
package com.brivefen.dgmobile.testDemo;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivefen.dgmobile.R;

import groundrecycleradapter.GroupItemDecoration;
import groundrecycleradapter.GroupRecyclerAdapter;
import groundrecycleradapter.OnChildClickListener;
import groundrecycleradapter.OnGroupClickListener;

import java.util.ArrayList;
import java.util.List;

public class ItemTeamMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_team_main_activity);

        List<Team> teams = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            List<Member> members = new ArrayList<>();
            // 65 is 'A' in ASCII, so i running from 0 to 4 gives the titles A队 through E队.
            String teamName = Character.toString((char) (65 + i))  + "队";
            for (int j = 0; j < 2; j++) {
                // Uses the String status constructor, so status stays null and
                // MemberViewHolder.update shows its default unknown-status label for every demo
                // row; this signStatus only surfaces in the child-click toast.
                Member member = new Member("000", "示例开户行", "解约", "12341237462354767", "示例缴费单位");
                members.add(member);
            }
            teams.add(new Team(teamName, members));
        }

        // Final so the anonymous adapter can use it; each inflate passes parent with attachToRoot
        // false, leaving the attaching to RecyclerView.
        final LayoutInflater inflater = LayoutInflater.from(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_team);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder> recyclerAdapter =
                new GroupRecyclerAdapter<Team, TeamViewHolder, MemberViewHolder>(teams) {
                    @Override
                    protected TeamViewHolder onCreateGroupViewHolder(ViewGroup parent) {
                        return new TeamViewHolder(inflater.inflate(R.layout.item_team_title, parent, false));
                    }

                    @Override
                    protected MemberViewHolder onCreateChildViewHolder(ViewGroup parent) {
                        return new MemberViewHolder(inflater.inflate(R.layout.item_team_member, parent, false));
                    }

                    @Override
                    protected void onBindGroupViewHolder(TeamViewHolder holder, int groupPosition) {
                        holder.update(getGroup(groupPosition));
                    }

                    @Override
                    protected void onBindChildViewHolder(MemberViewHolder holder, int groupPosition, int childPosition) {
                        Team team = getGroup(groupPosition);
                        holder.update(team.members.get(childPosition));
                    }

                    @Override
                    protected int getChildCount(Team team) {
                        // Two per team in this demo, which is how many child rows follow each
                        // group row.
                        return team.members.size();
                    }
                };
        recyclerView.setAdapter(recyclerAdapter);

        // Wired to the same adapter instance given to the RecyclerView, with separate drawables
        // set for group, title and child dividers.
        GroupItemDecoration decoration = new GroupItemDecoration(recyclerAdapter);
        decoration.setGroupDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_16_dp, null));
        decoration.setTitleDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_height_1_px, null));
        decoration.setChildDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider_white_header, null));
        recyclerView.addItemDecoration(decoration);


        recyclerAdapter.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public void onGroupItemClick(View view, int position) {
                // Here position is a group index, resolved back to its Team through the adapter.
                Team team = recyclerAdapter.getGroup(position);
                showToast(team.title);
            }
        });
        recyclerAdapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClick(View view, int groupPosition, int childPosition) {
                Team team = recyclerAdapter.getGroup(groupPosition);
                Member member = team.members.get(childPosition);
                // With the demo data this always shows text like "A队: 解约", since every member was
                // built with that signStatus.
                showToast(team.title + ": " + member.signStatus);
            }
        });
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
