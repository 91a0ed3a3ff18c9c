package com.norvirex.norvirex.scorecard;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.crashlytics.android.Crashlytics;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.CustomTypefaceSpan;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.BallStatistics;
import com.norvirex.norvirex.model.BallTypeText;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Partnership;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.ScoringRule;
import com.norvirex.norvirex.model.ScoringRuleData;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.UndoRuleData;
import com.norvirex.norvirex.undo.BallScoreProcessor;
import com.norvirex.norvirex.undo.ScoreHelper;
import com.norvirex.jcc.R;
import io.fabric.sdk.android.Fabric;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.CheckUserTokenRequest;
import com.norvirex.norvirex.api.request.MatchPauseRequest;
import com.norvirex.norvirex.api.request.SetMatchStartInningRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.google.gson.JsonObject;
import android.content.pm.PackageManager;
import android.support.v4.view.GravityCompat;
import com.norvirex.norvirex.matches.MatchOfficialSelectionActivity;
import com.norvirex.norvirex.matches.MatchTeamActivity;
import com.norvirex.norvirex.matches.TeamPlayerActivity;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import com.norvirex.android.view.Button;
import com.norvirex.norvirex.matches.StartInningsActivity;
import android.os.SystemClock;
import com.norvirex.norvirex.model.PlayingSquad;
import android.content.ContentValues;
import android.support.v4.content.ContextCompat;
import com.norvirex.norvirex.model.EndOverSummary;
import android.view.LayoutInflater;
import com.norvirex.norvirex.model.PlayerBattingInfo;
import com.norvirex.norvirex.model.PlayerBowlingInfo;
import android.support.v7.widget.CardView;
import com.norvirex.android.view.CheckBox;
import com.norvirex.android.view.EditText;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import com.orhanobut.logger.Logger;
import com.norvirex.android.view.RadioButton;
import android.Manifest;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import com.norvirex.norvirex.api.request.UpdateMatchOversRequest;
import com.norvirex.norvirex.sync.SyncIntentService;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import org.json.JSONArray;

/**
 * Live scoring screen. Most match state lives in static fields, so it is shared by every instance
 * and survives activity recreation; onCreate resets or restores it explicitly.
 * <p>
 * Scoring screen for a live match. Match state is held in static fields shared with the dialogs
 * and helpers of this package, so it outlives a single instance and must be reassigned when
 * another match is opened.
 * <p>
 * Scoring screen activity. The members below cover syncing scoring data to
 * local files and the sync service, the battery and sync broadcast receivers,
 * the penalty callback, and saving and restoring match state across
 * configuration changes.
 */
public class MatchScoreCardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ProgressRequestBody.UploadCallbacks, ChangeMaxOverFragment.OverSelectListener, EndInningDialogFragment.EndInningListener, MatchEventDialogFragment.EventSelectedListener, OverCompleteFragment.OverCompleteCallback, PenaltyRunFragment.PenaltyRunCallback {

    /**
     * Drawer holding the scoring menu. The settings button and onDeclareInnings open it at the end
     * edge, and onNavigationItemSelected closes it after every choice.
     */
    @BindView(R.id.drawer_layout_match_settings)
    DrawerLayout drawer;

    /**
     * Shows the toss line during the first innings and a "Need N in B" line during a one-innings
     * chase. In a two-innings match it shows a lead, trail or runs-required line, and once
     * showEndMatchFragment runs it shows the result text.
     */
    @BindView(R.id.tvTarget)
    TextView tvTarget;
    /**
     * Overs text such as "(12.3/20)", written by updateOversText; it gets a "-DLS" or "-RO" suffix
     * when revised or reduced overs apply.
     */
    @BindView(R.id.tvOverStatics)
    TextView tvOverStatics;
    /**
     * Total as "runs/wickets" from the batting score row; tapping it opens the scoreboard through
     * onClick.
     */
    @BindView(R.id.tvRunStatics)
    TextView tvRunStatics;
    /**
     * Name of the player in the striker slot. Who actually faces is kept in each batting info's
     * strike flags and shown by the highlight, not by which label a player sits in.
     */
    @BindView(R.id.tvStrikerName)
    TextView tvStrikerName;
    /**
     * "runs(balls)" for the striker slot, written by refreshScoreViews.
     */
    @BindView(R.id.tvStrikerRunAndBall)
    TextView tvStrikerRunAndBall;
    /**
     * Orange when the striker slot is on strike and dimmed otherwise; updateBatsmanHighlight
     * always sets the non-striker indicator the opposite way.
     */
    @BindView(R.id.btnHighlightStriker)
    CircleImageView btnHighlightStriker;

    @BindView(R.id.tvNonStrikerRunAndBall)
    TextView tvNonStrikerRunAndBall;
    @BindView(R.id.tvNonStrikerName)
    TextView tvNonStrikerName;

    @BindView(R.id.btnHighlightNonStriker)
    CircleImageView btnHighlightNonStriker;

    /**
     * Bowler figures as overs-maidens-runs-wickets.
     */
    @BindView(R.id.tvBowlerStat)
    TextView tvBowlerStat;

    @BindView(R.id.tvBowlerName)
    TextView tvBowlerName;

    /**
     * Horizontal strip of this over's balls, fed from ballTypeTexts through ballAdapter and
     * scrolled to the newest ball.
     */
    @BindView(R.id.lvItems)
    RecyclerView lvItems;

    @BindView(R.id.nav_view_match_setting)
    NavigationView navigationView;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * Each scoring view below is routed through onClick to btnRunClick, except undo, which has its
     * own delay check.
     */
    @BindView(R.id.btnZero)
    public TextView btnZero;

    @BindView(R.id.btnOne)
    public TextView btnOne;

    @BindView(R.id.btnTwo)
    public TextView btnTwo;

    @BindView(R.id.btnThree)
    public TextView btnThree;

    /**
     * Opens the run dialog of type run_type_FIVEORSEVEN. Its result is scored by recordExtraBall
     * as runs off the bat with no extra type.
     */
    @BindView(R.id.btnFiveOrSeven)
    public TextView btnFiveOrSeven;

    @BindView(R.id.btnSix)
    public TextView btnSix;

    @BindView(R.id.btnFour)
    public TextView btnFour;

    @BindView(R.id.btnOut)
    public TextView btnOut;

    /**
     * Undo goes through onClick, which refuses it within one second of the last accepted scoring
     * tap.
     */
    @BindView(R.id.btnUndo)
    public TextView btnUndo;

    @BindView(R.id.btnWide)
    public TextView btnWide;

    @BindView(R.id.btnNoBall)
    public TextView btnNoBall;

    @BindView(R.id.btnBYE)
    public TextView btnBYE;

    @BindView(R.id.btnLB)
    public TextView btnLB;

    /**
     * Visible while a sync started by this screen is running; MatchEventReceiver hides it on every
     * result.
     */
    @BindView(R.id.progressBarSync)
    ProgressBar progressBarSync;

    @BindView(R.id.tvTrivia)
    TextView tvTrivia;

    /**
     * laySix and layFour score exactly like btnSix and btnFour, since both ids share the same
     * switch cases.
     */
    @BindView(R.id.laySix)
    public LinearLayout laySix;

    @BindView(R.id.layFour)
    public LinearLayout layFour;

    /**
     * A tap on a player layout first asks for a missing batsman or bowler, and otherwise offers to
     * give that slot the strike.
     */
    @BindView(R.id.layPlayerA)
    public RelativeLayout layPlayerA;

    @BindView(R.id.layPlayerB)
    public RelativeLayout layPlayerB;

    /**
     * Shown by BatteryReceiver when the charge is low; tapping it shows the low battery alert
     * again.
     */
    @BindView(R.id.ivLowBattery)
    ImageView ivLowBattery;

    /**
     * Adapter for lvItems; syncBallsToServer and the start of a new over hand it the current list.
     */
    BallTypeAdapter ballAdapter;
    /**
     * Progress dialog shown while leaving or declaring. MatchEventReceiver dismisses it when a
     * leave sync reports back or storage permission is missing.
     */
    Dialog progressDialog;

    /**
     * The match shared by the whole screen and its dialogs. It is static, so onCreate reassigns it
     * from the bundle or the intent every time.
     */
    static Match currentMatch;
    /**
     * Score row of the side now batting. prepareNextInning and createNextInningScore swap or
     * replace it together with bowlMatchDetail.
     */
    static MatchScore batMatchDetail;
    static MatchScore bowlMatchDetail;
    /**
     * Labels for the balls of the current over. Its size decides when syncBallsToServer syncs and
     * whether isMatchNotStarted holds, and a new bowler at the start of an over clears it.
     */
    public List<BallTypeText> ballTypeTexts;

    /**
     * The last recorded ball, or null before the first ball of a fresh innings; most over and undo
     * checks read it.
     */
    static BallStatistics ballStatistics;
    /**
     * Applies a scoring rule to scoringRuleData after each ball and returns the updated data.
     */
    static BallScoreProcessor ballStatsHolder;
    static Partnership partnership;
    /**
     * Snapshot passed to matchState.saveUndo before each ball. Its previousBowler lets an undo
     * step back across a change of bowler.
     */
    static UndoRuleData undoRuleData;
    /**
     * The ball that was last before the one being recorded; its ball text becomes
     * undoRuleData.previousBall.
     */
    static BallStatistics previousBall;
    private static int inningsState;
    /**
     * True while the over-complete prompt is open; btnRunClick ignores taps until finishBall,
     * onCreate or initMatchState clears it.
     */
    public static boolean clickLocked;
    /**
     * One more than the whole-over part of the next ball's text. For example, currentOver 3 with
     * ballInOver 2 gives "2.2"; both start at 1, giving "0.1" for the first ball.
     */
    static int currentOver = 1;
    /**
     * Position of the next legal ball in the over. Values 1 to 5 give texts such as "2.3", and 0
     * stands for the sixth ball, whose text is the bare over number, such as "3".
     */
    static int ballInOver = 1;
    /**
     * Running totals copied from the batting score row by loadMatchState and kept in the
     * saved-state bundle.
     */
    static int totalRuns;
    static int totalExtras;
    static int totalWickets;
    /**
     * Number of balls in the strip between syncs. It comes from the intent or the bundle with a
     * default of 2, and syncBallsToServer replaces 0 with 2.
     */
    static int matchSyncBall;
    /**
     * Slot A (striker) and slot B (nonStriker). The slot does not say who faces; the strike flag
     * in each batting info does.
     */
    static Player striker;
    static Player nonStriker;
    /**
     * Current bowler. Null means one must be chosen first: taps on scoring views then open the
     * bowler picker instead of scoring.
     */
    static Player bowler;
    /**
     * Teams kept paired with the score rows: teamA goes with batMatchDetail and teamB with
     * bowlMatchDetail, and every innings change swaps or replaces them together.
     */
    static Team teamA;
    static Team teamB;
    private String groundName;
    /**
     * Rule found for the latest ball. After an undo it is left null, and the over checks then
     * treat the last ball like a legal one.
     */
    static ScoringRule scoringRule = new ScoringRule();
    /**
     * Working state passed to BallScoreProcessor and the undo helper. saveMatchState copies the
     * static fields into it, and loadMatchState copies it back out.
     */
    static ScoringRuleData scoringRuleData = new ScoringRuleData();
    /**
     * Keeps the undo snapshots; onCreate replaces it with one built on the current activity.
     */
    static ScoreHelper matchState = new ScoreHelper();

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver batteryReceiver;
    /**
     * Which card the strike dialog last selected; true means the striker slot.
     */
    boolean isFirstBatsmanSelected;
    /**
     * Set when a bowler is chosen mid-over, so that the next syncUndoRuleData records the change;
     * syncUndoRuleData also clears it.
     */
    private boolean bowlerChanged = false;
    boolean changingBowler;
    /**
     * Passed to endInning as isAlertSelected. onStartNextOver sets it from its argument, and the
     * other innings-end paths set it to false.
     */
    private boolean isFirstLoad;


    /**
     * Batting team id when the screen opened. isBallChanged compares teamA with it to decide
     * whether undo may reach back to resumeOver.
     */
    private int currentTeamId = 0;
    /**
     * Overs played when the screen opened. isBallChanged refuses undo at the ball with this text,
     * so balls recorded before the screen opened stay as they are.
     */
    private String resumeOver = "";
    /**
     * Ball text passed by the launching intent, read on resume with an empty default.
     */
    private String resumeBall = "";
    /**
     * Non-zero when an innings-end result marked the side all out; a one-innings innings end then
     * sets the all-out flag on the score row.
     */
    private int inningEndAllOut = 0;
    /**
     * Staging for createNextInningScore: the team and score row to bat next and those to bowl
     * next. prepareNextInning or a card in showEndInningDialog fills them.
     */
    private Team battingTeam;
    private Team bowlingTeam;
    /**
     * Cleared by startNextInning once the next innings has been built.
     */
    private MatchScore savedBattingScore;
    private MatchScore savedBowlingScore;
    /**
     * Set when the bowler is replaced from the drawer. The bowler result then records the old
     * bowler as previousBowlerId and skips the new-over handling.
     */
    private boolean isBowlerChanged = false;
    /**
     * Match-detail id of the side chosen or computed as winner, with 0 for none. The end-match
     * dialogs and showEndMatchFragment read it.
     */
    private int ballIndex = 0;
    /**
     * Handles camera and media work for this match, and receives forwarded permission,
     * activity-result and saved-state callbacks.
     */
    public ActivityResultListener syncTask;
    /**
     * Sent to the sync service as "is_match_end". endDay sets it to 1, after which a successful
     * sync opens the final scoreboard instead of continuing.
     */
    private int inningNumber = 0;
    /**
     * Whether the innings-break note is already written. When it is false, a successful
     * innings-end sync inserts the note; its value also goes to endInning as isEndOfDay.
     */
    private boolean inningsBreakInserted;
    private int ballCounter;
    private String lastBallType = "";
    /**
     * Reason text carried from an innings or match end, through the sync, to endInning.
     */
    private String inningEndReason = "";
    /**
     * Set by onCreate when it restores from a bundle, so that onRestoreInstanceState does not set
     * the screen up a second time; onSaveInstanceState clears it.
     */
    private boolean isInningChangePending = false;
    /**
     * True while an over or a break waits for the next bowler; it is written to the offline sync
     * file as "is_over_finish".
     */
    private boolean endOfOverPending = false;
    /**
     * Set to 1 when an over completes or a bowler is picked for a new over. startSyncService sends
     * it once as "is_over_complete" and then resets it to 0.
     */
    private int bowlerSelectionMode = 0;
    /**
     * These flags record what a selection screen returned instead of a player: a match event to
     * pause for, an innings end, a match end, or a DLS change. handlePostBallState reads them.
     */
    private boolean isMatchEvent = false;
    private String matchEventType = "";
    private String matchEventDesc = "";
    private boolean isInningEnd = false;
    private boolean isMatchEnd = false;
    private boolean isDlApplied = false;
    /**
     * True when the scorer declines a super over for a tied finish; resolveMatchResult passes it
     * to the end-match dialog under the key "No".
     */
    private boolean isSuperOver = false;
    /**
     * Progress dialog for innings changes and match end; startNextInning and openScoreBoard2
     * dismiss it.
     */
    private Dialog progressDialog2;
    /**
     * Time of the last accepted scoring tap, from SystemClock.elapsedRealtime, used by both
     * one-second repeat guards.
     */
    private long lastClickTime = 0;
    /**
     * Set by the retired-hurt menu item so the dismissal screen opens in that mode; onResume and
     * handleWicket clear it.
     */
    private boolean isRetiredHurt = false;
    /**
     * Stays 0 until a card is picked in the strike dialog, then becomes 1 or 2; the confirm button
     * refuses 0.
     */
    private int dialogChoice = 0;
    public MatchEventReceiver syncReceiver;
    /**
     * Set on the first low-battery alert, so later broadcasts do not repeat it, except for a level
     * of exactly 20.
     */
    boolean lowBatteryAlerted;
    /**
     * Bowler of the over before, sent to the bowler picker; it is reset to 0 when a fresh match
     * opens.
     */
    private static int previousBowlerId;
    private static int sharedCounter;
    /**
     * Stat id past which undo may not go; while it is empty that check is skipped.
     */
    private String lastMatchStatId = "";
    private int teamID = 0;
    /**
     * Batsman chosen in the replace dialog; 0 means none chosen. Request 5 compares this id with
     * the striker slot to decide which slot to replace.
     */
    private int selectedBatsmanId = 0;
    private String selectedBatsmanName = "";
    private int counter = 0;
    private int ballCount = 0;
    private int extraBallCount = 0;

    /**
     * Saved-state keys. onCreate reads the same values as literal strings, so a changed key must
     * also change there.
     */
    private static final String KEY_CURRENT_MATCH = "match";
    private static final String KEY_OVER = "over";
    private static final String KEY_BALL_IN_OVER = "ball";
    private static final String KEY_TOTAL_RUN = "run";
    private static final String KEY_TOTAL_EXTRA = "extra";
    private static final String KEY_TOTAL_WICKET = "wicket";
    private static final String KEY_RESUME_OVER = "resume_over";
    private static final String KEY_STRIKER = "striker";
    private static final String KEY_BATTING_MATCH_DETAIL = "bat_match_detail";
    private static final String KEY_BOWLING_MATCH_DETAIL = "bowl_match_detail";
    private static final String KEY_SELECTED_BOWLER = "select_bowler";
    private static final String KEY_TEAM_A = "team_A";
    private static final String KEY_TEAM_B = "team_B";
    private static final String KEY_NON_STRIKER = "non_striker";
    private static final String KEY_MATCH_SYNC_BALL = "match_sync_ball";


