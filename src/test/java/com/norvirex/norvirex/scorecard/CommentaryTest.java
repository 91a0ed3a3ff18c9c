package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The commentary tab lists the current innings' balls by over, and filters by wickets and by
 * the innings picked.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentaryTest {
    /**
     * Compared against request.path, with query values read separately through queryParam.
     */
    private static final String PATH = "/api/v1/scorecard/get-commentary/601";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // the summary connects the match's live topics
        MatchTestSupport.bindMqttService(NorviRex.getInstance());
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/601", MatchTestSupport.data("summary_601.json"));
        server.answer("GET", "/api/v1/scorecard/get-scorecard/601", MatchTestSupport.data("scorecard_601.json"));
        server.answer("GET", PATH, MatchTestSupport.data("commentary_501.json"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Scans every recorded request, not only the last, because a later request could hide the one
     * sought. It returns true when a request on PATH has key=value and, if otherKey is given, also
     * otherKey=otherValue on that same request. For example, requested("inning","1","teamId","11")
     * needs both pairs in one request. A missing parameter never matches, and otherValue must be
     * non-null whenever otherKey is.
     */
    private boolean requested(String key, String value, String otherKey, String otherValue) {
        for (StandInServer.Request request : server.requests()) {
            if (request.path.equals(PATH) && value.equals(request.queryParam(key))
                    && (otherKey == null || otherValue.equals(request.queryParam(otherKey)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ballsByOverAndFilters() throws Exception {
        // The pager starts on another tab; the commentary tab is selected next.
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_COMMENTARY);

        // Commentary loads asynchronously, so the test waits for one ball's text before reading
        // the list.
        TestSupport.waitUntil(() -> TestSupport.texts(MatchTestSupport.tab(activity, CommentaryFragment.class))
                .contains("Naik to Kale, SIX over long on"));
        View commentary = MatchTestSupport.tab(activity, CommentaryFragment.class);
        // The over summary row is listed with the balls.
        assertTrue(TestSupport.texts(commentary).contains("End of over 10"));
        // the over's summary and its two balls
        assertEquals(3, ((RecyclerView) commentary.findViewById(R.id.rvMatches)).getAdapter().getItemCount());
        // the current (second) innings is shown first
        assertEquals("2", server.lastRequest(PATH).queryParam("inning"));
        assertEquals("12", server.lastRequest(PATH).queryParam("teamId"));

        ((TabLayout) commentary.findViewById(R.id.tabLayoutCommentary)).getTabAt(1).select();
        // Selecting tab 1 sends the wickets=1 filter on a new commentary request.
        TestSupport.waitUntil(() -> requested("wickets", "1", null, null));

        ((Spinner) commentary.findViewById(R.id.spinnerTeamName)).setSelection(1);
        // Spinner position 1 is the first innings, batted by team 11, and both values must be on
        // the same request.
        TestSupport.waitUntil(() -> requested("inning", "1", "teamId", "11"));
    }

    /** A two-innings match: the innings picker, latest first, names each innings its team's 1st or 2nd. */
    @Test
    public void twoInningsMatchNamesEachInnings() throws Exception {
        // Three innings in all: team 11 bats innings 1 and 3, team 12 bats innings 2. Latest
        // first, the picker reads innings 3 as Deccan Tigers 2nd, innings 2 as Coastal Kings 1st
        // and innings 1 as Deccan Tigers 1st, each ordinal counted within its own team.
        server.answer("GET", "/api/v1/scorecard/get-scorecard/602", "{\"status\":true,\"data\":{\"match_id\":602,\"status\":\"live\",\"current_inning\":3,\"match_inning\":2,"
                + "\"team_a\":{\"id\":11,\"name\":\"Deccan Tigers\",\"innings\":[{\"team_id\":11,\"inning\":1,\"overs_played\":\"61.2\",\"total_run\":210,\"total_wicket\":10},"
                + "{\"team_id\":11,\"inning\":3,\"overs_played\":\"20.0\",\"total_run\":64,\"total_wicket\":2}]},"
                + "\"team_b\":{\"id\":12,\"name\":\"Coastal Kings\",\"innings\":[{\"team_id\":12,\"inning\":2,\"overs_played\":\"70.0\",\"total_run\":245,\"total_wicket\":10}]}}}");
        // The match_id extra overrides pastMatch's, so the tab fetches the 602 paths.
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch().putExtra("match_id", 602)).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_COMMENTARY);
        View commentary = MatchTestSupport.tab(activity, CommentaryFragment.class);
        Spinner innings = commentary.findViewById(R.id.spinnerTeamName);
        // Waits for the adapter to exist and hold all three innings before reading captions.
        TestSupport.waitUntil(() -> innings.getAdapter() != null && innings.getAdapter().getCount() == 3);

        assertEquals("Deccan Tigers 2nd innings", caption(innings, 0));
        assertEquals("Coastal Kings 1st innings", caption(innings, 1));
        assertEquals("Deccan Tigers 1st innings", caption(innings, 2));
    }

    /** A limited-overs match in its first innings: the innings picker shows that innings (it was left blank). */
    @Test
    public void firstInningsOfLimitedOversMatchIsInThePicker() throws Exception {
        // A single-innings match: the current innings and match_inning are both 1, and only team
        // 11 has batted.
        server.answer("GET", "/api/v1/scorecard/get-scorecard/603", "{\"status\":true,\"data\":{\"match_id\":603,\"status\":\"live\",\"current_inning\":1,\"match_inning\":1,"
                + "\"team_a\":{\"id\":11,\"name\":\"Deccan Tigers\",\"innings\":[{\"team_id\":11,\"inning\":1,\"overs_played\":\"6.2\",\"total_run\":50,\"total_wicket\":1}]},"
                + "\"team_b\":{\"id\":12,\"name\":\"Coastal Kings\",\"innings\":[]}}}");
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch().putExtra("match_id", 603)).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_COMMENTARY);
        View commentary = MatchTestSupport.tab(activity, CommentaryFragment.class);
        // The spinner is read once the commentary for 603 has been requested, with no separate
        // wait on the adapter.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/scorecard/get-commentary/603") != null);

        Spinner innings = commentary.findViewById(R.id.spinnerTeamName);
        assertEquals(1, innings.getAdapter().getCount());
        // With one innings per side, the caption is the bare team name with no ordinal, unlike the
        // two-innings match.
        assertEquals("Deccan Tigers", caption(innings, 0));
    }

    /**
     * Asks the adapter for a fresh row at the position (no view to reuse) and reads its tvName, so
     * the text is what the adapter binds rather than what the spinner happens to display.
     */
    private static String caption(Spinner spinner, int position) {
        return ((TextView) spinner.getAdapter().getView(position, null, spinner).findViewById(R.id.tvName)).getText().toString();
    }
}
