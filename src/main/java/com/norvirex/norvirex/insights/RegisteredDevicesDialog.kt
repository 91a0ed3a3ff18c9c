/*
 * Shows a dialog that lists the user's registered devices and lets the user remove one. The list
 * comes from the dialog_title and devicesList arguments when both are present; otherwise it comes
 * from a getUserPaymentDetails server call, whose parsed PaymentDetails supplies the title and
 * devices. The remove button in a row asks for confirmation, then calls removeRegisteredDevice
 * and, on success, marks the stored current user as having a valid device before closing. Both
 * calls are enqueued under string tags that onStop passes to ApiCallManager.cancelCall, and their
 * callbacks return early once the fragment is no longer added.
 */
package com.norvirex.norvirex.insights

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.NorviRex
import com.norvirex.jcc.R
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.api.CallbackAdapter
import com.norvirex.norvirex.api.response.BaseResponse
import com.norvirex.norvirex.api.response.ErrorResponse
import com.norvirex.norvirex.model.Device
import com.norvirex.norvirex.model.PaymentDetails
import com.google.gson.Gson
import com.google.gson.JsonObject

import com.orhanobut.logger.Logger
import org.json.JSONException

class RegisteredDevicesDialog : DialogFragment() {
    /**
     * Replaced either by the argument list or by the server's device list, and indexed by the
     * clicked row position, so it must be the same list the adapter shows.
     */
    private var devices: MutableList<Device>? = ArrayList()
    private var adapter: DeviceAdapter? = null
    /**
     * Filled only by a successful getUserPaymentDetails response.
     */
    var paymentDetails: PaymentDetails? = null
    /**
     * Set only from the dialog_title argument; the server path writes its title straight to
     * tvInfo.
     */
    private var dialogTitle = ""

