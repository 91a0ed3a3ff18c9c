package com.norvirex.norvirex.badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.google.firebase.messaging.RemoteMessage;
import com.norvirex.norvirex.CricHeroFirebaseMessagingService;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.login.BadgesFragment;
import com.norvirex.norvirex.login.PlayerProfileActivity;
import com.norvirex.norvirex.tournament.TournamentFilterActivity;
import com.norvirex.squarecamera.stickercamera.app.camera.CameraLauncher;
import com.norvirex.squarecamera.stickercamera.app.camera.ui.PhotoProcessActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * My badges and their count, a badge's detail with its celebration and share (with no profile
 * photo, one is taken and uploaded first), the players who hold the badge and their city filter, and
 * another player's badges from the player's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest {
    /**
     * Replaced in every setUp and stopped in tearDown, so each test registers its answers on a
     * fresh server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.forgetFileProviderFolders();
        PartTestSupport.signIn();
        // Two LIMITED badges and one UNLIMITED badge, two of them UNLOCKED, which is where the
        // later "2/3" donut text comes from. Only requests for the path ending in 7 get this
        // answer.
        server.answer("GET", "/api/v1/gamification/get-all-gamification/7", "{\"status\":true,\"data\":{"
                + "\"LIMITED\":[{\"gamification_id\":11,\"name\":\"Half Century Hero\",\"description\":\"Score 50 runs in a match\","
                + "\"status\":\"UNLOCKED\",\"player_gamification_id\":301},"
                + "{\"gamification_id\":12,\"name\":\"Five Wicket Haul\",\"description\":\"Take 5 wickets\",\"status\":\"LOCKED\"}],"
                + "\"UNLIMITED\":[{\"gamification_id\":21,\"name\":\"Century Stand\",\"description\":\"Add 100 with a partner\","
                + "\"status\":\"UNLOCKED\",\"player_gamification_id\":302}]}}");
        // Badge 11's detail carries a two-player leaderboard, and that leaderboard is what the
        // leaderboard screen lists in the tests that open it.
        server.answer("GET", "/api/v1/gamification/get-gamification-detail/11", "{\"status\":true,\"data\":{"
                + "\"detail\":{\"name\":\"Half Century Hero\",\"icon\":\"\",\"help_text\":\"50 runs in one innings\"},"
                + "\"leaderboard\":[{\"player_id\":41,\"player_name\":\"Ravi Kumar\",\"total_value\":6},"
                + "{\"player_id\":42,\"player_name\":\"Meena Iyer\",\"total_value\":4}]},\"page\":{\"next\":0}}");
    }

    @After
    public void tearDown() {
        server.stop();
        // CameraLauncher is reached through getInstance, so a picture set by cameraTakesAPicture
        // would otherwise outlive the test that set it.
        CameraLauncher.getInstance().setPicture(null);
    }

    @Test
    public void badgesOpenTheirDetailShareAndLeaderboard() throws Exception {
        // setup() runs the create, start and resume steps, so the badge list request is already
        // sent when this returns.
        BadgesActivity badges = Robolectric.buildActivity(BadgesActivity.class,
                new Intent(NorviRex.getInstance(), BadgesActivity.class)).setup().get();
        DonutProgress donut = badges.findViewById(R.id.donut_progress);
        // The donut shows unlocked over total: 2 UNLOCKED of 3 badges in setUp gives "2/3".
        TestSupport.waitUntil(() -> "2/3".equals(donut.getText()));
        // Both names awaited here come from the LIMITED group, so the first pager page shows that
        // group.
        RecyclerView grid = badges.pagerAdapter.getExistingFragment(0).getView().findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> TestSupport.texts(grid).contains("Five Wicket Haul"));
        assertTrue(TestSupport.texts(grid).contains("Half Century Hero"));

        // The click only records a startActivity, and getNextStartedActivity removes that intent
        // from the queue so later checks see only newer starts.
        grid.getChildAt(0).performClick();
        Intent opened = shadowOf(badges).getNextStartedActivity();
        assertEquals(BadgeDetailActivity.class.getName(), opened.getComponent().getClassName());
        BadgeDetailActivity detail = Robolectric.buildActivity(BadgeDetailActivity.class, opened).setup().get();
        TestSupport.waitUntil(() -> true);
        // An UNLOCKED badge shows the unlocked label and starts the confetti view straight away.
        assertEquals("Badge unlocked", ((TextView) detail.findViewById(R.id.tvAward)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.viewKonfetti).getVisibility());
        assertTrue(detail.viewKonfetti.isActive());

        // Granting storage permission up front lets the share go ahead without a permission prompt
        // that a test cannot answer.
        shadowOf(NorviRex.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.btnShare).performClick();
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The started activity is a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text is the badge name, ". ", the description, then a share link ending in
        // player_gamification_id 301 from the badge list.
        assertEquals("Half Century Hero. Score 50 runs in a match http://share.example/gamification/301",
                share.getStringExtra(Intent.EXTRA_TEXT));

        detail.findViewById(R.id.btnViewAll).performClick();
        Intent leaders = shadowOf(detail).getNextStartedActivity();
        // The leaderboard is opened by badge id alone, here 11, read from the extra
        // "gamification_id".
        assertEquals(11, leaders.getIntExtra("gamification_id", 0));
        BadgeLederboardActivity board = Robolectric.buildActivity(BadgeLederboardActivity.class, leaders).setup().get();
        RecyclerView players = board.findViewById(R.id.recycle_notification);
        TestSupport.waitUntil(() -> TestSupport.texts(players).contains("Meena Iyer"));
        assertTrue(TestSupport.texts(players).contains("Ravi Kumar"));
        // The toolbar title comes from the detail response's name, not from the badge list.
        assertEquals("Half Century Hero", board.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aBadgePushCelebratesTheNewlyEarnedBadges() throws Exception {
        // The push makes the app fetch the newly earned badges and then mark them viewed with the
        // PUT registered below.
        server.answer("GET", "/api/v1/gamification/get-newly-achieve-gamification", "{\"status\":true,\"data\":["
                + "{\"gamification_id\":11,\"name\":\"Half Century Hero\",\"description\":\"Score 50 runs in a match\",\"status\":\"UNLOCKED\"}]}");
        server.answer("PUT", "/api/v1/gamification/set-newly-achieve-gamification-is-view", "{\"status\":true,\"data\":{}}");
        // The badge push arrives (the host's part) and the player taps its notification.
        Bundle push = new Bundle();
        push.putString("type", "GAMIFICATION_MSG");
        push.putString("title", "New badge");
        push.putString("body", "Half Century Hero");
        // A GAMIFICATION_MSG push posts a notification. Its content intent, read back below, is
        // what tapping it would launch.
        Robolectric.buildService(CricHeroFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(push));
        NotificationManager manager = (NotificationManager) NorviRex.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        BadgesActivity badges = Robolectric.buildActivity(BadgesActivity.class, tap).setup().get();

        // Both conditions are awaited because the fragment appears before the PUT that marks the
        // badges viewed is sent.
        TestSupport.waitUntil(() -> badges.getSupportFragmentManager().findFragmentByTag("new_badges") != null
                && server.lastRequest("/api/v1/gamification/set-newly-achieve-gamification-is-view") != null);
        NewBadgeFragment newBadges = (NewBadgeFragment) badges.getSupportFragmentManager().findFragmentByTag("new_badges");
        // Pages in the new-badge pager are tagged by position, so "myview0" is the first earned
        // badge.
        View page = newBadges.getView().findViewWithTag("myview0");
        // The first line names the signed-in player from PartTestSupport.signIn, followed by the
        // badge's name and description.
        assertEquals(Arrays.asList("Asha Rao got a new badge", "Half Century Hero", "Score 50 runs in a match"), TestSupport.texts(page));
        TestSupport.waitUntil(() -> ((KonfettiView) page.findViewById(R.id.viewKonfetti)).isActive());

        // the badge is shared as a picture of its page
        shadowOf(NorviRex.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        newBadges.getView().findViewById(R.id.btnShare).performClick();
        TestSupport.waitUntil(() -> shadowOf(badges).peekNextStartedActivity() != null);
        Intent share = shadowOf(badges).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // This share sends a picture of the page as EXTRA_STREAM, with the player's name as the
        // subject and no link text.
        assertEquals("Asha Rao", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    @Test
    public void sharingWithoutAPhotoTakesAndUploadsOneFirst() throws Exception {
        // Signs in again with TestSupport's user, replacing the one from setUp. The test relies on
        // this user having no profile photo, so sharing has to take one first.
        TestSupport.signIn();
        TestSupport.cameraTakesAPicture();
        server.answer("POST", "/api/v1/other/upload", "{\"status\":true,\"data\":{\"url\":\"https://media.example/7.jpg\"}}");
        BadgesActivity badges = Robolectric.buildActivity(BadgesActivity.class,
                new Intent(NorviRex.getInstance(), BadgesActivity.class)).setup().get();
        // The pager creates its first fragment and that fragment's view asynchronously, and both
        // are needed before the grid can be looked up.
        TestSupport.waitUntil(() -> badges.pagerAdapter.getExistingFragment(0) != null && badges.pagerAdapter.getExistingFragment(0).getView() != null);
        RecyclerView grid = badges.pagerAdapter.getExistingFragment(0).getView().findViewById(R.id.rvMatches);
        TestSupport.waitUntil(() -> TestSupport.texts(grid).contains("Half Century Hero"));
        grid.getChildAt(0).performClick();
        // The controller is kept so the detail screen can be paused and resumed after the camera
        // step.
        ActivityController<BadgeDetailActivity> controller = Robolectric.buildActivity(BadgeDetailActivity.class, shadowOf(badges).getNextStartedActivity()).setup();
        BadgeDetailActivity detail = controller.get();

        detail.findViewById(R.id.btnShare).performClick();
        // With no photo, Share starts the camera flow. Building PhotoProcessActivity from that
        // intent processes the picture set by cameraTakesAPicture.
        Robolectric.buildActivity(PhotoProcessActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        // Resuming the detail stands for coming back from the camera, and that is what triggers
        // the upload and then the share.
        controller.pause().resume();
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The upload is a multipart form whose parts include a "user_id" field.
        assertTrue(server.lastRequest("/api/v1/other/upload").body.contains("name=\"user_id\""));
        // The url returned by the upload becomes the current user's profile photo before the share
        // runs.
        assertEquals("https://media.example/7.jpg", NorviRex.getInstance().getCurrentUser().getProfilePhoto());
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Half Century Hero. Score 50 runs in a match http://share.example/gamification/301",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leaderboardFilterSendsTheChosenCity() throws Exception {
        // The cities have ids 3 and 4, and choosing the first city should put 3 into the next
        // leaderboard request.
        server.answer("GET", "/api/v1/gamification/get-gamification-filter/11", "{\"status\":true,\"data\":{\"ball_type\":[\"LEATHER\",\"TENNIS\"],"
                + "\"cities\":[{\"city_id\":3,\"city_name\":\"Pune\"},{\"city_id\":4,\"city_name\":\"Mumbai\"}]}}");
        BadgeLederboardActivity board = Robolectric.buildActivity(BadgeLederboardActivity.class,
                new Intent(NorviRex.getInstance(), BadgeLederboardActivity.class).putExtra("gamification_id", 11)).setup().get();
        // txtCount belongs to a toolbar action view, so it is looked up from the window's decor
        // view rather than the activity's content view.
        TestSupport.waitUntil(() -> TestSupport.texts(board.findViewById(R.id.recycle_notification)).contains("Ravi Kumar")
                && board.getWindow().getDecorView().findViewById(R.id.txtCount) != null);
        ((View) board.getWindow().getDecorView().findViewById(R.id.txtCount).getParent()).performClick();
        TestSupport.waitUntil(() -> shadowOf(board).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toFilter = shadowOf(board).getNextStartedActivityForResult();
        TournamentFilterActivity filter = Robolectric.buildActivity(TournamentFilterActivity.class, toFilter.intent).setup().get();
        RecyclerView cities = filter.findViewById(R.id.recycle_filter);
        TestSupport.waitUntil(() -> TestSupport.texts(cities).contains("Pune"));
        cities.getChildAt(TestSupport.texts(cities).indexOf("Pune")).performClick();
        filter.findViewById(R.id.btnApplyFilter).performClick();
        // Hands the filter's result intent back to the leaderboard, the same way a real return
        // from that screen would.
        shadowOf(board).receiveResult(toFilter.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The reloaded detail request carries city=3, the id of the chosen city.
        TestSupport.waitUntil(() -> "3".equals(server.lastRequest("/api/v1/gamification/get-gamification-detail/11").queryParam("city")));
        // The count label shows how many filters are set: one city gives "1".
        assertEquals("1", ((TextView) board.getWindow().getDecorView().findViewById(R.id.txtCount)).getText().toString());
    }

    @Test
    public void reopeningTheFilterWithNoCitiesListsEachBallTypeOnce() throws Exception {
        // With an empty city list, only the two ball types can be offered.
        server.answer("GET", "/api/v1/gamification/get-gamification-filter/11", "{\"status\":true,\"data\":{\"ball_type\":[\"LEATHER\",\"TENNIS\"],\"cities\":[]}}");
        BadgeLederboardActivity board = Robolectric.buildActivity(BadgeLederboardActivity.class,
                new Intent(NorviRex.getInstance(), BadgeLederboardActivity.class).putExtra("gamification_id", 11)).setup().get();
        TestSupport.waitUntil(() -> board.getWindow().getDecorView().findViewById(R.id.txtCount) != null);
        View filterAction = (View) board.getWindow().getDecorView().findViewById(R.id.txtCount).getParent();
        filterAction.performClick();
        TestSupport.waitUntil(() -> shadowOf(board).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toFilter = shadowOf(board).getNextStartedActivityForResult();
        // Returns a copy of the outgoing intent, so the same ball types come back as the result.
        shadowOf(board).receiveResult(toFilter.intent, Activity.RESULT_OK, new Intent(toFilter.intent));
        filterAction.performClick();
        TestSupport.waitUntil(() -> shadowOf(board).peekNextStartedActivityForResult() != null);
        // The second opening must still carry 2 ball types rather than the returned ones added
        // again.
        assertEquals(2, shadowOf(board).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("ball_type").size());
    }

    @Test
    public void anotherPlayersBadgesOpenFromTheProfile() throws Exception {
        // Player 41's profile and badges are served here because they are not part of setUp.
        server.answer("GET", "/api/v1/player/get-player-profile-info/41", "{\"status\":true,\"data\":{\"player_id\":41,\"name\":\"Ravi Kumar\"}}");
        server.answer("GET", "/api/v1/player/get-player-gamification/41", "{\"status\":true,\"data\":[{\"gamification_id\":11,"
                + "\"name\":\"Half Century Hero\",\"description\":\"Score 50 runs in a match\",\"status\":\"UNLOCKED\",\"player_gamification_id\":401}]}");
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, new Intent(NorviRex.getInstance(),
                PlayerProfileActivity.class).putExtra("myProfile", false).putExtra("playerId", 41)).setup().get();
        View pager = profile.findViewById(R.id.pagerPlayer);
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Ravi Kumar"));
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(3).select();
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("Half Century Hero"));
        // The profile's fragments are searched for the BadgesFragment, because only it holds the
        // badge grid.
        for (Fragment tab : profile.getSupportFragmentManager().getFragments()) {
            if (tab instanceof BadgesFragment) {
                ((RecyclerView) tab.getView().findViewById(R.id.rvMatches)).getChildAt(0).performClick();
            }
        }
        BadgeDetailActivity detail = Robolectric.buildActivity(BadgeDetailActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // For another player's badge, the detail pager shows that player's name.
        TestSupport.waitUntil(() -> TestSupport.texts(detail.findViewById(R.id.viewPagerBadge)).contains("Ravi Kumar"));
        // The share button's wording changes when the badge belongs to another player.
        assertEquals("Share this success", ((TextView) detail.findViewById(R.id.btnShare)).getText().toString());
    }

    /** A signed-out user sharing a badge of their own list shares it as a guest instead of closing the app. */
    @Test
    public void signedOutUserSharesABadge() throws Exception {
        // Logging out leaves no current user for the share step to read.
        NorviRex.getInstance().logout();
        // The badge list is built locally and passed through the "badges_list" extra, so the
        // detail screen needs no server request for it.
        java.util.ArrayList<com.norvirex.norvirex.model.Gamification> list = new java.util.ArrayList<>();
        list.add(new com.norvirex.norvirex.model.Gamification(new org.json.JSONObject("{\"gamification_id\":11,\"name\":\"Half Century Hero\","
                + "\"description\":\"Score 50 runs in a match\",\"status\":\"UNLOCKED\",\"player_gamification_id\":301}")));
        BadgeDetailActivity detail = Robolectric.buildActivity(BadgeDetailActivity.class, new Intent(NorviRex.getInstance(), BadgeDetailActivity.class)
                .putExtra("my_badges", true).putParcelableArrayListExtra("badges_list", list)).setup().get();
        shadowOf(NorviRex.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.btnShare).performClick();
        TestSupport.waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A guest share produces the same text and link as a signed-in one.
        assertEquals("Half Century Hero. Score 50 runs in a match http://share.example/gamification/301",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
