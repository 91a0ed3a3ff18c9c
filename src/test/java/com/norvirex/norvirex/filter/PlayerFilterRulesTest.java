/*
 * Tests the player-profile filter screen, built from an intent shaped like the one the profiles
 * send: empty lists of earlier choices plus four FilterPlayerProfile rows parsed from JSON.
 * filterIntent builds that intent for a given player id, and names reduces a FilterModel list to
 * its names so order can be asserted. Player id 41 yields five tabs with tournaments, teams,
 * overs, ball types and innings; id 0 yields a single tab holding only tournaments. The first test
 * taps, checks, resets and applies, reading state through the activity's list getters and finally
 * from the result intent.
 */
package com.norvirex.norvirex.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.model.FilterModel;
import com.norvirex.norvirex.model.FilterPlayerProfile;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player-profile filter, opened the way the profiles open it (the player's filter data and
 * the choices made so far): a player gets five tabs and a team one; tournaments and teams are
 * listed once each, overs without "-1" from most to fewest, ball types and innings from fixed
 * lists; asked again, a list puts checked items first, each part by name; a tap checks an item;
 * Reset unchecks everything; Apply returns the lists with their checks.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerFilterRulesTest {

    /**
     * playerId decides the tab set: the tests expect five tabs for 41 and the single tournament
     * tab for 0.
     */
    private static Intent filterIntent(int playerId) throws Exception {
        ArrayList<FilterPlayerProfile> data = new ArrayList<>();
        // Tournament 6 and teams 12 and 15 repeat across rows, so the built lists must merge
        // duplicates; the last row has an empty tournament and overs "-1", which must not show
        // among the overs.
        for (String row : new String[]{
                "{\"tournament_id\":\"6\",\"tournament_name\":\"Winter League\",\"team_id\":\"15\",\"team_name\":\"Riverside Strikers\",\"overs\":\"20\"}",
                "{\"tournament_id\":\"5\",\"tournament_name\":\"Monsoon Cup\",\"team_id\":\"15\",\"team_name\":\"Riverside Strikers\",\"overs\":\"6\"}",
                "{\"tournament_id\":\"6\",\"tournament_name\":\"Winter League\",\"team_id\":\"12\",\"team_name\":\"Coastal Kings\",\"overs\":\"20\"}",
                "{\"tournament_id\":\"\",\"team_id\":\"12\",\"team_name\":\"Coastal Kings\",\"overs\":\"-1\"}"}) {
            // Each row goes through FilterPlayerProfile's JSON constructor, the same parsing the
            // profile data gets.
            data.add(new FilterPlayerProfile(new JSONObject(row)));
        }
        Intent intent = new Intent(NorviRex.getInstance(), FilterPlayerProfileActivity.class);
        intent.putExtra("playerId", playerId);
        // Every earlier-choice list is empty, so nothing starts checked.
        intent.putExtra("tournaments", new ArrayList<FilterModel>());
        intent.putExtra("teams", new ArrayList<FilterModel>());
        intent.putExtra("ball_type", new ArrayList<FilterModel>());
        intent.putExtra("match_inning", new ArrayList<FilterModel>());
        intent.putExtra("overs", new ArrayList<FilterModel>());
        // filter_data travels as a parcelable list extra, so each FilterPlayerProfile is parcelled
        // like real screen data.
        intent.putParcelableArrayListExtra("filter_data", data);
        return intent;
    }

    /**
     * Keeps the list's order, so comparing the result with Arrays.asList also checks sorting.
     */
    private static ArrayList<String> names(ArrayList<FilterModel> list) {
        ArrayList<String> names = new ArrayList<>();
        for (FilterModel model : list) {
            names.add(model.getName());
        }
        return names;
    }

    @Test
    public void playerFilterBuildsItsListsResetsAndApplies() throws Exception {
        final FilterPlayerProfileActivity filter = Robolectric.buildActivity(FilterPlayerProfileActivity.class, filterIntent(41)).setup().get();
        assertEquals(5, ((TabLayout) filter.findViewById(R.id.tabLayoutMatches)).getTabCount());
        final View pages = filter.findViewById(R.id.pagerMatches);
        // "Test Match" comes from the fixed innings list, so seeing it shows the pages have been
        // populated before the other texts are read.
        TestSupport.waitUntil(() -> TestSupport.texts(pages).contains("Test Match"));
        assertTrue(TestSupport.texts(pages).containsAll(Arrays.asList("Limited Overs", "TENNIS", "LEATHER", "OTHER", "20", "6")));
        assertFalse(TestSupport.texts(pages).contains("-1"));

        // Overs come out as 20 then 6, most first with "-1" dropped; tournaments and teams are
        // sorted by name and listed once each.
        assertEquals(Arrays.asList("20", "6"), names(filter.getOversList()));
        assertEquals(Arrays.asList("Monsoon Cup", "Winter League"), names(filter.getTournamentList()));
        assertEquals(Arrays.asList("Coastal Kings", "Riverside Strikers"), names(filter.getTeamList()));

        // A tap on the first ball type checks it; a checked tournament moves to the front.
        RecyclerView ballTypeRows = (RecyclerView) ((android.view.ViewGroup) pages).getChildAt(1).findViewById(R.id.recycle_filter);
        // First row of the second page, the ball types, checked by a real click rather than
        // setCheck.
        ballTypeRows.getChildAt(0).performClick();
        assertTrue(filter.getBallTypeList().get(0).isCheck());
        // Checking the tournament at index 1 and then reading the list again moves it to the
        // front: checked items first, then each part by name.
        filter.getTournamentList().get(1).setCheck(true);
        assertEquals(Arrays.asList("Winter League", "Monsoon Cup"), names(filter.getTournamentList()));

        // Reset clears both the check made by a tap and the one made through setCheck.
        filter.findViewById(R.id.btnResetFilter).performClick();
        assertFalse(filter.getBallTypeList().get(0).isCheck());
        assertFalse(filter.getTournamentList().get(0).isCheck());

        // After reset the overs order is 20, 6; index 1 is "6", and Apply returns the list in that
        // order with only it checked, plus all three ball types, then finishes with RESULT_OK.
        filter.getOversList().get(1).setCheck(true);
        filter.findViewById(R.id.btnApplyFilter).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        ArrayList<FilterModel> overs = result.getParcelableArrayListExtra("overs");
        assertEquals("6", overs.get(1).getId());
        assertTrue(overs.get(1).isCheck());
        assertFalse(overs.get(0).isCheck());
        ArrayList<FilterModel> ballTypes = result.getParcelableArrayListExtra("ball_type");
        assertEquals(3, ballTypes.size());
        assertTrue(filter.isFinishing());
    }

    @Test
    public void teamFilterHasOnlyTheTournamentTab() throws Exception {
        // With id 0 the only page lists tournament names and no team names.
        final FilterPlayerProfileActivity filter = Robolectric.buildActivity(FilterPlayerProfileActivity.class, filterIntent(0)).setup().get();
        assertEquals(1, ((TabLayout) filter.findViewById(R.id.tabLayoutMatches)).getTabCount());
        final View pages = filter.findViewById(R.id.pagerMatches);
        TestSupport.waitUntil(() -> TestSupport.texts(pages).contains("Monsoon Cup"));
        assertTrue(TestSupport.texts(pages).contains("Winter League"));
        assertFalse(TestSupport.texts(pages).contains("Riverside Strikers"));
    }
}
