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

/**
 * Live scoring screen. Most match state lives in static fields, so it is shared by every instance
 * and survives activity recreation; onCreate resets or restores it explicitly.
 */
public class MatchScoreCardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ProgressRequestBody.UploadCallbacks, ChangeMaxOverFragment.ChangeMaxOverListener, EndInningDialogFragment.EndInningListener, MatchEventDialogFragment.MatchEventListener, OverCompleteFragment.OverCompleteListener, PenaltyRunFragment.PenaltyRunListener {

    @BindView(R.id.drawer_layout_match_settings)
    DrawerLayout drawer;

    @BindView(R.id.tvTarget)
    TextView tvTarget;
    @BindView(R.id.tvOverStatics)
    TextView tvOverStatics;
    @BindView(R.id.tvRunStatics)
    TextView tvRunStatics;
    @BindView(R.id.tvStrikerName)
    TextView tvStrikerName;
    @BindView(R.id.tvStrikerRunAndBall)
    TextView tvStrikerRunAndBall;
    @BindView(R.id.btnHighlightStriker)
    CircleImageView btnHighlightStriker;

    @BindView(R.id.tvNonStrikerRunAndBall)
    TextView tvNonStrikerRunAndBall;
    @BindView(R.id.tvNonStrikerName)
    TextView tvNonStrikerName;

    @BindView(R.id.btnHighlightNonStriker)
    CircleImageView btnHighlightNonStriker;

    @BindView(R.id.tvBowlerStat)
    TextView tvBowlerStat;

    @BindView(R.id.tvBowlerName)
    TextView tvBowlerName;

    @BindView(R.id.lvItems)
    RecyclerView lvItems;