    companion object {
        fun newInstance(): RegisteredDevicesDialog {
            return RegisteredDevicesDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A transparent window background lets the inflated layout's own background define the
        // dialog's visible shape.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.raw_dialog_devices, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The shared layout is adapted here: the profile button becomes the DONE button, and the
        // progress bar and follow button are hidden.
        requireView().findViewById<Button>(R.id.btnViewProfile).text = "DONE"
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        requireView().findViewById<Button>(R.id.btnFollow).visibility = View.GONE
        // Use the title and devices passed in the arguments; otherwise load them from the server
        if (arguments != null) {
            val bundle = arguments

            // The arguments are used only when both keys are present; a title without a list still
            // falls back to the server fetch.
            if (bundle!!.containsKey("dialog_title")) {
                if (bundle.containsKey("devicesList")) {
                    dialogTitle = bundle.getString("dialog_title", null)
                    devices = arguments!!.getParcelableArrayList("devicesList")
                    requireView().findViewById<TextView>(R.id.tvInfo).text = dialogTitle
                    populateDeviceList()
                } else {
                    fetchPaymentDetails()
                }
            } else {
                fetchPaymentDetails()
            }
        } else {
            fetchPaymentDetails()
        }
        // Row child clicks are routed here; for btnRemove, the position i selects the device whose
        // trackerId is confirmed for removal, and a null trackerId throws.
        requireView().findViewById<RecyclerView>(R.id.rvDevices).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                super.onItemChildClick(adapter, view, i)
                when (view!!.id) {
                    R.id.btnRemove -> {
                        val trackerId = devices!![i].trackerId
                        confirmRemoveDevice(trackerId!!)
                    }
                }
            }

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {}
        })
        requireView().findViewById<Button>(R.id.btnViewProfile).setOnClickListener {
            dialog!!.dismiss()
        }
        requireView().findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            dialog!!.dismiss()
        }
    }

    private fun fetchPaymentDetails() {
        val apiClient = NorviRex.apiWithHeaders

        // The request carries the device id, the current access token and the current user's id,
        // so a logged-in user is required.
        val call = apiClient.getUserPaymentDetails(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, NorviRex.getInstance().currentUser.userId)
        val dialog = AppUtils.showProgress(activity, true)
        ApiCallManager.enqueue("getUserPaymentDetails", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, baseResponse: BaseResponse?) {
                // The response may arrive after the fragment has been detached, and requireView
                // would then throw, so late callbacks are dropped.
                if (!isAdded)
                    return
                // On error, a toast is shown and the progress is dismissed, but the dialog stays
                // open with an empty list.
                if (error != null) {
                    Logger.d("err $error")
                    AppUtils.showToast(activity, error.message, 1, false)
                    AppUtils.dismissProgress(dialog)
                } else {
                    val jsonObject = baseResponse!!.data as JsonObject
                    Logger.d("getUserPaymentDetails $jsonObject")

                    try {
                        val gson = Gson()
                        paymentDetails = gson.fromJson<PaymentDetails>(jsonObject.toString(), PaymentDetails::class.java)
                        // The server's device list replaces the current one, and the payment
                        // details title becomes the dialog text.
                        devices = paymentDetails!!.devices
                        requireView().findViewById<TextView>(R.id.tvInfo).text = paymentDetails!!.title
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // An empty list leaves the RecyclerView without an adapter, so no rows appear.
                    if (devices!!.isNotEmpty()) {
                        populateDeviceList()
                    }
                    AppUtils.dismissProgress(dialog)
                }
            }
        })
    }

    // Adds the dialog through its own transaction, swallowing any exception it throws
    override fun show(manager: FragmentManager, tag: String) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    override fun onStop() {
        // These tags must match the ones passed to ApiCallManager.enqueue for the cancellation to
        // reach the pending calls.
        ApiCallManager.cancelCall("getUserPaymentDetails")
        ApiCallManager.cancelCall("removeRegisteredDevice")
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Only the positive button starts the removal; the negative button just closes the alert.
     */
    fun confirmRemoveDevice(trackerId: Int) {
        val linternetconn = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    callRemoveDeviceApi(trackerId)
                }
                DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
            }
        }
        AppUtils.showAlertDialog(activity, getString(R.string.remove), getString(R.string.alert_msg_confirmed_remove_device), "YES", "NO", linternetconn, true)
    }

    private fun callRemoveDeviceApi(trackerId: Int) {
        val dialog = AppUtils.showProgress(activity, true)

        val apiClient = NorviRex.apiWithHeaders
        val call = apiClient.removeRegisteredDevice(AppUtils.getDeviceId(activity), NorviRex.getInstance().accessToken2, trackerId)
        ApiCallManager.enqueue("removeRegisteredDevice", call, object : CallbackAdapter() {
            override fun onApiResponse(error: ErrorResponse?, response: BaseResponse?) {
                if (!isAdded)
                    return
                if (error != null) {
                    Logger.d("err $error")
                    AppUtils.dismissProgress(dialog)
                    // On error, the progress and the whole dialog are closed without a toast.
                    this@RegisteredDevicesDialog.dialog!!.dismiss()
                } else {
                    val jsonObject = response!!.data as JsonObject
                    Logger.d("removeRegisteredDevice $jsonObject")
                    val user = NorviRex.getInstance().currentUser
                    // A successful removal marks the current user as having a valid device and
                    // saves the user through saveCurrentUser, then closes the dialog instead of
                    // refreshing the list.
                    user.setIsValidDevice(1)
                    NorviRex.getInstance().saveCurrentUser(user.toJson())
                    AppUtils.showToast(activity, getString(R.string.device_remove_successfully), 2, false)
                    AppUtils.dismissProgress(dialog)
                    this@RegisteredDevicesDialog.dialog!!.dismiss()
                }
            }
        })
    }

    private fun populateDeviceList() {
        // Returns without effect when the fragment has no activity or no device list.
        if (activity == null || devices == null)
            return

        requireView().findViewById<RecyclerView>(R.id.rvDevices).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // A new adapter is built on every call and bound to the devices list, so row positions map
        // directly to indexes in devices.
        adapter = DeviceAdapter(R.layout.raw_pro_device, devices!!, activity as Activity)
        requireView().findViewById<RecyclerView>(R.id.rvDevices).adapter = adapter
    }
}
