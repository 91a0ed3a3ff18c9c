/*
 * Builds the home of one tournament. onCreate picks the tournament id and hands over to the
 * association home when there is none; otherwise it sets up the about and leaderboard tabs. Once
 * the pager has made its fragments, a posted task takes the fragments the pager actually holds,
 * asks the server for the tournament detail and sponsors, and tells the leaderboard to load.
 * onStop cancels the two tournament calls and onRestart sends them again. openMenuScreen maps each
 * home menu entry to its screen and, being static, needs only an Activity.
 */
package com.norvirex.norvirex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.norvirex.android.util.AppUtils;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.GlobalConstant;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.association.AssociationActivity;
import com.norvirex.norvirex.association.ClubsActivityKt;
import com.norvirex.norvirex.badges.BadgesActivity;
import com.norvirex.norvirex.booking.EcoSystemLocationActivityKt;
import com.norvirex.norvirex.insights.InsightsFaqsActivity;
import com.norvirex.norvirex.insights.InsightsHistoryActivityKt;
import com.norvirex.norvirex.newsfeed.NewsFeedActivity;
import com.norvirex.norvirex.notification.NotificationActivity;
import com.norvirex.norvirex.quiz.AllQuizPollActivityKt;
import com.norvirex.norvirex.team.ArrangeMatchActivityKt;
import com.norvirex.norvirex.tournament.AboutUsFragment;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.norvirex.tournament.LeaderBoardFragment;
import com.norvirex.norvirex.tournament.TabPagerAdapter;
import com.norvirex.norvirex.tournament.TournamentActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home of one tournament (GlobalConstant.TOURNAMENT_ID, or the "tournamentId" extra): its about
 * page and its leaderboards as tabs, and the menu that reaches the top-level screens. With no
 * tournament chosen it opens the association's home instead.
 */
