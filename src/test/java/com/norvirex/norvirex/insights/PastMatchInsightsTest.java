/*
 * Drives the past-match insights screen through Robolectric against a local server that returns
 * canned JSON for each path, then reads the views back to check what each card shows. setUp
 * registers match 21's extras-given answer, and the match-21 tests wait on it. A test that needs
 * another card registers that card's path before opening the screen, because the screen makes its
 * requests while it is being set up. Most tests first wait for the extras chart to fill, as a sign
 * the screen has loaded. They then scroll to the card under test and wait again, because the cards
 * fill after their responses arrive.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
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
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A bought past match's insights (the Intent the purchase screen sends, match_id) open on the
 * bowling cards: the extras-given card shows its title, both teams, one bar set a team and its
 * statement cards from the server's data.
 */
@RunWith(RobolectricTestRunner.class)
public class PastMatchInsightsTest {
    /**
     * A new server is made in each setUp and stopped in tearDown, and each test adds its own
     * answers to it before opening the screen.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Signing in comes before the screen is built, so the session exists when the screen makes
        // its first requests.
        TestSupport.signIn(0, 1);
        // In match 21, team 5 (team A) gives 7 wides, 2 no balls, 1 bye, 3 leg byes and 0 penalty,
        // and team 6 gives 4, 1, 0, 2 and 5. The five axis labels fix the order of each team's
        // bars, and the statement carries bold markup.
        server.answer("GET", "/api/v1/insights/match/get-extras-given-in-an-innings/21", "{\"status\":true,\"data\":{"
                + "\"match_info\":{\"match_id\":21,\"inning\":2,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                + "\"graph_config\":{\"name\":\"Extras given\",\"x_axis_text\":\"Extra type\",\"y_axis_text\":\"Runs\","
                + "\"axis_text\":[\"Wides\",\"No balls\",\"Byes\",\"Leg byes\",\"Penalty\"],\"color\":[\"#FF0000\",\"#0000FF\"]},"
                + "\"graph_data\":[{\"team_id\":5,\"inning\":1,\"wides\":7,\"no_balls\":2,\"byes\":1,\"leg_byes\":3,\"penalty\":0},"
                + "{\"team_id\":6,\"inning\":2,\"wides\":4,\"no_balls\":1,\"byes\":0,\"leg_byes\":2,\"penalty\":5}],"
                + "\"statement\":[\"<b>Lake Lions</b> gave 13 extras\"]}}");
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's setUp start its own server.
        server.stop();
    }

    /** Opens a bought past match's insights with the Intent the purchase screen sends. */
    private static PastMatchInsightActivityKT openInsights(int matchId) {
        // match_id goes in as an int extra, and the screen builds each card's path from it: 21
        // gives .../get-extras-given-in-an-innings/21.
        Intent open = new Intent(NorviRex.getInstance(), PastMatchInsightActivityKT.class).putExtra("match_id", matchId);
        // setup() takes the activity through its lifecycle to resume, so the screen has sent its
        // requests before any view is read.
        return Robolectric.buildActivity(PastMatchInsightActivityKT.class, open).setup().get();
    }

