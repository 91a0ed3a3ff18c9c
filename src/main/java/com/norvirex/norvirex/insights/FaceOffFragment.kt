/*
 * Shows a head-to-head comparison between the player whose insights were bound and a second player
 * picked on another screen, across three comparison tabs in a view pager. bindPlayerInsights
 * stores the first player's insights and match context. Picking an opponent returns through
 * onActivityResult, which clears the cached tab references and calls bindSelectedPlayer; that
 * method hands data to the visible tab through updateFragmentAt. Page changes run updateFragmentAt
 * again, so each tab gets data once per reset, when it is first shown. Share and save render the
 * comparison layout, a logo and a website label into one bitmap, asking for storage permission
 * first on Android M and later.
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
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import kotlinx.android.synthetic.main.fragment_face_off.*

import java.io.File
import java.io.FileOutputStream

class FaceOffFragment : Fragment() {

    /**
     * Set by bindPlayerInsights; its playerId is passed to the player picker and used in the share
     * link.
     */
    var playerInsights: PlayerInsights? = null

    /**
     * The opponent returned by the picker, null until one is chosen. While it is null,
     * onActivityResult logs the compare analytics event; once it is set, bindPlayerInsights
     * rebinds the comparison.
     */
    private var selectedPlayer: Player? = null
    /**
     * The player handed to every tab's setData; bindSelectedPlayer sets it before calling
     * updateFragmentAt.
     */
    private var currentPlayer: Player? = null

    /**
     * Cached tab fragments: a non-null entry means that tab was already handled for the current
     * opponent, and resetFragmentRefs clears all three.
     */
    private var battingFragment: BattingComparisonFragment? = null
    private var bowlingFragment: BowlingComparisonFragment? = null
    private var fieldingFragment: FieldingComparisonFragment? = null

    // adapter for the view pager
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Match context stored by bindPlayerInsights and passed unchanged to each tab's setData.
     */
    private var tournamentName :String?= null
    private var matchDate :String?= null
    private var venueName :String?= null
    private var teamName :String?= null
    private var matchType :String?= null

    /**
     * Read-only view of isSample, forwarded to the picker as the "isSample" extra.
     */
    val isSampleMode: Boolean
        get() = isSample

/**
 * Built only on the share path by buildShareText; the save path never reads it.
 */
