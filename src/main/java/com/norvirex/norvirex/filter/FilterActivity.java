/*
 * Shows one filter page per entry of the filterMap extra, in a ViewPager with matching tabs, and
 * sends a result back only through Apply. onCreate reads the extras and builds the tabs and pager.
 * It reuses the matches layout, hiding its unrelated views and showing the two filter buttons.
 * getCurrentPosition and getTeamIds expose the visible page and the preselected ids. Apply and
 * Reset act on the fragment cached for the visible page, so both depend on the pager having
 * created that fragment.
 */
package com.norvirex.norvirex.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.RefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The generic filter screen (extras filterMap: tab position to filter name, title, type and the
 * preselected ids filter_team_data). Each tab is a FilterFragment; Apply returns the ids checked
 * on the current tab as the comma-separated "filter_team_data", Reset unchecks them.
 */
public class FilterActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, RefreshListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FilterFragmentPagerAdapter pagerAdapter;
    /**
     * Preselected ids. It stays an empty list when the filter_team_data extra is absent, so
     * getTeamIds does not hand out null.
     */
    private ArrayList<Integer> teamIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("title"));

        // Required extra: if it is missing, filterMap.size() below throws.
        HashMap<Integer, String> filterMap = (HashMap<Integer, String>) getIntent().getSerializableExtra("filterMap");
        if (getIntent().getIntegerArrayListExtra("filter_team_data") != null)
            teamIds = getIntent().getIntegerArrayListExtra("filter_team_data");

        tabLayout = (TabLayout) findViewById(R.id.tabLayoutMatches);
        viewPager = (ViewPager) findViewById(R.id.pagerMatches);
        // Tab text is looked up by the keys 0 to size-1, so the map must use exactly those keys.
        // For example, {0: Teams, 1: Grounds} gives two tabs in that order, while a gap in the
        // keys gives a tab whose text is null.
        for (int i = 0; i < filterMap.size(); i++)
            tabLayout.addTab(tabLayout.newTab().setText(filterMap.get(i)));
        pagerAdapter = new FilterFragmentPagerAdapter(this, getSupportFragmentManager(), filterMap.size(), filterMap);
        // Keeps every page alive, so items checked on one page are kept while other tabs are
        // shown.
        viewPager.setOffscreenPageLimit(filterMap.size());
        viewPager.setAdapter(pagerAdapter);
        // Swipes on the pager move the tab indicator here, and onTabSelected moves the pager when
        // a tab is tapped; both are needed to keep the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(this);

        findViewById(R.id.layoutNoInternet).setVisibility(View.GONE);
        ((FloatingActionButton) findViewById(R.id.fabStartMatch)).setVisibility(View.GONE);
        Button btnApply = (Button) findViewById(R.id.btnApplyFilter);
        Button btnReset = (Button) findViewById(R.id.btnResetFilter);
        btnApply.setVisibility(View.VISIBLE);
        btnReset.setVisibility(View.VISIBLE);
        btnApply.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    public ArrayList<Integer> getTeamIds() {
        return teamIds;
    }

    @Override
    public void onClick(View v) {
        // The fragment for the visible page; it can be null if the pager has not created it yet.
        FilterFragment fragment = (FilterFragment) pagerAdapter.getCachedFragment(viewPager.getCurrentItem());
        switch (v.getId()) {
            case R.id.btnApplyFilter:
                if (fragment != null) {
                    fragment.listener = this;
                    Intent data = new Intent();
                    data.putExtra("filter_team_data", fragment.applyFilter());
                    setResult(Activity.RESULT_OK, data);
                }
                // Runs even without a fragment. In that case no result was set, and the caller
                // gets the default cancelled result.
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                break;
            case R.id.btnResetFilter:
                if (fragment != null)
                    fragment.clearSelection();
                break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it leaves with the same animation and without a
            // result.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(this);
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
