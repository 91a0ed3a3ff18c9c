/*
 * Renders title and value pairs as HTML in two row kinds. Type 1 uses the player insights layout,
 * with margins and an optional description. Type 2 uses the statements layout, with a divider
 * shown only when there is a value. The description comes from the item's extraNote, or, for type
 * 1 with no note, from lastInningCount. The item count is the size of the list given to the
 * constructor.
 */
package com.norvirex.norvirex.insights

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.norvirex.model.TitleValueModel
import com.norvirex.jcc.R

class TitleValueAdapter2(context: Context, itemPlayer: List<TitleValueModel>) :
    BaseMultiItemQuickAdapter<TitleValueModel, BaseViewHolder>(itemPlayer) {

    private val typeface: Typeface
    private val playerItems: List<TitleValueModel> = itemPlayer

    /**
     * Read only while binding type 1 rows, and changing it triggers no redraw, so set it before
     * the list binds or notify afterwards.
     */
    var lastInningCount = 0

    init {

        // Loaded once per adapter from the app's assets, with the file path taken from a string
        // resource.
        typeface = Typeface.createFromAsset(
            context.assets,
            context.getString(R.string.font_roboto_slab_bold)
        )

        this.addItemType(
            2,
            R.layout.raw_insights_statements
        )
        this.addItemType(
            1,
            R.layout.raw_player_insights
        )
    }

    override fun convert(helper: BaseViewHolder, item: TitleValueModel) {

        helper.setText(R.id.tvTitle, Html.fromHtml(item.text))

        helper.setText(R.id.tvValue, Html.fromHtml(item.value))

        if (helper.itemViewType == 1) {
            // Fresh params on each bind give a dp_12 left and bottom margin and no top or right
            // margin.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val margins = mContext.resources.getDimensionPixelSize(R.dimen.dp_12)
            params.setMargins(margins, 0, 0, mContext.resources.getDimensionPixelSize(R.dimen.dp_12))
            helper.getView<ViewGroup>(R.id.cvPlayerStates).layoutParams = params

            if (!AppUtils.isEmptyString(item.extraNote)) {
                helper.setGone(R.id.tvDescription, true)
                helper.setText(R.id.tvDescription, item.extraNote)
            } else if (lastInningCount > 0) {
                helper.setGone(R.id.tvDescription, true)
                helper.setText(R.id.tvDescription, mContext.getString(R.string.last_inning_count, ""+lastInningCount))
            } else {
                helper.setGone(R.id.tvDescription, false)
            }
        } else if (helper.itemViewType == 2) {
            // An empty value hides the divider; any value shows it.
            if (AppUtils.isEmptyString(item.value)) {
                helper.setGone(R.id.ivDivider, false)
            } else {

                helper.setGone(R.id.ivDivider, true)
            }

            // Without a note the description is hidden, so a recycled row does not keep an earlier
            // item's text.
            if (!AppUtils.isEmptyString(item.extraNote)) {
                helper.setGone(R.id.tvDescription, true)
                helper.setText(R.id.tvDescription, item.extraNote)
            } else {
                helper.setGone(R.id.tvDescription, false)
            }
        }
    }

    /**
     * Counts only playerItems, the list passed to the constructor.
     */
    override fun getItemCount(): Int {
        return playerItems.size
    }
}
