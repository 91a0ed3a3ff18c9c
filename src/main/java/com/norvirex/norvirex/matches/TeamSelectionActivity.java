/*
 * Shows a tabbed picker of teams for a match. The tab row and a ViewPager of fragments are built
 * from two intent extras: a tournament id that adds a tournament-teams tab first, and a
 * MainActivity flag that drops the add/search tab. Choosing a tab moves the pager and loads that
 * page once through initFragment, which keeps the tournament and my-teams fragments in fields.
 * getSelectedTeamIds later reads the tournament field. When online, the Up button asks the
 * my-teams page from the adapter to confirm the selection.
 */
package com.norvirex.norvirex.matches;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.tournament.TournamentTeamFragment;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class TeamSelectionActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, AddOrSearchMatchFragment.OnTeamSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;

    /**
     * Built in setupTabs from the final tab count and tournament id; it is null before that, which
     * initFragment checks for.
     */
    TeamPagerAdapter pagerAdapter;

    /**
     * When true the add/search tab is left out; it is read in onCreate before setupTabs needs it.
     */
    boolean fromMainActivity;

    /**
     * Zero, the default when the extra is missing, means no tournament tab. Any positive id adds
     * that tab at position 0 and is passed to the tournament page's load.
     */
    int tournamentId;

    /**
     * Set by initFragment the first time its page is found. It stays null until then, so
     * getSelectedTeamIds returns an empty list before the tournament tab has been loaded.
     */
    private TournamentTeamFragment tournamentTeamFragment;
    private MyTeamsFragment myTeamsFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.prepareActivity();
        setContentView(R.layout.activity_team_selection);

        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fromMainActivity = getIntent().getBooleanExtra("MainActivity", false);

        setTitle(getIntent().getStringExtra("activity_title"));
        setupTabs();
    }

    private void setupTabs() {
        tournamentId = getIntent().getExtras().getInt("tournament_id", 0);
        // Example: tournamentId 5 with fromMainActivity false gives three tabs (tournament, my
        // teams, add/search) in scrollable mode. tournamentId 0 with fromMainActivity true gives
        // only the my-teams tab.
        if (tournamentId > 0) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.fr_trnmt_teams)));
        }
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.fr_my_teams)));
        layoutNoInternet.setVisibility(View.GONE);

        if (!fromMainActivity)
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.fr_add_search_team)));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount(), tournamentId);

        // Setting the offscreen limit to the tab count keeps every page retained while moving
        // between tabs.
        viewPager.setOffscreenPageLimit(tabLayout.getTabCount());
        // Pager swipes update the tab row; taps on a tab reach the pager through onTabSelected
        // once the listener below is attached.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(pagerAdapter);

        // The listener is attached after the tabs are added, so the first tab's automatic
        // selection never reaches onTabSelected; the delayed call below covers that page instead.
        tabLayout.addOnTabSelectedListener(this);

        // initFragment only loads a fragment that isAdded(), so the first page is initialized a
        // second later. Run now, it could find the page not yet attached by the pager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initFragment(0);
            }
        }, 1000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Offline, the screen closes without asking the my-teams page to confirm anything.
            if (!AppUtils.isNetworkAvailable(this)) {
                finish();
            } else {
                MyTeamsFragment fr = null;
                // "My teams" is at index 0 unless the tournament tab precedes it.
                if (tournamentId <= 0)
                    fr = (MyTeamsFragment) pagerAdapter.getItem(0);
                else
                    fr = (MyTeamsFragment) pagerAdapter.getItem(1);

                // A my-teams page flagged as opened from the main screen leads straight to finish;
                // otherwise its confirmSelection is called and the activity stays open.
                if (fr != null && !fr.fromMainActivity) {
                    fr.confirmSelection();
                } else {
                    finish();
                }
            }
        }

        // The superclass result is returned for every item, including Up after the branches above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        initFragment(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTeamSelected(Team team) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each of the two fragment types is kept and loaded only on the first call that finds it, so
     * returning to a tab later does not reload it. A page that is not yet added on that first call
     * is still stored, but nothing is loaded.
     */
    public void initFragment(int position) {
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getItem(position);
            if (fragment instanceof MyTeamsFragment) {
                if (myTeamsFragment == null) {
                    myTeamsFragment = (MyTeamsFragment) pagerAdapter.getItem(position);
                    if (myTeamsFragment != null && myTeamsFragment.isAdded()) {
                        myTeamsFragment.refresh(false);
                    }
                }
            } else if (fragment instanceof TournamentTeamFragment) {
                if (tournamentId > 0) {
                    if (tournamentTeamFragment == null) {
                        tournamentTeamFragment = (TournamentTeamFragment) pagerAdapter.getItem(position);
                        if (tournamentTeamFragment != null && tournamentTeamFragment.isAdded()) {
                            tournamentTeamFragment.loadGroupWiseTeams(tournamentId);
                        }
                    }
                }
            }
        }
    }

    public ArrayList<Integer> getSelectedTeamIds() {
        if (tournamentTeamFragment != null) {
            return tournamentTeamFragment.getSelectedTeamIds();
        } else {
            return new ArrayList<>();
        }
    }
}
