/*
 * Lets the user pick values for five filter lists (innings type, ball type, overs, tournaments,
 * teams) and sends the chosen lists back to the calling screen. onCreate reads the incoming lists
 * and the raw filterData rows from the intent. It shows one tab when there is no player and five
 * otherwise, and gives that tab count to the pager adapter. Each page fragment asks this activity
 * for its list through a get*List method, which either reorders the list already held or builds it
 * from filterData. These methods return the activity's own field, so check flags changed through a
 * page show up here. Apply returns the five fields with RESULT_OK; reset and the filter menu item
 * clear the check flags in every cached page.
 */
package com.norvirex.norvirex.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.RefreshListener;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.norvirex.model.FilterPlayerProfile;
import com.norvirex.jcc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FilterPlayerProfileActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, RefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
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
    com.norvirex.android.view.Button btnApply;
    @BindView(R.id.btnResetFilter)
    com.norvirex.android.view.Button btnReset;
    /**
     * Raw rows that the tournament, team and overs lists are built from when the caller sends no
     * ready-made list for them.
     */
    private ArrayList<FilterPlayerProfile> filterData = new ArrayList<>();
    /**
     * Each list is returned by reference to the page fragments, and the same objects are put back
     * into the result intent on apply.
     */
    ArrayList<FilterModel> innings = new ArrayList<>(), ballTypes = new ArrayList<>(), teams = new ArrayList<>(), tournaments = new ArrayList<>();

    ArrayList<FilterModel> overs = new ArrayList<>();
    FilterPlayerProfilePagerAdapter pagerAdapter;
    /**
     * Read from the "playerId" extra. Bundle.getInt gives 0 when the key is absent, and 0 switches
     * the screen to the single-tab mode.
     */
    int playerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_matches);
        ButterKnife.bind(this);
        setTitle("Filter ");
        layoutNoInternet.setVisibility(View.GONE);

        // Any of these extras may be absent; filterData then becomes an empty list and the other
        // fields stay null. The get*List methods treat null or empty as "build defaults".
        filterData = getIntent().getParcelableArrayListExtra("filter_data");
        if (filterData == null)
            filterData = new ArrayList<>();
        tournaments = getIntent().getParcelableArrayListExtra("tournaments");
        teams = getIntent().getParcelableArrayListExtra("teams");
        overs = getIntent().getParcelableArrayListExtra("overs");
        ballTypes = getIntent().getParcelableArrayListExtra("ball_type");
        innings = getIntent().getParcelableArrayListExtra("match_inning");

        // Throws if the intent carries no extras at all. A missing key only yields 0.
        playerId = getIntent().getExtras().getInt("playerId");

        // The tab order innings, ball type, overs, tournament, teams must match the page positions
        // 0 to 4 that the fragment switches on and that collectFragmentSelections reads.
        if (playerId == 0)
            tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_tournament)));
        else {
            tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_match_innings)));
            tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_ball_type)));
            tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.overs)));
            tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_tournament)));
            tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_title_teams)));
        }
        tabLayoutMatches.setTabGravity(TabLayout.GRAVITY_FILL);

        pagerAdapter = new FilterPlayerProfilePagerAdapter(FilterPlayerProfileActivity.this, getSupportFragmentManager(), tabLayoutMatches.getTabCount(), playerId);
        // Setting the limit to the tab count keeps every page alive, so getCachedFragment can
        // still reach pages the user has swiped away from.
        viewPager.setOffscreenPageLimit(tabLayoutMatches.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutMatches));
        tabLayoutMatches.addOnTabSelectedListener(this);

        fabStartMatch.setVisibility(View.GONE);
        // The no-internet view is shown over the tab layout, but the pager and buttons below are
        // still set up.
        if (!AppUtils.isNetworkAvailable(FilterPlayerProfileActivity.this)) {
            showNoInternetView(R.id.layoutNoInternet, R.id.mainLayoutForTab);

        }

        btnApply.setVisibility(View.VISIBLE);
        btnApply.setOnClickListener(this);
        btnReset.setVisibility(View.VISIBLE);
        btnReset.setOnClickListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0.0F);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Marks a tab with an underline drawable, active or normal. It walks the TabLayout's child
     * views, and the casts assume the first child is a LinearLayout strip whose tab views hold the
     * label TextView at index 1. When playerId is 0 the only tab is at index 0, so any page
     * position is redirected there.
     */
    public void highlightTab(int tab, boolean isHilight) {
        // With no player only a single tab is shown
        int tabPosition = playerId == 0 ? 0 : tab;

        LinearLayout tabStrip = ((LinearLayout) tabLayoutMatches.getChildAt(0));
        LinearLayout tabChild = ((LinearLayout) tabStrip.getChildAt(tabPosition));
        TextView tvText = (TextView) tabChild.getChildAt(1);


        if (isHilight) {
            tvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_active_tab);
        } else {
            tvText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_normal_tab);
        }
        tvText.setCompoundDrawablePadding(AppUtils.dpToPx(this, 2));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Either case still falls through to the superclass handler after its own work.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_filter:
                collectFragmentSelections();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * For each cached page at positions 0 to 4, clears every check flag and then takes the page
     * adapter's data as the new field value. A page that was never created, or has no adapter
     * because its list was empty, leaves its field unchanged.
     */
    private void collectFragmentSelections() {
        FilterPlayerProfileFragment fragment = (FilterPlayerProfileFragment) pagerAdapter.getCachedFragment(0);
        if (fragment != null && fragment.adapter != null) {
            fragment.clearSelections();
            innings = (ArrayList<FilterModel>) fragment.adapter.getData();
        }

        FilterPlayerProfileFragment fragment1 = (FilterPlayerProfileFragment) pagerAdapter.getCachedFragment(1);
        if (fragment1 != null && fragment1.adapter != null) {
            fragment1.clearSelections();
            ballTypes = (ArrayList<FilterModel>) fragment1.adapter.getData();
        }

        FilterPlayerProfileFragment fragment2 = (FilterPlayerProfileFragment) pagerAdapter.getCachedFragment(2);
        if (fragment2 != null && fragment2.adapter != null) {
            fragment2.clearSelections();
            overs = (ArrayList<FilterModel>) fragment2.adapter.getData();
        }


        FilterPlayerProfileFragment fragment3 = (FilterPlayerProfileFragment) pagerAdapter.getCachedFragment(3);
        if (fragment3 != null && fragment3.adapter != null) {
            fragment3.clearSelections();
            tournaments = (ArrayList<FilterModel>) fragment3.adapter.getData();
        }

        FilterPlayerProfileFragment fragment4 = (FilterPlayerProfileFragment) pagerAdapter.getCachedFragment(4);
        if (fragment4 != null && fragment4.adapter != null) {
            fragment4.clearSelections();
            teams = (ArrayList<FilterModel>) fragment4.adapter.getData();
        }
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(FilterPlayerProfileActivity.this);
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    /**
     * Required by RefreshListener. This screen does nothing on refresh.
     */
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

    @Override
    public void onClick(View v) {
        // Apply hands back whatever the five fields hold, under the same extra keys that onCreate
        // reads, so the caller can pass them in again next time. Reset only clears flags and keeps
        // the screen open.
        switch (v.getId()) {
            case R.id.btnApplyFilter:
                Intent intent = new Intent();

                intent.putExtra("tournaments", tournaments);
                intent.putExtra("teams", teams);
                intent.putExtra("ball_type", ballTypes);
                intent.putExtra("match_inning", innings);
                intent.putExtra("overs", overs);
                setResult(Activity.RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                break;
            case R.id.btnResetFilter:
                collectFragmentSelections();
                break;
        }
    }

    /**
     * A non-empty list is reordered in place: checked entries first, then unchecked ones, each
     * group sorted by name. Example: after sorting, [A✓, B, C✓] gives temp [C, A] from the
     * backward scan, which re-sorts to [A, C], and then B is appended, giving [A, C, B]. An empty
     * or null list is rebuilt from filterData rows that have a tournament id.
     */
    public ArrayList<FilterModel> getTournamentList() {
        if (tournaments != null && tournaments.size() > 0) {
            sortByName(tournaments);
            // Checked items first, each part sorted by name
            ArrayList<FilterModel> temp = new ArrayList<>();
            // The scan runs backwards so that remove(i) does not shift indexes not yet visited.
            // That reverses the order of temp, which is why temp is sorted again.
            for (int i = tournaments.size() - 1; i >= 0; i--) {
                if (tournaments.get(i).isCheck()) {
                    temp.add(tournaments.get(i));
                    tournaments.remove(i);
                }
            }
            sortByName(temp);
            temp.addAll(tournaments);

            tournaments.clear();
            tournaments.addAll(temp);

            return tournaments;
        }

        tournaments = new ArrayList<>();

        for (int i = 0; i < filterData.size(); i++) {
            FilterPlayerProfile modal = filterData.get(i);
            if (!AppUtils.isEmptyString(modal.getTournamentId())) {
                FilterModel teamModel = new FilterModel();
                teamModel.setCheck(modal.isChecked());
                teamModel.setId(modal.getTournamentId());
                teamModel.setName(modal.getTournamentName());
                tournaments.add(teamModel);
            }
        }
        // Dedupes by numeric id. The LinkedHashMap keeps the position of the first row with an id
        // but holds the last row's object, so that row's check flag wins. A non-numeric id throws
        // NumberFormatException.
        Map<Integer, FilterModel> uniqueTeam = new LinkedHashMap<>();
        for (FilterModel team : tournaments) {
            uniqueTeam.put(Integer.parseInt(team.getId()), team);
        }

        tournaments.clear();
        tournaments.addAll(uniqueTeam.values());

        return tournaments;
    }

    /**
     * Case-insensitive name order, sorted in place. The same list is returned for convenience. A
     * null name throws.
     */
    public ArrayList<FilterModel> sortByName(ArrayList<FilterModel> list) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                FilterModel p1 = (FilterModel) o1;
                FilterModel p2 = (FilterModel) o2;
                return p1.getName().compareToIgnoreCase(p2.getName());
            }
        });

        return list;
    }

    /**
     * Same reorder or rebuild logic as getTournamentList, but keyed on the team id and name of
     * each filterData row.
     */
    public ArrayList<FilterModel> getTeamList() {
        if (teams != null && teams.size() > 0) {
            sortByName(teams);
            ArrayList<FilterModel> temp = new ArrayList<>();
            for (int i = teams.size() - 1; i >= 0; i--) {
                if (teams.get(i).isCheck()) {
                    temp.add(teams.get(i));
                    teams.remove(i);
                }
            }
            sortByName(temp);
            temp.addAll(teams);

            teams.clear();
            teams.addAll(temp);

            return teams;
        }

        teams = new ArrayList<>();

        for (int i = 0; i < filterData.size(); i++) {
            FilterPlayerProfile modal = filterData.get(i);
            if (!AppUtils.isEmptyString(modal.getTeamId())) {
                FilterModel teamModel = new FilterModel();
                teamModel.setCheck(modal.isChecked());
                teamModel.setId(modal.getTeamId());
                teamModel.setName(modal.getTeamName());
                teams.add(teamModel);
            }
        }
        Map<Integer, FilterModel> uniqueTeam = new LinkedHashMap<>();
        for (FilterModel team : teams) {
            uniqueTeam.put(Integer.parseInt(team.getId()), team);
        }

        teams.clear();
        teams.addAll(uniqueTeam.values());

        return teams;
    }

    /**
     * A non-empty incoming list is returned as is, keeping its check flags. Otherwise the three
     * fixed entries with ids 1 to 3 are created unchecked.
     */
    public ArrayList<FilterModel> getBallTypeList() {
        if (ballTypes != null && ballTypes.size() > 0) {
            return ballTypes;
        }

        ballTypes = new ArrayList<>();

        FilterModel temModel = new FilterModel();
        temModel.setName("TENNIS");
        temModel.setId("1");
        ballTypes.add(temModel);

        temModel = new FilterModel();
        temModel.setName("LEATHER");
        temModel.setId("2");
        ballTypes.add(temModel);


        temModel = new FilterModel();
        temModel.setName("OTHER");
        temModel.setId("3");
        ballTypes.add(temModel);

        return ballTypes;
    }


    /**
     * Returns the incoming list when it is non-empty. Otherwise it builds two fixed unchecked
     * entries with ids 1 and 2.
     */
    public ArrayList<FilterModel> getInningsList() {
        if (innings != null && innings.size() > 0) {
            return innings;
        }

        innings = new ArrayList<>();

        FilterModel temModel = new FilterModel();
        temModel.setName("Limited Overs");
        temModel.setId("1");
        innings.add(temModel);

        temModel = new FilterModel();
        temModel.setName("Test Match");
        temModel.setId("2");
        innings.add(temModel);

        return innings;
    }

    /**
     * Builds the list from each row's overs value, using it as both id and name. Rows with an
     * empty value or "-1" are skipped. Example: rows "20", "6", "-1", "20" give a map {20, 6},
     * which sorts to [20, 6]. Unlike tournaments and teams, a non-empty incoming list is returned
     * without reordering.
     */
    public ArrayList<FilterModel> getOversList() {
        if (overs != null && overs.size() > 0) {
            return overs;
        }

        overs = new ArrayList<>();

        for (int i = 0; i < filterData.size(); i++) {
            FilterPlayerProfile modal = filterData.get(i);
            if (!AppUtils.isEmptyString(modal.getOvers())) {
                FilterModel teamModel = new FilterModel();
                teamModel.setCheck(modal.isChecked());
                teamModel.setId(modal.getOvers());
                teamModel.setName(modal.getOvers());
                if (!teamModel.getId().equalsIgnoreCase("-1"))
                    overs.add(teamModel);
            }
        }
        Map<Integer, FilterModel> uniqueTeam = new LinkedHashMap<>();
        for (FilterModel team : overs) {
            uniqueTeam.put(Integer.parseInt(team.getId()), team);
        }

        overs.clear();
        overs.addAll(uniqueTeam.values());

        // Descending by overs count
        Collections.sort(overs, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                FilterModel p1 = (FilterModel) o1;
                FilterModel p2 = (FilterModel) o2;
                return Integer.parseInt(p2.getId()) - Integer.parseInt(p1.getId());
            }
        });

        return overs;
    }
}