    @Test
    public void showsTheExtrasGivenCard() throws Exception {
        final PastMatchInsightActivityKT screen = openInsights(21);
        final BarChart chart = screen.findViewById(R.id.chartExtraRunGiven);
        // The chart fills only after the response is handled, so the test polls until both teams'
        // data sets are present instead of reading right after setup.
        TestSupport.waitUntil(() -> chart.getData() != null && chart.getData().getDataSetCount() == 2);

        // Confirms the screen requested the extras path built from the Intent's match id.
        assertNotNull(server.lastRequest("/api/v1/insights/match/get-extras-given-in-an-innings/21"));
        assertEquals("Extras given", ((TextView) screen.findViewById(R.id.tvExtraGivenTitle)).getText().toString());
        assertEquals("Lake Lions", ((TextView) screen.findViewById(R.id.tvExtraGivenA)).getText().toString());
        assertEquals("Fort Falcons", ((TextView) screen.findViewById(R.id.tvExtraGivenB)).getText().toString());
        BarData bars = chart.getData();
        // Data set 0 holds team 5's bars in axis order, so entry 0 is its 7 wides. Data set 1
        // holds team 6's bars, and entry 4 (the fifth label, Penalty) holds its 5 penalty runs.
        assertEquals(7f, bars.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(5f, bars.getDataSetByIndex(1).getEntryForIndex(4).getY(), 0f);
        // The statement list fills on its own, so it gets its own wait; its text must appear
        // without the <b> tags.
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.recycleStatementExtraGiven)).contains("Lake Lions gave 13 extras"));
    }

    /** The match's teams, scores, overs and result head the cards. */
    @Test
    public void showsTheMatchScore() throws Exception {
        // The score card has its own path, registered before the screen opens because the screen
        // requests it on load.
        server.answer("GET", "/api/v1/insights/match/get-match-score/21", "{\"status\":true,\"data\":{\"match_id\":21,\"match_inning\":1,"
                + "\"match_summary\":\"Lake Lions won by 12 runs\",\"team_a\":{\"id\":5,\"name\":\"Lake Lions\",\"summary\":\"150/6\",\"overs_played\":\"20.0\"},"
                + "\"team_b\":{\"id\":6,\"name\":\"Fort Falcons\",\"summary\":\"138/9\",\"overs_played\":\"19.4\"}}}");
        final PastMatchInsightActivityKT screen = openInsights(21);
        // Waiting on the result line shows the score response has been applied before the other
        // score fields are read.
        TestSupport.waitUntil(() -> "Lake Lions won by 12 runs".equals(((TextView) screen.findViewById(R.id.tvMatchSummary)).getText().toString()));

        assertEquals("Lake Lions", ((TextView) screen.findViewById(R.id.tvTeamAName)).getText().toString());
        assertEquals("150/6", ((TextView) screen.findViewById(R.id.tvTeamAScore)).getText().toString());
        assertEquals("Fort Falcons", ((TextView) screen.findViewById(R.id.tvTeamBName)).getText().toString());
        // overs_played "19.4" is expected wrapped in brackets.
        assertEquals("(19.4)", ((TextView) screen.findViewById(R.id.tvTeamBOvers)).getText().toString());
    }

    /** When the server answers an error for a card (no data for match 22), the card is hidden with its share button. */
    @Test
    public void aCardWithoutDataHidesItsShareButton() throws Exception {
        // No answer is registered for match 22, so the card's request gets an error response.
        final PastMatchInsightActivityKT screen = openInsights(22);
        TestSupport.waitUntil(() -> screen.findViewById(R.id.cardExtraGiven).getVisibility() == View.GONE);

        // isShown is false when the view or any ancestor is not visible, so hiding the card also
        // hides its share button.
        assertFalse(screen.findViewById(R.id.ivShareExtraGiven).isShown());
    }

    /** Scrolled fully into view (on a screen tall enough for it), the boundaries card shows each over's balls, total, bowler and statement. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void boundariesInAnOverCardShowsItsOvers() throws Exception {
        // Team 5 bowls over 1: ball 0.1 goes for 4 and ball 0.2 for 6. The card should show those
        // runs, total_runs 14 as sent, "Over 1" from current_over, and the bowler's name.
        server.answer("GET", "/api/v1/insights/match/get-boundaries-given-on-first-or-last-ball-in-over/21", "{\"status\":true,\"data\":{"
                + "\"match_info\":{\"match_id\":21,\"inning\":1,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                + "\"graph_config\":{\"name\":\"Boundaries in an over\"},\"graph_data\":[{\"team_id\":5,\"inning\":1,\"bowler_name\":[\"Eshan Roy\"],"
                + "\"total_runs\":14,\"over_data\":[{\"ball\":\"0.1\",\"run\":4,\"current_over\":1},{\"ball\":\"0.2\",\"run\":6,\"current_over\":1}]}],"
                + "\"statement\":[\"<b>Lake Lions</b> hit 2 boundaries\"]}}");
        final PastMatchInsightActivityKT screen = openInsights(21);
        // The filled extras chart marks the screen as loaded before the test scrolls.
        TestSupport.waitUntil(() -> ((BarChart) screen.findViewById(R.id.chartExtraRunGiven)).getData() != null);
        // The card is brought on screen before it is checked; the 2400dp-tall qualifier gives it
        // room to come fully into view.
        TestSupport.scrollTo(screen, R.id.layBoundariesInOver);
        TestSupport.waitUntil(() -> TestSupport.texts(screen.findViewById(R.id.cardBoundariesInOver)).containsAll(
                Arrays.asList("4", "6", "14", "Over 1", "Eshan Roy", "Lake Lions hit 2 boundaries")));
    }

    /** Scrolled into view, the types of wickets card lists each dismissal type once in its legend, though both teams had it. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void typesOfWicketsLegendListsEachTypeOnce() throws Exception {
        // Bowled appears twice, for team 5 (2) and team 6 (1), and Caught once, for team 6. That
        // gives three entries but only two distinct types.
        server.answer("GET", "/api/v1/insights/match/get-types-of-wickets-in-an-innings/21", "{\"status\":true,\"data\":{"
                + "\"match_info\":{\"match_id\":21,\"inning\":1,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                + "\"graph_config\":{\"name\":\"Types of wickets\",\"color\":[\"#FF0000\",\"#00FF00\"]},\"graph_data\":["
                + "{\"team_id\":5,\"inning\":1,\"dismiss_type_id\":1,\"dismiss_type\":\"Bowled\",\"total_count\":2},"
                + "{\"team_id\":6,\"inning\":2,\"dismiss_type_id\":1,\"dismiss_type\":\"Bowled\",\"total_count\":1},"
                + "{\"team_id\":6,\"inning\":2,\"dismiss_type_id\":2,\"dismiss_type\":\"Caught\",\"total_count\":3}],\"statement\":[]}}");
        final PastMatchInsightActivityKT screen = openInsights(21);
        TestSupport.waitUntil(() -> ((BarChart) screen.findViewById(R.id.chartExtraRunGiven)).getData() != null);
        TestSupport.scrollTo(screen, R.id.layTypeOfWickets);
        final android.support.v7.widget.RecyclerView legend = screen.findViewById(R.id.recycleTypeOfWicketLegend);
        // The legend RecyclerView lays out its rows later, so the test waits for a first child
        // before counting.
        TestSupport.waitUntil(() -> legend.getChildCount() > 0);

        // one row a type: Bowled, Caught
        assertEquals(2, legend.getAdapter().getItemCount());
        // Bowled is the first type in the server's order and is expected in the first row.
        assertEquals("Bowled", TestSupport.texts(legend).get(0));
    }

    /** Scrolled into view, the best bowlers card lists each team's bowlers with their figures, and no wagon-wheel or wicket-types link it doesn't open. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void bestBowlersCardShowsFiguresWithoutDeadLinks() throws Exception {
        // There is one team-5 bowler, and the card builds one figures line from overs, maidens,
        // total_runs, wickets, 0s, 4s, 6s and economy_rate.
        server.answer("GET", "/api/v1/insights/match/get-best-bowling-performance-in-an-innings/21", "{\"status\":true,\"data\":{"
                + "\"match_info\":{\"match_id\":21,\"inning\":1,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"},"
                + "\"graph_config\":{\"name\":\"Best bowlers\"},\"graph_data\":[{\"team_id\":5,\"inning\":1,\"player_id\":52,\"player_name\":\"Dev Joshi\","
                + "\"is_player_pro\":0,\"overs\":\"4\",\"maidens\":1,\"total_runs\":20,\"wickets\":\"3\",\"0s\":12,\"4s\":1,\"6s\":0,\"economy_rate\":\"5.00\"}],\"statement\":[]}}");
        final PastMatchInsightActivityKT screen = openInsights(21);
        TestSupport.waitUntil(() -> ((BarChart) screen.findViewById(R.id.chartExtraRunGiven)).getData() != null);
        // Team 5 is team A, so this bowler's row is expected in cardTeamABestBatsman, inside
        // layBestBatsman.
        TestSupport.scrollTo(screen, R.id.layBestBatsman);
        final View card = screen.findViewById(R.id.cardTeamABestBatsman);
        // The card fills after scrolling, so the test waits for the bowler's name before reading
        // the figures.
        TestSupport.waitUntil(() -> TestSupport.texts(card).contains("Dev Joshi"));

        java.util.List<String> shown = TestSupport.texts(card);
        // Passing shown as the message prints every text on failure. The expected line joins each
        // "Label: value" pair with " | ".
        assertTrue(shown.toString(), shown.contains("Ov: 4 | M: 1 | R: 20 | W: 3 | 0s: 12 | 4s: 1 | 6s: 0 | Eco: 5.00"));
        // Neither link label may appear anywhere on this card.
        assertFalse(shown.toString(), shown.contains("Wagon Wheel") || shown.contains("Type of wickets"));
    }

    /** Scrolled into view, the best five overs card names each team over its own overs, though the server lists team B's first. */
    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void bestFiveOversNameEachTeamOverItsOwnOvers() throws Exception {
        // setUp registers no answers for match 23, so its extras are registered here too, because
        // the test waits on that chart before scrolling.
        String info = "\"match_info\":{\"match_id\":23,\"inning\":1,\"team_a_id\":5,\"team_a_name\":\"Lake Lions\",\"team_b_id\":6,\"team_b_name\":\"Fort Falcons\"}";
        server.answer("GET", "/api/v1/insights/match/get-extras-given-in-an-innings/23", "{\"status\":true,\"data\":{" + info
                + ",\"graph_config\":{\"name\":\"Extras given\",\"axis_text\":[],\"color\":[\"#FF0000\",\"#0000FF\"]},\"graph_data\":["
                + "{\"team_id\":5,\"inning\":1,\"wides\":7,\"no_balls\":2,\"byes\":1,\"leg_byes\":3,\"penalty\":0},"
                + "{\"team_id\":6,\"inning\":2,\"wides\":4,\"no_balls\":1,\"byes\":0,\"leg_byes\":2,\"penalty\":5}],\"statement\":[]}}");
        // Team 6 (team B) comes first with slot 6-10, and team 5 (team A) comes second with 1-5.
        // The assertions expect slots to be matched to teams by team_id, not by their position in
        // the list.
        server.answer("GET", "/api/v1/insights/match/get-best-bowling-five-overs/23", "{\"status\":true,\"data\":{" + info
                + ",\"graph_config\":{\"name\":\"Best five overs\"},\"graph_data\":["
                + "{\"team_id\":6,\"inning\":1,\"slot\":\"6-10\",\"runs\":20,\"wicket\":3,\"0s\":15,\"4s\":1,\"6s\":0,\"batsmen_list\":[],\"bowlers_list\":[\"Dev Joshi\"]},"
                + "{\"team_id\":5,\"inning\":2,\"slot\":\"1-5\",\"runs\":25,\"wicket\":1,\"0s\":10,\"4s\":2,\"6s\":1,\"batsmen_list\":[],\"bowlers_list\":[\"Tara Sen\"]}],\"statement\":[]}}");
        final PastMatchInsightActivityKT screen = openInsights(23);
        TestSupport.waitUntil(() -> ((BarChart) screen.findViewById(R.id.chartExtraRunGiven)).getData() != null);
        TestSupport.scrollTo(screen, R.id.layBestFiveOver);
        final TextView teamAOvers = screen.findViewById(R.id.tvBestFiveTeamAOv);
        // The team A overs text starts out empty, so any text in it means the card has been bound.
        TestSupport.waitUntil(() -> teamAOvers.getText().length() > 0);

        // team_a_id 5 is Lake Lions, so team A's title and its slot 1-5 come from the second list
        // entry.
        assertEquals("For Lake Lions", ((TextView) screen.findViewById(R.id.tvTeamABestFiveOverTitle)).getText().toString());
        assertEquals("1-5", teamAOvers.getText().toString());
        assertEquals("For Fort Falcons", ((TextView) screen.findViewById(R.id.tvTeamBBestFiveOverTitle)).getText().toString());
        // Team B gets the first entry's slot, 6-10.
        assertEquals("6-10", ((TextView) screen.findViewById(R.id.tvBestFiveTeamBOv)).getText().toString());
    }
}
