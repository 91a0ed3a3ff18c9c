/*
 * Shows one association and fills its six tabs lazily. onCreate reads the model from the intent
 * and builds the pager, then asks the server for the association's detail. Two paths feed loadTab:
 * the detail's answer, for the tab showing at that moment, and every tab selection. loadTab binds
 * a tab once, marking it in tabLoaded. It re-posts itself every 300 ms until the tab's fragment
 * has a view. onStop cancels the detail request, and onRestart sends it again if no answer had
 * arrived.
 */
package com.norvirex.norvirex.association;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.login.TeamFragment;
import com.norvirex.norvirex.model.AssociationModel;
import com.norvirex.norvirex.team.MeamberFragment;
import com.norvirex.norvirex.tournament.LeaderBoardFragment;
import com.norvirex.norvirex.tournament.TabPagerAdapter;
import com.norvirex.norvirex.tournament.TournamentAboutUsFragment;
import com.norvirex.norvirex.tournament.TournamentFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One association (the AssociationModel sent as "association_id"): its cover, logo, name and
 * zone, and tabs for its about page, tournaments, clubs (child associations), teams, players
 * and leaderboard. The intent's "association_id" is replaced by the association's id, which
 * the leaderboard tab reads (the model stays as "association"). A tab is loaded the first time it is shown.
 */
public class AssociationDetailActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * These indexes must match the order of the addFragment calls in onCreate, because loadTab
     * casts the cached fragment at each index to the type added there.
     */
    private static final int TAB_ABOUT = 0, TAB_TOURNAMENTS = 1, TAB_CLUBS = 2, TAB_TEAMS = 3, TAB_PLAYERS = 4,
            TAB_LEADERBOARD = 5;

    private AssociationModel association;
    private String associationId;
    private JSONObject associationDetail;
    /** The about tab shows the detail, so it waits for the detail's answer. */
    private boolean detailAnswered;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Has one flag per tab. A flag is set once its tab has been handed its data, so selecting the
     * tab again does not reload it.
     */
    private final boolean[] tabLoaded = new boolean[6];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // kept under "association" too, so a recreated screen (turned phone) still finds the model
        if (!getIntent().hasExtra("association"))
            getIntent().putExtra("association", getIntent().getSerializableExtra("association_id"));
        // On first launch the model arrived under "association_id" and was copied to "association"
        // above, so this cast always reads an AssociationModel.
        association = (AssociationModel) getIntent().getSerializableExtra("association");
        associationId = association.getAssociationId();
        // Must follow the copy and the read above: once this overwrites the extra with the id
        // string, "association_id" no longer holds the model.
        getIntent().putExtra("association_id", associationId);
        setTitle(association.getName());
        ((TextView) findViewById(R.id.tvName)).setText(association.getName());
        ((TextView) findViewById(R.id.tvZone)).setText(association.getZone());
        if (!AppUtils.isEmptyString(association.getCoverPic())) {
            AppUtils.loadImage(this, association.getCoverPic(), (ImageView) findViewById(R.id.imgCover), false, false, -1, false, null, "l", "association_cover/");
        }
        if (!AppUtils.isEmptyString(association.getLogo())) {
            AppUtils.loadImage(this, association.getLogo(), (ImageView) findViewById(R.id.imgLogo), true, true, -1, false, null, "m", "association_logo/");
        }

        TournamentFragment tournaments = new TournamentFragment();
        Bundle tournamentArgs = new Bundle();
        tournamentArgs.putInt("position", 3);
        tournamentArgs.putString("association_id", associationId);
        tournaments.setArguments(tournamentArgs);
        AssociationFragment clubs = new AssociationFragment();
        // The clubs tab gets its association id later, through loadChildAssociations in loadTab,
        // not through these arguments.
        clubs.setArguments(new Bundle());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 6);
        pagerAdapter.addFragment(new TournamentAboutUsFragment(), getString(R.string.tab_about));
        pagerAdapter.addFragment(tournaments, getString(R.string.tab_tournaments));
        pagerAdapter.addFragment(clubs, getString(R.string.cricket_clubs));
        pagerAdapter.addFragment(new TeamFragment(), getString(R.string.tab_title_teams));
        pagerAdapter.addFragment(new MeamberFragment(), getString(R.string.tab_players));
        pagerAdapter.addFragment(new LeaderBoardFragment(), getString(R.string.tab_leaderboard));
        viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit equal to the tab count keeps every created page alive. A tab already marked in
        // tabLoaded therefore keeps its data when the user scrolls away.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The first tab is already selected when this listener is added, so no callback arrives
        // for it. The initial tab is loaded from the detail's answer instead.
        tabLayout.addOnTabSelectedListener(this);

        loadAssociationDetail();
    }

    /**
     * The call key joins a fixed name with the id, and onStop cancels that same key.
     */
    private void loadAssociationDetail() {
        ApiCallManager.enqueue("get_association_detail" + associationId, NorviRex.apiWithHeaders.getAssociationDetail(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), associationId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                // The answer is dropped while the screen is closing, so no fragment of a finishing
                // screen is touched.
                if (isFinishing()) {
                    return;
                }
                // On error, associationDetail keeps whatever it held, null if never loaded.
                // detailAnswered is still set, so the about tab is bound anyway.
                if (errorResponse == null) {
                    try {
                        associationDetail = baseResponse.getJsonObject();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                detailAnswered = true;
                // Loads whichever tab is showing when the answer comes, not only the about tab.
                loadTab(viewPager.getCurrentItem());
            }
        });
    }

    private void loadTab(final int position) {
        // For example, selecting About before the detail answers returns here. The about tab is
        // loaded later, from the answer's call to loadTab, if it is still the current tab.
        if (tabLoaded[position] || position == TAB_ABOUT && !detailAnswered) {
            return;
        }
        Fragment fragment = pagerAdapter.getCachedFragment(position);
        // The fragment may not be created or inflated yet. The same position is retried after 300
        // ms, without setting tabLoaded, until its view exists or the screen finishes.
        if (fragment == null || !fragment.isAdded() || fragment.getView() == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        loadTab(position);
                    }
                }
            }, 300);
            return;
        }
        // This is set before binding, so any later call for this tab, including a pending retry,
        // returns at once.
        tabLoaded[position] = true;
        switch (position) {
            case TAB_ABOUT:
                ((TournamentAboutUsFragment) fragment).bindTournament(associationDetail, getString(R.string.about_blank_stat_association));
                break;
            case TAB_TOURNAMENTS:
                // The tournaments tab loads the association's tournaments itself when created.
                break;
            case TAB_CLUBS:
                ((AssociationFragment) fragment).loadChildAssociations(true, associationId);
                break;
            case TAB_TEAMS:
                ((TeamFragment) fragment).setAssociation(associationId, null);
                break;
            case TAB_PLAYERS:
                ((MeamberFragment) fragment).refreshAssociationPlayers(associationId, null);
                break;
            case TAB_LEADERBOARD:
                ((LeaderBoardFragment) fragment).setFilter(associationId, "");
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This keeps the pager on the tapped tab before its data is requested.
        viewPager.setCurrentItem(tab.getPosition());
        loadTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AppUtils.finishActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop may have cancelled the detail request before it answered, so it is sent again
        // when the screen comes back.
        if (!detailAnswered) {
            loadAssociationDetail();
        }
    }

    @Override
    protected void onStop() {
        ApiCallManager.cancelCall("get_association_detail" + associationId);
        super.onStop();
    }
}
