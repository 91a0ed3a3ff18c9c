package com.norvirex.norvirex.insights

/** The insights screens' player-card list adapter (ctor(ctx, layout, players, isBatting, showExtra)). */
typealias AdapterTeamPlayers = PlayerStatsAdapter
