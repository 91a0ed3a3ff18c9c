package com.norvirex.norvirex.insights

import android.support.v7.widget.CardView
import android.view.View
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.FightingTotal
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.SuggestedBowlingOrderData
import com.norvirex.norvirex.model.SuggestedBowlingSection
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.model.UpcomingMatchDetail
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each load method fetches one insight for matchId and either fills its field and calls the
 * matching loaded callback, or hides its card on error. The lateinit model fields are only safe to
 * read after their loaded callback has fired.
 */
class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {
    private var matchId: Int = 0
    var overKeys: ArrayList<String>? = null
    lateinit var gson: Gson
    var bowlingSectionsFirst: ArrayList<SuggestedBowlingSection>? = null
    var bowlingSectionsSecond: ArrayList<SuggestedBowlingSection>? = null

    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder
    lateinit var upcomingMatchDetail: UpcomingMatchDetail
    lateinit var topThreeBatsman: TopThreeBatsman
    lateinit var attackingBatsman: TopThreeBatsman
    lateinit var wicketTakingBowlers: TopThreeBatsman

    lateinit var bestBatsmanAdapterTeamB: PlayerStatsAdapter
    lateinit var bestBowlerAdapterTeamA: PlayerStatsAdapter
    lateinit var bowlersToAttackAdapterTeamB: PlayerStatsAdapter


    private var battingFragmentFirst: SuggestedBattingOrderFragment? = null
    private var bowlingFragmentFirst: SuggestedBattingOrderFragment? = null
    private var bowlersToAttackSection: SuggestedBattingOrderFragment? = null

