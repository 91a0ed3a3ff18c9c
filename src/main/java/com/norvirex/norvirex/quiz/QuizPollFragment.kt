/*
 * Shows a paged, pull-to-refresh list of quizzes or polls loaded from the API, and opens
 * QuizActivity or PollActivity for the chosen entry. updateFilter, onRefresh and
 * onLoadMoreRequested all go through fetchData, whose callback parses the JSON array and then
 * builds, replaces or extends the QuizPollAdapter. The flags loaded, loading and refreshing are
 * shared across these paths: loading stops a refresh from overlapping a running request, and
 * refreshing makes the callback replace the list instead of appending to it. When a launched quiz
 * or poll returns "attempted" as true, the host activity reloads its tabs.
 */
package com.norvirex.norvirex.quiz

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.NewsfeedCommonType
import com.norvirex.jcc.R
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_player_matches.*
import org.json.JSONException

/**
 * Lists quizzes or polls and opens the selected one.
 */
class QuizPollFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Set on every response that is not an error, before parsing, so onLoadMoreRequested can read
     * its page cursor. It stays null until the first successful response.
     */
    private var lastResponse: BaseResponse? = null
    /**
     * Cleared when a request starts and set when its callback finishes handling it. fetchData
     * shows the progress bar only while this is false, so the first fetch shows the spinner and a
     * fetch that follows a finished one does not.
     */
    private var loaded = false
    /**
     * Set just before a first-page fetch. It tells the callback to swap the list contents instead
     * of appending them, and the callback clears it afterwards.
     */
    var refreshing = false
    /**
     * True from the start of fetchData until the callback resets it. onRefresh and
     * onLoadMoreRequested do nothing new while it is set.
     */
    private var loading = false
    var adapter : QuizPollAdapter? = null
    /**
     * Request code for the launched quiz and poll activities, checked in onActivityResult.
     */
    val requestCode = 7
    /**
     * Passed to the adapter when it is created, and indexed by click position to find the item to
     * open.
     */
    val dataSet = ArrayList<NewsfeedCommonType>()
    /**
     * quizMode is the mode requested by updateFilter, and adapterQuizMode is the mode the current
     * adapter was built for. When they differ, the next response rebuilds the adapter with the
     * other row layout.
     */
    private var quizMode = true
    private var adapterQuizMode = true
    /**
     * Filter value sent to the API with every fetch. It is empty until updateFilter sets it.
     */
    private var type = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_player_matches, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(rvMatches){
            setBackgroundColor(ContextCompat.getColor(activity!!, R.color.background_color_old))
            layoutManager = LinearLayoutManager(activity, LinearLayout.VERTICAL, false)
        }

        // A tap on the row opens an activity chosen by the fragment's current mode. A tap on a row
        // button opens an activity chosen by which button was pressed. In both cases a logged-out
        // user only gets a toast.
        rvMatches.addOnItemTouchListener(object : OnItemClickListener() {
            // Item click
            override fun onSimpleItemClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                val norviRex = NorviRex.getInstance()
                if (norviRex.isUserLoggedOut) {
                    AppUtils.showToast(activity, getString(R.string.please_login_msg), 3, true)
                }else{
                    if(quizMode){
                        val intent = Intent(activity, QuizActivity::class.java)
                        // The id and title come from dataSet at the clicked position, and the
                        // result comes back to onActivityResult under requestCode.
                        intent.putExtra("extra_quiz_id", dataSet[position].typeId)
                        intent.putExtra("activity_title", dataSet[position].title)
                        intent.putExtra("extra_news_feed_id", "")
                        startActivityForResult(intent, requestCode)
                        AppUtils.applyActivityTransition(activity, true)
                    }else{
                        val intent = Intent(activity, PollActivity::class.java)
                        intent.putExtra("extra_poll_id", dataSet[position].typeId)
                        intent.putExtra("extra_news_feed_id", "")
                        startActivityForResult(intent, requestCode)
                        AppUtils.applyActivityTransition(activity, true)
                    }

                }

            }

            // Click on a button inside an item
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(quickAdapter, view, position)
                // The view is assumed non-null here. Child clicks on any other view id are
                // ignored.
                if (view!!.id==R.id.btnStartQuiz){
                    val norviRex = NorviRex.getInstance()
                    if (norviRex.isUserLoggedOut) {
                        AppUtils.showToast(activity, getString(R.string.please_login_msg), 3, true)
                    }else{
                        val intent = Intent(activity, QuizActivity::class.java)
                        intent.putExtra("extra_quiz_id", dataSet[position].typeId)
                        intent.putExtra("activity_title", dataSet[position].title)
                        intent.putExtra("extra_news_feed_id", "")
                        startActivityForResult(intent, requestCode)
                        AppUtils.applyActivityTransition(activity, true)
                    }
                }else if(view.id==R.id.btnStartPoll){
                    val norviRex = NorviRex.getInstance()
                    if (norviRex.isUserLoggedOut) {
                        AppUtils.showToast(activity, getString(R.string.please_login_msg), 3, true)
                    }else{
                        val intent = Intent(activity, PollActivity::class.java)
                        intent.putExtra("extra_poll_id", dataSet[position].typeId)
                        intent.putExtra("extra_news_feed_id", "")
                        startActivityForResult(intent, requestCode)
                        AppUtils.applyActivityTransition(activity, true)
                    }
                }
            }
        })
    }

    /**
     * Stores the filter and mode, then loads the first page with refreshing set. With no network
     * nothing is fetched, but the stored values are still used by later refreshes.
     */
    fun updateFilter(type: String, quiz : Boolean) {
        this.type = type
        this.quizMode = quiz

        if (AppUtils.isNetworkAvailable(activity)) {
            refreshing = true
            fetchData(null,null)
        }
    }

    override fun onStop() {
        super.onStop()
        // Uses the same tag that fetchData passes to enqueue.
        ApiCallManager.cancelCall("getAllQuizPollData")
    }

    /**
     * Loads a page of quizzes or polls; null arguments load the first page.
     */
    private fun fetchData(nextPage: Long?,datetime: Long?) {
        // Checked before loaded is cleared, so the spinner depends on whether the previous fetch
        // finished.
        if (!loaded) {
            progressBar!!.visibility = View.VISIBLE
        }
        loaded = false
        loading = true
        val call = NorviRex.apiWithHeaders.getAllQuizPollData(AppUtils.getDeviceId(activity),
        NorviRex.getInstance().accessToken2, if(quizMode){"quiz"}else{"poll"},type,nextPage,datetime,12)
        ApiCallManager.enqueue("getAllQuizPollData", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                // The progress bar may already be gone if the view was destroyed, so any exception
                // here is only printed.
                try{
                    progressBar!!.visibility = View.GONE
                }catch(e : Exception){
                    e.printStackTrace()
                }

                // On error the flags are reset and the message is shown in the empty state. The
                // existing list and lastResponse are left unchanged.
                if (error != null) {
                    loaded = true
                    loading = false
                    refreshing = false
                    showEmptyState(true, error.message)
                    return
                }

                lastResponse = baseResponse
                Logger.d("getAllQuizPollData $baseResponse")
                try {
                    val jsonArray = baseResponse?.jsonArray
                    if (jsonArray != null && jsonArray.length() > 0) {
                        val tmpData = ArrayList<NewsfeedCommonType>()
                        for (i in 0 until jsonArray.length()) {
                            val jsUpdate = jsonArray.getJSONObject(i)
                            val latestAwardModel = NewsfeedCommonType(jsUpdate)
                            tmpData.add(latestAwardModel)
                        }

                        // A switch between quiz and poll needs an adapter with the other layout
                        if (adapter != null && adapterQuizMode != quizMode) {
                            adapter = null
                        }
                        //First load or a mode switch creates the adapter
                        if (adapter == null) {
                            // dataSet is cleared before refilling so the new adapter starts with
                            // only this response's items.
                            dataSet.clear()
                            adapterQuizMode = quizMode
                            dataSet.addAll(tmpData)
                            if(quizMode){
                                adapter = QuizPollAdapter(R.layout.raw_news_feed_quiz, dataSet,quizMode)
                            }else{
                                adapter = QuizPollAdapter(R.layout.raw_news_feed_poll_rule, dataSet,quizMode)
                            }
                            adapter!!.setEnableLoadMore(true)
                            rvMatches.adapter = adapter
                            adapter!!.setOnLoadMoreListener(this@QuizPollFragment, rvMatches)

                            // A response without page info disables load-more at once.
                            if(lastResponse!=null && !lastResponse!!.hasPage()){
                                adapter!!.loadMoreEnd(true)
                            }
                        } else {
                            // A refresh replaces both dataSet and the adapter data, then
                            // re-enables load-more. Otherwise the page is appended and the
                            // load-more spinner is stopped.
                            if (refreshing) {
                                adapter!!.data.clear()
                                dataSet.clear()
                                dataSet.addAll(tmpData)
                                adapter!!.setNewData(tmpData)
                                adapter!!.setEnableLoadMore(true)
                            } else {
                                adapter!!.addData(tmpData)
                                adapter!!.loadMoreComplete()
                            }
                            if(lastResponse!=null && lastResponse!!.hasPage()) {
                                // A nextPage of 0 marks the last page, so load-more ends. For
                                // example, a response with page.nextPage = 0 stops further
                                // load-more calls.
                                if(lastResponse!!.page.nextPage==0L){
                                    adapter!!.loadMoreEnd(true)
                                }
                            }
                        }

                        loaded = true
                        loading = false
                        refreshing = false

                        if(dataSet.size ==0 ){
                            showEmptyState(true,getString(R.string.error_book_ground))
                        }else{
                            showEmptyState(false,"")
                        }

                    } else {
                        // An empty array clears the list only on refresh and always ends
                        // load-more. The safe call skips the adapter when none has been built yet,
                        // such as on an empty first load.
                        if (refreshing) {
                            dataSet.clear()
                            adapter?.setNewData(ArrayList<NewsfeedCommonType>())
                        }
                        adapter?.loadMoreEnd(true)
                        loaded = true
                        loading = false
                        refreshing = false
                        // Unlike the non-empty branch, this does not hide an empty state that is
                        // already showing.
                        if(dataSet.size ==0 ){
                            showEmptyState(true,getString(R.string.error_book_ground))
                        }
                    }
                    if(lastResponse!=null && lastResponse!!.hasPage()) {
                        if(lastResponse!!.page.nextPage==0L){
                            adapter!!.loadMoreEnd(true)
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * Returns early when the fragment is detached, because the synthetic views would not be
     * available. The blank-state image follows quizMode, and the detail text is always hidden.
     */
    private fun showEmptyState(show: Boolean,message: String) {
        try{
            if (!isAdded)
                return
            if (!show) {
                viewEmpty.visibility = View.GONE
            } else {
                viewEmpty.visibility = View.VISIBLE
                if (quizMode)
                    ivImage.setImageResource(R.drawable.quiz_blank_state)
                else
                    ivImage.setImageResource(R.drawable.poll_blank_state)
                tvTitle.text = message
                tvDetail.visibility = View.GONE

            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun onRefresh() {
        // A pull while a request is running is ignored.
        if (!loading) {
            refreshing = true
            fetchData(null,null)
        }
    }

    // Load more request from the adapter
    override fun onLoadMoreRequested() {
        Logger.d("onLoadMoreRequested")
        // Load-more stops when a request is running, nothing has loaded, or the last response has
        // no next page. In that case it waits 1500 ms and ends load-more only if a load has
        // finished by then. For example, if page.hasNextPage() is false, the footer ends after 1.5
        // s.
        if (loading || !loaded || lastResponse == null || !lastResponse!!.hasPage() || !lastResponse!!.page.hasNextPage()) {
            Handler().postDelayed({
                if (loaded) {
                    adapter!!.loadMoreEnd(true)
                }
            }, 1500)
            return
        } else {
            // Passes the next page and datetime cursor from the last response. refreshing stays
            // false, so the callback appends.
            fetchData(lastResponse!!.page.nextPage,lastResponse!!.page.datetime)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Reacts only to this fragment's request code with RESULT_OK and a true "attempted" extra.
        // The cast assumes the host activity is an AllQuizPollActivityKt.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            if(intent!=null && intent.hasExtra("attempted") &&  intent.getBooleanExtra("attempted",false)==true){
                (activity as AllQuizPollActivityKt).reloadTabs()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
