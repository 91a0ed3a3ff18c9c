/*
 * Carries a JSON array of teams and the String id of their tournament.
 */
package com.norvirex.norvirex.api.request

import com.google.gson.JsonArray

class AddTeamsToTournamentRequestKt(private val teams: JsonArray, private val tournament_id: String)
