/*
 * Lets the user pick grounds by checking them in one shared list. The list comes in through the
 * intent and is handed to the ground tab's fragment through getGroundList, which checks items in
 * place. Apply returns that same list as the result. Reset unchecks every item and asks the cached
 * fragment to redraw.
 */
package com.norvirex.norvirex.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.norvirex.android.view.Button;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.model.FilterModel;

import java.util.ArrayList;

/**
 * Filter screen opened by arrange-a-match (extras extraGroundList, the grounds of the user's city
 * with their check states, and isArrangeMatch): one tab listing the grounds. Apply returns the
 * list, with the checks the user set, as "extraGroundList"; Reset unchecks every ground.
 */
public class AssociationFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts empty, so the tab shows no grounds when the caller sends no list.
     */
    private ArrayList<FilterModel> groundList = new ArrayList<>();
    private AssociationFilterPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.filter_title));

        if (getIntent().getSerializableExtra("extraGroundList") != null)
            groundList = (ArrayList<FilterModel>) getIntent().getSerializableExtra("extraGroundList");

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutMatches);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pagerMatches);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tab_title_grounds)));
        // The adapter gets the tab count, which is 1 here, so the pager has a single ground page
        // at position 0.
        pagerAdapter = new AssociationFilterPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);

        // The layout is shared with other screens, so its offline view and start-match button are
        // hidden, and the filter buttons are shown.
        findViewById(R.id.layoutNoInternet).setVisibility(View.GONE);
        ((FloatingActionButton) findViewById(R.id.fabStartMatch)).setVisibility(View.GONE);
        Button btnApply = (Button) findViewById(R.id.btnApplyFilter);
        Button btnReset = (Button) findViewById(R.id.btnResetFilter);
        btnApply.setVisibility(View.VISIBLE);
        btnReset.setVisibility(View.VISIBLE);
        btnApply.setOnClickListener(this);
        btnReset.setOnClickListener(this);
    }

    /**
     * The list the ground tab shows; its items are checked and unchecked in place.
     */
    public ArrayList<FilterModel> getGroundList() {
        return groundList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnApplyFilter:
                Intent data = new Intent();
                // The list goes back under the same key it came in with, so the caller reads its
                // grounds from the same extra it sent.
                data.putParcelableArrayListExtra("extraGroundList", groundList);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            case R.id.btnResetFilter:
                // Reset changes the shared list itself, so the ground tab sees the cleared checks.
                // The fragment is null if the page has not been created yet; it then reads the
                // cleared list when it builds its adapter.
                for (FilterModel model : groundList)
                    model.setCheck(false);
                AssociationFilterFragment fragment = (AssociationFilterFragment) pagerAdapter.getCachedFragment(0);
                if (fragment != null)
                    fragment.refresh();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult gives the caller RESULT_CANCELED, so the filter it had
            // before stays unchanged.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
