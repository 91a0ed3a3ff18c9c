/*
 * Shows the notification categories fetched from the server, lets the user open one category's
 * settings, and nudges the user to turn on system notifications for the app. onCreate builds the
 * list, then either loads the categories or sets up a retry view when offline. loadCategories
 * fills the shared categories list, which the item click handler indexes by position. The system
 * settings screen is opened with startActivityForResult so that onActivityResult can hide the
 * enable button once notifications are on. Both back and the home button go through
 * confirmNotificationPermission before the activity finishes, and onStop cancels the pending
 * request under the tag it was enqueued with.
 */
package com.norvirex.norvirex.notification

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.View

import com.orhanobut.logger.Logger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.crashlytics.android.Crashlytics
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.BaseActivity
import com.norvirex.norvirex.NorviRex
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.NotificationCategory
import com.norvirex.jcc.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.fabric.sdk.android.Fabric

import kotlinx.android.synthetic.main.activity_notification.*

import org.json.JSONArray
import org.json.JSONException

import retrofit2.Call

class NotificationCategoriesActivityKt : BaseActivity() {
    /**
     * Backs both the adapter and the click handler, so a list position is a direct index here;
     * loadCategories only ever refills this same instance.
     */
    val categories = arrayListOf<NotificationCategory>()
    /**
     * Set by loadCategories and dismissed on both the error and success paths of its callback.
     */
    var progressDialog: Dialog? = null
    /**
     * Tags the settings launch so that onActivityResult reacts only to returns from that screen.
     */
    private val settingsRequestCode = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Fabric.with(this, Crashlytics())
        setContentView(R.layout.activity_notification)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        title = getString(R.string.notifications_settings_title)
        setupRecyclerView()
        if (!AppUtils.isNetworkAvailable(this)) {
            progressBar.visibility = View.GONE
            // With no network the categories are not requested now; clicking the retry view calls
            // loadCategories later.
            setupRetryViewListener(R.id.layoutNoInternet, R.id.swipeLayout, View.OnClickListener { loadCategories() })
        } else {
            loadCategories()
        }
        // The enable button is shown only when notifications are off at creation, and
        // onActivityResult hides it again.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            btnDone.visibility = View.VISIBLE
            btnDone.text = getString(R.string.enable_notifications)
            btnDone.setOnClickListener { openNotificationSettings() }
        }
    }

    private fun openNotificationSettings() {
        val intent = Intent()

        // From API 26 the package goes in the standard app package extra. API 21 to 25 use the
        // app_package and app_uid extras instead, and older versions fall back to the app details
        // screen addressed by a package URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        } else {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:" + packageName)
        }

        startActivityForResult(intent, settingsRequestCode)
    }

    /**
     * Back is intercepted so the user is asked about disabled notifications before leaving.
     */
    override fun onBackPressed() {
        confirmNotificationPermission()
    }

    /**
     * When notifications are disabled, the positive button opens the system settings and the
     * negative button finishes the activity; when they are enabled, the activity finishes at once.
     */
    private fun confirmNotificationPermission() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AppUtils.showAlertDialog(this, getString(R.string.title_push_notification), getString(R.string.msg_push_notification), "YES", "NO", DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        dialog.dismiss()
                        openNotificationSettings()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                        AppUtils.finishActivity(this@NotificationCategoriesActivityKt)
                    }
                }
            }, true)
        } else {
            AppUtils.finishActivity(this@NotificationCategoriesActivityKt)
        }
    }

    private fun setupRecyclerView() {

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycle_notification!!.layoutManager = layoutManager

        swipeLayout.isEnabled = false
        recycle_notification.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

                // The position i indexes categories directly, which holds because the adapter is
                // built from that same list; the category's id and name go to the settings screen
                // as extras.
                val processing = Intent(this@NotificationCategoriesActivityKt, NotificationSettingsActivityKt::class.java)
                processing.putExtra("categoryId", categories[i].categoryId)
                processing.putExtra("categoryName", categories[i].categoryName)
                startActivity(processing)
                AppUtils.applyActivityTransition(this@NotificationCategoriesActivityKt, true)
            }
        })
    }

    private fun loadCategories() {
        progressBar.visibility = View.GONE
        val call: Call<JsonObject> = NorviRex.apiWithHeaders.getNotificationsSettings(AppUtils.getDeviceId(this), NorviRex.getInstance().getAccessToken2())
        progressDialog = AppUtils.showProgress(this, true)
        // Enqueued under a tag so that onStop can cancel the call with the same string.
        ApiCallManager.enqueue("get-notifications-settings", call, object : CallbackAdapter() {
            override fun onApiResponse(err: ErrorResponse?, response: BaseResponse?) {
                // On error the message is shown as a toast and the progress dialog is closed,
                // leaving any earlier list as it was.
                if (err != null) {
                    AppUtils.showToast(applicationContext, err.message, 1, false)
                    Logger.d("err $err")
                    err.code
                    AppUtils.dismissProgress(progressDialog)
                    return
                }
                // The response data is cast to a Gson array, then reparsed as an org.json array so
                // each element can construct a NotificationCategory.
                val jsonArray = response!!.data as JsonArray
                Logger.d("getAllRounds $jsonArray")
                try {
                    // Cleared before refilling so a retry does not duplicate entries; if parsing
                    // throws partway, the entries already added remain.
                    categories.clear()

                    val jsonArray = JSONArray(jsonArray.toString())
                    val len = jsonArray.length()

                    for (i in 0 until len) {
                        val category = NotificationCategory(jsonArray.getJSONObject(i))
                        categories.add(category)
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // An adapter is attached only when at least one category was parsed; an empty
                // result leaves the list without a new adapter.
                if (categories.size > 0) {
                    val notificationSettingsAdapter = NotificationSettingsAdapter(categories, false)
                    recycle_notification.adapter = notificationSettingsAdapter
                }

                AppUtils.dismissProgress(progressDialog)
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Cancels the categories request by the same tag loadCategories used to enqueue it.
        ApiCallManager.cancelCall("get-notifications-settings")
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored; the current notification state is read directly to decide whether
        // to hide the button.
        if (requestCode == settingsRequestCode && NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            btnDone.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {

        // The home button goes through the same confirmation as back, and the event still falls
        // through to the superclass.
        when (item!!.itemId) {
            android.R.id.home -> confirmNotificationPermission()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun setTitle(title: CharSequence?) {
        if (supportActionBar != null) {
            // The styled title is built as a SpannableString covering its full length, and is used
            // only when an action bar exists; otherwise the default implementation sets the title.
            val sBuilder = SpannableString(title)
            sBuilder.setSpan(ResourcesCompat.getFont(applicationContext, R.font.roboto_slab_regular), 0, sBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar!!.title = sBuilder
            AppUtils.updateActionBarTitle(sBuilder.toString(), supportActionBar, this@NotificationCategoriesActivityKt)
        } else {
            super.setTitle(title)
        }
    }
}
