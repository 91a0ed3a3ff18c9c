/*
 * Shows a player's wagon wheel. It reads intent extras to choose one of several API endpoints,
 * fetches the JSON, parses it into WagonWheelData and draws the items on a WagonWheelImageView.
 * The legend rows act as shot-type filters, and an options-menu dialog picks either an innings or
 * batting/bowling. wagonItems holds the parsed list shared by every draw path. The innings filter
 * narrows it locally, while the batting/bowling choice changes filterValue and fetches again.
 * onStop cancels the tagged call, and onRestart reloads only if that load was still showing its
 * progress dialog.
 */
package com.norvirex.norvirex.insights

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TableRow
import com.orhanobut.logger.Logger
import com.crashlytics.android.Crashlytics
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.android.view.WagonWheelImageView
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.ItemSelectionListener
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.FilterModel
import com.norvirex.norvirex.model.HighlightsData
import com.norvirex.norvirex.model.WagonWheelData
import com.norvirex.norvirex.model.WagonWheelDataItem
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.fabric.sdk.android.Fabric
import org.json.JSONException
import retrofit2.Call

class PlayerWagonWheelActivityKt : BaseActivity(), ItemSelectionListener {

    /**
     * Innings choice used outside match mode: 0 keeps every item, and 1 to 4 keep only items whose
     * inning equals it.
     */
    private var inningFilter = 0
    private var battingBowlingFilter = 0 // 0= batting, 1=bowling
    /**
     * Parsed response; wagonItems is taken from its list and stays null until the first successful
     * parse.
     */
    var wagonWheelData: WagonWheelData? = null
    private var wagonItems: ArrayList<WagonWheelDataItem>? = null
    private var filterMenuItem: MenuItem? = null
    private var filterCountView: TextView? = null
    private var filterModels: ArrayList<FilterModel>? = null
    /**
     * matchInning comes only from tournament extras, while matchInnings comes from the ball_type
     * extras and feeds the upcoming-insights endpoints.
     */
    private var matchInning = 0
    private var matchInnings = 1
    /**
     * These flags, set in readIntentExtras, decide which endpoint loadWagonWheelData calls.
     */
    private var tournamentMatch = false
    var matchMode = false
    private var hasBallType = false
    private var isBatsman = true
    private var cardType: String = ""
    private var playerId = 0
    private var matchId = 0
    private var ballType = "TENNIS"
    private var playerName = ""
    private var matchOvers = ""
    private var teamId = 0
    /**
     * Nullable; they are set (defaulting to 0) only when the tournament flag is read, and that is
     * the only branch that unwraps them.
     */
    private var tournamentId: Int? = null
    private var groundId: Int? = null
    private var filterType: String? = null
    private var filterValue: String? = null

    var progressDialog: Dialog? = null
    /**
     * Set in onStop when a load was still pending, so onRestart can run it again.
     */
    private var reloadOnRestart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context: Context = this@PlayerWagonWheelActivityKt
        AnalyticsHelper.getInstance(context)
        Fabric.with(context, Crashlytics())

