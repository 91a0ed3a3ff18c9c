/*
 * Shows a face-off between the player whose insights are bound and a second player picked in
 * SelectPlayerActivity, using two PlayerFaceOffFragment pages in a ViewPager, page 0 for batting
 * and page 1 for bowling. bindInsights stores the main player and resets the picker.
 * onActivityResult takes the pick, and showSelectedPlayer reveals the face-off and pushes the same
 * pair to both pages. batsmanFlag and bowlerFlag, set by the pages through the update methods,
 * decide whether the bottom bar shows for each page. The Share and Save buttons set saveMode
 * before shareView, which renders the content into a branded bitmap and then either writes it to
 * external storage or hands it to a share intent.
 */
package com.norvirex.norvirex.insights

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.model.Player
import com.norvirex.norvirex.model.PlayerInsights
import com.norvirex.jcc.R
import kotlinx.android.synthetic.main.fragment_face_off.*

import java.io.File
import java.io.FileOutputStream

class FaceOffFragment2 : Fragment() {
    var pagerAdapter: InsightsPagerAdapter? = null
        private set
    var playerInsights: PlayerInsights? = null
        private set
    private var selectedPlayer: Player? = null
    /**
     * Cached the first time showSelectedPlayer runs with an adapter page at index 0; while the
     * adapter returns null it stays null and is fetched again on the next pick.
     */
    private var batsmanPageFragment: PlayerFaceOffFragment? = null
    private var bowlerPageFragment: PlayerFaceOffFragment? = null

    private var shareSubject: String? = null
    private var matchLabel: String? = null
    private var seriesLabel: String? = null
    /**
     * Rebuilt by buildShareText on every Share tap; Save never touches it, and it stays null until
     * the first share.
     */
    private var shareMessage: String? = null
    private var sampleHeading: String? = null

    /**
     * Read from the host activity's intent extra and forwarded to SelectPlayerActivity so the
     * picker knows the mode.
     */
    var isSample: Boolean = false
        private set
    /**
     * True sends the captured image to a file, false sends it to the share sheet; each button sets
     * it just before calling shareView, and saveOrShareImage reads it.
     */
    var saveMode: Boolean? = false

    /**
     * Whether page 0 shows the bottom bar; bowlerFlag does the same for page 1, and onPageSelected
     * picks between them.
     */
    var batsmanFlag: Boolean? = false
        private set

    var bowlerFlag: Boolean? = false
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_face_off, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The face-off area stays hidden until showSelectedPlayer makes it visible; INVISIBLE here
        // still reserves its layout space.
        rltFaceOff!!.visibility = View.INVISIBLE
        topCard!!.visibility = View.INVISIBLE

        setupViewPager()


