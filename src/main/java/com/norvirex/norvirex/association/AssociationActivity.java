/*
 * Shows cricket associations in four fixed tabs backed by a ViewPager, keeping the tab strip and
 * the pager in sync both ways. Selecting a tab, or the delayed check after start-up, calls
 * loadTabFragment, which fetches that page's fragment from the adapter once and tells it which
 * list to load; the first tab gets no such call from here. A no-internet view replaces the content
 * when the network is down at start, and stopping the screen cancels the "get_association"
 * request.
 */
package com.norvirex.norvirex.association;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.jcc.R;

public class AssociationActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.tabLayoutTournament)
    TabLayout tabLayoutAssociation;
    @BindView(R.id.pagerNews)
    public ViewPager pagerAssociation;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mainLayoutForTab)
    RelativeLayout mainRel;
    @BindView(R.id.btnRetry)
    Button btnRetry;
    @BindView(R.id.layoutNoInternet)
    View vHide;
    /**
     * The three fragment fields double as loaded markers: each stays null until its tab's fragment
     * is found, so each tab triggers loadPosition at most once per activity instance.
     */
    AssociationPagerAdapter pagerAdapter;
    AssociationFragment districtFragment;
    AssociationFragment iccFragment;
    AssociationFragment otherFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_listing);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0F);
        setTitle(getString(R.string.cricket_associations));
        // Checked once at start-up; the retry button below only re-checks and swaps the views
        // back, without loading any tab.
        if (!AppUtils.isNetworkAvailable(this)) {
            setupRetryView(R.id.layoutNoInternet, R.id.mainLayoutForTab);
        } else {
            vHide.setVisibility(View.GONE);
        }
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isNetworkAvailable(AssociationActivity.this)) {
                    mainRel.setVisibility(View.VISIBLE);
                    vHide.setVisibility(View.GONE);
                }
            }
        });

        tabLayoutAssociation.addTab(tabLayoutAssociation.newTab().setText(getString(R.string.state)));
        tabLayoutAssociation.addTab(tabLayoutAssociation.newTab().setText(getString(R.string.district)));
        tabLayoutAssociation.addTab(tabLayoutAssociation.newTab().setText(getString(R.string.icc)));
        tabLayoutAssociation.addTab(tabLayoutAssociation.newTab().setText(getString(R.string.other_tab)));
        tabLayoutAssociation.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutAssociation.setTabMode(TabLayout.MODE_FIXED);

        // Passes the tab count, which is 4 from the addTab calls above, so the tabs must be added
        // before this line.
        pagerAdapter = new AssociationPagerAdapter(getSupportFragmentManager(), tabLayoutAssociation.getTabCount());
        // An offscreen limit equal to the tab count keeps every page alive once created, instead
        // of destroying pages far from the current one.
        pagerAssociation.setOffscreenPageLimit(tabLayoutAssociation.getTabCount());
        pagerAssociation.setAdapter(pagerAdapter);

        pagerAssociation.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutAssociation));

        tabLayoutAssociation.addOnTabSelectedListener(this);
        // Callers may pass "position" to open a given tab, with 0 as the default; a non-zero value
        // can reach onTabSelected before the fragments exist, leaving the field null so the
        // delayed call below tries again.
        final int position = getIntent().getIntExtra("position", 0);
        pagerAssociation.setCurrentItem(position);

        // Load the initially selected tab once the pager has created its fragments
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Position 0 needs no explicit load here; other tabs get loaded once the pager has
                // had time to create their fragments (the tab shown, which a turned phone restores).
                if (pagerAssociation.getCurrentItem() > 0) {
                    loadTabFragment(pagerAssociation.getCurrentItem());
                }
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen the same way back does, then still hands the item to
        // the superclass.
        if (item.getItemId() == android.R.id.home)
            AppUtils.finishActivity(this);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_association");
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        AppUtils.finishActivity(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        loadTabFragment(tab.getPosition());
    }

    /**
     * Maps tab 1 to loadPosition(2), tab 2 to 5 and tab 3 to 3; tab 0 only moves the pager. For
     * example, the first selection of tab 2 looks up page 2, stores it in iccFragment and calls
     * loadPosition(5), and later selections skip the load.
     */
    private void loadTabFragment(int position) {
        Logger.d("POS " + position);
        pagerAssociation.setCurrentItem(position);
        if (position == 1) {
            if (districtFragment == null) {
                districtFragment = (AssociationFragment) pagerAdapter.getCachedFragment(position);
                // A null lookup leaves the field null, so the next selection of this tab tries
                // again.
                if (districtFragment != null) {
                    districtFragment.loadPosition(2);
                }
            }

        } else if (position == 2) {
            if (iccFragment == null) {
                iccFragment = (AssociationFragment) pagerAdapter.getCachedFragment(position);
                if (iccFragment != null) {
                    iccFragment.loadPosition(5);
                }
            }
        } else if (position == 3) {
            if (otherFragment == null) {
                otherFragment = (AssociationFragment) pagerAdapter.getCachedFragment(position);
                if (otherFragment != null) {
                    otherFragment.loadPosition(3);
                }
            }
        }
    }

    /**
     * Unselect and reselect need no action; reselecting an already loaded tab does not reload it.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
