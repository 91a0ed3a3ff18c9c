/*
 * Exercises a service provider's profile reviews tab for umpire 41 against a local server: the
 * rating summary and review list, writing a review through the WriteReviewFragment dialog, editing
 * the user's own review, and tabs picked before the profile detail arrives. answerReviews
 * registers the review list, and the tests call it twice: the first answer serves the first load
 * and the second serves the reload after saving. The button text at the first load, which must not
 * yet offer editing, shows that answers come in that order. openReviews waits for the provider
 * name, selects tab 1, then waits for a known review, so each test starts from a loaded list. The
 * entry with player_id 7 is treated as the user's own, which switches the button to editing.
 */
package com.norvirex.norvirex.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.TestSupport;
import com.norvirex.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A service provider's reviews tab shows the rating and the reviews; a review with a rating is
 * written, sent, and shows after the tab reloads; the user's own review is edited in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = BookingTestSupport.startServer();
        BookingTestSupport.signInWithCities();
        // Reuses the umpire detail from ServiceProvidersTest, so both tests agree on the
        // provider's name and type.
        server.answer("GET", "/api/v1/booking/get-services-detail/41", ServiceProvidersTest.UMPIRE_41);
        // A summary with a single 5-star rating; total_rating 1 is expected to show as "1
        // ratings".
        server.answer("GET", "/api/v1/booking/rating/rating-information-by-type/41/Umpire", "{\"status\":true,\"data\":{"
                + "\"rating\":5.0,\"total_rating\":1,\"rating_data\":[{\"rating\":5,\"rating_count\":1,\"color\":\"#2E7D32\"},"
                + "{\"rating\":4,\"rating_count\":0,\"color\":\"#8BC34A\"}]}}");
        // The create answer returns rating_id 502, the same id the reloaded list gives the user's
        // review.
        server.answer("POST", "/api/v1/booking/rating/give-rate", "{\"status\":true,\"data\":{\"rating_id\":502}}");
    }

    /** The review list: Kiran's review, and Asha's (user 7) with this rating and comment when given. */
    private void answerReviews(String ashaComment) {
        // Another player's review, id 9, which is always present; openReviews waits for its
        // comment as the sign that the list has loaded.
        String kiran = "{\"rating_id\":501,\"player_id\":9,\"player_name\":\"Kiran More\",\"rating\":5,\"comment\":\"Fair and firm\","
                + "\"created_date\":\"2019-01-05T10:00:00\",\"profile_photo\":\"\"}";
        // With null, the list holds only the other review, so the button offers to write one.
        // Given a comment, entry 502 with player_id 7 and rating 4 is appended after a leading
        // comma, which keeps the array valid.
        String asha = ashaComment == null ? "" : ",{\"rating_id\":502,\"player_id\":7,\"player_name\":\"Asha Rao\",\"rating\":4,\"comment\":\""
                + ashaComment + "\",\"created_date\":\"2019-02-01T09:30:00\",\"profile_photo\":\"\"}";
        // Each call adds another answer for this same GET path.
        server.answer("GET", "/api/v1/booking/rating/rating-information-detail-by-type/41/Umpire", "{\"status\":true,\"data\":[" + kiran + asha + "]}");
    }

    /**
     * Waits for the name before selecting the reviews tab; selecting it earlier is covered by
     * tabsPickedBeforeTheDetailsLoadThen.
     */
    private ServicesProfileActivity openReviews() throws Exception {
        ServicesProfileActivity profile = Robolectric.buildActivity(ServicesProfileActivity.class,
                new Intent(NorviRex.getInstance(), ServicesProfileActivity.class).putExtra("ecosystemId", 41)).setup().get();
        BookingTestSupport.waitUntil(() -> "Rahul Patil".equals(((TextView) profile.findViewById(R.id.tvPlayerName)).getText().toString()));
        ((TabLayout) profile.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView reviews = profile.findViewById(R.id.rvReviews);
        BookingTestSupport.waitUntil(() -> TestSupport.texts(reviews).contains("Fair and firm"));
        return profile;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reviewIsWrittenAndShows() throws Exception {
        // Without the user's review at first, so the new review can only appear after the reload
        // that follows sending.
        answerReviews(null);
        answerReviews("Always on time");
        ServicesProfileActivity profile = openReviews();
        RecyclerView reviews = profile.findViewById(R.id.rvReviews);
        // created_date is expected to be shown reformatted as day/month/year.
        assertTrue(TestSupport.texts(reviews).contains("05/01/2019"));
        // The count comes from the summary answer, which may arrive after the list, so it is
        // awaited separately.
        BookingTestSupport.waitUntil(() -> "1 ratings".equals(((TextView) profile.findViewById(R.id.tvTotalRatings)).getText().toString()));
        TextView write = profile.findViewById(R.id.btnWriteReview);
        assertEquals("Write a review", write.getText().toString());

        write.performClick();
        BookingTestSupport.idle(100);
        // The dialog is a fragment tagged write_review, and its views are reached through fields
        // the fragment exposes.
        WriteReviewFragment dialog = (WriteReviewFragment) profile.getSupportFragmentManager().findFragmentByTag("write_review");
        assertEquals("Rahul Patil", dialog.tvReviewTitle.getText().toString());
        dialog.ratingBar.setRating(4);
        // Spaces are typed on both sides, so the body check below proves the comment is trimmed
        // before it is sent.
        dialog.edtReviewMessage.setText("  Always on time ");
        dialog.btnOk.performClick();
        BookingTestSupport.waitUntil(() -> TestSupport.texts(reviews).contains("Always on time"));
        JsonObject sent = new JsonParser().parse(server.lastRequest("/api/v1/booking/rating/give-rate").body).getAsJsonObject();
        // The rating is sent as a number, and a zero delta works because the RatingBar value is
        // whole.
        assertEquals(4.0, sent.get("rating").getAsDouble(), 0.0);
        assertEquals(41, sent.get("ecoSystemId").getAsInt());
        assertEquals("Umpire", sent.get("type").getAsString());
        assertEquals("Always on time", sent.get("comment").getAsString());
        // Once the user's own review is in the reloaded list, the button switches to editing.
        assertEquals("Edit your review", write.getText().toString());
    }

    @Test
    public void reviewWithTheStarsUntouchedGivesOneStar() throws Exception {
        // A single answer is enough here, because nothing is checked after sending except the
        // body.
        answerReviews(null);
        ServicesProfileActivity profile = openReviews();
        profile.findViewById(R.id.btnWriteReview).performClick();
        BookingTestSupport.idle(100);
        WriteReviewFragment dialog = (WriteReviewFragment) profile.getSupportFragmentManager().findFragmentByTag("write_review");
        dialog.edtReviewMessage.setText("Good");
        // The rating bar is left untouched, and the body is expected to carry 1 rather than 0.
        dialog.btnOk.performClick();
        // The dialog removing itself marks the point where the send has been recorded.
        BookingTestSupport.waitUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("write_review") == null);
        JsonObject sent = new JsonParser().parse(server.lastRequest("/api/v1/booking/rating/give-rate").body).getAsJsonObject();
        assertEquals(1.0, sent.get("rating").getAsDouble(), 0.0);
    }

    @Test
    public void ownReviewIsEditedInPlace() throws Exception {
        // The user already has review 502 here, so the first load offers editing and the second
        // answer serves the reload after the update.
        answerReviews("Always on time");
        answerReviews("Late once");
        // Updates go to a PUT keyed on the review id and the type, not to give-rate.
        server.answer("PUT", "/api/v1/booking/rating/update-rating-information-detail/502/Umpire", "{\"status\":true,\"data\":{}}");
        ServicesProfileActivity profile = openReviews();
        TextView write = profile.findViewById(R.id.btnWriteReview);
        assertEquals("Edit your review", write.getText().toString());

        write.performClick();
        BookingTestSupport.idle(100);
        WriteReviewFragment dialog = (WriteReviewFragment) profile.getSupportFragmentManager().findFragmentByTag("write_review");
        // The dialog opens prefilled from the user's existing review: rating 4 and its comment.
        assertEquals(4.0f, dialog.ratingBar.getRating(), 0.0f);
        assertEquals("Always on time", dialog.edtReviewMessage.getText().toString());
        dialog.ratingBar.setRating(3);
        dialog.edtReviewMessage.setText("Late once");
        dialog.btnOk.performClick();
        RecyclerView reviews = profile.findViewById(R.id.rvReviews);
        BookingTestSupport.waitUntil(() -> TestSupport.texts(reviews).contains("Late once"));
        JsonObject sent = new JsonParser().parse(server.lastRequest("/api/v1/booking/rating/update-rating-information-detail/502/Umpire").body)
                .getAsJsonObject();
        assertEquals(3.0, sent.get("rating").getAsDouble(), 0.0);
        assertEquals("Late once", sent.get("comment").getAsString());
        // Confirms the edit did not also create a new review.
        assertEquals(null, server.lastRequest("/api/v1/booking/rating/give-rate"));
    }

    /** Tabs picked before the profile's details arrive load once they do: the reviews, and the umpire's (not a ground's) matches. */
    @Test
    public void tabsPickedBeforeTheDetailsLoadThen() throws Exception {
        // Only the tab loads are checked, so a single list answer is enough.
        answerReviews(null);
        ServicesProfileActivity profile;
        // holding the stand-in's lock keeps its answers back until the tabs are picked
        synchronized (server) {
            // The matches tab is picked first and the reviews tab last, so both tabs are asked to
            // load while the profile's type is still unknown.
            profile = Robolectric.buildActivity(ServicesProfileActivity.class,
                    new Intent(NorviRex.getInstance(), ServicesProfileActivity.class).putExtra("ecosystemId", 41)).setup().get();
            ((TabLayout) profile.findViewById(R.id.tabLayout)).getTabAt(2).select();
            ((TabLayout) profile.findViewById(R.id.tabLayout)).getTabAt(1).select();
        }
        RecyclerView reviews = profile.findViewById(R.id.rvReviews);
        // Once the lock is released the detail arrives, and the deferred reviews load must run by
        // itself.
        BookingTestSupport.waitUntil(() -> TestSupport.texts(reviews).contains("Fair and firm"));
        ((TabLayout) profile.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The path ends in type_id 1 from the detail, the umpire matches request.
        BookingTestSupport.waitUntil(() -> server.lastRequest("/api/v1/booking/get-services-matches/41/1") != null);
        // No ground matches request may appear, which shows the tab waited for the type instead of
        // assuming a ground.
        assertEquals(null, server.lastRequest("/api/v1/booking/get-ground-matches/41"));
    }
}