    /**
     * The filter is passed through unchanged to the fighting-total request. Each load call shows
     * its own progress dialog, so parallel loads can stack dialogs.
     */
    private fun loadFightingTotal(filter: String) {
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_fighting_total_insights", NorviRex.apiWithHeaders.getFightingTotal(AppUtils.getUserToken(this), NorviRex.getApp().accessToken2, matchId, filter), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                // The dialog is dismissed before the error check, so it closes on both success and
                // failure.
                AppUtils.dismissDialog(pd)
                // On any error the matching card is hidden and the loaded listener is not called,
                // so that section stays empty.
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardFightingTotal).visibility = View.GONE
                    return
                }
                // A new Gson is assigned on every response, so the lateinit field is initialised
                // before any parse in this callback.
                gson = Gson()

                // The cast assumes a non-null JsonObject payload; a null response or an array
                // payload throws here rather than hiding the card.
                val jsonObject = response?.data as JsonObject
                com.orhanobut.logger.Logger.d("get_fighting_total_insights ${jsonObject}")
                setFightingTotal(gson.fromJson(jsonObject.toString(), FightingTotal::class.java))
                onFightingTotalLoaded(this@UpcomingMatchInsightsActivityKt)

            }
        })
    }

    private fun loadTopBatsmen() {
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_top_three_batsman", NorviRex.apiWithHeaders.getTopThreeBattingPerformance(AppUtils.getUserToken(this), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardBestBatsman).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                com.orhanobut.logger.Logger.d("get_top_three_batsman ${jsonObject}")
                topThreeBatsman = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                onTopBatsmenLoaded(this@UpcomingMatchInsightsActivityKt)
            }
        })
    }

    private fun loadTopBowlers() {
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_top_three_bowling", NorviRex.apiWithHeaders.getTopThreeBowlingPerformance(AppUtils.getUserToken(this), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardBestBowler).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                com.orhanobut.logger.Logger.d("get_top_three_bowling ${jsonObject}")
                // The bowling endpoint reuses the TopThreeBatsman model shape.
                topThreeBowler = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                onTopBowlersLoaded(this@UpcomingMatchInsightsActivityKt)
            }
        })
    }

    private fun loadManageableBowlers() {
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_manageable_bowlers", NorviRex.apiWithHeaders.getManageableBowlers(AppUtils.getUserToken(this), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardBowlersToAttack).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                com.orhanobut.logger.Logger.d("get_manageable_bowlers ${jsonObject}")

                setBowlersToAttack(gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java))

                onBowlersToAttackLoaded(this@UpcomingMatchInsightsActivityKt)
            }
        })
    }

    private fun loadAttackingBatsman() {
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_attacking_batsman", NorviRex.apiWithHeaders.getAttackingBatsman(AppUtils.getUserToken(this), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardAttackingBatsman).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                com.orhanobut.logger.Logger.d("get_attacking_batsman ${jsonObject}")
                attackingBatsman = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                onAttackingBatsmanLoaded(this@UpcomingMatchInsightsActivityKt)
            }
        })
    }

    private fun loadWicketTakingBowlers() {
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_wicket_tacking_bowlers", NorviRex.apiWithHeaders.getWicketTackingBowlers(AppUtils.getUserToken(this), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardWicketTackingBowlers).visibility = View.GONE
                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                com.orhanobut.logger.Logger.d("get_wicket_tacking_bowlers ${jsonObject}")
                wicketTakingBowlers = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                onWicketTakingBowlersLoaded(this@UpcomingMatchInsightsActivityKt)
            }
        })
    }

    /**
     * Builds two flat lists, one per team, each mixing over headers with bowler rows for a
     * sectioned list.
     */
    private fun loadSuggestedBowlingOrder() {
        val pd = AppUtils.showProgressDialog(this, true)

        ApiCallManager.enqueue("get_suggested_bowling_order_insights", NorviRex.apiWithHeaders.
                getSuggestedBowlingOrder(AppUtils.getUserToken(this), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissDialog(pd)
                if (errorResponse != null) {
                    com.orhanobut.logger.Logger.d("err $errorResponse")
                    findViewById<CardView>(R.id.cardBowlingOrder).visibility = View.GONE

                    return
                }
                gson = Gson()

                val jsonObject = response?.data as JsonObject
                com.orhanobut.logger.Logger.d("get_suggested_bowling_order_insights ${jsonObject}")
                suggestedBowlingOrder = gson.fromJson(jsonObject.toString(), SuggestedBowlingOrder::class.java)
                // The cast requires "graph_data" to be present and a JSONObject; a missing key or
                // another type throws here. teamA and teamB below may be null if "team_a" or
                // "team_b" is absent, and the loops then fail on the first over key.
                val graphData = response!!.jsonObject.get("graph_data") as JSONObject
                val teamA = graphData.optJSONObject("team_a")
                val teamB = graphData.optJSONObject("team_b")

                // The over keys come from graphConfig, not from graph_data, so both team sections
                // get one header per configured over even when a team has no entry for it. The
                // cast only succeeds if keys is already an ArrayList, and graphConfig must be
                // non-null or this throws.
                overKeys = suggestedBowlingOrder.graphConfig!!.keys as ArrayList<String>?

                bowlingSectionsFirst = ArrayList()
                bowlingSectionsSecond = ArrayList()

                // Each over key becomes a header row, followed by the suggested bowlers or a placeholder row
                if (overKeys != null) {
                    for (i in 0 until overKeys!!.size) {

                        // optJSONArray returns null when the key is missing or not an array, which
                        // falls through to the placeholder row below.
                        val playersArray: JSONArray? = teamA.optJSONArray(overKeys!!.get(i))
                        bowlingSectionsFirst!!.add(SuggestedBowlingSection(true, overKeys!![i]))

                        if (playersArray != null && playersArray.length() > 0) {
                            // This inner i shadows the outer loop index, so inside this loop i is
                            // the player position, not the over position.
                            for (i in 0 until playersArray.length()) {
                                bowlingSectionsFirst!!.add(SuggestedBowlingSection(gson.fromJson(playersArray[i].toString(), SuggestedBowlingOrderData::class.java)))
                            }
                        } else {
                            // A section never has a header with nothing under it. The -1 marks
                            // this as a placeholder row rather than a real bowler. For example,
                            // keys "1-5" and "6-10" with two bowlers for "1-5" and none for "6-10"
                            // give five rows: header, bowler, bowler, header, placeholder.
                            bowlingSectionsFirst!!.add(SuggestedBowlingSection(SuggestedBowlingOrderData(getString(R.string.no_suggested_player_for_position), -1)))
                        }
                    }

                    // Team B is built the same way as team A, and in the same key order, so both
                    // lists line up section by section.
                    for (i in 0 until overKeys!!.size) {

                        val playersArray: JSONArray? = teamB.optJSONArray(overKeys!![i])
                        bowlingSectionsSecond!!.add(SuggestedBowlingSection(true, overKeys!![i]))

                        if (playersArray != null && playersArray.length() > 0) {
                            for (i in 0 until playersArray.length()) {
                                bowlingSectionsSecond!!.add(SuggestedBowlingSection(gson.fromJson(playersArray[i].toString(), SuggestedBowlingOrderData::class.java)))
                            }
                        } else {
                            bowlingSectionsSecond!!.add(SuggestedBowlingSection(SuggestedBowlingOrderData(getString(R.string.no_suggested_player_for_position), -1)))
                        }
                    }
                    // Called only after both section lists are fully built, so the listener sees
                    // complete data for both teams.
                    onSuggestedOrderLoaded(this@UpcomingMatchInsightsActivityKt)
                } else {
                    // Without over keys there is nothing to show, so the card is hidden just as on
                    // an API error.
                    findViewById<CardView>(R.id.cardBowlingOrder).visibility = View.GONE
                }

            }
        })
    }

}
