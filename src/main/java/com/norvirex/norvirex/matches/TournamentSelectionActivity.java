/*
 * Shows the tournaments passed in the launching intent as a list, lets the user tap one and
 * returns its id to the caller. A tap only records the position in the adapter. Nothing goes back
 * until Done is pressed with a tournament selected. Leaving by the up arrow finishes without
 * setting a result.
 */
package com.norvirex.norvirex.matches;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.model.TournamentModel;

import java.util.ArrayList;

/**
 * Picks the tournament, among those the user scores for ("tournaments"), that a new team joins;
 * its id goes back as "tournament_id".
 */
public class TournamentSelectionActivity extends AppCompatActivity {

    /**
     * Holds the selection; both the item listener and the Done handler read it, so it is a field.
     */
    private TournamentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tournament_selection);
        setTitle(getString(R.string.title_select_tournament));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The caller must put the list under "tournaments"; it goes to the adapter exactly as
        // received.
        ArrayList<TournamentModel> tournaments = getIntent().getParcelableArrayListExtra("tournaments");
        RecyclerView rvTournaments = (RecyclerView) findViewById(R.id.rvTournaments);
        rvTournaments.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TournamentAdapter(this, tournaments);
        // This touch listener from the BaseQuickAdapter library maps a tap on a row to its adapter
        // position, which becomes the selected position.
        rvTournaments.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                adapter.setSelectedPosition(position);
            }
        });
        rvTournaments.setAdapter(adapter);
        ((Button) findViewById(R.id.btnDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TournamentModel tournament = adapter.getSelectedTournament();
                // With nothing selected, a toast asks for a choice and the screen stays open.
                if (tournament == null) {
                    AppUtils.showToast(TournamentSelectionActivity.this, getString(R.string.error_select_tournament), 1, false);
                    return;
                }
                Intent data = new Intent();
                data.putExtra("tournament_id", tournament.getTournamentId());
                // RESULT_OK with "tournament_id" is the only result this screen ever sets.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without calling setResult, so the caller gets RESULT_CANCELED and no data.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
