/*
 * Renders one innings of a match scorecard from a JSON string, a MatchInning parcelable and two
 * team names, all read from the fragment arguments. onCreateView binds the views, and initView
 * sets up the three lists and hands the arguments to showInning. showInning shows either an empty
 * state or the header, batting, yet-to-bat, extras, run rate, bowling and fall-of-wicket sections.
 * showBowling and showInning store the bowling JSON and team name that the imgScoreLand click
 * passes to BowlingScoreDetailActivity. Tapping the header row or the arrow expands or collapses
 * layExpand, animating its height and the arrow and swapping the header colours.
 */
package com.norvirex.norvirex.scorecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.RefreshScoreBoard;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.model.InningBattingDetail;
import com.norvirex.norvirex.model.InningBowlingDetail;
import com.norvirex.norvirex.model.MatchInning;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamFullScoreFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.recycle_batting)
    RecyclerView recyclerBatting;

    @BindView(R.id.recycle_bowling)
    RecyclerView recyclerBowling;

    @BindView(R.id.recycle_wkt)
    RecyclerView recyclerWkt;
    @BindView(R.id.txt_score_name)
    TextView txtTeamName;

    @BindView(R.id.txt_extras)
    TextView txtExtras;

    @BindView(R.id.txt_runRate)
    TextView txtRunRate;

    @BindView(R.id.txt_penalty_run)
    TextView txtPenaltyRun;


    @BindView(R.id.txt_to_bat)
    TextView txtToBat;

    @BindView(R.id.txt_score)
    TextView txtScore;


    @BindView(R.id.tvInningName)
    TextView tvInningName;

    @BindView(R.id.txt_team_rr)
    TextView txt_team_rr;

    @BindView(R.id.lnr_wkt)
    LinearLayout lnrWkt;

    @BindView(R.id.rel_to_bat)
    LinearLayout lnrToBat;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.viewEmpty)
    View viewEmpty;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvDetail)
    TextView tvDetail;

    @BindView(R.id.ivImage)
    ImageView ivImage;

    @BindView(R.id.img_score_land)
    ImageView imgScoreLand;

    @BindView(R.id.rel_score_name)
    RelativeLayout relTop;

    @BindView(R.id.layData)
    RelativeLayout layData;

    @BindView(R.id.layExpand)
    RelativeLayout layExpand;

    @BindView(R.id.ivArrow)
    ImageView ivArrow;

    /**
     * Rebuilt on each showBatting call, and read inside its row-click listener to find the tapped
     * player.
     */
    private BattingDetailAdapter battingAdapter;
    private BowlingDetailAdapter bowlingAdapter;

    /**
     * Uses the bowling adapter class with the raw_wicket layout to list fall-of-wicket rows.
     */
    private BowlingDetailAdapter wicketAdapter;
    ArrayList<InningBattingDetail> battingDetails;
    ArrayList<InningBowlingDetail> bowlingDetails;
    ArrayList<InningBowlingDetail> wicketDetails;
    public String headerText = "";
    public String footerText = "";
    /**
     * Inflated once in initView and reused as the header of every batting adapter, so it must be
     * removed from an old adapter before it is added to a new one.
     */
    View battingHeader;
    /**
     * Holds the host context when it implements RefreshScoreBoard, and null otherwise or after
     * onDetach.
     */
    private RefreshScoreBoard refreshListener;
    private boolean attached;
    private int position = 0;
    /**
     * Raw text of the last non-null bowling array, sent as the "bowling_jason" extra; it stays
     * empty until showBowling receives an array.
     */
    private String bowlingJson = "";
    /**
     * Set to the team B argument in showInning and sent as the "team_name" extra.
     */
    private String teamName = "";

    public TeamFullScoreFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_team_full_scorecard, container, false);
        // Binding must come before initView, which uses the bound fields immediately.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @SuppressWarnings("ResourceType")
    private void initView() {
        battingDetails = new ArrayList<InningBattingDetail>();
        recyclerBatting.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerBowling.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerWkt.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerBatting.setNestedScrollingEnabled(false);
        recyclerBowling.setNestedScrollingEnabled(false);
        recyclerWkt.setNestedScrollingEnabled(false);
        ivArrow.setOnClickListener(this);
        relTop.setOnClickListener(this);
        Logger.e("INIT ", "position " + position);


        // Inflated without a parent so it can later be attached as an adapter header.
        battingHeader = getActivity().getLayoutInflater().inflate(R.layout.raw_battin_score_card_header, null);


        imgScoreLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras are read at tap time, so they carry whatever showInning and
                // showBowling last stored.
                Intent intent = new Intent(getActivity(), BowlingScoreDetailActivity.class);
                intent.putExtra("bowling_jason", bowlingJson);
                intent.putExtra("team_name", teamName);
                startActivity(intent);
            }
        });
        // The fragment needs arguments holding these keys; getArguments() returns null when none
        // were set, and that would throw here.
        MatchInning teamAInning = getArguments().getParcelable("match_inning");

        String inningData = getArguments().getString("json_data");
        String teamA = getArguments().getString("team_A");
        String teamB = getArguments().getString("team_B");
        // Read into a local that shadows the field; the value 2 turns on the inning name and the
        // minutes column of the batting header.
        int position = getArguments().getInt("extra_match_innings");

        showInning(teamAInning, inningData, teamA, teamB, position);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStop() {
        // Cancels any request tagged "get_score_card" so it does not complete after the fragment
        // stops.
        ApiCallManager.cancelCall("get_score_card");
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        attached = true;
        super.onAttach(context);
        try {
            // A host that does not implement RefreshScoreBoard only gets a log entry, leaving
            // refreshListener null.
            refreshListener = (RefreshScoreBoard) context;
        } catch (ClassCastException e) {
            Logger.e("TAG", "must implement RefreshScroreBoard");
        }

    }

    @Override
    public void onDetach() {
        refreshListener = null;
        super.onDetach();
    }


    /**
     * Parses the batting array into battingDetails and installs a new adapter with the shared
     * header; a null array leaves the list and adapter as they were.
     */
    private void showBatting(JSONArray arrBatting, int extra_match_innings) {


        InningBattingDetail inningBattingDetail;
        if (arrBatting != null) {
            battingDetails = new ArrayList<InningBattingDetail>();
            JSONObject jsonBat;
            // An entry that is not a JSON object throws JSONException and is skipped, so the list
            // can be shorter than the array.
            for (int i = 0; i < arrBatting.length(); i++) {
                try {
                    jsonBat = arrBatting.getJSONObject(i);
                    inningBattingDetail = new InningBattingDetail();
                    inningBattingDetail.setPlyearId(jsonBat.optInt("player_id"));
                    inningBattingDetail.setPlayerName(jsonBat.optString("name"));
                    inningBattingDetail.setOutType(jsonBat.optString("how_to_out"));
                    inningBattingDetail.setTotalRun(jsonBat.optInt("runs"));
                    inningBattingDetail.setTotalBall(jsonBat.optInt("balls"));
                    inningBattingDetail.setFourRun(jsonBat.optInt("4s"));
                    inningBattingDetail.setSixRun(jsonBat.optInt("6s"));
                    inningBattingDetail.setMinutes(jsonBat.optInt("minutes"));
                    // optString returns "" for a missing key, so an absent strike rate falls to
                    // the else branch and becomes 0.
                    if (jsonBat.optString("SR") != null && jsonBat.optString("SR").length() > 0) {
                        // A reported "0.00" is recomputed from runs and balls
                        if (jsonBat.optString("SR").equalsIgnoreCase("0.00")) {
                            // Strike rate is runs per 100 balls, computed with float division,
                            // e.g. 37 runs off 24 balls gives 3700 / 24 = 154.17. Zero runs or
                            // zero balls gives 0, which also avoids dividing by zero.
                            if (inningBattingDetail.getTotalRun() != 0 && inningBattingDetail.getTotalBall() != 0)
                                inningBattingDetail.setStrick(inningBattingDetail.getTotalRun() * 100f / inningBattingDetail.getTotalBall());
                            else inningBattingDetail.setStrick(0);
                        } else {
                            try {
                                // Thousands separators are removed before parsing, so "1,250.00"
                                // becomes 1250.0; any other unparsable text gives 0 through the
                                // catch.
                                inningBattingDetail.setStrick(Float.parseFloat(jsonBat.optString("SR").replace(",", "")));
                            } catch (Exception e) {
                                e.printStackTrace();
                                inningBattingDetail.setStrick(0);
                            }

                        }

                    } else {
                        inningBattingDetail.setStrick(0);
                    }
                    battingDetails.add(inningBattingDetail);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (battingAdapter != null) {
                // Removing the header detaches battingHeader from the old adapter; a view can only
                // have one parent, so adding it to the new adapter would otherwise fail.
                battingAdapter.removeAllHeaderView();
            }

            battingAdapter = new BattingDetailAdapter(R.layout.raw_score, battingDetails, getActivity(), extra_match_innings);
            battingAdapter.addHeaderView(battingHeader);
            TextView tvTitle = (TextView) battingHeader.findViewById(R.id.tvMinutes);
            LinearLayout lnrTopHeader = (LinearLayout) battingHeader.findViewById(R.id.lnr_top);
            if (tvTitle != null) {
                // Innings mode 2 shows the minutes column in the header, and the weight sum widens
                // from 1 to 1.12 to make room for it.
                tvTitle.setVisibility(extra_match_innings == 2 ? View.VISIBLE : View.GONE);
            }
            if (lnrTopHeader != null) {
                lnrTopHeader.setWeightSum(extra_match_innings == 2 ? 1.12f : 1);
            }


            recyclerBatting.setAdapter(battingAdapter);

            // Tapping a batting row opens that player's profile, looked up by tap position in the
            // current adapter's data.
            recyclerBatting.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final InningBattingDetail inngBat = (InningBattingDetail) battingAdapter.getData().get(position);
                    AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), inngBat.getPlyearId(), null, null);
                }
            });


        }
    }

    /**
     * Parses the bowling array into a fresh adapter and keeps its raw text for the detail screen;
     * a null array changes nothing.
     */
    private void showBowling(JSONArray arrBowling) {

        if (arrBowling != null) {
            bowlingJson = arrBowling.toString();
            bowlingDetails = new ArrayList<InningBowlingDetail>();

            JSONObject jsonBowl;
            InningBowlingDetail inningBowlingDetail;

            // Catching NumberFormatException per entry means a bad overs or economy value drops
            // only that bowler.
            for (int i = 0; i < arrBowling.length(); i++) {
                try {
                    jsonBowl = arrBowling.getJSONObject(i);
                    inningBowlingDetail = new InningBowlingDetail();
                    inningBowlingDetail.setPlyearId(jsonBowl.optInt("player_id"));
                    inningBowlingDetail.setPlayerName(jsonBowl.optString("name"));
                    inningBowlingDetail.setTotalRun(jsonBowl.optInt("runs"));
                    inningBowlingDetail.setTotalWkt(jsonBowl.optInt("wickets", 0));
                    inningBowlingDetail.setTotalOver(jsonBowl.optString("overs"));
                    inningBowlingDetail.setMaiden(jsonBowl.optInt("maidens"));
                    if (jsonBowl.optString("economy_rate") != null && jsonBowl.optString("economy_rate").length() > 0) {
                        if (jsonBowl.optString("economy_rate").equalsIgnoreCase("0.00")) {
                            // With a reported "0.00", economy is recomputed from runs and overs
                            // unless the overs parse to zero. An empty overs string skips the zero
                            // check and goes to calculateEconomy, and a non-numeric one makes
                            // Float.valueOf throw NumberFormatException, which skips this bowler.
                            if (inningBowlingDetail.getTotalOver().length() > 0 && Float.valueOf(inningBowlingDetail.getTotalOver()) == 0)
                                inningBowlingDetail.setEconomy(0);
                            else
                                inningBowlingDetail.setEconomy(AppUtils.calculateEconomy(inningBowlingDetail.getTotalRun(), inningBowlingDetail.getTotalOver()));
                        } else {
                            // A malformed economy string skips this bowler, as in the bowling
                            // detail screen.
                            inningBowlingDetail.setEconomy(Float.parseFloat(jsonBowl.optString("economy_rate").replace(",", "")));
                        }

                    } else {
                        inningBowlingDetail.setEconomy(0);
                    }

                    bowlingDetails.add(inningBowlingDetail);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            bowlingAdapter = new BowlingDetailAdapter(R.layout.raw_bowling, bowlingDetails, getActivity(), true);


            recyclerBowling.setAdapter(bowlingAdapter);

            // Tapping a bowling row opens that bowler's profile.
            recyclerBowling.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final InningBowlingDetail inngBowl = (InningBowlingDetail) bowlingAdapter.getData().get(position);
                    AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), inngBowl.getPlyearId(), null, null);

                }
            });

        }
    }

    /**
     * Fills the fall-of-wicket list, storing the dismissed player's name, the run and wicket
     * counts, and the over in InningBowlingDetail fields; the section is hidden when no rows
     * result, including for a null array.
     */
    private void showWickets(JSONArray arrWickets) {

        wicketDetails = new ArrayList<InningBowlingDetail>();
        if (arrWickets != null) {

            JSONObject jsonBowl;

            InningBowlingDetail inningBowlingDetail;
            for (int i = 0; i < arrWickets.length(); i++) {
                try {
                    jsonBowl = arrWickets.getJSONObject(i);
                    inningBowlingDetail = new InningBowlingDetail();

                    inningBowlingDetail.setPlayerName(jsonBowl.optString("dismiss_player_name"));
                    inningBowlingDetail.setTotalRun(jsonBowl.optInt("run"));
                    inningBowlingDetail.setTotalWkt(jsonBowl.optInt("wicket"));
                    inningBowlingDetail.setTotalOver(jsonBowl.optString("over"));

                    wicketDetails.add(inningBowlingDetail);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            wicketAdapter = new BowlingDetailAdapter(R.layout.raw_wicket, wicketDetails, getActivity(), false);

            recyclerWkt.setAdapter(wicketAdapter);

        }
        // The list is created before the null check, so this size test is safe even when no array
        // was given.
        if (wicketDetails.size() == 0) {
            lnrWkt.setVisibility(View.GONE);

        } else {
            lnrWkt.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Joins the to-bat names with ", " and no trailing separator, so three names A, B and C give
     * "A, B, C".
     */
    private void showToBat(JSONArray toBat) {
        lnrToBat.setVisibility(View.VISIBLE);
        txtToBat.setText("");
        if (toBat != null) {
            JSONObject jsonBat;
            for (int i = 0; i < toBat.length(); i++) {
                try {
                    jsonBat = toBat.getJSONObject(i);
                    if (i == toBat.length() - 1) {
                        txtToBat.setText(txtToBat.getText().toString() + jsonBat.optString("name"));
                    } else
                        txtToBat.setText(txtToBat.getText().toString() + jsonBat.optString("name") + ", ");

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed entry hides the section, but the loop keeps appending later
                    // names.
                    lnrToBat.setVisibility(View.GONE);
                }
            }
            // An empty array leaves the text blank, so the section is hidden.
            if (toBat.length() == 0) {
                lnrToBat.setVisibility(View.GONE);
            }
        } else {
            lnrToBat.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the message as the empty view's title with the image and detail hidden, or hides the
     * empty view.
     */
    private void showEmptyState(boolean showEmptyState, String txtMessage) {
        if (!showEmptyState) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);
            tvTitle.setText(txtMessage);
            tvDetail.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the empty view's visibility constant so callers can tell whether the empty state is
     * showing.
     */
    public int getEmptyVisibility() {
        return viewEmpty.getVisibility();

    }


    /**
     * Starts with data hidden and progress shown; if the JSON does not parse, the method ends
     * there and leaves that state in place.
     */
    private void showInning(MatchInning mInning, String scoreBoardData, String teamA, String teamB, int position) {
        layData.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        JSONObject joInning = null;
        try {
            joInning = new JSONObject(scoreBoardData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (joInning != null) {
            if (mInning != null) {
                // An innings with no overs ("0" or "0.0") and no runs has not started, so it shows
                // "Forfeited" when getIsForfeited() is 1 and "Yet To Bat" otherwise.
                if ((mInning.getOverPlayed().equalsIgnoreCase("0") || mInning.getOverPlayed().equalsIgnoreCase("0.0"))
                        && mInning.getTotalRun() == 0) {
                    //empty state
                    progressBar.setVisibility(View.GONE);
                    layData.setVisibility(View.GONE);
                    txtTeamName.setText(teamA);
                    txtScore.setText(mInning.getIsForfeited() == 1 ? "Forfeited" : "Yet To Bat");
                    txt_team_rr.setText("");
                    showEmptyState(true, mInning.getIsForfeited() == 1 ? "Forfeited" : "Yet To Bat");
                    return;
                }
                txtScore.setText(mInning.getScoreSummary());
                txt_team_rr.setText(mInning.getOverSummary());
                // The inning name is shown only in innings mode 2.
                if (position == 2) {
                    tvInningName.setVisibility(View.VISIBLE);
                    tvInningName.setText(AppUtils.getInningName(mInning.getInning()));
                } else {
                    tvInningName.setVisibility(View.GONE);
                }

                txtTeamName.setText(teamA);
                // Penalty runs appear only when positive; otherwise the view keeps its layout
                // visibility.
                if (mInning.getPenaltyRun() > 0) {
                    txtPenaltyRun.setVisibility(View.VISIBLE);
                    String summary = getString(R.string.mnu_title_penalty_runs) + " <b>" + mInning.getPenaltyRun() + "</b> ";
                    txtPenaltyRun.setText(Html.fromHtml(summary));
                }
                teamName = teamB;
                JSONArray arrBat = joInning.optJSONArray("batting");
                showBatting(arrBat, position);
                JSONArray toBat = joInning.optJSONArray("to_be_bat");
                showToBat(toBat);
                JSONObject joExtras = joInning.optJSONObject("extras");
                if (joExtras != null) {
                    txtExtras.setVisibility(View.VISIBLE);
                    // With a total of "12", the text reads "Extras: 12", with the 12 in bold,
                    // followed by the summary string.
                    String extrasSummary = "Extras: <b>" + joInning.optJSONObject("extras").optString("total") + "</b> " + joInning.optJSONObject("extras").optString("summary");
                    txtExtras.setText(Html.fromHtml(extrasSummary));
                }
                // The label reads "Current Run Rate" only for a non-empty summary on the inning in
                // play, and "Run Rate" otherwise; both branches show the view.
                if (!TextUtils.isEmpty(mInning.getRunRateSummary()) && mInning.getCurrentInning() == mInning.getInning()) {
                    txtRunRate.setVisibility(View.VISIBLE);

                    String summary = "Current Run Rate: <b>" + mInning.getRunRateSummary() + "</b>";
                    txtRunRate.setText(Html.fromHtml(summary));
                } else {
                    txtRunRate.setVisibility(View.VISIBLE);
                    String summary = "Run Rate: <b>" + mInning.getRunRateSummary() + "</b>";
                    txtRunRate.setText(Html.fromHtml(summary));
                }
                JSONArray arrBowl = joInning.optJSONArray("bowling");
                showBowling(arrBowl);
                // The fall-of-wicket rows sit under a nested "data" array; if that array or its
                // parent object is missing, the section is hidden.
                JSONObject joWkts = joInning.optJSONObject("fall_of_wicket");
                if (joWkts != null) {
                    JSONArray joWktsData = joWkts.optJSONArray("data");
                    if (joWktsData != null) {
                        showWickets(joWktsData);
                    } else {
                        lnrWkt.setVisibility(View.GONE);

                    }
                } else {
                    lnrWkt.setVisibility(View.GONE);
                }
                // The data is revealed only after every section has been filled.
                layData.setVisibility(View.VISIBLE);
                relTop.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                showEmptyState(false, "");
            } else {
                //empty state
                progressBar.setVisibility(View.GONE);
                layData.setVisibility(View.GONE);
                // With no MatchInning, the header shows team B and the empty state uses the team A
                // string as its message.
                txtTeamName.setText(teamB);
                showEmptyState(true, teamA);
            }
        }
    }


    /**
     * Grows the view from 1 pixel to its measured height over 200 ms, while the arrow turns from 0
     * to 180 degrees and the header takes dark colours.
     */
    private void expand(View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        final View view = v;

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // At the end the height returns to WRAP_CONTENT, so later content changes
                    // still resize the section.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                } else {
                    // The height follows the interpolated time, so a 300-pixel target is 150
                    // pixels at t = 0.5.
                    view.getLayoutParams().height = (int) (targetHeight * interpolatedTime);

                }

                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(200);
        view.startAnimation(animation);
        rotateArrow(200, 0, 180);
        applyDarkTheme(200);
    }

    /**
     * Shrinks the view from its current measured height to zero over 200 ms, then sets it to GONE;
     * it also turns the arrow back and restores the light header colours.
     */
    private void collapse(View v) {
        final int initialHeight = v.getMeasuredHeight();

        final View view = v;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The height is left at its last value; expand resets it before the next
                    // opening.
                    view.setVisibility(View.GONE);
                } else {
                    // At t = 0.25, a 300-pixel view is 300 − 75 = 225 pixels.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);

                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        animation.setDuration(200);
        view.startAnimation(animation);
        rotateArrow(200, 180, 0);
        applyLightTheme(200);
    }

    private void rotateArrow(int millis, int fromDegrees, int toDegrees) {
        // Rotates about the arrow's centre; fillAfter keeps the final angle after the animation
        // ends.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(millis);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());

        ivArrow.startAnimation(rotate);
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rel_score_name:
            case R.id.ivArrow:
                // The current visibility of layExpand decides the direction, so the header row and
                // the arrow toggle the same state.
                if (layExpand.getVisibility() == View.VISIBLE) {
                    collapse(layExpand);
                } else {
                    expand(layExpand);
                }
                break;
        }

    }

    /**
     * Shows white text on a dark gray header while the section is expanded.
     */
    private void applyDarkTheme(int millis) {
        txtTeamName.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        txt_team_rr.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        txtScore.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        tvInningName.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        relTop.setBackgroundResource(R.color.dark_gray);
    }

    /**
     * Restores dark and gray text on a white header after collapsing.
     */
    private void applyLightTheme(int millis) {
        txtTeamName.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text));
        txt_team_rr.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text));
        txtScore.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text));
        tvInningName.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_text));
        relTop.setBackgroundResource(R.color.white);

    }

    /**
     * Calls expand without checking state, so on an open section it replays the growth from 1
     * pixel.
     */
    public void expandDetails() {

        expand(layExpand);
    }
}
