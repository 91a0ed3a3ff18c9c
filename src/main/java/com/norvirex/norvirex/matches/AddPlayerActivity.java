package com.norvirex.norvirex.matches;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.norvirex.jcc.R;

/**
 * Adds players to a team: a new player by name and mobile number, or players from the user's own
 * list. The team comes as "team_name"; the chosen players go back to the caller.
 */
public class AddPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_player);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerPlayer);
        viewPager.setAdapter(new PlayerTabsPagerAdapter(getSupportFragmentManager(), 2));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutPlayer);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(getString(R.string.tab_add_player));
        tabLayout.getTabAt(1).setText(getString(R.string.tab_my_players));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