private var shareText: String? = null
    /**
     * Becomes true only when the host activity's intent carries "isSample" set to true.
     */
    private var isSample = false
    /**
     * true means write the image to storage and false means open a share chooser; saveOrShareImage
     * reads it after any permission check.
     */
    var saveMode: Boolean?= false
     /**
      * Both flags are fixed at false, so every page selection passes false to
      * setBottomLayoutVisible and hides layBottom.
      */
     val tabOneEnabled: Boolean? = false
     val tabTwoEnabled: Boolean? = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_face_off, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The comparison stays hidden until an opponent is bound; INVISIBLE keeps the layout
        // space, unlike the GONE used in bindPlayerInsights.
        rltFaceOff!!.visibility = View.INVISIBLE
        topCard!!.visibility = View.INVISIBLE
        tvTitle.text = getString(R.string.title_head_to_head)
        tvDescription.text = getString(R.string.compare_description)
        txt_fielding.visibility = View.VISIBLE
        ivDivider.visibility = View.VISIBLE

        // Builds the adapter here, so the null check in bindSelectedPlayer normally finds it
        // already present.
        setupViewPager()
        // The value is read only when the extra exists and is true, so isSample is either left
        // false or set to true.
        if (activity!!.intent.hasExtra("isSample") && activity!!.intent.extras!!.getBoolean("isSample", false)) {
            isSample = activity!!.intent.extras!!.getBoolean("isSample", false)
        }

        setupClickListeners()

    }

    private fun setupClickListeners() {
        btnShare.setOnClickListener {
            // The text is built before the capture so the chooser gets the message along with the
            // image.
            saveMode = false // means share
            buildShareText()
            shareFaceOffCard(lnrInsightData)
        }

        btnSave.setOnClickListener {
            saveMode = true  // means save

            shareFaceOffCard(lnrInsightData)
        }

        // The three header labels act as tabs for pages 0, 1 and 2; a page change fires
        // onPageSelected, which recolours the headers and loads that tab.
        txtFielder1.setOnClickListener {
            viewPager!!.setCurrentItem(0)
        }
        txtFielder2.setOnClickListener {
            viewPager!!.setCurrentItem(1)
        }

        txt_fielding.setOnClickListener {
            viewPager!!.setCurrentItem(2)
        }

        // Request code 2 is matched in onActivityResult; the picker receives the current player's
        // id when one is bound, plus the sample flag.
        lnrSelectPlayer.setOnClickListener {
            val intent = Intent(activity, SelectPlayerActivity::class.java)

            if (playerInsights != null) {
                intent.putExtra("playerId", playerInsights!!.playerId)
            }

            intent.putExtra("isSample", isSampleMode)
            intent.putExtra("isComapre", true)
            startActivityForResult(intent, 2)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    /**
     * bind player insights data to fragment components
     * @param insights PlayerInsights object mapped with Player
     */
    fun bindPlayerInsights(insights: PlayerInsights?, tournamentName: String?, matchDate :String?, venueName:String?, teamName:String?,matchType:String?) {
        // The context fields are stored before any rebind below because updateFragmentAt passes
        // them to the tabs.
        playerInsights = insights
        this.tournamentName = tournamentName
        this.matchDate =matchDate
        this.venueName =venueName
        this.teamName =teamName
        this.matchType =matchType
        // The photo and name are bound 400 ms later, and the activity check runs only when the
        // callback fires, so nothing is bound if the fragment has lost its activity by then.
        Handler().postDelayed({
            if (insights != null && activity != null) {
                if (AppUtils.isEmpty(insights.profilePhoto)) {
                    AppUtils.loadImage(activity, "", R.drawable.ic_placeholder_player, null, -1, -1, imgPlayer)
                } else {
                    AppUtils.loadImage(activity, insights.profilePhoto, imgPlayer, false, false, -1, false, null, "m", "user_profile/")
                }
                tvPlayerName.text = insights.name
            }
        }, 400)
        // Resets the opponent header to the default image and prompt until a player is bound
        // again.
        imgSelectPlayer.setImageResource(R.drawable.default_player)
        tvSelectPlayerName.text = getString(R.string.select_player).toUpperCase()

        rltFaceOff.visibility = View.GONE
        topCard.visibility = View.INVISIBLE
        // When an opponent was already chosen, the tab caches are cleared so every tab receives
        // the new insights against the same opponent.
        if (selectedPlayer != null && activity != null) {
            resetFragmentRefs()
            bindSelectedPlayer(selectedPlayer!!)
        }
    }

    /**
     * set up the view pager with the three comparison tabs
     */
    private fun setupViewPager() {
        // Three pages are added, and an offscreen limit equal to the count (3) keeps all of them
        // created once the pager has laid them out.
        pagerAdapter = TabPagerAdapter(childFragmentManager, 2)
        pagerAdapter!!.addFragment(BattingComparisonFragment(), "")
        pagerAdapter!!.addFragment(BowlingComparisonFragment(), "")
        pagerAdapter!!.addFragment(FieldingComparisonFragment(), "")
        viewPager.setOffscreenPageLimit(pagerAdapter!!.count)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        setBottomLayoutVisible(tabOneEnabled!!)
                        highlightFirstTabColors()
                    }
                    1 -> {
                        setBottomLayoutVisible(tabTwoEnabled!!)
                        highlightSecondTabColors()
                    }
                    2-> {
                        setBottomLayoutVisible(tabTwoEnabled!!)
                        highlightThirdTabColors()
                    }
                }

                // Runs after recolouring; it fills the selected tab only if its cached reference
                // is still null.
                updateFragmentAt(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        viewPager.adapter = pagerAdapter
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * GONE also frees the layout space, so the views above can use it.
     */
    fun setBottomLayoutVisible(visible: Boolean) {
        if (visible) {
            layBottom!!.visibility = View.VISIBLE
        } else {
            layBottom!!.visibility = View.GONE
        }
    }

    /**
     * The selected header gets white text on the selected background colour, while the other two
     * get the unselected text and background colours; the selected background is the same value as
     * the unselected text colour.
     */
    private fun highlightFirstTabColors() {
        val selectedTextColor = Color.WHITE
        val unselectedTextColor = Color.parseColor("#2A373F")

// Set text colors
        txtFielder1.setTextColor(selectedTextColor)
        txtFielder2.setTextColor(unselectedTextColor)
        txt_fielding.setTextColor(unselectedTextColor)


        val selectedBgColor = Color.parseColor("#2A373F")
        val unselectedBgColor = Color.parseColor("#E7E8EA")




// Set background colors
        txtFielder1.setBackgroundColor(selectedBgColor)
        txtFielder2.setBackgroundColor(unselectedBgColor)
        txt_fielding.setBackgroundColor(unselectedBgColor)
    }

    /**
     * Same scheme as highlightFirstTabColors, with the second header selected.
     */
    private fun highlightSecondTabColors() {
        val selectedTextColor = Color.WHITE
        val unselectedTextColor = Color.parseColor("#2A373F")

// Set text colors
        txtFielder1.setTextColor(unselectedTextColor)
        txt_fielding.setTextColor(unselectedTextColor)
        txtFielder2.setTextColor(selectedTextColor)


        val selectedBgColor = Color.parseColor("#2A373F")
        val unselectedBgColor = Color.parseColor("#E7E8EA")




// Set background colors
        txtFielder1.setBackgroundColor(unselectedBgColor)
        txt_fielding.setBackgroundColor(unselectedBgColor)
        txtFielder2.setBackgroundColor(selectedBgColor)

    }
    /**
     * Same scheme again, with the third header selected.
     */
    private fun highlightThirdTabColors() {
        val selectedTextColor = Color.WHITE
        val unselectedTextColor = Color.parseColor("#2A373F")
        txtFielder1.setTextColor(unselectedTextColor)
        txtFielder2.setTextColor(unselectedTextColor)
        txt_fielding.setTextColor(selectedTextColor)
        val selectedBgColor = Color.parseColor("#2A373F")
        val unselectedBgColor = Color.parseColor("#E7E8EA")
        txtFielder1.setBackgroundColor(unselectedBgColor)
        txtFielder2.setBackgroundColor(unselectedBgColor)
        txt_fielding.setBackgroundColor(selectedBgColor)
    }

    /**
     * Expects an opponent to be chosen and insights to be bound, since the non-null assertions
     * throw otherwise; the first name comes from the header text, not from playerInsights.
     */
    private fun buildShareText() {
        shareText =getString(R.string.share_face_off,"${tvPlayerName.text.toString()} vs ${selectedPlayer!!.name}")

        // The link slug comes from the host activity's insights, which must be a
        // PlayerInsighsActivity; spaces become hyphens, so "Jo Ann Lee" becomes "Jo-Ann-Lee".
        shareText += " ${getString(R.string.deep_link_common, "http://sports-app.example/player-insight/${playerInsights!!.playerId}/${(activity as PlayerInsighsActivity).playerInsights.name.replace(" ", "-")}")}"
    }

    /**
     * code to handle when file permission is needed
     */
    private fun shareFaceOffCard(view: View) {
        // Before Android M, storage permission is granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            saveOrShareImage(view)
        } else {
            val permissionCheck = ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                saveOrShareImage(view)
            } else {
                // Tapping the dialog's positive button requests the permission with code 102; this
                // branch does not call saveOrShareImage.
                val listener = View.OnClickListener { v: View ->
                    when (v.id) {
                        R.id.btnPositive ->
                            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
                    }
                }
                AppUtils.showAlertDialog(activity as Activity?, R.drawable.files_graphic, getString(R.string.permission_title), getString(R.string.file_permission_msg), getString(R.string.im_ok), getString(R.string.not_now), listener)
            }
        }
    }

    /**
     * utility method to create and share/save image to sd card
     */
    private fun saveOrShareImage(view: View) {

        try {
            // May return null: the save path asserts non-null, which throws into the catch below,
            // and the share path passes the value on as is.
            val bitmap = createShareBitmap(view)
            if (saveMode!!) {
                // The folder sits under the external storage root as
                // <packageName>/batting-insight; mkdirs does nothing if it already exists.
                val saveDir = activity!!.packageName + File.separator + "batting-insight"
                val dir = File(Environment.getExternalStorageDirectory().toString() + File.separator + saveDir + File.separator)
                dir.mkdirs()
                // The millisecond timestamp keeps names unique, for example 1234567890123 gives
                // face-off1234567890123.jpg, so the delete below runs only on a clash within the
                // same millisecond.
                val fileName = "face-off" + System.currentTimeMillis() + ".jpg"
                val file = File(dir, fileName)
                if (file.exists())
                    file.delete()
                val out = FileOutputStream(file)
                // The PNG format ignores the quality argument of 100, and the stream is flushed
                // before closing so the data reaches the file.
                bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                out.close()

                // Passing false for ownerOnly makes the file readable by everyone, not only by the
                // app.
                file.setReadable(true, false)
            } else {
                // Hands the bitmap, MIME type, chooser title and shareText to the shared helper.
                AppUtils.shareImage(activity!!, bitmap, "image/*", "Share Via", shareText, false, "","")
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * helper method to generate bitmap for share and save
     * @param view View object used to create image
     * @return Bitmap image genereated for sharing
     */
    private fun createShareBitmap(view: View): Bitmap? {
        // Stacks three layers vertically: logo at y=10, view at logo height + 20, and label at
        // logo height + view height + 30. For a 1080×1500 view and a 300×200 logo, the canvas is
        // 1500+200+80 = 1780 tall, the logo starts at x = 540-150 = 390, and the view starts at y
        // = 220.
        val b: Bitmap
        try {
            // A view that has not been laid out has zero width or height, and createBitmap then
            // throws; the catch turns that into a null result.
            b = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // bitmap holding drawing commands for view


            val c = Canvas(b)


            val logo = BitmapFactory.decodeResource(resources, R.drawable.norvirex_logo)

            // Draws the view's current on-screen state, so whatever tab and headers are visible at
            // that moment end up in the image.
            view.draw(c)

            // label bitmap holding the website link
            val label = Bitmap.createBitmap(c.width, 80, Bitmap.Config.ARGB_8888)
            // Draws the website text into an 80 px strip with a 40 px font, centred horizontally
            // at half the width with its baseline at y=30.
            val canvasLabel = Canvas(label)
            val myFont = Typeface.createFromAsset(activity!!.assets, getString(R.string.font_sourcesans_pro_regular))
            val paint = Paint()
            paint.color = ContextCompat.getColor(activity!!, R.color.black_text)// Text Color
            paint.textAlign = Paint.Align.CENTER
            paint.typeface = myFont
            paint.textSize = 40f

            canvasLabel.drawText(getString(R.string.website_link), (canvasLabel.width / 2).toFloat(),
                    30F, paint)

            val finalC = Bitmap.createBitmap(b.width, b.height + logo.height + label.height, Bitmap.Config.ARGB_8888)

            val border = Canvas(finalC)
            // A new ARGB bitmap starts transparent, so the background colour is filled before the
            // layers are drawn on top.
            border.drawColor(ContextCompat.getColor(activity!!, R.color.background_color_old))
            border.drawBitmap(logo, (b.width / 2 - logo.width / 2).toFloat(), 10f, null)
            border.drawBitmap(b, 0F, logo.height + 20f, null)
            border.drawBitmap(label, 0F, logo.height + b.height + 30f, null)
            return finalC
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 matches the picker launched from lnrSelectPlayer.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // Logs only on the first pick, while no opponent is set yet; analytics failures are
            // printed and do not stop binding.
            if(selectedPlayer==null){
                try {
                    AnalyticsHelper.getInstance(activity).logEvent("User_Visits_Player_Insights_Compare")
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            if (data != null) {

                // A later pick replaces the opponent, and the tab caches are cleared so every tab
                // reloads for the new player.
                selectedPlayer = data.getParcelableExtra<Player>("Selected Player")
                if (selectedPlayer != null && activity != null) {
                    resetFragmentRefs()
                    bindSelectedPlayer(selectedPlayer!!)
                }
            }

        }
    }

    /**
     * update the selected Player in header and reload the tabs if attached
      */
    private fun bindSelectedPlayer(player: Player) {
        // An empty photo path loads the placeholder drawable instead of a remote image.
        if (AppUtils.isEmpty(player.photo)) {
            AppUtils.loadImage(activity, "", R.drawable.ic_placeholder_player, null, -1, -1, imgSelectPlayer)
        } else {
            AppUtils.loadImage(activity, player.photo, imgSelectPlayer, false, false, -1, false, null, "m", "user_profile/")
        }
        tvSelectPlayerName.text = player.name

        // show the comparison views
        rltFaceOff.visibility = View.VISIBLE
        topCard.visibility = View.VISIBLE

        // only create adapter if it doesn't exist yet
        if (pagerAdapter == null) {
            // Rebuilds the pager only if no adapter exists, which keeps the current page and tab
            // fragments in place.
            setupViewPager()
        }

        // Set before updateFragmentAt, which passes this field to setData.
        currentPlayer = player
        // Only the visible tab is filled now; the other tabs are filled when selected, through
        // onPageSelected.
        val currentPage = viewPager.currentItem
        updateFragmentAt(currentPage)
    }

    /**
     * update fragment at given position
     */
    private fun updateFragmentAt(position: Int) {
        println(" position $position")
        // Takes the fragment the adapter returns for the position and dispatches on its type.
        val frag = pagerAdapter!!.getItem(position)
        when (frag) {
            is BattingComparisonFragment -> {
                // The branch runs once per reset: the reference is cached, and setData is called
                // only when that fragment has an activity.
                if (battingFragment == null) {
                    battingFragment = (pagerAdapter!!.getItem(position) as BattingComparisonFragment)
                    if (battingFragment != null && battingFragment!!.activity != null)
                        battingFragment!!.setData(playerInsights, currentPlayer,tournamentName,matchDate,venueName,teamName,matchType)
                }
            }
            is BowlingComparisonFragment -> {
                if (bowlingFragment == null) {
                    bowlingFragment = (pagerAdapter!!.getItem(position) as BowlingComparisonFragment)
                    if (bowlingFragment != null && bowlingFragment!!.activity != null)
                        bowlingFragment!!.setData(playerInsights, currentPlayer,tournamentName,matchDate,venueName,teamName,matchType)
                }
            }

            is FieldingComparisonFragment -> {
                if (fieldingFragment == null) {
                    fieldingFragment = (pagerAdapter!!.getItem(position) as FieldingComparisonFragment)
                    if (fieldingFragment != null && fieldingFragment!!.activity != null)
                        fieldingFragment!!.setData(playerInsights, currentPlayer,tournamentName,matchDate,venueName,teamName,matchType)
                }
            }
        }
    }

    /**
     * helper method to reset reference to fragments
     * helpful at refresh tabs to load respective tab when updating player
     */
    fun resetFragmentRefs() {
        // Called before every bindSelectedPlayer so the next updateFragmentAt pushes fresh data to
        // each tab.
        battingFragment = null
        bowlingFragment = null
        fieldingFragment = null
    }

}
