/*
 * Checks a ground form and sends it as one registration request. submit reads each trimmed field
 * and rejects a blank name, or a city id of 0 or less, with a toast. It then enqueues the call
 * under a tag that onStop cancels, and on success shows a confirmation toast and closes.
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
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.GroundRegistrationRequest

/**
 * Registers a ground (from the grounds tab): name, city, address, type, contact and prices are
 * sent to the server, which lists the ground once it is reviewed.
 */
class RegisterGroundActivityKt : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_ground)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.title_register_ground)
        findViewById<AutoCompleteTextView>(R.id.atCity).bindCities()
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submit() }
    }

    /**
     * Trimmed, so a name made only of spaces counts as empty.
     */
    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    private fun submit() {
        val cityId = findViewById<AutoCompleteTextView>(R.id.atCity).cityId()
        if (text(R.id.etName).isEmpty()) {
            AppUtils.showToast(this, getString(R.string.error_enter_ground_name), 1, false)
            return
        }
        if (cityId <= 0) {
            AppUtils.showToast(this, getString(R.string.error_select_city), 1, false)
            return
        }
        // Arguments are positional. The empty strings fill request slots this form has no field
        // for, and the day and night prices go as the raw text typed.
        val request = GroundRegistrationRequest(text(R.id.etName), text(R.id.etAddress), "", "", cityId,
                text(R.id.etContactName), text(R.id.etPrimaryMobile), text(R.id.etDayPrice), text(R.id.etNightPrice),
                text(R.id.etSecondaryMobile), text(R.id.etDescription), text(R.id.etGroundType), "")
        val dialog = AppUtils.showProgress(this, false)
        ApiCallManager.enqueue("groundRegistration", NorviRex.apiWithHeaders.groundRegistration(AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2, request), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, response: BaseResponse?) {
                // Hidden before the error check, so the dialog closes on both outcomes.
                AppUtils.hideProgress(dialog)
                if (error != null) {
                    AppUtils.showToast(this@RegisterGroundActivityKt, error.message, 1, false)
                    return
                }
                AppUtils.showToast(this@RegisterGroundActivityKt, getString(R.string.msg_registration_sent), 2, false)
                // On success it only closes; no other screen is started.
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

    /**
     * Must use the same tag string as the enqueue in submit.
     */
    override fun onStop() {
        ApiCallManager.cancelCall("groundRegistration")
        super.onStop()
    }
}