public class MainActivity extends BaseActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    AboutUsFragment aboutUsFragment;
    LeaderBoardFragment leaderBoardFragment;
    /**
     * Zero means no tournament. Any other value is written back into the intent for the tab
     * fragments.
     */
    int tournamentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.app_name));
        // The tabs read the tournament from their activity's intent, as in the tournament screen.
        tournamentId = getIntent().getIntExtra("tournamentId", GlobalConstant.TOURNAMENT_ID);
        // Example: with no extra and GlobalConstant.TOURNAMENT_ID equal to 0, the id is 0 and this
        // screen hands over to the association home.
        if (tournamentId == 0) {
            // No tournament chosen (after a PIN reset, "Forgot PIN?", a general push): the association's home.
            startActivity(new Intent(this, AssociationMainActivity.class));
            // finish does not end onCreate, so the quiz check below still runs. A quiz push
            // therefore opens its screen above the association home.
            finish();
        }
        // A quiz push (ADMIN_NEWSFEED with linktext "quiz") opens the quizzes over the home.
        if (getIntent().getBooleanExtra("extra_is_quiz", false)) {
            startActivity(new Intent(this, AllQuizPollActivityKt.class).putExtra("extra_is_quiz", true));
        }
        // Leaves here in the no-tournament case, after any quiz screen has been launched.
        if (tournamentId == 0) {
            return;
        }
        // Stores the chosen id, which may have come from the global constant, so the tabs read the
        // same value the activity uses.
        getIntent().putExtra("tournamentId", tournamentId);

        // The tab order is the order of the about page's top menu, which selects tabs by position.
        String[] tabs = getResources().getStringArray(R.array.bhantu_sports_home_top_menu_name);
        aboutUsFragment = new AboutUsFragment();
        leaderBoardFragment = new LeaderBoardFragment();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 0);
        pagerAdapter.addFragment(aboutUsFragment, tabs[0]);
        pagerAdapter.addFragment(leaderBoardFragment, tabs[1]);
        // Keeping both pages alive lets the leaderboard load while the about tab is shown.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Runs once the pager has created the tabs.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // after a turn of the phone the pager shows the fragments it restored, not the new ones
                aboutUsFragment = (AboutUsFragment) pagerAdapter.getCachedFragment(0);
                leaderBoardFragment = (LeaderBoardFragment) pagerAdapter.getCachedFragment(1);
                loadTournament();
                // The leaderboard fetches its own data; only the about tab is filled from this
                // activity.
                leaderBoardFragment.loadLeaderboard();
            }
        });
    }

    public void selectTab(int position) {
        // The tab layout follows the pager here, because setupWithViewPager linked them.
        viewPager.setCurrentItem(position);
    }

    /**
     * White toolbar with dark text, for the about page.
     */
    public void applyLightToolbarStyle() {
        // Colours are read through ContextCompat, which works on older API levels.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.dark_bold_text));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop cancelled the tournament calls; ask again once the screen is back
        if (aboutUsFragment != null) {
            loadTournament();
        }
    }

    @Override
    protected void onStop() {
        // These tags are the same ones loadTournament enqueues with.
        ApiCallManager.cancelCall("get-tournament-detail");
        ApiCallManager.cancelCall("get-tournament-sponsors");
        super.onStop();
    }

    /**
     * Fills the about tab with the tournament and its sponsors.
     */
    private void loadTournament() {
        // The detail and sponsor requests both carry the device id and access token. They run side
        // by side and neither waits for the other.
        ApiCallManager.enqueue("get-tournament-detail", NorviRex.apiWithHeaders.getTournamentDetail(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    Logger.d("getTournamentDetail err " + err);
                    // On error the about tab gets no tournament, only the server's message to
                    // show.
                    aboutUsFragment.bindTournament(null, err.getMessage());
                    return;
                }
                try {
                    // The Gson object is parsed again as an org.json object, the type the fragment
                    // takes. The title becomes the tournament name, or empty when it has none.
                    JSONObject tournament = new JSONObject(((JsonObject) response.getData()).toString());
                    setTitle(tournament.optString("name"));
                    aboutUsFragment.bindTournament(tournament, getString(R.string.about_blank_stat));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        ApiCallManager.enqueue("get-tournament-sponsors", NorviRex.apiWithHeaders.getTournamentSponsorsList(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), tournamentId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                if (err != null) {
                    Logger.d("getTournamentSponsorsList err " + err);
                    return;
                }
                try {
                    // Sponsors are passed on only when the data is a JSON array; otherwise the
                    // about tab stays as it is.
                    JSONArray sponsors = response.getData() instanceof JsonArray ? response.getJsonArray() : null;
                    if (sponsors != null) {
                        aboutUsFragment.populateSponsors(sponsors, tournamentId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home menu entries open their screens; any other item goes to the default handling.
        return openMenuScreen(this, item.getItemId()) || super.onOptionsItemSelected(item);
    }

    /**
     * Opens the screen of a home menu entry (both homes hold this menu); false for other items.
     */
    public static boolean openMenuScreen(Activity activity, int itemId) {
        Class<?> screen;
        // One intent serves every case, so a case can add extras before the target class is set at
        // the end.
        Intent intent = new Intent();
        switch (itemId) {
            case R.id.action_news_feed:
                screen = NewsFeedActivity.class;
                break;
            case R.id.action_website:
                screen = WebViewLoader.class;
                break;
            case R.id.action_matches:
                screen = MatchesActivity.class;
                break;
            case R.id.action_tournaments:
                screen = TournamentActivity.class;
                break;
            case R.id.action_associations:
                screen = AssociationActivity.class;
                break;
            case R.id.action_clubs:
                screen = ClubsActivityKt.class;
                break;
            case R.id.action_booking:
                screen = EcoSystemLocationActivityKt.class;
                break;
            case R.id.action_arrange_match:
                screen = ArrangeMatchActivityKt.class;
                break;
            case R.id.action_insights_history:
                screen = InsightsHistoryActivityKt.class;
                break;
            case R.id.action_insights_faqs:
                screen = InsightsFaqsActivity.class;
                break;
            case R.id.action_badges:
                screen = BadgesActivity.class;
                break;
            case R.id.action_notifications:
                // the inbox is the signed-in user's: a guest is asked to log in, as other screens do
                if (NorviRex.getInstance().isUserLoggedOut()) {
                    AppUtils.showToast(activity, activity.getString(R.string.please_login_msg), 3, false);
                    return true;
                }
                screen = NotificationActivity.class;
                break;
            case R.id.action_quiz_poll:
                screen = AllQuizPollActivityKt.class;
                break;
            case R.id.action_polls:
                // Quizzes and polls share one screen. Only the polls entry sets extra_is_quiz, and
                // it sets it to false.
                screen = AllQuizPollActivityKt.class;
                intent.putExtra("extra_is_quiz", false);
                break;
            case R.id.action_global_search:
                screen = GlobalSearchActivity.class;
                break;
            case R.id.action_contact_us:
                screen = ContactUsActivity.class;
                // When the contact screen is opened from the menu, it carries the type GENERAL.
                intent.putExtra("extra_contact_type", "GENERAL");
                break;
            case R.id.action_whats_new:
                screen = WhatsNewActivity.class;
                break;
            case R.id.action_logout:
                screen = LogOutActivity.class;
                break;
            default:
                // Items not listed start nothing and return false.
                return false;
        }
        activity.startActivity(intent.setClass(activity, screen));
        // Every screen opened from the menu gets the same transition, applied right after
        // startActivity.
        AppUtils.applyActivityTransition(activity, true);
        return true;
    }
}
