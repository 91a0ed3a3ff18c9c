package com.norvirex.norvirex.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.norvirex.tournament.TournamentMediaFragment;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home's news tab lists the association's news; a row opens the article with its link. A
 * tournament's news tab lists its local news, whose row opens the local article.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsArticleTest {
    /**
     * A new server is started in setUp for each test and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedTestSupport.startServer();
        FeedTestSupport.signIn();
        // Item 12 is the row the first test taps, and its id is carried as the newsId extra.
        server.answer("GET", "/api/v1/association-news/news/get-news-data/1", "{\"status\":true,\"data\":["
                + "{\"news_id\":12,\"title\":\"District trials on Sunday\",\"description\":\"Under-19 squad.\","
                + "\"published_date\":\"2024-03-05T10:00:00\"}],\"page\":{}}");
        // The detail's news_link is the address the article button must open, and news_date with
        // city_name builds the date line.
        server.answer("GET", "/api/v1/association-news/news/get-news-detail/12", "{\"status\":true,\"data\":{"
                + "\"news_title\":\"District trials on Sunday\",\"description\":\"<p>Under-19 squad.</p>\","
                + "\"news_date\":\"2024-03-05T10:00:00\",\"city_name\":\"Pune\",\"news_link\":\"http://127.0.0.1/news/12\",\"media\":[]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newsRowOpensTheArticle() throws Exception {
        // The home's news tab lists association 1's news from the answer above.
        AssociationMainActivity home = Robolectric.buildActivity(AssociationMainActivity.class,
                new Intent(NorviRex.getInstance(), AssociationMainActivity.class)).setup().get();
        final RecyclerView news = home.findViewById(R.id.rvTournamentNews);
        FeedTestSupport.waitUntil(() -> news.getChildCount() > 0);
        assertTrue(TestSupport.texts(news).contains("District trials on Sunday"));

        news.getChildAt(0).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // The default of 0 makes a missing extra fail against 12.
        assertEquals(12, open.getIntExtra("newsId", 0));
        NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        final TextView title = article.findViewById(R.id.tvNewsTitle);
        FeedTestSupport.waitUntil(() -> title.getText().length() > 0);
        assertEquals("District trials on Sunday", title.getText().toString());
        // news_date 2024-03-05T10:00:00 with city_name Pune shows as a two-digit day, the full
        // month name, the year, then the city: "05 March, 2024, Pune".
        assertEquals("05 March, 2024, Pune", ((TextView) article.findViewById(R.id.tvDate)).getText().toString());

        // The article button must ask for an ACTION_VIEW intent whose data is the detail's
        // news_link.
        article.findViewById(R.id.btnArticle).performClick();
        Intent link = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/news/12", link.getDataString());
    }

    @Test
    public void tournamentNewsRowOpensTheLocalArticle() throws Exception {
        // Tournament 9 is the id the tournament screen is opened with below.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/9", "{\"status\":true,\"data\":{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"type\":1}}");
        // The local news path ends in -1. The tournament's id is checked in the query instead, on
        // the line that reads tournamentId.
        server.answer("GET", "/api/v1/other/get-all-local-news/-1", "{\"status\":true,\"data\":[{\"news_id\":31,"
                + "\"title\":\"Semi-final moved to Sunday\",\"description\":\"Rain.\",\"published_date\":\"2024-03-05T10:00:00\"}],\"page\":{}}");
        // This detail has no news_link; the test checks only its title and date.
        server.answer("GET", "/api/v1/other/get-local-news-details/31", "{\"status\":true,\"data\":{\"news_title\":\"Semi-final moved to Sunday\","
                + "\"description\":\"<p>Rain.</p>\",\"news_date\":\"2024-03-05T10:00:00\",\"city_name\":\"Pune\",\"media\":[]}}");
        // as a tournament row opens it
        Intent intent = new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("title", "Monsoon Cup").putExtra("tournamentId", 9);
        // The screen is built from the same extras a tournament row puts on its intent: title and
        // tournamentId 9.
        TournamentMatchesActivity tournament = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
        ((TabLayout) tournament.findViewById(R.id.tabLayoutPlayer)).getTabAt(TournamentMatchesActivity.TAB_NEWS).select();
        // The row comes from the local news answer, not from the association news registered in
        // setUp.
        FeedTestSupport.waitUntil(() -> TestSupport.texts(tournament.findViewById(R.id.rvTournamentNews)).contains("Semi-final moved to Sunday"));
        // The 9 must arrive as the tournamentId query parameter, since the path itself carries -1.
        assertEquals("9", server.lastRequest("/api/v1/other/get-all-local-news/-1").queryParam("tournamentId"));

        ((RecyclerView) tournament.findViewById(R.id.rvTournamentNews)).getChildAt(0).performClick();
        // The article is built by hand from the intent the row click recorded.
        NewsDetailActivity article = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(tournament).getNextStartedActivity()).setup().get();
        final TextView title = article.findViewById(R.id.tvNewsTitle);
        FeedTestSupport.waitUntil(() -> title.getText().length() > 0);
        assertEquals("Semi-final moved to Sunday", title.getText().toString());
        // The local detail uses the same date line as the association's: "05 March, 2024, Pune".
        assertEquals("05 March, 2024, Pune", ((TextView) article.findViewById(R.id.tvDate)).getText().toString());
    }

    @Test
    public void tournamentNewsAndMediaAreNotDoubledAfterAnOrganisersEdit() throws Exception {
        // The detail answer marks the signed-in user as the tournament's scorer, the case in which
        // this test drives the organiser's edit from the drawer.
        server.answer("GET", "/api/v1/tournament/get-tournament-detail/9", "{\"status\":true,\"is_user_is_tournament_scorer\":1,\"data\":{\"tournament_id\":9,\"name\":\"Monsoon Cup\",\"type\":1}}");
        // This first news answer has one row, id 31, which the tab is expected to show before the
        // edit.
        server.answer("GET", "/api/v1/other/get-all-local-news/-1", "{\"status\":true,\"data\":[{\"news_id\":31,"
                + "\"title\":\"Semi-final moved to Sunday\",\"description\":\"Rain.\",\"published_date\":\"2024-03-05T10:00:00\"}],\"page\":{}}");
        // The second answer for the same path has two rows, newest first, which the test expects
        // after the reload. A list that kept the old row and appended these would hold 3 rows, not
        // 2.
        server.answer("GET", "/api/v1/other/get-all-local-news/-1", "{\"status\":true,\"data\":[{\"news_id\":32,\"title\":\"Final on Monday\",\"description\":\"Dry.\","
                + "\"published_date\":\"2024-03-06T10:00:00\"},{\"news_id\":31,\"title\":\"Semi-final moved to Sunday\",\"description\":\"Rain.\",\"published_date\":\"2024-03-05T10:00:00\"}],\"page\":{}}");
        Intent intent = new Intent(NorviRex.getInstance(), TournamentMatchesActivity.class).putExtra("title", "Monsoon Cup").putExtra("tournamentId", 9);
        // The tournament screen is opened with tournamentId 9, the same way as in the previous
        // test.
        TournamentMatchesActivity tournament = Robolectric.buildActivity(TournamentMatchesActivity.class, intent).setup().get();
        ((TabLayout) tournament.findViewById(R.id.tabLayoutPlayer)).getTabAt(TournamentMatchesActivity.TAB_NEWS).select();
        final RecyclerView news = tournament.findViewById(R.id.rvTournamentNews);
        // The first load is done once the single old row shows.
        FeedTestSupport.waitUntil(() -> TestSupport.texts(news).contains("Semi-final moved to Sunday"));
        // Two media answers are set up the same way as the news: one item first, then two after
        // the edit.
        server.answer("GET", "/api/v1/tournament/get-tournament-matches-media/9", "{\"status\":true,\"data\":[{\"media_id\":70,\"media\":\"a.jpg\"}]}");
        server.answer("GET", "/api/v1/tournament/get-tournament-matches-media/9", "{\"status\":true,\"data\":[{\"media_id\":71,\"media\":\"b.jpg\"},{\"media_id\":70,\"media\":\"a.jpg\"}]}");
        ((TabLayout) tournament.findViewById(R.id.tabLayoutPlayer)).getTabAt(TournamentMatchesActivity.TAB_MEDIA).select();
        // The media list sits inside a TournamentMediaFragment, so it is found through the
        // screen's fragments rather than on the activity's own view.
        final RecyclerView media = tournament.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TournamentMediaFragment).findFirst().get().getView().findViewById(R.id.rvMatches);
        // The wait waits for the media list's adapter to be set.
        FeedTestSupport.waitUntil(() -> media.getAdapter() != null);

        // the organiser edits the rounds from the drawer; the screen reloads the tournament, its open media tab, and the news tab once shown
        ((NavigationView) tournament.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_rounds, 0);
        // The recorded intent is answered with RESULT_OK and an empty intent, as if the rounds
        // screen had returned after an edit.
        shadowOf(tournament).receiveResult(shadowOf(tournament).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Waiting for more than one item shows the reload has arrived.
        FeedTestSupport.waitUntil(() -> media.getAdapter().getItemCount() > 1);
        // The exact count then catches doubling: 1 old item plus 2 new would give 3.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) media.getAdapter()).getData().size());
        ((TabLayout) tournament.findViewById(R.id.tabLayoutPlayer)).getTabAt(TournamentMatchesActivity.TAB_NEWS).select();
        // The news tab is shown again, and its reload is awaited the same way as the media's.
        FeedTestSupport.waitUntil(() -> ((BaseQuickAdapter<?, ?>) news.getAdapter()).getData().size() > 1);
        // As with the media, 2 means the list was replaced, where 3 would mean the old row was
        // kept.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) news.getAdapter()).getData().size());
        // The first row is the newer item, id 32, in the order the second answer sent.
        assertEquals("Final on Monday", TestSupport.texts(news.getChildAt(0)).get(0));
    }
}
