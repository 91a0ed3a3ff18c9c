/*
 * Builds a two-tab pager, teams and then grounds, titled with the tournament_name extra or a
 * default title. The offscreen limit equals the page count, so both pages stay alive. A lifecycle
 * callback on the fragment manager catches each teams fragment whose view is created, including
 * one the system makes again, stores it and tells it to load its teams.
 */
package com.norvirex.norvirex.insights;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;

import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.tournament.TabPagerAdapter;
import com.norvirex.norvirex.tournament.TournamentTeamFragment;

/**
 * Tournament insights: the tournament's teams (a team opens its insights, see
 * TournamentTeamFragment) and its grounds (GroundInsightsFragment). Extras: tournament_id,
 * tournament_name.
 */
public class TournamentInsightsActivityKt extends BaseActivity {
    private TabPagerAdapter pagerAdapter;
    /**
     * The callback replaces it with the instance whose view was created, which can differ from the
     * one made here.
     */
    private TournamentTeamFragment teamFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_insights);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().hasExtra("tournament_name") ? getIntent().getStringExtra("tournament_name") : getString(R.string.title_tournament_insights));

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager pager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 0);
        teamFragment = new TournamentTeamFragment();
        pagerAdapter.addFragment(teamFragment, getString(R.string.tournament_insights_tab_teams));
        pagerAdapter.addFragment(new GroundInsightsFragment(), getString(R.string.tournament_insights_tab_grounds));
        // With the limit equal to the page count, here two, neither page's view is destroyed when
        // switching tabs.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);
        // The teams page reads the tournament from this screen's intent when its view is made;
        // its teams are loaded once that view exists.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // The callback is registered non-recursively, so only fragments of this activity's
                // own manager reach here; other fragment types are ignored.
                if (f instanceof TournamentTeamFragment) {
                    teamFragment = (TournamentTeamFragment) f;
                    teamFragment.reloadTeams();
                }
            }
        }, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
