/*
 * Shows the notification on/off settings for one category and sends the user's changes back to the
 * server. onCreate reads the intent extras and wires up the list and the Done button, then loads
 * the settings at once or, when the device is offline, waits for a tap on the retry view. The load
 * callback fills the shared categories list and creates the adapter only if that list is
 * non-empty. Row taps flip entries in that adapter, and Done serialises the adapter's data and
 * posts it, finishing the activity on success. Both requests are enqueued under string tags that
 * onStop uses to cancel them.
 */
package com.norvirex.norvirex.notification

import android.app.Dialog
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.orhanobut.logger.Logger
import com.crashlytics.android.Crashlytics
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.NotificationCategory
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.fabric.sdk.android.Fabric

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NotificationSettingsActivityKt : BaseActivity() {

    var progressDialog: Dialog? = null
        private set
    var adapter: NotificationSettingsAdapter? = null
    val categories = ArrayList<NotificationCategory>()
    /**
     * Sent as the category filter on load, and stays 0 when the intent has no categoryId extra.
     */
    private var categoryId: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fabric.with(this, Crashlytics())
        setContentView(R.layout.activity_notification)
        setupViews()
        // When offline, the spinner is hidden and the retry view is set to call
        // loadNotificationSettings, instead of making a request now.
        if (!AppUtils.isNetworkAvailable(this)) {
            val progressBar = findViewById(R.id.progressBar) as ProgressBar
            progressBar.visibility = View.GONE
            setupRetryViewListener(R.id.layoutNoInternet, R.id.swipeLayout, View.OnClickListener { loadNotificationSettings() })
        } else {
            loadNotificationSettings()
        }
    }

    private fun setupViews() {

        if (intent.hasExtra("categoryId")) {
            categoryId = intent.getIntExtra("categoryId", 0)
        }
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        if (intent.hasExtra("categoryName")) {
            // For example, categoryName "Sports" gives "Sports - " followed by the notification
            // action string, and assigning title goes through the setTitle override below.
            title = intent.getStringExtra("categoryName") + " - " + getString(R.string.action_notification)
        } else
            title = getString(R.string.notifications_settings_title)
        val horizontalLayoutManagaer = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (findViewById(R.id.recycle_notification) as RecyclerView).layoutManager = horizontalLayoutManagaer
        val swipeLayout = findViewById(R.id.swipeLayout) as SwipeRefreshLayout
        // Pull-to-refresh stays off, so reloads happen only through the retry view.
        swipeLayout.isEnabled = false
        // Tapping a row toggles its setting and reveals the Done button
        (findViewById(R.id.recycle_notification) as RecyclerView).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Rows, and so these taps, exist only after a non-empty load has created the
                // adapter.
                this@NotificationSettingsActivityKt.adapter!!.toggleActive(position)
                val btnDone = findViewById(R.id.btnDone) as Button
                btnDone.visibility = View.VISIBLE
            }
        })
        val btnDone = findViewById(R.id.btnDone) as Button
        btnDone.setOnClickListener { updateNotificationSettings() }
    }

    private fun loadNotificationSettings() {
        val progressBar = findViewById(R.id.progressBar) as ProgressBar
        // The inline spinner is hidden and the modal dialog from showProgress stands in for it
        // while the request runs.
        progressBar.visibility = View.GONE

        val call = NorviRex.apiWithHeaders.getNotificationsSettingsByCategory(
                AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2,
                categoryId!!
        )
        // Kept in a field so the callback can dismiss this same dialog on both the error path and
        // the success path.
        progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("get-notifications-settings-by-category", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, response: BaseResponse?) {
                if (error != null) {
                    AppUtils.showToast(applicationContext, error.getMessage(), 1, false)
                    Logger.d("err $error")
                    error.getCode()
                    AppUtils.dismissProgress(progressDialog)
                    return
                }

                // The load response data is expected to be a JSON array, and it is re-parsed with
                // org.json so each element can build a NotificationCategory.
                val jsonArrayGetAllRounds = response!!.getData() as JsonArray
                Logger.d("getAllRounds $jsonArrayGetAllRounds")

                try {

                    // Cleared before filling, so a retried load does not append duplicates after
                    // the earlier rows.
                    categories.clear()
                    val topic = JSONArray(jsonArrayGetAllRounds.toString())
                    for (i in 0 until topic.length()) {
                        val c = topic.getJSONObject(i)

                        val category = NotificationCategory(c)
                        categories.add(category)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // With no categories no adapter is set and the list stays empty; otherwise the
                // description shown is the first row's categoryDescription.
                if (categories.size > 0) {
                    val tvDescription = findViewById(R.id.tvDescription) as TextView
                    tvDescription.text = categories[0].categoryDescription
                    // Passing true selects the switch-row mode in the adapter.
                    adapter = NotificationSettingsAdapter(categories, true)
                    (findViewById(R.id.recycle_notification) as RecyclerView).adapter = adapter
                }

                AppUtils.dismissProgress(progressDialog)
            }
        })
    }

    private fun updateNotificationSettings() {
        val progressBar = findViewById(R.id.progressBar) as ProgressBar
        progressBar.visibility = View.GONE

        val call = NorviRex.apiWithHeaders.updateNotificationForUser(
                AppUtils.getDeviceId(this),
                NorviRex.getInstance().accessToken2,
                buildSettingsJson()
        )

        progressDialog = AppUtils.showProgress(this, true)
        ApiCallManager.enqueue("update-notifications-settings-for-user", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, response: BaseResponse?) {
                if (error != null) {
                    AppUtils.showToast(applicationContext, error.getMessage(), 1, false)
                    Logger.d("err $error")
                    AppUtils.dismissProgress(progressDialog)
                    return
                }

                // The update response data is read as a JSON object, and only its message field is
                // used, for the toast.
                val jsonObject = response!!.getData() as JsonObject
                val obj = JSONObject(jsonObject.toString())
                Logger.d("update-notifications-settings-for-user " + obj.toString())
                AppUtils.showToast(applicationContext, obj.optString("message").toString(), 2, false)

                AppUtils.dismissProgress(progressDialog)
                // Success closes the screen, while on error it stays open with the user's toggles
                // intact so Done can be tried again.
                AppUtils.finishActivity(this@NotificationSettingsActivityKt)
            }
        })
    }

    /**
     * Serialises every adapter row, and it expects adapter to be set. For example, rows (5,
     * active) and (7, inactive) give
     * {"notification_setting_data":[{"subcategory_id":5,"is_active":1},{"subcategory_id":7,"is_active":0}]}.
     */
    private fun buildSettingsJson(): JsonObject {
        val rootJson = JsonObject()
        val notification_setting_data = JsonArray()

        for (i in adapter!!.getData().indices) {
            val notifSettingJson = JsonObject()
            notifSettingJson.addProperty("subcategory_id", adapter!!.getData()[i].subCategoryId)
            notifSettingJson.addProperty("is_active", if (adapter!!.getData()[i].isActive) 1 else 0)
            notification_setting_data.add(notifSettingJson)
        }
        rootJson.add("notification_setting_data", notification_setting_data)
        return rootJson
    }

    override fun onStop() {
        super.onStop()
        // These tags must match the ones passed to enqueue, or the pending callbacks would still
        // run after the activity stops.
        ApiCallManager.cancelCall("get-notifications-settings-by-category")
        ApiCallManager.cancelCall("update-notifications-settings-for-user")
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            // Home finishes the activity, but the call still falls through to super.
            android.R.id.home -> AppUtils.finishActivity(this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setTitle(title: CharSequence?) {
        // Do something with your title (modifying with spans!)
        if (supportActionBar != null) {
            // Every title assignment lands here, including those in setupViews; the text is
            // wrapped in a SpannableString and pushed both to the bar and to
            // AppUtils.setActionBarTitle as plain text.
            val s = SpannableString(title)
            s.setSpan(android.support.v4.content.res.ResourcesCompat.getFont(applicationContext, R.font.roboto_slab_regular), 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar!!.setTitle(s)
            AppUtils.setActionBarTitle(s.toString(), supportActionBar, this)
        } else {
            super.setTitle(title)
        }
    }
}
