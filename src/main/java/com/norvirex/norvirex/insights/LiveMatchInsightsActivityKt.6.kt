package com.norvirex.norvirex.insights

import android.support.v7.widget.CardView
import android.view.View
import com.norvirex.android.chart.ToolTip.ChartDataListener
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
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.OverWiseRunComparision
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.SuggestedBowlingSection
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.model.UpcomingMatchDetail
import com.orhanobut.logger.Logger
import com.google.gson.Gson
import com.google.gson.JsonObject

// Loads the live match insight cards from the API; each loader stores its result and then
// refreshes its view.
class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ChartDataListener, ItemSelectionListener {

    /**
     * The fields below are lateinit and are filled only by the matching loader's success path;
     * reading one before its response arrives throws.
     */
    lateinit var gson: Gson
    lateinit var liveMatchDetail: UpcomingMatchDetail
    private lateinit var battingSection: InsightSection
    private lateinit var battingOrderPagerAdapter: InsightSection
    private lateinit var battingOrderAdapter: InsightSection
    /**
     * matchId must be set to the match being viewed before any load call, since every request
     * sends it.
     */
    var matchId = 0
    private lateinit var bowlingSections: ArrayList<SuggestedBowlingSection>
    private lateinit var bestBowlerSection: InsightSection
    private lateinit var filterData: ArrayList<FilterModel>
    /**
     * filterPosition starts at 0, the first entry of filterData.
     */
    var filterPosition = 0
    lateinit var graphConfig: GraphConfig
    lateinit var overWiseRunComparision: OverWiseRunComparision
    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var actualSuggestedBattingOrder: SuggestedBattingOrder
    lateinit var suggestedBowlingOrder: SuggestedBowlingOrder
    lateinit var fightingTotal: FightingTotal

    private fun loadLiveMatchDetail() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        // Every request sends the device id, accessToken2 and matchId, so matchId must be set
        // before any loader runs; its default of 0 is sent as is.
        ApiCallManager.enqueue("get_live_match_detail", NorviRex.apiWithHeaders.getLiveMatchDetail(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                // The progress dialog is dismissed before the error check so that it closes on
                // both the failure and the success path.
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse, arrayOf<Any>())
                    findViewById<CardView>(R.id.cardMatchDetail).visibility = View.GONE
                    findViewById<CardView>(R.id.cardOverComparision).visibility = View.GONE
                    // When the match detail fails, both the detail card and the over comparison
                    // card are hidden and the screen still continues with
                    // updateInsightsFromJson("0"), the same fallback used when no chase is in
                    // progress.
                    updateInsightsFromJson("0")
                    return
                }

                // A new Gson is built on every successful response and stored in the shared field,
                // so gson is only initialised after the first loader succeeds.
                gson = Gson()
                // The cast assumes a successful response always carries a JsonObject; a null
                // baseResponse or data of another JSON type makes this cast throw instead of
                // reaching the error branch.
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_live_match_detail" + jsonObject.toString(), arrayOf<Any>())
                // liveMatchDetail is lateinit, so anything that reads it before this line has run
                // once throws UninitializedPropertyAccessException; the error branch above never
                // assigns it.
                liveMatchDetail = gson.fromJson(jsonObject.toString(), UpcomingMatchDetail::class.java)
                showLiveMatchDetail()

