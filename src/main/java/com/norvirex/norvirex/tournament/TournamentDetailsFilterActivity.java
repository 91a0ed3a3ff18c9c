/*
 * Shows a two-tab filter screen for teams and status, with each tab a
 * TournamentDetailsFilterFragment inside a ViewPager. The lists arrive in the launching intent
 * under "teams" and "extra_status". They are handed to the fragments by populateFragment half a
 * second after onCreate, and go back under the same keys as the OK result when Apply is tapped.
 * The list objects handed to the fragments are the ones this activity returns, so check flags
 * changed on their items travel back to the caller. Reset and the filter menu action uncheck both
 * tabs through resetFilters.
 */
package com.norvirex.norvirex.tournament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.RefreshListener;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TournamentDetailsFilterActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, RefreshListener {
    @BindView(R.id.tabLayoutMatches)
    TabLayout tabLayoutMatches;
    @BindView(R.id.pagerMatches)
    public ViewPager viewPager;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.mainLayoutForTab)
    RelativeLayout layoutForTab;
    @BindView(R.id.fabStartMatch)
    FloatingActionButton fabStartMatch;
    @BindView(R.id.btnApplyFilter)
    Button btnApply;

    @BindView(R.id.btnResetFilter)
    Button btnReset;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    TabPagerAdapter pagerAdapter;

    /**
     * Teams from the intent. getSortedTeams reorders this list in place and hands this same object
     * to the teams fragment, where it becomes allItems, so Apply returns whatever that fragment
     * changed on its items.
     */
    ArrayList<FilterModel> teams = new ArrayList<>();
    /**
     * Status from the intent, shown in the order received; replaced by an empty list when null or
     * empty.
     */
    ArrayList<FilterModel> status = new ArrayList<>();


    /**
     * Set by populateFragment once the pager has a cached fragment for that tab; while it is still
     * null, a later tab selection tries again.
     */
    TournamentDetailsFilterFragment teamsFragment;
    TournamentDetailsFilterFragment statusFragment;

    Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            populateFragment(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);

        ButterKnife.bind(this);
        layoutNoInternet.setVisibility(View.GONE);
        // Null when the intent lacks the extra; getSortedTeams and getStatusList then replace it
        // with an empty list before any fragment sees it.
        teams = getIntent().getParcelableArrayListExtra("teams");
        status = getIntent().getParcelableArrayListExtra("extra_status");
        tabLayoutMatches.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutMatches.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayoutMatches.getTabCount());
        // The order of these two calls fixes the tab indexes: 0 is teams and 1 is status, the
        // indexes that resetFilters and populateFragment read back.
        pagerAdapter.addFragment(new TournamentDetailsFilterFragment(), getString(R.string.tab_title_teams));
        pagerAdapter.addFragment(new TournamentDetailsFilterFragment(), getString(R.string.tab_title_status));
        // With the off-screen limit equal to the page count, the ViewPager does not destroy the
        // hidden tab's page when the other tab is shown.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutMatches));
        tabLayoutMatches.addOnTabSelectedListener(this);
        tabLayoutMatches.setupWithViewPager(viewPager);

        fabStartMatch.setVisibility(View.GONE);

        // Only the retry view depends on connectivity; every other setup step runs whether or not
        // a network is available.
        if (!AppUtils.isNetworkAvailable(this)) {
            setupRetryView(R.id.layoutNoInternet, R.id.mainLayoutForTab);
        }
        btnApply.setVisibility(View.VISIBLE);
        btnApply.setOnClickListener(this);
        btnReset.setVisibility(View.VISIBLE);
        btnReset.setOnClickListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0.0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.filter_title));

        // populate the tabs once the pager has created its fragments
        new Handler().postDelayed(initRunnable, 500);
    }


    /**
     * Marks a tab by drawing a drawable below its label: the active shape when isBadgeVisible is
     * true, the normal shape otherwise. It reaches the label by walking TabLayout's child views
     * (the tab strip at index 0, the tab at position, the label at child 1), so the casts hold
     * only for that view structure.
     */
    public void updateTabStyle(int position, boolean isBadgeVisible) {
        LinearLayout vg = (LinearLayout) tabLayoutMatches.getChildAt(0);
        LinearLayout vgTab = (LinearLayout) vg.getChildAt(position);
        TextView tabTextView = (TextView) vgTab.getChildAt(1);
        if (isBadgeVisible) {
            tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_active_tab);
        } else {
            tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_normal_tab);
        }
        tabTextView.setCompoundDrawablePadding(AppUtils.dpToPx(TournamentDetailsFilterActivity.this, 2));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The whole title gets the typeface span named by R.string.font_roboto_slab_regular;
        // without a support action bar the plain title goes to the platform instead.
        if (getSupportActionBar() != null) {
            SpannableString span = new SpannableString(title);
            span.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(span);
            AppUtils.applyActionBarTitle(span.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Up leaves through onBackPressed, which finishes without setting a result, so the
            // caller receives RESULT_CANCELED.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_filter:
                resetFilters();
                break;
            default:
                // nothing
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unchecks every item in both tabs. The lists are then taken from the fragments' full lists
     * (not a search's matches), so a later Apply returns the cleared lists. A tab whose fragment or
     * adapter is not ready yet keeps its current list.
     */
    private void resetFilters() {
        // Index 0 is the teams fragment, matching the order of the addFragment calls in onCreate.
        TournamentDetailsFilterFragment teamFragment = (TournamentDetailsFilterFragment) pagerAdapter.getCachedFragment(0);
        if (teamFragment != null && teamFragment.adapter != null) {
            teamFragment.clearSelections();
            teams = teamFragment.allItems;
        }

        TournamentDetailsFilterFragment statusFragment = (TournamentDetailsFilterFragment) pagerAdapter.getCachedFragment(1);
        if (statusFragment != null && statusFragment.adapter != null) {
            statusFragment.clearSelections();
            status = statusFragment.allItems;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(this);
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Apply puts the current lists into the result intent under the same keys they arrived
            // under, then closes with the back animation.
            case R.id.btnApplyFilter:
                Intent intent = new Intent();
                intent.putExtra("teams", teams);
                intent.putExtra("extra_status", status);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                break;
            case R.id.btnResetFilter:
                resetFilters();
                break;
        }
    }


    /**
     * Fills each tab at most once. Both tabs are checked on every call: a fragment is fetched from
     * the pager's cache and given its list only while its field is still null.
     */
    public void populateFragment(int position) {
        if (teamsFragment == null) {
            teamsFragment = (TournamentDetailsFilterFragment) pagerAdapter.getCachedFragment(0);
            if (teamsFragment != null) {
                teamsFragment.showItems(getSortedTeams(), 0);
            }

        }
        if (statusFragment == null) {
            statusFragment = (TournamentDetailsFilterFragment) pagerAdapter.getCachedFragment(1);
            if (statusFragment != null) {
                statusFragment.showItems(getStatusList(), 1);
            }

        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Besides switching pages, selecting a tab retries populateFragment for any tab whose
        // fragment was not cached when the delayed first call ran.
        viewPager.setCurrentItem(tab.getPosition());
        populateFragment(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    /**
     * Sorts teams by name ignoring case, then moves checked teams to the front, keeping each group
     * in name order. For example, [Bravo✓, alpha, Charlie✓] sorts to [alpha, Bravo, Charlie]. The
     * backward loop pulls Charlie and then Bravo, the second sort gives [Bravo, Charlie], and
     * alpha is appended. The result is written back into the same teams list, which is the object
     * returned.
     */
    public ArrayList<FilterModel> getSortedTeams() {
        if (teams != null && teams.size() > 0) {
            teams = sortByName(teams);

            //select selected items at top of teamFragment list
            ArrayList<FilterModel> sortedList = new ArrayList<>();

            // Walking from the end keeps the indexes not yet visited valid while checked items are
            // removed.
            for (int i = teams.size() - 1; i >= 0; i--) {
                if (teams.get(i).isCheck()) {
                    sortedList.add(teams.get(i));
                    teams.remove(i);
                }
            }

            sortedList = sortByName(sortedList);

            sortedList.addAll(teams);
            teams.clear();
            teams.addAll(sortedList);

            return teams;
        }

        // Null or empty input becomes a fresh empty list, so callers never receive null.
        teams = new ArrayList<>();
        return teams;
    }


    /**
     * Sorts the given list in place and returns that same list. Names are compared with
     * compareToIgnoreCase, so an item with a null name throws.
     */
    public ArrayList<FilterModel> sortByName(ArrayList<FilterModel> teams) {

        Collections.sort(teams, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByName((FilterModel) o1, (FilterModel) o2);
            }

            public int compareByName(FilterModel s1, FilterModel s2) {
                return s1.getName().compareToIgnoreCase(s2.getName());
            }

        });

        return teams;

    }

    /**
     * Returns status in its given order, or a new empty list stored in status when it is null or
     * empty.
     */
    public ArrayList<FilterModel> getStatusList() {
        if (status != null && status.size() > 0)
            return status;

        status = new ArrayList<>();
        return status;
    }
}
