/*
 * Binds each ball of an over into a small badge with a run value and a label. The label is "W" for
 * a wicket, otherwise the extra type code, otherwise the ball number. The badge colour depends on
 * the run value.
 */
package com.norvirex.norvirex.insights

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.model.OverDataHighestRun
import com.norvirex.jcc.R

class RunInOverAdapter(mContext: Context, layoutResId: Int, data: List<OverDataHighestRun>?) : BaseQuickAdapter<OverDataHighestRun, BaseViewHolder>(layoutResId, data) {
    private var context:Context=mContext
    override fun convert(helper: BaseViewHolder?, item: OverDataHighestRun?) {
        helper!!.setText(R.id.tvRunOver,item!!.run.toString())
        var tvRunOver=helper.getView<TextView>(R.id.tvRunOver)

        // A wicket wins over everything else, so a ball with isOut 1 shows "W" even when it also
        // has an extra code.
        if (item.isOut==1){
            helper.setText(R.id.tvExtraLabel, "W")
        }else{
            if (!AppUtils.isNullOrEmpty(item.extraTypeCode)) {
                helper.setText(R.id.tvExtraLabel, item.extraTypeCode)
                // For an extra with no runs off the bat, the extra runs are shown instead. For
                // example, run 0 with extraRun 1 shows "1", and the colour still follows run 0.
                if (item.run!=null && item.run==0) {
                    helper.setText(R.id.tvRunOver, item.extraRun.toString())
                }
            }else{
                helper.setText(R.id.tvExtraLabel, item.ball)
            }
        }

        // The cast needs the tvRunOver background to be a GradientDrawable.
        val background = tvRunOver.background as GradientDrawable
        background.setColor(getRunColor(item.run))
    }
    private fun getRunColor(runValue: Int?): Int {
        // Only 4 and 6 get their own colours; every other value, null included, gets the default.
        return when (runValue) {
            4 -> Color.parseColor("#F99F09")
            6 -> Color.parseColor("#B2C420")
            else ->  Color.parseColor("#72797F")
        }
    }
}
