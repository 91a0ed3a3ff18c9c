/*
 * Lets each grid item set its own width by reading spanSize from the TitleValueModel at that
 * position, so every item in the list must be one.
 */
package com.norvirex.norvirex.insights

import android.support.v7.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvirex.norvirex.model.TitleValueModel

internal class ValueSpanSizeLookup(private val items: List<*>) : BaseQuickAdapter.SpanSizeLookup {

    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
        return (items[position] as TitleValueModel).spanSize
    }
}
