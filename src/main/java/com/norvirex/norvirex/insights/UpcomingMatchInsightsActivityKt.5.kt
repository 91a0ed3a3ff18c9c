package com.norvirex.norvirex.insights

import android.graphics.Color
import android.support.v7.widget.CardView
import android.view.View
import com.orhanobut.logger.Logger
import com.norvirex.android.chart.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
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
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.SuggestedBowlingSection
import com.norvirex.norvirex.model.TossInsightsData
import com.norvirex.norvirex.model.UpcomingMatchDetail
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject

class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener,ItemSelectionListener {

    lateinit var layoutView : View
    private var matchId = 0
    private var overFilters: ArrayList<FilterModel>? = null
    private var selectedFilterIndex = 0
    private lateinit var statesPagerAdapter : TabPagerAdapter
    private lateinit var statesPagerAdapterBowler : TabPagerAdapter
    private var fightingTotalAdapter : FightingTotalAdapter?=null
    private var teamABattingFragment : SuggestedBattingOrderFragment?=null
    private var teamBBattingFragment : SuggestedBattingOrderFragment?=null
    private var bowlingFragmentFirst : SuggestedBattingOrderFragment?=null
    private var bowlersToAttackSection : SuggestedBattingOrderFragment?=null
    private var bowlingSectionsFirst : ArrayList<SuggestedBowlingSection>?=null
    private var bowlingSectionsSecond : ArrayList<SuggestedBowlingSection>?=null
    lateinit var gson : Gson
    lateinit var tossInsights : TossInsightsData
    lateinit var suggestedBattingOrder : SuggestedBattingOrder
    lateinit var fightingTotal : FightingTotal
    lateinit var upcomingMatchDetail : UpcomingMatchDetail

    private fun loadOversFilters(){
        if (overFilters == null) {
            overFilters = ArrayList()
        }

        // Filters are built once per activity instance; later calls keep the existing list so any
        // selection state in the FilterModels is preserved.
        if (overFilters != null && overFilters!!.size == 0) {
            // Requires fightingTotal to be initialised and its filterData.overs to be non-null;
            // otherwise this throws before any filter is added.
            for (i in fightingTotal.filterData!!.overs!!.indices) {
                // An overs value of -1 becomes the two-innings label instead of a number, so overs
                // [10, 20, -1] yields filters "10", "20" and the two_inning string.
                if (fightingTotal.filterData!!.overs!![i] == -1) {
                    overFilters!!.add(FilterModel(getString(R.string.two_inning), false))
                } else {
                    overFilters!!.add(FilterModel(fightingTotal.filterData!!.overs!![i].toString(), false))
                }
            }
        }

    }

