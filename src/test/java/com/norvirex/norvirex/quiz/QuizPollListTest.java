package com.norvirex.norvirex.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.android.util.AppUtils;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.tournament.AssociationMainActivity;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Quizzes (from a push) and polls (from the home menu) are listed (ongoing tab) and each opens its own screen with the id it needs. */
@RunWith(RobolectricTestRunner.class)
public class QuizPollListTest {
    /**
     * Created anew in each setUp and stopped in tearDown; tests register responses on it and later
     * read back the requests it received.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Every test gets its own server, so answers registered in one test never leak into the
        // next.
        server = TestSupport.startServer();
        TestSupport.signIn();
        // One not-attempted quiz, id 41, which the first test expects to reach QuizActivity
        // unchanged as extra_quiz_id.
        server.answer("GET", "/api/v1/survey/get-poll-quiz-data/quiz/nonattempted", "{\"status\":true,\"data\":["
                + "{\"user_enagagement_id\":41,\"title\":\"Cricket basics\",\"description\":\"Two questions\",\"photo\":\"\","
                + "\"published_date\":\"2026-12-01T10:00:00\"}],\"page\":{\"next\":0}}");
        // One not-attempted poll, id 31, which the polls test expects to reach PollActivity as
        // extra_poll_id.
        server.answer("GET", "/api/v1/survey/get-poll-quiz-data/poll/nonattempted", "{\"status\":true,\"data\":["
                + "{\"user_enagagement_id\":31,\"title\":\"Finishers\",\"description\":\"Who is the best finisher?\","
                + "\"published_date\":\"2026-12-02T10:00:00\"}],\"page\":{\"next\":0}}");
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        server.stop();
    }

    @Test
    public void quizzesAreListedAndOneOpens() throws Exception {
        // as a quiz push notification opens the list
        Intent intent = AppUtils.getNotificationIntent(NorviRex.getInstance(), "quiz", "0", 0, true, true);
        // setup() takes the activity through create, start and resume, so it begins loading its
        // list without further calls.
        AllQuizPollActivityKt activity = Robolectric.buildActivity(AllQuizPollActivityKt.class, intent).setup().get();
        // The "quiz" type given to the notification intent is what makes the title read Quizzes
        // rather than Polls.
        assertEquals("Quizzes", activity.getSupportActionBar().getTitle().toString());
        // The list loads asynchronously, so the test waits for the title text anywhere under the
        // pager before it touches any row.
        TestSupport.waitUntil(() -> TestSupport.texts(activity.findViewById(R.id.pager)).contains("Cricket basics"));
        RecyclerView list = activity.findViewById(R.id.pager).findViewById(R.id.rvMatches);
        // Child 0 is the only quiz row, the one served for id 41.
        list.getChildAt(0).findViewById(R.id.btnStartQuiz).performClick();
        // getNextStartedActivity returns the intent the click started and removes it from the
        // shadow's queue.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 makes a missing extra fail rather than pass by accident.
        assertEquals(41, opened.getIntExtra("extra_quiz_id", 0));
        assertEquals("Cricket basics", opened.getStringExtra("activity_title"));
    }

    @Test
    public void aQuizTakenReloadsTheList() throws Exception {
        // A second answer on the same quiz path; the test expects the first load to show setUp's
        // quiz and the reload after the quiz result to show this one.
        server.answer("GET", "/api/v1/survey/get-poll-quiz-data/quiz/nonattempted", "{\"status\":true,\"data\":["
                + "{\"user_enagagement_id\":42,\"title\":\"Field placings\",\"description\":\"Three questions\",\"photo\":\"\","
                + "\"published_date\":\"2026-12-03T10:00:00\"}],\"page\":{\"next\":0}}");
        Intent intent = AppUtils.getNotificationIntent(NorviRex.getInstance(), "quiz", "0", 0, true, true);
        AllQuizPollActivityKt activity = Robolectric.buildActivity(AllQuizPollActivityKt.class, intent).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(activity.findViewById(R.id.pager)).contains("Cricket basics"));
        RecyclerView list = activity.findViewById(R.id.pager).findViewById(R.id.rvMatches);
        list.getChildAt(0).findViewById(R.id.btnStartQuiz).performClick();
        // Delivers the started quiz's result back to the list with RESULT_OK and attempted=true,
        // the same result QuizTest expects QuizActivity to return on back.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("attempted", true));
        TestSupport.waitUntil(() -> TestSupport.texts(activity.findViewById(R.id.pager)).contains("Field placings"));
        // The reloaded list replaces the old rows instead of appending to them.
        assertFalse(TestSupport.texts(activity.findViewById(R.id.pager)).contains("Cricket basics"));
    }

    @Test
    public void pollsFromTheHomeMenuAreListedAndOneOpens() throws Exception {
        AssociationMainActivity home = Robolectric.buildActivity(AssociationMainActivity.class,
                new Intent(NorviRex.getInstance(), AssociationMainActivity.class)).setup().get();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_polls, 0);
        // The list is built from the intent the home menu actually started, so the poll type comes
        // from the home screen's own extras.
        AllQuizPollActivityKt activity = Robolectric.buildActivity(AllQuizPollActivityKt.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Polls", activity.getSupportActionBar().getTitle().toString());
        TestSupport.waitUntil(() -> TestSupport.texts(activity.findViewById(R.id.pager)).contains("Finishers"));
        RecyclerView list = activity.findViewById(R.id.pager).findViewById(R.id.rvMatches);
        // Poll rows carry btnStartPoll where quiz rows carry btnStartQuiz.
        list.getChildAt(0).findViewById(R.id.btnStartPoll).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PollActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(31, opened.getIntExtra("extra_poll_id", 0));
        // Confirms the polls tab asked for the not-attempted path.
        assertTrue(server.lastRequest("/api/v1/survey/get-poll-quiz-data/poll/nonattempted") != null);
    }

    @Test
    public void pollsRefusedByTheServerShowItsMessage() throws Exception {
        // The attempted-polls path answers 404 with this text, which the list must show as its
        // message.
        server.fail("GET", "/api/v1/survey/get-poll-quiz-data/poll/attempted", 404, "You have not answered any poll yet");
        AssociationMainActivity home = Robolectric.buildActivity(AssociationMainActivity.class,
                new Intent(NorviRex.getInstance(), AssociationMainActivity.class)).setup().get();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_polls, 0);
        AllQuizPollActivityKt activity = Robolectric.buildActivity(AllQuizPollActivityKt.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab index 1 is the one that requests the attempted path; the refusal text has to appear
        // under the pager.
        TestSupport.waitUntil(() -> TestSupport.texts(activity.findViewById(R.id.pager)).contains("You have not answered any poll yet"));
    }
}
