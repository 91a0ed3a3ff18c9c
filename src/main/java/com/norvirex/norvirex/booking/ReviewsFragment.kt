/*
 * Loads two things for one item: a rating summary and a paged list of written reviews. load stores
 * the item's id, name and type. Once the view exists, it starts the summary call and the first
 * review page; a load asked for earlier is replayed from the stored fields. Review pages are added
 * to one list behind the review adapter, and the page info of the last response decides whether
 * load-more continues. The two calls use tags that onStop cancels.
 */
package com.norvirex.norvirex.booking

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatRatingBar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonArray
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.jcc.R
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.RetryListener
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.RatingReviewModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Ratings and reviews tab of a ground, academy, shop or service provider: the average rating and
 * its breakdown by stars, the written reviews page by page, and a button that opens
 * WriteReviewFragment (editing the user's own review when there is one). A saved review reloads
 * the tab through RetryListener.
 */
class ReviewsFragment : Fragment(), RetryListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * These four fields hold the last requested item; onViewCreated and onRetry call load again
     * from them.
     */
    private var ecosystemId = 0
    private var ecosystemName: String? = ""
    private var ecosystemType = ""
    private var hideWriteReview = false

    /**
     * Backs ratingAdapter; each summary response clears it and fills it again.
     */
    private val ratings = ArrayList<RatingReviewModel>()
    /**
     * Backs reviewAdapter across all pages; load clears it before asking for the first page.
     */
    private val reviews = ArrayList<RatingReviewModel>()
    private var ratingAdapter: RatingReviewAdapter? = null
    private var reviewAdapter: RatingReviewAdapter? = null
    /**
     * Page info of the latest successful review response; onLoadMoreRequested reads the next page
     * number and datetime from it.
     */
    private var lastResponse: BaseResponse? = null
    /**
     * True while a review page is in flight, so onLoadMoreRequested does not start a second
     * request.
     */
    private var loading = false
    private val pageSize = 10

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reviews, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvRatings).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.rvReviews).layoutManager = LinearLayoutManager(activity)
        view.findViewById<Button>(R.id.btnWriteReview).setOnClickListener { openWriteReview() }
        // A new view has a new RecyclerView, so the old adapter is dropped and the next page
        // response builds one attached to it.
        reviewAdapter = null
        // A load asked for before the view existed runs now.
        if (ecosystemType.isNotEmpty()) load(ecosystemId, ecosystemName, ecosystemType, hideWriteReview)
    }

    /**
     * Loads the ratings of the given item. The flag hides the write button (for an owner looking
     * at their own listing).
     */
    fun load(id: Int, name: String?, type: String, hideWriteReview: Boolean) {
        ecosystemId = id
        ecosystemName = name
        ecosystemType = type
        this.hideWriteReview = hideWriteReview
        // Before the view exists, only the fields are stored, and onViewCreated repeats the call.
        if (view == null) return
        view!!.findViewById<Button>(R.id.btnWriteReview).visibility = if (hideWriteReview) View.GONE else View.VISIBLE
        loadSummary()
        // Cleared and notified before the request, so the previous item's reviews are gone while
        // the first page loads.
        reviews.clear()
        reviewAdapter?.notifyDataSetChanged()
        // A null page number and datetime ask for the first page; the null page number also turns
        // on the full-screen progress bar.
        loadReviewPage(null, null)
    }

    /**
     * Same as load, with a nullable id that is treated as 0 when null.
     */
    fun loadReviews(id: Int?, name: String?, type: String, hideWriteReview: Boolean) {
        load(id ?: 0, name, type, hideWriteReview)
    }

    private fun loadSummary() {
        val call = NorviRex.apiWithHeaders.getRatingInformation(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, ecosystemId, ecosystemType)
        ApiCallManager.enqueue("getRatingInformation", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, response: BaseResponse?) {
                // The reply may come after the fragment was detached or its view destroyed; then
                // nothing is touched.
                if (!isAdded || view == null) return
                val layoutSummary = view!!.findViewById<View>(R.id.layoutSummary)
                if (error != null || response?.data == null) {
                    layoutSummary.visibility = View.GONE
                    return
                }
                val data = JSONObject(response.data.toString())
                val total = data.optInt("total_rating")
                // With no ratings the summary block is hidden, though its fields below are still
                // filled.
                layoutSummary.visibility = if (total > 0) View.VISIBLE else View.GONE
                view!!.findViewById<TextView>(R.id.tvAverageRating).text = data.optString("rating")
                view!!.findViewById<AppCompatRatingBar>(R.id.ratingBarAverage).rating = data.optDouble("rating", 0.0).toFloat()
                view!!.findViewById<TextView>(R.id.tvTotalRatings).text = getString(R.string.total_ratings, total.toString())

                ratings.clear()
                val breakdown = data.optJSONArray("rating_data") ?: JSONArray()
                for (i in 0 until breakdown.length()) {
                    ratings.add(RatingReviewModel(breakdown.getJSONObject(i)))
                }
                ratingAdapter = RatingReviewAdapter(R.layout.raw_rating_count, ratings)
                // The maximum progress is the total rating count, with 1 used when the total is 0
                // so the maximum is never zero.
                ratingAdapter!!.setMaxProgress(if (total > 0) total.toFloat() else 1f)
                view!!.findViewById<RecyclerView>(R.id.rvRatings).adapter = ratingAdapter
            }
        })
    }

    private fun loadReviewPage(pageNo: Long?, datetime: Long?) {
        loading = true
        // The centred progress bar shows only for a first page (null pageNo); later pages rely on
        // the adapter's load-more footer.
        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = if (pageNo == null) View.VISIBLE else View.GONE
        val call = NorviRex.apiWithHeaders.getRatingDetailsInformation(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2,
                ecosystemId, ecosystemType, pageNo, datetime, pageSize)
        ApiCallManager.enqueue("getRatingDetailsInformation", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, response: BaseResponse?) {
                if (!isAdded || view == null) return
                loading = false
                view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                if (error != null) {
                    // A failed page marks load-more as failed, and if nothing is loaded yet the
                    // empty state shows the error message.
                    reviewAdapter?.loadMoreFail()
                    if (reviews.isEmpty()) showEmptyState(true, error.message)
                    return
                }
                lastResponse = response
                val page = ArrayList<RatingReviewModel>()
                val array = JSONArray((response!!.data as JsonArray).toString())
                for (i in 0 until array.length()) {
                    page.add(RatingReviewModel(array.getJSONObject(i), true))
                }
                // There are three cases. The first reply after a new view creates the adapter on
                // the shared list; a reload with a null pageNo refills the list and turns
                // load-more on again; a later page is appended through the adapter.
                if (reviewAdapter == null) {
                    reviews.addAll(page)
                    reviewAdapter = RatingReviewAdapter(R.layout.raw_review, reviews)
                    reviewAdapter!!.setEnableLoadMore(true)
                    val rvReviews = view!!.findViewById<RecyclerView>(R.id.rvReviews)
                    rvReviews.adapter = reviewAdapter
                    // The listener is bound after the adapter is attached to this RecyclerView.
                    reviewAdapter!!.setOnLoadMoreListener(this@ReviewsFragment, rvReviews)
                } else if (pageNo == null) {
                    reviews.addAll(page)
                    reviewAdapter!!.setNewData(reviews)
                    reviewAdapter!!.setEnableLoadMore(true)
                } else {
                    reviewAdapter!!.addData(page)
                    reviewAdapter!!.loadMoreComplete()
                }
                // If the reply has no page info, or none after this page, load-more is ended; e.g.
                // a first page of 6 reviews with no next page shows no further footer.
                if (!response.hasPage() || !response.page.hasNextPage()) reviewAdapter!!.loadMoreEnd(true)
                showEmptyState(reviews.isEmpty(), getString(R.string.no_reviews))
                // The label is set after each page, because the user's own review can turn up on
                // any page loaded so far.
                view!!.findViewById<Button>(R.id.btnWriteReview).text =
                        getString(if (myReview() != null) R.string.edit_review else R.string.write_review)
            }
        })
    }

    override fun onLoadMoreRequested() {
        val page = lastResponse?.page
        // The next page is asked for only when no request is in flight and the last response
        // reports one. When idle with no next page, load-more is ended; while a request runs,
        // nothing is done.
        if (!loading && page != null && lastResponse!!.hasPage() && page.hasNextPage()) {
            loadReviewPage(page.nextPage, page.datetime)
        } else if (!loading) {
            reviewAdapter?.loadMoreEnd(true)
        }
    }

    /** The signed-in user's own review among those loaded, if any. */
    private fun myReview(): RatingReviewModel? {
        val user = NorviRex.getInstance().currentUser ?: return null
        // Matched by player id against the signed-in user's id. Only reviews already paged in are
        // searched, so this returns null if the user's review sits on a page not yet loaded.
        return reviews.firstOrNull { it.playerId == user.userId }
    }

    private fun openWriteReview() {
        // Writing a review needs a signed-in user; a signed-out user only gets a toast.
        if (NorviRex.getInstance().isUserLoggedOut) {
            AppUtils.showToast(activity, getString(R.string.please_login_msg), 3, false)
            return
        }
        val dialog = WriteReviewFragment.newInstance(ecosystemName)
        val args = Bundle()
        args.putInt("ecosystemId", ecosystemId)
        args.putString("ecosystemType", ecosystemType)
        args.putString("dialog_title", getString(R.string.rate_and_review))
        args.putString("categoryName", ecosystemName)
        val mine = myReview()
        // With an existing review the dialog opens in edit mode, filled from its rating, comment
        // and rating id.
        if (mine != null) {
            val data = JSONObject()
            data.put("rating", mine.rating)
            data.put("comment", mine.comment)
            data.put("rating_id", mine.ratingId)
            args.putBoolean("is_tournament_edit", true)
            args.putString("extra_popup_data", data.toString())
        }
        dialog.arguments = args
        // Setting this fragment as target is how the dialog reaches onRetry after a save.
        dialog.setTargetFragment(this, 0)
        dialog.show(fragmentManager!!, "write_review")
    }

    /** A review was saved: the summary and the first page are loaded again. */
    override fun onRetry() {
        load(ecosystemId, ecosystemName, ecosystemType, hideWriteReview)
    }

    /**
     * Uses the blank-state layout: sets its image and title and hides the detail line.
     */
    private fun showEmptyState(show: Boolean, message: String?) {
        val viewEmpty = view!!.findViewById<View>(R.id.viewEmpty)
        viewEmpty.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            view!!.findViewById<ImageView>(R.id.ivImage).setImageResource(R.drawable.ecosystem_blank_state)
            view!!.findViewById<TextView>(R.id.tvTitle).text = message
            view!!.findViewById<TextView>(R.id.tvDetail).visibility = View.GONE
        }
    }

    /**
     * Must use the same tags that loadSummary and loadReviewPage enqueue under.
     */
    override fun onStop() {
        ApiCallManager.cancelCall("getRatingInformation")
        ApiCallManager.cancelCall("getRatingDetailsInformation")
        super.onStop()
    }
}
