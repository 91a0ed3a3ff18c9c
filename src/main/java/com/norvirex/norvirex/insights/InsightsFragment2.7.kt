package com.norvirex.norvirex.insights

import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.graphics.Typeface
import android.view.View
import com.orhanobut.logger.Logger
import com.norvirex.android.chart.ToolTip.ChartDataListener
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.TextView
import com.norvirex.android.view.VerticalTextView
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.BestFiveOverModel
import com.norvirex.norvirex.model.BoundariesInOverModel
import com.norvirex.norvirex.model.ExtraRunGivenModel
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.TypeOfWicketsModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.ArrayList

// Loads the bowling insight panels (extra runs given, types of wickets, best five overs and
// boundaries in an over) from the server and binds their results to the views.
class InsightsFragment2 : Fragment(), View.OnClickListener, ChartDataListener, ItemSelectionListener {
    private var typeface: Typeface? = null
    private var matchId = 0
    private var extraRunGiven: ExtraRunGivenModel? = null
    private var typeOfWickets: TypeOfWicketsModel? = null
    private var chartHelper: ChartHelper? = null
    private var filterModels: ArrayList<FilterModel>? = null
    /**
     * The filter selections start at 0 and are nullable Ints.
     */
    private var inningFilter: Int? = 0
    private var bestBatsmanFilter: Int? = 0
    private var boundariesFilter: Int? = 0
    /**
     * This is set only after a successful best-five-overs response. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bestFiveOver: BestFiveOverModel
    /**
     * Every successful response assigns a new Gson here, so gson is unset until the first response
     * arrives.
     */
    lateinit var gson: Gson


    override fun onStop() {
        super.onStop()
        // Each tag must match the one passed to ApiCallManager.enqueue, or that request is not
        // cancelled when the fragment stops.
        ApiCallManager.cancelCall("get_bowling_extra_run_given_insights")
        ApiCallManager.cancelCall("get_bowling_type_of_wickets_insights")
        ApiCallManager.cancelCall("get_bowling_best_five_over_insights")
        ApiCallManager.cancelCall("get_best_bowler_in_inning_insights")
        ApiCallManager.cancelCall("get_boundaries_in_an_over_insights")
    }


