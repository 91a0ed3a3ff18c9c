/*
 * Shows the insight cards of one completed match and fills their header with the match score
 * fetched by id. onCreate adds InsightsFragment2 only on a fresh start, since after recreation the
 * fragment manager restores it. It then asks the server for the score of the match named by the
 * match_id extra, which defaults to 0.
 */
package com.norvirex.norvirex.insights

import android.os.Bundle
import android.view.MenuItem
import com.google.gson.Gson
import com.norvirex.android.util.AppUtils
import com.norvirex.jcc.R
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.MatchScoreModel

/**
 * Insights of a past (completed) match: the match's insight cards (InsightsFragment2), for the
 * match the "match_id" extra names.
 */
class PastMatchInsightActivityKT : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_past_match_insights)
        title = getString(R.string.menu_match_insight)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.layInsightsContainer, InsightsFragment2())
                .commit()
        }
        // the match's teams, scores and result head the cards
        ApiCallManager.enqueue("get_match_score_insight", NorviRex.apiWithHeaders.getMatchScoreInsight(AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2, intent.getIntExtra("match_id", 0)), object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                // The cards are looked up when the answer arrives instead of being kept from
                // onCreate, so a restored fragment is also found; an error, a missing fragment or
                // a missing view skips binding.
                val cards = supportFragmentManager.findFragmentById(R.id.layInsightsContainer) as? InsightsFragment2
                if (err == null && cards?.view != null)
                    cards.bindMatchScore(Gson().fromJson(response!!.data.toString(), MatchScoreModel::class.java))
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up arrow closes the screen through AppUtils rather than through the default
            // navigation.
            AppUtils.finishActivity(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
