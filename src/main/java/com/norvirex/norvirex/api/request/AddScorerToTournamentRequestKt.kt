/*
 * Carries a JSON array of scorers and the String id of their tournament.
 */
package com.norvirex.norvirex.api.request

import com.google.gson.JsonArray

class AddScorerToTournamentRequestKt(private val scorers: JsonArray,private val tournament_id: String)