        setContentView(R.layout.activity_player_wagon_wheel)

        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)

        // Extras must be read before loading, since every branch of loadWagonWheelData depends on
        // them.
        readIntentExtras()

        loadWagonWheelData()
    }

    private fun readIntentExtras() {
        // Force-unwrapping extras means the activity expects to be started with a bundle; missing
        // keys fall back to the defaults given.
        playerId = intent.extras!!.getInt("playerId", 0)
        playerName = intent.extras!!.getString("playerName", "")
        isBatsman = intent.extras!!.getBoolean("isBatsman", true)

        if (intent.hasExtra("cardType")) {
            cardType = intent.extras!!.getString("cardType", "")
        }
        if (intent.hasExtra("teamId")) {
            teamId = intent.extras!!.getInt("teamId", 0)
        }
        if (intent.hasExtra("match_overs")) {
            matchOvers = intent.extras!!.getString("match_overs", "")
        }

        // A match id switches to match mode with filterValue "batting", which matches
        // battingBowlingFilter's starting value of 0.
        if (intent.hasExtra("match_id")) {
            matchId = intent.extras!!.getInt("match_id", 0)
            matchMode = true
            filterValue = "batting"
            // Rebuilds the menu so onCreateOptionsMenu sees the updated flags.
            invalidateOptionsMenu()
        }

        if (intent.hasExtra("ball_type")) {
            // The ball_type value must be non-null; match_inning defaults to 0 when absent.
            ballType = intent.extras!!.getString("ball_type")!!
            matchInnings = intent.extras!!.getInt("match_inning")
            hasBallType = true
            invalidateOptionsMenu()
        }

        title = playerName

        // A tournament match re-reads match_id; if match_id was present, matchMode is also true,
        // but the tournament branch is checked first when loading.
        if (intent.hasExtra("is_tournament_match") && intent.getBooleanExtra("is_tournament_match", false)) {
            tournamentMatch = true
            tournamentId = intent.extras!!.getInt("tournament_id", 0)
            groundId = intent.extras!!.getInt("extra_ground_id", 0)
            matchId = intent.extras!!.getInt("match_id", 0)
            matchInning = intent.extras!!.getInt("match_inning", 0)
            filterType = intent.extras!!.getString("filterType", "")
            invalidateOptionsMenu()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_search, menu)
        filterMenuItem = menu.findItem(R.id.action_filter)
        val isVisible = menu.findItem(R.id.action_search)
        isVisible.isVisible = false

        // The filter action is hidden for tournament matches, so only match mode and the innings
        // modes can reach the dialog.
        filterMenuItem!!.isVisible = !tournamentMatch
        val actionView = menu.findItem(R.id.action_filter)
        val notifCount = actionView.actionView
        filterCountView = notifCount.findViewById<View>(R.id.txtCount) as TextView
        // The badge reflects whichever selection applies to the current mode.
        updateFilterCount(if(matchMode) battingBowlingFilter else inningFilter)
        // Clicks are handled on the action view itself, not through onOptionsItemSelected.
        notifCount.setOnClickListener {
            // The filter list is rebuilt on every open so its entries match the current mode.
            populateFilters()
            val dialog = InsightsFilterDialog2.newInstance()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)

                val args = Bundle()
                args.putString("dialog_title", getString(R.string.title_wagon_wheel))
                args.putString("filterType", "filterWagonWheel")
                // The dialog gets the list and the current index; onItemSelected2 reacts only when
                // its filterType equals the "filterWagonWheel" string passed here.
                args.putParcelableArrayList("filter_data", filterModels as ArrayList<out Parcelable>)
                args.putInt("selectedFilter", if(matchMode) battingBowlingFilter else inningFilter)
                dialog.arguments = args


            dialog.isCancelable = true
            dialog.show(supportFragmentManager, "fragment_alert")
        }
        return true
    }

    private fun populateFilters() {
        // Created lazily and cleared first, so repeated opens don't duplicate entries. The true
        // flag is always on the first entry, and the real choice travels separately as
        // selectedFilter.
        if (filterModels == null) {
            filterModels = ArrayList()
        }
        filterModels!!.clear()
        if (matchMode) {
            filterModels!!.add(FilterModel("Batting", true))
            filterModels!!.add(FilterModel("Bowling", false))
        } else {
            filterModels!!.add(FilterModel("All Innings", true))
            filterModels!!.add(FilterModel("1st Innings", false))
            filterModels!!.add(FilterModel("2nd Innings", false))
            filterModels!!.add(FilterModel("3rd Innings", false))
            filterModels!!.add(FilterModel("4th Innings", false))
        }
    }

    /**
     * Any non-zero value shows the text "1", marking that one filter is active; for example,
     * inningFilter 3 still displays "1". Zero hides the badge.
     */
    fun updateFilterCount(count: Int) {
        if (filterCountView != null) {
            runOnUiThread {
                if (count == 0) {
                    filterCountView!!.visibility = View.GONE
                } else {
                    filterCountView!!.visibility = View.VISIBLE
                    filterCountView!!.text = "1"
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // The dialog is dismissed only in the response callback, so a showing dialog means the
        // response has not been handled yet.
        reloadOnRestart = progressDialog?.isShowing == true
        // Uses the same tag as the enqueue in loadWagonWheelData.
        ApiCallManager.cancelCall("getBatsmanWagonWheelData")
        AppUtils.dismissProgressDialog(progressDialog)
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is cleared before reloading so a later restart doesn't fetch again unless
        // another load was interrupted.
        if (reloadOnRestart) {
            reloadOnRestart = false
            loadWagonWheelData()
        }
    }

    private fun loadWagonWheelData() {
        val call: Call<JsonObject>
        // Endpoint priority is tournament, then match mode, then ball type, then plain batsman or
        // bowler. cardType is compared ignoring case; any other value goes to the highlight
        // endpoint with matchOvers and cardType.
        if (tournamentMatch) {
            call = if (cardType.equals(HighlightsData.newInstance().TYPE_BATTING, true)) {
                NorviRex.apiWithHeaders.getTournamentBatsmanWagonWheelData(AppUtils.getDeviceId(this@PlayerWagonWheelActivityKt), NorviRex.getInstance().accessToken2, tournamentId!!, groundId!!, playerId, matchId, matchInning, filterType)
            } else if (cardType.equals(HighlightsData.newInstance().TYPE_BOWLING, true)) {
                NorviRex.apiWithHeaders.getTournamentBowlerWagonWheelData(AppUtils.getDeviceId(this@PlayerWagonWheelActivityKt), NorviRex.getInstance().accessToken2, tournamentId!!, groundId!!, playerId, matchId, matchInning, filterType)
            } else {
                NorviRex.apiWithHeaders.getHighlightWagonWheelData(AppUtils.getDeviceId(this@PlayerWagonWheelActivityKt), NorviRex.getInstance().accessToken2, matchId, playerId, matchOvers, matchInning, cardType)
            }
        } else if(matchMode) {
            // filterValue is "batting" or "bowling", set from the dialog choice in
            // onItemSelected2.
            call = NorviRex.apiWithHeaders.getPlayerWagonWheel(AppUtils.getDeviceId(this@PlayerWagonWheelActivityKt), NorviRex.getInstance().accessToken2,
                matchId, playerId, filterValue)
        }else if (hasBallType) {
            // isBatsman picks between the two upcoming-insights endpoints, which share the same
            // player, ball type and innings arguments.
            call = if (isBatsman) {
                NorviRex.apiWithHeaders.getUpcomingInsightsBatsmanWagonWheelData(AppUtils.getDeviceId(this@PlayerWagonWheelActivityKt), NorviRex.getInstance().accessToken2,
                    playerId, ballType, matchInnings)
            } else {
                NorviRex.apiWithHeaders.getUpcomingInsightsBowlerWagonWheelData(AppUtils.getDeviceId(this@PlayerWagonWheelActivityKt), NorviRex.getInstance().accessToken2,
                    playerId, ballType, matchInnings)
            }
        } else if (isBatsman) {
            call = NorviRex.apiWithHeaders.getBatsmanWagonWheelData(AppUtils.getDeviceId(this@PlayerWagonWheelActivityKt), NorviRex.getInstance().accessToken2, playerId, teamId)
        } else {
            call = NorviRex.apiWithHeaders.getBowlerWagonWheelData(AppUtils.getDeviceId(this@PlayerWagonWheelActivityKt), NorviRex.getInstance().accessToken2, playerId, teamId)
        }

        // Shown before enqueueing; dismissed in the callback after both error and success, or
        // earlier in onStop.
        progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("getBatsmanWagonWheelData", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, response: BaseResponse?) {
                if (error != null) {
                    Logger.d("err $error")
                    AppUtils.showToast(applicationContext, error.message, 1, false)
                } else {
                    // The body is turned back into a string so Gson can bind it to WagonWheelData.
                    val data = response!!.data as JsonObject
                    Logger.d("getBatsmanWagonWheelData $data")
                    // A Gson parse failure, or a null wagonWheelData list, is caught by this block.
                    try {
                        val gson = Gson()
                        wagonWheelData = gson.fromJson(data.toString(), WagonWheelData::class.java)
                        wagonItems = wagonWheelData!!.wagonWheelData!!
                        refreshWagonView()
                    } catch (je: Exception) {
                        je.printStackTrace()
                    }
                }
                // Runs after both branches, so the dialog closes even when parsing fails.
                AppUtils.dismissProgressDialog(progressDialog)
            }
        })
    }

    /**
     * An item is drawable unless its degrees and percentage are both "0" or both empty. For
     * example, degrees "45" with percentage "0" counts, so the wheel is shown.
     */
    private fun refreshWagonView() {
        if (wagonItems != null && !wagonItems!!.isEmpty()) {
            var allZero = true
            for (item in wagonItems!!) {
                if (!(item.wagonDegrees.equals("0", true) && item.wagonPercentage.equals("0", true)) && !(AppUtils.isEmptyString(item.wagonDegrees) && AppUtils.isEmptyString(item.wagonPercentage))) {
                    allZero = false
                    break
                }
            }
            if (!allZero) {
                findViewById<View>(R.id.layEmptyView).visibility = View.GONE
                populateLegend()
                // -1 means no shot-type filter; only the innings filter applies.
                filterAndDraw(-1)

                val outerHandler = Handler()
                // The same unfiltered draw is repeated 500 ms later through a Handler on the
                // current thread's looper.
                outerHandler.postDelayed({ filterAndDraw(-1) }, 500)

                // The reset link returns to the unfiltered view after a legend filter.
                findViewById<TextView>(R.id.tvWagonWheelReset).setOnClickListener { filterAndDraw(-1) }
                return
            }
        }
        // Reached when the list is null, empty or has no drawable item: the empty view is shown
        // and the wheel, legend and note are cleared.
        findViewById<View>(R.id.layEmptyView).visibility = View.VISIBLE
        (findViewById<View>(R.id.ivGround) as WagonWheelImageView).setDrawDataAll(ArrayList())
        findViewById<View>(R.id.layLagend).visibility = View.GONE
        (findViewById<View>(R.id.ivGround) as WagonWheelImageView).clearRunData()
        findViewById<View>(R.id.rtlWagonNote).visibility = View.GONE
    }

    private fun filterAndDraw(shotFilter: Int) {
        // For example, inningFilter 2 keeps only items with inning 2; a value outside 0 to 4 would
        // keep nothing.
        val inningFiltered = if (inningFilter == 0) wagonItems else {
            wagonItems!!.filter {
                it.inning == 1 && inningFilter == 1 ||
                    it.inning == 2 && inningFilter == 2 ||
                    it.inning == 3 && inningFilter == 3 ||
                    it.inning == 4 && inningFilter == 4
            }
        }
        // Shot codes match the legend tags in populateLegend: 7 out, 0 dots, 1 singles, 4 fours, 6
        // sixes, 2 for twos and threes.
        if (shotFilter >= 0) {
            val items = inningFiltered!!.filter {
                val section = !(it.wagonDegrees.equals("0", true) && it.wagonPercentage.equals("0", true)) && !(AppUtils.isEmptyString(it.wagonDegrees) && AppUtils.isEmptyString(it.wagonPercentage))

                when (shotFilter) {
                    7 -> section && it.isOut == 1
                    // A dot needs both run and extraRun to be 0, whereas the other codes accept a
                    // match on either field.
                    0 -> section && (it.run == 0 && it.extraRun == 0)
                    1 -> section && (it.run == 1 || it.extraRun == 1)
                    // Fours and sixes also require isBoundary 1; a run of 4 with isBoundary 0
                    // falls under code 2 instead.
                    4 -> section && (it.run == 4 || it.extraRun == 4) && it.isBoundary==1
                    6 -> section && (it.run == 6 || it.extraRun == 6) && it.isBoundary == 1
                    2 -> section && (it.run!! > 1 || it.extraRun!! > 1) && it.isBoundary==0
                    else -> false
                }
            }

                (findViewById<View>(R.id.ivGround) as WagonWheelImageView).setDrawDataAll(items)
            // The note row shows the underlined reset link and a "label : count" line for the
            // filtered set.
            findViewById<View>(R.id.rtlWagonNote).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvWagonWheelReset).paintFlags = findViewById<TextView>(R.id.tvWagonWheelReset).paintFlags or Paint.UNDERLINE_TEXT_FLAG
            findViewById<TextView>(R.id.tvShotsCount)
                .text = "${getFilterLabel(shotFilter)} : ${items.size}"
        } else {
            (findViewById<View>(R.id.ivGround) as WagonWheelImageView).setDrawDataAll(inningFiltered!!)
            // INVISIBLE rather than GONE keeps the note's space in the layout.
            findViewById<View>(R.id.rtlWagonNote).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvShotsCount).text = ""
        }
    }

    /**
     * Uses the same codes as filterAndDraw; any other value gives an empty label.
     */
    fun getFilterLabel(filter: Int): String {
        return when(filter) {
            7 -> getString(R.string.outs)
            0 -> getString(R.string.zeores)
            1 -> getString(R.string.singles)
            4 -> getString(R.string.fours_label)
            6 -> getString(R.string.sixes)
            2 -> getString(R.string._2s)
            else -> ""
        }
    }

    private fun populateLegend() {
        // Old rows are removed so repeated loads don't stack legends.
        findViewById<LinearLayout>(R.id.layLagend).removeAllViews()

        // prepare legend views
        val layLagend = findViewById<View>(R.id.layLagend) as LinearLayout
        layLagend.visibility = View.VISIBLE
        val colorsArray = resources.obtainTypedArray(R.array.wagon_colors)
        val typedArray = resources.obtainTypedArray(R.array.wagon_legends)
        // The row count comes from the colors array, and the legends array is read at the same
        // indexes, so it needs at least as many entries.
        val lagends = colorsArray.length()

        for (i in 0 until lagends) {
            val view: View = layoutInflater.inflate(R.layout.table_row_legend, findViewById<View>(R.id.layLagend) as LinearLayout?, false)
            val tableRow = view as TableRow
            findViewById<LinearLayout>(R.id.layLagend).addView(tableRow)
            // The legend text is stored as the tag, and the click handler matches it against fixed
            // strings.
            tableRow.tag = typedArray.getText(i)
            val layColor = tableRow.getChildAt(0) as LinearLayout

            val txtSubTitle = tableRow.getChildAt(1) as TextView
            txtSubTitle.setPadding(10, 0, 5, 0)
            txtSubTitle.paintFlags = txtSubTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            layColor.setBackgroundColor(colorsArray.getColor(i, 0))
            txtSubTitle.text = typedArray.getText(i)
            txtSubTitle.isSelected = true

            tableRow.setOnClickListener { vv ->
                val tag = vv!!.tag!!.toString().trim { it <= ' ' }
                when(tag) {
                    "Out" -> filterAndDraw(7)
                    "Dots" -> filterAndDraw(0)
                    "Singles" -> filterAndDraw(1)
                    "Fours" -> filterAndDraw(4)
                    "Sixes" -> filterAndDraw(6)
                    "2's and 3's" -> filterAndDraw(2)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Returns RESULT_OK to the caller on up-navigation; the event still reaches super.
            setResult(Activity.RESULT_OK)
            AppUtils.finishActivity(this)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * In match mode the choice triggers a new fetch, while innings choices only redraw the list
     * already loaded, with no network call.
     */
    override fun onItemSelected2(filterId: Int?, filterType: String?) {
        if (filterType.equals("filterWagonWheel", true)) {
            if (matchMode) {
                battingBowlingFilter= filterId!!
                filterValue = if(filterId==0) "batting" else "bowling"
                loadWagonWheelData()
            } else {
                inningFilter = filterId!!
                filterAndDraw(-1)
            }
            updateFilterCount(inningFilter)
            // Rebuilding the menu lets onCreateOptionsMenu recompute the badge from the current
            // mode's selection.
            invalidateOptionsMenu()
        }
    }
}
