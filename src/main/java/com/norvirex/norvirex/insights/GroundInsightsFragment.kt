/*
 * Shows a ground's details above a two-page pager of TournamentInsightsFragment pages. On view
 * creation it reads an id from the activity intent, builds the pager, requests the ground list and
 * wires the tab and ground-picker clicks. The API response fills groundList, shows the selected
 * entry in the header views and pushes ids into the first page. A pick from FilterGraphDialog
 * returns through onResult, which refreshes the header, clears the cached page references and
 * pushes the new ids into the current page. groundId, tournamentId, selectedGroundIndex and the
 * two cached pages are the state these paths share.
 */
package com.norvirex.norvirex.insights

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.Html
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.crashlytics.android.Crashlytics
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.MatchInfoCallback
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.BookGroundModel
import com.norvirex.norvirex.tournament.TabPagerAdapter
import com.norvirex.jcc.R
import com.google.gson.JsonArray
import com.orhanobut.logger.Logger
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.fragment_tournament_ground_insights.*
import org.json.JSONArray
import org.json.JSONException

class GroundInsightsFragment : Fragment(), MatchInfoCallback {
    /**
     * Sent to the ground-details request and to each page; filled from the intent extra read in
     * onViewCreated.
     */
    private var groundId = 0
    /**
     * Despite its name, it holds the groundId of the selected groundList entry; -1 means the "All
     * Grounds" entry.
     */
    private var tournamentId = 0
    private var pagerAdapter: TabPagerAdapter? = null

    /**
     * Cached page references, set the first time updatePageFragment handles each position; null
     * means that page has not received data for the current selection.
     */
    private var tournamentFragment: TournamentInsightsFragment? = null
    private var overallFragment: TournamentInsightsFragment? = null

    /**
     * Index into groundList, not a ground id. It is 1 when an "All Grounds" entry sits at index 0,
     * so the first real ground shows by default, and 0 otherwise.
     */
    private var selectedGroundIndex = 1
    /**
     * Passed to the ground picker as its item list, so picker indices match this list's indices.
     */
    val groundList = ArrayList<BookGroundModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tournament_ground_insights, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsHelper.getInstance(activity)
        Fabric.with(activity, Crashlytics())

        // Read before the request below, which sends it.
        groundId = activity!!.intent.getIntExtra("tournament_id", 0)

