package com.norvirex.norvirex.insights

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.orhanobut.logger.Logger
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.SquaredImageView
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.BestBatsmanInInningModel
import com.norvirex.norvirex.model.BestFiveOverModel
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.MatchScoreModel
import com.norvirex.norvirex.model.TypeOfWicketsModel
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.HashMap

class InsightsFragment2 : Fragment(), View.OnClickListener, ToolTip.ChartDataListener,
    ItemSelectionListener {

    lateinit var shareView: View
    lateinit var gson: Gson

    private var matchId: Int = 0

    lateinit var bestFiveOver: BestFiveOverModel

    private var helpIcon: SquaredImageView? = null
    private var filterModels: ArrayList<FilterModel>? = null

    private var inningFilter: Int? = 0
    private var typeOfWickets: TypeOfWicketsModel? = null
    private var viewCache: HashMap<Int, View?>? = null
    private var typeface: Typeface? = null
    private var shareText: String? = null

    /**
     * This method used to get best bowlers in innings
     */
    private fun getBestBowlerByInnings() {
        val call = NorviRex.apiWithHeaders.getBestBowlersInInning(AppUtils.getDeviceId(activity), NorviRex.getApp().accessToken2, matchId)
        ApiCallManager.enqueue("get_best_bowler_in_inning_insights", call, object : CallbackAdapter() {
            override fun onApiResponse(errorResponse: ErrorResponse?, baseResponse: BaseResponse?) {
                // The response can arrive after the fragment has been detached, when there is no
                // activity or view hierarchy left to update, so it is dropped.
                if(!isAdded)
                {
                    return
                }
                // On any error the whole card is hidden rather than left half-filled.
                if (errorResponse != null) {
                    Logger.d("err $errorResponse")
                    val cardBestBatsman = findCachedViewById(R.id.cardBestBatsman) as CardView
                    cardBestBatsman.visibility = View.GONE
                    return
                } else {

                    gson = Gson()
                    val rsp = baseResponse?.data as JsonObject
                    Logger.d("get_best_bowler_in_inning_insights $rsp")

                    bestBowlerInInningModel = gson.fromJson(rsp.toString(), BestBatsmanInInningModel::class.java)

                    // The filter icon shows unless the match info reports an inning of exactly 1;
                    // a missing inning counts as "not 1".
                    if(bestBowlerInInningModel.matchInfo.inning==null
                        || bestBowlerInInningModel.matchInfo.inning!=1) {
                        val filterBestBatsman =
                            findCachedViewById(R.id.ivFilterBestBatsman) as SquaredImageView
                        filterBestBatsman.visibility = View.VISIBLE
                    } else {
                        val filterBestBatsman =
                            findCachedViewById(R.id.ivFilterBestBatsman) as SquaredImageView
                        filterBestBatsman.visibility = View.GONE
                    }

                    // This runs before the statement list is filled, so the team panel updates
                    // even when the list stays empty.
                    refreshTeamStatsPanel()

                    // With no statements the list keeps its layout visibility and no adapter is
                    // set.
                    if (bestBowlerInInningModel!!.statement.size > 0) {
                        val statementList =
                            findCachedViewById(R.id.recycleStatementBestBowler) as RecyclerView
                        statementList.visibility = View.VISIBLE
                        // Nested scrolling is off so the list scrolls with the outer page instead
                        // of on its own.
                        statementList.isNestedScrollingEnabled = false
                        statementList.layoutManager =
                            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                        val statementAdapter =
                            HtmlTextAdapter(
                                activity,
                                R.layout.raw_insights_statements,
                                bestBowlerInInningModel!!.statement
                            )
                        statementList.adapter = statementAdapter
                    }
                }
            }


        })
    }


    /**
     * Only a SquaredImageView anchor is remembered as the help icon, so other anchors get a
     * tooltip without the icon colour change.
     */
    fun showHelpTooltip(view1: View, msg: String, duration: Long) {
        if (view1 is SquaredImageView) {
            helpIcon = view1
        }
        ToolTip.make(
            activity!!, ToolTip.ToolTipBuilder(101)
                .withStyleId(R.style.ToolTipLayout)
                .anchor(
                    view1,
                    ToolTip.ToolTipPosition.BOTTOM
                )
                .animation(
                    ToolTip.ToolTipAnimation.DEFAULT,
                    duration
                )
                .withArrow(true)
                .text(
                    msg
                )
                .withCallback(this).withOverlay(
                    false
                ).fitToScreen(
                    true
                ).typeface(
                    typeface
                ).build()
        ).show()
    }

    /**
     * The help icon turns green while its tooltip is on screen.
     */
    override fun onToolTipShown(chartData: ToolTip.ChartData2?) {
        if (helpIcon != null)
            helpIcon!!.setImageResource(R.drawable.ic_help_green_18)
    }

    override fun onToolTipClick(chartData: ToolTip.ChartData2?) {

    }

    /**
     * The icon goes back to gray and is forgotten, so a later tooltip on another view never
     * recolours this one.
     */
    override fun onToolTipDismiss(chartData: ToolTip.ChartData2?) {
        if (helpIcon != null) {
            helpIcon!!.setImageResource(R.drawable.help_gray_18)
            helpIcon = null
        }
    }

    override fun onToolTipStateChanged(
        chartData: ToolTip.ChartData2?,
        isVisible: Boolean,
        isError: Boolean
    ) {

    }

    /**
     * This method used to show/hide share and info icons.
     * @param visible: pass true/false
     *
     */
    private fun setShareButtonsVisible(visible: Boolean) {
        (findCachedViewById(R.id.ivInfoExtraGiven) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivShareExtraGiven) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivInfoTypeOfWickets) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivShareTypeOfWickets) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivInfoBestFiveOver) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivShareBestFiveOver) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivInfoBestBatsman) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.ivShareBestBatsman) as SquaredImageView).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * This method used to request storage permission.
     *
     */
    private fun requestStoragePermission() {
        // Below API 23 storage permission is granted at install, so sharing goes ahead directly.
        if (Build.VERSION.SDK_INT < 23) {
            shareImage()
        } else {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                shareImage()
            } else {
                val callback = View.OnClickListener { view ->
                    when (view.id) {
                        R.id.btnPositive -> {
                            // Request code 102 must match the branch in
                            // onRequestPermissionsResult.
                            requestPermissions(
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                102
                            )

                        }
                        R.id.btnNegative -> {
                            // Declining restores the info and share icons without sharing.
                            setShareButtonsVisible(true)
                        }
                    }
                }

                AppUtils.showPermissionDialog(
                    activity,
                    R.drawable.files_graphic,
                    getString(R.string.permission_title),
                    getString(R.string.file_permission_msg),
                    getString(R.string.im_ok),
                    getString(R.string.not_now),
                    callback
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // The permission is checked again here instead of reading grantResults, so the outcome
            // follows the current grant state.
            102 -> {
                if (ContextCompat.checkSelfPermission(
                        activity!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    shareImage()
                } else {
                    // On denial the icons come back and a toast explains why nothing was shared.
                    setShareButtonsVisible(true)
                    AppUtils.showToast(
                        activity,
                        resources.getString(R.string.permission_not_granted),
                        1,
                        false
                    )
                }
            }

        }
    }

    /**
     * This method used to share image
     *
     */
    private fun shareImage() {
        try {

            // A null bitmap from createShareBitmap is passed on as is.
            AppUtils.shareImage(activity!!, createShareBitmap(), "image/*", "Share Via", shareText,
                false, "","")
            // The icons are restored after sharing on both the success and the exception path.
            setShareButtonsVisible(true)
        } catch (e: Exception) {
            e.printStackTrace()
            setShareButtonsVisible(true)
        }
    }

    /**
     * This method used to create image to share
     * @return Bitmap
     */
    private fun createShareBitmap(): Bitmap? {

        // Any failure while building the image restores the icons and returns null.
        try {
            // The captured view needs width and height above zero; ARGB_8888 takes 4 bytes per
            // pixel, so a 1080 x 2000 view needs about 8.6 MB.
            val bmOverlay = Bitmap.createBitmap(
                shareView.width, shareView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bmOverlay)
            val bitmap = BitmapFactory.decodeResource(
                resources,
                R.drawable.norvirex_logo_white
            )

            // This draws the view as it is on screen now, including which icons are showing.
            shareView.draw(canvas)

            // footer strip with the website link
            val bitmap2 =
                Bitmap.createBitmap(
                    canvas.width,
                    80,
                    Bitmap.Config.ARGB_8888
                )
            val canvas2 = Canvas(bitmap2)
            var typefaceName = getString(R.string.font_sourcesans_pro_regular)
            var textPaint =
                createTextPaint(R.color.white, 40f, typefaceName)

            // The paint is centre-aligned, so x is the middle of the strip and y = 30 is the text
            // baseline.
            canvas2.drawText(
                getString(R.string.website_link),
                (canvas!!.width / 2).toFloat(),
                30f,
                textPaint
            )

            // header strip with the title
            val bitmap3 =
                Bitmap.createBitmap(
                    canvas.width,
                    120,
                    Bitmap.Config.ARGB_8888
                )
            val canvas3 = Canvas(bitmap3)
            canvas3.drawColor(ContextCompat.getColor(activity!!,R.color.dark_gray))
            typefaceName = getString(R.string.font_sourcesans_pro_semibold)
            // The header text uses the same size as the on-screen section title, so both scale
            // with the display.
            textPaint = createTextPaint(
                R.color.white,
                (findCachedViewById(R.id.tvExtraGivenTitle) as TextView).textSize,
                typefaceName
            )
            // Baseline 70 sits inside the 120 px header strip.
            canvas3.drawText(
                getString(R.string.menu_match_insight),
                (canvas!!.width / 2).toFloat(),
                70f,
                textPaint
            )


            // logo, header, captured view and footer stacked vertically
            val bmOverlay1 = Bitmap.createBitmap(
                canvas.width, bitmap3.height + bmOverlay.height + bitmap.height + bitmap2.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas1 = Canvas(bmOverlay1)
            canvas1.drawColor(ContextCompat.getColor(activity!!,R.color.dark_bold_text))
            // The logo is centred horizontally, 10 px from the top.
            canvas1.drawBitmap(
                bitmap,
                (bmOverlay1.width / 2 - bitmap.width / 2).toFloat(),
                10f,
                null
            )
            // In the example above the header starts at 100 + 25 = 125.
            canvas1.drawBitmap(bitmap3, 0f, (bitmap.height + 25).toFloat(), null)
            // In the example the captured view starts at 120 + 100 + 10 = 230.
            canvas1.drawBitmap(
                bmOverlay,
                0f,
                (bitmap3.height + bitmap.height + 10).toFloat(),
                null
            )
            // In the example the footer starts at 120 + 100 + 800 + 25 = 1045.
            canvas1.drawBitmap(
                bitmap2,
                0f,
                (bitmap3.height + bitmap.height + bmOverlay.height + 25).toFloat(),
                null
            )
            return bmOverlay1
        } catch (e: Exception) {
            e.printStackTrace()
            setShareButtonsVisible(true)
            return null
        }
    }

    /**
     * The typeface is loaded from assets on every call, and the text is always centre-aligned.
     */
    fun createTextPaint(color: Int, textSize: Float, typefaceName: String): Paint {
        val tf = Typeface.createFromAsset(activity!!.assets, typefaceName)
        val textPaint = Paint()
        textPaint.color = ContextCompat.getColor(activity!!, color)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = tf
        textPaint.textSize = textSize

        return textPaint
    }

    fun bindMatchScore(matchScore: MatchScoreModel) {
        (findCachedViewById(R.id.tvTeamAName) as TextView).text = matchScore.teamA.name
        (findCachedViewById(R.id.tvTeamBName) as TextView).text = matchScore.teamB.name

        (findCachedViewById(R.id.tvTeamAScore) as TextView).text = matchScore.teamA.summary
        (findCachedViewById(R.id.tvTeamBScore) as TextView).text = matchScore.teamB.summary

        (findCachedViewById(R.id.tvMatchSummary) as TextView).text = matchScore.matchSummary

        // The overs are shown only when matchInning is exactly 1; a null value hides them as well.
        if(matchScore.matchInning == null || matchScore.matchInning!=1) {
            (findCachedViewById(R.id.tvTeamAOvers) as TextView).visibility = View.GONE
            (findCachedViewById(R.id.tvTeamBOvers) as TextView).visibility = View.GONE
        } else {
            (findCachedViewById(R.id.tvTeamAOvers) as TextView).text =
                    "(" + matchScore.teamA.oversPlayed + ")"

            (findCachedViewById(R.id.tvTeamBOvers) as TextView).text =
                    "(" + matchScore.teamB.oversPlayed + ")"
        }
    }

    /**
     * Looks up a view in the fragment's root view and caches it by id.
     * @return null when the fragment has no view
     */
    fun findCachedViewById(viewId: Int): View? {
        // The map is created lazily on first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry, whether the id was never looked up or was not found, leads to a fresh
        // lookup, so only views that were found are reused.
        var view = viewCache!![viewId]
        if (view == null) {
            // With no view, for example before onCreateView or after onDestroyView, nothing is
            // cached and null is returned.
            val root = getView() ?: return null
            view = root.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped and the next view is
        // looked up fresh.
        clearFindViewByIdCache()
    }
}
