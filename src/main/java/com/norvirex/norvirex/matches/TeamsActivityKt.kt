package com.norvirex.norvirex.matches

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.norvirex.jcc.R

/**
 * The user's teams; the add-or-search tab replaces the list when a team is to be added or found.
 */
class TeamsActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teams)
        title = getString(R.string.title_my_teams)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, MyTeamsFragment()).commit()
        }
    }

    fun openAddOrSearchTeam() {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, AddOrSearchMatchFragment())
            .addToBackStack(null).commit()
    }
}
