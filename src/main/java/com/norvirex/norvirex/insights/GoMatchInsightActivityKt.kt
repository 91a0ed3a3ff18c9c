/*
 * Shows the landing screen for buying insights on one match and runs the purchase. On start it
 * fetches the what's-included content and binds it into text views, two feature lists and an image
 * pager, then fetches the FAQs in the same language; the menu toggle repeats that chain in the
 * other language. Buying fetches pricing plans, shows a payment-option dialog, registers an order
 * with the server for the chosen payment id, and opens either the Paytm or the Razorpay checkout.
 * Each gateway callback reports back through updatePaymentStatus, whose reply drives
 * showPaymentResult. The status panel's button then either opens the insights screen that matches
 * the incoming tag or returns to the payment layout for a retry.
 */
package com.norvirex.norvirex.insights

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.crashlytics.android.Crashlytics
import com.norvirex.android.util.AppPreferences
import com.norvirex.android.util.AppUtils
import com.norvirex.android.util.PrefKeys
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.AnalyticsHelper
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.InsightsIntroActivity
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.faq.FaqsAdapter
import com.norvirex.norvirex.model.AddPaymentRequestKt
import com.norvirex.norvirex.model.FaqsQueAnsModel
import com.norvirex.norvirex.model.InsightPricingPlanPaymentKt
import com.norvirex.norvirex.model.PayTmRequestParams
import com.norvirex.norvirex.model.PaymentType
import com.norvirex.norvirex.model.PricingPlan
import com.norvirex.norvirex.model.ProPopUps
import com.norvirex.norvirex.model.UpdatePaymentRequestKt
import com.norvirex.norvirex.model.WhatsIncludedModel
import com.norvirex.jcc.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.logger.Logger
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import io.fabric.sdk.android.Fabric
import kotlinx.android.synthetic.main.activity_go_match_insights.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as its own click listener and as the callback for both payment SDKs, so every gateway
 * outcome lands in this instance and reuses the payTmParams and matchId set earlier in the flow.
 */
class GoMatchInsightActivityKt : BaseActivity(), View.OnClickListener, PaytmPaymentTransactionCallback, PaymentResultWithDataListener {
    /**
     * Three pager pages: the pager count comes from this array, and each position also indexes
     * whatsIncluded.headerTextList.
     */
    private val landingImages = intArrayOf(R.drawable.pre_match_insights_landing_screen,
            R.drawable.live_match_insights_landing_screen, R.drawable.match_insights_landing_screen)
    /**
     * Both lists are filled from the pricing-plan response before the payment dialog is shown;
     * startPayment needs pricingPlans to be set by then.
     */
    var pricingPlans: List<PricingPlan>? = null
    var paymentTypes: List<PaymentType>? = null
    /**
     * Assigned only inside the what's-included callback; the pricing and add-payment callbacks
     * build their own local Gson instead.
     */
    lateinit var gson: Gson
    /**
     * lateinit: read by bindWhatsIncludedViews and IntroPagerAdapter, which are only reached after
     * a successful what's-included response has assigned it.
     */
    lateinit var whatsIncluded: WhatsIncludedModel
    /**
     * Shared by the pricing, add-payment and update-payment calls; the two content loaders keep
     * their own local dialog.
     */
    var progressDialog: Dialog? = null
    /**
     * Read from the match_id extra, or 0 when it is absent; sent with the add and update payment
     * requests and forwarded to the insights screen.
     */
    private var matchId: Int = 0
    /**
     * True while Hindi content is shown; the toggle label then reads the opposite language.
     */
    var isHindi = false
    var languageToggle: TextView? = null
    /**
     * Order details returned by the add-payment call; both checkouts and every status update read
     * it, so updatePaymentStatus needs it to be non-null.
     */
    var payTmParams: PayTmRequestParams? = null
    /**
     * Cleared before each refill, so switching language replaces the questions rather than
     * appending them.
     */
    val faqList = ArrayList<MultiItemEntity>()
    private var paytmService: PaytmPGService? = null

    /**
     * Stays empty unless the match_insights_tag extra is present; an empty or unmatched tag routes
     * to the past-match screen after purchase.
     */
    private var matchInsightsTag: String = ""


