/*
 * Shows each string as HTML in a card's title view. The value view and divider that the row layout
 * also holds are hidden. Each card gets a 12 dp bottom margin to space the list.
 */
package com.norvirex.norvirex.insights

import android.os.Build
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.jcc.R

class HtmlTextAdapter(activity: FragmentActivity?, layoutResId: Int, data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {

        helper?.setGone(R.id.tvValue, false)
        helper?.setGone(R.id.ivDivider, false)
        val tv: TextView = helper!!.getView(R.id.tvTitle)
        // From API 24 the flag-taking fromHtml is used in compact mode; older releases only have
        // the single-argument form.
        tv.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                item,
                Html.FROM_HTML_MODE_COMPACT
        )
        else {
            Html.fromHtml(item)
        }

        val cardView: CardView = helper.getView(R.id.card_view)
        val params = cardView.layoutParams as RecyclerView.LayoutParams
        // The card's existing layout params are reused and all four margins are overwritten, so
        // only the bottom gap remains.
        params.setMargins(0, 0, 0, AppUtils.dpToPx(mContext, 12))
        cardView.layoutParams = params
    }
}