    fun loadExtraRunGiven() {
        // The progress dialog is dismissed first in the callback, whether the call fails or
        // succeeds.
        val dialog = AppUtils.showProgressDialog(activity, true)
        ApiCallManager.enqueue("get_bowling_extra_run_given_insights", NorviRex.apiWithHeaders.getExtraRunGivenBowlingInsight(AppUtils.getUserToken(activity), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                AppUtils.dismissProgressDialog(dialog)
                if (err != null) {
                    Logger.d("err $err")
                    // On any API error the whole card is hidden rather than showing an empty
                    // chart.
                    requireView().findViewById<CardView>(R.id.cardExtraGiven).visibility = View.GONE
                } else {
                    gson = Gson()
                    // This cast throws if the response or its data is null, or if the data is not
                    // a JSON object. A successful response is assumed to carry an object.
                    val data = response?.data as JsonObject
                    Logger.d("get_bowling_extra_run_given_insights $data")
                    extraRunGiven = gson.fromJson(data.toString(), ExtraRunGivenModel::class.java)

                    requireView().findViewById<TextView>(R.id.tvExtraGivenTitle).text = extraRunGiven!!.graphConfig.name
                    requireView().findViewById<TextView>(R.id.tvExtraRunGivenXaxis).text = extraRunGiven!!.graphConfig.xAxisText
                    requireView().findViewById<VerticalTextView>(R.id.tvExtraRunGivenYaxis).text = extraRunGiven!!.graphConfig.yAxisText
                    // A first-innings match has no other innings to pick, so the filter icon is
                    // shown only when the inning is not 1.
                    if (extraRunGiven!!.matchInfo.inning == 1) {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterExtraGiven).visibility = View.GONE
                    } else {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterExtraGiven).visibility = View.VISIBLE
                    }

                    // Panels are refreshed in a chain: each successful load refreshes the next
                    // panel. A failed load stops the chain at that point.
                    refreshTypeOfWicketsPanel()

                    // With no statements the list is left untouched, so it keeps whatever
                    // visibility the layout gives it.
                    if (extraRunGiven!!.statement.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementExtraGiven).visibility = View.VISIBLE
                        // Nested scrolling is turned off so the statement list scrolls with the
                        // outer page instead of by itself.
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementExtraGiven).isNestedScrollingEnabled = false
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementExtraGiven).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                        val ap = HtmlTextAdapter(activity, R.layout.raw_insights_statements, extraRunGiven!!.statement)
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementExtraGiven).adapter = ap
                    }
                }
            }
        })
    }

    private fun loadTypeOfWickets() {
        ApiCallManager.enqueue("get_bowling_type_of_wickets_insights", NorviRex.apiWithHeaders.getTypeOfWicketsBowlingInsight(AppUtils.getUserToken(activity), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                // The response can arrive after the fragment is detached, and requireView() would
                // then throw. This check drops such late callbacks.
                if (!isAdded) return
                if (err != null) {
                    Logger.d("err $err")
                    requireView().findViewById<CardView>(R.id.cardTypeOfWickets).visibility = View.GONE
                } else {
                    gson = Gson()
                    val data = response?.data as JsonObject
                    Logger.d("get_bowling_type_of_wickets_insights $data")
                    typeOfWickets = gson.fromJson(data.toString(), TypeOfWicketsModel::class.java)

                    // As with extra runs, the filter icon stays hidden for a single-innings match.
                    if (typeOfWickets!!.matchInfo.inning == 1) {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterTypeOfWickets).visibility = View.GONE
                    } else {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterTypeOfWickets).visibility = View.VISIBLE
                    }

                    // The chain continues here: a successful type-of-wickets load refreshes the
                    // best-five-over panel.
                    refreshBestFiveOverPanel()

                    if (typeOfWickets!!.statement.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementTypeOfWickets).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementTypeOfWickets).isNestedScrollingEnabled = false
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementTypeOfWickets).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                        val ap = HtmlTextAdapter(activity, R.layout.raw_insights_statements, typeOfWickets!!.statement)
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementTypeOfWickets).adapter = ap
                    }
                }
            }
        })
    }

    private fun loadBestFiveOver() {
        ApiCallManager.enqueue("get_bowling_best_five_over_insights", NorviRex.apiWithHeaders.getBestBowlingFiveOvers(AppUtils.getUserToken(activity), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                // A late response is ignored once the fragment is no longer added, so the detached
                // view is never touched.
                if (!isAdded) return
                if (err != null) {
                    Logger.d("err $err")
                    // When the best-five-overs call fails, the card is hidden, bestFiveOver stays
                    // unset, and the boundaries panel is not refreshed.
                    requireView().findViewById<CardView>(R.id.cardBestFiveOver).visibility = View.GONE
                } else {
                    gson = Gson()
                    val data = response?.data as JsonObject
                    Logger.d("get_bowling_best_five_over_insights $data")
                    bestFiveOver = gson.fromJson(data.toString(), BestFiveOverModel::class.java)
                    // The boundaries panel is refreshed before the statement list is bound, so it
                    // can use bestFiveOver, which was just assigned.
                    refreshBoundariesPanel()
                    if (bestFiveOver.statement.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBestFiveOver).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBestFiveOver).isNestedScrollingEnabled = false
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBestFiveOver).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                        val ap = HtmlTextAdapter(activity, R.layout.raw_insights_statements, bestFiveOver.statement)
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBestFiveOver).adapter = ap
                    }
                }
            }
        })
    }

    private fun loadBoundariesInOver() {
        ApiCallManager.enqueue("get_boundaries_in_an_over_insights", NorviRex.apiWithHeaders.getBoundariesInOver(AppUtils.getUserToken(activity), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                // This is the same detach guard as the other panels, so a response after detach is
                // discarded.
                if (!isAdded) return
                if (err != null) {
                    Logger.d("err $err")
                    requireView().findViewById<CardView>(R.id.cardBoundariesInOver).visibility = View.GONE
                } else {
                    gson = Gson()
                    val data = response?.data as JsonObject
                    Logger.d("get_boundaries_in_an_over_insights $data")
                    boundariesInOverModel = gson.fromJson(data.toString(), BoundariesInOverModel::class.java)

                    // The boundaries filter icon appears only when the match is not in its first
                    // inning.
                    if (boundariesInOverModel.matchInfo.inning == 1) {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterBoundariesInOver).visibility = View.GONE
                    } else {
                        requireView().findViewById<SquaredImageView>(R.id.ivFilterBoundariesInOver).visibility = View.VISIBLE
                    }

                    // A successful boundaries load ends the chain by refreshing the best batsman
                    // panel.
                    refreshBestBatsmanPanel()

                    if (boundariesInOverModel.statement.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBoundariesInOver).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBoundariesInOver).isNestedScrollingEnabled = false
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBoundariesInOver).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                        val ap = HtmlTextAdapter(activity, R.layout.raw_insights_statements, boundariesInOverModel.statement)
                        requireView().findViewById<RecyclerView>(R.id.recycleStatementBoundariesInOver).adapter = ap
                    }
                }
            }
        })
    }

}
