/*
 * Carries a JSON array of rounds and the String id of the tournament they belong to.
 */
package com.norvirex.norvirex.api.request

import com.google.gson.JsonArray

class AddRoundsToTournamentRequestKt(private val rounds: JsonArray,
                                     private val tournament_id: String)
