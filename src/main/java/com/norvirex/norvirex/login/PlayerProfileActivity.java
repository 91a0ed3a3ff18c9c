/*
 * Loads one player's profile once, then fills the header and hands the data to whichever tab is
 * shown. Tabs load lazily: loadTabFragment stores each tab fragment in its field the first time it
 * is seen with the profile present and starts that tab's load, so a non-null field means the tab
 * already has data for the current filters. The filter menu fetches the filter lists once, opens
 * FilterPlayerProfileActivity with them, and on its result rebuilds the comma-joined value strings
 * and the badge count, then clears the tab fields so the tabs reload. Follow state lives in
 * playerData and changes only on a successful follow or unfollow reply.
 */
package com.norvirex.norvirex.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.PlayerIdRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.filter.FilterPlayerProfileActivity;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.norvirex.model.FilterPlayerProfile;
import com.norvirex.norvirex.model.PlayerData;
import com.norvirex.norvirex.scorecard.MediaFragment;
import com.norvirex.norvirex.team.MatchesFragment;
import com.norvirex.norvirex.team.PlayerInfoFragment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A player's profile (extras playerId, myProfile, association_id, associations_years): the header
 * with name, photo and follow button, and the tabs of TabsPagerAdapter (matches, stats, awards,
 * badges, teams, photos, connections, info). Each tab is loaded the first time it is shown, with
 * the filters chosen in FilterPlayerProfileActivity.
 */