        if (activity!!.intent.hasExtra("isSample")) {
            val dataBundle = activity!!.intent.extras!!
            // isSample becomes true only when the extra is true; a false or absent extra leaves it
            // at its default false.
            if (dataBundle.getBoolean("isSample", false))
                isSample = dataBundle.getBoolean("isSample", false)
        }
        setupClickListeners()

    }

    private fun setupClickListeners() {

        // Share rebuilds the text before capturing, so the message names whichever page is showing
        // at tap time.
        btnShare.setOnClickListener {
            saveMode = false
            buildShareText()
            shareView(lnrInsightData)
        }

        btnSave.setOnClickListener {
            saveMode = true
            shareView(lnrInsightData)
        }

        // The two tabs map straight to pages 0 and 1; the page-change listener then repaints the
        // tabs and the bottom bar.
        txtFielder1.setOnClickListener {
            viewPager!!.currentItem = 0

        }

        txtFielder2.setOnClickListener {
            viewPager!!.currentItem = 1

        }

        lnrSelectPlayer.setOnClickListener {
            pagerAdapter
            val intent = Intent(activity, SelectPlayerActivity::class.java)
            if (playerInsights != null) {
                intent.putExtra("playerId", playerInsights!!.playerId)
            }
            intent.putExtra("isSample", isSample)
            // Request code 1 is the one onActivityResult checks before reading the picked player.
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Needs bindInsights to have run and a player to have been picked, and the host must be
     * PlayerInsighsActivity because of the cast. Page 0 phrases the main player as a batsman and
     * any other page as a bowler.
     */
    private fun buildShareText() {
        val faceOffText = if (viewPager.currentItem == 0) {
            "${tvPlayerName.text} as a Batsman vs ${selectedPlayer!!.playerName}"
        } else {
            "${tvPlayerName.text} as a Bowler vs ${selectedPlayer!!.playerName}"
        }

        shareMessage = getString(R.string.share_face_off, faceOffText)

        // Adds a deep link whose path holds the player id and the activity's player name with
        // spaces turned into hyphens, so "Sam Lee" becomes "Sam-Lee".
        shareMessage += " ${getString(R.string.deep_link_common, "http://sports.example/player-insight/${playerInsights!!.playerId}/${(activity as PlayerInsighsActivity).playerInsights.name.replace(" ", "-")}")}"

    }

    private fun setupViewPager() {
        // Two pages; an off-screen limit of 2 keeps both page fragments alive, so
        // showSelectedPlayer can reach the bowling page while batting is shown.
        pagerAdapter = InsightsPagerAdapter(childFragmentManager, 2)
        viewPager!!.offscreenPageLimit = 2

        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

                when (position) {

                    0 -> {
                        setBottomBarVisible(batsmanFlag!!)
                        highlightBatsmanTab()
                    }
                    1 -> {
                        setBottomBarVisible(bowlerFlag!!)
                        highlightBowlerTab()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // The listener is attached before the adapter so it is already in place for any page
        // change.
        viewPager!!.adapter = pagerAdapter
    }

    /**
     * GONE rather than INVISIBLE lets the content above use the freed space.
     */
    fun setBottomBarVisible(isVisible: Boolean) {
        if (isVisible)
            layBottom!!.visibility = View.VISIBLE
        else
            layBottom!!.visibility = View.GONE

    }

    /**
     * The selected tab gets white text on the first colour; the other two tabs get the first
     * colour as text on the second colour. highlightBowlerTab swaps the same pair onto
     * txtFielder2, and txt_fielding is never the selected one here.
     */
    private fun highlightBatsmanTab() {

        txtFielder1!!.setTextColor(Color.WHITE)
        txtFielder2!!.setTextColor(Color.parseColor("#2A373F"))
        txt_fielding!!.setTextColor(Color.parseColor("#2A373F"))

        txtFielder1!!.setBackgroundColor(Color.parseColor("#2A373F"))
        txtFielder2!!.setBackgroundColor(Color.parseColor("#E7E8EA"))
        txt_fielding!!.setBackgroundColor(Color.parseColor("#E7E8EA"))


    }

    private fun highlightBowlerTab() {
        txtFielder1!!.setTextColor(Color.parseColor("#2A373F"))
        txt_fielding!!.setTextColor(Color.parseColor("#2A373F"))

        txtFielder2!!.setTextColor(Color.WHITE)
        txtFielder1!!.setBackgroundColor(Color.parseColor("#E7E8EA"))
        txt_fielding!!.setBackgroundColor(Color.parseColor("#E7E8EA"))

        txtFielder2!!.setBackgroundColor(Color.parseColor("#2A373F"))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Stores the labels and main player, then resets the picker slot and hides the face-off until
     * a new pick arrives, even when defaultPlayer is non-null.
     */
    fun bindInsights(insights: PlayerInsights?, defaultPlayer: Player?, heading: String?, subTitle: String?, leftTitle: String?, rightTitle: String?) {
        playerInsights = insights
        selectedPlayer = defaultPlayer
        sampleHeading = heading
        shareSubject = subTitle
        matchLabel = leftTitle
        seriesLabel = rightTitle

        // The header photo and name are applied 400 ms later on this thread's looper, and only if
        // insights is non-null and the fragment is still attached then.
        Handler().postDelayed({

            if (insights != null && activity != null) {
                if (AppUtils.isNullOrEmpty(insights.profilePhoto)) {
                    AppUtils.loadImage(activity, "", R.drawable.ic_placeholder_player, null, -1, -1, imgPlayer)
                } else {
                    AppUtils.loadImage(activity, insights.profilePhoto, imgPlayer, false, false, -1, false, null, "m", "user_profile/")
                }

                tvPlayerName!!.text = insights.name
            }

        }, 400)

        imgSelectPlayer!!.setImageResource(R.drawable.default_player)
        tvSelectPlayerName!!.text = getString(R.string.select_player).toUpperCase()


        // GONE here, unlike INVISIBLE at creation, also collapses the space the face-off area
        // takes.
        rltFaceOff!!.visibility = View.GONE
        topCard!!.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            // The event is logged only while no player is held, so a binding that passed a
            // non-null defaultPlayer never logs it.
            if (selectedPlayer == null) {
                try {
                    AnalyticsHelper.getInstance(activity).logEvent("User_Visits_Player_Insights_FaceOff")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A RESULT_OK reply is assumed to carry an Intent; the player under "Selected Player"
            // may still be null, and then nothing is shown.
            selectedPlayer = data!!.getParcelableExtra<Player>("Selected Player")

            if (selectedPlayer != null && activity != null) {

                showSelectedPlayer(selectedPlayer!!)
            }

        }


    }

    private fun showSelectedPlayer(player: Player?) {

        if (AppUtils.isNullOrEmpty(player!!.photo)) {
            AppUtils.loadImage(activity, "", R.drawable.ic_placeholder_player, null, -1, -1, imgSelectPlayer)
        } else {
            AppUtils.loadImage(activity, player.photo, imgSelectPlayer, false, false, -1, false, null, "m", "user_profile/")
        }
        tvSelectPlayerName!!.text = player.playerName

        rltFaceOff!!.visibility = View.VISIBLE
        topCard!!.visibility = View.VISIBLE

        // Rebuilds the pager if the adapter was lost before reaching the page fragments.
        if (pagerAdapter == null) {
            setupViewPager()
        }

        if (batsmanPageFragment == null) {
            batsmanPageFragment = pagerAdapter!!.getFragment(0) as PlayerFaceOffFragment?
        }

        // A page not yet attached to an activity gets no data on this pick; it only receives data
        // on a later pick once attached.
        if (batsmanPageFragment != null && batsmanPageFragment!!.activity != null) {
            // Both pages get the same four values: the main player's name and id, then the picked
            // player's id and name.
            batsmanPageFragment!!.setFaceOffData(playerInsights!!.name, playerInsights!!.playerId!!, player.pkPlayerId, player.playerName!!)

        }

        if (bowlerPageFragment == null) {
            bowlerPageFragment = pagerAdapter!!.getFragment(1) as PlayerFaceOffFragment?
        }

        if (bowlerPageFragment != null && bowlerPageFragment!!.activity != null) {
            bowlerPageFragment!!.setFaceOffData(playerInsights!!.name, playerInsights!!.playerId!!, player.pkPlayerId, player.playerName!!)

        }
    }

    /**
     * Below API 23 the storage permission is granted at install, so the image is produced at once.
     * Otherwise, if it is not granted, a dialog asks first and its positive button requests it
     * with code 102. Nothing in this class resumes the save or share after the grant, so the user
     * must tap again.
     */
    private fun shareView(view: View?) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            saveOrShareImage(view)
        } else {
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveOrShareImage(view)
            } else {
                AppUtils.showAlertDialog(activity, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), View.OnClickListener {
                    if (it.id == R.id.btnPositive) {
                        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
                    }
                })
            }
        }


    }

    /**
     * Any failure, including a null bitmap on the save path, is printed and dropped, so the user
     * sees no error.
     */
    private fun saveOrShareImage(view: View?) {
        try {
            val bitmap = captureShareImage(view)
            if (saveMode!!) {
                // Target is <external storage>/<package
                // name>/batting-insight/face-off<millis>.jpg; mkdirs is harmless if the folders
                // already exist.
                val dirPath = activity!!.packageName + File.separator + "batting-insight"
                val file = File(Environment.getExternalStorageDirectory().toString() + File.separator + dirPath + File.separator)
                file.mkdirs()
                val fileName = "face-off" + System.currentTimeMillis() + ".jpg"
                val outFile = File(file, fileName)
                // A clash is only possible within the same millisecond; the old file is removed
                // before writing.
                if (outFile.exists()) {
                    outFile.delete()
                }
                val outputStream = FileOutputStream(outFile)
                bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                // Passing false as the second argument makes the file readable by all users, not
                // only the owner.
                outFile.setReadable(true, false)
            } else {
                AppUtils.shareImage(activity!!, bitmap, "image/*", "Share Via", shareMessage, false, "", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Stacks three layers on a background fill: the logo centred 10 px from the top, the view from
     * logo height + 20, and the footer from logo height + view height + 30. The total height is
     * view + logo + 80. For a 1000×800 view and a 200×100 logo: the result is 1000×980, the logo
     * is at x 400, the content at y 120, and the footer at y 930 with its text baseline at 960. It
     * returns null on any exception, such as a view with zero width before layout.
     */
    private fun captureShareImage(view: View?): Bitmap? {
        try {

            val bitmap = Bitmap.createBitmap(view!!.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val norvirexLogo = BitmapFactory.decodeResource(resources, R.drawable.norvirex_logo)

            view.draw(canvas)

            // Add app url in footer of share image
            val footer = Bitmap.createBitmap(canvas.width, 80, Bitmap.Config.ARGB_8888)
            val footerCanvas = Canvas(footer)

            val medium = Typeface.createFromAsset(activity!!.assets, getString(R.string.font_sourcesans_pro_regular))

            val footerPaint = Paint()

            footerPaint.color = ContextCompat.getColor(activity!!, R.color.black_text)
            footerPaint.textAlign = Paint.Align.CENTER
            footerPaint.typeface = medium
            footerPaint.textSize = 40f
            // The text is centred horizontally, with its baseline 30 px from the footer's top.
            footerCanvas.drawText(getString(R.string.website_link), (footerCanvas.width / 2).toFloat(), 30f, footerPaint)

            // Add background color
            val result = Bitmap.createBitmap(bitmap.width, bitmap.height + norvirexLogo.height + footer.height, Bitmap.Config.ARGB_8888)
            val mCanvas = Canvas(result)
            mCanvas.drawColor(ContextCompat.getColor(activity!!, R.color.background_color_old))

            mCanvas.drawBitmap(norvirexLogo, (bitmap.width / 2 - norvirexLogo.width / 2).toFloat(), 10f, null)
            mCanvas.drawBitmap(bitmap, 0f, (norvirexLogo.height + 20).toFloat(), null)
            mCanvas.drawBitmap(footer, 0f, (norvirexLogo.height + bitmap.height + 30).toFloat(), null)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Applies to the bar at once, whichever page is showing; the flag is kept so a later switch to
     * page 1 reuses it.
     */
    fun updateBowlerFlag(isVisible: Boolean) {
        bowlerFlag = isVisible
        setBottomBarVisible(bowlerFlag!!)
    }

    fun updateBatsmanFlag(isVisible: Boolean) {
        batsmanFlag = isVisible
        setBottomBarVisible(batsmanFlag!!)
    }

}
