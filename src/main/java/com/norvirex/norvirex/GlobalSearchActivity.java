/*
 * Runs global search. The text typed in the toolbar field is sent to the server once per tab, each
 * time with that tab's search type, and each answer goes to that tab's fragment. searchText holds
 * the current query, searchedText records which query each tab last asked for, and lastResponse
 * keeps each tab's last page for paging. A tab is searched when the search key is pressed, when
 * the tab is selected, or in onStart, but only if its searchedText differs from searchText. onStop
 * cancels the calls in flight and marks tabs without an answer as unsearched, so onStart asks for
 * them again.
 */
package com.norvirex.norvirex;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.EditText;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.search.SelectionListener;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Global search: players, teams, tournaments and matches as tabs (GlobalSearchPagerAdapter). The
 * typed name is searched in the tab shown, and again in each other tab when it is shown; a tab
 * asks for its next page through SelectionListener with its title. Callers pass
 * extra_search_type, the title of the tab to open on.
 */
public class GlobalSearchActivity extends BaseActivity implements SelectionListener {

    /**
     * The search type sent to the server for each tab, in tab order.
     */
    private static final String[] SEARCH_TYPES = {"player", "team", "tournament", "match"};

    ViewPager viewPager;
    TabLayout tabLayout;
    Toolbar toolbar;
    EditText edtSearch;

