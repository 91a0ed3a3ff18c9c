/*
 * Shows four match lists as pager pages and loads each one lazily, once its page is both current
 * and has a view. Two paths reach loadTab: page selection, and a fragment lifecycle callback that
 * fires when the current page's fragment view is created. The tabLoaded flags stop these two paths
 * from loading the same tab twice. The start button first asks the API for the tournaments the
 * user scores. It then opens the selection screen or the individual match screen, depending on
 * whether any tournament came back.
 */
package com.norvirex.norvirex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.matches.StartMatchActivityNew;
import com.norvirex.norvirex.matches.StartMatchSelectionActivity;
import com.norvirex.norvirex.model.TournamentModel;
import com.norvirex.jcc.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The match lists: my matches, live, upcoming and past as tabs (MatchesPagerAdapter). Each list
 * loads the first time its tab is shown; the button starts a new match.
 */
public class MatchesActivity extends BaseActivity {

    /**
     * Set where a match was created, scored or changed, so the lists reload when shown again.
     */
    public static boolean needsRefresh = false;
    /**
     * The upcoming list reloads on resume unless a screen opened from it asks otherwise; the resume
     * it skips sets it back, and each new Matches screen sets it again.
     */
    public static boolean reloadOnResume = true;

    ViewPager viewPager;
    TabLayout tabLayoutMatches;
    LinearLayout layoutNoInternet;
    FloatingActionButton fabStartMatch;
    Toolbar toolbar;

    private MatchesPagerAdapter pagerAdapter;
    /**
     * Indexed by pager position 0 to 3, in the order the tabs are added in onCreate. An entry
     * becomes true when that tab's load starts, and nothing here sets it back to false, so each
     * list loads at most once per activity instance.
     */
    private boolean[] tabLoaded = new boolean[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);
        reloadOnResume = true;
        viewPager = (ViewPager) findViewById(R.id.pagerMatches);
        tabLayoutMatches = (TabLayout) findViewById(R.id.tabLayoutMatches);
        layoutNoInternet = (LinearLayout) findViewById(R.id.layoutNoInternet);
        fabStartMatch = (FloatingActionButton) findViewById(R.id.fabStartMatch);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_matches));

        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_my_matches)));
        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_live)));
        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_upcoming)));
        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_past)));
        tabLayoutMatches.setTabGravity(TabLayout.GRAVITY_FILL);

        // The callback reads pagerAdapter, which is assigned below before the pager gets its
        // adapter, so it is set by the time any fragment view exists. Comparing against the
        // current item means only the visible page loads here; the other pages wait until they are
        // selected.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (pagerAdapter.getCachedFragment(viewPager.getCurrentItem()) == f) {
                    loadTab(viewPager.getCurrentItem());
                }
            }
        }, false);
        pagerAdapter = new MatchesPagerAdapter(getSupportFragmentManager(), tabLayoutMatches.getTabCount());
        // A limit equal to the tab count keeps all four fragments and their views alive while
        // swiping, so a list loaded once stays shown and stays in step with its tabLoaded flag.
        viewPager.setOffscreenPageLimit(tabLayoutMatches.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutMatches));
        // Covers pages whose fragment view already exists. If the view is not created yet, loadTab
        // returns without marking the tab, and the lifecycle callback above loads it later.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadTab(position);
            }
        });
        tabLayoutMatches.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Opens on the Live tab (position 1).
        viewPager.setCurrentItem(1);

        if (!AppUtils.isNetworkAvailable(this)) {
            // Retry, once online, shows the lists, which then load as their tabs are shown
            setupRetryView(R.id.layoutNoInternet, R.id.mainLayoutForTab);
        }
        fabStartMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMatch();
            }
        });
    }

    /**
     * Loads a list the first time its tab is shown.
     */
    private void loadTab(int position) {
        Fragment fragment = pagerAdapter.getCachedFragment(position);
        // Returning before the flag is set is what lets a later call try again. For example, if
        // tab 3 is selected while its view is still null, tabLoaded[3] stays false and the
        // view-created callback loads it.
        if (fragment == null || fragment.getView() == null || tabLoaded[position]) {
            return;
        }
        tabLoaded[position] = true;
        // Each position is cast to a different fragment type, so the adapter's page order must
        // match the tab order. My Matches only refreshes its guest view, Past loads at once, and
        // Live and Upcoming use their delayed loads.
        switch (position) {
            case 0:
                ((MatchesMyMatchesFragment) fragment).updateGuestView();
                break;
            case 1:
                ((MatchesLiveFragment) fragment).loadMatchesDelayed(null, null, null, true);
                break;
            case 2:
                ((MatchesUpcomingFragment) fragment).loadMatchesDelayed(null, null, null, true);
                break;
            case 3:
                ((MatchesPastFragment) fragment).loadMatches(null, null, null, true);
                break;
        }
    }

    private void startMatch() {
        // A logged-out user gets a message and no API call is made.
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
            return;
        }
        // The flag is set before the call, so the lists reload on return even if no match ends up
        // being created.
        needsRefresh = true;
        final Dialog progressDialog = AppUtils.showProgress(this, true);
        // Enqueued under a tag so a screen can cancel it through ApiCallManager.cancelCall. A
        // cancelled call never reaches onApiResponse.
        ApiCallManager.enqueue("get-tournaments-by-scorer", NorviRex.apiWithHeaders.getTournamentByScorer(
                AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse res) {
                // CallbackAdapter calls onApiResponse for both success and error, so the progress
                // dialog is hidden on either outcome.
                AppUtils.hideProgress(progressDialog);
                ArrayList<TournamentModel> tournaments = new ArrayList<>();
                // On an error the list stays empty, and a parse failure keeps only the items read
                // before it. Both cases fall through to the individual match screen. For example,
                // data holding two objects gives two models and opens the selection screen.
                if (err == null) {
                    try {
                        JSONArray jsonArray = new JSONArray(res.getData().toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            tournaments.add(new TournamentModel(jsonArray.getJSONObject(i)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Only a scorer of a tournament chooses between an individual and a tournament
                // match; anyone else sets up an individual match.
                Intent intent = new Intent(MatchesActivity.this, tournaments.size() > 0 ? StartMatchSelectionActivity.class : StartMatchActivityNew.class);
                // The list is put on the intent even when it is empty.
                intent.putParcelableArrayListExtra("tournaments", tournaments);
                startActivity(intent);
                AppUtils.applyTransition(MatchesActivity.this, true);
            }
        });
    }

    /**
     * The empty lists' picture was tapped: tells how the lists can be narrowed down.
     */
    public void showFilterHelp() {
        AppUtils.showToast(this, getString(R.string.filter_help_matches), 3, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts the same as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
