/*
 * Opens a bowler's types-of-wickets activity for player 52 against one answer that holds all, LHB
 * and RHB dismissal lists. The tests check how choosing a filter redraws the pie, the total and
 * the filter count. openDevsWicketTypes builds the screen and waits for both the pie's data and
 * the menu's txtCount view. pickFilter then opens the dialog through txtCount's parent, taps one
 * option by position, presses Done and returns that option's label, so each test can confirm it
 * picked the intended filter. The tests also cover the empty RHB case and the dialog's Reset
 * button.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
 * The filters' effect on a chart: on a bowler's types of wickets, choosing "Left Handed Batsmen"
 * in the filter dialog redraws the pie with only the server's LHB dismissals, and the total follows;
 * a filter with no dismissals hides the total and clears the pie.
 */
@RunWith(RobolectricTestRunner.class)
public class TypesOfWicketsFilterTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(1, 1);
        // all has two types (3 bowled, 2 caught) for 5 wickets, LHB has only the 2 caught, and RHB
        // is empty, which gives the full, reduced and empty cases the tests walk through.
        server.answer("GET", "/api/v1/insights/get-player-bowler-types-of-wickets/52", "{\"status\":true,\"data\":{"
                + "\"all\":[{\"dismisstype_type\":\"Bowled\",\"total_wickets\":3},{\"dismisstype_type\":\"Caught\",\"total_wickets\":2}],"
                + "\"LHB\":[{\"dismisstype_type\":\"Caught\",\"total_wickets\":2}],"
                + "\"RHB\":[]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Bowler Dev Joshi's types of wickets, with the pie drawn. */
    private static PlayerTypesOfWicketsActivityKt openDevsWicketTypes() throws Exception {
        // The player id 52 must match the path of the registered answer; the other extras are the
        // values the screen reads on opening.
        Intent open = new Intent(NorviRex.getInstance(), PlayerTypesOfWicketsActivityKt.class)
                .putExtra("playerId", 52).putExtra("teamId", -1).putExtra("playerName", "Dev Joshi")
                .putExtra("isBatsman", false).putExtra("ball_type", "LEATHER").putExtra("match_inning", 1);
        final PlayerTypesOfWicketsActivityKt screen = Robolectric.buildActivity(PlayerTypesOfWicketsActivityKt.class, open).setup().get();
        final PieChart chart = screen.findViewById(R.id.chartTypeOfWicket);
        // txtCount is in the activity's menu, so it is looked up through the decor view and may
        // exist only after the menu is built; both it and the pie's data must be present before a
        // filter can be picked.
        TestSupport.waitUntil(() -> chart.getData() != null
                && screen.getWindow().getDecorView().findViewById(R.id.txtCount) != null);
        return screen;
    }

    @Test
    public void leftHandedFilterRedrawsThePieWithTheirWicketsOnly() throws Exception {
        final PlayerTypesOfWicketsActivityKt screen = openDevsWicketTypes();
        final PieChart chart = screen.findViewById(R.id.chartTypeOfWicket);
        // Unfiltered, the pie has one slice for each type in all: Bowled and Caught.
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());

        // Option 1 must be the left-handed filter; the label check guards against a wrong
        // position.
        assertEquals("Left Handed Batsmen", pickFilter(screen, 1));
        // The redraw follows Done asynchronously, so the test waits for the slice count to drop
        // from 2 to 1.
        TestSupport.waitUntil(() -> chart.getData().getDataSetByIndex(0).getEntryCount() == 1);

        IPieDataSet slices = chart.getData().getDataSetByIndex(0);
        assertEquals("Caught", slices.getEntryForIndex(0).getLabel());
        assertEquals(2f, slices.getEntryForIndex(0).getValue(), 0f);
        // The total is written with a leading space; the LHB sum is 2.
        assertEquals(" 2", ((TextView) screen.findViewById(R.id.tvTypeOfWicketTotalWickets)).getText().toString());
        // With one filter chosen, the menu count reads 1.
        assertEquals("1", ((TextView) screen.getWindow().getDecorView().findViewById(R.id.txtCount)).getText().toString());

        // the server has no wickets against right-handed batsmen: the total goes with its note
        assertEquals("Right Handed Batsmen", pickFilter(screen, 2));
        // RHB is an empty list, so the note row must go.
        TestSupport.waitUntil(() -> screen.findViewById(R.id.lnrTypeOfWicketNote).getVisibility() == View.GONE);
        assertFalse(screen.findViewById(R.id.tvTypeOfWicketTotalWickets).isShown());
        // and the left-handed slices and their legend do not stay on screen under it
        assertNull(chart.getData());
        assertEquals(View.GONE, screen.findViewById(R.id.chartTypeOfWicketLegend).getVisibility());
    }

    @Test
    public void theFilterDialogsResetButtonSaysResetAndBringsBackAllWickets() throws Exception {
        final PlayerTypesOfWicketsActivityKt screen = openDevsWicketTypes();
        final PieChart chart = screen.findViewById(R.id.chartTypeOfWicket);
        pickFilter(screen, 1);
        TestSupport.waitUntil(() -> chart.getData().getDataSetByIndex(0).getEntryCount() == 1);

        // the dialog's left button drops the filter: it must not read "Cancel"
        ((View) screen.getWindow().getDecorView().findViewById(R.id.txtCount).getParent()).performClick();
        TestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null
                && ((InsightsFilterDialog2) screen.getSupportFragmentManager().findFragmentByTag("fragment_alert")).getView() != null);
        // btnCancel is the id of the left button; its text must be Reset.
        TextView reset = ((InsightsFilterDialog2) screen.getSupportFragmentManager().findFragmentByTag("fragment_alert")).getView().findViewById(R.id.btnCancel);
        assertEquals("Reset", reset.getText().toString());
        // Reset must bring back both slices of all, which is why the wait checks for 2 entries.
        reset.performClick();
        TestSupport.waitUntil(() -> chart.getData() != null && chart.getData().getDataSetByIndex(0).getEntryCount() == 2);
    }

    /** Opens the filter from its menu count, picks the option at this place and returns its label. */
    private static String pickFilter(PlayerTypesOfWicketsActivityKt screen, int place) throws Exception {
        ((View) screen.getWindow().getDecorView().findViewById(R.id.txtCount).getParent()).performClick();
        TestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null
                && ((InsightsFilterDialog2) screen.getSupportFragmentManager().findFragmentByTag("fragment_alert")).getView() != null);
        // The same dialog is found by the fragment_alert tag that the other screens' dialogs use.
        View dialog = ((InsightsFilterDialog2) screen.getSupportFragmentManager().findFragmentByTag("fragment_alert")).getView();
        RecyclerView options = dialog.findViewById(R.id.rvFilters);
        // The first text inside the option row is its label.
        String label = TestSupport.texts(options.getChildAt(place)).get(0);
        options.getChildAt(place).performClick();
        // Done closes the dialog with the choice; the callers then wait for the redraw.
        dialog.findViewById(R.id.btnDone).performClick();
        return label;
    }
}
