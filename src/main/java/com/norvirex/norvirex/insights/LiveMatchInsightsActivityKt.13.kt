package com.norvirex.norvirex.insights

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.CardView
import android.view.View
import android.widget.Toast
import com.norvirex.android.chart.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.GraphConfig
import com.norvirex.norvirex.model.OverWiseRunComparision
import com.norvirex.norvirex.model.SuggestedBattingOrder
import com.norvirex.norvirex.model.UpcomingMatchDetail
import com.norvirex.jcc.R
import com.google.gson.Gson
import java.util.HashMap
import org.json.JSONObject

class LiveMatchInsightsActivityKt : BaseActivity(), View.OnClickListener, ToolTip.ChartDataListener, ItemSelectionListener {


    private lateinit var bowlingOrderFragment: SuggestedBattingOrderFragment
    lateinit var shareView: View
    private lateinit var battingOrderAdapter: SuggestedBattingOrderFragment
    private var insightsTitle: String? = null
    lateinit var gson: Gson
    lateinit var liveMatchDetail: UpcomingMatchDetail
    lateinit var suggestedBattingOrder: SuggestedBattingOrder
    lateinit var actualSuggestedBattingOrder: SuggestedBattingOrder
    lateinit var overWiseRunComparision: OverWiseRunComparision
    lateinit var graphConfig: GraphConfig

