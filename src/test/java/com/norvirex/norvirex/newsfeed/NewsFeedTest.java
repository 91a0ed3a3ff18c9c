/*
 * Drives the news feed end to end on Robolectric against a StandInServer. Each test signs in,
 * opens the home screen, fires its news-feed menu item, and builds the feed screen from the intent
 * the home screen started, because Robolectric does not launch started screens itself. setUp
 * queues two feed pages on the same path and the detail of the poll post. Tests scroll the
 * RecyclerView so a row is bound at an adapter position before they read its texts or click it,
 * and they wait on conditions because rows come from the server after setup returns.
 */
package com.norvirex.norvirex.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.NewsDetailActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.booking.BookingActivity;
import com.norvirex.norvirex.quiz.PollActivity;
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
 * The home's news feed lists the posts from the server, pages on, and opens a post and a news
 * article.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    /**
     * Path shared by both queued feed pages and by every lastRequest check on the paging and city
     * query parameters.
     */
    private static final String FEEDS = "/api/v1/newsfeed/get-news-feeds/";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = FeedTestSupport.startServer();
        FeedTestSupport.signIn();
        // First page, in adapter order: news at position 0, poll at 1 with engagement id 31 (the
        // id the poll button later requests), and ground at 2. Its page.next of 2 is the pageno
        // the next feed request must send.
        server.answer("GET", FEEDS, "{\"status\":true,\"data\":["
                + "{\"_id\":\"feed-1\",\"type\":\"news\",\"sub_type\":\"local\",\"published_date\":\"2024-03-05T10:00:00\","
                + "\"data\":{\"news_id\":5,\"title\":\"Pune club wins the final\",\"description\":\"By six wickets.\"}},"
                + "{\"_id\":\"feed-2\",\"type\":\"poll\",\"published_date\":\"2024-03-05T11:00:00\","
                + "\"data\":{\"user_enagagement_id\":31,\"title\":\"Who will win the league?\",\"description\":\"Vote now\"}},"
                + "{\"_id\":\"feed-4\",\"type\":\"ground\",\"published_date\":\"2024-03-05T09:00:00\","
                + "\"data\":{\"ground_id\":8,\"name\":\"Deccan Gymkhana\",\"city_name\":\"Pune\"}}],"
                + "\"page\":{\"next\":2,\"datetime\":1709600000,\"serverdatetime\":1709600000}}");
        // Second page, which the test counts on being served to the second request on this path,
        // so the adapter ends with 3 + 2 = 5 posts: the rules post at 3 and the live match at 4.
        // Team B's innings list already holds inning 1 while team A's is empty, which is the case
        // where the second-named side bats first.
        server.answer("GET", FEEDS, "{\"status\":true,\"data\":["
                + "{\"_id\":\"feed-3\",\"type\":\"cricketrules\",\"published_date\":\"2024-03-04T09:00:00\","
                + "\"data\":{\"title\":\"The free hit\",\"description\":\"After a front-foot no-ball.\"}},"
                + "{\"_id\":\"feed-5\",\"type\":\"match\",\"sub_type\":\"live\",\"data\":{\"match_id\":77,\"team_a\":\"Lions\",\"team_b\":\"Tigers\","
                + "\"current_inning\":1,\"match_summary\":{},\"team_a_innings\":[],\"team_b_innings\":[{\"inning\":1}]}}],\"page\":{\"next\":0}}");
        // Detail of the poll post feed-2, opened from position 1. has_related_feed 1 with its
        // title is what brings the "More polls" row the first test waits for.
        server.answer("GET", "/api/v1/newsfeed/get-news-feed-info/feed-2", "{\"status\":true,\"data\":{\"_id\":\"feed-2\",\"type\":\"poll\",\"has_related_feed\":1,\"related_feed_title\":\"More polls\","
                + "\"data\":{\"title\":\"Who will win the league?\",\"description\":\"Vote now\"}}}");
    }

    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so each test's setUp starts with its own
        // server.
        server.stop();
    }

    /**
     * Enters the feed through the home toolbar's news-feed item, so the feed's intent carries
     * whatever the home screen puts in it. The feed screen is then built from the intent that
     * click started.
     */
    private NewsFeedActivity openFeedFromTheHomeMenu() {
        AssociationMainActivity home = Robolectric.buildActivity(AssociationMainActivity.class,
                new Intent(NorviRex.getInstance(), AssociationMainActivity.class)).setup().get();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_news_feed, 0);
        NewsFeedActivity feed = Robolectric.buildActivity(NewsFeedActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        return feed;
    }

    @Test
    public void feedListsPagesAndOpensPosts() throws Exception {
        NewsFeedActivity feed = openFeedFromTheHomeMenu();
        final RecyclerView feedList = feed.findViewById(R.id.rvDashboard);
        // The feed arrives only after the request is answered, so the test waits for position 0 to
        // be bound before it takes the adapter.
        FeedTestSupport.waitUntil(() -> feedList.findViewHolderForAdapterPosition(0) != null);
        final NewsFeedAdapter adapter = (NewsFeedAdapter) feedList.getAdapter();
        // The signed-in user's city goes out as cityId 3. The guest test expects 21 on the same
        // parameter.
        assertEquals("3", server.lastRequest(FEEDS).queryParam("cityId"));
        View newsCard = feedList.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(TestSupport.texts(newsCard).contains("Pune club wins the final"));

        // a news post opens its article
        newsCard.performClick();
        // getNextStartedActivity consumes the intent, so later calls see only screens started
        // afterwards.
        Intent article = shadowOf(feed).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // newsId 5 is the news post's data.news_id.
        assertEquals(5, article.getIntExtra("newsId", 0));

        // scrolling to the end asks for the next page
        feedList.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the last row asks for the second page. The 5 is the 3 posts of page one
        // plus the 2 of page two.
        FeedTestSupport.waitUntil(() -> adapter.getData().size() == 5);
        // pageno repeats the first page's page.next.
        assertEquals("2", server.lastRequest(FEEDS).queryParam("pageno"));
        feedList.scrollToPosition(3);
        FeedTestSupport.waitUntil(() -> feedList.findViewHolderForAdapterPosition(3) != null);
        assertTrue(TestSupport.texts(feedList.findViewHolderForAdapterPosition(3).itemView).contains("The free hit"));
        // a live match where the second-named side bats first shows as a card
        feedList.scrollToPosition(4);
        FeedTestSupport.waitUntil(() -> feedList.findViewHolderForAdapterPosition(4) != null);
        // Tigers is team_b, whose innings list holds the first inning.
        assertTrue(TestSupport.texts(feedList.findViewHolderForAdapterPosition(4).itemView).contains("Tigers"));

        // another post opens the post
        feedList.scrollToPosition(1);
        FeedTestSupport.waitUntil(() -> feedList.findViewHolderForAdapterPosition(1) != null);
        feedList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The poll post at position 1 opens the post screen. It is built here so that its own
        // request for feed-2's info runs.
        NewsFeedDetailActivity post = Robolectric.buildActivity(NewsFeedDetailActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        final RecyclerView postList = post.findViewById(R.id.recycle_notification);
        FeedTestSupport.waitUntil(() -> postList.getChildCount() > 0);
        assertTrue(TestSupport.texts(postList).contains("Who will win the league?"));
        // the related posts' title row is no post: its view is not reported
        FeedTestSupport.waitUntil(() -> TestSupport.texts(postList).contains("More polls"));
        // Every view-and-click report sent so far must name a news_feed_id, so a report for the
        // title row would fail here. Requests to any other path pass this check.
        for (StandInServer.Request view : server.requests()) {
            assertTrue(!view.path.endsWith("set-news-feed-view-and-click") || view.body.contains("news_feed_id"));
        }
    }

    @Test
    public void cardButtonsOpenThePollAndTheGrounds() throws Exception {
        NewsFeedActivity feed = openFeedFromTheHomeMenu();
        final RecyclerView feedList = feed.findViewById(R.id.rvDashboard);
        FeedTestSupport.waitUntil(() -> feedList.getAdapter() != null);
        feedList.scrollToPosition(1);
        FeedTestSupport.waitUntil(() -> feedList.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the poll post, and its start button opens the poll screen.
        feedList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnStartPoll).performClick();
        Robolectric.buildActivity(PollActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        // The poll screen is built so that its own load starts. The 31 in the path is the post's
        // user_enagagement_id.
        FeedTestSupport.waitUntil(() -> server.lastRequest("/api/v1/survey/get-survey-detail-by-id/31") != null);

        // a ground card's "view other grounds" opens the booking screen on its grounds tab
        feedList.scrollToPosition(2);
        FeedTestSupport.waitUntil(() -> feedList.findViewHolderForAdapterPosition(2) != null);
        // Position 2 is the ground card.
        feedList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnViewAll).performClick();
        Intent grounds = shadowOf(feed).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), grounds.getComponent().getClassName());
        // pos 2 is the tab the booking screen is opened on for grounds.
        assertEquals(2, grounds.getIntExtra("pos", 0));
    }

    @Test
    public void aGuestsFeedIsOfTheCityChosenAtSignUp() throws Exception {
        // "Later" at sign-up keeps the guest's chosen city (CitySelectionFragment)
        AppPreferences.getInstance(NorviRex.getInstance(), PrefKeys.PREF_NAME).put("pref_city_id", 21);
        // Logging out after storing city 21 leaves a guest, whose feed request must carry that
        // stored city rather than the signed-in city 3.
        NorviRex.getInstance().logout();
        openFeedFromTheHomeMenu();
        // Only the request matters here, so the test waits for it and does not look at the rows.
        FeedTestSupport.waitUntil(() -> server.lastRequest(FEEDS) != null);
        assertEquals("21", server.lastRequest(FEEDS).queryParam("cityId"));
    }
}