    private GlobalSearchPagerAdapter pagerAdapter;
    private String[] tabTitles;
    /**
     * Empty until the first search. While it is empty, page changes and onStart send no request.
     */
    private String searchText = "";
    /**
     * The name whose results each tab shows, and the last page each tab received.
     */
    private final String[] searchedText = new String[SEARCH_TYPES.length];
    /**
     * Index i of both arrays belongs to tab i and SEARCH_TYPES[i]. A null searchedText entry means
     * that tab must be searched again.
     */
    private final BaseResponse[] lastResponse = new BaseResponse[SEARCH_TYPES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        viewPager = (ViewPager) findViewById(R.id.pagerMatches);
        tabLayout = (TabLayout) findViewById(R.id.tabLayoutMatches);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        edtSearch = (EditText) findViewById(R.id.edt_tool_search);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        tabTitles = new String[]{getString(R.string.fr_players), getString(R.string.title_teams),
                getString(R.string.title_tournament), getString(R.string.title_matches)};
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        pagerAdapter = new GlobalSearchPagerAdapter(getSupportFragmentManager(), tabTitles.length);
        // A limit equal to the tab count keeps all four fragments alive, so an answer for a tab
        // that is not shown still finds its view.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: after searching "ali" on the first tab, moving to the second tab sends
                // one search for it; moving back sends none, because searchedText[0] already
                // equals "ali".
                if (!AppUtils.isEmpty(searchText) && !searchText.equals(searchedText[position])) {
                    search(position, null, null);
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // A missing or unknown extra gives -1, which opens the first tab.
        int tab = tabIndex(getIntent().getStringExtra("extra_search_type"));
        viewPager.setCurrentItem(tab < 0 ? 0 : tab);

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false so
                // their default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private int tabIndex(String title) {
        for (int i = 0; i < tabTitles.length; i++) {
            // Case is ignored. A null title matches nothing, since equalsIgnoreCase returns false
            // for null.
            if (tabTitles[i].equalsIgnoreCase(title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches the typed name in the tab shown. A new name starts every tab afresh.
     */
    private void startSearch() {
        String text = edtSearch.getText().toString().trim();
        // Blank or spaces-only input is refused with a toast before anything is cleared, so the
        // previous results stay.
        if (AppUtils.isEmpty(text)) {
            AppUtils.showToast(this, getString(R.string.search_validation), 1, false);
            return;
        }
        AppUtils.hideKeyboard(this);
        // Pressing search again with the same text keeps every tab's results. Only the shown tab
        // is searched, and only if it lacks results.
        if (!text.equals(searchText)) {
            searchText = text;
            clearResults();
        }
        int position = viewPager.getCurrentItem();
        if (!searchText.equals(searchedText[position])) {
            search(position, null, null);
        }
    }

    /**
     * The tab fragments keep what they have listed, so they are replaced by fresh ones.
     */
    private void clearResults() {
        int current = viewPager.getCurrentItem();
        // The old fragments are removed before the adapter is replaced, so the new adapter creates
        // empty fragments instead of getting the old ones back from the fragment manager.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabTitles.length; i++) {
            Fragment fragment = pagerAdapter.getCachedFragment(i);
            if (fragment != null) {
                ft.remove(fragment);
            }
        }
        viewPager.setAdapter(null);
        // Committing now, allowing state loss, finishes the removals before the new adapter asks
        // for fragments, even if state was already saved.
        ft.commitNowAllowingStateLoss();
        // No tab counts as searched and no old page info remains for paging.
        for (int i = 0; i < searchedText.length; i++) {
            searchedText[i] = null;
            lastResponse[i] = null;
        }
        pagerAdapter = new GlobalSearchPagerAdapter(getSupportFragmentManager(), tabTitles.length);
        viewPager.setAdapter(pagerAdapter);
        // Returns to the tab that was shown before the reset, without animating.
        viewPager.setCurrentItem(current, false);
    }

    private void search(final int position, final Long page, Long datetime) {
        // The query is captured here so an answer for an older query can be recognised and
        // dropped.
        final String text = searchText;
        // The tab is marked before the answer arrives, so selecting it again while loading sends
        // no second request.
        searchedText[position] = text;
        // The tag carries the tab's search type, which onStop uses to cancel the call. A null page
        // and datetime ask for the first page.
        ApiCallManager.enqueue("global_search_" + SEARCH_TYPES[position], NorviRex.apiWithHeaders.globalSearch(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), text, SEARCH_TYPES[position], page, datetime), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // Drops answers that arrive while the screen is finishing or after the query has
                // changed.
                if (isFinishing() || !text.equals(searchText)) {
                    return;
                }
                GlobalSearchFragment fragment = (GlobalSearchFragment) pagerAdapter.getCachedFragment(position);
                if (fragment == null || fragment.getView() == null) {
                    // The page is not there to show it; searching again fills it when shown.
                    searchedText[position] = null;
                    return;
                }
                if (errorResponse != null) {
                    Logger.d("globalSearch err " + errorResponse);
                    // A failed first page shows an empty list. A failed later page only calls
                    // enableLoadMoreForTab, and what is listed stays.
                    if (page == null) {
                        showResults(fragment, position, new JSONArray());
                    } else {
                        fragment.enableLoadMoreForTab(tabTitles[position]);
                    }
                    return;
                }
                // Stored for paging: onValueSelected reads its page info to ask for the next page.
                // Failed calls never set it.
                lastResponse[position] = baseResponse;
                try {
                    // Data that is not a JSON array, including null, gives an empty list.
                    JSONArray dataArray = baseResponse.getData() instanceof JsonArray
                            ? new JSONArray(baseResponse.getData().toString()) : new JSONArray();
                    showResults(fragment, position, dataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showResults(GlobalSearchFragment fragment, int position, JSONArray dataArray) {
        // The cases follow the order of SEARCH_TYPES. Any other position shows nothing.
        switch (position) {
            case 0:
                fragment.loadPlayers(dataArray);
                break;
            case 1:
                fragment.loadTeams(dataArray);
                break;
            case 2:
                fragment.loadTournaments(dataArray);
                break;
            case 3:
                fragment.loadMatches(dataArray);
                break;
        }
    }

    /**
     * A tab scrolled to its end: the next page when there is one, else its list ends.
     */
    @Override
    public void onValueSelected(String item) {
        // The fragment names its tab by title. A title that matches no tab is ignored.
        int position = tabIndex(item);
        if (position < 0) {
            return;
        }
        BaseResponse response = lastResponse[position];
        // The next page is requested only when the stored response has page info with a next page.
        // The datetime from that page goes with the request. Otherwise the tab is told through
        // enableLoadMoreForTab.
        if (response != null && response.hasPage() && response.getPage().hasNextPage()) {
            search(position, response.getPage().getNextPage(), response.getPage().getDatetime());
        } else {
            GlobalSearchFragment fragment = (GlobalSearchFragment) pagerAdapter.getCachedFragment(position);
            if (fragment != null) {
                fragment.enableLoadMoreForTab(item);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        int position = viewPager.getCurrentItem();
        // Searches the shown tab again if onStop cleared its mark because no answer had arrived.
        if (!AppUtils.isEmpty(searchText) && !searchText.equals(searchedText[position])) {
            search(position, null, null);
        }
    }

    @Override
    protected void onStop() {
        for (int i = 0; i < SEARCH_TYPES.length; i++) {
            // Every tab's call is cancelled, since any of them may be in flight.
            ApiCallManager.cancelCall("global_search_" + SEARCH_TYPES[i]);
            // A tab cancelled before any answer is marked unsearched; tabs that already have
            // results keep their mark.
            if (lastResponse[i] == null) {
                searchedText[i] = null;
            }
        }
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
