/*
 * Shows the cricket clubs screen with an up arrow and puts one AssociationFragment in the
 * container. Half a second later it asks that fragment to load position 4, if the fragment is
 * still added.
 */
package com.norvirex.norvirex.association

import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import com.norvirex.norvirex.BaseActivity
import com.norvirex.jcc.R

class ClubsActivityKt : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_moments_of_match)
        supportActionBar!!.elevation = 0f
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.cricket_clubs)
        // Reusing a restored fragment keeps a recreated activity from stacking a second copy in
        // the container.
        val existing = supportFragmentManager.findFragmentById(R.id.layContainer) as? AssociationFragment
        val fragment = existing ?: AssociationFragment()
        if (existing == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.layContainer, fragment)
            ft.commit()
        }
        // The commit takes effect later, so the load waits 500 ms on this thread's looper.
        Handler().postDelayed(ShowFragmentRunnable(fragment), 500)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            // Calling finish() doesn't leave the method; super still runs, and its result is
            // returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads position 4 on the fragment once it has been added.
     */
    private class ShowFragmentRunnable internal constructor(private val fragment: AssociationFragment) : Runnable {

        override fun run() {
            // If the fragment was removed, or the activity ended during the delay, nothing loads.
            if (fragment.isAdded)
                fragment.loadPosition(4)
        }
    }
}
