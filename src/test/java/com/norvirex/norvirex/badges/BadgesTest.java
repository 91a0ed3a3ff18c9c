package com.norvirex.norvirex.badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.google.firebase.messaging.RemoteMessage;
import com.norvirex.norvirex.CricHeroFirebaseMessagingService;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.notification.PartTestSupport;
import com.norvirex.stub.server.StandInServer;

import java.util.Arrays;

import nl.dionsegijn.konfetti.KonfettiView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J47: my badges and their count, a badge's detail with its celebration and share, and the players
 * who hold the badge.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.forgetFileProviderFolders();
        PartTestSupport.signIn();
        server.answer("GET", "/api/v1/gamification/get-all-gamification/7", "{\"status\":true,\"data\":{"
                + "\"LIMITED\":[{\"gamification_id\":11,\"name\":\"Half Century Hero\",\"description\":\"Score 50 runs in a match\","
                + "\"status\":\"UNLOCKED\",\"player_gamification_id\":301},"
                + "{\"gamification_id\":12,\"name\":\"Five Wicket Haul\",\"description\":\"Take 5 wickets\",\"status\":\"LOCKED\"}],"
                + "\"UNLIMITED\":[{\"gamification_id\":21,\"name\":\"Century Stand\",\"description\":\"Add 100 with a partner\","
                + "\"status\":\"UNLOCKED\",\"player_gamification_id\":302}]}}");
        server.answer("GET", "/api/v1/gamification/get-gamification-detail/11", "{\"status\":true,\"data\":{"
                + "\"detail\":{\"name\":\"Half Century Hero\",\"icon\":\"\",\"help_text\":\"50 runs in one innings\"},"
                + "\"leaderboard\":[{\"player_id\":41,\"player_name\":\"Ravi Kumar\",\"total_value\":6},"
                + "{\"player_id\":42,\"player_name\":\"Meena Iyer\",\"total_value\":4}]},\"page\":{\"next\":0}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void badgesOpenTheirDetailShareAndLeaderboard() throws Exception {
        BadgesActivity badges = Robolectric.buildActivity(BadgesActivity.class,
                new Intent(NorviRex.getInstance(), BadgesActivity.class)).setup().get();
        DonutProgress donut = badges.findViewById(R.id.donut_progress);
        TestSupport.waitUntil(() -> "2/3".equals(donut.getText()));
        RecyclerView grid = badges.pagerAdapter.getExistingFragment(0).getView().findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> TestSupport.texts(grid).contains("Five Wicket Haul"));
        assertTrue(TestSupport.texts(grid).contains("Half Century Hero"));

        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(badges).getNextStartedActivity();
        assertEquals(BadgeDetailActivity.class.getName(), opened.getComponent().getClassName());
        BadgeDetailActivity detail = Robolectric.buildActivity(BadgeDetailActivity.class, opened).setup().get();
        TestSupport.waitUntil(() -> true);
        assertEquals("Badge unlocked", ((TextView) detail.findViewById(R.id.tvAward)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.viewKonfetti).getVisibility());
        assertTrue(detail.viewKonfetti.isActive());

        shadowOf(NorviRex.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.btnShare).performClick();
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Half Century Hero. Score 50 runs in a match http://share.example/gamification/301",
                share.getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.btnViewAll).performClick();
        Intent leaders = shadowOf(detail).getNextStartedActivity();
        assertEquals(11, leaders.getIntExtra("gamification_id", 0));
        BadgeLederboardActivity board = Robolectric.buildActivity(BadgeLederboardActivity.class, leaders).setup().get();
        RecyclerView players = board.findViewById(R.id.recycle_notification);
        TestSupport.waitUntil(() -> TestSupport.texts(players).contains("Meena Iyer"));
        assertTrue(TestSupport.texts(players).contains("Ravi Kumar"));
        assertEquals("Half Century Hero", board.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aBadgePushCelebratesTheNewlyEarnedBadges() throws Exception {
        server.answer("GET", "/api/v1/gamification/get-newly-achieve-gamification", "{\"status\":true,\"data\":["
                + "{\"gamification_id\":11,\"name\":\"Half Century Hero\",\"description\":\"Score 50 runs in a match\",\"status\":\"UNLOCKED\"}]}");
        server.answer("PUT", "/api/v1/gamification/set-newly-achieve-gamification-is-view", "{\"status\":true,\"data\":{}}");
        // The badge push arrives (the host's part) and the player taps its notification.
        Bundle push = new Bundle();
        push.putString("type", "GAMIFICATION_MSG");
        push.putString("title", "New badge");
        push.putString("body", "Half Century Hero");
        Robolectric.buildService(CricHeroFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) NorviRex.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        BadgesActivity badges = Robolectric.buildActivity(BadgesActivity.class, tap).setup().get();

        TestSupport.waitUntil(() -> badges.getSupportFragmentManager().findFragmentByTag("new_badges") != null
                && server.lastRequest("/api/v1/gamification/set-newly-achieve-gamification-is-view") != null);
        NewBadgeFragment newBadges = (NewBadgeFragment) badges.getSupportFragmentManager().findFragmentByTag("new_badges");
        View page = newBadges.getView().findViewWithTag("myview0");
        assertEquals(Arrays.asList("Asha Rao got a new badge", "Half Century Hero", "Score 50 runs in a match"), TestSupport.texts(page));
        TestSupport.waitUntil(() -> ((KonfettiView) page.findViewById(R.id.viewKonfetti)).isActive());

        // the badge is shared as a picture of its page
        shadowOf(NorviRex.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        newBadges.getView().findViewById(R.id.btnShare).performClick();
        TestSupport.waitUntil(() -> shadowOf(badges).peekNextStartedActivity() != null);
        Intent share = shadowOf(badges).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Asha Rao", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }
}
