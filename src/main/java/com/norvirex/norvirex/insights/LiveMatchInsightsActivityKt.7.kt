package com.norvirex.norvirex.insights

import android.graphics.Color
import android.graphics.Typeface
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.orhanobut.logger.Logger
import com.norvirex.android.chart.listener.ChartDataListener
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.OverWiseRunComparision
import com.norvirex.norvirex.model.SuggestedBowlingOrder
import com.norvirex.norvirex.model.SuggestedBowlingOrderData
import com.norvirex.norvirex.model.SuggestedBowlingSection
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_live_match_insights.*
import org.json.JSONObject

class LiveMatchInsightsActivityKt : BaseActivity(),
        View.OnClickListener,
        ChartDataListener,
        ItemSelectionListener {

    lateinit var tabPagerAdapterA: TabPagerAdapter
    lateinit var tabPagerAdapterB: TabPagerAdapter
    lateinit var insightsAdapter: InsightsAdapter

    private var matchId = 0
    private var insightsListAdapterA: InsightsListAdapter? = null
    private var insightsListAdapterB: InsightsListAdapter? = null
    var bowlingSectionsA: ArrayList<SuggestedBowlingSection>? = null
    var insightTitles: ArrayList<String>? = null
    private var typeface: Typeface? = null
    private var insightsText: String? = null

    lateinit var gson: Gson

    lateinit var overWiseRunComparision: OverWiseRunComparision
    lateinit var graphConfig: GraphConfig
    lateinit var topThreeBatsman: TopThreeBatsman

    private fun loadBowlingOrderInsights() {
        // The dialog is dismissed first in the callback, so it closes on both the error and the
        // success path.
        val pb = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("get_live_suggested_bowling_order_insights", NorviRex.apiClient.getLiveSuggestedBowlingOrder(AppUtils.getAccessToken(this), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(pb)
                if (error != null) {
                    Logger.d("err $error")
                    // On failure the whole bowling order card is hidden rather than left
                    // half-filled.
                    cardBowlingOrder.visibility = View.GONE
                    return
                }
                // Each callback assigns a fresh Gson to the shared field before use, so no
                // callback depends on another having run first.
                gson = Gson()
                val jsonObject = baseResponse?.data as JsonObject
                Logger.d("get_live_suggested_bowling_order_insights $jsonObject")
                suggestedBowlingOrder = gson.fromJson(jsonObject.toString(), SuggestedBowlingOrder::class.java)

                // The raw graph_data object, not the parsed model, supplies the per-team bowler
                // arrays keyed by the same titles as graphConfig.
                val graphData = baseResponse.jsonObject.get("graph_data") as JSONObject
                val teamAData = graphData.optJSONObject("team_a")
                val teamBData = graphData.optJSONObject("team_b")

                val graphConfig = suggestedBowlingOrder.graphConfig

                // The key order of graphConfig sets the order of the sections in both team lists,
                // so team A and team B line up header for header.
                insightTitles = graphConfig!!.keys as ArrayList<String>

                // Both lists are replaced, not appended to, so a repeated load starts from empty
                // sections.
                bowlingSectionsA = ArrayList()
                bowlingSectionsB = ArrayList()

                if (insightTitles != null) {
                    // One header per key, followed by its suggested bowlers or a placeholder row
                    (0 until insightTitles!!.size).forEach { i ->
                        val title = insightTitles!![i]
                        // optJSONArray gives null for a missing key or a non-array value, so a key
                        // the team lacks falls through to the placeholder row.
                        val bowlA = teamAData.optJSONArray(title)
                        bowlingSectionsA!!.add(SuggestedBowlingSection(true, insightTitles!![i]))

                        if (bowlA != null && bowlA.length() > 0) {
                            (0 until bowlA.length()).forEach { j ->
                                bowlingSectionsA!!.add(SuggestedBowlingSection(gson.fromJson<SuggestedBowlingOrderData>(bowlA[j].toString(), SuggestedBowlingOrderData::class.java)))
                            }
                        } else {
                            // A section with no bowlers still gets one row so the header is never
                            // left empty; -1 marks it as a placeholder rather than a real player.
                            bowlingSectionsA!!.add(SuggestedBowlingSection(SuggestedBowlingOrderData(getString(R.string.no_suggested_player_for_position), -1)))
                        }
                    }

                    (0 until insightTitles!!.size).forEach { i ->
                        val title = insightTitles!![i]
                        // Built the same way as team A: a header per key, then its bowlers or one
                        // placeholder row.
                        val bowlB = teamBData.optJSONArray(title)
                        bowlingSectionsB!!.add(SuggestedBowlingSection(true, insightTitles!![i]))

                        if (bowlB != null && bowlB.length() > 0) {
                            (0 until bowlB.length()).forEach { j ->
                                bowlingSectionsB!!.add(SuggestedBowlingSection(gson.fromJson<SuggestedBowlingOrderData>(bowlB[j].toString(), SuggestedBowlingOrderData::class.java)))
                            }
                        } else {
                            bowlingSectionsB!!.add(SuggestedBowlingSection(SuggestedBowlingOrderData(getString(R.string.no_suggested_player_for_position), -1)))
                        }
                    }

                    // Called only once both lists are fully built, so the display never sees a
                    // partial team B.
                    showBowlingOrder()
                } else {
                    // Hidden when there are no keys, since there would be no headers to show.
                    cardBowlingOrder.visibility = View.GONE
                }
            }
        })
    }

    private fun loadOverWiseRunComparision() {
        val pb = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("get_over_wise_run_comparision", NorviRex.apiClient.getOverWiseRunComparision(AppUtils.getAccessToken(this), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(pb)
                if (error != null) {
                    Logger.d("err $error")
                    cardOverComparision.visibility = View.GONE
                    // The insights text is refreshed with "0" on failure as well as on success, so
                    // the later step runs whether or not this call worked.
                    updateInsightsFromJson("0")
                    return
                }
                gson = Gson()
                val jsonObject = baseResponse?.data as JsonObject
                Logger.d("get_over_wise_run_comparision $jsonObject")
                overWiseRunComparision = gson.fromJson(jsonObject.toString(), OverWiseRunComparision::class.java)
                populateOverComparision()

                // Runs only after populateOverComparision, so the chart and statements are bound
                // before the insights text is updated.
                updateInsightsFromJson("0")
            }
        })
    }

    private fun loadTargetScore() {
        val pb = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("get_target_score", NorviRex.apiClient.getLiveTargetScore(AppUtils.getAccessToken(this), NorviRex.getApp().accessToken2, matchId), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(pb)
                if (error != null) {
                    Logger.d("err $error")
                    // On failure the target score text keeps whatever it showed before.
                    return
                }
                gson = Gson()
                val jsonObject = baseResponse?.jsonObject
                Logger.d("get_target_score$jsonObject")
                if (jsonObject != null) {
                    // optJSONObject gives null for a missing graph_config; its string is then
                    // "null", which Gson reads as null, so graphConfig.name below would fail.
                    graphConfig = gson.fromJson(jsonObject.optJSONObject("graph_config").toString(), GraphConfig::class.java)
                    tvTargetScore.text = graphConfig.name
                }
            }
        })
    }

    private fun populateOverComparision() {
        populateOverComparisonChart(true, true)

        tvOverComparisionXAxis!!.visibility = View.VISIBLE
        tvOverComparisionYAxis!!.visibility = View.VISIBLE
        ivShareOverComparision!!.visibility = View.VISIBLE

        tvOverComparision.text = overWiseRunComparision.graphConfig!!.name
        tvOverComparisionXAxis!!.text = overWiseRunComparision.graphConfig!!.xAxisText
        tvOverComparisionYAxis!!.text = overWiseRunComparision.graphConfig!!.yAxisText

        bindTeamLegend(tvOverComparisionTeamAName, tvOverComparisionTeamBName,
                ivOverComparisionLegendTeamA, ivOverComparisionLegendTeamB,
                overWiseRunComparision.graphConfig!!)

        // The statement list is shown only when it has entries; with none, its visibility is left
        // unchanged.
        if (overWiseRunComparision.statement.size > 0) {
            recycleStatementOverComparision.visibility = View.VISIBLE
            // Nested scrolling is off so the list scrolls with the outer page instead of inside
            // its card.
            recycleStatementOverComparision.isNestedScrollingEnabled = false

            recycleStatementOverComparision.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recycleStatementOverComparision.adapter = HtmlTextAdapter(this, R.layout.raw_insights_statements, overWiseRunComparision.statement)
        }
    }

    /**
     * Team names come from overWiseRunComparision, so this must run only after that field is set.
     */
    private fun bindTeamLegend(teamANameView: TextView?, teamBNameView: TextView?, teamALegend: SquaredImageView?, teamBLegend: SquaredImageView?, config: GraphConfig) {
        teamANameView!!.text = overWiseRunComparision.matchInfo!!.teamAName
        teamBNameView!!.text = overWiseRunComparision.matchInfo!!.teamBName

        // Expects config.color to hold at least two colour strings, team A first, each in a form
        // Color.parseColor accepts; otherwise it throws.
        teamALegend!!.setBackgroundColor(Color.parseColor(config.color[0]))
        teamBLegend!!.setBackgroundColor(Color.parseColor(config.color[1]))
    }
}