        // The pager must have its pages before the response arrives, because the response handler
        // calls updatePageFragment(0), which reads them from the adapter.
        setupPagerAdapter(true)
        loadGroundDetails()
        setupTabListeners()
    }

    private fun setupTabListeners() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


            }

            // Restyles the tabs, then lets the chosen page receive data if it has none yet.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        highlightFirstTab()
                    }
                    1 -> {
                        highlightSecondTab()
                    }
                }

                updatePageFragment(position)
            }
        })

        // Each label moves the pager; the page listener above then handles restyling and data
        // loading.
        txtFielder1.setOnClickListener {
            viewPager.currentItem = 0

        }
        txtFielder2.setOnClickListener {
            viewPager.currentItem = 1
        }
        txt_fielding.setOnClickListener {
            viewPager.currentItem = 2

        }

        tvChangeGround.setOnClickListener {

            // The dialog receives the target fragment, so its choice is delivered back to onResult
            // on this fragment.
            val filterDialog = FilterGraphDialog.newInstance()
            filterDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
            val args = Bundle()
            args.putString("dialog_title", getString(R.string.change_ground))
            args.putString("filterType", "")
            args.putParcelableArrayList("filter_data_list", groundList)
            // Preselects the current entry so the picker opens on what the header shows.
            args.putInt("selectedFilter", selectedGroundIndex)
            args.putString("filterExtraNote", "")

            filterDialog.arguments = args
            filterDialog.isCancelable = true
            filterDialog.setTargetFragment(this@GroundInsightsFragment, 0)
            val ft = activity!!.supportFragmentManager
            filterDialog.show(ft, "fragment_alert")
        }
    }

    private fun setupPagerAdapter(addMoreTab: Boolean) {
        // Both pages are the same type; they differ only in the "tournament" or "overall" type
        // string that updatePageFragment passes to them.
        pagerAdapter = TabPagerAdapter(childFragmentManager, 2)
        pagerAdapter!!.addFragment(TournamentInsightsFragment(), "")
        if (addMoreTab) {
            pagerAdapter!!.addFragment(TournamentInsightsFragment(), "")
        }
        // Keeps every page alive off screen, so a cached page reference stays valid while the user
        // switches tabs.
        viewPager!!.offscreenPageLimit = pagerAdapter!!.count
        viewPager!!.adapter = pagerAdapter
    }

    private fun highlightFirstTab() {
        // The selected tab gets white text on the dark colour; the other labels get dark text on
        // the light background.
        txtFielder1!!.setTextColor(Color.WHITE)
        txtFielder2!!.setTextColor(Color.parseColor("#2A373F"))
        txt_fielding!!.setTextColor(Color.parseColor("#2A373F"))
        txtFielder1!!.setBackgroundColor(Color.parseColor("#2A373F"))
        txtFielder2!!.setBackgroundColor(Color.parseColor("#E7E8EA"))
        txt_fielding!!.setBackgroundColor(Color.parseColor("#E7E8EA"))
    }

    private fun highlightSecondTab() {
        txtFielder1!!.setTextColor(Color.parseColor("#2A373F"))
        txt_fielding!!.setTextColor(Color.parseColor("#2A373F"))
        txtFielder2!!.setTextColor(Color.WHITE)
        txtFielder1!!.setBackgroundColor(Color.parseColor("#E7E8EA"))
        txt_fielding!!.setBackgroundColor(Color.parseColor("#E7E8EA"))
        txtFielder2!!.setBackgroundColor(Color.parseColor("#2A373F"))
    }


    /**
     * Pushes ids into the page at position only when its cached reference is null, so each page
     * gets data at most once per selection. When the page is not yet attached (its activity is
     * null), the reference is still cached but no data is sent.
     */
    private fun updatePageFragment(position: Int) {
        System.out.println(" position $position")
        if (pagerAdapter!!.getItem(position) is TournamentInsightsFragment) {
            when (position) {
                0 -> {
                    if (tournamentFragment == null) {
                        tournamentFragment = pagerAdapter!!.getItem(position) as TournamentInsightsFragment
                        if (tournamentFragment != null && tournamentFragment!!.activity != null)
                            tournamentFragment!!.setTournamentData(groundId, tournamentId, "tournament")
                    }
                }
                1 -> {
                    if (overallFragment == null) {
                        overallFragment = pagerAdapter!!.getItem(position) as TournamentInsightsFragment
                        if (overallFragment != null && overallFragment!!.activity != null)
                            overallFragment!!.setTournamentData(groundId, tournamentId, "overall")
                    }
                }

            }
        }

    }

    override fun onStop() {
        super.onStop()
    }

    private fun loadGroundDetails() {
        val pd = AppUtils.showProgressDialog(activity, true)

        // The call is registered under API_GET_GROUND_DETAILS, the key that onDestroyView cancels.
        ApiCallManager.enqueue(API_GET_GROUND_DETAILS, NorviRex.apiWithHeaders.getTournamentInsightsGroundData(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, groundId), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                // The callback can arrive after the fragment is detached; returning early avoids
                // touching activity and views.
                if (!isAdded)
                    return
                if (error != null) {
                    AppUtils.dismissProgressDialog(pd)
                    Logger.d("err $error")
                    AppUtils.showToast(activity, error.message, 1, false)
                    return
                }

                Logger.d("$API_GET_GROUND_DETAILS ${baseResponse!!.data}")

                // A body that is not a JSON array is treated like an error: the dialog is
                // dismissed and a retry message shown.
                val data = baseResponse.data as? JsonArray
                if (data == null) {
                    AppUtils.dismissProgressDialog(pd)
                    AppUtils.showToast(activity, "Please try again.", 1, false)
                    return
                }

                try {
                    groundList.clear()
                    val jsonArray = JSONArray(data.toString())
                    // Example: three grounds give ["All Grounds", g1, g2, g3] with index 1,
                    // showing g1 and the picker. One ground gives [g1] with index 0 and the picker
                    // hidden.
                    if (jsonArray.length() > 1) {
                        groundList.add(BookGroundModel(-1, "All Grounds", "", "", ""))
                        selectedGroundIndex = 1
                        tvChangeGround!!.visibility = View.VISIBLE
                    } else {
                        selectedGroundIndex = 0
                        tvChangeGround!!.visibility = View.GONE
                    }
                    for (i in 0 until jsonArray.length()) {
                        val groundJSONObj = jsonArray.getJSONObject(i)
                        val model = BookGroundModel(groundJSONObj)
                        groundList.add(model)
                    }

                    // An empty array leaves groundList empty, so the header is left unchanged, but
                    // page 0 is still updated with the previous ids.
                    if (groundList.size > 0) {
                        if (AppUtils.isEmptyString(groundList[selectedGroundIndex].media))
                            imgGround!!.setImageResource(R.drawable.ic_cricket_ground_default)
                        else
                            AppUtils.loadImage(activity, groundList[selectedGroundIndex].media, imgGround!!, true, false, -1, false, null, "m", "ground_media/")
                        tournamentId = groundList[selectedGroundIndex].groundId
                        tvGroundName.text = groundList[selectedGroundIndex].name
                        tvGroundCity.text = groundList[selectedGroundIndex].cityName
                        tvGroundDescription.text = Html.fromHtml(groundList[selectedGroundIndex].description)
                    }


                    // Page 0 is the page shown first, so it is loaded here. The second page loads
                    // when first selected.
                    updatePageFragment(0)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Also reached after a JSONException, so the progress dialog closes on parse
                // failure too.
                AppUtils.dismissProgressDialog(pd)
            }
        })
    }

    /**
     * Called by the picker with an index into groundList; itemIndex must be non-null and in range,
     * or the !! or list access throws.
     */
    override fun onResult(itemIndex: Int?, filterType: String?, itemName: String?, image: String?, imgUrl: SpannableString?) {
        selectedGroundIndex = itemIndex!!
        if (AppUtils.isEmptyString(groundList[selectedGroundIndex].media))
            imgGround!!.setImageResource(R.drawable.ic_cricket_ground_default)
        else
            AppUtils.loadImage(activity, groundList[selectedGroundIndex].media, imgGround!!, true, false, -1, false, null, "m", "ground_media/")
        tournamentId = groundList[selectedGroundIndex].groundId
        tvGroundName.text = groundList[selectedGroundIndex].name
        tvGroundCity.text = groundList[selectedGroundIndex].cityName
        tvGroundDescription.text = Html.fromHtml(groundList[selectedGroundIndex].description)
        // Clearing both references lets updatePageFragment push the new ids again. The page not
        // shown now is refreshed when it is next selected.
        tournamentFragment = null
        overallFragment = null

        // -1 is the "All Grounds" entry: only the first tab applies to it
        if (tournamentId == -1) {
            // Locking swipe and hiding the second label keeps the user on page 0 while "All
            // Grounds" is selected.
            if (!viewPager.isSwipeLocked)
                viewPager.lockSwipe()
            txtFielder2.visibility = View.GONE
            viewPager!!.currentItem = 0
            updatePageFragment(0)
        } else {
            txtFielder2.visibility = View.VISIBLE
            if (viewPager.isSwipeLocked)
                viewPager.unlockSwipe()
            // A real ground re-enables both tabs and reloads whichever page is showing.
            updatePageFragment(viewPager!!.currentItem)
        }

    }

    companion object {
        /**
         * Used both as the request key for enqueue and as a log prefix for the response.
         */
        private const val API_GET_GROUND_DETAILS = "get-tournament-ground-details-data"
    }

    override fun onDestroyView() {
        // Destroying the view cancels the pending ground request by its key, the same key used in enqueue.
        ApiCallManager.cancelCall(API_GET_GROUND_DETAILS)
        super.onDestroyView()
    }

}
