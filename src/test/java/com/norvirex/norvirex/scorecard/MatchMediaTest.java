/*
 * Drives the match, player and team galleries through Robolectric against a local HTTP server that
 * answers each path with canned JSON and records every request. Each test builds a screen,
 * switches its pager or tab to the gallery, then polls with waitUntil on the server's recorded
 * requests or on the grid, because loading finishes off the main thread. setUp registers the
 * answers for match 601 before any screen is built, and tests add their own answers on top.
 * openGallery and refreshGallery are the shared steps: select the gallery and wait for its two
 * items and upload button, or reload it and check the count stays two.
 */
package com.norvirex.norvirex.scorecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvirex.norvirex.TestSupport;
import com.norvirex.norvirex.VideoStreamingActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.login.PlayerProfileActivity;
import com.norvirex.norvirex.team.TeamDetailProfileActivity;
import com.norvirex.stub.server.StandInServer;
import com.norvirex.jcc.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The match gallery lists photos and videos, opens a photo in the slideshow and a video in
 * the player, and a player of the match uploads a photo, or a video with a thumbnail picked from
 * its frames, and deletes a photo of their own; a team's profile shows the team's gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchMediaTest {
    /**
     * A fresh server for each test, read back through requests() and lastRequest() to assert what
     * the app sent; stopped in tearDown.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Started before the answers below are registered, so every answer lands on this test's
        // server.
        server = TestSupport.startServer();
        // the summary connects the match's live topics
        MatchTestSupport.bindMqttService(NorviRex.getInstance());
        // Signing in comes before any screen is built; ownPhotoIsDeleted depends on the signed-in
        // user owning the gallery's first item.
        TestSupport.signIn();
        // Tests that use matches 602, 603 and 604 register this same summary file under their own
        // ids.
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/601", MatchTestSupport.data("summary_601.json"));
        // A true status here is what makes openGallery's wait for a visible upload button succeed.
        server.answer("POST", "/api/v1/match/check-user-can-upload-match-media", "{\"status\":true,\"data\":{}}");
        // This answer holds the two items that openGallery waits for: a photo first, which opens
        // the slideshow, and a video second.
        server.answer("GET", "/api/v1/match/get-match-media/601", MatchTestSupport.data("media_601.json"));
        // The upload reply's url is not asserted; tests inspect the multipart body the app sent
        // instead.
        server.answer("POST", "/api/v1/other/upload", "{\"status\":true,\"data\":{\"url\":\"match_media/new.jpg\"}}");
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        server.stop();
    }

    @Test
    public void galleryListsOpensAndUploads() throws Exception {
        // setup() takes the activity through create, start, postCreate, resume and visible.
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        View gallery = openGallery(activity);
        RecyclerView grid = gallery.findViewById(R.id.rvTeams);

        // The second item is the video; tapping it starts VideoStreamingActivity with the video's
        // URL as an extra, not a dialog.
        grid.getChildAt(1).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoStreamingActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1/final-over.mp4", video.getStringExtra("extra_video_url"));

        // The photo's slideshow is a fragment added through a transaction, so the test polls for
        // its tag instead of checking at once.
        grid.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("slideshow") != null);

        // The upload button starts a picker for a result; getNextStartedActivityForResult returns
        // the same intent that receiveResult needs to match the reply.
        gallery.findViewById(R.id.fabCamera).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real file is written so the URI handed back points at readable bytes.
        File photo = File.createTempFile("moment", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Handing back RESULT_OK with the file's URI is what starts the upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.waitUntil(() -> server.lastRequest("/api/v1/other/upload") != null);
        String upload = server.lastRequest("/api/v1/other/upload").body;
        // The body is multipart form data kept as raw text, so the field name and the match id are
        // checked as substrings.
        assertTrue(upload.contains("name=\"match_id\""));
        assertTrue(upload.contains("601"));
        // the gallery is loaded again with the new photo
        TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.equals("/api/v1/match/get-match-media/601")).count() == 2);
    }

    /** Pulled down to refresh after the match's media were removed, the gallery shows none of them and its empty state. */
    @Test
    public void galleryRefreshedToNoMediaListsNone() throws Exception {
        // The stand-in answers in turn: the reload finds no media.
        server.answer("GET", "/api/v1/match/get-match-media/601", "{\"status\":true,\"page\":{\"next\":0},\"data\":[]}");
        // The media answer is consumed once by the first load, so the refresh below gets the empty
        // list.
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        View gallery = openGallery(activity);
        RecyclerView grid = gallery.findViewById(R.id.rvTeams);
        android.support.v4.widget.SwipeRefreshLayout swipe = gallery.findViewById(R.id.swipeLayout);
        // Turning the spinner on first means the wait below, for it to stop, proves the reload
        // handler cleared it.
        swipe.setRefreshing(true);
        // setRefreshing does not call the listener, so the listener is read from
        // SwipeRefreshLayout's private mListener field and called directly, as a pull-down would.
        org.robolectric.util.ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // All three conditions must hold: a second media request, a stopped spinner and an emptied
        // adapter, so no leftover items from the first load remain.
        TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.equals("/api/v1/match/get-match-media/601")).count() == 2
                && !swipe.isRefreshing() && grid.getAdapter().getItemCount() == 0);
        // With no items, the gallery's empty view is the one on show.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.viewEmpty).getVisibility());
    }

    /** A match opened from a player's matches, over the profile that Android stops once covered, still lists its gallery and offers the upload. */
    @Test
    public void galleryOfAMatchOpenedOverTheStoppedProfileLists() throws Exception {
        // Player 41's profile, whose matches list holds match 601 only.
        server.answer("GET", "/api/v1/player/get-player-profile-info/41", "{\"status\":true,\"data\":{\"player_id\":41,\"name\":\"Ravi Kumar\"}}");
        server.answer("GET", "/api/v1/player/get-player-match/41", "{\"status\":true,\"data\":[{\"match_id\":601,\"type\":3,"
                + "\"team_a\":\"Deccan Tigers\",\"team_b\":\"Coastal Kings\",\"team_a_id\":11,\"team_b_id\":12}]}");
        // The controller is kept so the profile's pause and stop can be driven by hand below.
        ActivityController<PlayerProfileActivity> shown = Robolectric.buildActivity(PlayerProfileActivity.class,
                new Intent(NorviRex.getInstance(), PlayerProfileActivity.class).putExtra("playerId", 41)).setup();
        PlayerProfileActivity profile = shown.get();
        View matches = profile.findViewById(R.id.pagerPlayer);
        // Waits until the match row shows before it is tapped.
        TestSupport.waitUntil(() -> TestSupport.texts(matches).contains("Coastal Kings"));
        ((RecyclerView) MatchTestSupport.tab(profile, com.norvirex.norvirex.team.MatchesFragment.class).findViewById(R.id.rvMatches)).getChildAt(0).performClick();
        // Android pauses the profile, starts the match over it and lays its tabs out, and stops the
        // covered profile before the match's answers come back (the stand-in answers once let go)
        ActivityController<ScoreBoardActivity> opened;
        // The calls run in platform order: pause the profile, bring the match up to visible, then
        // stop the profile.
        synchronized (server) {
            shown.pause();
            // Built from the intent the profile started when its match row was tapped.
            opened = Robolectric.buildActivity(ScoreBoardActivity.class,
                    shadowOf(profile).getNextStartedActivity()).create().start().postCreate(null).resume().visible();
            shown.stop();
        }
        // openGallery is the check here: its wait fails unless both items and the upload button
        // show.
        openGallery(opened.get());
    }

    /** In share mode a tapped photo is downloaded afresh, and the chooser opens once that download is done. */
    @Test
    public void sharedPhotoOpensTheChooserOnceDownloaded() throws Exception {
        // Match 604 reuses 601's summary, opened in share mode below.
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/604", MatchTestSupport.data("summary_601.json"));
        // The item whose media is empty and whose uploader field begins as shown gets a URL on the
        // local host, which the download request is later checked against.
        server.answer("GET", "/api/v1/match/get-match-media/604", MatchTestSupport.data("media_601.json").replace("\"media\":\"\",\"uploaded_by\":\"Asha", "\"media\":\"http://127.0.0.1/moment.jpg\",\"uploaded_by\":\"Asha"));
        TestSupport.forgetFileProviderFolders();
        // A file is placed at the share path beforehand, so assertFalse(earlier.exists()) below
        // proves the tap removes it before downloading afresh.
        File earlier = new File(Environment.getExternalStorageDirectory(), "temp_image/shared_image.jpg");
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), new byte[]{1});
        // FromShare true puts the gallery in share mode, where a tap shares the photo instead of
        // opening the slideshow.
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch().putExtra("match_id", 604).putExtra("FromShare", true)).setup().get();
        View photo = openGallery(activity).<RecyclerView>findViewById(R.id.rvTeams).getChildAt(0);
        // tapped as on Android 9: from Android 10 on the host's download manager refuses the
        // /temp_image folder, which a device still gives an app that targets SDK 28
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 only around the tap; finally restores the real level even if the
        // click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            photo.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Nothing is started yet: the chooser waits for the download to finish.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(earlier.exists());

        // the host's part: the download manager reports the photo's download done
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id used is the request count less one, the most recently enqueued request, which
        // getRequest(id) looks up below.
        long id = shadowOf(downloads).getRequestCount() - 1;
        assertEquals("http://127.0.0.1/moment.jpg", shadowOf(shadowOf(downloads).getRequest(id)).getUri().toString());
        // Sends the completion broadcast that the system would send, carrying that request's id.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Running the main looper delivers the broadcast to the app's receiver, which then starts
        // the chooser.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Switches the pager to the gallery tab and waits for exactly two items and a visible upload
     * button, so every caller depends on setUp's two-item media answer and its true upload check.
     */
    private static View openGallery(ScoreBoardActivity activity) throws Exception {
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_GALLERY);
        // tab returns the view of the first fragment of this class, or null when the activity
        // holds none.
        View gallery = MatchTestSupport.tab(activity, MediaFragment.class);
        RecyclerView grid = gallery.findViewById(R.id.rvTeams);
        TestSupport.waitUntil(() -> grid.getChildCount() == 2 && gallery.findViewById(R.id.fabCamera).getVisibility() == View.VISIBLE);
        return gallery;
    }

    @Test
    public void videoGoesUpWithAPickedThumbnail() throws Exception {
        String save = "/api/v1/other/save-video-upload-data";
        // The signed URL points back at this server, so the app's PUT of the video is recorded as
        // well.
        server.answer("GET", "/api/v1/other/get-video-upload-url", "{\"status\":true,\"data\":{\"signed_url\":\"" + server.baseUrl() + "upload/final-over.mp4\"}}");
        server.answer("PUT", "/upload/final-over.mp4", "{}");
        server.answer("POST", save, "{\"status\":true,\"data\":{}}");
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        View gallery = openGallery(activity);

        gallery.findViewById(R.id.fabCamera).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // as the documents provider hands it back: its last segment holds the folder too
        Uri video = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMovies%2Ffinal-over.mp4");
        // These three bytes are what the PUT body must carry; its length is asserted below.
        shadowOf(activity.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[]{4, 5, 6}));
        // the host's part: the frame the device's decoder finds at 1 s of the copied video
        ShadowMediaMetadataRetriever.addFrame(new File(activity.getCacheDir(), "final-over.mp4").getAbsolutePath(), 1000000,
                Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        // Handing back the document URI starts the copy into the cache folder, from which the
        // thumbnail frames are read.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        // The thumbnail picker is a dialog fragment added after the copy, so the test polls for
        // its tag before pressing OK.
        TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("video_thumb") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("video_thumb")).getDialog().findViewById(R.id.btnOk).performClick();

        // The save call is the last step of the upload, so waiting for it means the earlier
        // requests are recorded too.
        TestSupport.waitUntil(() -> server.lastRequest(save) != null);
        // The URI's last segment decodes to primary:Movies/final-over.mp4, and only the part after
        // the final slash is expected as file_name.
        assertEquals("final-over.mp4", server.lastRequest("/api/v1/other/get-video-upload-url").queryParam("file_name"));
        assertEquals("video/mp4", server.lastRequest("/api/v1/other/get-video-upload-url").queryParam("file_type"));
        // The PUT body is the 3 bytes registered for the document URI.
        assertEquals(3, server.lastRequest("/upload/final-over.mp4").body.length());
        String saved = server.lastRequest(save).body;
        // landscape is expected for the 320 by 180 frame, and the thumbnail's name is the video's
        // name with .jpg appended.
        assertTrue(saved, saved.contains("name=\"match_id\"") && saved.contains("601") && saved.contains("landscape") && saved.contains("final-over.mp4.jpg"));
        // the gallery is loaded again with the new video
        TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.equals("/api/v1/match/get-match-media/601")).count() == 2);
    }

    /** Only the signed-in user's own photo offers delete; deleting it goes to the server and leaves the grid. */
    @Test
    public void ownPhotoIsDeleted() throws Exception {
        // The message in this answer is the text the toast must show.
        server.answer("DELETE", "/api/v1/match/remove-match-media/7/1", "{\"status\":true,\"data\":{\"message\":\"Photo removed\"}}");
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch()).setup().get();
        RecyclerView grid = openGallery(activity).findViewById(R.id.rvTeams);
        // The second item does not belong to the signed-in user, so its delete icon is not shown.
        assertFalse(grid.getChildAt(1).findViewById(R.id.ivDelete).isShown());

        grid.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // The item count drops from 2 to 1 once the delete succeeds.
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Photo removed", ShadowToast.getTextOfLatestToast());
        // The recorded method shows the removal went out as a DELETE.
        assertEquals("DELETE", server.lastRequest("/api/v1/match/remove-match-media/7/1").method);
    }

    /** A signed-in user who may not upload still pages on through the match's own gallery. */
    @Test
    public void galleryPagesOnForAUserWhoMayNotUpload() throws Exception {
        // match 602, whose upload check the stand-in refuses
        String media = "/api/v1/match/get-match-media/602";
        // Match 602 reuses 601's summary.
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/602", MatchTestSupport.data("summary_601.json"));
        // The first page now reports next 2 and a datetime, so the grid requests pageno 2.
        server.answer("GET", media, MatchTestSupport.data("media_601.json").replace("\"next\":0", "\"next\":2,\"datetime\":55"));
        Intent open = MatchCentreTest.pastMatch().putExtra("match_id", 602);
        // openGallery is not used: it waits for an upload button, which this user does not get.
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, open).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_GALLERY);

        // the grid asks for the next page once the first one shows
        TestSupport.waitUntil(() -> server.requests().stream().anyMatch(r -> "2".equals(r.queryParam("pageno"))));
        // The page-2 request goes to match 602's own media path.
        assertEquals(media, server.requests().stream().filter(r -> "2".equals(r.queryParam("pageno"))).findFirst().get().path);
    }

    /** Ten photos a page: a user who looks at the second page a while still gets the third one on scrolling down. */
    @Test
    public void galleryKeepsPagingAsTheUserScrolls() throws Exception {
        String media = "/api/v1/match/get-match-media/603";
        server.answer("GET", "/api/v1/scorecard/get-summary-scorecard/603", MatchTestSupport.data("summary_601.json"));
        // Answers are consumed in order: ids 1 to 10 pointing at page 2, ids 11 to 20 pointing at
        // page 3, then ids 21 to 30 with next 0.
        server.answer("GET", media, page(1, 2));
        server.answer("GET", media, page(11, 3));
        server.answer("GET", media, page(21, 0));
        ScoreBoardActivity activity = Robolectric.buildActivity(ScoreBoardActivity.class, MatchCentreTest.pastMatch().putExtra("match_id", 603)).setup().get();
        ((ViewPager) activity.findViewById(R.id.pagerTeam)).setCurrentItem(ScoreBoardActivity.TAB_GALLERY);
        RecyclerView grid = MatchTestSupport.tab(activity, MediaFragment.class).findViewById(R.id.rvTeams);
        TestSupport.waitUntil(() -> grid.getChildCount() > 0);

        // Scrolling to the last item is what makes the grid ask for the next page.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() > 20);
        // Two seconds of main-looper time pass, standing in for the user looking at the page a
        // while.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // The latest media request must ask for pageno 3 after the second scroll.
        TestSupport.waitUntil(() -> "3".equals(server.lastRequest(media).queryParam("pageno")));
    }

    /**
     * Builds one page of ten image items with empty media and uploader 22; page(11, 3) gives
     * media_id 11 to 20 and next 3, and a comma goes before every item but the first.
     */
    private static String page(int first, int next) {
        StringBuilder items = new StringBuilder();
        for (int id = first; id < first + 10; id++) {
            items.append(id > first ? "," : "").append("{\"media_id\":").append(id).append(",\"media_type\":\"image\",\"media\":\"\",\"uploaded_by_id\":22}");
        }
        return "{\"status\":true,\"page\":{\"next\":" + next + ",\"datetime\":55},\"data\":[" + items + "]}";
    }

    /** A player's gallery loaded again after a filter opens a tapped photo once, not once per load. */
    @Test
    public void playerGalleryOpensAPhotoOnceAfterAFilter() throws Exception {
        server.answer("GET", "/api/v1/player/get-player-profile-info/41", "{\"status\":true,\"data\":{\"player_id\":41,\"name\":\"Ravi Kumar\"}}");
        server.answer("GET", "/api/v1/player/get-player-filter/41", "{\"status\":true,\"data\":[]}");
        // The player's gallery reuses the two-item media file.
        server.answer("GET", "/api/v1/player/get-player-match-media/41", MatchTestSupport.data("media_601.json"));
        Intent open = new Intent(NorviRex.getInstance(), PlayerProfileActivity.class).putExtra("playerId", 41);
        // The profile's tab 5 holds its MediaFragment.
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class, open).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Ravi Kumar"));
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(5).select();
        ((android.support.v7.widget.Toolbar) profile.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_filter).getActionView().performClick();
        // The filter action starts an activity, which the test polls for before replying.
        TestSupport.waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        // An empty RESULT_OK reply ends the filter, which reloads the gallery.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        RecyclerView grid = MatchTestSupport.tab(profile, MediaFragment.class).findViewById(R.id.rvTeams);
        // Two requests mean the first load and the reload after the filter both ran before the
        // tap.
        TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.path.endsWith("/get-player-match-media/41")).count() == 2 && grid.getChildCount() == 2);

        grid.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> profile.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        // A single SlideshowDialogFragment shows the tap was handled once, not once per load.
        assertEquals(1, profile.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SlideshowDialogFragment).count());
    }

    /** Pulling a player's or a team's gallery down to refresh shows each photo and video once, not twice. */
    @Test
    public void playerAndTeamGalleriesRefreshWithoutDoubles() throws Exception {
        server.answer("GET", "/api/v1/player/get-player-profile-info/41", "{\"status\":true,\"data\":{\"player_id\":41,\"name\":\"Ravi Kumar\"}}");
        server.answer("GET", "/api/v1/player/get-player-match-media/41", MatchTestSupport.data("media_601.json"));
        server.answer("GET", "/api/v1/team/get-team-profile-info/15", "{\"status\":true,\"data\":{\"team_id\":\"15\",\"team_name\":\"Deccan Tigers\"}}");
        server.answer("GET", "/api/v1/team/get-team-match-photo/15", MatchTestSupport.data("media_601.json"));
        PlayerProfileActivity profile = Robolectric.buildActivity(PlayerProfileActivity.class,
                new Intent(NorviRex.getInstance(), PlayerProfileActivity.class).putExtra("playerId", 41)).setup().get();
        TestSupport.waitUntil(() -> TestSupport.texts(profile.findViewById(R.id.tvPlayerName)).contains("Ravi Kumar"));
        ((TabLayout) profile.findViewById(R.id.tabLayoutPlayer)).getTabAt(5).select();
        // The player's gallery is checked first, then the team's, each through refreshGallery.
        refreshGallery(profile);
        // teamId is passed as the string "15", as the team profile tests do.
        TeamDetailProfileActivity team = Robolectric.buildActivity(TeamDetailProfileActivity.class,
                new Intent(NorviRex.getInstance(), TeamDetailProfileActivity.class).putExtra("teamId", "15")).setup().get();
        ((TabLayout) team.findViewById(R.id.tabLayoutPlayer)).getTabAt(4).select();
        refreshGallery(team);
    }

    /** Waits for the gallery tab's two items, pulls it down to refresh and waits for the reload: the same two items show. */
    private static void refreshGallery(android.support.v4.app.FragmentActivity screen) throws Exception {
        // Uses the first MediaFragment the screen holds.
        View gallery = MatchTestSupport.tab(screen, MediaFragment.class);
        RecyclerView grid = gallery.findViewById(R.id.rvTeams);
        TestSupport.waitUntil(() -> grid.getChildCount() == 2);
        android.support.v4.widget.SwipeRefreshLayout swipe = gallery.findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        // onRefresh is called on every MediaFragment in the manager directly, rather than through
        // the swipe listener.
        for (android.support.v4.app.Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MediaFragment) ((MediaFragment) tab).onRefresh();
        }
        TestSupport.waitUntil(() -> !swipe.isRefreshing());
        // Still two after the reload, so the refresh replaced the list rather than appending to
        // it.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void teamProfileShowsTheTeamsGallery() throws Exception {
        server.answer("GET", "/api/v1/team/get-team-profile-info/15", "{\"status\":true,\"data\":{\"team_id\":\"15\",\"team_name\":\"Deccan Tigers\"}}");
        // The team's gallery answer reuses the two-item media file.
        server.answer("GET", "/api/v1/team/get-team-match-photo/15", MatchTestSupport.data("media_601.json"));
        // as a team list opens it
        Intent open = new Intent(NorviRex.getInstance(), TeamDetailProfileActivity.class).putExtra("teamId", "15");
        // The team profile's tab 4 holds its MediaFragment.
        TeamDetailProfileActivity team = Robolectric.buildActivity(TeamDetailProfileActivity.class, open).setup().get();
        ((TabLayout) team.findViewById(R.id.tabLayoutPlayer)).getTabAt(4).select();
        RecyclerView grid = MatchTestSupport.tab(team, MediaFragment.class).findViewById(R.id.rvTeams);
        TestSupport.waitUntil(() -> grid.getChildCount() == 2);

        // Tapping the first item, a photo, opens the slideshow, just as in the match gallery.
        grid.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> team.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
    }
}
