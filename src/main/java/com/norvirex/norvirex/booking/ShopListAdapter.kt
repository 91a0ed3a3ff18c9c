/*
 * Binds one shop model to its list row: name, address, image or placeholder, rating block,
 * promoted badge and distance. The contact button is registered as a child click, so the adapter's
 * item-child click listener receives it rather than the row click.
 */
package com.norvirex.norvirex.booking

import android.app.Activity
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.CricketShopsModel
import com.norvirex.jcc.R

class ShopListAdapter(layoutResId: Int, data: List<CricketShopsModel>, mContext: Activity) : BaseQuickAdapter<CricketShopsModel, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: CricketShopsModel?) {
        helper!!.setText(R.id.txt_name, item!!.shopName).setText(R.id.txt_location, item.address)

        val imgProfile = helper.getView<ImageView>(R.id.img_bg)
        // An empty media value shows the placeholder drawable, and any other value is loaded from
        // the ground_media/ path.
        if (AppUtils.isEmptyString(item.media)) {
            imgProfile.setImageResource(R.drawable.ic_placeholder_player)
        } else {

            AppUtils.loadImage(mContext, item.media, imgProfile, true, true, -1, false, null, "l", "ground_media/")
        }
        helper.addOnClickListener(R.id.btn_contact)

        // totalRating and rating must be non-null. With totalRating 12 and rating 4.5, the row
        // shows "4.5/5" and "12 Reviews"; with 0 the block is hidden.
        if (item.totalRating!! > 0) {
            helper.setVisible(R.id.lnrRating, true)
            helper.setText(R.id.tvRatings, item.rating!!.toString() + "/5")
            helper.setText(R.id.tvTotalRatings, item.totalRating.toString() + " Reviews")
        } else {
            helper.setVisible(R.id.lnrRating, false)
        }

        // isPromote must be non-null, and the badge shows only for the value 1.
        helper.setVisible(R.id.ivIsPromoted, item.isPromote!! == 1)

        // A non-empty distance must parse as a float. Empty or "0" hides it, and "2.5" shows
        // "2.5Km".
        if (AppUtils.isEmptyString(item.distance) || item.distance!!.toFloat() == 0f) {
            helper.setVisible(R.id.tvDistance,false)
        } else{
            helper.setVisible(R.id.tvDistance,true)
            helper.setText(R.id.tvDistance, item.distance.toString() + "Km")
        }
    }
}
