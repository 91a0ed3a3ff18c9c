package com.norvirex.norvirex.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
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
 * From the home's news feed, a post's likes open who liked it, and one of them is followed.
 * A post is liked.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedLikesTest {
    /**
     * A new server is started in setUp for each test and stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // startServer listens on a free port and sets ServiceGenerator.baseUrl to the server's
        // address plus api/v1/, so every app request in these tests reaches it.
        server = FeedTestSupport.startServer();
        // Saves user 7 with access_token token-7, the value postIsLiked later expects in the
        // Authorization header.
        FeedTestSupport.signIn();
        // One post: id feed-9, type crickettrivia, total_like 2, is_liked 0. The like path
        // registered in postIsLiked is built from this id and type, and the 2 is the count the
        // first test looks for on the row.
        server.answer("GET", "/api/v1/newsfeed/get-news-feeds/", "{\"status\":true,\"data\":[{\"_id\":\"feed-9\",\"type\":\"crickettrivia\","
                + "\"published_date\":\"2024-03-05T10:00:00\",\"total_like\":2,\"is_liked\":0,"
                + "\"data\":{\"title\":\"Longest over\",\"description\":\"Seventeen balls in one over.\"}}],\"page\":{}}");
        // The likers of feed-9 are player 21, not yet followed, and player 22, already followed.
        // So the first row starts unfollowed.
        server.answer("GET", "/api/v1/newsfeed/get-news-feed-like-player/feed-9", "{\"status\":true,\"data\":["
                + "{\"player_id\":21,\"name\":\"Ravi Kulkarni\",\"is_follow\":0},{\"player_id\":22,\"name\":\"Meera Iyer\",\"is_follow\":1}]}");
        server.answer("POST", "/api/v1/player/follow-player", "{\"status\":true,\"data\":{\"message\":\"Followed\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void likesShowWhoLikedAndAPlayerIsFollowed() throws Exception {
        // This is set before any screen is built, so the udid header checked at the end can be
        // compared with a known value.
        android.provider.Settings.Secure.putString(NorviRex.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-41");
        NewsFeedActivity feed = feedFromTheHomeMenu();
        final RecyclerView feedList = feed.findViewById(R.id.rvDashboard);
        FeedTestSupport.waitUntil(() -> feedList.getChildCount() > 0);
        // The "2" is total_like from the feed answer, shown on the post's row.
        assertTrue(TestSupport.texts(feedList).contains("2"));

        // Robolectric only records the activities an app asks to start. The intent is therefore
        // taken from the feed's shadow, and the likers screen is built from it below.
        feedList.getChildAt(0).findViewById(R.id.layLikes).performClick();
        Intent likes = shadowOf(feed).getNextStartedActivity();
        // The post's _id from the feed answer travels under this extra key.
        assertEquals("feed-9", likes.getStringExtra("extra_news_feed_id"));
        SuggestedPlayerActivity players = Robolectric.buildActivity(SuggestedPlayerActivity.class, likes).setup().get();
        final RecyclerView grid = players.findViewById(R.id.recycle_notification);
        // This waits for exactly two rows, one per liker. waitUntil allows at most 400 looper
        // rounds.
        FeedTestSupport.waitUntil(() -> grid.getChildCount() == 2);
        assertTrue(TestSupport.texts(grid).containsAll(java.util.Arrays.asList("Ravi Kulkarni", "Meera Iyer")));
        // The title counts the likers: two entries give "2 people reacted".
        assertEquals("2 people reacted", players.getSupportActionBar().getTitle().toString());

        // The first row is expected to be player 21, the one with is_follow 0.
        grid.getChildAt(0).findViewById(R.id.btnFollow).performClick();
        // Both parts must hold: the follow request has reached the server, and the row shows
        // "Following" once the answer has been handled.
        FeedTestSupport.waitUntil(() -> server.lastRequest("/api/v1/player/follow-player") != null
                && TestSupport.texts(grid.getChildAt(0)).contains("Following"));
        // 21 is the player_id of the first liker, so this checks that the tapped row sent its own
        // player.
        assertTrue(server.lastRequest("/api/v1/player/follow-player").body.contains("21"));
        // both calls carry the device's id, not the language code
        assertEquals("device-41", server.lastRequest("/api/v1/newsfeed/get-news-feed-like-player/feed-9").header("udid"));
        assertEquals("device-41", server.lastRequest("/api/v1/player/follow-player").header("udid"));
    }

    @Test
    public void postIsLiked() throws Exception {
        // This answer is registered only in this test, since the other test never taps like. The
        // path ends with the post's id and type from the feed answer.
        server.answer("POST", "/api/v1/newsfeed/news-feed-like/feed-9/crickettrivia", "{\"status\":true,\"data\":{}}");
        NewsFeedActivity feed = feedFromTheHomeMenu();
        final RecyclerView feedList = feed.findViewById(R.id.rvDashboard);
        FeedTestSupport.waitUntil(() -> feedList.getChildCount() > 0);

        feedList.getChildAt(0).findViewById(R.id.layLike).performClick();
        // The post started with is_liked 0 and total_like 2. After the tap, the label reads "You
        // and 2 others": the user plus the two earlier likes.
        FeedTestSupport.waitUntil(() -> TestSupport.texts(feedList).contains("You and 2 others"));
        // The header carries the raw access_token that signIn saved, with no prefix.
        assertEquals("token-7", server.lastRequest("/api/v1/newsfeed/news-feed-like/feed-9/crickettrivia").header("Authorization"));
    }

    /**
     * Opens the feed the way a user would: it builds the home, fires the toolbar's news feed item,
     * then builds NewsFeedActivity from the intent the home recorded.
     */
    private static NewsFeedActivity feedFromTheHomeMenu() {
        AssociationMainActivity home = Robolectric.buildActivity(AssociationMainActivity.class,
                new Intent(NorviRex.getInstance(), AssociationMainActivity.class)).setup().get();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_news_feed, 0);
        return Robolectric.buildActivity(NewsFeedActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }
}