    @BindView(R.id.nav_view_match_setting)
    NavigationView navigationView;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.btnZero)
    public TextView btnZero;

    @BindView(R.id.btnOne)
    public TextView btnOne;

    @BindView(R.id.btnTwo)
    public TextView btnTwo;

    @BindView(R.id.btnThree)
    public TextView btnThree;

    @BindView(R.id.btnFiveOrSeven)
    public TextView btnFiveOrSeven;

    @BindView(R.id.btnSix)
    public TextView btnSix;

    @BindView(R.id.btnFour)
    public TextView btnFour;

    @BindView(R.id.btnOut)
    public TextView btnOut;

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

    @BindView(R.id.progressBarSync)
    ProgressBar progressBarSync;

    @BindView(R.id.tvTrivia)
    TextView tvTrivia;

    @BindView(R.id.laySix)
    public LinearLayout laySix;

    @BindView(R.id.layFour)
    public LinearLayout layFour;

    @BindView(R.id.layPlayerA)
    public RelativeLayout layPlayerA;

    @BindView(R.id.layPlayerB)
    public RelativeLayout layPlayerB;

    @BindView(R.id.ivLowBattery)
    ImageView ivLowBattery;

    ButtonListAdapter ballAdapter;
    Dialog progressDialog;

    static Match currentMatch;
    static MatchScore batMatchDetail;
    static MatchScore bowlMatchDetail;
    public List<BallTypeText> ballTypeTexts;

    static BallStatistics ballStatistics;
    static BallScoreProcessor ballStatsHolder;
    static Partnership partnership;
    static UndoRuleData undoRuleData;
    static BallStatistics previousBall;
    private static int inningsState;
    /**
     * Static and public so other classes can read or set the input lock; onCreate and
     * initMatchState always clear it.
     */
    public static boolean clickLocked;
    /**
     * Over and ball counters are 1-based; initMatchState resets both to 1 before any resume logic
     * restores them.
     */
    static int currentOver = 1;
    static int ballInOver = 1;
    static int totalRuns;
    static int totalExtras;
    static int totalWickets;
    static int matchSyncBall;
    static Player striker;
    static Player nonStriker;
    static Player bowler;
    static Team teamA;
    static Team teamB;
    private String groundName;
    /**
     * Replaced with a fresh instance in onCreate when there is no saved state, so rules never
     * carry over between matches.
     */
    static ScoringRule scoringRule = new ScoringRule();
    static ScoringRuleData scoringRuleData = new ScoringRuleData();
    /**
     * Replaced in onCreate by a ScoreHelper bound to this activity; the static initializer
     * instance is only a placeholder until then.
     */
    static ScoreHelper matchState = new ScoreHelper();

    private BroadcastReceiver batteryReceiver;
    boolean isFirstBatsmanSelected;
    private boolean bowlerChanged = false;
    boolean changingBowler;
    private boolean isFirstLoad;


    private int currentTeamId = 0;
    private String resumeOver = "";
    private String resumeBall = "";
    private int inningEndAllOut = 0;
    private Team battingTeam;
    private Team bowlingTeam;
    private MatchScore savedBattingScore;
    private MatchScore savedBowlingScore;
    private boolean isBowlerChanged = false;
    private int ballIndex = 0;
    public MatchSyncTask syncTask;
    private int inningNumber = 0;
    private boolean inningsBreakInserted;
    private int ballCounter;
    private String lastBallType = "";
    private String inningEndReason = "";
    private boolean isInningChangePending = false;
    private boolean endOfOverPending = false;
    private int bowlerSelectionMode = 0;
    private boolean isMatchEvent = false;
    private String matchEventType = "";
    private String matchEventDesc = "";
    private boolean isInningEnd = false;
    private boolean isMatchEnd = false;
    private boolean isDlApplied = false;
    private boolean isSuperOver = false;
    private Dialog progressDialog2;
    private long lastClickTime = 0;
    private boolean isRetiredHurt = false;
    private int dialogChoice = 0;
    public MatchEventReceiver syncReceiver;
    boolean lowBatteryAlerted;

    /**
     * Receives sticky ACTION_BATTERY_CHANGED broadcasts; the first low-battery alert is shown once
     * per activity instance, guarded by lowBatteryAlerted.
     */
    private class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Level defaults to 0 when the extra is absent, which counts as low battery below; the
            // scale extra is not read, so this assumes level is already a percentage.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Full counts as charging so a plugged-in, full device never triggers the alert.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            // Hide the low battery icon once the level rises above 20%
            if (level > 20) {
                ivLowBattery.setVisibility(View.GONE);
            }
            // First drop to 20% or below while not charging raises the alert and latches
            // lowBatteryAlerted so later broadcasts at lower levels stay quiet.
            if (!lowBatteryAlerted && !isCharging && level <= 20) {
                lowBatteryAlerted = true;
                ivLowBattery.setVisibility(View.VISIBLE);
                showLowBatteryAlert();
            } else {
                // After the latch, hitting exactly 20% again while discharging re-shows the icon
                // and alert, e.g. after charging to 25% and falling back to 20%.
                if (!isCharging && level == 20) {
                    ivLowBattery.setVisibility(View.VISIBLE);
                    showLowBatteryAlert();
                }
            }
        }
    }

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
        // The screen is kept on for the whole scoring session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        batteryReceiver = new BatteryReceiver();
        // Registering for the sticky battery broadcast delivers the current level immediately, so
        // the low-battery check runs on startup.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        tvStrikerName.setSelected(true);
        tvStrikerName.setSingleLine(true);
        tvNonStrikerName.setSelected(true);
        tvNonStrikerName.setSingleLine(true);
        tvTitle.setSelected(true);
        tvTitle.setSingleLine(true);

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

        // Must run before setupMatchScreen, which reaches resume and scoring logic that uses
        // matchState.
        matchState = new ScoreHelper(this);
        ballStatsHolder = new BallScoreProcessor();

        // Recreation path: restore counters and match objects from the bundle instead of the
        // launching intent. The keys must match those written when state is saved.
        if (savedInstanceState != null) {
            com.orhanobut.logger.Logger.d((Object) "RECALL");
            // Marks that a pending inning change may need re-checking after recreation.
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
            // batMatchDetail must be present in the bundle, or this dereference throws.
            currentTeamId = batMatchDetail.getFkTeamId(); // batting team id
            resumeOver = savedInstanceState.getString("resume_over");

            bowlMatchDetail = savedInstanceState.getParcelable("bowl_match_detail");
            // Defaults to 2 when the key is missing, matching the intent default below.
            matchSyncBall = savedInstanceState.getInt("match_sync_ball", 2);
            // Forces initMatchState to take the resume path, so the inning is not restarted after
            // recreation.
            getIntent().putExtra("overData", true);
        } else {
            isInningChangePending = false;
            currentOver = 1;
            ballInOver = 1;
            totalRuns = 0;
            totalExtras = 0;
            totalWickets = 0;
            clickLocked = false;
            scoringRule = new ScoringRule();
            currentMatch = getIntent().getParcelableExtra("match");
            striker = getIntent().getParcelableExtra("striker");
            nonStriker = getIntent().getParcelableExtra("non_striker");
            bowler = getIntent().getParcelableExtra("select_bowler");
            teamA = getIntent().getParcelableExtra("team_A");
            teamB = getIntent().getParcelableExtra("team_B");

            scoringRuleData = new ScoringRuleData();
            ballStatistics = null;
            partnership = null;
            undoRuleData = null;
            previousBall = null;
            inningsState = 0;

            batMatchDetail = getIntent().getParcelableExtra("bat_match_detail");
            // The launching intent must supply bat_match_detail; a null value throws here.
            currentTeamId = batMatchDetail.getFkTeamId(); // batting team id
            // Starting over comes from the batting detail, so a partially played inning opened
            // from the intent resumes at its recorded overs.
            resumeOver = batMatchDetail.getOversPlayed();

            bowlMatchDetail = getIntent().getParcelableExtra("bowl_match_detail");
            matchSyncBall = getIntent().getIntExtra("match_sync_ball", 2);
        }

        setupMatchScreen();

    }

    /**
     * Builds the drawer and registers receivers. initMatchState runs first because it binds the
     * views and adapter the menu setup relies on.
     */
    private void setupMatchScreen() {
        initMatchState();

        navigationView.setNavigationItemSelectedListener(this);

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
        // End Innings is hidden on the last inning: the 2nd of a one-inning-per-side match or the
        // 4th of a two-inning-per-side match.
        if ((currentMatch.getInning() == 1 && currentMatch.getCurrentInning() == 2) || (currentMatch.getInning() == 2 && currentMatch.getCurrentInning() == 4)) {
            miEndInning.setVisible(false);

        } else {
            miEndInning.setVisible(true);
        }
        // Changing max overs is offered only when getInning() is not 2; the event item is visible
        // either way.
        if (currentMatch.getInning() == 2) {
            miChangeOver.setVisible(false);
            miEvent.setVisible(true);
        } else {
            miChangeOver.setVisible(true);
            miEvent.setVisible(true);
        }

        // Action views may be absent, so each badge icon is null-checked before use.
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

        showScoringGuide();
        // Registered here and held in a field so it can be unregistered; the filter action string
        // must match the sender's broadcast exactly.
        syncReceiver = new MatchEventReceiver();
        IntentFilter filter = new IntentFilter("intent_sync_event_broadcast");
        registerReceiver(syncReceiver, filter);
        groundName = NorviRex.getApp().cache.getCityName(NorviRex.getApp().cache.getGroundCityId(currentMatch.getFkGroundId()));
        initScoreSync();
    }

    private void initScoreSync() {
        syncTask = new MatchSyncTask(this, currentMatch.getPkMatchId());
    }

    /**
     * Applies the semibold asset font to a menu title. Any failure, such as a missing asset, is
     * logged and leaves the plain title.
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
     * Resets the ball position, rebinds scoring and undo data to the current players and teams,
     * then either resumes saved progress or starts a new inning.
     */
    private void initMatchState() {
        ballInOver = 1;
        currentOver = 1;
        clickLocked = false;

        // batsmanA is the striker and batsmanB the non-striker; other code reads the roles by
        // these slots.
        scoringRuleData.batsmanB = nonStriker;
        scoringRuleData.batsmanA = striker;
        scoringRuleData.bowler = bowler;
        scoringRuleData.battingTeamMatchDetail = batMatchDetail;
        scoringRuleData.bowlingTeamMatchDetail = bowlMatchDetail;
        scoringRuleData.match = currentMatch;

        // Undo data captures the starting snapshot of match, both team details and the three
        // players.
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
            // D/L option hidden under the same condition that hides change-max-overs.
            navDLMethod.setVisible(false);
        } else {
            miChangeOver.setVisible(true);
            miEvent.setVisible(true);
            navDLMethod.setVisible(true);
        }

        refreshScoreViews();

        tvTitle.setText(AppUtils.getMatchTitle(currentMatch, batMatchDetail));
        ballTypeTexts = new ArrayList<>();

        // Resume path, taken after recreation or when launched with overData. The flag is cleared
        // right after use so a later init starts fresh.
        if (getIntent().getBooleanExtra("overData", false)) {
            resumeFromSavedState();
            getIntent().putExtra("overData", false);

            // Only innings after the first have a previous inning whose score comment is updated.
            if (currentMatch.getCurrentInning() > 1) {
                NorviRex.getApp().cache.updateScoreComment(currentMatch.getCurrentInning() - 1, currentMatch.getPkMatchId(), batMatchDetail.getInningStartTime());
            }

        } else {
            // New inning: stamp the start time and persist it before any ball is recorded.
            savePartnership();
            batMatchDetail.setInningStartTime(AppUtils.getCurrentDateTime());
            NorviRex.getApp().cache.updateMatchScore(batMatchDetail.getPkMatchDetId(), batMatchDetail.getContentValues());

            // The server-side inning start is attempted only online; offline, scoring continues
            // locally after a toast.
            if (AppUtils.isNetworkAvailable((Context) this)) {
                startInning();
            } else {
                AppUtils.showToast(this, getString(R.string.alert_no_internet_found), 1, false);
            }
            // MATCH_START is recorded once, on the first inning only.
            if (currentMatch.getCurrentInning() == 1) {
                saveEventWithTime(NorviRex.getApp().cache.getMatchNoteTypeId("MATCH_START"));
            } else {
                NorviRex.getApp().cache.updateScoreComment(currentMatch.getCurrentInning() - 1, currentMatch.getPkMatchId(), batMatchDetail.getInningStartTime());
            }
        }

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        lvItems.setLayoutManager(llm);

        ballAdapter = new ButtonListAdapter(this, R.layout.raw_scorecard_grid_buttons, ballTypeTexts);
        lvItems.setAdapter(ballAdapter);
        // Scroll to the last ball only when more than one exists; a single item is already
        // visible.
        if (lvItems != null && (ballTypeTexts != null && ballTypeTexts.size() > 1)) {
            lvItems.scrollToPosition(ballTypeTexts.size() - 1);
        }

        // If the scheduled match time is later than the actual first-inning start, the stored
        // match time is moved back to the real start. This is skipped when either date fails to
        // parse.
        if (currentMatch.getCurrentInning() == 1) {
            Date matchDate = AppUtils.parseDate(currentMatch.getMatchDateTime(), "yyyy-MM-dd'T'HH:mm:ss");
            Date inningStartTime = AppUtils.parseDate(batMatchDetail.getInningStartTime(), "yyyy-MM-dd'T'HH:mm:ss");
            if (matchDate != null && inningStartTime != null && AppUtils.parseDate(currentMatch.getMatchDateTime(), "yyyy-MM-dd'T'HH:mm:ss").after(AppUtils.parseDate(batMatchDetail.getInningStartTime(), "yyyy-MM-dd'T'HH:mm:ss"))) {
                currentMatch.setMatchDateTime(batMatchDetail.getInningStartTime());
                NorviRex.getApp().cache.updateRows(DatabaseContract.MatchMaster.tableName, currentMatch.getContentValueAll(), DatabaseContract.MatchMaster.idColumn + "=='" + currentMatch.getPkMatchId() + "'", null);
            }
        }
    }

    /**
     * Stores a result note whose payload is JSON holding the current time. If building the JSON
     * fails, the note is still inserted with what was built.
     */
    private void saveEventWithTime(int noteTypeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("time", AppUtils.getCurrentTime());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NorviRex.getApp().cache.insertResultNote(currentMatch, batMatchDetail, json.toString(), noteTypeId);
    }

    /**
     * Rebuilds the over display and partnership from the cache, then prompts for any missing
     * batsmen or bowler before resuming.
     */
    private void resumeFromSavedState() {

        resumeBall = getIntent().getExtras().getString("resume_ball", "");
        // The last ball of the recorded over is fetched; null means no ball is cached yet, and
        // ball and over restore is skipped.
        ballStatistics = NorviRex.getApp().cache.getLastBallAtOver(currentMatch.getPkMatchId(), batMatchDetail.getFkTeamId(), batMatchDetail.getOversPlayed(), currentMatch.getCurrentInning());
        scoringRuleData.currentBall = ballStatistics;

        partnership = NorviRex.getApp().cache.getLatestPartnership(currentMatch.getPkMatchId(), batMatchDetail.getFkTeamId());
        scoringRuleData.partnership = partnership;

        if (ballStatistics != null) {
            restoreBallAndOver();
            com.orhanobut.logger.Logger.d((Object) ("RESUME " + ballStatistics.getBall()));
            // A dotted ball value means the over is in progress, so its balls are rebuilt for the
            // strip.
            if (ballStatistics.getBall().contains(".")) {
                buildBallTypeTexts();
            }

            // An undotted ball that did not count, such as an extra, with an empty strip still
            // needs the strip rebuilt.
            if (ballTypeTexts != null && ballTypeTexts.size() == 0 && !ballStatistics.getBall().contains(".") && ballStatistics.getIsCountBall() == 0) {
                buildBallTypeTexts();
            }
        }

        // Batsman selection takes priority; bowler selection opens only when both batsmen are
        // present.
        if (needsNewBatsmen()) {
            openTeamPlayerSelection();
        } else if (bowler == null) {
            openBowlerSelection();
        }

        // Runs after any selection dialog has been opened.
        resumeMatch(false);
    }


}
