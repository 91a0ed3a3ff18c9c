/*
 * Sets up the contact screen. onCreate inflates the layout, binds the views, gives the toolbar an
 * up arrow and adds two tabs. It then links the tabs to a pager whose adapter is built with the
 * tab count. Two listeners keep the selected tab and the shown page in step in both directions.
 */
package com.norvirex.norvirex;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvirex.jcc.R;

/**
 * Contact us: a "write to us" form and a "speak to us" page as tabs (ContactPagerAdapter). Callers
 * pass extra_contact_type, which the write tab sends with the message.
 */
public class ContactUsActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayoutMatches;
    LinearLayout layoutNoInternet;
    FloatingActionButton fabStartMatch;
    Toolbar toolbar;

    private ContactPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Binding must come before the toolbar and tab setup below, since those steps read the
        // view fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.contact_us));

        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_write_to_us)));
        tabLayoutMatches.addTab(tabLayoutMatches.newTab().setText(getString(R.string.tab_speak_to_us)));
        tabLayoutMatches.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter takes its page count from the tab layout, so it makes one page for each tab
        // added above: two.
        pagerAdapter = new ContactPagerAdapter(getSupportFragmentManager(), tabLayoutMatches.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Swiping selects the matching tab and tapping a tab moves the pager, so neither one lags
        // behind the other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutMatches));
        tabLayoutMatches.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key and leaves this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
