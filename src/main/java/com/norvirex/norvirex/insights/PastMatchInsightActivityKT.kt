package com.norvirex.norvirex.insights

import android.os.Bundle
import android.view.MenuItem
import com.norvirex.android.util.AppUtils
import com.norvirex.jcc.R
import com.norvirex.norvirex.BaseActivity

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
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            AppUtils.finishActivity(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
