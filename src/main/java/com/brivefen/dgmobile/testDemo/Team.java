package com.brivefen.dgmobile.testDemo;

import java.util.List;

/**
 * One group of the card list: its title and its members.
 */
public class Team {

    public final String title;
    public final List<Member> members;

    public Team(String title, List<Member> members) {
        this.title = title;
        this.members = members;
    }

    public List<Member> getMembers() {
        return members;
    }
}
