package com.norvirex.norvirex.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.WebViewLoader;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The association home as sign-in opens it: its tournaments tab comes from the server, and its
 * menu opens the top-level screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {
    /**
     * A new server is started for each test in setUp and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedTestSupport.startServer();
        FeedTestSupport.signIn();
        // Tournament 41 is the row the last test taps, and its detail is answered there under the
        // same id.
        server.answer("GET", "/api/v1/association/get-tournaments-by-association/1",
                "{\"status\":true,\"data\":[{\"tournament_id\":41,\"name\":\"Monsoon Cup\",\"city_name\":\"Pune\",\"type\":1,"
                        + "\"from_date\":\"2024-06-01T00:00:00\",\"to_date\":\"2024-06-20T00:00:00\",\"tournament_category\":\"\"}],\"filter\":{},\"page\":{}}");
        // The home also asks for association 1's news. An empty list keeps that tab empty in these
        // tests.
        server.answer("GET", "/api/v1/association-news/news/get-news-data/1", "{\"status\":true,\"data\":[],\"page\":{}}");
    }

    @After
    public void tearDown() {
        server.stop();
        // tapping a tournament chooses it for the whole app; later tests start with none chosen
        com.norvirex.norvirex.api.GlobalConstant.TOURNAMENT_ID = 0;
    }

    @Test
    public void homeShowsTournamentsAndMenuOpensScreens() throws Exception {
        Intent home = new Intent(NorviRex.getInstance(), AssociationMainActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final AssociationMainActivity activity = Robolectric.buildActivity(AssociationMainActivity.class, home).setup().get();

        final RecyclerView tournaments = activity.findViewById(R.id.recycle_tournament);
        // The condition checks the adapter before the child count, and waits at most 400 looper
        // rounds as waitUntil allows.
        FeedTestSupport.waitUntil(() -> tournaments.getAdapter() != null && tournaments.getChildCount() > 0);
        assertTrue(TestSupport.texts(tournaments).contains("Monsoon Cup"));
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();

        menu.performIdentifierAction(R.id.action_website, 0);
        // Each getNextStartedActivity call takes the next recorded intent off the queue. Each
        // check therefore sees only the screen asked for by the item just fired.
        assertEquals(WebViewLoader.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.action_news_feed, 0);
        assertEquals(NewsFeedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // These ids pair by index with screens below: items[i] must start screens[i], so a new
        // item needs its screen at the same position. Both arrays hold 13 entries.
        int[] items = {R.id.action_matches, R.id.action_tournaments, R.id.action_associations, R.id.action_clubs,
                R.id.action_booking, R.id.action_arrange_match, R.id.action_insights_history, R.id.action_insights_faqs,
                R.id.action_badges, R.id.action_notifications, R.id.action_quiz_poll, R.id.action_global_search, R.id.action_contact_us};
        String[] screens = {"MatchesActivity", "TournamentActivity", "AssociationActivity", "ClubsActivityKt",
                "EcoSystemLocationActivityKt", "ArrangeMatchActivityKt", "InsightsHistoryActivityKt", "InsightsFaqsActivity",
                "BadgesActivity", "NotificationActivity", "AllQuizPollActivityKt", "GlobalSearchActivity", "ContactUsActivity"};
        // The dot before the name stops a suffix from matching a longer name. For example,
        // ".MatchesActivity" would not match a class named TournamentMatchesActivity.
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("." + screens[i]));
        }

        // a guest is asked to log in before the notifications inbox
        NorviRex.getInstance().logout();
        // The loop above drained every recorded intent, so a null below means this tap started
        // nothing.
        menu.performIdentifierAction(R.id.action_notifications, 0);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("Please log in to continue", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Turning the phone on the home shows its tournaments again. */
    @Test
    public void homeSurvivesTurningThePhone() throws Exception {
        // The controller is kept, not just its activity, because recreate is called on it.
        org.robolectric.android.controller.ActivityController<AssociationMainActivity> home = Robolectric.buildActivity(
                AssociationMainActivity.class, new Intent(NorviRex.getInstance(), AssociationMainActivity.class)).setup();
        // The activity is destroyed and built again, as on a configuration change.
        home.recreate();
        // home.get() is read inside the wait, since after recreate the controller holds a new
        // activity. The tournaments must be fetched and shown again on that new activity.
        FeedTestSupport.waitUntil(() -> TestSupport.texts(home.get().findViewById(R.id.recycle_tournament)).contains("Monsoon Cup"));
    }

    /** A tournament opened from the home shows its about page again after the phone is turned. */
    @Test
    public void tournamentHomeSurvivesTurningThePhone() throws Exception {
        // The detail for tournament 41 carries organizer_name, the text looked for on the
        // tournament's pager after recreate.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/41", "{\"status\":true,\"data\":{\"organizer_name\":\"R. Shah\"}}");
        AssociationMainActivity home = Robolectric.buildActivity(AssociationMainActivity.class,
                new Intent(NorviRex.getInstance(), AssociationMainActivity.class)).setup().get();
        final RecyclerView tournaments = home.findViewById(R.id.recycle_tournament);
        FeedTestSupport.waitUntil(() -> tournaments.getChildCount() > 0);
        // Tapping the row records the intent for the tournament screen, which is built from that
        // intent on the next line.
        tournaments.getChildAt(0).performClick();
        org.robolectric.android.controller.ActivityController<com.norvirex.norvirex.MainActivity> tournament = Robolectric.buildActivity(
                com.norvirex.norvirex.MainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // the leaderboard, not answered here, has told its error before the phone is turned
        FeedTestSupport.waitUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        // The tournament screen is rebuilt only after the toast, so the leaderboard's error has
        // already been handled on the first instance.
        tournament.recreate();
        // The pager is looked up on the activity the controller now holds, and must show the
        // organiser's name again.
        FeedTestSupport.waitUntil(() -> TestSupport.texts(tournament.get().findViewById(R.id.viewPager)).contains("R. Shah"));
    }
}
