/*
 * Runs a six-tab booking screen: a TabLayout and a ViewPager kept in step, one fragment per tab,
 * and a filter badge in the toolbar. Each tab has its own comma-separated filter string, seeded
 * with the saved city ID by loadCityPreferences. showTabFragment passes that string to the tab's
 * fragment when the tab is first shown, and openFilter sends it to FilterActivity. The result
 * comes back in onActivityResult under request code 501; it replaces the current tab's filter
 * string and makes that tab's fragment reload. parseFilterIds both turns a filter string into IDs
 * and refreshes the badge count, so every call to it updates the toolbar.
 */
package com.norvirex.norvirex.booking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.filter.FilterActivity;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.norvirex.model.User;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BookingActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    @BindView(R.id.pagerMatches)
    public ViewPager viewPager;
    @BindView(R.id.tabLayoutMatches)
    TabLayout tabLayoutMatches;
    @BindView(R.id.fabStartMatch)
    FloatingActionButton fabStartMatch;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    /**
     * Created in onCreate with the tab count. getFragmentAt can return null, and every caller here
     * checks for that.
     */
    BookingPagerAdapter pagerAdapter;
    /**
     * Fragment references are taken from pagerAdapter on first use and never reset. A non-null
     * field means the tab was already looked up.
     */
    BookCoachFragment coachFragment;
    BookUmpireFragment umpireFragment;
    BookScorerFragment scorerFragment;
    BookCommentatorFragment commentatorFragment;
    boolean isCoachFilter = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Badge text view inside the filter action view. It is null until onCreateOptionsMenu runs,
     * and setFilterCount does nothing while it is null.
     */
    TextView filterCountView;
    /**
     * Sent whole to FilterActivity. onCreate puts a single entry in it, under key 0, holding the
     * location title.
     */
    HashMap<Integer, String> filterMap = new HashMap<>();
    /**
     * Code for the current tab, sent as the type extra. showTabFragment sets it per tab: tab 0
     * gives "0", tab 1 "5", tab 2 "4", tab 3 "1", tab 4 "2" and tab 5 "3".
     */
    public String type = "0";
    /**
     * Per-tab filters as comma-separated IDs. loadCityPreferences seeds each one with the city ID,
     * and onActivityResult replaces the current tab's string.
     */
    public String coachFilter = "";
    public String shopsFilter = "";
    public String groundFilter = "";
    public String umpireFilter = "";
    public String scorerFilter = "";
    public String commentatorFilter = "";
    /**
     * City used to seed every filter. loadCityPreferences treats 0 as not set.
     */
    int cityId;
    /**
     * Read from preferences and passed only to the coach, shop and ground loads.
     */
    double latitude;
    double longitude;
    ShopsFragment shopsFragment;
    BookGroundFragment groundFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);
        ButterKnife.bind(this);

        layoutNoInternet.setVisibility(View.GONE);
        // The order of tabs here fixes the positions 0 to 5 that openFilter, showTabFragment and
        // onActivityResult switch on. Adding or reordering tabs means updating all three.
        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(R.string.academies));
        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(R.string.shops_tab));
        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(R.string.grounds));
        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(R.string.umpire));
        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(R.string.scorer));
        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(R.string.commentator));

        tabLayoutMatches.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutMatches.setTabMode(TabLayout.MODE_SCROLLABLE);

        pagerAdapter = new BookingPagerAdapter(getSupportFragmentManager(), tabLayoutMatches.getTabCount());
        // An offscreen limit equal to the tab count keeps all six pages alive, so fragments are
        // not destroyed when their tab scrolls out of view.
        viewPager.setOffscreenPageLimit(tabLayoutMatches.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Pager and tab strip sync both ways: a swipe selects the tab through this listener, and a
        // tab tap moves the pager in onTabSelected.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutMatches));
        tabLayoutMatches.addOnTabSelectedListener(this);

        fabStartMatch.setVisibility(View.GONE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0.0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        filterMap.put(0, getString(R.string.title_loaction));

        // The starting tab comes from the "pos" extra and defaults to 0.
        int position = getIntent().getIntExtra("pos", 0);

        // The page-change listener is already attached, so a nonzero position also selects that
        // tab and runs onTabSelected at once. For 0 the first tab is already selected and no
        // callback fires.
        viewPager.setCurrentItem(position);

        // A provisional title; showTabFragment later replaces it with the tab's own title.
        setTitle(getString(R.string.cricket_academies));
        // Must run before the delayed showTabFragment, which reads the filter strings and
        // coordinates set here.
        loadCityPreferences();

        // Load the selected tab once the pager has had time to create its fragments
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This may run after onTabSelected already showed the same tab. In that case the
                // cached fragment is non-null and no second load happens.
                showTabFragment(position);
            }
        }, 500);
    }

    private void loadCityPreferences() {
        User user = NorviRex.getInstance().getCurrentUser();
        FilterModel filterModel = new FilterModel();
        // The city stored under key_eco_system_city_id is preferred; 0 means none was saved.
        cityId = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getInt("key_eco_system_city_id");

        // Fallback order is the current user's city when there is a user, otherwise the
        // pref_city_id value.
        if (cityId == 0) {
            if (user != null)
                cityId = user.getCityId();
            else
                cityId = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getInt("pref_city_id");
        }
        latitude = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getDouble("key_eco_latitude");
        longitude = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getDouble("key_eco_longitude");

        // Each tab starts filtered to just this city. For example, cityId 12 makes every filter
        // "12", which parseFilterIds counts as one filter.
        coachFilter = Integer.toString(cityId);
        shopsFilter = Integer.toString(cityId);
        groundFilter = Integer.toString(cityId);
        umpireFilter = Integer.toString(cityId);
        scorerFilter = Integer.toString(cityId);
        commentatorFilter = Integer.toString(cityId);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            // The span runs from 0 to the full length, so every character uses the font named by
            // R.string.font_roboto_slab_regular.
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
            // AppUtils.setActionBarTitle gets the plain text, since toString drops the span.
            AppUtils.setActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else {
            // Without a support action bar, the default activity title is used.
            super.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow closes the screen through AppUtils, but the method still falls
            // through and returns the superclass result.
            AppUtils.closeActivity(BookingActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the user presses the device back button
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends entirely on
        // AppUtils.closeActivity.
        AppUtils.closeActivity(BookingActivity.this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book_ground, menu);
        // The filter item uses a custom action view, so its click listener is set on that view
        // here rather than handled in onOptionsItemSelected.
        View filterCount = menu.findItem(R.id.action_filter).getActionView();
        filterCountView = (TextView) filterCount.findViewById(R.id.txtCount);
        // Hides the badge at first. It shows a number once a later parseFilterIds call or filter
        // result passes a nonzero count.
        setFilterCount(0);
        filterCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter();
            }
        });

        return true;
    }

    public void openFilter() {
        Intent intent = new Intent(BookingActivity.this, FilterActivity.class);

        intent.putExtra("filterMap", filterMap);

        // The current page picks which filter string is sent, and parseFilterIds here also
        // refreshes the badge for that tab. A position outside 0 to 5 sends no title and no ID
        // list.
        switch (viewPager.getCurrentItem()) {
            case 0:
                intent.putExtra("title", "Cricket Academies");
                intent.putIntegerArrayListExtra("filter_team_data", parseFilterIds(coachFilter));
                break;
            case 1:
                intent.putExtra("title", "Shops");
                intent.putIntegerArrayListExtra("filter_team_data", parseFilterIds(shopsFilter));
                break;
            case 2:
                intent.putExtra("title", "Ground");
                intent.putIntegerArrayListExtra("filter_team_data", parseFilterIds(groundFilter));
                break;
            case 3:
                intent.putExtra("title", "Umpire");
                intent.putIntegerArrayListExtra("filter_team_data", parseFilterIds(umpireFilter));
                break;
            case 4:
                intent.putExtra("title", "Scorer");
                intent.putIntegerArrayListExtra("filter_team_data", parseFilterIds(scorerFilter));
                break;
            case 5:
                intent.putExtra("title", "Commentator");
                intent.putIntegerArrayListExtra("filter_team_data", parseFilterIds(commentatorFilter));
                break;
        }

        intent.putExtra("type", type);
        // Request code 501 is what onActivityResult checks before it applies the returned filter.
        startActivityForResult(intent, 501);

        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void setFilterCount(int count) {

        // Calls made before onCreateOptionsMenu are dropped, so the badge reflects only counts set
        // after the menu exists.
        if (filterCountView == null)
            return;

        // runOnUiThread runs at once on the main thread and posts otherwise, so the badge is only
        // touched from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Zero hides the badge; any other count is shown as its number.
                if (count == 0)
                    filterCountView.setVisibility(View.GONE);
                else {
                    filterCountView.setVisibility(View.VISIBLE);
                    filterCountView.setText(Integer.toString(count));
                }
            }
        });
    }

    /**
     * Splits on commas and trims the spaces around them, so "3, 7 ,9" gives [3, 7, 9] and sets the
     * badge to 3. Each part must be an integer, or Integer.valueOf throws NumberFormatException;
     * an empty middle part, as in "3,,7", fails the same way. Empty input gives an empty list and
     * hides the badge.
     */
    private ArrayList<Integer> parseFilterIds(String teamStr) {
        ArrayList<Integer> teamIds = new ArrayList<>();
        if (!AppUtils.isEmptyString(teamStr)) {
            List<String> idParts = Arrays.asList(teamStr.split("\\s*,\\s*"));
            for (int i = 0; i < idParts.size(); i++) {
                teamIds.add(Integer.valueOf(idParts.get(i)));
            }

            // Uses the part count. This equals the size of teamIds, because a part that fails to
            // parse throws before this line.
            setFilterCount(idParts.size());
        } else {
            setFilterCount(0);
        }
        return teamIds;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Keeps the pager on the tapped tab. When the change came from a swipe, the pager is
        // already there and this call changes nothing.
        viewPager.setCurrentItem(tab.getPosition());

        showTabFragment(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    // Sets the title and filter type for the tab and loads its fragment the first time it is shown
    private void showTabFragment(int position) {
        // Every branch sets the title and type, and re-parses the tab's filter to refresh the
        // badge. Data is loaded only while that tab's cached fragment is null, so returning to a
        // tab later does not reload it.
        switch (position) {
            case 0:
                setTitle(getString(R.string.tab_book_coaching));
                type = "0";
                parseFilterIds(coachFilter);

                if (coachFragment == null) {
                    coachFragment = (BookCoachFragment) pagerAdapter.getFragmentAt(position);
                    // Loading requires the fragment to be attached, with getActivity non-null. If
                    // it is found but not attached, it is still cached, so later calls skip the
                    // load.
                    if (coachFragment != null && coachFragment.getActivity() != null) {
                        coachFragment.loadData(coachFilter, latitude, longitude);
                    }
                }
                break;
            case 1:
                setTitle(getString(R.string.tab_shop_title));
                type = "5";
                parseFilterIds(shopsFilter);

                if (shopsFragment == null) {
                    shopsFragment = (ShopsFragment) pagerAdapter.getFragmentAt(position);
                    if (shopsFragment != null && shopsFragment.getActivity() != null) {
                        shopsFragment.loadData(shopsFilter, latitude, longitude);
                    }
                }
                break;
            case 2:
                setTitle(getString(R.string.tab_book_ground));
                type = "4";
                parseFilterIds(groundFilter);

                if (groundFragment == null) {
                    groundFragment = (BookGroundFragment) pagerAdapter.getFragmentAt(position);
                    if (groundFragment != null && groundFragment.getActivity() != null) {
                        // Grounds load by location here, while a filter result reloads them by
                        // city through loadGroundsByCity.
                        groundFragment.loadGroundsByLocation(groundFilter, latitude, longitude);
                    }
                }
                break;
            case 3:
                setTitle(getString(R.string.tab_book_umpire));
                type = "1";
                parseFilterIds(umpireFilter);

                if (umpireFragment == null) {
                    umpireFragment = (BookUmpireFragment) pagerAdapter.getFragmentAt(position);
                    // Tabs 3 to 5 do not receive latitude and longitude; only the filter string is
                    // passed, along with two nulls and false.
                    if (umpireFragment != null && umpireFragment.getActivity() != null)
                        umpireFragment.loadBookGrounds(null, null, false, umpireFilter);
                }
                break;
            case 4:
                setTitle(getString(R.string.tab_book_scorer));
                type = "2";
                parseFilterIds(scorerFilter);

                if (scorerFragment == null) {
                    scorerFragment = (BookScorerFragment) pagerAdapter.getFragmentAt(position);
                    if (scorerFragment != null && scorerFragment.getActivity() != null) {
                        scorerFragment.loadScorers(null, null, false, scorerFilter);
                    }
                }
                break;
            case 5:
                setTitle(getString(R.string.tab_book_commentator));
                type = "3";
                parseFilterIds(commentatorFilter);

                if (commentatorFragment == null) {
                    commentatorFragment = (BookCommentatorFragment) pagerAdapter.getFragmentAt(position);
                    if (commentatorFragment != null && commentatorFragment.getActivity() != null) {
                        commentatorFragment.loadCommentators(null, null, false, commentatorFilter);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies with data to request 501 are handled. A cancelled filter screen
        // leaves every filter unchanged.
        if (resultCode == RESULT_OK && requestCode == 501 && data != null) {

            // The result arrives as a comma-separated string, not the integer list openFilter
            // sent. Parsing it here serves to update the badge.
            String teamStr = data.getStringExtra("filter_team_data");
            ArrayList<Integer> teamIds = parseFilterIds(teamStr);

            if (teamIds.size() > 0) setFilterCount(teamIds.size());
            else setFilterCount(0);

            // The branch follows the page showing now, so the result goes to whichever tab is
            // current when FilterActivity returns.
            if (viewPager.getCurrentItem() == 0) {
                if (coachFragment == null) {
                    coachFragment = (BookCoachFragment) pagerAdapter.getFragmentAt(0);
                }

                // The new filter is stored only when the fragment exists and is attached.
                // Otherwise the old filter string is kept and only a log line is written, even
                // though the badge already shows the new count.
                if (coachFragment != null && coachFragment.getActivity() != null) {
                    coachFilter = teamStr;
                    coachFragment.applyFilter(coachFilter);
                } else {
                    Logger.i("LOG_TAG", "BookCoachFragment is not initialized");
                }
            } else if (viewPager.getCurrentItem() == 1) {
                if (shopsFragment == null) {
                    shopsFragment = (ShopsFragment) pagerAdapter.getFragmentAt(1);
                }

                if (shopsFragment != null && shopsFragment.getActivity() != null) {
                    shopsFilter = teamStr;
                    shopsFragment.applyFilter(shopsFilter);
                } else {
                    Logger.i("LOG_TAG", "shopsFragment is not initialized");
                }
            } else if (viewPager.getCurrentItem() == 2) {
                if (groundFragment == null) {
                    groundFragment = (BookGroundFragment) pagerAdapter.getFragmentAt(2);
                }

                if (groundFragment != null && groundFragment.getActivity() != null) {
                    groundFilter = teamStr;
                    groundFragment.loadGroundsByCity(groundFilter);
                } else {
                    Logger.i("LOG_TAG", "BookGroundFragment is not initialized");
                }
            } else if (viewPager.getCurrentItem() == 3) {
                if (umpireFragment == null) {
                    umpireFragment = (BookUmpireFragment) pagerAdapter.getFragmentAt(3);
                }

                if (umpireFragment != null && umpireFragment.getActivity() != null) {
                    umpireFilter = teamStr;
                    umpireFragment.refreshWithFilter(umpireFilter);
                } else {
                    Logger.i("LOG_TAG", "BookUmpireFragment is not initialized");
                }
            } else if (viewPager.getCurrentItem() == 4) {
                if (scorerFragment == null) {
                    scorerFragment = (BookScorerFragment) pagerAdapter.getFragmentAt(4);
                }

                if (scorerFragment != null && scorerFragment.getActivity() != null) {
                    scorerFilter = teamStr;
                    scorerFragment.refreshWithFilter(scorerFilter);
                } else {
                    Logger.i("LOG_TAG", "BookScorerFragment is not initialized");
                }
            } else {
                if (commentatorFragment == null) {
                    commentatorFragment = (BookCommentatorFragment) pagerAdapter.getFragmentAt(5);
                }

                if (commentatorFragment != null && commentatorFragment.getActivity() != null) {
                    commentatorFilter = teamStr;
                    commentatorFragment.reloadForCity(commentatorFilter);

                } else {
                    Logger.i("LOG_TAG", "BookScorerFragment is not initialized");
                }

            }

        }
    }
}
