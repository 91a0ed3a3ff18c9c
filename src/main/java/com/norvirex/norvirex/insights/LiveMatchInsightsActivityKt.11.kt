package com.norvirex.norvirex.insights

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.OverWiseRunComparision
import com.norvirex.norvirex.model.TopThreeBatsman
import com.norvirex.norvirex.model.UpcomingMatchDetail
import com.norvirex.jcc.R
import kotlinx.android.synthetic.main.activity_live_match_insights.*
import java.math.BigDecimal

class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {

    private var typeface: Typeface? = null
    lateinit var graphConfig: GraphConfig
    lateinit var overWiseRunComparision: OverWiseRunComparision
    lateinit var liveMatchDetail: UpcomingMatchDetail

    lateinit var topThreeBowler: TopThreeBatsman
    lateinit var bestBowlerAdapterTeamA: PlayerStatsAdapter
    lateinit var bestBowlerAdapterTeamB: PlayerStatsAdapter

    private var battingOrderFragment: SuggestedBattingOrderFragment? = null

    private fun updateTargetScore(runs: String, oversPlayed: String, targetText: String, crrText: String, rrrText: String, totalOvers: String) {
        // For a match played with a second inning the whole target card is hidden and nothing else
        // in this method runs.
        if (liveMatchDetail.matchInning == 2) {
            cardTargetScore.visibility = View.GONE
        } else {

            tvTargetScoreOvers.text = getString(R.string.total_overs, totalOvers)
            tvTargetScoreRun.text = runs
            tvTargetScoreOverPlayed.text = "($oversPlayed)"
            tvTargetScoreCRR.text = crrText
            // Once the second innings has started the target is fixed: it is shown as plain
            // read-only text with the edit box's background, padding and minimum width removed.
            if (liveMatchDetail.currentInning == 2) {
                edtTargetScore.setBackgroundResource(0)
                edtTargetScore.setText(targetText)
                edtTargetScore.minEms = 0
                edtTargetScore.setPadding(0, 0, 0, 0)

                edtTargetScore.isEnabled = false
                tvTargetScoreRRR.text = rrrText
                tvTargetScoreCRR.text = crrText
            } else {
                edtTargetScore.isEnabled = true
                tvTargetScoreCRR.text = crrText
                tvTargetScoreRRR.text = ""
                edtTargetScore.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        var handled = false
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            AppUtils.hideKeyboard(this@LiveMatchInsightsActivityKt)
                            if (liveMatchDetail.currentInning == 1) {
                                // The target must be strictly greater than the runs already
                                // scored; an empty field or a target at or below the current runs
                                // clears the required rate and shows an error instead.
                                if (AppUtils.isEmptyString(edtTargetScore.text.toString()) || runs.toInt() >= edtTargetScore.text.toString().toInt()) {
                                    tvTargetScoreRRR.text = ""
                                    AppUtils.showToast(this@LiveMatchInsightsActivityKt, getString(R.string.error_target_must_grater), 1, true)
                                } else {
                                    // Remaining balls are total overs minus overs played, both
                                    // converted by parseOvers; zero or fewer left means no
                                    // required rate can be computed.
                                    val totalBallsAvailable = AppUtils.parseOvers(totalOvers).minus(AppUtils.parseOvers(oversPlayed))
                                    if (totalBallsAvailable > 0) {
                                        // The required rate is based on runs still needed, target
                                        // minus current runs, over the remaining balls; for
                                        // example a target of 150 with 100 scored leaves 50 runs
                                        // to get.
                                        val rrr = AppUtils.calculateRunRate((edtTargetScore.text.toString().toInt().minus(runs.toInt())), totalBallsAvailable)
                                        tvTargetScoreRRR.text = roundToTwoDecimals(rrr).toString()

                                    } else {
                                        tvTargetScoreRRR.text = ""
                                        AppUtils.showToast(this@LiveMatchInsightsActivityKt, getString(R.string.error_no_balls_left) + "-- 1", 1, true)
                                    }
                                }
                            }

                            handled = true
                        }
                        return handled
                    }
                })


                // Recomputes the required rate on every edit so it follows the typed target
                // without needing the Done key; unlike the Done handler, an empty or too-low
                // target clears it silently.
                edtTargetScore.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        // In the second innings the target comes from the match and the field is
                        // disabled, so typed changes are ignored.
                        if (liveMatchDetail.currentInning == 2) {
                            return
                        }

                        // The empty check has to come first because toInt on an empty string
                        // throws; non-numeric text would still throw here.
                        if (AppUtils.isEmptyString(edtTargetScore.text.toString()) || runs.toInt() >= edtTargetScore.text.toString().toInt()) {
                            tvTargetScoreRRR.text = ""
                        } else {
                            val totalBallsAvailable = AppUtils.parseOvers(totalOvers).minus(AppUtils.parseOvers(oversPlayed))
                            if (totalBallsAvailable > 0) {
                                val rrr = AppUtils.calculateRunRate((edtTargetScore.text.toString().toInt().minus(runs.toInt())), totalBallsAvailable)
                                tvTargetScoreRRR.text = roundToTwoDecimals(rrr).toString()

                            } else {
                                tvTargetScoreRRR.text = ""
                                AppUtils.showToast(this@LiveMatchInsightsActivityKt, getString(R.string.error_no_balls_left) + "-- 2", 1, true)
                            }
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    }

                })

                // Fills the required rate straight away for text already in the field, since the
                // listeners only react to later edits or the Done key.
                if (this.liveMatchDetail.currentInning == 1) {
                    if (AppUtils.isEmptyString(edtTargetScore.text.toString()) || runs.toInt() >= edtTargetScore.text.toString().toInt()) {
                        tvTargetScoreRRR.text = ""
                    } else {
                        val totalBallsAvailable = AppUtils.parseOvers(totalOvers).minus(AppUtils.parseOvers(oversPlayed))
                        if (totalBallsAvailable > 0) {
                            val rrr = AppUtils.calculateRunRate((edtTargetScore.text.toString().toInt().minus(runs.toInt())), totalBallsAvailable)
                            tvTargetScoreRRR.text = roundToTwoDecimals(rrr).toString()
                        } else {
                            tvTargetScoreRRR.text = ""
                        }
                    }
                }
            }

            // The target score is loaded only while graphConfig has not been set, so later calls
            // do not load it again.
            if (!::graphConfig.isInitialized) {
                loadTargetScore()
            }
        }
    }

    /**
     * Rounds half up to two decimal places through BigDecimal, so 7.125 becomes 7.13 rather than
     * following float rounding; the result is a Float again, so the printed value can still show
     * float noise.
     */
    private fun roundToTwoDecimals(f: Float): Float {
        return BigDecimal(f.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
    }

    private fun showBestBowler() {
        cardBestBowler.visibility = View.VISIBLE
        layBestBowler.visibility = View.VISIBLE
        tvBestBowlerTitle.text = topThreeBowler.graphConfig!!.name
        tvTeamABestBowlerTitle.text = topThreeBowler.matchInfo!!.teamAName
        tvTeamBBestBowlerTitle.text = topThreeBowler.matchInfo!!.teamBName

        // Each team's card and adapter are set up only when that team has entries; otherwise only
        // the no-data label is shown. The lists are read from graphDataBestBatsman.
        if (!topThreeBowler.graphDataBestBatsman!!.teamA!!.isEmpty()) {
            cardTeamABestBowler.visibility = View.VISIBLE
            bestBowlerAdapterTeamA = PlayerStatsAdapter(this, R.layout.raw_top_player, topThreeBowler.graphDataBestBatsman!!.teamA!!, false, false)
            recycleTeamABestBowler.adapter = bestBowlerAdapterTeamA
        } else {
            tvNotDataTeamABestBowler.visibility = View.VISIBLE
        }

        if (!topThreeBowler.graphDataBestBatsman!!.teamB!!.isEmpty()) {
            cardTeamBBestBowler.visibility = View.VISIBLE
            bestBowlerAdapterTeamB = PlayerStatsAdapter(this, R.layout.raw_top_player, topThreeBowler.graphDataBestBatsman!!.teamB!!, false, false)
            recycleTeamBBestBowler.adapter = bestBowlerAdapterTeamB
        } else {
            tvNotDataTeamBBestBowler.visibility = View.VISIBLE
        }
    }

}
