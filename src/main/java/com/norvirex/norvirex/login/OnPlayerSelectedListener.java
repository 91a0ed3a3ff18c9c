/*
 * Reports a chosen player either by team and player id, or as TeamPlayers.
 */
package com.norvirex.norvirex.login;

import com.norvirex.norvirex.model.TeamPlayers;

public interface OnPlayerSelectedListener {
    void onPlayerSelected(int teamId, int playerId);
    void onPlayerSelected(TeamPlayers player);
}
