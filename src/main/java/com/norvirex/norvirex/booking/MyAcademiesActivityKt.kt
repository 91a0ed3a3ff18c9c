/*
 * Shows the signed-in user's academies fetched from the server and lets them edit one, delete one
 * after confirmation, or go to registration. onCreate wires the views and click handlers, then
 * loadAcademies fills the academies list and attaches an adapter over it. Row and icon clicks, and
 * the delete callback, all index into that same list, so adapter positions must stay in step with
 * it. Both network calls share the progressDialog field, and an empty or failed load switches to
 * the empty-state view. Every path to RegisterAcademyActivityKt finishes this activity.
 */
package com.norvirex.norvirex.booking

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.View

import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.BookCoachModel
import com.norvirex.jcc.R
import com.google.gson.JsonArray

import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_coaches.*

import org.json.JSONArray
import org.json.JSONException

class MyAcademiesActivityKt : AppCompatActivity() {
    /**
     * Holds the dialog from whichever network call started last; each callback hides the dialog
     * stored here when it returns.
     */
    var progressDialog: Dialog? = null
    /**
     * Stays null until a load returns at least one academy; deleteAcademy checks for null before
     * touching the list.
     */
    private var adapter: BookCoachAdapter? = null
    /**
     * Backing list handed to the adapter, so removing from it here changes what the adapter shows
     * once notified.
     */
    private var academies = ArrayList<BookCoachModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coaches)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        initViews()
        // Assigning title goes through the overridden setTitle below, so the action bar gets the
        // spanned version.
        title = getString(R.string.my_academies)
        loadAcademies()
    }

    private fun initViews() {
        layBottom.visibility = View.GONE
        // Shows the bottom bar whose button opens academy registration.
        lnr_btm.visibility = View.VISIBLE
        txt_tour_title.text = getString(R.string.want_to_register_academy)
        btn_contact.text = getString(R.string.register).toUpperCase()
        btn_contact.setOnClickListener {
            startActivity(Intent(this, RegisterAcademyActivityKt::class.java))
            // Finishing removes this list from the back stack, so it is not left behind the
            // registration screen.
            finish()
        }

        rvCoaches.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvCoaches.addOnItemTouchListener(object : com.chad.library.adapter.base.listener.OnItemClickListener() {
            override fun onSimpleItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // Reuses the activity's own intent property to hold the launch intent; the extras
                // carry the tapped academy's centerId and isActive flag.
                intent = Intent(this@MyAcademiesActivityKt, RegisterAcademyActivityKt::class.java)
                intent.putExtra("extra_academy_id", academies[position].centerId)
                intent.putExtra("extra_is_active", academies[position].isActive)
                startActivity(intent)
                finish()
            }

            override fun onItemChildClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                super.onItemChildClick(adapter, view, position)
                // Child clicks are dispatched by view id: delete asks for confirmation, while edit
                // opens the same screen with the same extras as a row tap.
                if (view!!.id == R.id.ivDelete) {
                    confirmDeleteAcademy(academies[position], position)
                } else if (view.id == R.id.ivEdit) {
                    intent = Intent(this@MyAcademiesActivityKt, RegisterAcademyActivityKt::class.java)
                    intent.putExtra("extra_academy_id", academies[position].centerId)
                    intent.putExtra("extra_is_active", academies[position].isActive)
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    /**
     * The position is captured when the icon is clicked and is used later to remove the row once
     * the server confirms.
     */
    fun confirmDeleteAcademy(coach: BookCoachModel, position: Int) {
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // The dialog is dismissed before the request starts, so the progress dialog is
                    // not stacked on the alert.
                    dialog.dismiss()
                    deleteAcademy(coach.centerId, position)
                }

                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
            }
        }
        AppUtils.showAlertDialog(this, getString(R.string.mnu_title_delete)
            , getString(R.string.alert_msg_confirmed_delete_academy), "YES", "NO", dialogClickListener, true)
    }

    private fun deleteAcademy(academyId: Int, position: Int) {
        // The academy id travels as a string alongside the device id and access token.
        val call = NorviRex.apiWithHeaders.removeAcademy(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2, academyId.toString())
        progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("deleteTeamFromTournament", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                if (error != null) {
                    Logger.d("err $error")
                    // On failure the list is left unchanged and the server's message is shown as a
                    // toast.
                    AppUtils.showToast(this@MyAcademiesActivityKt, error.message, 1, false)

                    AppUtils.hideProgress(progressDialog)
                    return
                } else {
                    // Removes the row only when an adapter exists and the position is still in
                    // range; for example, with 3 items left, position 3 is skipped.
                    if (adapter != null && academies.size > position) {
                        academies.removeAt(position)
                        // A full refresh rebinds every row, because the positions after the
                        // removed one shift down by one.
                        adapter!!.notifyDataSetChanged()
                    }
                    // Deleting the last academy switches to the empty state.
                    if (academies.size == 0)
                        showEmptyState(true, "")
                }
                AppUtils.hideProgress(progressDialog)
            }

        })
    }


    private fun loadAcademies() {
        val call = NorviRex.apiWithHeaders.getMyAcademies(AppUtils.getDeviceId(this), NorviRex.getInstance().accessToken2)
        progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("get_my_academies", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                if (error != null) {
                    Logger.d("err $error")
                    AppUtils.hideProgress(progressDialog)
                    showEmptyState(true, "")
                    return
                }
                // Assumes a successful response carries a JSON array in data.
                val data = baseResponse!!.data as JsonArray
                Logger.d("getAllCoaches $data")
                try {
                    // Clearing first makes a reload replace the list instead of appending; if
                    // parsing fails partway, entries parsed before the bad one stay.
                    academies.clear()
                    // The Gson array is re-parsed through its string form so that each element can
                    // be passed to BookCoachModel as an org.json object.
                    val academyArray = JSONArray(data.toString())
                    val len = academyArray.length()
                    for (i in 0 until len) {
                        val academyJson = academyArray.getJSONObject(i)
                        val academy = BookCoachModel(academyJson)
                        academies.add(academy)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (academies.size > 0) {
                    // A new adapter is built on each non-empty load and set editable before it is
                    // attached.
                    adapter = BookCoachAdapter(this@MyAcademiesActivityKt, R.layout.raw_book_coaching, academies)
                    adapter!!.editable = true
                    rvCoaches.adapter = adapter
                    showEmptyState(false, "")
                } else {
                    showEmptyState(true, getString(R.string.no_groups_msg))
                }
                // Reached on both the empty and the non-empty branch, so the progress dialog is
                // hidden in either case.
                AppUtils.hideProgress(progressDialog)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            android.R.id.home -> {
                // Up navigation finishes through AppUtils, then still falls through to the
                // superclass and returns its result.
                AppUtils.finishActivity(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showEmptyState(isShow: Boolean, msg: String) {
        if (isShow) {
            viewEmpty.visibility = View.VISIBLE
            // A failed decode of the blank-state image is caught, so the titles and action icon
            // are still shown.
            try {
                ivImage.setImageResource(R.drawable.coach_blank_state)
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }
            tvTitle.setText(R.string.no_coaches_title)
            ivAction.visibility = View.VISIBLE
            // The action icon opens registration, like the bottom button.
            ivAction.setOnClickListener {
                startActivity(Intent(this@MyAcademiesActivityKt, RegisterAcademyActivityKt::class.java))
                finish()
            }
            tvDetail.setText(R.string.no_coaches_message)
        } else {
            viewEmpty.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setTitle(title: CharSequence?) {
        // Without an action bar the plain title goes to the default window title instead.
        if (supportActionBar != null) {
            // action bar title rendered with the Roboto Slab font
            val s = SpannableString(title)
            // The span covers the whole title, from 0 to its length.
            s.setSpan(android.support.v4.content.res.ResourcesCompat.getFont(applicationContext, R.font.roboto_slab_regular), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar!!.setTitle(s)
            // AppUtils receives a plain-string copy of the title along with the action bar.
            AppUtils.setActionBarTitle(s.toString(), supportActionBar, this)
        } else
            super.setTitle(title)
    }
}
