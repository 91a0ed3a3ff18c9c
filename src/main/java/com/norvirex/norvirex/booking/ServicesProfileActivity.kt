/*
 * Shows one service provider's profile: it fetches the details for the id passed in the intent,
 * fills the header views, hands the data to the About tab, and loads the Reviews and Matches tabs
 * the first time each is shown after the details arrive. The details response sets jsonObject,
 * serviceId and typeId, which the call, share and tab code all read later. The call button asks
 * for confirmation, logs the contact through a second API call, and then opens either the dialer
 * or a contact form. Sharing captures the collapsing header as an image with a logo and footer,
 * and asks for storage permission first on Marshmallow and above. detailsLoading and
 * dismissDetailsDialog link the details request to onStop and onRestart, so a request cut off by
 * stopping is sent again.
 */
package com.norvirex.norvirex.booking

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils

import com.crashlytics.android.Crashlytics
import com.norvirex.android.font.span.CustomTypefaceSpan2
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.ContactUsActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.SplashActivity
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.request.ServicesContactLogRequest
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.FilterPlayerProfile
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import com.google.gson.JsonObject

import com.orhanobut.logger.Logger
import io.fabric.sdk.android.Fabric

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_services_profile.*

import org.json.JSONException
import org.json.JSONObject

class ServicesProfileActivity : BaseActivity(),
        TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * Holds the provider name with the Roboto Slab span, built in buildTitleSpan once details
     * load. It stays null until then, and its text is also used as the last path segment of the
     * share link.
     */
    private var titleSpan: SpannableString? = null
    /**
     * Page order fixed in onCreate (0 About, 1 Reviews, 2 Matches); getCachedFragment(0) and the
     * position check in updateFragmentForTab rely on it.
     */
    private var pagerAdapter: TabPagerAdapter? = null

    /**
     * Both stay null until that tab's first load, so a non-null value means the load already ran
     * and is not repeated.
     */
    private var reviewsFragment: ReviewsFragment? = null
    private var matchesFragment: MatchListFragment? = null

    /**
     * Starts as the "ecosystemId" intent extra (0 if absent) and is then replaced by the
     * response's service_id.
     */
    private var serviceId: Int? = 0
    /**
     * Set from the response's type_id: 1, 2 and 3 choose the umpire, scorer or commentator texts.
     * It stays 0 if the details never load, and then the call button shows no dialog.
     */
    private var typeId: Int? = 0

    /**
     * Parsed details payload, null until a successful response; the lazy tab loads and the contact
     * logging both check it first.
     */
    var jsonObject: JSONObject? = null

    private val filterPlayers = ArrayList<FilterPlayerProfile>()
    /**
     * Type label from the response, used in the share text; empty until the details arrive.
     */
    private var serviceTypeName: String = ""
    private var shareLink: String? = null
    /**
     * True from the moment the details request is sent until any response arrives. onStop and
     * onRestart read it to decide whether to dismiss the dialog and reload.
     */
    private var detailsLoading = false
    /**
     * Closes the progress dialog of the latest details request, so onStop can remove it without
     * holding the dialog itself.
     */
    private var dismissDetailsDialog: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsHelper.getInstance(this)
        Fabric.with(this, Crashlytics())
        setContentView(R.layout.activity_services_profile)

        toolbar!!.setTitleTextColor(ContextCompat.getColor(this, R.color.black_text))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        serviceId = intent.getIntExtra("ecosystemId", 0)
        // A blank title keeps the expanded header free of text; the app bar listener swaps in
        // titleSpan once the bar is nearly collapsed.
        collapsing_toolbar!!.title = " "

        val manager = supportFragmentManager
        pagerAdapter = TabPagerAdapter(manager, tabLayout.tabCount)
        // The order of these three calls sets the tab positions that updateFragmentForTab and the
        // About binding depend on.
        pagerAdapter!!.addFragment(ServiceAboutFragment(), getString(R.string.tab_title_about))
        pagerAdapter!!.addFragment(ReviewsFragment(), getString(R.string.tab_title_reviews))
        pagerAdapter!!.addFragment(MatchListFragment(), getString(R.string.matches))

        // A limit equal to the page count keeps every page alive while swiping, so cached
        // fragments stay attached after their first load.
        viewPager.offscreenPageLimit = pagerAdapter!!.count
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter = pagerAdapter
        tabLayout.addOnTabSelectedListener(this)
        // Keeps the tab indicator in step with swipes, while onTabSelected moves the pager when a
        // tab is tapped.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        viewPager.currentItem = 0

        val bottomUp = AnimationUtils.loadAnimation(this@ServicesProfileActivity, R.anim.bottom_up)
        viewPager!!.startAnimation(bottomUp)

        layoutNoInternet!!.visibility = View.GONE

        btnCall!!.setOnClickListener(this)
        btnRetry!!.setOnClickListener(this)

        // When offline, the details load waits until the retry view is clicked; when online, it
        // starts at once.
        if (!AppUtils.isNetworkAvailable(this)) {
            setupRetryViewListener(R.id.layoutNoInternet, R.id.container, object : View.OnClickListener {
                override fun onClick(v: View) {
                    loadServiceDetails()
                }
            })
        } else {
            loadServiceDetails()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only logs the new extras and does not reload with them. It throws if the new intent
        // carries no extras.
        Logger.d("PlayerProfile", "on new intent : " + intent.extras!!)
    }

    /**
     * Shows the styled name once the bar has scrolled to within the toolbar and tab heights of
     * full collapse. For example, with a range of 600, a toolbar of 150 and tabs of 100, the
     * threshold is -350: an offset of -400 shows the name and -200 shows the blank.
     */
    private fun setupAppBarListener() {
        appBarLayout!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset <= -appBarLayout.totalScrollRange + toolbar!!.height + tabLayout!!.height) {
                    collapsing_toolbar!!.title = titleSpan
                    val font = Typeface.createFromAsset(assets, getString(R.string.font_roboto_slab_regular))
                    collapsing_toolbar!!.setCollapsedTitleTypeface(font)
                } else {
                    collapsing_toolbar!!.title = " "
                }
            }
        })
    }

    /**
     * With an action bar present, puts the Roboto Slab span over the whole title and also passes
     * its plain text to AppUtils; without one, it falls back to the default title handling.
     */
    override fun setTitle(title: CharSequence) {
        if (supportActionBar != null) {
            val actionSubTitle = SpannableString(title)
            actionSubTitle.setSpan(CustomTypefaceSpan2(this,
                    getString(R.string.font_roboto_slab_regular)),
                    0,
                    actionSubTitle.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar!!.title = actionSubTitle
            AppUtils.applyActionBarTitle(actionSubTitle.toString(), supportActionBar, this)
        } else
            super.setTitle(title)
    }

    /**
     * Sends the details request under the tag "getServicesDetails", the same tag onStop cancels. A
     * progress dialog stays up until any response arrives.
     */
    private fun loadServiceDetails() {
        //get service details
        val dialog = AppUtils.showProgress(this@ServicesProfileActivity, true)
        detailsLoading = true
        // The closure captures this call's dialog, so a later onStop closes the right one.
        dismissDetailsDialog = { AppUtils.dismissProgress(dialog) }
        val findService = NorviRex.apiWithHeaders
                .getServicesDetails(AppUtils.getDeviceId(this),
                        NorviRex.getInstance().getAccessToken2(), this.serviceId!!)
        ApiCallManager.enqueue("getServicesDetails", findService, object : CallbackAdapter() {

            override fun onApiResponse(error: ErrorResponse?, resp: BaseResponse?) {

                // Cleared before any branch, so onRestart does not reload once any response, even
                // an error, has arrived.
                detailsLoading = false
                if (error != null) {
                    AppUtils.dismissProgress(dialog)
                    Logger.d("err " + error)
                    AppUtils.showToast(this@ServicesProfileActivity, error.message, 1, false)
                    // The error path still attaches the app bar listener, but the null-payload
                    // path below returns without it.
                    setupAppBarListener()
                    return
                }

                // A missing response or payload gives null, which the check that follows handles.
                val response = resp?.data as? JsonObject

                if (response == null) {
                    AppUtils.dismissProgress(dialog)
                    AppUtils.showToast(this@ServicesProfileActivity, "Please try again.", 1, false)
                    return
                }

                try {
                    jsonObject = JSONObject(response.toString())
                    Logger.d("getServicesDetails $jsonObject")

                    // optInt gives 0 when a key is missing, so a payload without service_id or
                    // type_id resets these fields to 0.
                    serviceId = jsonObject!!.optInt("service_id")
                    typeId = jsonObject!!.optInt("type_id")
                    serviceTypeName = jsonObject!!.optString("type")

                    tvPlayerName!!.text = jsonObject!!.optString("name")
                    tvServiceType!!.text = "(" +  jsonObject!!.optString("type") + ")"

                    // An empty price shows "N/A"; otherwise the rupee symbol is put in front of
                    // the raw value, for example 500 becomes the symbol followed by 500.
                    if (AppUtils.isEmptyString(jsonObject!!.optString("price"))) {
                        tvCost.text = "N/A"
                    } else {
                        tvCost!!.text = getString(R.string.rupees) + jsonObject!!.optString("price")
                    }
                    showRatings(jsonObject)
                    buildTitleSpan(jsonObject!!.optString("name"))

                    // Binds the About tab only if its fragment exists and is attached; otherwise
                    // this response is not passed to it.
                    val aboutFragment = pagerAdapter!!.getCachedFragment(0) as ServiceAboutFragment?
                    if (aboutFragment != null && aboutFragment.isAdded)
                        aboutFragment.bindServiceInfo(jsonObject!!)

                    val photoUrl = jsonObject!!.optString("profile_photo")
                    if (AppUtils.isEmptyString(photoUrl)) {
                        AppUtils.loadImage(this@ServicesProfileActivity, "", R.drawable.ic_placeholder_player, null, 600, 200, imgBlurBackground)
                        imgPlayer!!.setImageResource(R.drawable.ic_placeholder_player)
                    } else {
                        AppUtils.loadImage(this@ServicesProfileActivity, photoUrl, -1, null, -1, -1, imgBlurBackground)
                        AppUtils.setImageFromUrl(this@ServicesProfileActivity, photoUrl, imgPlayer, false, false, -1, false, null, "s", "services_media/")
                    }

                    // The click handler captures photoUrl even when it is empty, that is, when the
                    // placeholder is shown.
                    imgPlayer.setOnClickListener {
                        AppUtils.showFullImage(this@ServicesProfileActivity, photoUrl)
                    }

                    // Loads the shown tab's content after the details arrive, because onTabSelected
                    // does not fire for the initial tab, nor again for a tab picked before them.
                    updateFragmentForTab(viewPager.currentItem)

                } catch (e: JSONException) {
                    // Any failure while binding is only logged, and the code falls through to
                    // dismiss the dialog and attach the app bar listener.
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AppUtils.dismissProgress(dialog)
                setupAppBarListener()
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnCall -> {
                showCallConfirmation()
            }
        }
    }

    /**
     * Logged-out users get a toast only. Otherwise the confirmation text depends on typeId, and a
     * typeId other than 1, 2 or 3 shows no dialog.
     */
    private fun showCallConfirmation() {
        if (NorviRex.getInstance().isUserLoggedOut()) {
            AppUtils.showToast(this, resources.getString(R.string.please_login_msg), 3, false)
        } else {
            val onClickListener = object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            dialog.dismiss()

                            // Call the api on Call button click to track the call
                            if (jsonObject != null) {
                                // Sends serviceId as text and the primary_mobile value, which
                                // optString turns into an empty string when missing, along with
                                // the displayed name in the typeName slot.
                                logServicesContact("" + serviceId,
                                        jsonObject!!.optString("primary_mobile"),
                                        tvPlayerName.text.toString())
                            }
                        }
                        DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                    }
                }
            }

            if (typeId!! == 1) {
                AppUtils.showAlertDialog(this@ServicesProfileActivity,
                        getString(R.string.title_call_umpire, tvPlayerName.text.toString()),
                        getString(R.string.msg_call_umpire),
                        "YES",
                        "NO",
                        onClickListener, true)
            } else if (typeId!! == 2) {
                AppUtils.showAlertDialog(this@ServicesProfileActivity,
                        getString(R.string.title_call_scorer, tvPlayerName.text.toString()),
                        getString(R.string.msg_call_scorer),
                        "YES",
                        "NO",
                        onClickListener, true)
            } else if (typeId!! == 3) {
                AppUtils.showAlertDialog(this@ServicesProfileActivity,
                        getString(R.string.title_call_commentator, tvPlayerName.text.toString()),
                        getString(R.string.msg_call_commentator),
                        "YES",
                        "NO",
                        onClickListener, true)
            }
        }
    }

    /**
     * Logs the contact, then acts the same whatever the outcome: the progress dialog closes and
     * the user is taken to a contact path chosen by mobileNumber.
     */
    private fun logServicesContact(serviceId: String, mobileNumber: String, typeName: String) {
        val progressDialog = AppUtils.showProgress(this@ServicesProfileActivity, true)

        val servicesContacts = ServicesContactLogRequest(serviceId, typeId!!.toString(), mobileNumber, typeName)
        val bookService = NorviRex.apiWithHeaders
                .servicesContactLog(AppUtils.getDeviceId(this@ServicesProfileActivity),
                        NorviRex.getInstance().getAccessToken2(),
                        servicesContacts)
        ApiCallManager.enqueue("get_book_service", bookService, object : CallbackAdapter() {

            override fun onApiResponse(error: ErrorResponse?, resp: BaseResponse?) {
                // The dial or contact action below runs even when logging failed.
                AppUtils.dismissProgress(progressDialog)
                if (error != null) {
                    Logger.d("servicesContactLog err $error")
                }

                val jsonObject = resp?.data

                Logger.d("servicesContactLog $jsonObject")

                // With no mobile number, the contact form opens instead, with a type extra set
                // only for typeId 1, 2 or 3.
                if (AppUtils.isEmptyString(mobileNumber)) {
                    val intent = Intent(this@ServicesProfileActivity, ContactUsActivity::class.java)
                    if (typeId!! == 1) {
                        intent.putExtra("extra_contact_type", "UMPIRE")
                    } else if (typeId!! == 2) {
                        intent.putExtra("extra_contact_type", "SCORER")
                    } else if (typeId!! == 3) {
                        intent.putExtra("extra_contact_type", "COMMENTATOR")
                    }
                    startActivity(intent)
                } else {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call. The catch covers devices with no app to handle it.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobileNumber"))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        this@ServicesProfileActivity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppUtils.showToast(this@ServicesProfileActivity, getString(R.string.error_device_not_supported), 1, true)
                    }
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Starts the splash screen before finishing when AppUtils reports this is the task
                // root, so leaving this screen does not close the app's task.
                if (AppUtils.isTaskRoot(this)) {
                    startActivity(Intent(this, SplashActivity::class.java))
                }
                setResult(Activity.RESULT_OK)
                AppUtils.finishActivity(this)
            }
            R.id.action_share -> {
                // Spaces become hyphens in the next line, so service 42 named "Ravi Kumar" ends in
                // "/42/Ravi-Kumar".
                shareLink =  "http://sportsbooking.example/service-details/" + serviceId + "/" + titleSpan
                shareLink = shareLink!!.replace(" ", "-")
                shareWithPermission()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Below Marshmallow, shares straight away. From Marshmallow on, it shares only when
     * write-storage is already granted; otherwise it explains the need in a dialog first.
     */
    private fun shareWithPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // No runtime permission needed below marshmallow
            shareScreenshot(layoutcollapse)
            return
        }
        // do this for marshmallow and above versions
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            shareScreenshot(layoutcollapse)
        } else {
            //request for permission
            val listener = View.OnClickListener { view ->
                if (view.id == R.id.btnPositive) {
                    // Request code 102 must match the check in onRequestPermissionsResult, which
                    // resumes the share.
                    requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
                }
            }
            AppUtils.showAlertDialog(this, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg),
                    getString(R.string.im_ok), getString(R.string.not_now), listener)
        }
    }

    /**
     * Draws the view at its current size into an ARGB bitmap. A null view leaves the screenshot
     * null, so the !! below throws, the exception is only logged, and nothing is shared.
     */
    private fun shareScreenshot(view: View?) {
        try {
            var screenshot: Bitmap? = null
            if (view != null) {
                screenshot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(screenshot)
                view.draw(canvas)
            }
            screenshot = appendWebsiteFooter(screenshot!!)
            val text: String
            if (!AppUtils.isEmptyString(shareLink)) {
                // The link part is an empty string when no link has been built.
                text = getString(R.string.share_umpire_scorer_commentator, serviceTypeName, shareLink)
            } else {
                text = getString(R.string.share_umpire_scorer_commentator, serviceTypeName, "")
            }

            AppUtils.shareImage(this@ServicesProfileActivity, screenshot, "image/*", "Share Via", text, false, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a white image with the logo centred at y 10, the screenshot at logo height + 20, and
     * a 80-pixel footer band holding the website text at logo height + screenshot height + 35. Any
     * failure is logged and the method returns null.
     */
    private fun appendWebsiteFooter(bitmap: Bitmap): Bitmap? {

        try {

            //load the logo bitmap
            val logo = BitmapFactory.decodeResource(resources, R.drawable.norvirex_logo)
            val footerBitmap = Bitmap.createBitmap(bitmap.width, 80, Bitmap.Config.ARGB_8888)

            val footerCanvas = Canvas(footerBitmap)
            val paint = createWatermarkPaint(R.color.black, 40f, getString(R.string.font_sourcesans_pro_regular))
            // Because the paint is centre-aligned, x is the band's midpoint, so the text is
            // centred horizontally with its baseline at y 30.
            footerCanvas.drawText(getString(R.string.website_link), (footerCanvas.width / 2).toFloat(), 30f, paint)
            val mainBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height + logo.height + footerBitmap.height + 10, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(mainBitmap)
            canvas.drawColor(ContextCompat.getColor(this, R.color.white))
            canvas.drawBitmap(logo, (bitmap.width / 2 - logo.width / 2).toFloat(), 10f, null)
            canvas.drawBitmap(bitmap, 0f, (logo.height + 20).toFloat(), null)
            canvas.drawBitmap(footerBitmap, 0f, (logo.height + bitmap.height + 35).toFloat(), null)

            return mainBitmap

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Resolves textColor as a colour resource id and centre-aligns the text, so x values passed to
     * drawText mark the text's midpoint.
     */
    fun createWatermarkPaint(textColor: Int, textSize: Float, typefaceName: String): Paint {
        val tf = Typeface.createFromAsset(assets, typefaceName)
        val paint = Paint()
        paint.color = ContextCompat.getColor(this, textColor)
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = tf
        paint.textSize = textSize
        return paint
    }


    /**
     * Reuses a shared menu resource, hiding its filter item and showing only share.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_book_ground, menu)

        val share = menu.findItem(R.id.action_share)
        val filter = menu.findItem(R.id.action_filter)
        filter.isVisible = false
        share.isVisible = true
        return true
    }

    /**
     * Mirrors the up button: starts the splash screen if this is the task root, then finishes with
     * RESULT_OK.
     */
    override fun onBackPressed() {
        if (AppUtils.isTaskRoot(this)) {
            startActivity(Intent(this, SplashActivity::class.java))
        }
        setResult(Activity.RESULT_OK)
        AppUtils.finishActivity(this)
    }

    /**
     * Also triggers the lazy tab load. The bar collapses for positions strictly between the first
     * and last tab, which with the three pages added in onCreate is only position 1.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager!!.currentItem = tab.position
        invalidateOptionsMenu()
        updateFragmentForTab(tab.position)

        if (tab.position > 0 && tab.position != tabLayout!!.tabCount - 1) {
            Logger.d("Pos ${tab.position}")
            Logger.d("count  ${tabLayout!!.tabCount}")
            collapseAppBar()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    /**
     * Reviews load with the id, displayed name and type; Matches load with the id and typeId. Each
     * happens only when the fragment is not yet held and the details exist, so a tab shown before
     * the details arrive is loaded later by the response handler.
     */
    private fun updateFragmentForTab(position: Int) {
        val fragment = pagerAdapter!!.getCachedFragment(position)
        if (fragment is ReviewsFragment) {
            // Reviews collapse the bar on every visit, including the first one triggered from the
            // details response.
            collapseAppBar()
            // Each fragment is loaded at most once, the first time its tab is shown after the
            // details (jsonObject) have arrived.
            if (reviewsFragment == null && jsonObject != null) {
                reviewsFragment = pagerAdapter!!.getCachedFragment(position) as ReviewsFragment?
                if (reviewsFragment != null && jsonObject != null) {
                    reviewsFragment!!.loadReviews(serviceId, tvPlayerName.text.toString(), jsonObject!!.optString("type"), false)
                }
            }
        } else if (fragment is MatchListFragment && position == 2) {
            if (matchesFragment == null && jsonObject != null) {
                matchesFragment = pagerAdapter!!.getCachedFragment(position) as MatchListFragment?
                if (matchesFragment != null) {
                    matchesFragment!!.setupMatchList(serviceId, typeId!!)
                }
            }
        }
    }

    fun collapseAppBar() {
        // The collapse runs 100 ms later through a Handler bound to the calling thread's looper,
        // with animation.
        Handler().postDelayed({ appBarLayout!!.setExpanded(false, true) }, 100)
    }

    /**
     * Fills the rating views only when total_rating is positive; for example, rating 4.5 with
     * total 12 shows "4.5" and "(12)". Otherwise it resets the texts to empty and "(0)" but leaves
     * visibility unchanged.
     */
    fun showRatings(jsonObject: JSONObject?) {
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
            ratingBar!!.rating = 0.0f
        }
    }

    /**
     * The span covers the whole name; the result is used as the collapsed title and in the share
     * link.
     */
    private fun buildTitleSpan(playerName: String) {
        titleSpan = SpannableString(playerName)
        titleSpan!!.setSpan(CustomTypefaceSpan2(this,
                getString(R.string.font_roboto_slab_regular)),
                0, titleSpan!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun onStop() {
        // detailsLoading is not cleared here. If the cancelled call delivers no response, it stays
        // true and onRestart sends the request again.
        if (detailsLoading) dismissDetailsDialog?.invoke()
        ApiCallManager.cancelCall("getServicesDetails")
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads only when a details request was cut off by onStop before any response arrived.
        if (detailsLoading) {
            loadServiceDetails()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {

        // Check which request we're responding to
        println("requestCode $requestCode")
        if (requestCode == 102) {
            // Checks the permission again instead of reading grantResults, then continues the
            // share or shows a toast.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted, continue sharing
                shareScreenshot(layoutcollapse)
            } else {
                AppUtils.showToast(this, getString(R.string.permission_not_granted), 1, false)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