    /**
     * setContentView must run before setupViews, because setupViews reaches its views through
     * synthetic layout properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_go_match_insights)
        AnalyticsHelper.getInstance(this)
        Fabric.with(this, Crashlytics())
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f
        title = getString(R.string.menu_match_insight)
        setupViews()

    }

    private fun setupViews() {
        matchId = intent.getIntExtra("match_id", 0)
        // The getString result is forced non-null, so this extra must hold a String whenever it is
        // present.
        if (intent.hasExtra("match_insights_tag")) {
            matchInsightsTag = intent.extras.getString("match_insights_tag")!!
        }
        recycleBatting.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycleBowling.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycleFaq.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)


        recycleBatting.isNestedScrollingEnabled = false
        recycleBowling.isNestedScrollingEnabled = false
        recycleFaq.isNestedScrollingEnabled = false

        layWhatsIncluded.setOnClickListener(this)
        ivArrow.setOnClickListener(this)
        layFaq.setOnClickListener(this)
        ivArrowFaq.setOnClickListener(this)
        tvBuyMatch.setOnClickListener(this)
        tvBuyPro.setOnClickListener(this)
        btnAction.setOnClickListener(this)

        // An exception from analytics is printed and ignored, so setup carries on.
        try {

            AnalyticsHelper.getInstance(this).logEvent("match_Insights_Landing_Page")
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Starts the load chain: English content first, then the FAQs in the same language once
        // the content arrives.
        loadWhatsIncluded("en")

        // Asks for the menu to be rebuilt, so onPrepareOptionsMenu wires up the language toggle.
        invalidateOptionsMenu()
    }

    /*
        Inflate menu for hindi language toggle
    */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_history, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The toggle is looked up as a view in the activity hierarchy; if it is not found, nothing
        // is wired and the menu is prepared as usual.
        languageToggle = findViewById(R.id.action_hindi)
        if (languageToggle != null) {
            languageToggle!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // While the payment-status panel is visible, the toggle only shows a
                    // not-applicable toast and leaves the content as it is.
                    if (findViewById<View>(R.id.layoutPaymentStatus).visibility == View.VISIBLE) {
                        AppUtils.showToast(this@GoMatchInsightActivityKt, getString(R.string.not_applicable), 1, true)

                    } else {
                        // Flips isHindi, sets the label to the other language and reloads with
                        // code "hn" or "en"; the FAQs follow through bindWhatsIncludedViews.
                        if (!isHindi) {
                            isHindi = true

                            languageToggle!!.text = getString(R.string.english)
                            loadWhatsIncluded("hn")
                        } else {
                            isHindi = false
                            languageToggle!!.text = getString(R.string.hindi)
                            loadWhatsIncluded("en")
                        }
                    }
                }
            })
            languageToggle!!.textSize = 18f
            AppUtils.setFont(this, languageToggle, getString(R.string.font_sourcesans_pro_regular))
            // The label is set only when empty, so a label already switched to English survives a
            // later menu preparation.
            if (AppUtils.isEmptyString(languageToggle!!.text.toString()))
                languageToggle!!.text = getString(R.string.hindi)
            languageToggle!!.setTextColor(ContextCompat.getColor(this, R.color.orange))
            languageToggle!!.setPadding(0, 0, AppUtils.dpToPx(this, 15), 0)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_history -> {
                // History is blocked the same way as the language toggle while the payment-status
                // panel is showing.
                if (findViewById<View>(R.id.layoutPaymentStatus).visibility == View.VISIBLE) {
                    AppUtils.showToast(this, getString(R.string.not_applicable), 1, true)

                } else {
                    val intent = Intent(this, MatchesInsightsOrderActivity::class.java)
                    startActivity(intent)
                    AppUtils.applyTransition(this, true)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /*
        This method is to load the what's included content
     */
    private fun loadWhatsIncluded(lang: String) {
        // Each call gets its own dialog, which the callback dismisses whether or not the call
        // failed.
        val progressDialog = AppUtils.showProgressDialog(this, true)

        val callWhatsIncluded = NorviRex.apiWithHeaders.getWhatsIncluded(AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2,
                lang)

        ApiCallManager.enqueue("get_whats_included", callWhatsIncluded, object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(progressDialog)
                // On error only a log line is written; the views keep their previous content and
                // the FAQs are not requested.
                if (err != null) {
                    Logger.d("err $err")
                    return
                }

                gson = Gson()
                // The data is cast to JsonObject, so any other shape throws here.
                val result = baseResponse?.data as JsonObject
                Logger.d("get_whats_included " + result.toString())

                whatsIncluded = gson.fromJson(result.toString(), WhatsIncludedModel::class.java)

                // lang is passed through so the FAQs load in the same language as the content.
                bindWhatsIncludedViews(lang)
            }
        })

    }

    /*
        This method is to bind header image , text and bottom text
     */
    private fun bindWhatsIncludedViews(lang: String) {
        tvInfoMatch.text = whatsIncluded.textLine1
        tvInfoPro.text = whatsIncluded.textLine2

        tvAccordianOne.text = whatsIncluded.accordian1Title
        tvAccordianTwo.text = whatsIncluded.accordian2Title
        tvTitleOne.text = whatsIncluded.title1
        tvTitleTwo.text = whatsIncluded.title2

        tvBuyMatch.text = whatsIncluded.button1
        tvBuyPro.text = whatsIncluded.button2

        // Both feature lists use the same row layout and differ only in their data list.
        recycleBatting.adapter = FeatureAdapter(this@GoMatchInsightActivityKt, R.layout.raw_whats_include, whatsIncluded.batting)
        recycleBowling.adapter = FeatureAdapter(this@GoMatchInsightActivityKt, R.layout.raw_whats_include, whatsIncluded.bowling)

        // A fresh pager adapter on each bind picks up the newly parsed headerTextList, and the
        // indicator is bound again to it.
        viewPager.adapter = IntroPagerAdapter()
        indicator.setViewPager(viewPager)

        // FAQs are requested only after what's-included has bound, so for one load the two
        // requests run one after the other.
        loadFaqs(lang)
    }


    /*
        This method is to load FAQs
     */
    private fun loadFaqs(lang: String) {
        val progressDialog = AppUtils.showProgressDialog(this, true)
        val callFaqs = NorviRex.apiWithHeaders.getMatchInsightsFaqs(AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2,
                lang)

        ApiCallManager.enqueue("get_match_insights_faqs", callFaqs, object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(progressDialog)

                if (err != null) {
                    Logger.d("err $err")
                    return
                }

                val result = baseResponse?.data as JsonObject
                Logger.d("get_match_insights_faqs " + result.toString())
                // Each element is parsed again as an org.json JSONObject, so optString yields an
                // empty string for a missing question or answer.
                val arrayFaqs = result.getAsJsonArray("match_insights")
                faqList.clear()
                for (i in 0 until arrayFaqs!!.size()) {
                    val faqJson = JSONObject(arrayFaqs.get(i).toString())
                    faqList.add(FaqsQueAnsModel(faqJson.optString("question"), faqJson.optString("answer")))
                }



                refreshFaqListView()
            }
        })

    }

    private fun refreshFaqListView() {
        // An empty list leaves the current adapter in place, so the earlier FAQs stay visible.
        if (faqList.size > 0) {
            val faqListAdapter = FaqsAdapter(faqList)
            recycleFaq.adapter = faqListAdapter
        }
    }

    override fun onClick(v: View?) {
        // In both sections, the header row and its arrow call the same toggle.
        when (v!!.id) {
            R.id.layWhatsIncluded -> {
                toggleWhatsIncluded()
            }

            R.id.ivArrow -> {
                toggleWhatsIncluded()
            }

            R.id.layFaq -> {
                toggleFaqList()
            }

            R.id.ivArrowFaq -> {
                toggleFaqList()
            }

            R.id.tvBuyMatch -> {
                onBuyMatchClicked()
            }
            R.id.tvBuyPro -> {
                try {

                    AnalyticsHelper.getInstance(this).logEvent("Match_Insights_Landing_Page_To_CH_Pro_Landing_Page")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                openProPage()
            }
            R.id.btnAction -> {
                // The button text doubles as its state: showPaymentResult sets this label only
                // after a successful payment, and the comparison ignores case.
                if (btnAction.text.toString().equals(getString(R.string.goto_match_insights), true)) {
                    val intent: Intent
                    // Routing checks UPCOMING first, then LIVE. For example, a tag of "LIVE" opens
                    // the live screen, while an empty tag falls through to the past-match screen.
                    if (matchInsightsTag.contains("UPCOMING")) {
                        intent = Intent(this, UpcomingMatchInsightsActivityKt::class.java)
                    } else if (matchInsightsTag.contains("LIVE")) {
                        intent = Intent(this, LiveMatchInsightsActivityKt::class.java)
                    } else {
                        intent = Intent(this, PastMatchInsightActivityKT::class.java)
                    }
                    intent.putExtra("match_id", matchId)
                    startActivity(intent)
                    AppUtils.applyTransition(this, true)
                    // This screen is finished, so going back from the insights screen does not
                    // return to the purchase page.
                    finish()
                } else {
                    // Retry path: hide the status panel and show the payment layout again, where
                    // buying starts over from the buy button.
                    findViewById<View>(R.id.layoutPaymentStatus).visibility = View.GONE
                    lnrPayment.visibility = View.VISIBLE
                }

            }
        }
    }


    private fun onBuyMatchClicked() {
        fetchPricingPlans()
    }

    fun openProPage() {

        // The intro preference defaults to true, so a user with no stored value sees the intro
        // screen; only a stored false opens the pro purchase screen directly.
        val prefs = AppPreferences.getInstance(this, PrefKeys.PREF_NAME)!!
        if (!prefs.getBoolean(PrefKeys.KEY_SHOW_INSIGHTS_INTRO, true)) {
            val intent = Intent(this, GoProActivityKt::class.java)
            intent.putExtra("pro_from_tag", "MATCH_INSIGHTS_PRO")
            intent.putExtra("isCallFrom", "match")
            startActivity(intent)
            AppUtils.applyTransition(this, true)
        } else {
            startActivity(Intent(this, InsightsIntroActivity::class.java))
        }


    }

    /**
     * Starts the buy flow: plans and payment types arrive in one response, and then the selection
     * dialog opens.
     */
    private fun fetchPricingPlans() {
        val callPlans = NorviRex.apiWithHeaders.getPricingPlans(AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2)
        progressDialog = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("getPricingPlans", callPlans, object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(progressDialog)
                if (err != null) {
                    Logger.d("err $err")
                    AppUtils.showToast(applicationContext, err.message, 1, false)
                    AppUtils.dismissProgressDialog(progressDialog)
                    return
                }
                // On success the body is forced non-null and must be a JsonObject.
                val result = baseResponse!!.data as JsonObject
                Logger.d("getPricingPlans " + result.toString())

                try {
                    val gson = Gson()
                    // Kept on the activity; pricingPlans and paymentTypes are copied out of it
                    // before the dialog appears.
                    insightPlanPayment = gson.fromJson(result.toString(),
                            InsightPricingPlanPaymentKt::class.java)
                    pricingPlans = insightPlanPayment!!.pricingPlan
                    paymentTypes = insightPlanPayment!!.paymentType
                    showBuyPopup()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    var insightPlanPayment: InsightPricingPlanPaymentKt? = null

    private fun showBuyPopup() {
        // The popup's texts travel to the dialog as a Parcelable argument under extra_popup_data.
        val proPopUps = ProPopUps()
        proPopUps.title = getString(R.string.title_buy_payment_options)
        proPopUps.description = getString(R.string.desc_buy_payment_options)
        proPopUps.negativeButton = getString(R.string.btn_cancel)
        proPopUps.positiveButton = getString(R.string.pay_now)

        //Create an instance of the dialog fragment and show it
        val dialog = PaymentSelectionDialog.newInstance()
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        var bundle = Bundle()
        bundle.putParcelable("extra_popup_data", proPopUps)
        dialog.arguments = bundle
        dialog.isCancelable = true
        val fm = supportFragmentManager
        dialog.show(fm, "fragment_alert")
    }

    /**
     * Public so another component can hand in the chosen payment id, which goes straight to
     * startPayment.
     */
    fun onPaymentSelect(paymentId: Int) {
        Logger.d("paymentId $paymentId")
        startPayment(paymentId)
    }

    private fun startPayment(paymentId: Int) {
        // Used when no plan is named "match": planId stays 0 and price stays "49".
        var planId = 0
        var price = "49"
        // Takes the first plan whose name equals "match" ignoring case; for example, plans [pro,
        // Match] give the second plan's id and price. That plan's planId and price are asserted
        // non-null.
        for (i in 0 until pricingPlans!!.size) {
            if (pricingPlans!![i].planName.equals("match", true)) {
                planId = pricingPlans!![i].planId!!
                price = pricingPlans!![i].price!!
                break
            }
        }

        // Registers the order with the server; the reply carries the order id, checksum and
        // gateway fields that either checkout uses.
        val addPaymentRequest = AddPaymentRequestKt(planId, paymentId, price, matchId)
        val callPlans = NorviRex.apiWithHeaders.addCricInsightsPayment(AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2,
                addPaymentRequest)
        progressDialog = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("AddPaymentRequestKt", callPlans, object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(progressDialog)
                if (err != null) {
                    Logger.d("err $err")
                    AppUtils.showToast(applicationContext, err.message, 1, false)
                    AppUtils.dismissProgressDialog(progressDialog)
                    return
                }
                val result = baseResponse!!.data as JsonObject
                Logger.d("AddPaymentRequestKt $result")

                try {
                    val gson = Gson()
                    payTmParams = gson.fromJson(result.toString(), PayTmRequestParams::class.java)
                    // Payment id 1 opens the Paytm checkout and 2 opens Razorpay; any other id
                    // stores payTmParams without opening a checkout.
                    if (paymentId == 1) {
                        openPaytmCheckout(payTmParams!!)
                    } else if (paymentId == 2) {
                        openCheckout(payTmParams!!)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Razorpay path: because this activity implements the result listener, outcomes come back
     * through onPaymentSuccess and onPaymentError.
     */
    private fun openCheckout(response: PayTmRequestParams) {
        val activity = this

        val co = Checkout()

        try {
            val user = NorviRex.getInstance().currentUser
            val options = JSONObject()
            options.put("name", getString(R.string.app_company_name))
            options.put("description", getString(R.string.menu_match_insight))
            options.put("image", getString(R.string.app_logo_url))
            options.put("currency", "INR")
            options.put("amount", "4900")
            // order_id comes from the add-payment reply, which ties this checkout to the
            // server-side order.
            options.put("order_id", response.orderId)
            val prefill = JSONObject()
            // The email falls back to a configured string when the user has none; the contact
            // number is passed as is.
            prefill.put("email", if (AppUtils.isEmptyString(user.email)) getString(R.string.test_email) else user.email)
            prefill.put("contact", user.mobile)
            options.put("prefill", prefill)
            co.open(activity, options)
        } catch (e: Exception) {
            Toast.makeText(activity, "Error in payment: " + e.message, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

    }

    //Initialse Payment gateway SDK
    private fun openPaytmCheckout(addPaymentResponse: PayTmRequestParams) {
        try {

            AnalyticsHelper.getInstance(this).logEvent("match_Insights_Buy_Button")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Production is used when isProduction is null or any non-zero value, and only 0 selects
        // staging. For example, 1 gives production and 0 gives staging.
        paytmService = if (addPaymentResponse.isProduction == null || addPaymentResponse.isProduction!!.toInt() != 0)
            PaytmPGService.getProductionService()
        else
            PaytmPGService.getStagingService()

        // Every gateway parameter is copied unchanged from the add-payment reply.
        val paramMap = HashMap<String, String?>()
        paramMap["MID"] = addPaymentResponse.mid
        paramMap["ORDER_ID"] = addPaymentResponse.orderId
        paramMap["CUST_ID"] = addPaymentResponse.customerId
        paramMap["CHANNEL_ID"] = addPaymentResponse.channelId
        paramMap["TXN_AMOUNT"] = addPaymentResponse.amount
        paramMap["WEBSITE"] = addPaymentResponse.website
        paramMap["CALLBACK_URL"] = addPaymentResponse.callbackUrl
        paramMap["CHECKSUMHASH"] = addPaymentResponse.checksum
        paramMap["INDUSTRY_TYPE_ID"] = addPaymentResponse.industryTypeId

        val Order = PaytmOrder(paramMap)
        // initialize must run before startPaymentTransaction; this activity is passed as the
        // transaction callback, so results arrive in the overrides below.
        paytmService!!.initialize(Order, null)
        paytmService!!.startPaymentTransaction(this, true, true, this)

    }

    /**
     * The Paytm result bundle is sent as is with an empty status; success is judged later from
     * RESPCODE in the same bundle.
     */
    override fun onTransactionResponse(inResponse: Bundle?) {
        updatePaymentStatus("", inResponse, null, true)
    }

    /**
     * This callback and the three after it show a failure locally without sending any status
     * update to the server.
     */
    override fun clientAuthenticationFailed(inErrorMessage: String?) {
        //Something went wrong
        showPaymentResult(false, getString(R.string.payment_fail), getString(R.string.something_wrong))
    }

    override fun someUIErrorOccurred(inErrorMessage: String?) {
        //Something went wrong
        showPaymentResult(false, getString(R.string.payment_fail), getString(R.string.something_wrong))
    }

    override fun networkNotAvailable() {
        //Something went wrong
        showPaymentResult(false, getString(R.string.payment_fail), getString(R.string.something_wrong))
    }

    override fun onErrorLoadingWebPage(iniErrorCode: Int, inErrorMessage: String?, inFailingUrl: String?) {
        //Something went wrong
        showPaymentResult(false, getString(R.string.payment_fail), getString(R.string.something_wrong))
    }

    override fun onBackPressedCancelTransaction() {
        Logger.d("AddPaymentRequestKt onBackPressedCancelTransaction")
        // Sends BACK_PRESSED with no bundle: bundleToJson returns an empty object, and because
        // inResponse is null the reply shows no result panel.
        updatePaymentStatus("BACK_PRESSED", null, null, true)
    }

    /**
     * Reports a gateway outcome to the server; isPaytm decides whether the payload comes from the
     * Paytm bundle or from the given Razorpay JSON. Needs payTmParams from startPayment.
     */
    private fun updatePaymentStatus(status: String, inResponse: Bundle?, rezobj: JsonObject?, isPaytm: Boolean) {
        var rezObject = rezobj
        if (isPaytm) {
            rezObject = bundleToJson(inResponse)
        }

        val updatePaymentRequestKt = UpdatePaymentRequestKt(payTmParams!!.customerId, payTmParams!!.orderId,
                matchId, payTmParams!!.checksum, rezObject, status)
        val callPlans = NorviRex.apiWithHeaders.updatePaymentStatus(AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2,
                updatePaymentRequestKt)
        progressDialog = AppUtils.showProgressDialog(this, true)
        ApiCallManager.enqueue("updatePaymentRequest", callPlans, object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, baseResponse: BaseResponse?) {
                AppUtils.dismissProgressDialog(progressDialog)
                if (err != null) {
                    Logger.d("err $err")
                    AppUtils.showToast(applicationContext, err.message, 1, false)
                    AppUtils.dismissProgressDialog(progressDialog)
                    return
                }
                // The result shown depends on the gateway. For Paytm, success needs RESPCODE equal
                // to "01" ignoring case, and otherwise RESPMSG is shown; for Razorpay, the status
                // passed in decides.
                if (isPaytm) {
                    if (inResponse != null) {
                        if (inResponse.get("RESPCODE").toString().equals("01", true)) {
                            showPaymentResult(true, getString(R.string.payment_successful), getString(R.string.payment_successful_msg_match_insights))
                        } else {
                            showPaymentResult(false, getString(R.string.payment_fail), inResponse.get("RESPMSG").toString())
                        }
                    }
                } else {
                    if (status.equals("TXN_SUCCESS", true)) {
                        showPaymentResult(true, getString(R.string.payment_successful), getString(R.string.payment_successful_msg_match_insights))
                    } else {
                        showPaymentResult(false, getString(R.string.payment_fail), getString(R.string.payment_fail_msg))
                    }

                }
            }
        })
    }

    private fun showPaymentResult(status: Boolean, title: String, msg: String) {
        // Swaps the payment layout for the status panel; the language toggle and the history item
        // check this panel's visibility.
        findViewById<View>(R.id.layoutPaymentStatus).visibility = View.VISIBLE
        lnrPayment.visibility = View.GONE
        tvTitlePayment.text = title
        tvMessage.text = msg
        if (status) {
            ivPaymentStatus.setImageResource(R.drawable.payment_successful)
            // This label is what onClick compares to choose between opening insights and retrying.
            btnAction.text = getString(R.string.goto_match_insights)

            try {

                AnalyticsHelper.getInstance(this).logEvent("match_Insights_Purchase_Successful")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ivPaymentStatus.setImageResource(R.drawable.payment_unsuccessful)
            btnAction.text = getString(R.string.retry_payment)

            try {

                AnalyticsHelper.getInstance(this).logEvent("match_Insights_Purchase_Failed")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Turns every bundle entry into a string property, and a null bundle gives an empty object.
     * For example, {RESPCODE=01} becomes {"RESPCODE":"01"}.
     */
    private fun bundleToJson(rezobj: Bundle?): JsonObject {
        if (rezobj == null) {
            return JsonObject()
        }
        val rezObject = JsonObject()
        for (key in rezobj.keySet()) {
            rezobj.get(key)
            try {
                rezObject.addProperty(key, rezobj.get(key).toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        return rezObject
    }


    /*
        This method is to reset or toggle visibility on click
     */
    private fun toggleFaqList() {
        // When the list is visible, the arrow switches to arrow_up and the list collapses;
        // otherwise the arrow switches to arrow_down and the list expands.
        if (recycleFaq.visibility == View.VISIBLE) {
            ivArrowFaq.setImageResource(R.drawable.arrow_up)
            AppUtils.collapse(recycleFaq)
        } else {
            ivArrowFaq.setImageResource(R.drawable.arrow_down)
            AppUtils.expand(recycleFaq)
        }

    }

    /*
        This method is to reset or toggle visibility on click
     */
    private fun toggleWhatsIncluded() {
        // Follows the same visibility rule as toggleFaqList, applied to the what's-included
        // section.
        if (layIncludedData.visibility == View.VISIBLE) {
            ivArrow.setImageResource(R.drawable.arrow_up)
            AppUtils.collapse(layIncludedData)
        } else {
            ivArrow.setImageResource(R.drawable.arrow_down)
            AppUtils.expand(layIncludedData)
        }
    }


    /**
     * Declared inner so it can read landingImages and whatsIncluded from the activity.
     */
    private inner class IntroPagerAdapter : PagerAdapter() {

        private val inflater: LayoutInflater

        init {
            inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        override fun getCount(): Int {
            return landingImages.size
        }


        /**
         * position indexes both landingImages and headerTextList, so the header list needs at
         * least three entries.
         */
        override fun instantiateItem(view: ViewGroup, position: Int): Any {

            val layout = inflater.inflate(R.layout.raw_match_insights_intro, view, false)
            val ivInsightsImage = layout.findViewById(R.id.ivInsightsImage) as ImageView
            val tvInsightDetail = layout.findViewById(R.id.tvInsightDetail) as TextView
            ivInsightsImage.setImageResource(landingImages[position])
            tvInsightDetail.text = whatsIncluded.headerTextList!![position]
            Logger.d(whatsIncluded.headerTextList!![position])

            view.addView(layout)

            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }

        /**
         * instantiateItem returns the inflated layout itself, so an identity comparison matches
         * each page to its view.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * Razorpay success: the SDK data is parsed into a Gson object and tagged with STATUS
     * TXN_SUCCESS and the Razorpay payment id before the update call.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?, paymentData: PaymentData) {
        Logger.d("success $razorpayPaymentId")
        Logger.d("success data ${paymentData.data}")
        val parser = JsonParser()
        val rezObj = parser.parse(paymentData.data.toString()) as JsonObject
        rezObj.addProperty("STATUS", "TXN_SUCCESS")
        rezObj.addProperty("TXNID", razorpayPaymentId)
        updatePaymentStatus("TXN_SUCCESS", null, rezObj, false)
    }

    /**
     * Mirrors the success path with STATUS TXN_FAILURE and an empty TXNID; passing status
     * TXN_FAILURE makes the reply show the failure panel.
     */
    override fun onPaymentError(errorCode: Int, errorDescription: String?, paymentData: PaymentData) {
        Logger.d("int $errorCode  Strig $errorDescription")
        Logger.d("Error data ${paymentData.data}")
        val parser = JsonParser()
        val rezObj = parser.parse(paymentData.data.toString()) as JsonObject
        rezObj.addProperty("STATUS", "TXN_FAILURE")
        rezObj.addProperty("TXNID", "")
        updatePaymentStatus("TXN_FAILURE", null, rezObj, false)
    }
}
