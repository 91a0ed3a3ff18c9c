/*
 * Shows a title-less dialog that lists up to three phone numbers, each in its own card, taken from
 * the arguments bundle. Tapping a card's call button notifies the caller and then opens the phone
 * dialer with that number. onCreate resolves the caller as the target fragment, else the parent
 * fragment, else the activity. onViewCreated fills the views from the arguments, so arguments must
 * be set before the dialog is shown. show adds the dialog through its own transaction and only
 * prints any failure.
 */
package com.norvirex.norvirex.booking

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norvirex.android.util.AppUtils
import com.norvirex.jcc.R
import kotlinx.android.synthetic.main.dialog_call.*

class ContactDialog : DialogFragment(), View.OnClickListener {

    // Set once in onCreate; null when no caller exists, in which case the call buttons still dial
    // but notify no one.
    private var listener: OnCallListener? = null

    companion object {
        fun newInstance(): ContactDialog {
            return ContactDialog()
        }
    }

    // The calling fragment or activity implements this; it is invoked before the dialer is
    // started, for each of the three call buttons.
    interface OnCallListener {
        fun onCallRequested()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)

        // The first non-null of target fragment, parent fragment and activity wins, so a target
        // fragment set by the caller takes priority over the host.
        val callingFragment = if (targetFragment != null) {
            targetFragment
        } else if (parentFragment != null) {
            parentFragment
        } else {
            activity
        }

        try {
            // A caller that does not implement OnCallListener fails here, and onCreate fails with
            // it; a null caller passes the nullable cast and leaves listener null.
            listener = callingFragment as OnCallListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling Fragment must implement InsightsFilter")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the default window background so that only the inflated layout's own drawing is
        // visible.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_call, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title is read without a default; a missing key gives null, which leaves the title
        // empty.
        tvTitle.text = arguments!!.getString("dialog_title")
        if (arguments!!.containsKey("dialog_msg")) {
            if (!AppUtils.isEmptyString(arguments!!.getString("dialog_msg", ""))) {
                tvMsg.text = arguments!!.getString("dialog_msg")
            } else {
                tvMsg.visibility = View.GONE
            }
        } else {
            tvMsg.visibility = View.GONE
        }

        // Each number follows one rule: a missing key or an empty value hides its card, otherwise
        // the card is shown with the number. For example, primaryNumber "" hides cardPrimary.
        if (arguments!!.containsKey("primaryNumber")) {
            if (!AppUtils.isEmptyString(arguments!!.getString("primaryNumber", ""))) {
                cardPrimary.visibility = View.VISIBLE
                tvContactPrimary.text = arguments!!.getString("primaryNumber", "")
            } else {
                cardPrimary.visibility = View.GONE
            }
        } else {
            cardPrimary.visibility = View.GONE
        }

        if (arguments!!.containsKey("secondaryNumber")) {
            if (!AppUtils.isEmptyString(arguments!!.getString("secondaryNumber", ""))) {
                cardSecondary.visibility = View.VISIBLE
                tvContactSecondary.text = arguments!!.getString("secondaryNumber", "")
            } else {
                cardSecondary.visibility = View.GONE
            }
        } else {
            cardSecondary.visibility = View.GONE
        }

        if (arguments!!.containsKey("landlineNumber")) {
            if (!AppUtils.isEmptyString(arguments!!.getString("landlineNumber", ""))) {
                cardLandLine.visibility = View.VISIBLE
                tvContactLandLine.text = arguments!!.getString("landlineNumber", "")
            } else {
                cardLandLine.visibility = View.GONE
            }
        } else {
            cardLandLine.visibility = View.GONE
        }

        // Only the "not now" button is offered; the positive button is hidden but still wired
        // below, so it would also dismiss if made visible.
        btnNegative.text = getString(R.string.not_now)
        btnPositive.visibility = View.GONE
        btnNegative.visibility = View.VISIBLE

        btnNegative.setOnClickListener(this)
        btnClose.setOnClickListener(this)
        btnPositive.setOnClickListener(this)
        btnCallPrimary.setOnClickListener(this)
        btnCallSecondary.setOnClickListener(this)
        btnCallLandLine.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnClose, R.id.btnNegative, R.id.btnPositive -> dialog!!.dismiss()
            R.id.btnCallPrimary -> {
                listener?.onCallRequested()
                try {
                    // The number is read back from the TextView it was written into, so "98765"
                    // dials "tel:98765". ACTION_DIAL only opens the dialer with the number filled
                    // in and does not place the call. If no app can handle the intent, the catch
                    // shows an error message instead.
                    val uri = Uri.parse("tel:" + tvContactPrimary.text.toString())
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                    AppUtils.showMessage(activity, getString(R.string.error_device_not_supported), 1, true)
                }
            }

            R.id.btnCallSecondary -> {
                listener?.onCallRequested()
                try {
                    val uri = Uri.parse("tel:" + tvContactSecondary.text.toString())
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                    AppUtils.showMessage(activity, getString(R.string.error_device_not_supported), 1, true)
                }
            }
            R.id.btnCallLandLine -> {
                listener?.onCallRequested()
                try {
                    val uri = Uri.parse("tel:" + tvContactLandLine.text.toString())
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                    AppUtils.showMessage(activity, getString(R.string.error_device_not_supported), 1, true)
                }
            }

        }
    }

    // The dialog is added with a plain commit. A commit after the host has saved its state throws;
    // that exception is printed and the dialog is simply not shown.
    override fun show(manager: FragmentManager, tag: String) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
