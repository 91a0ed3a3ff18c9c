/*
 * Shows a coaching center's detail screen: a collapsing header with a media pager, four tabs of
 * fragments, and actions to share, open a map or call the center. onCreate builds the tabs and
 * then asks for the user's position, either from stored preferences or from a single location fix.
 * Every location outcome ends in loadCoachDetail, which fetches the detail, fills the header and
 * pushes the parsed JSON into the tab fragments that already exist. The request is cancelled in
 * onStop, and the detailLoading flag lets onRestart send it again if no response had arrived.
 */
package com.norvirex.norvirex.booking

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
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
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatRatingBar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.orhanobut.logger.Logger
import com.crashlytics.android.Crashlytics
import com.norvirex.android.easylocation.LocationAwareActivity
import com.norvirex.android.font.span.CustomTypefaceSpan2
import com.norvirex.android.util.AppPreferences
import com.norvirex.android.util.AppUtils
import me.relex.circleindicator.CircleIndicator
import com.norvirex.android.util.PrefKeys
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.ContactUsActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.request.ServicesContactLogRequest
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.Media
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import com.google.android.gms.location.LocationRequest
import com.google.gson.JsonObject

import io.fabric.sdk.android.Fabric

import org.json.JSONException
import org.json.JSONObject

/**
 * Receives location callbacks from LocationAwareActivity, tab selections from the TabLayout, and
 * clicks from the share, map and contact views registered in setupToolbar.
 */
