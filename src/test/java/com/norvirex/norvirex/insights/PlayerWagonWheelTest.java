/*
 * Opens the wagon-wheel screen with each of the three extra sets its callers send, and checks
 * which server path it requests and what it shows. Tests that measure or click drawn views add
 * visible() so that layout runs. Legend rows carry their shot type as a tag, and clicking the row
 * tagged "Fours" or "Out" sets the count line. The player-of-the-match case also drives the filter
 * dialog and checks that choosing bowling sends a new request.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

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
 * The wagon wheel a batsman's card opens (the extras the live insights screen sends): the shots
 * the server gives are drawn, the legend lists the shot types, and picking "Fours" counts the fours.
 * The player of the match's wheel (a match's) asks the server again when the filter turns it to bowling.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerWagonWheelTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // Player 31 has four shots: two 4-run boundaries, one single and one dismissal. That
        // should give "Fours : 2" and "Out : 1".
        server.answer("GET", "/api/v1/insights/get-player-batting-wagon-wheel/31", "{\"status\":true,\"data\":{\"wagon_wheel_data\":["
                + "{\"inning\":1,\"run\":4,\"extra_run\":0,\"is_boundary\":1,\"is_out\":0,\"wagon_degrees\":\"45\",\"wagon_percentage\":\"90\"},"
                + "{\"inning\":1,\"run\":1,\"extra_run\":0,\"is_boundary\":0,\"is_out\":0,\"wagon_degrees\":\"200\",\"wagon_percentage\":\"40\"},"
                + "{\"inning\":1,\"run\":4,\"extra_run\":0,\"is_boundary\":1,\"is_out\":0,\"wagon_degrees\":\"300\",\"wagon_percentage\":\"95\"},"
                + "{\"inning\":1,\"run\":0,\"extra_run\":0,\"is_boundary\":0,\"is_out\":1,\"wagon_degrees\":\"120\",\"wagon_percentage\":\"20\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void drawsTheShotsAndCountsTheChosenKind() throws Exception {
        Intent open = new Intent(NorviRex.getInstance(), PlayerWagonWheelActivityKt.class)
                .putExtra("playerId", 31).putExtra("playerName", "Kiran Shah").putExtra("teamId", -1)
                .putExtra("isBatsman", true).putExtra("ball_type", "LEATHER").putExtra("match_inning", 1);
        // visible() attaches the window so the views are measured; without it, ivGround's height
        // would stay 0.
        final PlayerWagonWheelActivityKt screen = Robolectric.buildActivity(PlayerWagonWheelActivityKt.class, open).setup().visible().get();
        final LinearLayout legend = screen.findViewById(R.id.layLagend);
        // Legend rows are added only once the shots are parsed, so the test waits for the first
        // row.
        TestSupport.waitUntil(() -> legend.getChildCount() > 0);

        // The empty view stays hidden when there are shots.
        assertEquals(View.GONE, screen.findViewById(R.id.layEmptyView).getVisibility());
        // the wheel the shots are drawn on takes room on the screen
        assertTrue(screen.findViewById(R.id.ivGround).getHeight() > 0);
        assertNotNull(server.lastRequest("/api/v1/insights/get-player-batting-wagon-wheel/31"));

        // Rows are found by their tag, which is the shot type's name.
        View fours = legend.findViewWithTag("Fours");
        // the legend's colour for fours is the one the wheel draws fours in
        assertEquals(0xFFAD56A4, ((ColorDrawable) ((TableRow) fours).getChildAt(0).getBackground()).getColor());
        fours.performClick();
        // The count line reads "<type> : <n>", and both 4-run boundaries count.
        assertEquals("Fours : 2", ((TextView) screen.findViewById(R.id.tvShotsCount)).getText().toString());
        legend.findViewWithTag("Out").performClick();
        assertEquals("Out : 1", ((TextView) screen.findViewById(R.id.tvShotsCount)).getText().toString());
    }

    /** A team's top batsman with no shots recorded: the screen says there is no data. */
    @Test
    public void noShotsSaySo() throws Exception {
        // This is the team insights path for player 32 in team 15, answered with no shots.
        server.answer("GET", "/api/v1/insights/get-team-best-batsman-wagon-wheel/32/15", "{\"status\":true,\"data\":{\"wagon_wheel_data\":[]}}");
        // the extras the team insights screen sends
        Intent open = new Intent(NorviRex.getInstance(), PlayerWagonWheelActivityKt.class)
                .putExtra("playerId", 32).putExtra("playerName", "Ravi Kale").putExtra("teamId", 15).putExtra("isBatsman", true);
        // Only playerId, playerName, teamId and isBatsman are sent, and teamId 15 is expected to
        // select the team best-batsman path.
        final PlayerWagonWheelActivityKt screen = Robolectric.buildActivity(PlayerWagonWheelActivityKt.class, open).setup().get();
        final TextView empty = screen.findViewById(R.id.layEmptyView);
        // The empty view becomes visible once the empty list has been handled.
        TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No data found", empty.getText().toString());
    }

    @Test
    public void playerOfTheMatchWheelSwitchesToBowling() throws Exception {
        // The scorecard path takes the match id and then the player id, and the batting or bowling
        // choice goes in the "type" query parameter.
        String path = "/api/v1/scorecard/get-match-player-wagon-wheel/501/31";
        server.answer("GET", path, "{\"status\":true,\"data\":{\"wagon_wheel_data\":["
                + "{\"inning\":1,\"run\":4,\"extra_run\":0,\"is_boundary\":1,\"is_out\":0,\"wagon_degrees\":\"45\",\"wagon_percentage\":\"90\"}]}}");
        // the extras SummaryFragment's player of the match card sends
        Intent open = new Intent(NorviRex.getInstance(), PlayerWagonWheelActivityKt.class)
                .putExtra("match_id", 501).putExtra("playerId", 31).putExtra("playerName", "Kiran Shah");
        final PlayerWagonWheelActivityKt screen = Robolectric.buildActivity(PlayerWagonWheelActivityKt.class, open).setup().get();
        final LinearLayout legend = screen.findViewById(R.id.layLagend);
        TestSupport.waitUntil(() -> legend.getChildCount() > 0 && screen.getWindow().getDecorView().findViewById(R.id.txtCount) != null);
        // The first request asks for batting by default. Next, clicking the count text's parent
        // row opens the filter dialog.
        assertEquals("batting", server.lastRequest(path).queryParam("type"));

        ((View) screen.getWindow().getDecorView().findViewById(R.id.txtCount).getParent()).performClick();
        // The dialog is shown under the tag "fragment_alert", and its view exists only once the
        // dialog has been created, so the test waits for both.
        TestSupport.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("fragment_alert") != null
                && ((InsightsFilterDialog2) screen.getSupportFragmentManager().findFragmentByTag("fragment_alert")).getView() != null);
        View dialog = ((InsightsFilterDialog2) screen.getSupportFragmentManager().findFragmentByTag("fragment_alert")).getView();
        RecyclerView options = dialog.findViewById(R.id.rvFilters);
        // Option 1 is Bowling.
        assertEquals("Bowling", TestSupport.texts(options.getChildAt(1)).get(0));
        options.getChildAt(1).performClick();
        dialog.findViewById(R.id.btnDone).performClick();
        // Done should send a new request on the same path, this time with type=bowling.
        TestSupport.waitUntil(() -> "bowling".equals(server.lastRequest(path).queryParam("type")));
    }

    /** A shot scored without a place on the wheel (no degrees, no percentage): the other shots are drawn and counted. */
    @Test
    public void aShotWithoutAPlaceLeavesTheOthersDrawn() throws Exception {
        // The second shot has no wagon_degrees or wagon_percentage.
        server.answer("GET", "/api/v1/insights/get-player-batting-wagon-wheel/33", "{\"status\":true,\"data\":{\"wagon_wheel_data\":["
                + "{\"inning\":1,\"run\":4,\"extra_run\":0,\"is_boundary\":1,\"is_out\":0,\"wagon_degrees\":\"45\",\"wagon_percentage\":\"90\"},"
                + "{\"inning\":1,\"run\":1,\"extra_run\":0,\"is_boundary\":0,\"is_out\":0}]}}");
        Intent open = new Intent(NorviRex.getInstance(), PlayerWagonWheelActivityKt.class)
                .putExtra("playerId", 33).putExtra("playerName", "Anil Rao").putExtra("teamId", -1)
                .putExtra("isBatsman", true).putExtra("ball_type", "LEATHER").putExtra("match_inning", 1);
        final PlayerWagonWheelActivityKt screen = Robolectric.buildActivity(PlayerWagonWheelActivityKt.class, open).setup().visible().get();
        final LinearLayout legend = screen.findViewById(R.id.layLagend);
        TestSupport.waitUntil(() -> legend.getChildCount() > 0);

        // The shot without a place does not switch the screen to its empty view.
        assertEquals(View.GONE, screen.findViewById(R.id.layEmptyView).getVisibility());
        legend.findViewWithTag("Fours").performClick();
        // "Fours : 1" comes from the first shot; the single without a place must not stop that
        // count.
        assertEquals("Fours : 1", ((TextView) screen.findViewById(R.id.tvShotsCount)).getText().toString());
    }
}
