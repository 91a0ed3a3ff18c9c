/*
 * Shows a coach's overview tab: an HTML description in a WebView, plus optional rows for age
 * group, duration, facilities and fees. onCreateView inflates the layout, and onViewCreated hides
 * the data container and sets up the WebView. The bind methods must run only after the view
 * exists, because each one dereferences view with !!. bindOverview shows only the description or
 * an empty state, while bindDetails fills the detail rows from the same JSON shape. Keys are read
 * with optString, which yields an empty string for a missing key, so absent data leads to an empty
 * state or "N/A" rather than an error.
 */
package com.norvirex.norvirex.booking

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.jcc.R
import org.json.JSONException
import org.json.JSONObject
import android.webkit.WebView

class CoachOverviewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_overview_coach, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The data container stays hidden until a bind method reveals it.
        view.findViewById<LinearLayout>(R.id.viewData).visibility = View.GONE
        setupWebView()
    }

    /**
     * Setup web view
     */
    private fun setupWebView() {
        // Pinch zoom is enabled while the on-screen zoom buttons are hidden; the inner line
        // fetches the same settings object again.
        view!!.findViewById<WebView>(R.id.webView).settings.apply {
            builtInZoomControls = true
            view!!.findViewById<WebView>(R.id.webView).settings.displayZoomControls = false
        }

        // Scrollbars fade when idle and the vertical bar is not drawn.
        view!!.findViewById<WebView>(R.id.webView).isScrollbarFadingEnabled = true
        view!!.findViewById<WebView>(R.id.webView).isVerticalScrollBarEnabled = false
    }

    /**
     * Shows the description (or the empty state when there is none) and hides the detail fields
     */
    fun bindOverview(jsonObject: JSONObject) {
        // A missing description key and an empty description both take the empty-state branch,
        // since optString returns an empty string for an absent key.
        if (AppUtils.isEmptyString(jsonObject.optString("description"))) {
            showEmptyState(true, getString(R.string.no_shop_found))
        } else {
            // The description is loaded as raw HTML text in UTF-8, not from a URL.
            view!!.findViewById<WebView>(R.id.webView).loadData(jsonObject.optString("description"), "text/html", "UTF-8")
            showEmptyState(false, "")
        }
        // The detail rows, the divider and their labels are hidden whichever branch ran, leaving
        // only the description area.
        view!!.findViewById<TextView>(R.id.tvGroupAge).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvGroupAgeDetail).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvDuration).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvDurationDetail).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvParticipant).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvParticipantDetail).visibility = View.GONE

        view!!.findViewById<ImageView>(R.id.ivDivider).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvFacilities).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvFacilitiesDetail).visibility = View.GONE

        view!!.findViewById<TextView>(R.id.tvFees).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvFeesDetail).visibility = View.GONE

        view!!.findViewById<LinearLayout>(R.id.viewData).visibility = View.VISIBLE
    }

    /**
     * Switches between the empty-state panel and the data container so that only one of them is
     * visible. When empty, it also shows the blank-state image, the generic no-data title and the
     * caller's message as the detail text.
     */
    private fun showEmptyState(isEmpty: Boolean, message: String) {
        if (!isEmpty) {
            view!!.findViewById<View>(R.id.viewEmpty).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.viewData).visibility = View.VISIBLE
        } else {
            view!!.findViewById<View>(R.id.viewEmpty).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.viewData).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.ivImage).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.ivImage).setImageResource(R.drawable.overview_blankstate)
            view!!.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.no_data)
            view!!.findViewById<TextView>(R.id.tvDetail).text = message
        }
    }

    /**
     * Binds description, age group, duration, facilities and fees
     */
    @Throws(JSONException::class)
    fun bindDetails(jsonObject: JSONObject, overview: Boolean) {
        // Unlike bindOverview, this never shows the empty-state panel; a missing description only
        // hides the divider.
        view!!.findViewById<LinearLayout>(R.id.viewData).visibility = View.VISIBLE
        if (!AppUtils.isEmptyString(jsonObject.optString("description"))) {
            view!!.findViewById<ImageView>(R.id.ivDivider).visibility = View.VISIBLE
            view!!.findViewById<WebView>(R.id.webView).loadData(jsonObject.optString("description"), "text/html", "UTF-8")
        } else {
            view!!.findViewById<ImageView>(R.id.ivDivider).visibility = View.GONE
        }

        // When overview is true, the age, duration and participant rows are hidden. Otherwise age
        // group and duration are filled in, each falling back to N/A when empty.
        if (overview) {
            view!!.findViewById<TextView>(R.id.tvGroupAge).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvGroupAgeDetail).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvDuration).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvDurationDetail).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvParticipant).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.tvParticipantDetail).visibility = View.GONE
        } else {
            val tvGroupAgeDetail = view!!.findViewById<TextView>(R.id.tvGroupAgeDetail)
            if (AppUtils.isEmptyString(jsonObject.optString("age_group"))) {
                tvGroupAgeDetail.text = "N/A"
            } else {
                tvGroupAgeDetail.text = jsonObject.optString("age_group")
            }

            val tvDurationDetail = view!!.findViewById<TextView>(R.id.tvDurationDetail)
            if (!AppUtils.isEmptyString(jsonObject.optString("duration"))) {
                tvDurationDetail.text = jsonObject.optString("duration")
            } else {
                tvDurationDetail.text = "N/A"
            }
        }

        // Builds one bullet line per facility from the bullet_dot format, each indented by two
        // spaces and separated by newlines. For example, [Pool, Gym] gives two lines. A missing or
        // empty array leaves the text empty, so the row shows N/A.
        var facilites = ""
        val jsonArray = jsonObject.optJSONArray("facilities")
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                if (i == 0) {
                    facilites = "  " + getString(R.string.bullet_dot, jsonArray.getString(i))
                } else {
                    facilites += ("\n" + "  " + getString(R.string.bullet_dot, jsonArray.getString(i)))
                }
            }
        }
        val tvFacilitiesDetail = view!!.findViewById<TextView>(R.id.tvFacilitiesDetail)
        if (!AppUtils.isEmptyString(facilites)) {
            tvFacilitiesDetail.text = facilites
        } else {
            tvFacilitiesDetail.text = "N/A"
        }

        // Fees come from price_data when it has entries, then from a single top-level price
        // prefixed with the rupees string, and otherwise N/A. An empty array falls through to the
        // price check.
        val priceDataArray = jsonObject.optJSONArray("price_data")
        if (priceDataArray != null && priceDataArray.length() > 0) {
            var fees = ""
            for (i in 0 until priceDataArray.length()) {
                val data = priceDataArray.optJSONObject(i)
                if (i == 0) {
                    // Each entry joins price, a slash, months and g_type; for example, price 500,
                    // months 3 and g_type M give 500/3M inside the bullet_rupee_dot format.
                    fees = "  " + getString(R.string.bullet_rupee_dot, data.optString("price") + "/" + data.optString("months") + data.optString("g_type"))
                } else {
                    fees += ("\n" + "  " + getString(R.string.bullet_rupee_dot, data.optString("price") + "/" + data.optString("months") + data.optString("g_type")))
                }
            }
            val tvFeesDetail = view!!.findViewById<TextView>(R.id.tvFeesDetail)
            if (!AppUtils.isEmptyString(fees)) {
                tvFeesDetail.text = fees
            } else {
                tvFeesDetail.text = "N/A"
            }
        } else if (!AppUtils.isEmptyString(jsonObject.optString("price"))) {
            view!!.findViewById<TextView>(R.id.tvFeesDetail).text = getString(R.string.rupees) + jsonObject.optString("price")
        } else {
            view!!.findViewById<TextView>(R.id.tvFeesDetail).text = "N/A"
        }
    }
}
