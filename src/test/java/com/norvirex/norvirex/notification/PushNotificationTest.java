/*
 * Feeds data messages to the messaging service on Robolectric and inspects the single notification
 * each one shows: its title and text, the screen and extras of the intent behind its tap, and, for
 * an arranged match, the action button's intent, which is handed to NotificationActionReceiver by
 * hand. The helpers share the application's NotificationManager. push clears it before each
 * delivery so the posted notification can be read back, and tap reads the intent saved in the
 * notification's content PendingIntent. One test also follows the admin quiz push from the main
 * screen on to the quiz list.
 */
package com.norvirex.norvirex.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.norvirex.norvirex.CricHeroFirebaseMessagingService;
import com.norvirex.norvirex.MainActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.quiz.AllQuizPollActivityKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A push message of each type the service handles shows a notification whose tap opens the
 * screen the code names; an arranged match's button opens the team through NotificationActionReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * Shared by push and by the plain-message case. Its shadow records each notification posted.
     */
    private final NotificationManager manager =
            (NotificationManager) NorviRex.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

    /** Delivers the message as FCM would (the host's part) and gives the notification it shows. */
    private Notification push(String... keysAndValues) {
        // Keys and values alternate, so the argument count must be even. An odd count reads past
        // the array's end and throws.
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Clearing first makes this push's notification the only one, so index 0 is always it.
        manager.cancelAll();
        // A fresh service for each delivery, with onMessageReceived called directly as FCM would
        // call it.
        CricHeroFirebaseMessagingService service = Robolectric.buildService(CricHeroFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static Intent tap(Notification notification) {
        // The shadow returns the intent the PendingIntent was made from, without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String screen(Notification notification) {
        return tap(notification).getComponent().getClassName();
    }

    @Test
    public void eachTypeOpensItsScreen() {
        Notification news = push("type", "NEWS_UPDATE", "id", "77", "title", "Final result", "body", "Deccan Tigers win");
        assertEquals("Final result", news.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Deccan Tigers win", news.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.norvirex.norvirex.NewsDetailActivity", screen(news));
        assertEquals(77, tap(news).getIntExtra("newsId", 0));
        // The news push also sends the intent_notification_broadcast broadcast. Index 0 is the
        // first broadcast in this test, made by this first push.
        assertTrue(shadowOf(NorviRex.getInstance()).getBroadcastIntents().get(0).getAction().equals("intent_notification_broadcast"));

        assertEquals("com.norvirex.norvirex.badges.BadgesActivity",
                screen(push("type", "GAMIFICATION_MSG", "id", "11", "title", "New badge", "body", "Half Century Hero")));
        Notification quiz = push("type", "quiz", "id", "5", "title", "Quiz time", "body", "Who won in 1983?");
        assertEquals("com.norvirex.norvirex.quiz.AllQuizPollActivityKt", screen(quiz));
        // A quiz push opens the quiz list with extra_is_quiz set to true.
        assertTrue(tap(quiz).getBooleanExtra("extra_is_quiz", false));

        Notification adminQuiz = push("type", "ADMIN_NEWSFEED", "linktext", "quiz", "title", "NorviRex", "body", "Play today");
        // An ADMIN_NEWSFEED push with linktext quiz prefixes its body with "Quiz: " and opens the
        // main screen with the quiz flag.
        assertEquals("Quiz: Play today", adminQuiz.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.norvirex.norvirex.MainActivity", screen(adminQuiz));
        assertTrue(tap(adminQuiz).getBooleanExtra("extra_is_quiz", false));
        // These types carry no id and all open the main screen. The type is passed as the
        // assertion message so a failure names it.
        for (String type : new String[]{"GENERAL_MSG", "PROMOTIONAL_MSG", "PRO_FEATURE", "PRO_FOLLOWER_NOTIFY"}) {
            assertEquals(type, "com.norvirex.norvirex.MainActivity", screen(push("type", type, "title", "NorviRex", "body", "Hello")));
        }

        // A message with only the gcm.notification.body key and no type. It bypasses push, so the
        // count of one is not asserted here.
        Bundle plain = new Bundle();
        plain.putString("gcm.notification.body", "Season starts Monday");
        manager.cancelAll();
        Robolectric.buildService(CricHeroFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(plain));
        Notification noData = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Season starts Monday", noData.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.norvirex.norvirex.MainActivity", screen(noData));
    }

    @Test
    public void adminQuizPushOpensTheQuizzes() {
        Notification adminQuiz = push("type", "ADMIN_NEWSFEED", "linktext", "quiz", "title", "NorviRex", "body", "Play today");
        // The main screen built from the tap's intent must start the quiz list, whose title must
        // be Quizzes.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, tap(adminQuiz)).setup().get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(AllQuizPollActivityKt.class.getName(), opened.getComponent().getClassName());
        AllQuizPollActivityKt quizzes = Robolectric.buildActivity(AllQuizPollActivityKt.class, opened).setup().get();
        assertEquals("Quizzes", quizzes.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void arrangedMatchOpensTheTeamFromTapAndButton() {
        Notification challenge = push("type", "ARRANGE_MATCH", "id", "15", "mapping_id", "88", "arrange_match_status", "ACCEPT",
                "title", "Challenge accepted", "body", "Hill Hawks accepted your challenge");
        assertEquals("com.norvirex.norvirex.team.TeamDetailProfileActivity", screen(challenge));
        // teamId keeps the string "15", while arrangeMatchId is the int 88 taken from mapping_id.
        assertEquals("15", tap(challenge).getStringExtra("teamId"));
        assertEquals(88, tap(challenge).getIntExtra("arrangeMatchId", 0));

        // The first action button must be titled VIEW CHALLENGE.
        assertEquals("VIEW CHALLENGE", challenge.actions[0].title.toString());
        Intent button = shadowOf(challenge.actions[0].actionIntent).getSavedIntent();
        // The receiver is called directly with the button's saved intent. It must start the team
        // screen from the application, where the shadow records it, with the match id and the
        // isArrangeMatch flag.
        new NotificationActionReceiver().onReceive(NorviRex.getInstance(), button);
        Intent opened = shadowOf(NorviRex.getInstance()).getNextStartedActivity();
        assertEquals("com.norvirex.norvirex.team.TeamDetailProfileActivity", opened.getComponent().getClassName());
        assertEquals(88, opened.getIntExtra("arrangeMatchId", 0));
        assertTrue(opened.getBooleanExtra("isArrangeMatch", false));
    }
}
