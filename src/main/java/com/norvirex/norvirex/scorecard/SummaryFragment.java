/*
 * Shows one cricket match's summary tab inside ScoreBoardActivity, in one of two modes held by
 * showHeroes. Live mode loads the mini scorecard and the officials. Completed mode loads the full
 * summary: innings totals, best performers, toss, player of the match and notes. Both loaders
 * enqueue tagged API calls, reparse the Gson payload as org.json and bind it into
 * ButterKnife-bound views, and onStop cancels pending calls by tag. Pushed updates arrive through
 * onLiveUpdate, which rebinds through bindMatchData or, once the status is no longer live,
 * switches to completed mode and reloads. Nearly every step also writes into the host by casting
 * getActivity(), so the host must be a ScoreBoardActivity.
 */
package com.norvirex.norvirex.scorecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.RefreshScoreBoard;
import com.norvirex.norvirex.VideoYouTubePlayerActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.insights.GoMatchInsightActivityKt;
import com.norvirex.norvirex.insights.LiveMatchInsightsActivityKt;
import com.norvirex.norvirex.insights.PastMatchInsightActivityKT;
import com.norvirex.norvirex.insights.PlayerWagonWheelActivityKt;
import com.norvirex.norvirex.matches.CommentaryAdapter;
import com.norvirex.norvirex.model.CloseOfPlayModel;
import com.norvirex.norvirex.model.CommentaryMatchOverSummaryModel;
import com.norvirex.norvirex.model.CommentaryModel;
import com.norvirex.norvirex.model.MatchInning;
import com.norvirex.norvirex.model.MatchNotesModel;
import com.norvirex.norvirex.model.MatchOfficials;
import com.norvirex.norvirex.search.MatchOfficialsAdapter;
import com.norvirex.norvirex.model.Media;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own swipe-refresh listener and as one shared click listener; onClick dispatches on
 * view id, so any view registered with setOnClickListener(this) needs a case there or it falls
 * through to default and does nothing.
 */
