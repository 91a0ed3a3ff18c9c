/*
 * Opens the types-of-wickets screen for a bowler, using the extras the live insights screen sends,
 * and checks the pie and its total caption against the server's "all" list. setUp registers player
 * 52's answer, and the empty-case test registers its own for player 53.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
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

/**
 * The types-of-wickets drill-down a bowler's card opens (the live insights screen's extras):
 * the pie holds one slice a dismissal type the server lists, and the total counts them all.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTypesOfWicketsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // The counts are Bowled 3, Caught 2 and Run out 0. The zero-count type gets no slice, so
        // there are two slices and a total of 3 + 2 = 5.
        server.answer("GET", "/api/v1/insights/get-player-bowler-types-of-wickets/52", "{\"status\":true,\"data\":{\"all\":["
                + "{\"dismisstype_type\":\"Bowled\",\"total_wickets\":3},"
                + "{\"dismisstype_type\":\"Caught\",\"total_wickets\":2},"
                + "{\"dismisstype_type\":\"Run out\",\"total_wickets\":0}],\"LHB\":[],\"RHB\":[]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheWicketTypes() throws Exception {
        // With these extras the screen requests the bowler path for player 52, as the lastRequest
        // check below confirms.
        Intent open = new Intent(NorviRex.getInstance(), PlayerTypesOfWicketsActivityKt.class)
                .putExtra("playerId", 52).putExtra("teamId", -1).putExtra("playerName", "Dev Joshi")
                .putExtra("isBatsman", false).putExtra("ball_type", "LEATHER").putExtra("match_inning", 1);
        final PlayerTypesOfWicketsActivityKt screen = Robolectric.buildActivity(PlayerTypesOfWicketsActivityKt.class, open).setup().get();
        final PieChart chart = screen.findViewById(R.id.chartTypeOfWicket);
        // The pie gets its data only after the response, so the test waits for it.
        TestSupport.waitUntil(() -> chart.getData() != null);

        assertNotNull(server.lastRequest("/api/v1/insights/get-player-bowler-types-of-wickets/52"));
        // The total is written with a leading space, as " 5".
        assertEquals(" 5", ((TextView) screen.findViewById(R.id.tvTypeOfWicketTotalWickets)).getText().toString());
        // the total says what it counts
        assertEquals("[Total wickets:,  5]", TestSupport.texts(screen.findViewById(R.id.lnrTypeOfWicketNote)).toString());
        IPieDataSet slices = chart.getData().getDataSetByIndex(0);
        // There are only two entries, because the zero-count Run out is left out.
        assertEquals(2, slices.getEntryCount());
        assertEquals("Bowled", slices.getEntryForIndex(0).getLabel());
        assertEquals("Caught", slices.getEntryForIndex(1).getLabel());
    }

    /** A bowler with no wickets yet: no total is captioned under the empty pie. */
    @Test
    public void noWicketsShowNoTotal() throws Exception {
        // Player 53 has no dismissals in any list.
        server.answer("GET", "/api/v1/insights/get-player-bowler-types-of-wickets/53", "{\"status\":true,\"data\":{\"all\":[],\"LHB\":[],\"RHB\":[]}}");
        Intent open = new Intent(NorviRex.getInstance(), PlayerTypesOfWicketsActivityKt.class)
                .putExtra("playerId", 53).putExtra("teamId", -1).putExtra("playerName", "Om Pai")
                .putExtra("isBatsman", false).putExtra("ball_type", "LEATHER").putExtra("match_inning", 1);
        final PlayerTypesOfWicketsActivityKt screen = Robolectric.buildActivity(PlayerTypesOfWicketsActivityKt.class, open).setup().get();
        // With nothing to show the legend is hidden, and waiting for that marks the response as
        // handled.
        TestSupport.waitUntil(() -> screen.findViewById(R.id.chartTypeOfWicketLegend).getVisibility() == View.GONE);
        // The total note is hidden too, instead of showing a zero.
        assertEquals(View.GONE, screen.findViewById(R.id.lnrTypeOfWicketNote).getVisibility());
    }
}
