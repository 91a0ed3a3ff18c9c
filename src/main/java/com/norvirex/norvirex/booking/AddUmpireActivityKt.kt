/*
 * Sends one service registration from a shared form. onCreate sets the title from titleRes and
 * prefills the name and mobile of the signed-in user. submit checks the name and the city, builds
 * an AddUmpireRequest tagged with serviceType, and posts it. It closes the screen on success and
 * shows the server's message on error.
 */
package com.norvirex.norvirex.booking

import android.os.Bundle
import android.view.MenuItem
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.AutoCompleteTextView
import com.norvirex.android.view.Button
import com.norvirex.android.view.EditText
import com.norvirex.jcc.R
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.request.AddUmpireRequest
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse

/**
 * Registers the user as an umpire (service type 1): name, city, mobile, matches done, prices and
 * experience go to the server. AddScorerActivityKt and AddCommentatorActivityKt are the same form
 * for types 2 and 3.
 */
open class AddUmpireActivityKt : BaseActivity() {

    /**
     * Subclasses override serviceType and titleRes to reuse this form for other service types.
     * They are read only in submit and onCreate.
     */
    open val serviceType = 1
    open val titleRes = R.string.title_register_umpire

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_service)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(titleRes)
        findViewById<AutoCompleteTextView>(R.id.atCity).bindCities()
        val user = NorviRex.getInstance().currentUser
        // With no user signed in, the name and mobile fields start empty.
        if (user != null) {
            findViewById<EditText>(R.id.etName).setText(user.name)
            findViewById<EditText>(R.id.etMobile).setText(user.mobile)
        }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submit() }
    }

    /**
     * Every field is trimmed, so a value of only spaces counts as empty in the name check.
     */
    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    private fun submit() {
        val cityId = findViewById<AutoCompleteTextView>(R.id.atCity).cityId()
        if (text(R.id.etName).isEmpty()) {
            AppUtils.showToast(this, getString(R.string.error_enter_name), 1, false)
            return
        }
        // A value of zero or below means no city was picked from the list, and the request is not
        // sent.
        if (cityId <= 0) {
            AppUtils.showToast(this, getString(R.string.error_select_city), 1, false)
            return
        }
        val request = AddUmpireRequest(text(R.id.etName), cityId, 0, text(R.id.etMobile), text(R.id.etMatchCount),
                text(R.id.etPerMatchPrice), text(R.id.etPerDayPrice), text(R.id.etExperience), serviceType)
        // The progress dialog is hidden in the callback before either branch, so an error and a
        // success both dismiss it.
        val dialog = AppUtils.showProgress(this, false)
        // All three forms use the key "addUmpire", and onStop cancels that key, so leaving the
        // screen cancels a registration still in flight.
        ApiCallManager.enqueue("addUmpire", NorviRex.apiWithHeaders.addUmpire(AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2, request), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, response: BaseResponse?) {
                AppUtils.hideProgress(dialog)
                if (error != null) {
                    AppUtils.showToast(this@AddUmpireActivityKt, error.message, 1, false)
                    return
                }
                AppUtils.showToast(this@AddUmpireActivityKt, getString(R.string.msg_registration_sent), 2, false)
                finish()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        ApiCallManager.cancelCall("addUmpire")
        super.onStop()
    }
}
