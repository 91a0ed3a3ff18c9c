/*
 * Shows the detail screen for one ground: it gets the user's position, requests the ground's
 * detail from the API with that position, and binds the response into the header, rating views,
 * image pager and tab fragments. onCreate builds four tabs and then calls fetchLocation, which
 * either reads a stored position or asks for a single fix. Three of the location callbacks then
 * call fetchGroundDetail. The response fills fields such as the phone numbers, contact person and
 * map coordinates, which the share, map and contact handlers read later. The detail call is
 * cancelled in onStop and sent again in onRestart while detailLoading shows that no response has
 * reached the callback.
 */
package com.norvirex.norvirex.booking;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.norvirex.android.easylocation.LocationAwareActivity;
import com.akhgupta.easylocation.EasyLocationRequestBuilder;
import com.norvirex.android.font.span.CustomTypefaceSpan2;
import com.norvirex.android.util.AppPreferences;
import com.norvirex.android.util.AppUtils;
import com.orhanobut.logger.Logger;
import me.relex.circleindicator.CircleIndicator;
import com.norvirex.android.util.PrefKeys;
import com.norvirex.android.view.Button;
import com.norvirex.android.view.TextView;
import com.norvirex.norvirex.AnalyticsHelper;
import com.norvirex.norvirex.ContactUsActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.request.ServicesContactLogRequest;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.Media;
import com.norvirex.norvirex.tournament.TabPagerAdapter;
import com.norvirex.jcc.R;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.JsonObject;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own tab-selection listener and as the click handler for the map button and the
 * contact button; location results arrive through the LocationAwareActivity overrides at the end
 * of the class.
 */
