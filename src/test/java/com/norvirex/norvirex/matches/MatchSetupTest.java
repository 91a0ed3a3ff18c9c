package com.norvirex.norvirex.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.MatchesActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.City;
import com.norvirex.norvirex.model.Match;
import com.norvirex.norvirex.model.MatchScore;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.TeamPlayerMapping;
import com.norvirex.norvirex.scorecard.MatchScoreCardActivity;
import com.norvirex.norvirex.scorecard.ScoringTestData;
import com.norvirex.stub.server.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A new match from the Matches screen: an individual match with two teams and their squads
 * is created on the server, a tournament's scorer picks the tournament and round first; a created
 * match goes through the toss and the choice of openers and bowler into live scoring, storing the
 * innings and the batting and bowling rows on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchSetupTest {
    /**
     * Started anew before each test and stopped after it. Tests add their own answers to it, and
     * read back the requests it saw through lastRequest and requests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The scoring fixtures supply and start the server. The two answers that follow serve the
        // toss and innings-start updates, which the toss and scoring tests send without
        // registering them again.
        server = ScoringTestData.startServer();
        server.answer("PUT", "/api/v1/match/update-toss-details", "{\"status\":true,\"data\":{\"match_score_sync_ball\":2}}");
        server.answer("PUT", "/api/v1/match/set-match-start-inning", "{\"status\":true,\"data\":{}}");
    }

    @After
    public void tearDown() {
        // Stopping the server after every test keeps one test's answers and requests from reaching
        // the next.
        server.stop();
    }

    @Test
    public void tossAndOpenersStartScoring() throws Exception {
        // The stored match is passed to the toss screen in its extras, so the toss state set on it
        // reaches the screen.
        Match match = ScoringTestData.storeMatch();
        final TossActivity tossActivity = openToss(match);

        // Tapping the first team's panel makes Lions the toss winner, which the check on the
        // toss-winner id 101 below confirms.
        tossActivity.findViewById(R.id.rel_teamA).performClick();
        ScoringTestData.waitUntil(() -> true);
        tossActivity.findViewById(R.id.rel_child_bat).performClick();
        ScoringTestData.waitUntil(() -> true);
        // Play sends the toss update and opens the innings screen. The wait ends once a start is
        // queued on the shadow.
        tossActivity.findViewById(R.id.btnPlay).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(tossActivity).peekNextStartedActivity() != null);

        // Only checks that the toss body holds the bat choice. The two tests below parse the body
        // for exact fields.
        assertTrue(server.lastRequest("/api/v1/match/update-toss-details").body.contains("\"bat\""));
        ArrayList<MatchScore> scores = NorviRex.cache.getMatchScores(ScoringTestData.MATCH_ID);
        // The toss stores two score rows for the match in the local cache before the innings
        // screen opens.
        assertEquals(2, scores.size());
        assertEquals(101, NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID).getFkTossWonTeamID());
        // Lions won the toss and chose to bat, so the same team id, 101, is both toss winner and
        // bat-first side.
        assertEquals(101, NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID).getFkBatFirstTeamID());

        Intent innings = shadowOf(tossActivity).getNextStartedActivity();
        assertEquals(StartInningsActivity.class.getName(), innings.getComponent().getClassName());
        // The fixtures pick the openers and bowler on the innings screen, which then starts the
        // scoring screen.
        StartInningsActivity startInnings = ScoringTestData.pickOpenersAndBowler(innings);

        Intent scoring = shadowOf(startInnings).getNextStartedActivity();
        assertEquals(MatchScoreCardActivity.class.getName(), scoring.getComponent().getClassName());
        // The squads are listed by name, so the openers are Arun Das and Bala Iyer, the bowler Eshan Roy.
        assertEquals("SB", NorviRex.cache.getBattingInfoForPlayer(ScoringTestData.MATCH_ID, 101, 1001, 1).getStatus());
        assertEquals("NSB", NorviRex.cache.getBattingInfoForPlayer(ScoringTestData.MATCH_ID, 101, 1002, 1).getStatus());
        assertNotNull(NorviRex.cache.getPlayerBowlingInfo(2001, 102, ScoringTestData.MATCH_ID, 1));

        final MatchScoreCardActivity scoreCard = Robolectric.buildActivity(MatchScoreCardActivity.class, ScoringTestData.parcelled(scoring)).setup().get();
        // Opening the scoring screen sends the innings-start update. The view checks below wait
        // for that request.
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/set-match-start-inning") != null);
        assertEquals("Arun Das", ((TextView) scoreCard.findViewById(R.id.tvStrikerName)).getText().toString());
        assertEquals("Bala Iyer", ((TextView) scoreCard.findViewById(R.id.tvNonStrikerName)).getText().toString());
        // The non-striker's name is painted white: it stays readable only on a background of another colour.
        TextView nonStriker = scoreCard.findViewById(R.id.tvNonStrikerName);
        assertTrue(nonStriker.getBackground() instanceof ColorDrawable && ((ColorDrawable) nonStriker.getBackground()).getColor() != nonStriker.getCurrentTextColor());
        assertEquals("Eshan Roy", ((TextView) scoreCard.findViewById(R.id.tvBowlerName)).getText().toString());
        // A fresh innings reads zero runs for zero wickets.
        assertEquals("0/0", ((TextView) scoreCard.findViewById(R.id.tvRunStatics)).getText().toString());
        assertEquals("Lions vs Tigers", ((TextView) scoreCard.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** A match whose toss Tigers already won keeps Tigers as toss winner: they field, so Lions bat first. */
    @Test
    public void savedTossWonByTeamBIsKept() throws Exception {
        Match match = ScoringTestData.storeMatch();
        // Set before openToss, so the toss screen reads Tigers (102) as the saved winner from the
        // match extra, and the test does not tap a team.
        match.setFkTossWonTeamID(102);
        final TossActivity tossActivity = openToss(match);

        // Only the bowl choice is tapped. The saved winner must survive that, so the request
        // carries 102 and "field".
        tossActivity.findViewById(R.id.rel_child_bowl).performClick();
        ScoringTestData.waitUntil(() -> true);
        tossActivity.findViewById(R.id.btnPlay).performClick();
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/update-toss-details") != null);

        JSONObject sent = new JSONObject(server.lastRequest("/api/v1/match/update-toss-details").body);
        assertEquals(102, sent.getInt("tossWinTeamId"));
        assertEquals("field", sent.getString("electedTo"));
        // The bat-first id stays 0 until the toss answer is handled. The wait ends once it is set,
        // and then it must be the other team: Tigers field, so Lions (101) bat.
        ScoringTestData.waitUntil(() -> NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID).getFkBatFirstTeamID() != 0);
        assertEquals(101, NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID).getFkBatFirstTeamID());
    }

    /** A match whose saved toss Lions won, choosing to bat, goes on with Play alone. */
    @Test
    public void savedBatOrFieldChoiceIsKept() throws Exception {
        Match match = ScoringTestData.storeMatch();
        // Winner, bat-first and field-first are all saved, so Play alone must send the stored
        // choice without a new tap.
        match.setFkTossWonTeamID(101);
        match.setFkBatFirstTeamID(101);
        match.setFkFieldFirstTeamID(102);
        final TossActivity tossActivity = openToss(match);

        tossActivity.findViewById(R.id.btnPlay).performClick();
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/update-toss-details") != null);
        assertEquals("bat", new JSONObject(server.lastRequest("/api/v1/match/update-toss-details").body).getString("electedTo"));
    }

    /** The Matches screen's button, after it has asked which tournaments the user scores for. */
    /** The toss screen of the match between Lions and Tigers, as the match form opens it. */
    private static TossActivity openToss(Match match) throws Exception {
        // The extra names are the ones the match form uses when it opens the toss screen: both
        // teams and the match.
        Intent toss = new Intent(NorviRex.getInstance(), TossActivity.class);
        toss.putExtra("selected_team_a", ScoringTestData.LIONS);
        toss.putExtra("selected_team_b", ScoringTestData.TIGERS);
        toss.putExtra("match", match);
        // The intent is passed through the fixtures' parcelled helper before the activity is built
        // and taken through setup.
        return Robolectric.buildActivity(TossActivity.class, ScoringTestData.parcelled(toss)).setup().get();
    }

    /**
     * Only the Matches screen is built here. Which screen its button opens depends on the
     * tournaments answer the caller registered before.
     */
    private Intent newMatchFromMatches() throws Exception {
        final MatchesActivity matches = Robolectric.buildActivity(MatchesActivity.class,
                new Intent(NorviRex.getInstance(), MatchesActivity.class)).setup().get();
        matches.findViewById(R.id.fabStartMatch).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(matches).peekNextStartedActivity() != null);
        // Robolectric lists every start among the starts for a result too: take it off there, so
        // that the pickers opened next are not mistaken for it.
        shadowOf(matches).getNextStartedActivityForResult();
        return ScoringTestData.parcelled(shadowOf(matches).getNextStartedActivity());
    }

    /** Picks the first team the team selection lists and keeps its whole squad. */
    private static void pickTeam(StartMatchActivityNew form, int teamView) throws Exception {
        // Each one-slot array is handed to ScoringTestData.open, and its element is later given to
        // handBack, so the picker's answer returns to the screen that asked for it.
        ShadowActivity.IntentForResult[] selection = new ShadowActivity.IntentForResult[1];
        ShadowActivity.IntentForResult[] squad = new ShadowActivity.IntentForResult[1];
        form.findViewById(teamView).performClick();
        final TeamSelectionActivity teams = ScoringTestData.open(form, TeamSelectionActivity.class, selection);
        // The main looper is advanced by a second of fake time before the list is polled for its
        // first team row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ScoringTestData.waitUntil(() -> ((RecyclerView) teams.findViewById(R.id.rvTeams)).getChildCount() > 0);
        ((RecyclerView) teams.findViewById(R.id.rvTeams)).getChildAt(0).performClick();
        teams.findViewById(R.id.btnDone).performClick();
        // Done on the team list starts the squad screen for a result. The wait ends once that
        // start is queued.
        ScoringTestData.waitUntil(() -> shadowOf(teams).peekNextStartedActivityForResult() != null);
        final PlayingSquadActivityNew players = ScoringTestData.open(teams, PlayingSquadActivityNew.class, squad);
        // Each team's answer in formWithTwoTeams lists four players, so the wait ends only when
        // the adapter holds more than four items.
        ScoringTestData.waitUntil(() -> ((RecyclerView) players.findViewById(R.id.rvSelectedPlayerInPlayingSquad)).getAdapter().getItemCount() > 4);
        // Skip keeps the whole squad. With four players a side, both teams give eight squad rows
        // in the tests that count them.
        players.findViewById(R.id.btnSkipPlayingSquad).performClick();
        // The squad's answer goes back to the team list first, then the team list answers the
        // form, in the order the screens were opened.
        ScoringTestData.handBack(teams, players, squad[0]);
        ScoringTestData.handBack(form, teams, selection[0]);
    }

    /** The new match form from the Matches screen with Lions and Tigers, their squads, 2 overs and Pune filled in. */
    private StartMatchActivityNew formWithTwoTeams() throws Exception {
        // Pune is written into the local city table, so the city typed into the form later is one
        // the table holds.
        NorviRex.getInstance().getCache().bulkInsert(DatabaseContract.CityMaster.tableName, new ContentValues[]{new City(new JSONObject(
                "{\"pk_cityID\":3,\"fk_stateID\":1,\"fk_countryID\":1,\"cityName\":\"Pune\",\"isActive\":1}")).getContentValue()});
        // An empty tournament list makes the user no tournament's scorer, so the Matches button
        // opens the individual match form.
        server.answer("GET", "/api/v1/tournament/get-tournaments-by-scorer", "{\"status\":true,\"data\":[]}");
        server.answer("GET", "/api/v1/team/get-my-teams", "{\"status\":true,\"data\":["
                + "{\"team_id\":101,\"team_name\":\"Lions\"},{\"team_id\":102,\"team_name\":\"Tigers\"}]}");
        server.answer("GET", "/api/v1/team/get-team-players/101", "{\"status\":true,\"data\":["
                + "{\"player_id\":1001,\"name\":\"Arun Das\"},{\"player_id\":1002,\"name\":\"Bala Iyer\"},"
                + "{\"player_id\":1003,\"name\":\"Chetan Rao\"},{\"player_id\":1004,\"name\":\"Dev Shah\"}]}");
        server.answer("GET", "/api/v1/team/get-team-players/102", "{\"status\":true,\"data\":["
                + "{\"player_id\":2001,\"name\":\"Eshan Roy\"},{\"player_id\":2002,\"name\":\"Farhan Ali\"},"
                + "{\"player_id\":2003,\"name\":\"Gopal Nair\"},{\"player_id\":2004,\"name\":\"Hari Jain\"}]}");
        // Picking team B calls the creation check, Next calls create-match, and the squads follow.
        // The created match id 9001 is the key later used for the no-ball preference.
        server.answer("POST", "/api/v1/match/check-user-can-create-match", "{\"status\":true,\"data\":{}}");
        server.answer("POST", "/api/v1/match/create-match", "{\"status\":true,\"data\":{\"match_id\":9001}}");
        server.answer("POST", "/api/v1/match/add-playing-squad", "{\"status\":true,\"data\":{}}");

        // Not a tournament's scorer: the button leads straight to an individual match.
        Intent opened = newMatchFromMatches();
        assertEquals(StartMatchActivityNew.class.getName(), opened.getComponent().getClassName());
        // Team A is picked before team B because the check for team B is sent against the team
        // already chosen.
        StartMatchActivityNew form = Robolectric.buildActivity(StartMatchActivityNew.class, opened).setup().get();
        pickTeam(form, R.id.cvTeamA);
        pickTeam(form, R.id.cvTeamB);
        ((TextView) form.findViewById(R.id.etOvers)).setText("2");
        ((TextView) form.findViewById(R.id.atCityTown)).setText("Pune");
        // The pickers' starts are listed among the plain starts too: clear them, so that what Next opens is seen.
        while (shadowOf(form).getNextStartedActivity() != null) {
        }
        // The form is returned with both teams, 2 overs and the city filled in, and with no
        // started intents pending.
        return form;
    }

    /** Two players picked, the list pulled to refresh, then one tapped again: he leaves the squad instead of joining it twice. */
    @Test
    public void playerPickedAgainAfterARefreshLeavesTheSquad() throws Exception {
        // Only two players are answered here, so the list is short and its rows sit at fixed child
        // positions.
        server.answer("GET", "/api/v1/team/get-team-players/101", "{\"status\":true,\"data\":["
                + "{\"player_id\":1001,\"name\":\"Arun Das\"},{\"player_id\":1002,\"name\":\"Bala Iyer\"}]}");
        Intent open = new Intent(NorviRex.getInstance(), PlayingSquadActivityNew.class).putExtra("selected_team_name", ScoringTestData.LIONS);
        final PlayingSquadActivityNew players = Robolectric.buildActivity(PlayingSquadActivityNew.class, ScoringTestData.parcelled(open)).setup().get();
        final RecyclerView list = players.findViewById(R.id.rvSelectedPlayerInPlayingSquad);
        ScoringTestData.waitUntil(() -> list.getChildCount() > 2);
        // Two players are picked. After the refresh has fetched the list a second time, one of the
        // same rows is tapped again. If the refresh had lost the picks that tap would add him a
        // second time, but it must remove him: 2 picked minus 1 leaves a squad size of 1.
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        players.onRefresh();
        // Counting requests to the team's players path tells when the refresh has really reached
        // the server, rather than a wait on the first load.
        ScoringTestData.waitUntil(() -> server.requests().stream().filter(r -> r.path.equals("/api/v1/team/get-team-players/101")).count() > 1);
        ScoringTestData.waitUntil(() -> list.getChildCount() > 2);
        list.getChildAt(2).performClick();

        assertEquals(players.getString(R.string.squad_size, 1), ScoringTestData.text(players, R.id.tvSquadSize));
    }

    @Test
    public void newMatchWithTwoTeamsAndSquadsIsCreated() throws Exception {
        StartMatchActivityNew form = formWithTwoTeams();
        assertEquals("Lions", ScoringTestData.text(form, R.id.tvTeamA));
        assertEquals("Tigers", ScoringTestData.text(form, R.id.tvTeamB));
        // The team A card is read as an image view. A drawable on it shows that the chosen team's
        // picture was set.
        assertNotNull(((android.widget.ImageView) form.findViewById(R.id.cvTeamA)).getDrawable());
        // Team B is picked against Lions, which the server must allow.
        assertTrue(server.lastRequest("/api/v1/match/check-user-can-create-match").body.contains("101"));
        ((android.widget.CompoundButton) form.findViewById(R.id.switchNoBallRunCount)).setChecked(false);

        form.findViewById(R.id.btnNext).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        JSONObject sent = new JSONObject(server.lastRequest("/api/v1/match/create-match").body);
        // The team ids are sent as strings, so they are compared as "101" and "102", not as
        // numbers.
        assertEquals("101", sent.getString("teamAId"));
        assertEquals("102", sent.getString("teamBId"));
        assertEquals(TossActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Each picked squad was kept whole: 4 Lions players plus 4 Tigers players give 8 squad
        // rows for the match.
        assertEquals("8", ScoringTestData.query("SELECT count(*) FROM tbl_MatchPlayingSquad WHERE fk_matchID = ?", ScoringTestData.MATCH_ID));
        // no run is counted for a no ball in this match
        assertTrue(AppPreferences.getInstance(form, PrefKeys.DONT_COUNT_NOBALL_RUN).getBoolean("9001", false));
    }

    /** The date is sent as the form shows it and stored in the app's own form, which the day of play and the innings start read. */
    @Test
    public void newMatchIsStoredWithItsDateInTheAppsForm() throws Exception {
        StartMatchActivityNew form = formWithTwoTeams();
        ((TextView) form.findViewById(R.id.etDateOrTime)).setText("2026-05-02 10:30:00");
        form.findViewById(R.id.btnNext).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        // The create request carries the date string exactly as typed.
        assertEquals("2026-05-02 10:30:00", new JSONObject(server.lastRequest("/api/v1/match/create-match").body).getString("matchDatetime"));
        // The stored value keeps the same date and time, with a T between date and time in place
        // of the space.
        assertEquals("2026-05-02T10:30:00", ScoringTestData.query("SELECT matchDateTime FROM tbl_MatchMaster WHERE pk_matchID = ?", ScoringTestData.MATCH_ID));
    }

    /** A match saved for later without the no-ball run is started from its form again, as a resume opens it: the run stays uncounted. */
    @Test
    public void matchSavedForLaterKeepsItsNoBallSetting() throws Exception {
        StartMatchActivityNew form = formWithTwoTeams();
        ((android.widget.CompoundButton) form.findViewById(R.id.switchNoBallRunCount)).setChecked(false);
        // Save for later closes the form. The wait on isFinishing shows that it finished.
        form.findViewById(R.id.btnSaveForLater).performClick();
        ScoringTestData.waitUntil(() -> form.isFinishing());

        // The resume intent carries the match read back from the cache, so any setting it holds
        // comes from storage and not from the first form.
        Intent resume = new Intent(NorviRex.getInstance(), StartMatchActivityNew.class).putExtra("selected_team_a", ScoringTestData.LIONS)
                .putExtra("selected_team_b", ScoringTestData.TIGERS).putExtra("match", NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID));
        StartMatchActivityNew again = Robolectric.buildActivity(StartMatchActivityNew.class, ScoringTestData.parcelled(resume)).setup().get();
        again.findViewById(R.id.btnNext).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        // The second form's Next must keep the run uncounted for match 9001, even though this form
        // never touched the switch.
        assertTrue(AppPreferences.getInstance(again, PrefKeys.DONT_COUNT_NOBALL_RUN).getBoolean("9001", false));
    }

    /** Match officials first creates the match; Next then goes on to the toss with each squad player stored once. */
    @Test
    public void officialsThenNextKeepsEachSquadPlayerOnce() throws Exception {
        StartMatchActivityNew form = formWithTwoTeams();
        // The officials button creates the match first and then opens the officials screen. Next
        // then runs on a match that already exists.
        form.findViewById(R.id.btnMatchOfficial).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(MatchOfficialSelectionActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Removes the remaining queued starts, so the check after Next sees only the screen Next
        // opens.
        while (shadowOf(form).getNextStartedActivity() != null) {
        }

        form.findViewById(R.id.btnNext).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(TossActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Still 8 rows, 4 per team: creating through the officials button and then pressing Next
        // stores no squad player twice.
        assertEquals("8", ScoringTestData.query("SELECT count(*) FROM tbl_MatchPlayingSquad WHERE fk_matchID = ?", ScoringTestData.MATCH_ID));
    }

    /** Match officials lists an official who has no mobile number on record, by name. */
    @Test
    public void officialWithoutANumberIsListed() throws Exception {
        // The official's entry has a name and no mobile number. The screen must still list it by
        // name.
        server.answer("GET", "/api/v1/match/get-match-official/9001", "{\"status\":true,\"data\":[{\"match_official_id\":1,\"name\":\"Ravi Menon\"}]}");
        StartMatchActivityNew form = formWithTwoTeams();
        form.findViewById(R.id.btnMatchOfficial).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The officials screen is built from the intent the form started, the one whose start
        // ended the wait above.
        MatchOfficialSelectionActivity officials = Robolectric.buildActivity(MatchOfficialSelectionActivity.class,
                ScoringTestData.parcelled(shadowOf(form).getNextStartedActivity())).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(officials.findViewById(R.id.rvOfficials)).contains("Ravi Menon"));
    }

    /** A team picked for a new match opens its squad over the team selection, which Android stops once covered: the squad shows its players. */
    @Test
    public void squadOpenedOverTheStoppedTeamSelectionShowsItsPlayers() throws Exception {
        server.answer("GET", "/api/v1/tournament/get-tournaments-by-scorer", "{\"status\":true,\"data\":[]}");
        // One team with two players is enough here. The test is about lifecycle order, not about
        // picking both sides.
        server.answer("GET", "/api/v1/team/get-my-teams", "{\"status\":true,\"data\":[{\"team_id\":101,\"team_name\":\"Lions\"}]}");
        server.answer("GET", "/api/v1/team/get-team-players/101", "{\"status\":true,\"data\":["
                + "{\"player_id\":1001,\"name\":\"Arun Das\"},{\"player_id\":1002,\"name\":\"Bala Iyer\"}]}");
        StartMatchActivityNew form = Robolectric.buildActivity(StartMatchActivityNew.class, newMatchFromMatches()).setup().get();
        form.findViewById(R.id.cvTeamA).performClick();
        ActivityController<TeamSelectionActivity> shown = Robolectric.buildActivity(TeamSelectionActivity.class,
                ScoringTestData.parcelled(shadowOf(form).getNextStartedActivityForResult().intent)).setup();
        final TeamSelectionActivity teams = shown.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ScoringTestData.waitUntil(() -> ((RecyclerView) teams.findViewById(R.id.rvTeams)).getChildCount() > 0);
        ((RecyclerView) teams.findViewById(R.id.rvTeams)).getChildAt(0).performClick();
        teams.findViewById(R.id.btnDone).performClick();
        // Android pauses the team selection, starts the squad over it, and stops the covered selection
        // before the squad's answer comes back
        shown.pause();
        ActivityController<PlayingSquadActivityNew> opened = Robolectric.buildActivity(PlayingSquadActivityNew.class,
                ScoringTestData.parcelled(shadowOf(teams).getNextStartedActivityForResult().intent)).create().start().postCreate(null).resume();
        // The stop comes after the squad has resumed. A selection stopped while the squad's
        // players load must not keep them from showing.
        shown.stop();
        final PlayingSquadActivityNew players = opened.visible().get();
        // The two players answered must appear: more than two adapter items.
        ScoringTestData.waitUntil(() -> ((RecyclerView) players.findViewById(R.id.rvSelectedPlayerInPlayingSquad)).getAdapter().getItemCount() > 2);
    }

    @Test
    public void scheduledMatchBetweenTheTeamsIsPickedAndCreated() throws Exception {
        StartMatchActivityNew form = formWithTwoTeams();
        // Registered after the form is filled, in time for Next. With a scheduled match between
        // teams 101 and 102, Next opens a picker for a result instead of the toss.
        server.answer("GET", "/api/v1/match/upcoming-matches-by-teams/101/102", "{\"status\":true,\"data\":["
                + "{\"match_id\":7001,\"type\":2,\"team_a\":\"Lions\",\"team_b\":\"Tigers\",\"tournament_id\":9,\"tournament_round_id\":5}]}");
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        form.findViewById(R.id.btnNext).performClick();
        ScoringTestData.waitUntil(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        final SelectUpcomingMatchActivity picker = ScoringTestData.open(form, SelectUpcomingMatchActivity.class, started);
        final RecyclerView list = picker.findViewById(R.id.rvMatches);
        ScoringTestData.waitUntil(() -> list.getChildCount() > 0);
        assertTrue(TestSupport.texts(list).contains("Tigers"));

        list.getChildAt(0).performClick();
        // Handing the picker's result back to the form starts the match creation, which the wait
        // then sees.
        ScoringTestData.handBack(form, picker, started[0]);
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/create-match") != null);
        JSONObject sent = new JSONObject(server.lastRequest("/api/v1/match/create-match").body);
        // The id of the picked scheduled match, 7001, goes in the create request, with that
        // match's tournament 9 and round 5 from the answer.
        assertEquals("7001", sent.getString("matchId"));
        // the scheduled match is created in its own tournament and round
        assertEquals(9, sent.getInt("tournamentId"));
        assertEquals(5, sent.getInt("roundId"));
    }

    @Test
    public void scorerSetsUpATournamentMatchFromMatches() throws Exception {
        // A non-empty tournament list makes the user a scorer, so the Matches button opens the
        // tournament and round selection instead of the form.
        server.answer("GET", "/api/v1/tournament/get-tournaments-by-scorer", "{\"status\":true,\"data\":["
                + "{\"tournament_id\":9,\"tournament_name\":\"Summer Cup\"}]}");
        server.answer("GET", "/api/v1/tournament/tournament-rounds/9", "{\"status\":true,\"data\":["
                + "{\"round_id\":5,\"round_name\":\"League\",\"has_group\":0}]}");

        Intent opened = newMatchFromMatches();
        assertEquals(StartMatchSelectionActivity.class.getName(), opened.getComponent().getClassName());
        final StartMatchSelectionActivity choice = Robolectric.buildActivity(StartMatchSelectionActivity.class, opened).setup().get();
        final RecyclerView rounds = choice.findViewById(R.id.recycle_round);
        // The round list is waited on because its rows come from a second request, for tournament
        // 9's rounds.
        ScoringTestData.waitUntil(() -> rounds.getChildCount() > 1);
        assertTrue(TestSupport.texts(choice.findViewById(R.id.recycle_tournament)).contains("Summer Cup"));
        // the tournament has rounds: Next asks for one first
        choice.findViewById(R.id.btn_next).performClick();
        // With no round chosen, Next shows the round error toast and starts nothing.
        assertEquals(choice.getString(R.string.error_select_tournament_round), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choice).getNextStartedActivity());
        // The first row is round 5. After it is chosen, Next opens the match form with the
        // tournament and round ids as extras.
        rounds.getChildAt(0).performClick();
        choice.findViewById(R.id.btn_next).performClick();

        Intent form = shadowOf(choice).getNextStartedActivity();
        assertEquals(StartMatchActivityNew.class.getName(), form.getComponent().getClassName());
        assertEquals(9, form.getIntExtra("tournament_id", 0));
        assertEquals(5, form.getIntExtra("tournament_round_id", 0));
    }

    /** In a two-innings match the drawer's End innings asks to declare; offline the declared innings is stored and the other side bats next. */
    @Test
    public void inningsOfATwoInningsMatchIsDeclared() throws Exception {
        // A scoring screen of a two-innings match, from the fixtures.
        MatchScoreCardActivity scoreCard = ScoringTestData.startScoring(server, 2);
        // With no active network the app sees itself offline, so the declaration is stored
        // locally.
        shadowOf((android.net.ConnectivityManager) scoreCard.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navEndInnings));
        // End innings shows an alert fragment. Its declare option is ticked before the positive
        // button is pressed.
        android.support.v4.app.DialogFragment declare = ScoringTestData.dialog(scoreCard, "fragment_alert");
        ((android.widget.RadioButton) declare.getView().findViewById(R.id.rbDeclareInning)).setChecked(true);
        declare.getView().findViewById(R.id.btnPositive).performClick();
        ScoringTestData.waitUntil(() -> scoreCard.isFinishing());

        // Team 101's score row is marked as declared with 1.
        assertEquals("1", ScoringTestData.query("SELECT isDeclare FROM tbl_MatchScore WHERE fk_matchID = ? AND fk_teamID = 101", ScoringTestData.MATCH_ID));
        // Declaring moves the match on to innings 2.
        assertEquals(2, NorviRex.cache.getMatchById(ScoringTestData.MATCH_ID).getCurrentInning());
        // The finished screen may have queued other starts. The loop skips them until it finds the
        // one flagged as the change of innings.
        Intent next = shadowOf(scoreCard).getNextStartedActivity();
        while (next != null && !next.getBooleanExtra("extra_change_inning", false)) {
            next = shadowOf(scoreCard).getNextStartedActivity();
        }
        assertEquals(StartInningsActivity.class.getName(), next.getComponent().getClassName());
        // The side that did not declare, Tigers, is passed as team_A to the next innings screen,
        // so Tigers bat next.
        assertEquals("Tigers", next.<com.norvirex.norvirex.model.Team>getParcelableExtra("team_A").getName());
    }

    /** Lions 1 and Tigers 6 declare; Lions, declaring at 1 while still 4 behind, lose by an innings and 4 runs. */
    @Test
    public void sideDeclaringBehindInTheThirdInningsLosesByAnInnings() throws Exception {
        MatchScoreCardActivity scoreCard = thirdInningsAfterBothDeclared();
        // Lions add one run. Totals are then Lions 1 + 1 = 2 against Tigers' 6 with Tigers yet to
        // bat again. Declaring leaves Lions 4 behind, which is an innings and 4 runs.
        ScoringTestData.press(scoreCard, R.id.btnOne);
        // The declare helper returns the same scoring screen, on which the end-of-match fragment
        // then appears.
        android.support.v4.app.DialogFragment end = ScoringTestData.dialog(declare(scoreCard), "Dialog Fragment");

        assertEquals("Tigers won by an innings and 4 runs", ((TextView) end.getView().findViewById(R.id.tvResult)).getText().toString());
        end.getView().findViewById(R.id.btnEndMatch).performClick();
        // Ending the match stores the margin text and the winner id, 102 for Tigers, in one row,
        // read here joined by a bar.
        assertEquals("an innings and 4 runs|102", ScoringTestData.query(
                "SELECT winBy || '|' || fk_wonTeamID FROM tbl_MatchMaster WHERE pk_matchID = ?", ScoringTestData.MATCH_ID));
    }

    /** Lions 1 and Tigers 6 declare; Lions reach 5, one behind, and the scorer ends the match with Tigers the winners. */
    @Test
    public void fieldingSideChosenAsWinnerOfATwoInningsMatchWinsByTheMatchLead() throws Exception {
        MatchScoreCardActivity scoreCard = thirdInningsAfterBothDeclared();
        // A four takes Lions to 1 + 4 = 5 against Tigers' 6, one run short.
        ScoringTestData.press(scoreCard, R.id.btnFour);
        // Resetting the dialog shadow makes the later calls to the latest dialog find the
        // end-match dialog and not an older one.
        ShadowDialog.reset();
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navEndMatch));
        // The second choice in the end-match dialog names Tigers, the fielding side, as the
        // winner.
        ShadowDialog.getLatestDialog().findViewById(R.id.viewBatsman2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        android.support.v4.app.DialogFragment end = ScoringTestData.dialog(scoreCard, "Dialog Fragment");
        // The margin is the lead: 6 − 5 = 1 run.
        assertEquals("Tigers won by 1 run", ((TextView) end.getView().findViewById(R.id.tvResult)).getText().toString());
    }

    /** Lions 1 and Tigers 6 declare; Lions, 2 behind Tigers after a maiden, end their innings from the bowler picker and lose by an innings and 4 runs, as from the drawer. */
    @Test
    public void sideEndingItsSecondInningsBehindFromTheBowlerPickerLosesByAnInnings() throws Exception {
        MatchScoreCardActivity third = thirdInningsAfterBothDeclared();
        // One run, then five dots, makes six balls for the over. Lions reach 1 + 1 = 2 against 6,
        // 4 behind.
        ScoringTestData.press(third, R.id.btnOne);
        for (int i = 0; i < 5; i++) {
            ScoringTestData.press(third, R.id.btnZero);
        }
        // The end of the over shows a fragment under the same tag the end-match fragment uses
        // later. Starting the next over opens the bowler picker for a result.
        ScoringTestData.dialog(third, "Dialog Fragment").getDialog().findViewById(R.id.btnStartNextOver).performClick();
        ScoringTestData.waitUntil(() -> true);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        com.norvirex.norvirex.matches.TeamPlayerActivity picker = ScoringTestData.open(third, com.norvirex.norvirex.matches.TeamPlayerActivity.class, started);
        // The bowler picker's menu ends the innings. The radio in its alert picks ending rather
        // than declaring.
        shadowOf(picker).clickMenuItem(R.id.action_end_inning);
        android.support.v4.app.DialogFragment end = ScoringTestData.dialog(picker, "fragment_alert");
        ((android.widget.RadioButton) end.getView().findViewById(R.id.rbEndInning)).setChecked(true);
        end.getView().findViewById(R.id.btnPositive).performClick();
        ScoringTestData.handBack(third, picker, started[0]);

        // The tag is shared with the over-end fragment, so the wait checks the fragment's type
        // rather than its presence.
        ScoringTestData.waitUntil(() -> third.getSupportFragmentManager().findFragmentByTag("Dialog Fragment") instanceof com.norvirex.norvirex.scorecard.EndMatchDialogFragment);
        TextView result = third.getSupportFragmentManager().findFragmentByTag("Dialog Fragment").getView().findViewById(R.id.tvResult);
        // Ending from the picker must give the same result as the drawer: an innings and 4 runs.
        assertEquals("Tigers won by an innings and 4 runs", result.getText().toString());
    }

    /**
     * Farhan Ali takes over Eshan Roy's over and Lions declare before it ends; Tigers bat and declare.
     * In Lions' second innings Farhan Ali bowls the first over: Eshan Roy may bowl the next.
     */
    @Test
    public void bowlerReplacedMidOverInAnEarlierInningsMayBowlNextInALaterOne() throws Exception {
        MatchScoreCardActivity scoreCard = ScoringTestData.startScoring(server, 2);
        ScoringTestData.withoutWagonWheel(scoreCard);
        // The replacement happens after one ball, so the first bowler's over is part-bowled when
        // the second bowler takes it over.
        ScoringTestData.press(scoreCard, R.id.btnOne);
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navReplaceBowler));
        ScoringTestData.pickPlayer(scoreCard, 1);
        // The bowler label shows the replacement chosen at position 1 of the picker.
        assertEquals("Farhan Ali", ScoringTestData.text(scoreCard, R.id.tvBowlerName));
        scoreCard = nextInnings(declare(scoreCard));
        ScoringTestData.press(scoreCard, R.id.btnFour);
        ScoringTestData.press(scoreCard, R.id.btnTwo);
        // Tigers make 4 + 2 = 6 before declaring.
        final MatchScoreCardActivity tigersDeclared = declare(scoreCard);
        ScoringTestData.waitUntil(() -> tigersDeclared.isFinishing());
        Intent next = shadowOf(tigersDeclared).getNextStartedActivity();
        // Skips other queued starts until the one flagged as the change of innings.
        while (!next.getBooleanExtra("extra_change_inning", false)) {
            next = shadowOf(tigersDeclared).getNextStartedActivity();
        }
        final StartInningsActivity startInnings = Robolectric.buildActivity(StartInningsActivity.class, ScoringTestData.parcelled(next)).setup().get();
        ScoringTestData.waitUntil(() -> ((RecyclerView) startInnings.findViewById(R.id.rvBowler)).getChildCount() > 1);
        ((RecyclerView) startInnings.findViewById(R.id.rvStriker)).getChildAt(0).performClick();
        ((RecyclerView) startInnings.findViewById(R.id.rvNonStriker)).getChildAt(1).performClick();
        ((RecyclerView) startInnings.findViewById(R.id.rvBowler)).getChildAt(1).performClick();
        startInnings.findViewById(R.id.btnStartScoring).performClick();
        MatchScoreCardActivity third = Robolectric.buildActivity(MatchScoreCardActivity.class, ScoringTestData.parcelled(shadowOf(startInnings).getNextStartedActivity())).setup().get();
        assertEquals("Farhan Ali", ScoringTestData.text(third, R.id.tvBowlerName));
        // Six dot balls complete the replacement's over in the third innings, so the picker for
        // the next over must leave him out.
        for (int i = 0; i < 6; i++) {
            ScoringTestData.press(third, R.id.btnZero);
        }
        ScoringTestData.dialog(third, "Dialog Fragment").getDialog().findViewById(R.id.btnStartNextOver).performClick();
        ScoringTestData.waitUntil(() -> true);

        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        final TeamPlayerActivity picker = ScoringTestData.open(third, TeamPlayerActivity.class, started);
        ScoringTestData.waitUntil(() -> ((RecyclerView) picker.findViewById(R.id.rvPlayers)).getChildCount() > 0);
        List<String> offered = TestSupport.texts(picker.findViewById(R.id.rvPlayers));
        // The bowler whose over was taken over in the first innings is offered again, since only
        // the bowler of the over just finished is barred.
        assertTrue(offered.toString(), offered.contains("Eshan Roy") && !offered.contains("Farhan Ali"));
    }

    /** Lions make 1 and declare, Tigers make 6 and declare: the scoring screen of Lions' second innings. */
    private MatchScoreCardActivity thirdInningsAfterBothDeclared() throws Exception {
        MatchScoreCardActivity scoreCard = ScoringTestData.startScoring(server, 2);
        ScoringTestData.withoutWagonWheel(scoreCard);
        ScoringTestData.press(scoreCard, R.id.btnOne);
        scoreCard = nextInnings(declare(scoreCard));
        ScoringTestData.press(scoreCard, R.id.btnFour);
        ScoringTestData.press(scoreCard, R.id.btnTwo);
        return nextInnings(declare(scoreCard));
    }

    /** Offline, the side at the crease declares from the drawer's End innings. */
    private static MatchScoreCardActivity declare(MatchScoreCardActivity scoreCard) throws Exception {
        // Switching the network off before each declaration keeps the declaration local, as in the
        // single declaration test.
        shadowOf((android.net.ConnectivityManager) scoreCard.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navEndInnings));
        android.support.v4.app.DialogFragment declare = ScoringTestData.dialog(scoreCard, "fragment_alert");
        ((android.widget.RadioButton) declare.getView().findViewById(R.id.rbDeclareInning)).setChecked(true);
        declare.getView().findViewById(R.id.btnPositive).performClick();
        // The same activity is returned so nextInnings can wait on it and read the starts it
        // queued.
        return scoreCard;
    }

    /** The scoring screen of the next innings, its openers and bowler picked. */
    private static MatchScoreCardActivity nextInnings(MatchScoreCardActivity scoreCard) throws Exception {
        // The scoring screen closes after a declaration. Its queued starts are read only after
        // that.
        ScoringTestData.waitUntil(() -> scoreCard.isFinishing());
        Intent next = shadowOf(scoreCard).getNextStartedActivity();
        // The loop has no null check. It assumes the change-of-innings start is queued among the
        // others.
        while (!next.getBooleanExtra("extra_change_inning", false)) {
            next = shadowOf(scoreCard).getNextStartedActivity();
        }
        StartInningsActivity startInnings = ScoringTestData.pickOpenersAndBowler(next);
        // The innings screen's next start is the new scoring screen, built and taken through
        // setup.
        return Robolectric.buildActivity(MatchScoreCardActivity.class, ScoringTestData.parcelled(shadowOf(startInnings).getNextStartedActivity())).setup().get();
    }

    /** Opens the squads screen from the scoring drawer, with Arun Das and three more in team 101, and waits for its first team's cards. */
    private static MatchTeamActivity openSquadsWhileScoring(MatchScoreCardActivity scoreCard) throws Exception {
        // Four mappings are added one per call for ids 1001 to 1004 (1001 + i for i = 0 to 3) in
        // team 101, so the squads screen has team players to show.
        for (int i = 0; i < 4; i++) {
            NorviRex.cache.insertRows(DatabaseContract.TeamPlayerMapping.tableName, new ContentValues[]{new TeamPlayerMapping(101, 1001 + i, 0, "").getContentValue()});
        }
        NavigationView drawer = scoreCard.findViewById(R.id.nav_view_match_setting);
        // Modify squad in the drawer starts the squads screen, which is built from that start.
        scoreCard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.navModifySquad));
        MatchTeamActivity squads = Robolectric.buildActivity(MatchTeamActivity.class,
                ScoringTestData.parcelled(shadowOf(scoreCard).getNextStartedActivity())).setup().get();
        RecyclerView teamA = squads.findViewById(R.id.layTeamA).findViewById(R.id.rvMatches);
        // More than one card must appear. The first card is the add card and the team's players
        // follow.
        ScoringTestData.waitUntil(() -> teamA.getChildCount() > 1);
        return squads;
    }

    /** The squads screen the scoring drawer opens: a player leaves the playing squad, a new one joins the team and the squad. */
    @Test
    public void playingSquadIsChangedWhileScoring() throws Exception {
        MatchScoreCardActivity scoreCard = ScoringTestData.startScoring(server);
        // The answers are keyed by match 9001, team 101 and player id in the path. Removing and
        // re-adding the first Lions player, and adding the new player 1006, each has its own
        // answer.
        server.answer("POST", "/api/v1/match/remove-player-in-match-playing-squad/9001/101/1001", "{\"status\":true,\"data\":{\"message\":\"Removed\"}}");
        server.answer("POST", "/api/v1/match/add-player-in-match-playing-squad/9001/101/1001/0", "{\"status\":true,\"data\":{\"message\":\"Added\"}}");
        server.answer("POST", "/api/v1/player/add-players-to-team", "{\"status\":true,\"data\":{\"not_added_players\":[],\"already_added_players\":[]}}");
        server.answer("POST", "/api/v1/match/add-player-in-match-playing-squad/9001/101/1006/0", "{\"status\":true,\"data\":{\"message\":\"Added\"}}");
        MatchTeamActivity squads = openSquadsWhileScoring(scoreCard);
        final RecyclerView teamA = squads.findViewById(R.id.layTeamA).findViewById(R.id.rvMatches);

        // The first card adds a player; Arun Das follows and is taken out of the squad.
        ShadowDialog.reset();
        // The player's button asks for confirmation in an alert. The positive button carries out
        // the change.
        teamA.getChildAt(1).findViewById(R.id.btnModify).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal shows in the local squad table as zero rows for player 1001.
        ScoringTestData.waitUntil(() -> "0".equals(ScoringTestData.query(
                "SELECT count(*) FROM tbl_MatchPlayingSquad WHERE fk_matchID = ? AND fk_playerID = 1001", ScoringTestData.MATCH_ID)));
        // After removal the same card's button offers to add the player back.
        assertEquals("Add", ((TextView) teamA.getChildAt(1).findViewById(R.id.btnModify)).getText().toString());
        // Taken back into the squad, Arun Das stays listed once among the team's players.
        ShadowDialog.reset();
        teamA.getChildAt(1).findViewById(R.id.btnModify).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScoringTestData.waitUntil(() -> "1".equals(ScoringTestData.query(
                "SELECT count(*) FROM tbl_MatchPlayingSquad WHERE fk_matchID = ? AND fk_playerID = 1001", ScoringTestData.MATCH_ID)));
        // Re-adding him to the squad leaves a single mapping row for the player in team 101.
        assertEquals("1", ScoringTestData.query("SELECT count(*) FROM tbl_TeamPlayerMapping WHERE fk_teamID = 101 AND fk_playerID = ?", 1001));

        teamA.getChildAt(0).performClick();
        ShadowActivity.IntentForResult add = shadowOf(squads).getNextStartedActivityForResult();
        assertEquals(AddPlayerActivity.class.getName(), add.intent.getComponent().getClassName());
        // A result with a single player under "Selected Player" stands in for the add screen's
        // answer.
        shadowOf(squads).receiveResult(add.intent, Activity.RESULT_OK,
                ScoringTestData.parcelled(new Intent().putExtra("Selected Player", new Player(1006, "Jatin Kale"))));
        ScoringTestData.waitUntil(() -> "1".equals(ScoringTestData.query(
                "SELECT count(*) FROM tbl_MatchPlayingSquad WHERE fk_matchID = ? AND fk_playerID = 1006", ScoringTestData.MATCH_ID)));
        // The team addition sends the new id in a list with the team id as a string, matching the
        // body exactly.
        assertEquals("{\"playerIds\":[1006],\"teamId\":\"101\"}", server.lastRequest("/api/v1/player/add-players-to-team").body);
    }
    /** Two players picked while scoring, one of them already in the team: both join the playing squad. */
    @Test
    public void everyPlayerPickedWhileScoringJoinsTheSquad() throws Exception {
        MatchScoreCardActivity scoreCard = ScoringTestData.startScoring(server);
        // The team answer reports 1006 as already in the team. The test needs him added to the
        // squad anyway.
        server.answer("POST", "/api/v1/player/add-players-to-team", "{\"status\":true,\"data\":{\"not_added_players\":[],\"already_added_players\":[1006]}}");
        server.answer("POST", "/api/v1/match/add-player-in-match-playing-squad/9001/101/1006/0", "{\"status\":true,\"data\":{\"message\":\"Added\"}}");
        server.answer("POST", "/api/v1/match/add-player-in-match-playing-squad/9001/101/1007/0", "{\"status\":true,\"data\":{\"message\":\"Added\"}}");
        MatchTeamActivity squads = openSquadsWhileScoring(scoreCard);
        final RecyclerView teamA = squads.findViewById(R.id.layTeamA).findViewById(R.id.rvMatches);

        teamA.getChildAt(0).performClick();
        ShadowActivity.IntentForResult add = shadowOf(squads).getNextStartedActivityForResult();
        ArrayList<Player> picked = new ArrayList<>();
        picked.add(new Player(1006, "Jatin Kale"));
        picked.add(new Player(1007, "Kunal Sen"));
        // Two players are returned as a list under "player_list", unlike the single player extra
        // in the test above.
        shadowOf(squads).receiveResult(add.intent, Activity.RESULT_OK,
                ScoringTestData.parcelled(new Intent().putParcelableArrayListExtra("player_list", picked)));
        // Both squad requests must reach the server, not just the one for the player who was new
        // to the team.
        ScoringTestData.waitUntil(() -> server.lastRequest("/api/v1/match/add-player-in-match-playing-squad/9001/101/1007/0") != null
                && server.lastRequest("/api/v1/match/add-player-in-match-playing-squad/9001/101/1006/0") != null);
        // Both players show in the local squad table: 2 rows for ids 1006 and 1007.
        ScoringTestData.waitUntil(() -> "2".equals(ScoringTestData.query(
                "SELECT count(*) FROM tbl_MatchPlayingSquad WHERE fk_matchID = ? AND fk_playerID IN (1006, 1007)", ScoringTestData.MATCH_ID)));
    }

    /** A user with no saved players opens Add player: My players says there are none instead of staying blank. */
    @Test
    public void noSavedPlayersShowsTheEmptyMyPlayers() throws Exception {
        // A signed-in user is needed for the My players request to be sent.
        TestSupport.signIn();
        server.answer("GET", "/api/v1/player/get-my-players/", "{\"status\":true,\"data\":[]}");
        Intent intent = new Intent(NorviRex.getInstance(), AddPlayerActivity.class).putExtra("team_name", new com.norvirex.norvirex.model.Team(5, "Deccan Tigers"));
        final AddPlayerActivity add = Robolectric.buildActivity(AddPlayerActivity.class, ScoringTestData.parcelled(intent)).setup().get();
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/player/get-my-players/") != null);
        // A one-slot array lets the loop store the fragment while the lambda below reads it, since
        // a lambda can only capture effectively final locals.
        final MyPlayerFragment[] mine = new MyPlayerFragment[1];
        for (android.support.v4.app.Fragment tab : add.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyPlayerFragment) {
                mine[0] = (MyPlayerFragment) tab;
            }
        }
        // The empty view shows once the empty list has been handled. Its title then carries the
        // no-players text.
        TestSupport.waitUntil(() -> mine[0].getView().findViewById(R.id.viewEmpty).getVisibility() == android.view.View.VISIBLE);
        assertEquals(add.getString(R.string.no_my_player), ((TextView) mine[0].getView().findViewById(R.id.tvTitle)).getText().toString());
    }

    /** A team admin's Add player, My players tab: the players ticked there join the team. */
    @Test
    public void playersPickedFromMyPlayersJoinTheTeam() throws Exception {
        TestSupport.signIn();
        server.answer("GET", "/api/v1/team/get-team-players/5", "{\"status\":true,\"data\":[{\"player_id\":7,\"name\":\"Asha Rao\",\"is_admin\":1}]}");
        // Two answers are registered for the team's players. The first lists only the team admin,
        // the second also the player added below.
        server.answer("GET", "/api/v1/team/get-team-players/5", "{\"status\":true,\"data\":[{\"player_id\":7,\"name\":\"Asha Rao\",\"is_admin\":1},"
                + "{\"player_id\":30,\"name\":\"Kiran Shah\"}]}");
        server.answer("GET", "/api/v1/player/get-my-players/", "{\"status\":true,\"data\":[{\"player_id\":30,\"name\":\"Kiran Shah\"}]}");
        server.answer("POST", "/api/v1/player/add-players-to-team", "{\"status\":true,\"data\":{}}");
        Intent intent = new Intent(NorviRex.getInstance(), TeamProfileActivity.class).putExtra("team_name", new com.norvirex.norvirex.model.Team(5, "Deccan Tigers"));
        TeamProfileActivity squad = Robolectric.buildActivity(TeamProfileActivity.class, ScoringTestData.parcelled(intent)).setup().get();
        RecyclerView team = squad.findViewById(R.id.rvPlayers);
        TestSupport.waitUntil(() -> TestSupport.texts(team).contains("Asha Rao"));
        squad.findViewById(R.id.btnAddPlayer).performClick();
        ShadowActivity.IntentForResult[] toAdd = new ShadowActivity.IntentForResult[1];
        // The add screen started by the team profile is opened for a result. The one-slot array
        // takes the request for handBack.
        AddPlayerActivity add = ScoringTestData.open(squad, AddPlayerActivity.class, toAdd);
        ((android.support.design.widget.TabLayout) add.findViewById(R.id.tabLayoutPlayer)).getTabAt(1).select();
        final RecyclerView mine = add.findViewById(R.id.rvPlayer);
        TestSupport.waitUntil(() -> TestSupport.texts(mine).contains("Kiran Shah"));

        // Ticks the only listed saved player, id 30. The add button of the My players fragment
        // then confirms the pick.
        mine.getChildAt(0).performClick();
        for (android.support.v4.app.Fragment tab : add.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyPlayerFragment) {
                tab.getView().findViewById(R.id.btnAddPlayer).performClick();
            }
        }
        // The add screen's answer goes back to the team profile. The team list then shows the new
        // player.
        ScoringTestData.handBack(squad, add, toAdd[0]);
        TestSupport.waitUntil(() -> TestSupport.texts(team).contains("Kiran Shah"));
        // The team addition names player 30 and team "5" as a string.
        assertEquals("{\"playerIds\":[30],\"teamId\":\"5\"}", server.lastRequest("/api/v1/player/add-players-to-team").body);
    }
}
