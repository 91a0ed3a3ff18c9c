/*
 * Collects an academy form and sends it as a new registration or, when the intent carries a
 * positive academy id, as an update of that academy. onCreate settles the mode once and stores the
 * id. In edit mode, loadAcademy fills the form and the shared fee list from the server before the
 * user submits. submit checks the name and city, turns the fee list into JSON with Gson, and
 * enqueues one of two calls under a tag that onStop cancels. On success it opens the academies
 * list and closes this screen.
 */
package com.norvirex.norvirex.booking

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import com.google.gson.Gson
import com.google.gson.JsonObject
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
import com.norvirex.norvirex.model.AcademyFeesModel
import com.norvirex.norvirex.model.AcademyRegistrationRequest
import org.json.JSONObject

/**
 * Registers an academy, or edits one of "my academies" when "extra_academy_id" is given (its
 * details are loaded first, with "extra_is_active"). The fees are rows of price and months. After
 * saving, the list of my academies opens again.
 */
class RegisterAcademyActivityKt : BaseActivity() {

    /**
     * Zero means a new academy; any positive value switches the title, the detail load and submit
     * into edit mode.
     */
    private var academyId = 0
    /**
     * Shared by reference with AcademyFeesAdapter, so loadAcademy refills this same list and
     * notifies the adapter instead of replacing the list.
     */
    private val fees = ArrayList<AcademyFeesModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_academy)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        academyId = intent.getIntExtra("extra_academy_id", 0)
        title = getString(if (academyId > 0) R.string.title_edit_academy else R.string.title_register_academy)
        findViewById<AutoCompleteTextView>(R.id.atCity).bindCities()

        // A new form starts with one fee row of 1200 for 3 months; in edit mode this row is
        // replaced only if the server returns at least one price row.
        fees.add(AcademyFeesModel(1200, 3))
        val rvFees = findViewById<RecyclerView>(R.id.rvFees)
        rvFees.layoutManager = LinearLayoutManager(this)
        rvFees.adapter = AcademyFeesAdapter(this, fees)
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { submit() }

        // Runs after the list and adapter exist, because the response handler clears fees and
        // notifies the RecyclerView's adapter with a non-null assertion.
        if (academyId > 0) loadAcademy(intent.getIntExtra("extra_is_active", 0))
    }

    private fun field(id: Int): EditText = findViewById(id)

    private fun text(id: Int): String = field(id).text.toString().trim()

    /**
     * Sends 0.0 for both coordinates; isActive is the intent's "extra_is_active", or 0 when it is
     * absent.
     */
    private fun loadAcademy(isActive: Int) {
        val dialog = AppUtils.showProgress(this, false)
        ApiCallManager.enqueue("get_coach_detail", NorviRex.apiWithHeaders.getCoachingDetail(AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2, academyId, 0.0, 0.0, isActive), object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, response: BaseResponse?) {
                // The dialog is hidden before the error check, so it closes on both outcomes.
                AppUtils.hideProgress(dialog)
                if (error != null) {
                    AppUtils.showToast(this@RegisterAcademyActivityKt, error.message, 1, false)
                    return
                }
                // The Gson JsonObject is turned into an org.json JSONObject, so the opt readers
                // give an empty string or 0 for absent keys instead of throwing.
                val academy = JSONObject((response!!.data as JsonObject).toString())
                field(R.id.etName).setText(academy.optString("center_name"))
                field(R.id.etAddress).setText(academy.optString("address"))
                field(R.id.etContactName).setText(academy.optString("contact_person_name"))
                field(R.id.etContactNo).setText(academy.optString("contact_number"))
                field(R.id.etDescription).setText(academy.optString("description"))
                findViewById<AutoCompleteTextView>(R.id.atCity).setText(academy.optString("city_name"))
                val facilities = academy.optJSONArray("facilities")
                if (facilities != null) {
                    // The array is joined into one comma-separated text, e.g. ["Nets","Lights"]
                    // becomes "Nets, Lights"; submit sends that text back as it stands.
                    field(R.id.etFacilities).setText((0 until facilities.length()).joinToString(", ") { facilities.optString(it) })
                }
                val priceData = academy.optJSONArray("price_data")
                // An absent or empty array leaves the current rows alone instead of emptying the
                // fee list.
                if (priceData != null && priceData.length() > 0) {
                    fees.clear()
                    for (i in 0 until priceData.length()) {
                        val row = priceData.getJSONObject(i)
                        fees.add(AcademyFeesModel(row.optInt("price"), row.optInt("months")))
                    }
                    findViewById<RecyclerView>(R.id.rvFees).adapter!!.notifyDataSetChanged()
                }
            }
        })
    }

    private fun submit() {
        // A city id of 0 or less is rejected below as no city chosen.
        val cityId = findViewById<AutoCompleteTextView>(R.id.atCity).cityId()
        if (text(R.id.etName).isEmpty()) {
            AppUtils.showToast(this, getString(R.string.error_enter_academy_name), 1, false)
            return
        }
        if (cityId <= 0) {
            AppUtils.showToast(this, getString(R.string.error_select_city), 1, false)
            return
        }
        // The single price field carries the first fee row's price, e.g. "1200" for the default
        // row, or an empty string when there are no rows. The whole list goes as a JSON array in
        // academyPrice.
        val price = if (fees.isEmpty()) "" else fees[0].price.toString()
        val academyPrice = Gson().toJson(fees)
        // Both branches build the same request; the edit branch adds academyId as the last
        // argument and calls the update endpoint instead.
        val call = if (academyId > 0) {
            NorviRex.apiWithHeaders.updateAcademyDetail(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2,
                    AcademyRegistrationRequest(text(R.id.etName), price, academyPrice, text(R.id.etAddress), text(R.id.etContactNo),
                            text(R.id.etContactName), text(R.id.etDescription), text(R.id.etFacilities), "", "", "", "", cityId, academyId))
        } else {
            NorviRex.apiWithHeaders.academyRegistration(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2,
                    AcademyRegistrationRequest(text(R.id.etName), price, academyPrice, text(R.id.etAddress), text(R.id.etContactNo),
                            text(R.id.etContactName), text(R.id.etDescription), text(R.id.etFacilities), "", "", "", "", cityId))
        }
        val dialog = AppUtils.showProgress(this, false)
        // Both the registration call and the update call use this tag, which onStop cancels.
        ApiCallManager.enqueue("academyRegistration", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, response: BaseResponse?) {
                AppUtils.hideProgress(dialog)
                if (error != null) {
                    AppUtils.showToast(this@RegisterAcademyActivityKt, error.message, 1, false)
                    return
                }
                AppUtils.showToast(this@RegisterAcademyActivityKt, getString(R.string.msg_registration_sent), 2, false)
                // The academies list is started before finish, so both a new registration and an
                // edit end on that list.
                startActivity(Intent(this@RegisterAcademyActivityKt, MyAcademiesActivityKt::class.java))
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
     * The tag strings here must match the ones loadAcademy and submit enqueue under.
     */
    override fun onStop() {
        ApiCallManager.cancelCall("get_coach_detail")
        ApiCallManager.cancelCall("academyRegistration")
        super.onStop()
    }
}
