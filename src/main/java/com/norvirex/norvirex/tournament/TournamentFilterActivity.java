/*
 * Lets the user choose tournament filters on up to three tabbed pages (location, ball type,
 * status) and hands the chosen lists back to the caller. The lists come in as Intent extras and
 * are kept in fields. Each page's fragment fetches its list through the getters, so it works on
 * the same list object. Row taps in a fragment call highlightTab, Reset clears each built page
 * through collectFragmentFilters, and Apply writes the three lists into the result under the keys
 * they arrived on.
 */
package com.norvirex.norvirex.tournament;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.view.Button;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.RefreshListener;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TournamentFilterActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, RefreshListener {

    @BindView(R.id.pagerMatches)
    public ViewPager viewPager;

    @BindView(R.id.tabLayoutMatches)
    TabLayout tabLayoutMatches;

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

    TournamentFilterPagerAdapter pagerAdapter;

    /**
     * onCreate replaces these with the extras, which are null when absent; the getters turn null
     * or empty into a stored empty list.
     */
    ArrayList<FilterModel> locationList = new ArrayList<>();
    ArrayList<FilterModel> ballTypeList = new ArrayList<>();
    ArrayList<FilterModel> statusList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);
        ButterKnife.bind(this);
        layoutNoInternet.setVisibility(View.GONE);
        locationList = getIntent().getParcelableArrayListExtra("extra_location");
        ballTypeList = getIntent().getParcelableArrayListExtra("ball_type");
        statusList = getIntent().getParcelableArrayListExtra("extra_status");

        // badges filter shows location and, if there are any, ball types only
        if (getIntent().hasExtra("isBadgesFilter") && getIntent().getExtras().getBoolean("isBadgesFilter", false)) {
            tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_title_location)));
            if(ballTypeList != null && ballTypeList.size() > 0)
                tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_ball_type)));
        } else {
            tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_title_location)));
            tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_ball_type)));
            tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_title_status)));
        }

        tabLayoutMatches.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutMatches.setTabMode(TabLayout.MODE_FIXED);
        // Tabs must be added first, since their count (three, or one or two for the badges filter)
        // fixes the number of pages.
        pagerAdapter = new TournamentFilterPagerAdapter(TournamentFilterActivity.this, getSupportFragmentManager(), tabLayoutMatches.getTabCount());
        // A limit equal to the page count keeps every page's fragment alive while the user moves
        // between tabs.
        viewPager.setOffscreenPageLimit(tabLayoutMatches.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Swiping moves the tab indicator through this listener, and tapping a tab moves the pager
        // through onTabSelected.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutMatches));
        tabLayoutMatches.addOnTabSelectedListener(this);
        fabStartMatch.setVisibility(View.GONE);
        if (!AppUtils.isNetworkAvailable(this)) {
            setupRetryView(R.id.layoutNoInternet, R.id.mainLayoutForTab);
        }

        btnApply.setVisibility(View.VISIBLE);
        btnApply.setOnClickListener(this);
        btnReset.setVisibility(View.VISIBLE);
        btnReset.setOnClickListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.filter_title));
    }

    /**
     * Sets the active or normal underline under a tab's label by walking TabLayout's own views.
     * Child 0 is the tab strip, its child at position is the tab, and that tab's child 1 is the
     * label, so position must be a valid tab index.
     */
    public void highlightTab(int position, boolean isFiltered) {
        LinearLayout mainTabs = ((LinearLayout) tabLayoutMatches.getChildAt(0));
        LinearLayout singleTabs = ((LinearLayout) mainTabs.getChildAt(position));
        TextView textView = (TextView) singleTabs.getChildAt(1);

        if (isFiltered) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_active_tab);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_normal_tab);
        }

        textView.setCompoundDrawablePadding(AppUtils.dpToPx(this, 2));
    }

    /**
     * Wraps the title in a slab-font span on the support action bar; before setSupportActionBar
     * there is no bar and the plain platform title is used.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);

            AppUtils.setActionBarTitle(s.toString(), getSupportActionBar(), this);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Home acts like the back key; both handled cases then return the superclass's answer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_filter:
                collectFragmentFilters();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    // clear the selection of each cached fragment and read back its selected items
    private void collectFragmentFilters() {
        // Used by Reset. A page is skipped when its fragment is not cached or has no adapter,
        // which is the case when its list was empty.
        TournamentFilterFragment f = (TournamentFilterFragment) pagerAdapter.getCachedFragment(0);
        if (f != null) {
            if (f.filterAdapter != null) {
                // The selection is cleared, then the fragment's full list is taken back (not the
                // rows a typed search is showing), so a later Apply returns every item unchecked.
                f.clearSelection();
                locationList = f.filterList;

            }
        }

        f = (TournamentFilterFragment) pagerAdapter.getCachedFragment(1);
        if (f != null) {
            if (f.filterAdapter != null) {
                f.clearSelection();
                ballTypeList = f.filterList;
            }
        }

        f = (TournamentFilterFragment) pagerAdapter.getCachedFragment(2);
        if (f != null) {
            if (f.filterAdapter != null) {
                f.clearSelection();
                statusList = f.filterList;
            }
        }
    }

    /**
     * Finishes without setResult, so the caller gets RESULT_CANCELED; the keyboard is hidden first
     * so it does not linger over the previous screen.
     */
    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(this);
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApplyFilter:
                // The fields are the list objects the fragments show, so item changes made on the
                // pages are what the caller gets. A field whose page never asked for it keeps what
                // onCreate read, which may be null.
                Intent intent = new Intent();
                intent.putExtra("extra_location", locationList);
                intent.putExtra("ball_type", ballTypeList);
                intent.putExtra("extra_status", statusList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                break;

            // Reset unchecks the items but stays here; the cleared state reaches the caller only
            // through Apply.
            case R.id.btnResetFilter:
                collectFragmentFilters();
                break;
        }
    }

    @Override
    public void onRefresh() {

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

    /**
     * Puts checked locations first, then the rest, each group alphabetical ignoring case. For
     * example, [Pune (checked), Agra, Delhi (checked)] sorts to [Agra, Delhi, Pune]. The loop then
     * moves Pune and then Delhi into the picked list, leaving [Agra]. Picked sorts to [Delhi,
     * Pune], and the field becomes [Delhi, Pune, Agra]. A non-empty field is rewritten in place
     * and returned.
     */
    public ArrayList<FilterModel> getSortedLocations() {
        if (locationList != null && locationList.size() > 0) {
            sortByName(locationList);
            ArrayList<FilterModel> selectedList = new ArrayList<>();

            // Walking backwards lets remove(i) run without shifting indices still to be visited.
            for (int i = locationList.size() - 1; i >= 0; i--) {
                if (locationList.get(i).isCheck()) {
                    selectedList.add(locationList.get(i));
                    locationList.remove(i);
                }
            }

            // sort selected items, then put them before the rest
            sortByName(selectedList);
            selectedList.addAll(locationList);
            locationList.clear();
            locationList.addAll(selectedList);
        } else {
            locationList = new ArrayList<>();
        }
        return locationList;
    }

    /**
     * Sorts in place and returns the same list; Collections.sort is stable, so names equal apart
     * from case keep their order.
     */
    public ArrayList<FilterModel> sortByName(ArrayList<FilterModel> list) {
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                FilterModel p1 = (FilterModel) o1;
                FilterModel p2 = (FilterModel) o2;
                return p1.getName().compareToIgnoreCase(p2.getName());
            }
        });

        return list;
    }

    /**
     * Gives page 2 its list, storing a fresh empty list when the field is null or empty so the
     * fragment never receives null.
     */
    public ArrayList<FilterModel> getStatusList() {
        if (statusList != null && statusList.size() > 0) {
            return statusList;
        } else {
            statusList = new ArrayList<>();
        }
        return statusList;
    }

    /**
     * Same rule as getStatusList, for page 1.
     */
    public ArrayList<FilterModel> getBallTypeList() {
        if (ballTypeList != null && ballTypeList.size() > 0) {
            return ballTypeList;
        } else {
            ballTypeList = new ArrayList<>();
        }
        return ballTypeList;
    }
}