    /**
     * Reacts to ACTION_BATTERY_CHANGED broadcasts by hiding or showing the low battery icon and
     * alert. It compares the raw EXTRA_LEVEL value directly with 20.
     */
    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing level reads as 0 and a missing status as -1, and -1 counts as not
            // charging.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging, so a full battery on the charger never alerts.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            // Hide the low battery icon once the level rises above 20%
            if (level > 20) {
                // Any reading above 20 hides the icon, whatever the charging state.
                ivLowBattery.setVisibility(View.GONE);
            }
            // The first low reading while unplugged shows the icon and the alert, and sets
            // lowBatteryAlerted. For example, unplugged readings of 19, 18 and then 20 alert at 19
            // and again at 20, but not at 18.
            if (!lowBatteryAlerted && !isCharging && level <= 20) {
                lowBatteryAlerted = true;
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            } else {
                if (!isCharging && level == 20) {
                    ivLowBattery.setVisibility(View.VISIBLE);
                    showLowBatteryAlert();
                }
            }
        }
    }

    /**
     * Order matters: the layout and ButterKnife binding come before any view is touched, the
     * static state is reset or restored next, and setupMatchScreen runs last because it reads that
     * state. A fresh start clears what an earlier match left in the static fields; a recreation
     * restores them from the bundle and marks the screen to resume from the stored balls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.initScreen();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_match_score_card);

        AnalyticsHelper.getInstance(this);
        Fabric.with(this, new Crashlytics());
        // Keeps the display on for the whole scoring session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // Unregistered in onDestroy; the battery icon starts hidden or shown from the first
        // broadcast this receiver gets.
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        tvStrikerName.setSelected(true);
        tvStrikerName.setSingleLine(true);
        tvNonStrikerName.setSelected(true);
        tvNonStrikerName.setSingleLine(true);
        tvTitle.setSelected(true);
        tvTitle.setSingleLine(true);

        // Every scoring view shares this activity's onClick, which sends it to btnRunClick,
        // btnUndoClick or the player and score handlers.
        btnZero.setOnClickListener(this);
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);
        btnFour.setOnClickListener(this);
        btnFiveOrSeven.setOnClickListener(this);
        btnSix.setOnClickListener(this);
        laySix.setOnClickListener(this);
        layFour.setOnClickListener(this);
        btnOut.setOnClickListener(this);
        btnUndo.setOnClickListener(this);
        btnWide.setOnClickListener(this);
        btnNoBall.setOnClickListener(this);
        btnBYE.setOnClickListener(this);
        btnLB.setOnClickListener(this);
        tvTrivia.setOnClickListener(this);
        tvRunStatics.setOnClickListener(this);
        layPlayerA.setOnClickListener(this);
        layPlayerB.setOnClickListener(this);
        ivLowBattery.setOnClickListener(this);

        // Both helpers are created anew on every onCreate, even though the match fields they work
        // with are static.
        matchState = new ScoreHelper(this);
        ballStatsHolder = new BallScoreProcessor();

        // Recreation path: the static fields are restored from the bundle written by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            Logger.d("RECALL");
            // Tells onRestoreInstanceState that this restore has already been done.
            isInningChangePending = true;
            clickLocked = false;
            currentOver = savedInstanceState.getInt("over");
            ballInOver = savedInstanceState.getInt("ball");
            totalRuns = savedInstanceState.getInt("run");
            totalExtras = savedInstanceState.getInt("extra");
            totalWickets = savedInstanceState.getInt("wicket");
            currentMatch = savedInstanceState.getParcelable("match");
            striker = savedInstanceState.getParcelable("striker");
            nonStriker = savedInstanceState.getParcelable("non_striker");
            bowler = savedInstanceState.getParcelable("select_bowler");
            teamA = savedInstanceState.getParcelable("team_A");
            teamB = savedInstanceState.getParcelable("team_B");
            batMatchDetail = savedInstanceState.getParcelable("bat_match_detail");
            // The batting score row must be in the bundle, because its team id is read at once.
            currentTeamId = batMatchDetail.getFkTeamId(); // batting team id
            resumeOver = savedInstanceState.getString("resume_over");

            bowlMatchDetail = savedInstanceState.getParcelable("bowl_match_detail");
            // Falls back to syncing every 2 balls when the key is absent.
            matchSyncBall = savedInstanceState.getInt("match_sync_ball", 2);
            // Makes initMatchState take the resume path and rebuild the over from the stored
            // balls.
            getIntent().putExtra("overData", true);
        } else {
            // Fresh start: every static field is reset or read from the intent, because an earlier
            // match may have left values in them.
            isInningChangePending = false;
            currentOver = 1;
            ballInOver = 1;
            totalRuns = 0;
            totalExtras = 0;
            totalWickets = 0;
            clickLocked = false;
            // A fresh rule and rule data, so no rule or players from an earlier match reach the
            // first ball.
            scoringRule = new ScoringRule();
            currentMatch = getIntent().getParcelableExtra("match");
            striker = getIntent().getParcelableExtra("striker");
            nonStriker = getIntent().getParcelableExtra("non_striker");
            bowler = getIntent().getParcelableExtra("select_bowler");
            teamA = getIntent().getParcelableExtra("team_A");
            teamB = getIntent().getParcelableExtra("team_B");

            // Cleared so that undo, the strip and the partnership start empty for this match.
            scoringRuleData = new ScoringRuleData();
            ballStatistics = null;
            partnership = null;
            undoRuleData = null;
            previousBall = null;
            inningsState = 0;
            previousBowlerId = 0;

            // The batting score row must be in the intent, because its team id and overs are read
            // at once.
            batMatchDetail = getIntent().getParcelableExtra("bat_match_detail");
            currentTeamId = batMatchDetail.getFkTeamId(); // batting team id
            // Undo will stop at the overs played when the screen opened.
            resumeOver = batMatchDetail.getOversPlayed();

            bowlMatchDetail = getIntent().getParcelableExtra("bowl_match_detail");
            // Falls back to syncing every 2 balls when the extra is absent.
            matchSyncBall = getIntent().getIntExtra("match_sync_ball", 2);
        }

        // Runs after the statics are set, because the setup reads all of them.
        setupMatchScreen();

    }

    /**
     * Builds the screen from the static state: initMatchState first, then the menu fonts and
     * visibility, the "new" badges, the one-time guide, the sync receiver, the ground name and the
     * camera helper. onCreate calls it, and onRestoreInstanceState may call it again.
     */
    private void setupMatchScreen() {
        initMatchState();

        navigationView.setNavigationItemSelectedListener(this);

        // Each top-level item and each item in its submenu gets the semibold font.
        Menu m = navigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            // apply the font to the sub menu items
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuFont(subMenuItem);
                }
            }

            applyMenuFont(mi);
        }

        MenuItem miEndInning = navigationView.getMenu().findItem(R.id.navEndInnings);
        MenuItem miChangeOver = navigationView.getMenu().findItem(R.id.navChangeMaxOvers);
        MenuItem miEvent = navigationView.getMenu().findItem(R.id.navEvent);
        // getInning is the number of innings per side and getCurrentInning the running innings
        // number. End Innings is therefore hidden in the last innings: the second of a one-innings
        // match or the fourth of a two-innings match.
        if ((currentMatch.getInning() == 1 && currentMatch.getCurrentInning() == 2) || (currentMatch.getInning() == 2 && currentMatch.getCurrentInning() == 4)) {
            miEndInning.setVisible(false);

        } else {
            miEndInning.setVisible(true);
        }
        // Changing the match overs is offered only in one-innings matches.
        if (currentMatch.getInning() == 2) {
            miChangeOver.setVisible(false);
            miEvent.setVisible(true);
        } else {
            miChangeOver.setVisible(true);
            miEvent.setVisible(true);
        }

        // Each of these menu items may carry an action view; only when it does is the "new" badge
        // set on it.
        ImageView ivDlIcon = (ImageView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.navDLMethod));
        ImageView ivWhatsNewIcon2 = (ImageView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.navMatchNotes));
        ImageView ivWhatsNewIcon3 = (ImageView) MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.navModifySquad));

        if (ivDlIcon != null) {
            ivDlIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivDlIcon.setImageResource(R.drawable.new_badge);
        }

        if (ivWhatsNewIcon2 != null) {
            ivWhatsNewIcon2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivWhatsNewIcon2.setImageResource(R.drawable.new_badge);
        }

        if (ivWhatsNewIcon3 != null) {
            ivWhatsNewIcon3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivWhatsNewIcon3.setImageResource(R.drawable.new_badge);
        }

        // Shown at most once per install unless the help item resets the preference.
        showScoringGuide();
        // Listens for the sync service's result broadcast; it is unregistered in onDestroy.
        syncReceiver = new MatchEventReceiver();
        IntentFilter filter = new IntentFilter("intent_sync_event_broadcast");
        registerReceiver(syncReceiver, filter);
        // Ground name is found through the ground's city id.
        groundName = NorviRex.getInstance().cache.getCityName(NorviRex.getInstance().cache.getGroundCityId(currentMatch.getFkGroundId()));
        // The camera and media helper is keyed by this match's id.
        initScoreSync();
    }

    private void initScoreSync() {
        syncTask = new ActivityResultListener(this, currentMatch.getPkMatchId());
    }

    /**
     * Wraps the title in a span with the semibold font from assets. Any failure leaves the plain
     * title, and the typeface is loaded again on each call.
     */
    private void applyMenuFont(MenuItem mi) {
        try {
            SpannableString s = new SpannableString(mi.getTitle());
            Typeface myFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_sourcesans_pro_semibold));
            s.setSpan(new CustomTypefaceSpan("", myFont), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mi.setTitle(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Resets the counters (the resume path corrects them), mirrors the statics into
     * scoringRuleData, builds the undo data from the same objects, and draws the score. It then
     * resumes from the stored balls or starts a new innings, and finally attaches the strip. The
     * strip list is created before resumeFromSavedState, which fills it.
     */
    private void initMatchState() {
        // 1 and 1 give the ball text "0.1" for the first ball of a fresh innings.
        ballInOver = 1;
        currentOver = 1;
        clickLocked = false;

        scoringRuleData.batsmanB = nonStriker;
        scoringRuleData.batsmanA = striker;
        scoringRuleData.bowler = bowler;
        scoringRuleData.battingTeamMatchDetail = batMatchDetail;
        scoringRuleData.bowlingTeamMatchDetail = bowlMatchDetail;
        scoringRuleData.match = currentMatch;

        // The undo data starts with the current players and no previous bowler.
        undoRuleData = new UndoRuleData(currentMatch, batMatchDetail, bowlMatchDetail, striker, nonStriker, bowler);

        MenuItem miEndInning = navigationView.getMenu().findItem(R.id.navEndInnings);
        MenuItem miChangeOver = navigationView.getMenu().findItem(R.id.navChangeMaxOvers);
        MenuItem miEvent = navigationView.getMenu().findItem(R.id.navEvent);
        MenuItem navDLMethod = navigationView.getMenu().findItem(R.id.navDLMethod);

        if ((currentMatch.getInning() == 1 && currentMatch.getCurrentInning() == 2) || (currentMatch.getInning() == 2 && currentMatch.getCurrentInning() == 4)) {
            miEndInning.setVisible(false);
        } else {
            miEndInning.setVisible(true);
        }
        if (currentMatch.getInning() == 2) {
            miChangeOver.setVisible(false);
            miEvent.setVisible(true);
            navDLMethod.setVisible(false);
        } else {
            miChangeOver.setVisible(true);
            miEvent.setVisible(true);
            navDLMethod.setVisible(true);
        }

        // Draws from the statics before resuming, so the totals show even if the stored ball
        // cannot be read.
        refreshScoreViews();

        tvTitle.setText(AppUtils.getMatchTitle(currentMatch, batMatchDetail));
        // A new list for every setup; resumeFromSavedState rebuilds it from the current over in
        // the database.
        ballTypeTexts = new ArrayList<>();

        // The overData extra selects the resume path. It is reset afterwards, so only the first
        // setup of this intent resumes.
        if (getIntent().getBooleanExtra("overData", false)) {
            resumeFromSavedState();
            getIntent().putExtra("overData", false);

            // In a later innings, the score comments of the previous innings are updated with this
            // innings' start time.
            if (currentMatch.getCurrentInning() > 1) {
                NorviRex.getInstance().cache.updateScoreComment(currentMatch.getCurrentInning() - 1, currentMatch.getPkMatchId(), batMatchDetail.getInningStartTime());
            }

        } else {
            // New innings: open batting durations and a partnership for the two openers, stamp and
            // save the start time, tell the server when online, and record a MATCH_START note in
            // the first innings.
            savePartnership();
            batMatchDetail.setInningStartTime(AppUtils.getCurrentDateTime());
            NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());

            // Offline, the server is not told; scoring still goes on locally.
            if (AppUtils.isNetworkAvailable(this)) {
                startInning();
            } else {
                AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
            }
            if (currentMatch.getCurrentInning() == 1) {
                saveEventWithTime(NorviRex.getInstance().cache.getMatchNoteTypeId("MATCH_START"));
            } else {
                NorviRex.getInstance().cache.updateScoreComment(currentMatch.getCurrentInning() - 1, currentMatch.getPkMatchId(), batMatchDetail.getInningStartTime());
            }
        }

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        lvItems.setLayoutManager(llm);

        ballAdapter = new BallTypeAdapter(this, R.layout.raw_scorecard_grid_buttons, ballTypeTexts);
        lvItems.setAdapter(ballAdapter);
        // Scrolls to the newest ball only when the strip holds more than one.
        if (lvItems != null && (ballTypeTexts != null && ballTypeTexts.size() > 1)) {
            lvItems.scrollToPosition(ballTypeTexts.size() - 1);
        }

        // If the scheduled match time is later than the actual first-innings start, the match time
        // is moved back to it. For example, a match set for 10:00 whose innings started at 09:45
        // is saved as 09:45.
        if (currentMatch.getCurrentInning() == 1) {
            Date matchDate = AppUtils.parseDate(currentMatch.getMatchDateTime(), "yyyy-MM-dd'T'HH:mm:ss");
            Date inningStartTime = AppUtils.parseDate(batMatchDetail.getInningStartTime(), "yyyy-MM-dd'T'HH:mm:ss");
            if (matchDate != null && inningStartTime != null && AppUtils.parseDate(currentMatch.getMatchDateTime(), "yyyy-MM-dd'T'HH:mm:ss").after(AppUtils.parseDate(batMatchDetail.getInningStartTime(), "yyyy-MM-dd'T'HH:mm:ss"))) {
                currentMatch.setMatchDateTime(batMatchDetail.getInningStartTime());
                NorviRex.getInstance().cache.updateRows(DatabaseContract.MatchMaster.tableName, currentMatch.getContentValueAll(), DatabaseContract.MatchMaster.idColumn + "=='" + currentMatch.getPkMatchId() + "'", null);
            }
        }
    }

    /**
     * Stores a result note of the given type with a JSON body holding the current time; a JSON
     * error is only logged and the note is still inserted.
     */
    private void saveEventWithTime(int noteTypeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("time", AppUtils.getCurrentTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NorviRex.getInstance().cache.insertResultNote(currentMatch, batMatchDetail, json.toString(), noteTypeId);
    }

    /**
     * Restores scoring from the database for a screen that resumes: it finds the last ball at the
     * current overs and the latest partnership, sets the counters and the strip, asks for any
     * missing player, and tells the server that scoring resumed.
     */
    private void resumeFromSavedState() {

        // getExtras is not null here, because the caller has just put overData into this intent.
        resumeBall = getIntent().getExtras().getString("resume_ball", "");
        // The last stored ball at the overs already played in this innings; null when none was
        // bowled.
        ballStatistics = NorviRex.getInstance().cache.getLastBallAtOver(currentMatch.getPkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getOversPlayed(), currentMatch.getCurrentInning());
        scoringRuleData.currentBall = ballStatistics;

        partnership = NorviRex.getInstance().cache.getLatestPartnership(currentMatch.getPkMatchId(), batMatchDetail.getFkTeamId());
        scoringRuleData.partnership = partnership;

        // With no stored ball the counters stay at 1 and 1, as for a fresh innings.
        if (ballStatistics != null) {
            restoreBallAndOver();
            Logger.d("RESUME " + ballStatistics.getBall());
            // A mid-over ball such as "4.3" rebuilds the strip with the balls of that over.
            if (ballStatistics.getBall().contains(".")) {
                buildBallTypeTexts();
            }

            // A whole-over ball such as "5" leaves the strip empty for the next over when it
            // counted as a legal ball; when it did not count, the over is rebuilt as well.
            if (ballTypeTexts != null && ballTypeTexts.size() == 0 && !ballStatistics.getBall().contains(".") && ballStatistics.getIsCountBall() == 0) {
                buildBallTypeTexts();
            }
        }

        // A missing batsman is asked for before a missing bowler.
        if (needsNewBatsmen()) {
            openTeamPlayerSelection();
        } else if (bowler == null) {
            openBowlerSelection();
        }

        // Tells the server without prompting again, since the prompts above were already made.
        resumeMatch(false);
    }

    /**
     * Sends a pause for a match event. On failure it reopens the event dialog; on success it
     * closes the batting durations, writes an interval note, syncs, and offers to leave, minimise
     * or resume.
     */
    private void pauseMatch(final String event, final String reason) {

        // The event name and the free-text reason both go to the server.
        MatchPauseRequest newRequest = new MatchPauseRequest(String.valueOf(currentMatch.getPkMatchId()), event, reason);

        Logger.d("request " + newRequest.toString());

        // Shares the "set_pause_inning" tag with resumeMatch, so onStop cancels either call.
        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("set_pause_inning", NorviRex.apiWithHeaders.matchPause(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), newRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                if (err != null) {
                    Logger.d("err " + err);
                    AppUtils.showToast(MatchScoreCardActivity.this, err.getMessage(), 1, false);
                    // When the pause came from a match event, the event dialog reopens so that
                    // another event can be chosen.
                    if (isMatchEvent) {
                        FragmentManager fm = getSupportFragmentManager();
                        MatchEventDialogFragment alertDialog = MatchEventDialogFragment.newInstance();
                        alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bat_match_detail", batMatchDetail);
                        bundle.putParcelable("match", currentMatch);
                        alertDialog.setArguments(bundle);
                        alertDialog.show(fm, "fragment_alert");
                    }

                    return;
                }
                // Ends the batting durations at the pause; resumeMatch opens new ones for both
                // batsmen.
                saveBatsmenStats();
                if (baseResponse.getData() != null) {
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    Logger.d("jsonObject " + jsonObject.toString());
                }

                // Lunch, stumps and other count as breaks, which offer only leaving; any other
                // event also offers minimising and resuming.
                boolean isBreak = false;
                if (event.equalsIgnoreCase(getString(R.string.opt_event_Lunch))
                        || event.equalsIgnoreCase(getString(R.string.opt_event_stumps))
                        || event.equalsIgnoreCase(getString(R.string.opt_event_other))) {
                    isBreak = true;
                }

                if (NorviRex.getInstance().cache != null) {
                    int endOfDay = 0;
                    String event1 = event;
                    // Stumps are noted as "End Of Day" with the end-of-day flag set to 1, and an
                    // "other" event stores the typed reason as the note text.
                    if (event.equalsIgnoreCase(getString(R.string.opt_event_stumps))) {
                        event1 = "End Of Day";
                        endOfDay = 1;
                    } else if (event.equalsIgnoreCase(getString(R.string.opt_event_other))) {
                        event1 = reason;
                    }
                    NorviRex.getInstance().cache.insertIntervalNote(scoringRuleData, event1, endOfDay);
                    // Sync without leaving, so that the server holds the pause.
                    startSyncService(false,inningNumber,false);
                }
                final boolean finalIsBreak = isBreak;
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = v.getId();
                        switch (i) {
                            // btnNatural starts a sync with the leave flag; MatchEventReceiver
                            // finishes the activity when that sync succeeds.
                            case R.id.btnNatural:
                                startSyncService(true,inningNumber,false);
                                break;

                            case R.id.btnPositive:
                                // In a break dialog the positive button also leaves; otherwise it
                                // syncs and sends the app to the home screen while this activity
                                // stays alive.
                                if (finalIsBreak) {
                                    startSyncService(true,inningNumber,false);
                                } else {
                                    if (endOfOverPending) {
                                        endOfOverPending = false;
                                    }
                                    startSyncService(false,inningNumber,false);
                                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                                    startMain.addCategory(Intent.CATEGORY_HOME);
                                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(startMain);
                                }
                                break;

                            // btnNegative clears any pending over state and resumes the match with
                            // the player prompts.
                            case R.id.btnNegative:
                                if (endOfOverPending) {
                                    endOfOverPending = false;
                                }
                                resumeMatch(true);
                                break;
                        }
                    }
                };

                if (isBreak) {
                    AppUtils.showCustomAlertDialog(MatchScoreCardActivity.this, getString(R.string.title_match_event), getString(R.string.inning_pause_leave),
                            "*You can resume later", "LEAVE SCORING", "", "", false, onClickListener, true);
                } else {
                    AppUtils.showCustomAlertDialog(MatchScoreCardActivity.this, getString(R.string.title_match_event), getString(R.string.inning_pause_minimise),
                            "*You will lose UNDO operations, if you leave scoring now. But you can resume scoring in any case.",
                            "MINIMISE THE APP", "RESUME SCORING", "LEAVE SCORING", false, onClickListener, false);
                }

            }

        });
    }

    /**
     * Tells the server that scoring resumed. On success it opens a new batting duration for each
     * batsman whose last duration was closed and, when isResumeUi is set, asks for any missing
     * player.
     */
    private void resumeMatch(final boolean isResumeUi) {

        CheckUserTokenRequest newRequest = new CheckUserTokenRequest(String.valueOf(currentMatch.getPkMatchId()), 0);
        Logger.d("request " + newRequest.toString());

        final Dialog dialog = AppUtils.showProgress(this, true);
        // The same tag as pauseMatch, so onStop cancels either.
        ApiCallManager.enqueue("set_pause_inning", NorviRex.apiWithHeaders.matchResume(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), newRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                AppUtils.hideProgress(dialog);
                // On failure only a toast is shown; the durations are not reopened.
                if (err != null) {
                    Logger.d("err " + err);
                    AppUtils.showToast(MatchScoreCardActivity.this, err.getMessage(), 1, false);
                    return;
                }

                // A non-empty batting end time means the batsman's duration was closed, for
                // example by saveBatsmenStats during a pause, so a new one starts.
                if (scoringRuleData.batsmanA != null && !AppUtils.isEmptyString(NorviRex.getInstance().cache.getBattingEndTime(scoringRuleData.match.getPkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                        scoringRuleData.battingTeamMatchDetail.getInning(), scoringRuleData.batsmanA.getPkPlayerId()))) {
                    NorviRex.getInstance().cache.insertBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                            scoringRuleData.batsmanA.getPkPlayerId(), currentMatch.getCurrentInning());
                }

                if (scoringRuleData.batsmanB != null
                        && !AppUtils.isEmptyString(NorviRex.getInstance().cache.getBattingEndTime(scoringRuleData.match.getPkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                        scoringRuleData.battingTeamMatchDetail.getInning(), scoringRuleData.batsmanB.getPkPlayerId()))) {
                    NorviRex.getInstance().cache.insertBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                            scoringRuleData.batsmanB.getPkPlayerId(), currentMatch.getCurrentInning());
                }

                if (baseResponse.getData() != null) {
                    JsonObject jsonObject = (JsonObject) baseResponse.getData();
                    Logger.d("jsonObject " + jsonObject.toString());
                }

                // pauseMatch's resume button passes true; resumeFromSavedState passes false
                // because it has already prompted.
                if (isResumeUi) {
                    if (needsNewBatsmen()) {
                        openTeamPlayerSelection();
                    } else if (bowler == null) {
                        openBowlerSelection();
                    }
                }

            }

        });
    }

    /**
     * Tells the server that the current innings of this match has started for the batting team,
     * with a toast on either outcome.
     */
    private void startInning() {

        SetMatchStartInningRequest newRequest = new SetMatchStartInningRequest(String.valueOf(currentMatch.getPkMatchId()), String.valueOf(batMatchDetail.getFkTeamId()),
                String.valueOf(currentMatch.getCurrentInning()));
        Logger.d("request " + newRequest.toString());

        final Dialog dialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("set_start_inning", NorviRex.apiWithHeaders.setMatchStartInning(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), newRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                // The progress dialog is hidden on both paths.
                if (err != null) {
                    AppUtils.hideProgress(dialog);
                    Logger.d("err " + err);
                    AppUtils.showToast(MatchScoreCardActivity.this, err.getMessage(), 1, false);
                    return;
                }

                // On success the response data must not be null, because it is logged at once.
                JsonObject jsonObject = (JsonObject) baseResponse.getData();
                Logger.d("jsonObject " + jsonObject.toString());
                try {
                    AppUtils.hideProgress(dialog);
                    // The data is parsed again only as a check; malformed text skips the toast and
                    // is only logged.
                    new JSONObject(jsonObject.toString());
                    AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.inning_start), 2, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Tells the server that a team's innings ended, then takes the next step: another team's
     * innings end plus endDay, finishing the screen, the next innings, or the match result.
     */
    private void endInning(int matchId, int currentTeamId, boolean isEndOfDay, String strReason, boolean isAlertSelected) {

        SetMatchStartInningRequest newRequest = new SetMatchStartInningRequest(String.valueOf(matchId), String.valueOf(currentTeamId),
                String.valueOf(currentMatch.getCurrentInning()));
        Logger.d("request " + newRequest.toString());

        final Dialog dialog = AppUtils.showProgress(this, true);
        // The "set_end_inning" tag is cancelled in onStop.
        ApiCallManager.enqueue("set_end_inning", NorviRex.apiWithHeaders.setMatchEndInning(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), newRequest), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                if (err != null) {
                    AppUtils.hideProgress(dialog);
                    Logger.d("err " + err);
                    AppUtils.showToast(MatchScoreCardActivity.this, err.getMessage(), 1, false);
                    return;
                }
                JsonObject jsonObject = (JsonObject) baseResponse.getData();
                Logger.d("END INNING  " + jsonObject.toString());
                try {
                    AppUtils.hideProgress(dialog);
                    new JSONObject(jsonObject.toString());
                    AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.inning_end), 2, false);

                    // isEndOfDay is the inningsBreakInserted value passed by MatchEventReceiver,
                    // and onEndMatch sets it to true.
                    if (isEndOfDay) {
                        // If the bowling side has no innings start time, its start and end are
                        // both stamped now, saved, and its innings is ended on the server too. The
                        // recursive call then finds a start time and goes to endDay.
                        if (NorviRex.getInstance().cache.getInningStartTime(bowlMatchDetail).equalsIgnoreCase("")) {
                            bowlMatchDetail.setInningStartTime(AppUtils.getCurrentDateTime());
                            bowlMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
                            NorviRex.getInstance().cache.updateMatchScore(bowlMatchDetail.getPkMatchDetId(), bowlMatchDetail.getContentValues());
                            endInning(bowlMatchDetail.getFkMatchId(), bowlMatchDetail.getFkTeamId(), isEndOfDay, strReason, isAlertSelected);
                        } else {
                            endDay();
                        }
                    } else {

                        // An empty start time for the bowling side means it has not batted yet.
                        // After the first innings of a one-innings match this leads to
                        // prepareNextInning, while after the second innings the side that batted
                        // first has a start time, so the result is resolved.
                        if (NorviRex.getInstance().cache.getInningStartTime(bowlMatchDetail).equalsIgnoreCase("")) {
                            // isAlertSelected comes from isFirstLoad, which confirmEndInning sets
                            // through onStartNextOver; that path finishes the screen with
                            // RESULT_OK.
                            if (isAlertSelected) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                prepareNextInning();
                            }
                        } else {
                            resolveMatchResult("", strReason, 0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Closes the day: shows the sync bar when online, closes the partnership, writes an "End of
     * Day" note with the end flag, and starts a leave sync.
     */
    private void endDay() {
        if (AppUtils.isNetworkAvailable(this)) {
            progressBarSync.setVisibility(View.VISIBLE);
        }
        // With inningNumber at 1, a successful sync makes MatchEventReceiver open the final
        // scoreboard.
        inningNumber = 1;
        endPartnership(scoringRuleData.partnership);
        NorviRex.getInstance().cache.insertIntervalNote(scoringRuleData, "End of Day", 1);
        isWicketOutType(NorviRex.getInstance().cache.getMatchStatus("MATCH_END"));
        // The leave flag makes the receiver finish the activity when the sync fails.
        startSyncService(true,inningNumber,false);
    }

    /**
     * Opens a batting duration for both batsmen in scoringRuleData and inserts their partnership,
     * which becomes the current one. Both slots must be filled.
     */
    private void savePartnership() {
        NorviRex.getInstance().cache.insertBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                scoringRuleData.batsmanA.getPkPlayerId(), currentMatch.getCurrentInning());
        NorviRex.getInstance().cache.insertBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                scoringRuleData.batsmanB.getPkPlayerId(), currentMatch.getCurrentInning());
        partnership = NorviRex.getInstance().cache.insertPartnershipFromBatsmen(scoringRuleData);

        scoringRuleData.partnership = partnership;
    }

    private void showScoringGuide() {
        // Leaves at once once the guide has been shown.
        if (AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getBoolean(PrefKeys.KEY_SCORING_GUIDE_SHOWN, false)) {
            return;
        }

        // The guide points in turn at seven views: scoring, score, strike, undo, camera, share and
        // settings.
        final com.getkeepsafe.taptargetview.TapTargetSequence showcase = new com.getkeepsafe.taptargetview.TapTargetSequence(this);
        showcase.targets(buildGuideTarget(btnZero, getString(R.string.scoring_help_title), getString(R.string.scoring_help), R.color.guide_white_target_circle_color),
                buildGuideTarget(tvRunStatics, getString(R.string.score_card_help_title), getString(R.string.score_card_help), R.color.guide_black_target_circle_color),
                buildGuideTarget(layPlayerA, getString(R.string.strike_help_title), getString(R.string.strike_help), R.color.guide_black_target_circle_color),
                buildGuideTarget(btnUndo, getString(R.string.undo_help_title), getString(R.string.undo_help), R.color.guide_white_target_circle_color),
                buildGuideTarget(findViewById(R.id.btn_camera), getString(R.string.photos_help_title), getString(R.string.photos_help), R.color.guide_black_target_circle_color),
                buildGuideTarget(findViewById(R.id.btnShare), getString(R.string.share_help_title), getString(R.string.share_help), R.color.guide_white_target_circle_color),
                buildGuideTarget(findViewById(R.id.btn_setting), getString(R.string.settings_help_title), getString(R.string.settings_help), R.color.guide_black_target_circle_color));

        // Cancelling one target moves on to the next instead of ending the guide.
        showcase.continueOnCancel(true);
        // Starts the sequence 1500 ms later on a Handler of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showcase.start();
            }
        }, 1500);


        // The preference is set before the delayed start, so leaving the screen early still counts
        // as shown.
        AppPreferences.getInstance(this, PrefKeys.PREF_NAME).putBoolean(PrefKeys.KEY_SCORING_GUIDE_SHOWN, true);
    }

    /**
     * Builds one guide target. The same colour is used for the target circle, the title and the
     * description; the target can be cancelled and is not transparent.
     */
    private com.getkeepsafe.taptargetview.TapTarget buildGuideTarget(View view, String title, String description, int bkColor) {
        return com.getkeepsafe.taptargetview.TapTarget.forView(view, title, description)
                .outerCircleColor(R.color.guide_outer_circle_color)
                .targetCircleColor(bkColor)
                .titleTextColor(bkColor)
                .descriptionTextColor(bkColor).dimColor(R.color.black)
                .drawShadow(true)
                .cancelable(true)
                .transparentTarget(false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_score_card, menu);
        return true;
    }

    /**
     * Back goes through the same checks as the back button in the toolbar.
     */
    @Override
    public void onBackPressed() {
        confirmLeaveScoring();
    }


    /**
     * Handles a tap on a player layout. Only a slot that is currently the non-striker is offered
     * the strike; a tap on the batsman already on strike does nothing.
     */
    public void onStrikeChangeClick(View view) {
        switch (view.getId()) {
            case R.id.layPlayerA:
                if (striker.getBattingInfo().isNonStriker()) {
                    swapStrike(1);
                }
                break;
            case R.id.layPlayerB:
                if (nonStriker.getBattingInfo().isNonStriker()) {
                    swapStrike(2);
                }
                break;
        }
    }

    /**
     * Asks to confirm, then gives the strike to slot 1 (the striker slot) or slot 2 (the
     * non-striker slot) and saves and redraws. With a batsman missing it only shows an error
     * toast.
     */
    private void swapStrike(final int playerSlot) {

        if (striker != null && nonStriker != null) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            // Setting both flags together keeps exactly one batsman on strike.
                            if (playerSlot == 1) {
                                striker.getBattingInfo().setStriker();
                                nonStriker.getBattingInfo().setNonStriker();
                                updateStrike();
                            } else if (playerSlot == 2) {
                                nonStriker.getBattingInfo().setStriker();
                                striker.getBattingInfo().setNonStriker();
                                updateStrike();
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            };

            String strTitle = getString(R.string.alert_title_strike_change);
            String strDesc = getString(R.string.alert_msg_strike_change);

            AppUtils.showAlertDialog(this, strTitle, strDesc, "YES", "NO", onClickListener, true);
        } else {
            AppUtils.showToast(this, getString(R.string.err_msg_strike_change), 1, true);
        }
    }

    /**
     * Writes both batsmen's strike flags to the database when the cache is present, copies the
     * statics into scoringRuleData, and redraws the highlight.
     */
    private void updateStrike() {
        if (NorviRex.getInstance().cache != null) {

            if (striker != null) {
                NorviRex.getInstance().cache.updatePlayerBatting(striker.getBattingInfo().getPkPlayerBatId(), striker.getBattingInfo().getContentValueStrikeUpdate());
            }
            if (nonStriker != null) {
                NorviRex.getInstance().cache.updatePlayerBatting(nonStriker.getBattingInfo().getPkPlayerBatId(), nonStriker.getBattingInfo().getContentValueStrikeUpdate());
            }
        }
        // Must come before the redraw, because updateBatsmanHighlight reads the batsmen from
        // scoringRuleData.
        saveMatchState();
        updateBatsmanHighlight();
    }

    /**
     * Takes a View, not a MenuItem, and handles the settings, back and camera views by id.
     */
    public void onOptionsItemSelected(View view) {
        switch (view.getId()) {
            // The settings view toggles the drawer at the end edge.
            case R.id.btn_setting:
                if (drawer.isDrawerOpen(GravityCompat.END)) {
                    drawer.closeDrawer(GravityCompat.END);
                } else {
                    drawer.openDrawer(GravityCompat.END);
                }
                break;

            case R.id.btn_back:
                confirmLeaveScoring();
                break;

            // The camera needs the helper and a network connection; offline, only a toast is
            // shown.
            case R.id.btn_camera:
                if (syncTask != null) {
                    if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                        syncTask.onCameraClick();
                    } else {
                        AppUtils.showToast(MatchScoreCardActivity.this,
                                getString(R.string.alert_no_internet_found)
                                , 1, true);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Cancels the tagged calls this screen enqueues for overs, media, innings start and end, and
     * pause or resume.
     */
    @Override
    protected void onStop() {
        ApiCallManager.cancelCall("update_match_over");
        ApiCallManager.cancelCall("upload_media");
        ApiCallManager.cancelCall("set_start_inning");
        ApiCallManager.cancelCall("set_end_inning");
        ApiCallManager.cancelCall("set_pause_inning");
        super.onStop();
    }

    /**
     * value is the event name and title the free-text reason passed to pauseMatch.
     */
    @Override
    public void onEventSelected(String value, String title) {
        pauseMatch(value, title);
    }

    /**
     * Takes a result from the DLS dialog. Types 1 to 3 adopt the new match and batting row and
     * redraw, type 3 also ends the innings with reason "DLS", and type 4 builds the match result
     * text.
     */
    public void onInningResult(int resultType, Match match, MatchScore battingTeamMatchDetail, MatchScore bowlingTeamMatchDetail, int teamWin, int winMargin) {
        currentMatch = match;
        batMatchDetail = battingTeamMatchDetail;
        // The bowling row goes into savedBowlingScore; bowlMatchDetail itself is left as it was.
        savedBowlingScore = bowlingTeamMatchDetail;
        switch (resultType) {
            case 1:
                saveMatchState();
                refreshScoreDisplay();
                break;
            case 2:
                saveMatchState();
                refreshScoreDisplay();
                break;
            case 3:
                saveMatchState();
                refreshScoreDisplay();

                // Ends the innings through onInningEnd with type 0, so the all-out flag is not
                // set.
                onInningEnd("DLS", 0);
                break;
            case 4:
                // A margin of -1 marks a tie.
                if (winMargin == -1) {
                    resolveMatchResult("Tie " + getString(R.string.match_result_end_inning_by_run), "Tie", teamWin);
                } else {
                    // For example, a margin of 12 without a revised target gives "12 runs "
                    // followed by the by-run text; with a revised target the text names the
                    // revised overs and target instead.
                    String matchResult = (winMargin > 1 ? (winMargin + " runs ") : (winMargin + " run ")) + (battingTeamMatchDetail.getRevisedTarget() > 0 ? getString(R.string.match_result_end_inning, battingTeamMatchDetail.getRevisedOvers(), "" + battingTeamMatchDetail.getRevisedTarget()) : getString(R.string.match_result_end_inning_by_run));
                    resolveMatchResult(matchResult, "Resulted", teamWin);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Both buttons only dismiss the alert.
     */
    private void showLowBatteryAlert() {
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                switch (whichButton) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        AppUtils.showAlertDialog(MatchScoreCardActivity.this, getString(R.string.batter_low),
                getString(R.string.batter_low_mesg), "OK", "", positiveListener, true);
    }

    /**
     * Forwards every result to the camera helper first, then answers request 11, the storage
     * request made by checkStoragePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (syncTask != null) {
            syncTask.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == 11) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                AppUtils.showToast(this, getString(R.string.please_continue), 2, true);
            } else {
                AppUtils.showToast(this, getString(R.string.permission_not_granted), 3, true);
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Dispatches each drawer item to its dialog or screen, then closes the drawer for all items.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.navScoreBoard) {
            openScoreBoard();
        } else if (id == R.id.navChangeMaxOvers) {
            NorviRex.getInstance();
            // Match overs can be changed only while the bowling side has no innings result, for
            // example not during the second innings of a one-innings match.
            if (NorviRex.cache
                    .getInningResult(bowlMatchDetail)
                    .equalsIgnoreCase("")) {

                FragmentManager fm = getSupportFragmentManager();
                ChangeMaxOverFragment changeOver = ChangeMaxOverFragment.newInstance();
                Bundle args = new Bundle();
                // The dialog gets the over of the last ball, or 0 before the first ball, plus the
                // match overs as an integer, so getOvers must hold a whole number here.
                args.putInt("over_completed", ballStatistics != null ? ballStatistics.getCurrentOver() : 0);
                args.putInt("match_overs", Integer.parseInt(currentMatch.getOvers()));
                changeOver.setArguments(args);
                changeOver.setCancelable(false);
                changeOver.show(fm, "fragment_alert");
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.max_over_change_validation_msg), 1, false);
            }

        } else if (id == R.id.navReplaceBowler) {
            // Without a current bowler this is an ordinary bowler choice; with one, the bowler is
            // replaced.
            if (bowler == null) {
                this.openBowlerSelection();
            } else {
                NorviRex.getInstance();
                NorviRex.cache
                        .deleteDuplicateBowlingInfo(bowler.getBowlingInfo().getFkMatchId(),
                                bowler.getBowlingInfo().getFkTeamId(),
                                currentMatch.getCurrentInning());

                // Tells the bowler result (request 4) to remember the old bowler and skip the
                // new-over strike swap.
                isBowlerChanged = true;

                Intent selectPlayer = new Intent(MatchScoreCardActivity.this, TeamPlayerActivity.class);
                selectPlayer.putExtra("select_bowler", "ReplaceBowler");
                selectPlayer.putExtra("team_name", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
                selectPlayer.putExtra("teamId", bowlMatchDetail.getFkTeamId());
                selectPlayer.putExtra("bowler_id", bowler != null ? bowler.getPkPlayerId() : 0);
                selectPlayer.putExtra("next_over", batMatchDetail.getOversPlayed());
                selectPlayer.putExtra("match_id", bowlMatchDetail.getFkMatchId());
                selectPlayer.putExtra("bat_match_detail", batMatchDetail);
                selectPlayer.putExtra("match", currentMatch);
                selectPlayer.putExtra("current_inning", currentMatch.getCurrentInning());
                // Request 4 is the same one used by over completion, so both share
                // onActivityResult's bowler handling.
                startActivityForResult(selectPlayer, 4);
            }
        } else if (id == R.id.navChangeKeeper) {
            // The keeper picker returns through request 8, which calls changeWicketKeeper.
            Intent selectPlayer = new Intent(MatchScoreCardActivity.this, TeamPlayerActivity.class);
            selectPlayer.putExtra("select_bowler", "Change Keeper");
            selectPlayer.putExtra("team_name", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
            selectPlayer.putExtra("teamId", bowlMatchDetail.getFkTeamId());
            selectPlayer.putExtra("next_over", batMatchDetail.getOversPlayed());
            selectPlayer.putExtra("match_id", bowlMatchDetail.getFkMatchId());
            selectPlayer.putExtra("bat_match_detail", batMatchDetail);
            selectPlayer.putExtra("match", currentMatch);
            selectPlayer.putExtra("current_inning", currentMatch.getCurrentInning());
            startActivityForResult(selectPlayer, 8);

        } else if (id == R.id.navReplaceBatsMan) {
            // With both slots empty the batsman picker opens; otherwise the replace dialog asks
            // which one to swap.
            if (scoringRuleData.batsmanA == null && scoringRuleData.batsmanB == null) {
                openTeamPlayerSelection();
            } else {

                showReplaceBatsmanDialog();
            }

        } else if (id == R.id.navRetiredHurt) {
            // Sets the flag and then simulates a tap on Out, so the dismissal screen opens in
            // retired-hurt mode through the usual checks; onResume clears the flag.
            isRetiredHurt = true;
            btnOut.callOnClick();
        } else if (id == R.id.navTakeMediaOftheMatch) {
            // The media screen answers with request 100.
            Intent i = new Intent(MatchScoreCardActivity.this, ShareMediaActivity.class);
            i.putExtra("FromShare", true);
            i.putExtra("match_id", bowlMatchDetail.getFkMatchId());
            startActivityForResult(i, 100);
        } else if (id == R.id.navShareScore) {
            // Share needs the network because the text comes from the mini scorecard call.
            if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                refreshMiniScore();
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.alert_no_internet_found), 1, true);
            }
        } else if (id == R.id.navEndInnings) {
            // A one-innings match uses the end-innings dialog; a two-innings match uses the
            // declare dialog.
            if (currentMatch.getInning() == 1) {
                FragmentManager fm = getSupportFragmentManager();
                EndInningDialogFragment endInning = EndInningDialogFragment.newInstance("End Innings");
                Bundle args = new Bundle();
                args.putParcelable("bat_match_detail", batMatchDetail);
                args.putParcelable("match", currentMatch);
                endInning.setArguments(args);
                endInning.setCancelable(false);
                endInning.show(fm, "fragment_alert");
            } else {
                showDeclareInningDialog();
            }
        } else if (id == R.id.navEvent) {
            // Events need the network because pauseMatch calls the server.
            if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                FragmentManager fm = getSupportFragmentManager();
                MatchEventDialogFragment matchEvent = MatchEventDialogFragment.newInstance();
                matchEvent.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                Bundle args = new Bundle();
                args.putParcelable("bat_match_detail", batMatchDetail);
                args.putParcelable("match", currentMatch);
                matchEvent.setArguments(args);
                matchEvent.setCancelable(false);
                matchEvent.show(fm, "fragment_alert");
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.alert_no_internet_found), 1, true);
            }
        } else if (id == R.id.navEndMatch) {
            showEndMatchConfirmDialog();
        } else if (id == R.id.navPenaltyRuns) {
            FragmentManager fm = getSupportFragmentManager();
            Bundle args = new Bundle();

            args.putParcelable("team_A", teamA);
            args.putParcelable("team_B", teamB);
            // The penalty dialog reports back to onPenaltyConfirmed on this activity.
            PenaltyRunFragment matchPenaltyRun = PenaltyRunFragment.newInstance(this);
            matchPenaltyRun.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            matchPenaltyRun.setArguments(args);
            matchPenaltyRun.setCancelable(false);
            matchPenaltyRun.show(fm, "fragment_alert");
        } else if (id == R.id.navShareApp) {
            AppUtils.shareText(MatchScoreCardActivity.this, null,
                    "text/plain",
                    "Share Via",
                    getString(R.string.share_app_text),
                    true, "App share", getString(com.norvirex.jcc.R.string.app_name));
        } else if (id == R.id.navHelp) {
            // Help resets the preference, so showScoringGuide runs the guide again.
            AppPreferences.getInstance(MatchScoreCardActivity.this, PrefKeys.PREF_NAME).putBoolean(PrefKeys.KEY_SCORING_GUIDE_SHOWN, false);
            showScoringGuide();
        } else if (id == R.id.navSettings) {
            // Settings for this match open as a dialog tagged with the menu title.
            MatchSettingsFragment setting = MatchSettingsFragment.newInstance(currentMatch.getPkMatchId());
            setting.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            setting.setCancelable(false);
            setting.show(getSupportFragmentManager(), getString(R.string.mnu_match_settings));
        } else if (id == R.id.navOfficials) {
            // Match officials are chosen on their own screen and need the network.
            if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                Intent intent = new Intent(MatchScoreCardActivity.this, MatchOfficialSelectionActivity.class);
                intent.putExtra("match_id", currentMatch.getPkMatchId());
                intent.putExtra("extra_ground_id", currentMatch.getFkGroundId());
                startActivity(intent);
                AppUtils.startActivityAnimation(MatchScoreCardActivity.this, true);
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.alert_no_internet_found), 1, true);
            }
        } else if (id == R.id.navMatchNotes) {
            // Match notes get both score rows and the match.
            FragmentManager fm = getSupportFragmentManager();
            MatchNotesDialogFragment matchNotes = MatchNotesDialogFragment.newInstance(getString(R.string.match_notes));
            Bundle args = new Bundle();
            args.putParcelable("bat_match_detail", batMatchDetail);
            args.putParcelable("bowl_match_detail", bowlMatchDetail);
            args.putParcelable("match", currentMatch);
            matchNotes.setArguments(args);
            matchNotes.setCancelable(false);
            matchNotes.show(fm, "fragment_alert");
        } else if (id == R.id.navDLMethod) {
            // The DLS dialog gets both score rows and both teams.
            FragmentManager fm = getSupportFragmentManager();
            DLMethodDialogFragment DLMethod = DLMethodDialogFragment.newInstance(getString(R.string.match_notes));
            Bundle args = new Bundle();
            args.putParcelable("bat_match_detail", batMatchDetail);
            args.putParcelable("bowl_match_detail", bowlMatchDetail);
            args.putParcelable("match", currentMatch);
            args.putParcelable("team_A", teamA);
            args.putParcelable("team_B", teamB);
            DLMethod.setArguments(args);
            DLMethod.setCancelable(false);
            DLMethod.show(fm, "fragment_alert");
        } else if (id == R.id.navModifySquad) {
            // Changing the squad needs the network and opens the team screen in change mode.
            if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                Intent intent = new Intent(MatchScoreCardActivity.this, MatchTeamActivity.class);
                intent.putExtra("matchId", currentMatch.getPkMatchId());
                intent.putExtra("team1", AppUtils.getTeamName(currentMatch, batMatchDetail));
                intent.putExtra("team2", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
                intent.putExtra("team_A", batMatchDetail.getFkTeamId());
                intent.putExtra("team_B", bowlMatchDetail.getFkTeamId());
                intent.putExtra("change_playing_squad", true);

                startActivity(intent);
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.alert_no_internet_found), 1, true);
            }
        }

        // Closes the drawer whatever item was chosen.
        drawer.closeDrawer(navigationView);
        return true;
    }

    /**
     * Ends the batting side's innings by declaration. In a third innings where the side still
     * trails, the match ends by an innings at once; otherwise the row is stamped and saved, and
     * the innings end runs through the sync or, offline, directly.
     */
    public void declareInnings(boolean isDeclared, int declareType) {
        if (isDeclared) {
            // Closes the batting durations before the innings ends.
            saveBatsmenStats();
            if (currentMatch.getCurrentInning() == 3 && batMatchDetail.getTrailBy() > 0) {
                NorviRex.getInstance();
                int teamOnScore = NorviRex.cache.getTotalRunsForTeam(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                NorviRex.getInstance();
                // runs is the bowling side's match total minus the batting side's. For example,
                // 400 against 350 gives 50, shown as "an innings and 50 runs".
                int runs = teamOnScore - NorviRex.cache.getTotalRunsForTeam(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                String matchResult;
                String matchWonBy;
                // Equal match totals draw the match with no winner id.
                if (runs == 0) {
                    ballIndex = 0;
                    matchResult = "Drawn";
                    matchWonBy = "Drawn";
                } else {
                    // The winner goes to ballIndex, which showEndMatchFragment reads: the bowling
                    // side's match-detail id, not its team id.
                    ballIndex = bowlMatchDetail.getPkMatchDetId();
                    matchResult = "Resulted";
                    matchWonBy = "an innings and " + (runs > 1 ? runs + " runs" : runs + " run");
                }
                showEndMatchFragment(matchWonBy, matchResult);
            } else {
                // The declare type from the dialog is stored with the end time.
                batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
                batMatchDetail.setIsDeclare(declareType);
                NorviRex.getInstance();
                NorviRex.cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());
                if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                    progressDialog = AppUtils.showProgress(MatchScoreCardActivity.this, true);
                    Logger.d("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId()
                            + "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId());

                    inningsBreakInserted = false;
                    inningEndReason = getString(R.string.opt_innings_declared);
                    isFirstLoad = false;
                    // The innings-end flag makes MatchEventReceiver call endInning with the
                    // declared reason after the sync.
                    startSyncService(false, inningNumber, true);
                } else {
                    AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.alert_no_internet_found), 1, false);
                    // Offline, the next innings is prepared without telling the server.
                    prepareNextInning();
                }
            }
        }
    }

    /**
     * The declare dialog reports back through the same listener as the end-innings dialog.
     */
    private void showDeclareInningDialog() {
        FragmentManager fm = getSupportFragmentManager();
        DeclareInningFragment editPlayerNameFragment = DeclareInningFragment.newInstance(this);
        editPlayerNameFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        editPlayerNameFragment.show(fm, "fragment_alert");
    }

    /**
     * Lets the scorer pick which batsman to replace, then opens the batting team's picker with
     * request 5; the choice is kept in selectedBatsmanId and selectedBatsmanName.
     */
    private void showReplaceBatsmanDialog() {
        // Both batsmen are needed, because each card shows one of them.
        if (striker == null || nonStriker == null) {
            AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.error_replace_batsman), 1, true);
            return;
        }
        // Cleared so a choice from an earlier dialog cannot carry over.
        selectedBatsmanId = 0;
        selectedBatsmanName = "";

            AlertDialog.Builder builder = new AlertDialog.Builder(MatchScoreCardActivity.this, R.style.CustomAlertDialogStyle);
            View view = getLayoutInflater().inflate(R.layout.raw_dialog_strike_change, null);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            TextView title = (TextView) view.findViewById(R.id.tvTitle);
            title.setText(getString(R.string.title_select_batsman_for_replace));

        // Card 1 is the striker slot and card 2 the non-striker slot, whoever is on strike.
        final View batsman1View = view.findViewById(R.id.viewBatsman1);
        final View batsman2View = view.findViewById(R.id.viewBatsman2);

            batsman1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedBatsmanId = striker.getPkPlayerId();
                    selectedBatsmanName = striker.getName();
                    highlightBatsmanCard(batsman1View);
                    unhighlightBatsmanCard(batsman2View);
                }
            });

            batsman2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedBatsmanId = nonStriker.getPkPlayerId();
                    selectedBatsmanName = nonStriker.getName();

                    highlightBatsmanCard(batsman2View);
                    unhighlightBatsmanCard(batsman1View);
                }
            });

        ImageView imgPlayer1 = (ImageView) batsman1View.findViewById(R.id.imgPlayer);
        ImageView imgPlayer2 = (ImageView) batsman2View.findViewById(R.id.imgPlayer);

        TextView tvPlayerName1 = (TextView) batsman1View.findViewById(R.id.tvPlayerName);
        TextView tvPlayerName2 = (TextView) batsman2View.findViewById(R.id.tvPlayerName);

        tvPlayerName1.setText(striker.getName());
        tvPlayerName2.setText(nonStriker.getName());

        AppUtils.loadImage(this, striker.getPhoto(), imgPlayer1, false, false, -1, false, null, "m", "user_profile/");
        AppUtils.loadImage(this, nonStriker.getPhoto(), imgPlayer2, false, false, -1, false, null, "m", "user_profile/");

        Button btnNegative = (Button) view.findViewById(R.id.btnNegative);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button btnPositive = (Button) view.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Without a choice the dialog is already closed and only a toast follows.
                if (selectedBatsmanId != 0) {
                    Intent intent = new Intent(MatchScoreCardActivity.this, TeamPlayerActivity.class);
                    intent.putExtra("select_bowler", "ReplaceBatsman");
                    intent.putExtra("team_name", AppUtils.getTeamName(currentMatch, batMatchDetail));
                    intent.putExtra("teamId", batMatchDetail.getFkTeamId());
                    intent.putExtra("match_id", batMatchDetail.getFkMatchId());
                    intent.putExtra("bat_match_detail", batMatchDetail);
                    // The picker shows the name of the batsman being replaced.
                    intent.putExtra("extra_batsman_name", selectedBatsmanName);
                    intent.putExtra("match", currentMatch);
                    intent.putExtra("current_inning", currentMatch.getCurrentInning());
                    startActivityForResult(intent, 5);
                } else {
                    AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.msg_select_batsman_for_replace), 1, false);
                }
            }
        });
        dialog.show();
    }

    /**
     * Checks the network, then fetches the mini scorecard to share.
     */
    public void refreshMiniScore(){
        if (AppUtils.isNetworkAvailable(this)) {
            fetchMiniScorecard();
        } else {
            AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, true);
        }
    }

    /**
     * Fetches the mini scorecard and offers its "share_message" in a share dialog. Errors and
     * empty data end silently, and a missing key gives an empty message.
     */
    private void fetchMiniScorecard() {

        ApiCallManager.enqueue("get_mini_score", NorviRex.apiWithHeaders.getMiniScorecard(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), currentMatch.getPkMatchId() + ""), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                if (errorResponse != null) {
                    Logger.d("err " + errorResponse);
                    return;
                }

                JsonObject jsonObject = (JsonObject) baseResponse.getData();

                if (jsonObject == null) {
                    return;
                }
                Logger.d("jsonObject " + jsonObject.toString());

                final String shareMessage;
                JSONObject object;
                try {
                    object = new JSONObject(jsonObject.toString());
                    shareMessage = object.optString("share_message");
                    showShareScoreDialog(shareMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showShareScoreDialog(final String shareMessage) {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the share button acts; the dialog has no negative button.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();

                        AppUtils.shareText(MatchScoreCardActivity.this, null, "text/plain", getString(R.string.alert_title_share_score),
                                shareMessage, true, "Score share", getString(R.string.tab_title_scorecard));
                        break;
                }
            }
        };

        AppUtils.showAlertDialog(this, getString(R.string.alert_title_share_score), shareMessage,
                getString(R.string.btn_share), "", dialogClickListener, true);
    }

    /**
     * Refreshes the strip and starts a sync whenever the strip size is a multiple of
     * matchSyncBall. Offline, it writes the sync file instead when storage may be used.
     */
    private void syncBallsToServer() {
        ballAdapter.setBallTypes(ballTypeTexts);
        if (ballTypeTexts != null && ballTypeTexts.size() > 0) {
            lvItems.scrollToPosition(ballTypeTexts.size() - 1);
            Logger.d("SYNC BALL " + MatchScoreCardActivity.matchSyncBall);
            // Replaced before the modulo, because x % 0 throws ArithmeticException.
            if (matchSyncBall == 0) {
                matchSyncBall = 2;
            }
            Logger.d("SYNC COND " + (ballTypeTexts.size() % matchSyncBall));
            // With matchSyncBall 2, strips of 2, 4 and 6 balls sync. The strip restarts with each
            // over, so the count restarts too.
            if (ballTypeTexts.size() % matchSyncBall == 0) {
                if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                    Logger.d("SYNC INTERNET " + (ballTypeTexts.size() % matchSyncBall));
                    progressBarSync.setVisibility(View.VISIBLE);
                    startSyncService(false, inningNumber, false);
                } else {
                    // Offline, the snapshot goes to the sync file, and only after storage
                    // permission is granted.
                    if (shouldSendSyncData(this)) {
                        sendSyncData();
                    }
                }
            }
        }
    }

    /**
     * Decides whether undo may remove the last ball. Undo is refused at the stored stat id, and,
     * while teamA is still the side that was batting when the screen opened, also before any ball
     * or at the ball matching resumeOver.
     */
    private boolean isBallChanged() {
        String prevBall = "";
        if (ballStatistics != null) {
            prevBall = ballStatistics.getBall();
            // No undo past the ball whose stat id is stored
            if (lastMatchStatId.length() > 0 && lastMatchStatId.equalsIgnoreCase(ballStatistics.getPkMatchStatId() + "")) {
                return false;
            }

            // Whole-over ball strings such as "5" become "5.0" so they compare equal with a
            // resumeOver stored in "over.ball" form; the bare "5" is compared too.
            if (!ballStatistics.getBall().contains(".")) {
                prevBall = ballStatistics.getBall() + ".0";
            }
        }

        // A different batting side from the one at open always allows undo, even without a stored
        // ball.
        if (teamA != null && teamA.getPk_teamID() == currentTeamId && ballStatistics == null) {
            return false;
        } else if (teamA != null && teamA.getPk_teamID() == currentTeamId && (resumeOver.equalsIgnoreCase(prevBall) || resumeOver.equalsIgnoreCase(ballStatistics.getBall()))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles the undo tap. It first asks for any missing batsman or bowler, then refuses before
     * the first ball or at the resume point, and otherwise confirms before undoLastBall.
     */
    public void btnUndoClick(View view) {
        if (needsNewBatsmen()) { openTeamPlayerSelection();
            return;
        } else if (bowler == null) { openBowlerSelection();
            return;
        } else if (bowler == null && striker == null && nonStriker == null) {
            if (progressDialog2 != null) AppUtils.dismissDialog(progressDialog2);
            endPartnership(scoringRuleData.partnership);

            startSyncService(false, inningNumber, false);
            // intent for change current inning
            Intent innintIntent = new Intent(MatchScoreCardActivity.this, StartInningsActivity.class);
            innintIntent.putExtra("match", currentMatch);
            innintIntent.putExtra("bat_match_detail", batMatchDetail);
            innintIntent.putExtra("bowl_match_detail", bowlMatchDetail);
            innintIntent.putExtra("team_A", teamA);
            innintIntent.putExtra("team_B", teamB);
            innintIntent.putExtra("FromStartMatch", true);
            innintIntent.putExtra("extra_change_inning", true);
            innintIntent.putExtra("match_sync_ball", matchSyncBall);
            startActivity(innintIntent);
            finish();
            return;
        }

        Logger.e("resumeOver", "= " + resumeOver);
        // Nothing scored yet means nothing to undo.
        if (isMatchNotStarted()) {
            AppUtils.showToast(this, getString(R.string.undo_mesg), 1, false);
            return;
        } else if (isBallChanged()) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            undoLastBall();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                }
            };

            AppUtils.showAlertDialog(MatchScoreCardActivity.this, getString(R.string.undo_title), getString(R.string.alert_msg_confirmed_undo), "YES", "NO", dialogClickListener, true);
        } else {
            // The same message is shown when undo is refused at the resume point.
            AppUtils.showToast(this, getString(R.string.undo_mesg), 1, false);
        }
    }

    /**
     * Handles back and the back button. If the innings is ending, it resolves the result or asks
     * to end the innings; an open drawer is closed; otherwise it asks to leave and then syncs with
     * the leave flag or offers to minimise offline.
     */
    public void confirmLeaveScoring() {

        // Clears the super-over choice before any result is worked out again.
        isSuperOver = false;

        // Handle an ending innings first
        if (isInningsEnding()) {

            // A decided match goes straight to its result; otherwise the scorer is asked to end
            // the innings, so back cannot leave while an innings is ending.
            if (isMatchDecided()) {
                proceedToNextOver();
            } else {
                confirmEndInning();
            }
            return;
        }

        // Close the drawer if it is open
        if (drawer.isDrawerOpen(5)) {
            drawer.closeDrawers();
            return;
        }

        // Normal leave scoring flow
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();

                        // Duplicate bowling rows are removed only when a bowler is set and both
                        // runs and overs are non-zero.
                        if (bowler != null && batMatchDetail.getTotalRun() != 0 && !batMatchDetail.getOversPlayed().equalsIgnoreCase("0") && !batMatchDetail.getOversPlayed().equalsIgnoreCase("0.0")) {
                            NorviRex.getInstance();
                            NorviRex.cache.deleteDuplicateBowlingInfo(bowler.getBowlingInfo().getFkMatchId(), bowler.getBowlingInfo().getFkTeamId(), currentMatch.getCurrentInning());
                        }

                        // MatchEventReceiver finishes the activity when this leave sync succeeds.
                        if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                            progressDialog = AppUtils.showProgressDialog(MatchScoreCardActivity.this, true);
                            startSyncService(true, inningNumber, false);
                        } else {
                            // Offline, the sync file is written and the minimise dialog shown, if
                            // storage may be used.
                            showMinimiseDialog();
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AppUtils.showAlertDialog(MatchScoreCardActivity.this,
                getString(R.string.leve_scoring_title),
                getString(R.string.alert_msg_confirmed_leave_scoring),
                "YES", "NO",
                dialogClickListener, true);
    }

    /**
     * Asks to end the innings and, on yes while online, ends it through onStartNextOver(true),
     * which leads to finishing the screen or the next innings after the sync.
     */
    public void confirmEndInning() {

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();

                        if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {
                                onStartNextOver(true);
                        } else {
                            AppUtils.showToast(MatchScoreCardActivity.this,
                                    getString(R.string.alert_no_internet_found),
                                    1, false);
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        NorviRex.getInstance();
        int wicketBatsmen = NorviRex.cache.getAvailableSquadCount(
                batMatchDetail.getFkMatchId(),
                batMatchDetail.getFkTeamId(),
                batMatchDetail.getInning()
        );

        // Uses the all-out message when wickets reach the available squad minus one. For example,
        // 10 wickets with 11 available ask to end the innings as all out.
        String msg = batMatchDetail.getTotalWicket() >= (wicketBatsmen - 1) ?
                getString(R.string.want_end_inning_all_out, AppUtils.getTeamName(currentMatch, batMatchDetail)) :
                getString(R.string.want_end_inning);

        AppUtils.showAlertDialog(MatchScoreCardActivity.this,
                getString(R.string.leve_scoring_title),
                msg,
                "YES", "NO",
                dialogClickListener, true);
    }

    /**
     * Writes the sync file and offers to finish or minimise. Both happen only when storage
     * permission is already granted; otherwise checkStoragePermission shows its request instead.
     */
    public void showMinimiseDialog() {
        View.OnClickListener okPositiveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    // btnNegative finishes with RESULT_OK, and btnPositive sends the app to the
                    // home screen.
                    case R.id.btnNegative:
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    case R.id.btnPositive:
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        break;

                }
            }
        };

        if (shouldSendSyncData(this)) {
            sendSyncData();
            AppUtils.showCustomAlertDialog(MatchScoreCardActivity.this, getString(R.string.leve_scoring_no_internet_title), getString(R.string.leve_scoring_no_internet_msg), "", "OK, minimise", "", "", true, okPositiveClickListener, true);
        }
    }

    /**
     * Removes the last ball. The undo helper restores scoringRuleData, the stored ball is deleted,
     * the statics and counters follow the restored ball, the screen is redrawn, the strip loses
     * its last label, and a sync may start.
     */
    private void undoLastBall() {
        if (ballStatistics != null) {
            Logger.d("BEFORE UNDO BALL " + ballInOver);
            Logger.d("BEFORE UNDO OVER " + currentOver);
            // The undo helper is given the text of the ball being removed, and returns the rule
            // data as it was before that ball.
            scoringRuleData = matchState.undoBall(ballStatistics.getBall(), scoringRuleData);

            // When the restored data carries a previous bowler and the restored ball was a legal
            // one, the bowler change is undone too: the strike flags flip and the previous bowler
            // becomes the bowler again.
            if (scoringRuleData.prevBowler != null && scoringRuleData.currentBall != null && (scoringRuleData.currentBall.getIsCountBall() == 1)) {
                Logger.d("scoringRuleData.prevBowler " + scoringRuleData.prevBowler.getName());
                if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                    scoringRuleData.batsmanA.getBattingInfo().setNonStriker();
                    scoringRuleData.batsmanB.getBattingInfo().setStriker();
                } else {
                    scoringRuleData.batsmanA.getBattingInfo().setStriker();
                    scoringRuleData.batsmanB.getBattingInfo().setNonStriker();
                }

                // The undo data is first brought up to date, so a further undo still knows the
                // bowler being replaced.
                undoRuleData.previousBowler = scoringRuleData.prevBowler;
                undoRuleData.bowler = scoringRuleData.bowler;
                undoRuleData.playerA = scoringRuleData.batsmanA;
                undoRuleData.playerB = scoringRuleData.batsmanB;
                undoRuleData.battingTeamMatchDetail = scoringRuleData.battingTeamMatchDetail;
                undoRuleData.bowlingTeamMatchDetail = scoringRuleData.bowlingTeamMatchDetail;
                undoRuleData.match = scoringRuleData.match;

                scoringRuleData.bowler = scoringRuleData.prevBowler;
                scoringRuleData.prevBowler = null;
            }
            // The stored ball is deleted after the helper has read it.
            NorviRex.getInstance();
            NorviRex.cache.deleteLastBallStatistics();

            // Copies the restored data into the statics and redraws.
            loadMatchState();

            ballStatistics = scoringRuleData.currentBall;
            // Recomputes the over and ball counters from the restored last ball.
            updateBallAndOverFromUndo();

            updateBatsmanHighlight();
            tvRunStatics.setText(batMatchDetail.getTotalRun() + "/" + batMatchDetail.getTotalWicket());
            updateOversText();
            updateBowlerAndTarget();

            // Drops the label of the removed ball from the strip.
            if (ballTypeTexts.size() > 0)
                ballTypeTexts.remove(ballTypeTexts.size() - 1);
            // After either branch scoringRule is null; buildBallTypeTexts fills the strip from the
            // database only if removing the label left it empty.
            if (isBallChanged()) {
                scoringRule = null;
                buildBallTypeTexts();
            }

            if (scoringRule != null) {
                buildBallTypeTexts();
                if (!isBallChanged()) {
                    scoringRule = null;
                }
            }

            // The strip size has changed, so the sync-every-N check runs again.
            syncBallsToServer();
            Logger.d("AFTER UNDO BALL " + ballInOver);
            Logger.d("AFTER UNDO OVER " + currentOver);

        } else {
            AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.undo_mesg), 1, false);
        }

    }

    /**
     * For example, "<toss team> <toss_detail text> <decision>", shown in the first innings.
     */
    private String getTossDetail() {
        String toss = AppUtils.getTossTeamName(currentMatch) + " " + getString(R.string.toss_detail) + " " + AppUtils.getTossDecision(currentMatch);
        return toss;
    }


    /**
     * Sets the counters for the ball after the stored one. For example, overs "5.3" with a legal
     * last ball "5.3" give currentOver 6 and ballInOver 4, so the next ball is "5.4"; a legal
     * "5.5" wraps to ballInOver 0 and currentOver 7, so the next ball is "6".
     */
    private void restoreBallAndOver() {
        Logger.e("setBallAndOver", "= " + currentOver);
        // A fractional overs value takes the ball position from the last ball's text; whole overs
        // start the next over at position 0.
        if (batMatchDetail.getOversPlayed().contains(".")) {

            if (ballStatistics.getBall().contains(".")) {
                currentOver = Integer.parseInt(ballStatistics.getBall().split("\\.")[0]);
                ballInOver = Integer.parseInt(ballStatistics.getBall().split("\\.")[1]);
                currentOver += 1;
            } else {
                currentOver = Integer.parseInt(ballStatistics.getBall());
                ballInOver = 0;
                currentOver += 1;
            }
        } else {
            // For whole overs such as "6", the ball position is reset and the over comes from the
            // whole part of the last ball.
            ballInOver = 0;
            if (ballStatistics.getBall().contains(".")) {
                currentOver = Integer.parseInt(ballStatistics.getBall().split("\\.")[0]);
            } else
                currentOver = Integer.parseInt(ballStatistics.getBall());

            currentOver += 1;
        }

        Logger.e("RESUME ", "BALL " + ballInOver);
        // Only a legal ball moves the position on; an extra leaves the next ball at the same text.
        if (ballStatistics.getIsCountBall() == 1)
            ballInOver += 1;
        Logger.e("RESUME ", "BALL>> " + ballInOver);
        // Six legal balls complete the over: the position wraps to 0 and the over moves on.
        if (ballInOver >= 6) {
            ballInOver = 0;
            currentOver += 1;
        }
        Logger.e("end setBallAndOver", "= " + currentOver);
    }


    /**
     * Sets the counters after an undo from the restored last ball. For example, a legal "2.3"
     * gives currentOver 3 and then, through advanceBall, ballInOver 4; a whole-over ball asks the
     * database how many balls that over holds. With no ball left, both counters go back to 1.
     */
    private void updateBallAndOverFromUndo() {
        Logger.e("setBallAndOverFromUndo", "= " + currentOver);
        if (ballStatistics != null) {
            Logger.e("currentBall", "= " + ballStatistics.getBall());

            String currentBall = ballStatistics.getBall();
            if (currentBall.contains(".")) {
                currentOver = Integer.parseInt(ballStatistics.getBall().split("\\.")[0]);
                ballInOver = Integer.parseInt(ballStatistics.getBall().split("\\.")[1]);
                currentOver++;
                Logger.e("SETBALLANDOVERFROMUNDO ", "BALL " + ballInOver);
                Logger.d("currentBall.getExtraTypeRun() RUN " + ballStatistics.getExtraTypeRun());
                Logger.d("currentBall.getFk_DismissTypeID()DismissTypeID " + ballStatistics.getFkDismissTypeID());
                // advanceBall moves the position on and wraps at 6, just as scoring does.
                if (ballStatistics.getIsCountBall() == 1) {
                    advanceBall();
                }
                Logger.e("SETBALLANDOVERFROMUNDO ", "BALL>> " + ballInOver);
            } else {
                currentOver = Integer.parseInt(ballStatistics.getBall());
                Logger.d("currentBall done operation = " + currentOver);
                Logger.v("currentBall", "= " + ballStatistics.getBall());
                // Queried before the increment below, so the count is for the over named in the
                // ball's text.
                ballInOver = NorviRex.getInstance().cache.getBallsBowledInOver(currentMatch.getPkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning(), currentOver);
                currentOver++;
                Logger.v("ball", "= " + ballInOver);
            }
        } else {
            // No ball left means the innings restarts at "0.1".
            ballInOver = 1;
            currentOver = 1;
        }
        Logger.d("done operation BallAndOverFromUndoE = " + currentOver);
    }

    /**
     * Fills an empty strip with labels for every stored ball of the last ball's over in this
     * innings. It does nothing when the strip already has labels or there is no last ball.
     */
    private void buildBallTypeTexts() {
        if (ballTypeTexts.size() == 0 && ballStatistics != null) {
            for (BallStatistics ballItem : NorviRex.getInstance().cache.getBallStatisticsForOver(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), ballStatistics.getCurrentOver(), currentMatch.getCurrentInning())) {
                BallTypeText item = new BallTypeText();

                if (ballItem.getFkExtraTypeId() == 1 || ballItem.getFkExtraTypeId() == 8) {  //wide ball
                    if (ballItem.getIsOut() == 1) {  //wide ball with wicket
                        item.setText("OUT");
                        item.setType("wicket");
                        item.setExtraType("wide_ball");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else if (ballItem.getFkDismissTypeID() == 13) { // wide ball with retired hurt
                        item.setText("rh");
                        item.setType("wicket");
                        item.setExtraType("wide_ball");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else {
                        //wide ball without wicket
                        item.setText(ballItem.getExtraRun() + ",wd");
                        item.setType("extra");
                    }
                } else if (ballItem.getFkExtraTypeId() == 2 || ballItem.getFkExtraTypeId() == 6 || ballItem.getFkExtraTypeId() == 7) {  //no ball
                    // A no-ball without a wicket shows its extra runs, or its batted runs when the
                    // extra runs are 0. For example, extra runs 0 and runs 4 give "4,nb".
                    if (ballItem.getIsOut() == 1) {   // no ball with wicket
                        item.setText("OUT");
                        item.setType("wicket");
                        item.setExtraType("no_ball");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else if (ballItem.getFkDismissTypeID() == 13) { //no ball with retired hurt
                        item.setText("rh");
                        item.setType("wicket");
                        item.setExtraType("no_ball");
                        item.setExtraRun(ballItem.getExtraRun());


                    } else {
                        //no ball without wicket
                        item.setText((ballItem.getExtraRun() > 0 ? ballItem.getExtraRun() : ballItem.getRun()) + ",nb");
                        item.setType("extra");
                    }
                } else if (ballItem.getFkExtraTypeId() == 3) {  //leg bye
                    if (ballItem.getIsOut() == 1) {   //leg bye with wicket
                        item.setText("OUT");
                        item.setType("wicket");
                        item.setExtraType("leg_bye");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else if (ballItem.getFkDismissTypeID() == 13) { //leg bye with retired hurt
                        item.setText("rh");
                        item.setType("wicket");
                        item.setExtraType("leg_bye");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else {

                        item.setText(ballItem.getExtraRun() + ",lb");//leg bye without wicket
                        item.setType("extra");
                    }
                } else if (ballItem.getFkExtraTypeId() == 4) { //bye
                    if (ballItem.getIsOut() == 1) { //bye with wicket
                        item.setText("OUT");
                        item.setType("wicket");
                        item.setExtraType("bye");
                        item.setExtraRun(ballItem.getExtraRun());

                    } else if (ballItem.getFkDismissTypeID() == 13) { //bye with retired hurt
                        item.setText("rh");
                        item.setType("wicket");
                        item.setExtraType("bye");
                        item.setExtraRun(ballItem.getExtraRun());


                    } else {
                        item.setText(ballItem.getExtraRun() + ",bye");//bye without wicket
                        item.setType("extra");
                    }
                } else if (ballItem.getFkExtraTypeId() == 0) { //runs
                    if (ballItem.getIsOut() == 1) { //batsman dismissed
                        if (ballItem.getFkDismissTypeID() == 15) {//retired
                            item.setText("Rtd");
                            item.setType("wicket");
                        } else {
                            item.setText("OUT");
                            item.setType("wicket");
                        }
                    } else if (ballItem.getFkDismissTypeID() == 13) { //retired hurt
                        item.setText("rh");
                        item.setType("wicket");
                    } else if (ballItem.getFkDismissTypeID() == 15) {//retired
                        item.setText("Rtd");
                        item.setType("wicket");
                    } else {
                        item.setText(String.valueOf(ballItem.getRun()));  //without wicket
                        if (ballItem.getIsBoundary() == 1) {
                            if (ballItem.getRun() == 4) {  //4 run
                                item.setType("four");
                            } else if (ballItem.getRun() == 6) {  //6 run
                                item.setType("six");
                            }
                        } else {
                            item.setType("run");
                        }
                    }
                }
                // Overrides whatever label the branches above chose, so a run-out with 1 run
                // always reads "1,RO".
                if (ballItem.getFkDismissTypeID() == 6 || ballItem.getFkDismissTypeID() == 18) {//run out
                    item.setText(ballItem.getRun() + ",RO");
                }
                ballTypeTexts.add(item);
            }
        }
    }

    /**
     * Redraws each player line only for slots that are filled, then the total, overs, target and
     * strike highlight.
     */
    public void refreshScoreViews() {
        if (bowler != null) {
            tvBowlerName.setText(bowler.getName());
            tvBowlerStat.setText(bowler.getBowlingInfo().getOvers() + "-" + bowler.getBowlingInfo().getMaidens() + "-"
                    + bowler.getBowlingInfo().getRun() + "-" + bowler.getBowlingInfo().getWickets());
        }
        if (striker != null) {
            tvStrikerName.setText(striker.getName());
            tvStrikerRunAndBall.setText(striker.getBattingInfo().getRunScored() + "(" + striker.getBattingInfo().getBallFaced()
                    + ")");
        }
        if (nonStriker != null) {
            tvNonStrikerName.setText(nonStriker.getName());
            tvNonStrikerRunAndBall.setText(nonStriker.getBattingInfo().getRunScored() + "(" + nonStriker.getBattingInfo().getBallFaced()
                    + ")");
        }
        // The total comes from the batting score row, not from totalRuns.
        tvRunStatics.setText(batMatchDetail.getTotalRun() + "/" + batMatchDetail.getTotalWicket());
        updateOversText();
        updateBowlerAndTarget();
        updateBatsmanHighlight();
    }

    /**
     * Share needs the network, since the text comes from the mini scorecard call.
     */
    public void btnShareClick(View view) {
        if (AppUtils.isNetworkAvailable(this)) {
            shareScoreCard();
        } else {
            AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, true);
        }
    }

    public void btnTrivialNext(View view) {
        // An analytics failure is logged and the trivia screen still opens.
        try {
            AnalyticsHelper.getInstance(this).logEvent("select_content", "content_type", "view_trivia");
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, CricketTriviaActivity.class));
    }

    /**
     * Moves to the next legal ball. For example, ballInOver 5 with currentOver 3 becomes 0 and 4,
     * so the next ball text is "3".
     */
    private void advanceBall() {
        Logger.d("updateOver BALL " + ballInOver);
        ballInOver++;
        // after the sixth ball the over is complete
        if (ballInOver >= 6) {
            ballInOver = 0;
            currentOver++;
        }
        Logger.d("UPDATE BALL " + ballInOver);
        Logger.d("UPDATE OVER " + currentOver);
    }

    /**
     * Updates the undo data before a ball. At the first ball of any over after the first, or after
     * a mid-over bowler change, the old bowler becomes previousBowler and the current players and
     * rows are copied in; otherwise previousBowler is cleared, so undo only swaps bowlers where a
     * change happened.
     */
    private void syncUndoRuleData() {
        // ballInOver 1 with currentOver above 1 is the first ball of the second or a later over.
        if (ballInOver == 1 && currentOver > 1) {
            undoRuleData.previousBowler = undoRuleData.bowler;
            undoRuleData.bowler = scoringRuleData.bowler;
            undoRuleData.playerA = scoringRuleData.batsmanA;
            undoRuleData.playerB = scoringRuleData.batsmanB;
            undoRuleData.battingTeamMatchDetail = scoringRuleData.battingTeamMatchDetail;
            undoRuleData.bowlingTeamMatchDetail = scoringRuleData.bowlingTeamMatchDetail;
            undoRuleData.match = scoringRuleData.match;
        } else if (currentOver >= 1 && bowlerChanged) {
            // The mid-over change is consumed here, so only the next ball sees it.
            bowlerChanged = false;
            undoRuleData.previousBowler = undoRuleData.bowler;
            undoRuleData.bowler = scoringRuleData.bowler;
            undoRuleData.playerA = scoringRuleData.batsmanA;
            undoRuleData.playerB = scoringRuleData.batsmanB;
            undoRuleData.battingTeamMatchDetail = scoringRuleData.battingTeamMatchDetail;
            undoRuleData.bowlingTeamMatchDetail = scoringRuleData.bowlingTeamMatchDetail;
            undoRuleData.match = scoringRuleData.match;
        } else {
            // Clearing it stops undo from swapping bowlers within an over.
            undoRuleData.previousBowler = null;
        }
    }

    /**
     * Over number that the next ball belongs to. For example, ball "0.1" (currentOver 1,
     * ballInOver 1) gives 1, and the sixth ball "1" (currentOver 2, ballInOver 0) also gives 1.
     */
    private int getCurrentOver() {
        int currentOver = MatchScoreCardActivity.this.currentOver;

        if (ballInOver == 0) {
            currentOver -= 1;
        }
        Logger.d("Current OVER  " + currentOver);
        return currentOver;
    }

    /**
     * Text of the next ball. For example, currentOver 3 with ballInOver 2 gives "2.2", and
     * currentOver 3 with ballInOver 0 gives "2".
     */
    public String getCurrentBallText() {
        int currentOver = MatchScoreCardActivity.this.currentOver - 1;
        String ballText = "";

        if (ballInOver != 0) {
            ballText = currentOver + "." + ballInOver;
        } else {
            ballText = String.valueOf(currentOver);
        }


        Logger.d("Current BALL " + ballText);
        return ballText;
    }

    /**
     * Copies scoringRuleData into the static fields and the undo data, then redraws. It is the
     * inverse of saveMatchState and runs after the processor, undo or a player result has changed
     * scoringRuleData.
     */
    private void loadMatchState() {
        totalWickets = scoringRuleData.battingTeamMatchDetail.getTotalWicket();
        totalRuns = scoringRuleData.battingTeamMatchDetail.getTotalRun();
        totalExtras = scoringRuleData.battingTeamMatchDetail.getTotalExtra();
        striker = scoringRuleData.batsmanA;
        nonStriker = scoringRuleData.batsmanB;
        bowler = scoringRuleData.bowler;
        batMatchDetail = scoringRuleData.battingTeamMatchDetail;
        bowlMatchDetail = scoringRuleData.bowlingTeamMatchDetail;
        currentMatch = scoringRuleData.match;
        partnership = scoringRuleData.partnership;
        // previousBowler is left as it is; only syncUndoRuleData and undoLastBall set it.
        undoRuleData.bowler = scoringRuleData.bowler;
        undoRuleData.playerA = scoringRuleData.batsmanA;
        undoRuleData.playerB = scoringRuleData.batsmanB;
        undoRuleData.battingTeamMatchDetail = scoringRuleData.battingTeamMatchDetail;
        undoRuleData.bowlingTeamMatchDetail = scoringRuleData.bowlingTeamMatchDetail;
        undoRuleData.match = scoringRuleData.match;
        refreshScoreViews();
    }

    /**
     * Copies the static fields into scoringRuleData, including the last ball as currentBall. It
     * must run before scoringRuleData is passed to the processor or the cache, or read by the
     * highlight.
     */
    private void saveMatchState() {
        //Save match state
        scoringRuleData.bowler = bowler;
        scoringRuleData.batsmanA = striker;
        scoringRuleData.batsmanB = nonStriker;
        scoringRuleData.currentBall = ballStatistics;
        scoringRuleData.battingTeamMatchDetail = batMatchDetail;
        scoringRuleData.bowlingTeamMatchDetail = bowlMatchDetail;
        scoringRuleData.match = currentMatch;
        scoringRuleData.partnership = partnership;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the retired-hurt mode when the screen comes back, so the next Out tap is an
        // ordinary dismissal.
        isRetiredHurt = false;
    }

    /**
     * True when a batsman slot is empty but the innings can go on: at least two of the available
     * squad are not out and the overs played differ from the match overs. For example, 11
     * available with 9 wickets leaves 2, while 10 wickets leaves 1 and returns false.
     */
    private boolean needsNewBatsmen() {
        int playerCount = NorviRex.getInstance().cache.getAvailableSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());
        int disMissCount = batMatchDetail.getTotalWicket();
        // The overs are compared as strings, so "20" matches "20" but not "20.0".
        return playerCount - disMissCount >= 2 &&
                !batMatchDetail.getOversPlayed().equalsIgnoreCase(currentMatch.getOvers()) &&
                (scoringRuleData.batsmanA == null || scoringRuleData.batsmanB == null);
    }

    /**
     * Handles a scoring view. It guards against repeat taps, asks for missing players, passes an
     * ending innings to finishBall, re-raises a pending over-complete prompt, and then scores runs
     * directly or through the wagon wheel, or opens the extra dialog or the dismissal screen.
     */
    public void btnRunClick(View view) {

        // A second tap within 1000 ms is refused only while ballInOver is 0, that is when the next
        // legal ball completes the over.
        if ((SystemClock.elapsedRealtime() - lastClickTime < 1000L) && ballInOver == 0) {
            AppUtils.showToast(this, getString(R.string.wrong_click), 3, false);
            return;
        }
        // Set for every accepted tap; the undo guard in onClick reads it too.
        lastClickTime = SystemClock.elapsedRealtime();

        // A missing batsman is asked for before a missing bowler.
        if (needsNewBatsmen()) {
            openTeamPlayerSelection();
            return;
        }

        if (bowler == null) {
            openBowlerSelection();
            return;
        }

        Logger.d("RUN CLICK BALL " + ballInOver);
        Logger.d("RUN CLICK OVER " + currentOver);
        if (bowler == null && striker == null && nonStriker == null) {
            if (progressDialog2 != null) {
                AppUtils.dismissDialog(progressDialog2);
            }
            endPartnership(scoringRuleData.partnership);
            startSyncService(false, inningNumber, false);
            Intent intent = new Intent(this, StartInningsActivity.class);
            intent.putExtra("match", currentMatch);
            intent.putExtra("bat_match_detail", batMatchDetail);
            intent.putExtra("bowl_match_detail", bowlMatchDetail);
            intent.putExtra("team_A", teamA);
            intent.putExtra("team_B", teamB);
            intent.putExtra("FromStartMatch", true);
            intent.putExtra("extra_change_inning", true);
            intent.putExtra("match_sync_ball", matchSyncBall);
            startActivity(intent);
            finish();
            return;
        }

        // While the over-complete prompt is open, taps are ignored.
        if (clickLocked) return;

        // While the innings is ending, any tap closes it instead of scoring.
        if (isInningsEnding()) {
            isMatchEnd = false;
            finishBall();
            return;
        }

        // at an over boundary the over-complete check may take over the click
        if (ballTypeTexts.size() > 0 && scoringRule != null && !scoringRule.isExtra() && ballStatistics != null && ballStatistics.getIsCountBall() == 1 && !ballStatistics.getBallType().equalsIgnoreCase("dot_ball")) {
            // Right after an over's sixth legal ball, ballInOver is 1; checkOverComplete then
            // receives 0 and, past the first over, reopens the prompt instead of scoring. This
            // applies only when the overs are whole, such as "3" or "3.0", the last ball was legal
            // and not a dot ball, and the last rule is not an extra.
            if (!batMatchDetail.getOversPlayed().contains(".") || batMatchDetail.getOversPlayed().equalsIgnoreCase("0") || (batMatchDetail.getOversPlayed().contains(".") && batMatchDetail.getOversPlayed().split("\\.")[1].equalsIgnoreCase("0"))) {
                if (checkOverComplete((ballInOver - 1))) {
                    return;
                }
            }
        } else if (ballTypeTexts.size() > 0 && scoringRule == null && ballStatistics != null && ballStatistics.getIsCountBall() == 1 && !ballStatistics.getBallType().equalsIgnoreCase("dot_ball")) {
            // The same check for a null rule, as left by undo.
            if (!batMatchDetail.getOversPlayed().contains(".") || batMatchDetail.getOversPlayed().equalsIgnoreCase("0") || (batMatchDetail.getOversPlayed().contains(".") && batMatchDetail.getOversPlayed().split("\\.")[1].equalsIgnoreCase("0"))) {
                if (checkOverComplete((ballInOver - 1))) {
                    return;
                }
            }
        }

        // Stays -1 for extras and Out, which are scored later through dialogs or screen results.
        int run = -1;
        int viewId = view.getId();

        // Kept so the undo data can name the ball before the one about to be recorded.
        previousBall = null;
        if (ballStatistics != null) {
            previousBall = ballStatistics;
        }
        // On the first scored ball the undo data gets its bowler.
        if (undoRuleData.bowler == null) {
            undoRuleData.bowler = bowler;
        }

        switch (viewId) {
            case R.id.btnZero:
                run = 0;
                break;
            case R.id.btnOne:
                run = 1;
                break;
            case R.id.btnTwo:
                run = 2;
                break;
            case R.id.btnThree:
                run = 3;
                break;
            case R.id.btnFour:
            case R.id.layFour:
                run = 4;
                break;
            case R.id.btnSix:
            case R.id.laySix:
                run = 6;
                break;
            // Each extra first updates the undo data, then opens a run dialog tagged with its
            // type. Note the trailing space in "run_type_WIDE ", which the comparisons in
            // startWagonWheel and recordExtraBall also use.
            case R.id.btnWide:
                syncUndoRuleData();
                String wideString = "run_type_WIDE ";
                RunInputDialogFragment wideBallDialog = RunInputDialogFragment.newInstance(wideString, "", currentMatch.getPkMatchId());
                wideBallDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                wideBallDialog.setCancelable(false);
                wideBallDialog.show(getSupportFragmentManager(), wideString);
                break;
            case R.id.btnNoBall:
                syncUndoRuleData();
                wideString = "run_type_NB";
                wideBallDialog = RunInputDialogFragment.newInstance(wideString, "", currentMatch.getPkMatchId());
                wideBallDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                wideBallDialog.setCancelable(false);
                wideBallDialog.show(getSupportFragmentManager(), wideString);
                break;
            case R.id.btnBYE:
                syncUndoRuleData();
                // The bye dialog gets the active keeper's name, or an empty name when there is
                // none.
                PlayingSquad p = NorviRex.getInstance().cache.getActiveKeeperSquad(scoringRuleData.bowlingTeamMatchDetail.getFkTeamId(), scoringRuleData.match.getPkMatchId());
                wideString = "run_type_BYE";
                wideBallDialog = RunInputDialogFragment.newInstance(wideString, p != null ? p.getPlayerName() : "", currentMatch.getPkMatchId());
                wideBallDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                wideBallDialog.setCancelable(false);
                wideBallDialog.show(getSupportFragmentManager(), wideString);
                break;
            case R.id.btnLB:
                syncUndoRuleData();
                wideString = "run_type_LBW";
                wideBallDialog = RunInputDialogFragment.newInstance(wideString, "", currentMatch.getPkMatchId());
                wideBallDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                wideBallDialog.setCancelable(false);
                wideBallDialog.show(getSupportFragmentManager(), wideString);
                break;
            case R.id.btnFiveOrSeven:
                syncUndoRuleData();
                wideString = "run_type_FIVEORSEVEN";
                wideBallDialog = RunInputDialogFragment.newInstance(wideString, "", currentMatch.getPkMatchId());
                wideBallDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                wideBallDialog.setCancelable(false);
                wideBallDialog.show(getSupportFragmentManager(), wideString);
                break;
            // The dismissal screen always gets the batsman on strike as "striker", whichever slot
            // holds him; its result returns as request 99.
            case R.id.btnOut:
                Intent runOutIntent = new Intent(this, OutHowActivity.class);

                runOutIntent.putExtra("team_name", AppUtils.getTeamName(currentMatch, batMatchDetail));
                runOutIntent.putExtra("striker", striker.getBattingInfo().isStriker() ? striker : nonStriker);
                runOutIntent.putExtra("non_striker", striker.getBattingInfo().isStriker() ? nonStriker : striker);
                runOutIntent.putExtra("select_bowler", bowler);
                runOutIntent.putExtra("extra_is_retired_hurt", isRetiredHurt);
                Logger.e("btnOut bowler", "=" + bowler.getName());
                runOutIntent.putExtra("bat_match_detail", batMatchDetail);
                runOutIntent.putExtra("bowl_match_detail", bowlMatchDetail);
                runOutIntent.putExtra("match", currentMatch);
                startActivityForResult(runOutIntent, 99);
                break;
            default:
                break;
        }

        // Runs off the bat: the wagon wheel opens for every run while "waagon_eneble-<match id>"
        // is on (the default), or only for 4 and 6 while the boundaries preference is on.
        // Otherwise the same intent is scored at once. For example, with the wagon wheel off and
        // boundaries on, a 2 scores at once and a 4 opens the wagon wheel.
        if (run != -1) {
            // check for ON,OFF Waagon wheel before openning pointing popup

            Intent intent = new Intent(this, WagonWheelActivityKt.class);
            // The view id tells handleWagonWheelResult which run button to score.
            intent.putExtra("extra_view_id", viewId);
            intent.putExtra("match_id", currentMatch.getPkMatchId());
            intent.putExtra("striker", striker.getBattingInfo().isStriker() ? striker : nonStriker);
            intent.putExtra("extra_wagon_run", String.valueOf(run));
            // Only 4 and 6 are above 3, so they count as boundaries.
            intent.putExtra("wagon_is_boundary", run > 3);
            intent.putExtra("match_id", currentMatch.getPkMatchId());

            if (AppPreferences.getInstance(this, PrefKeys.PREF_NAME)
                    .getBoolean("waagon_eneble-" + currentMatch.getPkMatchId(), true)) {
                startActivityForResult(intent, 10);
            } else if (AppPreferences.getInstance(this, PrefKeys.PREF_NAME)
                    .getBoolean("waagon_eneble_boundaries-" + currentMatch.getPkMatchId(), true) && (run > 3)) {
                startActivityForResult(intent, 10);

            } else {
                // Without the wagon wheel, the angle and percentage extras are absent and are
                // stored as 0.
                handleRunButton(intent);
            }
        }

        // When the overs read "0.1" or "0.0" at the end of the tap, a sync starts.
        if (batMatchDetail != null) {
            if (batMatchDetail.getOversPlayed().equalsIgnoreCase("0.1") || batMatchDetail.getOversPlayed().equalsIgnoreCase("0.0")) {
                startSyncService(false, inningNumber, false);
            }
        }
    }

    /**
     * Opens the bowling team's picker for the next bowler with request 4. It passes the current
     * bowler, or one remembered when a match event cleared it, together with the bowler of the
     * over before.
     */
    private void openBowlerSelection() {
        // An id remembered by the match-event branch of request 4 is used once and then removed
        // from the intent.
        int currentBowlerId = getIntent().getIntExtra("bowler_id", 0);
        getIntent().removeExtra("bowler_id");
        if (bowler != null) {
            currentBowlerId = bowler.getPkPlayerId();
        }
        Intent intent = new Intent(MatchScoreCardActivity.this, TeamPlayerActivity.class);
        intent.putExtra("team_name", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
        intent.putExtra("teamId", bowlMatchDetail.getFkTeamId());
        intent.putExtra("bowler_id", currentBowlerId);
        intent.putExtra("bowler_id_previous", previousBowlerId);
        intent.putExtra("select_bowler", "BowlerSelectionOverComplete");
        intent.putExtra("next_over", batMatchDetail.getOversPlayed());
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("match", currentMatch);
        intent.putExtra("match_id", bowlMatchDetail.getFkMatchId());
        intent.putExtra("current_inning", currentMatch.getCurrentInning());

        startActivityForResult(intent, 4);
    }

    /**
     * Redraws the strike, total, overs, bowler and target, then runs the sync-every-N check, so
     * any call may start a sync.
     */
    private void refreshScoreDisplay() {
        // Update batsmen highlight, scores, overs, bowler, target, etc.
// Update batsmen highlight
        updateBatsmanHighlight();

        //Total run
        tvRunStatics.setText(batMatchDetail.getTotalRun() + "/" + batMatchDetail.getTotalWicket());

        //Display over
        updateOversText();

        //Update current bowler stats, target, lead team
        updateBowlerAndTarget();
        syncBallsToServer();

    }

    /**
     * Updates the 'tvOverStatics' text view with the overs played and,
     * in a single-innings match, the total, revised or reduced overs.
     */
    private void updateOversText() {
        // Display over based on match type
        if (currentMatch.getInning() == 1) {
            // Single-innings match
            if (currentMatch.getIsDL() == 1) {
                // This is DLS match
                tvOverStatics.setText("(" + batMatchDetail.getOversPlayed() + "/" + batMatchDetail.getRevisedOvers() + "-DLS)");
            } else {
                // Regular or Reduced Over
                // Display reduce over in case of reduced over
                if (!AppUtils.isEmptyString(currentMatch.getOverReduce())) {
                    // For example, "(12.3/15-RO)" when the overs were reduced to 15.
                    tvOverStatics.setText("(" + batMatchDetail.getOversPlayed() + "/" + currentMatch.getOverReduce() + "-RO)");
                } else {
                    tvOverStatics.setText("(" + batMatchDetail.getOversPlayed() + "/" + currentMatch.getOvers() + ")");
                }
            }
        } else {
            // Multi-innings match
            tvOverStatics.setText("(" + batMatchDetail.getOversPlayed() + ")");
        }
    }

    /**
     * Updates the bowler's statistics and target text view.
     */
    private void updateBowlerAndTarget() {
        // Display bowler stats
        if (bowler != null) {
            tvBowlerStat.setText(bowler.getBowlingInfo().getOvers() + "-" + bowler.getBowlingInfo().getMaidens() + "-" + bowler.getBowlingInfo().getRun() + "-" + bowler.getBowlingInfo().getWickets());
        }

        //Display target, lead or trail details after the first inning
        if (currentMatch.getCurrentInning() > 1) {
            // Calculate need run in case of 2nd inning
            if (currentMatch.getInning() == 1) {
                // Converts overs to balls. For example, "12.3" gives 12 × 6 + 3 = 75.
                int over_played_to_ball = 0;
                if (batMatchDetail.getOversPlayed().contains(".")) {
                    over_played_to_ball = (Integer.parseInt(batMatchDetail.getOversPlayed().split("\\.")[0]) * 6);
                    over_played_to_ball = over_played_to_ball + Integer.parseInt(batMatchDetail.getOversPlayed().split("\\.")[1]);
                } else {
                    over_played_to_ball = Integer.parseInt(batMatchDetail.getOversPlayed()) * 6;
                }

                // need_ball starts as balls played and is replaced below by balls left wherever
                // the overs limit is known. For example, 20 overs with 75 played leaves 120 − 75 =
                // 45.
                int target = 0, need_ball = over_played_to_ball;
                if (currentMatch.getIsDL() == 1) {
                    // match run from reduced overs and target is now revised
                    if (!AppUtils.isEmptyString(batMatchDetail.getRevisedOvers())) {
                        // Revised overs convert the same way. For example, "15.2" gives 92 balls.
                        int revised_over = 0;
                        if (batMatchDetail.getRevisedOvers().contains(".")) {
                            if (!AppUtils.isEmptyString(batMatchDetail.getRevisedOvers().split("\\.")[0])) {
                                revised_over = Integer.parseInt(batMatchDetail.getRevisedOvers().split("\\.")[0]) * 6;
                            }
                            revised_over = revised_over + Integer.parseInt(batMatchDetail.getRevisedOvers().split("\\.")[1]);
                        } else {
                            revised_over = Integer.parseInt(batMatchDetail.getRevisedOvers()) * 6;
                        }
                        need_ball = revised_over - over_played_to_ball;
                    }
                    // set target
                    if (batMatchDetail.getRevisedTarget() == 0) {
                        // Without a revised target, the target is the bowling side's total plus 1.
                        target = bowlMatchDetail.getTotalRun() + 1;
                    } else {
                        // display actual target
                        target = batMatchDetail.getRevisedTarget();
                    }
                } else {
                    // check if overs is reduced or not
                    if (!AppUtils.isEmptyString(currentMatch.getOverReduce())) {
                        int revised_over = 0;
                        if (currentMatch.getOverReduce().contains(".")) {
                            if (!AppUtils.isEmptyString(currentMatch.getOverReduce().split("\\.")[0])) {
                                revised_over = Integer.parseInt(currentMatch.getOverReduce().split("\\.")[0]) * 6;
                            }
                            revised_over = revised_over + Integer.parseInt(currentMatch.getOverReduce().split("\\.")[1]);
                        } else {
                            revised_over = Integer.parseInt(currentMatch.getOverReduce()) * 6;
                        }
                        need_ball = revised_over - over_played_to_ball;
                        target = bowlMatchDetail.getTotalRun() + 1;
                    } else {
                        // normal match
                        need_ball = (Integer.parseInt(currentMatch.getOvers()) * 6) - over_played_to_ball;
                        target = bowlMatchDetail.getTotalRun() + 1;
                    }
                }

                // For example, target 151 with 120 scored shows "Need 31 in 45".
                if ((target - batMatchDetail.getTotalRun()) > 0) {
                    tvTarget.setText("Need " + (target - batMatchDetail.getTotalRun()) + " in " + (need_ball));
                } else {
                    // Once the target is passed, the margin is the squad count minus 1 minus
                    // wickets lost. For example, 11 players and 3 wickets give "7 wickets".
                    int total_wickrt = NorviRex.getInstance().cache.getSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId());
                    int need_wicket = total_wickrt - 1 - batMatchDetail.getTotalWicket();
                    String wicket = "";
                    if (need_wicket > 1) {
                        wicket = need_wicket + " wickets";
                    } else {
                        wicket = need_wicket + " wicket";
                    }
                    tvTarget.setText(AppUtils.getTeamName(currentMatch, batMatchDetail) + " won" + " by " + wicket);
                }
            } else if (currentMatch.getCurrentInning() == 4) {
                // In a fourth innings, runs required are the trail plus 1.
                int require_run = batMatchDetail.getTrailBy() + 1;
                tvTarget.setText(AppUtils.getTeamName(currentMatch, batMatchDetail) + " require " + require_run + " runs to win");
            } else {
                if (batMatchDetail.getLeadBy() > 0) {
                    tvTarget.setText(AppUtils.getTeamName(currentMatch, batMatchDetail) + " lead by " + batMatchDetail.getLeadBy());
                } else if (batMatchDetail.getTrailBy() > 0) {
                    tvTarget.setText(AppUtils.getTeamName(currentMatch, batMatchDetail) + " trail by " + batMatchDetail.getTrailBy());
                } else if (batMatchDetail.getLeadBy() == 0 && batMatchDetail.getTrailBy() == 0) {
                    // Level scores are shown as "lead by 0".
                    tvTarget.setText(AppUtils.getTeamName(currentMatch, batMatchDetail) + " lead by " + batMatchDetail.getLeadBy());
                }
            }
        } else {
            String defaultTossDetail = getTossDetail();
            tvTarget.setText(defaultTossDetail);
        }
    }

    /**
     * Updates the UI elements to highlight the current striker and non-striker batsmen.
     * The method checks the `isStriker` flag for each batsman and changes the color of the corresponding
     * player's name and the background of the highlight icon accordingly.
     */
    private void updateBatsmanHighlight() {
        // Update batsmen highlight
        if (scoringRuleData.batsmanA != null && scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
            btnHighlightStriker.setImageResource(R.color.orange_dark);
            btnHighlightNonStriker.setImageResource(R.color.white_20_opacity);

            tvStrikerName.setTextColor(ContextCompat.getColor(this, R.color.orange_dark));
            tvNonStrikerName.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (scoringRuleData.batsmanB != null && scoringRuleData.batsmanB.getBattingInfo().isStriker()) {
            btnHighlightNonStriker.setImageResource(R.color.orange_dark);
            btnHighlightStriker.setImageResource(R.color.white_20_opacity);

            tvNonStrikerName.setTextColor(ContextCompat.getColor(this, R.color.orange_dark));
            tvStrikerName.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

        // A missing slot A hides layPlayerA. Slot B is hidden only when A is present, and both
        // show when both are filled.
        if (scoringRuleData.batsmanA == null) {
            layPlayerA.setVisibility(View.INVISIBLE);
        } else if (scoringRuleData.batsmanB == null) {
            layPlayerB.setVisibility(View.INVISIBLE);
        } else {
            layPlayerA.setVisibility(View.VISIBLE);
            layPlayerB.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores a ball and moves the match on. It appends the label, saves the statics, inserts the
     * ball, applies the rule, copies the result back and redraws, and then ends the innings,
     * prompts for the over, or asks who takes strike after a dismissal that may have crossed the
     * batsmen.
     */
    private void recordBall(BallTypeText ballTypeText) {

        Logger.d("RULE " + scoringRule + " RUN " + ballStatistics.getRun());
        // The label goes in before the redraw, so the sync check counts this ball.
        ballTypeTexts.add(ballTypeText);

        scoringRuleData.currentBall = ballStatistics;

        // Brings scoringRuleData up to date before it is stored and processed.
        saveMatchState();

        // The id returned by the insert is kept on the ball, so undo and later checks can refer to
        // it.
        scoringRuleData.currentBall.setPkMatchStatId(NorviRex.getInstance().cache.insertBallStatistics(scoringRuleData.currentBall));

        // Apply the scoring rule to get the next scoring state
        scoringRuleData = ballStatsHolder.processBall(scoringRule, scoringRuleData, currentMatch.getOvers());
        // The processor returns the ball as it leaves it, and that becomes the last ball.
        ballStatistics = scoringRuleData.currentBall;

        loadMatchState();

        refreshScoreDisplay();

        //Now check if not all wickets are lost and all overs are not completed
        //Or run scored by batting team does not crossed run scored by bowling team
        //Then only change the strike

        int getTotalPlayer = NorviRex.getInstance().cache.getAvailableSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());

        // A retired-hurt dismissal ends the innings one wicket sooner. For example, with 11
        // available, 10 wickets normally end it (11 − 1), but 9 suffice when this ball was a
        // retired-hurt (11 − 2).
        int wicketRequired = scoringRule.getOutType().equalsIgnoreCase("retired_hurt") ? 2 : 1;
        //Single-innings match
        if (currentMatch.getInning() == 1) {

            //bowling team's total is used as the target
            int totalRunByTeamB = 0;
            // The bowling side's total is the target to pass, or the revised target minus 1 under
            // DLS.
            totalRunByTeamB = bowlMatchDetail.getTotalRun();
            // check for DLS

            if (currentMatch.getIsDL() == 1 && batMatchDetail.getRevisedTarget() != 0) {
                //now reset target with revised target
                totalRunByTeamB = batMatchDetail.getRevisedTarget() - 1;
            }

            // The innings ends when the overs are done, when the side is all out, or once the
            // bowling side has batted and this side's total is above the target. For example, 151
            // against 150 ends it.
            if (isOversComplete() || batMatchDetail.getTotalWicket() >= (getTotalPlayer - wicketRequired) || (!NorviRex.getInstance().cache.getInningResult(bowlMatchDetail).equalsIgnoreCase("") && batMatchDetail.getTotalRun() > totalRunByTeamB)) {
                //Innings is over
                finishBall();
            } else {
                if (!scoringRule.isExtra()) {
                    // Checked before the caller's advanceBall, so during the sixth legal ball
                    // ballInOver is still 0 and the prompt opens.
                    if (checkOverComplete(ballInOver)) {
                        return;
                    } else if (scoringRule.getOutType().equalsIgnoreCase("caught_out") || scoringRule.getOutType().equalsIgnoreCase("caught_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("run_out") || scoringRule.getOutType().equalsIgnoreCase("run_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("caught_and_bowled") || scoringRule.getOutType().equalsIgnoreCase("caught_behind") || scoringRule.getOutType().equalsIgnoreCase("caught_behind_by_sub") || scoringRule.getOutType().equalsIgnoreCase("obstructing_the_field")) {
                        showStrikeChangeDialog();
                    }
                } else {
                    // Extras never prompt for the over, but the same dismissals still ask for the
                    // strike.
                    if (scoringRule.getOutType().equalsIgnoreCase("caught_out") || scoringRule.getOutType().equalsIgnoreCase("caught_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("run_out") || scoringRule.getOutType().equalsIgnoreCase("run_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("caught_and_bowled") || scoringRule.getOutType().equalsIgnoreCase("caught_behind") || scoringRule.getOutType().equalsIgnoreCase("caught_behind_by_sub") || scoringRule.getOutType().equalsIgnoreCase("obstructing_the_field")) {
                        showStrikeChangeDialog();
                        return;
                    }

                }
            }


        }
        //Multi-innings match
        else {

            // Two innings each: the innings ends when the side is all out, or when it leads in the
            // fourth innings.
            if (batMatchDetail.getTotalWicket() >= (getTotalPlayer - wicketRequired) || (currentMatch.getCurrentInning() == 4 && batMatchDetail.getLeadBy() > 0)) {
                //Innings is over
                finishBall();
            } else {
                if (!scoringRule.isExtra()) {
                    if (checkOverComplete(ballInOver)) {
                        return;
                    } else if (scoringRule.getOutType().equalsIgnoreCase("caught_out") || scoringRule.getOutType().equalsIgnoreCase("caught_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("run_out") || scoringRule.getOutType().equalsIgnoreCase("run_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("caught_and_bowled") || scoringRule.getOutType().equalsIgnoreCase("caught_behind") || scoringRule.getOutType().equalsIgnoreCase("caught_behind_by_sub") || scoringRule.getOutType().equalsIgnoreCase("obstructing_the_field")) {
                        showStrikeChangeDialog();
                    }
                } else {

                    if (scoringRule.getOutType().equalsIgnoreCase("caught_out") || scoringRule.getOutType().equalsIgnoreCase("caught_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("run_out") || scoringRule.getOutType().equalsIgnoreCase("run_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("caught_and_bowled") || scoringRule.getOutType().equalsIgnoreCase("caught_behind") || scoringRule.getOutType().equalsIgnoreCase("caught_behind_by_sub") || scoringRule.getOutType().equalsIgnoreCase("obstructing_the_field")) {
                        showStrikeChangeDialog();
                    }

                }
            }
        }
    }

    /**
     * True when a one-innings side has used its overs, compared as decimals against the DLS
     * revised overs, the reduced overs or the match overs. For example, "19.5" is below 20 and
     * "20" is not. Two-innings matches always return false.
     */
    private boolean isOversComplete() {
        if (currentMatch.getInning() == 1) {
            // check for DLS
            if (currentMatch.getIsDL() == 1) {
                // compare against the revised overs
                if (!AppUtils.isEmptyString(batMatchDetail.getRevisedOvers()) && !AppUtils.isEmptyString(batMatchDetail.getOversPlayed())) {
                    // Empty revised overs or empty overs played never complete the innings.
                    double dls_revised_over = Double.parseDouble(batMatchDetail.getRevisedOvers());
                    if (Double.parseDouble(batMatchDetail.getOversPlayed()) >= dls_revised_over) {
                        return true;
                    }
                }
            } else {
                // check for reduced over
                if (!AppUtils.isEmptyString(currentMatch.getOverReduce())) {
                    // Empty overs played never complete a reduced innings.
                    if (AppUtils.isEmptyString(batMatchDetail.getOversPlayed())) {
                        return false;
                    }
                    double rollover = Double.parseDouble(currentMatch.getOverReduce());
                    if (Double.parseDouble(batMatchDetail.getOversPlayed()) >= rollover) {
                        return true;
                    }
                } else {
                    double rollover = Double.parseDouble(currentMatch.getOvers());
                    if (Double.parseDouble(batMatchDetail.getOversPlayed()) >= rollover) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The same innings-end test as recordBall, but always with a one-wicket margin, since no
     * ball's rule is at hand. Back, taps, penalties and the super-over dialogs use it.
     */
    private boolean isInningsEnding() {

        // Squad members available to bat in this innings.
        int getTotalPlayer = NorviRex.getInstance().cache.getAvailableSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());
        if (isOversComplete() || batMatchDetail.getTotalWicket() >= (getTotalPlayer - 1) || (currentMatch.getCurrentInning() == 4 && batMatchDetail.getLeadBy() > 0)) {
            return true;
        } else {
            int totalRunByTeamB = 0;
            totalRunByTeamB = bowlMatchDetail.getTotalRun();
            // check for DLS

            if (currentMatch.getIsDL() == 1 && batMatchDetail.getRevisedTarget() != 0) {
                //now reset target with revised target
                totalRunByTeamB = batMatchDetail.getRevisedTarget() - 1;
            }
            // Passing the target ends only a one-innings chase.
            if (currentMatch.getInning() == 1) {
                if (!NorviRex.getInstance().cache.getInningResult(bowlMatchDetail).equalsIgnoreCase("") && batMatchDetail.getTotalRun() > totalRunByTeamB) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the match is decided. In a one-innings match this is true once the bowling side has
     * batted. In two innings a side, it is true when the third-innings side is all out and still
     * behind, or when the fourth-innings side is ahead on match totals or all out.
     */
    private boolean isMatchDecided() {
        if (currentMatch.getInning() == 1) {
            if (!NorviRex.getInstance().cache.getInningResult(bowlMatchDetail).equalsIgnoreCase("")) {
                return true;
            }
        }
        if (currentMatch.getInning() == 2) {
            int getTotalPlayer = NorviRex.getInstance().cache.getAvailableSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());
            // The rule may be null after undo, which gives the usual one-wicket margin.
            int wicketRequired = (scoringRule != null && scoringRule.getOutType().equalsIgnoreCase("retired_hurt")) ? 2 : 1;
            if (currentMatch.getCurrentInning() == 3) {
                // Compares the bowling side's row total with the batting side's total over the
                // whole match.
                if (batMatchDetail.getTotalWicket() >= (getTotalPlayer - wicketRequired) && (bowlMatchDetail.getTotalRun() > NorviRex.getInstance().cache.getTotalRunsForTeam(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId()))) {
                    return true;
                }
            } else if (currentMatch.getCurrentInning() == 4) {
                // The fourth-innings side wins once its match total passes the other side's.
                if ((NorviRex.getInstance().cache.getTotalRunsForTeam(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId()) > NorviRex.getInstance().cache.getTotalRunsForTeam(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId())) || (batMatchDetail.getTotalWicket() >= (getTotalPlayer - wicketRequired))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Closes a ball that ended the innings: it unlocks taps, updates maidens, closes the batting
     * durations, and then shows the result or the innings-end prompt.
     */
    private void finishBall() {
        clickLocked = false;

        if (ballStatistics != null && bowler != null) {
            //Update maidens count if any
            updateMaidens();
        }

        saveBatsmenStats();

        //Check here if match is decided
        if (isMatchDecided()) {
            // A decided match goes to the result; otherwise the over dialog opens in its
            // innings-end form.
            proceedToNextOver();
        } else {
            showOverCompleteDialog();
        }


    }

    /**
     * Save/update Batmen stats to database
     */
    private void saveBatsmenStats() {
        // Close current player batting session by saving endBattingDate for all
        ContentValues cv = new ContentValues();
        // The same end time is written for both batsmen.
        cv.put(DatabaseContract.BattingDurations.endDateTimeColumn, AppUtils.getCurrentDateTime());
        if (scoringRuleData.batsmanA != null) {
            //Take end time
            NorviRex.getInstance().cache.updateBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.batsmanA.getPkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning(), cv);
            // Minutes batted are set after the end time is written.
            NorviRex.getInstance().cache.setMinutesBatted(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.batsmanA.getPkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning(), scoringRuleData.batsmanA.getBattingInfo());
        }

        if (scoringRuleData.batsmanB != null) {
            //Take end time
            NorviRex.getInstance().cache.updateBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.batsmanB.getPkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning(), cv);
            NorviRex.getInstance().cache.setMinutesBatted(scoringRuleData.battingTeamMatchDetail.getFkMatchId(), scoringRuleData.battingTeamMatchDetail.getFkTeamId(), scoringRuleData.batsmanB.getPkPlayerId(), scoringRuleData.battingTeamMatchDetail.getInning(), scoringRuleData.batsmanB.getBattingInfo());
        }
    }

    private void proceedToNextOver() {
        // Passes an empty reason, an empty status and winner 0, so resolveMatchResult works the
        // result out itself.
        resolveMatchResult("", "", 0);
    }


    /**
     * Opens the over dialog in its innings-end form, marked by is_over_complete false; its
     * callbacks are onOverComplete, onContinueThisOver and onStartNextOver.
     */
    private void showOverCompleteDialog() {
        OverCompleteFragment overCompleteFragment = OverCompleteFragment.newInstance();
        overCompleteFragment.setCancelable(false);
        overCompleteFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        // return scoring rule data bat detail,ball detail, bowl detail
        bundle.putParcelable("bat_match_detail", batMatchDetail);
        bundle.putParcelable("select_bowler", bowler);

        bundle.putParcelable("striker", striker);
        bundle.putParcelable("non_striker", nonStriker);
        bundle.putParcelable("bowl_match_detail", bowlMatchDetail);
        bundle.putParcelable("extra_ball_statistics", ballStatistics);
        bundle.putParcelable("match", currentMatch);

        bundle.putBoolean("is_over_complete", false);
        overCompleteFragment.setArguments(bundle);
        overCompleteFragment.show(getSupportFragmentManager(), "Dialog Fragment");
    }

    /**
     * Recounts the bowler's maidens after a full over. When the over summary for this bowler and
     * over has 6 balls and no extra-type runs, the count is taken again from the database and
     * written to the bowler's row, so repeated calls give the same total.
     */
    private void updateMaidens() {
        EndOverSummary endOverSummary = NorviRex.getInstance().cache.getOverSummary(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), bowler.getPkPlayerId(), ballStatistics.getCurrentOver(), batMatchDetail.getInning());
        // A missing summary, a short over or any extra-type run leaves the maidens unchanged.
        if (endOverSummary != null && endOverSummary.getBalls() == 6 && endOverSummary.getExtraTypeRuns() == 0) {
            int maidens = NorviRex.getInstance().cache.countMaidenOvers(batMatchDetail.getFkTeamId(), bowler.getBowlingInfo().getFkMatchId(), bowler.getBowlingInfo().getFkPlayerId(), batMatchDetail.getInning());
            bowler.getBowlingInfo().setMaidens(maidens);
            // The row is matched on the bowling id and the innings.
            NorviRex.getInstance().cache.updateRows(DatabaseContract.MatchPlayerBowl.tableName, bowler.getBowlingInfo().getContentValuesMaidenUpdate(), DatabaseContract.MatchPlayerBowl.idColumn + "=='" + bowler.getBowlingInfo().getPkPlayerBowlId() + "' And " + DatabaseContract.MatchPlayerBowl.inningColumn + "=='" + bowler.getBowlingInfo().getInning() + "'", null);
        }
    }

    /**
     * Opens the over-complete prompt when ball is 0 or 6, the first over is done and no innings
     * end is pending. It returns true so callers stop. For example, the sixth ball of the first
     * over has ballInOver 0 and currentOver 2, so it prompts; before any ball currentOver is 1, so
     * it does not.
     */
    private boolean checkOverComplete(int ball) {
        Logger.d(" CHECK OVER COMPLETE BALL >> " + ball);
        Logger.d(" CHECK OVER COMPLETE  OVER >> " + currentOver);

        if ((ball == 0 || ball == 6) && currentOver > 1 && !isInningEnd) {
            // Locks scoring taps until the prompt leads to a bowler choice or the innings closes.
            clickLocked = true;
            updateMaidens();

            endOfOverPending = true;
            // The next sync reports an over complete.
            bowlerSelectionMode = 1;
            OverCompleteFragment materialDialogFragment = OverCompleteFragment.newInstance();
            materialDialogFragment.setCancelable(false);
            materialDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

            Bundle bundle = new Bundle();
            bundle.putParcelable("bat_match_detail", batMatchDetail);
            bundle.putParcelable("bowl_match_detail", bowlMatchDetail);
            bundle.putParcelable("select_bowler", bowler);
            bundle.putParcelable("striker", striker);
            bundle.putParcelable("non_striker", nonStriker);
            bundle.putParcelable("extra_ball_statistics", ballStatistics);
            bundle.putParcelable("match", currentMatch);

            // Marks the full-over form of the dialog, as opposed to finishBall's innings-end form.
            bundle.putBoolean("is_over_complete", true);
            materialDialogFragment.setArguments(bundle);
            materialDialogFragment.show(getSupportFragmentManager(), "Dialog Fragment");
            return true;
        }
        return false;
    }

    /**
     * Scores an extra from the run dialog. Zero or empty runs score at once; otherwise only
     * no-balls and five-or-seven runs may open the wagon wheel, and wides, byes and leg byes score
     * at once.
     */
    public void startWagonWheel(String type, String runs, boolean isBye, boolean isLegBye, boolean isBoundary) {
        Intent intent = new Intent(this, WagonWheelActivityKt.class);
        intent.putExtra("run_type", type);
        intent.putExtra("extra_wagon_run", runs);
        // The wagon wheel always gets the batsman on strike.
        intent.putExtra("striker", striker.getBattingInfo().isStriker() ? striker : nonStriker);
        intent.putExtra("extra_is_bye", isBye);
        intent.putExtra("extra_is_leg_bye", isLegBye);
        intent.putExtra("extra_is_boundary", isBoundary);
        intent.putExtra("wagon_is_boundary", isBoundary);
        // Routes the result through handleScoringIntent to recordExtraBall, because the intent has
        // no run view id.
        intent.putExtra("extra_is_extra_runs", true);
        intent.putExtra("match_id", currentMatch.getPkMatchId());
        // runs must be empty or a whole number, since it is parsed here.
        if (AppUtils.isEmptyString(runs) || Integer.parseInt(runs) <= 0) {

            handleRunButton(intent);
        } else {
            // The checks reduce to the type being run_type_NB or run_type_FIVEORSEVEN.
            if (!type.equalsIgnoreCase("run_type_WIDE ") && !type.equalsIgnoreCase("run_type_BYE") && !type.equalsIgnoreCase("run_type_LBW") && (type.equalsIgnoreCase("run_type_NB") || type.equalsIgnoreCase("run_type_FIVEORSEVEN"))) {
                // Same preferences as for runs: all balls, or boundaries only.
                if (AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getBoolean("waagon_eneble-" + currentMatch.getPkMatchId(), true)) {
                    startActivityForResult(intent, 10);
                } else if (AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getBoolean("waagon_eneble_boundaries-" + currentMatch.getPkMatchId(), true) && isBoundary) {
                    startActivityForResult(intent, 10);
                } else {
                    handleRunButton(intent);
                }
            } else {
                handleRunButton(intent);
            }
        }

    }

    /**
     * Builds and stores an extra. The run text and boundary flag choose the rule button, the type
     * chooses the rule, extra type id and stored type name, and a ball is built at the next ball
     * text. After the undo snapshot and recordBall, the counter moves on only for byes, leg byes
     * and five-or-seven.
     */
    private void recordExtraBall(String type, String runs, boolean isBye, boolean isLegBye, boolean isBoundary, Intent data) {
        String scoreButton;

        // Empty runs count as 0.
        if (runs == null || runs.equalsIgnoreCase("")) {
            runs = "0";
            scoreButton = "0";
        } else {
            // A boundary 4 or 6 uses its own rule button; any other run count uses "rn".
            if (isBoundary && runs.equalsIgnoreCase("4")) {
                scoreButton = "4";
            } else if (isBoundary && runs.equalsIgnoreCase("6")) {
                scoreButton = "6";
            } else {
                scoreButton = "rn";
            }
        }

        // When isTargetTied reports level scores, a wide or no-ball is stored with 0 runs, rule
        // button "0", and byes off.
        if ((type.equals("run_type_WIDE ") || type.equals("run_type_NB")) && isTargetTied()) {
            runs = "0";
            scoreButton = "0";
            isBye = false;
        }
        BallTypeText ballTypeText = new BallTypeText();
        String score;
        // Angle and percentage arrive as doubles and are truncated to int.
        int wagonAngle = (int) data.getDoubleExtra("extra_wagon_angle", 0);
        int wagonPercentage = (int) data.getDoubleExtra("extra_wagon_percentage", 0);
        if (type.equals("run_type_WIDE ")) {
            score = runs + ",wd";
            int eventId = NorviRex.getInstance().cache.getExtraTypeId("WD");
            // Each type finds its rule by the button, its stored type name and "0" for no
            // dismissal.
            scoringRule = NorviRex.getInstance().cache.findScoringRule(scoreButton, "wide_ball", "0");
            ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                    striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), 0,
                    NorviRex.getInstance().getCurrentUser().getUserId(), eventId, 1,
                    Integer.parseInt(runs), 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                    scoringRule.getUpdateOver(), "wide_ball", wagonAngle, wagonPercentage);
            ballTypeText.setText(score);
            ballTypeText.setType("extra"); // ball with score
        } else if (type.equals("run_type_NB")) {
            score = runs + ",nb";
            // A no-ball with byes and a no-ball with leg-byes get their own scoring rule, extra-type
            // id and stored type name; only byes are charged to the keeper.
            if (isBye) {
                // The two no-ball variants and the plain no-ball each use their own extra-type
                // code.
                int eventId = NorviRex.getInstance().cache.getExtraTypeId("NB-B");
                scoringRule = NorviRex.getInstance().cache.findScoringRule(scoreButton, "no_ball_bye", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                        striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), 0,
                        NorviRex.getInstance().getCurrentUser().getUserId(), eventId, 1,
                        Integer.parseInt(runs), 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                        scoringRule.getUpdateOver(), "no_ball_bye", wagonAngle, wagonPercentage);
            } else if (isLegBye) {
                int eventId = NorviRex.getInstance().cache.getExtraTypeId("NB-LB");
                scoringRule = NorviRex.getInstance().cache.findScoringRule(scoreButton, "no_ball_leg_bye", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                        striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), 0,
                        NorviRex.getInstance().getCurrentUser().getUserId(), eventId, 1,
                        Integer.parseInt(runs), 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                        scoringRule.getUpdateOver(), "no_ball_leg_bye", wagonAngle, wagonPercentage);
            } else {
                // The plain no-ball passes its runs in a different constructor slot from the bye
                // and leg-bye variants.
                int eventId = NorviRex.getInstance().cache.getExtraTypeId("NB");
                scoringRule = NorviRex.getInstance().cache.findScoringRule(scoreButton, "no_ball", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                        striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), Integer.parseInt(runs),
                        NorviRex.getInstance().getCurrentUser().getUserId(),
                        eventId, 1, 0, 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                        scoringRule.getUpdateOver(), "no_ball", wagonAngle, wagonPercentage);

            }
            ballTypeText.setText(score);
            ballTypeText.setType("extra"); // ball with score
        } else if (type.equals("run_type_LBW")) {
            score = runs + ",lb";
            int eventId = NorviRex.getInstance().cache.getExtraTypeId("LB");
            scoringRule = NorviRex.getInstance().cache.findScoringRule(scoreButton, "leg_bye", "0");
            ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                    striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), 0,
                    NorviRex.getInstance().getCurrentUser().getUserId(), eventId, 0,
                    Integer.parseInt(runs), 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                    scoringRule.getUpdateOver(), "leg_bye", wagonAngle, wagonPercentage);
            ballTypeText.setText(score);
            ballTypeText.setType("extra"); // ball with score
        } else if (type.equals("run_type_FIVEORSEVEN")) {
            score = runs + "";
            // Five or seven runs use the ordinary run rule, with no extra type.
            scoringRule = NorviRex.getInstance().cache.findScoringRule(scoreButton, "0", "0");

            ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                    striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), Integer.parseInt(runs),
                    NorviRex.getInstance().getCurrentUser().getUserId(),
                    0, 0, 0, 0, 0, 0, getCurrentOver(), 0, getCurrentBallText(), batMatchDetail.getInning(),
                    scoringRule.getUpdateOver(), "0", wagonAngle, wagonPercentage);

            ballTypeText.setText(score);
            ballTypeText.setType("run"); // normal ball with score
        } else if (type.equals("run_type_BYE")) {
            score = runs + ",bye";
            int eventId = NorviRex.getInstance().cache.getExtraTypeId("B");
            scoringRule = NorviRex.getInstance().cache.findScoringRule(scoreButton, "bye", "0");
            ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(),
                    striker.getBattingInfo().isStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), striker.getBattingInfo().isNonStriker() ? striker.getPkPlayerId() : nonStriker.getPkPlayerId(), 0,
                    NorviRex.getInstance().getCurrentUser().getUserId(), eventId, 0,
                    Integer.parseInt(runs), 0, 0, 0, getCurrentOver(), isBoundary ? 1 : 0, getCurrentBallText(), batMatchDetail.getInning(),
                    scoringRule.getUpdateOver(), "bye", wagonAngle, wagonPercentage);
            ballTypeText.setText(score);
            ballTypeText.setType("extra"); // ball with score
        }

        // The undo data records this ball and the one before; with no earlier ball, both texts are
        // this ball's.
        undoRuleData.ballStatistics = ballStatistics;
        undoRuleData.previousBall = previousBall != null ? previousBall.getBall() : ballStatistics.getBall();
        undoRuleData.currentBall = ballStatistics.getBall();
        matchState.saveUndo(undoRuleData);
        // recordBall runs before advanceBall, so its over check still sees the position of this
        // ball.
        recordBall(ballTypeText);

        // Wides and no-balls do not move the counter, so the next ball reuses their text. For
        // example, after a wide at "0.3", the next ball is also "0.3".
        if (type.equals("run_type_BYE") || type.equals("run_type_FIVEORSEVEN") || type.equals("run_type_LBW")) {
            advanceBall();
        }
    }

    /**
     * True when the scores are level where one more run would decide a chase. In a one-innings
     * second innings that is the batting total equal to the bowling total, or to the revised
     * target minus 1 under DLS; in a fourth innings it is a trail of 0.
     */
    private boolean isTargetTied() {
        int runsRequireToWin = 0;

        if (currentMatch.getIsDL() == 1) {
            runsRequireToWin = batMatchDetail.getRevisedTarget() == 0 ? bowlMatchDetail.getTotalRun() : batMatchDetail.getRevisedTarget() - 1;
        } else {
            runsRequireToWin = bowlMatchDetail.getTotalRun();
        }
        boolean isFirstInningTargetTied = false;
        // For example, 150 against 150 is level.
        if (currentMatch.getInning() == 1 && currentMatch.getCurrentInning() == 2) {
            if ((batMatchDetail.getTotalRun() - runsRequireToWin) == 0) {
                isFirstInningTargetTied = true;
            }
        } else if (currentMatch.getInning() == 2 && currentMatch.getCurrentInning() == 4) {
            // Any other innings is never treated as tied.
            if (batMatchDetail.getTrailBy() == 0) {
                isFirstInningTargetTied = true;
            }
        }
        return isFirstInningTargetTied;
    }


    /**
     * From the over dialog: clears the pending over, removes duplicate bowling rows, and opens the
     * bowler picker with request 4. It needs a current bowler.
     */
    @Override
    public void onOverComplete() {
        endOfOverPending = false;
        NorviRex.getInstance().cache.deleteDuplicateBowlingInfo(bowler.getBowlingInfo().getFkMatchId(), bowler.getBowlingInfo().getFkTeamId(), currentMatch.getCurrentInning());
        Intent selectBowler = new Intent(this, TeamPlayerActivity.class);
        selectBowler.putExtra("team_name", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
        selectBowler.putExtra("teamId", bowlMatchDetail.getFkTeamId());
        selectBowler.putExtra("bowler_id", bowler.getPkPlayerId());
        selectBowler.putExtra("bowler_id_previous", previousBowlerId);
        selectBowler.putExtra("select_bowler", "BowlerSelectionOverComplete");
        selectBowler.putExtra("next_over", batMatchDetail.getOversPlayed());
        selectBowler.putExtra("bat_match_detail", batMatchDetail);
        selectBowler.putExtra("match", currentMatch);
        selectBowler.putExtra("match_id", bowlMatchDetail.getFkMatchId());
        selectBowler.putExtra("current_inning", currentMatch.getCurrentInning());
        startActivityForResult(selectBowler, 4);
    }

    @Override
    public void onContinueThisOver() {
        // Only clears the pending flag; the dialog decides the rest.
        endOfOverPending = false;
    }

    /**
     * Ends the innings from the over dialog or confirmEndInning. It closes the durations and
     * stamps and saves the end time, then prepares the next innings offline or syncs first online.
     */
    @Override
    public void onStartNextOver(boolean isFirstLoad) {
        saveBatsmenStats();
        batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
        NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
            // Offline, the server is not told; the next innings is set up at once.
            prepareNextInning();
        } else {
            progressDialog2 = AppUtils.showProgress(this, true);
            Logger.d("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId() +
                    "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId());

            inningsBreakInserted = false;
            inningEndReason = "";
            // true from confirmEndInning makes endInning finish the screen when the other side has
            // not yet batted.
            this.isFirstLoad = isFirstLoad;
            // The innings-end flag makes MatchEventReceiver call endInning once the sync reports
            // back.
            startSyncService(false, inningNumber, true);
        }
    }

    /**
     * Sets up the next innings. A one-innings match swaps the sides. After innings 2 or 3 of
     * two-innings play, a new score row is created, or the scorer chooses the side when a
     * follow-on is possible. After the first innings the sides swap and the trail or lead is
     * worked out.
     */
    private void prepareNextInning() {
        // One-innings match: the bowling side's row already exists, so the sides simply swap.
        if (currentMatch.getInning() == 1) {

            MatchScore tempMatchDet = batMatchDetail;
            batMatchDetail = bowlMatchDetail;
            bowlMatchDetail = tempMatchDet;
            Team tempTeam = teamA;
            teamA = teamB;
            teamB = tempTeam;
            startNextInning();
        } else if (currentMatch.getCurrentInning() == 2) {
            // A side ending the second innings behind may be made to follow on, so the scorer
            // chooses who bats third.
            if (batMatchDetail.getTrailBy() > 0) {
                showEndInningDialog();
            } else {
                // Otherwise the other side bats third, carrying the trail and lead over.
                savedBattingScore = null;
                savedBowlingScore = null;
                battingTeam = null;
                bowlingTeam = null;
                savedBattingScore = bowlMatchDetail;
                battingTeam = teamB;
                savedBowlingScore = batMatchDetail;
                bowlingTeam = teamA;
                createNextInningScore(batMatchDetail.getTrailBy(), batMatchDetail.getLeadBy(), false);
            }
        } else if (currentMatch.getCurrentInning() == 3) {
            // After the third innings the other side always bats fourth.
            savedBattingScore = null;
            savedBowlingScore = null;
            battingTeam = null;
            bowlingTeam = null;
            savedBattingScore = bowlMatchDetail;
            battingTeam = teamB;
            savedBowlingScore = batMatchDetail;
            bowlingTeam = teamA;

            createNextInningScore(batMatchDetail.getTrailBy(), batMatchDetail.getLeadBy(), false);

        } else {
            // First innings of two-innings play: the sides swap and the new batting side's trail
            // is the other side's total minus its own. For example, 300 against 0 gives a trail of
            // 300 and a lead of 0.
            MatchScore tempMatchDet = batMatchDetail;
            batMatchDetail = bowlMatchDetail;
            bowlMatchDetail = tempMatchDet;
            Team tempTeam = teamA;
            teamA = teamB;
            teamB = tempTeam;
            batMatchDetail.setTrailBy(bowlMatchDetail.getTotalRun() - batMatchDetail.getTotalRun());
            // A negative trail becomes a lead of the same size.
            if (batMatchDetail.getTrailBy() < 0) {
                batMatchDetail.setLeadBy(Math.abs(batMatchDetail.getTrailBy()));
            } else {
                batMatchDetail.setLeadBy(0);
            }
            NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValueScoreUpdate());
            startNextInning();
        }
    }

    /**
     * Leaves the current innings: it clears the players and staging, advances the innings number,
     * closes the partnership, saves and syncs, and hands the match to StartInningsActivity before
     * finishing.
     */
    private void startNextInning() {
        if (progressDialog2 != null)
            AppUtils.dismissProgress(progressDialog2);
        //reset all
        striker = null;
        // Both the statics and scoringRuleData lose their players, so nothing carries into the
        // next innings.
        nonStriker = null;
        bowler = null;

        scoringRuleData.batsmanA = null;
        scoringRuleData.batsmanB = null;
        scoringRuleData.bowler = null;

        savedBattingScore = null;
        savedBowlingScore = null;
        battingTeam = null;
        bowlingTeam = null;

        // Advanced before the intent is built, so the next screen gets the new innings number.
        currentMatch.setCurrentInning(currentMatch.getCurrentInning() + 1);
        endPartnership(scoringRuleData.partnership);

        NorviRex.getInstance().cache.updateMatch(currentMatch.getPkMatchId(), currentMatch.getContentValueInning());

        startSyncService(false, inningNumber, false);
        // The next screen gets the already swapped or replaced rows and teams, plus the sync
        // interval.
        Intent startMatch = new Intent(this, StartInningsActivity.class);
        startMatch.putExtra("match", currentMatch);
        startMatch.putExtra("bat_match_detail", batMatchDetail);
        startMatch.putExtra("bowl_match_detail", bowlMatchDetail);
        startMatch.putExtra("team_A", teamA);
        startMatch.putExtra("team_B", teamB);
        startMatch.putExtra("FromStartMatch", true);
        startMatch.putExtra("extra_change_inning", true);
        startMatch.putExtra("match_sync_ball", matchSyncBall);
        startActivity(startMatch);
        finish();

    }

    /**
     * Stamps the end time on a partnership and saves it; null does nothing.
     */
    private void endPartnership(Partnership partnership) {
        if (partnership != null) {
            partnership.setEndDateTime(AppUtils.getCurrentDateTime());
            NorviRex.getInstance().cache.updateRows(DatabaseContract.Partnership.tableName, partnership.getContentValuesEnd(), DatabaseContract.Partnership.idColumn + "=='" + partnership.getPkPartnershipId() + "'", null);
        }
    }

    /**
     * Inserts a fresh score row for the staged batting side at the next innings number, makes it
     * the batting row with the staged bowling row and teams, and starts the next innings. The
     * staging fields must be set first.
     */
    private void createNextInningScore(int trail, int lead, boolean isFollownOn) {
        MatchScore matchScore = new MatchScore();
        matchScore.setFkMatchId(currentMatch.getPkMatchId());
        matchScore.setFkTeamId(savedBattingScore.getFkTeamId());
        // Numbered one after the current innings, because startNextInning advances the match
        // afterwards.
        matchScore.setInning(currentMatch.getCurrentInning() + 1);
        matchScore.setOversPlayed("0");
        matchScore.setTotalRun(0);
        matchScore.setTotalExtra(0);
        matchScore.setTotalWicket(0);
        matchScore.setPenaltyRun(0);
        // the new batting side trails by the old batting side's lead and leads by its deficit
        matchScore.setTrailBy(lead);
        matchScore.setLeadBy(trail);
        matchScore.setIsDeclare(0);
        matchScore.setIsForfeited(0);
        matchScore.setIsFollowOn(isFollownOn ? 1 : 0);
        // The inserted row, as returned by the cache, becomes the batting row.
        MatchScore match = NorviRex.getInstance().cache.insertMatchScore(matchScore);
        bowlMatchDetail = savedBowlingScore;
        batMatchDetail = match;
        teamA = battingTeam;
        teamB = bowlingTeam;
        startNextInning();
    }

    /**
     * From the end-match dialog: closes the durations, stamps the innings, sets the result and
     * winner, saves the match, and either syncs or offers to minimise offline.
     */
    @Override
    public void onEndMatch(String result, String winBy, int winningTeamMatchDetailId) {
        saveBatsmenStats();
        batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
        NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());
        currentMatch.setMatchResult(result);
        currentMatch.setWinBy(winBy);
        // The winner is found by matching the given match-detail id against both rows; no match
        // means a tie and a winner id of 0.
        if (winningTeamMatchDetailId == batMatchDetail.getPkMatchDetId()) {
            currentMatch.setFkWonTeamID(batMatchDetail.getFkTeamId());
        } else if (winningTeamMatchDetailId == bowlMatchDetail.getPkMatchDetId()) {
            currentMatch.setFkWonTeamID(bowlMatchDetail.getFkTeamId());
        } else {
            //match tie
            currentMatch.setFkWonTeamID(0);
        }
        NorviRex.getInstance().cache.updateMatch(currentMatch.getPkMatchId(), currentMatch.getContentValue());
        // Offline, the sync file is written and the minimise dialog shown, if storage may be used.
        if (!AppUtils.isNetworkAvailable(this)) {
            showMinimiseDialog();
        } else {
            progressDialog2 = AppUtils.showProgress(this, true);
            Logger.d("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId() +
                    "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId());

            // Set to true, so MatchEventReceiver skips the innings-break note and endInning takes
            // its end-of-day branch.
            inningsBreakInserted = true;
            inningEndReason = result;
            isFirstLoad = false;
            startSyncService(false, inningNumber, true);
        }
    }

    /**
     * Reopens the match event dialog when the over dialog asks for an event.
     */
    @Override
    public void onMatchEvent() {
        android.support.v4.app.FragmentManager m = getSupportFragmentManager();
        MatchEventDialogFragment materialDialogFragment = MatchEventDialogFragment.newInstance();
        materialDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bat_match_detail", batMatchDetail);
        bundle.putParcelable("match", currentMatch);
        materialDialogFragment.setArguments(bundle);
        materialDialogFragment.setCancelable(false);
        materialDialogFragment.show(m, "fragment_alert");
    }

    /**
     * Opens the drawer so the scorer can pick declare or end innings.
     */
    @Override
    public void onDeclareInnings() {
        drawer.openDrawer(GravityCompat.END);
    }

    /**
     * Asks whether a super over decides a tied match.
     */
    @Override
    public void onDialogDismissed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_super_over);
        ((TextView) dialog.findViewById(R.id.txt_message)).setText(getString(R.string.is_there_super_over_to_decide_the_result_of_match));
        TextView dialogButton = (TextView) dialog.findViewById(R.id.dialog_txt_edit);
        dialogButton.setText(getString(R.string.btn_no));
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Choosing no super over ends the match only if the inning is actually ending at
                // this point; the flag keeps the tie result open instead of asking again.
                if (isInningsEnding()) {
                    isSuperOver = true;
                    finishBall();
                }
            }
        });

        TextView btnYes = (TextView) dialog.findViewById(R.id.dialog_txt_yes);
        btnYes.setText(getString(R.string.btn_yes));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Yes asks which side won the super over.
                showSuperOverDialog();
            }
        });
        dialog.show();
    }

    /**
     * Lets the scorer pick which side won the super over and resolves the match with that side as
     * winner; cancelling behaves like declining the super over.
     */
    private void showSuperOverDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.CustomAlertDialogStyle);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout =
                inflater.inflate(R.layout.raw_dialog_confirm_super_over, null);
        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        TextView title = dialogLayout.findViewById(R.id.tvTitle);
        TextView description = dialogLayout.findViewById(R.id.tvDesc);
        title.setText(getString(R.string.super_over));
        description.setText(getString(R.string.which_team_won_by_super_over));
        description.setVisibility(View.VISIBLE);

        View batsmanOneView = dialogLayout.findViewById(R.id.viewBatsman1);
        View batsmanTwoView = dialogLayout.findViewById(R.id.viewBatsman2);
        // A one-item array lets the click listeners set the result text.
        String[] winTeam = {""};
        // Reset so no earlier choice counts as a winner.
        ballIndex = 0;
        batsmanOneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winTeam[0] = getString(R.string.superover);
                highlightBatsmanCard(batsmanOneView);
                unhighlightBatsmanCard(batsmanTwoView);
                // Card 1 shows teamA, which is paired with the batting row.
                ballIndex = batMatchDetail.getPkMatchDetId();
            }
        });
        batsmanTwoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winTeam[0] = getString(R.string.superover);
                highlightBatsmanCard(batsmanTwoView);
                unhighlightBatsmanCard(batsmanOneView);
                ballIndex = bowlMatchDetail.getPkMatchDetId();
            }
        });

        ImageView playerOneImage = batsmanOneView.findViewById(R.id.imgPlayer);
        ImageView playerTwoImage = batsmanTwoView.findViewById(R.id.imgPlayer);
        TextView playerOneName = batsmanOneView.findViewById(R.id.tvPlayerName);
        TextView playerTwoName = batsmanTwoView.findViewById(R.id.tvPlayerName);
        playerOneName.setText(teamA.getName());
        playerTwoName.setText(teamB.getName());
        AppUtils.loadImage(this, teamA.getTeamLogoUrl(), playerOneImage, false, false, -1, false, null, "s", "team_logo/");
        AppUtils.loadImage(this, teamB.getTeamLogoUrl(), playerTwoImage, false, false, -1, false, null, "s", "team_logo/");

        Button negativeButton = dialogLayout.findViewById(R.id.btnNegative);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isInningsEnding()) {
                    isSuperOver = true;
                    finishBall();
                }
            }
        });

        Button positiveButton = dialogLayout.findViewById(R.id.btnPositive);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("WIN ID >> " + ballIndex);
                // A side must be chosen before the result is resolved.
                if (ballIndex != 0) {
                    dialog.dismiss();
                    resolveMatchResult(winTeam[0], "Resulted", ballIndex);
                } else {
                    AppUtils.showToast(MatchScoreCardActivity.this,
                            getString(R.string.select_win_team_for_super_over), 1, false);
                }
            }
        });
        dialog.show();
    }

    /**
     * Handles the results of the picker, dismissal, wagon wheel, keeper and media screens by
     * request code; any other request goes to the camera helper. Results that are not RESULT_OK
     * are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {

            // Request 2 is the batsman picker from openTeamPlayerSelection.
            case 2: // New batsman selected
                // A chosen player fills the empty slot; without one, the extras tell whether an
                // event, innings end, match end or DLS change was chosen instead.
                if (data.hasExtra("Selected Player")) {
                    isMatchEnd = false;
                    isMatchEvent = false;
                    isInningEnd = false;
                    isDlApplied = false;
                    inningEndAllOut = 0;

                    Player selectedBowler = data.getExtras().getParcelable("Selected Player");

                    NorviRex.getInstance();
                    // The chosen player's batting row for this innings is loaded, or created when
                    // missing.
                    PlayerBattingInfo playerBattingInfo = NorviRex.cache.getBattingInfoForPlayer(currentMatch.getPkMatchId(), batMatchDetail.getFkTeamId(),
                            selectedBowler.getPkPlayerId(), currentMatch.getCurrentInning());

                    if (playerBattingInfo == null) {
                        playerBattingInfo = new PlayerBattingInfo();
                        playerBattingInfo.setStatus("");
                        playerBattingInfo.setOutOther("");
                        playerBattingInfo.setFkTeamId(batMatchDetail.getFkTeamId());
                        playerBattingInfo.setFkMatchId(currentMatch.getPkMatchId());
                        playerBattingInfo.setFkPlayerId(selectedBowler.getPkPlayerId());
                        playerBattingInfo.setInning(batMatchDetail.getInning());
                        NorviRex.getInstance();
                        // A new row takes the next batting position. For example, 4 batsmen
                        // already in gives position 5.
                        playerBattingInfo.setPosition(NorviRex.cache.getBattingCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning()) + 1);
                        NorviRex.getInstance();
                        playerBattingInfo = NorviRex.cache.insertPlayerBatting(playerBattingInfo);
                    } else {
                        // A player who batted before in this innings is marked not out again.
                        playerBattingInfo.setStatus("");
                        playerBattingInfo.setFkDismissTypeId(0);
                        NorviRex.getInstance();
                        NorviRex.cache.updatePlayerBatting(playerBattingInfo.getPkPlayerBatId(), playerBattingInfo.getContentValueOutUpdate());
                    }
                    selectedBowler.setBattingInfo(playerBattingInfo);

                    // Fills slot A when it is empty, otherwise slot B; the other slot must hold a
                    // batsman, because its strike flag decides the new one's.
                    if (scoringRuleData.batsmanA == null) {
                        scoringRuleData.batsmanA = selectedBowler;
                        if (scoringRuleData.batsmanB.getBattingInfo().isStriker()) {
                            scoringRuleData.batsmanA.getBattingInfo().setNonStriker();
                        } else {
                            scoringRuleData.batsmanA.getBattingInfo().setStriker();
                        }

                        NorviRex.getInstance();
                        NorviRex.cache.updatePlayerBatting(scoringRuleData.batsmanA.getBattingInfo().getPkPlayerBatId(),
                                scoringRuleData.batsmanA.getBattingInfo().getContentValueStrikeUpdate());

                        NorviRex.getInstance();
                        // The new batsman gets a batting duration and a partnership with the other
                        // batsman.
                        NorviRex.cache.insertBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(),
                                scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                                scoringRuleData.batsmanA.getPkPlayerId(), scoringRuleData.match.getCurrentInning());
                        NorviRex.getInstance();
                        scoringRuleData.partnership = NorviRex.cache.insertPartnershipFromBatsmen(scoringRuleData);
                    } else {
                        scoringRuleData.batsmanB = selectedBowler;
                        if (scoringRuleData.batsmanA.getBattingInfo().isStriker()) {
                            scoringRuleData.batsmanB.getBattingInfo().setNonStriker();
                        } else {
                            scoringRuleData.batsmanB.getBattingInfo().setStriker();
                        }

                        NorviRex.getInstance();
                        NorviRex.cache.updatePlayerBatting(scoringRuleData.batsmanB.getBattingInfo().getPkPlayerBatId(),
                                scoringRuleData.batsmanB.getBattingInfo().getContentValueStrikeUpdate());

                        NorviRex.getInstance();
                        NorviRex.cache.insertBattingDuration(scoringRuleData.battingTeamMatchDetail.getFkMatchId(),
                                scoringRuleData.battingTeamMatchDetail.getFkTeamId(),
                                scoringRuleData.batsmanB.getPkPlayerId(), scoringRuleData.match.getCurrentInning());
                        NorviRex.getInstance();
                        scoringRuleData.partnership = NorviRex.cache.insertPartnershipFromBatsmen(scoringRuleData);
                    }

                    // Copies the updated rule data into the statics and redraws.
                    loadMatchState();
                    // A missing bowler is asked for next, before any strike question.
                    if (bowler == null) {
                        openBowlerSelection();
                        return;
                    }
                    NorviRex.getInstance();
                    // When the cache's check on the batting row is true, the scorer chooses who is
                    // on strike.
                    if (NorviRex.cache.isBowlerWicket(scoringRuleData.battingTeamMatchDetail)) {
                        showStrikeChangeDialog();
                    }
                } else {
                    // No player came back, so the rule data loses any new batsman.
                    scoringRuleData.newBatsman = null;
                    // Check if this is a match event / inning end / match end
                    if (data.getBooleanExtra("is_match_event", false)) {
                        isMatchEvent = true;
                        matchEventType = data.getStringExtra("extra_match_event");
                        matchEventDesc = data.getStringExtra("extra_match_event_desc");
                    } else if (data.getBooleanExtra("is_inning_end", false)) {
                        isInningEnd = true;
                        inningEndAllOut = data.getIntExtra("inning_end_all_out", 0);
                        inningEndReason = data.getStringExtra("extra_end_reason");
                    } else if (data.getBooleanExtra("is_match_end", false)) {
                        isMatchEnd = true;
                    } else if (data.getBooleanExtra("is_dl_applyed", false)) {
                        isDlApplied = true;
                    }
                    // Acts on the chosen flag without syncing a plain result, and may swap the
                    // strike at an over's end.
                    handlePostBallState(data, false, true);
                }
                break;

            // Request 4 is the bowler picker, from over completion, the drawer or
            // openBowlerSelection.
            case 4: // Select Bowler
                changingBowler = false;
                bowlerChanged = false;
                // A drawer replacement keeps the old bowler as the previous one; any other choice
                // starts a new over, so the next sync reports it.
                if (isBowlerChanged) {
                    previousBowlerId = bowler.getPkPlayerId();
                } else {
                    bowlerSelectionMode = 1;
                    previousBowlerId = 0;
                }

                Player newBowler =
                        data.getExtras().getParcelable("Selected Player");
                // Without a bowler, the picker returned a match event, innings end, match end or
                // DLS change instead.
                if (newBowler != null) {
                    // Clear all event flags
                    isMatchEvent = false;
                    isInningEnd = false;
                    isMatchEnd = false;
                    isDlApplied = false;
                    inningEndAllOut = 0;

                    // Whether this is the innings' first bowler, used for the strike question
                    // below.
                    boolean isFirst = (bowler == null);
                    bowler = newBowler;
                    // A bowler without a bowling row for this innings gets a new one with zero
                    // overs and runs; an existing row only gets a new modified date.
                    if (bowler.getBowlingInfo() == null) {
                        PlayerBowlingInfo bowlerBowlingInfo =
                                new PlayerBowlingInfo();
                        bowlerBowlingInfo
                                .setFkTeamId(bowlMatchDetail.getFkTeamId());
                        bowlerBowlingInfo
                                .setFkMatchId(bowlMatchDetail.getFkMatchId());
                        bowlerBowlingInfo
                                .setFkPlayerId(bowler.getPkPlayerId());
                        bowlerBowlingInfo.setOvers("0");
                        bowlerBowlingInfo.setRun(0);
                        bowlerBowlingInfo.setCreatedDate(AppUtils.getCurrentDateTime());
                        bowlerBowlingInfo.setModifiedDate(AppUtils.getCurrentDateTime());
                        bowlerBowlingInfo.setInning(batMatchDetail.getInning());

                        NorviRex.getInstance();
                        bowlerBowlingInfo =
                                NorviRex.cache.insertPlayerBowling(bowlerBowlingInfo);
                        bowler.setBowlingInfo(bowlerBowlingInfo);
                    } else {
                        bowler.getBowlingInfo()
                                .setModifiedDate(AppUtils.getCurrentDateTime());
                        NorviRex.getInstance();
                        NorviRex.cache.updateRows(
                                DatabaseContract.MatchPlayerBowl.tableName,
                                bowler.getBowlingInfo()
                                        .getContentValueDateUpdate(),
                                DatabaseContract.MatchPlayerBowl.idColumn + "=='" + bowler.getBowlingInfo()
                                        .getPkPlayerBowlId() + "'", null);
                    }

                    tvBowlerName.setText(bowler.getName());
                    tvBowlerStat.setText(bowler.getBowlingInfo().getOvers() + "-"
                            + bowler.getBowlingInfo().getMaidens() + "-"
                            + bowler.getBowlingInfo().getRun() + "-"
                            + bowler.getBowlingInfo().getWickets());
                    tvRunStatics.setText(batMatchDetail.getTotalRun() + "/" + batMatchDetail.getTotalWicket());
                    updateOversText();

                    Logger.e("CHANGE BOWLER ", "BALL " + ballInOver);
                    Logger.e("CHANGE BOWLER ", "changeBowler " + isBowlerChanged);
                    // At the first ball of an over a new bowler clears the strip and swaps the
                    // strike, unless this is a drawer replacement or nothing has been scored yet.
                    if (ballInOver == 1) {
                        if (isBowlerChanged) {
                            isBowlerChanged = false;
                        } else {
                            // start of a new over: clear the ball list and swap strike
                            ballTypeTexts.clear();
                            ballAdapter.setBallTypes(ballTypeTexts);
                            Logger.d("updateStrike " + isFirst);
                            if (!isMatchNotStarted() && striker != null && nonStriker != null) {
                                if (striker.getBattingInfo().isStriker()) {
                                    striker.getBattingInfo().setNonStriker();
                                    nonStriker.getBattingInfo().setStriker();
                                } else {
                                    nonStriker.getBattingInfo().setNonStriker();
                                    striker.getBattingInfo().setStriker();
                                }
                            }
                        }

                    } else {
                        // A mid-over change is recorded for syncUndoRuleData, so undo can restore
                        // the old bowler.
                        isBowlerChanged = false;
                        bowlerChanged = true;
                    }
                    // Saves the strike flags and redraws the highlight.
                    updateStrike();
                    // If the last ball was a catch, run-out or obstruction, the scorer chooses the
                    // strike; for the first bowler the cache check decides.
                    if (scoringRule != null && (scoringRule.getOutType().equalsIgnoreCase("caught_out") || scoringRule
                            .getOutType().equalsIgnoreCase("caught_out_by_sub") || scoringRule.getOutType().equalsIgnoreCase("run_out") || scoringRule
                            .getOutType().equalsIgnoreCase("run_out_by_sub") || scoringRule
                            .getOutType().equalsIgnoreCase("caught_and_bowled") || scoringRule
                            .getOutType().equalsIgnoreCase("caught_behind") || scoringRule
                            .getOutType().equalsIgnoreCase("caught_behind_by_sub") || scoringRule
                            .getOutType()
                            .equalsIgnoreCase("obstructing_the_field")))
                    {
                        showStrikeChangeDialog();
                    } else {
                        if (isFirst) {
                            NorviRex.getInstance();
                            if (NorviRex.cache.isBowlerWicket(scoringRuleData.battingTeamMatchDetail)) {
                                showStrikeChangeDialog();
                            }
                        }
                    }

                    // Copies the new bowler and strike into scoringRuleData.
                    saveMatchState();
                } else {
                    // A match event remembers the bowler for openBowlerSelection and clears him,
                    // so scoring resumes with a fresh bowler choice.
                    if (data.getBooleanExtra("is_match_event", false)) {
                        if (bowler != null) getIntent().putExtra("bowler_id", bowler.getPkPlayerId());
                        bowler = null;
                        endOfOverPending = true;
                        isMatchEvent = true;
                        matchEventType = data.getStringExtra("extra_match_event");
                        matchEventDesc = data.getStringExtra("extra_match_event_desc");
                    } else if (data.getBooleanExtra("is_inning_end", false)) {
                        bowler = null;
                        endOfOverPending = true;
                        isInningEnd = true;
                        inningEndAllOut = data.getIntExtra("inning_end_all_out", 0);
                        inningEndReason = data.getStringExtra("extra_end_reason");
                    } else if (data.getBooleanExtra("is_match_end", false)) {
                        bowler = null;
                        endOfOverPending = true;
                        isMatchEnd = true;
                    } else if (data.getBooleanExtra("is_dl_applyed", false)) {
                        isDlApplied = true;
                    }
                }
                // Runs for every bowler result, but acts only when a flag above was set.
                handlePostBallState(data, false, false);
                if (scoringRuleData.prevBowler != null) {
                    Logger.d("scoringRuleData prevBowler = " + scoringRuleData.prevBowler.getName());
                }
                // Open batsman selection if needed
                if (bowler != null && needsNewBatsmen()) {
                    // After the bowler, an empty batsman slot is asked for.
                    openTeamPlayerSelection();
                }
                break;
            // Request 5 swaps a batsman only after the user confirms. The outgoing batsman is the
            // striker when the striker's id equals selectedBatsmanId, and the non-striker otherwise.
            case 5: // Replace Batsman
                // The chosen replacement; the confirmation dialog below decides whether it is
                // used.
                final Player newBatsman =
                        data.getExtras().getParcelable("Selected Player");

                DialogInterface.OnClickListener batsmanDialogListener =
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        dialog.dismiss();
                                        // The new player takes over the outgoing batsman's batting
                                        // info, so runs, balls and strike carry over.
                                        Player outBatsman = striker.getPkPlayerId() == selectedBatsmanId ? striker : nonStriker;
                                        newBatsman.setBattingInfo(outBatsman.getBattingInfo());
                                        if (striker.getPkPlayerId() == selectedBatsmanId) {
                                            striker = newBatsman;
                                        } else {
                                            nonStriker = newBatsman;
                                        }

                                        NorviRex.getInstance();
                                        // The swap is also made in the stored records for this
                                        // innings.
                                        NorviRex.cache
                                                .swapPlayerInMatch(currentMatch.getPkMatchId(),
                                                        batMatchDetail.getFkTeamId(), selectedBatsmanId,
                                                        newBatsman.getPkPlayerId(), currentMatch.getCurrentInning());
                                        saveMatchState();
                                        loadMatchState();
                                        // Redraws and syncs without leaving or ending the innings.
                                        updateScoreView(false, inningNumber, false);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        };

                // The message names the outgoing and the incoming batsman.
                AppUtils.showAlertDialog(this, getString(R.string.title_replace_batsman), getString(R.string.replace_batsman_confirm_msg, (striker.getPkPlayerId() == selectedBatsmanId ? striker : nonStriker).getName(), newBatsman.getName()), "Yes", "No", batsmanDialogListener, false);
                break;

            case 6: // moment captured successfully
                AppUtils.showToast(this,
                        getString(R.string.msg_moment_captured), 2, false);
                break;

            // Request 8 is the keeper picker.
            case 8:
                if (data.hasExtra("Selected Player")) {
                    Player strikerFromDialog = data.getExtras().getParcelable("Selected Player");
                    NorviRex.getInstance();
                    NorviRex.cache
                            .changeWicketKeeper(bowlMatchDetail.getFkTeamId(),
                                    currentMatch.getPkMatchId(), strikerFromDialog);
                }
                break;

            // Request 10 is the wagon wheel; its result is scored as a run, an extra or a wicket.
            case 10:
                handleRunButton(data);
                break;

            // Request 99 is the dismissal screen. Its extras are copied onto a wagon wheel intent,
            // marked as an out, and either scored at once or sent through the wagon wheel.
            case 99:
                String wicketType = data.getExtras().getString("out_type");
                Bundle extras = data.getExtras();
                Intent wagonWheelIntent = new Intent(this, WagonWheelActivityKt.class);
                // The runs go on as text, as the wagon wheel expects.
                int run = extras.getInt("run", 0);
                extras.putString("extra_wagon_run", String.valueOf(run));
                // Marks the intent so handleScoringIntent routes it to handleWicket.
                extras.putBoolean("extra_is_out", true);

                // The wagon wheel gets the batsman on strike.
                wagonWheelIntent.putExtra("striker", (striker.getBattingInfo().isStriker() ? striker : nonStriker));
                extras.putInt("match_id", currentMatch.getPkMatchId());
                if (data.hasExtra("run")) {
                    extras.putBoolean("wagon_is_boundary", data.getBooleanExtra("extra_is_boundary", false));
                }
                wagonWheelIntent.putExtras(extras);

                String keyEnableDisableBoundaries = "waagon_eneble_boundaries-" + currentMatch.getPkMatchId();
                boolean boundaryEnable = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getBoolean(keyEnableDisableBoundaries, true);
                // Only the boundaries preference is checked here; when it is off, every dismissal
                // is scored at once.
                if (boundaryEnable) {
                    String shotType = data.getExtras().getString("extra_type", "");
                    int bRun = data.getExtras().getInt("run", 0);
                    // Run-outs, retirements and obstruction with no runs are scored at once.
                    if (wicketType.equalsIgnoreCase("run_out") || wicketType.equalsIgnoreCase("run_out_by_sub")
                            || wicketType.equalsIgnoreCase("retired_hurt")
                            || wicketType.equalsIgnoreCase("retired_out") || wicketType.equalsIgnoreCase("obstructing_the_field")) {
                        if (bRun == 0) {
                            handleRunButton(wagonWheelIntent);
                            return;
                        }
                    }
                    // Byes, leg byes, wides and dot balls are scored at once.
                    if (shotType.equalsIgnoreCase("bye") ||
                            shotType.equalsIgnoreCase("leg_bye") ||
                            shotType.equalsIgnoreCase("wide_ball") ||
                            shotType.equalsIgnoreCase("dot_ball")) {
                        handleRunButton(wagonWheelIntent);
                        return;
                    }

                    // A no-ball dismissal with no runs is scored at once.
                    if (shotType.equalsIgnoreCase("no_ball")) {
                        if (bRun == 0) {
                            handleRunButton(wagonWheelIntent);
                            return;
                        }
                    }

                    // The remaining dismissals named in isWicketOutType open the wagon wheel;
                    // others are scored at once.
                    if (isWicketOutType(wicketType)) {
                        startActivityForResult(wagonWheelIntent, 10);
                    } else {
                        handleRunButton(wagonWheelIntent);
                    }

                } else {
                    handleRunButton(wagonWheelIntent);
                }

                break;
            // Request 100 is the media screen opened from the drawer.
            case 100:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bundle.getString("media_url");
                    }
                    ballStatsHolder.processBall(scoringRule, scoringRuleData,
                            currentMatch.getOvers());
                }
                break;
            // Other request codes belong to the camera helper.
            default:
                if (syncTask != null) {
                    syncTask.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * Is wicket out type boolean.
     *
     * @param wType the w type
     * @return the boolean
     */
    private boolean isWicketOutType(String wType) {
        // Null or any other out type gives false.
        return (wType != null && (wType.equalsIgnoreCase("retired_hurt")
                || wType.equalsIgnoreCase("caught_and_bowled")
                || wType.equalsIgnoreCase("caught_out")
                || wType.equalsIgnoreCase("caught_out_by_sub")
                || wType.equalsIgnoreCase("run_out")
                || wType.equalsIgnoreCase("run_out_by_sub")
                || wType.equalsIgnoreCase("retired_out")
                || wType.equalsIgnoreCase("obstructing_the_field")
        ));
    }

    /**
     * Scores a dismissal from the dismissal screen's extras. It records the new batsman or the
     * chosen event, works out the runs and extra type, writes the new batsman's batting row,
     * builds the ball with the dismissed player, stores it through recordBall, moves the counter
     * for legal deliveries, and acts on any chosen event.
     */
    private void handleWicket(Intent data) {
        boolean isBoundary = false;

        // Each dismissal starts as out, and retired-hurt mode ends here.
        scoringRuleData.isNotOut = false;
        isRetiredHurt = false;
        String outText = "OUT";

        // Get the dismissed batsman (out, or retired hurt)
        scoringRuleData.dismissedBatsman = data.getExtras().getParcelable("dismissed_batsman");

        if (data.hasExtra("Selected Player")) {
            // get new batsman
            isMatchEvent = false;
            isInningEnd = false;
            isMatchEnd = false;
            isDlApplied = false;
            inningEndAllOut = 0;
            // The incoming batsman is taken from "Selected Player".
            scoringRuleData.newBatsman = data.getExtras().getParcelable("Selected Player");
        } else {
            // no new batsman was selected

            // reset newBatsman on wicket
            scoringRuleData.newBatsman = null;

            // Without a new batsman, the extras say what was chosen instead.
            if (data.getBooleanExtra("is_match_event", false)) {
                // match event is chosen
                isMatchEvent = true;
                matchEventType = data.getStringExtra("extra_match_event");
                matchEventDesc = data.getStringExtra("extra_match_event_desc");
            } else if (data.getBooleanExtra("is_inning_end", false)) {
                //inning end
                isInningEnd = true;
                inningEndAllOut = data.getIntExtra("inning_end_all_out", 0);
                inningEndReason = data.getStringExtra("extra_end_reason");
            } else if (data.getBooleanExtra("is_match_end", false)) {
                //match end
                isMatchEnd = true;
            } else if (data.getBooleanExtra("is_dl_applyed", false)) {
                //DL method applied
                isDlApplied = true;
            }
        }

        // "0" means no extra type and no run type in the rule lookup.
        String extraType = "0";
        String runType = "0";
        // out_type must be present, since it is used throughout.
        String outType = data.getExtras().getString("out_type");

        if (data != null && data.getExtras() != null && data.getExtras().getString("extra_type") != null) {
            extraType = data.getExtras().getString("extra_type");
        }

        // Fielders involved in the dismissal; absent ones are cleared so no earlier fielder
        // carries over.
        if (data.hasExtra("fielder1")) {
            scoringRuleData.dismissAssistantPlayer1 = data.getExtras().getParcelable("fielder1");
        } else scoringRuleData.dismissAssistantPlayer1 = null;

        if (data.hasExtra("fielder2")) {
            scoringRuleData.dismissAssistantPlayer2 = data.getExtras().getParcelable("fielder2");
        } else scoringRuleData.dismissAssistantPlayer2 = null;

        int run = 0, extraRun = 0, extraTypeID = 0, extraTypeRun = 0;
        boolean isBye = false, isLegBye = false;
        // The boundary, bye and leg-bye flags are read only when runs are given.
        if (data.hasExtra("run")) {
            run = data.getExtras().getInt("run");

            isBoundary = data.getBooleanExtra("extra_is_boundary", false);
            isBye = data.getBooleanExtra("extra_is_bye_run", false);
            isLegBye = data.getBooleanExtra("extra_is_leg_bye_run", false);
        }

        // With an extra type, the runs start as extra runs; each case below decides which side of
        // the ball they count on.
        if (data.hasExtra("extra_type")) {
            extraType = data.getExtras().getString("extra_type");
            extraTypeRun = data.getExtras().getInt("extra_type_run");
            extraTypeID = data.getExtras().getInt("extra_type_ID");
            extraRun = run;

            if (extraType.equals("no_ball")) {
                // A no-ball with byes or leg byes takes its own extra type, and the runs stay as
                // extras only.
                if (isBye) {
                    extraTypeID = NorviRex.getInstance().cache.getExtraTypeId("NB-B");
                    extraType = "no_ball_bye";
                    run = 0;
                } else if (isLegBye) {
                    extraTypeID = NorviRex.getInstance().cache.getExtraTypeId("NB-LB");
                    extraType = "no_ball_leg_bye";
                    run = 0;
                } else {
                    // A plain no-ball credits the runs to the batsman, so the extra runs are
                    // cleared.
                    extraRun = 0;
                }
            } else if (extraType.equals("wide_ball") || extraType.equals("bye") || extraType
                    .equals("leg_bye")) {
                // Wides, byes and leg byes credit no runs to the batsman.
                run = 0;
            }
        }

        if (data.hasExtra("run_type")) {
            runType = data.getExtras().getString("run_type");
        }

        // Out text for the dismissed batsman; a retired batsman may be not out
        if (outType != null && (outType.equalsIgnoreCase("retired_hurt") || outType.equalsIgnoreCase("retired"))) {
            // Retirements take their text and not-out state from the screen.
            scoringRuleData.isNotOut = data.getExtras().getBoolean("extra_is_not_out");
            outText = data.getExtras().getString("extra_out_text");
        } else if (outType != null && outType.equalsIgnoreCase("time_out")) {
            outText = "T/O";
        } else if (outType != null && (outType.equalsIgnoreCase("run_out") || outType.equalsIgnoreCase("run_out_by_sub"))) {
            // For example, a run-out off 2 byes shows "2,RO", because run is 0 and the extra runs
            // are used.
            outText = (run == 0 ? extraRun : run) + ",RO";
        }

        Logger.d("isNotOut " + scoringRuleData.isNotOut);
        Logger.d("extraType " + extraType);
        Logger.d("runType " + runType);
        Logger.d("outType " + outType);
        Logger.d("isBoundary " + isBoundary);
        Logger.d("isBye " + isBye);

        // Create the new batsman's batting info for this inning, or reset the existing one
        if (scoringRuleData.newBatsman != null) {
            // The incoming batsman's batting row is loaded, or created at the next position, or
            // reset to not out.
            PlayerBattingInfo newPlayerBattingInfoDetail = NorviRex.getInstance().cache.getBattingInfoForPlayer(currentMatch.getPkMatchId(),
                    batMatchDetail.getFkTeamId(), scoringRuleData.newBatsman.getPkPlayerId(), currentMatch.getCurrentInning());

            if (newPlayerBattingInfoDetail == null) {
                //create batting info for this player inning no and match id
                newPlayerBattingInfoDetail = new PlayerBattingInfo();
                newPlayerBattingInfoDetail.setStatus("");
                newPlayerBattingInfoDetail.setOutOther("");
                newPlayerBattingInfoDetail.setFkTeamId(batMatchDetail.getFkTeamId());
                newPlayerBattingInfoDetail.setFkMatchId(currentMatch.getPkMatchId());
                newPlayerBattingInfoDetail.setFkPlayerId(scoringRuleData.newBatsman.getPkPlayerId());
                newPlayerBattingInfoDetail.setInning(batMatchDetail.getInning());
                int battingPosition = NorviRex.getInstance().cache.getBattingCount(batMatchDetail.getFkMatchId(), batMatchDetail
                        .getFkTeamId(), batMatchDetail.getInning());
                //set next batting position
                newPlayerBattingInfoDetail.setPosition(battingPosition + 1);
                PlayerBattingInfo newPlayerBattingInfo = NorviRex.getInstance().cache.insertPlayerBatting(newPlayerBattingInfoDetail);
                newPlayerBattingInfoDetail = newPlayerBattingInfo;
            } else {
                //update batting info for this player inning no and match id
                newPlayerBattingInfoDetail.setStatus("");
                newPlayerBattingInfoDetail.setFkDismissTypeId(0);
                NorviRex.getInstance().cache.updatePlayerBatting(newPlayerBattingInfoDetail.getPkPlayerBatId(), newPlayerBattingInfoDetail
                        .getContentValueOutUpdate());
            }
            scoringRuleData.newBatsman.setBattingInfo(newPlayerBattingInfoDetail);
        }

        // Updates the undo data and rule data before the ball is built.
        saveBallState();

        // Scoring rule for this delivery
        scoringRule = NorviRex.getInstance().cache.findScoringRule(runType, extraType, outType);

        int wagonAngle = (int) data.getDoubleExtra("extra_wagon_angle", 0);
        int wagonPercentage = (int) data.getDoubleExtra("extra_wagon_percentage", 0);

        // The ball records the dismissed player and his dismissal type, with the out flag 0 for a
        // retired batsman marked not out; dismissedBatsman must be set.
        ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                striker : nonStriker).getPkPlayerId(), run, NorviRex.getInstance().getCurrentUser().getUserId(), extraTypeID,
                extraTypeRun, extraRun, (scoringRuleData.isNotOut ? 0 : 1), scoringRuleData.dismissedBatsman.getBattingInfo()
                .getFkDismissTypeId(), scoringRuleData.dismissedBatsman.getPkPlayerId(), getCurrentOver(), (isBoundary ? 1 : 0),
                getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), extraType, wagonAngle,
                wagonPercentage);

        undoRuleData.ballStatistics = ballStatistics;
        // The undo data records this ball and the one before, or this ball twice when there is
        // none before.
        undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
        undoRuleData.currentBall = ballStatistics.getBall();
        matchState.saveUndo(undoRuleData);
        BallTypeText ballTypeText = new BallTypeText();
        ballTypeText.setText(outText);
        ballTypeText.setType("wicket");
        ballTypeText.setExtraType(extraType);
        ballTypeText.setExtraRun(extraRun);

        // Stored before advanceBall, so the over check sees this ball's position.
        recordBall(ballTypeText);

        // Only legal deliveries move the counter; a wicket off a wide or no-ball keeps the ball
        // text.
        if (extraType.equalsIgnoreCase("0") || extraType.equalsIgnoreCase("leg_bye") || extraType.equalsIgnoreCase
                ("bye"))
            advanceBall();

        // isHandled is true, so a plain wicket with no event also syncs.
        handlePostBallState(data, true, true);

        // Cleared so the next ball does not see this dismissal.
        scoringRuleData.dismissedBatsman = null;
    }

    // Scores the run button the result refers to; any other view is an extra or a wicket
    private void handleWagonWheelResult(Intent data) {
        int viewId = data.getIntExtra("extra_view_id", 0);
        int wagonAngle = (int) data.getDoubleExtra("extra_wagon_angle", 0);
        int wagonPercentage = (int) data.getDoubleExtra("extra_wagon_percentage", 0);
        // Each run case updates the undo and rule data, finds its rule, builds the ball at the
        // next ball text with the boundary flag for 4 and 6, records it and moves the counter on.
        switch (viewId) {
            case R.id.btnFour:
            case R.id.layFour: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.findScoringRule("4", "0", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 4, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 1, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.saveUndo(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("4");
                ballTypeText.setType("four");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            case R.id.btnOne: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.findScoringRule("rn", "0", "0");
                // For 1 and 3 the found rule's strike change is set to 1; 2 keeps the rule's own
                // value.
                scoringRule.setStrikeChange(1);
                Logger.d("RULE " + scoringRule);
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 1, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 0, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.saveUndo(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("1");
                ballTypeText.setType("run");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            case R.id.btnSix:
            case R.id.laySix: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.findScoringRule("6", "0", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 6, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 1, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.saveUndo(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("6");
                ballTypeText.setType("six");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            case R.id.btnThree: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.findScoringRule("rn", "0", "0");
                scoringRule.setStrikeChange(1);
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 3, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 0, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.saveUndo(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("3");
                ballTypeText.setType("run");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            case R.id.btnTwo: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.findScoringRule("rn", "0", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 2, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 0, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.saveUndo(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("2");
                ballTypeText.setType("run");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            case R.id.btnZero: {
                saveBallState();
                scoringRule = NorviRex.getInstance().cache.findScoringRule("0", "0", "0");
                ballStatistics = new BallStatistics(0, batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId(), bowler.getPkPlayerId(), (striker
                        .getBattingInfo().isStriker() ? striker : nonStriker).getPkPlayerId(), (striker.getBattingInfo().isNonStriker() ?
                        striker : nonStriker).getPkPlayerId(), 0, NorviRex.getInstance().getCurrentUser().getUserId(), 0, 0, 0, 0, 0, 0,
                        getCurrentOver(), 0, getCurrentBallText(), batMatchDetail.getInning(), scoringRule.getUpdateOver(), "0",
                        wagonAngle, wagonPercentage);
                undoRuleData.ballStatistics = ballStatistics;
                undoRuleData.previousBall = (previousBall == null) ? ballStatistics.getBall() : previousBall.getBall();
                undoRuleData.currentBall = ballStatistics.getBall();
                matchState.saveUndo(undoRuleData);
                BallTypeText ballTypeText = new BallTypeText();
                ballTypeText.setText("0");
                ballTypeText.setType("run");
                recordBall(ballTypeText);
                advanceBall();
                break;
            }
            default:
                // Any other view id, including 0 from the extra and dismissal paths, goes to the
                // extra or wicket handler.
                handleScoringIntent(data);
                break;
        }
    }

    /**
     * Sends an intent to recordExtraBall when it carries extra runs and to handleWicket when it
     * carries an out; an intent with neither, or with no extras, does nothing.
     */
    private void handleScoringIntent(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            if (extras.getBoolean("extra_is_extra_runs", false)) {
                // handle extras
                recordExtraBall(extras.getString("run_type"), extras.getString("extra_wagon_run"), extras.getBoolean
                                ("extra_is_bye"), extras.getBoolean("extra_is_leg_bye"),
                        extras.getBoolean("extra_is_boundary"), data);

            } else if (extras.getBoolean("extra_is_out", false)) {
                //handle out
                handleWicket(data);
            }
        }
    }

    /**
     * Acts on the flags a selection screen set, in order: match event, innings end, match end, DLS
     * change. With no flag set it syncs only when isHandled is true. isChangeStrike also swaps the
     * strike at an over's end before the event is handled.
     */
    private void handlePostBallState(Intent data, boolean isHandled, boolean isChangeStrike) {
        // A match event closes the durations, swaps the strike if the over ended, and pauses the
        // match.
        if (isMatchEvent) {
            saveBatsmenStats();
            if (isChangeStrike) checkOverComplete();
            pauseMatch(matchEventType, matchEventDesc);
        } else if (isInningEnd) {
            saveBatsmenStats();
            if (isChangeStrike) checkOverComplete();
            // One-innings innings end: the row is stamped and given the all-out flag when needed,
            // then synced for endInning or moved on offline.
            if (currentMatch.getInning() == 1) {
                batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());

                if (currentMatch.getInning() == 1 && inningEndAllOut > 0) {
                    batMatchDetail.setIsAllOut(1);
                }

                NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());

                if (AppUtils.isNetworkAvailable(this)) {
                    Logger.d("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId() + "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId());
                    inningsBreakInserted = false;
                    isFirstLoad = false;
                    startSyncService(false, inningNumber, true);
                } else {
                    AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
                    prepareNextInning();
                }
            } else if (currentMatch.getCurrentInning() == 3 && batMatchDetail.getTrailBy() > 0) {
                // As from the drawer: a side ending its second innings still behind has lost by an innings.
                declareInnings(true, data.getIntExtra("end_or_declare_result", 1));
            } else {
                // Any other two-innings end stores the declare value, or the forfeit flag when the
                // reason is forfeit.
                batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
                int declared = data.getIntExtra("end_or_declare_result", 1);
                if (inningEndReason.equalsIgnoreCase(getString(R.string.opt_innings_declared))) {
                    batMatchDetail.setIsDeclare(declared);
                } else if (inningEndReason.equalsIgnoreCase(getString(R.string.forieted))) {
                    batMatchDetail.setIsForfeited(1);
                } else {
                    batMatchDetail.setIsDeclare(declared);
                }

                NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());

                if (AppUtils.isNetworkAvailable(this)) {
                    progressDialog2 = AppUtils.showProgress(this, false);
                    Logger.d("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId() + "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId());
                    inningsBreakInserted = false;
                    // The reason sent on is always the declared text on this path.
                    inningEndReason = getString(R.string.opt_innings_declared);
                    isFirstLoad = false;
                    startSyncService(false, inningNumber, true);
                } else {
                    AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
                    prepareNextInning();
                }
            }
        } else if (isMatchEnd) {
            saveBatsmenStats();
            if (isChangeStrike) checkOverComplete();
            // A match end asks for the result.
            showEndMatchConfirmDialog();
        } else if (isDlApplied) {
            // The DLS dialog opens once, and its flag is cleared first.
            isDlApplied = false;
            FragmentManager fm = getSupportFragmentManager();
            DLMethodDialogFragment alertDialog = DLMethodDialogFragment.newInstance(getString(R.string.match_notes));
            Bundle args = new Bundle();
            args.putParcelable("bat_match_detail", batMatchDetail);
            args.putParcelable("bowl_match_detail", bowlMatchDetail);
            args.putParcelable("match", currentMatch);
            args.putParcelable("team_A", teamA);
            args.putParcelable("team_B", teamB);
            alertDialog.setArguments(args);
            alertDialog.setCancelable(false);
            alertDialog.show(fm, "fragment_alert");
        } else {
            if (isHandled) {
                startSyncService(false, inningNumber, false);
            }
        }
    }


    /**
     * True before the innings' first ball: no runs, overs "0" or "0.0", and an empty strip.
     */
    private boolean isMatchNotStarted() {
        return batMatchDetail.getTotalRun() == 0 && (batMatchDetail.getOversPlayed().equalsIgnoreCase("0") || batMatchDetail.getOversPlayed().equalsIgnoreCase("0.0")) && ballTypeTexts.size() == 0;
    }


    /**
     * Swaps the strike after a legal ball that ends an over. It acts only when the last ball was
     * legal, carried no extra-type runs and was not a dot ball, and the overs played are whole.
     * For example, after the sixth ball of the second over, ballInOver is 1 and currentOver 3, so
     * ballInOver − 1 is 0 and the strike swaps.
     */
    private void checkOverComplete() {
        /* When a legal ball completes an over, swap the strikers */
        if (ballTypeTexts.size() > 0 && scoringRule != null && !scoringRule.isExtra() && ballStatistics != null && ballStatistics.getExtraTypeRun() == 0
                && !ballStatistics.getBallType().equalsIgnoreCase("dot_ball")) {
            // Overs with a non-zero ball part, such as "3.2", mean the over is not complete.
            if (batMatchDetail.getOversPlayed().contains(".") && !batMatchDetail.getOversPlayed().equalsIgnoreCase("0") && batMatchDetail.getOversPlayed().contains(".") && !batMatchDetail.getOversPlayed().split("\\.")[1].equalsIgnoreCase("0"))
                return;
            if (ballInOver - 1 == 0 || ballInOver - 1 == 6) {
                // The first over never swaps here.
                if (currentOver > 1) {
                    swapStrikers();
                }
            }
        } else if (ballTypeTexts.size() > 0 && scoringRule == null && ballStatistics != null && ballStatistics.getExtraTypeRun() == 0
                && !ballStatistics.getBallType().equalsIgnoreCase("dot_ball")) {
            // The same checks for a null rule, as left by undo.
            if (batMatchDetail.getOversPlayed().contains(".") && !batMatchDetail.getOversPlayed().equalsIgnoreCase("0") && batMatchDetail.getOversPlayed().contains(".") && !batMatchDetail.getOversPlayed().split("\\.")[1].equalsIgnoreCase("0"))
                return;
            if (ballInOver - 1 == 0 || ballInOver - 1 == 6) {
                if (currentOver > 1) {
                    swapStrikers();
                }
            }
        }
    }

    /**
     * Updates the bowler's maidens, flips both batsmen's strike flags, and saves and redraws;
     * flipping both keeps exactly one batsman on strike.
     */
    private void swapStrikers() {
        updateMaidens();
        // swap the strike.
        if (MatchScoreCardActivity.striker != null) {
            if (MatchScoreCardActivity.striker.getBattingInfo().isStriker()) {
                MatchScoreCardActivity.striker.getBattingInfo().setNonStriker();
            } else {
                MatchScoreCardActivity.striker.getBattingInfo().setStriker();
            }
        }

        if (MatchScoreCardActivity.nonStriker != null) {
            if (MatchScoreCardActivity.nonStriker.getBattingInfo().isStriker()) {
                MatchScoreCardActivity.nonStriker.getBattingInfo().setNonStriker();
            } else {
                MatchScoreCardActivity.nonStriker.getBattingInfo().setStriker();
            }
        }

        updateStrike();
    }

    /**
     * Asks who is on strike after a dismissal or a new bowler. The choice is required and there is
     * no cancel. It then saves the strike and opens the bowler picker when no bowler is set. It
     * needs both batsmen.
     */
    private void showStrikeChangeDialog() {
        if (striker != null && nonStriker != null) {
            // Reset so an earlier choice cannot confirm this dialog.
            dialogChoice = 0;
            AlertDialog.Builder builder = new AlertDialog.Builder(MatchScoreCardActivity.this, R.style.CustomAlertDialogStyle);
            View dialogView = getLayoutInflater().inflate(R.layout.raw_dialog_strike_change, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);

            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.title_select_striker));
            final View batsman1View = dialogView.findViewById(R.id.viewBatsman1);
            final View batsman2View = dialogView.findViewById(R.id.viewBatsman2);
            batsman1View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Card 1 is the striker slot and card 2 the non-striker slot.
                    dialogChoice = 1;
                    isFirstBatsmanSelected = true;
                    highlightBatsmanCard(batsman1View);
                    unhighlightBatsmanCard(batsman2View);

                }
            });

            batsman2View.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogChoice = 2;
                    isFirstBatsmanSelected = false;
                    highlightBatsmanCard(batsman2View);
                    unhighlightBatsmanCard(batsman1View);
                }
            });

            ImageView imgPlayer1 = (ImageView) batsman1View.findViewById(R.id.imgPlayer);
            ImageView imgPlayer2 = (ImageView) batsman2View.findViewById(R.id.imgPlayer);
            TextView tvPlayerName1 = (TextView) batsman1View.findViewById(R.id.tvPlayerName);
            TextView tvPlayerName2 = (TextView) batsman2View.findViewById(R.id.tvPlayerName);
            tvPlayerName1.setText(striker.getName());
            AppUtils.loadImage(MatchScoreCardActivity.this, striker.getPhoto(), imgPlayer1, false, false, -1, false,
                    null, "m", "user_profile/");


            AppUtils.loadImage(MatchScoreCardActivity.this, nonStriker.getPhoto(), imgPlayer2, false, false, -1, false,
                    null, "m", "user_profile/");

            tvPlayerName2.setText(nonStriker.getName());

            Button button = (Button) dialogView.findViewById(R.id.btnNegative);
            // The negative button is hidden, so it cannot be clicked.
            button.setVisibility(View.GONE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (bowler == null) {
                        openBowlerSelection();
                    }
                }
            });

            Button btnPositive = (Button) dialogView.findViewById(R.id.btnPositive);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogChoice == 0) {
                        AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.error_msg_please_select_any_player), 1, true);
                        return;
                    }

                    dialog.dismiss();
                    // Setting both flags together keeps exactly one batsman on strike.
                    if (isFirstBatsmanSelected) {
                        MatchScoreCardActivity.striker.getBattingInfo().setStriker();
                        MatchScoreCardActivity.nonStriker.getBattingInfo().setNonStriker();
                    } else {
                        MatchScoreCardActivity.nonStriker.getBattingInfo().setStriker();
                        MatchScoreCardActivity.striker.getBattingInfo().setNonStriker();
                    }
                    updateStrike();
                    if (bowler == null) {
                        openBowlerSelection();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * After a second innings that leaves the batting side behind, asks which side bats third.
     * Choosing the side that just batted is a follow-on; the choice is staged for
     * createNextInningScore.
     */
    private void showEndInningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MatchScoreCardActivity.this, R.style.CustomAlertDialogStyle);
        View dialogView = getLayoutInflater().inflate(R.layout.raw_dialog_end_match, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        final TextView messageView1 = (TextView) dialogView.findViewById(R.id.tvMessage1);
        final TextView messageView2 = (TextView) dialogView.findViewById(R.id.tvMessage2);
        EditText edtReason = (EditText) dialogView.findViewById(R.id.edtReason);
        CheckBox cbIsDrawn = (CheckBox) dialogView.findViewById(R.id.cbMatchDrawn);

        edtReason.setVisibility(View.GONE);
        cbIsDrawn.setChecked(false);
        cbIsDrawn.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.start_next_inning_title));

        final View batsman1View = dialogView.findViewById(R.id.viewBatsman1);
        final View batsman2View = dialogView.findViewById(R.id.viewBatsman2);
        String[] errorText = {""};
        // Card 1 stages the side that just batted, teamA with its row, and shows the follow-on
        // message.
        batsman1View.setOnClickListener(view -> {
            savedBattingScore = null;
            savedBowlingScore = null;
            battingTeam = null;
            bowlingTeam = null;
            savedBattingScore = batMatchDetail;
            battingTeam = teamA;

            savedBowlingScore = bowlMatchDetail;
            bowlingTeam = teamB;
            messageView1.setVisibility(View.VISIBLE);
            highlightBatsmanCard(batsman1View);
            unhighlightBatsmanCard(batsman2View);

        });

        // Card 2 stages the other side as the next batting side.
        batsman2View.setOnClickListener(view -> {
            savedBattingScore = null;
            savedBowlingScore = null;
            battingTeam = null;
            bowlingTeam = null;
            savedBattingScore = bowlMatchDetail;
            battingTeam = teamB;

            savedBowlingScore = batMatchDetail;
            bowlingTeam = teamA;
            messageView1.setVisibility(View.INVISIBLE);
            highlightBatsmanCard(batsman2View);
            unhighlightBatsmanCard(batsman1View);
        });

        ImageView imgPlayer1 = (ImageView) batsman1View.findViewById(R.id.imgPlayer);
        ImageView imgPlayer2 = (ImageView) batsman2View.findViewById(R.id.imgPlayer);
        TextView tvPlayerName1 = (TextView) batsman1View.findViewById(R.id.tvPlayerName);
        TextView tvPlayerName2 = (TextView) batsman2View.findViewById(R.id.tvPlayerName);

        tvPlayerName1.setText(teamA.getName());
        tvPlayerName2.setText(teamB.getName());
        AppUtils.loadImage(MatchScoreCardActivity.this, teamA.getTeamLogoUrl(), imgPlayer1, false, false, -1, false, null,
                "m", "team_logo/");

        AppUtils.loadImage(MatchScoreCardActivity.this, teamB.getTeamLogoUrl(), imgPlayer2, false, false, -1, false, null,
                "m", "team_logo/");

        Button button = (Button) dialogView.findViewById(R.id.btnNegative);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(view -> {
            dialog.dismiss();
        });

        Button btnPositive = (Button) dialogView.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(view -> {
            dialog.dismiss();
            // Without a choice only a toast is shown.
            if (savedBattingScore != null) {
                // The same team means follow-on. For example, a trail of 200 gives the new row a
                // trail of 200 and the follow-on flag.
                if (batMatchDetail.getFkTeamId() == savedBattingScore.getFkTeamId()) {
                    createNextInningScore(0, batMatchDetail.getTrailBy(), true);
                } else {
                    // Otherwise the other side leads by the same 200.
                    createNextInningScore(batMatchDetail.getTrailBy(), batMatchDetail.getLeadBy(), false);
                }
            } else {
                AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.select_next_bat_team), 1, false);
            }
        });
        dialog.show();
    }

    /**
     * Marks a selection card; the view must be a CardView containing imgSelected and
     * cvSelectedBackground.
     */
    private void highlightBatsmanCard(View view) {
        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(
                ContextCompat.getColor(MatchScoreCardActivity.this, R.color.green_background_color));

        view.findViewById(R.id.imgSelected).setVisibility(View.VISIBLE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.VISIBLE);
        cardView.setCardElevation(10f);
    }

    private void unhighlightBatsmanCard(View view) {
        CardView cardView = (CardView) view;
        cardView.setCardBackgroundColor(
                ContextCompat.getColor(MatchScoreCardActivity.this, R.color.background_color));

        view.findViewById(R.id.imgSelected).setVisibility(View.GONE);
        view.findViewById(R.id.cvSelectedBackground).setVisibility(View.GONE);
        cardView.setCardElevation(4f);
    }

    /**
     * Routes the taps of every view registered in onCreate.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUndo:
                // lastClickTime is set by accepted scoring taps, so undo is refused within a
                // second of scoring.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    AppUtils.showToast(this, getString(R.string.wrong_click), 3, false);
                    return;
                } else {
                    btnUndoClick(view);
                }
                break;
            case R.id.btnOne:
            case R.id.btnTwo:
            case R.id.btnThree:
            case R.id.layFour:
            case R.id.laySix:
            case R.id.btnFour:
            case R.id.btnSix:
            case R.id.btnFiveOrSeven:
            case R.id.btnWide:
            case R.id.btnNoBall:
            case R.id.btnBYE:
            case R.id.btnLB:
            case R.id.btnOut:
            case R.id.btnZero:
                btnRunClick(view);
                break;
            case R.id.layPlayerA:
            case R.id.layPlayerB:
                // A player tap first asks for a missing batsman or bowler.
                if (needsNewBatsmen()) {
                    openTeamPlayerSelection();
                } else if (bowler == null) {
                    openBowlerSelection();
                } else {
                    onStrikeChangeClick(view);
                }
                break;
            case R.id.tvTrivia:
                btnTrivialNext(view);
                break;
            case R.id.tvRunStatics:
                openScoreBoard();
                break;
            case R.id.ivLowBattery:
                showLowBatteryAlert();
                break;
        }
    }

    /**
     * Opens the player selection screen for the batting team.
     */
    private void openTeamPlayerSelection() {
        Intent intent = new Intent(MatchScoreCardActivity.this, TeamPlayerActivity.class);
        intent.putExtra("select_bowler", "PlayerSelectionOut");
        intent.putExtra("match_id", currentMatch.getPkMatchId());
        intent.putExtra("match", currentMatch);
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("team_name", AppUtils.getTeamName(currentMatch, batMatchDetail));
        intent.putExtra("teamId", batMatchDetail.getFkTeamId());
        intent.putExtra("current_inning", currentMatch.getCurrentInning());
        intent.putExtra("wicket", batMatchDetail.getTotalWicket());
        intent.putExtra("TOTAlRUN", batMatchDetail.getTotalRun());
        intent.putExtra("totalOver", AppUtils.formatOvers(batMatchDetail.getOversPlayed(), false));
        // Request 2 brings back the chosen batsman, or an event or innings-end choice instead.
        startActivityForResult(intent, 2);
    }


    /**
     * Opens the live scoreboard. The side that batted first is always team1, and the logos follow
     * teamA and teamB, which are paired with the batting and bowling rows.
     */
    private void openScoreBoard() {
        Intent intent = new Intent(MatchScoreCardActivity.this, ScoreBoardActivity.class);
        intent.putExtra("isLiveMatch", false);
        intent.putExtra("is_match_player", true);
        intent.putExtra("match", currentMatch);
        NorviRex.getInstance();
        intent.putExtra("groundName",
                NorviRex.cache.getGroundName(currentMatch.getFkGroundId()));
        intent.putExtra("match_id", currentMatch.getPkMatchId());
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("bowl_match_detail", bowlMatchDetail);

        if (currentMatch.getFkBatFirstTeamID() == batMatchDetail.getFkTeamId()) {
            intent.putExtra("team1", AppUtils.getTeamName(currentMatch, batMatchDetail));
            intent.putExtra("team2", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
            intent.putExtra("teamId_A", batMatchDetail.getFkTeamId());
            intent.putExtra("teamId_B", bowlMatchDetail.getFkTeamId());
            // Missing teams give empty logo URLs.
            intent.putExtra("team_A_logo", teamA != null ? teamA.getTeamLogoUrl() : "");
            intent.putExtra("team_B_logo", teamB != null ? teamB.getTeamLogoUrl() : "");
        } else {
            intent.putExtra("team2", AppUtils.getTeamName(currentMatch, batMatchDetail));
            intent.putExtra("team1", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
            intent.putExtra("teamId_A", bowlMatchDetail.getFkTeamId());
            intent.putExtra("teamId_B", batMatchDetail.getFkTeamId());
            intent.putExtra("team_A_logo", teamB != null ? teamB.getTeamLogoUrl() : "");
            intent.putExtra("team_B_logo", teamA != null ? teamA.getTeamLogoUrl() : "");
        }
        startActivity(intent);
        AppUtils.applyActivityTransition(this, true);
    }

    /**
     * Ends the innings from the end-innings dialog or a DLS result. It stamps the row, sets the
     * declared, forfeited or all-out flag, saves, and then syncs or, offline, prepares the next
     * innings.
     */
    @Override
    public void onInningEnd(String reason, int type) {

        saveBatsmenStats();
        batMatchDetail.setInningEndTime(AppUtils.getCurrentDateTime());
        // Declared and forfeited flags apply only to two-innings matches.
        if (currentMatch.getInning() == 2) {
            if (reason.equalsIgnoreCase(getString(R.string.opt_innings_declared))) {
                batMatchDetail.setIsDeclare(1);
            } else if (reason.equalsIgnoreCase(getString(R.string.forieted))) {
                batMatchDetail.setIsForfeited(1);
            }
        }
        // A positive type marks a one-innings side all out.
        if (currentMatch.getInning() == 1 && type > 0) {
            batMatchDetail.setIsAllOut(1);
        }
        NorviRex.getInstance();
        NorviRex.cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());
        if (AppUtils.isNetworkAvailable(this)) {
            progressDialog2 = AppUtils.showProgressDialog(this, true);
            Logger.d("battingTeamMatchDetail.getFkMatchId() " + batMatchDetail.getFkMatchId() + "  battingTeamMatchDetail.getFkTeamId() " + batMatchDetail.getFkTeamId());
            inningsBreakInserted = false;
            // Carried to endInning after the sync.
            inningEndReason = reason;
            isFirstLoad = false;
            startSyncService(false, inningNumber, true);
        } else {
            AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
            prepareNextInning();
        }
    }

    /**
     * From the change-overs dialog: saves the new match overs locally, then redraws and tells the
     * server when online. A null value changes nothing.
     */
    @Override
    public void onOverSelected(String overs) {
        if (overs != null) {
            currentMatch.setOvers(overs);
            NorviRex.getInstance();
            NorviRex.cache.updateMatch(currentMatch.getPkMatchId(), currentMatch.getContentValue());
            if (AppUtils.isNetworkAvailable(this)) {
                updateOversText();
                sendUpdateMatchOvers();
            } else {
                // Offline, the local change stays and the server is not told.
                AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
            }
        }
    }


    /**
     * Display dialog to choose match result by default of manually user end match
     */
    private void showEndMatchConfirmDialog() {
        // Cleared so the dialog is not opened again for the same end.
        isMatchEnd = false;
        final RadioButton rbMatchDrawn, rbWinTeamA, rbWinTeamB;
        AlertDialog.Builder builder = new AlertDialog.Builder(MatchScoreCardActivity.this, R.style.CustomAlertDialogStyle);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.raw_dialog_end_match, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        final TextView tvTitle, tvDesc, tvDrawnTitle;
        tvTitle = dialogView.findViewById(R.id.tvTitle);
        tvDesc = dialogView.findViewById(R.id.tvDesc);
        tvDrawnTitle = dialogView.findViewById(R.id.tvDrawnTitle);
        final EditText edtReason = dialogView.findViewById(R.id.edtReason);
        final CheckBox cbAbandoned = dialogView.findViewById(R.id.cbMatchDrawn);
        final CheckBox cbAllOut = dialogView.findViewById(R.id.cbIsAllOut);
        RadioGroup rgMatchDrawn = dialogView.findViewById(R.id.rgMatchDrawn);
        rbMatchDrawn = dialogView.findViewById(R.id.rbMatchDrawn);
        rbWinTeamA = dialogView.findViewById(R.id.rbTeamAWin);
        rbWinTeamB = dialogView.findViewById(R.id.rbTeamBWin);


        // The reason field is shown; in two-innings matches the result choice also fills it.
        edtReason.setVisibility(View.VISIBLE);

        cbAbandoned.setChecked(false);
        cbAbandoned.setVisibility(View.VISIBLE);
        // The checkbox reads abandon in one-innings matches and draw otherwise.
        cbAbandoned.setText((currentMatch.getInning() == 1 ? getString(R.string.title_match_abandon) : getString(R.string.opt_match_drawn)));

        tvTitle.setText(getString(R.string.title_match_result));


        tvDesc.setText(getString(R.string.title_select_won_team));
        tvDesc.setVisibility(View.VISIBLE);
        tvDrawnTitle.setVisibility(View.VISIBLE);


        final View viewBatsman1 = dialogView.findViewById(R.id.viewBatsman1);
        final View viewBatsman2 = dialogView.findViewById(R.id.viewBatsman2);


        // Two innings each: a radio group replaces the checkbox, and choosing an option writes its
        // label into the reason and clears any winner card.
        if (currentMatch.getInning() == 2) {
            cbAbandoned.setVisibility(View.GONE);
            rgMatchDrawn.setVisibility(View.VISIBLE);

            rbWinTeamA.setText(getString(R.string.team_win_inning_lead, teamA.getName()));
            rbWinTeamB.setText(getString(R.string.team_win_inning_lead, teamB.getName()));

            rgMatchDrawn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    ballIndex = 0;
                    if (radioGroup.getCheckedRadioButtonId() == rbWinTeamA.getId()) {
                        edtReason.setText(rbWinTeamA.getText().toString());
                        edtReason.setSelection(edtReason.getText().length());
                    } else if (radioGroup.getCheckedRadioButtonId() == rbWinTeamB.getId()) {
                        edtReason.setText(rbWinTeamB.getText().toString());
                        edtReason.setSelection(edtReason.getText().length());
                    } else {
                        edtReason.setText(rbMatchDrawn.getText().toString());
                        edtReason.setSelection(edtReason.getText().length());
                    }
                    Logger.d("WIN ID " + ballIndex);
                    unhighlightBatsmanCard(viewBatsman1);
                    unhighlightBatsmanCard(viewBatsman2);
                }
            });
        } else {
            // One innings each: the all-out box starts ticked.
            cbAbandoned.setVisibility(View.VISIBLE);
            cbAllOut.setVisibility(View.VISIBLE);
            cbAllOut.setChecked(true);
            rgMatchDrawn.setVisibility(View.GONE);
        }
        final String[] teamName = {""};
        ballIndex = 0;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Card 1 makes the batting side the winner by wickets. For example, a squad of 11
                // with 4 wickets lost gives "6 wickets".
                int currentInningMaxWickets = NorviRex.getInstance().cache.getSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId()) - 1;
                int inningDiff = (currentInningMaxWickets - batMatchDetail.getTotalWicket());
                teamName[0] = ((inningDiff > 1) ? (inningDiff + " wickets") : (inningDiff + " wicket"));
                if (currentMatch.getInning() == 1) {
                    cbAbandoned.setChecked(false);
                } else {
                    rbMatchDrawn.setChecked(false);
                    rbWinTeamA.setChecked(false);
                    rbWinTeamB.setChecked(false);

                    rgMatchDrawn.clearCheck();
                    edtReason.setText("");
                }

                highlightBatsmanCard(viewBatsman1);
                unhighlightBatsmanCard(viewBatsman2);
                // The winner id is the batting row's match-detail id.
                ballIndex = batMatchDetail.getPkMatchDetId();
            }
        };
        viewBatsman1.setOnClickListener(onClickListener);

        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A revised target, when above 0, less one takes the place of the bowling side's
                // total. For example, 180 against 150 gives "30 runs". With two innings a side the
                // margin is the batting side's trail over the match. Negative gaps are clamped to 0.
                int inningRunDiff = currentMatch.getInning() == 2 ? batMatchDetail.getTrailBy()
                        : (bowlMatchDetail.getRevisedTarget() > 0 ? bowlMatchDetail.getRevisedTarget() - 1 : bowlMatchDetail.getTotalRun()) - batMatchDetail.getTotalRun();
                // A margin below 0 is shown as 0 runs.
                if (inningRunDiff < 0) {
                    inningRunDiff = 0;
                }
                teamName[0] = ((inningRunDiff > 1) ? (inningRunDiff + " runs") : (inningRunDiff + " run"));


                if (currentMatch.getInning() == 1) {
                    cbAbandoned.setChecked(false);
                } else {
                    rbMatchDrawn.setChecked(false);
                    rbWinTeamA.setChecked(false);
                    rbWinTeamB.setChecked(false);

                    rgMatchDrawn.clearCheck();
                    edtReason.setText("");
                }
                highlightBatsmanCard(viewBatsman2);
                unhighlightBatsmanCard(viewBatsman1);
                // The winner id is the bowling row's match-detail id.
                ballIndex = bowlMatchDetail.getPkMatchDetId();
            }
        };
        viewBatsman2.setOnClickListener(onClickListener2);

        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking abandon or draw clears the winner and the all-out box; unticking clears
                // the reason.
                if (b) {
                    ballIndex = 0;
                    unhighlightBatsmanCard(viewBatsman1);
                    unhighlightBatsmanCard(viewBatsman2);
                    cbAllOut.setChecked(false);
                } else {
                    edtReason.setText("");
                }
            }
        };
        cbAbandoned.setOnCheckedChangeListener(checkedChangeListener);

        CompoundButton.OnCheckedChangeListener checkedChangeListener2 = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Ticking all out clears abandon, so only one of the two can be ticked.
                    cbAbandoned.setChecked(false);
                }
            }
        };
        cbAllOut.setOnCheckedChangeListener(checkedChangeListener2);

        ImageView imgPlayer1 = viewBatsman1.findViewById(R.id.imgPlayer);
        ImageView imgPlayer2 = viewBatsman2.findViewById(R.id.imgPlayer);

        TextView tvPlayer1 = viewBatsman1.findViewById(R.id.tvPlayerName);
        TextView tvPlayer2 = viewBatsman2.findViewById(R.id.tvPlayerName);
        tvPlayer1.setText((teamA != null) ? teamA.getName() : "");
        tvPlayer2.setText((teamB != null) ? teamB.getName() : "");

        AppUtils.loadImage(MatchScoreCardActivity.this, (teamA != null) ? teamA.getTeamLogoUrl() : "", imgPlayer1, false, false, -1, false, null, "m", "team_logo/");
        AppUtils.loadImage(MatchScoreCardActivity.this, (teamB != null) ? teamB.getTeamLogoUrl() : "", imgPlayer2, false, false, -1, false, null, "m", "team_logo/");

        Button btnNegative = dialogView.findViewById(R.id.btnNegative);
        Button btnPositive = dialogView.findViewById(R.id.btnPositive);
        btnNegative.setVisibility(View.VISIBLE);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a one-innings match a ticked all-out box is saved before the result.
                if (currentMatch.getInning() == 1 && cbAllOut.isChecked()) {
                    batMatchDetail.setIsAllOut(1);
                    NorviRex.getInstance().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());
                }
                Logger.d("WIN ID >> " + ballIndex);
                if (ballIndex != 0) {

                    dialog.dismiss();
                    // A chosen winner gives text such as "6 wickets (rain)", or just the margin
                    // when the reason is empty.
                    resolveMatchResult(teamName[0] + ((AppUtils.isEmptyString(edtReason.getText().toString())) ? "" : " (" + edtReason.getText().toString() + ")"), "Resulted", ballIndex);

                } else if (currentMatch.getInning() == 1) {
                    if (cbAbandoned.isChecked()) {
                        // An empty reason becomes "Abandoned".
                        String reason = (AppUtils.isEmptyString(edtReason.getText().toString())) ? "Abandoned" : edtReason.getText().toString();

                        dialog.dismiss();
                        resolveMatchResult(reason, "Abandoned", 0);
                    } else {
                        AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.select_win_team), 1, false);
                    }
                } else if (rbMatchDrawn.isChecked() || rbWinTeamA.isChecked() || rbWinTeamB.isChecked()) {
                    // A two-innings result without a winner card needs a reason and is recorded as
                    // drawn.
                    if (!AppUtils.isEmptyString(edtReason.getText().toString())) {
                        dialog.dismiss();
                        String reason = edtReason.getText().toString();

                        resolveMatchResult(reason, "Drawn", 0);
                    } else {
                        AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.select_win_team), 1, false);
                    }
                } else {
                    AppUtils.showToast(MatchScoreCardActivity.this, getString(R.string.select_win_team), 1, false);
                }
            }
        });

        dialog.show();
    }


    /**
     * Resolve match result and show it, or move on to the next inning when the match is not over
     */
    private void resolveMatchResult(String reason, String status, int winTeamMatchDetailId) {


        // One innings each: the end-match dialog always opens, with the super-over choice, the
        // status, the reason and, when a winner id is given, the winner's name.
        if (currentMatch.getInning() == 1) {
            EndMatchDialogFragment endMatchDialogFragment = EndMatchDialogFragment.newInstance();
            endMatchDialogFragment.setCancelable(false);
            endMatchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
            Bundle bundle = new Bundle();
            bundle.putParcelable("bat_match_detail", batMatchDetail);
            bundle.putParcelable("bowl_match_detail", bowlMatchDetail);
            bundle.putParcelable("match", currentMatch);
            bundle.putBoolean("No", isSuperOver);
            if (status != null) {
                bundle.putString("extra_end_reason", status);
            }
            if (reason != null) {
                bundle.putString("wonBy", reason);
            }
            if (winTeamMatchDetailId != 0) {
                bundle.putString("team_name", (winTeamMatchDetailId == batMatchDetail.getPkMatchDetId())
                        ? AppUtils.getTeamName(currentMatch, batMatchDetail)
                        : AppUtils.getTeamName(currentMatch, bowlMatchDetail));
                bundle.putInt("win_team_match_detail_id", winTeamMatchDetailId);
            }

            endMatchDialogFragment.setArguments(bundle);

            // The dialog is not shown once the activity is finishing.
            if (!isFinishing()) {
                endMatchDialogFragment.show(getSupportFragmentManager(), "Dialog Fragment");
            }
        } else if (currentMatch.getInning() == 2) {
            boolean showResult = true;
            // Two innings each: unless the status is already Drawn, a missing reason or winner
            // makes the result be worked out below; a result that cannot be decided yet goes on to
            // the next innings.
            if ((status == null || !status.equalsIgnoreCase("Drawn")) && (AppUtils.isEmptyString(reason) || winTeamMatchDetailId <= 0)) {
                int maxWickets = NorviRex.getInstance().cache.getSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId());
                int currentInningMaxWckets = NorviRex.getInstance().cache.getAvailableSquadCount(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getInning());
                int inningDiff;
                if (winTeamMatchDetailId == 0) {

                    // A follow-on side in the third innings that is still behind loses by an
                    // innings. For example, 500 against 420 gives "an innings and 80 runs", and
                    // equal totals give a draw.
                    if (batMatchDetail.getIsFollowOn() == 1 && currentMatch.getCurrentInning() == 3 && batMatchDetail.getTrailBy() > 0) {
                        int bowlTeamRun = NorviRex.getInstance().cache.getTotalRunsForTeam(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        int batTeamRun = NorviRex.getInstance().cache.getTotalRunsForTeam(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        inningDiff = bowlTeamRun - batTeamRun;
                        if (inningDiff == 0) {
                            status = "Drawn";
                            reason = status;
                            ballIndex = 0;
                        } else {
                            status = "Resulted";
                            ballIndex = bowlMatchDetail.getPkMatchDetId();
                            reason = ((inningDiff > 1) ? (currentMatch.getCurrentInning() == 3 ? "an innings and " + inningDiff + " runs" : inningDiff + " runs") : (currentMatch.getCurrentInning() == 3 ? "an innings and " + inningDiff + " run" : inningDiff + " run"));
                        }
                        Logger.d("reason-1 " + status);
                        Logger.d("wonBy-1 " + reason);
                    } else if (currentMatch.getCurrentInning() == 3 && batMatchDetail.getIsFollowOn() == 0
                            && batMatchDetail.getTrailBy() > 0
                            && batMatchDetail.getTotalWicket() >= (currentInningMaxWckets - 1)) {
                        // A side that did not follow on and is all out in the third innings, still
                        // behind, also loses by an innings.
                        int bowlTeamRun = NorviRex.getInstance().cache.getTotalRunsForTeam(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        int batTeamRun = NorviRex.getInstance().cache.getTotalRunsForTeam(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        inningDiff = bowlTeamRun - batTeamRun;
                        if (inningDiff == 0) {
                            status = "Drawn";
                            reason = status;
                            ballIndex = 0;
                        } else {
                            status = "Resulted";
                            ballIndex = bowlMatchDetail.getPkMatchDetId();
                            reason = "an innings and " + ((inningDiff > 1) ? (inningDiff + " runs") : (inningDiff + " run"));
                        }
                    } else if (currentMatch.getCurrentInning() == 4) {

                        // In the fourth innings the wicket margin counts from the full squad minus
                        // 1.
                        int allOutWickets = (maxWickets - 1);

                        int batTeamRun = NorviRex.getInstance().cache.getTotalRunsForTeam(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        int bowlTeamRun = NorviRex.getInstance().cache.getTotalRunsForTeam(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        // Passing the other side's total wins by wickets. For example, a squad of
                        // 11 with 6 down gives "4 wickets".
                        if (batTeamRun > bowlTeamRun) {
                            status = "Resulted";
                            ballIndex = batMatchDetail.getPkMatchDetId();
                            inningDiff = (allOutWickets - batMatchDetail.getTotalWicket());
                            reason = ((inningDiff > 1) ? (inningDiff + " wickets") : (inningDiff + " wicket"));
                            Logger.d("reason-2 " + status);
                            Logger.d("wonBy-2 " + reason);

                        } else if (batMatchDetail.getTotalWicket() >= (currentInningMaxWckets - 1)) {
                            // All out in the fourth innings gives a tie on equal totals, or a runs
                            // win to the other side.
                            bowlTeamRun = NorviRex.getInstance().cache.getTotalRunsForTeam(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                            batTeamRun = NorviRex.getInstance().cache.getTotalRunsForTeam(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                            inningDiff = bowlTeamRun - batTeamRun;
                            if (inningDiff == 0) {
                                status = "Tie";
                                reason = status;
                                ballIndex = 0;
                            } else {
                                status = "Resulted";
                                ballIndex = bowlMatchDetail.getPkMatchDetId();
                                reason = ((inningDiff > 1) ? (inningDiff + " runs") : (inningDiff + " run"));
                            }
                            Logger.d("reason-3 " + status);
                            Logger.d("wonBy-3 " + reason);
                        } else {
                            // Neither total passed nor all out: the match goes on.
                            showResult = false;
                        }
                    } else {
                        showResult = false;
                    }

                } else {
                    // With a winner id given, the margin is wickets for the batting side or runs
                    // for the bowling side, and a negative runs margin shows as 0.
                    if (winTeamMatchDetailId == batMatchDetail.getPkMatchDetId()) {
                        status = "Resulted";
                        inningDiff = (maxWickets - 1) - batMatchDetail.getTotalWicket();
                        reason = ((inningDiff > 1) ? (inningDiff + " wickets") : (inningDiff + " wicket"));
                    } else if (winTeamMatchDetailId == bowlMatchDetail.getPkMatchDetId()) {
                        status = "Resulted";
                        int batTeamRun = NorviRex.getInstance().cache.getTotalRunsForTeam(bowlMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        int bowlTeamRun = NorviRex.getInstance().cache.getTotalRunsForTeam(batMatchDetail.getFkTeamId(), currentMatch.getPkMatchId());
                        inningDiff = batTeamRun - bowlTeamRun;
                        if (inningDiff < 0) {
                            inningDiff = 0;
                        }
                        reason = ((inningDiff > 1) ? (inningDiff + " runs") : (inningDiff + " run"));
                    } else {
                        showResult = false;
                    }
                }
            }
            // Shows the worked-out result, or otherwise prepares the next innings.
            if (showResult) {
                Logger.d("result-3 " + status);
                Logger.d("wonBy-3 " + reason);
                Logger.d("winTeamMatchDetailId-3 " + winTeamMatchDetailId);
                showEndMatchFragment(reason, status);
            } else {
                prepareNextInning();
            }
        }
    }

    /**
     * Opens the end-match dialog and writes the result into tvTarget. The winner is taken from
     * ballIndex, so callers must set it first; with no winner the reason is shown on its own.
     */
    private void showEndMatchFragment(String reason, String status) {
        EndMatchDialogFragment endMatchDialogFragment = EndMatchDialogFragment.newInstance();
        endMatchDialogFragment.setCancelable(false);
        endMatchDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bat_match_detail", batMatchDetail);
        bundle.putParcelable("bowl_match_detail", bowlMatchDetail);
        bundle.putParcelable("match", currentMatch);
        if (status != null) {
            bundle.putString("extra_end_reason", status);
        }
        if (reason != null) {
            bundle.putString("wonBy", reason);
            String tvTitleText = "";
            if (ballIndex != 0) {
                // The winner's name comes from whichever row matches ballIndex.
                tvTitleText = (ballIndex == batMatchDetail.getPkMatchDetId()) ? AppUtils.getTeamName(currentMatch, batMatchDetail) : AppUtils.getTeamName(currentMatch, bowlMatchDetail);

                bundle.putString("team_name", tvTitleText);
                bundle.putInt("win_team_match_detail_id", ballIndex);
            }
            if (tvTitleText.equalsIgnoreCase("")) {
                tvTarget.setText(reason);
            } else {
                // For example, "<team> won by 4 wickets".
                tvTarget.setText(tvTitleText
                        + " won by " + reason);

            }
        }

        endMatchDialogFragment.setArguments(bundle);
        endMatchDialogFragment.setCancelable(false);
        if (!isFinishing()) {
            endMatchDialogFragment.show(getSupportFragmentManager(), "Dialog Fragment");
        }
    }

    /**
     * Sends the changed match overs to the server and shows its "message" text, or an empty toast
     * when the message is missing.
     */
    private void sendUpdateMatchOvers() {
        UpdateMatchOversRequest request = new UpdateMatchOversRequest(String.valueOf(currentMatch.getPkMatchId()), currentMatch.getOvers());
        Logger.d("request " + request.toString());
        final Dialog dialog = AppUtils.showProgress(this, true);
        // The "update_match_over" tag is cancelled in onStop.
        ApiCallManager.enqueue("update_match_over", NorviRex.apiWithHeaders
                        .updateMatchOvers(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), request),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                        if (err != null) {
                            AppUtils.dismissProgress(dialog);
                            Logger.d("err " + err);
                            AppUtils.showToast(MatchScoreCardActivity.this, err.getMessage(), 1, false);
                            return;
                        }
                        AppUtils.dismissProgress(dialog);
                        JsonObject jsonObject = (JsonObject) baseResponse.getData();
                        Logger.d("jsonObject " + jsonObject.toString());
                        try {
                            JSONObject jobject = new JSONObject(jsonObject.toString());
                            AppUtils.showToast(MatchScoreCardActivity.this, jobject.optString("message"), 2, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Applies penalty runs from the penalty dialog. It writes a penalty note, adds the runs to the
     * chosen side's row, and in two-innings play moves the batting side's lead or trail. It then
     * saves, redraws and ends the innings if the penalty settles it.
     */
    @Override
    public void onPenaltyConfirmed(int teamId, int run) {
        // Brings the statics in line with scoringRuleData before the rows are changed.
        loadMatchState();
        boolean isTeamAMatch = batMatchDetail.getFkTeamId() == teamId;
        String teamName = AppUtils.getTeamName(currentMatch, isTeamAMatch ? batMatchDetail : bowlMatchDetail);

        // The note records the side, the runs and the last ball.
        NorviRex.getInstance().cache.insertPenaltyNote(currentMatch, scoringRuleData.battingTeamMatchDetail, scoringRuleData.currentBall, run, teamId, teamName);

        // Update db
        if (scoringRuleData.battingTeamMatchDetail.getFkTeamId() == teamId) {
            // Runs for the batting side change only its row.
            scoringRuleData.battingTeamMatchDetail.updateTotalRun(run, currentMatch.getInning());
            NorviRex.getInstance().cache.updateMatchScore(scoringRuleData.battingTeamMatchDetail.getPkMatchDetId(), scoringRuleData.battingTeamMatchDetail.getContentValueScoreUpdate());
        } else if (scoringRuleData.bowlingTeamMatchDetail.getFkTeamId() == teamId) {
            scoringRuleData.bowlingTeamMatchDetail.updateTotalRun(run, currentMatch.getInning());
            // In two-innings play, runs for the bowling side move the batting side's lead or
            // trail.
            if (currentMatch.getInning() == 2) {
                // update the lead / trail of the batting team
                if (scoringRuleData.battingTeamMatchDetail.getLeadBy() > 0) {
                    // For example, a lead of 3 and a penalty of 5 give −2, so the side trails by 2
                    // with no lead.
                    int leadBy = scoringRuleData.battingTeamMatchDetail.getLeadBy() - run;
                    if (leadBy >= 0) {
                        scoringRuleData.battingTeamMatchDetail.setLeadBy(leadBy);
                    } else {
                        scoringRuleData.battingTeamMatchDetail.setTrailBy(Math.abs(leadBy));
                        scoringRuleData.battingTeamMatchDetail.setLeadBy(0);
                    }
                } else {
                    // since lead by is zero so add run to trail by
                    if (scoringRuleData.battingTeamMatchDetail.getTrailBy() == 0 &&
                            scoringRuleData.battingTeamMatchDetail.getLeadBy() == 0) {
                        // first penalty run need to add
                        scoringRuleData.battingTeamMatchDetail.setTrailBy(run);
                    } else if (scoringRuleData.battingTeamMatchDetail.getTrailBy() > 0) {
                        // For example, a trail of 4 plus a penalty of 5 gives a trail of 9; level
                        // scores give a trail of 5.
                        scoringRuleData.battingTeamMatchDetail.setTrailBy(scoringRuleData.battingTeamMatchDetail.getTrailBy() + run);
                    }

                }
                NorviRex.getInstance().cache.updateMatchScore(scoringRuleData.battingTeamMatchDetail.getPkMatchDetId(), scoringRuleData.battingTeamMatchDetail.getContentValueScoreUpdate());
            }
            NorviRex.getInstance().cache.updateMatchScore(scoringRuleData.bowlingTeamMatchDetail.getPkMatchDetId(), scoringRuleData.bowlingTeamMatchDetail.getContentValueScoreUpdate());
        }

        saveMatchState();

        refreshScoreDisplay();
        // A penalty can take a chase past its target, so the innings-end check runs again.
        if (isInningsEnding())
            finishBall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers were registered by this instance, in onCreate and setupMatchScreen.
        if (syncReceiver != null)
            unregisterReceiver(syncReceiver);
        if (batteryReceiver != null)
            unregisterReceiver(batteryReceiver);
    }

    /**
     * Starts SyncIntentService for this match. It stops any running instance first, sends the
     * match, teams, innings and flags in a bundle, and after one send resets an over-complete mode
     * of 1 to 0.
     */
    private void startSyncService(boolean isFinish, int inning, boolean isInningEnd) {
        Bundle bundle = new Bundle();
        bundle.putInt("match_id", currentMatch.getPkMatchId());
        bundle.putInt("teamId_A", batMatchDetail.getFkTeamId());
        bundle.putInt("teamId_B", bowlMatchDetail.getFkTeamId());
        // The inning parameter goes in as "is_match_end"; callers pass inningNumber, which is 1
        // after endDay.
        bundle.putInt("is_match_end", inning);
        bundle.putInt("current_inning", currentMatch.getCurrentInning());
        bundle.putBoolean("leave_scoring", isFinish);
        bundle.putBoolean("is_inning_end", isInningEnd);
        bundle.putInt("is_over_complete", bowlerSelectionMode);
        // The current user's access token travels with the request.
        bundle.putString("access_token", NorviRex.getInstance().getCurrentUser().getAccessToken());

        stopService(new Intent(this, SyncIntentService.class));
        Intent msgIntent = new Intent(Intent.ACTION_SYNC, null, this, SyncIntentService.class);
        msgIntent.putExtra("bundle", bundle);
        startService(msgIntent);
        if (bowlerSelectionMode == 1)
            bowlerSelectionMode = 0;

    }

    /**
     * Returns whether external storage may be read. Before Android M it always returns true. From
     * M on, without the permission it explains why and offers to request it with code 11, and
     * returns false straight away rather than waiting for the answer.
     */
    private boolean checkStoragePermission(final AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Explain why the permission is needed before requesting it.
                View.OnClickListener requestPermission = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the positive button requests the permission; the answer arrives in
                        // onRequestPermissionsResult.
                        if (v.getId() == R.id.btnPositive) {
                            ActivityCompat.requestPermissions(activity, new
                                    String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
                        }

                    }
                };

                AppUtils.showAlertDialog(activity, R.drawable.files_graphic, activity.getString(R.string.permission_title),
                        activity.getString(R.string.file_permission_msg_sync), activity.getString(R.string.im_ok),
                        activity.getString(R.string.not_now), requestPermission);
                return false;
            } else {
                // permission has been granted, continue as usual

                return true;
            }
        } else {
            //Below android m no permission needed
            return true;
        }
    }

    /**
     * Leaves scoring for the final scoreboard after the match-ending sync. It flags the scoreboard
     * to show the heroes and delete the local match data, then finishes this screen; teamA and
     * teamB must both be set here.
     */
    private void openScoreBoard2() {
        if (progressDialog2 != null)
            AppUtils.dismissProgress(progressDialog2);

        Intent intent = new Intent(MatchScoreCardActivity.this, ScoreBoardActivity.class);
        intent.putExtra("isLiveMatch", false);
        intent.putExtra("showHeroes", true);
        intent.putExtra("extra_delete_match_db", true);
        intent.putExtra("extra_from_scoring", true);
        intent.putExtra("is_match_player", true);
        intent.putExtra("match", currentMatch);
        intent.putExtra("groundName", NorviRex.getInstance().
                cache.getGroundName(currentMatch.getFkGroundId()));
        intent.putExtra("match_id", currentMatch.getPkMatchId());
        intent.putExtra("bat_match_detail", batMatchDetail);
        intent.putExtra("bowl_match_detail", bowlMatchDetail);

        // The side that batted first is always team1, as in openScoreBoard.
        if (currentMatch.getFkBatFirstTeamID() == batMatchDetail.getFkTeamId()) {
            intent.putExtra("team1", AppUtils.getTeamName(currentMatch, batMatchDetail));
            intent.putExtra("team2", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
            intent.putExtra("teamId_A", batMatchDetail.getFkTeamId());
            intent.putExtra("teamId_B", bowlMatchDetail.getFkTeamId());
            intent.putExtra("team_A_logo", teamA.getTeamLogoUrl());
            intent.putExtra("team_B_logo", teamB.getTeamLogoUrl());

        } else {
            intent.putExtra("team2", AppUtils.getTeamName(currentMatch, batMatchDetail));
            intent.putExtra("team1", AppUtils.getTeamName(currentMatch, bowlMatchDetail));
            intent.putExtra("teamId_A", bowlMatchDetail.getFkTeamId());
            intent.putExtra("teamId_B", batMatchDetail.getFkTeamId());
            intent.putExtra("team_A_logo", teamB.getTeamLogoUrl());
            intent.putExtra("team_B_logo", teamA.getTeamLogoUrl());
        }
        startActivity(intent);
        finish();
        AppUtils.applyExitTransition(MatchScoreCardActivity.this, true);
    }

    /**
     * Saves the counters, the match, the rows, the players, the teams and the sync interval under
     * the key constants, and lets the camera helper save its own state.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Cleared so the next onCreate decides again whether it restored.
        isInningChangePending = false;
        bundle.putBoolean("stateSave", true);
        bundle.putInt(KEY_OVER, currentOver);
        bundle.putInt(KEY_BALL_IN_OVER, ballInOver);
        bundle.putInt(KEY_TOTAL_RUN, totalRuns);
        bundle.putInt(KEY_TOTAL_EXTRA, totalExtras);
        bundle.putInt(KEY_TOTAL_WICKET, totalWickets);
        bundle.putString(KEY_RESUME_OVER, resumeOver);
        bundle.putParcelable(KEY_CURRENT_MATCH, currentMatch);
        bundle.putParcelable(KEY_STRIKER, striker);
        bundle.putParcelable(KEY_NON_STRIKER, nonStriker);
        bundle.putParcelable(KEY_SELECTED_BOWLER, bowler);
        bundle.putParcelable(KEY_TEAM_A, teamA);
        bundle.putParcelable(KEY_TEAM_B, teamB);
        bundle.putParcelable(KEY_BATTING_MATCH_DETAIL, batMatchDetail);
        bundle.putParcelable(KEY_BOWLING_MATCH_DETAIL, bowlMatchDetail);
        bundle.putInt(KEY_MATCH_SYNC_BALL, matchSyncBall);

        Logger.d("STATE SAVE");
        if (syncTask != null)
            syncTask.onSaveInstanceState(bundle);
    }

    /**
     * Lets the camera helper restore first. The rest runs only when onCreate did not already
     * restore from the bundle; it then repeats the restore and runs the setup again on the resume
     * path.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        Logger.d("STATE RESTORE");
        if (syncTask != null)
            syncTask.onRestoreInstanceState(savedState);

        if (!isInningChangePending) {

            currentOver = savedState.getInt(KEY_OVER);
            ballInOver = savedState.getInt(KEY_BALL_IN_OVER);
            totalRuns = savedState.getInt(KEY_TOTAL_RUN);
            totalExtras = savedState.getInt(KEY_TOTAL_EXTRA);
            totalWickets = savedState.getInt(KEY_TOTAL_WICKET);
            currentMatch = savedState.getParcelable(KEY_CURRENT_MATCH);

            striker = savedState.getParcelable(KEY_STRIKER);
            nonStriker = savedState.getParcelable(KEY_NON_STRIKER);
            bowler = savedState.getParcelable(KEY_SELECTED_BOWLER);
            teamA = savedState.getParcelable(KEY_TEAM_A);
            teamB = savedState.getParcelable(KEY_TEAM_B);

            batMatchDetail = savedState.getParcelable(KEY_BATTING_MATCH_DETAIL);
            // The batting row must be in the bundle, since its team id is read at once.
            currentTeamId = batMatchDetail.getFkTeamId();
            resumeOver = savedState.getString(KEY_RESUME_OVER);

            bowlMatchDetail = savedState.getParcelable(KEY_BOWLING_MATCH_DETAIL);
            matchSyncBall = savedState.getInt(KEY_MATCH_SYNC_BALL, 2);

            // Makes the setup rebuild the over from the stored balls.
            getIntent().putExtra("overData", true);

            setupMatchScreen();
        }
    }

    /**
     * Builds an offline sync snapshot for this match: header fields plus the rows of each match
     * table, most of them for the current innings only, and writes it to the sync file. A JSON
     * error is logged and nothing is written.
     */
    private void sendSyncData() {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("match_id", currentMatch.getPkMatchId());
            // Team ids come from the match's A and B teams, not from the batting and bowling rows
            // as in startSyncService.
            jsonObject.put("teamId_A", currentMatch.getFkATeamID());
            jsonObject.put("teamId_B", currentMatch.getFkBTeamID());
            jsonObject.put("is_match_end", inningNumber);
            jsonObject.put("current_inning", currentMatch.getCurrentInning());
            // Marks whether an over or a break was waiting for a bowler when the file was written.
            jsonObject.put("is_over_finish", endOfOverPending);

            // match table data
            JSONArray jsonArray = NorviRex.getInstance().cache.getMatchesJson(currentMatch.getPkMatchId());
            jsonObject.put(DatabaseContract.MatchMaster.tableName, jsonArray);

            // match score table data
            jsonArray = NorviRex.getInstance().cache.getMatchScoresJson(currentMatch.getPkMatchId());
            jsonObject.put(DatabaseContract.MatchScore.tableName, jsonArray);

            // batsmen data
            jsonArray = NorviRex.getInstance().cache.getBattingInfoJsonForSync(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.MatchPlayerBat.tableName, jsonArray);

            // bowler data
            jsonArray = NorviRex.getInstance().cache.getBowlingInfoJsonForSync(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.MatchPlayerBowl.tableName, jsonArray);

            // ball data
            jsonArray = NorviRex.getInstance().cache.getBallStatisticsJson(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.BallByBallStatistics.tableName, jsonArray);

            // batting durations
            jsonArray = NorviRex.getInstance().cache.getBattingDurationsJson(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.BattingDurations.tableName, jsonArray);

            // fall of wickets
            jsonArray = NorviRex.getInstance().cache.getFallOfWicketsJson(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.FallOfWicket.tableName, jsonArray);

            // partnerships
            jsonArray = NorviRex.getInstance().cache.getPartnershipsJson(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.Partnership.tableName, jsonArray);


            // match notes
            jsonArray = NorviRex.getInstance().cache.getMatchNotesJson(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.MatchNote.tableName, jsonArray);

            // over summaries
            jsonArray = NorviRex.getInstance().cache.getOverSummariesJson(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.MatchOverSummary.tableName, jsonArray);

            // playing squad
            jsonArray = NorviRex.getInstance().cache.getPlayingSquadJson(currentMatch.getPkMatchId(), currentMatch.getCurrentInning());
            jsonObject.put(DatabaseContract.MatchPlayingSquad.tableName, jsonArray);

            Logger.d(jsonObject.toString());
            // Each call replaces the whole file with the latest snapshot.
            writeSyncFile(jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the snapshot to .syncFile/<match id>/syncRequest.json on external storage, creating
     * the folders when needed. FileOutputStream without append truncates an existing file, and
     * write failures are only logged.
     */
    private void writeSyncFile(String jsonString) {


        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), ".syncFile/" + currentMatch.getPkMatchId());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "syncRequest" + ".json");
        try {
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(jsonString);
            myOutWriter.close();
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            Logger.e("Exception", "File write failed: " + e.toString());
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
    }


    /**
     * Receives the sync service's result. It hides the sync bar and stops when a failed sync has
     * no storage permission. On success it either opens the final scoreboard or finishes the
     * innings end. After a leave request it finishes, retries or offers to minimise; for an
     * innings end it calls endInning whatever the outcome.
     */
    public class MatchEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast must carry extras; the flags echo what startSyncService sent.
            boolean syncStatus = intent.getExtras().getBoolean("sync_status");
            boolean isFinish = intent.getExtras().getBoolean("leave_scoring");
            boolean isInningEnd = intent.getExtras().getBoolean("is_inning_end");
            Logger.d("receiver", "Got message: " + syncStatus);
            Logger.d("receiver", "leaveScoring " + isFinish);

            progressBarSync.setVisibility(View.GONE);

            if (!syncStatus) {
                // A failed sync without storage permission stops here, after the permission prompt
                // and with the leave dialog dismissed.
                if (!checkStoragePermission(MatchScoreCardActivity.this)) {
                    if (progressDialog != null)
                        AppUtils.dismissProgress(progressDialog);
                    return;
                }

            }

            String message = "";
            if (syncStatus) {
                message = context.getString(R.string.sync_success);
                AppUtils.showToast(context, message, 2, false);


                // inningNumber 1, set by endDay, sends a successful sync to the final scoreboard.
                if (inningNumber == 1) {
                    openScoreBoard2();
                    return;
                } else {
                    if (isInningEnd) {
                        // The innings-break note is written once, unless onEndMatch already marked
                        // it written.
                        if (!inningsBreakInserted) {
                            Logger.d("insert Innings Break");
                            NorviRex.getInstance().cache.insertIntervalNote(scoringRuleData, "Innings Break", 0);

                        }
                        // inningsBreakInserted becomes endInning's end-of-day flag, and
                        // isFirstLoad decides whether that path finishes the screen.
                        endInning(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), inningsBreakInserted, inningEndReason, isFirstLoad);
                        return;
                    }
                }


            } else {
                message = context.getString(R.string.sync_unsuccess);
                AppUtils.showToast(context, message, 1, false);
            }


            if (isFinish) {

                // close progress dialog
                if (progressDialog != null)
                    AppUtils.dismissProgress(progressDialog);

                // A successful leave sync finishes with RESULT_OK.
                if (syncStatus) {
                    MatchScoreCardActivity.this.setResult(RESULT_OK);
                    finish();
                } else {

                    // If the service reports a sync file upload, a failed leave still finishes
                    // after the alert.
                    if (intent.getExtras().getBoolean("extra_sync_file_upload")) {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                    MatchScoreCardActivity.this.setResult(RESULT_OK);
                                    finish();
                                    return;
                                }

                            }
                        };

                        AppUtils.showAlertDialog(MatchScoreCardActivity.this, getString(R.string.title_sync_failed), getString(R.string.msg_match_complete_and_not_synced),
                                getString(R.string.btn_ok), "", onClickListener, false);

                    } else if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this)) {


                        // Online failure: the positive button goes to the home screen, after
                        // another leave sync only when inningNumber is 1; the negative button
                        // retries and logs an incomplete match.
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() == R.id.btnPositive) {
                                    if (inningNumber == 1) {
                                        startSyncService(true, inningNumber, false);
                                    }

                                    Intent i = new Intent(Intent.ACTION_MAIN);
                                    i.addCategory(Intent.CATEGORY_HOME);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(i);
                                } else if (v.getId() == R.id.btnNegative) {

                                    if (AppUtils.isNetworkAvailable(MatchScoreCardActivity.this))
                                        progressBarSync.setVisibility(View.VISIBLE);

                                    startSyncService(true, inningNumber, false);
                                    try {
                                        AnalyticsHelper.getInstance(MatchScoreCardActivity.this)
                                                .logEvent("incomplete_match",
                                                        "match_id", "" + currentMatch.getPkMatchId(),
                                                        "team_a", teamA.getName(),
                                                        "team_b", teamB.getName());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        };
                        AppUtils.showCustomAlertDialog(MatchScoreCardActivity.this, getString(R.string.sync_fail_no_internet), getString(R.string.sync_fail_msg_no_internet), "",
                                "OK, I will minimise", "Try Again Now", "", true, onClickListener, true);
                    } else {
                        // show dialog for minimise the app
                        showMinimiseDialog();
                    }
                }
            } else if (isInningEnd) {
                // A failed sync of an innings end still tells the server through endInning.
                endInning(batMatchDetail.getFkMatchId(), batMatchDetail.getFkTeamId(), inningsBreakInserted, inningEndReason, isFirstLoad);
                return;
            }
        }
    }

    /**
     * Scores the ball an intent describes: the result of the wagon wheel, or the same extras when
     * the wagon wheel is skipped.
     */
    private void handleRunButton(Intent intent) {
        // The intent is either a wagon wheel result or a skipped one carrying the same extras.
        handleWagonWheelResult(intent);
    }

    /**
     * Keeps the state before a ball: the undo snapshot and the scoring data the ball starts from.
     */
    private void saveBallState() {
        // syncUndoRuleData reads scoringRuleData as it stands before saveMatchState refreshes it
        // from the static fields.
        syncUndoRuleData();
        saveMatchState();
    }

    /**
     * Fetches the mini scorecard and offers its share message.
     */
    private void shareScoreCard() {
        fetchMiniScorecard();
    }

    /**
     * The sync file is written to external storage, so it is sent only where storage may be used.
     */
    private boolean shouldSendSyncData(Activity activity) {
        // The cast requires an AppCompatActivity; callers pass this activity.
        return checkStoragePermission((AppCompatActivity) activity);
    }

    /**
     * Redraws the score after a change made outside a delivery and syncs it.
     */
    private void updateScoreView(boolean isFinish, int inning, boolean isInningEnd) {
        // Redraws first, so the sync bundle and the screen agree.
        refreshScoreViews();
        startSyncService(isFinish, inning, isInningEnd);
    }
}
