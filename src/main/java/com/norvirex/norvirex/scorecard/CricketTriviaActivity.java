/*
 * Loads the trivia string array once, shows the first entry and steps through the entries with
 * Next, wrapping back to the start after the last. The Up button closes the screen.
 */
package com.norvirex.norvirex.scorecard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;

/**
 * Shows cricket trivia one fact at a time, opened from the trivia strip of the scoring screen.
 */
public class CricketTriviaActivity extends AppCompatActivity {

    private String[] trivia;
    private int index;
    private TextView tvTrivia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cricket_trivia);
        setTitle(getString(R.string.title_cricket_trivia));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        trivia = getResources().getStringArray(R.array.cricket_trivia);
        tvTrivia = (TextView) findViewById(R.id.tvTrivia);
        // The index starts at 0, so the array must hold at least one entry.
        tvTrivia.setText(trivia[index]);
        ((Button) findViewById(R.id.btnNext)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The modulo wraps around: with 20 entries, index 19 goes back to 0.
                index = (index + 1) % trivia.length;
                tvTrivia.setText(trivia[index]);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up is handled here; super still sees every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
