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
import android.view.View
import com.norvirex.android.tooltip.ToolTip
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.norvirex.model.TossInsightsData
import com.norvirex.jcc.R
import com.google.gson.Gson
import org.json.JSONObject

class UpcomingMatchInsightsActivityKt : BaseActivity(), View.OnClickListener,
    ToolTip.ChartDataListener, ItemSelectionListener {

    private var liveStatusType: Int = -1
    lateinit var shareView: View
    lateinit var gson: Gson
    lateinit var tossInsights: TossInsightsData
    private lateinit var mMessageReceiver: InsightsReceiver
    private var outcomeTitle: String? = null

    inner class InsightsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val topic = intent.getStringExtra("extra_topic")
            val message = intent.getStringExtra("extra_mqtt_msg")

            // getStringExtra returns null when the extra is missing, and contains on that null
            // topic throws here.
            if (topic.contains(NorviRex.getApp().topicMatchEvent)) {
                handleLiveStatus(message)
            } else if (topic.contains(NorviRex.getApp().topicMatchInsights)) {
                handleMqttUpdate(message)
            }
        }
    }

    private fun requestSharePermission() {
        // Before API 23 storage permission is granted at install time, so sharing can start at
        // once.
        if (Build.VERSION.SDK_INT < 23) {
            shareInsightsImage()
        } else {
            val context = this@UpcomingMatchInsightsActivityKt
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareInsightsImage()
            } else {

                val onClickListener = object : View.OnClickListener {
                    override fun onClick(view: View) {
                        when (view.id) {
                            // Request code 102 must match the check in onRequestPermissionsResult,
                            // or a granted permission never triggers the share.
                            R.id.btnPositive -> requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
                            R.id.btnNegative -> {
                                // Declining restores the info and share icons, which are expected
                                // to be hidden while the image is captured.
                                setInfoAndShareIconsVisible(true)
                            }
                        }
                    }

                }

                AppUtils.showPermissionDialog(context,
                        R.drawable.files_graphic,
                        getString(R.string.permission_title),
                        getString(R.string.file_permission_msg),
                        getString(R.string.im_ok),
                        getString(R.string.not_now), onClickListener)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 102) {
            val context = this@UpcomingMatchInsightsActivityKt
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                shareInsightsImage()
            } else {
                setInfoAndShareIconsVisible(true)
                AppUtils.showToast(context, getString(R.string.permission_not_granted), 1, false)
            }
        }
    }

    private  fun shareInsightsImage() {
        try {
            // createShareBitmap returns null on failure; the icons are restored here both on
            // success and on any exception.
            AppUtils.shareBitmap(this, createShareBitmap(), "image/*", "Share Via",outcomeTitle,false,"","")
            setInfoAndShareIconsVisible(true)
        } catch (e: Exception) {
            e.printStackTrace()
            setInfoAndShareIconsVisible(true)
        }
    }



    /**
     * Returns null if any step throws, for example when shareView has not been laid out and has
     * zero width or height.
     */
    private fun createShareBitmap(): Bitmap? {
        try {
            val bitmap = Bitmap.createBitmap(shareView.width,  shareView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.norvirex_logo_white)

            shareView.draw(canvas)

            //watermark
            val watermarkBitmap = Bitmap.createBitmap(canvas.width, 80,  Bitmap.Config.ARGB_8888)
            val watermarkCanvas = Canvas(watermarkBitmap)

            var paint = createPaint(R.color.white, 40F, getString(R.string.font_sourcesans_pro_regular))

            // Text is centred on x because createPaint sets Paint.Align.CENTER, so x is the
            // bitmap's horizontal middle, not a left edge.
            watermarkCanvas.drawText(getString(R.string.website_link), (watermarkCanvas.width / 2).toFloat(), (30).toFloat(), paint)

            //title
            val titleBitmap = Bitmap.createBitmap(canvas.width, 120,  Bitmap.Config.ARGB_8888)
            val titleCanvas = Canvas(titleBitmap)

            titleCanvas.drawColor(ContextCompat.getColor(this, R.color.dark_gray))

            // The title is drawn at the on-screen heading's text size in pixels, so it scales with
            // the device density rather than using a fixed size.
            val textSize = findViewById<TextView>(R.id.tvTossInsights).textSize
            paint = createPaint(R.color.white, textSize, getString(R.string.font_sourcesans_pro_semibold))

            // The title reuses the watermark canvas width for centring; both canvases are created
            // with canvas.width, so the middle is the same.
            titleCanvas.drawText(getString(R.string.menu_match_insight), (watermarkCanvas.width / 2).toFloat(), (70).toFloat(), paint)

            // The combined image stacks logo, title, the captured view and the watermark, so its
            // height is the sum of all four; the offsets below must stay within that sum or the
            // bottom rows are clipped.
            val bitmapNew = Bitmap.createBitmap(bitmap.width,
                logoBitmap.height + bitmap.height + watermarkBitmap.height+titleBitmap.height, Bitmap.Config.ARGB_8888)

            val canvasNew = Canvas(bitmapNew)

            canvasNew.drawColor(ContextCompat.getColor(this, R.color.dark_bold_text))
            canvasNew.drawBitmap(logoBitmap, (bitmap.width / 2 - logoBitmap.width / 2).toFloat(), 10f, null)

            canvasNew.drawBitmap(titleBitmap, 0f, ( logoBitmap.height+25).toFloat(), null)
            // The view sits under the title with a 10px gap, and the watermark follows 25px below
            // the title, logo and view heights, e.g. a 100px logo, 120px title and 800px view put
            // it at y = 1045.
            canvasNew.drawBitmap(bitmap, 0f, (logoBitmap.height+titleBitmap.height+10).toFloat(), null)
            canvasNew.drawBitmap(watermarkBitmap, 0f, (logoBitmap.height + titleBitmap.height+bitmap.height + 25).toFloat(), null)

            return bitmapNew
        } catch (e: Exception) {
            e.printStackTrace()
            setInfoAndShareIconsVisible(true)
        }
        return null
    }

    fun createPaint(textColor: Int, textSize: Float, typefaceName: String): Paint {
        val tf = Typeface.createFromAsset(assets, typefaceName)
        val paint = Paint()
        paint.color = ContextCompat.getColor(this, textColor)
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = tf
        paint.textSize = textSize
        return paint
    }

    override fun onResume() {
        try {
            super.onResume()
            // The receiver is registered only while the activity is in the foreground and removed
            // again in onPause, so updates are not handled while the screen is hidden.
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(mMessageReceiver, IntentFilter("intent_filter_mqtt_data"))
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Going back re-subscribes to match insights and events through the application object
        // after this screen closes.
        NorviRex.getApp().subscribeMatchInsightsAndEvents()
    }

    override fun onPause() {
        try {
            super.onPause()
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    private fun handleMqttUpdate(message: String?) {

    }

    private fun handleLiveStatus(message: String?) {
        //status type 1 = live
        if (liveStatusType == 1)
            return

        // JSONObject throws JSONException when the message is null or not valid JSON, and getInt
        // throws when "type" is absent; nothing here catches either.
        val json = JSONObject(message)
        liveStatusType = json.getInt("type")
        //handle other type if required

        if (liveStatusType == 1) {
            val context = this@UpcomingMatchInsightsActivityKt

            val listener = object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog?.dismiss()

                        // The live screen is opened with the same match id and this screen is
                        // finished, so going back does not return to the upcoming view.
                        val intent = Intent(this@UpcomingMatchInsightsActivityKt, LiveMatchInsightsActivityKt::class.java)
                        intent.putExtra("match_id", matchId)
                        startActivity(intent)
                        finish()
                    }
                }

            }

            AppUtils.showAlertDialog(context,
                getString(R.string.match_is_live_now),
                getString(R.string.match_is_live_msg),
                getString(R.string.btn_ok), "", listener, false)
        }
    }

    override fun onToolTipFailed(toolTip: ToolTip.ChartData2?) {}

    override fun onToolTipClosed(toolTip: ToolTip.ChartData2?, fromUser: Boolean, containsTouch: Boolean) {}
}
