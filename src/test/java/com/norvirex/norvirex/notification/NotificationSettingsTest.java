/*
 * Walks the notification settings screens against queued answers. The inbox's toolbar settings
 * item opens the categories list, a category row opens that category's settings, and toggling a
 * row then pressing Done sends every row's state in one PUT and finishes the screen. Each screen
 * is built explicitly from the intent its predecessor started, and waits poll the list texts
 * because rows come from the server. A second test steps the activity lifecycle by hand to check
 * that the settings still show when the categories screen is stopped before the settings answer
 * arrives.
 */
package com.norvirex.norvirex.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;

/** The inbox's settings show the categories, a category's settings, and a change is sent. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        PartTestSupport.signIn();
        // An empty inbox, since only its toolbar is used.
        server.answer("GET", "/api/v1/notifications/get-notifications/7", "{\"status\":true,\"data\":[]}");
        // Two categories, ids 3 and 4. The list is expected to show each category name and its
        // subcategory name.
        server.answer("GET", "/api/v1/notifications/get-notifications-settings", "{\"status\":true,\"data\":["
                + "{\"category_id\":3,\"category_name\":\"Matches\",\"subcategory_name\":\"Scores and results\"},"
                + "{\"category_id\":4,\"category_name\":\"Badges\",\"subcategory_name\":\"New badges\"}]}");
        // Settings for category 3: Match start on, Match result off. Only the first row carries
        // category_description, and that is the text expected in tvDescription.
        server.answer("GET", "/api/v1/notifications/get-notifications-settings-by-category/3", "{\"status\":true,\"data\":["
                + "{\"category_id\":3,\"category_description\":\"Alerts about your matches\",\"subcategory_id\":31,"
                + "\"subcategory_name\":\"Match start\",\"subcategory_desc\":\"When your team's match starts\",\"is_active\":1},"
                + "{\"category_id\":3,\"subcategory_id\":32,\"subcategory_name\":\"Match result\","
                + "\"subcategory_desc\":\"When your team's match ends\",\"is_active\":0}]}");
        // Answer to the PUT that Done sends. Its message text is not checked.
        server.answer("PUT", "/api/v1/notifications/update-notifications-settings-for-user",
                "{\"status\":true,\"data\":{\"message\":\"Settings saved\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void categoriesAndSettingsShowAndAChangeIsSent() throws Exception {
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(NorviRex.getInstance(), NotificationActivity.class)).setup().get();
        // The inbox's toolbar has id action_bar, and its settings item starts the categories
        // screen.
        Menu menu = ((Toolbar) inbox.findViewById(R.id.action_bar)).getMenu();
        menu.performIdentifierAction(R.id.action_settings, 0);
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        assertEquals(NotificationCategoriesActivityKt.class.getName(), opened.getComponent().getClassName());

        NotificationCategoriesActivityKt categories = Robolectric.buildActivity(NotificationCategoriesActivityKt.class, opened).setup().get();
        RecyclerView categoryList = categories.findViewById(R.id.recycle_notification);
        TestSupport.waitUntil(() -> TestSupport.texts(categoryList).contains("Badges"));
        assertTrue(TestSupport.texts(categoryList).contains("Scores and results"));
        // The first row is Matches, so the started intent carries categoryId 3.
        categoryList.getChildAt(0).performClick();
        opened = shadowOf(categories).getNextStartedActivity();
        assertEquals(3, opened.getIntExtra("categoryId", 0));

        // visible() attaches the window and lays the views out, which the getTop and getBottom
        // check below needs.
        NotificationSettingsActivityKt settings = Robolectric.buildActivity(NotificationSettingsActivityKt.class, opened).setup().visible().get();
        RecyclerView rows = settings.findViewById(R.id.recycle_notification);
        TestSupport.waitUntil(() -> TestSupport.texts(rows).contains("Match result"));
        assertEquals("Alerts about your matches", ((TextView) settings.findViewById(R.id.tvDescription)).getText().toString());
        // The by-category answer has no category_name. The title's "Matches" is the name the list
        // showed for id 3.
        assertEquals("Matches - Notifications", settings.getSupportActionBar().getTitle().toString());
        // Match start has is_active 1, so its switch starts on.
        assertTrue(((SwitchCompat) rows.getChildAt(0).findViewById(R.id.switchNotification)).isChecked());
        // the description stands above the rows, not over the first one
        assertTrue(settings.findViewById(R.id.swipeLayout).getTop() >= settings.findViewById(R.id.tvDescription).getBottom());

        // Tapping the row, not the switch, flips Match result from off to on and shows Done.
        rows.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> ((SwitchCompat) rows.getChildAt(1).findViewById(R.id.switchNotification)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btnDone).getVisibility());
        settings.findViewById(R.id.btnDone).performClick();
        TestSupport.waitUntil(settings::isFinishing);
        // The PUT lists every row in order with its current state (31 unchanged at 1, 32 changed
        // to 1), not just the changed one.
        assertEquals("{\"notification_setting_data\":[{\"subcategory_id\":31,\"is_active\":1},{\"subcategory_id\":32,\"is_active\":1}]}",
                server.lastRequest("/api/v1/notifications/update-notifications-settings-for-user").body);
    }

    @Test
    public void aCategoryOpenedOverTheStoppedCategoriesShowsItsSettings() throws Exception {
        // setup() takes the categories screen through create, start and resume.
        ActivityController<NotificationCategoriesActivityKt> shown = Robolectric.buildActivity(NotificationCategoriesActivityKt.class,
                new Intent(NorviRex.getInstance(), NotificationCategoriesActivityKt.class)).setup();
        RecyclerView categoryList = shown.get().findViewById(R.id.recycle_notification);
        TestSupport.waitUntil(() -> TestSupport.texts(categoryList).contains("Badges"));
        categoryList.getChildAt(0).performClick();
        // Android pauses the categories, starts the settings over them, and stops the covered categories
        // before the settings' answer comes back
        shown.pause();
        // The settings controller is stepped by hand (create, start, postCreate with no saved
        // state, resume) instead of with setup(), so that the categories' stop falls between its
        // resume and its visible().
        ActivityController<NotificationSettingsActivityKt> opened = Robolectric.buildActivity(NotificationSettingsActivityKt.class,
                shadowOf(shown.get()).getNextStartedActivity()).create().start().postCreate(null).resume();
        shown.stop();
        NotificationSettingsActivityKt settings = opened.visible().get();
        RecyclerView rows = settings.findViewById(R.id.recycle_notification);
        // The rows and the description must still arrive even though the screen that opened them
        // was stopped first.
        TestSupport.waitUntil(() -> TestSupport.texts(rows).contains("Match result"));
        assertEquals("Alerts about your matches", ((TextView) settings.findViewById(R.id.tvDescription)).getText().toString());
    }
}
