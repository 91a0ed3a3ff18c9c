/*
 * Screen that shows a team's bowling figures for an innings, read from a JSON array string passed
 * in the launching intent. onCreate binds the views, sets the title to the team name and, when the
 * string is not empty, parses each entry into an InningBowlingDetail. The parsed entries are shown
 * in a RecyclerView beneath a header row. An entry that fails to parse is skipped while the rest
 * are still shown, and a string that is not a JSON array leaves the list empty.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.model.InningBowlingDetail;
import com.norvirex.jcc.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BowlingScoreDetailActivity extends AppCompatActivity {
    String bowlingJson = "";
    String teamName = "";
    @BindView(R.id.rvMatches)
    RecyclerView recyclerBowling;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.img_close)
    AppCompatImageView img_close;
    @BindView(R.id.txt_title)
    TextView txt_title;
    ArrayList<InningBowlingDetail> bowlingDetails;
    BowlingSummaryAdapter adapter;
    View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bowling_detail_screen);
        ButterKnife.bind(this);
        // The extra key is spelled "bowling_jason", so the launching code must use exactly that
        // key.
        bowlingJson = getIntent().getStringExtra("bowling_jason");
        teamName = getIntent().getStringExtra("team_name");
        recyclerBowling.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // The header uses the same layout as a bowler row, with its own background colour, so it
        // has the same columns.
        headerView = getLayoutInflater().inflate(R.layout.raw_bowling_land, null);
        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.header_color));
        txt_title.setText(teamName);
        if(!AppUtils.isEmpty(bowlingJson)){
            loadBowlingDetails(bowlingJson);
        }
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * If the string is not a JSON array, the exception is logged and the adapter is left as it
     * was.
     */
    private void loadBowlingDetails(String bowlingJson) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(bowlingJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray != null) {
            bowlingDetails = new ArrayList<>();
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                    InningBowlingDetail bowlingDetail = new InningBowlingDetail();
                    // Through the opt getters, missing numeric fields become 0 and missing text
                    // fields become empty strings.
                    bowlingDetail.setPlyearId(jsonObject.optInt("player_id"));
                    bowlingDetail.setPlayerName(jsonObject.optString(("name")));
                    bowlingDetail.setTotalRun(jsonObject.optInt("runs"));
                    bowlingDetail.setTotalWkt(jsonObject.optInt("wickets", 0));
                    bowlingDetail.setTotalOver(jsonObject.optString("overs"));
                    bowlingDetail.setMaiden(jsonObject.optInt("maidens"));
                    bowlingDetail.setWd(jsonObject.optString("wide"));
                    bowlingDetail.setNb(jsonObject.optString("noball"));

                    // use the given economy rate, or calculate it from runs and overs when it is "0.00"
                    if (jsonObject.optString("economy_rate") != null && jsonObject.optString("economy_rate").length() > 0) {
                        // Only the exact text "0.00", ignoring case, triggers recalculation; any
                        // other value, such as "4.50", is parsed as given and stored as 4.5.
                        if (jsonObject.optString("economy_rate").equalsIgnoreCase("0.00")) {
                            // Float.valueOf throws NumberFormatException if overs is not numeric;
                            // it is caught below, so only this bowler is skipped.
                            if (bowlingDetail.getTotalOver().length() > 0 && Float.valueOf(bowlingDetail.getTotalOver()) == 0) {
                                // An over count of zero, such as "0" or "0.0", keeps the economy
                                // at 0 instead of passing zero overs to the calculation.
                                bowlingDetail.setEconomy(0);
                            } else {
                                bowlingDetail.setEconomy(AppUtils.calculateEconomy(bowlingDetail.getTotalRun(), bowlingDetail.getTotalOver()));
                            }
                        } else {
                            bowlingDetail.setEconomy(Float.parseFloat(jsonObject.optString("economy_rate")));
                        }
                    } else {
                        bowlingDetail.setEconomy(0);
                    }
                    // Reached only after every field has parsed, so an entry that throws is never
                    // added half-filled.
                    bowlingDetails.add(bowlingDetail);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The same headerView instance is attached to the new adapter, and a view can have
            // only one parent, so the old adapter must release it first.
            if (adapter != null)
                adapter.removeAllHeaderView();
            adapter = new BowlingSummaryAdapter(R.layout.raw_bowling_land, bowlingDetails);
            adapter.addHeaderView(headerView);
            recyclerBowling.setAdapter(adapter);
        }
    }

    private Context getActivityContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