    private lateinit var mMessageReceiver: MqttMessageReceiver
    private var matchType: Int = -1
    private var battingOrderSwapped = false
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Hides or shows every info, filter and share icon together. They are hidden while an image is
     * captured and must be shown again on every exit path (success, denial, error), or they stay
     * hidden.
     */
    private fun setShareButtonsVisible(isVisible:Boolean){
        (findCachedView(R.id.ivFilterFightingTotal) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivInfoBattingOrder) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareBattingOrder) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoFightingTotal) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareFightingTotal) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoBestBatsman) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareBestBatsman) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoBestBowler) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareBestBowler) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoBowlersToAttack) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareBowlersToAttack) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoAttackingBatsman) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareAttackingBatsman) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE

        (findCachedView(R.id.ivInfoWicketTackingBowlers) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
        (findCachedView(R.id.ivShareWicketTackingBowlers) as SquaredImageView).visibility=if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Below Android M, storage permission is granted at install, so the image is shared directly.
     * From M on, a rationale dialog runs before the runtime request.
     */
    private fun checkStoragePermissionAndShare() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            shareInsightsImage()
        } else if (ContextCompat.checkSelfPermission(this@LiveMatchInsightsActivityKt, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            shareInsightsImage()
        } else {
            AppUtils.showImageDialog(this@LiveMatchInsightsActivityKt, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), View.OnClickListener { view ->
                when (view.id) {
                    R.id.btnNegative -> {
                        // When the user declines the rationale, nothing is shared, so the icons
                        // hidden for the capture are restored.
                        setShareButtonsVisible(true)
                    }
                    R.id.btnPositive -> {
                        // Request code 102 must match the check in onRequestPermissionsResult.
                        this@LiveMatchInsightsActivityKt.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
                    }
                }
            })
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 102) {
            // The current permission state is read rather than grantResults, so an empty result
            // array (a cancelled request) counts as a denial.
            if (ContextCompat.checkSelfPermission(this@LiveMatchInsightsActivityKt, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                shareInsightsImage()
            else {
                setShareButtonsVisible(true)
                AppUtils.showToast(this@LiveMatchInsightsActivityKt, getString(R.string.permission_not_granted), Toast.LENGTH_LONG, false)
            }
        }
    }

    private fun shareInsightsImage() {
        try {
            // If createShareBitmap fails it has already restored the buttons and returns null.
            // That null is then passed on to shareImage as it is.
            AppUtils.shareImage(this@LiveMatchInsightsActivityKt, createShareBitmap(), "image/*", "Share Via", insightsTitle, false, "", "")
            setShareButtonsVisible(true)
        } catch (e: Exception) {
            e.printStackTrace()
            setShareButtonsVisible(true)
        }

    }

    /**
     * Renders the current shareView into one image: logo at the top, then the dark header bar,
     * then the captured view, then the footer text, stacked on a dark_bold_text background. The
     * result's height is the sum of the four heights, so the footer sits exactly at the bottom
     * edge. Returns null on any failure after making the share buttons visible again.
     */
    private fun createShareBitmap(): Bitmap? {
        try {
            // shareView must already be laid out. A zero width or height makes createBitmap throw,
            // which ends in the catch below and a null result.
            val mainView = Bitmap.createBitmap(shareView.width, shareView.height, Bitmap.Config.ARGB_8888)
            val sharedCanvas = Canvas(mainView)

            val saveIcon = BitmapFactory.decodeResource(resources, R.drawable.norvirex_logo_white)
            shareView.draw(sharedCanvas)

            val footerBitmap = Bitmap.createBitmap(sharedCanvas.width, 80, Bitmap.Config.ARGB_8888)
            val footertCanvas = Canvas(footerBitmap)
            val font_regular = getString(R.string.font_sourcesans_pro_regular)
            val paintLink = createTextPaint(R.color.white, 40f, font_regular)
            // With CENTER alignment x is the middle of the text, so half the canvas width centres
            // it. The y of 30 is the baseline inside the 80-pixel-high footer.
            footertCanvas.drawText(getString(R.string.website_link), (footertCanvas.width / 2).toFloat(), 30f, paintLink)


            val headerBitmap = Bitmap.createBitmap(sharedCanvas.width, 120, Bitmap.Config.ARGB_8888)
            val headerCanvas = Canvas(headerBitmap)
            headerCanvas.drawColor(ContextCompat.getColor(this, R.color.dark_gray))
            // The header text uses the on-screen title's size (in pixels), so the shared image
            // scales with the display density the same way the screen does.
            val textTitle = (findCachedView(R.id.tvBattingOrder) as TextView).textSize
            val font_regular2 = getString(R.string.font_sourcesans_pro_semibold)
            val headerPaint = createTextPaint(R.color.white, textTitle, font_regular2)
            // The footer width is used for centring here. It equals the header width because both
            // were created with sharedCanvas.width.
            headerCanvas.drawText(getString(R.string.menu_match_insight), (footertCanvas.width / 2).toFloat(), 70f, headerPaint)

            val share_bitmap = Bitmap.createBitmap(mainView.width, headerBitmap.height + mainView.height + saveIcon.height + footerBitmap.height, Bitmap.Config.ARGB_8888)
            val bmOverlay = Canvas(share_bitmap)
            bmOverlay.drawColor(ContextCompat.getColor(this, R.color.dark_bold_text))
            // The logo sits 10 pixels from the top. The header starts 15 pixels below the logo's
            // bottom edge (25 pixels of offset in total).
            bmOverlay.drawBitmap(saveIcon, (mainView.width / 2 - saveIcon.width / 2).toFloat(), 10f, null)
            bmOverlay.drawBitmap(headerBitmap, 0f, (saveIcon.height + 25).toFloat(), null)
            // The view is drawn at header + logo + 10, which lies 15 pixels above the header's
            // bottom edge (header + logo + 25). It overlaps and covers that strip of the header.
            bmOverlay.drawBitmap(mainView, 0f, (headerBitmap.height + saveIcon.height + 10).toFloat(), null)
            // The footer is drawn at header + logo + view + 25, just under the view. Its last 25
            // pixels fall beyond the bitmap and are clipped.
            bmOverlay.drawBitmap(footerBitmap, 0f, (headerBitmap.height + saveIcon.height + mainView.height + 25).toFloat(), null)

            return share_bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            setShareButtonsVisible(true)
        }
        return null
    }

    override fun onChartDataSelected(data: ToolTip.ChartData2?) {

    }

    override fun onChartDataUpdated(data: ToolTip.ChartData2?, first: Boolean, second: Boolean) {

    }


    fun createTextPaint(colorId: Int, textSize: Float, typefaceName: String): Paint {
        val custom_font = Typeface.createFromAsset(assets, typefaceName)
        val paintLink = Paint()
        paintLink.color = ContextCompat.getColor(this, colorId)
        paintLink.textAlign = Paint.Align.CENTER
        paintLink.typeface = custom_font
        paintLink.textSize = textSize
        return paintLink
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The app-level insight and event subscriptions are set up again after leaving this
        // screen.
        NorviRex.getApp().subscribeMatchInsightsAndEvents()
    }

    override fun onResume() {
        try {
            super.onResume()
            // The receiver is only registered while the activity is resumed, so MQTT updates do
            // not touch views in the background. It must be unregistered in onPause to keep the
            // pair balanced.
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("intent_filter_mqtt_data"));
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        try {
            super.onPause()
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    inner class MqttMessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val topic = intent.getStringExtra("extra_topic")
            val message: String? = intent.getStringExtra("extra_mqtt_msg")

            // Match event topics are checked first. A topic that matches neither topic is ignored.
            if (topic.contains(NorviRex.getApp().topicMatchEvent)) {
                handleMatchTypeMessage(message)
            } else if (topic.contains(NorviRex.getApp().topicMatchInsights)) {
                updateInsightsFromJson(message)
            }
        }
    }

    private fun handleMatchTypeMessage(message: String?) {
        // Once type 3 has been seen, later event messages are dropped, so the match-over dialog
        // shows only once.
        if (matchType == 3) {
            return
        }
        // This throws JSONException on a null or malformed message or a missing "type".
        val matchTypeJsonObject = JSONObject(message)
        matchType = matchTypeJsonObject.getInt("type")
        if (matchType == 3) {

            val clickListener = DialogInterface.OnClickListener { dialog, button ->
                if (button == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss()
// open past match insight
                    val intent = Intent(this, PastMatchInsightActivityKT::class.java)
                    intent.putExtra("match_id", getMatchId())
                    startActivity(intent)
                    // finish() closes this live screen, so back from the past-insight screen does
                    // not return here.
                    finish()
                }
            }
            AppUtils.showAlertDialog(this, getString(R.string.match_is_over_now), getString(R.string.match_is_over_msg), getString(R.string.btn_ok), "", clickListener, false)

        }
    }

    private fun updateInsightsFromJson(message: String?) {
        gson = Gson()
        val playersObject = JSONObject(message)
        val matchScoreObject = playersObject.optJSONObject("match_score")
        val suggestedBattingOrderObject = playersObject.optJSONObject("suggested_batting_order")
        val actualBattingOrderObject = playersObject.optJSONObject("actual_batting_order")
        val overWiserunComparisionObject = playersObject.optJSONObject("over_wiser_run_comparison")

        // If "match_score" is missing, optJSONObject gives null, and its text "null" parses to a
        // null value here.
        liveMatchDetail = gson.fromJson(matchScoreObject.toString(), UpcomingMatchDetail::class.java)
        bindMatchHeader()

        // Only the batting order currently shown is parsed and refreshed. The other one keeps its
        // last value.
        if (!battingOrderSwapped) {
            suggestedBattingOrder = gson.fromJson(suggestedBattingOrderObject.toString(), SuggestedBattingOrder::class.java)
            showSuggestedBattingOrder()
        } else {
            actualSuggestedBattingOrder = gson.fromJson(actualBattingOrderObject.toString(), SuggestedBattingOrder::class.java)
            showActualBattingOrder()
        }

        // Over comparison only makes sense while chasing, so it is shown only in innings 2 or 4.
        if (liveMatchDetail.currentInning == 2 || liveMatchDetail.currentInning == 4) {
            (findCachedView(R.id.cardOverComparision) as CardView).visibility = View.VISIBLE
            overWiseRunComparision = gson.fromJson(overWiserunComparisionObject.toString(), OverWiseRunComparision::class.java)
            populateOverComparision()
        } else {
            (findCachedView(R.id.cardOverComparision) as CardView).visibility = View.GONE
        }
    }

    // Looks up a view by id once and keeps it for later calls.
    fun findCachedView(id: Int): View? {
        // The cache is created lazily. Ids with no view are looked up again on each call, because
        // a stored null counts as a miss.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
