/*
 * Shows a popup that asks the user to pick one of two payment cards and hands the choice to the
 * hosting activity. Its texts come from a ProPopUps parcelable in the fragment arguments, read
 * once the view exists. Tapping a card stores 1 or 2 and swaps the two card colours. The positive
 * button then dismisses and calls onPaymentSelect on the host, or shows an error toast while
 * nothing is chosen. Stopping the dialog cancels two named API calls.
 */
package com.norvirex.norvirex.insights

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.Button
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.api.ApiCallManager
import com.norvirex.norvirex.model.ProPopUps
import com.norvirex.jcc.R

class PaymentSelectionDialog : DialogFragment() {

    /**
     * 0 means no method is chosen yet; the two card handlers set 1 or 2, and that value is passed
     * unchanged to the host.
     */
    private var selectedPayment = 0
    lateinit var dialogInfo: ProPopUps

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Clears the default window background so only the inflated layout is drawn.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_payment_selection_fragment, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // newInstance sets no arguments, so the caller must attach a Bundle holding this key
        // before showing, or this line throws.
        dialogInfo = arguments!!.getParcelable("extra_popup_data")

        if (dialogInfo != null) {
            view.findViewById<TextView>(R.id.tvTitle).text = dialogInfo.title
            view.findViewById<TextView>(R.id.tvMsg).text = Html.fromHtml(dialogInfo.description)
            view.findViewById<Button>(R.id.btnPositive).text = dialogInfo.positiveButton
            view.findViewById<Button>(R.id.btnNegative).text = dialogInfo.negativeButton
        }

        view.findViewById<Button>(R.id.btnNegative).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<Button>(R.id.btnPositive).setOnClickListener {

            if (selectedPayment > 0) {
                dialog.dismiss()

                // Only these two host activities receive the choice; with any other host the
                // dialog just closes.
                if (activity is GoProActivityKt) {
                    (activity as GoProActivityKt).onPaymentSelect(selectedPayment)
                } else if (activity is GoMatchInsightActivityKt) {

                    (activity as GoMatchInsightActivityKt).onPaymentSelect(selectedPayment)
                }
            } else {
                // Shown when the positive button is pressed before either card is tapped.
                AppUtils.showToast(activity, getString(R.string.error_select_payment_method), 1, true)
            }

        }

        view.findViewById<CardView>(R.id.cardPaytm).setOnClickListener {
            selectedPayment = 1
            // Marking the tapped card green and greying the other keeps exactly one card
            // highlighted, matching the stored value.
            view.findViewById<CardView>(R.id.cardPaytm).setCardBackgroundColor(ContextCompat.getColor(activity!!, R.color.green_color))
            view.findViewById<CardView>(R.id.cardRazorpay).setCardBackgroundColor(ContextCompat.getColor(activity!!, R.color.gray_light))
        }

        view.findViewById<CardView>(R.id.cardRazorpay).setOnClickListener {
            view.findViewById<CardView>(R.id.cardPaytm).setCardBackgroundColor(ContextCompat.getColor(activity!!, R.color.gray_light))
            view.findViewById<CardView>(R.id.cardRazorpay).setCardBackgroundColor(ContextCompat.getColor(activity!!, R.color.green_color))
            selectedPayment = 2
        }
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so it can be shown even after the host has
     * saved its state. Any exception from the transaction is printed rather than thrown.
     */
    override fun show(manager: FragmentManager, tag: String) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onStop() {
        // Cancels these two requests by tag each time the dialog stops, before the superclass
        // call.
        ApiCallManager.cancelCall("getUserPaymentDetails")
        ApiCallManager.cancelCall("removeRegisteredDevice")
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(): PaymentSelectionDialog {
            val fragment = PaymentSelectionDialog()
            return fragment
        }
    }
}