public class SummaryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.img_teamA)
    CircleImageView imgTeamA;
    @BindView(R.id.tvTeamAName)
    TextView tvTeamAName;

    @BindView(R.id.tvTeamBName)
    TextView tvTeamBName;
    @BindView(R.id.img_teamB)
    CircleImageView imgTeamB;
    @BindView(R.id.tvTeamAScore1)
    com.norvirex.android.view.TextView tvTeamAScore1;
    @BindView(R.id.tvTeamAScore2)
    com.norvirex.android.view.TextView tvTeamAScore2;
    @BindView(R.id.tvTeamAOver1)
    com.norvirex.android.view.TextView tvTeamAOver1;
    @BindView(R.id.tvTeamAOver2)
    com.norvirex.android.view.TextView tvTeamAOver2;
    @BindView(R.id.tvTeamBScore1)
    com.norvirex.android.view.TextView tvTeamBScore1;
    @BindView(R.id.tvTeamBScore2)
    com.norvirex.android.view.TextView tvTeamBScore2;

    @BindView(R.id.tvTeamBOver1)
    com.norvirex.android.view.TextView tvTeamBOver1;
    @BindView(R.id.tvTeamBOver2)
    com.norvirex.android.view.TextView tvTeamBOver2;

    @BindView(R.id.txtRunRate)
    com.norvirex.android.view.TextView txtRunRate;

    @BindView(R.id.txtComtry)
    com.norvirex.android.view.TextView txtComtry;
    @BindView(R.id.txtWinBy)
    com.norvirex.android.view.TextView txtWinBy;

    @BindView(R.id.txt_match_over)
    com.norvirex.android.view.TextView txtMatchOver;
    @BindView(R.id.txt_recent_over)
    com.norvirex.android.view.TextView txtRecentOver;
    @BindView(R.id.txt_last_wkt)
    com.norvirex.android.view.TextView txtLastWkt;
    @BindView(R.id.txt_last_wkt_title)
    com.norvirex.android.view.TextView txtLastWktTitle;
    @BindView(R.id.txt_ptnr)
    com.norvirex.android.view.TextView txtPtnr;
    @BindView(R.id.txt_ptnr_title)
    com.norvirex.android.view.TextView txtPtnrTitle;
    @BindView(R.id.txt_ball_type)
    com.norvirex.android.view.TextView txtBallType;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.txt_teamA)
    com.norvirex.android.view.TextView txtTeamA;
    @BindView(R.id.txt_teamB)
    com.norvirex.android.view.TextView txtTeamB;

    @BindView(R.id.txt_teamA_score)
    com.norvirex.android.view.TextView txtTeamAScore;
    @BindView(R.id.txt_teamB_score)
    com.norvirex.android.view.TextView txtTeamBScore;

    @BindView(R.id.txt_teamA_rr)
    com.norvirex.android.view.TextView txtTeamARunRate;
    @BindView(R.id.txt_teamB_rr)
    com.norvirex.android.view.TextView txtTeamBRunRate;

    @BindView(R.id.lnr_teamA_hdr)
    RelativeLayout lnrTeamAView;
    @BindView(R.id.lnr_teamB_hdr)
    RelativeLayout lnrTeamBView;
    @BindView(R.id.lnr_teamA)
    LinearLayout lnrBat;
    @BindView(R.id.lnr_teamB)
    LinearLayout lnrBall;
    @BindView(R.id.layBatBowl)
    LinearLayout layBatBowl;
    @BindView(R.id.layBestBatsman)
    LinearLayout layBestBatsman;
    @BindView(R.id.layBestBowler)
    LinearLayout layBestBowler;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Holds share_message from the latest live or summary load, or "" before any load has
     * succeeded; it is public and readable from outside the fragment.
     */
    public String shareMessage = "";
    /**
     * Created empty in onCreateView and appended with the player_id of every batting or bowling
     * row added; optInt yields 0 for a row without an id.
     */
    ArrayList<Integer> playerIds;
    @BindView(R.id.txt_tournament)
    com.norvirex.android.view.TextView txt_tournament;
    @BindView(R.id.btnFullCommentary)
    Button btnFullCommentary;
    @BindView(R.id.lnrShareView)
    LinearLayout lnrShareView;
    @BindView(R.id.rel_error)
    RelativeLayout relError;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.tvTossDetail)
    TextView tvTossDetail;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.ivPlay)
    ImageView ivPlay;
    @BindView(R.id.layMatchDetail)
    LinearLayout layMatchDetail;
    @BindView(R.id.txtSponsorName)
    TextView sponsorName;
    @BindView(R.id.tvPinScore)
    TextView tvPinScore;
    @BindView(R.id.recycle_commentary)
    RecyclerView commentaryRecyclerView;
    @BindView(R.id.recycle_official)
    RecyclerView officialRecyclerView;
    @BindView(R.id.recycle_closeOfPlay)
    RecyclerView closeOfPlayRecyclerView;
    @BindView(R.id.recycle_Notes)
    RecyclerView notesRecyclerView;
    @BindView(R.id.ivRRDivider)
    ImageView ivRRDivider;
    @BindView(R.id.cardCommentary)
    CardView cardCommentary;
    @BindView(R.id.cardMatchOfficial)
    CardView cardMatchOfficial;
    @BindView(R.id.cardCloseOfPlay)
    CardView cardCloseOfPlay;
    @BindView(R.id.cardBestPerform)
    CardView cardBestPerform;
    @BindView(R.id.cvMatchStatus)
    CardView cvMatchStatus;
    @BindView(R.id.cardPlayerOfMatch)
    CardView cardPlayerOfMatch;
    @BindView(R.id.tvHowPlayerOfTheMatch)
    TextView tvHowPlayerOfTheMatch;
    @BindView(R.id.rtlRROrProjectedScore)
    RelativeLayout rtlRROrProjectedScore;
    @BindView(R.id.tvRROrProjectedScoreText)
    TextView tvRROrProjectedScoreText;
    @BindView(R.id.tvRROrProjectedScore)
    TextView tvRROrProjectedScore;
    @BindView(R.id.tvRPO)
    TextView tvRPO;
    @BindView(R.id.tvCurrentRunRate)
    TextView tvCurrentRunRate;
    @BindView(R.id.tvLast5OverRR)
    TextView tvLast5OverRR;
    @BindView(R.id.cardMatchNotes)
    CardView cardMatchNotes;

    /**
     * Static, so every instance of this fragment shares it; onAttach, onActivityCreated and
     * onCreateView each point it at the current host, and loadMiniScore and loadSummary read the
     * device id through it.
     */
    private static Activity activity;
    /**
     * Next view id handed to a batting or bowling row; it rises by one per row for the whole life
     * of the fragment and is not reset between loads, so the first rows ever added get 0, 1, 2 and
     * so on.
     */
    int viewIdCounter = 0;
    private int matchId;
    /**
     * Last payload handed to bindMatchData, so it is only filled in live mode; the live-views
     * click sends its text to the chat screen as json_data and omits that extra while this is
     * still null.
     */
    public JSONObject matchJson;
    /**
     * False selects live mode (mini scorecard, rows into lnrBat and lnrBall, full-commentary
     * button), true selects completed mode (summary, rows into the best-performer layouts,
     * full-score button). Every change in this class is also written to the host intent's
     * showHeroes extra.
     */
    private boolean showHeroes;
    private RefreshScoreBoard refreshListener;
    /**
     * Stamped when the views are set up and after each accepted manual refresh; onRefresh measures
     * the gap from it.
     */
    private long lastRefreshTime;
    String teamAName;
    String teamBName;
    /**
     * Written only by loadSummary; bindMatchData declares a local of the same name and leaves this
     * field untouched.
     */
    private int currentInning;
    String matchResult = "";
    ArrayList<Media> mediaList = new ArrayList<>();
    /**
     * Shared by loadOfficials and loadSummary, which each clear it before refilling; showOfficials
     * hands it to a fresh adapter, so the card shows whichever loader filled it last.
     */
    private ArrayList<MatchOfficials> officials = new ArrayList<>();
    /**
     * Written by loadSummary before the innings are bound, then read by bindTeamAInnings and
     * bindTeamBInnings; a value of 1 gives the "Match of N overs" label and over summaries,
     * anything else the "Test Match" label.
     */
    private int matchInning;
    /**
     * Read from the response key steaming_url exactly as spelled there; a non-empty value shows
     * the streaming controls, and the click handler opens the video player only when it is
     * non-empty.
     */
    private String streamingUrl = "";
    /**
     * Copied from is_display_view on every load; the view counters are shown only when it is 1, so
     * they stay hidden until a response sets it.
     */
    private int isDisplayView = 0;
    /**
     * Public copies of tournament_name and tournament_round_name from the latest load, also used
     * to build the tournament label.
     */
    public String tournamentName;
    public String tournamentRoundName;
    @BindView(R.id.tvMatchType)
    TextView tvMatchType;
    @BindView(R.id.tvLiveViews)
    TextView tvLiveViews;
    @BindView(R.id.tvTotalViews)
    TextView tvTotalViews;
    @BindView(R.id.layStreaming)
    RelativeLayout layStreaming;
    @BindView(R.id.layViews)
    LinearLayout layViews;
    @BindView(R.id.layLiveViews)
    LinearLayout layLiveViews;
    @BindView(R.id.btnViewInsights)
    LinearLayout btnViewInsights;
    @BindView(R.id.recyclerSponsorsSummary)
    RecyclerView recyclerSponsorSummary;

    /**
     * Views must be bound by ButterKnife before anything else, because setUpViews reads the bound
     * fields straight away and starts the first network load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.summary_screen, container, false);
        ButterKnife.bind(this, view);

        activity = getActivity();
        playerIds = new ArrayList<>();

        // Each list sits inside the NestedScrollView, so their own nested scrolling is turned off
        // and the outer view scrolls everything together.
        commentaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentaryRecyclerView.setNestedScrollingEnabled(false);
        officialRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        officialRecyclerView.setNestedScrollingEnabled(false);
        closeOfPlayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        closeOfPlayRecyclerView.setNestedScrollingEnabled(false);
        notesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        notesRecyclerView.setNestedScrollingEnabled(false);


        // Pulls are handled by onRefresh in this fragment; the four colors cycle in the refresh
        // spinner.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.green_background_color,
                R.color.orange_dark,
                R.color.blue);

        setUpViews();

        return view;
    }

    /**
     * Reads match_id and showHeroes from the host intent and chooses the first load. Live mode
     * loads the mini score and officials and restyles the button as full commentary; completed
     * mode loads the summary; a launch from a notification asks the server for the match type
     * first. Missing extras give match id 0 and live mode.
     */
    private void setUpViews() {
        tvPinScore.setPaintFlags(tvPinScore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvHowPlayerOfTheMatch.setPaintFlags(tvHowPlayerOfTheMatch.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        matchId = activity.getIntent().getIntExtra("match_id", 0);
        showHeroes = activity.getIntent().getBooleanExtra("showHeroes", false);

        // The error layout starts visible and only the first successful response hides it; a
        // failed load leaves it up and fills txt_error with the server message.
        relError.setVisibility(View.VISIBLE);

        btnFullCommentary.setOnClickListener(this);
        btnViewInsights.setOnClickListener(this);
        layStreaming.setOnClickListener(this);
        layLiveViews.setOnClickListener(this);
        ivPlay.setOnClickListener(this);

        if ("1".equalsIgnoreCase("0")) {
            btnViewInsights.setVisibility(View.VISIBLE);
        }

        // Stamping the time here means a manual pull within 10 seconds of opening the screen is
        // refused by onRefresh.
        lastRefreshTime = System.currentTimeMillis();

        if (!showHeroes) {
            loadMiniScore(false);
            loadOfficials();
            btnFullCommentary.setText(getString(R.string.full_commentary));
            btnFullCommentary.setBackgroundResource(R.drawable.ripple_btn_from_gallary);
            btnFullCommentary.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));

            // In live mode the host is flagged as live, which onRefresh checks before any reload,
            // and its options menu is rebuilt from that flag.
            if ((ScoreBoardActivity) getActivity() != null) {
                ((ScoreBoardActivity) getActivity()).isLiveMatch = true;
                ((ScoreBoardActivity) getActivity()).invalidateOptionsMenu();
            }
        } else {
            // A notification launch does not rely on the showHeroes extra; fetchMatchType decides
            // the mode from the server's answer, and until then nothing is loaded.
            if (activity.getIntent().getBooleanExtra("extra_from_notification", false)) {
                // get match type
                tvPinScore.setVisibility(View.GONE);
                fetchMatchType();
            } else {
                tvPinScore.setVisibility(View.GONE);
                btnFullCommentary.setText(getString(R.string.full_score));
                btnFullCommentary.setBackgroundResource(R.drawable.ripple_btn_save);
                btnFullCommentary.setTextColor(getContext().getResources().getColor(R.color.white));
                loadSummary(false);
            }
        }

        // Analytics failures are printed and swallowed so they cannot stop the screen from
        // loading.
        try {
            AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Summary_Tab_Visits");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server which mode to show. Type 1 switches to live mode and type 3 to completed
     * mode, each also writing showHeroes back into the host intent. Any other type, an error
     * response or a body without type loads nothing, so the error layout stays visible; a missing
     * type throws JSONException, which is printed.
     */
    private void fetchMatchType() {
        ApiCallManager.enqueue("get_match_type", NorviRex.apiWithHeaders.getMatchType(AppUtils.getDeviceId(getActivity()), NorviRex.getInstance().getAccessToken2(), matchId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    Logger.d("err " + err);
                    return;
                }
                JsonObject jsonObject = (JsonObject) response.getData();

                Logger.d("JSON match Type" + jsonObject);
                try {
                    JSONObject jsonMain = new JSONObject(jsonObject.toString());

                    int matchType = jsonMain.getInt("type");

                    // type 1 show mini score, type 3 summary screen
                    if (matchType == 1) {
                        showHeroes = false;
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            getActivity().getIntent().putExtra("showHeroes", showHeroes);
                        }
                        // Live mode is set up only while the fragment is still attached, because
                        // the steps below need getString, resources and the host activity.
                        if (getActivity() != null && isAdded()) {
                            loadMiniScore(false);
                            loadOfficials();
                            btnFullCommentary.setText(getString(R.string.full_commentary));
                            btnFullCommentary.setBackgroundResource(R.drawable.ripple_btn_from_gallary);
                            btnFullCommentary.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                            ((ScoreBoardActivity) getActivity()).isLiveMatch = true;
                            ((ScoreBoardActivity) getActivity()).invalidateOptionsMenu();

                        }

                    } else if (matchType == 3) {
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            showHeroes = true;
                            tvPinScore.setVisibility(View.GONE);
                            getActivity().getIntent().putExtra("showHeroes", showHeroes);
                            btnFullCommentary.setText(getString(R.string.full_score));
                            btnFullCommentary.setBackgroundResource(R.drawable.ripple_btn_save);
                            btnFullCommentary.setTextColor(getContext().getResources().getColor(R.color.white));
                            loadSummary(false);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Keeps the host as the team-selection listener used by the team header clicks. If the host
     * does not implement RefreshScoreBoard the cast fails, the error is logged and refreshListener
     * stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (Activity) context;
        try {
            refreshListener = (RefreshScoreBoard) context;

        } catch (ClassCastException e) {
            Logger.e("TAG", "must implement RefreshScroreBoard");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }


    /**
     * Cancels pending calls by tag so no callback binds views after the fragment stops; the list
     * covers all five tags enqueued in this class. Loads start only from onCreateView and the
     * refresh paths, so returning to a stopped fragment without a new view triggers no reload
     * here.
     */
    @Override
    public void onStop() {
        ApiCallManager.cancelCall("get_mini_score");
        ApiCallManager.cancelCall("get_match_type");
        ApiCallManager.cancelCall("create_official");
        ApiCallManager.cancelCall("get_summary");
        ApiCallManager.cancelCall("get-tournament-sponsor-detail");
        ApiCallManager.cancelCall("get-tournament-sponsor-viewer");
        ApiCallManager.cancelCall("get_mvp_player_data");
        ApiCallManager.cancelCall("check_user_buy_match_insight");
        super.onStop();
    }

    /**
     * Fetches the live scorecard and binds it through bindMatchData. On the first load
     * (fromOnRefresh false) it then starts live updates: connectMqtt when FloatingViewService is
     * not running, otherwise only subscribeScorecardTopics for this match. Refresh-driven loads
     * skip that step, so repeated refreshes do not reconnect or subscribe again.
     */
    private void loadMiniScore(boolean fromOnRefresh) {
        ApiCallManager.enqueue("get_mini_score", NorviRex.apiWithHeaders.getMiniScorecard(AppUtils.getDeviceId(activity), NorviRex.getInstance().getAccessToken2(), "" + matchId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                // Hidden before the error check so the progress bar disappears on every outcome.
                progressBar.setVisibility(View.GONE);
                if (err != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Logger.d("err " + err);
                    txt_error.setVisibility(View.VISIBLE);
                    txt_error.setText(err.getMessage());
                    return;

                }
                relError.setVisibility(View.GONE);

                JsonObject jsonObject = (JsonObject) response.getData();
                // A null body or a detached fragment drops the response, since bindMatchData casts
                // getActivity() and needs a live host.
                if (jsonObject != null && getActivity() != null) {
                    Logger.d("jsonObject " + jsonObject.toString());
                    try {
                        // The Gson tree is reparsed as org.json because every binder in this class
                        // works on JSONObject; a JSONException from binding is printed and the
                        // spinner is still stopped below.
                        JSONObject jsonMain = new JSONObject(jsonObject.toString());

                        bindMatchData(jsonMain, false);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (getActivity() != null && !fromOnRefresh) {
                        // subscribe directly if the floating view service is already running, else connect first
                        if (!AppUtils.isServiceRunning(getActivity(), FloatingViewService.class)) {
                            NorviRex.getInstance().connectMqtt(matchId, false, -1);
                        } else {
                            NorviRex.getInstance().subscribeScorecardTopics(matchId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds one live-mode payload, either from loadMiniScore or pushed through onLiveUpdate, and
     * copies match details into the host. Steps run in order, and any JSONException from a
     * getString, getInt or getJSONObject jumps to the catch at the end, leaving every later
     * section with its previous content. isLive only reaches bindCommentary.
     */
    private void bindMatchData(JSONObject object, boolean isLive) {
        try {

            // Kept so the chat screen opened from the live-views click receives the same payload.
            matchJson = object;

            streamingUrl = object.optString("steaming_url");
            isDisplayView = object.optInt("is_display_view");
            tournamentName = object.optString("tournament_name");
            tournamentRoundName = object.optString("tournament_round_name");
            String ballType = object.optString("ball_type");
            // Capitalises only the first letter: "LEATHER" becomes "leather", then "Leather",
            // shown below as "(Leather ball)". An empty value hides the label instead of
            // formatting it.
            if (!AppUtils.isEmptyString(ballType)) {
                ballType = ballType.toLowerCase();
                ballType = ballType.substring(0, 1).toUpperCase() + ballType.substring(1);
            } else {
                txtBallType.setVisibility(View.GONE);
            }

            ((ScoreBoardActivity) getActivity()).tournamentRoundId = object.optInt("tournament_round_id");
            // These locals shadow the currentInning and matchInning fields, which this method
            // leaves unchanged.
            int currentInning = object.optInt("current_inning");
            int matchInning = object.optInt("match_inning");
            String matchEventType = object.optString("match_event");

            // Example: name "City Cup" with round "Final" shows "City Cup (Final)"; a name without
            // a round shows just the name; no name shows "Individual match".
            if (!AppUtils.isEmptyString(tournamentName)) {
                txt_tournament.setText(tournamentName +
                        (AppUtils.isEmptyString(tournamentRoundName) ? "" : " (" + tournamentRoundName + ")"));
            } else {
                txt_tournament.setText("Individual match");
            }

            ((ScoreBoardActivity) getActivity()).matchStartDate = AppUtils.formatDate(object.optString("start_datetime"), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy hh:mm aa");

            // rrr is read only when summary text exists, so with no summary the required-run-rate
            // lines below show an empty value or nothing.
            JSONObject matchSummaryObj = object.optJSONObject("match_summary");
            String rrr = "";
            if (matchSummaryObj != null && !AppUtils.isEmptyString(matchSummaryObj.optString("summary"))) {
                String matchSummary = matchSummaryObj.optString("summary");
                rrr = matchSummaryObj.optString("rrr");

                // A match_event value is appended in brackets: summary "S" with event "E" becomes
                // "S (E)", and the same text goes to the host.
                matchSummary = matchSummary + (AppUtils.isEmptyString(matchEventType) ? "" : " (" + matchEventType + ")");

                txtWinBy.setText(matchSummary);
                ((ScoreBoardActivity) getActivity()).setMatchSummary(matchSummary);
            } else {
                txtWinBy.setVisibility(View.GONE);
            }

            // Set again further down together with the run-rate block, with the same text for each
            // case.
            if (matchInning == 1) {
                txtMatchOver.setText("Match of " + object.optInt("overs") + " overs");

            } else {
                txtMatchOver.setText("Test Match");

            }
            txtBallType.setText("(" + ballType + " ball)");

            String status = object.optString("status");
            String matchMode = object.optString("match_event_type");

            matchResult = object.optString("match_result");

            JSONObject jsonObjTeamA = object.optJSONObject("team_a");
            JSONObject jsonObjTeamB = object.optJSONObject("team_b");

            String teamAName = jsonObjTeamA.getString("name");
            String teamBName = jsonObjTeamB.getString("name");

            // match_event_type STUMPS or HOLD takes priority over status and shows that word on a
            // grey card. Otherwise status live gives a red LIVE card, and anything else gives a
            // RESULT card that also marks the host as a past match and tells it the match is
            // completed.
            if (!AppUtils.isEmptyString(matchMode) && (matchMode.equalsIgnoreCase("STUMPS") || matchMode.equalsIgnoreCase("HOLD"))) {
                tvMatchType.setText(matchMode);
                cvMatchStatus.setCardBackgroundColor(Color.parseColor("#72797f"));

                ((ScoreBoardActivity) getActivity()).setTitle(teamAName + " vs " + teamBName);

            } else if (status.equalsIgnoreCase("live")) {
                cvMatchStatus.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.red_text));
                tvMatchType.setText("LIVE");

                ((ScoreBoardActivity) getActivity()).setTitle(teamAName + " vs " + teamBName);

                ((ScoreBoardActivity) getActivity()).setPastMatch(false);
            } else {
                cvMatchStatus.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
                tvMatchType.setText("RESULT");

                ((ScoreBoardActivity) getActivity()).setMatchTitle(teamAName + " vs " + teamBName);
                ((ScoreBoardActivity) getActivity()).setPastMatch(true);

                ((ScoreBoardActivity) getActivity()).onMatchCompleted();
            }

            shareMessage = object.optString("share_message");

            int teamAId = jsonObjTeamA.getInt("id");
            int teamBId = jsonObjTeamB.getInt("id");

            // Each innings object becomes a MatchInning; a missing or empty innings array leaves
            // that team's list empty.
            ArrayList<MatchInning> teamAMatchInning = new ArrayList<>();
            ArrayList<MatchInning> teamBMatchInning = new ArrayList<>();

            JSONArray teamAInnings = jsonObjTeamA.optJSONArray("innings");
            JSONArray teamBInnings = jsonObjTeamB.optJSONArray("innings");
            if (teamAInnings != null && teamAInnings.length() > 0) {
                for (int i = 0; i < teamAInnings.length(); i++) {
                    JSONObject jsonInnings = teamAInnings.getJSONObject(i);
                    MatchInning matchInning1 = new MatchInning(jsonInnings);
                    teamAMatchInning.add(matchInning1);
                }
            }

            if (teamBInnings != null && teamBInnings.length() > 0) {
                for (int i = 0; i < teamBInnings.length(); i++) {
                    JSONObject jsonInnings = teamBInnings.getJSONObject(i);
                    MatchInning matchInning1 = new MatchInning(jsonInnings);
                    teamBMatchInning.add(matchInning1);
                }
            }

            // Both live rows are emptied before re-adding, so each bind shows only the batters and
            // bowlers in this payload.
            lnrBat.removeAllViews();
            lnrBall.removeAllViews();
            String crr = "";
            // Finds team A's innings numbered current_inning, binds team A in the first header
            // slot and team B in the second with the over summary of its last innings, or none.
            // Example: current_inning 2, A holds innings 1, B holds innings 2: this loop finds
            // nothing, and the team B loop below puts B first and A second. If both loops match,
            // the team B binding is the one left on screen.
            for (int i = 0; i < teamAMatchInning.size(); i++) {
                if (teamAMatchInning.get(i).getInning() == currentInning) {

                    bindTeamA(false, jsonObjTeamA, teamAMatchInning.get(i).getOverSummary());
                    bindTeamB(false, jsonObjTeamB, teamBMatchInning.size() > 0 ? teamBMatchInning.get(teamBMatchInning.size() - 1).getOverSummary() : null);

                    if (!TextUtils.isEmpty(teamAMatchInning.get(i).getRunRateSummary())) {
                        crr = teamAMatchInning.get(i).getRunRateSummary();
                        String runRate = "Current Run Rate " + teamAMatchInning.get(i).getRunRateSummary();
                        tvCurrentRunRate.setText(teamAMatchInning.get(i).getRunRateSummary());

                        // The run-rate summary is rendered as HTML, so any markup in it appears as
                        // styled text.
                        txtRunRate.setText(Html.fromHtml(crr));

                    }
                    break;
                }
            }

            for (int i = 0; i < teamBMatchInning.size(); i++) {
                if (teamBMatchInning.get(i).getInning() == currentInning) {

                    bindTeamA(false, jsonObjTeamB, teamBMatchInning.get(i).getOverSummary());
                    bindTeamB(false, jsonObjTeamA, teamAMatchInning.size() > 0 ? teamAMatchInning.get(teamAMatchInning.size() - 1).getOverSummary() : null);

                    if (!TextUtils.isEmpty(teamBMatchInning.get(i).getRunRateSummary())) {
                        crr = teamBMatchInning.get(i).getRunRateSummary();
                        String runRate = "Current Run Rate " + teamBMatchInning.get(i).getRunRateSummary();
                        tvCurrentRunRate.setText(teamBMatchInning.get(i).getRunRateSummary());

                        txtRunRate.setText(Html.fromHtml(crr));
                    }
                    break;
                }
            }

            // When match_inning is 1, the first innings shows projected_score with the current
            // rate, for example "(at 6.50 RPO)", and the second innings shows the required run
            // rate; other innings numbers leave the previous texts.
            if (matchInning == 1) {
                txtMatchOver.setText("Match of " + object.optInt("overs") + " overs");
                ivRRDivider.setVisibility(View.VISIBLE);
                rtlRROrProjectedScore.setVisibility(View.VISIBLE);

                if (currentInning == 1) {
                    tvRROrProjectedScoreText.setText(getString(R.string.projected_score));
                    tvRROrProjectedScore.setText(object.optString("projected_score"));

                    tvRPO.setText("(at " + crr + " RPO)");

                } else if (currentInning == 2) {
                    tvRROrProjectedScoreText.setText(getString(R.string.required_run_rate));
                    tvRROrProjectedScore.setText(rrr);
                }


            } else {
                rtlRROrProjectedScore.setVisibility(View.GONE);
                txtMatchOver.setText("Test Match");
            }

            // While chasing, the required rate goes on a new line after the current rate: rrr
            // "8.50" adds "Required Run Rate 8.50", while an empty value or one ending in "0.00"
            // adds nothing.
            if (currentInning > 1 && !AppUtils.isEmptyString(rrr) && !rrr.endsWith("0.00")) {
                txtRunRate.append("\n" + "Required Run Rate " + rrr);
            }

            JSONObject last5Over = object.optJSONObject("last5_over");


            // runs uses optString, but wickets and runrate use getString, so a last5_over object
            // missing either key throws and skips every later step. Example: runs 42, wickets 1,
            // runrate 8.40 shows "42/1 (8.40)".
            if (last5Over != null) {
                tvLast5OverRR.setText(last5Over.optString("runs") + "/" + last5Over.getString("wickets") + " " +
                        "(" + last5Over.getString("runrate") + ")");
            }
            //close Of Play

            JSONArray closeOfPlay = object.optJSONArray("match_close_of_play");
            bindCloseOfPlay(closeOfPlay);

            //Match Notes
            ArrayList<MatchNotesModel> matchNotesList = new ArrayList<>();
            // A missing match_notes array gives an empty list and the loop does nothing.
            JSONArray notesArray = object.optJSONArray("match_notes");

            for (int i = 0; notesArray != null && i < notesArray.length(); i++) {
                matchNotesList.add(new MatchNotesModel(notesArray.getJSONObject(i)));
            }

            // Merges notes of the same group into one entry: by day when match_inning is not 1, by
            // team when it is 1. A merged entry keeps the first note's position and joins the
            // texts with "<br/> <hr>". Example with match_inning 1: notes for teams 10, 20, 10
            // give two entries, team 10's holding the first and third text, each titled with its
            // team name.
            ArrayList<MatchNotesModel> matchNotesListNew = new ArrayList<>();
            boolean isProcessed = false;
            for (int i = 0; i < matchNotesList.size(); i++) {
                MatchNotesModel newMatchNotesModel = matchNotesList.get(i);
                isProcessed = false;
                if (matchNotesListNew.size() != 0) {
                    for (int j = 0; j < matchNotesListNew.size(); j++) {
                        MatchNotesModel oldMatchNotesModel = matchNotesListNew.get(j);
                        if (object.optInt("match_inning") != 1) {
                            if (oldMatchNotesModel.getDay() == newMatchNotesModel.getDay()) {
                                oldMatchNotesModel.setMatchNoteTitle("Day " + oldMatchNotesModel.getDay());
                                oldMatchNotesModel.setMatchNote(oldMatchNotesModel.getMatchNote()
                                        + "<br/> <hr>" + newMatchNotesModel.getMatchNote());
                                matchNotesListNew.set(j, oldMatchNotesModel);
                                isProcessed = true;
                                break;
                            }
                        } else {
                            if (oldMatchNotesModel.getTeamId() == newMatchNotesModel.getTeamId()) {
                                oldMatchNotesModel.setMatchNoteTitle(oldMatchNotesModel.getTeamId() == teamAId ? teamAName : teamBName);
                                oldMatchNotesModel.setMatchNote(oldMatchNotesModel.getMatchNote()
                                        + "<br/> <hr>" + newMatchNotesModel.getMatchNote());
                                matchNotesListNew.set(j, oldMatchNotesModel);
                                isProcessed = true;
                                break;
                            }
                        }
                    }
                    // An unmatched note opens a new group only when match_inning is 1 or 2; for
                    // any other value it is not added, while the first note of all is always kept
                    // by the else branch below.
                    if (!isProcessed && object.optInt("match_inning") == 1) {
                        newMatchNotesModel.setMatchNoteTitle(newMatchNotesModel.getTeamId() == teamAId ? teamAName : teamBName);
                        matchNotesListNew.add(newMatchNotesModel);
                    }

                    if (!isProcessed && object.optInt("match_inning") == 2) {
                        newMatchNotesModel.setMatchNoteTitle("Day " + newMatchNotesModel.getDay());
                        matchNotesListNew.add(newMatchNotesModel);
                    }
                } else {
                    if (object.optInt("match_inning") == 1) {
                        newMatchNotesModel.setMatchNoteTitle(newMatchNotesModel.getTeamId() == teamAId ? teamAName : teamBName);
                    } else {
                        newMatchNotesModel.setMatchNoteTitle("Day " + newMatchNotesModel.getDay());
                    }
                    matchNotesListNew.add(newMatchNotesModel);
                }
            }
            // The notes card is shown only when there is at least one entry; with none it keeps
            // whatever visibility it had.
            if (matchNotesListNew.size() > 0) {
                showMatchNotes(matchNotesListNew);
            }


            // An empty JSON object prints as "{}", two characters, so the length check skips empty
            // striker slots; the striker goes in as row 1 and the non-striker as row 2.
            if (object.optJSONObject("batsmen") != null) {
                JSONObject batters = object.optJSONObject("batsmen");
                JSONObject sb = batters.optJSONObject("sb");
                if (sb != null && sb.toString().trim().length() > 2) {
                    addBattingRow(1, batters.optJSONObject("sb"));
                }
                JSONObject nsb = batters.optJSONObject("nsb");
                if (nsb != null && nsb.toString().trim().length() > 2) {
                    addBattingRow(2, batters.optJSONObject("nsb"));
                }
            }

            // Bowler slots are added whenever the object exists, even when it is empty.
            if (object.optJSONObject("bowlers") != null) {
                JSONObject bowlers = object.optJSONObject("bowlers");
                JSONObject sb = bowlers.optJSONObject("sb");
                if (sb != null) {
                    addBowlingRow(1, bowlers.optJSONObject("sb"));
                }
                JSONObject nsb = bowlers.optJSONObject("nsb");
                if (nsb != null) {
                    addBowlingRow(2, bowlers.optJSONObject("nsb"));
                }
            }

            txtRecentOver.setText(object.optString("recent_over"));

            // "-" is treated like an empty value, and the row and its title are hidden until a
            // later update brings a value.
            if (!AppUtils.isEmptyString(object.getString("last_wicket")) && !object.getString("last_wicket").equalsIgnoreCase("-")) {
                txtLastWkt.setText(object.optString("last_wicket"));
                txtLastWkt.setVisibility(View.VISIBLE);
                txtLastWktTitle.setVisibility(View.VISIBLE);
            } else {
                txtLastWkt.setVisibility(View.GONE);
                txtLastWktTitle.setVisibility(View.GONE);
            }

            if (!AppUtils.isEmptyString(object.getString("current_partnership")) && !object.getString("current_partnership").equalsIgnoreCase("-")) {
                txtPtnr.setText(object.optString("current_partnership"));
                txtPtnr.setVisibility(View.VISIBLE);
                txtPtnrTitle.setVisibility(View.VISIBLE);
            } else {
                txtPtnr.setVisibility(View.GONE);
                txtPtnrTitle.setVisibility(View.GONE);
            }

            // Commentary is rebuilt from commentary_with_over_summary on every bind, and isLive is
            // passed on to the host's latest-commentary update.
            JSONArray jsonArray = object.optJSONArray("commentary_with_over_summary");

            bindCommentary(jsonArray, isLive);

            // Live mode shows the watch-live image on the streaming controls; loadSummary uses the
            // recording image for the same controls.
            if (!AppUtils.isEmptyString(streamingUrl)) {
                layStreaming.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.VISIBLE);
                ivPlay.setImageResource(R.drawable.watch_live_button);
            } else {
                layStreaming.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
            }

            int tournamentId = object.optInt("tournament_id");
            int tournamentType = object.optInt("tournament_type");
            int round_id = object.optInt("tournament_round_id");
            String tournament_category = object.optString("tournament_category");

            // A PREMIUM category with a positive tournament id goes to setPremiumTournament;
            // everything else, including id 0, goes to setTournamentAndCity with city_id.
            if (!TextUtils.isEmpty(tournament_category) && tournamentId > 0 && tournament_category.equalsIgnoreCase("PREMIUM")) {
                ((ScoreBoardActivity) getActivity()).setPremiumTournament(tournamentId);
            } else {
                ((ScoreBoardActivity) getActivity()).setTournamentAndCity(tournamentId, object.optInt("city_id"));
            }

            ((ScoreBoardActivity) getActivity()).setMatchData(teamAId, teamBId, tournamentId, round_id, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws lnrShareView at its current size into a new ARGB_8888 bitmap. Before layout the width
     * or height is 0, Bitmap.createBitmap then throws, and the method returns null, so callers
     * must handle null. layViews is made visible only after the draw, so it is not in the image
     * unless it was already visible.
     */
    public Bitmap captureShareImage() {
        try {
            Bitmap bitmap = Bitmap.createBitmap(lnrShareView.getWidth(), lnrShareView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            lnrShareView.draw(canvas);
            layViews.setVisibility(View.VISIBLE);

            if ("1".equalsIgnoreCase("0"))
                btnViewInsights.setVisibility(View.VISIBLE);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns each over into list items: one over-summary item when match_over_summary is non-empty,
     * then one item per ball from match_over_balls. getJSONObject and getJSONArray throw when
     * either key is missing; the catch then skips the adapter update, so the previous list stays
     * on screen.
     */
    private void bindCommentary(JSONArray jsonArray, boolean isLive) {
        ArrayList<CommentaryModel> commentaryList = new ArrayList<>();

        try {
            //commentary
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonArray.getJSONObject(i).getJSONObject("match_over_summary") != null && jsonArray.getJSONObject(i).getJSONObject("match_over_summary").length() > 0) {
                    CommentaryMatchOverSummaryModel commentaryOverSummaryModel = new CommentaryMatchOverSummaryModel(jsonArray.getJSONObject(i).getJSONObject("match_over_summary"));

                    CommentaryModel commentaryModel = new CommentaryModel();
                    commentaryModel.setCommentaryMatchOverSummaryModel(commentaryOverSummaryModel);

                    commentaryList.add(commentaryModel);
                }

                JSONArray jsonArrayCommentaryBalls = jsonObject.getJSONArray("match_over_balls");

                for (int j = 0; j < jsonArrayCommentaryBalls.length(); j++) {
                    commentaryList.add(new CommentaryModel(jsonArrayCommentaryBalls.getJSONObject(j)));
                }
            }

            // A new CommentaryAdapter replaces the old one on every bind rather than updating it
            // in place.
            if (commentaryList.size() > 0) {
                cardCommentary.setVisibility(View.VISIBLE);
                CommentaryAdapter commentaryAdapter = new CommentaryAdapter(commentaryList, getContext());
                commentaryRecyclerView.setAdapter(commentaryAdapter);

                // skip a leading over summary item and pass the latest ball
                if (commentaryList.get(0).getItemType() == 22) {
                    ((ScoreBoardActivity) getActivity()).updateLatestCommentary(commentaryList.get(1), isLive);
                } else {
                    ((ScoreBoardActivity) getActivity()).updateLatestCommentary(commentaryList.get(0), isLive);
                }
            } else {
                cardCommentary.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the officials list for live mode into the shared officials field; summary mode reads
     * officials from its own payload instead. The field is cleared before parsing, and the card is
     * shown only when at least one official was parsed.
     */
    private void loadOfficials() {
        ApiCallManager.enqueue("create_official", NorviRex.apiWithHeaders.getMatchOfficial(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), matchId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {

                    Logger.d("err " + err);
                    return;

                }

                JsonArray jsonObject = (JsonArray) response.getData();
                Logger.d("JSON " + jsonObject);
                try {

                    officials.clear();
                    JSONArray officialArray = new JSONArray(jsonObject.toString());

                    if (officialArray != null && officialArray.length() > 0) {
                        for (int i = 0; i < officialArray.length(); i++) {
                            MatchOfficials mOffical = new MatchOfficials(officialArray.getJSONObject(i));
                            officials.add(mOffical);
                        }

                        if (officials.size() > 0)
                            showOfficials();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Loads the completed-match summary and binds the whole result view: RESULT status card, team
     * innings in the header, best performers, close of play, officials, venue and toss, player of
     * the match, recording link, notes and tournament data for the host. It is public and is also
     * called from onRefresh, refreshData, onLiveUpdate and switchToFullScore; fromOnRefresh works
     * as in loadMiniScore.
     */
    public void loadSummary(boolean fromOnRefresh) {
        ApiCallManager.enqueue("get_summary", NorviRex.apiWithHeaders.getMatchSummary(AppUtils.getDeviceId(activity), NorviRex.getInstance().getAccessToken2(), "" + matchId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                progressBar.setVisibility(View.GONE);
                if (err != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    Logger.d("err " + err);
                    txt_error.setVisibility(View.VISIBLE);
                    txt_error.setText(err.getMessage());
                    return;
                }
                relError.setVisibility(View.GONE);

                JsonObject jsonObject = (JsonObject) response.getData();
                if (jsonObject != null && getActivity() != null) {
                    Logger.d("jsonObject " + jsonObject.toString());
                    try {
                        JSONObject jsonMain = new JSONObject(jsonObject.toString());

                        ((ScoreBoardActivity) getActivity()).groundId = jsonMain.optInt("ground_id");
                        streamingUrl = jsonMain.optString("steaming_url");
                        isDisplayView = jsonMain.optInt("is_display_view");

                        tournamentName = jsonMain.optString("tournament_name");
                        tournamentRoundName = jsonMain.optString("tournament_round_name");
                        String ballType = jsonMain.optString("ball_type");
                        if (!AppUtils.isEmptyString(ballType)) {
                            ballType = ballType.toLowerCase();
                            ballType = ballType.substring(0, 1).toUpperCase() + ballType.substring(1);
                        } else {
                            txtBallType.setVisibility(View.GONE);
                        }

                        ((ScoreBoardActivity) getActivity()).tournamentRoundId = jsonMain.optInt("tournament_round_id");

                        currentInning = jsonMain.optInt("current_inning");

                        String matchEventType = jsonMain.optString("match_event");

                        if (!AppUtils.isEmptyString(tournamentName)) {
                            txt_tournament.setText(tournamentName +
                                    (AppUtils.isEmptyString(tournamentRoundName) ? "" : " (" + tournamentRoundName + ")"));
                        } else {
                            txt_tournament.setText("Individual match");
                        }

                        ((ScoreBoardActivity) getActivity()).matchStartDate =
                                AppUtils.formatDate(jsonMain.optString("start_datetime"), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy hh:mm aa");
                        JSONObject matchSummaryObj = jsonMain.optJSONObject("match_summary");
                        if (matchSummaryObj != null && !AppUtils.isEmptyString(matchSummaryObj.optString("summary"))) {
                            String matchSummary = matchSummaryObj.optString("summary");

                            matchSummary = matchSummary + (AppUtils.isEmptyString(matchEventType) ? "" : " (" + matchEventType + ")");

                            txtWinBy.setText(matchSummary);
                            ((ScoreBoardActivity) getActivity()).setMatchSummary(matchSummary);
                        } else {
                            txtWinBy.setVisibility(View.GONE);
                        }
                        // The field is set here, not a local, and before bindTeamAInnings and
                        // bindTeamBInnings run, because they read it to decide whether to show
                        // over summaries.
                        matchInning = jsonMain.optInt("match_inning");
                        if (matchInning == 1) {
                            txtMatchOver.setText("Match of " + jsonMain.optInt("overs") + " overs");

                        } else {
                            txtMatchOver.setText("Test Match");
                        }
                        txtBallType.setText("(" + ballType + " ball)");

                        matchResult = jsonMain.optString("match_result");

                        // Summary mode always shows the grey RESULT card, whatever status the
                        // payload carries.
                        cvMatchStatus.setCardBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_gray));
                        tvMatchType.setText("RESULT");

                        shareMessage = jsonMain.optString("share_message");

                        JSONObject jsonObjTeamA = jsonMain.optJSONObject("team_a");
                        JSONObject jsonObjTeamB = jsonMain.optJSONObject("team_b");

                        String teamAName = jsonObjTeamA.getString("name");
                        String teamBName = jsonObjTeamB.getString("name");

                        ((ScoreBoardActivity) getActivity()).teamAName = teamAName;
                        ((ScoreBoardActivity) getActivity()).teamBName = teamBName;

                        ((ScoreBoardActivity) getActivity()).setMatchTitle(teamAName + " vs " + teamBName);
                        ((ScoreBoardActivity) getActivity()).setPastMatch(true);

                        int teamAId = jsonObjTeamA.getInt("id");
                        int teamBId = jsonObjTeamB.getInt("id");

                        ArrayList<MatchInning> teamAMatchInning = new ArrayList<>();
                        ArrayList<MatchInning> teamBMatchInning = new ArrayList<>();

                        JSONArray teamAInnings = jsonObjTeamA.optJSONArray("innings");
                        JSONArray teamBInnings = jsonObjTeamB.optJSONArray("innings");
                        if (teamAInnings != null && teamAInnings.length() > 0) {
                            for (int i = 0; i < teamAInnings.length(); i++) {
                                JSONObject jsonInnings = teamAInnings.getJSONObject(i);

                                MatchInning matchInning = new MatchInning(jsonInnings);
                                teamAMatchInning.add(matchInning);
                            }
                        }

                        if (teamBInnings != null && teamBInnings.length() > 0) {
                            for (int i = 0; i < teamBInnings.length(); i++) {
                                JSONObject jsonInnings = teamBInnings.getJSONObject(i);
                                MatchInning matchInning = new MatchInning(jsonInnings);
                                teamBMatchInning.add(matchInning);
                            }
                        }

                        // Best-performer rows are rebuilt from empty on each load; they land in
                        // these layouts because showHeroes is true in this mode.
                        layBestBatsman.removeAllViews();
                        layBestBowler.removeAllViews();

                        bindTeamAInnings(jsonObjTeamA, teamAMatchInning);
                        bindTeamBInnings(jsonObjTeamB, teamBMatchInning);

                        // The live batter and bowler block is hidden and the best-performance card
                        // takes its place.
                        cardBestPerform.setVisibility(View.VISIBLE);
                        layBatBowl.setVisibility(View.GONE);
                        JSONObject jsonPerfomance = jsonMain.optJSONObject("best_performances");

                        if (jsonPerfomance != null) {
                            JSONArray array = jsonPerfomance.optJSONArray("batting");

                            // Rows are numbered from 1, so the striping in addBattingRow starts
                            // with white: row 1 white, row 2 light, row 3 white.
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    addBattingRow(i + 1, array.getJSONObject(i));
                                }
                            }
                            JSONArray arrayBowl = jsonPerfomance.optJSONArray("bowling");

                            if (arrayBowl != null) {
                                for (int i = 0; i < arrayBowl.length(); i++) {
                                    addBowlingRow(i + 1, arrayBowl.getJSONObject(i));
                                }
                            }
                        }

                        // Last wicket and partnership belong to live play, so they are hidden here
                        // whatever the payload holds.
                        txtLastWkt.setVisibility(View.GONE);
                        txtLastWktTitle.setVisibility(View.GONE);

                        txtPtnr.setVisibility(View.GONE);
                        txtPtnrTitle.setVisibility(View.GONE);

                        //close Of Play

                        JSONArray closeOfPlay = jsonMain.optJSONArray("match_close_of_play");
                        bindCloseOfPlay(closeOfPlay);

                        //officials
                        officials.clear();
                        // getJSONArray throws when match_official is absent, and the catch then
                        // skips venue, toss, player of the match, recording link, notes and the
                        // host updates below.
                        JSONArray officialsJSONArray = jsonMain.getJSONArray("match_official");
                        if (officialsJSONArray != null && officialsJSONArray.length() > 0) {
                            for (int i = 0; i < officialsJSONArray.length(); i++) {
                                MatchOfficials mOffical = new MatchOfficials(officialsJSONArray.getJSONObject(i));
                                officials.add(mOffical);
                            }

                            if (officials.size() > 0)
                                showOfficials();
                        }

                        //end officials

                        //Match info and toss detail
                        layMatchDetail.setVisibility(View.VISIBLE);

                        // Joins ground, city and the start time reformatted as day, short month,
                        // two-digit year and 12-hour time, separated by commas.
                        String info = jsonMain.optString("ground_name") + ", " + jsonMain.optString("city_name") + ", "
                                + AppUtils.formatDate(jsonMain.optString("start_datetime"), "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yy hh:mm aa");
                        tvInfo.setText(info);

                        // toss_details uses getString, so a missing value throws and ends the bind
                        // at the catch.
                        tvTossDetail.setText(jsonMain.getString("toss_details"));

                        //end Match info and toss detail

                        //player of the match
                        JSONObject jsonMostValuablePlayer = jsonMain.optJSONObject("player_of_the_match");
                        // The player-of-the-match card is filled only when the object exists. Its
                        // inner views are looked up inside the card because they are not bound
                        // fields.
                        if (jsonMostValuablePlayer != null) {
                            Logger.d(jsonMostValuablePlayer);
                            cardPlayerOfMatch.setVisibility(View.VISIBLE);
                            SquaredImageView ivPlayer = (SquaredImageView) cardPlayerOfMatch.findViewById(R.id.ivPlayer);
                            TextView tvTitle = (TextView) cardPlayerOfMatch.findViewById(R.id.tvTitle);
                            TextView tvDetail = (TextView) cardPlayerOfMatch.findViewById(R.id.tvDetail);
                            TextView tvTeamNameOfPlayer = (TextView) cardPlayerOfMatch.findViewById(R.id.tvTeamNameOfPlayer);

                            TextView tvWagonWheel = (TextView) cardPlayerOfMatch.findViewById(R.id.tvWagonWheel);
                            String playerName = jsonMostValuablePlayer.optString("player_name");
                            String profilePic = jsonMostValuablePlayer.optString("profile_photo");
                            tvTitle.setText("Player of the match");
                            tvDetail.setText(playerName);
                            tvTeamNameOfPlayer.setText(" (" + jsonMostValuablePlayer.optString("team_name") + ")");

                            // playerId and playerName are captured by both click listeners below;
                            // optInt gives 0 when player_id is missing.
                            int playerId = jsonMostValuablePlayer.optInt("player_id");

                            AppUtils.loadImage(getActivity(), profilePic, ivPlayer, true, true, -1, false, null, "s", "user_profile/");

                            // The wagon-wheel link opens PlayerWagonWheelActivityKt with this
                            // match id, player id and player name.
                            tvWagonWheel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PlayerWagonWheelActivityKt.class);
                                    intent.putExtra("match_id", matchId);
                                    intent.putExtra("playerId", playerId);
                                    intent.putExtra("playerName", playerName);
                                    startActivity(intent);
                                }
                            });

                            // Tapping the photo opens that player's profile; a tap elsewhere on
                            // the card switches tabs through onPlayerOfTheMatchClicked.
                            ivPlayer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), playerId, null, null);
                                }
                            });
                        }
                        //end player of the match
                        if (!AppUtils.isEmptyString(streamingUrl)) {
                            layStreaming.setVisibility(View.VISIBLE);
                            ivPlay.setVisibility(View.VISIBLE);
                            ivPlay.setImageResource(R.drawable.watch_recording);
                        } else {
                            layStreaming.setVisibility(View.GONE);
                            ivPlay.setVisibility(View.GONE);
                        }
                        //Match Notes
                        ArrayList<MatchNotesModel> matchNotesList = new ArrayList<>();
                        JSONArray notesArray = jsonMain.optJSONArray("match_notes");
                        for (int i = 0; notesArray != null && i < notesArray.length(); i++) {
                            matchNotesList.add(new MatchNotesModel(notesArray.getJSONObject(i)));
                        }

                        ArrayList<MatchNotesModel> matchNotesListNew = new ArrayList<>();
                        boolean isProcessed = false;
                        // Same grouping as in bindMatchData, with one difference: the very first
                        // note is added as it arrives without a title being set, and gets one only
                        // if a later note merges into it.
                        for (int i = 0; i < matchNotesList.size(); i++) {
                            MatchNotesModel newMatchNotesModel = matchNotesList.get(i);
                            isProcessed = false;
                            if (matchNotesListNew.size() != 0) {
                                for (int j = 0; j < matchNotesListNew.size(); j++) {
                                    MatchNotesModel oldMatchNotesModel = matchNotesListNew.get(j);
                                    if (jsonMain.optInt("match_inning") != 1) {
                                        if (oldMatchNotesModel.getDay() == newMatchNotesModel.getDay()) {
                                            oldMatchNotesModel.setMatchNoteTitle("Day " + oldMatchNotesModel.getDay());
                                            oldMatchNotesModel.setMatchNote(oldMatchNotesModel.getMatchNote()
                                                    + "<br/> <hr>" + newMatchNotesModel.getMatchNote());
                                            matchNotesListNew.set(j, oldMatchNotesModel);
                                            isProcessed = true;
                                            break;
                                        }
                                    } else {
                                        if (oldMatchNotesModel.getTeamId() == newMatchNotesModel.getTeamId()) {
                                            oldMatchNotesModel.setMatchNoteTitle(oldMatchNotesModel.getTeamId() == teamAId ? teamAName : teamBName);
                                            oldMatchNotesModel.setMatchNote(oldMatchNotesModel.getMatchNote() +
                                                    "<br/> <hr>" + newMatchNotesModel.getMatchNote());
                                            matchNotesListNew.set(j, oldMatchNotesModel);
                                            isProcessed = true;
                                            break;
                                        }
                                    }
                                }
                                if (!isProcessed && jsonMain.optInt("match_inning") == 1) {
                                    newMatchNotesModel.setMatchNoteTitle(newMatchNotesModel.getTeamId() ==
                                            teamAId ? teamAName : teamBName);
                                    matchNotesListNew.add(newMatchNotesModel);
                                }

                                if (!isProcessed && jsonMain.optInt("match_inning") == 2) {
                                    newMatchNotesModel.setMatchNoteTitle("Day " + newMatchNotesModel.getDay());
                                    matchNotesListNew.add(newMatchNotesModel);
                                }
                            } else {
                                matchNotesListNew.add(newMatchNotesModel);
                            }
                        }

                        if (matchNotesListNew.size() > 0) {
                            showMatchNotes(matchNotesListNew);
                        }

                        //end Match Notes

                        int tournamentId = jsonMain.optInt("tournament_id");
                        int round_id = jsonMain.optInt("tournament_round_id");
                        String tournament_category = jsonMain.optString("tournament_category");

                        if (!TextUtils.isEmpty(tournament_category) && tournamentId > 0 && tournament_category.equalsIgnoreCase("PREMIUM")) {
                            ((ScoreBoardActivity) getActivity()).setPremiumTournament(tournamentId);
                        } else {
                            ((ScoreBoardActivity) getActivity()).setTournamentAndCity(tournamentId, jsonMain.optInt("city_id"));
                        }

                        // Sponsors are requested from the host only here, and only for a positive
                        // tournament id.
                        if (tournamentId > 0)
                            ((ScoreBoardActivity) getActivity()).fetchTournamentSponsor(tournamentId);

                        ((ScoreBoardActivity) getActivity()).setMatchData(teamAId, teamBId, tournamentId, round_id, jsonMain);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The spinner stops even when binding threw, because the catch sits inside
                    // this block.
                    mSwipeRefreshLayout.setRefreshing(false);

                    if (getActivity() != null && !fromOnRefresh) {
                        // subscribe directly if the floating view service is already running, else connect first
                        if (!AppUtils.isServiceRunning(getActivity(), FloatingViewService.class)) {
                            NorviRex.getInstance().connectMqtt(matchId, false, -1);
                        } else {
                            NorviRex.getInstance().subscribeScorecardTopics(matchId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Tapping the player-of-the-match card switches the host to tab 5.
     */
    @OnClick(R.id.cardPlayerOfMatch)
    void onPlayerOfTheMatchClicked() {
        ((ScoreBoardActivity) getActivity()).selectTab(5);
    }

    /**
     * Pins the score through the host; the link is hidden in completed mode and for notification
     * launches.
     */
    @OnClick(R.id.tvPinScore)
    void onPinMatchScoreClicked() {
        ((ScoreBoardActivity) getActivity()).pinMatchScore();
    }

    private void bindTeamBInnings(JSONObject jsonObjTeamB, ArrayList<MatchInning> matchInnings) {
        teamBName = jsonObjTeamB.optString("name");
        tvTeamBName.setText(teamBName);

        for (int i = 0; i < matchInnings.size(); i++) {
            if (i == 0) {
                tvTeamBScore1.setText(matchInnings.get(i).getScoreSummary());
                // over summary is shown for limited-overs matches only
                if (matchInning == 1) tvTeamBOver1.setText(matchInnings.get(i).getOverSummary());
            } else {
                tvTeamBScore2.setText(" & " + matchInnings.get(i).getScoreSummary());
            }
        }
    }

    /**
     * Same as bindTeamBInnings, writing to team A's views.
     */
    private void bindTeamAInnings(JSONObject jsonObjTeamA, ArrayList<MatchInning> matchInnings) {
        teamAName = jsonObjTeamA.optString("name");
        tvTeamAName.setText(teamAName);

        for (int i = 0; i < matchInnings.size(); i++) {
            if (i == 0) {
                tvTeamAScore1.setText(matchInnings.get(i).getScoreSummary());
                // over summary is shown for limited-overs matches only
                if (matchInning == 1) tvTeamAOver1.setText(matchInnings.get(i).getOverSummary());
            } else {
                tvTeamAScore2.setText(" & " + matchInnings.get(i).getScoreSummary());
            }
        }
    }

    /**
     * Builds close-of-play items and shows the card only when at least one was parsed; a null
     * array hides it. A parse failure keeps the items read before it and drops the rest.
     */
    private void bindCloseOfPlay(JSONArray closeOfPlay) {
        ArrayList<CloseOfPlayModel> closeOfPlayList = new ArrayList<>();

        if (closeOfPlay != null)
            try {
                for (int i = 0; i < closeOfPlay.length(); i++) {
                    CloseOfPlayModel matchCloseOfPlayModel = new CloseOfPlayModel(closeOfPlay.getJSONObject(i));
                    closeOfPlayList.add(matchCloseOfPlayModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        if (closeOfPlayList.size() > 0) {
            cardCloseOfPlay.setVisibility(View.VISIBLE);
            CloseOfPlayAdapter closeOfPlayAdapter = new CloseOfPlayAdapter(R.layout.raw_match_notes, closeOfPlayList, getActivity());
            closeOfPlayRecyclerView.setAdapter(closeOfPlayAdapter);
        } else {
            cardCloseOfPlay.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the officials card with a fresh adapter over the shared officials list.
     */
    private void showOfficials() {
        cardMatchOfficial.setVisibility(View.VISIBLE);
        MatchOfficialsAdapter officialsAdapter = new MatchOfficialsAdapter(R.layout.raw_match_official, officials, getActivity());
        officialRecyclerView.setAdapter(officialsAdapter);
    }

    /**
     * Shows the notes card with a fresh adapter over the merged notes list.
     */
    private void showMatchNotes(ArrayList<MatchNotesModel> matchNotesList) {
        cardMatchNotes.setVisibility(View.VISIBLE);
        MatchNotesAdapter matchNotesAdapter = new MatchNotesAdapter(R.layout.raw_match_notes, matchNotesList, getActivity());
        notesRecyclerView.setAdapter(matchNotesAdapter);
    }

    /**
     * Fills the first header slot with a team's logo, name, score and over summary; bindMatchData
     * passes the team whose innings matches current_inning. A non-empty logo is also stored in the
     * host intent under team_A_logo. Scores containing "&" go through AppUtils.formatScore. "Yet
     * To Bat" in any case, or an empty over summary, clears the rate line. Nothing happens when
     * isLive is true; every call in this class passes false.
     */
    private void bindTeamA(boolean isLive, JSONObject jsonObjTeamA, String oversSmmary) {
        if (!isLive) {
            if (AppUtils.isEmptyString(jsonObjTeamA.optString("logo"))) {
                imgTeamA.setImageResource(R.drawable.ic_placeholder_player);
            } else {
                getActivity().getIntent().putExtra("team_A_logo", jsonObjTeamA.optString("logo"));
                AppUtils.loadImage(getActivity(), jsonObjTeamA.optString("logo"), imgTeamA, true, true, -1, false, null, "s", "team_logo/");
            }

            teamAName = jsonObjTeamA.optString("name");
            txtTeamA.setText(teamAName);

            String score = jsonObjTeamA.optString("summary");
            if (!AppUtils.isEmptyString(score)) {
                if (score.contains("&")) {
                    txtTeamAScore.setText(AppUtils.formatScore(score));
                } else {
                    txtTeamAScore.setText(score);
                }
            }

            if (score.equalsIgnoreCase("Yet To Bat")) {
                txtTeamARunRate.setText("");
            } else if (!AppUtils.isEmptyString(oversSmmary)) {
                txtTeamARunRate.setText(oversSmmary);
            } else {
                txtTeamARunRate.setText("");
            }
            // The header becomes clickable; onClick then opens team selection with teamAName,
            // which this call has just set.
            lnrTeamAView.setOnClickListener(this);
        }
    }

    /**
     * Mirror of bindTeamA for the second slot, except the score is shown as given without
     * formatScore and the logo is stored under team_B_logo.
     */
    private void bindTeamB(boolean isLive, JSONObject jsonObjTeamB, String oversSmmary) {
        if (!isLive) {
            if (AppUtils.isEmptyString(jsonObjTeamB.optString("logo"))) {
                imgTeamB.setImageResource(R.drawable.ic_placeholder_player);
            } else {
                getActivity().getIntent().putExtra("team_B_logo", jsonObjTeamB.optString("logo"));

                AppUtils.loadImage(getActivity(), jsonObjTeamB.optString("logo"), imgTeamB, true, true, -1, false, null, "s", "team_logo/");
            }
            teamBName = jsonObjTeamB.optString("name");
            txtTeamB.setText(teamBName);
            String score = jsonObjTeamB.optString("summary");
            if (!AppUtils.isEmptyString(score)) {
                txtTeamBScore.setText(score);
            }


            if (score.equalsIgnoreCase("Yet To Bat")) {
                txtTeamBRunRate.setText("");
            } else if (!AppUtils.isEmptyString(oversSmmary)) {
                txtTeamBRunRate.setText(oversSmmary);
            } else {
                txtTeamBRunRate.setText("");
            }

            lnrTeamBView.setOnClickListener(this);
        }
    }

    /**
     * Inflates one batting row and adds it to the best-batsman layout in completed mode or the
     * live batting layout otherwise. The name gets "*" when status is SB, or, for payloads with
     * player_name, when is_out is 0 or missing; a row with only name and another status gets no
     * star. Tapping the row opens the profile of the player_id kept in its tag.
     */
    private void addBattingRow(int row, JSONObject obj) {
        // Inflated with a null parent, so the root layout parameters from the XML are not applied
        // and the parent's defaults are used when the row is added.
        View scoreView = getActivity().getLayoutInflater().inflate(R.layout.raw_score, null);
        LinearLayout lnr_main = (LinearLayout) scoreView.findViewById(R.id.lnr_main);
        lnr_main.setPadding(0, 0, 0, 10);
        TextView txt_out_type = (TextView) scoreView.findViewById(R.id.txt_out_type);
        txt_out_type.setVisibility(View.GONE);
        TextView txtName = (TextView) scoreView.findViewById(R.id.txtName);

        if (!AppUtils.isEmptyString(obj.optString("status")) &&
                obj.optString("status").equalsIgnoreCase("SB")) {
            txtName.setText(obj.optString("name") + "*");
        } else {
            if (obj.has("player_name")) {
                //not out batsmen marked with *
                txtName.setText(obj.optString("player_name") + (obj.optInt("is_out") == 0 ? "*" : ""));
            } else {
                txtName.setText(obj.optString("name"));
            }
        }

        TextView txtRun = (TextView) scoreView.findViewById(R.id.txtRun);
        txtRun.setText(obj.optString("runs"));
        TextView txtBall = (TextView) scoreView.findViewById(R.id.txtBall);
        txtBall.setText(obj.optString("balls"));
        TextView txtFour = (TextView) scoreView.findViewById(R.id.txt_four);
        txtFour.setText(obj.optString("4s"));
        TextView txtSix = (TextView) scoreView.findViewById(R.id.txt_six);
        txtSix.setText(obj.optString("6s"));
        TextView txt_sr = (TextView) scoreView.findViewById(R.id.txt_sr);
        txt_sr.setText(obj.optString("strike_rate"));
        ImageView img_line = (ImageView) scoreView.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        playerIds.add(obj.optInt("player_id"));
        scoreView.setId(viewIdCounter);
        scoreView.setTag(obj.optInt("player_id"));
        scoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), (Integer) view.getTag(), null, null);
            }
        });
        // Even rows get the light header color and odd rows white: row 1 white, row 2 light.
        lnr_main.setBackgroundResource(row % 2 == 0 ? R.color.header_color_light : R.color.white);

        if (showHeroes)
            layBestBatsman.addView(scoreView);
        else
            lnrBat.addView(scoreView);

        viewIdCounter++;
    }

    /**
     * Same pattern as addBattingRow for a bowling row: the name comes from player_name when
     * present, otherwise from name, never with a star, and the row goes to the best-bowler layout
     * in completed mode or the live bowling layout otherwise.
     */
    private void addBowlingRow(int row, JSONObject obj) {
        View bowlingView = getActivity().getLayoutInflater().inflate(R.layout.raw_bowling, null);
        LinearLayout lnr_main = (LinearLayout) bowlingView.findViewById(R.id.lnr_main);
        TextView txtName = (TextView) bowlingView.findViewById(R.id.txtName);
        if (obj.has("player_name")) {
            txtName.setText(obj.optString("player_name"));
        } else {
            txtName.setText(obj.optString("name"));
        }
        TextView txover = (TextView) bowlingView.findViewById(R.id.txover);
        txover.setText(obj.optString("overs"));

        TextView txtmadain = (TextView) bowlingView.findViewById(R.id.txtmadain);
        txtmadain.setText(obj.optString("maidens"));

        TextView txt_run = (TextView) bowlingView.findViewById(R.id.txt_run);
        txt_run.setText(obj.optString("runs"));

        TextView txt_wkt = (TextView) bowlingView.findViewById(R.id.txt_wkt);
        txt_wkt.setText(obj.optString("wickets"));

        TextView txt_eco = (TextView) bowlingView.findViewById(R.id.txt_eco);
        txt_eco.setText(obj.optString("economy_rate"));

        playerIds.add(obj.optInt("player_id"));
        bowlingView.setId(viewIdCounter);
        bowlingView.setTag(obj.optInt("player_id"));
        bowlingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openPlayerProfile((AppCompatActivity) getActivity(), (Integer) view.getTag(), null, null);
            }
        });
        lnr_main.setBackgroundResource(row % 2 == 0 ? R.color.header_color_light : R.color.white);

        if (showHeroes)
            layBestBowler.addView(bowlingView);
        else
            lnrBall.addView(bowlingView);
        viewIdCounter++;
    }

    /**
     * One handler for every view registered with this listener, chosen by id. Team headers open
     * team selection through refreshListener; the full-commentary button switches the host to tab
     * 1 in completed mode or tab 2 in live mode; insights pick a tag from the status card; the
     * streaming controls open the video player; live views open the chat screen for logged-in
     * users.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Ids 0 to 3 share the team header actions; addBattingRow and addBowlingRow hand out
            // ids from 0 upward but attach their own click listeners.
            case 0:
            case 1:
            case R.id.lnr_teamA_hdr:
                refreshListener.onTeamSelected(null, teamAName, true, 0, true, false);
                break;
            case 2:
            case 3:
            case R.id.lnr_teamB_hdr:
                refreshListener.onTeamSelected(null, teamBName, true, 0, true, false);
                break;

            case R.id.btnFullCommentary:
                if (showHeroes)
                    ((ScoreBoardActivity) getActivity()).selectTab(1);
                else
                    ((ScoreBoardActivity) getActivity()).selectTab(2);
                break;
            case R.id.btnViewInsights:
                // RESULT is set by loadSummary and by bindMatchData for finished matches, so this
                // text decides between past and live insights.
                if (tvMatchType.getText().toString().equalsIgnoreCase("RESULT")) {
                    try {
                        AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Summary_Tab_To_Match_Insights", "item_name", "PAST");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showMatchInsight("SUMMARY_MATCH_INSIGHTS");
                } else {
                    try {
                        AnalyticsHelper.getInstance(getActivity()).logEvent("Match_Summary_Tab_To_Match_Insights", "item_name", "LIVE");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showMatchInsight("LIVE_MATCH_INSIGHTS");
                }
                break;
            case R.id.ivPlay:
            case R.id.layStreaming:
                // The stored streaming url is sent as extra_video_id, and the window transition is
                // turned off for the screen being opened.
                if (!AppUtils.isEmptyString(streamingUrl)) {
                    Intent intent = new Intent(getActivity(), VideoYouTubePlayerActivity.class);
                    intent.putExtra("extra_video_id", streamingUrl);
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.layLiveViews:
                // Logged-out users get no response. The chat screen learns whether the match is
                // past from the host intent's showHeroes extra, which every mode switch here keeps
                // current, and is started for a result with request code 2.
                if (!NorviRex.getInstance().isUserLoggedOut()) {
                    Intent i = new Intent(getActivity(), MatchChatActivity.class);
                    i.putExtra("match_id", matchId);
                    i.putExtra("extra_is_past_match", getActivity().getIntent().getBooleanExtra("showHeroes", false));
                    i.putExtra("extra_match_summary", ((ScoreBoardActivity) getActivity()).matchSummaryInfo);
                    if (matchJson != null)
                        i.putExtra("json_data", matchJson.toString());
                    startActivityForResult(i, 2);
                    AppUtils.applyTransition(getActivity(), true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: a logged-out user sees the login message; a summary text containing the
     * abandoned-match or walkover string sees the no-insight message; otherwise the purchase check
     * decides which screen opens.
     */
    public void showMatchInsight(String insightTag) {
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showMessage(getActivity(), getString(R.string.please_login_msg), 3, false);
        } else if (!AppUtils.isEmptyString(txtWinBy.getText().toString()) && txtWinBy.getText().toString().contains(getString(R.string.abandoned_match))) {
            AppUtils.showMessage(getActivity(), getString(R.string.no_match_insight_available), 3, false);
        } else if (!AppUtils.isEmptyString(txtWinBy.getText().toString()) && txtWinBy.getText().toString().contains(getString(R.string.walkover))) {
            AppUtils.showMessage(getActivity(), getString(R.string.no_match_insight_available), 3, false);
        } else {
            checkInsightPurchase(insightTag);
        }
    }

    /**
     * Asks whether the user bought insights for this match. Any error opens
     * GoMatchInsightActivityKt with the tag. Any successful response opens the live insight screen
     * when the tag contains LIVE and the past one otherwise, since the body is only logged. A
     * fragment no longer attached ignores the answer.
     */
    private void checkInsightPurchase(String insightTag) {
        ApiCallManager.enqueue("check_user_buy_match_insight", NorviRex.apiWithHeaders.checkUserBuyInsights(AppUtils.getDeviceId(getActivity()),
                NorviRex.getInstance().getAccessToken2(), matchId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {

                if (!isAdded()) {
                    return;
                }
                if (err != null) {
                    Logger.d("err " + err);
                    Intent intent = new Intent(getActivity(), GoMatchInsightActivityKt.class);
                    intent.putExtra("match_insights_tag", insightTag);
                    intent.putExtra("match_id", matchId);
                    startActivity(intent);
                    return;
                }

                try {
                    Logger.d("check_user_buy_match_insight " + response.getData().toString());
                    Intent intent;
                    if (insightTag.contains("LIVE")) {
                        intent = new Intent(getActivity(), LiveMatchInsightsActivityKt.class);
                    } else {
                        intent = new Intent(getActivity(), PastMatchInsightActivityKT.class);
                    }
                    intent.putExtra("match_id", matchId);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Allows a manual pull only while the host reports a live match; otherwise it just stops the
     * spinner. Example: a pull 4000 ms after the last stamp is refused, one after 12000 ms reloads
     * the current mode and stamps the time again. Reloads pass fromOnRefresh true, so live updates
     * are not reconnected.
     */
    @Override
    public void onRefresh() {
        if (((ScoreBoardActivity) getActivity()).isLiveMatch) {
            if (lastRefreshTime > 0) {
                long refreshTime = (System.currentTimeMillis() - lastRefreshTime);

                // allow a manual refresh at most once every 10 seconds
                if (refreshTime >= (10) * 1000) {
                    lastRefreshTime = System.currentTimeMillis();

                    if (!showHeroes) {
                        loadMiniScore(true);
                        loadOfficials();
                    } else {
                        loadSummary(true);
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Public reload of the current mode without the 10-second limit or the live check, and without
     * reconnecting live updates.
     */
    public void refreshData() {
        if (!showHeroes) {
            loadMiniScore(true);
            loadOfficials();
        } else {
            loadSummary(true);
        }
    }

    /**
     * Handles a pushed update whose data object carries the scorecard. While status is live it
     * rebinds through bindMatchData with isLive true. Any other status detaches the host's live
     * handler listeners, clears its live data and commentary, switches to completed mode and
     * reloads the summary. A null update or missing data is ignored; a missing status throws
     * JSONException, which is printed.
     */
    public void onLiveUpdate(JSONObject jsonUpdateData) {
        if (jsonUpdateData != null) {
            JSONObject jsonObject = jsonUpdateData.optJSONObject("data");

            if (jsonObject != null) {
                try {
                    if (jsonObject.getString("status").equalsIgnoreCase("live")) {
                        bindMatchData(jsonObject, true);
                    } else {
                        ((ScoreBoardActivity) getActivity()).liveMatchData = null;

                        if (((ScoreBoardActivity) getActivity()).liveMatchHandler != null) {
                            ((ScoreBoardActivity) getActivity()).liveMatchHandler.scorecardListener = null;
                            ((ScoreBoardActivity) getActivity()).liveMatchHandler.commentaryListener = null;
                            ((ScoreBoardActivity) getActivity()).liveMatchHandler.summaryListener = null;
                        }
                        ((ScoreBoardActivity) getActivity()).liveMatchHandler = null;

                        ((ScoreBoardActivity) getActivity()).liveCommentary = null;

                        // The mode switch matches switchToFullScore, except tvPinScore keeps its
                        // current visibility here.
                        showHeroes = true;
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            getActivity().getIntent().putExtra("showHeroes", showHeroes);
                        }
                        btnFullCommentary.setText(getString(R.string.full_score));
                        btnFullCommentary.setBackgroundResource(R.drawable.ripple_btn_save);
                        btnFullCommentary.setTextColor(getContext().getResources().getColor(R.color.white));
                        if (getActivity() != null && getActivity().getIntent() != null) {
                            getActivity().getIntent().putExtra("showHeroes", showHeroes);
                        }
                        loadSummary(true);
                        ((ScoreBoardActivity) getActivity()).onMatchCompleted();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the live-viewer count only when the last load set is_display_view to 1; otherwise the
     * whole counters row is hidden, which also hides the total from setTotalViews.
     */
    public void setLiveViews(String views) {
        if (isDisplayView == 1) {
            layViews.setVisibility(View.VISIBLE);
            layLiveViews.setVisibility(View.VISIBLE);
            tvLiveViews.setText(views);
        } else {
            layViews.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setLiveViews for the total-views count; it does not change the live counter's
     * own visibility.
     */
    public void setTotalViews(String views) {
        if (isDisplayView == 1) {
            layViews.setVisibility(View.VISIBLE);
            tvTotalViews.setText(views);
        } else {
            layViews.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the fragment from live to completed mode: sets showHeroes and the host intent extra,
     * hides the pin link, restyles the button as full score, reloads the summary without
     * reconnecting, and tells the host the match is completed. Unlike onLiveUpdate it leaves the
     * host's live handler in place.
     */
    public void switchToFullScore() {
        showHeroes = true;
        tvPinScore.setVisibility(View.GONE);
        if (getActivity() != null && getActivity().getIntent() != null) {
            getActivity().getIntent().putExtra("showHeroes", showHeroes);
        }
        btnFullCommentary.setText(getString(R.string.full_score));
        btnFullCommentary.setBackgroundResource(R.drawable.ripple_btn_save);
        btnFullCommentary.setTextColor(getContext().getResources().getColor(R.color.white));
        if (getActivity() != null && getActivity().getIntent() != null) {
            getActivity().getIntent().putExtra("showHeroes", showHeroes);
        }
        loadSummary(true);
        ((ScoreBoardActivity) getActivity()).onMatchCompleted();
    }
}
