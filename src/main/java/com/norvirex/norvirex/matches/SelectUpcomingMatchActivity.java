/*
 * Shows a list of matches passed in as a JSON array string and hands the tapped match back to the
 * calling activity. onCreate reads the "matchArray" extra and prepares an empty list, then calls
 * loadMatches. loadMatches turns each array element into a MultipleMatchItem and attaches an
 * adapter over that same list. A tap sets RESULT_OK with the chosen item under the "match" extra
 * and finishes. When nothing could be loaded, the error text is shown.
 */
package com.norvirex.norvirex.matches;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.MatchesAdapter;
import com.norvirex.norvirex.model.MultipleMatchItem;
import com.norvirex.jcc.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Select an upcoming match from a list
 */

public class SelectUpcomingMatchActivity extends BaseActivity {


    @BindView(R.id.rvMatches)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created only when the JSON string parses, so it stays null when the extra is empty.
     */
    private MatchesAdapter adapter;
    /**
     * Shared between the adapter and the click listener. A tapped position indexes this list
     * directly.
     */
    private ArrayList<MultipleMatchItem> matches;
    /**
     * Replaced in onCreate by the intent extra, which is null when the caller sent no
     * "matchArray".
     */
    private String matchArray = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_matches_live);
        ButterKnife.bind(this);
        setTitle("Matches");

        // set recycler view as vertical list
        final LinearLayoutManager layoutManager = new LinearLayoutManager(SelectUpcomingMatchActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // The list comes entirely from the intent, so pull-to-refresh is switched off.
        mSwipeRefreshLayout.setEnabled(false);
        matchArray = getIntent().getStringExtra("matchArray");
        // Must exist before loadMatches, which only appends to it.
        matches = new ArrayList<>();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadMatches();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadMatches(){
        progressBar.setVisibility(View.VISIBLE);
        txt_error.setVisibility(View.GONE);


        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);


        // Any JSONException is only logged. Control then falls through to the empty-list check
        // below.
        try {
            if(!AppUtils.isEmptyString(matchArray)){
                JSONArray jsonArray = new JSONArray(matchArray);

                if(jsonArray!=null){
                    MultipleMatchItem item;
                    JSONObject json;

                    // Every element must be a JSON object; otherwise getJSONObject throws and the
                    // rest of the array is skipped.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        json = jsonArray.getJSONObject(i);
                        item = new MultipleMatchItem(json);
                        matches.add(item);
                    }

                    adapter = new MatchesAdapter(SelectUpcomingMatchActivity.this, matches,false);
                    recyclerView.setAdapter(adapter);
                    // OnItemClickListener is registered as a touch listener, so it receives taps
                    // from the RecyclerView itself.
                    recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                        @Override
                        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The guard ignores taps when the adapter has no data or the position
                            // is negative.
                            if (adapter != null && adapter.getData().size() > 0 && position >= 0) {
                                // return the selected match to the caller
                                Intent returnIntent = new Intent();
                                // The item must be Serializable to travel in the intent. For
                                // example, with three matches, tapping the second row gives
                                // position 1 and returns matches.get(1).
                                returnIntent.putExtra("match", (Serializable) matches.get(position));
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        }
                    });
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This covers a missing or empty extra, an empty array "[]", and a parse failure before
        // the first element.
        if (matches.size() == 0) {
            txt_error.setVisibility(View.VISIBLE);
        }
    }

}
