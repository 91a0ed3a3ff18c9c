/*
 * Shows a team profile screen. onCreate reads the team id and challenge extras and builds six tabs
 * backed by TeamPagerAdapter. fetchTeamProfile then fills the header, and loadTabFragment hands
 * the team id and the current filter strings to whichever tab fragment is shown. Filter choices go
 * out to FilterPlayerProfileActivity and come back through onActivityResult, where the build
 * methods turn checked FilterModel lists into comma-separated strings, count them for the menu
 * badge, and resetFragments makes every filtered tab reload. A challenge flow, driven by the
 * mappingId field and the primary button's text, sends, accepts, rejects or cancels a match
 * challenge through the API and moves the button between states with updateChallengeState. Other
 * paths share a watermarked screenshot of the header and stats, and let the member leave the team.
 */
package com.norvirex.norvirex.team;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.Button;
import de.hdodenhof.circleimageview.CircleImageView;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.SplashActivity;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ContactUsRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.filter.FilterPlayerProfileActivity;
import com.norvirex.norvirex.insights.GoProActivityKt;
import com.norvirex.norvirex.insights.RegisteredDevicesDialog;
import com.norvirex.norvirex.insights.SelectPlayerActivity;
import com.norvirex.norvirex.insights.TeamInsighsActivity;
import com.norvirex.norvirex.login.TeamStatsFragment;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.norvirex.model.FilterPlayerProfile;
import com.norvirex.norvirex.model.Team;
import com.norvirex.norvirex.model.TeamData;
import com.norvirex.norvirex.model.User;
import com.norvirex.norvirex.scorecard.MediaFragment;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As tab listener, each tab change moves the pager, updates the menu and lazily loads that tab's
 * data. As click listener, it handles the insights button, the primary challenge button and the
 * challenge text through one onClick switch on view id.
 */