public class BookGroundDetailActivity extends LocationAwareActivity implements
        TabLayout.OnTabSelectedListener, View.OnClickListener {
    ImageView groundImage;
    ProgressBar progressBar;
    LinearLayout mainLayout;
    TextView feesDetailView;
    TextView participantDetailView;
    TextView coachView;
    MediaPagerAdapter imagesAdapter;
    TabPagerAdapter tabPagerAdapter;
    /**
     * Phone numbers from the last detail response; callGround dials the primary number first and
     * uses the secondary one only when the primary is empty.
     */
    String primaryMobile;
    String secondaryMobile;
    /**
     * Starts as the "title" intent extra and is overwritten by the response's "name", so the title
     * span, share text and map label use the server value after a load.
     */
    String groundName;
    String groundAddress;
    /**
     * Assigned on the first visit to the reviews tab and then kept, which is how loadTabData loads
     * reviews only once per activity instance.
     */
    ReviewsFragment reviewsFragment;
    /**
     * Set only for the tab at position 1 and then kept, so its match list is set up once.
     */
    MatchListFragment matchListFragment;
    /**
     * Comes from the "groundId" extra and is 0 when that extra is missing; it goes into the detail
     * request, the contact log, the share link and the reviews and match fragments.
     */
    private int groundId;
    /**
     * Stays null until prepareTitle sees a non-empty name; the offset listener reads this field on
     * every callback, so a later prepareTitle call still affects the collapsed title.
     */
    private SpannableString titleSpan;
    /**
     * Built in the share click handler and read by shareView; while it is empty, the share text
     * gets an empty link argument.
     */
    private String shareUrl;
    /**
     * Guards addAppBarOffsetListener, which runs after every successful load, so that only one
     * offset listener is ever registered.
     */
    private boolean offsetListenerAdded;
    /**
     * True from the moment a detail request is sent until its callback runs; onRestart uses it to
     * repeat a request that onStop cancelled.
     */
    private boolean detailLoading;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    TextView locationView;
    RecyclerView coachesRecycler;
    @BindView(R.id.pagerImages)
    ViewPager pagerImages;
    FloatingActionButton locationFab;
    Button contactButton;
    @BindView(R.id.ratingBar)
    AppCompatRatingBar ratingBar;
    @BindView(R.id.rltMain)
    RelativeLayout rltMain;
    ImageView leftImage;
    ImageView rightImage;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvCenterTitle)
    TextView tvCenterTitle;
    @BindView(R.id.tvCost)
    TextView tvCost;
    @BindView(R.id.tvKms)
    TextView tvKms;
    @BindView(R.id.tvRatings)
    TextView tvRatings;
    @BindView(R.id.tvRatingsCount)
    TextView tvRatingsCount;
    @BindView(R.id.tvTotalViews)
    TextView tvTotalViews;
    @BindView(R.id.tvUnit)
    TextView tvUnit;
    ImageView defaultImage;
    View emptyView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    TextView durationView;
    TextView groupAgeView;
    TextView facilitiesView;
    TextView detailView;
    /**
     * Rebuilt from the "media" array on each successful load and handed to the image pager
     * adapter.
     */
    private List<Media> mediaList = new ArrayList<>();
    String contactPerson = "";
    /**
     * Coordinates used by the map button; they keep these starting values unless the response
     * carries a non-empty latitude or longitude.
     */
    double latitude = 23.13128;
    double longitude = 72.5384;
    /**
     * Position sent with the detail request; it stays 0.0 when no fix arrives or location
     * permission is denied.
     */
    double currentLatitude = 0.0;
    double currentLongitude = 0.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.getInstance(this);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.coach_detail_screen);
        ButterKnife.bind(this);

        // The title extra gives the toolbar span a name before the response arrives; an absent
        // groundId extra falls back to 0.
        groundName = getIntent().getStringExtra("title");
        groundId = getIntent().getIntExtra("groundId", 0);
        // setStatusBarColor and setTransitionName exist only from Lollipop on, so older devices
        // keep the default status bar and get no shared-element name on the app bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#80000000"));
            appBarLayout.setTransitionName(getString(R.string.activity_image_trans));
        }
        initViews();
        // The order of the addFragment calls fixes the positions that the rest of the class casts
        // against: 0 is the overview, 1 is the match list, 2 is a second MatchListFragment used
        // for photos, and 3 is reviews.
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        tabPagerAdapter.addFragment(new CoachOverviewFragment(), getString(R.string.tab_title_about));
        tabPagerAdapter.addFragment(new MatchListFragment(), getString(R.string.matches));
        tabPagerAdapter.addFragment(new MatchListFragment(), getString(R.string.tab_title_photos));
        tabPagerAdapter.addFragment(new ReviewsFragment(), getString(R.string.tab_title_reviews));

        // Set the number of pages that should be retained to either side of the
        // current page in the view hierarchy in an idle state.
        viewPager.setOffscreenPageLimit(tabPagerAdapter.getCount());

        // attach tab layout to view pager
        tabLayout.setupWithViewPager(viewPager);
        // attach adapter to view pager
        viewPager.setAdapter(tabPagerAdapter);
        // attach listener
        tabLayout.addOnTabSelectedListener(this);

        // Keeps the tab indicator in step when the user swipes pages instead of tapping tabs.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(0);

        // Without a network, a retry view is shown and no location or detail request starts until
        // its click handler calls fetchLocation.
        if (!AppUtils.isNetworkAvailable(this)) {
            showNoInternetView(R.id.layoutNoInternet, R.id.layCoordinate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchLocation();
                }
            });
            return;
        }
        fetchLocation();
    }

    /**
     * Gets the coordinates for the detail request in one of two ways; every path ends in
     * fetchGroundDetail, either directly or through a location callback.
     */
    private void fetchLocation() {
        // The extras are only checked for presence; the values themselves are read from
        // preferences under the same key names.
        if (getIntent().hasExtra("key_eco_latitude") && getIntent().hasExtra("key_eco_longitude")) {
            currentLatitude = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getDouble("key_eco_latitude");
            currentLongitude = AppPreferences.getInstance(this, PrefKeys.PREF_NAME).getDouble("key_eco_longitude");
            // Posts the detail fetch to the main thread 400 ms later instead of calling it
            // straight away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchGroundDetail();
                }
            },400);

        } else {
            // The progress bar stays visible while the fix is pending; fetchGroundDetail keeps it
            // visible until the response arrives.
            progressBar.setVisibility(View.VISIBLE);
            // Asks for balanced-power accuracy with 5000 ms intervals; a single fix is enough
            // because the result is only sent once with the request.
            LocationRequest locationRequest = new LocationRequest()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(5000L)
                    .setFastestInterval(5000L);
            // The builder is given 3000 ms as its fallback-to-last-location time; the outcome
            // comes back through onLocationReceived or noLocationReceived.
            requestSingleLocationFix(new EasyLocationRequestBuilder()
                    .setLocationRequest(locationRequest)
                    .setFallBackToLastLocationTime(3000L)
                    .build());
        }
    }

    /**
     * Moves the pager to the tapped tab and then loads that tab's data lazily.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        loadTabData(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Loads a tab's content the first time it is shown. getCachedFragment can return null before
     * the pager has created the page; in that case the field stays null and the load is tried
     * again on the next selection.
     */
    private void loadTabData(int pos) {
        Fragment fragment = tabPagerAdapter.getCachedFragment(pos);
        if (fragment instanceof ReviewsFragment) {
            // Collapses the header each time the reviews tab is selected, even when the reviews
            // are already loaded.
            collapseAppBar();
            if (reviewsFragment == null) {
                reviewsFragment = (ReviewsFragment) tabPagerAdapter.getCachedFragment(pos);
                if (reviewsFragment != null)
                    reviewsFragment.load(groundId, groundName, "GROUND", false);
            }
        } else if (fragment instanceof MatchListFragment) {
            // Positions 1 and 2 both hold MatchListFragment; only position 1 gets a match list
            // here, while position 2 is filled with media by fetchGroundDetail.
            if (pos == 1) {
                if (matchListFragment == null) {
                    matchListFragment = (MatchListFragment) tabPagerAdapter.getCachedFragment(pos);
                    if (matchListFragment != null)
                        matchListFragment.setupMatchList(groundId, 0);
                }
            }
        }
    }

    /**
     * Sets up the toolbar and looks up the views that are not bound by ButterKnife. It must run
     * before the tab setup and before any fetch, because those paths use progressBar, mainLayout
     * and the other fields assigned here.
     */
    private void initViews() {
        // A single space keeps the collapsing toolbar from showing a title while expanded; the
        // offset listener swaps in the real title only when fully collapsed.
        collapsing_toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prepareTitle();
        coachView = (TextView) findViewById(R.id.txt_coach);
        durationView = (TextView) findViewById(R.id.txt_duration_detail);
        participantDetailView = (TextView) findViewById(R.id.txt_participant_detail);
        feesDetailView = (TextView) findViewById(R.id.txt_fees_detail);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        groundImage = (ImageView) findViewById(R.id.ivImage);
        mainLayout = (LinearLayout) findViewById(R.id.lnr_main);
        detailView = (TextView) findViewById(R.id.txt_detail);
        facilitiesView=(TextView)findViewById(R.id.txt_facilities_detail);
        groupAgeView=(TextView)findViewById(R.id.txt_group_age_detail);
        locationFab = (FloatingActionButton) findViewById(R.id.fab_Location);
        contactButton = (Button) findViewById(R.id.btn_contact);
        leftImage = (ImageView) findViewById(R.id.img_left);
        rightImage = (ImageView) findViewById(R.id.img_right);
        defaultImage = (ImageView) findViewById(R.id.ivDefault);
        emptyView = findViewById(R.id.viewEmpty);
        locationView = (TextView) findViewById(R.id.txt_location);
        coachesRecycler = (RecyclerView) findViewById(R.id.rv_coaches);
        // Turns off nested scrolling so the list scrolls with the surrounding collapsing layout
        // instead of on its own.
        coachesRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager verticalLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        coachesRecycler.setLayoutManager(verticalLayoutManagaer);
        locationFab.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        // Builds the share link from the id and the current name, with spaces turned into hyphens;
        // for id 7 and the name Green Park, the path ends in 7/city/Green-Park.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl = "http://groundsapp.example/cricket-ground-detail/"+groundId+"/city/"+groundName;
                shareUrl=shareUrl.replace(" ", "-");

                shareGround();
            }
        });

    }

    /**
     * Wraps the current name in a span that uses the Roboto Slab font; with an empty name, the
     * previous titleSpan is left as it was.
     */
    private void prepareTitle() {
        if (!AppUtils.isEmptyString(groundName)) {
            titleSpan = new SpannableString(groundName);
            CustomTypefaceSpan2 typefaceSpan = new CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular));
            titleSpan.setSpan(typefaceSpan, 0, titleSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * This runs after each successful detail response; the listener is attached only once.
     */
    private void addAppBarOffsetListener() {
        if (offsetListenerAdded) {
            return;
        }
        offsetListenerAdded = true;
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // State kept per listener instance: whether the real title is currently shown, and the
            // scroll range, read lazily on the first callback.
            boolean collapsed = false;
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset runs from 0 down to minus the scroll range, so a sum of 0 means
                // fully collapsed; with a range of 600, an offset of -600 shows the title, and a
                // later -599 puts the blank title back.
                if (totalScrollRange + verticalOffset == 0) {
                    collapsing_toolbar.setTitle(titleSpan);
                    // The typeface is loaded from assets each time the bar reaches the collapsed
                    // position.
                    Typeface face = Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_slab_regular));
                    collapsing_toolbar.setCollapsedTitleTypeface(face);
                    collapsed = true;
                } else if (collapsed) {
                    collapsing_toolbar.setTitle(" ");
                    collapsed = false;
                }
            }
        });

    }

    /**
     * Waits 100 ms before animating the app bar closed; the reviews tab calls this on selection.
     */
    public void collapseAppBar() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                appBarLayout.setExpanded(false, true);
            }
        }, 100);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int item_id = item.getItemId();
        // Up navigation returns RESULT_OK, just as back does, before finishing.
        if (item_id == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes with RESULT_OK instead of calling the default back handling.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Showing the empty state also hides the ground image and the detail text; hiding it only
     * hides the empty view and does not make those two visible again.
     */
    private void setEmptyState(boolean isEmpty, String msg) {
        if (!isEmpty) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            groundImage.setVisibility(View.INVISIBLE);
            detailView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // Cancels the pending detail request by its tag; detailLoading is not cleared here, so
        // onRestart can issue the request again.
        ApiCallManager.cancelCall("get_ground_detail");
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the fetch only when the last request never reached its callback, for example
        // because onStop cancelled it.
        if (detailLoading) {
            fetchGroundDetail();
        }
    }

    /**
     * Sends the detail request under the tag "get_ground_detail" with the current coordinates and
     * binds the reply on the main thread. It hides the content and shows progress until the
     * callback runs, and every callback path restores both.
     */
    private void fetchGroundDetail() {

        detailLoading = true;
        mainLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        setEmptyState(false, "");
        ApiCallManager.enqueue("get_ground_detail",
                NorviRex.apiWithHeaders.getGroundDetail(AppUtils.getDeviceId(this),
                        NorviRex.getInstance().getAccessToken2(),
                        groundId,
                        currentLatitude,
                        currentLongitude,1),
                new CallbackAdapter() {

                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        // Cleared first so that every outcome, error or success, counts as
                        // finished for onRestart.
                        detailLoading = false;
                        progressBar.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                        if (errorResponse == null) {

                            Logger.d("getGroundDetail " + baseResponse);
                            // The Gson tree is turned back into text and parsed as an org.json
                            // object below, so that the optString and optDouble defaults apply to
                            // missing keys.
                            JsonObject jsonElements = (JsonObject) baseResponse.getData();

                            setEmptyState(false, "");

                            if (jsonElements != null)
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonElements.toString());
                                    if (jsonObject != null) {
                                        try {

                                            groundAddress = jsonObject.optString("address");
                                            groundName = jsonObject.optString("name");
                                            tvCenterTitle.setText(groundName);
                                            locationView.setText(groundAddress);

                                            AppUtils.isEmptyString(jsonObject.optString("description"));

                                            // A missing or empty "price" key shows "N/A" rather
                                            // than a blank cost.
                                            if (AppUtils.isEmptyString(jsonObject.optString("price"))){
                                                tvCost.setText("N/A");
                                            }
                                            else {
                                                tvCost.setText(jsonObject.optString("price"));
                                            }

                                            bindRatings(jsonObject);

                                            primaryMobile = jsonObject.optString("primary_mobile");
                                            secondaryMobile = jsonObject.optString("secondary_mobile");
                                            contactPerson=jsonObject.optString("contact_person_name");
                                            // With no "total_views" key, optString gives an empty
                                            // string and the text reads " Views".
                                            tvTotalViews.setText(jsonObject.optString("total_views")+" Views");

                                            // The string check comes first because optDouble
                                            // returns NaN for a missing key, which would otherwise
                                            // replace the starting coordinates.
                                            if (!AppUtils.isEmptyString(jsonObject.optString("latitude"))){
                                                latitude = jsonObject.optDouble("latitude");
                                            }
                                            if (!AppUtils.isEmptyString(jsonObject.optString("longitude"))){
                                                longitude = jsonObject.optDouble("longitude");
                                            }
                                            // The distance is shown only when it is present and
                                            // non-zero; a value of "3.2" becomes "3.2Km", while
                                            // "0" or a missing key hides the view.
                                            if (!AppUtils.isEmptyString(jsonObject.optString("distance")) && jsonObject.optDouble("distance") !=0){
                                                tvKms.setVisibility(View.VISIBLE);
                                                tvKms.setText(jsonObject.optString("distance")+"Km");
                                            }
                                            else {
                                                tvKms.setVisibility(View.GONE);
                                            }

                                            // Binds only if the overview page exists and is
                                            // attached; the offscreen limit set in onCreate keeps
                                            // all pages alive once they are created.
                                            CoachOverviewFragment coachOverviewFragment=(CoachOverviewFragment)tabPagerAdapter.getCachedFragment(0);
                                            if (coachOverviewFragment!=null && coachOverviewFragment.isAdded()){
                                                coachOverviewFragment.bindDetails(jsonObject,true);
                                            }



                                            // Position 2 is the photos tab; it receives the whole
                                            // response together with the "ground_media/" path
                                            // argument.
                                            MatchListFragment playersFragment=(MatchListFragment)tabPagerAdapter.getCachedFragment(2);
                                            if (playersFragment!=null && playersFragment.isAdded()){
                                                playersFragment.showMedia(jsonObject,"ground_media/");
                                            }

                                            // getJSONArray throws when "media" is absent; the
                                            // inner catch then skips the offset listener, the
                                            // title and the pager steps that follow.
                                            JSONArray media = jsonObject.getJSONArray("media");
                                            mediaList.clear();
                                            if (media!=null){
                                                for (int i = 0; i < media.length(); i++) {
                                                    JSONObject mediaContent = media.getJSONObject(i);

                                                   // The fifth constructor argument is always an empty
                                                   // string here; missing keys fall back to 0 or an
                                                   // empty string through the opt getters.
                                                   Media media1 = new Media(mediaContent.optInt("media_id"),
                                                           mediaContent.optString("media_type"),
                                                           mediaContent.optString("media"),
                                                           mediaContent.optString("uploaded_by"),
                                                           "",
                                                           mediaContent.optString("orientation"));
                                                    // mediaList is a field; it is cleared before each
                                                    // load so a later load does not append duplicates.
                                                    mediaList.add(media1);
                                                }
                                            }

                                            // Runs after the name has been updated, so the next
                                            // prepareTitle call builds the span from the server's
                                            // name.
                                            addAppBarOffsetListener();
                                            prepareTitle();

                                            // A non-empty list gets a new adapter on every load,
                                            // and the indicator is rebound to match it; an empty
                                            // list swaps the pager for the default image.
                                            if (mediaList.size()>0){
                                                imagesAdapter = new MediaPagerAdapter(BookGroundDetailActivity.this, mediaList);
                                                pagerImages.setAdapter(imagesAdapter);
                                                indicator.setViewPager(pagerImages);
                                                pagerImages.setClipToPadding(false);

                                            }
                                            else {
                                                defaultImage.setVisibility(View.VISIBLE);
                                                pagerImages.setVisibility(View.GONE);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                        }
                                    } else {
                                        setEmptyState(true, getString(R.string.error_no_news_detail));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            else {
                                setEmptyState(true, getString(R.string.error_no_news_detail));
                            }
                        } else {

                            // On an API error, the content stays hidden and the empty view takes
                            // its place; the error message is passed along as the msg argument.
                            Logger.d("getGroundDetail " + errorResponse);
                            setEmptyState(true, errorResponse.getMessage());
                            mainLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Shows the rating only when "total_rating" is above 0; a rating of 4.5 from 12 votes displays
     * "4.5", "(12)" and four and a half stars.
     */
    public void bindRatings(JSONObject jsonObject) {
        if (jsonObject!=null && jsonObject.optInt("total_rating")>0) {
            tvRatings.setVisibility(View.VISIBLE);
            tvRatingsCount.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            tvRatings.setText(String.valueOf(jsonObject.optDouble("rating")));
            tvRatingsCount.setText("(" + String.valueOf(jsonObject.optInt("total_rating")) + ")");
            ratingBar.setRating((float)jsonObject.optDouble("rating"));

        } else {
            // Resets the text and stars but leaves the visibility of the three views as it was.
            tvRatings.setText("");
            tvRatingsCount.setText("(0)");
            ratingBar.setRating(0.0f);

        }
    }

    /**
     * Dispatches the clicks for the map button and the contact button, which register this
     * activity in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivShare:
                shareUrl = "http://groundsapp.example/cricket-ground-detail/"+groundId+"/city/"+groundName;
                shareUrl=shareUrl.replace(" ", "-");
                shareGround();
                break;
            case R.id.fab_Location:{
                // Locale.ENGLISH keeps a dot as the decimal separator, and %f prints six decimals,
                // so a latitude of 12.5 appears as 12.500000; the label in parentheses uses the
                // current ground name.
                String geoUri = String.format(Locale.ENGLISH,"geo:%f,%f?z=17&q=%f,%f(" + groundName + ")", latitude, longitude, latitude, longitude);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                // Directs the geo intent at the Google Maps activity rather than letting the
                // system choose an app.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(intent);

            }
            break;
            case R.id.btn_contact: {

                // Logged-out users get a login toast, and no dialog or contact log happens.
                if (NorviRex.getInstance().isUserLoggedOut()) {
                    AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false);
                    return;
                } else {
                    // Only the positive button leads to callGround; the negative button just
                    // closes the dialog.
                    DialogInterface.OnClickListener positiveButton = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int id) {
                            switch (id) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    callGround();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    };

                    // The dialog title is formatted with the contact person's name from the last
                    // response, which is an empty string before any load.
                    AppUtils.showAlertDialog(this, getString(R.string.title_call_ground, contactPerson), getString(R.string.msg_call_ground), "YES", "NO", positiveButton, true);
                }
            }
            break;
        }
    }
    /**
     * Shares a snapshot of the first image page. Before Marshmallow, storage permission is granted
     * at install time, so no runtime check is needed; on later versions, a prompt asks first and
     * the share resumes in onRequestPermissionsResult.
     */
    private void shareGround() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareView(pagerImages.getChildAt(0));
        } else if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            shareView(pagerImages.getChildAt(0));
        } else {
            View.OnClickListener listener = new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.btnPositive) {
                        // Request code 102 must match the value checked in
                        // onRequestPermissionsResult.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                    }
                }
            };

            AppUtils.showAlertDialog(this, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg)
                    , getString(R.string.im_ok), getString(R.string.not_now), listener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("requestCode " + requestCode);
        if (requestCode == 102) {
            // Checks the current permission state again instead of reading grantResults, then
            // shares on success or shows a toast.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                shareView(pagerImages.getChildAt(0));
            } else {
                AppUtils.showToast(this, getString(R.string.permission_not_granted), 1, false);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Draws the given view into a bitmap of the same size and hands it to the share helper
     * together with text that names the ground.
     */
    private void shareView(View view) {
        Bitmap bitmap = null;
        try {
            if (view != null) {
                // Bitmap.createBitmap throws on a zero width or height, as for a view that has not
                // been laid out; the catch below then absorbs it, and nothing is shared.
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }
            // A null view leaves the bitmap null, and the share still goes ahead with that null
            // bitmap and the text.
            String sharePlayerBodyWithUrl = !AppUtils.isEmptyString(shareUrl) ? getString(R.string.share_ground, groundName, shareUrl) : getString(R.string.share_ground, groundName, "");
            AppUtils.shareImage(this, bitmap, "image/*", "Share Via", sharePlayerBodyWithUrl, true, "Ground share", groundName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Logs the contact attempt to the API and then opens the dialer; the dialer step runs whether
     * or not the log call fails.
     */
    public void callGround() {
        final Dialog dialog = AppUtils.showProgressDialog(this, true);
        // The ground id is sent as a string, together with the primary number and the contact
        // person from the last response.
        ServicesContactLogRequest contactLogRequest = new ServicesContactLogRequest(groundId+"", "4", primaryMobile,contactPerson);

        ApiCallManager.enqueue("get_book_service",
                NorviRex.apiWithHeaders.servicesContactLog(AppUtils.getDeviceId(this),
                        NorviRex.getInstance().getAccessToken2(),
                        contactLogRequest),
                new CallbackAdapter() {

                    @Override
                    public void onApiResponse(ErrorResponse errorResponse, BaseResponse baseResponse) {
                        AppUtils.dismissProgressDialog(dialog);
                        // A failed log is only written to the logger; the user still gets the
                        // dialer.
                        if (errorResponse!=null){
                            Logger.d("servicesContactLog err " + errorResponse);
                        }

                        // Tries the primary number, then the secondary one, and with neither opens
                        // the contact screen using the "GROUND" type.
                        if (!AppUtils.isEmptyString(primaryMobile)) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + primaryMobile));
                                // ACTION_DIAL only fills in the number in the dialer and places no
                                // call, so no call permission is needed; if the intent cannot
                                // start, a "device not supported" toast is shown.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtils.showToast(BookGroundDetailActivity.this, getString(R.string.error_device_not_supported), 1, true);
                            }
                        }
                        else  if (!AppUtils.isEmptyString(secondaryMobile)){
                            try {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + secondaryMobile));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                                AppUtils.showToast(BookGroundDetailActivity.this, getString(R.string.error_device_not_supported), 1, true);
                            }
                        }else {
                            Intent contactActivity = new Intent(BookGroundDetailActivity.this,ContactUsActivity.class);
                            contactActivity.putExtra("extra_contact_type", "GROUND");
                            startActivity(contactActivity);
                        }

                    }
                });
    }

    /**
     * Without location permission, the detail is fetched with the current coordinates, which are
     * 0.0 unless set earlier.
     */
    @Override
    public void onLocationPermissionDenied() {
        fetchGroundDetail();
    }

    @Override
    public void onLocationPermissionGranted() {

    }

    /**
     * Stores the fix and fetches the detail, so the response can include the distance from this
     * position.
     */
    @Override
    public void onLocationReceived(Location location) {
        Logger.d("Found location "+location.getLatitude()+" "+location.getLongitude());
        currentLatitude=location.getLatitude();
        currentLongitude=location.getLongitude();
        fetchGroundDetail();
    }

    /**
     * When no fix arrives, the detail is still fetched, using the coordinates held at that moment.
     */
    @Override
    public void noLocationReceived() {
        fetchGroundDetail();
    }

    @Override
    public void onLocationProviderEnabled() {

    }

    @Override
    public void onLocationProviderDisabled() {

    }
}
