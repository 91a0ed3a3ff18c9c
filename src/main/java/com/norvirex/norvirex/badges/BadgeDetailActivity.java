/*
 * Shows a swipeable pager of badges for one player, with an award header and a confetti burst for
 * unlocked badges, and shares a screenshot of the current badge page along with a link. Badges
 * come from intent extras, or for news feed entries from a single badge fetched from the server.
 * setupBadgePager and onPageSelected keep the header and arrow buttons in step with the page.
 * Sharing runs btnShare, then buildShareLink, scheduleShareCapture, shareBadgeView (storage
 * permission check) and finally captureAndShare. When the user's own photo is missing or default,
 * sharing first detours through the camera: onResume uploads the image path found in media
 * preferences, rebuilds the pager and resumes the share through uploadPending.
 */
package com.norvirex.norvirex.badges;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ProgressRequestBody;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.database.DatabaseContract;
import com.norvirex.norvirex.model.Gamification;
import com.norvirex.norvirex.model.Player;
import com.norvirex.norvirex.model.User;
import com.norvirex.jcc.R;
import com.norvirex.squarecamera.stickercamera.app.camera.CameraLauncher;
import com.google.gson.JsonObject;

import com.orhanobut.logger.Logger;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgeDetailActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, PlayerBadgePagerAdapter.OnPhotoClickListener {

    @BindView(R.id.viewPagerBadge)
    ViewPager viewPagerBadge;
    @BindView(R.id.ivLeft)
    ImageButton ivLeft;
    @BindView(R.id.ivRight)
    ImageButton ivRight;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.ivAward)
    ImageView ivAward;
    @BindView(R.id.tvAward)
    TextView tvAward;
    @BindView(R.id.btnViewAll)
    Button btnViewAll;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;

    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.layoutEmptyView)
    View viewEmpty;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.layMain)
    RelativeLayout layMain;

    /**
     * Replaced by the intent list in onCreate; in the news feed case loadBadgeDetail clears it and
     * refills it with exactly one badge.
     */
    private ArrayList<Gamification> badges = new ArrayList<>();
    private PlayerBadgePagerAdapter badgeAdapter;
    /**
     * Starting page index from the intent, default 0; read only by setupBadgePager.
     */
    private int position;
    private String shareLink;
    /**
     * Supplies the name, photo and pro flag the pages draw. It stays null when viewing own badges
     * while logged out, and captureAndShare then falls back to the guest string.
     */
    private Player player;
    /**
     * Defaults to true, so a launch without the extra is treated as the current user's own badges.
     */
    boolean myBadges;
    /**
     * When set, the badge is fetched by id and RESULT_OK is returned to the caller on leaving.
     */
    boolean isNewsFeed;
    /**
     * First holds the id to fetch in the news feed case; btnShare overwrites it with the current
     * badge's player gamification id, which buildShareLink puts in the URL.
     */
    int gamificationId;
    /**
     * Button on the captured page that is hidden during capture; its tag of 1 or 0 says whether
     * captureAndShare must show it again.
     */
    Button viewMatchButton;

    /**
     * Set when the camera permission is found granted; it is never reset, so a later permission
     * result still opens the camera.
     */
    boolean cameraGranted = false;
    /**
     * Marks a share that had to wait for a photo upload; consumed once in uploadProfilePhoto's
     * success path.
     */
    private boolean uploadPending = false;
    /**
     * Text of the form "name. description" for the current badge, used as the first argument of
     * the share message.
     */
    private String shareText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#1F282F"));
        }
        setContentView(R.layout.activity_badge_detail);
        ButterKnife.bind(this);

        // Clears any image path left from earlier, so onResume does not upload a stale picture the
        // moment this screen first appears.
        AppPreferences appPreferences = AppPreferences.getInstance(BadgeDetailActivity.this, PrefKeys.MEDIA_PREFS);
        appPreferences.putString(PrefKeys.KEY_PROFILE_IMAGE_PATH, "");

        badges = getIntent().getParcelableArrayListExtra("badges_list");
        position = getIntent().getIntExtra("position", 0);
        myBadges = getIntent().getBooleanExtra("my_badges", true);
        isNewsFeed = getIntent().getBooleanExtra("extra_is_news_feed", false);

        // Own badges use the logged-in user as the player. News feed entries load both the badge
        // and the player from the server. Other players' badges take the player from intent
        // extras.
        if (myBadges) {
            if (!NorviRex.getInstance().isUserLoggedOut()) {
                player = new Player();
                player.setName(NorviRex.getInstance().getCurrentUser().getName());
                player.setPhoto(NorviRex.getInstance().getCurrentUser().getProfilePhoto());
                player.setIsPlayerPro(NorviRex.getInstance().getCurrentUser().getIsPro());
            }

            btnShare.setText(getString(R.string.share_success));
        } else {
            if(isNewsFeed){
                gamificationId = getIntent().getIntExtra("gamification_id", 0);
                btnShare.setText(getString(R.string.share_this_success));
                loadBadgeDetail(gamificationId);
            } else {
                btnShare.setText(getString(R.string.share_this_success));
                player = new Player();
                player.setName(getIntent().getStringExtra("Selected Player"));
                player.setPhoto(getIntent().getStringExtra("photo_url"));
                player.setIsPlayerPro(getIntent().getIntExtra("extra_is_pro_user", 0));
            }
        }

        // With an empty list no pager is built here; in the news feed case the callback in
        // loadBadgeDetail builds it instead.
        if (badges.size() > 0) {
            setupBadgePager();
        }
    }

    /**
     * Builds the adapter, opens the chosen page and fills the header for it. Example with 3
     * badges: position 0 hides the left arrow and shows the right one; position 2 shows left and
     * hides right.
     */
    private void setupBadgePager(){
        badgeAdapter = new PlayerBadgePagerAdapter(this, badges, player);
        viewPagerBadge.setAdapter(badgeAdapter);
        viewPagerBadge.addOnPageChangeListener(this);

        viewPagerBadge.setCurrentItem(position);

        updateBadgeView(badges.get(position));

        ivLeft.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ivRight.setVisibility(position == badges.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * arrowScroll moves one page left; the arrow is already hidden on the first page.
     */
    @OnClick(R.id.ivLeft)
    void ivLeft(View view) {
        viewPagerBadge.arrowScroll(View.FOCUS_LEFT);
    }

    @OnClick(R.id.ivRight)
    void ivRight(View view) {
        viewPagerBadge.arrowScroll(View.FOCUS_RIGHT);
    }

    /**
     * Behaves the same as onBackPressed, so both exits report RESULT_OK to a news feed caller.
     */
    @OnClick(R.id.btn_back)
    void btnBack(View view) {
        if (isNewsFeed) {
            setResult(RESULT_OK);
        }
        finish();
        AppUtils.applyActivityTransition(this, false);
    }

    /**
     * Passes the badge's gamification id, not the player-specific id, to the leaderboard for the
     * page on screen.
     */
    @OnClick(R.id.btnViewAll)
    void btnViewAll(View view) {
        if (badges.size() > 0) {
            Intent intent = new Intent(BadgeDetailActivity.this, BadgeLederboardActivity.class);
            intent.putExtra("gamification_id", badges.get(viewPagerBadge.getCurrentItem()).getGamificationId());
            startActivity(intent);
            AppUtils.applyActivityTransition(this, true);
        }
    }

    /**
     * Takes the link id and share text from the page on screen. If the list is empty,
     * gamificationId keeps its earlier value and the text stays empty.
     */
    @OnClick(R.id.btnShare)
    void btnShare(View view) {
        shareText = "";
        if (badges.size() > 0) {
            gamificationId = badges.get(viewPagerBadge.getCurrentItem()).getPlayerGamificationId();
            shareText = badges.get(viewPagerBadge.getCurrentItem()).getName()+". "+badges.get(viewPagerBadge.getCurrentItem()).getDescription();
        }

        // Own badges without a real photo go through the camera first. uploadPending is set so the
        // share continues after the upload succeeds. Any other case builds the link and shares at
        // once.
        if (myBadges && player != null && (AppUtils.isNullOrEmpty(player.getPhoto()) || player.getPhoto().contains("default.png"))) {
            shareIfPermitted();
            uploadPending = true;
        } else {
            buildShareLink();
        }
    }

    /**
     * Shows the progress bar, requests one gamification entry and handles the reply on the
     * callback.
     */
    private void loadBadgeDetail(int gamificationId) {
        progressBar.setVisibility(View.VISIBLE);
        ApiCallManager.enqueue("get-gamification-detail",
                NorviRex.apiWithHeaders.getGamificationInfo(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), gamificationId), new CallbackAdapter() {
                    @Override
                    public void onApiResponse(ErrorResponse err, BaseResponse resp) {
                        progressBar.setVisibility(View.GONE);
                        // On error the main layout is hidden and the empty state shows the
                        // server's message in its place.
                        if (err != null) {
                            Logger.d("err " + err);
                            layMain.setVisibility(View.GONE);
                            showEmptyState(true, err.getMessage());
                            return;
                        }

                        layMain.setVisibility(View.VISIBLE);
                        showEmptyState(false, "");

                        JSONObject jsonObject;

                        try {
                            // The reply always becomes the single badge in the list, and the
                            // player is rebuilt from that badge's player fields before the pager
                            // is set up.
                            badges.clear();

                            jsonObject = resp.getJsonObject();

                            Logger.d("getGamificationDeail " + jsonObject.toString());
                            Gamification gamification = new Gamification(jsonObject);
                            badges.add(gamification);

                            player = new Player();
                            player.setName(badges.get(0).getPlayerName());
                            player.setPhoto(badges.get(0).getPlayerPhoto());
                            player.setIsPlayerPro(badges.get(0).getIsPlayerPro());

                            setupBadgePager();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Appends the id to a fixed base URL, e.g. gamificationId 42 gives ".../gamification/42", then
     * starts the capture.
     */
    private void buildShareLink() {
        shareLink = "http://share.example/gamification/" + gamificationId;
        shareLink = shareLink.replace(" ", "-");
        scheduleShareCapture();
    }

    /**
     * Looks up the current page by its tag, e.g. "myview2" for index 2. If no page carries that
     * tag, nothing is shared.
     */
    private void scheduleShareCapture() {
        View pageView = viewPagerBadge.findViewWithTag("myview" + viewPagerBadge.getCurrentItem());

        if (pageView != null) {
            // Hide the view-match button while the page is captured; the tag remembers whether to show it again
            viewMatchButton = (Button) pageView.findViewById(R.id.btnViewMatch);
            if (viewMatchButton.getVisibility() == View.VISIBLE) {
                viewMatchButton.setVisibility(View.GONE);
                viewMatchButton.setTag(1);
            } else {
                viewMatchButton.setTag(0);
            }
            // The capture runs 200 ms later, after the hidden button has had a chance to be laid
            // out and redrawn.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareBadgeView(pageView);
                }
            }, 200);
        }
    }

    @Override
    public void onBackPressed() {
        if (isNewsFeed) {
            setResult(RESULT_OK);
        }
        finish();
        AppUtils.applyActivityTransition(this, false);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        //do nothing
    }

    /**
     * Keeps the header and arrows in step with the page the user swiped to, using the same
     * end-of-list rule as setupBadgePager.
     */
    @Override
    public void onPageSelected(int i) {
        updateBadgeView(badges.get(i));
        ivLeft.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        ivRight.setVisibility(i == badges.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        //do nothing
    }

    /**
     * Locked badges get the inactive award, a hidden share button, a highlighted view-all button
     * and no confetti. Unlocked badges show the share button and start a burst.
     */
    private void updateBadgeView(Gamification badge) {
        if (badge.isLocked()) {
            ivAward.setImageResource(R.drawable.award_inactive);
            tvAward.setText(getString(R.string.badge_locked));
            btnShare.setVisibility(View.GONE);

            btnViewAll.setBackgroundResource(R.drawable.ripple_btn_save);
            btnViewAll.setTextColor(ContextCompat.getColor(this, R.color.white));

            viewKonfetti.setVisibility(View.GONE);
            viewKonfetti.clearAnimation();
            viewKonfetti.invalidate();
        } else {
            ivAward.setImageResource(R.drawable.award_icon);
            tvAward.setText(getString(R.string.badge_unlocked));
            btnShare.setVisibility(View.VISIBLE);

            btnViewAll.setBackgroundResource(R.drawable.ripple_btn_from_gallary);
            btnViewAll.setTextColor(ContextCompat.getColor(this, R.color.gray_text));

            viewKonfetti.setVisibility(View.VISIBLE);
            startKonfetti();
        }
    }

    /**
     * Posted so the view has its size before the origin is computed. Example for 1080x1920: x =
     * 540 and y = 1920/5*2 = 768, using integer division. It bursts 200 particles in all
     * directions from 0 to 359 degrees, each living up to 10 s.
     */
    private void startKonfetti() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                int x = viewKonfetti.getWidth() / 2;
                int y = viewKonfetti.getHeight() / 5 * 2;

                viewKonfetti.build()
                        .addColors(new int[]{Color.parseColor("#f99f0d"), Color.parseColor("#5acab2"),
                                Color.parseColor("#ad2112")})
                        .setDirection(0d, 359d)
                        .setSpeed(3f, 10f)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(10000L)
                        .addShapes(new Shape[]{Shape.RECT, Shape.CIRCLE})
                        .addSizes(new Size[]{new Size(12, 5f)})
                        .setPosition((float) x, (float) y).burst(200);
            }
        });
    }

    /**
     * Runtime permissions exist only from API 23 (M), so older devices capture at once. Otherwise
     * the write-storage permission must be granted first, or a dialog asks for it with request
     * code 102.
     */
    private void shareBadgeView(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            captureAndShare(view);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            captureAndShare(view);
        } else {
            View.OnClickListener positive = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getId() == R.id.btnPositive) {
                        BadgeDetailActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                    }
                }
            };

            AppUtils.showAlertDialog(this, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), positive);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from checkSharePermissions and code 102 from shareBadgeView.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    // Walks permissions and grantResults as parallel arrays. Only a granted camera
                    // changes state, and the camera then opens even if the storage permissions
                    // were refused.
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Logger.e("msg", "storage granted");
                            }
                        } else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Logger.e("msg", "READ granted");
                            }
                        } else if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                Logger.e("msg", "CAMERA granted");
                                cameraGranted = true;
                            }
                        }
                    }
                }
                if (cameraGranted) {
                    openCamera();
                }
                break;

            case 102: // file read write
                // Rechecks the permission instead of reading grantResults, then captures the page
                // currently shown by looking it up again by tag.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    captureAndShare(viewPagerBadge.findViewWithTag("myview" + viewPagerBadge.getCurrentItem()));
                } else {
                    AppUtils.showToast(BadgeDetailActivity.this, getString(R.string.permission_not_granted), 1, false);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Draws the page into a bitmap of the page's own size, stamps the logo and the website text on
     * it, and hands the bitmap to the share sheet.
     */
    private void captureAndShare(View view) {
        try {
            // A temporary dark background gives the screenshot an opaque backdrop; it is removed
            // again with resource 0 once drawing is done.
            view.setBackgroundResource(R.color.black_text);

            Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            view.draw(c);
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.norvirex_logo_white);
            // Centres the logo horizontally 50 px from the top, e.g. bitmap width 1080 and logo
            // width 300 give x = 390.
            c.drawBitmap(logo, b.getWidth() / 2 - logo.getWidth() / 2, 50, null);

            Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_sourcesans_pro_regular));
            Paint paint = new Paint();
            paint.setColor(ContextCompat.getColor(this, R.color.white_50_opacity));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTypeface(typeface);
            paint.setTextSize(40);
            // Centred at the horizontal middle, 50 px above the bottom edge, at text size 40.
            c.drawText(getString(R.string.website_link), c.getWidth() / 2, c.getHeight() - 50, paint);

            view.setBackgroundResource(0);
            AppUtils.shareImage(this, b, "image/*", "Share Via", getString(R.string.badges_share, shareText, shareLink), true, "Badges share", player != null ? player.getName() : getString(R.string.guest));
            // Restores the view-match button only if scheduleShareCapture hid it, as recorded by
            // tag 1.
            if (viewMatchButton != null && (int) viewMatchButton.getTag() == 1) {
                viewMatchButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the pager adapter when the photo is tapped; only the user's own badges let the
     * photo be replaced.
     */
    @Override
    public void onPhotoClick() {
        if (myBadges) {
            shareIfPermitted();
        }
    }

    /**
     * Opens the camera only when every permission is already held. Otherwise the dialog path
     * continues in onRequestPermissionsResult with code 1.
     */
    private void shareIfPermitted() {
        if (checkSharePermissions())
            openCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPreferences appPreferences = AppPreferences.getInstance(BadgeDetailActivity.this, PrefKeys.MEDIA_PREFS);
        // Any non-empty image path found when the screen resumes is uploaded, but only while the
        // user is logged in. The path is cleared only after a successful upload, so after a
        // failure the next resume tries again.
        String userImagePath = appPreferences.getString(PrefKeys.KEY_PROFILE_IMAGE_PATH);

        if (!AppUtils.isNullOrEmpty(userImagePath) && !NorviRex.getInstance().isUserLoggedOut()) {
            Logger.e("userImagePath null", "= " + userImagePath);
            uploadProfilePhoto(userImagePath);
        }
    }

    /**
     * Sends the image as the only non-null media field of the upload request and shows a progress
     * dialog until the reply arrives.
     */
    private void uploadProfilePhoto(String userImagePath) {

        MultipartBody.Part userImage = ProgressRequestBody.createMultipartBodyPart(new File(userImagePath), null);
        final Dialog progressDialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("upload_media", NorviRex.apiWithHeaders.uploadMedia(AppUtils.getDeviceId(this), !NorviRex.getInstance().isUserLoggedOut() ? NorviRex.getInstance().getCurrentUser().getAccessToken() : null, NorviRex.getInstance().getCurrentUser().getUserId(),
                null, null,
                null, null, null, null,
                null, null, userImage), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse error, BaseResponse resp) {
                AppUtils.dismissDialog(progressDialog);
                if (error != null) {
                    Logger.d("err " + error);
                    AppUtils.showToast(BadgeDetailActivity.this, error.getMessage(), 1, false);
                    return;
                }

                // On success the returned "url" becomes the user's profile photo: it is set on the
                // user, saved, and written to the local user table.
                JsonObject node = (JsonObject) resp.getData();
                Logger.d("uploadPlayerProfilePic " + node);

                try {
                    User user = NorviRex.getInstance().getCurrentUser();
                    JSONObject obj = new JSONObject(node.toString());
                    user.setProfilePhoto(obj.optString("url"));
                    NorviRex.getInstance().getCurrentUser().setProfilePhoto(obj.optString("url"));
                    NorviRex.getInstance().saveCurrentUser(user.toJson());
                    NorviRex.getInstance();
                    NorviRex.cache.insertRows(DatabaseContract.UserMaster.tableName, new ContentValues[]{user.getContentValue()});

                    // Updates the player used by the pages, so the next shared screenshot shows
                    // the new photo.
                    player.setPhoto(obj.optString("url"));
                    // The adapter is rebuilt rather than notified so that pages redraw with the
                    // new player photo. The current page is restored afterwards.
                    int currentItem = viewPagerBadge.getCurrentItem();
                    badgeAdapter = new PlayerBadgePagerAdapter(BadgeDetailActivity.this, badges, player);
                    viewPagerBadge.setAdapter(badgeAdapter);
                    viewPagerBadge.setCurrentItem(currentItem, false);

                    AppPreferences appPreferences = AppPreferences.getInstance(BadgeDetailActivity.this, PrefKeys.MEDIA_PREFS);
                    // Clearing the path stops onResume from uploading the same image again.
                    appPreferences.putString(PrefKeys.KEY_PROFILE_IMAGE_PATH, "");

                    // Resumes the share that was waiting for this upload. The 200 ms delay gives
                    // the rebuilt pager time to create the page that scheduleShareCapture looks up
                    // by tag.
                    if (uploadPending) {
                        uploadPending = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                buildShareLink();
                            }
                        }, 200);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true before API 23 or when storage read, storage write and camera are all granted.
     * Otherwise it shows a dialog whose positive button requests only the missing ones with code
     * 1, and returns false.
     */
    private boolean checkSharePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            final List<String> missingPermissions = new ArrayList<>();

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (readWritePermission != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Example: camera granted but storage not gives a list of [WRITE, READ], and
            // cameraGranted is already set to true here.
            if (permissionCAMERA != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(Manifest.permission.CAMERA);
            } else cameraGranted = true;

            if (!missingPermissions.isEmpty()) {
                View.OnClickListener positive = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.btnPositive) {
                            BadgeDetailActivity.this.requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 1);
                        }
                    }
                };

                AppUtils.showAlertDialog(this, R.drawable.camera_graphic, getString(R.string.permission_title), getString(R.string.camera_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), positive);

                return false;
            }
        }

        return true;
    }

    /**
     * Clears the image path before launching, so onResume only picks up a path stored after this
     * launch.
     */
    private void openCamera() {
        AppPreferences appPreferences = AppPreferences.getInstance(BadgeDetailActivity.this, PrefKeys.MEDIA_PREFS);
        appPreferences.putString(PrefKeys.KEY_PROFILE_IMAGE_PATH, "");
        CameraLauncher.getInstance().launch(BadgeDetailActivity.this);
    }

    /**
     * With display false only the empty view is hidden. Otherwise it shows the blank badge image
     * with msg as its title and hides the detail line.
     */
    private void showEmptyState(boolean display, String msg) {
        if (!display) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setImageResource(R.drawable.badge_blank_stat);
            tvTitle.setText(msg);
            tvDetail.setVisibility(View.GONE);
        }
    }
}
