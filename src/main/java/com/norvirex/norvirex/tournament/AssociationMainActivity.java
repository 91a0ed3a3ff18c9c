/*
 * Builds the association's home screen: a two-tab pager holding a tournament list and a news
 * fragment, with the offscreen limit equal to the page count. The pager may attach fragments it
 * restored instead of the new instances. So the posted runnable re-reads both pages from the
 * adapter's cache, then loads the association's tournaments and switches news to association mode.
 * Menu items go to MainActivity.openMenuScreen first, and fall back to the default handling only
 * when it returns false.
 */
package com.norvirex.norvirex.tournament;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.MainActivity;
import com.norvirex.norvirex.api.GlobalConstant;
import com.norvirex.jcc.R;

/**
 * Home of the association (GlobalConstant.ASSOCIATION_ID): its tournaments and its news as tabs,
 * and the home menu that reaches the top-level screens.
 */
public class AssociationMainActivity extends BaseActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Replaced by the cached page inside the posted runnable, so rely on it only after that
     * runnable has run.
     */
    TournamentListFragment tournamentListFragment;
    TournamentNewsFragment newsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.app_name));

        tournamentListFragment = new TournamentListFragment();
        newsFragment = new TournamentNewsFragment();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 0);
        pagerAdapter.addFragment(tournamentListFragment, getString(R.string.tournaments));
        pagerAdapter.addFragment(newsFragment, getString(R.string.news));
        // With the limit equal to the page count, the news page is created together with the first
        // tab, without the user having to visit it.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs once the pager has created the tabs.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // after a turn of the phone the pager shows the fragments it restored, not the new ones
                tournamentListFragment = (TournamentListFragment) pagerAdapter.getCachedFragment(0);
                newsFragment = (TournamentNewsFragment) pagerAdapter.getCachedFragment(1);
                tournamentListFragment.loadTournaments(null, null, false, GlobalConstant.ASSOCIATION_ID);
                newsFragment.setAssociationMode(true);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MainActivity.openMenuScreen(this, item.getItemId()) || super.onOptionsItemSelected(item);
    }
}