class CoachDetailActivity : LocationAwareActivity(), TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Holds the four tab fragments in a fixed order, and loadCoachDetail and showAcademyFragment
     * look them up by position, so reordering the addFragment calls changes which fragment gets
     * which data.
     */
    var pagerAdapter: TabPagerAdapter? = null
        private set

    /**
     * Set the first time the reviews tab is selected, so the reviews load runs at most once per
     * activity instance.
     */
    private var academyFragment: ReviewsFragment? = null
    var imageAdapter: MediaPagerAdapter? = null

    private var shareUrl: String? = null

    /**
     * Reused across responses and cleared before each response's items are added.
     */
    private val mediaList = ArrayList<Media>()

    /**
     * Read from the intent extra "centerId" and 0 when absent, and sent with the detail request,
     * the contact log and the share link.
     */
    private var centerId = 0
    var phoneNumber: String? = ""
    /**
     * Dialed by callCoachCenter only when phoneNumber is empty; when both are empty the contact
     * screen opens instead.
     */
    var alternatePhone: String? = null
        private set
    var contactPerson: String = ""
    var centerName: String? = ""
    var address: String? = ""

    /**
     * Fallback coordinates for the map intent, replaced only when the response carries non-empty
     * latitude or longitude strings.
     */
    var mapLatitude: Double = 23.13128
    var mapLongitude: Double = 72.5384
    /**
     * The user's position sent with the detail request, left at 0.0 when no fix or stored value is
     * obtained.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var titleSpan: SpannableString? = null
    /**
     * True from the start of loadCoachDetail until its callback runs, and onRestart reloads while
     * it is still true.
     */
    private var detailLoading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHelper.getInstance(this)
        Fabric.with(this, Crashlytics())
        setContentView(R.layout.coach_detail_screen)

        // The title extra gives the collapsed toolbar title before the response replaces
        // centerName.
        centerName = intent.getStringExtra("title")
        centerId = intent.getIntExtra("centerId", 0)

        // On Lollipop and later the status bar is drawn translucent over the header, and the app
        // bar gets the shared-element transition name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            with(window) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.parseColor("#80000000")
            }

            val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar_layout)
            appBarLayout.transitionName = getString(R.string.activity_image_trans)
        }
        setupToolbar()
        setupAppBarListener()

        // Instantiate the PagerAdapter.
        val fragmentManager = supportFragmentManager
        // The adapter is sized from the tab count declared in the layout, before any tabs are
        // bound to the pager.
        val tabCount = findViewById<TabLayout>(R.id.tabLayout).tabCount
        pagerAdapter = TabPagerAdapter(fragmentManager, tabCount)
        // Positions 0 to 3 are about, coaches, photos and reviews, in the order loadCoachDetail
        // and showAcademyFragment expect.
        pagerAdapter!!.addFragment(CoachOverviewFragment(), getString(R.string.tab_title_about))
        pagerAdapter!!.addFragment(MatchListFragment(), getString(R.string.tab_coaches))
        pagerAdapter!!.addFragment(MatchListFragment(), getString(R.string.tab_title_photos))
        pagerAdapter!!.addFragment(ReviewsFragment(), getString(R.string.tab_title_reviews))

        // Set the number of pages that should be retained to either side of the
        // currently visible page. Pages beyond this limit will be recreated from the
        // adapter when needed.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = pagerAdapter!!.getCount()

        // Give the TabLayout the ViewPager.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))

        // Set the adapter.
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        // Registered after setupWithViewPager, so onTabSelected also sees taps and can trigger the
        // reviews load.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(this)

        // Keep the selected tab in sync with swipes.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(
                findViewById<TabLayout>(R.id.tabLayout)))

        // Set the currently selected view to the first item.
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0

        // When offline, the no-internet view's retry click runs requestLocation; otherwise the
        // location step starts at once.
        if (!AppUtils.isNetworkAvailable(this)) {

            showNoInternetView(R.id.layoutNoInternet, R.id.layCoordinate, View.OnClickListener { requestLocation() })
        } else {
            requestLocation()
        }
    }

    /**
     * Gets coordinates by one of two paths, and both end in loadCoachDetail, either directly or
     * through the location callbacks.
     */
    private fun requestLocation() {

        if (intent.hasExtra("key_eco_latitude") && intent.hasExtra("key_eco_longitude")) {
            // When the intent carries both extras, the coordinates are read from preferences under
            // the same key names, and the load is posted 400 ms later.
            latitude = AppPreferences.getInstance(this, PrefKeys.PREF_NAME)!!.getDouble("key_eco_latitude")
            longitude = AppPreferences.getInstance(this, PrefKeys.PREF_NAME)!!.getDouble("key_eco_longitude")
            Handler().postDelayed({ loadCoachDetail() }, 400)
        } else {
            // Otherwise a progress bar shows while one balanced-power fix is requested, falling
            // back to the last known location after 3 s. The result arrives in onLocationReceived
            // or noLocationReceived.
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            val mLocationRequest = LocationRequest()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(5000L)
                    .setFastestInterval(5000L)
            requestSingleLocationFix(com.akhgupta.easylocation.EasyLocationRequestBuilder()
                    .setLocationRequest(mLocationRequest)
                    .setFallBackToLastLocationTime(3000L)
                    .build())
        }
    }

    /**
     * Keeps the pager on the tapped tab, then lets showAcademyFragment decide whether the reviews
     * page needs loading.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position
        showAcademyFragment(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    /**
     * Acts only when the cached fragment at the position is a ReviewsFragment. It collapses the
     * app bar on every such selection, but calls load with the "ACADEMY" type only while
     * academyFragment is still unset.
     */
    private fun showAcademyFragment(position: Int) {
        if (pagerAdapter!!.getCachedFragment(position) is ReviewsFragment) {
            collapseAppBar()
            if (academyFragment == null) {
                academyFragment = pagerAdapter!!.getCachedFragment(position) as ReviewsFragment?
                academyFragment?.load(centerId, centerName, "ACADEMY", false)
            }

        }
    }

    /**
     * A single-space title keeps the expanded header free of text. The offset listener swaps in
     * titleSpan once the bar is fully collapsed.
     */
    private fun setupToolbar() {
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title = " "
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        setupTitleSpan()

        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // These three views are told apart by id in onClick.
        findViewById<FloatingActionButton>(R.id.fab_Location).setOnClickListener(this)
        findViewById<Button>(R.id.btn_contact).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivShare).setOnClickListener(this)
    }

    /**
     * titleSpan stays null when centerName is empty, so the collapsed toolbar then gets a null
     * title.
     */
    private fun setupTitleSpan() {
        if (!AppUtils.isEmptyString(centerName)) {
            titleSpan = SpannableString(centerName)
            val font = CustomTypefaceSpan2(this, getString(R.string.font_roboto_slab_regular))
            titleSpan!!.setSpan(font, 0, titleSpan!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Shows the styled title only when the bar is fully collapsed. For example, with a scroll
     * range of 300, an offset of -300 sums to 0 and shows the title. A later offset of -250 clears
     * it, but only if it was shown, so the title is not reset on every scroll step.
     */
    private fun setupAppBarListener() {
        // Set the listener
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            // Whether the collapsed title is currently shown (false at launch)
            private var titleShown = false

            // The total scroll range, read on the first call; -1 until then
            private var totalScrollRange = -1

            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // The scroll range is read once, on the first callback, after the layout has been
                // measured.
                if (totalScrollRange == -1) { // We get the value here now...
                    totalScrollRange = appBarLayout.totalScrollRange
                }
                if (totalScrollRange + verticalOffset == 0) { // When full collapsed show the titleSpan
                    findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title = titleSpan
                    // The typeface is loaded from assets again on every callback that reaches full
                    // collapse.
                    val tf = Typeface.createFromAsset(getAssets(), getString(R.string.font_roboto_slab_regular))
                    findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).setCollapsedTitleTypeface(tf)
                    titleShown = true
                } else if (titleShown) { // Otherwise hide it again

                    findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).title = " "

                    titleShown = false
                }
            }
        })
    }

    /**
     * Posted 100 ms later so the collapse animates after the pending tab change.
     */
    fun collapseAppBar() {
        Handler().postDelayed({ findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(false, true) }, 100)
    }

    /**
     * The home arrow returns RESULT_OK and finishes, and the item is still passed to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back gives the same RESULT_OK as the home arrow and finishes without calling the superclass.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * When state is true, the empty container is shown with its image INVISIBLE, which keeps its
     * space, and the detail text GONE, which removes it. The message argument is not written to
     * any view here.
     */
    private fun showEmptyState(state: Boolean, message: String) {
        if (!state) {
            findViewById<View>(R.id.viewEmpty).visibility = View.GONE
        } else {
            findViewById<View>(R.id.viewEmpty).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivImage).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvDetail).visibility = View.GONE
        }
    }

    /**
     * Cancels the detail request by its tag when the screen leaves view, and onRestart resends it
     * if detailLoading is still true.
     */
    override fun onStop() {
        ApiCallManager.cancelCall("get_coach_detail")
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        if (detailLoading) {
            loadCoachDetail()
        }
    }

    /**
     * Hides the main content behind a progress bar, sends the detail request, and in the callback
     * fills the header, the tab fragments and the media pager from the response.
     */
    private fun loadCoachDetail() {

        detailLoading = true
        findViewById<LinearLayout>(R.id.lnr_main).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        showEmptyState(false, "")
        // The request carries the device id, the access token, centerId, the user's coordinates
        // (0.0 without a fix) and a literal 1.
        val servicesCall = NorviRex.apiWithHeaders.getCoachingDetail(AppUtils.getDeviceId(this), NorviRex.getInstance()
                .accessToken2, centerId, latitude, longitude, 1)
        ApiCallManager.enqueue("get_coach_detail", servicesCall, object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                // Cleared before anything else, so a later onRestart does not repeat a request
                // that has already been answered.
                detailLoading = false
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<LinearLayout>(R.id.lnr_main).visibility = View.VISIBLE

                if (errorResponse != null) {
                    Logger.d("getCoachDetail $errorResponse")
                    showEmptyState(true, errorResponse.message)
                    findViewById<LinearLayout>(R.id.lnr_main).visibility = View.GONE
                } else {
                    Logger.d("getCoachDetail $baseResponse")
                    // Only a JsonObject payload is used, and any other shape falls through to the
                    // no-detail message.
                    val data = baseResponse!!.data as? JsonObject
                    showEmptyState(false, "")
                    if (data != null) {
                        try {
                            // The Gson object is re-parsed as an org.json object so the opt
                            // getters can be used.
                            val response = JSONObject(data.toString())
                            try {
                                // optString returns an empty string for missing keys, so these
                                // fields become "" rather than null.
                                address = response.optString("address")
                                centerName = response.optString("center_name")
                                findViewById<TextView>(R.id.tvCenterTitle).text = centerName
                                findViewById<TextView>(R.id.txt_location).text = address
                                // An empty or missing price shows "N/A".
                                if (AppUtils.isEmptyString(response.optString("price")))
                                    findViewById<TextView>(R.id.tvCost).text = "N/A"
                                else
                                    findViewById<TextView>(R.id.tvCost).text = response.optString("price")

                                showRating(response)
                                phoneNumber = response.optString("contact_number")
                                contactPerson = response.optString("contact_person_name")

                                // optDouble returns NaN when the value is not numeric, and the
                                // empty-string checks only keep missing keys from overwriting the
                                // fallback.
                                if (!AppUtils.isEmptyString(response.optString("latitude"))) {
                                    mapLatitude = response.optDouble("latitude")
                                }

                                if (!AppUtils.isEmptyString(response.optString("longitude"))) {
                                    mapLongitude = response.optDouble("longitude")
                                }

                                // A distance of "2.5" shows "2.5Km", while a missing, empty or
                                // zero distance hides the label.
                                if (!AppUtils.isEmptyString(response.optString("distance")) && response.optDouble("distance") != 0.0) {
                                    findViewById<TextView>(R.id.tvKms).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tvKms).text = response.optString("distance") + "Km"
                                } else {
                                    findViewById<TextView>(R.id.tvKms).visibility = View.GONE
                                }
                                // A missing total_views reads as 0 and shows "0 Views".
                                findViewById<TextView>(R.id.tvTotalViews).text = response.optInt("total_views").toString() + " Views"

                                // Positions 0, 1 and 2 are fetched directly. A fragment not yet
                                // created or not attached is skipped and gets no data from this
                                // response.
                                val overviewFragment = pagerAdapter!!.getCachedFragment(0) as CoachOverviewFragment?
                                if (overviewFragment != null && overviewFragment.isAdded) {
                                    overviewFragment.bindDetails(response, false)
                                }

                                val coachFragment = pagerAdapter!!.getCachedFragment(1) as MatchListFragment?
                                if (coachFragment != null && coachFragment.isAdded) {
                                    coachFragment.showCoaches(response)
                                }

                                val photoFragment = pagerAdapter!!.getCachedFragment(2) as MatchListFragment?
                                if (photoFragment != null && photoFragment.isAdded) {
                                    photoFragment.showMedia(response, "coaching_center/")
                                }

                                // getJSONArray throws JSONException when "media" is missing or not
                                // an array, and the inner catch then skips the rest, leaving
                                // mediaList and the image pager as they were.
                                val jsonArray = response.getJSONArray("media")
                                mediaList.clear()
                                if (jsonArray != null) {
                                    for (i in 0 until jsonArray.length()) {
                                        val media = jsonArray.getJSONObject(i)
                                        // Each item's fields are read with opt getters, so missing
                                        // keys give 0 or "", and the fifth constructor argument is
                                        // always empty.
                                        val mediaObj = Media(media.optInt("media_id"), media.optString("media_type"), media.optString("media"), media.optString("uploaded_by"), "", media.optString("orientation"))

                                        // The list was cleared above, so it holds only this
                                        // response's items.
                                        mediaList.add(mediaObj)
                                    }
                                }

                                // With at least one item a new adapter and indicator are bound.
                                // With none, the default image replaces the pager.
                                if (mediaList.size > 0) {
                                    imageAdapter = MediaPagerAdapter(this@CoachDetailActivity, mediaList)
                                    findViewById<ViewPager>(R.id.pagerImages).adapter = imageAdapter
                                    findViewById<CircleIndicator>(R.id.indicator).setViewPager(findViewById<ViewPager>(R.id.pagerImages))
                                    findViewById<ViewPager>(R.id.pagerImages).clipToPadding = false
                                } else {
                                    findViewById<ImageView>(R.id.ivDefault).visibility = View.VISIBLE
                                    findViewById<ViewPager>(R.id.pagerImages).visibility = View.GONE
                                }


                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        // A response without object data shows this string through the empty
                        // state.
                        val noMatch = getString(R.string.error_no_news_detail)
                        showEmptyState(true, noMatch)
                    }
                }
            }
        })
    }

    /**
     * Shows the rating views only when total_rating is positive. For example, a rating of 4.5 over
     * 12 ratings shows "4.5", "(12)" and a 4.5 bar. Otherwise the texts are blanked and the bar
     * set to 0, but visibility is left unchanged.
     */
    fun showRating(response: JSONObject?) {
        if (response != null && response.optInt("total_rating") > 0) {
            findViewById<TextView>(R.id.tvRatings).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRatingsCount).visibility = View.VISIBLE
            findViewById<AppCompatRatingBar>(R.id.ratingBar).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvRatings).text = response.optDouble("rating").toString()
            findViewById<TextView>(R.id.tvRatingsCount).text = "(" + response.optInt("total_rating").toString() + ")"
            findViewById<AppCompatRatingBar>(R.id.ratingBar).rating = response.optDouble("rating").toFloat()
        } else {
            findViewById<TextView>(R.id.tvRatings).text = ""
            findViewById<TextView>(R.id.tvRatingsCount).text = "(0)"
            findViewById<AppCompatRatingBar>(R.id.ratingBar).rating = 0F
        }
    }

    /**
     * Without permission the detail still loads, using whatever coordinates are held, 0.0 by
     * default.
     */
    override fun onLocationPermissionDenied() {
        loadCoachDetail()
    }

    override fun onLocationPermissionGranted() {
    }

    override fun onLocationProviderEnabled() {
    }

    /**
     * When no fix arrives, even after the fallback, the load goes ahead with the current
     * coordinates.
     */
    override fun noLocationReceived() {
        loadCoachDetail()
    }

    override fun onLocationProviderDisabled() {
    }

    /**
     * The fix replaces the coordinates before the request is sent.
     */
    override fun onLocationReceived(location: Location) {
        Logger.d("Found location " + location.latitude + " " + location.longitude)
        latitude = location.latitude
        longitude = location.longitude
        loadCoachDetail()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivShare -> {
                // Spaces in the link become hyphens, so a center named "Green Park" appears as
                // "Green-Park".
                shareUrl = "http://sports-portal.example/cricket-academy/$centerId/city/$centerName"
                shareUrl = shareUrl!!.replace(" ", "-")
                shareWithPermissionCheck()
            }

            R.id.fab_Location -> {
                Logger.d("FAB CLICK")
                // With coordinates 1.5 and 2.5 and name X, the URI is "geo:1.5,2.5?q=1.5,2.5(X)",
                // which drops a labelled pin. setClassName sends the intent to one named maps
                // activity.
                val uri = "geo:" + mapLatitude + "," + mapLongitude + "?q=" + mapLatitude + "," + mapLongitude + "(" + centerName + ")"
                val intent = Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri))
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
                startActivity(intent)
            }

            R.id.btn_contact -> {
                // Logged-out users only get a toast. Otherwise a YES/NO dialog titled with
                // contactPerson runs callCoachCenter on YES.
                if (NorviRex.getInstance().isUserLoggedOut) {
                    AppUtils.showToast(this, getString(R.string.please_login_msg), 3, false)
                } else {
                    val listener = DialogInterface.OnClickListener { dialog, id ->
                        when (id) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                dialog.dismiss()
                                callCoachCenter()
                            }

                            DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                        }
                    }
                    AppUtils.showAlertDialog(this, getString(R.string.title_call_ground, contactPerson),
                            getString(R.string.msg_call_coach), "YES", "NO",
                            listener, true)
                }
            }
        }
    }

    /**
     * Below Marshmallow, storage permission is granted at install, so the share goes straight
     * ahead. From Marshmallow on, a missing grant first shows an explanation dialog, and only its
     * positive button requests the permission with code 102.
     */
    private fun shareWithPermissionCheck() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The first child of the image pager is the screenshot source, and it is null when the
            // pager has no children.
            shareScreenshot(findViewById<ViewPager>(R.id.pagerImages).getChildAt(0))
        } else {
            val permissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            if (permissionGranted) {
                shareScreenshot(findViewById<ViewPager>(R.id.pagerImages).getChildAt(0))
            } else {
                AppUtils.showAlertDialog(this, R.drawable.files_graphic, getString(R.string.permission_title),
                        getString(R.string.file_permission_msg), getString(R.string.im_ok),
                        getString(R.string.not_now), View.OnClickListener { view ->
                    if (view.id == R.id.btnPositive) {
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
                    }
                })
            }
        }
    }

    /**
     * For code 102 the permission is checked again rather than read from grantResults, and a grant
     * shares immediately.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Logger.d("requestCode $requestCode")
        when (requestCode) {
            102 -> if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareScreenshot(findViewById<ViewPager>(R.id.pagerImages).getChildAt(0))
            } else {
                AppUtils.showToast(this, getString(R.string.permission_not_granted), 1, false)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Shares a screenshot of the given view together with the academy text.
     *
     * @param view - view to take screenshot and share
     */
    private fun shareScreenshot(view: View?) {
        try {
            var b: Bitmap? = null
            if (view != null) {
                // The bitmap matches the view's laid-out size. A zero width or height makes
                // createBitmap throw, and the outer catch stops the share.
                b = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val c = Canvas(b!!)
                view.draw(c)
            }
            // The share text always includes centerName, with an empty link when shareUrl is
            // unset.
            val content = if (!AppUtils.isEmptyString(shareUrl))
                getString(R.string.share_academy, centerName, shareUrl)
            else
                getString(R.string.share_academy, centerName, "")

            AppUtils.shareImage(this, b, "image/*", "Share Via", content, true, "Ground share", centerName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Logs the contact with the server first, then dials from the callback whether or not the log
     * succeeded. phoneNumber comes first, then alternatePhone, then the contact screen with type
     * "COACH".
     */
    fun callCoachCenter() {
        val progressDialog = AppUtils.showProgress(this, true)

        val servicesContactRequest = ServicesContactLogRequest("" + centerId, "5", phoneNumber, contactPerson)

        val servicesContactCall = NorviRex.apiWithHeaders.servicesContactLog(AppUtils.getDeviceId(this), NorviRex.getInstance()
                .accessToken2, servicesContactRequest)
        ApiCallManager.enqueue("get_book_service", servicesContactCall, object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                // The progress dialog is hidden before any branch, so no path leaves it showing.
                AppUtils.hideProgress(progressDialog)

                if (errorResponse != null) {
                    Logger.d("servicesContactLog err $errorResponse")
                }

                if (!AppUtils.isEmptyString(phoneNumber)) {
                    try {
                        val uri = Uri.parse("tel:" + phoneNumber)
                        val intent = Intent(Intent.ACTION_DIAL, uri)
                        // NEW_TASK starts the dialer in its own task. A device without a dialer
                        // lands in the catch and gets a toast.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppUtils.showToast(this@CoachDetailActivity, getString(R.string.error_device_not_supported),
                                1, true)
                    }

                } else {
                    if (!AppUtils.isEmptyString(alternatePhone)) {
                        try {
                            val uri = Uri.parse("tel:" + alternatePhone!!)
                            val intent = Intent(Intent.ACTION_DIAL, uri)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                        } catch (e: Exception) {
                            AppUtils.showToast(this@CoachDetailActivity, getString(R.string.error_device_not_supported),
                                    1, true)
                        }

                    } else {
                        val contactIntent = Intent(this@CoachDetailActivity, ContactUsActivity::class.java)
                        contactIntent.putExtra("extra_contact_type", "COACH")
                        startActivity(contactIntent)
                    }
                }
            }
        })
    }
}
