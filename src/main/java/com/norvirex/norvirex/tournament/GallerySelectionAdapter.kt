/*
 * Shows gallery images in a list and marks one row as chosen. toggleSelection flips the tapped
 * item's isSelected flag, stores its position and rebinds every row. convert then highlights the
 * row whose layout position equals the stored one, resets the others, and loads each item's image.
 */
package com.norvirex.norvirex.tournament

import android.app.Activity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.GalleryModelKt
import com.norvirex.jcc.R

class GallerySelectionAdapter(layoutResId: Int, data: MutableList<GalleryModelKt>, mContext: Activity, private var multiSelect: Boolean) :
        BaseQuickAdapter<GalleryModelKt, BaseViewHolder>(layoutResId, data) {

    private var title = ""
    /**
     * -1 means nothing has been chosen yet; while it stays below zero, convert leaves each card's
     * styling as inflated.
     */
    private var selectedPosition = -1
    private var selections = ArrayList<Boolean>()

    fun setTitle(title: String) {
        this.title = title
    }

    override fun convert(holder: BaseViewHolder?, item: GalleryModelKt?) {
        // Styling follows selectedPosition, not isSelected. With selectedPosition 2, the row at
        // position 2 turns green with elevation 10, and every other bound row goes back to the raw
        // background with elevation 4.
        if (selectedPosition >= 0) {
            if (selectedPosition == holder!!.layoutPosition) {
                highlightItem(holder)
            } else {
                resetItem(holder)
            }
        }
        // Both !! operators throw if the library passes a null holder or item.
        AppUtils.loadImage(mContext, item!!.url, holder!!.getView<ImageView>(R.id.image), true, true, -1, false, null, "", "default/")
    }

    private fun highlightItem(holder: BaseViewHolder) {
        // The item layout's root view must be a CardView or this cast throws; the same holds in
        // resetItem.
        val cardView = holder.itemView as CardView
        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, com.norvirex.jcc.R.color.green_background_color))

        val imgSelected = holder.getView<View>(com.norvirex.jcc.R.id.imgSelected)
        imgSelected.setVisibility(View.VISIBLE)

        val cvSelectedBackground = holder.getView<View>(com.norvirex.jcc.R.id.cvSelectedBackground)
        cvSelectedBackground.setVisibility(View.VISIBLE)

        cardView.setCardElevation(10f)

    }

    private fun resetItem(holder: BaseViewHolder) {
        val cardView = holder.itemView as CardView

        cardView.setCardBackgroundColor(ContextCompat.getColor(mContext, com.norvirex.jcc.R.color.raw_background))

        val imgSelected = holder.getView<View>(com.norvirex.jcc.R.id.imgSelected)
        imgSelected.setVisibility(View.GONE)

        val cvSelectedBackground = holder.getView<View>(com.norvirex.jcc.R.id.cvSelectedBackground)
        cvSelectedBackground.setVisibility(View.GONE)

        cardView.setCardElevation(4f)
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * position must be a valid index into the data list, or getData()[position] throws.
     */
    fun toggleSelection(position: Int, round: GalleryModelKt) {

        if (getData()[position].isSelected) {
            getData()[position].isSelected = false
        } else {
            getData()[position].isSelected = true
        }
        selectedPosition = position
        // Rebinding every row, rather than just the tapped one, is what clears the highlight on
        // the previously chosen row.
        notifyDataSetChanged()
    }
}
