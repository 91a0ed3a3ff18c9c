/*
 * Opens the match centre on its analysis tab and checks what GraphFragment puts into its charts
 * after five graph endpoints answer from a local server: match 601 uses data files, and match 602
 * uses JSON written inline. Each test builds ScoreBoardActivity from MatchCentreTest.pastMatch(),
 * switches the pager to TAB_ANALYSIS and waits on the server's request log or on chart data,
 * because loading is asynchronous. Chart contents are read through MPAndroidChart data sets.
 * Private state is reached with ReflectionHelpers, namely the refresh listener, a data set's value
 * formatter and the fragment's wagon wheel data.
 */
package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.WagonWheelData;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The analysis tab fetches the over, partnership, wicket, run-type and wagon-wheel data and
 * hands each to its chart.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchGraphsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // the summary connects the match's live topics
        MatchTestSupport.bindMqttService(NorviRex.getInstance());
        // The summary is fetched alongside the analysis tab, so it gets an answer next to the five
        // graph endpoints.
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/601", MatchTestSupport.data("summary_601.json"));
        server.answer("GET", "/api/v1/graph/get-match-over-summary/601", MatchTestSupport.data("graph_overs_601.json"));
        server.answer("GET", "/api/v1/graph/get-match-partnership-data/601", MatchTestSupport.data("graph_partnerships_601.json"));
        server.answer("GET", "/api/v1/graph/get-match-how-to-out-data/601", MatchTestSupport.data("graph_wickets_601.json"));
        server.answer("GET", "/api/v1/graph/get-match-type-of-run-data/601", MatchTestSupport.data("graph_runs_601.json"));
        server.answer("GET", "/api/v1/graph/get-match-wagon-wheel-data/601", MatchTestSupport.data("graph_wagon_601.json"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the entry count of the chart's first data set and fails if the chart has no data
     * yet; on the Manhattan that is one entry per over.
     */
    private static int entries(View tab, int chartId) {
        Chart<?> chart = tab.findViewById(chartId);
        assertNotNull(chart.getData());
        return chart.getData().getDataSetByIndex(0).getEntryCount();
    }

    @Test
    public void chartsGetTheMatchData() throws Exception {
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_ANALYSIS);
        View tab = MatchTestSupport.tab(activity, GraphFragment.class);
        // Besides the wagon wheel request, the run-type and wicket charts must hold data, since a
        // finished request does not yet mean its chart is filled.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/graph/get-match-wagon-wheel-data/601") != null
                && ((Chart<?>) tab.findViewById(R.id.typeOfRunBarChart)).getData() != null
                && ((Chart<?>) tab.findViewById(R.id.chartWickets)).getData() != null);
        // first innings: two overs on the Manhattan, one partnership, both wicket kinds of the second innings
        assertEquals(2, entries(tab, R.id.chartManhattan));
        assertEquals(1, entries(tab, R.id.chartPartnership));
        // Only the presence of data is checked for the worm, wicket and run-type charts, not their
        // counts.
        assertNotNull(((Chart<?>) tab.findViewById(R.id.chartWorm)).getData());
        assertNotNull(((Chart<?>) tab.findViewById(R.id.chartWickets)).getData());
        assertNotNull(((Chart<?>) tab.findViewById(R.id.typeOfRunBarChart)).getData());
        // the wagon wheel's field regions are labelled
        assertEquals("Third man", ((TextView) tab.findViewById(R.id.tvThirdMan)).getText().toString());
    }

    /** A live match scored without the wagon wheel: a pull to refresh reloads the charts and the refresh spinner stops. */
    @Test
    public void pullToRefreshStopsWithoutWagonWheelShots() throws Exception {
        // Match 602 reuses the 601 summary; only its graph answers differ.
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/602", MatchTestSupport.data("summary_601.json"));
        // The four other graph endpoints answer innings 1 with an empty graph_data list.
        for (String graph : new String[]{"over-summary", "partnership-data", "how-to-out-data", "type-of-run-data"}) {
            server.answer("GET", "/api/v1/graph/get-match-" + graph + "/602", "{\"status\":true,\"data\":{\"match_info\":{\"match_id\":602,\"inning\":1,"
                    + "\"team_a_id\":11,\"team_a_name\":\"Deccan Tigers\",\"team_b_id\":12,\"team_b_name\":\"Coastal Kings\"},\"graph_data\":[]}}");
        }
        // A single four with wagon_degrees and wagon_percentage both "0", as when the wheel was
        // not used in scoring; the tab must then hide the wagon wheel card, which the wait below
        // checks.
        server.answer("GET", "/api/v1/graph/get-match-wagon-wheel-data/602", "{\"status\":true,\"data\":{\"match_info\":{\"match_id\":602,\"inning\":1},\"player_data\":[],"
                + "\"wagon_wheel_data\":[{\"team_id\":11,\"inning\":1,\"run\":4,\"extra_run\":0,\"is_boundary\":1,\"is_out\":0,\"wagon_degrees\":\"0\",\"wagon_percentage\":\"0\"}]}}");
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class,
                MatchCentreTest.pastMatch().putExtra("match_id", 602).putExtra("isLiveMatch", true)).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_ANALYSIS);
        View tab = MatchTestSupport.tab(activity, GraphFragment.class);
        TestSupport.waitUntil(() -> tab.findViewById(R.id.carWagon).getVisibility() == View.GONE);
        // The number of requests so far, the base for counting the reloads the refresh triggers.
        int loads = server.requests().size();

        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        // setRefreshing(true) does not call the listener, so the listener is read from the private
        // field mListener and called directly, as a swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // A refresh must bring at least five new requests, one per graph endpoint, and the
        // fragment must turn the spinner off afterwards.
        TestSupport.waitUntil(() -> server.requests().size() >= loads + 5 && !swipe.isRefreshing());
        assertFalse(swipe.isRefreshing());
    }

    /** The worm filtered to one team no longer sits under an innings spinner that still reads "Both teams". */
    @Test
    public void filteredWormIsNotLabelledBothTeams() throws Exception {
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_ANALYSIS);
        View tab = MatchTestSupport.tab(activity, GraphFragment.class);
        TestSupport.waitUntil(() -> ((Chart<?>) tab.findViewById(R.id.chartWorm)).getData() != null);

        tab.findViewById(R.id.ivFilterWorm).performClick();
        // The filter opens as a dialog fragment tagged "fragment_alert", whose view exists only
        // after the fragment manager has created it, so both conditions are awaited.
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null
                && activity.getSupportFragmentManager().findFragmentByTag("fragment_alert").getView() != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("fragment_alert").getView();
        ((android.support.v7.widget.RecyclerView) dialog.findViewById(R.id.rvFilters)).getChildAt(2).performClick();
        // The row at index 2 was picked above; Done applies it, and the assertion below expects
        // that row to be Coastal Kings.
        dialog.findViewById(R.id.btnDone).performClick();

        Chart<?> worm = tab.findViewById(R.id.chartWorm);
        assertEquals("Coastal Kings", worm.getData().getDataSetByIndex(0).getLabel());
        // The worm's parent holds its labels, including the innings spinner; none may still read
        // "Both teams".
        assertFalse(TestSupport.texts((View) worm.getParent()).contains("Both teams"));
    }

    /** A partnership whose first batsman made no run: his side of the bar reads his own 0(3), not his partner's figures. */
    @Test
    public void partnershipSideWithNoRunReadsItsOwnBatsman() throws Exception {
        // A shared prefix for the 602 graph answers; each use closes the graph_data array and the
        // enclosing objects.
        String graph = "{\"status\":true,\"data\":{\"match_info\":{\"match_id\":602,\"inning\":1,\"team_a_id\":11,\"team_a_name\":\"Deccan Tigers\","
                + "\"team_b_id\":12,\"team_b_name\":\"Coastal Kings\"},\"graph_data\":[";
        // The over summary gets an empty list; only the partnership answer matters here.
        server.answer("GET", "/api/v1/graph/get-match-over-summary/602", graph + "]}}");
        // One partnership of 12 runs off 11 balls: Sahil Deo 0 off 3 and Ravi Kale 12 off 8 (0+12
        // runs, 3+8 balls), so player A's side is the zero.
        server.answer("GET", "/api/v1/graph/get-match-partnership-data/602", graph + "{\"team_id\":11,\"inning\":1,\"total_runs\":12,\"total_balls\":11,"
                + "\"player_a_name\":\"Sahil Deo\",\"player_a_runs\":0,\"player_a_balls\":3,\"player_b_name\":\"Ravi Kale\",\"player_b_runs\":12,\"player_b_balls\":8}]}}");
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch().putExtra("match_id", 602)).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_ANALYSIS);
        Chart<?> chart = MatchTestSupport.tab(activity, GraphFragment.class).findViewById(R.id.chartPartnership);
        TestSupport.waitUntil(() -> chart.getData() != null);

        IDataSet<?> bars = chart.getData().getDataSetByIndex(0);
        BarEntry bar = (BarEntry) bars.getEntryForIndex(0);
        // The formatter is a private field of the data set, read by reflection and called with
        // each stacked value of the bar.
        IValueFormatter labels = ReflectionHelpers.getField(bars, "mValueFormatter");
        // the labels the chart draws on the bar's two sides
        assertEquals("0(3)", labels.getFormattedValue(bar.getYVals()[0], bar, 0, null));
        // Stacked value 1 is player B's 12 runs, labelled with his 8 balls.
        assertEquals("12(8)", labels.getFormattedValue(bar.getYVals()[1], bar, 0, null));
    }

    /** Turning the phone on the analysis tab: the restored tab loads its charts again (it stayed blank). */
    @Test
    public void chartsLoadAgainAfterTurningThePhone() throws Exception {
        // The controller is kept so that the activity can be recreated later, as on a rotation.
        ActivityController<ScoreBoardActivity> controller = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup();
        ((ViewPager) controller.get().findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_ANALYSIS);
        // The first load must reach the wagon wheel request before the activity is recreated.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/graph/get-match-wagon-wheel-data/601") != null);

        // recreate() destroys the activity and builds a new one from saved state, and
        // controller.get() then returns the new activity, so the tab below belongs to the new one.
        controller.recreate();
        View tab = MatchTestSupport.tab(controller.get(), GraphFragment.class);
        TestSupport.waitUntil(() -> ((Chart<?>) tab.findViewById(R.id.chartManhattan)).getData() != null);
        // The restored tab must show the same two overs as the first load.
        assertEquals(2, entries(tab, R.id.chartManhattan));
    }

    /** The wagon wheel filter's data, as the screen's saved state keeps it, comes back with its players (unparcelling threw). */
    @Test
    public void wagonWheelFilterDataSurvivesSavedState() throws Exception {
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_ANALYSIS);
        View tab = MatchTestSupport.tab(activity, GraphFragment.class);
        Fragment graphs = null;
        // The loop keeps the last GraphFragment among the support fragment manager's fragments;
        // the final copy below lets the lambda capture it.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            graphs = fragment instanceof GraphFragment ? fragment : graphs;
        }
        final Fragment analysis = graphs;
        // Once the private wagonWheelData field is set, the wagon wheel data has loaded and the
        // filter has players to offer.
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(analysis, "wagonWheelData") != null);

        tab.findViewById(R.id.ivFilterWagonWheel).performClick();
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        // the dialog's arguments go through a parcel when the screen is saved and restored
        Parcel parcel = Parcel.obtain();
        // Writing the arguments Bundle into a Parcel and reading it back repeats what saving the
        // screen's state does.
        parcel.writeBundle(dialog.getArguments());
        // The parcel is rewound to position 0 so the read starts at the written bundle.
        parcel.setDataPosition(0);
        // WagonWheelData's class loader lets the bundle recreate the Parcelable stored under
        // "filter_data_list".
        Bundle restored = parcel.readBundle(WagonWheelData.class.getClassLoader());
        parcel.recycle();
        WagonWheelData data = restored.getParcelable("filter_data_list");
        // The parcel must return both players in order, with Vijay Naik second, plus both wagon
        // wheel entries.
        assertEquals(2, data.getPlayerData().size());
        assertEquals("Vijay Naik", data.getPlayerData().get(1).getPlayerName());
        assertEquals(2, data.getWagonWheelData().size());
    }
}
