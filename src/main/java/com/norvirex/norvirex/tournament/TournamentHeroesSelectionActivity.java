/*
 * Lets the user pick one leaderboard entry as tournament hero, best batsman or best bowler, and
 * returns it to the calling screen. The intent's "position" extra chooses the mode: each of 0, 1
 * and 2 adds a LeaderBoardListFragment configured through its arguments, then half a second later
 * loads it with empty filter lists and hides both filter spinners. onHeroSelected stores the
 * picked entry and shows the Done button, which returns that entry with RESULT_OK under a key
 * matching the mode.
 */
package com.norvirex.norvirex.tournament;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.view.Button;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.model.LeaderBoardModel;
import com.norvirex.jcc.R;

import java.util.ArrayList;

public class TournamentHeroesSelectionActivity extends BaseActivity {

    @BindView(R.id.btnDone)
    Button btnDone;

    /**
     * Overwritten in onCreate from the intent; it picks the title, the fragment's arguments and
     * the result key.
     */
    int selectionPosition = 1;

    private LeaderBoardModel selectedLeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_of_match);

        final LeaderBoardListFragment fragment;
        FragmentTransaction transaction;
        final Handler handler;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        // Bundle.getInt gives 0 when the key is absent, which selects tournament-hero mode; any
        // value other than 0, 1 or 2 adds no fragment and sets no title.
        selectionPosition = getIntent().getExtras().getInt("position");

        // The three branches differ only in title and arguments: mvp true for heroes, batsman true
        // for batsmen, batsman false for bowlers.
        if (selectionPosition == 0) {
            setTitle(getString(R.string.tournament_hero_selection_title));
            fragment = new LeaderBoardListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("mvp", true);
            fragment.setArguments(bundle);

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layContainer, fragment);
            transaction.commitAllowingStateLoss();

            // The commit runs asynchronously, so the fragment may not yet be attached or have its
            // spinners; the 500 ms delay gives it time, and the isAdded check skips the work if it
            // is still not attached.
            handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        fragment.loadFilters(new ArrayList<String>(), new ArrayList<String>());
                        fragment.spinnerFilterTeam.setVisibility(View.GONE);
                        fragment.spinnerFilter.setVisibility(View.GONE);
                    }
                }
            };
            handler.postDelayed(runnable, 500);
        } else if (selectionPosition == 1) {
            setTitle(getString(R.string.tournament_batsman_selection_title));
            fragment = new LeaderBoardListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("batsman", true);
            fragment.setArguments(bundle);

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layContainer, fragment);
            transaction.commitAllowingStateLoss();

            handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        fragment.loadFilters(new ArrayList<String>(), new ArrayList<String>());
                        fragment.spinnerFilterTeam.setVisibility(View.GONE);
                        fragment.spinnerFilter.setVisibility(View.GONE);
                    }
                }
            };
            handler.postDelayed(runnable, 500);

        } else if (selectionPosition == 2) {
            setTitle(getString(R.string.tournament_bowler_selection_title));
            fragment = new LeaderBoardListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("batsman", false);
            fragment.setArguments(bundle);


            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layContainer, fragment);
            transaction.commitAllowingStateLoss();

            handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (fragment.isAdded()) {
                        fragment.loadFilters(new ArrayList<String>(), new ArrayList<String>());
                        fragment.spinnerFilterTeam.setVisibility(View.GONE);
                        fragment.spinnerFilter.setVisibility(View.GONE);
                    }
                }
            };
            handler.postDelayed(runnable, 500);

        }

        // If nothing was picked, selectedLeader is null and that null is what is put under the
        // key.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                if (selectionPosition == 0) {
                    intent.putExtra("extra_tournament_hero", selectedLeader);
                } else if (selectionPosition == 1) {
                    intent.putExtra("extra_best_batsman", selectedLeader);
                } else if (selectionPosition == 2) {
                    intent.putExtra("extra_best_bowler", selectedLeader);
                }

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes without setResult, so the caller receives RESULT_CANCELED and no
        // extra.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Records the latest pick; a later pick replaces it, and Done returns whichever entry was
     * picked last.
     */
    public void onHeroSelected(LeaderBoardModel itemsBean) {
        btnDone.setVisibility(View.VISIBLE);
        selectedLeader = itemsBean;
    }
}
