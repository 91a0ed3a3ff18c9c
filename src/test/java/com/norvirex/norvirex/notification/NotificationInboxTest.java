/*
 * Checks the notification inbox for user 7 against queued server answers. setUp queues two pages
 * on the same list path and an answer to the mark-read PUT, so opening the screen loads page one
 * and then page two, and tests wait for the second page's row before acting. Rows are checked
 * through their visible texts and card colour. Taps are followed through the read request and the
 * intent started. Swipes are delivered by calling the activity's swipe callback directly and are
 * followed through the DELETE request and the rows left.
 */
package com.norvirex.norvirex.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The inbox lists my notifications page by page; a tap marks an unread one read and opens what it points to; a swipe deletes one. */
@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        PartTestSupport.signIn();
        // The 7 in the path is the user id PartTestSupport.signIn saves. Page one holds an unread
        // news notice, whose id "77" is the news to open, and a read badge notice. Its next of 2
        // is the page asked for next.
        server.answer("GET", "/api/v1/notifications/get-notifications/7", "{\"status\":true,\"data\":["
                + "{\"notification_id\":901,\"notification_msg\":\"Deccan Tigers win the final\",\"linktext\":\"Deccan Tigers\","
                + "\"type\":\"NEWS_UPDATE\",\"id\":\"77\",\"status\":\"UNREAD\",\"ago\":\"2h ago\"},"
                + "{\"notification_id\":902,\"notification_msg\":\"You earned Half Century Hero\",\"type\":\"GAMIFICATION_MSG\","
                + "\"id\":\"11\",\"status\":\"READ\",\"ago\":\"1d ago\"}],\"page\":{\"next\":2,\"datetime\":1700000000}}");
        // Page two holds one read message, so seeing its text shows that both pages are in the
        // list.
        server.answer("GET", "/api/v1/notifications/get-notifications/7", "{\"status\":true,\"data\":["
                + "{\"notification_id\":903,\"notification_msg\":\"Welcome to NorviRex\",\"type\":\"GENERAL_MSG\","
                + "\"status\":\"READ\",\"ago\":\"3d ago\"}],\"page\":{\"next\":0}}");
        // Answer for the read call that a tap on an unread row makes.
        server.answer("PUT", "/api/v1/notifications/mark-notification-read", "{\"status\":true,\"data\":{\"message\":\"ok\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void inboxPagesMarksReadAndOpens() throws Exception {
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(NorviRex.getInstance(), NotificationActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_notification);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Welcome to NorviRex"));
        assertTrue(TestSupport.texts(list).contains("Deccan Tigers win the final"));
        assertTrue(TestSupport.texts(list).contains("2h ago"));
        // a row shows its message and time, and no blank challenge buttons
        assertEquals(java.util.Arrays.asList("Deccan Tigers win the final", "2h ago"), TestSupport.texts(list.getChildAt(0)));
        // pageno 2 is the first page's page.next.
        assertEquals("2", server.lastRequest("/api/v1/notifications/get-notifications/7").queryParam("pageno"));

        CardView card = list.getChildAt(0).findViewById(R.id.card_view);
        // The first row is UNREAD, so its card uses the unread colour until the tap.
        assertEquals(ContextCompat.getColor(activity, R.color.unread_notification), card.getCardBackgroundColor().getDefaultColor());
        list.getChildAt(0).performClick();
        // peek leaves the intent in place for getNextStartedActivity below. The PUT body is
        // checked only once the screen has been started.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The body names the tapped row's notification_id, 901.
        assertEquals("{\"notificationId\":901}", server.lastRequest("/api/v1/notifications/mark-notification-read").body);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norvirex.norvirex.NewsDetailActivity", opened.getComponent().getClassName());
        // The notice's string id "77" arrives as the int newsId extra.
        assertEquals(77, opened.getIntExtra("newsId", 0));
        // The card is read again after the tap and must now have the read colour, white.
        card = list.getChildAt(0).findViewById(R.id.card_view);
        assertEquals(ContextCompat.getColor(activity, R.color.white), card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void swipingANotificationAwayDeletesIt() throws Exception {
        // Only this test queues the DELETE answer for 901.
        server.answer("DELETE", "/api/v1/notifications/remove-notification/901", "{\"status\":true,\"data\":{\"message\":\"ok\"}}");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(NorviRex.getInstance(), NotificationActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_notification);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Welcome to NorviRex"));
        // the host's swipe to the left, as the list's ItemTouchHelper reports it
        activity.onItemSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        // The row must be gone once the DELETE for 901 has gone out, while the read badge notice
        // stays.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/notifications/remove-notification/901") != null);
        assertFalse(TestSupport.texts(list).contains("Deccan Tigers win the final"));
        assertTrue(TestSupport.texts(list).contains("You earned Half Century Hero"));
    }

    @Test
    public void afterAPullToRefreshEachSwipeDeletesTheRowSwiped() throws Exception {
        // A third answer on the list path, served to the refresh after both pages have been
        // consumed. It has no page object, and its rows 904 and 905 are the ones the swipes below
        // hit.
        server.answer("GET", "/api/v1/notifications/get-notifications/7", "{\"status\":true,\"data\":["
                + "{\"notification_id\":904,\"notification_msg\":\"Toss won by Deccan Tigers\",\"status\":\"READ\"},"
                + "{\"notification_id\":905,\"notification_msg\":\"Match starts at noon\",\"status\":\"READ\"}]}");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(NorviRex.getInstance(), NotificationActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_notification);
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Welcome to NorviRex"));
        // The pull-to-refresh callback is called directly.
        activity.onRefresh();
        TestSupport.waitUntil(() -> TestSupport.texts(list).contains("Match starts at noon"));
        // Both swipes target position 0. After 904's row goes, 905 moves up to 0, so the second
        // swipe must delete 905, the row now shown there, not an id the position held earlier.
        activity.onItemSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        TestSupport.waitUntil(() -> !TestSupport.texts(list).contains("Toss won by Deccan Tigers"));
        activity.onItemSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT, 0);
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/notifications/remove-notification/905") != null);
        assertFalse(TestSupport.texts(list).contains("Match starts at noon"));
    }
}
