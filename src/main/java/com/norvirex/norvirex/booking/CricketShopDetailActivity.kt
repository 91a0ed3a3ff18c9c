/*
 * Shows one cricket shop's detail screen. It reads the shop id and title from the launching intent
 * and gets a user position, either from stored preferences or from a one-shot location fix. It
 * then sends the detail request tagged "get_shop_detail" and binds the response into header views,
 * three tabbed fragments, contact cards and an image pager. Every location outcome, including
 * denial and no fix, ends in fetchShopDetail, so the request always runs with whatever coordinates
 * are held. detailPending and restartDetail carry an in-flight request across onStop and onStart.
 */
package com.norvirex.norvirex.booking

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import butterknife.ButterKnife
import com.crashlytics.android.Crashlytics
import com.norvirex.android.font.span.CustomTypefaceSpan2
import com.norvirex.android.util.AppPreferences
import com.norvirex.android.util.AppUtils
import com.norvirex.android.util.PrefKeys
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.Media
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import com.google.android.gms.location.LocationRequest
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.cricket_shop_detail_screen.*
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own tab listener, click listener and ContactDialog call listener, so all three kinds
 * of event come back to methods of this activity.
 */
class CricketShopDetailActivity : com.norvirex.android.easylocation.LocationAwareActivity(), TabLayout.OnTabSelectedListener, View.OnClickListener, ContactDialog.OnCallListener {
    /**
     * Assigned only in onCreate, and every later use force-unwraps it, so any method that reaches
     * it must run after onCreate.
     */
    var tabAdapter: TabPagerAdapter? = null
        private set
    /**
     * Cached on the first selection of the reviews tab; while it is non-null, later selections
     * skip load, so reviews load at most once per activity instance.
     */
    private var reviewsFragment: ReviewsFragment? = null

    var imagesAdapter: MediaPagerAdapter? = null
    /**
     * Starts as the intent extra and is overwritten with shop_name from the response; feeds the
     * title span, map label, share link and share text.
     */
    lateinit var shopTitle: String
    /**
     * Assigned only inside a successful detail response.
     */
    lateinit var shopAddress: String
    /**
     * Stays empty until the response arrives, and then becomes a path segment of the share link.
     */
    var cityName = ""
    private var shopId = 0
    /**
     * Both coordinates stay 0.0 unless preferences or a location fix supply them, and are sent to
     * the server as they are.
     */
    private var userLatitude: Double = 0.0
    private var userLongitude: Double = 0.0
    /**
     * Filled by optString from the response, so a missing key gives an empty string, which hides
     * that contact card.
     */
    private var primaryMobile: String? = null
    private var secondaryMobile: String? = null
    private var landLine: String? = null
    /**
     * True from the moment fetchShopDetail enqueues until its callback runs; onStop copies it into
     * restartDetail.
     */
    private var detailPending = false
    private var restartDetail = false

