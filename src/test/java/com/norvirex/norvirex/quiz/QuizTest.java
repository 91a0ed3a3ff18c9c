package com.norvirex.norvirex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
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

/** A quiz opens with the extras the list sends, is answered question by question and shows the score. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Each question has two answers. The correct one (isCorrect 1) is the second for question 71
     * and the first for question 72, so picking the second answer of each scores 1 of 2, matching
     * the POST reply's total_correct_questions.
     */
    private static final String QUESTIONS = "\"questions\":["
            + "{\"question_id\":71,\"question\":\"How many balls in an over?\",\"photo\":null,\"answers\":["
            + "{\"answer_id\":711,\"answer\":\"Five\",\"isCorrect\":0},{\"answer_id\":712,\"answer\":\"Six\",\"isCorrect\":1}]},"
            + "{\"question_id\":72,\"question\":\"How many players in a side?\",\"photo\":null,\"answers\":["
            + "{\"answer_id\":721,\"answer\":\"Eleven\",\"isCorrect\":1},{\"answer_id\":722,\"answer\":\"Nine\",\"isCorrect\":0}]}]";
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

    @Test
    public void quizIsAnsweredAndScored() throws Exception {
        // The detail is fetched by the list's id 41, but the survey it returns carries
        // user_enagagement_id 601, which the test expects to be posted back as user_survey_id.
        server.answer("GET", "/api/v1/survey/get-survey-detail-by-id/41", "{\"status\":true,\"data\":{"
                + "\"user_enagagement_id\":601,\"type\":\"QUIZ\",\"already_applied\":0,\"total_questions\":2," + QUESTIONS + "}}");
        // The reply to the submission supplies the score: 1 correct of 2 total questions.
        server.answer("POST", "/api/v1/survey/complete-survey-factor-data", "{\"status\":true,\"data\":{"
                + "\"user_enagagement_id\":601,\"type\":\"QUIZ\",\"already_applied\":1,\"total_questions\":2,"
                + "\"total_correct_questions\":1}}");
        // as QuizPollFragment opens a quiz
        Intent intent = new Intent(NorviRex.getInstance(), QuizActivity.class);
        intent.putExtra("extra_quiz_id", 41);
        intent.putExtra("activity_title", "Cricket basics");
        intent.putExtra("extra_news_feed_id", "");
        // setup() runs the full create-to-resume lifecycle, so the quiz detail is requested
        // straight away.
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        assertEquals("Cricket basics", activity.getSupportActionBar().getTitle().toString());

        RecyclerView answers = activity.findViewById(R.id.recycleAnswers);
        // "Six" belongs only to question 1, so its presence shows the first question is bound.
        TestSupport.waitUntil(() -> TestSupport.texts(answers).contains("Six"));
        assertEquals("Question 1 of 2", ((TextView) activity.findViewById(R.id.tvQuestionCount)).getText().toString());

        // no answer picked: refused
        activity.findViewById(R.id.btnNext).performClick();
        // With no answer picked, Next raises the error_select_answer_quiz toast instead of
        // advancing.
        assertEquals(activity.getString(R.string.error_select_answer_quiz), ShadowToast.getTextOfLatestToast());
        // The counter still reads 1, confirming the refusal did not move on.
        assertEquals("Question 1 of 2", ((TextView) activity.findViewById(R.id.tvQuestionCount)).getText().toString());

        // Row 1 of question 1 is "Six", the correct answer.
        answers.getChildAt(1).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        // "Nine" is only in question 2, so seeing it proves Next advanced.
        TestSupport.waitUntil(() -> TestSupport.texts(answers).contains("Nine"));
        assertEquals("Submit", ((TextView) activity.findViewById(R.id.btnNext)).getText().toString());
        // Nothing is submitted until the last question's Submit.
        assertNull(server.lastRequest("/api/v1/survey/complete-survey-factor-data"));

        // Row 1 of question 2 is "Nine", a wrong answer, giving the expected 1 of 2.
        answers.getChildAt(1).performClick();
        activity.findViewById(R.id.btnNext).performClick();
        TextView score = activity.findViewById(R.id.tvScore);
        TestSupport.waitUntil(() -> score.isShown());
        // The text is built from the POST reply's counts: total_correct_questions 1 of
        // total_questions 2.
        assertEquals("You answered 1 of 2 questions correctly", score.getText().toString());

        // The body of the submission the activity posted, parsed as JSON.
        JsonObject sent = new JsonParser().parse(server.lastRequest("/api/v1/survey/complete-survey-factor-data").body).getAsJsonObject();
        assertEquals("QUIZ", sent.get("type").getAsString());
        // 601 is the id from the detail reply, not the list's 41.
        assertEquals(601, sent.get("user_survey_id").getAsInt());
        JsonArray questions = sent.getAsJsonArray("answers");
        assertEquals(2, questions.size());
        // Each answer carries isAnswered, 1 where it was picked and 0 otherwise, grouped per
        // question in the order shown: question 1 picked its second answer.
        assertEquals(1, questions.get(0).getAsJsonObject().getAsJsonArray("answers").get(1).getAsJsonObject().get("isAnswered").getAsInt());
        assertEquals(0, questions.get(0).getAsJsonObject().getAsJsonArray("answers").get(0).getAsJsonObject().get("isAnswered").getAsInt());
        // Question 2's second answer, "Nine", was the one picked.
        assertEquals(1, questions.get(1).getAsJsonObject().getAsJsonArray("answers").get(1).getAsJsonObject().get("isAnswered").getAsInt());

        activity.onBackPressed();
        // On back the activity finishes with RESULT_OK and attempted=true, the result
        // QuizPollListTest feeds to the list to make it reload.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("attempted", false));
    }
}
