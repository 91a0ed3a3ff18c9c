/*
 * Shows one row per over, with the over number, its total runs, the joined bowler names and a
 * nested grid of that over's balls, each ball bound by RunInOverAdapter. The display density is
 * read once when the adapter is built. The nested grid gets its layout manager once, when a holder
 * is created. Each bind then gives it a fresh RunInOverAdapter. The column count is worked out
 * after layout, once the grid's real width is known.
 */
package com.norvirex.norvirex.insights

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvirex.android.util.AppUtils
import com.norvirex.android.view.TextView
import com.norvirex.norvirex.model.GraphDataBoundariesInOver
import com.norvirex.jcc.R
import com.orhanobut.logger.Logger

class BoundariesInOverAdapter(layoutResId: Int, data: List<GraphDataBoundariesInOver>?, mContext: Activity) : BaseQuickAdapter<GraphDataBoundariesInOver, BaseViewHolder>(layoutResId, data) {
    private var context: Context? = null
    private var density: Float = 0F

    init {
        this.context = mContext
        // Density turns pixel widths into dp in configureLayoutManager; for example, 1080 px at
        // density 3 is 360 dp.
        this.density = context!!.resources.displayMetrics.density
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val h = super.onCreateDefViewHolder(parent, viewType)

        val recycleBalls = h.getView<RecyclerView>(R.id.recycleBalls)


        // Running this at holder creation means a recycled holder keeps its grid layout manager,
        // and only the grid's adapter changes on each bind.
        configureLayoutManager(recycleBalls)

        return h
    }

    override fun convert(helper: BaseViewHolder?, over: GraphDataBoundariesInOver?) {
        // A new nested adapter is built on every bind, so the grid always shows the balls of the
        // over being bound.
        val runInOverAdapter = RunInOverAdapter(context!!, R.layout.raw_hieghest_run_in_over, over!!.overData)

        val recycleBalls = helper!!.getView<RecyclerView>(R.id.recycleBalls)
        recycleBalls.adapter = runInOverAdapter

        // The over number comes from the first ball in overData, so an over with an empty ball
        // list throws here.
        helper.setText(R.id.tvOverNumber, mContext.getString(R.string.over_number, "" + over.overData[0].currentOver))
        helper.setText(R.id.tvTotalRun, "" + over.totalRuns.toString())
        helper.setText(R.id.tvBowlers, AppUtils.joinNames(over.bowlerName) )

        val tvTotalRun = helper.getView<TextView>(R.id.tvTotalRun)
        // This cast needs the tvTotalRun background in the layout to be a GradientDrawable, or it
        // throws ClassCastException.
        val background = tvTotalRun.background as GradientDrawable
        background.setColor(Color.parseColor("#14212A"))

    }

    fun getDensity(): Float {
        return density
    }

    fun getContext(): Context? {
        return context
    }

    fun configureLayoutManager(recyclerView: RecyclerView) {
        var width = 1
        // Posting defers the width read until the view has been laid out; read right away it would
        // be 0.
        Handler().post {

            width = (recyclerView.width / getDensity()).toInt()
            Logger.e("width VIEW", ">> " + recyclerView.width)
            Logger.e("width ", ">> " + width.toString())

            // One column per 43dp of width, falling back to 5 columns for narrow views
            var span = width / 43
            // For example, 360 dp gives 360 / 43 = 8 columns, while a width of 0 gives 0, which
            // falls back to 5.
            if (span < 2) {
                span = 5
            }

            val layoutManager = GridLayoutManager(getContext(), span)
            recyclerView.layoutManager = layoutManager
        }
    }
}
