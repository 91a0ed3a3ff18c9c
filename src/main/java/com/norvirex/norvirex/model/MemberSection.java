package com.norvirex.norvirex.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the sectioned members list: either a header (a tournament name) or a team player.
 * player is the same object as the entity's t, null for a header.
 */
public class MemberSection extends SectionEntity<TeamPlayers> {
    public TeamPlayers player;

    public MemberSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MemberSection(TeamPlayers player) {
        super(player);
        this.player = player;
    }
}
