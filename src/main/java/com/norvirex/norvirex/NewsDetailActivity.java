/*
 * Shows one news item fetched from the server for the id passed in the launching intent. onCreate
 * binds the views, styles the status bar, then calls setupViews, which either shows a retry layout
 * when offline or calls loadNewsDetail. The response callback hands the parsed JSON to
 * bindNewsDetail, which fills the title, HTML body, date, media pager and buttons, and stores
 * matchId, tournamentId, newsLink, appTitle and cityName. onClick later reads those fields to open
 * the article, the score or tournament screen, or to build a share link. Sharing captures the
 * visible media page as a bitmap, asking for storage permission first on Android 6.0 and later.
 */
package com.norvirex.norvirex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppUtils;
import com.orhanobut.logger.Logger;
import me.relex.circleindicator.CircleIndicator;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.booking.MediaPagerAdapter;
import com.norvirex.norvirex.model.Media;
import com.norvirex.norvirex.scorecard.ScoreBoardActivity;
import com.norvirex.norvirex.tournament.TournamentMatchesActivity;
import com.norvirex.jcc.R;
import com.google.gson.JsonObject;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected by ButterKnife.bind in onCreate, so no bound field may be used before that
 * call.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_left)
    ImageView img_left;

    @BindView(R.id.img_right)
    ImageView img_right;

    @BindView(R.id.layCoordinate)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.layoutNoInternet)
    View vHide;

    @BindView(R.id.viewEmpty)
    View viewEmpty;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvNewsDetail)
    WebView webView;

    @BindView(R.id.tvDetail)
    TextView tvDetail;

    @BindView(R.id.ivImage)
    ImageView ivImage;

    @BindView(R.id.ivDefault)
    ImageView ivDefault;

    @BindView(R.id.btnRetry)
    android.widget.Button btnRetry;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.btnArticle)
    com.norvirex.android.view.Button btnArticle;

    @BindView(R.id.btnScore)
    com.norvirex.android.view.Button btnScore;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    @BindView(R.id.fabShare)
    FloatingActionButton fabShare;

    @BindView(R.id.layNewsDetails)
    LinearLayout layNewsDetails;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.pagerImages)
    ViewPager pagerImages;

    @BindView(R.id.indicator)
    CircleIndicator indicator;

    @BindView(R.id.tvNewsTitle)
    TextView tvNewsTitle;

    /**
     * Built in bindNewsDetail from app_title with a Roboto Slab span; the app bar listener shows
     * it only while the bar is fully collapsed.
     */
    private SpannableString collapsedTitle;
    /**
     * Zero means "no match", because optInt returns 0 for a missing key; bindNewsDetail and
     * onClick both test against 0.
     */
    private int matchId;
    private int newsId;
    private int tournamentId;
    /**
     * newsLink comes from news_link and an empty value hides the article button; shareUrl is
     * assigned only when the share button is tapped.
     */
    private String newsLink, shareUrl;
    private String cityName;
    /**
     * Filled by bindNewsDetail from the "media" array; a non-empty list shows the pager, and an
     * empty one shows ivDefault.
     */
    private List<Media> mediaList = new ArrayList<>();
    MediaPagerAdapter mediaAdapter;
    /**
     * Starts as "" so the share URL and collapsed title have a value even before any response
     * arrives.
     */
    private String appTitle = "";
    /**
     * Chooses which of the two detail endpoints loadNewsDetail calls.
     */
    private boolean isAssociationNews = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, which looks the ids up in the inflated
        // layout, and binding must come before setupViews, which uses the bound fields.
        super.onCreate(savedInstanceState);
        AnalyticsHelper.getInstance(NewsDetailActivity.this);
        Fabric.with(this,new Crashlytics());
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        // setStatusBarColor and setTransitionName exist only from API 21, hence the guard; the
        // colour is half-transparent black so the image under the app bar shows through the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#80000000"));
            appBarLayout.setTransitionName(getString(R.string.activity_image_trans));
        }
        setupViews();
        setupAppBarListener();
    }

    private void setupViews() {


        // Defaults to 0 when the extra is absent, and that 0 is then sent to the API as the news
        // id.
        newsId = getIntent().getIntExtra("newsId", 0);


        // The flag stays false unless the intent explicitly carries it as true.
        if (getIntent().hasExtra("isAssociationNews")){
            isAssociationNews = getIntent().getExtras().getBoolean("isAssociationNews",false);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A single space keeps the big title blank while expanded; the offset listener swaps
        // collapsedTitle in and out.
        collapsing_toolbar.setTitle(" ");
        btnArticle.setOnClickListener(this);
        btnScore.setOnClickListener(this);
        fabShare.setOnClickListener(this);

        // Offline at start: the retry layout's handler hides the no-internet view, shows the
        // content and loads; online, the no-internet view is hidden and loading starts at once.
        if (!AppUtils.isNetworkAvailable(NewsDetailActivity.this)) {
            setupRetryViewListener(R.id.layoutNoInternet, R.id.layCoordinate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d("ON CLICK");
                    vHide.setVisibility(View.GONE);
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    loadNewsDetail();
                }
            });
        } else {
            vHide.setVisibility(View.GONE);
            loadNewsDetail();
        }

        // btnRetry reloads only when the network is available again; tapped while still offline it
        // does nothing.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(NewsDetailActivity.this)) {
                    collapsing_toolbar.setVisibility(View.VISIBLE);
                    vHide.setVisibility(View.GONE);
                    loadNewsDetail();
                }
            }
        });

    }

    /**
     * verticalOffset runs from 0 when fully expanded down to minus the total scroll range when
     * fully collapsed. With a range of 400, an offset of -400 gives 0 and the styled title is
     * shown; at -399 the title is reset to " ", but only if it was showing, which isCollapsed
     * tracks so the title is not reset on every scroll step.
     */
    private void setupAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isCollapsed = false;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The range is read once, on the first callback, and reused for all later offsets.
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                if (totalScrollRange + verticalOffset == 0) {
                    collapsing_toolbar.setTitle(collapsedTitle);
                    Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_slab_regular));
                    collapsing_toolbar.setCollapsedTitleTypeface(font);
                    isCollapsed = true;

                } else if (isCollapsed) {
                    collapsing_toolbar.setTitle(" ");
                    isCollapsed = false;

                }
            }
        });
    }

    /**
     * Pinch zoom is on while the on-screen zoom buttons are hidden, and the vertical scrollbar is
     * turned off.
     */
    private void configureWebView() {
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollbarFadingEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
    }

    /**
     * Scalar fields are read with opt methods, which return "" or 0 for missing keys instead of
     * throwing. Only the media array uses getJSONArray, which throws JSONException when "media" is
     * absent; that is caught, leaving mediaList empty so ivDefault is shown.
     */
    private void bindNewsDetail(JSONObject newsDetail) {

        configureWebView();


        tvNewsTitle.setText(newsDetail.optString("news_title"));
        // Description is treated as an HTML fragment; loadDataWithBaseURL takes the content, not a URL.
        webView.loadDataWithBaseURL(null, newsDetail.optString("description"), "text/html", "UTF-8", null);
        matchId = newsDetail.optInt("match_id");
        tournamentId = newsDetail.optInt("tournament_id");
        newsLink = newsDetail.optString("news_link");
        appTitle = newsDetail.optString("app_title");
        collapsedTitle = new SpannableString(appTitle);
        CustomTypefaceSpan2 typefaceSpan2 = new CustomTypefaceSpan2(NewsDetailActivity.this, getString(R.string.font_roboto_slab_regular));
        // The span covers the whole string; for an empty appTitle the range is 0 to 0.
        collapsedTitle.setSpan(typefaceSpan2, 0, collapsedTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        cityName = newsDetail.optString("city_name");
        // A news_date in pattern yyyy-MM-dd'T'HH:mm:ss is rewritten as day, full month name and
        // year, then ", " and the city; an empty date hides the date line.
        if (!AppUtils.isEmptyString(newsDetail.optString("news_date")))
            tvDate.setText(AppUtils.changeDateFormat(newsDetail.optString("news_date"), "yyyy-MM-dd'T'HH:mm:ss", "dd MMMM, yyyy") + ", " + cityName);
        else
            tvDate.setVisibility(View.GONE);

        try {
            JSONArray newsArr = newsDetail.getJSONArray("media");
            if (newsArr != null) {
                for (int i = 0; i < newsArr.length(); i++) {
                    JSONObject news = newsArr.getJSONObject(i);
                    // Maps media_id, media_type, media, uploaded_by and orientation onto one Media
                    // per array element, in array order.
                    Media m = new Media(news.optInt("media_id"), news.optString("media_type"), news.optString("media"), news.optString("uploaded_by"), "", news.optString("orientation"));
                    mediaList.add(m);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }


        // With no match and no tournament, the score button is hidden and a present link gets the
        // highlighted white-on-ripple style. With matchId 5 and tournamentId 3 the label is
        // view_score, because a match wins; with matchId 0 and tournamentId 3 it is tournament.
        // onClick uses the same precedence, so the label and the destination agree.
        if (matchId == 0 && tournamentId == 0) {
            btnScore.setVisibility(View.GONE);
            if (!AppUtils.isEmptyString(newsLink)) {
                btnArticle.setTextColor(getResources().getColor(R.color.white));
                btnArticle.setBackgroundResource(R.drawable.ripple_btn_save);
            }

        } else {
            if (matchId != 0) {
                btnScore.setVisibility(View.VISIBLE);
                btnScore.setText(R.string.view_score);
            } else if (tournamentId != 0) {
                btnScore.setVisibility(View.VISIBLE);
                btnScore.setText(R.string.tournament);
            }
        }

        // Applies in every branch above: with no link there is never an article button.
        if (AppUtils.isEmptyString(newsLink))
            btnArticle.setVisibility(View.GONE);


        // The adapter is set before setViewPager because the indicator reads the pager's adapter
        // to draw its dots.
        if (mediaList.size() > 0) {
            mediaAdapter = new MediaPagerAdapter(NewsDetailActivity.this, mediaList);
            ivDefault.setVisibility(View.GONE);
            pagerImages.setAdapter(mediaAdapter);
            indicator.setViewPager(pagerImages);
            pagerImages.setClipToPadding(false);
        } else {
            ivDefault.setVisibility(View.VISIBLE);
            pagerImages.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // As the task root there is no screen to return to, so SplashActivity is started;
        // otherwise RESULT_OK goes back to the caller. Either way this screen finishes through
        // AppUtils.finishActivity.
        if (item.getItemId() == android.R.id.home) {
            if (AppUtils.isTaskRoot(NewsDetailActivity.this)) {
                startActivity(new Intent(NewsDetailActivity.this, SplashActivity.class));
            } else {
                setResult(RESULT_OK);
            }
            AppUtils.finishActivity(NewsDetailActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same exit path as the home button, replacing the default back handling since super is not
     * called.
     */
    @Override
    public void onBackPressed() {
        if (AppUtils.isTaskRoot(NewsDetailActivity.this)) {
            startActivity(new Intent(NewsDetailActivity.this, SplashActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        AppUtils.finishActivity(NewsDetailActivity.this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnArticle:
                Logger.d("URL " + newsLink);
                openUrl(newsLink);
                break;

            // A non-zero matchId opens the scoreboard; only when it is 0 and tournamentId is
            // non-zero is the tournament screen opened; with both 0 the tap does nothing.
            case R.id.btnScore:
                if (matchId != 0) {
                    Intent intent;
                    intent = new Intent(this, ScoreBoardActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("news", true);
                    intent.putExtra("fromMatch", true);
                    startActivity(intent);
                    AppUtils.applyActivityTransition(this,true);

                } else if (tournamentId != 0) {
                    Intent intent = new Intent(this, TournamentMatchesActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("tournamentId", tournamentId);
                    startActivity(intent);
                    AppUtils.applyActivityTransition(this,true);
                }
                break;

            // With newsId 42, city "New Delhi" and title "Final Result", the path ends
            // 42/New-Delhi/Final-Result. An empty city falls back to the international string, and
            // only spaces are replaced; other characters stay as they are.
            case R.id.fabShare:
                shareUrl = "http://sports-app.example/cricket-news/" + newsId + "/" + (AppUtils.isEmptyString(cityName)? getString(R.string.international):cityName) + "/" + appTitle;
                shareUrl = shareUrl.replace(" ", "-");
                shareNews();
                break;
        }
    }

    /**
     * Below API 23 there are no runtime permissions, so the page is captured at once. On later
     * versions a missing permission shows a dialog whose positive button requests it with code
     * 102, and capture resumes in onRequestPermissionsResult. The share button is hidden for the
     * capture and shown again in shareLayoutAsImage.
     */
    private void shareNews() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fabShare.setVisibility(View.INVISIBLE);
            shareLayoutAsImage(getCurrentPageView(), layNewsDetails);
        } else {
            if (ContextCompat.checkSelfPermission(NewsDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                fabShare.setVisibility(View.INVISIBLE);
                shareLayoutAsImage(getCurrentPageView(), layNewsDetails);
            } else {
                View.OnClickListener onClickPositiveButton = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.btnPositive) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                        }

                    }
                };
                AppUtils.showAlertDialog(this, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), onClickPositiveButton);
            }
        }
    }

    /**
     * x is the left edge of the visible content area in the pager's scrolled coordinates, and the
     * child whose horizontal span contains it is the page on screen. With 1000-pixel pages, no
     * padding and scrollX 1000, x is 1000 and the child spanning 1000 to 2000 is returned. With no
     * children, for example when there is no media, the result is null.
     */
    private View getCurrentPageView() {
        int x = pagerImages.getScrollX() + pagerImages.getPaddingLeft();
        for (int i = 0; i < pagerImages.getChildCount(); i++) {
            View child = pagerImages.getChildAt(i);
            if (child.getLeft() <= x && x < child.getRight()) {
                return child;
            }
        }
        return null;
    }

    /**
     * For code 102 the permission is checked again with checkSelfPermission rather than by reading
     * grantResults; a denial only shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.d("requestCode " + requestCode);
        switch (requestCode) {
            case 102:
                if (ContextCompat.checkSelfPermission(NewsDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    fabShare.setVisibility(View.INVISIBLE);
                    // After the permission grant the current page is captured, as in shareNews.
                    shareLayoutAsImage(getCurrentPageView(), layNewsDetails);
                } else {
                    AppUtils.showToast(NewsDetailActivity.this, getString(R.string.permission_not_granted), Toast.LENGTH_LONG, false);

                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A null view leaves the bitmap null, and AppUtils.shareImage is still called with it. The
     * bitmap takes the view's current size, and createBitmap throws for a zero width or height;
     * the catch then makes the share button visible again. The share text uses shareUrl and falls
     * back to newsLink when shareUrl is empty.
     */
    private void shareLayoutAsImage(View view, LinearLayout layNewsDetails) {
        Bitmap bitmap = null;

        try {
            if (view != null) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }

            AppUtils.shareImage(NewsDetailActivity.this, bitmap, "image/*", "Share Via", !AppUtils.isEmptyString(shareUrl) ? getString(R.string.share_news, tvNewsTitle.getText(), shareUrl) : getString(R.string.share_news, tvNewsTitle.getText(), newsLink), true, "News share", appTitle);
            fabShare.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            fabShare.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Hiding ignores text. Showing displays the message, hides tvDetail, and makes ivImage
     * INVISIBLE so it keeps its space in the layout.
     */
    private void setEmptyState(boolean show, String text) {
        if (!show) {
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewEmpty.setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.INVISIBLE);
            tvTitle.setText(text);
            tvDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the request that loadNewsDetail enqueues under the same tag, so both tag strings
     * must stay equal.
     */
    @Override
    protected void onStop() {
        ApiCallManager.cancelCall("get_news_detail");
        super.onStop();
    }

    /**
     * Shows the spinner and clears the empty state, then sends the device id, access token and
     * newsId to one of the two detail endpoints under the tag cancelled in onStop.
     */
    private void loadNewsDetail() {
        progressBar.setVisibility(View.VISIBLE);
        setEmptyState(false, "");
        ApiCallManager.enqueue("get_news_detail", (isAssociationNews)?NorviRex.apiWithHeaders.getAssociationNewsDetails(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), newsId):NorviRex.apiWithHeaders.getLocalNewsDetail(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), newsId), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse baseResponse) {
                progressBar.setVisibility(View.GONE);
                // The toolbar is made visible first and hidden again only on error, so a success
                // always leaves it shown.
                collapsing_toolbar.setVisibility(View.VISIBLE);
                if (err != null) {
                    Logger.d("err " + err);
                    setEmptyState(true, err.getMessage());
                    collapsing_toolbar.setVisibility(View.GONE);

                } else {
                    JSONObject details;
                    Logger.d("getLocalNewsDetail " + baseResponse);
                    vHide.setVisibility(View.GONE);
                    coordinatorLayout.setVisibility(View.VISIBLE);

                    // The response data is cast to a Gson JsonObject and rebuilt as org.json
                    // through its string form, because bindNewsDetail reads org.json objects. Null
                    // data shows the no-detail message, and a JSONException is only logged, so no
                    // content is bound.
                    JsonObject dot = (JsonObject) baseResponse.getData();
                    setEmptyState(false, "");
                    if (dot != null) {
                        try {
                            details = new JSONObject(dot.toString());
                            if (details != null)
                                bindNewsDetail(details);
                            else
                                setEmptyState(true, getString(R.string.error_no_news_detail));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        setEmptyState(true, getString(R.string.error_no_news_detail));
                    }
                }


            }
        });
    }
}
