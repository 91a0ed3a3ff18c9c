/*
 * Checks the insights FAQ screen against a canned reply holding two question lists, match_insights
 * and norvirex_pro, each shown in its own RecyclerView. The first test waits for two Pro rows and
 * one match row, checks the language query and that answers start hidden, then toggles one answer
 * open and closed. The second test restarts the server with thirty Pro questions and a visible
 * activity to check the match list still shows its question.
 */
package com.norvirex.norvirex.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.jcc.R;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The insights FAQs list the match-insights and Pro questions the server gives (in English);
 * a question opens its answer when tapped and closes it on a second tap.
 */
@RunWith(RobolectricTestRunner.class)
public class InsightsFaqsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(0, 1);
        // Two Pro questions and one match question; these counts are the child counts the first
        // test waits for.
        server.answer("GET", "/api/v1/insights/match/get-match-insights-faq", "{\"status\":true,\"data\":{"
                + "\"match_insights\":[{\"question\":\"What are match insights?\",\"answer\":\"Predictions for one match.\"}],"
                + "\"norvirex_pro\":[{\"question\":\"What does Pro give?\",\"answer\":\"Player and team insights.\"},"
                + "{\"question\":\"How long is the trial?\",\"answer\":\"15 days.\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheQuestionsAndExpandsAnAnswer() throws Exception {
        final InsightsFaqsActivity screen = Robolectric.buildActivity(InsightsFaqsActivity.class).setup().get();
        final RecyclerView pro = screen.findViewById(R.id.recycleFaqPro);
        final RecyclerView match = screen.findViewById(R.id.recycleFaqMatch);
        // Child counts only reach 2 and 1 once both adapters are filled and laid out.
        TestSupport.waitUntil(() -> pro.getChildCount() == 2 && match.getChildCount() == 1);

        // The request is expected to carry language "en".
        assertEquals("en", server.lastRequest("/api/v1/insights/match/get-match-insights-faq").queryParam("language"));
        List<String> shown = TestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("What are match insights?"));
        assertTrue(shown.toString(), shown.contains("What does Pro give?") && shown.contains("How long is the trial?"));
        // Answers are not among the shown texts until their question is tapped.
        assertTrue(shown.toString(), !shown.contains("15 days."));

        // The second Pro row holds the trial question; its answer shows on the first click and
        // hides again on the second.
        View question = pro.getChildAt(1).findViewById(R.id.tvFaqQuestion);
        TextView answer = pro.getChildAt(1).findViewById(R.id.tvFaqAnswer);
        question.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("15 days.", answer.getText().toString());
        question.performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    /** The match-insights questions stay within reach under a long list of Pro questions. */
    @Test
    public void matchQuestionsShowUnderManyProQuestions() throws Exception {
        // Builds 30 question objects joined by commas, the comma placed before every item except
        // the first.
        StringBuilder pro = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            pro.append(i > 1 ? "," : "").append("{\"question\":\"Pro question ").append(i).append("?\",\"answer\":\"Yes.\"}");
        }
        // Restarted so the thirty-question reply replaces the one from setUp; signIn is not called
        // again.
        server.stop();
        server = TestSupport.startServer();
        server.answer("GET", "/api/v1/insights/match/get-match-insights-faq", "{\"status\":true,\"data\":{"
                + "\"match_insights\":[{\"question\":\"What are match insights?\",\"answer\":\"Predictions for one match.\"}],"
                + "\"norvirex_pro\":[" + pro + "]}}");
        // visible() attaches the window so layout runs and the match list has to be laid out under
        // the long Pro list.
        final InsightsFaqsActivity screen = Robolectric.buildActivity(InsightsFaqsActivity.class).setup().visible().get();
        final RecyclerView match = screen.findViewById(R.id.recycleFaqMatch);
        TestSupport.waitUntil(() -> TestSupport.texts(match).contains("What are match insights?"));
    }
}