    /**
     * Stays null when shopTitle is empty, because setupTitleSpan builds it only for a non-empty
     * title.
     */
    private var titleSpan: SpannableString? = null
    /**
     * Gets one entry per media item on each successful response and backs imagesAdapter.
     */
    private val mediaList = ArrayList<Media>()
    private var shareLink: String? = null
    /**
     * The map intent uses these fallback values until the response carries a non-empty latitude or
     * longitude.
     */
    var mapLatitude = 23.13128
    var mapLongitude = 72.5384

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cricket_shop_detail_screen)

        ButterKnife.bind(this)
        AnalyticsHelper.getInstance(this)
        Fabric.with(this, Crashlytics())

        // The property is a non-null lateinit String, so a launch without the "activity_title"
        // extra fails here at assignment.
        shopTitle = intent.getStringExtra("activity_title")
        // Without the extra, shopId is 0 and that id is requested.
        shopId = intent.getIntExtra("extra_shop_id", 0)


        // From Lollipop on, the status bar is drawn translucent over the app bar, and the app bar
        // gets the shared-element transition name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.parseColor("#80000000")
            app_bar_layout!!.setTransitionName(getString(R.string.activity_image_trans))
        }

        /* set up toolbar and title span */
        setupToolbar()

        /* To change toolbar title */
        setupAppBarListener()

        /* sets up pager and tabs */
        val fm = supportFragmentManager
        tabAdapter = TabPagerAdapter(fm, tabLayout.tabCount)

        // The order of these calls fixes the positions: 0 is overview and 1 is media, and
        // fetchShopDetail casts by those indexes; reviews is found by type instead.
        tabAdapter!!.addFragment(CoachOverviewFragment(), getString(R.string.tab_title_about))
        tabAdapter!!.addFragment(MatchListFragment(), getString(R.string.tab_title_photos))
        tabAdapter!!.addFragment(ReviewsFragment(), getString(R.string.tab_title_reviews))

        // A limit equal to the page count keeps every page alive when it is off screen instead of
        // destroying it.
        viewPager.setOffscreenPageLimit(tabAdapter!!.getCount())
        tabLayout.setupWithViewPager(viewPager)

        viewPager.setAdapter(tabAdapter)
        tabLayout.addOnTabSelectedListener(this)
        // Together with onTabSelected this syncs both ways: swipes move the tab indicator, and tab
        // taps move the pager.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager.setCurrentItem(0)

        // When offline, nothing is requested; the retry action on the no-internet view calls
        // requestLocation.
        if (!AppUtils.isNetworkAvailable(this)) {
            showNoInternetView(R.id.layoutNoInternet, R.id.layCoordinate, View.OnClickListener { requestLocation() })
            return
        }
        requestLocation()

    }

    /**
     * Only checks that both extras exist; their values are not read, and the coordinates come from
     * preferences under the same keys. Without the extras, it asks for a single balanced-power
     * fix, with a 5000 ms interval and a 3000 ms last-location fallback time, and waits for one of
     * the location callbacks.
     */
    private fun requestLocation() {
        if (intent.hasExtra("key_eco_latitude") && intent.hasExtra("key_eco_longitude")) {
            userLatitude = AppPreferences.getInstance(this, PrefKeys.PREF_NAME)!!.getDouble("key_eco_latitude")
            userLongitude = AppPreferences.getInstance(this, PrefKeys.PREF_NAME)!!.getDouble("key_eco_longitude")

            // The fetch is posted 400 ms later rather than run inline.
            Handler().postDelayed({ fetchShopDetail() }, 400)
        } else {
            progressBar.visibility = View.VISIBLE
            val request = LocationRequest()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(5000L)
                    .setFastestInterval(5000L)
            requestSingleLocationFix(
                    com.akhgupta.easylocation.EasyLocationRequestBuilder()
                            .setLocationRequest(request)
                            .setFallBackToLastLocationTime(3000L).build())
        }
    }

    private fun setupToolbar() {
        // A blank title keeps the collapsing toolbar empty while expanded; the offset listener
        // swaps in titleSpan once the bar is fully collapsed.
        collapsing_toolbar!!.title = " "
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        setupTitleSpan()

        // All three buttons go to onClick and are told apart by view id.
        fabLocation!!.setOnClickListener(this)
        btn_contact!!.setOnClickListener(this)
        ivShare!!.setOnClickListener(this)
    }

    private fun setupTitleSpan() {
        if (!AppUtils.isEmptyString(shopTitle)) {
            titleSpan = SpannableString(shopTitle)
            // The custom typeface span covers the whole title, from 0 to its length.
            titleSpan!!.setSpan(CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular)), 0, titleSpan!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun setupAppBarListener() {
        app_bar_layout!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Captured once on the first offset callback and reused for every later one.
            private var scrollRange = -1
            private var isTitleCollapsed: Boolean = false

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.totalScrollRange
                }
                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed; for example, a range of 400 with an offset of -400 sums to 0, so the
                // styled title is shown.
                if (scrollRange + verticalOffset == 0) {
                    collapsing_toolbar!!.title = titleSpan
                    val type = Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_slab_regular))
                    collapsing_toolbar!!.setCollapsedTitleTypeface(type)
                    isTitleCollapsed = true
                } else if (isTitleCollapsed) {
                    collapsing_toolbar!!.title = " "
                    isTitleCollapsed = false
                }
            }
        })
    }

    override fun onLocationPermissionGranted() {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.currentItem = tab.position
        loadReviewsForTab(tab.position)
    }

    /**
     * Each selection of the reviews tab collapses the app bar, but load(shopId, shopTitle, "SHOP",
     * false) runs only on the first one.
     */
    private fun loadReviewsForTab(position: Int) {
        if (tabAdapter!!.getItem(position) is ReviewsFragment) {
            collapseAppBar()
            if (reviewsFragment == null) {
                reviewsFragment = tabAdapter!!.getItem(position) as ReviewsFragment?
                if (reviewsFragment != null) {
                    reviewsFragment!!.load(shopId, shopTitle, "SHOP", false)
                }
            }
        }
    }

    private fun collapseAppBar() {
        // The collapse is animated after a 100 ms delay on a new main-thread Handler.
        Handler().postDelayed({
            app_bar_layout.setExpanded(false, true)
        }, 100)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation finishes with RESULT_OK, and then still passes the item to super.
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_OK)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Does not call super; back always finishes with RESULT_OK.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Hiding toggles only viewEmpty; showing also makes ivImage INVISIBLE, so it keeps its space,
     * and hides tvDetail.
     */
    private fun showEmptyState(show: Boolean, message: String) {
        if (!show) {
            viewEmpty!!.visibility = View.GONE
        } else {
            viewEmpty!!.visibility = View.VISIBLE
            ivImage!!.visibility = View.INVISIBLE
            tvDetail!!.visibility = View.GONE
        }
    }

    override fun onStop() {
        // Records whether a request was in flight before cancelling it, so onStart knows whether
        // to reissue it.
        restartDetail = detailPending
        ApiCallManager.cancelCall("get_shop_detail")
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared before refetching, so each stop and start cycle reissues the request
        // at most once.
        if (restartDetail) {
            restartDetail = false
            fetchShopDetail()
        }
    }


    /**
     * Marks the request pending, shows the progress bar in place of lnr_main, and enqueues the
     * call. The callback then restores the views and binds the result, or shows the empty state.
     */
    private fun fetchShopDetail() {
        detailPending = true
        lnr_main!!.visibility = View.GONE
        progressBar!!.visibility = View.VISIBLE
        showEmptyState(false, "")
        // Sends device id, access token, shopId and the held coordinates; the tag lets onStop
        // cancel the call by name.
        ApiCallManager.enqueue("get_shop_detail", NorviRex.apiWithHeaders.getCricketShopDetail(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2(), shopId, userLatitude, userLongitude), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                detailPending = false
                progressBar!!.visibility = View.GONE
                lnr_main!!.visibility = View.VISIBLE
                if (error != null) {
                    Logger.d("getGroundDetail " + error)

                    showEmptyState(true, error.message)
                    // On error, lnr_main is hidden again right after the shared reset above made
                    // it visible.
                    lnr_main!!.visibility = View.GONE
                } else {
                    Logger.d("getGroundDetail " + baseResponse)
                    // A null body or non-object data becomes null, which leads to the
                    // error_no_shop_detail empty state below.
                    val jsonData = baseResponse!!.data as? JsonObject
                    showEmptyState(false, "")
                    if (jsonData != null) {
                        try {
                            // Converts the Gson object to org.json through its string form, so the
                            // bindings below can use optString and optDouble.
                            val jsonObject = JSONObject(jsonData.toString())
                            try {
                                shopAddress = jsonObject.optString("address")
                                cityName = jsonObject.optString("city_name")
                                shopTitle = jsonObject.optString("shop_name")
                                primaryMobile = jsonObject.optString("primary_mobile")
                                secondaryMobile = jsonObject.optString("secondary_mobile")
                                landLine = jsonObject.optString("land_line_no")
                                txt_location!!.text = shopAddress
                                tvName!!.text = shopTitle

                                bindRatings(jsonObject)

                                if (AppUtils.isEmptyString(jsonObject.optString("description"))) {
                                    webDesc!!.visibility = View.GONE
                                } else {
                                    // The description is treated as HTML and rendered in webDesc;
                                    // an empty one hides the view.
                                    webDesc.loadData(jsonObject.optString("description"), "text/html", "UTF-8")
                                }
                                tvTotalViews!!.text = jsonObject.optString("total_views") + " Views"
                                // Distance shows only when present and non-zero: "0" hides it,
                                // while "2.5" shows "2.5Km".
                                if (!AppUtils.isEmptyString(jsonObject.optString("distance")) && jsonObject.optDouble("distance") != 0.0) {
                                    tvKms.visibility = View.VISIBLE
                                    tvKms.text = jsonObject.optString("distance") + "Km"
                                } else {
                                    tvKms.visibility = View.GONE
                                }

                                // A hard cast by position; binding is skipped when the fragment is
                                // not yet added, and nothing retries it later.
                                val overviewFragment = tabAdapter!!.getItem(0) as CoachOverviewFragment?
                                if (overviewFragment != null && overviewFragment.isAdded) {
                                    overviewFragment.bindOverview(jsonObject)
                                }

                                val matchListFragment = tabAdapter!!.getItem(1) as MatchListFragment?
                                if (matchListFragment != null && matchListFragment.isAdded) {
                                    matchListFragment.showMedia(jsonObject, "coaching_center/")
                                }

                                // Each coordinate is replaced only when its string is non-empty,
                                // so a missing one keeps its previous value.
                                if (!AppUtils.isEmptyString(jsonObject.optString("latitude"))) {
                                    mapLatitude = jsonObject.optDouble("latitude")
                                }

                                if (!AppUtils.isEmptyString(jsonObject.optString("longitude"))) {
                                    mapLongitude = jsonObject.optDouble("longitude")
                                }
                                // Cards are only ever made visible here, never hidden, so an empty
                                // number keeps the card's layout default.
                                if (!AppUtils.isEmptyString(primaryMobile)) {
                                    cardPrimary.visibility = View.VISIBLE
                                    tvContactPrimary.text = primaryMobile
                                }
                                if (!AppUtils.isEmptyString(secondaryMobile)) {
                                    cardSecondary.visibility = View.VISIBLE
                                    tvContactSecondary.text = secondaryMobile
                                }
                                if (!AppUtils.isEmptyString(landLine)) {
                                    cardLandLine.visibility = View.VISIBLE
                                    tvContactLandLine.text = landLine
                                }
                                // getJSONArray throws JSONException when "media" is missing or is
                                // not an array; the inner catch then skips everything below,
                                // including the title span and the image pager.
                                val mediaJsonArray = jsonObject.getJSONArray("media")
                                if (mediaJsonArray != null) {
                                    for (k in 0 until mediaJsonArray.length()) {
                                        val mediaObject = mediaJsonArray.getJSONObject(k)
                                        val media = Media(mediaObject.optInt("media_id"),
                                                mediaObject.optString("media_type"),
                                                mediaObject.optString("media"),
                                                mediaObject.optString("uploaded_by"),
                                                "", mediaObject.optString("orientation"))
                                        mediaList.add(media)
                                    }
                                }

                                // Rebuilds titleSpan from the server's shop_name, so the collapsed
                                // title matches the bound name.
                                setupAppBarListener()
                                setupTitleSpan()

                                // With media, the pager and its indicator are bound; without any,
                                // the default image replaces the pager.
                                if (mediaList.size > 0) {
                                    imagesAdapter = MediaPagerAdapter(this@CricketShopDetailActivity, mediaList)
                                    pagerImages!!.adapter = imagesAdapter
                                    indicator!!.setViewPager(pagerImages)
                                    pagerImages!!.setClipToPadding(false)
                                } else {
                                    ivDefault!!.visibility = View.VISIBLE
                                    pagerImages!!.visibility = View.GONE
                                }


                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    } else {
                        showEmptyState(true, getString(R.string.error_no_shop_detail))
                    }
                }
            }
        })
    }

    fun bindRatings(jsonObject: JSONObject?) {
        // Rating views are made visible only when total_rating is above 0; for example, rating 4.5
        // with 12 ratings shows "4.5", "(12)" and 4.5 stars. Otherwise the text and bar are reset,
        // and their visibility is left as it is.
        if (jsonObject != null && jsonObject.optInt("total_rating") > 0) {
            tvRatings.visibility = View.VISIBLE
            tvRatingsCount.visibility = View.VISIBLE
            ratingBar.visibility = View.VISIBLE

            tvRatings.text = jsonObject.optDouble("rating").toString()
            tvRatingsCount.text = "(" + jsonObject.optInt("total_rating").toString() + ")"
            ratingBar.rating = jsonObject.optDouble("rating").toFloat()
        } else {
            tvRatings!!.text = ""
            tvRatingsCount!!.text = "(0)"
            ratingBar!!.rating = 0f
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fabLocation -> {
                // Locale.ENGLISH keeps a '.' decimal separator on every device; %f prints six
                // decimals, so 12.5 becomes "12.500000" in both the centre and the query.
                val uri = String.format(Locale.ENGLISH, "geo:%f,%f?z=17&q=%f,%f($shopTitle)", mapLatitude, mapLongitude, mapLatitude, mapLongitude)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                // The intent names a single target activity class rather than letting the system
                // choose.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
                startActivity(intent)
            }
            // Logged-out users only get a toast. Otherwise the dialog receives the three numbers,
            // which stay null until a response has set them.
            R.id.btn_contact -> if (NorviRex.getInstance().isUserLoggedOut()) {
                AppUtils.showToast(this, getString(R.string.please_login_msg), 3, true)
            } else {
                val fm = supportFragmentManager
                val bundle = Bundle()
                val dialog = ContactDialog.newInstance()
                dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
                dialog.setCancelable(true)
                bundle.putString("dialog_title", getString(R.string.call))
                bundle.putString("primaryNumber", primaryMobile)
                bundle.putString("secondaryNumber", secondaryMobile)
                bundle.putString("landlineNumber", landLine)
                dialog.setArguments(bundle)
                dialog.show(fm, "fragment_alert")
            }
            R.id.ivShare -> {
                // For example, id 7, city "New Town" and title "Bat Hub" end with
                // "/7/New-Town/Bat-Hub", because every space is replaced with a hyphen.
                shareLink = "http://shop-links.example/cricket-shop-detail/" + shopId + "/" + cityName + "/" + shopTitle
                shareLink = shareLink!!.replace(" ", "-")
                shareShop()
            }
        }
    }

    override fun onCallRequested() {
        handleCallRequest()
    }

    private fun handleCallRequest() {}

    private fun shareShop() {
        // Below M, storage permission is granted at install, so sharing goes straight ahead. From
        // M on, it needs the runtime grant; without it, a dialog's positive button requests it
        // with code 102, which onRequestPermissionsResult handles.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The screenshot source is the pager's first child, which may be null; shareScreenshot
            // then shares with a null bitmap.
            shareScreenshot(pagerImages.getChildAt(0))
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareScreenshot(pagerImages.getChildAt(0))
            } else {
                val listener = object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (v.id == R.id.btnPositive) {
                            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
                        }
                    }
                }

                AppUtils.showAlertDialog(this,
                        R.drawable.files_graphic,
                        getString(R.string.permission_title),
                        getString(R.string.file_permission_msg),
                        getString(R.string.im_ok),
                        getString(R.string.not_now), listener)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        println("requestCode " + requestCode)
        when (requestCode) {
            // Re-checks the permission itself rather than reading grantResults.
            102 -> if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareScreenshot(pagerImages!!.getChildAt(0))
            } else {
                AppUtils.showToast(this, getString(R.string.permission_not_granted), 1, false)
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun shareScreenshot(view: View?) {
        try {
            var bitmap: Bitmap? = null
            if (view != null) {
                // Draws the view at its current size into an ARGB_8888 bitmap; a zero width or
                // height makes createBitmap throw, and the catch below then ends the share
                // silently.
                bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap!!)
                view.draw(canvas)
            }

            var shareBody = ""
            // The share text always gets the title; the link part is empty when shareLink is
            // empty.
            if (!AppUtils.isEmptyString(shareLink)) {
                shareBody = getString(R.string.share_shop, shopTitle, shareLink)
            } else {
                shareBody = getString(R.string.share_shop, shopTitle, "")
            }
            AppUtils.shareImage(this, bitmap, "image/*", "Share Via", shareBody, true, "Ground share", shopTitle)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A denied permission still fetches, using the coordinates already held.
     */
    override fun onLocationPermissionDenied() {
        fetchShopDetail()
    }

    override fun onLocationReceived(location: Location) {
        Logger.d("Found location " + location.latitude + " " + location.longitude)
        // Stores the fix before fetching, so the request carries the user's position.
        userLatitude = location.latitude
        userLongitude = location.longitude
        fetchShopDetail()
    }

    /**
     * With no fix, the request uses the coordinates already held, which are 0.0 unless set
     * earlier.
     */
    override fun noLocationReceived() {
        fetchShopDetail()
    }

    override fun onLocationProviderEnabled() {
    }

    override fun onLocationProviderDisabled() {
    }
}
