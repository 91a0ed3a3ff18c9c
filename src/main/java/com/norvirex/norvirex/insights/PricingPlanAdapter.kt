/*
 * Shows pricing plans as cards, with one selected card. The selection is stored as an adapter
 * position, and setting it redraws the whole list so both the old and the new card update.
 */
package com.norvirex.norvirex.insights

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.norvirex.model.PricingPlan
import com.norvirex.jcc.R

class PricingPlanAdapter(layoutResId: Int, data: MutableList<PricingPlan>?, mContext: Activity) : BaseQuickAdapter<PricingPlan, BaseViewHolder>(layoutResId, data) {

    /**
     * Defaults to 0, so the first row starts selected.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: PricingPlan?) {
        val cardView: CardView = helper!!.getView(R.id.card_view)

        helper.setText(R.id.tvPlanPrice, item!!.price)
        // A price "99" with plan "month" shows as "99" and "/month".
        helper.setText(R.id.tvPlanType, "/" + item.planName)
        helper.setText(R.id.tvPlanDescription, item.description)

        // Both branches set the check icon and the background, so a recycled card never keeps an
        // earlier row's selected look.
        if (selectedPosition == helper.layoutPosition) {
            val checkImg: ImageView = helper.getView(R.id.ivPlanSelection)
            checkImg.setImageResource(R.drawable.check_active)
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.green_background_color))
        } else {
            val checkImg: ImageView = helper.getView(R.id.ivPlanSelection)
            checkImg.setImageResource(R.drawable.check)
            cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.raw_background))
        }
    }
}