                // Innings 2 and 4 are the chasing innings, so only then is there a target to
                // compare overs against; any other innings hides the comparison card and falls
                // back to updateInsightsFromJson("0").
                if (liveMatchDetail.currentInning == 2 || liveMatchDetail.currentInning == 4) {
                    findViewById<CardView>(R.id.cardOverComparision).visibility = View.VISIBLE
                    showOverComparison()
                } else {
                    findViewById<CardView>(R.id.cardOverComparision).visibility = View.GONE
                    updateInsightsFromJson("0")
                }
            }
        })
    }

    /**
     * prediction is passed straight through to the fighting total request; on failure only the
     * fighting total card is hidden and fightingTotal stays unassigned.
     */
    private fun loadFightingTotal(prediction: String) {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_fighting_total_insights", NorviRex.apiWithHeaders.getLiveFightingTotal(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getApp().accessToken2, matchId, prediction), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardFightingTotal).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_fighting_total_insights " + jsonObject.toString(), arrayOf<Any>())
                // fightingTotal is lateinit and only assigned here, so showFightingTotal and
                // anything else reading it must run after a successful response.
                fightingTotal = gson.fromJson(jsonObject.toString(), FightingTotal::class.java)
                showFightingTotal()
            }
        })
    }

    private fun loadTopThreeBatsman() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_top_three_batsman", NorviRex.apiWithHeaders.getLiveTopThreeBattingPerformance(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardBestBatsman).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_top_three_batsman " + jsonObject.toString(), arrayOf<Any>())
                // TopThreeBatsman is the shared response model for the batsman and bowler loaders
                // below; each result goes to its own setter so the cards do not overwrite each
                // other's data.
                val data = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                setTopThreeBatsmanTeamA(data)
                showTopBatsmen()
            }
        })
    }

    private fun loadTopThreeBowler() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_top_three_bowling", NorviRex.apiWithHeaders.getLiveTopThreeBowlingPerformance(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardBestBowler).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_top_three_bowling " + jsonObject.toString(), arrayOf<Any>())
                // The bowling response is parsed into the same TopThreeBatsman model and kept
                // through setTopThreeBatsmanSecond, separate from the batting result.
                val data = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                setTopThreeBatsmanSecond(data)
                showTopBowlers()
            }
        })
    }

    private fun loadManageableBowlers() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_manageable_bowlers", NorviRex.apiWithHeaders.getLiveManageableBowlers(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardBowlersToAttack).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_manageable_bowlers " + jsonObject.toString(), arrayOf<Any>())
                // Manageable bowlers go into the third TopThreeBatsman slot; a failure hides only
                // cardBowlersToAttack.
                val data = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                setTopThreeBatsmanThird(data)
                showManageableBowlers()
            }
        })
    }

    private fun loadAttackingBatsman() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_attacking_batsman", NorviRex.apiWithHeaders.getLiveAttackingBatsman(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardAttackingBatsman).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_attacking_batsman " + jsonObject.toString(), arrayOf<Any>())
                // Attacking batsmen are stored through setTopThreeBatsmanTeamB, while the top
                // batsmen loader uses setTopThreeBatsmanTeamA.
                val data = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                setTopThreeBatsmanTeamB(data)
                showAttackingBatsman()
            }
        })
    }

    private fun loadWicketTackingBowlers() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_wicket_tacking_bowlers", NorviRex.apiWithHeaders.getLiveWicketTackingBowlers(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    findViewById<CardView>(R.id.cardWicketTackingBowlers).visibility = View.GONE
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_wicket_tacking_bowlers " + jsonObject.toString(), arrayOf<Any>())
                // Wicket taking bowlers go into the first TopThreeBatsman slot; a failure hides
                // only cardWicketTackingBowlers.
                val data = gson.fromJson(jsonObject.toString(), TopThreeBatsman::class.java)
                setTopThreeBatsmanFirst(data)
                showWicketTakingBowlers()
            }
        })
    }

    private fun loadSuggestedBattingOrder() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_live_suggested_batting_order_insights", NorviRex.apiWithHeaders.getLiveSuggestedBattingOrder(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                // This loader hides no card on failure, unlike the others, and leaves
                // suggestedBattingOrder unassigned, so showSuggestedBattingOrder is never reached
                // without data.
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_live_suggested_batting_order_insights " + jsonObject.toString(), arrayOf<Any>())
                // suggestedBattingOrder and actualSuggestedBattingOrder share one model but are
                // kept in separate fields, so the suggested and actual orders can arrive in either
                // order.
                suggestedBattingOrder = gson.fromJson(jsonObject.toString(), SuggestedBattingOrder::class.java)
                showSuggestedBattingOrder()
            }
        })
    }

    private fun loadActualBattingOrder() {
        val dialog = AppUtils.showProgressDialog(this@LiveMatchInsightsActivityKt, true)

        ApiCallManager.enqueue("get_live_actual_batting_order_insights", NorviRex.apiWithHeaders.getLiveActualBattingOrder(AppUtils.getDeviceId(this@LiveMatchInsightsActivityKt), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissDialog(dialog)
                // As with the suggested order, a failure here only logs, and
                // actualSuggestedBattingOrder stays uninitialised.
                if (errorResponse != null) {
                    Logger.d("err $errorResponse", arrayOf<Any>())
                    return
                }

                gson = Gson()
                val jsonObject = baseResponse?.getData() as JsonObject
                Logger.d("get_live_actual_batting_order_insights " + jsonObject.toString(), arrayOf<Any>())
                actualSuggestedBattingOrder = gson.fromJson(jsonObject.toString(), SuggestedBattingOrder::class.java)
                showActualBattingOrder()
            }
        })
    }

}