public class PlayerProfileActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    DrawerLayout drawerLayout;
    ViewPager viewPager;
    RelativeLayout layoutPlayerProfile;
    RelativeLayout layoutcollapse;
    TabLayout tabLayoutScoreCard;
    ImageView imgPlayer;
    ImageView imgBlurBackground;
    TextView tvPlayerName;
    Button btnFollow;
    FloatingActionButton fabShare;
    LinearLayout layoutNoInternet;
    AppBarLayout appBarLayout;
    Button btnRetry;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsing_toolbar;
    View divider;
    ImageView imgPremiumIcon;
    TextView tvViewer;
    Button btnParticipate;
    ImageView ivProTag;
    ImageView ivCamera;
    TextView tvAssociationTag;

    /**
     * Each tab field is null until that tab was loaded with the current filters; resetFragments
     * sets them back to null.
     */
    public MatchesFragment matchesFragment;
    private StateFragment stateFragment;
    private AwardFragment awardFragment;
    private BadgesFragment badgesFragment;
    private TeamFragment teamFragment;
    private MediaFragment mediaFragment;
    private ConnectionsFragment connectionsFragment;
    /**
     * Holds either MyInfoFragment or PlayerInfoFragment; resetFragments does not clear it, as
     * neither of them takes the filter values.
     */
    private Fragment infoFragment;

    private TabsPagerAdapter pagerAdapter;
    private int playerId;
    private boolean myProfile;
    /**
     * Null until the profile call succeeds; until then loadTabFragment, updateFollowButton and
     * toggleFollow return without doing anything.
     */
    private PlayerData playerData;

    private TextView filterCountView;
    /**
     * Number of checked items across all five filter lists, counted by joinChecked; shown in the
     * menu badge and passed to the stats tab.
     */
    private int selectedFilterCount = 0;
    /**
     * Filled by fetchFilterData; while it is empty a tap on the filter icon fetches it instead of
     * opening the filter screen.
     */
    private ArrayList<FilterPlayerProfile> filterPlayerProfiles = new ArrayList<>();
    /**
     * Filter lists with their check state as returned by the filter screen; sent back to it on the
     * next open so earlier choices stay checked.
     */
    ArrayList<FilterModel> matchInningFilters = new ArrayList<>();
    ArrayList<FilterModel> ballTypeFilters = new ArrayList<>();
    ArrayList<FilterModel> teamFilters = new ArrayList<>();
    ArrayList<FilterModel> tournamentFilters = new ArrayList<>();
    ArrayList<FilterModel> overFilters = new ArrayList<>();
    /**
     * Comma-joined values of the checked filters, null when none are checked; passed to the
     * filtered tab loads.
     */
    private String teamIds, tournamentIds, ballTypeNames, inningIds, overIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_profile);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsing_toolbar.setTitle(" ");

        // 0 when the extra is missing.
        playerId = getIntent().getIntExtra("playerId", 0);
        myProfile = getIntent().getBooleanExtra("myProfile", false);

        // The tab order sets the page positions, from 0 for matches to 7 for the profile info;
        // loadTabFragment collapses the header for every position above 0.
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_matches));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_stats));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_awards));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_badges));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_teams));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_photos));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_connections));
        tabLayoutScoreCard.addTab(tabLayoutScoreCard.newTab().setText(R.string.tab_title_profile));
        tabLayoutScoreCard.setTabMode(TabLayout.MODE_SCROLLABLE);

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), tabLayoutScoreCard.getTabCount(), myProfile);
        // Every page stays alive so a tab keeps its loaded list when the user comes back to it.
        viewPager.setOffscreenPageLimit(tabLayoutScoreCard.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutScoreCard));
        tabLayoutScoreCard.addOnTabSelectedListener(this);

        // The drawer stays closed and cannot be opened on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Optional header parts start hidden; the profile reply shows the pro tag and association
        // tag when the data has them.
        layoutNoInternet.setVisibility(View.GONE);
        fabShare.setVisibility(View.GONE);
        btnParticipate.setVisibility(View.GONE);
        imgPremiumIcon.setVisibility(View.GONE);
        ivCamera.setVisibility(View.GONE);
        ivProTag.setVisibility(View.GONE);
        tvAssociationTag.setVisibility(View.GONE);
        // Nobody follows their own profile (a team's squad opens it with myProfile false), and a
        // guest cannot follow anyone.
        btnFollow.setVisibility(myProfile || NorviRex.getInstance().isUserLoggedOut()
                || playerId == NorviRex.getInstance().getCurrentUser().getUserId() ? View.GONE : View.VISIBLE);
        btnFollow.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        // Without a network the profile is not fetched now; the retry button fetches it later.
        if (!AppUtils.isNetworkAvailable(this)) {
            layoutNoInternet.setVisibility(View.VISIBLE);
            layoutPlayerProfile.setVisibility(View.GONE);
        } else {
            fetchPlayerProfile();
        }
    }

    private void fetchPlayerProfile() {
        final Dialog progressDialog = AppUtils.showProgress(this, true);
        // The tag includes the player id, and onStop cancels the same tag.
        ApiCallManager.enqueue("get_player_profile_" + playerId, NorviRex.apiWithHeaders.getPlayerProfile(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), playerId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(progressDialog);
                if (err != null) {
                    Logger.d("getPlayerProfile err " + err);
                    AppUtils.showToast(PlayerProfileActivity.this, err.getMessage(), 1, false);
                    return;
                }
                try {
                    // On a parse failure playerData stays as it was and the header is not filled.
                    playerData = new PlayerData(response.getJsonObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                tvPlayerName.setText(playerData.getName());
                collapsing_toolbar.setTitle(" ");
                if (AppUtils.isEmptyString(playerData.getProfilePhoto())) {
                    imgPlayer.setImageResource(R.drawable.ic_placeholder_player);
                } else {
                    AppUtils.loadImage(PlayerProfileActivity.this, playerData.getProfilePhoto(), imgPlayer, true, true, -1, false, null, "m", "user_profile/");
                }
                // The pro tag shows only for a value of exactly 1.
                ivProTag.setVisibility(playerData.getIsPlayerPro() == 1 ? View.VISIBLE : View.GONE);
                if (!AppUtils.isEmptyString(playerData.getAssociationTag())) {
                    tvAssociationTag.setVisibility(View.VISIBLE);
                    tvAssociationTag.setText(playerData.getAssociationTag());
                }
                // The view count line is set only when a count string is present.
                if (!AppUtils.isEmptyString(playerData.getProfileViews())) {
                    tvViewer.setText(getString(R.string.profile_views, playerData.getProfileViews()));
                }
                updateFollowButton();
                // A tab shown before the profile arrived loaded nothing, because loadTabFragment
                // needs playerData, so the current tab is loaded here.
                loadTabFragment(viewPager.getCurrentItem());
            }
        });
    }

    private void updateFollowButton() {
        if (playerData == null)
            return;
        // Any value other than 1 shows the follow text.
        if (playerData.getIsFollow() == 1) {
            btnFollow.setText(getString(R.string.following));
        } else {
            btnFollow.setText(getString(R.string.follow));
        }
    }

    /**
     * Follows or unfollows as the button shows; the state flips only when the server answers.
     */
    private void toggleFollow() {
        if (playerData == null)
            return;
        // The state is read before the call and the reply flips it from that value: 0 sends follow
        // and becomes 1, 1 sends unfollow and becomes 0.
        final int followStatus = playerData.getIsFollow();
        PlayerIdRequest request = new PlayerIdRequest(String.valueOf(playerId));
        ApiCallManager.enqueue("follow-player",
                followStatus == 0 ? NorviRex.apiWithHeaders.followPlayer(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), request)
                        : NorviRex.apiWithHeaders.unFollowPlayer(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), request),
                new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                        if (err != null) {
                            AppUtils.showToast(PlayerProfileActivity.this, err.getMessage(), 1, false);
                            return;
                        }
                        playerData.setIsFollow(followStatus == 1 ? 0 : 1);
                        // A toast confirms only a new follow, not an unfollow.
                        if (playerData.getIsFollow() == 1) {
                            AppUtils.showToast(PlayerProfileActivity.this, getString(R.string.follow_player_msg), 2, true);
                        }
                        updateFollowButton();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFollow:
                // Unfollowing asks for confirmation first; following starts at once.
                if (playerData != null && playerData.getIsFollow() == 1) {
                    AppUtils.showAlertDialog(this, getString(R.string.following), getString(R.string.alert_msg_unfollow, playerData.getName()), getString(R.string.unfollow), getString(R.string.btn_cancel), new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            // Only the positive button unfollows; cancel leaves everything as it
                            // is.
                            if (which == android.content.DialogInterface.BUTTON_POSITIVE)
                                toggleFollow();
                        }
                    }, true);
                } else {
                    toggleFollow();
                }
                break;
            case R.id.btnRetry:
                // Without a network the tap does nothing and the no-internet view stays.
                if (AppUtils.isNetworkAvailable(this)) {
                    layoutNoInternet.setVisibility(View.GONE);
                    layoutPlayerProfile.setVisibility(View.VISIBLE);
                    fetchPlayerProfile();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book_ground, menu);
        View menuItemView = menu.findItem(R.id.action_filter).getActionView();
        filterCountView = (TextView) menuItemView.findViewById(R.id.txtCount);
        // The menu may be created after a filter result, so the badge is set from the stored
        // count.
        updateFilterBadge(selectedFilterCount);
        menuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter data is fetched once; later taps reuse it.
                if (filterPlayerProfiles.size() > 0)
                    openFilterScreen();
                else
                    fetchFilterData();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The caller always gets RESULT_OK, whether or not anything changed.
        setResult(Activity.RESULT_OK);
        AppUtils.finishActivity(this);
    }

    public void updateFilterBadge(int count) {
        if (filterCountView != null) {
            // A count of 0 hides the badge; any other count is shown as its number.
            if (count == 0) {
                filterCountView.setVisibility(View.GONE);
            } else {
                filterCountView.setVisibility(View.VISIBLE);
                filterCountView.setText(Integer.toString(count));
            }
        }
    }

    public void openFilterScreen() {
        Intent intent = new Intent(this, FilterPlayerProfileActivity.class);
        intent.putExtra("playerId", playerId);
        intent.putExtra("tournaments", tournamentFilters);
        intent.putExtra("teams", teamFilters);
        intent.putExtra("ball_type", ballTypeFilters);
        intent.putExtra("match_inning", matchInningFilters);
        intent.putExtra("overs", overFilters);
        intent.putParcelableArrayListExtra("filter_data", filterPlayerProfiles);
        // Request code 501 is the one onActivityResult checks.
        startActivityForResult(intent, 501);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void fetchFilterData() {
        final Dialog progressDialog = AppUtils.showProgress(this, true);
        ApiCallManager.enqueue("player_filter_data", NorviRex.apiWithHeaders.getPlayerFilter(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), playerId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.hideProgress(progressDialog);
                if (err != null) {
                    AppUtils.showToast(PlayerProfileActivity.this, err.getMessage(), 1, false);
                    return;
                }
                try {
                    JSONArray jsonArray = response.getJsonArray();
                    // Cleared first so a repeated fetch replaces the list instead of adding
                    // duplicate entries.
                    filterPlayerProfiles.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        filterPlayerProfiles.add(new FilterPlayerProfile(jsonArray.getJSONObject(i)));
                    }
                    // The filter screen opens only after every item parsed; a JSON error opens
                    // nothing.
                    openFilterScreen();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == 501 && intent != null) {
            // Each joined list adds its checked items to the badge count, so it starts at zero.
            selectedFilterCount = 0;
            tournamentFilters = intent.getParcelableArrayListExtra("tournaments");
            teamFilters = intent.getParcelableArrayListExtra("teams");
            ballTypeFilters = intent.getParcelableArrayListExtra("ball_type");
            matchInningFilters = intent.getParcelableArrayListExtra("match_inning");
            overFilters = intent.getParcelableArrayListExtra("overs");
            // Each call adds its checked items to selectedFilterCount, so the order here does not
            // change the total.
            tournamentIds = joinChecked(tournamentFilters, false);
            teamIds = joinChecked(teamFilters, false);
            ballTypeNames = joinChecked(ballTypeFilters, true);
            inningIds = joinChecked(matchInningFilters, false);
            overIds = joinChecked(overFilters, false);
            updateFilterBadge(selectedFilterCount);
            resetFragments();
        }
    }

    /**
     * Joins the ids (or, for ball types, the names) of the checked items with commas and counts
     * them; null when nothing is checked.
     */
    private String joinChecked(ArrayList<FilterModel> filters, boolean byName) {
        String joined = null;
        // A null list counts nothing and gives null.
        if (filters == null)
            return null;
        for (FilterModel model : filters) {
            if (model.isCheck()) {
                selectedFilterCount++;
                String value = byName ? model.getName() : model.getId();
                // The first checked value starts the string and later ones follow a comma: team
                // ids 4 then 9 give "4" then "4,9", and the count grows by 2.
                joined = AppUtils.isEmptyString(joined) ? value : joined + "," + value;
            }
        }
        return joined;
    }

    /**
     * Forgets which tabs were loaded so each one loads again with the new filters when shown.
     */
    private void resetFragments() {
        matchesFragment = null;
        stateFragment = null;
        awardFragment = null;
        badgesFragment = null;
        teamFragment = null;
        mediaFragment = null;
        connectionsFragment = null;
        // Only the shown tab reloads now; the others reload when they are next selected.
        loadTabFragment(viewPager.getCurrentItem());
    }

    private void loadTabFragment(int position) {
        if (playerData == null)
            return;
        // If the adapter has no fragment at this position, none of the branches match and nothing
        // loads.
        Fragment fragment = pagerAdapter.getExistingFragment(position);
        if (fragment instanceof MatchesFragment) {
            // The field is set before the load so a later selection of the same tab does not load
            // it again.
            if (matchesFragment == null) {
                matchesFragment = (MatchesFragment) fragment;
                matchesFragment.reloadPlayerMatches(playerId, teamIds, tournamentIds, ballTypeNames, inningIds, overIds);
            }
        } else if (fragment instanceof StateFragment) {
            if (stateFragment == null) {
                stateFragment = (StateFragment) fragment;
                // Stats also receive the filter count, while awards and teams get 0 in that place.
                stateFragment.refreshPlayerStats(playerId, teamIds, tournamentIds, ballTypeNames, inningIds, overIds, selectedFilterCount);
            }
        } else if (fragment instanceof AwardFragment) {
            if (awardFragment == null) {
                awardFragment = (AwardFragment) fragment;
                awardFragment.refreshAwards(playerId, teamIds, tournamentIds, ballTypeNames, inningIds, overIds, 0);
            }
        } else if (fragment instanceof BadgesFragment) {
            if (badgesFragment == null) {
                badgesFragment = (BadgesFragment) fragment;
                // Badges and connections get no filter values, and badges also receive the profile
                // data.
                badgesFragment.refreshBadges(playerId, null, null, null, null, playerData);
            }
        } else if (fragment instanceof TeamFragment) {
            if (teamFragment == null) {
                teamFragment = (TeamFragment) fragment;
                teamFragment.applyFilter(playerId, teamIds, tournamentIds, ballTypeNames, inningIds, overIds, 0);
            }
        } else if (fragment instanceof MediaFragment) {
            if (mediaFragment == null) {
                mediaFragment = (MediaFragment) fragment;
                mediaFragment.reloadPlayerMedia(playerId, teamIds, tournamentIds, ballTypeNames, inningIds, overIds);
            }
        } else if (fragment instanceof ConnectionsFragment) {
            if (connectionsFragment == null) {
                connectionsFragment = (ConnectionsFragment) fragment;
                connectionsFragment.refresh(playerId, null, null, null, null);
            }
        } else if (fragment instanceof MyInfoFragment) {
            if (infoFragment == null) {
                infoFragment = fragment;
                ((MyInfoFragment) fragment).setPlayerData(playerData);
            }
        } else if (fragment instanceof PlayerInfoFragment) {
            if (infoFragment == null) {
                infoFragment = fragment;
                ((PlayerInfoFragment) fragment).setPlayerData(playerData);
            }
        }
        // For any tab after the first, the header collapses 100 ms later, after the tab switch.
        if (position > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    appBarLayout.setExpanded(false, true);
                }
            }, 100);
        }
    }

    /**
     * Called by MyInfoFragment after the profile was saved, so the header shows the new name.
     */
    public void onProfileUpdated(PlayerData data) {
        // Replacing the reference keeps later tab loads and follow actions on the updated data.
        playerData = data;
        tvPlayerName.setText(data.getName());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab moves the pager and loads that tab if it was not loaded yet; a swipe
        // selects the tab through the page change listener and so reaches here too.
        viewPager.setCurrentItem(tab.getPosition());
        loadTabFragment(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onStop() {
        // Cancels the profile and filter calls by the tags they were enqueued under before the
        // activity stops.
        ApiCallManager.cancelCall("get_player_profile_" + playerId);
        ApiCallManager.cancelCall("player_filter_data");
        super.onStop();
    }
}