    private fun highlightFirstBattingTab(){
        // The selected tab gets white text on the dark background and the other the reverse; the
        // second-tab method mirrors these four colours.
        findViewById<TextView>(R.id.txtFielder1).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.txtFielder2).setTextColor(Color.parseColor("#2A373F"))
        findViewById<TextView>(R.id.txtFielder1).setBackgroundColor(Color.parseColor("#14212A"))
        findViewById<TextView>(R.id.txtFielder2).setBackgroundColor(Color.parseColor("#E7E8EA"))
    }

    private fun highlightSecondBattingTab(){
        findViewById<TextView>(R.id.txtFielder1).setTextColor(Color.parseColor("#2A373F"))
        findViewById<TextView>(R.id.txtFielder2).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.txtFielder1).setBackgroundColor(Color.parseColor("#E7E8EA"))
        findViewById<TextView>(R.id.txtFielder2).setBackgroundColor(Color.parseColor("#14212A"))
    }

    private fun highlightFirstBowlingTab(){
        findViewById<TextView>(R.id.txtFielder1Bowling).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.txtFielder2Bowling).setTextColor(Color.parseColor("#2A373F"))
        findViewById<TextView>(R.id.txtFielder1Bowling).setBackgroundColor(Color.parseColor("#14212A"))
        findViewById<TextView>(R.id.txtFielder2Bowling).setBackgroundColor(Color.parseColor("#E7E8EA"))
    }

    private fun highlightSecondBowlingTab(){
        findViewById<TextView>(R.id.txtFielder1Bowling).setTextColor(Color.parseColor("#2A373F"))
        findViewById<TextView>(R.id.txtFielder2Bowling).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.txtFielder1Bowling).setBackgroundColor(Color.parseColor("#E7E8EA"))
        findViewById<TextView>(R.id.txtFielder2Bowling).setBackgroundColor(Color.parseColor("#14212A"))
    }

    private fun loadBattingPage(position : Int){

        println(" position $position")
        var fragment = statesPagerAdapter.getFragment(position)
        // The fragment is checked for type first so the cast below can only see a
        // SuggestedBattingOrderFragment; a page of another type is left untouched.
        if(position == 0 && fragment is SuggestedBattingOrderFragment){
            // The fragment is cached after first load so showBattingOrder runs once per team;
            // reselecting the tab does not redraw it.
            if(teamABattingFragment==null){
                teamABattingFragment = statesPagerAdapter.getFragment(position) as SuggestedBattingOrderFragment?
                if (teamABattingFragment != null && teamABattingFragment!!.activity != null) {
                    // Team A's data pairs with teamAId; all of graphDataSuggestedBatting,
                    // graphConfig and matchInfo must be present or this throws.
                    teamABattingFragment!!.showBattingOrder(suggestedBattingOrder.graphDataSuggestedBatting!!.teamA,suggestedBattingOrder.graphConfig!!.titles,
                        suggestedBattingOrder.matchInfo!!.teamAId!!,upcomingMatchDetail, false)
                }
            }
        } else if(position == 1 && fragment is SuggestedBattingOrderFragment){
            // Same once-only rule as team A, using the team B graph data and teamBId.
            if(teamBBattingFragment==null){
                teamBBattingFragment = statesPagerAdapter.getFragment(position) as SuggestedBattingOrderFragment?
                if (teamBBattingFragment != null && teamBBattingFragment!!.activity != null) {
                    teamBBattingFragment!!.showBattingOrder(suggestedBattingOrder.graphDataSuggestedBatting!!.teamB,suggestedBattingOrder.graphConfig!!.titles,
                        suggestedBattingOrder.matchInfo!!.teamBId!!,upcomingMatchDetail, false)
                }
            }
        }
    }

    private fun loadBowlingPage(position: Int){
        println(" position $position")
        var fragment = statesPagerAdapterBowler.getFragment(position)
        if(position == 0 && fragment is SuggestedBattingOrderFragment){
            // Bowling pages follow the batting rule: loaded once, keyed by page position 0 and 1
            // of the bowler pager.
            if(bowlingFragmentFirst==null){
                bowlingFragmentFirst = statesPagerAdapterBowler.getFragment(position) as SuggestedBattingOrderFragment?
                if (bowlingFragmentFirst != null && bowlingFragmentFirst!!.activity != null) {
                    // bowlingSectionsFirst may still be null here; it is passed through as it
                    // stands.
                    bowlingFragmentFirst!!.showBowlingOrder(bowlingSectionsFirst)
                }
            }
        } else if(position == 1 && fragment is SuggestedBattingOrderFragment){
            // Position 1 shows the second bowling section list, loaded once like the first.
            if(bowlersToAttackSection==null){
                bowlersToAttackSection = statesPagerAdapterBowler.getFragment(position) as SuggestedBattingOrderFragment?
                if (bowlersToAttackSection != null && bowlersToAttackSection!!.activity != null) {
                    bowlersToAttackSection!!.showBowlingOrder(bowlingSectionsSecond)
                }
            }
        }
    }

    private fun fetchUpcomingMatchDetail() {
        val dialog = AppUtils.showProgressDialog(this@UpcomingMatchInsightsActivityKt, true)
        ApiCallManager.enqueue("get_upcoming_match_detail", NorviRex.apiWithHeaders.getUpcomingMatchDetail(
                AppUtils.getSessionToken(this@UpcomingMatchInsightsActivityKt),
                NorviRex.getApp().accessToken2,matchId),
            object : CallbackAdapter(){
                override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                    // The dialog is dismissed before branching so it closes on both error and
                    // success.
                    AppUtils.dismissProgressDialog(dialog)
                    if (err != null) {
                        Logger.d("err $err")
                        // On error the card is hidden but refreshMatchDetailViews still runs, so
                        // dependent views update even without match details.
                        findViewById<CardView>(R.id.cardMatchDetail).visibility = View.GONE
                        refreshMatchDetailViews()
                        return
                    }
                    // gson is shared across callbacks; each response reassigns it before use, so
                    // any callback may run first.
                    gson = Gson()
                    // Only a non-null response whose data is a JsonObject gets past this cast; a
                    // null response or other data type throws here rather than reaching the error
                    // branch.
                    val jsonObject = response?.data as JsonObject
                    Logger.d("get_upcoming_match_detail${jsonObject.toString()}")

                    // upcomingMatchDetail is lateinit and set only here; loadBattingPage reads it,
                    // so it must run after this response or it throws.
                    upcomingMatchDetail = gson.fromJson(jsonObject.toString(), UpcomingMatchDetail::class.java)
                    updateUpcomingMatchDetailUi()
                    refreshMatchDetailViews()
                }
            })
    }

    private fun fetchTossInsights(){
        val dialog = AppUtils.showProgressDialog(this@UpcomingMatchInsightsActivityKt, true)
        ApiCallManager.enqueue("get_upcoming_match_toss_insights", NorviRex.apiWithHeaders.getUpcomingMatchTossInsights(
                AppUtils.getSessionToken(this@UpcomingMatchInsightsActivityKt),
                NorviRex.getApp().accessToken2,matchId),
            object : CallbackAdapter(){
                override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?){
                    AppUtils.dismissProgressDialog(dialog)
                    if (err != null) {
                        Logger.d("err $err")
                        // A failed toss request hides only its own card; other sections are
                        // fetched and shown independently.
                        findViewById<CardView>(R.id.cardTossInsights).visibility = View.GONE
                        return
                    }
                    gson = Gson()
                    val jsonObject = response?.data as JsonObject
                    Logger.d("get_upcoming_match_toss_insights ${jsonObject.toString()}")

                    // Reading tossInsights before this assignment throws, since it is lateinit.
                    tossInsights = gson.fromJson(jsonObject.toString(), TossInsightsData::class.java)
                    updateTossInsightsUi()
                }
            })
    }

    private fun fetchSuggestedBattingOrder(){
        val dialog = AppUtils.showProgressDialog(this@UpcomingMatchInsightsActivityKt, true)
        ApiCallManager.enqueue("get_suggested_batting_order_insights", NorviRex.apiWithHeaders.getSuggestedBattingOrder(
                AppUtils.getSessionToken(this@UpcomingMatchInsightsActivityKt),
                NorviRex.getApp().accessToken2,matchId),
            object : CallbackAdapter(){
                override fun onApiResponse(err: ErrorResponse?, parsedResponseData: BaseResponse?){
                    AppUtils.dismissProgressDialog(dialog)
                    if (err != null) {
                        Logger.d("err $err")
                        // A failed batting-order request hides the card; suggestedBattingOrder
                        // then stays unset, so the batting pages must not be loaded.
                        findViewById<CardView>(R.id.cardBattingOrder).visibility = View.GONE
                        return
                    }
                    gson = Gson()
                    val jsonObject = parsedResponseData?.data as JsonObject
                    Logger.d("get_suggested_batting_order_insights ${jsonObject.toString()}")

                    // Set before updateBattingOrderUi, which depends on it being initialised.
                    suggestedBattingOrder = gson.fromJson(jsonObject.toString(), SuggestedBattingOrder::class.java)
                    updateBattingOrderUi()
                }
            })
    }
}