public class TeamDetailProfileActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayoutPlayer)
    TabLayout tabLayoutScoreCard;
    @BindView(R.id.pagerPlayer)
    public ViewPager viewPager;
    @BindView(R.id.imgPlayer)
    CircleImageView imgPlayer;
    @BindView(R.id.container)
    RelativeLayout layoutPlayerProfile;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.tvPlayerName)
    TextView tvPlayerName;
    @BindView(R.id.imgBlurBackground)
    ImageView imgBlurBackground;
    @BindView(R.id.btnParticipate)
    com.norvirex.android.view.Button btnInsights;
    @BindView(R.id.txtChallange)
    TextView txtChallange;
    @BindView(R.id.card_challange)
    CardView cardChallange;
    @BindView(R.id.viewDivider)
    View divider;

    @BindView(R.id.tvdetail)
    TextView tvDetail;
    /**
     * The header area drawn into the bitmap that shareScreenshot shares.
     */
    @BindView(R.id.layoutcollapse)
    public RelativeLayout layoutcollapse;

    /**
     * Parsed profile from the last successful fetch, null until fetchTeamProfile parses a
     * response. callTeam checks for null, while sendArrangeMatch reads its team id directly.
     */
    private TeamData teamData;
    /**
     * Starts as "0", but onCreate replaces it with the teamId extra. fetchFilterData and leaveTeam
     * pass it to Integer.parseInt, so it must hold digits by the time they run.
     */
    String teamId = "0";
    String associationId, filterAssociationId;
    /**
     * Placeholder used in dialogs and share text until the profile response supplies the real team
     * name.
     */
    String teamName = "Team Profile";
    String associationYears = null;
    /**
     * Set true when fetchTeamProfile starts, and cleared when its callback handles an error or
     * finishes parsing.
     */
    private boolean loading = false;
    private TeamPagerAdapter pagerAdapter;
    @BindView(R.id.layoutNoInternet)
    LinearLayout layoutNoInternet;
    @BindView(R.id.fabShare)
    FloatingActionButton fabShare;
    @BindView(R.id.btnFollow)
    com.norvirex.android.view.Button btnPrimary;
    @BindView(R.id.btnLeaveTeam)
    com.norvirex.android.view.Button btnLeaveTeam;

    private JSONObject teamJson;
    /**
     * Title shown only while the app bar is collapsed. buildTitle replaces it once the team name
     * arrives.
     */
    private SpannableString titleSpan;

    /**
     * Cached tab fragments. Each is stored the first time loadTabFragment sees its type and
     * triggers exactly one data load. resetFragments nulls them so the next visit loads again with
     * the new filters.
     */
    private TeamStatsFragment statsFragment;
    private MeamberFragment memberFragment;
    private MatchesFragment matchesFragment;
    private TeamLeaderBoardFragment leaderBoardFragment;
    private MediaFragment mediaFragment;
    private PlayerInfoFragment playerInfoFragment;
    /**
     * True only while tab position 1 (stats) is selected. onCreateOptionsMenu shows the share item
     * only then.
     */
    private boolean statsTabSelected;
    private String shareUrl;
    /**
     * Decides whether btnLeaveTeam shows after the profile loads. onLeaveCompleted sets it false.
     */
    private boolean canLeaveTeam;

    /**
     * True only when the launching intent carried isArrangeMatch as true. Otherwise
     * updateChallengeState keeps the primary button hidden whatever state it receives.
     */
    boolean isArrangeMatch = false;
    /**
     * Number of checked filter entries shown on the menu badge. fetchFilterData and every build
     * method add to it, so it has to be reset to zero before a full recount.
     */
    private int selectedFilterCount = 0;
    private TextView filterCountView;
    /**
     * Challenge mapping id, sent with the profile request and used by accept, reject and cancel.
     * The value -1 means there is none, and those three calls do nothing while it holds -1.
     */
    private int mappingId = -1;
    /**
     * Rows from the team filter API. Once the list is non-empty, the filter icon opens the filter
     * screen directly instead of fetching again.
     */
    private ArrayList<FilterPlayerProfile> filterPlayerProfiles = new ArrayList<>();
    private HashMap<Integer, String> filterMap = new HashMap<>();
    ArrayList<FilterModel> matchInningFilters = new ArrayList<>();
    ArrayList<FilterModel> ballTypeFilters = new ArrayList<>();
    ArrayList<FilterModel> teamFilters = new ArrayList<>();
    ArrayList<FilterModel> tournamentFilters = new ArrayList<>();
    ArrayList<FilterModel> overFilters = new ArrayList<>();
    /**
     * tournamentIds, ballTypeNames, inningIds and overIds hold comma-separated selections that are
     * passed to every tab fragment. Each is null when its list is null or empty, or when nothing
     * in it is checked.
     */
    private String tournamentIds = null;
    String associationYearId = null;

    private String ballTypeNames = null;
    private String inningIds = null;
    private String overIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsing_toolbar.setTitle(" ");
        buildTitle("Profile");
        AppUtils.setupActivity(this);
        // Tab order fixes the positions used elsewhere: 0 members, 1 stats, 2 matches, 3
        // leaderboard, 4 photos, 5 profile. onTabSelected and shareScreenshot rely on position 1,
        // and onLeaveCompleted on position 0.
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_member));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_stats));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_matches));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_Leaderboard));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_photos));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_profile));
        tabLayoutScoreCard.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutScoreCard.setTabMode(TabLayout.MODE_SCROLLABLE);
        AppUtils.setupDivider(divider);
        // Initiating the ViewPager and its adapter
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new TeamPagerAdapter(fragmentManager, tabLayoutScoreCard.getTabCount());
        // An offscreen limit equal to the tab count keeps every page's fragment alive once
        // created, instead of destroying pages that scroll away from the current one.
        viewPager.setOffscreenPageLimit(tabLayoutScoreCard.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Links the two views both ways: pager swipes move the tab indicator, and tab taps reach
        // onTabSelected, which moves the pager and loads the tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutScoreCard));
        tabLayoutScoreCard.addOnTabSelectedListener(this);
        fabShare.setVisibility(View.GONE);
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showToast(TeamDetailProfileActivity.this, getString(R.string.msg_under_development), 3, false);
            }
        });
        cardChallange.setVisibility(View.GONE);
        layoutNoInternet.setVisibility(View.GONE);
        txtChallange.setOnClickListener(this);


        // getStringExtra returns null for an absent extra, so launching without teamId replaces
        // the "0" default with null.
        teamId = getIntent().getStringExtra("teamId");
        associationId = getIntent().getStringExtra("association_id");
        associationYears = getIntent().getStringExtra("associations_years");
        // The challenge button appears only when isArrangeMatch is true. arrangeMatchId seeds
        // mappingId so that fetchTeamProfile sends it, and the mapping id in the profile response
        // later replaces it.
        if (getIntent().hasExtra("isArrangeMatch")) {
            if (getIntent().getExtras().getBoolean("isArrangeMatch", false)) {
                isArrangeMatch = true;
                mappingId = getIntent().getExtras().getInt("arrangeMatchId", -1);
                btnPrimary.setVisibility(View.VISIBLE);
                btnPrimary.setBackgroundResource(R.drawable.ripple_btn_red_corner);
                btnPrimary.setText(getString(R.string.btn_challenge));
                btnPrimary.setOnClickListener(this);
            } else {
                btnPrimary.setVisibility(View.GONE);
            }
        } else {
            btnPrimary.setVisibility(View.GONE);
        }

        // When offline, the no-internet view takes the container's place, and its retry listener
        // runs fetchTeamProfile. When online, the fetch starts at once.
        if (!AppUtils.isNetworkAvailable(this)) {
            showNoInternetView(R.id.layoutNoInternet, R.id.container, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchTeamProfile();
                }
            });
        } else
            fetchTeamProfile();

        setupAppBarListener();
        // Keeps the navigation drawer from being swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if ("1".equalsIgnoreCase("0")) {
            btnInsights.setVisibility(View.VISIBLE);
            btnInsights.setVisibility(View.VISIBLE);
            btnInsights.setBackgroundResource(R.drawable.ripple_btn_save_corner);
            btnInsights.setText(getString(R.string.view_insights));
            btnInsights.setCompoundDrawablesWithIntrinsicBounds(R.drawable.insight_icon, 0, 0, 0);
            btnInsights.setOnClickListener(this);
        } else {
            btnInsights.setVisibility(View.GONE);
            btnInsights.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Wraps the name in a span that applies the Roboto Slab typeface across its whole length. The
     * span is only stored here; the app bar listener puts it on the toolbar once the bar
     * collapses.
     */
    private void buildTitle(String name) {
        titleSpan = new SpannableString(name);
        CustomTypefaceSpan2 font = new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular));
        titleSpan.setSpan(font, 0, titleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Maps a server challenge state to the primary button. SENT shows cancel, CHALLENGE shows
     * challenge, ACCEPT shows accept/reject, CALL shows call and EXPIRED hides the button; any
     * other string leaves the button as it was. onClick later picks the action from the button
     * text, so the text set here decides what a tap does. When isArrangeMatch is true, a null
     * state throws NullPointerException at the first comparison.
     */
    public void updateChallengeState(String state) {
        if (isArrangeMatch) {
            if (state.equalsIgnoreCase("SENT")) {
                btnPrimary.setVisibility(View.VISIBLE);
                btnPrimary.setBackgroundResource(R.drawable.ripple_btn_following_corner);
                btnPrimary.setText(getString(R.string.btn_cancel_challenge));
                btnPrimary.setOnClickListener(this);
            } else if (state.equalsIgnoreCase("CHALLENGE")) {
                btnPrimary.setVisibility(View.VISIBLE);
                btnPrimary.setBackgroundResource(R.drawable.ripple_btn_red_corner);
                btnPrimary.setText(getString(R.string.btn_challenge));
                btnPrimary.setOnClickListener(this);
            } else if (state.equalsIgnoreCase("ACCEPT")) {
                btnPrimary.setVisibility(View.VISIBLE);
                btnPrimary.setBackgroundResource(R.drawable.ripple_btn_orange);
                btnPrimary.setText(getString(R.string.btn_accept_reject));
                btnPrimary.setOnClickListener(this);
            } else if (state.equalsIgnoreCase("CALL")) {
                btnPrimary.setVisibility(View.VISIBLE);
                btnPrimary.setBackgroundResource(R.drawable.ripple_btn_following_corner);
                btnPrimary.setText(getString(R.string.call));
                btnPrimary.setOnClickListener(this);
            } else if (state.equalsIgnoreCase("EXPIRED")) {
                btnPrimary.setVisibility(View.GONE);
            }
        } else {
            btnPrimary.setVisibility(View.GONE);
        }
    }

    private void setupAppBarListener() {
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        appBarLayout
                .addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int scrollRange) {

                        // The offset is 0 when the bar is fully expanded and falls to minus
                        // totalScrollRange when it is fully collapsed. The title appears once only
                        // toolbar plus tabs remain visible. Example: a range of 600, a toolbar of
                        // 56 and tabs of 48 give a threshold of -496, so offsets from -496 down to
                        // -600 show the title, and anything above shows a blank space.
                        if (scrollRange <= (-appBarLayout.getTotalScrollRange() + toolbar.getHeight() + tabLayoutScoreCard.getHeight())) {
                            collapsing_toolbar.setTitle(titleSpan);
                            // The typeface is loaded from assets again on every offset change past
                            // the threshold.
                            Typeface mTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_slab_regular));
                            collapsing_toolbar.setCollapsedTitleTypeface(mTypeface);
                        } else {
                            collapsing_toolbar.setTitle(" ");
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Insights flow: logged-out users get a toast. Pro users on a valid device open
            // TeamInsighsActivity with the team id, and pro users on another device get the
            // registered devices dialog. Non-pro users go to GoProActivityKt, with extras naming
            // the team profile as the source.
            case R.id.btnParticipate:
                // Analytics errors are caught and printed, so logging cannot stop the navigation
                // that follows.
                try {
                    AnalyticsHelper.getInstance(this).logEvent("From_Team_Profile_To_Team_Insights");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (NorviRex.getInstance().isUserLoggedOut()) {
                    AppUtils.showToast(TeamDetailProfileActivity.this, getString(R.string.please_login_msg), 3, false);
                } else {
                    User user = NorviRex.getInstance().getCurrentUser();
                    if (user.getIsPro() == 1) {
                        if (user.getIsValidDevice() == 1) {
                            Intent intent = new Intent(this, TeamInsighsActivity.class);
                            intent.putExtra("teamId", teamId);
                            startActivity(intent);
                        } else {
                            FragmentManager fm = getSupportFragmentManager();
                            RegisteredDevicesDialog alertDialog = RegisteredDevicesDialog.Companion.newInstance();
                            alertDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                            alertDialog.setCancelable(true);
                            alertDialog.show(fm, "fragment_alert");
                        }
                    } else {
                        Intent intent = new Intent(this, GoProActivityKt.class);
                        intent.putExtra("pro_from_tag", "TEAM_PROFILE_PRO");
                        intent.putExtra("isCallFrom", "team");
                        startActivity(intent);

                        AppUtils.startActivityAnimation(this, true);
                    }
                }
                break;
            case R.id.btnFollow:
                // Picks the action by comparing the button's current text, set by onCreate or
                // updateChallengeState, against string resources. Text that matches none of them
                // does nothing.
                if (btnPrimary.getText().toString().equalsIgnoreCase(getString(R.string.challenge))) {
                    showChallengeRequestDialog();
                } else if (btnPrimary.getText().toString().equalsIgnoreCase(getString(R.string.btn_accept_reject))) {
                    showChallengeDialog(false, getString(R.string.accept_challenge), AppUtils.buildHighlightedText(this, getString(R.string.accept_challenge_msg, teamName + "'s"), teamName + "'s"), null);

                } else if (btnPrimary.getText().toString().equalsIgnoreCase(getString(R.string.call))) {
                    callTeam();
                } else if (btnPrimary.getText().toString().equalsIgnoreCase(getString(R.string.btn_cancel_challenge))) {
                    showCancelChallengeDialog();
                }
                break;
            case R.id.txtChallange:
                AppUtils.showToast(this, getString(R.string.msg_under_development), 3, false);
                break;
        }
    }

    /**
     * Opens the dialer with the team's mobile number. It does nothing before the profile has
     * loaded or when the number is empty. ACTION_DIAL only pre-fills the number, so no call
     * permission is needed. If starting the activity fails, for example when no dialer app exists,
     * the not-supported toast is shown.
     */
    private void callTeam() {
        if (teamData != null) {
            String number = teamData.getMobile();
            if (!AppUtils.isEmptyString(number)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent);
                    try {
                        AnalyticsHelper.getInstance(this).logEvent("Challenge_Match_Call");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showToast(this, getString(R.string.error_device_not_supported), 1, true);
                }
            }
        }
    }


    /**
     * On YES, launches SelectPlayerActivity in team-selection mode with request code 502.
     * onActivityResult then reads the chosen team and opens the send-challenge dialog.
     */
    private void showChallengeRequestDialog() {
        View.OnClickListener positiveButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btnPositive) {
                    Intent intent = new Intent(TeamDetailProfileActivity.this, SelectPlayerActivity.class);
                    intent.putExtra("isSelectTeam", true);
                    intent.putExtra("team_name", teamName);
                    startActivityForResult(intent, 502);
                }
            }
        };
        AppUtils.showConfirmDialog(this, getString(R.string.challenge), AppUtils.buildHighlightedText(this, getString(R.string.challenge_request_msg, teamName), teamName), "YES", "NOT NOW", false, positiveButtonClick, true);
    }

    /**
     * On confirmation calls cancelChallenge, which returns the button to the CHALLENGE state when
     * the request succeeds.
     */
    private void showCancelChallengeDialog() {
        View.OnClickListener positiveButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btnPositive) {
                    cancelChallenge();
                }
            }
        };
        AppUtils.showConfirmDialog(this, getString(R.string.cancel_challenge), AppUtils.buildHighlightedText(this, getString(R.string.cancel_challenge_msg, teamName), teamName), getString(R.string.yes), getString(R.string.no), false, positiveButtonClick, true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // If this is the only activity in its task, SplashActivity is started first, so finishing
        // does not leave the task empty. RESULT_OK is set for any caller that is waiting on a
        // result.
        if (id == android.R.id.home) {
            if (AppUtils.isTaskRoot(this)) {
                startActivity(new Intent(this, SplashActivity.class));
            }
            setResult(Activity.RESULT_OK);
            AppUtils.finishWithAnimation(this);
        } else if (id == R.id.action_share) {
            // Builds the share link from the team id and name. replace turns every space in the
            // whole URL into a hyphen, so a name like Blue Hawks becomes Blue-Hawks. The link
            // reaches the share text only after the storage check lets shareScreenshot run.
            shareUrl = "http://teams.example/team-profile/" + teamId + "/" + teamName;
            shareUrl = shareUrl.replace(" ", "-");
            checkStoragePermission();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Below Android M, permissions are granted at install, so sharing goes ahead directly. On M
     * and later it shares at once if write storage is already granted; otherwise an explanation
     * dialog appears, and its positive button requests the permission with code 102.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareScreenshot(layoutcollapse);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            shareScreenshot(layoutcollapse);
        } else {
            //ask for permission
            View.OnClickListener positiveButton = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btnPositive) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                    }
                }
            };

            AppUtils.showAlertDialog(TeamDetailProfileActivity.this, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), positiveButton);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("requestCode " + requestCode);
        // Re-checks the permission itself instead of reading grantResults, and shares only if it
        // is now granted. Other request codes fall through to super.
        if (requestCode == 102) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareScreenshot(layoutcollapse);
            } else {
                AppUtils.showToast(this, getString(R.string.permission_not_granted), 1, false);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_book_ground, menu);
        MenuItem shareMenu = menu.findItem(R.id.action_share);
        menu.findItem(R.id.action_filter).setVisible(true);
        View menuItemView = menu.findItem(R.id.action_filter).getActionView();
        // onCreateOptionsMenu runs again after every invalidateOptionsMenu, so the badge view is
        // bound again and refreshed from selectedFilterCount each time the menu is rebuilt.
        filterCountView = (TextView) menuItemView.findViewById(R.id.txtCount);
        updateFilterBadge(selectedFilterCount);
        // The filter item uses a custom action view, so its tap arrives here rather than in
        // onOptionsItemSelected. The first tap fetches filter data; later taps reuse the cached
        // rows.
        menuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterPlayerProfiles.size() > 0)
                    openFilterScreen();
                else
                    fetchFilterData();
            }
        });
        // The share item follows statsTabSelected, so it is visible only on the stats tab.
        if (statsTabSelected)
            shareMenu.setVisible(true);
        else
            shareMenu.setVisible(false);

        return true;
    }

    /**
     * Before the menu exists there is no badge view and the call does nothing; onCreateOptionsMenu
     * applies the count later. runOnUiThread lets it be called from any thread. Zero hides the
     * badge, and any other value is shown as text, so 3 shows "3".
     */
    public void updateFilterBadge(final int count) {
        if (filterCountView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (count == 0)
                        filterCountView.setVisibility(View.GONE);
                    else {
                        filterCountView.setVisibility(View.VISIBLE);
                        filterCountView.setText(Integer.toString(count));
                    }
                }
            });
        }
    }

    /**
     * Sends the current filter lists and the raw filter rows to FilterPlayerProfileActivity with
     * request code 501; playerId 0 and the title Stats are fixed here. The edited lists come back
     * through onActivityResult.
     */
    public void openFilterScreen() {
        Intent intent = new Intent(this, FilterPlayerProfileActivity.class);
        intent.putExtra("filterMap", filterMap);
        intent.putExtra("playerId", 0);
        intent.putExtra("title", "Stats");
        intent.putExtra("tournaments", tournamentFilters);
        intent.putExtra("teams", teamFilters);
        intent.putExtra("ball_type", ballTypeFilters);
        intent.putExtra("match_inning", matchInningFilters);
        intent.putExtra("overs", overFilters);
        intent.putParcelableArrayListExtra("filter_data", filterPlayerProfiles);
        startActivityForResult(intent, 501);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    /**
     * Loads the team's filter rows, keeps those that match the selected association and year,
     * marks tournaments as checked, then rebuilds the menu and opens the filter screen. On an API
     * error only a toast appears and the filter screen does not open.
     */
    public void fetchFilterData() {
        final Dialog progressDialog = AppUtils.showProgress(this, true);
        String apiKey = AppUtils.getDeviceId(this);

        ApiCallManager.enqueue("team_filter_data", NorviRex.apiWithHeaders.getTeamFilter(apiKey, NorviRex.getInstance().getAccessToken2(), Integer.parseInt(teamId)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(progressDialog);
                if (err != null) {
                    Logger.d("err " + err);
                    AppUtils.showToast(TeamDetailProfileActivity.this, err.getMessage(), 1, false);
                } else {
                    try {
                        JSONArray jsonArray = response.getJsonArray();
                        Logger.e("", "onApiResponse: " + jsonArray);

                        // Drops earlier rows before refilling from this response.
                        // selectedFilterCount and tournamentIds are not reset here.
                        filterPlayerProfiles.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            String association_id = jsonArray.getJSONObject(i).optString("association_id");
                            String association_year_id = jsonArray.getJSONObject(i).optString("association_year_id");
                            // With no association or year selected (both fields null), every row
                            // is kept, and tournamentIds and the count are left unchanged.
                            if ((associationYearId == null && filterAssociationId == null) || (association_id == null && association_year_id == null)) {
                                FilterPlayerProfile filterPlayerProfile = new FilterPlayerProfile(jsonArray.getJSONObject(i));
                                filterPlayerProfiles.add(filterPlayerProfile);
                            } else {
                                // Otherwise a row is kept only when both its association id and
                                // its year id equal the selected ones, ignoring case.
                                // equalsIgnoreCase with a null argument returns false, so such a
                                // row is dropped.
                                if (association_id.equalsIgnoreCase(filterAssociationId) && association_year_id.equalsIgnoreCase(associationYearId)) {
                                    FilterPlayerProfile filterPlayerProfile = new FilterPlayerProfile(jsonArray.getJSONObject(i));
                                    // Each tournament id not yet in the list adds one to
                                    // selectedFilterCount and is appended to tournamentIds.
                                    if (AppUtils.isEmptyString(tournamentIds)) {
                                        selectedFilterCount++;
                                        tournamentIds = filterPlayerProfile.getTournamentId();
                                    } else {
                                        // Compare whole ids, not substrings of the comma separated list
                                        if (!Arrays.asList(tournamentIds.split(",")).contains(filterPlayerProfile.getTournamentId())) {
                                            // Example: with tournamentIds "12" and a row for
                                            // tournament 1, the split list [12] lacks 1, so the
                                            // count rises and tournamentIds becomes "12,1". A
                                            // second row for tournament 12 changes nothing.
                                            selectedFilterCount++;
                                            tournamentIds = tournamentIds + "," + filterPlayerProfile.getTournamentId();
                                        }
                                    }
                                    filterPlayerProfiles.add(filterPlayerProfile);
                                }
                            }
                        }
                        // Once any selection exists, every tournament in the kept rows becomes a
                        // checked FilterModel. Rows with an empty tournament id are skipped.
                        if (selectedFilterCount > 0) {
                            tournamentFilters = new ArrayList<>();
                            for (int i = 0; i < filterPlayerProfiles.size(); i++) {
                                FilterPlayerProfile p = filterPlayerProfiles.get(i);
                                if (!AppUtils.isEmptyString(p.getTournamentId())) {
                                    FilterModel filterModel = new FilterModel();
                                    filterModel.setCheck(true);
                                    filterModel.setId(p.getTournamentId());
                                    filterModel.setName(p.getTournamentName());
                                    tournamentFilters.add(filterModel);
                                }
                            }

                            // Removes duplicates by numeric id. The LinkedHashMap keeps first-seen
                            // order, and a repeated id replaces the stored model in its original
                            // slot. Example: ids 5, 7, 5 give two entries, 5 then 7. Each id must
                            // parse as an integer, or Integer.parseInt throws
                            // NumberFormatException.
                            LinkedHashMap<Integer, FilterModel> uniqueMap = new LinkedHashMap<Integer, FilterModel>();
                            for (FilterModel filterModel : tournamentFilters) {
                                uniqueMap.put(Integer.parseInt(filterModel.getId()), filterModel);
                            }

                            tournamentFilters.clear();
                            tournamentFilters.addAll(uniqueMap.values());
                        } else {
                            if ("1".equalsIgnoreCase("1")) {
                                // With no count yet, tournaments are listed unchecked, except one
                                // whose id equals the whole tournamentIds string. A multi-id
                                // string such as "9,4" therefore matches no single row.
                                tournamentFilters = new ArrayList<>();
                                for (int i = 0; i < filterPlayerProfiles.size(); i++) {
                                    FilterPlayerProfile p = filterPlayerProfiles.get(i);
                                    if (!AppUtils.isEmptyString(p.getTournamentId())) {
                                        FilterModel filterModel = new FilterModel();
                                        if ("1".equalsIgnoreCase("1") && p.getTournamentId().equalsIgnoreCase(tournamentIds)) {
                                            filterModel.setCheck(true);
                                        } else
                                            filterModel.setCheck(false);

                                        filterModel.setId(p.getTournamentId());
                                        filterModel.setName(p.getTournamentName());
                                        tournamentFilters.add(filterModel);
                                    }
                                }
                                // Same removal of duplicate ids as in the branch above, keeping
                                // first-seen order.
                                LinkedHashMap<Integer, FilterModel> uniqueMap = new LinkedHashMap<Integer, FilterModel>();
                                for (FilterModel filterModel : tournamentFilters) {
                                    uniqueMap.put(Integer.parseInt(filterModel.getId()), filterModel);
                                }
                                tournamentFilters.clear();
                                tournamentFilters.addAll(uniqueMap.values());
                                // Checked entries are counted after duplicates are removed, so a
                                // tournament that appeared twice adds one, not two.
                                for (FilterModel filterModel : tournamentFilters) {
                                    if (filterModel.isCheck()) {
                                        selectedFilterCount++;
                                    }
                                }
                            }
                        }

                        // invalidateOptionsMenu rebuilds the menu, and onCreateOptionsMenu puts
                        // the new count into the badge before the filter screen opens.
                        invalidateOptionsMenu();
                        openFilterScreen();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (AppUtils.isTaskRoot(this)) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        setResult(Activity.RESULT_OK);
        AppUtils.finishWithAnimation(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());

        if (tab.getPosition() == 1) {
            statsTabSelected = true;
        } else {
            statsTabSelected = false;
        }
        invalidateOptionsMenu();
        loadTabFragment(tab.getPosition());
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public void collapseAppBar() {
        // new Handler() binds to the calling thread's looper, here the main thread because tab and
        // response callbacks call it. The animated collapse runs 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setExpanded(false, true);
            }
        }, 100);
    }

    @Override
    public void onStop() {
        // Cancels pending calls by the tags given to ApiCallManager.enqueue, so each string here
        // must match its enqueue tag exactly.
        ApiCallManager.cancelCall("get_team_detail_profile");
        ApiCallManager.cancelCall("team_filter_data");
        ApiCallManager.cancelCall("acceptChallenge");
        ApiCallManager.cancelCall("arrangeMatch");
        ApiCallManager.cancelCall("rejectChallenge");

        super.onStop();
    }


    /**
     * Loads the profile, sending the current mappingId, then fills the header, the challenge state
     * and the first tab.
     */
    private void fetchTeamProfile() {
        loading = true;
        final Dialog progressDialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("get_team_detail_profile", NorviRex.apiWithHeaders.getTeamProfileInfo(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), teamId, mappingId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {

                // On error the profile container is hidden and the error message shown in its
                // place, and the method returns before any parsing.
                if (err != null) {
                    AppUtils.hideProgress(progressDialog);
                    loading = false;
                    Logger.d("err " + err);
                    layoutPlayerProfile.setVisibility(View.GONE);
                    txt_error.setVisibility(View.VISIBLE);
                    txt_error.setText(err.getMessage());
                    return;
                } else {
                    JsonObject json = (JsonObject) response.getData();
                    // A response without data closes the screen after the progress dialog is
                    // hidden.
                    if (json == null) {
                        AppUtils.hideProgress(progressDialog);
                        finish();
                        return;
                    }
                    Logger.d("getTeamProfileApi " + json);
                    try {

                        JSONObject jsonObj = new JSONObject(json.toString());


                        teamData = new TeamData(jsonObj);
                        // The server's mapping id replaces whatever the intent supplied, and the
                        // challenge button is set from the returned arrange-match status.
                        mappingId = teamData.getMappingId();
                        updateChallengeState(teamData.getArrangeMatchStatus());


                        // The real team name now feeds the collapsed title, the header text, the
                        // dialogs and the share text.
                        teamName = teamData.getTeamName();
                        buildTitle(teamName);
                        tvPlayerName.setText(teamName);

                        // Without a logo, the blurred background uses a placeholder and the round
                        // image a fixed drawable. Otherwise both load from the logo URL, the
                        // background at 600 by 200.
                        if (AppUtils.isEmptyString(teamData.getLogo())) {
                            AppUtils.loadBlurredImage(TeamDetailProfileActivity.this, "", R.drawable.ic_placeholder_player, null, 600, 200, imgBlurBackground);
                            imgPlayer.setImageResource(R.drawable.about);
                        } else {
                            AppUtils.loadBlurredImage(TeamDetailProfileActivity.this, teamData.getLogo(), -1, null, 600, 200, imgBlurBackground);
                            AppUtils.loadImage(TeamDetailProfileActivity.this, teamData.getLogo(), imgPlayer, true, true, -1, false, null, "m", "team_logo/");
                        }


                        // teamData is read when the image is tapped, so the full-size view shows
                        // the most recently loaded logo.
                        imgPlayer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.showFullImage(TeamDetailProfileActivity.this, teamData.getLogo());
                            }
                        });

                        teamJson = jsonObj;
                        if (canLeaveTeam) {
                            btnLeaveTeam.setVisibility(View.VISIBLE);
                        } else {
                            btnLeaveTeam.setVisibility(View.GONE);
                        }
                        // Tab 0 is loaded here because it was selected when first added, before
                        // this activity registered as tab listener, so onTabSelected never ran for
                        // it.
                        loadTabFragment(0);

                        // The status note is shown, in the italic Source Sans font, only for
                        // challenge visits that have a non-empty note.
                        if (isArrangeMatch && !AppUtils.isEmptyString(teamData.getArrangeMatchStatusNote())) {
                            tvDetail.setVisibility(View.VISIBLE);
                            tvDetail.setText(teamData.getArrangeMatchStatusNote());
                            Typeface tfBold = Typeface.createFromAsset(getAssets(), getString(R.string.font_sourcesans_pro_italic));
                            tvDetail.setTypeface(tfBold);
                        }
                        onProfileLoaded();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after parsing succeeds or after a JSONException is caught, so the
                // progress dialog is hidden in both cases.
                loading = false;
                AppUtils.hideProgress(progressDialog);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled; a cancelled filter screen or team selection leaves all state
        // as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 501:
                    if (intent != null) {
                        // The count restarts at zero because each build method below adds one per
                        // checked entry. The returned lists replace the local ones and may be null
                        // if an extra is missing, which the build methods turn into null strings.
                        // Example: two tournaments and one ball type checked give a badge of 3.
                        selectedFilterCount = 0;
                        tournamentFilters = intent.getParcelableArrayListExtra("tournaments");
                        teamFilters = intent.getParcelableArrayListExtra("teams");
                        ballTypeFilters = intent.getParcelableArrayListExtra("ball_type");
                        matchInningFilters = intent.getParcelableArrayListExtra("match_inning");
                        overFilters = intent.getParcelableArrayListExtra("overs");
                        tournamentIds = buildTournamentIds();
                        ballTypeNames = buildBallTypeNames();
                        inningIds = buildInningIds();
                        overIds = buildOverIds();
                        if (selectedFilterCount > 0)
                            updateFilterBadge(selectedFilterCount);
                        else
                            updateFilterBadge(0);
                        invalidateOptionsMenu();
                        // Clears the cached fragments and reloads the current tab with the new
                        // filter strings.
                        resetFragments();
                    }
                    break;
                case 502:
                    // Request 502 returns the team chosen to send a challenge from; it goes to the
                    // send-challenge dialog.
                    Team team = (Team) intent.getParcelableExtra("Selected Team");
                    showChallengeDialog(true, getString(R.string.send_challenge), SpannableString.valueOf(getString(R.string.send_challenge_msg)), team);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Nulling the cached references makes loadTabFragment treat every filtered tab as unloaded, so
     * each one fetches again with the new filters when next shown. The leaderboard's inner tab
     * references are cleared as well. playerInfoFragment stays cached, since it receives only
     * teamData and no filter strings.
     */
    private void resetFragments() {
        matchesFragment = null;
        memberFragment = null;
        if (leaderBoardFragment != null) {
            leaderBoardFragment.tabFragment1 = null;
            leaderBoardFragment.tabFragment2 = null;
            leaderBoardFragment.tabFragment3 = null;
        }

        leaderBoardFragment = null;
        statsFragment = null;
        mediaFragment = null;

        loadTabFragment(viewPager.getCurrentItem());
    }

    /**
     * Gets the fragment at the position. The first time each type is seen since the last reset, it
     * caches the fragment and asks it to load with the team id and current filters; later visits
     * only log the analytics event. If the adapter has no fragment yet, no branch runs and the
     * next visit tries again. Any position above 0 also collapses the app bar.
     */
    private void loadTabFragment(int position) {
        Logger.d(" position " + position);
        Fragment fragment = pagerAdapter.getFragment(position);

        if (fragment instanceof MeamberFragment) {
            if (memberFragment == null) {
                memberFragment = ((MeamberFragment) pagerAdapter.getFragment(position));
                if (memberFragment != null) {
                    memberFragment.refreshTeamMembers(teamId, tournamentIds, ballTypeNames, inningIds, overIds);
                }
            }
            try {
                AnalyticsHelper.getInstance(this).logEvent("Team_members_tab");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fragment instanceof TeamLeaderBoardFragment) {
            if (leaderBoardFragment == null) {
                leaderBoardFragment = ((TeamLeaderBoardFragment) pagerAdapter.getFragment(position));
                if (leaderBoardFragment != null) {
                    leaderBoardFragment.loadLeaderBoards(teamId, tournamentIds, ballTypeNames, inningIds, overIds);
                }
            }

            try {
                AnalyticsHelper.getInstance(this).logEvent("Team_leaderboard_tab");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fragment instanceof MatchesFragment) {
            if (matchesFragment == null) {
                matchesFragment = ((MatchesFragment) pagerAdapter.getFragment(position));
                if (matchesFragment != null) {
                    matchesFragment.reloadTeamMatches(teamId, tournamentIds, ballTypeNames, inningIds, overIds);
                }
            }

            try {
                AnalyticsHelper.getInstance(this).logEvent("Team_matches_tab");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fragment instanceof TeamStatsFragment) {
            if (statsFragment == null) {
                statsFragment = ((TeamStatsFragment) pagerAdapter.getFragment(position));
                if (statsFragment != null)
                    statsFragment.refreshStats(teamId, tournamentIds, ballTypeNames, inningIds, overIds);
            }

            try {
                AnalyticsHelper.getInstance(this).logEvent("Team_stats_tab");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fragment instanceof MediaFragment) {
            if (mediaFragment == null) {
                mediaFragment = ((MediaFragment) pagerAdapter.getFragment(position));
                if (mediaFragment != null) {
                    mediaFragment.reloadTeamMedia(teamId, tournamentIds, ballTypeNames, inningIds, overIds);
                }
            }
            try {
                AnalyticsHelper.getInstance(this).logEvent("Team_photos_tab");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (fragment instanceof PlayerInfoFragment) {
            if (playerInfoFragment == null) {
                playerInfoFragment = ((PlayerInfoFragment) pagerAdapter.getFragment(position));
                if (playerInfoFragment != null) {
                    // The profile tab receives the parsed TeamData rather than filter strings. It
                    // receives null if this tab loads before the profile response has arrived.
                    playerInfoFragment.setTeamData(teamData);
                }
            }
            try {
                AnalyticsHelper.getInstance(this).logEvent("Team_profile_tab");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (position > 0) {
            collapseAppBar();
        }
    }

    private void onProfileLoaded() {
    }

    /**
     * Joins the ids of checked tournaments with commas and adds one to selectedFilterCount for
     * each checked entry. Returns null for a null or empty list, or when nothing is checked.
     * Example: checked ids 3 and 8 give "3,8" and add 2 to the count.
     */
    private String buildTournamentIds() {
        String ids = null;
        if (tournamentFilters == null || tournamentFilters.size() <= 0)
            return null;

        for (int j = 0; j < tournamentFilters.size(); j++) {
            FilterModel p = tournamentFilters.get(j);
            if (p.isCheck()) {
                selectedFilterCount++;
                if (AppUtils.isEmptyString(ids)) {
                    ids = p.getId();
                } else {
                    ids = ids + "," + p.getId();
                }
            }
        }
        return ids;
    }

    /**
     * Same pattern, but joins display names rather than ids. Checked names Tennis and Leather give
     * "Tennis,Leather" and add 2 to the count.
     */
    private String buildBallTypeNames() {
        String names = null;
        if (ballTypeFilters == null || ballTypeFilters.size() <= 0)
            return null;

        for (int j = 0; j < ballTypeFilters.size(); j++) {
            FilterModel p = ballTypeFilters.get(j);
            if (p.isCheck()) {
                selectedFilterCount++;
                if (AppUtils.isEmptyString(names)) {
                    names = p.getName();
                } else {
                    names = names + "," + p.getName();
                }
            }
        }
        return names;
    }

    /**
     * Joins the checked inning ids with commas, counting each one. Returns null when the list is
     * null, empty or has nothing checked.
     */
    private String buildInningIds() {
        String ids = null;
        if (matchInningFilters == null || matchInningFilters.size() <= 0)
            return null;

        for (int j = 0; j < matchInningFilters.size(); j++) {
            FilterModel p = matchInningFilters.get(j);
            if (p.isCheck()) {
                selectedFilterCount++;
                if (AppUtils.isEmptyString(ids)) {
                    ids = p.getId();
                } else {
                    ids = ids + "," + p.getId();
                }
            }
        }
        return ids;
    }

    /**
     * Joins the checked over ids with commas, counting each one. Returns null when the list is
     * null, empty or has nothing checked.
     */
    private String buildOverIds() {
        String ids = null;
        if (overFilters == null || overFilters.size() <= 0)
            return null;

        for (int j = 0; j < overFilters.size(); j++) {
            FilterModel p = overFilters.get(j);
            if (p.isCheck()) {
                selectedFilterCount++;
                if (AppUtils.isEmptyString(ids)) {
                    ids = p.getId();
                } else {
                    ids = ids + "," + p.getId();
                }
            }
        }
        return ids;
    }

    /**
     * Draws the header view into a bitmap at its current size, and stacks the stats capture below
     * it when the fragment at position 1 is an attached TeamStatsFragment. It then watermarks the
     * result and hands it to the share helper. Example: a 1080x400 header and a 1080x1200 capture
     * make a 1080x1600 image with the capture starting at y 400. Any exception, such as
     * createBitmap rejecting a zero-width view, is printed and nothing is shared.
     */
    private void shareScreenshot(View v) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            Bitmap b2 = null;
            if (pagerAdapter.getFragment(1) instanceof TeamStatsFragment) {
                TeamStatsFragment playerStatsFragment = ((TeamStatsFragment) pagerAdapter.getFragment(1));
                if (playerStatsFragment != null && playerStatsFragment.getActivity() != null) {
                    b2 = ((TeamStatsFragment) pagerAdapter.getFragment(1)).captureWithText("Statistics of team " + teamName);
                }
            }


            int finalHeight = bitmap.getHeight();
            if (b2 != null) {
                finalHeight = finalHeight + b2.getHeight();
            }

            // The combined width comes from the header bitmap, and both parts are drawn from x 0.
            Bitmap combined = Bitmap.createBitmap(bitmap.getWidth(), finalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(combined);
            canvas2.drawBitmap(bitmap, 0f, 0, null);
            if (b2 != null)
                canvas2.drawBitmap(b2, 0f, bitmap.getHeight(), null);
            // The share text carries the deep link when shareUrl is set; otherwise it is the plain
            // team stats message.
            AppUtils.shareImage(this, addWatermark(combined), "image/*", "Share Via", AppUtils.isEmptyString(shareUrl) ? getString(R.string.share_team_stats, teamName) : getString(R.string.share_team_stats_deep_link, teamName, shareUrl), true, "Team stats share", teamName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the logo horizontally centered at y 20 directly onto src, then copies src into a
     * taller bitmap with an 80-pixel strip that holds the website text. Example: a src width of
     * 1080 and a logo width of 300 place the logo at x 390. In the copy, src starts at the logo's
     * height and the strip at src height plus 20. Returns null if anything throws.
     */
    private Bitmap addWatermark(Bitmap src) {
        try {
            Canvas canvas = new Canvas(src);
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.norvirex_logo_white);
            canvas.drawBitmap(logoBitmap, src.getWidth() / 2 - logoBitmap.getWidth() / 2, 20, null);

            // The strip is filled with the background color, and its text is centered horizontally
            // at size 40 with its baseline at y 30.
            Bitmap textBitmap = Bitmap.createBitmap(canvas.getWidth(), 80, Bitmap.Config.ARGB_8888);
            Canvas canvasText = new Canvas(textBitmap);
            Typeface mTypeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_sourcesans_pro_regular));

            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(this, R.color.black_text));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(mTypeface);
            paint.setTextSize(40);

            canvasText.drawColor(ContextCompat.getColor(this, R.color.background_color));
            canvasText.drawText(getString(R.string.website_link), canvasText.getWidth() / 2, 30, paint);

            Bitmap combined = Bitmap.createBitmap(src.getWidth(), src.getHeight() + textBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(combined);
            canvas2.drawBitmap(src, 0f, logoBitmap.getHeight(), null);
            canvas2.drawBitmap(textBitmap, 0f, src.getHeight() + 20, null);
            return combined;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for confirmation first. Only the positive button calls leaveTeam; the negative button
     * just dismisses.
     */
    @OnClick(R.id.btnLeaveTeam)
    void btnLeaveTeam(View view) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        leaveTeam();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };

        AppUtils.showAlertDialog(this, getString(R.string.title_team_leave), getString(R.string.leave_team_msg, teamName), getString(R.string.btn_leave), getString(R.string.btn_no), dialogClickListener, true);
    }

    /**
     * Calls the leave API. On success it removes the team from the local cache and then reads the
     * reply. If the reply holds a data array, the member is asked whether support should be told
     * about those matches: yes sends a contact request carrying the array, no shows a notice and
     * completes the leave. Without that array, the server message is shown and the leave completes
     * directly.
     */
    private void leaveTeam() {
        final Dialog progressDialog = AppUtils.showProgress(this, true);
        String apiKey = AppUtils.getDeviceId(this);

        ApiCallManager.enqueue("left_team", NorviRex.apiWithHeaders.leftTeam(apiKey, NorviRex.getInstance().getCurrentUser().getAccessToken(), Integer.parseInt(teamId)), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(progressDialog);
                if (err != null) {
                    Logger.d("err " + err);
                    AppUtils.showToast(TeamDetailProfileActivity.this, err.getMessage(), 1, false);
                } else {
                    JsonObject json = (JsonObject) response.getData();
                    Logger.d("JSON " + json);
                    try {
                        JSONObject jsonObj = new JSONObject(json.toString());
                        NorviRex.getInstance();
                        // The team is removed from the cache before the branch, so both outcomes
                        // leave it out of the cache.
                        NorviRex.cache.removeTeam(Integer.parseInt(teamId));
                        if (jsonObj.optJSONArray("data") != null) {
                            JSONArray jArray = jsonObj.getJSONArray("data");
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            //Yes button clicked: tell support which matches the member wants to leave
                                            dialog.dismiss();
                                            // The sentence with the user's name and the match
                                            // array goes into the subject parameter of
                                            // sendContactUs, and LEFT_TEAM into its msg parameter.
                                            sendContactUs(NorviRex.getInstance().getCurrentUser().getName() + " want to leave from these matches " + jArray.toString(), "LEFT_TEAM");
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            AppUtils.showToast(TeamDetailProfileActivity.this, getString(R.string.not_remove_from_match_msg), 2, true);
                                            onLeaveCompleted();
                                            break;
                                    }
                                }
                            };
                            AppUtils.showAlertDialog(TeamDetailProfileActivity.this, getString(R.string.title_team_leave),
                                    jsonObj.optString("message"), getString(R.string.btn_yes), getString(R.string.btn_no), dialogClickListener, true);
                        } else {
                            AppUtils.showToast(TeamDetailProfileActivity.this, jsonObj.optString("message"), 2, true);
                            onLeaveCompleted();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Refreshes the member list in tab 0 and hides the leave button. The cast expects position 0
     * to hold a MeamberFragment and throws ClassCastException if it does not.
     */
    private void onLeaveCompleted() {
        MeamberFragment memberFragment = (MeamberFragment) pagerAdapter.getFragment(0);
        if (memberFragment != null) {
            memberFragment.refreshMembers();
        }
        canLeaveTeam = false;
        btnLeaveTeam.setVisibility(View.GONE);
    }

    /**
     * Sends the current user's name and mobile with the given subject and message. Success shows
     * the removal notice and completes the leave; an error only shows a toast, so the leave button
     * stays visible.
     */
    public void sendContactUs(final String subject, final String msg) {

        final Dialog progressDialog = AppUtils.showProgress(this, true);

        ContactUsRequest req = new ContactUsRequest(NorviRex.getInstance().getCurrentUser().getName(), NorviRex.getInstance().getCurrentUser().getMobile(), subject, msg);
        ApiCallManager.enqueue("contact_us", NorviRex.apiWithHeaders.contactUs(AppUtils.getDeviceId(this), req), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(progressDialog);
                if (err != null) {
                    Logger.d("writeContactApi err " + err);
                    AppUtils.showToast(TeamDetailProfileActivity.this, err.getMessage(), 1, false);
                } else {
                    AppUtils.showToast(TeamDetailProfileActivity.this, getString(R.string.remove_from_match_msg), 2, true);
                    onLeaveCompleted();
                }
            }
        });
    }

    /**
     * One layout serves both sending and replying. isSend true shows the send text with no reject
     * button and passes team to sendArrangeMatch; false shows accept and reject plus the reject
     * note. setCancelable(false) blocks back and outside taps, so only the buttons or the close
     * icon dismiss it. Nothing is shown when there is no current user.
     */
    public void showChallengeDialog(final boolean isSend, String title, SpannableString msg, Team team) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_send_challenge, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        User user = NorviRex.getInstance().getCurrentUser();
        if (user != null) {
            TextView txtTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
            TextView txtMsg = (TextView) dialogView.findViewById(R.id.tvMsg);
            TextView tvNote = (TextView) dialogView.findViewById(R.id.tvNote);

            TextView txtMobile = (TextView) dialogView.findViewById(R.id.tvMobile);
            Button btnPositive = (Button) dialogView.findViewById(R.id.btnPositive);
            Button btnNegative = (Button) dialogView.findViewById(R.id.btnNegative);
            txtTitle.setText(title);
            txtMsg.setText(msg);
            // Shows the current user's own number, prefixed by the country code.
            txtMobile.setText(user.getCountryCode() + " " + user.getMobile());
            if (isSend) {
                btnPositive.setText(getString(R.string.btn_sure_send_challenge));
                btnNegative.setVisibility(View.GONE);
                tvNote.setVisibility(View.VISIBLE);
            } else {
                btnPositive.setText(getString(R.string.btn_accept));
                btnNegative.setText(getString(R.string.btn_reject));
                btnNegative.setVisibility(View.VISIBLE);
                tvNote.setVisibility(View.VISIBLE);
                tvNote.setText(getString(R.string.reject_note));
            }
            txtMsg.setMovementMethod(new ScrollingMovementMethod());


            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each action dismisses the dialog first, then starts its API call.
                    dialog.dismiss();
                    if (isSend) {
                        sendArrangeMatch(team);
                    } else {
                        acceptChallenge();
                    }
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    rejectChallenge();
                }
            });

            final ImageButton imgClose = (ImageButton) dialogView.findViewById(R.id.btnClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Sends a challenge from the chosen team to this profile's team, so teamData must already be
     * loaded. On success the button switches to SENT, and mappingId takes the response's
     * mapping_id, which optInt reads as 0 when absent.
     */
    public void sendArrangeMatch(Team team) {
        final Dialog progressDialog = AppUtils.showProgress(this, true);

        ApiCallManager.enqueue("arrangeMatch", NorviRex.apiWithHeaders.arrangeMatch(AppUtils.getDeviceId(this), NorviRex.getInstance().getCurrentUser().getAccessToken(), team.getPk_teamID(), teamData.getTeamId()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(progressDialog);
                if (err != null) {
                    Logger.d("arrangeMatch err " + err);
                    AppUtils.showToast(TeamDetailProfileActivity.this, err.getMessage(), 1, false);
                } else {
                    // The state changes before the body is parsed, so the button shows SENT even
                    // if parsing then fails.
                    updateChallengeState("SENT");
                    JsonObject json = (JsonObject) response.getData();
                    Logger.d("arrangeMatch " + json);
                    try {
                        JSONObject jsonObj = new JSONObject(json.toString());
                        mappingId = jsonObj.optInt("mapping_id");
                        AppUtils.showToast(TeamDetailProfileActivity.this, jsonObj.optString("message"), 2, true);
                        try {
                            AnalyticsHelper.getInstance(TeamDetailProfileActivity.this).logEvent("Challenge_Match_Challenge_Sent");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Does nothing while mappingId is -1. An is_expired of 1 shows the message and hides the
     * button; otherwise the button becomes CALL and the opponent's contact opens in
     * showAcceptedDialog.
     */
    public void acceptChallenge() {
        if (mappingId != -1) {
            final Dialog progressDialog = AppUtils.showProgress(this, true);

            ApiCallManager.enqueue("acceptChallenge", NorviRex.apiWithHeaders.acceptChallenge(AppUtils.getDeviceId(this), NorviRex.getInstance().getCurrentUser().getAccessToken(), mappingId), new CallbackAdapter() {
                @Override
                public void onApiResponse(ErrorResponse err, BaseResponse response) {
                    AppUtils.hideProgress(progressDialog);
                    if (err != null) {
                        Logger.d("acceptChallenge err " + err);
                        AppUtils.showToast(TeamDetailProfileActivity.this, err.getMessage(), 1, false);
                    } else {
                        JsonObject json = (JsonObject) response.getData();
                        Logger.d("acceptChallenge " + json);
                        try {
                            JSONObject jsonObj = new JSONObject(json.toString());
                            if (jsonObj.optInt("is_expired") == 1) {
                                AppUtils.showToast(TeamDetailProfileActivity.this, jsonObj.optString("message"), 3, true);
                                updateChallengeState("EXPIRED");
                            } else {
                                updateChallengeState("CALL");
                                showAcceptedDialog(jsonObj);
                                if (teamData != null) {
                                    try {
                                        AnalyticsHelper.getInstance(TeamDetailProfileActivity.this).logEvent("Challenge_Match_Accept");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing while mappingId is -1. After a successful reject, the server message is shown
     * and the button returns to CHALLENGE.
     */
    public void rejectChallenge() {
        if (mappingId != -1) {
            final Dialog progressDialog = AppUtils.showProgress(this, true);

            ApiCallManager.enqueue("rejectChallenge", NorviRex.apiWithHeaders.rejectChallenge(AppUtils.getDeviceId(this), NorviRex.getInstance().getCurrentUser().getAccessToken(), mappingId), new CallbackAdapter() {
                @Override
                public void onApiResponse(ErrorResponse err, BaseResponse response) {
                    AppUtils.hideProgress(progressDialog);
                    if (err != null) {
                        Logger.d("rejectChallenge err " + err);
                        AppUtils.showToast(TeamDetailProfileActivity.this, err.getMessage(), 1, false);
                    } else {
                        JsonObject json = (JsonObject) response.getData();
                        Logger.d("rejectChallenge " + json);
                        try {
                            JSONObject jsonObj = new JSONObject(json.toString());
                            AppUtils.showToast(TeamDetailProfileActivity.this, jsonObj.optString("message"), 2, true);
                            updateChallengeState("CHALLENGE");
                            if (teamData != null) {
                                try {
                                    AnalyticsHelper.getInstance(TeamDetailProfileActivity.this).logEvent("Challenge_Match_Reject");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing while mappingId is -1. After a successful cancel, the server message is shown
     * and the button returns to CHALLENGE.
     */
    public void cancelChallenge() {
        if (mappingId != -1) {
            final Dialog progressDialog = AppUtils.showProgress(this, true);

            ApiCallManager.enqueue("cancelChallenge", NorviRex.apiWithHeaders.cancelChallenge(AppUtils.getDeviceId(this), NorviRex.getInstance().getCurrentUser().getAccessToken(), mappingId), new CallbackAdapter() {
                @Override
                public void onApiResponse(ErrorResponse err, BaseResponse response) {
                    AppUtils.hideProgress(progressDialog);
                    if (err != null) {
                        Logger.d("cancelChallenge err " + err);
                        AppUtils.showToast(TeamDetailProfileActivity.this, err.getMessage(), 1, false);
                    } else {
                        JsonObject json = (JsonObject) response.getData();
                        Logger.d("cancelChallenge " + json);
                        try {
                            JSONObject jsonObj = new JSONObject(json.toString());
                            AppUtils.showToast(TeamDetailProfileActivity.this, jsonObj.optString("message"), 2, true);
                            updateChallengeState("CHALLENGE");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Reuses the challenge layout for an accepted challenge. It hides the user's own number and
     * the note, and shows the grid with the opponent's number, their name with a captain icon and
     * their photo when one is given. Call opens the dialer; Later and the close icon only dismiss.
     */
    public void showAcceptedDialog(final JSONObject acceptResponeJson) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_send_challenge, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        if (NorviRex.getInstance().getCurrentUser() != null) {
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
            TextView txtMsg = (TextView) dialogView.findViewById(R.id.tvMsg);
            TextView tvNote = (TextView) dialogView.findViewById(R.id.tvNote);

            TextView txtMobile = (TextView) dialogView.findViewById(R.id.tvMobile);
            Button btnPositive = (Button) dialogView.findViewById(R.id.btnPositive);
            Button btnNegative = (Button) dialogView.findViewById(R.id.btnNegative);

            TextView tvNumber = (TextView) dialogView.findViewById(R.id.tvNumber);
            TextView tvPlayerName = (TextView) dialogView.findViewById(R.id.tvPlayerName);
            CircleImageView imgPlayer = (CircleImageView) dialogView.findViewById(R.id.imgPlayer);
            LinearLayout linearLayoutGrid = (LinearLayout) dialogView.findViewById(R.id.linearLayoutGrid);
            txtMobile.setVisibility(View.GONE);
            tvNote.setVisibility(View.GONE);
            linearLayoutGrid.setVisibility(View.VISIBLE);

            tvTitle.setText(getString(R.string.alert_title_accepted));
            // The statement is rendered from HTML and scrolls when it is long.
            txtMsg.setText(Html.fromHtml(acceptResponeJson.optString("statement")));

            tvNumber.setText(acceptResponeJson.optString("country_code") + " " + acceptResponeJson.optString("mobile"));
            tvPlayerName.setText(acceptResponeJson.optString("player_name"));
            tvPlayerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_squad_captain, 0);
            tvPlayerName.setCompoundDrawablePadding(10);
            if (!AppUtils.isEmptyString(acceptResponeJson.optString("profile_photo"))) {
                AppUtils.loadImage(TeamDetailProfileActivity.this, acceptResponeJson.optString("profile_photo"), imgPlayer, true, true, -1, false, null, "s", "user_profile/");
            }

            btnPositive.setText(getString(R.string.call));
            btnNegative.setText(getString(R.string.btn_later));
            btnNegative.setVisibility(View.VISIBLE);
            txtMsg.setMovementMethod(new ScrollingMovementMethod());


            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // The dialer receives mobile without country_code, unlike the number shown
                        // in the dialog.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + acceptResponeJson.optString("mobile")));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        try {
                            AnalyticsHelper.getInstance(TeamDetailProfileActivity.this).logEvent("Challenge_Match_Call");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils.showToast(TeamDetailProfileActivity.this, getString(R.string.error_device_not_supported), 1, true);
                    }
                }
            });

            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            final ImageButton imgClose = (ImageButton) dialogView.findViewById(R.id.btnClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
