/*
 * Carries a group's name, id and teams for one tournament round; the fields are private with no
 * getters, so only reflection can read them.
 */
package com.norvirex.norvirex.api.request

import com.google.gson.JsonArray

class AddGroupToTournamentRequestKt(private val tournament_id: Int,
                                    private val round_id: Int,
                                    private val group_name: String,
                                    private val group_id: String,
                                    private val teams: JsonArray)
