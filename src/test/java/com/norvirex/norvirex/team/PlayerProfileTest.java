package com.norvirex.norvirex.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.filter.FilterPlayerProfileActivity;
import com.norvirex.norvirex.insights.GoProActivityKt;
import com.norvirex.norvirex.login.PlayerProfileActivity;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Another player's profile, opened from the mini profile's "view profile", shows the
 * player's matches, stats, awards and profile; following and
 * endorsing are sent, and a user who is not Pro is sent to the Go Pro page from the stats.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerProfileTest {
    /**
     * Replaced before each test and stopped after it, so answers registered by one test do not
     * reach another.
     */
    private StandInServer server;

    /**
     * Starts the server, signs in, and registers player 41's answers, which the tabs request as
     * they are selected.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // Feeds the header name and the Profile tab. is_follow 0 makes the button read Follow, and
        // the totals 34, 812, 27 and 15 and the city Pune are the values checked on tab 7.
        server.answer("GET", "/api/v1/player/get-player-profile-info/41", "{\"status\":true,\"data\":{\"player_id\":41,"
                + "\"name\":\"Ravi Kumar\",\"city_name\":\"Pune\",\"dob\":\"1994-02-11T00:00:00\",\"email\":\"ravi@example.com\","
                + "\"batting_hand\":\"RHB\",\"bowling_style\":\"Off spin\",\"playing_role\":\"All rounder\",\"is_follow\":0,"
                + "\"total_matches\":\"34\",\"total_runs\":\"812\",\"total_wickets\":\"27\",\"total_catches\":\"15\",\"profile_views\":\"120\"}}");
        // One match against Coastal Kings; that team name appearing in the pager shows the matches
        // page has loaded.
        server.answer("GET", "/api/v1/player/get-player-match/41", "{\"status\":true,\"data\":[{\"match_id\":501,\"type\":3,"
                + "\"team_a\":\"Riverside Strikers\",\"team_b\":\"Coastal Kings\",\"team_a_id\":15,\"team_b_id\":12,"
                + "\"match_summary\":{\"summary\":\"Riverside Strikers won by 6 runs\"}}]}");
        // Average 31.2 is the value waited for on the stats tab, and the three keys give the
        // Batting, Bowling and Fielding cards.
        server.answer("GET", "/api/v1/player/get-player-statistic/41", "{\"status\":true,\"data\":{\"statistics\":{"
                + "\"batting\":[{\"title\":\"Runs\",\"value\":\"812\"},{\"title\":\"Average\",\"value\":\"31.2\"}],"
                + "\"bowling\":[{\"title\":\"Wickets\",\"value\":\"27\"}],\"fielding\":[{\"title\":\"Catches\",\"value\":\"15\"}]}}}");
        // One award with two endorsements, which the signed-in user has not endorsed
        // (is_loggedin_endorse 0).
        server.answer("GET", "/api/v1/player/get-player-award-new/41/matches", "{\"status\":true,\"data\":[{\"match_id\":501,"
                + "\"player_id\":41,\"name\":\"PLAYER OF THE MATCH\",\"team_name\":\"Riverside Strikers\","
                + "\"opposite_team_name\":\"Coastal Kings\",\"match_date_time\":\"2024-05-04T10:00:00\","
                + "\"total_endorse_count\":2,\"is_loggedin_endorse\":0}]}");
        // Raises the count from 2 to 3 and marks the award endorsed, so "3" appearing shows the
        // screen applied this answer.
        server.answer("POST", "/api/v1/player/endorse-player", "{\"status\":true,\"data\":{\"total_endorse_count\":3,\"is_loggedin_endorse\":1}}");
        server.answer("POST", "/api/v1/player/follow-player", "{\"status\":true,\"data\":{\"message\":\"Followed\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a player's profile as the app's player links do. */
    private static PlayerProfileActivity openProfile(int playerId, boolean myProfile) {
        // The profile reads myProfile and playerId from the intent; setup() takes it to resumed so
        // its first requests go out.
        Intent open = new Intent(NorviRex.getInstance(), PlayerProfileActivity.class).putExtra("myProfile", myProfile).putExtra("playerId", playerId);
        return Robolectric.buildActivity(PlayerProfileActivity.class, open).setup().get();
    }

    @Test
    public void playerProfileShowsItsTabsFollowsAndEndorses() throws Exception {
        final PlayerProfileActivity profile = openProfile(41, false);
        final View pager = profile.findViewById(R.id.pagerPlayer);
        final TabLayout tabs = profile.findViewById(R.id.tabLayoutPlayer);
        // The header and the matches page fill from separate requests, so each has its own wait.
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Ravi Kumar"));
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("Coastal Kings"));

        // Follow
        final Button follow = profile.findViewById(R.id.btnFollow);
        // Before the click, the text reflects is_follow 0 from setUp's profile answer.
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        // The text changes once the follow answer is handled; only then is the recorded body
        // checked to contain player 41's id.
        TestSupport.waitUntil(() -> "Following".equals(follow.getText().toString()));
        assertTrue(server.lastRequest("/api/v1/player/follow-player").body.contains("41"));

        // Stats, and insights for a user who is not Pro
        tabs.getTabAt(1).select();
        // Selecting tab 1 loads the stats, and 31.2 is the batting average from setUp's answer.
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("31.2"));
        // The stats page is found by type among the activity's fragments, since the pager keeps
        // several pages attached at once.
        for (android.support.v4.app.Fragment tab : profile.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.norvirex.norvirex.login.StateFragment) {
                // The card titles must appear in batting, bowling, fielding order.
                assertEquals(java.util.Arrays.asList("Batting", "Bowling", "Fielding"), TestSupport.texts(tab.getView().findViewById(R.id.card_top)));
                // The stats tab's own button sits under its root, after the pages that hold theirs.
                android.view.ViewGroup root = (android.view.ViewGroup) tab.getView();
                for (int i = 0; i < root.getChildCount(); i++) {
                    if (root.getChildAt(i).getId() == R.id.lnr_btm) {
                        root.getChildAt(i).findViewById(R.id.btn_ViewInsights).performClick();
                    }
                }
            }
        }
        // For a user who is not Pro, the insights click starts the Go Pro screen, carrying
        // PLAYER_STAT_PRO as pro_from_tag.
        Intent goPro = shadowOf(profile).getNextStartedActivity();
        assertEquals(GoProActivityKt.class.getName(), goPro.getComponent().getClassName());
        assertEquals("PLAYER_STAT_PRO", goPro.getStringExtra("pro_from_tag"));

        // Awards, and endorsing one
        tabs.getTabAt(2).select();
        // Tab 2 is the awards tab; its row comes from setUp's award answer.
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("PLAYER OF THE MATCH"));
        // layEndorse is looked up across the whole pager; only one award row exists, so this is
        // that row's endorse control.
        pager.findViewById(R.id.layEndorse).performClick();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/player/endorse-player") != null);
        // "3" is total_endorse_count from the endorse answer, replacing the 2 first shown.
        assertTrue(TestSupport.texts(pager).contains("3"));

        // Tab 7 is the profile tab, and its fields are read from main_linear.
        tabs.getTabAt(7).select();
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.main_linear)).contains("All rounder"));
        // 34 matches, 812 runs, 27 wickets, 15 catches and the city Pune, all taken from setUp's
        // profile-info answer.
        assertTrue(TestSupport.texts(profile.findViewById(R.id.main_linear)).containsAll(java.util.Arrays.asList("34", "812", "27", "15", "Pune")));
    }
    /** The stats are asked for with the device's id, as every other call of the profile is (the stats call sent the language code). */
    @Test
    public void statsAreAskedForWithTheDeviceId() throws Exception {
        // Sets the emulated device's ANDROID_ID so the exact value can be looked for in the
        // request header.
        android.provider.Settings.Secure.putString(NorviRex.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-41");
        PlayerProfileActivity profile = openProfile(41, false);
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Ravi Kumar"));
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(1).select();
        // The stats request follows the tab selection, so the test waits for it to be recorded
        // before reading its header.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/player/get-player-statistic/41") != null);
        // The udid header must carry the ANDROID_ID set above.
        assertEquals("device-41", server.lastRequest("/api/v1/player/get-player-statistic/41").header("udid"));
    }

    /** A player with no match awards is told so on the Match awards tab, not that he has no tournament awards. */
    @Test
    public void emptyMatchAwardsSayNoMatchAwards() throws Exception {
        // Player 43 has only a name, and his match awards answer is an empty list, which should
        // produce the empty-match-awards text.
        server.answer("GET", "/api/v1/player/get-player-profile-info/43", "{\"status\":true,\"data\":{\"player_id\":43,\"name\":\"Om Prakash\"}}");
        server.answer("GET", "/api/v1/player/get-player-award-new/43/matches", "{\"status\":true,\"data\":[]}");
        PlayerProfileActivity profile = openProfile(43, false);
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Om Prakash"));
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(2).select();
        final View pager = profile.findViewById(R.id.pagerPlayer);
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("No match awards yet"));
        // The tournament message must be absent, so the empty text belongs to the match awards
        // list.
        org.junit.Assert.assertFalse(TestSupport.texts(pager).contains("No tournament awards yet"));
    }

    /** A player with no fielding records still gets his batting and bowling stats. */
    @Test
    public void statsWithoutFieldingRecordsAreShown() throws Exception {
        server.answer("GET", "/api/v1/player/get-player-profile-info/44", "{\"status\":true,\"data\":{\"player_id\":44,\"name\":\"Sunil Joshi\"}}");
        // The fielding key is missing entirely, unlike an empty fielding list; the stats tab must
        // still show batting and bowling.
        server.answer("GET", "/api/v1/player/get-player-statistic/44", "{\"status\":true,\"data\":{\"statistics\":{"
                + "\"batting\":[{\"title\":\"Runs\",\"value\":\"240\"},{\"title\":\"Average\",\"value\":\"18.5\"}],"
                + "\"bowling\":[{\"title\":\"Wickets\",\"value\":\"6\"}]}}}");
        final PlayerProfileActivity profile = openProfile(44, false);
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Sunil Joshi"));
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(1).select();
        final View pager = profile.findViewById(R.id.pagerPlayer);
        // 18.5 is the batting average, so its appearance shows the stats rendered despite the
        // missing key.
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("18.5"));
    }

    /** Stats that a chosen tournament leaves empty say that none are found for the selected filters. */
    @Test
    public void statsEmptiedByAFilterSaySo() throws Exception {
        // An empty filter list, plus a second answer for the stats path with all three lists
        // empty, meant for the request sent after the filter.
        server.answer("GET", "/api/v1/player/get-player-filter/41", "{\"status\":true,\"data\":[]}");
        server.answer("GET", "/api/v1/player/get-player-statistic/41", "{\"status\":true,\"data\":{\"statistics\":{\"batting\":[],\"bowling\":[],\"fielding\":[]}}}");
        final PlayerProfileActivity profile = openProfile(41, false);
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Ravi Kumar"));
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(1).select();
        final View pager = profile.findViewById(R.id.pagerPlayer);
        // The first stats request still receives setUp's answer with 31.2; the empty stats are
        // expected only after the filter.
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("31.2"));
        ((android.support.v7.widget.Toolbar) profile.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter).getActionView().performClick();
        // The filter is an action view in the toolbar menu. Clicking it starts the filter screen,
        // and peek waits for that start without consuming it.
        TestSupport.waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        java.util.ArrayList<com.norvirex.norvirex.model.FilterModel> tournaments = new java.util.ArrayList<>();
        tournaments.add(new com.norvirex.norvirex.model.FilterModel("9", "Monsoon Cup", true));
        // The filter screen is never built; its result is supplied directly, with tournament 9
        // (Monsoon Cup, selected) under the tournaments extra.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().putExtra("tournaments", tournaments));
        // The stats request after the filter must carry tournamentId 9, and the empty batting list
        // then shows the selected-filters message.
        TestSupport.waitUntil(() -> "9".equals(server.lastRequest("/api/v1/player/get-player-statistic/41").queryParam("tournamentId"))
                && TestSupport.texts(pager).contains("No batting statistics for the selected filters"));
    }

    /** The user's own profile tab saves every edited field with update-profile, by the API's ids, and keeps them in the local user table. */
    @Test
    public void ownProfileEditsAreSentAndStored() throws Exception {
        // Seeds the local cache with one city, one playing role and one bowling type. Their ids 8,
        // 4 and 5 are the ones the update request must send.
        android.content.ContentValues city = new android.content.ContentValues();
        city.put("pk_cityID", 8); city.put("cityName", "Nashik"); city.put("isActive", 1);
        android.content.ContentValues role = new android.content.ContentValues();
        role.put("pk_playingRoleID", 4); role.put("role", "All rounder"); role.put("isActive", 1);
        android.content.ContentValues bowling = new android.content.ContentValues();
        bowling.put("pk_bowlingTypeID", 5); bowling.put("type", "Fast"); bowling.put("isActive", 1);
        NorviRex.getInstance().getCache().bulkInsert("tbl_CityMaster", new android.content.ContentValues[]{city});
        NorviRex.getInstance().getCache().bulkInsert("tbl_PlayingRole", new android.content.ContentValues[]{role});
        NorviRex.getInstance().getCache().bulkInsert("tbl_BowlingType", new android.content.ContentValues[]{bowling});
        // The own profile answer has only a name, so email goes out empty in the sent body.
        server.answer("GET", "/api/v1/player/get-player-profile-info/7", "{\"status\":true,\"data\":{\"player_id\":7,\"name\":\"Asha Rao\"}}");
        server.answer("PUT", "/api/v1/user/update-profile", "{\"status\":true,\"data\":{}}");
        // myProfile true gives the editable profile tab with the update button.
        final PlayerProfileActivity profile = openProfile(7, true);
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Asha Rao"));
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(7).select();
        ((android.widget.EditText) profile.findViewById(R.id.edtName)).setText("Asha R Rao");
        ((android.widget.EditText) profile.findViewById(R.id.edtLocation)).setText("Nashik");
        ((android.widget.EditText) profile.findViewById(R.id.tvDOB)).setText("1995-03-12");
        ((android.widget.Spinner) profile.findViewById(R.id.spinBatingStyle)).setSelection(1);
        // Update sends update-profile; the header name changes once the answer is handled, which
        // is what the next wait watches.
        profile.findViewById(R.id.btnUpdate).performClick();
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Asha R Rao"));
        // Compared as an exact string, so field order matters as well. Nashik resolves to cityId
        // "8", spinner position 1 gives battingHand LHB, and role and bowling type go out as "4"
        // and "5".
        assertEquals("{\"userId\":7,\"name\":\"Asha R Rao\",\"cityId\":\"8\",\"playingRoleId\":\"4\",\"battingHand\":\"LHB\","
                + "\"bowlingTypeId\":\"5\",\"email\":\"\",\"dob\":\"1995-03-12\"}", server.lastRequest("/api/v1/user/update-profile").body);
        // The same edit must also be stored locally, so player 7 is read back from the cache and
        // its name, batting hand, role id and bowling type id are checked.
        com.norvirex.norvirex.model.Player stored = NorviRex.getInstance().getCache().getPlayerById(7);
        assertEquals("Asha R Rao", stored.getName());
        assertEquals("LHB", stored.getBattingHand());
        assertEquals(4, stored.getFkPlayingRoleId());
        assertEquals(5, stored.getFkBowlingTypeId());
    }

    /** Unfollowing is asked first; after the confirmation the unfollow is sent and the button reads Follow again. */
    @Test
    public void unfollowIsConfirmedThenSent() throws Exception {
        // Player 42 starts followed (is_follow 1), so the button first reads Following.
        server.answer("GET", "/api/v1/player/get-player-profile-info/42", "{\"status\":true,\"data\":{\"player_id\":42,\"name\":\"Ravi Kumar\",\"is_follow\":1}}");
        server.answer("POST", "/api/v1/player/unfollow-player", "{\"status\":true,\"data\":{\"message\":\"Unfollowed\"}}");
        PlayerProfileActivity profile = openProfile(42, false);
        final Button follow = profile.findViewById(R.id.btnFollow);
        TestSupport.waitUntil(() -> "Following".equals(follow.getText().toString()));
        // Clicking Following shows a confirmation dialog instead of sending at once; the positive
        // button confirms the unfollow.
        follow.performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "Follow".equals(follow.getText().toString()));
        // The body carries playerId as the string "42".
        assertEquals("{\"playerId\":\"42\"}", server.lastRequest("/api/v1/player/unfollow-player").body);
    }

    /** One's own profile, opened from a team's squad as another player's (myProfile false), offers no Follow. */
    @Test
    public void ownProfileFromATeamSquadOffersNoFollow() throws Exception {
        server.answer("GET", "/api/v1/player/get-player-profile-info/7", "{\"status\":true,\"data\":{\"player_id\":7,\"name\":\"Asha Rao\"}}");
        // myProfile is false here, so hiding Follow must depend on the player id matching the
        // user, not on the flag.
        PlayerProfileActivity profile = openProfile(7, false);
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Asha Rao"));
        assertEquals(View.GONE, profile.findViewById(R.id.btnFollow).getVisibility());
    }

    /** A player in the profile's followers list is followed from the list; the row then reads Following. */
    @Test
    public void playerFromTheFollowersListIsFollowed() throws Exception {
        // Player 41's connections: no followings and one follower, Om Prakash (52), whom the user
        // does not follow.
        server.answer("GET", "/api/v1/player/get-player-connections/41", "{\"status\":true,\"data\":{\"following\":[],"
                + "\"follower\":[{\"player_id\":52,\"name\":\"Om Prakash\",\"is_follow\":0}]}}");
        PlayerProfileActivity profile = openProfile(41, false);
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Ravi Kumar"));
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(6).select();
        final View pager = profile.findViewById(R.id.pagerPlayer);
        // Tab 6 is Connections; its followers header reads Followers (1) because of the single
        // follower.
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("Followers (1)"));
        // txt_fielder2 switches the Connections tab to its followers list.
        pager.findViewById(R.id.txt_fielder2).performClick();
        TestSupport.waitUntil(() -> TestSupport.texts(pager).contains("Om Prakash"));
        // The followers list is the child fragment whose "following" argument is false, and its
        // list view is rvStates.
        View followers = null;
        for (android.support.v4.app.Fragment tab : profile.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.norvirex.norvirex.login.ConnectionsFragment) {
                for (android.support.v4.app.Fragment list : tab.getChildFragmentManager().getFragments()) {
                    if (!list.getArguments().getBoolean("following")) followers = list.getView().findViewById(R.id.rvStates);
                }
            }
        }
        final android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) followers;
        // The first row is Om Prakash, the only follower, so its button starts as Follow.
        final Button follow = list.getChildAt(0).findViewById(R.id.btnFollow);
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/player/follow-player") != null);
        // The request must name the follower, 52, as a string.
        assertEquals("{\"playerId\":\"52\"}", server.lastRequest("/api/v1/player/follow-player").body);
        // The list lays the changed row out again before it shows.
        TestSupport.waitUntil(() -> {
            // Each poll measures the list at 1080 wide and up to 5000 tall and lays it out, so the
            // rebound row's new button text shows up among the texts.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            // The exact list is the name followed by the button text, with nothing else in the
            // row.
            return TestSupport.texts(list).equals(java.util.Arrays.asList("Om Prakash", "Following"));
        });
    }

    /** One's own mini profile, opened from a player's followers, still offers no Follow after the profile is shared. */
    @Test
    public void ownMiniProfileOffersNoFollowAfterSharing() throws Exception {
        // The only follower is player 7, the user's own id, and her mini profile answer gives the
        // city Pune.
        server.answer("GET", "/api/v1/player/get-player-connections/41", "{\"status\":true,\"data\":{\"following\":[],"
                + "\"follower\":[{\"player_id\":7,\"name\":\"Asha Rao\",\"is_follow\":0}]}}");
        server.answer("GET", "/api/v1/player/get-player-profile-mini/7", "{\"status\":true,\"data\":{\"name\":\"Asha Rao\",\"city_name\":\"Pune\"}}");
        shadowOf(NorviRex.getInstance()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlayerProfileActivity profile = openProfile(41, false);
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Ravi Kumar"));
        openFirstFollowersMiniProfile(profile);
        View mini = profile.getSupportFragmentManager().findFragmentByTag("player_profile").getView();
        mini.findViewById(R.id.cardShare).performClick();
        // The share card must be visible again after the click before Follow's visibility is read.
        TestSupport.waitUntil(() -> mini.findViewById(R.id.cardShare).getVisibility() == View.VISIBLE);
        // After sharing, the mini profile's follow card must still be hidden for the user's own
        // profile.
        assertEquals(View.GONE, mini.findViewById(R.id.cardFollow).getVisibility());
    }

    /** From the profile's Connections tab, the followers list's first follower (of Pune) opens in a mini profile. */
    private static void openFirstFollowersMiniProfile(final PlayerProfileActivity profile) throws Exception {
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(6).select();
        // Waits for the Connections header before reaching into the tab's fragments, which exist
        // only after it loads.
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.pagerPlayer)).contains("Followers (1)"));
        for (android.support.v4.app.Fragment tab : profile.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.norvirex.norvirex.login.ConnectionsFragment) {
                // Switches to followers, then clicks the first row of the child list whose
                // "following" argument is false.
                tab.getView().findViewById(R.id.txt_fielder2).performClick();
                for (android.support.v4.app.Fragment list : tab.getChildFragmentManager().getFragments()) {
                    if (!list.getArguments().getBoolean("following")) ((android.view.ViewGroup) list.getView().findViewById(R.id.rvStates)).getChildAt(0).performClick();
                }
            }
        }
        // The mini profile is a fragment tagged player_profile. The wait also needs "(Pune)" so
        // the fragment's answer has been shown, not just the fragment added.
        TestSupport.waitUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("player_profile") != null
                && TestSupport.texts(profile.getSupportFragmentManager().findFragmentByTag("player_profile").getView()).contains("(Pune)"));
    }

    /** A follower's full profile, opened from his mini profile over the profile that Android stops once covered, shows the follower. */
    @Test
    public void followerProfileOpenedOverTheStoppedProfileShowsTheFollower() throws Exception {
        server.answer("GET", "/api/v1/player/get-player-connections/41", "{\"status\":true,\"data\":{\"following\":[],"
                + "\"follower\":[{\"player_id\":52,\"name\":\"Om Prakash\",\"is_follow\":0}]}}");
        server.answer("GET", "/api/v1/player/get-player-profile-mini/52", "{\"status\":true,\"data\":{\"name\":\"Om Prakash\",\"city_name\":\"Pune\"}}");
        server.answer("GET", "/api/v1/player/get-player-profile-info/52", "{\"status\":true,\"data\":{\"player_id\":52,\"name\":\"Om Prakash\",\"is_follow\":0}}");
        // The controller is kept so the test can pause and stop this activity by hand.
        ActivityController<PlayerProfileActivity> shown = Robolectric.buildActivity(PlayerProfileActivity.class, new Intent(NorviRex.getInstance(),
                PlayerProfileActivity.class).putExtra("myProfile", false).putExtra("playerId", 41)).setup();
        final PlayerProfileActivity profile = shown.get();
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Ravi Kumar"));
        openFirstFollowersMiniProfile(profile);
        // View profile on the follower's mini profile starts a new PlayerProfileActivity, intended
        // for player 52.
        profile.getSupportFragmentManager().findFragmentByTag("player_profile").getView().findViewById(R.id.btnViewProfile).performClick();
        TestSupport.waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        // Android pauses the profile, starts the follower's profile over it, and stops the covered profile
        // before the follower's answer comes back
        shown.pause();
        // Reproduces the lifecycle order: the new profile is created, started and resumed after
        // the pause, and the covered one is stopped before the new one's answer arrives.
        ActivityController<PlayerProfileActivity> opened = Robolectric.buildActivity(PlayerProfileActivity.class,
                shadowOf(profile).getNextStartedActivity()).create().start().postCreate(null).resume();
        shown.stop();
        final PlayerProfileActivity follower = opened.visible().get();
        // The follower's header must still fill with his name even though the first profile was
        // stopped.
        TestSupport.waitUntil(() -> TestSupport.texts(follower.findViewById(R.id.tvPlayerName)).contains("Om Prakash"));
    }

    /** A tournament ticked on the filter screen counts on the filter badge and narrows the player's matches to it. */
    @Test
    public void filterNarrowsThePlayersMatches() throws Exception {
        // One filter row: tournament 9, Monsoon Cup, together with its team and match attributes.
        server.answer("GET", "/api/v1/player/get-player-filter/41", "{\"status\":true,\"data\":[{\"tournament_id\":\"9\",\"tournament_name\":\"Monsoon Cup\","
                + "\"team_id\":\"15\",\"team_name\":\"Riverside Strikers\",\"ball_type\":\"Leather\",\"match_inning\":\"1\",\"overs\":\"20\"}]}");
        PlayerProfileActivity profile = openProfile(41, false);
        // Waits for the unfiltered matches request before the filter is opened.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/player/get-player-match/41") != null);
        View filterAction = ((android.support.v7.widget.Toolbar) profile.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter).getActionView();
        filterAction.performClick();
        TestSupport.waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent filter = shadowOf(profile).getNextStartedActivity();
        // Unlike the other filter tests, the filter screen is built from the started intent, so
        // its own tabs and rows are exercised.
        FilterPlayerProfileActivity screen = Robolectric.buildActivity(FilterPlayerProfileActivity.class, filter).setup().get();
        ((TabLayout) screen.findViewById(R.id.tabLayoutMatches)).getTabAt(3).select();
        // On the selected page, the list that shows Monsoon Cup is laid out at 1080 wide so
        // position 0 has a view holder, and that row is ticked.
        for (android.support.v4.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            android.support.v7.widget.RecyclerView rows = page.getView().findViewById(R.id.recycle_filter);
            if (TestSupport.texts(rows).contains("Monsoon Cup")) {
                rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
                rows.layout(0, 0, 1080, rows.getMeasuredHeight());
                rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
        }
        // Apply sets the screen's result, which is then handed back to the profile by hand.
        screen.findViewById(R.id.btnApplyFilter).performClick();
        shadowOf(profile).receiveResult(filter, android.app.Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // The reloaded matches request must carry tournamentId 9.
        TestSupport.waitUntil(() -> "9".equals(server.lastRequest("/api/v1/player/get-player-match/41").queryParam("tournamentId")));
        // The badge on the filter action counts the one ticked tournament.
        assertEquals("1", ((android.widget.TextView) filterAction.findViewById(R.id.txtCount)).getText().toString());
    }

    /** After a filter reloads the player's teams, a tapped team opens its profile once. */
    @Test
    public void teamOfAFilteredListOpensOnce() throws Exception {
        // One team for player 41; tab 4 holds the TeamFragment.
        server.answer("GET", "/api/v1/player/get-player-team/41", "{\"status\":true,\"data\":[{\"team_id\":15,\"team_name\":\"Riverside Strikers\"}]}");
        PlayerProfileActivity profile = tapFirstRowAfterAFilter(4, com.norvirex.norvirex.login.TeamFragment.class);
        // The first started activity must be the team's profile, and no second start may follow
        // it.
        assertEquals(TeamDetailProfileActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        org.junit.Assert.assertNull(shadowOf(profile).getNextStartedActivity());
    }

    /** After a filter reloads the player's badges, a tapped badge opens its detail once. */
    @Test
    public void badgeOfAFilteredProfileOpensOnce() throws Exception {
        // One unlocked badge for player 41; tab 3 holds the BadgesFragment.
        server.answer("GET", "/api/v1/player/get-player-gamification/41", "{\"status\":true,\"data\":[{\"gamification_id\":11,"
                + "\"name\":\"Half Century Hero\",\"status\":\"UNLOCKED\",\"player_gamification_id\":401}]}");
        PlayerProfileActivity profile = tapFirstRowAfterAFilter(3, com.norvirex.norvirex.login.BadgesFragment.class);
        // The first start opens the badge detail, and a second start would show a duplicated tap.
        assertEquals(com.norvirex.norvirex.badges.BadgeDetailActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        org.junit.Assert.assertNull(shadowOf(profile).getNextStartedActivity());
    }

    /** Opens Ravi's profile on a tab, applies an empty filter, and taps the first row of the reloaded list. */
    private PlayerProfileActivity tapFirstRowAfterAFilter(int tabIndex, Class<?> tabType) throws Exception {
        // An empty filter list, since the result supplied below chooses nothing.
        server.answer("GET", "/api/v1/player/get-player-filter/41", "{\"status\":true,\"data\":[]}");
        PlayerProfileActivity profile = openProfile(41, false);
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Ravi Kumar"));
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(tabIndex).select();
        android.support.v7.widget.RecyclerView found = null;
        // The tab's list is found by fragment type; both tabs used here hold it under the id
        // rvMatches.
        for (android.support.v4.app.Fragment tab : profile.getSupportFragmentManager().getFragments()) {
            if (tabType.isInstance(tab)) found = tab.getView().findViewById(R.id.rvMatches);
        }
        final android.support.v7.widget.RecyclerView list = found;
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // Kept for an identity comparison: a new adapter after the filter shows the list was
        // reloaded.
        final Object unfiltered = list.getAdapter();
        ((android.support.v7.widget.Toolbar) profile.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter).getActionView().performClick();
        TestSupport.waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        // RESULT_OK with an empty intent applies the filter with nothing chosen.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent());
        // Waits for the new adapter to have at least one row; a click earlier would land on the
        // old list or on nothing.
        TestSupport.waitUntil(() -> list.getAdapter() != unfiltered && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The caller checks which activities the tap started and that only one was started.
        return profile;
    }
}
