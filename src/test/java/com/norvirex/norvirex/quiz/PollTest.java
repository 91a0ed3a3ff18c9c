/*
 * Tests the poll screen against queued survey answers. The screen is opened as the quiz list does,
 * with poll id 31. It loads the poll, refuses a vote with no pick, posts the pick, and then shows
 * the returned percentages and vote count. The POLL template fills in both answers' percentages,
 * the second answer's isAnswered, already_applied and total_votes, so one string gives the
 * unvoted, voted and already-voted forms. Further tests cover the result intent on back, a retry
 * after a failed POST, and a poll opened already voted.
 */
package com.norvirex.norvirex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.shadows.ShadowToast;

/** A poll opened from the list is voted on and its results show; the vote rules. */
@RunWith(RobolectricTestRunner.class)
public class PollTest {
    /**
     * Placeholders, in order: the percentage of 611, the percentage of 612, isAnswered of 612,
     * already_applied, and total_votes. For example, format(POLL, "45", "55", 1, 1, 21) is 612
     * picked, already applied, with 21 votes.
     */
    private static final String POLL = "{\"user_enagagement_id\":501,\"type\":\"POLL\",\"title\":\"Finishers\","
            + "\"remaining_time\":\"2 days\",\"newsfeed_id\":\"88\",\"questions\":[{\"question_id\":61,"
            + "\"question\":\"Who is the best finisher?\",\"photo\":null,\"answers\":["
            + "{\"answer_id\":611,\"answer\":\"Dhoni\",\"percentage\":\"%s\",\"isAnswered\":0},"
            + "{\"answer_id\":612,\"answer\":\"Pandya\",\"percentage\":\"%s\",\"isAnswered\":%d}]}],"
            + "\"already_applied\":%d,\"total_votes\":%d}";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the poll screen with the extras the quiz list uses. Poll id 31 is the id that ends
     * the survey detail path.
     */
    private PollActivity open() {
        // as QuizPollFragment opens a poll
        Intent intent = new Intent(NorviRex.getInstance(), PollActivity.class);
        intent.putExtra("extra_poll_id", 31);
        intent.putExtra("extra_news_feed_id", "");
        return Robolectric.buildActivity(PollActivity.class, intent).setup().get();
    }

    @Test
    public void voteSendsTheAnswerAndShowsResults() throws Exception {
        // Unvoted form: no answer marked, already_applied 0, 20 votes.
        server.answer("GET", "/api/v1/survey/get-survey-detail-by-id/31",
                "{\"status\":true,\"data\":" + String.format(POLL, "", "", 0, 0, 20) + "}");
        // The POST returns the voted form (45 and 55 per cent, 21 votes), which the results list
        // must then show.
        server.answer("POST", "/api/v1/survey/complete-survey-factor-data",
                "{\"status\":true,\"data\":" + String.format(POLL, "45", "55", 1, 1, 21) + "}");
        PollActivity activity = open();
        RecyclerView answers = activity.findViewById(R.id.recycleAnswers);
        TestSupport.waitUntil(() -> TestSupport.texts(answers).contains("Pandya"));
        // The question text is expected inside layShare.
        assertTrue(TestSupport.texts(activity.findViewById(R.id.layShare)).contains("Who is the best finisher?"));

        // no answer picked: refused, nothing sent
        activity.findViewById(R.id.btnVote).performClick();
        // The refusal is shown as a toast, and no POST reaches the server.
        assertEquals(activity.getString(R.string.error_select_answer_poll), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/api/v1/survey/complete-survey-factor-data"));

        // Row 1 is answer 612.
        answers.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> true); // the vote button takes one click a frame
        activity.findViewById(R.id.btnVote).performClick();
        RecyclerView results = activity.findViewById(R.id.recycleAnswersResult);
        TestSupport.waitUntil(() -> TestSupport.texts(results).contains("55%"));
        assertTrue(TestSupport.texts(results).contains("45%"));
        // Once a vote has gone through, the vote button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btnVote).getVisibility());
        // total_votes 21 from the POST answer is shown as "21 votes".
        assertEquals("21 votes", ((android.widget.TextView) activity.findViewById(R.id.tvVotes)).getText().toString());

        // The body names the poll by its user_enagagement_id 501 as user_survey_id, together with
        // the picked answer 612 and its question 61.
        JsonObject sent = new JsonParser().parse(server.lastRequest("/api/v1/survey/complete-survey-factor-data").body).getAsJsonObject();
        assertEquals("POLL", sent.get("type").getAsString());
        assertEquals(501, sent.get("user_survey_id").getAsInt());
        assertEquals(612, sent.get("answer_id").getAsInt());
        assertEquals(61, sent.get("question_id").getAsInt());

        // Back after a vote returns RESULT_OK with attempted set to true.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("attempted", false));
    }

    @Test
    public void aVoteAfterAFailedOneSendsTheNewPick() throws Exception {
        server.answer("GET", "/api/v1/survey/get-survey-detail-by-id/31",
                "{\"status\":true,\"data\":" + String.format(POLL, "", "", 0, 0, 20) + "}");
        // The vote POST is answered with a 503 error.
        server.fail("POST", "/api/v1/survey/complete-survey-factor-data", 503, "Try again");
        PollActivity activity = open();
        RecyclerView answers = activity.findViewById(R.id.recycleAnswers);
        TestSupport.waitUntil(() -> TestSupport.texts(answers).contains("Pandya"));
        answers.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> true);
        activity.findViewById(R.id.btnVote).performClick();
        // The first vote, for 612, has reached the server and failed.
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/survey/complete-survey-factor-data") != null);

        // the vote failed; Dhoni is picked instead and voted for
        answers.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> true);
        activity.findViewById(R.id.btnVote).performClick();
        // Waits for the second POST by counting requests to the vote path, because lastRequest is
        // already non-null from the failed one.
        TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("complete-survey-factor-data")).count() == 2);
        JsonObject sent = new JsonParser().parse(server.lastRequest("/api/v1/survey/complete-survey-factor-data").body).getAsJsonObject();
        // The retry sends 611, the new pick.
        assertEquals(611, sent.get("answer_id").getAsInt());
        // In the sent answers, question 0's answer 1 (the failed pick, 612) must carry isAnswered
        // 0, so only the new pick is marked.
        assertEquals(0, sent.getAsJsonArray("answers").get(0).getAsJsonObject().getAsJsonArray("answers").get(1).getAsJsonObject().get("isAnswered").getAsInt());
    }

    @Test
    public void aPollAlreadyVotedOpensOnItsResults() throws Exception {
        // Already-voted form: 70 and 30 per cent, 612 answered, already_applied 1, 10 votes.
        server.answer("GET", "/api/v1/survey/get-survey-detail-by-id/31",
                "{\"status\":true,\"data\":" + String.format(POLL, "70", "30", 1, 1, 10) + "}");
        PollActivity activity = open();
        RecyclerView results = activity.findViewById(R.id.recycleAnswersResult);
        TestSupport.waitUntil(() -> TestSupport.texts(results).contains("70%"));
        // The screen opens straight on the results, without the answer picker, and shows the share
        // button.
        assertEquals(View.GONE, activity.findViewById(R.id.layAnswer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnShare).getVisibility());

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default here is true, so the check passes only if attempted is set to false, because
        // no vote was made on this visit.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("attempted", true));
    }
}
