/*
 * Shows two FAQ lists, match insights and pro, fetched together by one API call, with a menu
 * button that switches the language between English and Hindi. onCreate sets up the action bar and
 * the two RecyclerViews, then fetchFaqs loads with "en". The reply clears and refills matchFaqs
 * and proFaqs, and setFaqAdapters attaches new adapters. isHindi is shared state: the menu button
 * flips it before each refetch, and setFaqAdapters passes it to each adapter.
 */
package com.norvirex.norvirex.insights

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.orhanobut.logger.Logger
import com.crashlytics.android.Crashlytics
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.faq.FaqsAdapter
import com.norvirex.norvirex.model.FaqsQueAnsModel
import com.google.gson.JsonObject
import io.fabric.sdk.android.Fabric
import org.json.JSONObject

class InsightsFaqsActivity : BaseActivity() {

    var isHindi: Boolean = false
    val proFaqs = ArrayList<MultiItemEntity>()
    val matchFaqs = ArrayList<MultiItemEntity>()
    /**
     * Action view of the language menu item, looked up in onPrepareOptionsMenu. It stays null
     * until that lookup finds it.
     */
    var hindiButton: TextView?=null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.insights_faqs_activity)

        AnalyticsHelper.getInstance(this)
        Fabric.with(this,  Crashlytics())

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setElevation(0f)


        title = getString(R.string.faqs)

        setupRecyclerViews()

        // Asks for the options menu to be prepared again, which runs onPrepareOptionsMenu and
        // wires the language button.
        invalidateOptionsMenu()

    }

    /**
     * Only layout managers are set here. Adapters are attached later in setFaqAdapters, once the
     * first fetch answers.
     */
    private fun setupRecyclerViews() {
        //Pro Faq
        val recycleProFaqs = findViewById<RecyclerView>(R.id.recycleFaqPro)
        recycleProFaqs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycleProFaqs.isNestedScrollingEnabled = false

        //Match Faq
        val recycleMatchFaqs = findViewById<RecyclerView>(R.id.recycleFaqMatch)
        recycleMatchFaqs.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycleMatchFaqs.isNestedScrollingEnabled = false
        fetchFaqs("en")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_hindi, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The button is found with findViewById, so it can be null on a call made before the action
     * view is in the layout, and then nothing is wired. Each call re-sets the listener and styling
     * on the same view.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        hindiButton = findViewById(R.id.action_hindi)
        if (hindiButton != null) {
            hindiButton!!.setOnClickListener(View.OnClickListener {
                // Each tap flips isHindi, sets the label to the other language's name, and
                // refetches: "en" for English, "hn" for Hindi.
                if (isHindi) {
                    isHindi = false
                    hindiButton!!.text = getString(R.string.hindi)
                    fetchFaqs("en")
                } else {
                    isHindi = true
                    hindiButton!!.text = getString(R.string.english)
                    fetchFaqs("hn")
                }
            })
            hindiButton!!.textSize=18f
            AppUtils.setFont(this,hindiButton!!,getString(R.string.font_sourcesans_pro_regular))
            hindiButton!!.text = getString(R.string.hindi)
            hindiButton!!.setTextColor(ContextCompat.getColor(this,R.color.orange))
            hindiButton!!.setPadding(0,0,AppUtils.dpToPx(this,15),0)

        }


        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Shows a progress dialog and enqueues the request under the tag "get_match_insights_faqs"
     * with the device id, access token and language code. The reply callback dismisses the dialog
     * before checking for an error.
     */
    private fun fetchFaqs(languageCode:String) {

        val dialog = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("get_match_insights_faqs",
                NorviRex.apiWithHeaders.getMatchInsightsFaqs(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2,languageCode),
                object : CallbackAdapter() {
                    override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                        AppUtils.dismissDialog(dialog)
                        if (error != null) {
                            Logger.d("err " + error)
                        } else {

                            // The response data is expected to be a JSON object holding
                            // "match_insights" and "norvirex_pro" arrays. An error is only
                            // logged, and the current lists stay as they are.
                            val matchInsightData = baseResponse?.data as JsonObject
                            Logger.d("get_match_insights_faqs " + matchInsightData.toString())
                            val matchFaqArray = matchInsightData.getAsJsonArray("match_insights")
                            // The list is cleared before refilling, so a language switch replaces
                            // the entries instead of appending to them.
                            matchFaqs.clear()
                            for (i in 0 until matchFaqArray.size()) {
                                // Each element is reparsed as an org.json object so optString can
                                // read question and answer without throwing on a missing key.
                                val jsonObject = JSONObject(matchFaqArray.get(i).toString())
                                val faqsModel = FaqsQueAnsModel(jsonObject.optString("question"), jsonObject.optString("answer"))
                                matchFaqs.add(faqsModel)
                            }
                            val proFaqArray = matchInsightData.getAsJsonArray("norvirex_pro")
                            proFaqs.clear()
                            for (i in 0 until proFaqArray.size()) {
                                val jsonObject = JSONObject(proFaqArray.get(i).toString())
                                val faqsModel = FaqsQueAnsModel(jsonObject.optString("question"), jsonObject.optString("answer"))
                                proFaqs.add(faqsModel)
                            }
                            setFaqAdapters()
                        }
                    }
                })


    }

    /**
     * Builds fresh adapters over the shared lists on every fetch. A list that came back empty
     * leaves its RecyclerView with whatever adapter it had.
     */
    private fun setFaqAdapters() {
        //Match Insight
        if (matchFaqs.size > 0) {
            val faqsAdapter = FaqsAdapter(matchFaqs)
            // Line spacing follows the language flag at the time of this call.
            faqsAdapter.useLineSpacing=isHindi
            val recycleMatchFaqs = findViewById<RecyclerView>(R.id.recycleFaqMatch)
            recycleMatchFaqs.adapter = faqsAdapter
        }
        //Pro Insight
        if (proFaqs.size > 0) {
            val faqsAdapter = FaqsAdapter(proFaqs)
            faqsAdapter.useLineSpacing=isHindi
            val recycleProFaqs = findViewById<RecyclerView>(R.id.recycleFaqPro)
            recycleProFaqs.adapter = faqsAdapter
        }
    }

    /**
     * The up arrow finishes through AppUtils.finishActivity, and the item is still passed to the
     * base handler afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {

            AppUtils.finishActivity(this)
        }

        return super.onOptionsItemSelected(item)
    }

}
