package com.norvirex.norvirex.tournament

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import com.norvirex.jcc.R
import com.norvirex.norvirex.matches.AddOrSearchMatchFragment

/**
 * Organiser: adds teams to a tournament ("tournament_id"). The first tab ticks several of the
 * user's teams (SelectTeamFragment returns them as "Selected Team"), the second finds or creates
 * one team (returned with "from_search"). The caller adds what comes back to the tournament.
 */
class AddTeamsInTournamentActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_teams_in_tournament)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.add_team)
        val pagerAdapter = TabPagerAdapter(supportFragmentManager, 2)
        pagerAdapter.addFragment(SelectTeamFragment(), getString(R.string.my_teams))
        pagerAdapter.addFragment(AddOrSearchMatchFragment(), getString(R.string.fr_add_search_team))
        val pager = findViewById<ViewPager>(R.id.pager)
        pager.adapter = pagerAdapter
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
