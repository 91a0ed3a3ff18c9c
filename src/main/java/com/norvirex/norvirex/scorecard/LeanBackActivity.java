/*
 * Shows one live match's mini scorecard. The score is first loaded from the API; after that first
 * success MQTT is connected for the match, and each local broadcast on that match's mini-scorecard
 * topic redraws the screen. A pull to refresh reloads through the API without the progress bar and
 * without reconnecting. Both the API and the broadcasts go through bindScore, which rewrites every
 * text and rebuilds the batting and bowling rows. The receiver is registered in onCreate, and
 * onDestroy removes it and cancels the pending call.
 */
package com.norvirex.norvirex.scorecard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.GifView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.jcc.R;

import nl.dionsegijn.konfetti.KonfettiView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Large-screen (TV) view of one live match's score (extra "match_id"): both teams' scores, overs,
 * the batsmen and bowlers at the crease, the recent over and what the chasing side needs, kept up
 * to date from the mini-scorecard topic.
 */
public class LeanBackActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Package-private so ButterKnife.bind can fill these fields in onCreate; they are null before
     * that call.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView txtTeamA;
    TextView txtTeamB;
    TextView txtTeamAScore;
    TextView txtTeamBScore;
    TextView txtNeedRun;
    LinearLayout lnrBat;
    LinearLayout lnrBowl;
    ProgressBar progressBar;
    TextView txt_error;
    TextView txt_over;
    TextView txtRecentOver;
    TextView txtGround;
    RelativeLayout relError;
    RecyclerView recyclerView;
    AppCompatImageView img_close;
    TextView txt_title;
    SwitchCompat switchTheme;
    FrameLayout layAnimation;
    KonfettiView viewKonfetti;
    GifView gifImageView;

    /**
     * Read from the "match_id" extra, 0 when missing; used both for the request and to match the
     * MQTT topic.
     */
    private int matchId;

    /**
     * Gets every broadcast with the MQTT action and keeps only those whose topic is
     * miniScorecardPrefix plus matchId, for example the prefix followed by 42 for match 42. A
     * message without a "data" object is ignored, and malformed JSON is only logged.
     */
    private BroadcastReceiver mqttReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((NorviRex.getInstance().miniScorecardPrefix + matchId).equals(intent.getStringExtra("extra_topic"))) {
                try {
                    JSONObject data = new JSONObject(intent.getStringExtra("extra_mqtt_msg")).optJSONObject("data");
                    if (data != null) {
                        bindScore(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lean_back);
        // Must run before any view field is used below.
        ButterKnife.bind(this);
        matchId = getIntent().getIntExtra("match_id", 0);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        switchTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes only the refresh layout's background: black_text when on, white when
                // off. The choice is not saved.
                mSwipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(LeanBackActivity.this, isChecked ? R.color.black_text : R.color.white));
            }
        });
        // Registered before the first load, so pushes that arrive once MQTT connects are caught.
        LocalBroadcastManager.getInstance(this).registerReceiver(mqttReceiver, new IntentFilter("intent_filter_mqtt_data"));
        loadScore(false);
    }

    @Override
    public void onRefresh() {
        loadScore(true);
    }

    private void loadScore(final boolean fromRefresh) {
        // The progress bar shows only on the first load; a refresh relies on the swipe spinner
        // instead.
        progressBar.setVisibility(fromRefresh ? View.GONE : View.VISIBLE);
        ApiCallManager.enqueue("get_mini_score", NorviRex.apiWithHeaders.getMiniScorecard(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), "" + matchId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // Both indicators are cleared on every response, error or not.
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                if (err != null) {
                    // On error the message shows and the last drawn score stays in place.
                    relError.setVisibility(View.VISIBLE);
                    txt_error.setText(err.getMessage());
                    return;
                }
                relError.setVisibility(View.GONE);
                try {
                    // The Gson object is turned back into text and parsed as org.json, so the API
                    // reply and MQTT pushes share bindScore.
                    bindScore(new JSONObject(((JsonObject) response.getData()).toString()));
                    if (!fromRefresh) {
                        // Connects only after the first successful load; refreshes never call it.
                        NorviRex.getInstance().connectMqtt(matchId, false, -1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Leaves the screen untouched unless both team_a and team_b exist. Other missing fields give
     * "" from optString and 0 from optInt.
     */
    private void bindScore(JSONObject data) {
        JSONObject teamA = data.optJSONObject("team_a");
        JSONObject teamB = data.optJSONObject("team_b");
        if (teamA == null || teamB == null) {
            return;
        }
        txt_title.setText(teamA.optString("name") + " vs " + teamB.optString("name"));
        txtTeamA.setText(teamA.optString("name"));
        txtTeamB.setText(teamB.optString("name"));
        txtTeamAScore.setText(teamA.optString("summary"));
        txtTeamBScore.setText(teamB.optString("summary"));
        txtGround.setText(data.optString("ground_name"));
        txtRecentOver.setText(data.optString("recent_over"));
        JSONObject summary = data.optJSONObject("match_summary");
        txtNeedRun.setText(summary == null ? "" : summary.optString("summary"));
        txt_over.setText(getString(R.string.lean_back_overs, data.optInt("overs")));
        // Rows are cleared first, so each update replaces them instead of appending.
        lnrBat.removeAllViews();
        lnrBowl.removeAllViews();
        addPlayers(lnrBat, data.optJSONObject("batsmen"), "runs", "balls");
        addPlayers(lnrBowl, data.optJSONObject("bowlers"), "wickets", "runs");
    }

    /**
     * Adds at most two rows, for the "sb" and "nsb" entries in that order, and skips a missing or
     * empty entry. Each row reads name, two spaces, then first-second; for example, batsmen show
     * runs-balls such as "34-21" and bowlers show wickets-runs such as "2-18".
     */
    private void addPlayers(LinearLayout layout, JSONObject players, String first, String second) {
        if (players == null) {
            return;
        }
        String[] keys = new String[]{"sb", "nsb"};
        for (String key : keys) {
            JSONObject player = players.optJSONObject(key);
            if (player != null && player.length() > 0) {
                // A plain platform TextView with default styling, not the app's own TextView.
                android.widget.TextView row = new android.widget.TextView(this);
                row.setText(player.optString("name") + "  " + player.optString(first) + "-" + player.optString(second));
                layout.addView(row);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops broadcasts from reaching this receiver and cancels the call tagged
        // "get_mini_score".
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mqttReceiver);
        ApiCallManager.cancelCall("get_mini_score");
        super.onDestroy();
    }
}
